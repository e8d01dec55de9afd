/*
 * Saves the KIS planning date and time held in the input document and reschedules notifications,
 * or shows an error dialog when either value is blank. The dialog and the saved toast are both
 * posted through runOnUiThread on the view manager activity. The action returns null in both
 * branches.
 */
package com.melrevia.mobile.zuidema.kis;

import android.app.Activity;
import android.app.AlertDialog;

import com.melrevia.mobile.android.util.StringUtils;
import com.melrevia.mobile.mobbl.core.controller.MBAction;
import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.DocumentService;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.zuidema.base.ZIRequestFactory;
import com.melrevia.mobile.zuidema.services.NotificationScheduler;

public class SaveKisPlanAction extends ZIRequestFactory implements MBAction
{

  @Override
  public MBOutcome execute(MBDocument inData, String encodedContextPath)
  {
    Activity activity = MBViewManager.getInstance();

    String dateOfKis = inData.getValueForPath("/User[0]/KISNotification[0]/@dateOfKIS");
    String timeOfKis = inData.getValueForPath("/User[0]/KISNotification[0]/@timeOfKIS");

    // A blank date or time stops the save: nothing is stored, notifications are not rescheduled
    // and no toast appears.
    if (StringUtils.isBlank(dateOfKis) || StringUtils.isBlank(timeOfKis))
    {
      // Show error message
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(LocalizationService.getInstance().getTextForKey("messageTitle"));
      builder.setMessage(LocalizationService.getInstance().getTextForKey("kisPlanErrorText"));
      builder.setPositiveButton(LocalizationService.getInstance().getTextForKey("OK"), new CancelClickListener(this));
      MBViewManager.getInstance().runOnUiThread(new ShowErrorDialogRunnable(this, builder));
    }
    else
    {
      String text = inData.getValueForPath("User[0]/KIS[0]/@text");
      // Text and rating are blanked before storing and put back afterwards, so the persisted
      // document holds empty KIS text and rating while the in-memory inData keeps the user's
      // entries. For example, a rating of 4 is stored as empty but still reads 4 from inData after
      // this method.
      inData.setValue("", "User[0]/KIS[0]/@text");

      String rating = inData.getValueForPath("User[0]/KIS[0]/@rating");
      inData.setValue("", "User[0]/KIS[0]/@rating");

      DocumentService.getInstance().storeDocument(inData);

      inData.setValue(text, "User[0]/KIS[0]/@text");
      inData.setValue(rating, "User[0]/KIS[0]/@rating");

      NotificationScheduler.getInstance().rescheduleNotifications(MBApplicationController.getInstance().getViewManager());
      // The saved toast is posted only after the store and the rescheduling have run.
      activity.runOnUiThread(new ShowSavedToastRunnable(this, activity));
    }
    return null;
  }
}
