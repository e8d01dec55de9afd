package com.melrevia.mobile.zuidema.services.error;

import com.melrevia.mobile.mobbl.core.MBException;

public final class ServiceException extends MBException {

	public ServiceException() {}

	/**
	 * Sets the message through the private constructor first, then passes definitions to the
	 * inherited setTitle.
	 */
	public ServiceException(String definitions, String message) {
		this(message);
		setTitle(definitions);
	}

	private ServiceException(String message) {
		super(message);
	}
}
