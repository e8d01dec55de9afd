// Stand-in for the framework's segmented control bar (the framework is not in the repository).
package com.melrevia.mobile.mobbl.core.view.components;

import android.content.Context;
import android.widget.LinearLayout;

public class MBSegmentedControlBar extends LinearLayout {
	public MBSegmentedControlBar(Context context) {
		super(context);
	}
}
