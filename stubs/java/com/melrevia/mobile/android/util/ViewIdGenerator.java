// Stand-in for the framework's view id utility (not in the repository): hands out unique view ids.
package com.melrevia.mobile.android.util;

import android.view.View;

public final class ViewIdGenerator {
	private ViewIdGenerator() {
	}

	public static int nextId() {
		return View.generateViewId();
	}
}
