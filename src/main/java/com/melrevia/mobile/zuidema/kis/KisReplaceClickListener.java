/*
 * Handles the Continue button of ConfirmKisAction's confirmation dialog: it cancels the dialog,
 * then hands the application controller an OUTCOME-view_kis_replace outcome carrying the document
 * given at construction, with DIALOG-tab_main as its third argument.
 */
package com.melrevia.mobile.zuidema.kis;

import android.content.DialogInterface;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.model.MBDocument;

final class KisReplaceClickListener implements DialogInterface.OnClickListener
{
  final ConfirmKisAction owner;
  final MBDocument       document;

  KisReplaceClickListener(ConfirmKisAction owner, MBDocument document)
  {
    this.owner = owner;
    this.document = document;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
    MBOutcome outcome = new MBOutcome("OUTCOME-view_kis_replace", document, "DIALOG-tab_main");
    MBApplicationController.getInstance().handleOutcome(outcome);
  }
}
