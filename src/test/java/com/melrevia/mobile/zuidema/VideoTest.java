/*
 * Tests video feedback end to end. It covers recording through a capture intent, naming, renaming,
 * removal and persistence, missing files, playback, the no-camera case, the app's own recorder,
 * and the expansion-file video provider and its download. MediaProvider is registered under the
 * media authority before each test and answers the app's media store inserts and queries. recorded
 * creates a file and inserts it there. record returns that URI as the capture result, and describe
 * fills the title dialog that follows.
 */
package com.melrevia.mobile.zuidema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.VideoView;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;
import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.services.DocumentService;
import com.melrevia.mobile.zuidema.services.download.ZIDownloadAlarmReceiver;
import com.melrevia.mobile.zuidema.services.download.ZIDownloaderService;
import com.melrevia.mobile.zuidema.view.controllers.video.ZIVideoRecordController;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	@Rule
	public final AppDriver.Backend server = new AppDriver.Backend();

	/** The device's media store: the videos added to it, by id, each with its file's path. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Paths in insertion order: id n sits at index n-1, so the first insert gets id 1.
		 */
		private final List<String> paths = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The id is the URI's last segment, so .../media/3 reads paths.get(2).
			String path = paths.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
			MatrixCursor cursor = new MatrixCursor(projection);
			Object[] row = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				// DATA gives the stored path, _ID the id, and every other requested column the
				// same fixed text.
				row[i] = MediaStore.MediaColumns.DATA.equals(projection[i]) ? path : MediaStore.MediaColumns._ID.equals(projection[i]) ? uri.getLastPathSegment() : "65000";
			}
			cursor.addRow(row);
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "video/mp4";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
			// The new list size is the id that query later reads back.
			return Uri.parse("content://media/external/video/media/" + paths.size());
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Before
	public void installMediaStore() {
		Robolectric.setupContentProvider(MediaProvider.class, "media");
	}

	/** A video file in the cache folder, added to the media store. */
	private static Uri recorded(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".mp4");
		// An empty file is enough; the missing-file test deletes such files to make their entries
		// vanish.
		new FileOutputStream(file).close();
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getPath());
		return RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://media/external/video/media"), values);
	}

	private static void openVideos() {
		LoginTest.logIn("anna@company.example", "welcome2");
		AppDriver.waitForPage("PAGE-main_menu");
		AppDriver.tap("Video feedback");
		AppDriver.waitForPage("PAGE-video_feedback");
	}

	private static String screen() {
		return AppDriver.screenTexts(MBViewManager.getInstance()).toString();
	}

	/** Answers the capture intent with the video and gives it the title in the describe dialog. */
	private static void record(Uri video, String title) {
		AppDriver.tap("New recording");
		// The tap starts an activity for a result. The test answers it with RESULT_OK and the
		// video's URI, as a camera app would.
		Intent capture = shadowOf(MBViewManager.getInstance()).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
		shadowOf(MBViewManager.getInstance()).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(video));
		describe(title);
	}

	private static void describe(String title) {
		// The latest alert dialog has to be the title dialog when this is called.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		View window = dialog.getWindow().getDecorView();
		EditText field = (EditText) AppDriver.findAll(window, "Title").get(0);
		field.setText(title);
		AppDriver.findAll(window, "Save").get(0).performClick();
	}

	private static void longPress(String title) {
		View view = AppDriver.findAll(MBViewManager.getInstance().getWindow().getDecorView(), title).get(0);
		// Climbs from the labelled view to the first long-clickable ancestor, since the long press
		// is handled there rather than on the text.
		while (!view.isLongClickable()) {
			view = (View) view.getParent();
		}
		view.performLongClick();
	}

	@Test
	public void recordingsAreNamedRenamedRemovedAndKeptAfterARestart() throws Exception {
		// With the camera feature declared, New recording starts a capture.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera", true);
		openVideos();
		// A title of spaces only is refused: the dialog stays open with an error on its field, and
		// describe then gives a real title.
		record(recorded("1"), "  ");
		EditText title = (EditText) AppDriver.findAll(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Title").get(0);
		assertEquals("Give the video a title", title.getError().toString());
		describe("First meeting");
		record(recorded("2"), "Second meeting");
		assertTrue(screen(), screen().contains("First meeting") && screen().contains("Second meeting"));
		// The Videos document keeps a count, 2 after two recordings.
		assertEquals("2", DocumentService.getInstance().loadDocument("Videos").getValueForPath("/Count[0]/@text()"));

		longPress("First meeting");
		// Menu item 1 renames, so a title dialog follows; item 2 below removes after the
		// confirmation's positive button.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		describe("Team meeting");
		longPress("Second meeting");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		assertFalse(screen(), screen().contains("Second meeting"));

		// A new DocumentService and a restart make the list come from storage, where only the
		// renamed entry remains.
		AppDriver.resetSingleton(DocumentService.class);
		MBViewManager.getInstance().finish();
		AppDriver.start();
		AppDriver.waitForPage("PAGE-main_menu");
		AppDriver.tap("Video feedback");
		AppDriver.waitForPage("PAGE-video_feedback");
		assertTrue(screen(), screen().contains("Team meeting"));
		assertFalse(screen(), screen().contains("Second meeting") || screen().contains("First meeting"));
	}

	@Test
	public void theAppsRecorderHandsItsVideoBackAndNamingItAddsItToTheList() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera", true);
		// Mounted external storage lets the recorder save under Movies.
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		openVideos();
		AppDriver.tap("New recording");
		Intent capture = shadowOf(MBViewManager.getInstance()).getNextStartedActivityForResult().intent;
		// The capture intent resolves to the app's own ZIVideoRecordController, which the test
		// builds with a copy of that intent.
		assertEquals(ZIVideoRecordController.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(capture, 0).activityInfo.name);
		ActivityController<ZIVideoRecordController> recording = Robolectric.buildActivity(ZIVideoRecordController.class, new Intent(capture)).setup();
		ZIVideoRecordController recorder = recording.get();
		Button toggle = (Button) AppDriver.findAll(recorder.getWindow().getDecorView(), "Record").get(0);
		toggle.performClick();
		// Leaving the screen while recording ends that recording; back on it, the camera records again.
		recording.pause().resume();
		toggle.performClick();
		// The click after resuming does not finish the recorder; only after two further clicks
		// does it finish with RESULT_OK.
		assertFalse(recorder.isFinishing());
		toggle.performClick();
		toggle.performClick();
		assertTrue(recorder.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
		Intent result = shadowOf(recorder).getResultIntent();
		// The recorder inserts its video into the media store, and with no earlier insert it gets
		// id 1.
		assertEquals("content://media/external/video/media/1", result.getData().toString());
		Cursor stored = recorder.getContentResolver().query(result.getData(), new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		stored.moveToFirst();
		File video = new File(stored.getString(0));
		assertTrue(video.getPath(), video.getPath().contains("/Movies/Invloed/VID_"));
		// Robolectric's MediaRecorder writes no file: the device would have.
		new FileOutputStream(video).close();

		// The recorder's result goes back to the view manager as a capture result, and naming it
		// adds it to the list.
		shadowOf(MBViewManager.getInstance()).receiveResult(capture, shadowOf(recorder).getResultCode(), result);
		describe("Role play");
		assertTrue(screen(), screen().contains("Role play"));
	}

	@Test
	public void aMissingFileRemovesOnlyItsOwnEntryATapPlaysAVideoAndWithoutACameraNothingIsRecorded() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera", true);
		openVideos();
		record(recorded("first"), "First");
		record(recorded("second"), "Second");
		record(recorded("third"), "Third");
		// The files of the first two videos are deleted; leaving and reopening the page drops only
		// their entries.
		new File(RuntimeEnvironment.getApplication().getCacheDir(), "first.mp4").delete();
		new File(RuntimeEnvironment.getApplication().getCacheDir(), "second.mp4").delete();
		MBViewManager.getInstance().onBackPressed();
		AppDriver.waitForPage("PAGE-main_menu");
		AppDriver.tap("Video feedback");
		AppDriver.waitForPage("PAGE-video_feedback");
		assertFalse(screen(), screen().contains("First") || screen().contains("Second"));
		assertTrue(screen(), screen().contains("Third"));

		AppDriver.tap("Third");
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		// Third was the third insert, so its URI ends in 3.
		assertEquals("content://media/external/video/media/3", play.getData().toString());
		// Without the camera feature, New recording shows a toast and starts nothing.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera", false);
		AppDriver.tap("New recording");
		assertEquals("This device has no camera.", ShadowToast.getTextOfLatestToast());
	}

	private static File expansionFile() throws Exception {
		return DownloaderService.getExpansionFile(RuntimeEnvironment.getApplication());
	}

	@Test
	public void thePlayerPlaysANamedVideoOfTheExpansionFile() throws Exception {
		// Before the expansion file exists, opening this provider URI throws FileNotFoundException
		// with the message checked below.
		Uri video = Uri.parse("content://com.melrevia.mobile.zuidema.util.ZIZipVideoProvider.indflydelse/introduction.mp4");
		try {
			RuntimeEnvironment.getApplication().getContentResolver().openAssetFileDescriptor(video, "r");
			fail("no expansion file yet");
		} catch (FileNotFoundException e) {
			assertEquals("Expansion file has not been downloaded yet", e.getMessage());
		}
		expansionFile().getParentFile().mkdirs();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(expansionFile()));
		zip.putNextEntry(new ZipEntry("introduction.mp4"));
		zip.write("movie".getBytes());
		zip.close();
		// The entry holds the five bytes of "movie", so a length of 5 shows the provider serves
		// that named entry from the zip.
		assertEquals(5, RuntimeEnvironment.getApplication().getContentResolver().openAssetFileDescriptor(video, "r").getLength());

		// Given the name introduction, the player sets the provider URI ending in introduction.mp4
		// on the VideoView, the first child of its content view.
		ZIVideoPlayer player = Robolectric.buildActivity(ZIVideoPlayer.class, new Intent().putExtra("videoName", "introduction")).setup().get();
		assertEquals(video.toString(), shadowOf((VideoView) ((android.view.ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getVideoURIString());
	}

	@Test
	public void theExpansionDownloadStartsOnlyWithoutTheFile() throws Exception {
		AppDriver.start();
		// With no expansion file, starting the app starts ZIDownloaderService.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ZIDownloaderService.class.getName(), service.getComponent().getClassName());

		expansionFile().getParentFile().mkdirs();
		// Once the file exists, even empty, the download alarm receiver starts no service.
		new FileOutputStream(expansionFile()).close();
		new ZIDownloadAlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}
}
