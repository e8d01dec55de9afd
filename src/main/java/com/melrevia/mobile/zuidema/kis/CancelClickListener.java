/*
 * Dialog button handler for SaveKisPlanAction's error dialog: a click only cancels the dialog, and
 * the stored action is never used.
 */
package com.melrevia.mobile.zuidema.kis;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
  final SaveKisPlanAction owner;

  CancelClickListener(SaveKisPlanAction owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
