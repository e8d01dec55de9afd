// Stand-in for the framework's page builder (the framework is not in the repository): a header over
// a scroll view with the views of the page's components.
package com.melrevia.mobile.mobbl.core.view.builders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.MBViewState;
import com.melrevia.mobile.mobbl.core.view.Component;
import com.melrevia.mobile.mobbl.core.view.Page;
import com.melrevia.mobile.mobbl.core.view.components.MBHeader;

public class PageViewBuilder {
	public ViewGroup buildPageView(Page page, MBViewState viewState) {
		Context context = MBApplicationController.getInstance().getViewManager();
		StyleHandler styler = ViewRegistry.getInstance().getStyleHandler();
		LinearLayout pageLayout = new LinearLayout(context);
		pageLayout.setOrientation(LinearLayout.VERTICAL);
		styler.styleBackground(pageLayout);
		MBHeader header = new MBHeader(context);
		header.setTag("PAGE-CONTENT-HEADER-VIEW");
		header.getTitleView().setText(page.getTitle());
		styler.styleHeader(header);
		styler.styleHeaderTitle(header.getTitleView());
		pageLayout.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		for (Component component : page.getChildren()) {
			View view = component.buildView();
			if (view != null) {
				content.addView(view);
			}
		}
		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		pageLayout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return pageLayout;
	}
}
