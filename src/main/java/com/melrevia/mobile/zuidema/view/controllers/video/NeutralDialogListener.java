/*
 * Handles the cancel button of a video's long-press options dialog by doing nothing, so the dialog
 * simply closes.
 */
package com.melrevia.mobile.zuidema.view.controllers.video;

import android.content.DialogInterface;

final class NeutralDialogListener implements DialogInterface.OnClickListener
{
  final VideoListController controller;
  
  NeutralDialogListener(VideoListController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Not used
  }
}
