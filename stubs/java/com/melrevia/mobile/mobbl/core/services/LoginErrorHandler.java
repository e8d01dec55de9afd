// Stand-in for the framework's login error hook (the framework is not in the repository): called by
// the REST data handler when the server answers 401.
package com.melrevia.mobile.mobbl.core.services;

public interface LoginErrorHandler {
	void throwLoginError();
}
