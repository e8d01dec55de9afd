// Stand-in for the framework's document (the framework is not in the repository): the root element
// of a named document.
package com.melrevia.mobile.mobbl.core.model;

import com.melrevia.mobile.mobbl.core.services.DocumentService;

import java.util.List;

public class MBDocument extends MBElement {
	private final MBDocumentDefinition definition;

	public MBDocument(MBDocumentDefinition definition) {
		super(definition.getName());
		this.definition = definition;
	}

	public String getDocumentName() {
		return definition.getName();
	}

	public MBDocumentDefinition getDefinition() {
		return definition;
	}

	/** Reads the stored copy back into this instance. */
	public void refresh() {
		MBDocument stored = DocumentService.getInstance().readStoredDocument(definition);
		if (stored != null) {
			replaceContentWith(stored);
		}
	}

	public void deleteElementWithName(String elementName, int index) {
		List<MBElement> matches = getElementsWithName(elementName);
		children.remove(matches.get(index));
	}

	void replaceContentWith(MBDocument other) {
		attributes.clear();
		attributes.putAll(other.attributes);
		children.clear();
		for (MBElement child : other.children) {
			addElement(child);
		}
	}
}
