/*
 * Chooses which KIS message to open and loads it with its comments. When the input is the Timeline
 * document, the id is taken from the entry at the encoded context path. Otherwise the stored
 * User/KIS/@messageId is used, and a null or 0 value sends the user to participant_kis without
 * loading anything. A null load result yields null; otherwise the loaded document is passed on
 * with view_kis.
 */
package com.melrevia.mobile.zuidema.kis;

import com.melrevia.mobile.mobbl.core.controller.MBAction;
import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.zuidema.base.ZIRequestFactory;
import com.melrevia.mobile.zuidema.state.ApplicationStateManager;
import com.melrevia.mobile.zuidema.services.rest.MessageService;

public class OpenKisAction extends ZIRequestFactory implements MBAction
{

  @Override
  public MBOutcome execute(MBDocument anInData, String anEncodedContextPath)
  {

    // READ State Document
    MBDocument lApplicationStateDoc = ApplicationStateManager.getApplicationState();

    String lMessageID = lApplicationStateDoc.getValueForPath("/User[0]/KIS[0]/@messageId");

    if (anInData.getDocumentName().equals("Timeline"))
    {
      lMessageID = anInData.getValueForPath(anEncodedContextPath + "/id[0]/@text()");
    }
    else
    {
      if ((lMessageID == null) || "0".equals(lMessageID))
      {
        return new MBOutcome("OUTCOME-participant_kis", anInData);
      }
    }

    MBDocument lResponse = MessageService.loadMessageWithComments(lMessageID);

    if (lResponse == null)
    {
      return null;
    }
    else
    {
      return new MBOutcome("OUTCOME-view_kis", lResponse);
    }
  }
}
