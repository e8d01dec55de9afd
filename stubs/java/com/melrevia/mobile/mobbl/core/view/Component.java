// Stand-in for the framework's view component (the framework is not in the repository): a panel or
// field of a page, made from the page's configuration.
package com.melrevia.mobile.mobbl.core.view;

import android.view.View;

import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.model.MBElement;
import com.melrevia.mobile.mobbl.core.services.DocumentService;
import com.melrevia.mobile.mobbl.core.services.MetadataService;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

public abstract class Component {
	final Component parent;
	final Element definition;
	/** The document path of what this component shows: "" at page level, the item's path in a repeat. */
	final String basePath;

	Component(Component parent, Element definition, String basePath) {
		this.parent = parent;
		this.definition = definition;
		this.basePath = basePath;
	}

	public abstract View buildView();

	public String getStyle() {
		return getAttribute("style");
	}

	public String getName() {
		return getAttribute("name");
	}

	/** A configuration attribute, such as readOnly, or null. */
	public String getAttribute(String name) {
		return MetadataService.attribute(definition, name);
	}

	public Page getPage() {
		return parent.getPage();
	}

	/** The document that the configuration names for this component, else its page's. */
	public MBDocument getDocument() {
		String document = getAttribute("document");
		return document == null ? parent.getDocument() : DocumentService.getInstance().loadDocument(document);
	}

	/**
	 * The components that a definition's children describe. A ForEach adds its children once for
	 * each element of its list path; a component whose hidden path reads "true" is left out.
	 */
	static List<Component> createChildren(Component parent, Element definition, String basePath) {
		List<Component> children = new ArrayList<Component>();
		for (Element child : MetadataService.childElements(definition, null)) {
			String hidden = MetadataService.attribute(child, "hidden");
			if (hidden != null && "true".equals(parent.getDocument().getValueForPath(hidden))) {
				continue;
			}
			if ("ForEach".equals(child.getTagName())) {
				String list = basePath + "/" + child.getAttribute("value");
				List<MBElement> items = parent.getDocument().getValueForPath(list + "/");
				for (int i = 0; i < items.size(); i++) {
					children.addAll(createChildren(parent, child, list + "[" + i + "]"));
				}
			} else if ("Panel".equals(child.getTagName())) {
				children.add(new Panel(parent, child, basePath));
			} else if ("BUTTON".equals(child.getAttribute("type"))) {
				children.add(new ButtonComponent(parent, child, basePath));
			} else {
				children.add(new Field(parent, child, basePath));
			}
		}
		return children;
	}
}
