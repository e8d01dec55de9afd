// Stand-in for the framework's outcome (the framework is not in the repository): a named event with
// a document, the page or action it came from and the path of what fired it.
package com.melrevia.mobile.mobbl.core.controller;

import com.melrevia.mobile.mobbl.core.model.MBDocument;

public class MBOutcome {
	private final String name;
	private final MBDocument document;
	private final String dialogName;
	private String origin = "*";
	private String path;

	public MBOutcome(String name, MBDocument document) {
		this(name, document, null);
	}

	public MBOutcome(String name, MBDocument document, String dialogName) {
		this.name = name;
		this.document = document;
		this.dialogName = dialogName;
	}

	public String getName() {
		return name;
	}

	public MBDocument getDocument() {
		return document;
	}

	public String getDialogName() {
		return dialogName;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
