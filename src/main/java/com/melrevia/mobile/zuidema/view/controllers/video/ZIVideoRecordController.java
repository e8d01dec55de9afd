/*
 * Records a video with the camera as its own activity. onCreate opens the camera, shows a
 * full-screen preview and adds a toggle button whose RecordToggleListener calls prepareRecorder
 * and releaseRecorder here, sharing the camera, recorder and mediaFile fields. A recorder is left
 * behind only when prepareRecorder returns true. onPause frees the recorder and camera, and
 * onResume reopens the camera in a new preview.
 */
package com.melrevia.mobile.zuidema.view.controllers.video;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.zuidema.util.CameraHolder;
import com.melrevia.mobile.zuidema.view.video.ZICameraPreview;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ZIVideoRecordController extends Activity
{
  private ZICameraPreview preview;
  Camera                  camera;
  MediaRecorder           recorder;
  File                    mediaFile;

  final boolean prepareRecorder()
  {
    // Set basic properties
    recorder = new MediaRecorder();
    // The camera must be unlocked before MediaRecorder can take it over; releaseRecorder locks it
    // again.
    camera.unlock();
    recorder.setCamera(camera);
    // MediaRecorder needs the source set before the output format, and the format before the
    // encoder, so these lines keep their order.
    recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
    recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
    recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

    // Get save location
    mediaFile = null;
    // Saving needs mounted external storage; otherwise, or when the folder cannot be made,
    // mediaFile stays null and a toast explains why.
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
    {
      File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Invloed");
      if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs())
      {
        Toast.makeText(this, LocalizationService.getInstance().getTextForKey("videoFeedbackStoringFailedText"), Toast.LENGTH_LONG).show();
      }
      else
      {
        String timeStamp = new SimpleDateFormat("yyyy-MM-ddHHmmssZ").format(new Date());
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
      }
    }
    else
    {
      Toast.makeText(this, LocalizationService.getInstance().getTextForKey("videoFeedbackStoringToSDText"), Toast.LENGTH_LONG).show();
    }

    // No save location available
    if (mediaFile == null)
    {
      // Releasing here also relocks the camera that was unlocked above.
      releaseRecorder();
      return false;
    }

    // Set location
    recorder.setOutputFile(mediaFile.toString());

    // Set preview
    recorder.setPreviewDisplay(preview.getHolder().getSurface());

    // Prepare recorder
    try
    {
      // Any failure in prepare is printed, the recorder released and false returned, so the caller
      // does not start recording.
      recorder.prepare();
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      releaseRecorder();
      return false;
    }
  }

  /**
   * Does nothing when no recorder exists, so onPause and the listener may both call it; otherwise
   * it resets and releases the recorder and locks the camera again.
   */
  final void releaseRecorder()
  {
    if (recorder != null)
    {
      recorder.reset();
      recorder.release();
      recorder = null;
      camera.lock();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // View wrapper
    RelativeLayout rl = new RelativeLayout(this);
    rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    setContentView(rl);

    // Create an instance of Camera and preview
    camera = CameraHolder.getInstance().openCamera();
    preview = new ZICameraPreview(this, camera);
    preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    rl.addView(preview);

    // Control wrapper
    RelativeLayout.LayoutParams vChildParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    vChildParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    vChildParams.addRule(RelativeLayout.CENTER_VERTICAL);
    ToggleButton button = new ToggleButton(this);
    button.setLayoutParams(vChildParams);
    button.setText(LocalizationService.getInstance().getTextForKey("videoFeedbackStartRecordingTitel"));
    button.setTextOff(LocalizationService.getInstance().getTextForKey("videoFeedbackStartRecordingTitel"));
    button.setTextOn(LocalizationService.getInstance().getTextForKey("videoFeedbackStopRecordingTitel"));
    button.setOnCheckedChangeListener(new RecordToggleListener(this));
    rl.addView(button);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // The camera that onPause released is opened again, in a new preview in the old one's place.
    if (camera == null)
    {
      camera = CameraHolder.getInstance().openCamera();
      ViewGroup rl = (ViewGroup)preview.getParent();
      rl.removeView(preview);
      preview = new ZICameraPreview(this, camera);
      // Index 0 puts the new preview back beneath the toggle button.
      rl.addView(preview, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // The recorder is released before the camera, since a recording still holds the camera.
    releaseRecorder();
    if (camera != null)
    {
      camera.release();
      camera = null;
    }
  }
}
