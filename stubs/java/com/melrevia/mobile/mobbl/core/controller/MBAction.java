// Stand-in for the framework's action interface (the framework is not in the repository): an action
// named in the configuration, run off the UI thread for an outcome.
package com.melrevia.mobile.mobbl.core.controller;

import com.melrevia.mobile.mobbl.core.model.MBDocument;

public interface MBAction {
	/** Returns the next outcome, or null when none follows. */
	MBOutcome execute(MBDocument document, String path);
}
