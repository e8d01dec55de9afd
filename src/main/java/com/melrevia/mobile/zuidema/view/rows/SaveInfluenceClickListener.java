/*
 * Runs when an influence/behaviour row is tapped: it scans the panel's ATTRIBUTE children for
 * values whose paths end in "influence" or "behaviour", writes both into fixed paths of the
 * panel's document and pops the page. The values are read at click time, so they reflect the
 * fields as they stand then.
 */
package com.melrevia.mobile.zuidema.view.rows;

import android.view.View;

import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.view.Component;
import com.melrevia.mobile.mobbl.core.view.Field;
import com.melrevia.mobile.mobbl.core.view.Panel;

import java.util.Iterator;

final class SaveInfluenceClickListener
  implements android.view.View.OnClickListener
{
  final InfluenceBehaviourRow owner;
  final Panel component;
  final MBDocument document;

  SaveInfluenceClickListener(InfluenceBehaviourRow row, Panel component, MBDocument mbDocument)
  {
    this.owner = row;
    this.component = component;
    this.document = mbDocument;
  }

  @Override
  public final void onClick(View v)
  {
    // Both values start as null and stay null when no matching attribute is found.
    String influence = null;
    String behaviour = null;

    for(Iterator iterator = component.getChildren().iterator(); iterator.hasNext();)
    {
      Component childComponent = (Component)iterator.next();
      // Every child is cast to Field before its type is checked, so a child that is not a Field
      // throws here.
      Field att = (Field)childComponent;
      if(owner.isComponentOfType(childComponent, "ATTRIBUTE"))
      {
        // The two suffix checks are independent, and a later matching attribute overwrites an
        // earlier one.
        if(att.getPath().endsWith("influence"))
          influence = att.getValue();
        if(att.getPath().endsWith("behaviour"))
          behaviour = att.getValue();
      }
    }

    // A missing value is still written, so the document receives null for that attribute.
    document.setValue(influence , "User[0]/PersonalIntentions[0]/@influence" );
    document.setValue(behaviour , "User[0]/PersonalIntentions[0]/@behaviour" );
    // The page is popped only after both values have been set on the document.
    component.getPage().handleOutcome("OUTCOME-pop");
  }
}
