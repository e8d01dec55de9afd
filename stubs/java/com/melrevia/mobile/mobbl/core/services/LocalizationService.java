// Stand-in for the framework's localization service (the framework is not in the repository): texts
// by key from the assets file that the configuration names.
package com.melrevia.mobile.mobbl.core.services;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;

import org.w3c.dom.Element;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public final class LocalizationService {
	private static LocalizationService instance;
	private final MBApplicationController application;
	private final Map<String, String> texts = new HashMap<String, String>();

	private LocalizationService(MBApplicationController application) {
		this.application = application;
		Element root = MetadataService.readXmlAsset(MetadataService.getInstance().getSetting("texts"));
		for (Element text : MetadataService.childElements(root, "Text")) {
			texts.put(text.getAttribute("key"), text.getTextContent());
		}
	}

	public static synchronized LocalizationService getInstance() {
		if (instance == null || instance.application != MBApplicationController.getInstance()) {
			instance = new LocalizationService(MBApplicationController.getInstance());
		}
		return instance;
	}

	/** The text for the key, or the key itself when there is none; args fill its {0}, {1}, ... */
	public String getTextForKey(String key, Object... args) {
		String text = texts.get(key);
		if (text == null) {
			return key;
		}
		return args.length == 0 ? text : MessageFormat.format(text, args);
	}
}
