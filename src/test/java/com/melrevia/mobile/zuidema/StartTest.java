/*
 * Tests the first start of the app. With BackendServer running, the login page shows the news and
 * the log-in button, and a screenshot of it is saved. With no server, a network error dialog
 * appears. The server is started only in the test that needs it, and stopServer skips stopping
 * when none was started.
 */
package com.melrevia.mobile.zuidema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.melrevia.mobile.mobbl.core.controller.MBViewManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	private BackendServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void firstStartShowsTheLoginPageWithTheNews() throws Exception {
		server = BackendServer.start(BackendServer.DEFAULT_PORT);
		MBViewManager activity = AppDriver.start();
		AppDriver.waitForPage("PAGE-login");
		// Parsing the offset timestamp and formatting it as day-month makes the expected label
		// follow the test's default time zone.
		String day = new SimpleDateFormat("dd-MM").format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse("2026-11-02T09:00:00+0100"));
		List<String> texts = AppDriver.screenTexts(activity);
		System.out.println("Shown: " + texts);
		assertTrue(texts.toString(), texts.contains(day + ": New training dates announced"));
		assertTrue(texts.toString(), texts.contains("Log in"));

		// The path comes from the screenshot system property, else a file under target; the NATIVE
		// graphics mode lets Robolectric draw real pixels.
		AppDriver.screenshot(activity, System.getProperty("screenshot", "target/start-screen.png"));
	}

	@Test
	public void withNoServerTheNetworkErrorDialogShows() {
		AppDriver.start();
		AppDriver.waitFor("the network error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("The server could not be reached. Please try again later.", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
	}
}
