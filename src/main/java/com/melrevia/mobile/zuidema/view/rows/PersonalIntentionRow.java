/*
 * Builds a clickable row with the panel's LABEL children at the left and a checkbox at the right.
 * The checkbox's start state is read from the document at the last label's path, and a change
 * writes back to that same path and stores the document. Tapping anywhere on the row toggles the
 * checkbox, which in turn fires the change listener.
 */
package com.melrevia.mobile.zuidema.view.rows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.view.Component;
import com.melrevia.mobile.mobbl.core.view.Field;
import com.melrevia.mobile.mobbl.core.view.Panel;
import com.melrevia.mobile.mobbl.core.view.builders.StyleHandler;
import com.melrevia.mobile.mobbl.core.view.builders.row.RowViewBuilder;
import com.melrevia.mobile.zuidema.view.style.ZuidemaViewStyler;

import java.util.Iterator;

public final class PersonalIntentionRow extends RowViewBuilder
{
  @Override
  public final ViewGroup buildRowView(Panel componentTemplate, StyleHandler namedElementStyler)
  {
    Context context = MBApplicationController.getInstance().getBaseContext();
    MBDocument mbDocument = componentTemplate.getDocument();
    RelativeLayout layout = new RelativeLayout(context);
    layout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
    layout.setClickable(true);
    layout.setFocusable(true);
    ZuidemaViewStyler.applyRowBackground(layout);
    // Each LABEL overwrites this, so with several labels the last one's path binds the checkbox.
    String key = null;
    Iterator iterator = componentTemplate.getChildren().iterator();
    do
    {
      if(!iterator.hasNext())
        break;
      Component component = (Component)iterator.next();
      // Children that are not labels are not built, so they do not appear in the row.
      if(isOfType(component, "LABEL"))
      {
        key = ((Field)component).getPath();
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // A LABEL child's buildView must return a view, since it is used without a null check.
        View labelView = component.buildView();
        labelView.setLayoutParams(layoutParams);
        layout.addView(labelView);
      }
    } while(true);
    android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    CheckBox checkBox = new CheckBox(context);
    checkBox.setLayoutParams(layoutParams);
    // The fixed tag lets other code find this checkbox inside the row.
    checkBox.setTag("CHECKBOX_PERSONALINTENTION");
    layout.addView(checkBox);
    String value = null;
    if(key != null)
      value = mbDocument.getValueForPath(key);
    // parseBoolean ignores case, so "TRUE" checks the box, while "yes", an empty string, a missing
    // value or a missing label leaves it unchecked.
    boolean checked = value != null && Boolean.parseBoolean(value);
    // The state is set before the listener is attached, so loading the saved value writes nothing
    // back and does not reschedule notifications.
    checkBox.setChecked(checked);
    checkBox.setOnCheckedChangeListener(new PersonalIntentionCheckListener(this, mbDocument, key, context));
    // toggle() goes through setChecked, so a tap on the row fires the same save-and-reschedule
    // path as a tap on the box.
    layout.setOnClickListener(new CheckToggleClickListener(this, checkBox));
    return layout;
  }
}
