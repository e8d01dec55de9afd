// Stand-in for the framework's application controller (the framework is not in the repository):
// routes outcomes to the actions and pages that the configuration names.
package com.melrevia.mobile.mobbl.core.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.melrevia.mobile.mobbl.core.controller.util.MBBasicViewController;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.DocumentService;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.mobbl.core.services.MetadataService;
import com.melrevia.mobile.mobbl.core.view.Page;
import com.melrevia.mobile.mobbl.core.view.builders.ViewRegistry;

import org.w3c.dom.Element;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MBApplicationController extends Application {
	private static MBApplicationController instance;
	/** Outcomes are handled one after another, off the UI thread. */
	private final ExecutorService outcomes = Executors.newSingleThreadExecutor();
	MBControllerState state = MBControllerState.NOTSTARTED;
	private int resumedActivities;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityResumed(Activity activity) {
				resumedActivities++;
			}

			public void onActivityPaused(Activity activity) {
				resumedActivities--;
			}

			public void onActivityCreated(Activity activity, Bundle state) {
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityStopped(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle state) {
			}

			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	public static MBApplicationController getInstance() {
		return instance;
	}

	public MBViewManager getViewManager() {
		return MBViewManager.getInstance();
	}

	public MBControllerState getState() {
		return state;
	}

	public boolean hasResumedActivity() {
		return resumedActivities > 0;
	}

	/** Loads the configuration and the services now. */
	public void startServices() {
		MetadataService.getInstance();
		LocalizationService.getInstance();
		ViewRegistry.getInstance();
	}

	public void handleOutcome(final MBOutcome outcome) {
		outcomes.execute(() -> {
			try {
				process(outcome);
			} catch (RuntimeException e) {
				Log.e("MOBBL", "Outcome " + outcome.getName() + " failed", e);
				MBBasicViewController visible = getViewManager() == null ? null : getViewManager().getActiveDialog().top();
				if (visible != null) {
					visible.handleException(e);
				}
			}
		});
	}

	/** The definition for the outcome's name and origin; one for its exact origin before one for '*'. */
	private Element findDefinition(MBOutcome outcome) {
		Element any = null;
		for (Element definition : MetadataService.getInstance().getElements("Outcome")) {
			if (definition.getAttribute("name").equals(outcome.getName())) {
				if (definition.getAttribute("origin").equals(outcome.getOrigin())) {
					return definition;
				}
				if ("*".equals(definition.getAttribute("origin")) && any == null) {
					any = definition;
				}
			}
		}
		return any;
	}

	private void process(MBOutcome outcome) {
		MetadataService metadata = MetadataService.getInstance();
		Element definition = findDefinition(outcome);
		if (definition == null) {
			Log.w("MOBBL", "No outcome " + outcome.getName() + " for origin " + outcome.getOrigin());
			return;
		}
		final String action = MetadataService.attribute(definition, "action");
		if (action != null) {
			MBAction instance = (MBAction) MetadataService.newInstance(metadata.find("Action", "name", action).getAttribute("class"));
			MBOutcome next = instance.execute(outcome.getDocument(), outcome.getPath());
			if (next != null) {
				next.setOrigin(action);
				process(next);
			}
			return;
		}
		final String displayMode = MetadataService.attribute(definition, "displayMode");
		final String dialog = outcome.getDialogName() != null ? outcome.getDialogName() : MetadataService.attribute(definition, "dialog");
		final MBBasicViewController controller = "POP".equals(displayMode) ? null : createController(definition.getAttribute("page"), outcome.getDocument());
		if ("POP".equals(displayMode) || controller != null) {
			getViewManager().runOnUiThread(() -> getViewManager().show(controller, dialog, displayMode));
		}
	}

	/**
	 * The page's controller with the page built on the outcome's document when its name is the
	 * page's document, else on the document loaded by name; null when that cannot be loaded.
	 */
	private MBBasicViewController createController(String pageName, MBDocument outcomeDocument) {
		Element definition = MetadataService.getInstance().find("Page", "name", pageName);
		String documentName = definition.getAttribute("document");
		MBDocument document = outcomeDocument != null && outcomeDocument.getDocumentName().equals(documentName) ? outcomeDocument
				: DocumentService.getInstance().loadDocument(documentName);
		if (document == null) {
			return null;
		}
		String controllerClass = MetadataService.attribute(definition, "controller");
		MBBasicViewController controller = controllerClass == null ? new MBBasicViewController()
				: (MBBasicViewController) MetadataService.newInstance(controllerClass);
		controller.setPage(new Page(definition, document));
		return controller;
	}
}
