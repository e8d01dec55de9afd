// Stand-in for the framework's view registry (the framework is not in the repository): the style
// handler, page builder, and the row and field builders that the configuration registers by name.
package com.melrevia.mobile.mobbl.core.view.builders;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.services.MetadataService;
import com.melrevia.mobile.mobbl.core.view.Field;
import com.melrevia.mobile.mobbl.core.view.builders.fields.ButtonFieldBuilder;
import com.melrevia.mobile.mobbl.core.view.builders.fields.FieldBuilder;
import com.melrevia.mobile.mobbl.core.view.builders.row.RowViewBuilder;

import org.w3c.dom.Element;

import java.util.HashMap;
import java.util.Map;

public final class ViewRegistry {
	private static ViewRegistry instance;
	private final MBApplicationController application;
	private final StyleHandler styleHandler;
	private final PageViewBuilder pageViewBuilder;
	private final PanelViewBuilder panelViewBuilder = new PanelViewBuilder();
	private final Map<String, Object> builders = new HashMap<String, Object>();

	private ViewRegistry(MBApplicationController application) {
		this.application = application;
		MetadataService metadata = MetadataService.getInstance();
		styleHandler = (StyleHandler) metadata.createPlugin("StyleHandler");
		pageViewBuilder = (PageViewBuilder) metadata.createPlugin("PageViewBuilder");
		for (Element builder : metadata.getElements("Builder")) {
			builders.put(builder.getAttribute("name"), MetadataService.newInstance(builder.getAttribute("class")));
		}
		builders.put("BUTTON", new ButtonFieldBuilder());
	}

	public static synchronized ViewRegistry getInstance() {
		if (instance == null || instance.application != MBApplicationController.getInstance()) {
			instance = new ViewRegistry(MBApplicationController.getInstance());
		}
		return instance;
	}

	public StyleHandler getStyleHandler() {
		return styleHandler;
	}

	public PageViewBuilder getPageViewBuilder() {
		return pageViewBuilder;
	}

	public PanelViewBuilder getPanelViewBuilder() {
		return panelViewBuilder;
	}

	/** The row builder registered under the name, else the default one. */
	public RowViewBuilder getRowViewBuilder(String name) {
		Object builder = name == null ? null : builders.get(name);
		return builder == null ? new RowViewBuilder() : (RowViewBuilder) builder;
	}

	/** The field builder that the field names, else the one for its type, else the default one. */
	public FieldBuilder getFieldBuilder(Field field) {
		Object builder = builders.get(field.getAttribute("builder") != null ? field.getAttribute("builder") : field.getType());
		return builder == null ? new FieldBuilder() : (FieldBuilder) builder;
	}
}
