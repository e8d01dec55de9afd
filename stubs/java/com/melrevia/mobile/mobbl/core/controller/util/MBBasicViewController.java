// Stand-in for the framework's page controller (the framework is not in the repository): the
// fragment that shows a page.
package com.melrevia.mobile.mobbl.core.controller.util;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.melrevia.mobile.mobbl.core.MBException;
import com.melrevia.mobile.mobbl.core.controller.MBViewState;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.mobbl.core.view.Page;
import com.melrevia.mobile.mobbl.core.view.builders.ViewRegistry;
import com.melrevia.mobile.mobbl.core.view.components.MBHeader;

public class MBBasicViewController extends Fragment {
	private Page page;
	private FrameLayout root;

	public void setPage(Page page) {
		this.page = page;
	}

	public Page getPage() {
		return page;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = new FrameLayout(getActivity());
		root.addView(buildView(inflater));
		return root;
	}

	/** The page's view as the registered page builder makes it. */
	protected ViewGroup buildView(LayoutInflater inflater) {
		return ViewRegistry.getInstance().getPageViewBuilder().buildPageView(page, MBViewState.PLAIN);
	}

	/** Called when the page shows again: its components and view are built anew from its document. */
	public void reloadContent() {
		rebuildView(true);
	}

	/** Called when another page or screen covers this one. */
	public void deactivate() {
	}

	/** Replaces the view by the page builder's; rebuildComponents first builds the page's components anew. */
	public void rebuildView(boolean rebuildComponents) {
		if (rebuildComponents) {
			page.rebuildView();
		}
		root.removeAllViews();
		root.addView(ViewRegistry.getInstance().getPageViewBuilder().buildPageView(page, MBViewState.PLAIN));
	}

	public MBHeader getHeader(ViewGroup view) {
		return (MBHeader) view.findViewWithTag("PAGE-CONTENT-HEADER-VIEW");
	}

	public ScrollView getScrollView(ViewGroup view) {
		if (view instanceof ScrollView) {
			return (ScrollView) view;
		}
		for (int i = 0; i < view.getChildCount(); i++) {
			if (view.getChildAt(i) instanceof ViewGroup) {
				ScrollView found = getScrollView((ViewGroup) view.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Shows the exception's title and message. */
	public void handleException(final Exception exception) {
		getActivity().runOnUiThread(() -> new AlertDialog.Builder(getActivity())
				.setTitle(exception instanceof MBException ? ((MBException) exception).getTitle() : null)
				.setMessage(exception.getMessage())
				.setPositiveButton(LocalizationService.getInstance().getTextForKey("OK"), null)
				.show());
	}
}
