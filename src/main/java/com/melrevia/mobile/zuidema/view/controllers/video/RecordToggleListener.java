package com.melrevia.mobile.zuidema.view.controllers.video;

import android.widget.CompoundButton;

/**
 * Checking the button starts recording and unchecking stops it.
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
    else
    {
      // Handle video, and release record data
      controller.recorder.stop();
      controller.releaseRecorder();
      controller.camera.lock();
    }
  }
}
