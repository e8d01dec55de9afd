/*
 * Tests the personal intentions page: writing an intention and choosing an influence style, the
 * feedback dialog, and weekday reminders. Before each test, openPersonalIntentions resets
 * AlarmScheduler, logs in through LoginTest.logIn and opens the page, so every test starts there
 * with no alarms recorded. alarmActions reads the alarms from Robolectric's AlarmManager shadow.
 * scheduledActions reads them from AlarmScheduler's private map. NotificationTest uses
 * scheduledActions as well.
 */
package com.melrevia.mobile.zuidema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.DocumentService;
import com.melrevia.mobile.zuidema.services.AlarmScheduler;
import com.melrevia.mobile.zuidema.state.ApplicationStateManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalIntentionTest {
	@Rule
	public final AppDriver.Backend server = new AppDriver.Backend();

	@Before
	public void openPersonalIntentions() throws Exception {
		AppDriver.resetSingleton(AlarmScheduler.class);
		LoginTest.logIn("anna@company.example", "welcome2");
		AppDriver.waitForPage("PAGE-main_menu");
		AppDriver.tap("Personal intention");
		AppDriver.waitForPage("PAGE-personal_intentions");
	}

	private static boolean storeEnabled() {
		// Takes the first view labelled Store in the activity's window.
		return AppDriver.findAll(MBViewManager.getInstance().getWindow().getDecorView(), "Store").get(0).isEnabled();
	}

	/** The actions of the alarms that are set. */
	static List<String> alarmActions() {
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		List<String> actions = new ArrayList<String>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			actions.add(shadowOf(alarm.operation).getSavedIntent().getAction());
		}
		return actions;
	}

	/** The actions that AlarmScheduler has set alarms for, sorted. */
	static List<String> scheduledActions() throws ReflectiveOperationException {
		// Reads the private pendingIntents field by reflection and takes its keys as the actions,
		// so a rename of that field or a change of its type breaks this helper.
		java.lang.reflect.Field field = AlarmScheduler.class.getDeclaredField("pendingIntents");
		field.setAccessible(true);
		List<String> actions = new ArrayList<String>(((java.util.Map<String, ?>) field.get(AlarmScheduler.getInstance())).keySet());
		// Sorting gives a fixed order whatever the map's iteration order.
		java.util.Collections.sort(actions);
		return actions;
	}

	@Test
	public void theIntentionAndTheChosenInfluenceAreStoredAndSurviveARestart() {
		AppDriver.type("Write your intention here", "Say what I expect\nin meetings");
		// Store stays disabled while only the intention is written and becomes enabled once a
		// style is chosen.
		assertFalse(storeEnabled());
		AppDriver.tap("Choose an influence style");
		AppDriver.waitForPage("PAGE-influence_behaviour");
		AppDriver.tap("Persuasive: give your reasons");
		AppDriver.waitForPage("PAGE-personal_intentions");
		String texts = AppDriver.screenTexts(MBViewManager.getInstance()).toString();
		// The page shows the style as "Persuasive, Give your reasons", while only "Give your
		// reasons" is stored as the behaviour.
		assertTrue(texts, texts.contains("Persuasive, Give your reasons"));
		assertTrue(storeEnabled());
		AppDriver.tap("Store");
		AppDriver.waitFor("the stored toast", () -> "Your personal intention has been saved.".equals(ShadowToast.getTextOfLatestToast()));

		// With a new DocumentService, the state read next has to come from storage, which shows
		// the intention survives a restart.
		AppDriver.resetSingleton(DocumentService.class);
		MBDocument stored = ApplicationStateManager.getApplicationState();
		assertEquals("Say what I expect\nin meetings", stored.getValueForPath("User[0]/PersonalIntentions[0]/@intention"));
		assertEquals("Give your reasons", stored.getValueForPath("User[0]/PersonalIntentions[0]/@behaviour"));
	}

	@Test
	public void feedbackShowsOneOfTheNineTexts() throws Exception {
		AppDriver.tap("Feedback");
		AppDriver.waitFor("the feedback dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The asset is read as UTF-8 so it can be compared with the dialog's text.
		String texts = new String(RuntimeEnvironment.getApplication().getAssets().open("texts/texts.xml").readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		// Checks that the message is the text under one of the keys
		// personalIntensionFeedbackText01 to 09. (?s) lets .* cross line breaks, and Pattern.quote
		// matches the message literally.
		assertTrue(texts.matches("(?s).*key=\"personalIntensionFeedbackText0[1-9]\">" + java.util.regex.Pattern.quote(shadowOf(dialog).getMessage().toString()) + "</Text>.*"));
		assertEquals("Continue", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}

	@Test
	public void tickedWeekdaysAtTheChosenTimeSetExactlyTheirWeeklyAlarms() throws Exception {
		AppDriver.tap("Monday");
		AppDriver.tap("Thursday");
		// Thursday is tapped three times (on, off, on), so it ends ticked, as the next line
		// checks.
		AppDriver.tap("Thursday");
		AppDriver.tap("Thursday");
		assertEquals("true", ApplicationStateManager.getApplicationState().getValueForPath("User[0]/Training[0]/Notification[0]/@thursday"));
		// Tapping the shown time opens a time picker, which is set to 08:30 and confirmed.
		AppDriver.tap("12:00");
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(8, 30);
		picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		AppDriver.tap("Store reminder");
		AppDriver.waitFor("the reminder toast", () -> "Your reminder has been saved.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(AppDriver.screenTexts(MBViewManager.getInstance()).contains("08:30"));

		// Robolectric's PendingIntent keeps the Intent that NotificationScheduler reuses for each
		// weekday, so its alarm list shows only the last one; the scheduler's own record shows each.
		assertEquals(Arrays.asList("ACTION_NOTIFICATION_PERSONAL_INTENTION_THURSDAY"), alarmActions());
		assertEquals(Arrays.asList("ACTION_NOTIFICATION_PERSONAL_INTENTION_MONDAY", "ACTION_NOTIFICATION_PERSONAL_INTENTION_THURSDAY"), scheduledActions());
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// The seven-day interval makes each weekday alarm repeat weekly.
		assertEquals(AlarmManager.INTERVAL_DAY * 7, shadowOf(alarms).getScheduledAlarms().get(0).interval);
	}
}
