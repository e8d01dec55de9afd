// Stand-in for the framework's page header (the framework is not in the repository): a title with
// room for views at the right.
package com.melrevia.mobile.mobbl.core.view.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MBHeader extends RelativeLayout {
	private final TextView titleView;

	public MBHeader(Context context) {
		super(context);
		titleView = new TextView(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(titleView, layoutParams);
	}

	public TextView getTitleView() {
		return titleView;
	}

	public void addRightView(View view) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(view, layoutParams);
	}
}
