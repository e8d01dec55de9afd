package com.melrevia.mobile.zuidema.view.style;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;

import com.melrevia.mobile.a.a.r;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.view.g;

final class InputWatcher implements TextWatcher
{
  final CheckBoxTextFactory owner;
  final MBDocument document;
  final g          view;
  final CheckBox checkBox;

  InputWatcher(CheckBoxTextFactory owner, MBDocument document, g view, CheckBox checkBox)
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
    // Each change writes the full text to "@value", then sets the box; that box change writes
    // "@selected" through SelectedCheckListener.
    document.a(s.toString(), view.z() + "@value");
    checkBox.setChecked(r.d(s.toString()));
  }

  @Override
  public void afterTextChanged(Editable s)
  {
  }
}
