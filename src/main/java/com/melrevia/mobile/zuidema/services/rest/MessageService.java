package com.melrevia.mobile.zuidema.services.rest;

import android.app.Activity;
import android.app.AlertDialog;

import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.controller.s;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.model.MBElement;
import com.melrevia.mobile.mobbl.core.services.a_2;
import com.melrevia.mobile.mobbl.core.services.c_2;
import com.melrevia.mobile.mobbl.core.services.a.a.d;
import com.melrevia.mobile.zuidema.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.apache.http.client.methods.HttpUriRequest;

public class MessageService extends d {

	/**
	 * Returns the News document with a contentForDisplay line "dd-MM: title" added to each
	 * message. For example, "2013-05-07T14:30:00+0200" with title "Update" gives "07-05: Update"
	 * in a +0200 device zone. On any failure it returns null; only the b exception also shows the
	 * network dialog and finishes the activity.
	 */
	public static final MBDocument loadNews() {
		MBDocument result = null;
		try {
			MBDocument request = a_2.a().a("MBGenericRestRequest");
			request.a("GET", "Operation[0]/@httpMethod");

			result = a_2.a().a("News", request);

			for (MBElement message : result.i("message")) {
				String timeStamp = (String)message.a("updated[0]/@text()");
				String title = (String)message.a("title[0]/@text()");
				// A new formatter is made per message because applyPattern below switches it to
				// "dd-MM". A shared instance would then fail to parse the next timestamp.
				SimpleDateFormat yyyymmddFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
				// A timestamp that fails to parse drops the whole result, not just the one
				// message.
				Date d = yyyymmddFormat.parse(timeStamp);

				yyyymmddFormat.applyPattern("dd-MM");
				String formattedDate = yyyymmddFormat.format(d);

				String completeString = formattedDate + ": " + title;
				message.g("contentForDisplay").b(completeString, "text()");
			}
		} catch (com.melrevia.mobile.mobbl.core.services.a.a.a.b e) {
			showNetworkErrorDialog(true);
			result = null;
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Same display formatting as loadNews. Every failure here only prints the stack trace and
	 * returns null; no dialog is shown.
	 */
	public static final MBDocument loadTimeline() {
		MBDocument result = null;
		try {
			MBDocument request = a_2.a().a("MBGenericRestRequest");
			request.a("GET", "Operation[0]/@httpMethod");

			result = a_2.a().a("Timeline", request);

			for (MBElement message : result.i("message")) {
				message.a("authorName[0]/@text()");
				String timeStamp = (String)message.a("updated[0]/@text()");
				String title = (String)message.a("title[0]/@text()");
				SimpleDateFormat yyyymmddFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
				Date d = yyyymmddFormat.parse(timeStamp);

				yyyymmddFormat.applyPattern("dd-MM");
				String formattedDate = yyyymmddFormat.format(d);
				String completeString = formattedDate + ": " + title;
				message.g("contentForDisplay").b(completeString, "text()");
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
		// Unlike the other loaders, this catches nothing, so exceptions reach the caller. Comments
		// are loaded only if the message document is not null.
		MBDocument result = null;

		MBDocument request = a_2.a().a("MBGenericRestRequest");
		request.a("GET", "Operation[0]/@httpMethod");
		MBElement pathParam = request.g("PathParameter");
		pathParam.b("id", "key");
		pathParam.b(messageID, "value");

		result = a_2.a().a("Message", request);
		if (result != null) {
			// Load comments as well

			MBDocument request2 = a_2.a().a("MBGenericRestRequest");
			request2.a("GET", "Operation[0]/@httpMethod");
			pathParam = request2.g("PathParameter");
			pathParam.b("id", "key");
			pathParam.b(messageID, "value");

			MBDocument comments = a_2.a().a("Comments", request2);

			MBElement message = result.g("comments");
			for (MBElement curMessage : comments.i("message")) {
				String timeStamp = (String)curMessage.a("updated[0]/@text()");
				String dateString = DateUtil.getInstance().formatDate(timeStamp, "dd-MM-yyyy");
				String timeString = DateUtil.getInstance().formatDate(timeStamp, "HH:mm");
				Object authorFN = curMessage.a("author[0]/firstName[0]/@text()");
				Object authorLN = curMessage.a("author[0]/lastName[0]/@text()");
				// For example, "Jan Smit | 07-05-2013 | 14:30". A missing name part is
				// concatenated as "null".
				String completeString = authorFN + " " + authorLN + " | " + dateString + " | " + timeString;
				curMessage.g("authorForDisplay").b(completeString, "text()");
				// Each comment is appended under the message's comments element.
				message.a(curMessage);
			}
			// The id is stored in the result so the document carries it.
			result.g("messageId").b(messageID, "text()");
		}
		return result;
	}

	/**
	 * Shows a modal network error dialog. The activity is finished on OK when asked to, or when
	 * MBViewManager.p().q() returns null.
	 */
	public static void showNetworkErrorDialog(boolean finishActivity) {
		s cvc = MBViewManager.p().q();
		final boolean finishActivity2 = finishActivity || cvc == null;

		final Activity currentActivity = MBViewManager.p();
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setTitle(c_2.a().a("messageTitle"));
		builder.setMessage(c_2.a().a("Network error"));

		// Not cancelable, so the OK button is the only way to dismiss it.
		builder.setCancelable(false);
		builder.setPositiveButton(c_2.a().a("OK"), new NetworkErrorClickListener(finishActivity2, currentActivity));
		// The builder is shown through runOnUiThread, so callers need not be on the UI thread.
		currentActivity.runOnUiThread(new ShowDialogRunnable(builder));
	}

	/**
	 * Calls c("XML") before every operation. An a_2 exception shows the dialog without finishing
	 * the activity and returns null.
	 */
	@Override
	public MBDocument a(String operationName, MBDocument requestMessage) {
		c("XML");
		MBDocument result = null;
		try {
			result = super.a(operationName, requestMessage);
		} catch (com.melrevia.mobile.mobbl.core.services.a.a.a.a_2 e) {
			showNetworkErrorDialog(false);
			result = null;
		}
		return result;
	}

	/**
	 * Empty override: requests are sent unchanged.
	 */
	@Override
	protected void a(HttpUriRequest request) {}

	// Replaces each {key} placeholder in the address with the value of the matching path parameter
	@Override
	protected final String b(String address, MBDocument jsonRequest) {
		String result = address;
		if (jsonRequest != null) {
			Iterator<MBElement> pathParams = jsonRequest.i("PathParameter").iterator();
			while (pathParams.hasNext()) {
				MBElement param = (MBElement)pathParams.next();
				String key = param.b("key");
				String value = param.b("value");
				// For example, "/message/{id}" with key "id" and value "42" becomes "/message/42".
				// Every occurrence is replaced, and placeholders without a parameter stay as they
				// are.
				result = result.replace("{" + key + "}", value);
			}
		}
		return result;
	}
}
