package com.melrevia.mobile.zuidema.view.style;

import android.widget.CompoundButton;

import com.melrevia.mobile.android.util.StringUtils;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.view.Field;

final class LinkedInCheckListener implements CompoundButton.OnCheckedChangeListener
{
  final CheckBoxHintFactory owner;
  final MBDocument document;
  final Field        view;

  LinkedInCheckListener(CheckBoxHintFactory owner, MBDocument document, Field view)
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
    
    String linkedInTokenCode = document.getValueForPath(view.getPath() + "@value");
    // The "OUTCOME-linkedin-authentication" outcome is sent only when the box is checked and StringUtils.isBlank
    // holds for the stored "@value"; unchecking only updates "@selected".
    if(isChecked && StringUtils.isBlank(linkedInTokenCode))
    {
      view.getPage().handleOutcome("OUTCOME-linkedin-authentication");
    }
  }
};
