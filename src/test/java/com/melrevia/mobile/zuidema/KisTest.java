/*
 * Exercises the KIS flow from the main menu against a freshly seeded backend. A plan needs both a
 * date and a time and is stored without the evaluation. A rating plus a written evaluation enables
 * sharing, which stores the backend's message id and puts the message on the timeline. Timeline
 * lines open the message with its comments. Network failures show a "could not be reached" dialog
 * and leave the state unchanged. @Before resets the AlarmScheduler singleton, then logs in and
 * waits for the menu.
 */
package com.melrevia.mobile.zuidema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.RatingBar;

import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.DocumentService;
import com.melrevia.mobile.zuidema.services.AlarmScheduler;
import com.melrevia.mobile.zuidema.services.rest.MessageService;
import com.melrevia.mobile.zuidema.state.ApplicationStateManager;
import com.melrevia.mobile.zuidema.util.DateUtil;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class KisTest {
	@Rule
	public final AppDriver.Backend server = new AppDriver.Backend();

	@Before
	public void openMenu() throws Exception {
		AppDriver.resetSingleton(AlarmScheduler.class);
		LoginTest.logIn("anna@company.example", "welcome2");
		AppDriver.waitForPage("PAGE-main_menu");
	}

	private static String screen() {
		return AppDriver.screenTexts(MBViewManager.getInstance()).toString();
	}

	private static String latestDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// An untitled dialog yields a leading " / ", as the share confirmation shows.
		return dialog == null ? null : shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage();
	}

	/** Taps KIS in the menu, which opens the page. */
	private static void openKis(String page) {
		AppDriver.tap("KIS");
		AppDriver.waitForPage(page);
	}

	private static void rateAndWrite(float stars, String evaluation) {
		RatingBar bar = findRatingBar();
		bar.setRating(stars);
		// The listener is called directly with fromUser true so the page reacts as it would to a
		// touch on the stars.
		bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
		AppDriver.type("How did it go?", evaluation);
	}

	private static RatingBar findRatingBar() {
		// The search is breadth-first from the window's root and returns the first RatingBar that
		// is shown, or null when there is none.
		java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<android.view.View>();
		views.add(MBViewManager.getInstance().getWindow().getDecorView());
		while (!views.isEmpty()) {
			android.view.View view = views.poll();
			if (view instanceof RatingBar && view.isShown()) {
				return (RatingBar) view;
			}
			if (view instanceof android.view.ViewGroup) {
				for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
					views.add(((android.view.ViewGroup) view).getChildAt(i));
				}
			}
		}
		return null;
	}

	private static boolean shareEnabled() {
		// The first view labelled with the share text is taken as the button.
		return AppDriver.findAll(MBViewManager.getInstance().getWindow().getDecorView(), "Share with my group").get(0).isEnabled();
	}

	@Test
	public void aPlanNeedsDateAndTimeAndIsStoredWithoutTheEvaluation() {
		openKis("PAGE-kis");
		AppDriver.tap("Save plan");
		AppDriver.waitFor("the plan error", () -> latestDialog() != null);
		// Saving without a date and a time only shows this dialog and stores no date.
		assertEquals("Message / Choose both a date and a time for your KIS.", latestDialog());
		assertNull(ApplicationStateManager.getApplicationState().getValueForPath("User[0]/KISNotification[0]/@dateOfKIS"));

		AppDriver.tap("Choose a date");
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so month 2 is March, which shows as 14-03-2030.
		date.updateDate(2030, 2, 14);
		date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		AppDriver.tap("Choose a time");
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(14, 0);
		time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		assertTrue(screen(), screen().contains("14-03-2030") && screen().contains("14:00"));
		// The evaluation is filled in before saving to prove that it is left out of what gets
		// stored.
		rateAndWrite(3, "Draft");
		AppDriver.tap("Save plan");
		AppDriver.waitFor("the saved toast", () -> "Your KIS plan has been saved.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Draft", ApplicationStateManager.getApplicationState().getValueForPath("User[0]/KIS[0]/@text"));

		// After the reset, the application state is loaded again from storage instead of the
		// in-memory document.
		AppDriver.resetSingleton(DocumentService.class);
		MBDocument stored = ApplicationStateManager.getApplicationState();
		assertTrue(((String) stored.getValueForPath("User[0]/KISNotification[0]/@dateOfKIS")).startsWith("2030-03-14T"));
		assertTrue(((String) stored.getValueForPath("User[0]/KISNotification[0]/@timeOfKIS")).contains("T14:00"));
		// The stored plan keeps the date and time but has an empty text and rating. The live state
		// still held "Draft" before the reset.
		assertEquals("", stored.getValueForPath("User[0]/KIS[0]/@text"));
		assertEquals("", stored.getValueForPath("User[0]/KIS[0]/@rating"));
	}

	@Test
	public void aRatedAndWrittenKisIsSharedAndShownWithItsComments() {
		openKis("PAGE-kis");
		// Sharing stays disabled until there is both a rating and text.
		assertFalse(shareEnabled());
		rateAndWrite(4, "I said what I expected.");
		assertTrue(shareEnabled());
		// The rating is stored as a string, here "4".
		assertEquals("4", ApplicationStateManager.getApplicationState().getValueForPath("User[0]/KIS[0]/@rating"));
		AppDriver.tap("Share with my group");
		AppDriver.waitFor("the confirmation", () -> latestDialog() != null);
		assertEquals(" / Thank you Anna, your KIS has been shared with your group.", latestDialog());
		String id = ApplicationStateManager.getApplicationState().getValueForPath("/User[0]/KIS[0]/@messageId");
		// The id is the one the backend returned for the shared message.
		assertEquals("m100", id);

		// The negative button of the confirmation opens the shared KIS message.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppDriver.waitForPage("PAGE-view_kis");
		assertTrue(screen(), screen().contains("I said what I expected."));
		// Two page controllers are stacked in the active dialog at this point.
		assertEquals(2, MBViewManager.getInstance().getActiveDialog().getPageControllers().size());

		MBDocument timeline = MessageService.loadTimeline();
		assertEquals("KIS", timeline.getValueForPath("message[0]/title[0]/@text()"));
		assertEquals("Anna de Vries", timeline.getValueForPath("message[0]/authorName[0]/@text()"));

		MBViewManager.getInstance().onBackPressed();
		AppDriver.waitForPage("PAGE-main_menu");
		// The shared KIS appears in the menu's timeline as today's date in "dd-MM", followed by ":
		// KIS", using the device clock.
		String today = new java.text.SimpleDateFormat("dd-MM").format(new java.util.Date()) + ": KIS";
		assertTrue(screen(), screen().contains(today));
		// Once shared, the KIS entry opens the message view instead of the editor.
		openKis("PAGE-view_kis");
		assertTrue(screen(), screen().contains("I said what I expected."));
	}

	@Test
	public void aTimelineLineOpensItsMessageWithComments() {
		// The seeded timeline entry is labelled through DateUtil, so the label matches in any time
		// zone.
		AppDriver.tap(DateUtil.getInstance().formatDate("2026-11-10T14:00:00+0100", "dd-MM") + ": KIS");
		AppDriver.waitForPage("PAGE-view_kis");
		// A comment line reads author, date and time, joined by " | ".
		String comment = "Ben Smit | " + DateUtil.getInstance().formatDate("2026-11-10T16:20:00+0100", "dd-MM-yyyy") + " | "
				+ DateUtil.getInstance().formatDate("2026-11-10T16:20:00+0100", "HH:mm");
		assertTrue(screen(), screen().contains(comment));
		assertTrue(screen(), screen().contains("Well done, Anna!") && screen().contains("The meeting went well: I said what I expected."));
	}

	@Test
	public void aNetworkErrorOnTheCommentsOpensNoMessage() throws Exception {
		server.stop();
		// This server takes the backend's port and answers every path with one message, except
		// paths ending in /comments.
		HttpServer messagesOnly = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), BackendServer.DEFAULT_PORT), 0);
		messagesOnly.createContext("/", exchange -> {
			if (!exchange.getRequestURI().getPath().endsWith("/comments")) {
				byte[] message = "<message><id>m1</id></message>".getBytes();
				exchange.sendResponseHeaders(200, message.length);
				exchange.getResponseBody().write(message);
			}
			// A /comments request gets no response headers before the exchange is closed, so
			// loading the comments fails.
			exchange.close();
		});
		messagesOnly.start();
		try {
			// When the comments fail, the whole message is null and an error dialog is shown.
			assertNull(MessageService.loadMessageWithComments("m1"));
			AppDriver.waitFor("the network error", () -> latestDialog() != null);
			assertEquals("Message / The server could not be reached. Please try again later.", latestDialog());
		} finally {
			messagesOnly.stop(0);
		}
	}

	@Test
	public void aFailedShareStoresNoIdAndShowsNoConfirmation() {
		openKis("PAGE-kis");
		rateAndWrite(5, "Great");
		// The backend is stopped after rating and writing so that only the share request fails.
		server.stop();
		AppDriver.tap("Share with my group");
		AppDriver.waitFor("the network error", () -> latestDialog() != null);
		assertEquals("Message / The server could not be reached. Please try again later.", latestDialog());
		// No message id is stored after a failed share.
		assertNull(ApplicationStateManager.getApplicationState().getValueForPath("/User[0]/KIS[0]/@messageId"));
	}
}
