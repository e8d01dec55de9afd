/*
 * Tests the group contact page end to end against a freshly seeded backend. Each test logs in
 * through LoginTest.logIn, opens the page from the main menu and waits for it. The info pop-up
 * should appear only until its flag is stored in the application state. Tapping or long-pressing a
 * member offers phone, email and profile actions. Details a member shares can then be seen by
 * another member after a logout and a new login. The participant account gets no sharing at all.
 */
package com.melrevia.mobile.zuidema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.zuidema.state.ApplicationStateManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GroupContactTest {
	@Rule
	public final AppDriver.Backend server = new AppDriver.Backend();

	/**
	 * Waiting for the menu first matters because tap fails at once when the text is not on screen
	 * yet.
	 */
	private static void openGroupContact(String email, String password) {
		LoginTest.logIn(email, password);
		AppDriver.waitForPage("PAGE-main_menu");
		AppDriver.tap("Group contact");
		AppDriver.waitForPage("PAGE-group_contact");
	}

	private static String screen() {
		return AppDriver.screenTexts(MBViewManager.getInstance()).toString();
	}

	private static View rowOf(String name) {
		// The row is the direct parent of the name's text view.
		return (View) AppDriver.findAll(MBViewManager.getInstance().getWindow().getDecorView(), name).get(0).getParent();
	}

	@Test
	public void membersAreListedAndThePopUpShowsOnce() {
		openGroupContact("anna@company.example", "welcome2");
		AppDriver.waitFor("the pop-up", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog popUp = ShadowAlertDialog.getLatestAlertDialog();
		// The pop-up appears asynchronously after the page opens, hence the wait above before its
		// title is read.
		assertEquals("Info", shadowOf(popUp).getTitle().toString());
		assertTrue(screen(), screen().contains("Share my details") && screen().contains("Influencing in practice") && screen().contains("Pat Jansen"));
		// This member's row takes no clicks, unlike the member rows that the next tests tap to
		// open options.
		assertFalse(rowOf("Pat Jansen").isClickable());
		popUp.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The flag is written after the dialog closes, so the test waits for it instead of
		// checking it right away.
		AppDriver.waitFor("the pop-up marked as shown", () -> "true".equals(ApplicationStateManager.getApplicationState().getValueForPath("User[0]/@shareDataPopupShown")));

		MBViewManager.getInstance().onBackPressed();
		AppDriver.waitForPage("PAGE-main_menu");
		// After the reset, a null latest dialog proves the second visit showed no pop-up.
		ShadowAlertDialog.reset();
		AppDriver.tap("Group contact");
		AppDriver.waitForPage("PAGE-group_contact");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aTapOrALongPressOnAMemberOffersTheirPhoneEmailAndLinkedInOnce() {
		openGroupContact("ben@company.example", "welcome3");
		AppDriver.waitFor("the pop-up", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The pop-up is cancelled so the latest dialog read after the tap is the member's options
		// list.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		AppDriver.tap("Anna de Vries");
		AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 is the phone number, item 1 the email and item 2 the profile action.
		assertEquals("Phone number", shadowOf(options).getItems()[0].toString());
		shadowOf(options).clickOnItem(0);
		// The phone item starts a chooser whose EXTRA_INTENT carries a tel: URI that keeps the
		// number's spaces.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("Call +31 6 1234 5678", chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("tel:+31 6 1234 5678", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString());
		AppDriver.tap("Anna de Vries");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent email = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("anna@company.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// With the dialog record reset, the count below counts only what the long press shows.
		ShadowDialog.reset();
		View row = rowOf("Anna de Vries");
		long down = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The looper is advanced a full second between down and up, which is longer than the
		// long-press timeout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
		AppDriver.idle();
		// Exactly one dialog shows that the release after the long press did not also count as a
		// tap and open a second list.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		AppDriver.waitForPage("PAGE-linkedin-authentication-invite");
		assertTrue(screen(), screen().contains("Anna de Vries"));
	}

	@Test
	public void sharedDetailsReachTheOtherMembersOfTheGroup() {
		openGroupContact("ben@company.example", "welcome3");
		AppDriver.waitFor("the pop-up", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The positive button of the pop-up leads to the share form.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.waitForPage("PAGE-group_contact_share");
		AppDriver.type("Email address", "ben.work@company.example");
		AppDriver.type("Phone number", "+31 6 5555 0000");
		// Each field's checkbox is the first child of the field's parent, and the email one starts
		// checked.
		CheckBox emailBox = (CheckBox) ((android.view.ViewGroup) AppDriver.findAll(MBViewManager.getInstance().getWindow().getDecorView(), "Email address").get(0).getParent()).getChildAt(0);
		assertTrue(emailBox.isChecked());
		AppDriver.tap("Save");
		AppDriver.waitFor("the shared toast", () -> "Your details have been shared with your group.".equals(ShadowToast.getTextOfLatestToast()));
		AppDriver.waitForPage("PAGE-group_contact");
		MBViewManager.getInstance().onBackPressed();
		AppDriver.waitForPage("PAGE-main_menu");
		AppDriver.tap("Log out");
		// The restart that logging out asks for; the next login starts the app itself.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

		// A different member now logs in and should see the sharing member's new phone number and
		// email.
		openGroupContact("anna@company.example", "welcome2");
		AppDriver.waitFor("the pop-up", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		AppDriver.tap("Ben Smit");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("tel:+31 6 5555 0000", ((Intent) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString());
		AppDriver.tap("Ben Smit");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent email = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("ben.work@company.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void linkedInWithoutATokenOpensItsSignInPageAndCancelCloses() {
		openGroupContact("anna@company.example", "welcome2");
		AppDriver.waitFor("the pop-up", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		// Share my details opens the same form as the pop-up's positive button, and Cancel returns
		// to the list.
		AppDriver.tap("Share my details");
		AppDriver.waitForPage("PAGE-group_contact_share");
		AppDriver.tap("Cancel");
		AppDriver.waitForPage("PAGE-group_contact");
		AppDriver.tap("Share my details");
		AppDriver.waitForPage("PAGE-group_contact_share");
		CheckBox linkedIn = (CheckBox) ((android.view.ViewGroup) AppDriver.findAll(MBViewManager.getInstance().getWindow().getDecorView(), "Share my LinkedIn profile").get(0).getParent()).getChildAt(0);
		// Clicking the profile checkbox when no token is stored goes to the sign-in page instead
		// of ticking the box.
		linkedIn.performClick();
		AppDriver.waitForPage("PAGE-linkedin-authentication");
	}

	@Test
	public void theFixedParticipantSeesNoSharing() {
		openGroupContact("participant@company.example", "welcome1");
		assertFalse(screen(), screen().contains("Share my details"));
		// This account gets no pop-up, so the latest dialog stays null.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
