// Stand-in for the framework's panel builder (the framework is not in the repository): a vertical
// group of the panel's component views; a SECTION gets its title above them.
package com.melrevia.mobile.mobbl.core.view.builders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.view.Component;
import com.melrevia.mobile.mobbl.core.view.Panel;

public class PanelViewBuilder {
	public View buildPanelView(Panel panel) {
		StyleHandler styler = ViewRegistry.getInstance().getStyleHandler();
		LinearLayout layout = new LinearLayout(MBApplicationController.getInstance().getViewManager());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		styler.stylePanel(layout, panel);
		if ("SECTION".equals(panel.getType())) {
			styler.styleSection(layout);
			styler.styleSectionLayout(layout, panel.getTitle() != null);
			if (panel.getTitle() != null) {
				LinearLayout header = new LinearLayout(layout.getContext());
				header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				TextView title = new TextView(layout.getContext());
				title.setText(panel.getTitle());
				header.addView(title);
				styler.stylePanelHeader(header, panel);
				styler.stylePanelTitle(title, panel);
				layout.addView(header);
			}
		}
		for (Component component : panel.getChildren()) {
			View view = component.buildView();
			if (view != null) {
				layout.addView(view);
			}
		}
		return layout;
	}
}
