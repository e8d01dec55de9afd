/*
 * Builds one tappable contact-share row. It creates a RelativeLayout, applies the shared row
 * background, adds the panel's child views, and makes the Panel itself the click handler.
 */
package com.melrevia.mobile.zuidema.view.rows;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.view.Panel;
import com.melrevia.mobile.mobbl.core.view.builders.StyleHandler;
import com.melrevia.mobile.mobbl.core.view.builders.row.RowViewBuilder;
import com.melrevia.mobile.zuidema.view.style.ZuidemaViewStyler;

public final class ContactShareViewBuilder extends RowViewBuilder {

	@Override
	public final ViewGroup buildRowView(Panel componentTemplate, StyleHandler namedElementStyler) {
		Context context = MBApplicationController.getInstance().getBaseContext();
		RelativeLayout container = new RelativeLayout(context);

		LinearLayout.LayoutParams layoutParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The row uses LinearLayout params, filling the parent's width and wrapping its content's
		// height.
		container.setLayoutParams(layoutParameters);
		container.setClickable(true);
		container.setFocusable(true);
		// Clickable and focusable let the whole row take touch and focus input, and every tap goes
		// to the Panel template.
		container.setOnClickListener(componentTemplate);

		ZuidemaViewStyler.applyRowBackground(container);

		addChildViews(componentTemplate.getChildren(), container);

		return container;
	}
}
