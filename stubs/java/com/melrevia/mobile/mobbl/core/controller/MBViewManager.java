// Stand-in for the framework's view manager (the framework is not in the repository): the activity
// that shows the pages of the configured dialogs, each a stack of page fragments.
package com.melrevia.mobile.mobbl.core.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.melrevia.mobile.android.util.ViewIdGenerator;
import com.melrevia.mobile.mobbl.core.controller.util.MBBasicViewController;
import com.melrevia.mobile.mobbl.core.services.MetadataService;

import org.w3c.dom.Element;

import java.util.HashMap;
import java.util.Map;

public class MBViewManager extends BaseActivity {
	private static MBViewManager instance;
	private final Map<String, MBDialogController> dialogs = new HashMap<String, MBDialogController>();
	private MBDialogController activeDialog;
	private int containerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		FrameLayout container = new FrameLayout(this);
		containerId = ViewIdGenerator.nextId();
		container.setId(containerId);
		setContentView(container);
		MBApplicationController application = MBApplicationController.getInstance();
		application.startServices();
		for (Element dialog : MetadataService.getInstance().getElements("Dialog")) {
			dialogs.put(dialog.getAttribute("name"), new MBDialogController(this));
			if (activeDialog == null) {
				activeDialog = dialogs.get(dialog.getAttribute("name"));
			}
		}
		application.handleOutcome(new MBOutcome(MetadataService.getInstance().getSetting("initialOutcome"), null));
		handleRequestedOutcome(getIntent());
		application.state = MBControllerState.STARTED;
	}

	/** An intent that reaches the running view manager handles only the outcome that it names. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleRequestedOutcome(intent);
	}

	private void handleRequestedOutcome(Intent intent) {
		String outcomeName = intent.getStringExtra("POST_INITIALOUTCOMES_OUTCOMENAME");
		if (outcomeName != null) {
			MBApplicationController.getInstance().handleOutcome(new MBOutcome(outcomeName, null));
		}
	}

	public static MBViewManager getInstance() {
		return instance;
	}

	public MBDialogController getActiveDialog() {
		return activeDialog;
	}

	public BaseActivity getActiveActivity() {
		return this;
	}

	public static void hideSoftKeyboard(View view) {
		InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Shows the page in the dialog (the active one when null), over or, for REPLACE, in place of its
	 * top page; the page then loads its content.
	 */
	void show(MBBasicViewController controller, String dialogName, String displayMode) {
		if ("POP".equals(displayMode)) {
			pop();
			return;
		}
		MBDialogController target = dialogName == null ? activeDialog : dialogs.get(dialogName);
		MBBasicViewController visible = activeDialog.top();
		MBBasicViewController replaced = "REPLACE".equals(displayMode) ? target.top() : null;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (replaced != null) {
			target.stack.remove(replaced);
			transaction.remove(replaced);
		}
		if (visible != null && visible != replaced) {
			transaction.hide(visible);
			visible.deactivate();
		}
		target.stack.add(controller);
		transaction.add(containerId, controller);
		activeDialog = target;
		commit(transaction);
		controller.reloadContent();
	}

	/** Closes the visible page; the page below it reloads its content. */
	void pop() {
		MBBasicViewController top = activeDialog.top();
		activeDialog.stack.remove(top);
		MBBasicViewController below = activeDialog.top();
		if (below == null) {
			finish();
			return;
		}
		commit(getSupportFragmentManager().beginTransaction().remove(top).show(below));
		below.reloadContent();
	}

	private void commit(FragmentTransaction transaction) {
		FragmentManager manager = getSupportFragmentManager();
		transaction.commitAllowingStateLoss();
		manager.executePendingTransactions();
	}

	@Override
	public void onBackPressed() {
		if (activeDialog.stack.size() > 1) {
			pop();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (activeDialog.top() != null) {
			activeDialog.top().deactivate();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (activeDialog.top() != null) {
			activeDialog.top().reloadContent();
		}
	}
}
