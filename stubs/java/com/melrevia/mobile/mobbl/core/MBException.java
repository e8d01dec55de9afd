// Stand-in for the framework's exception (the framework is not in the repository): a message with a
// title, shown by MBBasicViewController.handleException.
package com.melrevia.mobile.mobbl.core;

public class MBException extends RuntimeException {
	private String title;

	public MBException() {
	}

	public MBException(String message) {
		super(message);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
