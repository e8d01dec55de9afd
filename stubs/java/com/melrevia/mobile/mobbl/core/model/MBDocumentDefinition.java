// Stand-in for the framework's document definition (the framework is not in the repository): a
// document's name, data manager and template from the configuration.
package com.melrevia.mobile.mobbl.core.model;

import com.melrevia.mobile.mobbl.core.services.DocumentService;

public class MBDocumentDefinition {
	private final String name;
	private final String dataManager;
	private final String template;

	public MBDocumentDefinition(String name, String dataManager, String template) {
		this.name = name;
		this.dataManager = dataManager;
		this.template = template;
	}

	public String getName() {
		return name;
	}

	public String getDataManager() {
		return dataManager;
	}

	/** A fresh document: a copy of the template, or empty. */
	public MBDocument createDocument() {
		MBDocument document = new MBDocument(this);
		if (template != null) {
			document.replaceContentWith(DocumentService.getInstance().parseAsset(this, template));
		}
		return document;
	}
}
