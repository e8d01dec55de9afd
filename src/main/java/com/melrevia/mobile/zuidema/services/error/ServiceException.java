package com.melrevia.mobile.zuidema.services.error;

import com.melrevia.mobile.mobbl.core.MBException;

public final class ServiceException extends MBException {

	public ServiceException() {}

	/**
	 * Sets the message through the private constructor first, then passes title to the
	 * inherited setTitle.
	 */
	public ServiceException(String title, String message) {
		this(message);
		setTitle(title);
	}

	private ServiceException(String message) {
		super(message);
	}
}
