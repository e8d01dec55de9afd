// Stand-in for the framework's panel (the framework is not in the repository): a group of components
// of a type such as SECTION, ROW or LIST; a tap fires its outcome.
package com.melrevia.mobile.mobbl.core.view;

import android.view.View;

import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.mobbl.core.view.builders.ViewRegistry;

import org.w3c.dom.Element;

import java.util.List;

public class Panel extends Component implements View.OnClickListener {
	private final List<Component> children;
	private String title;

	Panel(Component parent, Element definition, String basePath) {
		super(parent, definition, basePath);
		children = createChildren(this, definition, basePath);
		String titleKey = getAttribute("title");
		title = titleKey == null ? null : LocalizationService.getInstance().getTextForKey(titleKey);
	}

	public List<Component> getChildren() {
		return children;
	}

	public String getType() {
		return getAttribute("type");
	}

	public String getOutcomeName() {
		return getAttribute("outcome");
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public View buildView() {
		ViewRegistry registry = ViewRegistry.getInstance();
		if ("ROW".equals(getType())) {
			return registry.getRowViewBuilder(getAttribute("builder")).buildRowView(this, registry.getStyleHandler());
		}
		return registry.getPanelViewBuilder().buildPanelView(this);
	}

	/** Fires the panel's outcome with its document and path, the item's path for a row in a repeat. */
	@Override
	public void onClick(View view) {
		getPage().fireOutcome(getOutcomeName(), getDocument(), basePath);
	}
}
