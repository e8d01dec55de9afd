/*
 * Fetches the News, Timeline, Message and Comments documents with REST GET requests and adds
 * display strings to their message elements. Each static loader builds an MBGenericRestRequest
 * document, sets its httpMethod to GET and passes it to DocumentService. The instance loadDocument
 * override picks the XML factory and turns a network error into a dialog and a null result.
 * formatUrl fills the address from PathParameter elements, and showNetworkErrorDialog uses the two
 * helper classes to show and close its dialog.
 */
package com.melrevia.mobile.zuidema.services.rest;

import android.app.Activity;
import android.app.AlertDialog;

import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.controller.MBDialogController;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.model.MBElement;
import com.melrevia.mobile.mobbl.core.services.DocumentService;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.mobbl.core.services.datamanager.handlers.MBRESTServiceDataHandler;
import com.melrevia.mobile.zuidema.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.apache.http.client.methods.HttpUriRequest;

public class MessageService extends MBRESTServiceDataHandler {

	/**
	 * Returns the News document with a contentForDisplay line "dd-MM: title" added to each
	 * message. For example, "2013-05-07T14:30:00+0200" with title "Update" gives "07-05: Update"
	 * in a +0200 device zone. On any failure it returns null; only the MBServerErrorException also shows the
	 * network dialog and finishes the activity.
	 */
	public static final MBDocument loadNews() {
		MBDocument result = null;
		try {
			MBDocument request = DocumentService.getInstance().loadDocument("MBGenericRestRequest");
			request.setValue("GET", "Operation[0]/@httpMethod");

			result = DocumentService.getInstance().loadDocument("News", request);

			// If the News load returns null, this loop throws, and the generic catch below turns
			// that into a null return.
			for (MBElement message : result.getElementsWithName("message")) {
				String timeStamp = message.getValueForPath("updated[0]/@text()");
				String title = message.getValueForPath("title[0]/@text()");
				SimpleDateFormat yyyymmddFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
				// The catch sits outside the loop, so one unparsable timestamp makes the whole
				// load return null.
				Date d = yyyymmddFormat.parse(timeStamp);

				// The same formatter is switched to day-month and uses the device time zone, so
				// "2013-05-07T23:30:00+0000" shows as "08-05" in a +0200 zone.
				yyyymmddFormat.applyPattern("dd-MM");
				String formattedDate = yyyymmddFormat.format(d);

				String completeString = formattedDate + ": " + title;
				message.createElementWithName("contentForDisplay").setAttributeValue(completeString, "text()");
			}
		} catch (com.melrevia.mobile.mobbl.core.services.datamanager.handlers.exceptions.MBServerErrorException e) {
			// On a server error the dialog finishes the current activity when OK is pressed.
			showNetworkErrorDialog(true);
			result = null;
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Builds the same display lines as loadNews, but for the Timeline document; it shows no
	 * server-error dialog itself, only logs any exception, parse errors included, and returns
	 * null.
	 */
	public static final MBDocument loadTimeline() {
		MBDocument result = null;
		try {
			MBDocument request = DocumentService.getInstance().loadDocument("MBGenericRestRequest");
			request.setValue("GET", "Operation[0]/@httpMethod");

			result = DocumentService.getInstance().loadDocument("Timeline", request);

			for (MBElement message : result.getElementsWithName("message")) {
				String timeStamp = message.getValueForPath("updated[0]/@text()");
				String title = message.getValueForPath("title[0]/@text()");
				SimpleDateFormat yyyymmddFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
				Date d = yyyymmddFormat.parse(timeStamp);

				yyyymmddFormat.applyPattern("dd-MM");
				String formattedDate = yyyymmddFormat.format(d);
				String completeString = formattedDate + ": " + title;
				message.createElementWithName("contentForDisplay").setAttributeValue(completeString, "text()");
			}

		} catch (ParseException e) {
			e.printStackTrace();
			result = null;
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Load message with given ID, together with its comments.
	 * 
	 * @return MBDocument containing the message, or null if it could not be loaded.
	 * 
	 */
	public static final MBDocument loadMessageWithComments(final String messageID) {
		MBDocument result = null;

		MBDocument request = DocumentService.getInstance().loadDocument("MBGenericRestRequest");
		request.setValue("GET", "Operation[0]/@httpMethod");
		// A PathParameter with key "id" lets formatUrl replace an {id} placeholder in the
		// operation address with messageID.
		MBElement pathParam = request.createElementWithName("PathParameter");
		pathParam.setAttributeValue("id", "key");
		pathParam.setAttributeValue(messageID, "value");

		result = DocumentService.getInstance().loadDocument("Message", request);
		// If the message itself fails to load, the comments are not fetched and null is returned.
		if (result != null) {
			// Load comments as well

			MBDocument commentsRequest = DocumentService.getInstance().loadDocument("MBGenericRestRequest");
			commentsRequest.setValue("GET", "Operation[0]/@httpMethod");
			pathParam = commentsRequest.createElementWithName("PathParameter");
			pathParam.setAttributeValue("id", "key");
			pathParam.setAttributeValue(messageID, "value");

			MBDocument comments = DocumentService.getInstance().loadDocument("Comments", commentsRequest);
			// A network error on the comments has shown its dialog and gives null, as for the message.
			if (comments == null) {
				return null;
			}

			// Each comment element gets its authorForDisplay line and is then moved under a new
			// "comments" child of the message document.
			MBElement message = result.createElementWithName("comments");
			for (MBElement curMessage : comments.getElementsWithName("message")) {
				String timeStamp = curMessage.getValueForPath("updated[0]/@text()");
				String dateString = DateUtil.getInstance().formatDate(timeStamp, "dd-MM-yyyy");
				String timeString = DateUtil.getInstance().formatDate(timeStamp, "HH:mm");
				Object authorFN = curMessage.getValueForPath("author[0]/firstName[0]/@text()");
				Object authorLN = curMessage.getValueForPath("author[0]/lastName[0]/@text()");
				// The result is "First Last | 07-05-2013 | 14:30"; a missing name part is
				// concatenated as "null".
				String completeString = authorFN + " " + authorLN + " | " + dateString + " | " + timeString;
				curMessage.createElementWithName("authorForDisplay").setAttributeValue(completeString, "text()");
				message.addElement(curMessage);
			}
			result.createElementWithName("messageId").setAttributeValue(messageID, "text()");
		}
		return result;
	}

	/**
	 * Shows a modal network error dialog. The activity is finished on OK when asked to, or when
	 * MBViewManager.getInstance().getActiveDialog() returns null.
	 */
	public static void showNetworkErrorDialog(boolean finishActivity) {
		MBDialogController activeDialog = MBViewManager.getInstance().getActiveDialog();
		// The activity is finished on OK when the caller asks for it, and also when no dialog is
		// active: showNetworkErrorDialog(false) with no active dialog still finishes.
		final boolean finishOnOk = finishActivity || activeDialog == null;

		// The MBViewManager singleton is itself the Activity that the dialog attaches to and that
		// is finished on OK.
		final Activity currentActivity = MBViewManager.getInstance();
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setTitle(LocalizationService.getInstance().getTextForKey("messageTitle"));
		builder.setMessage(LocalizationService.getInstance().getTextForKey("Network error"));

		// Because the dialog is not cancelable, Back cannot dismiss it; only the OK button and its
		// listener close it.
		builder.setCancelable(false);
		builder.setPositiveButton(LocalizationService.getInstance().getTextForKey("OK"), new NetworkErrorClickListener(finishOnOk, currentActivity));
		// Showing the dialog through runOnUiThread creates it on the UI thread, whichever thread
		// calls this method.
		currentActivity.runOnUiThread(new ShowDialogRunnable(builder));
	}

	/**
	 * Calls setDocumentFactoryType("XML") before every operation. An MBNetworkErrorException shows the dialog without finishing
	 * the activity and returns null.
	 */
	@Override
	public MBDocument loadDocument(String operationName, MBDocument requestMessage) {
		setDocumentFactoryType("XML");
		MBDocument result = null;
		try {
			result = super.loadDocument(operationName, requestMessage);
		} catch (com.melrevia.mobile.mobbl.core.services.datamanager.handlers.exceptions.MBNetworkErrorException e) {
			showNetworkErrorDialog(false);
			result = null;
		}
		return result;
	}

	/**
	 * The empty override means the superclass's request preparation does not run for this handler.
	 */
	@Override
	protected void prepareRequest(HttpUriRequest request) {}

	// Replaces each {key} placeholder in the address with the value of the matching path parameter
	@Override
	protected final String formatUrl(String address, MBDocument jsonRequest) {
		String result = address;
		if (jsonRequest != null) {
			Iterator<MBElement> pathParams = jsonRequest.getElementsWithName("PathParameter").iterator();
			while (pathParams.hasNext()) {
				MBElement param = pathParams.next();
				String key = param.getValueForAttribute("key");
				String value = param.getValueForAttribute("value");
				// For example, "/message/{id}" with key id and value 42 becomes "/message/42"; a
				// placeholder with no matching parameter stays as it is, and a null request
				// returns the address unchanged.
				result = result.replace("{" + key + "}", value);
			}
		}
		return result;
	}
}
