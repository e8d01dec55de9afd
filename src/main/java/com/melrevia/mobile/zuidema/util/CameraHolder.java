/*
 * Lazily created singleton whose one method opens the device camera with Camera.open().
 */
package com.melrevia.mobile.zuidema.util;

import android.hardware.Camera;

/**
 * Opens the device camera for the video recorder.
 */
public final class CameraHolder {
	private static CameraHolder instance;

	private CameraHolder() {
	}

	public static CameraHolder getInstance() {
		if (instance == null) {
			instance = new CameraHolder();
		}
		return instance;
	}

	/**
	 * The first back-facing camera.
	 */
	public final Camera openCamera() {
		// Camera.open() returns null when the device has no back-facing camera. While another
		// client holds the camera, it throws a RuntimeException.
		return Camera.open();
	}
}
