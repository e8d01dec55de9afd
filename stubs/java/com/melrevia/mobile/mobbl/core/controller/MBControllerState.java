// Stand-in for the framework's controller state (the framework is not in the repository).
package com.melrevia.mobile.mobbl.core.controller;

public enum MBControllerState {
	NOTSTARTED, STARTED
}
