/*
 * Wraps a prepared AlertDialog builder so ConfirmKisAction can display it through runOnUiThread;
 * run creates and shows the dialog.
 */
package com.melrevia.mobile.zuidema.kis;

final class ShowConfirmDialogRunnable implements Runnable
{
  final ConfirmKisAction     owner;
  final android.app.AlertDialog.Builder builder;

  ShowConfirmDialogRunnable(ConfirmKisAction owner, android.app.AlertDialog.Builder builder)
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
