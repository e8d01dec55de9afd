package com.melrevia.mobile.zuidema.view.style;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.bb;
import com.melrevia.mobile.mobbl.core.view.a.l;
import com.melrevia.mobile.mobbl.core.view.a.p;
import com.melrevia.mobile.mobbl.core.view.a.t;
import com.melrevia.mobile.mobbl.core.view.c_2;
import com.melrevia.mobile.mobbl.core.view.components.MBHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a plain vertical page layout with an optional header for a fixed set of pages;
 * all other pages use the default page view.
 */
public final class PageViewFactory extends l
{
  /**
   * Exact names of the pages that get the plain vertical layout; every other page falls back to
   * the superclass layout. Static, so shared by all instances.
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
  public final ViewGroup a(com.melrevia.mobile.mobbl.core.view.l page, bb pageContext)
  {
    ViewGroup retval;
    
    String pageName = page.n();
    // Matching is by exact string, so a renamed page silently gets the default layout.
    if (pageNames.contains(pageName)) 
    {
      Context context = MBApplicationController.c().getBaseContext();
      p viewStyler = t.a().g();

      LinearLayout pageLayout = new LinearLayout(context);
      pageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
      pageLayout.setOrientation(LinearLayout.VERTICAL);

      // Set header of the view
      if (page.B() != null)
      {
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        MBHeader header = new MBHeader(titleLayout.getContext());
        header.setTag("PAGE-CONTENT-HEADER-VIEW");
        header.a().setText(page.B());
        viewStyler.b(header);
        viewStyler.c(header.a());

        titleLayout.addView(header);
        pageLayout.addView(titleLayout);

        // Add separator line
        LinearLayout separatorLayout = new LinearLayout(context);
        // A full-width view one pixel high in dark gray, placed directly under the header as a
        // separator.
        separatorLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        separatorLayout.setBackgroundColor(Color.DKGRAY);

        pageLayout.addView(separatorLayout);
      }

      // Component views follow the order returned by q(), below the header and separator when a
      // title exists.
      for (c_2 component : (List<c_2>) page.q())
      {
        View componentView = component.g();
        pageLayout.addView(componentView);
      }
      // Fading edges are switched off so the page shows no fade at its top and bottom.
      pageLayout.setFadingEdgeLength(0);
      pageLayout.setVerticalFadingEdgeEnabled(false);
      
      retval = pageLayout;
    }
    else
    {
      retval = super.a(page, pageContext);
    }
    return retval;
  }
}
