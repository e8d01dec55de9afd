/*
 * Runs when a delete is confirmed. It removes the Video element at the saved position from the
 * page document and stores the change, then refreshes the document and rebuilds the list.
 */
package com.melrevia.mobile.zuidema.view.controllers.video;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener
{
  final VideoListController controller;
  final int position;
  
  DeleteConfirmListener(VideoListController controller, int position)
  {
    this.controller = controller;
    this.position = position;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    controller.removeVideo(position);
    controller.getPage().getDocument().refresh();
    controller.refreshVideos();
  }
}
