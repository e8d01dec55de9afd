/*
 * Builds a full-width RelativeLayout row that can be clicked and focused, styles it as a clickable
 * row from the panel's style, and then hands the panel's children to the inherited addChildViews
 * to be placed inside it. The styler must be a ZuidemaViewStyler, or the cast throws.
 */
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

public final class ClickableStackRow extends RowViewBuilder
{
  @Override
  public final ViewGroup buildRowView(Panel componentTemplate, StyleHandler namedElementStyler)
  {
    ZuidemaViewStyler styler = (ZuidemaViewStyler)ViewRegistry.getInstance().getStyleHandler();
    Context context = MBApplicationController.getInstance().getBaseContext();
    RelativeLayout layout = new RelativeLayout(context);
    // LinearLayout params are used because the row is expected to sit inside a vertical
    // LinearLayout list.
    layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    // Clickable and focusable are set here, but no click listener is attached in this builder.
    layout.setClickable(true);
    layout.setFocusable(true);
    // Styling runs before the children are added, so the row's look comes from the panel's style
    // string alone.
    styler.styleClickableRow(layout, componentTemplate.getStyle());
    addChildViews(componentTemplate.getChildren(), layout);
    return layout;
  }
}
