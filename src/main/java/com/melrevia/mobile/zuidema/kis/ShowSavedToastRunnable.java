/*
 * Shows a long toast with the localized kisPlanSavedText in the given activity. SaveKisPlanAction
 * posts it to the UI thread after a successful save, because Android toasts are displayed from the
 * UI thread.
 */
package com.melrevia.mobile.zuidema.kis;

import android.app.Activity;
import android.widget.Toast;

import com.melrevia.mobile.mobbl.core.services.LocalizationService;

final class ShowSavedToastRunnable implements Runnable
{
  final SaveKisPlanAction owner;
  final Activity            activity;

  ShowSavedToastRunnable(SaveKisPlanAction owner, Activity activity)
  {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    Toast.makeText(activity, LocalizationService.getInstance().getTextForKey("kisPlanSavedText"), Toast.LENGTH_LONG).show();
  }
}
