package com.melrevia.mobile.zuidema.view.rows;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.view.Panel;
import com.melrevia.mobile.mobbl.core.view.builders.StyleHandler;
import com.melrevia.mobile.mobbl.core.view.builders.ViewRegistry;
import com.melrevia.mobile.mobbl.core.view.builders.row.RowViewBuilder;
import com.melrevia.mobile.zuidema.view.style.ZuidemaViewStyler;

/**
 * Clickable row whose children are added by the inherited addChildViews. No click listener is
 * attached here.
 */
public final class ClickableStackRow extends RowViewBuilder
{
  @Override
  public final ViewGroup buildRowView(Panel componenttemplate, StyleHandler inamedelementstyler)
  {
    ZuidemaViewStyler styler = (ZuidemaViewStyler)ViewRegistry.getInstance().getStyleHandler();
    Context context = MBApplicationController.getInstance().getBaseContext();
    RelativeLayout relativelayout = new RelativeLayout(context);
    relativelayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    relativelayout.setClickable(true);
    relativelayout.setFocusable(true);
    // Styling is applied before the children are added.
    styler.styleClickableRow(relativelayout, componenttemplate.getStyle());
    addChildViews(componenttemplate.getChildren(), relativelayout);
    return relativelayout;
  }
}
