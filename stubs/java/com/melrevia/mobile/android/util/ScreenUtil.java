// Stand-in for the framework's screen utility (not in the repository): density conversion.
package com.melrevia.mobile.android.util;

import android.content.Context;

public final class ScreenUtil {
	private ScreenUtil() {
	}

	public static int dpToPx(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
