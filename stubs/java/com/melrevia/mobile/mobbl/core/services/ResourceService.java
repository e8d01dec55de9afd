// Stand-in for the framework's resource service (the framework is not in the repository): Android
// resources by name, with '-' read as '_' and in lower case.
package com.melrevia.mobile.mobbl.core.services;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.melrevia.mobile.mobbl.core.MBException;
import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;

public final class ResourceService {
	private static final ResourceService INSTANCE = new ResourceService();

	private ResourceService() {
	}

	public static ResourceService getInstance() {
		return INSTANCE;
	}

	private static int id(String name, String type) {
		MBApplicationController application = MBApplicationController.getInstance();
		int id = application.getResources().getIdentifier(name.replace('-', '_').toLowerCase(), type, application.getPackageName());
		if (id == 0) {
			throw new MBException("No " + type + " resource " + name);
		}
		return id;
	}

	public Drawable getDrawable(String name) {
		return MBApplicationController.getInstance().getResources().getDrawable(id(name, "drawable"));
	}

	public int getColor(String name) {
		return MBApplicationController.getInstance().getResources().getColor(id(name, "color"));
	}

	public ColorStateList getColorStateList(String name) {
		return MBApplicationController.getInstance().getResources().getColorStateList(id(name, "color"));
	}

	public String getString(String name) {
		return MBApplicationController.getInstance().getResources().getString(id(name, "string"));
	}
}
