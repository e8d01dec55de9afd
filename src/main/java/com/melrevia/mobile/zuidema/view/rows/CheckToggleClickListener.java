package com.melrevia.mobile.zuidema.view.rows;

import android.view.View;
import android.widget.CheckBox;

/**
 * Lets a tap on the whole row flip the checkbox. The checkbox's own listener then saves the
 * change.
 */
final class CheckToggleClickListener
  implements android.view.View.OnClickListener
{
  final PersonalIntentionRow owner;
  final CheckBox checkBox;
  
  CheckToggleClickListener(PersonalIntentionRow row, CheckBox checkbox)
  {
    this.owner = row;
    this.checkBox = checkbox;
  }

  @Override
  public final void onClick(View view)
  {
    checkBox.toggle();
  }
}
