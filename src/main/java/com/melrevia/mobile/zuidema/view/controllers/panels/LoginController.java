/*
 * Builds the login page from the framework's page view, adding the header info icon and a row with
 * logout and info buttons. The page's scroll view is then filled with email and password fields,
 * about and login buttons, and the page's mainPanel. buildView must run first, because it sets
 * labels and scrollView, which buildLoginView and LoginViewRefresher both use. reloadContent
 * rebuilds only the scroll view's content, so any typed input gives way to new, empty fields.
 */
package com.melrevia.mobile.zuidema.view.controllers.panels;

import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melrevia.mobile.mobbl.core.constants.LayoutDimens;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.mobbl.core.view.Panel;
import com.melrevia.mobile.mobbl.core.view.builders.PanelViewBuilder;
import com.melrevia.mobile.mobbl.core.view.builders.ViewRegistry;
import com.melrevia.mobile.zuidema.view.controllers.HeaderInfoController;
import com.melrevia.mobile.zuidema.view.style.ZuidemaViewStyler;

public class LoginController extends HeaderInfoController {

	/**
	 * Set by buildView from the page view and later cleared and refilled by LoginViewRefresher; it
	 * is null until buildView has run.
	 */
	ScrollView			scrollView;
	/**
	 * Assigned in buildView; buildLoginView reads it for the hints and the login label, so it
	 * needs a prior buildView.
	 */
	private LocalizationService	labels;

	/**
	 * Returns a fresh vertical layout on every call. Nothing is cached, so each refresh creates
	 * new fields and new listeners bound to them.
	 */
	final View buildLoginView() {
		FragmentActivity appContext = getActivity();

		// Fetch the styler for the input fields and buttons.
		ZuidemaViewStyler styler = (ZuidemaViewStyler) ViewRegistry.getInstance().getStyleHandler();

		LinearLayout mainLayout = new LinearLayout(appContext);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams emailLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		emailLayout.setMargins(0, LayoutDimens.DEFAULT_MARGIN, 0, 0);
		EditText emailAddress = new EditText(appContext);
		emailAddress.setLayoutParams(emailLayout);
		emailAddress.setHint(labels.getTextForKey("emailAddressLabel"));
		emailAddress.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		styler.styleEditText(emailAddress);
		mainLayout.addView(emailAddress);

		LinearLayout.LayoutParams passwordLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		passwordLayout.setMargins(0, LayoutDimens.DEFAULT_MARGIN, 0, LayoutDimens.DEFAULT_MARGIN);
		EditText password = new EditText(appContext);
		password.setLayoutParams(passwordLayout);
		password.setHint(labels.getTextForKey("passwordLabel"));
		// The password variation, together with the transformation method, masks the typed
		// characters.
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		password.setTransformationMethod(new PasswordTransformationMethod());
		styler.styleEditText(password);
		mainLayout.addView(password);

		LinearLayout buttonLayout = new LinearLayout(appContext);
		buttonLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout.addView(buttonLayout);

		// ABOUT button
		Button aboutButton = new Button(appContext);
		aboutButton.setText(LocalizationService.getInstance().getTextForKey("aboutButton"));
		// Both buttons use weight 1 in a horizontal row, so they split its width equally whatever
		// their text.
		aboutButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		styler.styleButton(aboutButton);
		buttonLayout.addView(aboutButton);
		aboutButton.setOnClickListener(new AboutAppListener(this));

		Button loginButton = new Button(appContext);
		loginButton.setText(labels.getTextForKey("loginButton"));
		loginButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		styler.styleButton(loginButton);
		// The listener keeps these two EditTexts, so it reads only what was typed in this instance
		// of the form.
		loginButton.setOnClickListener(new LoginClickListener(this, emailAddress, password));
		buttonLayout.addView(loginButton);

		ViewRegistry defaultViewRegistry = ViewRegistry.getInstance();
		PanelViewBuilder viewBuilder = defaultViewRegistry.getPanelViewBuilder();
		// The cast assumes the page has a Panel named mainPanel; its view is appended below the
		// button row.
		Panel mainPanel = (Panel) this.getPage().findChild(Panel.class, "mainPanel");
		mainLayout.addView(viewBuilder.buildPanelView(mainPanel));

		return mainLayout;
	}

	@Override
	public final void reloadContent() {
		// Posts the rebuild to the UI thread, where views must be changed. super.reloadContent is
		// not called, so no saved orientation is restored here.
		getActivity().runOnUiThread(new LoginViewRefresher(this));
	}

	@Override
	protected final ViewGroup buildView(LayoutInflater inflater) {
		FragmentActivity appContext = getActivity();
		this.labels = LocalizationService.getInstance();

		ViewRegistry viewRegistry = ViewRegistry.getInstance();

		ViewGroup content = viewRegistry.getPageViewBuilder().buildPageView(this.getPage(), null);
		addInfoButton(getHeader(content));

		LinearLayout logoutInfoButtonLayout = new LinearLayout(appContext);
		logoutInfoButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		logoutInfoButtonLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		Button logoutButton = new Button(appContext);

		logoutButton.setText(LocalizationService.getInstance().getTextForKey("logoutButton"));
		logoutButton.setOnClickListener(new LoginLogoutListener(this));
		logoutInfoButtonLayout.addView(logoutButton);

		Button infoButton = new Button(appContext);
		infoButton.setText(LocalizationService.getInstance().getTextForKey("pageInfoTitle"));
		infoButton.setOnClickListener(new LoginInfoListener(this));

		logoutInfoButtonLayout.addView(infoButton);

		content.addView(logoutInfoButtonLayout);

		scrollView = getScrollView(content);
		// Whatever the page builder placed in the scroll view is dropped and replaced by the login
		// form.
		scrollView.removeAllViews();
		scrollView.addView(buildLoginView());

		return content;
	}
}
