package com.melrevia.mobile.zuidema.services.error;

import com.melrevia.mobile.mobbl.core.a_2;

public final class ServiceException extends a_2 {

	public ServiceException() {}

	/**
	 * Sets the message through the private constructor first, then passes definitions to the
	 * inherited a.
	 */
	public ServiceException(String definitions, String message) {
		this(message);
		a(definitions);
	}

	private ServiceException(String message) {
		super(message);
	}
}
