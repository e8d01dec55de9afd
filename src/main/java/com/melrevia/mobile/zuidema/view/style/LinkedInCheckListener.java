package com.melrevia.mobile.zuidema.view.style;

import android.widget.CompoundButton;

import com.melrevia.mobile.a.a.r;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.view.g;

final class LinkedInCheckListener implements CompoundButton.OnCheckedChangeListener
{
  final CheckBoxHintFactory owner;
  final MBDocument document;
  final g          view;

  LinkedInCheckListener(CheckBoxHintFactory owner, MBDocument document, g view)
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
    
    String linkedInTokenCode = (String)document.a(view.z() + "@value");
    // The "OUTCOME-linkedin-authentication" outcome is sent only when the box is checked and r.c
    // holds for the stored "@value"; unchecking only updates "@selected".
    if(isChecked && r.c(linkedInTokenCode))
    {
      view.k().b("OUTCOME-linkedin-authentication");
    }
  }
};
