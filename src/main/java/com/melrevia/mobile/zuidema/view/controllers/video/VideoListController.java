/*
 * Shows the stored video recordings as a scrolling list between a page header and a new-recording
 * button. buildView lays out the screen and then calls refreshVideos, which drops Video elements
 * whose media file is gone and fills videoList with one row per remaining element. reloadContent
 * calls refreshVideos again. Each row plays its video on tap and opens an options dialog on long
 * press, whose choices come back here through showDescribeDialog and removeVideo. A finished
 * capture returns through onActivityResult, which opens the naming dialog for the new Uri.
 */
package com.melrevia.mobile.zuidema.view.controllers.video;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrevia.mobile.android.util.ViewIdGenerator;
import com.melrevia.mobile.mobbl.core.constants.LayoutDimens;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.model.MBElement;
import com.melrevia.mobile.mobbl.core.services.DocumentService;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.mobbl.core.view.builders.ViewRegistry;
import com.melrevia.mobile.mobbl.core.view.components.MBHeader;
import com.melrevia.mobile.zuidema.util.ColorRole;
import com.melrevia.mobile.zuidema.util.ThemeStyles;
import com.melrevia.mobile.zuidema.view.controllers.HeaderInfoController;
import com.melrevia.mobile.zuidema.view.style.ZuidemaViewStyler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoListController extends HeaderInfoController
{
  /**
   * Styler taken from the view registry in buildView; refreshVideos and showDescribeDialog use it,
   * so neither may run before buildView.
   */
  private ZuidemaViewStyler pageBuilder;
  /**
   * Set in buildView and read by the listeners in this package to build their dialogs.
   */
  FragmentActivity          activity;
  /**
   * Holds the section title and one row per video; refreshVideos empties it first, so calling it
   * again never duplicates rows.
   */
  private LinearLayout      videoList;

  /**
   * Rebuilds the list in two passes. The first removes from the page document each Video whose Uri
   * yields no media row, or a path to a missing file. The second fetches the Video elements again
   * and adds a row for each, with a thumbnail, title and subtitle.
   */
  final void refreshVideos()
  {
    videoList.removeAllViews();

    // Top titel
    List<MBElement> videos = getPage().getDocument().getElementsWithName("Video");
    LinearLayout videoContainer = new LinearLayout(activity);
    videoContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    videoContainer.setOrientation(LinearLayout.VERTICAL);
    TextView videoTitel = new TextView(videoContainer.getContext());
    videoTitel.setText(LocalizationService.getInstance().getTextForKey("videoVideosTitle"));
    pageBuilder.styleSectionTitle(videoTitel);
    videoContainer.addView(videoTitel);
    pageBuilder.styleSection(videoContainer);
    videoList.addView(videoContainer);

    int videoCount = videos.size();

    // Iterate and check file exist
    // From the last one down, so a removal shifts no index still to check.
    for (int i = videoCount - 1; i >= 0; i--)
    {
      Uri videoUri = Uri.parse(videos.get(i).getValueForAttribute("videoUri"));
      // Asks the media store for the file path behind the stored Uri; a null or empty cursor
      // leaves videoFile null, so the video is removed.
      Cursor cursor = getActivity().getContentResolver().query(videoUri, new String[] { MediaStore.Video.VideoColumns.DATA }, null, null, null);
      File videoFile = null;
      if (cursor != null && cursor.getCount() > 0)
      {
        cursor.moveToFirst();
        String path = cursor.getString(0);
        videoFile = new File(path);
        if (!videoFile.exists())
        {
          videoFile = null;
        }
      }
      // Closed apart from the check above so the cursor is released whether or not it had a row.
      if (cursor != null)
      {
        cursor.close();
      }

      if (videoFile == null)
      {
        removeVideo(i);
      }
    }

    // The Video list is fetched again after the deletions, so the index i handed to each
    // long-press handler matches the element's current position; with three videos and the second
    // one gone, the third row gets position 1.
    MBDocument document = getPage().getDocument();
    document.refresh();
    videos = document.getElementsWithName("Video");

    videoCount = videos.size();

    // Show videos
    for (int i = 0; i < videoCount; i++)
    {
      MBElement video = videos.get(i);
      String title = video.getValueForAttribute("title");
      String subTitle = video.getValueForAttribute("subTitle");
      Uri videoUri = Uri.parse(video.getValueForAttribute("videoUri"));

      // Video element wrapper
      RelativeLayout videoElementContainer = new RelativeLayout(activity);
      videoElementContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      videoElementContainer.setClickable(true);
      videoElementContainer.setFocusable(true);
      videoElementContainer.setOnClickListener(new PlayVideoClickListener(this, videoUri));
      videoElementContainer.setOnLongClickListener(new VideoLongClickListener(this, video, i));
      pageBuilder.styleRow(videoElementContainer, null);

      // Preview container
      RelativeLayout.LayoutParams previewLL = new RelativeLayout.LayoutParams(LayoutDimens.IMAGE_SIZE, LayoutDimens.IMAGE_SIZE);
      previewLL.addRule(RelativeLayout.CENTER_VERTICAL);
      previewLL.setMargins(previewLL.leftMargin, previewLL.topMargin, LayoutDimens.IMAGE_MARGIN, previewLL.bottomMargin);
      ImageView previewImage = new ImageView(activity);
      previewImage.setLayoutParams(previewLL);
      Bitmap thumbnail = null;
      if (videoUri != null)
      {
        ContentResolver resolver = getActivity().getContentResolver();
        Cursor cursor = getActivity().getContentResolver().query(videoUri, new String[] { MediaStore.MediaColumns._ID }, null, null, null);
        // Stays -1 when the query returns no row.
        long videoId = -1;
        if (cursor != null && cursor.getCount() > 0)
        {
          cursor.moveToFirst();
          int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
          videoId = cursor.getLong(columnIndex);
        }
        if (cursor != null)
        {
          cursor.close();
        }
        // MICRO_KIND asks the media store for its smallest thumbnail; a null bitmap leaves the
        // image view empty.
        thumbnail = MediaStore.Video.Thumbnails.getThumbnail(resolver, videoId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
      }
      previewImage.setImageBitmap(thumbnail);
      // The id lets the text block be placed to the right of the image by the RIGHT_OF rule below.
      previewImage.setId(ViewIdGenerator.nextId());
      videoElementContainer.addView(previewImage);

      // Text wrapper
      RelativeLayout.LayoutParams textContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      textContainerParams.addRule(RelativeLayout.RIGHT_OF, previewImage.getId());
      textContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
      LinearLayout textContainer = new LinearLayout(activity);
      textContainer.setLayoutParams(textContainerParams);
      textContainer.setOrientation(LinearLayout.VERTICAL);
      videoElementContainer.addView(textContainer);

      // Title
      TextView titleTV = new TextView(activity);
      titleTV.setText(title);
      titleTV.setSingleLine(true);
      // Long titles stay on one line and end in an ellipsis.
      titleTV.setEllipsize(TextUtils.TruncateAt.END);
      titleTV.setTextColor(ThemeStyles.getInstance().getColor(ColorRole.DEFAULT_TEXT));
      textContainer.addView(titleTV);

      // Subtitle
      TextView subtitleTV = new TextView(activity);
      subtitleTV.setText(subTitle);
      pageBuilder.styleSubtitle(subtitleTV);
      textContainer.addView(subtitleTV);

      videoList.addView(videoElementContainer);
    }
  }

  /**
   * Builds a row subtitle from the current time as day-month-year, the localized word for at, and
   * hours:minutes. It then appends the video's duration when the media store has one: the
   * millisecond count is parsed with pattern S and reformatted as hours:minutes:seconds, so 65000
   * adds " - 00:01:05". Any exception while querying or parsing leaves just the date part.
   */
  String buildVideoSubtitle(Uri uri)
  {
    // The localized word is quoted so SimpleDateFormat treats it as literal text, not pattern
    // letters.
    String tpl = "dd-MM-yyyy '" + LocalizationService.getInstance().getTextForKey("at") + "' HH:mm";
    SimpleDateFormat sdf = new SimpleDateFormat(tpl);
    String subTitleDate = sdf.format(new Date());

    try
    {
      Cursor cursor = MediaStore.Video.query(getActivity().getContentResolver(), uri, new String[] { MediaStore.Video.Media.DURATION });
      String durationString = null;
      if (cursor != null && cursor.getCount() > 0)
      {
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
        durationString = cursor.getString(columnIndex);
      }
      if (cursor != null)
      {
        cursor.close();
      }
      if (durationString != null)
      {
        sdf.applyPattern("S");
        // Parsing is lenient by default, so a millisecond count past 999 carries into seconds and
        // minutes.
        Date durationDate = sdf.parse(durationString);
        sdf.applyPattern(" - HH:mm:ss");
        subTitleDate = subTitleDate + sdf.format(durationDate);
      }
    }
    catch (Exception e)
    {}

    return subTitleDate;
  }

  /**
   * Deletes the Video element at index among the page document's Video elements and stores the
   * document at once; callers rebuild the view themselves.
   */
  void removeVideo(int index)
  {
    MBDocument document = getPage().getDocument();
    document.deleteElementWithName("Video", index);
    DocumentService.getInstance().storeDocument(document);
  }

  /**
   * Opens the naming dialog. With existingVideo null, it names the recording at videoUri;
   * otherwise it renames existingVideo and starts with that element's title filled in.
   */
  void showDescribeDialog(final Uri videoUri, final MBElement existingVideo)
  {
    // Init dialog
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    // A new recording cannot be dismissed with back, so it leaves the dialog only by being named
    // and saved.
    builder.setCancelable(existingVideo != null);
    builder.setTitle(LocalizationService.getInstance().getTextForKey("videoFeedbackDescribeTitel"));

    // Over all view
    LinearLayout vContainer = new LinearLayout(activity);
    vContainer.setOrientation(LinearLayout.VERTICAL);
    vContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    vContainer.setGravity(Gravity.CENTER_HORIZONTAL);
    builder.setView(vContainer);

    // Init dialog
    final AlertDialog dialog = builder.create();

    // Textfield
    final EditText textInput = new EditText(activity);
    textInput.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    textInput.setHint(LocalizationService.getInstance().getTextForKey("videoFeedbackNameTitel"));
    pageBuilder.styleEditText(textInput);
    if (existingVideo != null)
    {
      String titel = existingVideo.getValueForAttribute("title");
      if (titel != null)
      {
        textInput.setText(titel);
      }
    }
    vContainer.addView(textInput);

    // Button
    Button updateBtn = new Button(activity);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.setMargins(LayoutDimens.DEFAULT_MARGIN, LayoutDimens.DEFAULT_MARGIN, LayoutDimens.DEFAULT_MARGIN, 0);
    updateBtn.setLayoutParams(params);
    updateBtn.setText(LocalizationService.getInstance().getTextForKey("saveButton"));
    // The save button sits in the custom view rather than being a dialog button, so tapping it
    // does not close the dialog by itself; SaveVideoClickListener dismisses the dialog only after
    // a non-blank title, which is why the dialog is created before this listener.
    updateBtn.setOnClickListener(new SaveVideoClickListener(this, textInput, dialog, existingVideo, videoUri));
    vContainer.addView(updateBtn);

    dialog.show();
  }

  @Override
  public final void reloadContent()
  {
    refreshVideos();
  }

  /**
   * Builds a RelativeLayout with the header at the top, the new-recording button pinned to the
   * bottom and a scroll view filling the space between them, then fills the list once.
   */
  @Override
  protected final ViewGroup buildView(LayoutInflater inflater)
  {
    // General initialization
    pageBuilder = (ZuidemaViewStyler) ViewRegistry.getInstance().getStyleHandler();
    // Set before any view is made because refreshVideos and the listeners read these fields.
    activity = getActivity();

    // Main overall view
    RelativeLayout mainContainer = new RelativeLayout(activity);
    mainContainer.setPadding(0, 0, 0, LayoutDimens.DEFAULT_MARGIN);

    // Header
    MBHeader header = new MBHeader(activity);
    header.setTag("PAGE-CONTENT-HEADER-VIEW");
    header.getTitleView().setText(getPage().getTitle());
    // Ids on the header and the bottom container let the scroll view's BELOW and ABOVE rules refer
    // to them.
    header.setId(ViewIdGenerator.nextId());
    pageBuilder.styleHeader(header);
    pageBuilder.styleHeaderTitle(header.getTitleView());
    addInfoButton(header);
    mainContainer.addView(header);

    // Bottom Container
    RelativeLayout.LayoutParams bottomLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    bottomLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    LinearLayout bottomContainer = new LinearLayout(activity);
    bottomContainer.setLayoutParams(bottomLP);
    bottomContainer.setOrientation(LinearLayout.VERTICAL);
    bottomContainer.setId(ViewIdGenerator.nextId());
    mainContainer.addView(bottomContainer);

    // New recording button
    Button newRecordingButton = new Button(activity);
    newRecordingButton.setText(LocalizationService.getInstance().getTextForKey("videoFeedbackNewRecordingTitle"));
    newRecordingButton.setOnClickListener(new NewRecordingClickListener(this));
    pageBuilder.styleButton(newRecordingButton);
    bottomContainer.addView(newRecordingButton);

    // Scroll container
    RelativeLayout.LayoutParams svLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    svLP.addRule(RelativeLayout.BELOW, header.getId());
    svLP.addRule(RelativeLayout.ABOVE, bottomContainer.getId());
    ScrollView videoScroller = new ScrollView(activity);
    videoScroller.setLayoutParams(svLP);

    // Scroll container
    videoList = new LinearLayout(activity);
    videoList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    videoList.setOrientation(LinearLayout.VERTICAL);
    videoScroller.addView(videoList);
    mainContainer.addView(videoScroller);

    // Other init
    refreshVideos();

    // return view
    return mainContainer;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 100 from NewRecordingClickListener opens the dialog; the result code is
    // not checked, and a capture that returns no data opens nothing.
    if ((100 == requestCode) && data != null)
    {
      showDescribeDialog(data.getData(), null);
    }
  }
}
