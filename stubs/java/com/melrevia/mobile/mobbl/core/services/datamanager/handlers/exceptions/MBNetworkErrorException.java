// Stand-in for the framework's exception (the framework is not in the repository): the server could
// not be reached.
package com.melrevia.mobile.mobbl.core.services.datamanager.handlers.exceptions;

import com.melrevia.mobile.mobbl.core.MBException;

public class MBNetworkErrorException extends MBException {
	public MBNetworkErrorException(String message) {
		super(message);
	}
}
