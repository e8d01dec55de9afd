// Stand-in for the framework's view state (the framework is not in the repository): the state a page
// view is built for.
package com.melrevia.mobile.mobbl.core.controller;

public enum MBViewState {
	PLAIN
}
