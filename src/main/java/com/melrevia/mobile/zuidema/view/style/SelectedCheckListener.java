/*
 * Mirrors a CheckBox into the "@selected" attribute under the field's path as "true" or "false".
 * It fires on user taps and also when InputWatcher checks or unchecks the box as text is entered
 * or cleared.
 */
package com.melrevia.mobile.zuidema.view.style;

import android.widget.CompoundButton;

import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.view.Field;

final class SelectedCheckListener implements CompoundButton.OnCheckedChangeListener
{
  final CheckBoxTextFactory owner;
  final MBDocument document;
  final Field        view;

  SelectedCheckListener(CheckBoxTextFactory owner, MBDocument document, Field view)
  {
    this.owner = owner;
    this.document = document;
    this.view = view;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // update the @selected tag of the corresponding element 
    document.setValue(Boolean.toString(isChecked), view.getPath() + "@selected");
  }
}
