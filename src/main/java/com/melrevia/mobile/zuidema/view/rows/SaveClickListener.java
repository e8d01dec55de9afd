/*
 * Handles the save button of the button bar: it hides the soft keyboard and then sends the
 * "OUTCOME-group_contact_share_save" outcome to the page that owns the panel.
 */
package com.melrevia.mobile.zuidema.view.rows;

import android.view.View;

import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.view.Panel;

final class SaveClickListener
  implements android.view.View.OnClickListener
{
  final ButtonBarRow owner;
  final Panel component;
  
  SaveClickListener(ButtonBarRow row, Panel component)
  {
    this.owner = row;
    this.component = component;
  }

  @Override
  public final void onClick(View v)
  {
    // The keyboard is hidden before the outcome is handled, while the tapped view is still
    // attached.
    MBViewManager.hideSoftKeyboard(v);
    this.component.getPage().handleOutcome("OUTCOME-group_contact_share_save");
  }
}
