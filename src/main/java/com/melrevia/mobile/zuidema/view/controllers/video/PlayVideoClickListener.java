/*
 * Plays a video when its row is tapped by sending an ACTION_VIEW intent for the row's content Uri
 * through the list controller, so any app that handles that Uri plays it.
 */
package com.melrevia.mobile.zuidema.view.controllers.video;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class PlayVideoClickListener implements View.OnClickListener
{
  final VideoListController controller;
  final Uri                 videoUri;

  PlayVideoClickListener(VideoListController controller, Uri videoUri)
  {
    this.controller = controller;
    this.videoUri = videoUri;
  }

  @Override
  public final void onClick(View v)
  {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(videoUri);
    controller.startActivity(intent);
  }
}
