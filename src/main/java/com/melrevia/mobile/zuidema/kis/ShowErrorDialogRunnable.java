/*
 * Runnable that SaveKisPlanAction posts to the UI thread to show its blank date or time error
 * dialog from the given builder.
 */
package com.melrevia.mobile.zuidema.kis;

import android.app.AlertDialog;

final class ShowErrorDialogRunnable implements Runnable
{
  final SaveKisPlanAction owner;
  final AlertDialog.Builder         builder;

  ShowErrorDialogRunnable(SaveKisPlanAction owner, android.app.AlertDialog.Builder builder)
  {
    this.owner = owner;
    this.builder = builder;
  }

  @Override
  public final void run()
  {
    builder.show();
  }
}
