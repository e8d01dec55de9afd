/*
 * Builds a row from a panel by turning each child component into a view and stacking the results
 * in one vertical LinearLayout. The row takes the full width and its height wraps the stacked
 * children.
 */
package com.melrevia.mobile.zuidema.view.rows;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.view.Component;
import com.melrevia.mobile.mobbl.core.view.Panel;
import com.melrevia.mobile.mobbl.core.view.builders.StyleHandler;
import com.melrevia.mobile.mobbl.core.view.builders.row.RowViewBuilder;

import java.util.Iterator;

/**
 * Stacks the non-null child views vertically and centers them on both axes. Null views are
 * skipped and leave no gap.
 */
public final class CenteredColumnRow extends RowViewBuilder
{
  @Override
  public final ViewGroup buildRowView(Panel componentTemplate, StyleHandler namedElementStyler)
  {
    Context context = MBApplicationController.getInstance().getBaseContext();
    LinearLayout layout = new LinearLayout(context);
    // The height wraps the content, so an empty panel gives a row of zero height.
    layout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    layout.setOrientation(LinearLayout.VERTICAL);
    // CENTER gravity applies to every child, so each built view is centered both across and down
    // the row.
    layout.setGravity(Gravity.CENTER);
    Iterator iterator = componentTemplate.getChildren().iterator();
    // The loop ends only when the iterator runs out, so the children keep the order the panel
    // lists them in.
    do
    {
      if(!iterator.hasNext())
        break;
      Component component = (Component)iterator.next();
      // Each child builds its own view, which lets the panel mix any component types in this
      // column.
      View labelView = component.buildView();
      if(labelView != null)
        layout.addView(labelView);
    } while(true);
    return layout;
  }
}
