/*
 * Carries out the option picked in a video's long-press dialog. Item 0 plays the stored Uri, item
 * 1 opens the rename dialog, and item 2 asks for confirmation before DeleteConfirmListener removes
 * the element at position.
 */
package com.melrevia.mobile.zuidema.view.controllers.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.melrevia.mobile.mobbl.core.model.MBElement;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;

final class VideoOptionsListener implements DialogInterface.OnClickListener
{
  final VideoListController controller;
  final MBElement    element;
  final int          position;

  VideoOptionsListener(VideoListController controller, MBElement element, int position)
  {
    this.controller = controller;
    this.element = element;
    this.position = position;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (which == 0)
    {
      Uri videoUri = Uri.parse(element.getValueForAttribute("videoUri"));
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(videoUri);
      controller.startActivity(intent);
    }
    // Indexes match the item array built in VideoLongClickListener; any other index does nothing.
    if (which == 1)
    {
      // A null Uri is passed because renaming an existing element never reads it.
      controller.showDescribeDialog(null, element);
    }
    else if (which == 2)
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(controller.activity);
      builder.setTitle(LocalizationService.getInstance().getTextForKey("confirmationLabel"));
      builder.setMessage(LocalizationService.getInstance().getTextForKey("videoFeedbackDeleteConfirmationText"));
      builder.setNegativeButton(LocalizationService.getInstance().getTextForKey("cancelButton"), new CancelDialogListener(controller));
      // Only this positive button deletes; cancelling leaves the document unchanged.
      builder.setPositiveButton(LocalizationService.getInstance().getTextForKey("videoRemoveTitle"), new DeleteConfirmListener(controller, position));
      builder.show();
    }
  }
}
