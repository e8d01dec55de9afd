// Stand-in for the framework's row builder (the framework is not in the repository): a row of a ROW
// panel; the app registers its own by name.
package com.melrevia.mobile.mobbl.core.view.builders.row;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrevia.mobile.android.util.ViewIdGenerator;
import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.view.Component;
import com.melrevia.mobile.mobbl.core.view.Field;
import com.melrevia.mobile.mobbl.core.view.Panel;
import com.melrevia.mobile.mobbl.core.view.builders.StyleHandler;

import java.util.List;

public class RowViewBuilder {
	/** The children's views; a row with an outcome fires it when tapped. */
	public ViewGroup buildRowView(Panel panel, StyleHandler styler) {
		RelativeLayout row = new RelativeLayout(MBApplicationController.getInstance().getViewManager());
		row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		styler.stylePanelRow(row, panel.getStyle());
		addChildViews(panel.getChildren(), row);
		if (panel.getOutcomeName() != null) {
			row.setClickable(true);
			row.setOnClickListener(panel);
			styler.styleClickableRow(row, panel.getStyle());
		}
		return row;
	}

	/** Adds the children's views one below the other. */
	protected void addChildViews(List<Component> children, ViewGroup row) {
		int previous = 0;
		for (Component child : children) {
			View view = child.buildView();
			if (view != null) {
				view.setId(ViewIdGenerator.nextId());
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				if (previous != 0) {
					layoutParams.addRule(RelativeLayout.BELOW, previous);
				}
				row.addView(view, layoutParams);
				previous = view.getId();
			}
		}
	}

	protected boolean isOfType(Component component, String type) {
		return component instanceof Field && type.equals(((Field) component).getType());
	}
}
