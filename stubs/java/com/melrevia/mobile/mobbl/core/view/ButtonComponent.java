// Stand-in for the framework's button (the framework is not in the repository): a field of type
// BUTTON that fires its outcome.
package com.melrevia.mobile.mobbl.core.view;

import org.w3c.dom.Element;

public class ButtonComponent extends Field {
	ButtonComponent(Component parent, Element definition, String basePath) {
		super(parent, definition, basePath);
	}

	public void fireOutcome() {
		getPage().fireOutcome(getOutcomeName(), getDocument(), basePath);
	}
}
