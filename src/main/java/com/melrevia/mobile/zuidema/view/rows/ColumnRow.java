/*
 * Builds a full-width horizontal row from a panel's children, adding each child's built view from
 * left to right and skipping children that build no view. A fixed top padding separates this row
 * from the one above it.
 */
package com.melrevia.mobile.zuidema.view.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.constants.LayoutDimens;
import com.melrevia.mobile.mobbl.core.view.Component;
import com.melrevia.mobile.mobbl.core.view.Panel;
import com.melrevia.mobile.mobbl.core.view.builders.StyleHandler;
import com.melrevia.mobile.mobbl.core.view.builders.row.RowViewBuilder;

import java.util.Iterator;

public final class ColumnRow extends RowViewBuilder
{
  @Override
  public final ViewGroup buildRowView(Panel componentTemplate, StyleHandler namedElementStyler)
  {
    Context contextApp = MBApplicationController.getInstance().getBaseContext();
    LinearLayout layout = new LinearLayout(contextApp);
    // No orientation is set, so the LinearLayout keeps its default horizontal orientation.
    layout.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
    layout.setPadding(0, LayoutDimens.ROW_PADDING_TOP, 0, 0);

    // The children are visited in the panel's order, which is the left-to-right order on screen.
    Iterator iterator = componentTemplate.getChildren().iterator();
    do
    {
      if(!iterator.hasNext())
        break;
      Component viewChild = (Component)iterator.next();
      // A null view adds nothing and leaves no gap, so the next child moves up into its place.
      View child = viewChild.buildView();
      if(child != null)
        layout.addView(child);
    } while(true);
    return layout;
  }
}
