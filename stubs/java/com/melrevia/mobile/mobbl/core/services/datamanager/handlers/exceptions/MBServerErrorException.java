// Stand-in for the framework's exception (the framework is not in the repository): the server
// answered with an error status.
package com.melrevia.mobile.mobbl.core.services.datamanager.handlers.exceptions;

import com.melrevia.mobile.mobbl.core.MBException;

public class MBServerErrorException extends MBException {
	public MBServerErrorException(String message) {
		super(message);
	}
}
