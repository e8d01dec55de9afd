/*
 * Builds a rating field: a five-star RatingBar centred in a full-width vertical layout. The bar is
 * seeded from the component's value and wired to RatingChangeListener, which stores user ratings
 * and refreshes the share button. A "readOnly" attribute of exactly "true" turns it into a
 * display-only indicator.
 */
package com.melrevia.mobile.zuidema.view.style;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.melrevia.mobile.android.util.StringUtils;
import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.view.builders.fields.FieldBuilder;
import com.melrevia.mobile.mobbl.core.view.Field;

public final class RatingBarFactory extends FieldBuilder
{
  /**
   * {@inheritDoc}
   */
  @Override
  public final View buildFieldView(Field component)
  {
    MBApplicationController context = MBApplicationController.getInstance();
    LinearLayout ratingBarlayout = new LinearLayout(context);
    ratingBarlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    ratingBarlayout.setOrientation(LinearLayout.VERTICAL);
    ratingBarlayout.setGravity(Gravity.CENTER);

    RatingBar ret = new RatingBar(context);
    ret.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    ret.setNumStars(5);
    // Whole-star steps, so ratings are whole values, which RatingChangeListener stores as text
    // such as "4.0".
    ret.setStepSize(1.0f);

    String value = component.getPath() != null ? (component.getValue() != null ? component.getValue() : (component.getValueIfNil() != null ? component.getValueIfNil() : "")) : "";

    // The value is parsed only when StringUtils.isNotBlank accepts it, so "3.0" shows three stars. Non-numeric text
    // makes Float.parseFloat throw NumberFormatException.
    if (StringUtils.isNotBlank(String.valueOf(value)))
    {
      ret.setRating(Float.parseFloat(value));
    }
    // The listener is attached after setRating, so seeding the initial value triggers neither a
    // store nor a share-button refresh.
    ret.setOnRatingBarChangeListener(new RatingChangeListener(this, component));
    
    // Any other value, or a missing attribute, leaves the bar editable.
    if ("true".equals(component.getAttribute("readOnly")))
    {
      ret.setIsIndicator(true);
    }

    ratingBarlayout.addView(ret);
    return ratingBarlayout;
  }


}
