/*
 * Handles the cancel button of the delete confirmation dialog by doing nothing, so the dialog
 * closes and the video stays.
 */
package com.melrevia.mobile.zuidema.view.controllers.video;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
  final VideoListController controller;
  
  CancelDialogListener(VideoListController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Not used
  }
}
