/*
 * Keeps a checkbox/text pair in step: each text change is written to the field's "@value", and the
 * paired CheckBox is checked while the text is not blank. Setting the box fires its own change
 * listener, which for CheckBoxTextFactory is SelectedCheckListener, so "@selected" follows as
 * well.
 */
package com.melrevia.mobile.zuidema.view.style;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;

import com.melrevia.mobile.android.util.StringUtils;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.view.Field;

final class InputWatcher implements TextWatcher
{
  final CheckBoxTextFactory owner;
  final MBDocument document;
  final Field        view;
  final CheckBox checkBox;

  InputWatcher(CheckBoxTextFactory owner, MBDocument document, Field view, CheckBox checkBox)
  {
    this.owner = owner;
    this.document = document;
    this.view = view;
    this.checkBox = checkBox;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // This runs on every change, so typing "ab" stores "a" and then "ab".
    document.setValue(s.toString(), view.getPath() + "@value");
    checkBox.setChecked(StringUtils.isNotBlank(s.toString()));
  }

  @Override
  public void afterTextChanged(Editable s)
  {
  }
}
