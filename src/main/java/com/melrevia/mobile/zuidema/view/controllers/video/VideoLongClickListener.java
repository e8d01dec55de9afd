/*
 * On a long press of a row, shows a dialog titled with the video's title, or a localized fallback
 * when the title is blank. It offers play, rename and remove plus a cancel button, and passes the
 * chosen item to VideoOptionsListener with the same element and position.
 */
package com.melrevia.mobile.zuidema.view.controllers.video;

import android.app.AlertDialog;
import android.view.View;

import com.melrevia.mobile.android.util.StringUtils;
import com.melrevia.mobile.mobbl.core.model.MBElement;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;

final class VideoLongClickListener implements View.OnLongClickListener
{
  final VideoListController controller;
  final MBElement    element;
  final int          position;

  VideoLongClickListener(VideoListController controller, MBElement element, int position)
  {
    this.controller = controller;
    this.element = element;
    this.position = position;
  }

  @Override
  public final boolean onLongClick(View view)
  {
    LocalizationService localizationService = LocalizationService.getInstance();
    String videoTitel = element.getValueForAttribute("title");
    if (StringUtils.isBlank(videoTitel))
    {
      videoTitel = localizationService.getTextForKey("Video");
    }

    // The order here fixes the item index, as VideoOptionsListener expects: 0 is play, 1 is rename
    // and 2 is remove.
    String[] itemArray = new String[] { localizationService.getTextForKey("videoPlayTitle"), localizationService.getTextForKey("videoRenameTitle"), localizationService.getTextForKey("videoRemoveTitle") };

    AlertDialog.Builder builder = new AlertDialog.Builder(controller.activity);
    builder.setTitle(videoTitel);
    builder.setItems(itemArray, new VideoOptionsListener(controller, element, position));
    builder.setNeutralButton(localizationService.getTextForKey("cancelButton"), new NeutralDialogListener(controller));
    builder.show();
    // Returning true consumes the long press so the row's tap handler does not also play the
    // video.
    return true;
  }
}
