/*
 * Stores a rating as the field's value only when the user changed it, for example three stars as
 * "3.0", but refreshes the share button on every change.
 */
package com.melrevia.mobile.zuidema.view.style;

import android.widget.RatingBar;

import com.melrevia.mobile.mobbl.core.view.Field;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener
{
  final RatingBarFactory owner;
  final Field        view;

  RatingChangeListener(RatingBarFactory owner, Field view)
  {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
  {
    if (fromUser)
    {
      view.setValue(String.valueOf(rating));
    }
    KisShareButtonFactory.refreshShareButton(view);
  }
}
