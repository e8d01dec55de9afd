package com.melrevia.mobile.zuidema.view.style;

import android.text.Editable;
import android.text.TextWatcher;

import com.melrevia.mobile.mobbl.core.view.Field;

/**
 * Passes each edit to the component with setValue(), then refreshes the share button so its state follows
 * the text.
 */
final class TextInputWatcher implements TextWatcher
{
  final TextInputFactory factory;
  final Field        view;

  TextInputWatcher(TextInputFactory factory, Field view)
  {
    this.factory = factory;
    this.view = view;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    view.setValue(s.toString());
    KisShareButtonFactory.refreshShareButton(view);
  }

  @Override
  public void afterTextChanged(Editable s)
  {
  }
}
