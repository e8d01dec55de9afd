/*
 * Starts a new video recording when the button is tapped. If the device reports no camera feature,
 * a localized toast is shown instead; otherwise the system video capture intent is launched
 * through the list controller.
 */
package com.melrevia.mobile.zuidema.view.controllers.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.melrevia.mobile.mobbl.core.services.LocalizationService;

final class NewRecordingClickListener implements View.OnClickListener
{
  final VideoListController controller;

  NewRecordingClickListener(VideoListController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onClick(View view)
  {
    Context context = view.getContext();
    if(!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
      Toast.makeText(context, LocalizationService.getInstance().getTextForKey("videoFeedbackNotCompatibleText"), Toast.LENGTH_LONG).show();
    }
    else {
      Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
      // Request code 100 is the one that onActivityResult checks before it opens the naming dialog
      // for the returned Uri.
      controller.startActivityForResult(cameraIntent, 100);
    }
  }
}
