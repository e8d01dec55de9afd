package com.melrevia.mobile.zuidema.base.intention;

import com.melrevia.mobile.mobbl.core.controller.MBViewManager;

/**
 * Calls H() on the first item of q().j(); throws if that list is empty or its first item is
 * another type.
 */
final class RefreshViewRunnable implements Runnable {
	final StorePersonalIntensionAction action;

	RefreshViewRunnable(StorePersonalIntensionAction action) {
		this.action = action;
	}

	@Override
	public final void run() {
		((com.melrevia.mobile.mobbl.core.controller.c.c) MBViewManager.p().q().j().get(0)).H();
	}
}
