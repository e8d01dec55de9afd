/*
 * Drives the login flow against the backend of the AppDriver.Backend rule, checking which page
 * appears, what the application state document holds afterwards and which dialog carries an error.
 * logIn is also called from other test classes to reach the main menu. It only taps the button, so
 * each caller waits for the page or dialog it expects next. latestDialogMessage reads the most
 * recent alert dialog Robolectric recorded, so an assertion sees whichever dialog opened last.
 */
package com.melrevia.mobile.zuidema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.zuidema.state.ApplicationStateManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * JUnit applies a rule only when it is held in a public field.
	 */
	@Rule
	public final AppDriver.Backend server = new AppDriver.Backend();

	/**
	 * Waits for the login page before typing so the fields exist, fills both fields by their
	 * labels and taps the button; it returns without waiting for the outcome.
	 */
	static void logIn(String email, String password) {
		AppDriver.start();
		AppDriver.waitForPage("PAGE-login");
		AppDriver.type("Email address", email);
		AppDriver.type("Password", password);
		AppDriver.tap("Log in");
	}

	private static String latestDialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Joins title and message with " / ", so an alert titled Message reading X compares as
		// "Message / X"; gives null while no alert has been shown.
		return dialog == null ? null : shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage();
	}

	@Test
	public void aParticipantLogsInAndSeesTheMenuWithTheTimeline() {
		logIn("anna@company.example", "welcome2");
		AppDriver.waitForPage("PAGE-main_menu");
		String texts = AppDriver.screenTexts(MBViewManager.getInstance()).toString();
		assertTrue(texts, texts.contains("Welcome"));
		assertTrue(texts, texts.contains("Personal intention"));
		assertTrue(texts, texts.contains("Practice tip"));
		// The state document is read by path, each step indexing its first element, such as the
		// first Training of the first User.
		MBDocument state = ApplicationStateManager.getApplicationState();
		assertEquals("Anna de Vries", state.getValueForPath("User[0]/@fullName"));
		assertEquals("g1", state.getValueForPath("User[0]/Training[0]/@groepId"));
		// Attributes come back as strings, so flags compare against "true" rather than a Boolean.
		assertEquals("true", state.getValueForPath("User[0]/Training[0]/@duringPracticePeriod"));
		assertEquals("true", state.getValueForPath("User[0]/@loggedIn"));
	}

	@Test
	public void aPracticePeriodThatHasNotBegunIsNotUnderway() {
		logIn("dirk@company.example", "welcome5");
		AppDriver.waitForPage("PAGE-main_menu");
		// This account's practice period has not begun, so the flag reads "false" although the
		// login succeeds.
		assertEquals("false", ApplicationStateManager.getApplicationState().getValueForPath("User[0]/Training[0]/@duringPracticePeriod"));
	}

	@Test
	public void anEmptyFieldShowsTheWrongCredentialsMessage() {
		AppDriver.start();
		AppDriver.waitForPage("PAGE-login");
		// Only the email is typed, leaving the password empty.
		AppDriver.type("Email address", "anna@company.example");
		AppDriver.tap("Log in");
		// No wait comes between the tap and this check, so the dialog must already be up when the
		// tap returns.
		assertEquals("Message / The email address or password is not correct.", latestDialogMessage());
	}

	@Test
	public void aWrongPasswordShowsTheServersRefusal() {
		logIn("anna@company.example", "wrong");
		// Unlike the empty field, this refusal comes back from the server, so the test waits for a
		// dialog before comparing.
		AppDriver.waitFor("the refusal", () -> latestDialogMessage() != null);
		assertEquals("Message / The email address or password is not correct.", latestDialogMessage());
		assertEquals("PAGE-login", AppDriver.visiblePage().getPage().getPageName());
	}

	@Test
	public void aRestartWhileLoggedInGoesToTheMenuAndLogoutReturnsToTheLoginPage() {
		logIn("ben@company.example", "welcome3");
		AppDriver.waitForPage("PAGE-main_menu");
		// Finishing the activity and starting again acts as a restart, and the stored logged-in
		// state must lead straight to the menu.
		MBViewManager.getInstance().finish();
		AppDriver.start();
		AppDriver.waitForPage("PAGE-main_menu");
		AppDriver.tap("Log out");
		// Logging out starts the splash screen; the test starts the app with that same intent to
		// see the login page follow.
		Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ZISplashScreen.class.getName(), restart.getComponent().getClassName());
		AppDriver.start(restart);
		AppDriver.waitForPage("PAGE-login");
	}

	@Test
	public void anEndedPracticePeriodOffersAResetToThePersonalIntentions() {
		logIn("carla@company.example", "welcome4");
		// The first check guards the second against a missing dialog, and only the alert starting
		// "Practice period ended" ends the wait.
		AppDriver.waitFor("the practice period alert", () -> latestDialogMessage() != null && latestDialogMessage().startsWith("Practice period ended"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.waitForPage("PAGE-personal_intentions");
		assertEquals("true", ApplicationStateManager.getApplicationState().getValueForPath("/User[0]/Training[0]/@endOfPracticePeriodAlertDisplayed"));
	}

	@Test
	public void theHeaderInfoButtonOpensTheInfoPageAndAboutTheAboutPage() {
		AppDriver.start();
		AppDriver.waitForPage("PAGE-login");
		// The header shows the info button on the login page but not on the info or about pages.
		assertTrue(AppDriver.showsInfoButton());
		AppDriver.tap("Info");
		AppDriver.waitForPage("PAGE-info");
		assertFalse(AppDriver.showsInfoButton());
		// Going back leaves the info page so that "About the app" can be tapped.
		MBViewManager.getInstance().onBackPressed();
		AppDriver.tap("About the app");
		AppDriver.waitForPage("PAGE-about-app");
		assertFalse(AppDriver.showsInfoButton());
	}
}
