package com.melrevia.mobile.zuidema.base.intention;

import com.melrevia.mobile.mobbl.core.controller.MBViewManager;

/**
 * Calls reloadContent() on the first item of getActiveDialog().getPageControllers(); throws if that list is empty.
 */
final class RefreshViewRunnable implements Runnable {
	final StorePersonalIntensionAction action;

	RefreshViewRunnable(StorePersonalIntensionAction action) {
		this.action = action;
	}

	@Override
	public final void run() {
		MBViewManager.getInstance().getActiveDialog().getPageControllers().get(0).reloadContent();
	}
}
