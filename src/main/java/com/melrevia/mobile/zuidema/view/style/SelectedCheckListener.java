package com.melrevia.mobile.zuidema.view.style;

import android.widget.CompoundButton;

import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.view.g;

final class SelectedCheckListener implements CompoundButton.OnCheckedChangeListener
{
  final CheckBoxTextFactory owner;
  final MBDocument document;
  final g          view;

  SelectedCheckListener(CheckBoxTextFactory owner, MBDocument document, g view)
  {
    this.owner = owner;
    this.document = document;
    this.view = view;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // update the @selected tag of the corresponding element 
    document.a(Boolean.toString(isChecked), view.z() + "@selected");
  }
}
