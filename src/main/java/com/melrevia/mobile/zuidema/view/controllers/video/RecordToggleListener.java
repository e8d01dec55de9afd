package com.melrevia.mobile.zuidema.view.controllers.video;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.CompoundButton;

/**
 * Checking the button starts recording and unchecking stops it and hands the video back.
 */
final class RecordToggleListener implements CompoundButton.OnCheckedChangeListener
{
  final ZIVideoRecordController controller;
  
  RecordToggleListener(ZIVideoRecordController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      // Prepare video record
      if (controller.prepareRecorder())
      {
        controller.recorder.start();
      }
      else
      {
        controller.releaseRecorder();
      }
    }
    // No recorder is left to stop when preparing failed or the screen paused while recording.
    else if (controller.recorder != null)
    {
      // Handle video, and release record data
      controller.recorder.stop();
      controller.releaseRecorder();
      controller.camera.lock();
      // The video goes into the media store, whose Uri is handed back to the caller.
      ContentValues values = new ContentValues();
      values.put(MediaStore.Video.Media.DATA, controller.mediaFile.getPath());
      values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
      controller.setResult(Activity.RESULT_OK, new Intent().setData(controller.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)));
      controller.finish();
    }
  }
}
