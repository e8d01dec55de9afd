/*
 * Logs the user in with the email and password kept in the application state and copies the
 * participant's profile and training data into that state. With blank credentials it skips the
 * request and returns the login outcome with the news document. Otherwise it sends a GET for the
 * Participant document, copies its key/value entries into User attributes, decides whether now
 * falls in the practice period, marks the user logged in, stores the state, and falls through to
 * the same news-backed login outcome. Errors end in an error dialog, the active screen's handler,
 * or that outcome.
 */
package com.melrevia.mobile.zuidema.login;

import com.melrevia.mobile.android.util.StringUtils;
import com.melrevia.mobile.mobbl.core.controller.MBAction;
import com.melrevia.mobile.mobbl.core.controller.MBDialogController;
import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.controller.util.MBBasicViewController;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.model.MBElement;
import com.melrevia.mobile.mobbl.core.services.DocumentService;
import com.melrevia.mobile.mobbl.core.services.datamanager.handlers.exceptions.MBNetworkErrorException;
import com.melrevia.mobile.mobbl.core.services.datamanager.handlers.exceptions.MBServerErrorException;
import com.melrevia.mobile.zuidema.base.ZIRequestFactory;
import com.melrevia.mobile.zuidema.state.ApplicationStateManager;
import com.melrevia.mobile.zuidema.services.rest.MessageService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LoginAction extends ZIRequestFactory implements MBAction
{
  @Override
  public MBOutcome execute(MBDocument anInData, String anEncodedContextPath)
  {
    MBDialogController lCurrentViewState = MBViewManager.getInstance().getActiveDialog();

    MBDocument lUserDocument = ApplicationStateManager.getApplicationState();
    String lUsername = lUserDocument.getValueForPath("User[0]/@email");
    String lPassword = lUserDocument.getValueForPath("User[0]/@password");

    // Blank email or password skips the request entirely, and the news document is passed on as
    // returned.
    if (StringUtils.isBlank(lUsername) || StringUtils.isBlank(lPassword))
    {
      MBDocument lNewsResponse = MessageService.loadNews();

      return new MBOutcome("OUTCOME-login", lNewsResponse);
    }
    else
    {
      try
      {

        // Only the HTTP method is set on the generic request before the Participant load sends it.
        MBDocument lRequestDocument = createGenericRestRequest();

        lRequestDocument.setValue("GET", "Operation[0]/@httpMethod");
        MBDocument response = DocumentService.getInstance().loadDocument("Participant", lRequestDocument);

        // A null participant document ends the action with null, before any user attribute is
        // changed or the state is stored.
        if (response == null)
        {
          return null;
        }
        else
        {
          // Each entry holds its name in the key attribute and its value as text(). Keys other
          // than id, voornaam, achternaam and deelnames are ignored. For example, an entry with
          // key voornaam and text A sets User/@name to A.
          List<MBElement> lElements = response.getElementsWithName("entry");
          String lName = null;
          String lSurname = null;

          for (MBElement lElement : lElements)
          {
            if ("id".equals(lElement.getValueForAttribute("key")))
            {
              lUserDocument.setValue(lElement.getValueForAttribute("text()"), "User[0]/@id");
            }
            else
              if ("voornaam".equals(lElement.getValueForAttribute("key")))
              {
                lName = lElement.getValueForAttribute("text()");
                lUserDocument.setValue(lName, "User[0]/@name");
              }
              else
                if ("achternaam".equals(lElement.getValueForAttribute("key")))
                {
                  lSurname = lElement.getValueForAttribute("text()");
                  lUserDocument.setValue(lSurname, "User[0]/@surname");
                }
                else
                  if ("deelnames".equals(lElement.getValueForAttribute("key")))
                  {

                    // Both dates start as the current time, so a practice date that is absent,
                    // blank or unparsable keeps a time that is never after nowDate below. Every
                    // deelnames entry writes into the same Training[0], so a later one overwrites
                    // an earlier one.
                    Date trainingStartDate = new Date();
                    Date trainingEndDate = new Date();
                    // The deelnames value is a nested map whose own entry children hold the
                    // training fields; if the map is absent, only the default dates feed the
                    // period check.
                    MBElement lDeelnames = lElement.getValueForPath("/map[0]/");
                    if (lDeelnames != null)
                    {
                      List<MBElement> lEntryList = lDeelnames.getElementsWithName("entry");

                      for (MBElement lEntryElement : lEntryList)
                      {
                        // Formatter for the time string retrieved from the backend
                        SimpleDateFormat formatterBackend = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

                        if ("groepId".equals(lEntryElement.getValueForAttribute("key")))
                        {
                          // ConfirmKisAction later sends this groepId as the path parameter when
                          // it posts the KIS message.
                          lUserDocument.setValue(lEntryElement.getValueForAttribute("text()"), "User[0]/Training[0]/@groepId");
                        }
                        else
                          if ("trainingNaam".equals(lEntryElement.getValueForAttribute("key")))
                          {
                            lUserDocument.setValue(lEntryElement.getValueForAttribute("text()"), "User[0]/Training[0]/@trainingNaam");

                          }
                          else
                            if ("trainingStart".equals(lEntryElement.getValueForAttribute("key")))
                            {
                              lUserDocument.setValue(lEntryElement.getValueForAttribute("text()"), "User[0]/Training[0]/@trainingStart");
                            }
                            else
                              if ("trainingEind".equals(lEntryElement.getValueForAttribute("key")))
                              {
                                // The trainingEind value is stored under the attribute name
                                // trainingEnd.
                                lUserDocument.setValue(lEntryElement.getValueForAttribute("text()"), "User[0]/Training[0]/@trainingEnd");
                              }
                              else
                                if ("oefenperiodeStart".equals(lEntryElement.getValueForAttribute("key")))
                                {
                                  String strPracticePeriodStart = lEntryElement.getValueForAttribute("text()");

                                  if (StringUtils.isNotBlank(strPracticePeriodStart))
                                  {
                                    // Parse Timestamp
                                    try
                                    {
                                      // The pattern needs a numeric zone offset without a colon,
                                      // such as +0100, after the seconds. A value in any other
                                      // shape throws ParseException, which is printed and leaves
                                      // the default date in place, while the raw string is still
                                      // stored.
                                      trainingStartDate = formatterBackend.parse(strPracticePeriodStart);

                                    }
                                    catch (ParseException e1)
                                    {
                                      e1.printStackTrace();
                                    }

                                    // Blank practice-period strings are neither parsed nor stored,
                                    // so any value stored earlier stays.
                                    lUserDocument.setValue(strPracticePeriodStart, "User[0]/Training[0]/@practicePeriodStart");
                                  }
                                }
                                else
                                  if ("oefenperiodeEind".equals(lEntryElement.getValueForAttribute("key")))
                                  {
                                    String strPracticePeriodEnd = lEntryElement.getValueForAttribute("text()");

                                    if (StringUtils.isNotBlank(strPracticePeriodEnd))
                                    {
                                      // Parse Timestamp
                                      try
                                      {
                                        trainingEndDate = formatterBackend.parse(strPracticePeriodEnd);

                                      }
                                      catch (ParseException e1)
                                      {
                                        e1.printStackTrace();
                                      }

                                      lUserDocument.setValue(strPracticePeriodEnd, "User[0]/Training[0]/@practicePeriodEnd");
                                    }

                                  }
                      }
                    }

                    // Worked cases: a start a week ago and an end next week give true; a start and
                    // end both in the future give false; both in the past give false. A start in
                    // the future with an end already past matches no branch, and the attribute
                    // keeps its earlier value.
                    Date nowDate = new Date();

                    // during practice period: start < now < end
                    if (trainingStartDate.before(nowDate) && trainingEndDate.after(nowDate))
                    {
                      lUserDocument.setValue(true, "User[0]/Training[0]/@duringPracticePeriod");
                    }
                    // before practice period: start > now
                    else
                      if (trainingStartDate.after(nowDate) && trainingEndDate.after(nowDate))
                      {
                        lUserDocument.setValue(false, "User[0]/Training[0]/@duringPracticePeriod");
                      }
                      // after practice period: end < now
                      else
                        if (trainingStartDate.before(nowDate) && trainingEndDate.before(nowDate))
                        {
                          lUserDocument.setValue(false, "User[0]/Training[0]/@duringPracticePeriod");
                        }
                  }
          }
          // Set full name
          lUserDocument.setValue(lName + " " + lSurname, "User[0]/@fullName");
          // The full name just above joins whatever name and surname were found; string
          // concatenation turns a missing part into the text null. loggedIn is set, and the state
          // stored, only after all entries have been copied.
          lUserDocument.setValue(true, "User[0]/@loggedIn");

          DocumentService.getInstance().storeDocument(lUserDocument);
        }
      }
      catch (MBNetworkErrorException e)
      {
        // Network and server failures show the error dialog with true and return null without
        // routing to any screen.
        MessageService.showNetworkErrorDialog(true);
        return null;
      }
      catch (MBServerErrorException e)
      {
        MessageService.showNetworkErrorDialog(true);
        return null;
      }
      catch (Exception e)
      {
        // pass the exception to the screen captured before the request
        if (lCurrentViewState != null)
        {
          // Only the first page controller of the dialog captured at the start receives the
          // exception, so get(0) needs at least one controller.
          MBBasicViewController lValidtionController = lCurrentViewState.getPageControllers().get(0);
          lValidtionController.handleException(e);
          return null;
        }
        else
        {

          // With no active dialog, the action falls back to the login outcome with news, or shows
          // the error dialog when the news cannot be loaded.
          MBDocument lNewsResponse = MessageService.loadNews();

          if (lNewsResponse != null)
          {

            return new MBOutcome("OUTCOME-login", lNewsResponse);
          }
          else
          {

            MessageService.showNetworkErrorDialog(true);
            return null;
          }
        }
      }
    }
    // A successful login also reaches this point, so the blank-credentials path and the logged-in
    // path both return OUTCOME-login carrying the news document.
    MBDocument lNewsResponse = MessageService.loadNews();

    return new MBOutcome("OUTCOME-login", lNewsResponse);
  }
}
