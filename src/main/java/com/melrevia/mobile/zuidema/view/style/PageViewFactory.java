/*
 * Chooses how a page's root view is built. Pages whose names are in a fixed list get a full-size
 * vertical LinearLayout, which holds a styled header and separator when the page has a title and
 * then each child's built view in order. Every other page goes to PageViewBuilder's default.
 */
package com.melrevia.mobile.zuidema.view.style;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.MBViewState;
import com.melrevia.mobile.mobbl.core.view.builders.PageViewBuilder;
import com.melrevia.mobile.mobbl.core.view.builders.StyleHandler;
import com.melrevia.mobile.mobbl.core.view.builders.ViewRegistry;
import com.melrevia.mobile.mobbl.core.view.Component;
import com.melrevia.mobile.mobbl.core.view.components.MBHeader;

import java.util.ArrayList;

/**
 * Builds a plain vertical page layout with an optional header for a fixed set of pages;
 * all other pages use the default page view.
 */
public final class PageViewFactory extends PageViewBuilder
{
  /**
   * Static, so all instances share it. Each constructor call appends the five names again, which
   * leaves repeats but does not change what contains() finds.
   */
  private static final ArrayList pageNames = new ArrayList();
  
  public PageViewFactory()
  {
    super();
    pageNames.add("PAGE-view_news");
    pageNames.add("PAGE-view_news_logged_in");
    pageNames.add("PAGE-styleguide");
    pageNames.add("PAGE-influenceModel");
    pageNames.add("PAGE-influenceTest");
  }

  @Override
  public final ViewGroup buildPageView(com.melrevia.mobile.mobbl.core.view.Page page, MBViewState pageContext)
  {
    ViewGroup retval;
    
    String pageName = page.getPageName();
    // Exact, case-sensitive match: "PAGE-styleguide" takes the custom layout, and any other name
    // takes the default.
    if (pageNames.contains(pageName)) 
    {
      Context context = MBApplicationController.getInstance().getBaseContext();
      StyleHandler viewStyler = ViewRegistry.getInstance().getStyleHandler();

      LinearLayout pageLayout = new LinearLayout(context);
      pageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
      pageLayout.setOrientation(LinearLayout.VERTICAL);

      // Set header of the view
      if (page.getTitle() != null)
      {
        // The header sits in its own wrap-content vertical container, so it takes only its natural
        // height at the top of the page.
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        MBHeader header = new MBHeader(titleLayout.getContext());
        header.setTag("PAGE-CONTENT-HEADER-VIEW");
        header.getTitleView().setText(page.getTitle());
        viewStyler.styleHeader(header);
        viewStyler.styleHeaderTitle(header.getTitleView());

        titleLayout.addView(header);
        pageLayout.addView(titleLayout);

        // Add separator line
        LinearLayout separatorLayout = new LinearLayout(context);
        // Height 1 is in pixels, which gives a one-pixel dark grey rule under the header.
        separatorLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        separatorLayout.setBackgroundColor(Color.DKGRAY);

        pageLayout.addView(separatorLayout);
      }

      // Component views follow the order returned by getChildren(), below the header and separator when a
      // title exists.
      for (Component component : page.getChildren())
      {
        View componentView = component.buildView();
        pageLayout.addView(componentView);
      }
      // Fading edges are switched off, so the page shows no fade effect at its top and bottom
      // edges.
      pageLayout.setFadingEdgeLength(0);
      pageLayout.setVerticalFadingEdgeEnabled(false);
      
      retval = pageLayout;
    }
    else
    {
      retval = super.buildPageView(page, pageContext);
    }
    return retval;
  }
}
