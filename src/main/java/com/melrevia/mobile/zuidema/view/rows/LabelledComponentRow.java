/*
 * Lays out a panel's children side by side in a RelativeLayout, each view placed right of the one
 * before it. The first LABEL opens a vertical container, and the SUBLABELs after it are stacked
 * under the label inside that container, which then counts as one column. If the panel has an
 * outcome name, the row becomes clickable: names starting with "http" open that address through
 * OpenUrlClickListener, and any other name is handled by the panel as its own click listener.
 */
package com.melrevia.mobile.zuidema.view.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrevia.mobile.android.util.ViewIdGenerator;
import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.constants.LayoutDimens;
import com.melrevia.mobile.mobbl.core.view.Component;
import com.melrevia.mobile.mobbl.core.view.Panel;
import com.melrevia.mobile.mobbl.core.view.builders.StyleHandler;
import com.melrevia.mobile.mobbl.core.view.builders.ViewRegistry;
import com.melrevia.mobile.mobbl.core.view.builders.row.RowViewBuilder;
import com.melrevia.mobile.zuidema.view.style.ZuidemaViewStyler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class LabelledComponentRow extends RowViewBuilder {
  /**
   * Each placed view gets a generated id, because RIGHT_OF rules point at the id of the previously
   * placed view.
   */
  private void addComponents(List list, ViewGroup viewGroup)
  {
    Context context = viewGroup.getContext();
    // Never reset, so only the first label opens a container; a later LABEL, or a SUBLABEL before
    // any label, is placed as an ordinary view.
    boolean labelIsOpen = false;
    int lastInsertedViewId = View.NO_ID;
    LinearLayout labelLayout = null;
    Iterator iterator = list.iterator();
    do
    {
      if(!iterator.hasNext())
        break;
      Component component = (Component)iterator.next();
      // Children that build no view are skipped without getting an id, and the chain continues
      // from the last placed view.
      View view = component.buildView();
      if(view != null)
      {
        int viewId = ViewIdGenerator.nextId();
        view.setId(viewId);
        // Full width and wrap-content height, centered vertically.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Each view is placed to the right of the previously inserted one
        if(lastInsertedViewId == View.NO_ID)
        {
          // The first view sits against the parent's left edge. Later ones sit right of the one
          // before.
          layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
          // If this first view is a label, the container's id replaces this value a few lines
          // below.
          lastInsertedViewId = viewId;
        } else
        {
          layoutParams.addRule(RelativeLayout.RIGHT_OF, lastInsertedViewId);
        }
        if(isOfType(component, "LABEL") && !labelIsOpen)
        {
          // The first label gets a vertical container that following sublabels are added to
          labelLayout = new LinearLayout(context);
          // The container gets its own id, and later views are positioned right of the whole
          // container rather than right of the label inside it.
          viewId = ViewIdGenerator.nextId();
          labelLayout.setId(viewId);
          lastInsertedViewId = viewId;
          labelLayout.setLayoutParams(layoutParams);
          labelLayout.setOrientation(LinearLayout.VERTICAL);
          labelLayout.addView(view);
          viewGroup.addView(labelLayout);
          ZuidemaViewStyler.applyLeftIndent(labelLayout);
          labelIsOpen = true;
        } else
        if(isOfType(component, "SUBLABEL") && labelIsOpen)
        {
          // Sublabels are added without these params and do not change lastInsertedViewId. For
          // LABEL, SUBLABEL, IMAGE the image ends up right of the label container.
          labelLayout.addView(view);
        } else
        {
          if(isOfType(component, "IMAGE"))
          {
            // Images shrink to their own width and keep a right margin, so they do not take up the
            // rest of the row.
            layoutParams.setMargins(0, 0, LayoutDimens.IMAGE_MARGIN_RIGHT, 0);
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
          }
          view.setLayoutParams(layoutParams);
          viewGroup.addView(view);
          ZuidemaViewStyler.applyLeftIndent(view);
          lastInsertedViewId = viewId;
        }
      }
    } while(true);
  }

  @Override
  public final ViewGroup buildRowView(Panel componentTemplate, StyleHandler namedElementStyler)
  {
    Context context = MBApplicationController.getInstance().getBaseContext();
    ZuidemaViewStyler styler = (ZuidemaViewStyler)ViewRegistry.getInstance().getStyleHandler();
    // The row is given an empty HashMap as its tag.
    HashMap tag = new HashMap();
    RelativeLayout layout = new RelativeLayout(context);
    layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    layout.setTag(tag);
    addComponents(componentTemplate.getChildren(), layout);
    String url = componentTemplate.getOutcomeName();
    if(url != null)
    {
      layout.setClickable(true);
      layout.setFocusable(true);
      // The prefix test matches both http and https addresses, and every other outcome name goes
      // to the panel itself.
      if(url.startsWith("http"))
        layout.setOnClickListener(new OpenUrlClickListener(this, url));
      else
        layout.setOnClickListener(componentTemplate);
      styler.styleClickableRow(layout, componentTemplate.getStyle());
    } else
    {
      // A row without an outcome gets only the left indent and no clickable styling or listener.
      ZuidemaViewStyler.applyLeftIndent(layout);
    }
    return layout;
  }
}
