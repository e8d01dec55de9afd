/*
 * Builds the share button and ties its enabled state to the "@text" and "@rating" attributes of
 * the first KIS element under the first User. buildFieldView stores the button on its component so
 * that refreshShareButton, called from the rating and text watchers, can find it through the page
 * and recompute its state.
 */
package com.melrevia.mobile.zuidema.view.style;

import android.view.View;
import android.widget.Button;

import com.melrevia.mobile.android.util.StringUtils;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.view.builders.fields.ButtonFieldBuilder;
import com.melrevia.mobile.mobbl.core.view.Field;

public final class KisShareButtonFactory extends ButtonFieldBuilder
{
  private static void updateEnabled(Field component, Button button)
  {
    MBDocument document = component.getDocument();
    String text = document.getValueForPath("/User[0]/KIS[0]/@text");
    String rating = document.getValueForPath("/User[0]/KIS[0]/@rating");
    
    // Both values must be non-blank, and the rating must truncate to above zero. For example,
    // "3.5" gives 3 and enables the button, while "0.5" gives 0 and disables it. Short-circuiting
    // keeps parseFloat from running on a blank rating.
    boolean enabled = 
        StringUtils.isNotBlank(text) &&
        StringUtils.isNotBlank(rating) &&
        (int)Float.parseFloat(rating) > 0;

    if (enabled)
    {
      // store the rating back as a whole number
      String ratingXPath = "User[0]/KIS[0]/@rating";
      document.setValue(String.valueOf((int)Float.parseFloat(rating)), ratingXPath);
    }
    button.setEnabled(enabled);
  }
  
  /**
   * Finds the "BUTTON_KIS_SHARE" component via getPage() and recomputes its enabled state from the given
   * view's document.
   */
  static void refreshShareButton(Field view)
  {
    Field componentView = (Field)view.getPage().findChild(Field.class, "BUTTON_KIS_SHARE");
    updateEnabled(view, (Button)componentView.getView());
  }
  
  @Override
  public final View buildFieldView(Field component)
  {
    Button button = (Button)super.buildFieldView(component);
    updateEnabled(component, button);
    component.setView(button);
    return button;
  }
}
