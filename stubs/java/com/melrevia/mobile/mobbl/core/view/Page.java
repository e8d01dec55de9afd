// Stand-in for the framework's page (the framework is not in the repository): a configured page with
// its document and components.
package com.melrevia.mobile.mobbl.core.view;

import android.view.View;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.controller.MBViewState;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.mobbl.core.view.builders.ViewRegistry;

import org.w3c.dom.Element;

import java.util.List;

public class Page extends Component {
	private MBDocument document;
	private List<Component> children;

	public Page(Element definition, MBDocument document) {
		super(null, definition, "");
		this.document = document;
	}

	public String getPageName() {
		return getName();
	}

	public String getTitle() {
		String title = getAttribute("title");
		return title == null ? null : LocalizationService.getInstance().getTextForKey(title);
	}

	@Override
	public Page getPage() {
		return this;
	}

	@Override
	public MBDocument getDocument() {
		return document;
	}

	public void setDocument(MBDocument document) {
		this.document = document;
	}

	public List<Component> getChildren() {
		prepareView();
		return children;
	}

	/** Makes the components, once. */
	public void prepareView() {
		if (children == null) {
			rebuildView();
		}
	}

	/** Makes the components anew from the configuration and the current document. */
	public void rebuildView() {
		children = createChildren(this, definition, "");
	}

	@Override
	public View buildView() {
		return ViewRegistry.getInstance().getPageViewBuilder().buildPageView(this, MBViewState.PLAIN);
	}

	/** The first component, depth first, of the class with the given name, or null. */
	public Component findChild(Class<?> type, String name) {
		return find(getChildren(), type, name);
	}

	private static Component find(List<Component> components, Class<?> type, String name) {
		for (Component component : components) {
			if (type.isInstance(component) && name.equals(component.getName())) {
				return component;
			}
			if (component instanceof Panel) {
				Component found = find(((Panel) component).getChildren(), type, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public void handleOutcome(String outcomeName) {
		fireOutcome(outcomeName, document, null);
	}

	/** Fires the outcome from this page with the document and the path of what fired it. */
	void fireOutcome(String outcomeName, MBDocument outcomeDocument, String path) {
		MBOutcome outcome = new MBOutcome(outcomeName, outcomeDocument);
		outcome.setOrigin(getPageName());
		outcome.setPath(path);
		MBApplicationController.getInstance().handleOutcome(outcome);
	}
}
