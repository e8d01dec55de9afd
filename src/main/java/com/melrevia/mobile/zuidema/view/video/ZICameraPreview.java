/*
 * SurfaceView that registers itself as its own holder callback in the constructor. It attaches and
 * starts the camera preview only once the surface has been created.
 */
package com.melrevia.mobile.zuidema.view.video;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera's preview while its surface exists.
 */
public class ZICameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private final Camera camera;

	public ZICameraPreview(Context context, Camera camera) {
		super(context);
		this.camera = camera;
		// Without this registration surfaceCreated is never called, and the preview never starts.
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// setPreviewDisplay needs a surface that exists, which is why this runs here and not
			// in the constructor.
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			// On an IOException the error is logged and the preview stays off.
			Log.e("MOBBL", e.getMessage(), e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
