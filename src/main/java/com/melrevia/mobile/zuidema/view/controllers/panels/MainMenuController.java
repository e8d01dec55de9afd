/*
 * Builds the main menu page from the framework's page view, adding the header info icon, a row
 * with logout and info buttons, and a scroll view holding menuPanel and, if present, feedPanel.
 * reloadContent loads a timeline into the page, then rebuilds the scroll view on the UI thread
 * through MenuRefreshRunnable, which needs scrollView from buildView. buildView also checks the
 * practice-period end date in the application state. Once that date has passed and no earlier
 * alert is recorded, it shows a dialog, and every way out of that dialog records the alert as
 * seen.
 */
package com.melrevia.mobile.zuidema.view.controllers.panels;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melrevia.mobile.android.util.StringUtils;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.mobbl.core.view.Page;
import com.melrevia.mobile.mobbl.core.view.Panel;
import com.melrevia.mobile.mobbl.core.view.builders.PanelViewBuilder;
import com.melrevia.mobile.mobbl.core.view.builders.ViewRegistry;
import com.melrevia.mobile.zuidema.services.rest.MessageService;
import com.melrevia.mobile.zuidema.state.ApplicationStateManager;
import com.melrevia.mobile.zuidema.view.controllers.HeaderInfoController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainMenuController extends HeaderInfoController {
	/**
	 * Assigned in buildView and used by MenuRefreshRunnable; it is null before the first build.
	 */
	ScrollView	scrollView;

	final View buildMenuView() {
		View morePanelView = null;

		FragmentActivity appContext = getActivity();

		ViewRegistry viewRegistry = ViewRegistry.getInstance();

		PanelViewBuilder factory = viewRegistry.getPanelViewBuilder();

		final Page presentation = getPage();
		// The page prepares its view before its panels are looked up and built.
		presentation.prepareView();

		LinearLayout menuLayout = new LinearLayout(appContext);
		menuLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		menuLayout.setOrientation(LinearLayout.VERTICAL);

		// menuPanel is required, since its title is set without a null check; feedPanel below is
		// skipped when absent.
		final Panel menuPanel = (Panel) presentation.findChild(Panel.class, "menuPanel");
		menuPanel.setTitle(LocalizationService.getInstance().getTextForKey("welcome"));
		morePanelView = factory.buildPanelView(menuPanel);
		menuLayout.addView(morePanelView);

		final Panel feedPanel = (Panel) presentation.findChild(Panel.class, "feedPanel");
		if (feedPanel != null) {
			morePanelView = factory.buildPanelView(feedPanel);
			menuLayout.addView(morePanelView);
		}

		return menuLayout;
	}

	@Override
	public final void reloadContent() {
		// Load the timeline
		MBDocument timelineDoc = MessageService.loadTimeline();
		// A null timeline leaves the page's document unchanged; the scroll view is rebuilt either
		// way.
		if (timelineDoc != null) {
			// Set the document to the presentation
			final Page presentation = getPage();
			presentation.setDocument(timelineDoc);
			presentation.rebuildView();
		}

		// Reset the contents
		getActivity().runOnUiThread(new MenuRefreshRunnable(this));
	}


	/**
	 * Does not call super.buildView. The info icon is therefore added unconditionally, and the
	 * practice-period check below runs on every build.
	 */
	@Override
	protected final ViewGroup buildView(LayoutInflater inflater) {
		FragmentActivity appContext = getActivity();

		ViewRegistry viewRegistry = ViewRegistry.getInstance();

		ViewGroup content = viewRegistry.getPageViewBuilder().buildPageView(this.getPage(), null);
		addInfoButton(getHeader(content));

		LinearLayout logoutInfoButtonLayout = new LinearLayout(appContext);
		logoutInfoButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		logoutInfoButtonLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		Button logoutButton = new Button(appContext);

		logoutButton.setText(LocalizationService.getInstance().getTextForKey("logoutButton"));
		logoutButton.setOnClickListener(new MenuLogoutListener(this));
		logoutInfoButtonLayout.addView(logoutButton);

		Button infoButton = new Button(appContext);
		infoButton.setText(LocalizationService.getInstance().getTextForKey("pageInfoTitle"));
		infoButton.setOnClickListener(new MenuInfoListener(this));
		logoutInfoButtonLayout.addView(infoButton);

		content.addView(logoutInfoButtonLayout);

		scrollView = getScrollView(content);
		scrollView.removeAllViews();
		scrollView.addView(buildMenuView());

		// Check dates
		try {
			// Get the end date of the practice period
			MBDocument applicationState = ApplicationStateManager.getApplicationState();
			// A missing or empty end date skips the whole check, so no dialog appears.
			String practicePeriodEnd = applicationState.getValueForPath("/User[0]/Training[0]/@practicePeriodEnd");

			// Check if the string is not empty
			if (StringUtils.isNotEmpty(practicePeriodEnd)) {

				Date parsedEndTrainingDate = null;
				// The pattern expects a date, a literal T, a time with seconds and a numeric zone
				// offset. Text that doesn't match throws ParseException, which is caught below, so
				// the menu is still returned, just without the dialog.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
				parsedEndTrainingDate = format.parse(practicePeriodEnd);
				Date currentDate = new Date();

				// Get the property
				String alertDisplayed = applicationState.getValueForPath("/User[0]/Training[0]/@endOfPracticePeriodAlertDisplayed");

				// Check and parse
				boolean hasDisplayedAlreadyBefore = false;
				if (StringUtils.isNotEmpty(alertDisplayed)) {
					// parseBoolean gives true only for "true" in any letter case; any other stored
					// text counts as not yet shown.
					hasDisplayedAlreadyBefore = Boolean.parseBoolean(alertDisplayed);
				}

				// Check if we've passed it
				if (parsedEndTrainingDate != null && currentDate.after(parsedEndTrainingDate) && !hasDisplayedAlreadyBefore) {

					// Prepare the dialog
					FragmentActivity context = getActivity();
					LocalizationService service = LocalizationService.getInstance();
					// The dialog returns on each build until the flag is set. Reset goes through
					// ResetPracticeListener. Continue goes through CancelDialogListener, whose
					// cancel also triggers PracticeCancelListener, as cancelling with the back key
					// does.
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(service.getTextForKey("programFinishedTitle"));
					builder.setMessage(service.getTextForKey("programFinishedText"));
					builder.setNegativeButton(service.getTextForKey("Continue"), new CancelDialogListener(this));
					builder.setPositiveButton(service.getTextForKey("resetLabel"), new ResetPracticeListener(this));
					builder.setOnCancelListener(new PracticeCancelListener(this));
					builder.show();
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return content;
	}
}
