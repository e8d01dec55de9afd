package com.melrevia.mobile.zuidema.base.intention;

import com.melrevia.mobile.mobbl.core.controller.MBViewManager;

/**
 * Calls reloadContent() on the first item of getActiveDialog().getPageControllers(); throws if that list is empty or its first item is
 * another type.
 */
final class RefreshViewRunnable implements Runnable {
	final StorePersonalIntensionAction action;

	RefreshViewRunnable(StorePersonalIntensionAction action) {
		this.action = action;
	}

	@Override
	public final void run() {
		((com.melrevia.mobile.mobbl.core.controller.util.MBBasicViewController) MBViewManager.getInstance().getActiveDialog().getPageControllers().get(0)).reloadContent();
	}
}
