/*
 * Fills the screen with a VideoView that has playback controls. The video comes from a content URI
 * served under ZIZipVideoProvider's authority.
 */
package com.melrevia.mobile.zuidema;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.melrevia.mobile.zuidema.util.ZIZipVideoProvider;

/**
 * Plays the video named by the videoName extra from the expansion file, through ZIZipVideoProvider.
 */
public class ZIVideoPlayer extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setMediaController(new MediaController(this));
		String authority = new ZIZipVideoProvider().getAuthority();
		videoView.setVideoURI(Uri.parse("content://" + authority + "/" + getIntent().getStringExtra("videoName") + ".mp4"));
		videoView.start();
	}
}
