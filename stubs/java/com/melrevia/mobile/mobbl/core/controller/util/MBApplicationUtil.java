// Stand-in for the framework's application utility (the framework is not in the repository).
package com.melrevia.mobile.mobbl.core.controller.util;

import android.content.Context;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;

public final class MBApplicationUtil {
	private MBApplicationUtil() {
	}

	/** True while no screen of the app is resumed. */
	public static boolean isInBackground(Context context) {
		return !MBApplicationController.getInstance().hasResumedActivity();
	}
}
