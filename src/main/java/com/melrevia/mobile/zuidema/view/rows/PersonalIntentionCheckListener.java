/*
 * Writes a checkbox's new state into a document as "true" or "false" at the bound path, stores the
 * document through the document service and then asks the notification scheduler to reschedule,
 * all each time the checked state changes.
 */
package com.melrevia.mobile.zuidema.view.rows;

import android.content.Context;
import android.widget.CompoundButton;

import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.DocumentService;
import com.melrevia.mobile.zuidema.services.NotificationScheduler;

final class PersonalIntentionCheckListener
  implements android.widget.CompoundButton.OnCheckedChangeListener
{
  final PersonalIntentionRow owner;
  final MBDocument document;
  /**
   * May be null if the row had no LABEL child, since it comes straight from that label's path.
   */
  final String bindingRef;
  final Context context;

  PersonalIntentionCheckListener(PersonalIntentionRow row, MBDocument mbDocument, String bindingRef, Context context)
  {
    this.owner = row;
    this.document = mbDocument;
    this.bindingRef = bindingRef;
    this.context = context;
  }

  @Override
  public final void onCheckedChanged(CompoundButton checkbox, boolean isChecked)
  {
    // Always yields "true" or "false", which the row's Boolean.parseBoolean read turns back into
    // the same state.
    String checked = Boolean.toString(isChecked);
    // The path is the one the row reads its state from: its last label's.
    document.setValue(checked, bindingRef);
    DocumentService.getInstance().storeDocument(document);
    // Rescheduling runs only after the document has been stored.
    NotificationScheduler.getInstance().rescheduleNotifications(context);
  }
}
