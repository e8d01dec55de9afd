/*
 * Posts the user's KIS rating and evaluation as a message to their training group, then records
 * the returned message id in the application state. The input document is stored first. Rating,
 * text, sex and training group are then read from the application-state document, and a
 * MessageRequest is filled with localized content and title, a type of kis, the rating, the
 * evaluation and a groepId path parameter. Only when the MessageResponse load returns a document
 * does it save the id, show a confirmation dialog on the UI thread and reschedule notifications.
 * Every path returns null, so no outcome is raised here.
 */
package com.melrevia.mobile.zuidema.kis;

import android.app.AlertDialog;

import com.melrevia.mobile.mobbl.core.controller.MBAction;
import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.model.MBElement;
import com.melrevia.mobile.mobbl.core.services.DocumentService;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.zuidema.base.ZIRequestFactory;
import com.melrevia.mobile.zuidema.state.ApplicationStateManager;
import com.melrevia.mobile.zuidema.services.NotificationScheduler;

public class ConfirmKisAction extends ZIRequestFactory implements MBAction
{

  @Override
  public MBOutcome execute(MBDocument inData, String encodedContextPath)
  {
    // Post the KIS message with valuation in the users' training and post it in the users' name
    DocumentService.getInstance().storeDocument(inData);

    // Rating and text are read from the application-state document, not from inData.
    String ratingValue = ApplicationStateManager.getApplicationState().getValueForPath("User[0]/KIS[0]/@rating");

    // Get the user, so that you can pick up the users' first name in the right sex

    String userName = ApplicationStateManager.getInstance().getUserName();
    String sex = ApplicationStateManager.getApplicationState().getValueForPath("User[0]/@sex");

    // The user name and sex are passed along with the key when fetching the message body template.
    String txtTemplate = LocalizationService.getInstance().getTextForKey("kisTimelineText", userName, sex);

    String text = ApplicationStateManager.getApplicationState().getValueForPath("User[0]/KIS[0]/@text");

    MBDocument request = DocumentService.getInstance().loadDocument("MessageRequest");
    request.setValue(txtTemplate, "message[0]/content[0]/@text()");

    txtTemplate = LocalizationService.getInstance().getTextForKey("kisTimelineTitle");
    request.setValue(txtTemplate, "message[0]/title[0]/@text()");
    // Each createElementWithName call adds a new child under message[0] and fills its text; the
    // type is fixed to kis.
    request.createElementWithName("message[0]/type").setAttributeValue("kis", "text()");

    request.createElementWithName("message[0]/rating").setAttributeValue(ratingValue, "text()");
    request.createElementWithName("message[0]/evaluation").setAttributeValue(text, "text()");

    request.setValue(ratingValue, "message[0]/rating[0]/@text()");
    request.setValue(text, "message[0]/evaluation[0]/@text()");

    String trainingUUID = ApplicationStateManager.getApplicationState().getValueForPath("User[0]/Training[0]/@groepId");

    // The groepId comes from User/Training/@groepId, which LoginAction fills from the
    // participant's deelnames entries.
    MBElement params = request.createElementWithName("PathParameter");
    params.setAttributeValue("groepId", "key");
    params.setAttributeValue(trainingUUID, "value");

    // Passing the request makes the document service load MessageResponse for it; a null result
    // ends the action before any state change, dialog or rescheduling.
    MBDocument response = DocumentService.getInstance().loadDocument("MessageResponse", request);

    if (response == null)
    {
      return null;
    }

    // Now get the ID and store it in the state
    String messageId = response.getValueForPath("/id[0]/@text()");

    // The id goes to User/KIS/@messageId and the state is persisted so OpenKisAction can open this
    // message later; that action treats null or 0 there as no KIS posted.
    MBDocument appStateDoc = ApplicationStateManager.getInstance().getApplicationState();
    appStateDoc.setValue(messageId, "/User[0]/KIS[0]/@messageId");
    DocumentService.getInstance().storeDocument(appStateDoc);

    // Build dialog
    AlertDialog.Builder builder = new AlertDialog.Builder(MBApplicationController.getInstance().getViewManager());
    builder.setTitle(LocalizationService.getInstance().getTextForKey(""));
    String messageBody = LocalizationService.getInstance().getTextForKey("kisConfirmationText", userName);
    builder.setMessage(messageBody);
    builder.setCancelable(true);
    // The single button, labelled Continue, cancels the dialog and raises the view_kis_replace
    // outcome with the original inData.
    builder.setNegativeButton(LocalizationService.getInstance().getTextForKey("Continue"), new KisReplaceClickListener(this, inData));

    // The dialog is built here but shown through runOnUiThread, because Android displays dialogs
    // on the UI thread.
    MBApplicationController.getInstance().getViewManager().runOnUiThread(new ShowConfirmDialogRunnable(this, builder));
    NotificationScheduler.getInstance().rescheduleNotifications(MBApplicationController.getInstance().getViewManager());

    return null;
  }
}
