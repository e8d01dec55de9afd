/*
 * Saves the title typed into the naming dialog. A blank title only sets an error on the field and
 * leaves the dialog open. With an existing Video element, the title is changed and its document
 * stored. With none, a new Video element is added to the stored Videos document with the title, a
 * date and duration subtitle and the Uri, and the document's Count text is raised by one. Either
 * way the page document is refreshed and the list rebuilt.
 */
package com.melrevia.mobile.zuidema.view.controllers.video;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.melrevia.mobile.android.util.StringUtils;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.model.MBElement;
import com.melrevia.mobile.mobbl.core.services.DocumentService;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;

final class SaveVideoClickListener implements View.OnClickListener
{
  final VideoListController controller;
  final Uri videoUri;
  /**
   * Null for a new recording; otherwise the element being renamed.
   */
  final MBElement element;  
  final AlertDialog dialog;
  final EditText titleField;
 
  SaveVideoClickListener(VideoListController controller, EditText titleField, AlertDialog dialog, final MBElement element, final Uri videoUri) 
  {
    this.controller = controller;
    this.titleField = titleField;
    this.dialog = dialog;
    this.element = element;
    this.videoUri = videoUri;
  }
  
  @Override
  public final void onClick(View v)
  {
    String titleValue = titleField.getText().toString();
    if (StringUtils.isBlank(titleValue))
    {
      titleField.setError(LocalizationService.getInstance().getTextForKey("videoFeedbackDescribeTitel"));
    }
    else
    {
      dialog.dismiss();
      if (element != null)
      {
        MBDocument document = element.getDocument();
        element.setAttributeValue(titleValue, "title");
        DocumentService.getInstance().storeDocument(document);
      }
      else
      {
        MBDocument document = DocumentService.getInstance().loadDocument("Videos");
        MBElement video = document.createElementWithName("Video");
        video.setAttributeValue(titleValue, "title");
        video.setAttributeValue(controller.buildVideoSubtitle(videoUri), "subTitle");
        video.setAttributeValue(videoUri.toString(), "videoUri");
        String imageCount = document.getValueForPath("/Count[0]/@text()");
        // A Count of "3" becomes "4"; with no Count value the count starts at 1.
        String newImageCountString = Integer.toString(imageCount != null ? Integer.parseInt(imageCount) + 1 : 1);
        document.setValue(newImageCountString, "/Count[0]/@text()");
        DocumentService.getInstance().storeDocument(document);
      }
      
      controller.getPage().getDocument().refresh();
      controller.refreshVideos();
    }
  }
}
