/*
 * Drives the app under Robolectric the way a device would, then lets tests act on views by their
 * text. start builds the splash activity and takes the intent it started. It then sets up the view
 * manager from that intent and keeps the controller in the static viewManager field. waitFor
 * alternates idling the main looper with short sleeps, so work posted from background action
 * threads gets applied. visiblePage, findAll, tap and type all read the current MBViewManager
 * singleton's window and active dialog, so they only work after start.
 */
package com.melrevia.mobile.zuidema;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.controller.util.MBBasicViewController;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as its launcher does and waits for what it shows. */
public final class AppDriver {
	/** The backend stand-in, started afresh from its seed data for each test. */
	public static final class Backend extends ExternalResource {
		/**
		 * This is null between tests and after stop, which makes stop safe to call twice: once by
		 * a test, then again by after().
		 */
		private BackendServer server;

		@Override
		protected void before() throws Exception {
			// A new server is started on the fixed port before every test, so each test sees the
			// seed data unchanged.
			server = BackendServer.start(BackendServer.DEFAULT_PORT);
		}

		@Override
		protected void after() {
			stop();
		}

		public void stop() {
			if (server != null) {
				server.stop();
				server = null;
			}
		}
	}

	/** The view manager that start opened last. */
	public static ActivityController<MBViewManager> viewManager;

	private AppDriver() {
	}

	/** Forgets a singleton that holds on to an earlier test's application, as a new process would. */
	public static void resetSingleton(Class<?> type) {
		try {
			// The class must declare a static field named exactly "instance", as DateUtil and
			// CameraHolder do; otherwise an IllegalStateException is thrown. After it is nulled,
			// the next getInstance builds a new object.
			java.lang.reflect.Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Launches ZISplashScreen with the intent and opens the view manager that it starts. */
	public static MBViewManager start(Intent launch) {
		// create() runs only the splash activity's onCreate, which starts the view manager and
		// finishes.
		Robolectric.buildActivity(ZISplashScreen.class, launch).create();
		// This pops the intent the splash started, carrying its extras and flags.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// setup() runs the view manager through create, start, postCreate, resume and becoming
		// visible.
		viewManager = Robolectric.buildActivity(MBViewManager.class, next).setup();
		return viewManager.get();
	}

	public static MBViewManager start() {
		return start(new Intent(RuntimeEnvironment.getApplication(), ZISplashScreen.class));
	}

	/** Whether the visible page's header shows the info button beside its title. */
	public static boolean showsInfoButton() {
		// This assumes a page is visible; with none, visiblePage() is null and this call throws
		// NullPointerException.
		return ((ViewGroup) visiblePage().getView().findViewWithTag("PAGE-CONTENT-HEADER-VIEW")).getChildCount() > 1;
	}

	/** Runs what is queued on the UI thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the UI thread until the condition holds, while actions run on their own thread. */
	public static void waitFor(String what, BooleanSupplier condition) {
		// The deadline is 15 seconds of wall-clock time, and each round sleeps 20 ms.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Idling before each check delivers results posted to the UI thread, so the condition
			// sees them.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// fail throws an AssertionError naming what was awaited.
		fail("Timed out waiting for " + what);
	}

	/** The controller of the visible page, or null. */
	public static MBBasicViewController visiblePage() {
		MBViewManager manager = MBViewManager.getInstance();
		// Null when there is no manager or the active dialog has no page controllers; otherwise
		// the controller at index 0 is taken as the visible one.
		return manager == null || manager.getActiveDialog().getPageControllers().isEmpty() ? null : manager.getActiveDialog().getPageControllers().get(0);
	}

	public static void waitForPage(final String pageName) {
		// The view check makes the wait also cover the page's view being built, not only the page
		// being named.
		waitFor("page " + pageName, () -> visiblePage() != null && pageName.equals(visiblePage().getPage().getPageName()) && visiblePage().getView() != null);
	}

	/** The shown views under the root whose text or hint is the text. */
	public static List<TextView> findAll(View root, String text) {
		List<TextView> found = new ArrayList<TextView>();
		// A view that is not VISIBLE hides its whole subtree from the search.
		if (root.getVisibility() != View.VISIBLE) {
			return found;
		}
		// A null hint becomes the string "null" through String.valueOf, so it matches only a
		// search for "null".
		if (root instanceof TextView && (text.equals(((TextView) root).getText().toString()) || text.equals(String.valueOf(((TextView) root).getHint())))) {
			found.add((TextView) root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				// Matches are collected depth-first in preorder, so the first element is the
				// earliest match in layout order.
				found.addAll(findAll(((ViewGroup) root).getChildAt(i), text));
			}
		}
		return found;
	}

	/** Taps the first shown view with the text that is clickable itself or in a clickable row. */
	public static void tap(String text) {
		for (View view : findAll(MBViewManager.getInstance().getWindow().getDecorView(), text)) {
			// This walks from the matching text up through its parents to the nearest clickable
			// view, the view itself included. The walk stops when a parent is not a View, such as
			// the view root, which turns clickable to null.
			for (View clickable = view; clickable instanceof View; clickable = clickable.getParent() instanceof View ? (View) clickable.getParent() : null) {
				if (clickable.isClickable()) {
					clickable.performClick();
					// Idling after the click runs whatever the click posted before the test
					// carries on.
					shadowOf(Looper.getMainLooper()).idle();
					return;
				}
			}
		}
		// The failure message lists the screen's texts to show what was there instead.
		fail("Nothing to tap shows " + text + " in " + screenTexts(MBViewManager.getInstance()));
	}

	public static void type(String hint, String text) {
		// The first view whose text or hint matches is used, and an IndexOutOfBoundsException
		// follows when none does.
		findAll(MBViewManager.getInstance().getWindow().getDecorView(), hint).get(0).setText(text);
	}

	/** Draws the activity's window at 480 x 800 into a PNG file. */
	public static void screenshot(Activity activity, String file) throws IOException {
		View screen = activity.getWindow().getDecorView();
		// The window is measured and laid out at exact sizes first, so it has a size to draw into
		// even if it was never laid out.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality argument of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** The texts of the shown views under the view, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	public static List<String> screenTexts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped, and invisible subtrees are pruned just as in findAll.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
