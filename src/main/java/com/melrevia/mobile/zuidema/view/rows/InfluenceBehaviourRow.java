/*
 * Builds a clickable row that shows only the panel's LABEL children, each at the left and
 * vertically centered. Tapping the row runs SaveInfluenceClickListener, which reads the panel's
 * ATTRIBUTE children at that moment, writes their influence and behaviour values into the panel's
 * document and pops the page. The styler must be a ZuidemaViewStyler for the cast to succeed.
 */
package com.melrevia.mobile.zuidema.view.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.view.Component;
import com.melrevia.mobile.mobbl.core.view.Panel;
import com.melrevia.mobile.mobbl.core.view.builders.StyleHandler;
import com.melrevia.mobile.mobbl.core.view.builders.ViewRegistry;
import com.melrevia.mobile.mobbl.core.view.builders.row.RowViewBuilder;
import com.melrevia.mobile.zuidema.view.style.ZuidemaViewStyler;

import java.util.Iterator;

public final class InfluenceBehaviourRow extends RowViewBuilder
{
  // Gives the click listener access to the inherited type check
  boolean isComponentOfType(Component component, String type)
  {
    // Delegates to the inherited isOfType so that code outside the subclass gets the same type
    // test the builder uses.
    return isOfType(component, type);
  }

  @Override
  public final ViewGroup buildRowView(Panel componentTemplate, StyleHandler namedElementStyler)
  {
    ZuidemaViewStyler styler = (ZuidemaViewStyler)ViewRegistry.getInstance().getStyleHandler();
    Context context = MBApplicationController.getInstance().getBaseContext();
    // The panel's document is captured now and handed to the listener, which writes into this same
    // instance when the row is tapped.
    MBDocument mbDocument = componentTemplate.getDocument();
    RelativeLayout layout = new RelativeLayout(context);
    layout.setLayoutParams(new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
    layout.setClickable(true);
    layout.setFocusable(true);
    // Clickable styling is applied before any children are added.
    styler.styleClickableRow(layout, componentTemplate.getStyle());
    // Only LABEL children become views, so ATTRIBUTE and other children stay invisible but are
    // still read by the click listener.
    Iterator iterator = componentTemplate.getChildren().iterator();
    do
    {
      if(!iterator.hasNext())
        break;
      Component component = (Component)iterator.next();
      // Labels get no horizontal rule, so each one sits at the left edge, vertically centered.
      if(isOfType(component, "LABEL"))
      {
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // A LABEL child's buildView must return a view, since the result is used without a null
        // check.
        View labelView = component.buildView();
        labelView.setLayoutParams(layoutParams);
        layout.addView(labelView);
      }
    } while(true);
    layout.setOnClickListener(new SaveInfluenceClickListener(this, componentTemplate, mbDocument));
    return layout;
  }
}
