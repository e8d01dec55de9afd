/*
 * Checks the Info page that @Before reaches by logging in and tapping Info in the main menu. The
 * contact rows start a dial chooser, an email chooser or a browser. Two rows open pages that load
 * a website or show text. The about page's WebViewClient turns mailto: links into mail intents and
 * video: links into ZIVideoPlayer, and loads other links in place. The news pages are listed both
 * while logged in and after logging out.
 */
package com.melrevia.mobile.zuidema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melrevia.mobile.mobbl.core.controller.MBViewManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
	@Rule
	public final AppDriver.Backend server = new AppDriver.Backend();

	@Before
	public void openInfoFromTheMenu() throws Exception {
		LoginTest.logIn("anna@company.example", "welcome2");
		AppDriver.waitForPage("PAGE-main_menu");
		AppDriver.tap("Info");
		AppDriver.waitForPage("PAGE-info");
	}

	private static Intent nextStarted() {
		// This removes the intent from the shadow's queue. peekNextStartedActivity in the waits
		// leaves it there for this call to take.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static WebView webView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		// The search is depth-first and returns the first WebView, or null when there is none.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static WebView openWebPage(String row, String page) {
		AppDriver.tap(row);
		AppDriver.waitForPage(page);
		return webView(AppDriver.visiblePage().getView());
	}

	@Test
	public void callUsAndEmailUsStartTheirChoosers() {
		AppDriver.tap("Call us");
		AppDriver.waitFor("the dial chooser", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent chooser = nextStarted();
		assertEquals("Call us", chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("tel:+31 20 123 4567", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString());

		AppDriver.tap("Email us");
		AppDriver.waitFor("the email chooser", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		chooser = nextStarted();
		assertEquals("Send us an email", chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("info@company.example", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		AppDriver.tap("Open the website in the browser");
		// The browser intent is read without a wait and is a plain ACTION_VIEW, not a chooser.
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://www.example.com/", browser.getData().toString());
	}

	@Test
	public void theWebsitePageLoadsItsAddressAndTheInfluenceModelPageShows() {
		assertEquals("https://www.example.com/", shadowOf(openWebPage("Website", "PAGE-zuidema-website")).getLastLoadedUrl());
		// The website page shows no info button beside its title.
		assertFalse(AppDriver.showsInfoButton());
		MBViewManager.getInstance().onBackPressed();
		AppDriver.tap("The influence model");
		AppDriver.waitForPage("PAGE-influenceModel");
		assertTrue(AppDriver.screenTexts(MBViewManager.getInstance()).toString().contains("The influence model describes styles"));
	}

	@Test
	public void theAboutPageLinksStartTheMailAndTheVideoPlayer() throws Exception {
		WebView about = openWebPage("About the app", "PAGE-about-app");
		assertEquals("file:///android_asset/html/about.html", shadowOf(about).getLastLoadedUrl());
		String html = new String(RuntimeEnvironment.getApplication().getAssets().open("html/about.html").readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		// The greedy leading ".*" backtracks from the end, so the href captured is the last
		// mailto: link in the file. "&amp;" is unescaped because the link is read from HTML
		// source.
		String mailLink = html.replaceAll("(?s).*href=\"(mailto:[^\"]*)\".*", "$1").replace("&amp;", "&");
		shadowOf(about).getWebViewClient().shouldOverrideUrlLoading(about, mailLink);
		Intent mail = nextStarted();
		assertEquals("text/html", mail.getType());
		assertEquals("An app for your training", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().startsWith("I use this app"));
		shadowOf(about).getWebViewClient().shouldOverrideUrlLoading(about, "mailto:info@company.example?subject=Question&body=Hello");
		assertEquals("info@company.example", nextStarted().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// The link host minus ".mp4" becomes the videoName extra, here "introduction", and
		// ZIVideoPlayer adds the suffix back.
		shadowOf(about).getWebViewClient().shouldOverrideUrlLoading(about, "video://introduction.mp4");
		Intent player = nextStarted();
		assertEquals(ZIVideoPlayer.class.getName(), player.getComponent().getClassName());
		assertEquals("introduction", player.getStringExtra("videoName"));

		// A plain https link is not turned into an intent and loads in the WebView itself.
		shadowOf(about).getWebViewClient().shouldOverrideUrlLoading(about, "https://www.example.com/more");
		assertEquals("https://www.example.com/more", shadowOf(about).getLastLoadedUrl());
	}

	@Test
	public void bothNewsPagesListTheNews() {
		MBViewManager.getInstance().onBackPressed();
		AppDriver.tap("News");
		AppDriver.waitForPage("PAGE-view_news_logged_in");
		assertTrue(AppDriver.screenTexts(MBViewManager.getInstance()).contains("Tips for your practice period"));

		MBViewManager.getInstance().onBackPressed();
		AppDriver.tap("Log out");
		// Logging out starts a new launch intent, which start replays so the login page comes up.
		AppDriver.start(nextStarted());
		AppDriver.waitForPage("PAGE-login");
		// The news line's label is the item's date as "dd-MM", then ": " and its title. It is
		// built through DateUtil so it matches in any time zone.
		AppDriver.tap(com.melrevia.mobile.zuidema.util.DateUtil.getInstance().formatDate("2026-10-15T10:30:00+0200", "dd-MM") + ": Tips for your practice period");
		AppDriver.waitForPage("PAGE-view_news");
		assertTrue(AppDriver.screenTexts(MBViewManager.getInstance()).contains("New training dates announced"));
	}
}
