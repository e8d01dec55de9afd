/*
 * Adds an info icon to page headers and keeps the screen orientation fixed across deactivation.
 * buildView and rebuildView add the icon unless hasInfoButton rejects the page name, and tapping
 * the icon fires OUTCOME-info. deactivate stores the current orientation in mSavedOrientation when
 * auto-rotation is off or unreadable. The next reloadContent then requests that same orientation
 * again, so the two calls only work in that order.
 */
package com.melrevia.mobile.zuidema.view.controllers;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrevia.mobile.android.util.ViewIdGenerator;
import com.melrevia.mobile.mobbl.core.controller.util.MBBasicViewController;
import com.melrevia.mobile.mobbl.core.view.components.MBHeader;
import com.melrevia.mobile.zuidema.util.DrawableStyle;
import com.melrevia.mobile.zuidema.util.ThemeStyles;

public class HeaderInfoController extends MBBasicViewController {

	/**
	 * Stays -1 until deactivate saves a value, and reloadContent acts only on values above zero.
	 */
	private int	mSavedOrientation	= -1;

	@Override
	public void reloadContent() {
		super.reloadContent();

		// Reset orientation: the saved configuration orientation as the matching requested one
		if (mSavedOrientation > 0) {
			// Configuration and ActivityInfo number orientations differently, so a saved landscape
			// maps to landscape and any other saved value to portrait.
			getActivity().setRequestedOrientation(mSavedOrientation == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Does nothing for a null header. The generated id lets the title be placed LEFT_OF the icon,
	 * and both casts assume the header holds these views in a RelativeLayout.
	 */
	public static void addInfoButton(MBHeader header) {
		if (header != null) {
			ImageView settingsButton = new ImageView(header.getContext());

			int buttonId = ViewIdGenerator.nextId();
			settingsButton.setId(buttonId);

			ThemeStyles s = ThemeStyles.getInstance();

			settingsButton.setImageDrawable(s.getDrawable(DrawableStyle.ICON_INFO));

			settingsButton.setOnClickListener(new InfoButtonListener());

			header.addRightView(settingsButton);
			RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) settingsButton.getLayoutParams();
			buttonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

			RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) header.getTitleView().getLayoutParams();
			headerLayoutParams.addRule(RelativeLayout.LEFT_OF, settingsButton.getId());
		}
	}

	@Override
	public final void deactivate() {
		super.deactivate();

		// Remember the current orientation when auto-rotation is off or unknown
		try {
			// A value of 0 means auto-rotation is off; any other value keeps the earlier saved
			// orientation.
			if (Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0) {
				mSavedOrientation = getActivity().getResources().getConfiguration().orientation;
			}
		} catch (Settings.SettingNotFoundException e) {
			mSavedOrientation = getActivity().getResources().getConfiguration().orientation;
		}
	}

	@Override
	protected ViewGroup buildView(LayoutInflater inflater) {
		ViewGroup vg = super.buildView(inflater);

		if (hasInfoButton()) {
			addInfoButton(getHeader(vg));
		}
		return vg;
	}

	private boolean hasInfoButton() {
		String screenId = this.getPage().getPageName();
		// For PAGE-info and the four other names this returns false, so those pages get no icon.
		return !"PAGE-info".equals(screenId) && !"PAGE-linkedin".equals(screenId) && !"PAGE-twitter".equals(screenId) && !"PAGE-zuidema-website".equals(screenId) && !"PAGE-about-app".equals(screenId);
	}

	@Override
	public final void rebuildView(boolean bool) {
		super.rebuildView(bool);
		// Refresh header
		ViewGroup vg = (ViewGroup) getView();
		if (hasInfoButton()) {
			addInfoButton(getHeader(vg));
		}
	}

}
