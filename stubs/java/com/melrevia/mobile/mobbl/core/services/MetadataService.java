// Stand-in for the framework's metadata service (the framework is not in the repository): reads the
// configuration named by setConfigName from the assets on first use.
package com.melrevia.mobile.mobbl.core.services;

import com.melrevia.mobile.mobbl.core.MBException;
import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.model.MBDocumentDefinition;
import com.melrevia.mobile.mobbl.core.services.datamanager.handlers.MBRESTServiceDataHandler;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public final class MetadataService {
	private static String configName;
	private static MetadataService instance;

	private final MBApplicationController application;
	private final Element config;
	private final Map<String, MBDocumentDefinition> documents = new HashMap<String, MBDocumentDefinition>();
	private MBRESTServiceDataHandler restDataHandler;
	private LoginErrorHandler loginErrorHandler;

	private MetadataService(MBApplicationController application) {
		this.application = application;
		config = readXmlAsset(configName);
		for (Element document : getElements("Document")) {
			String name = document.getAttribute("name");
			documents.put(name, new MBDocumentDefinition(name, document.getAttribute("dataManager"), attribute(document, "template")));
		}
	}

	public static void setConfigName(String name) {
		configName = name;
	}

	/** The service of the running application; a new application reads the configuration again. */
	public static synchronized MetadataService getInstance() {
		if (instance == null || instance.application != MBApplicationController.getInstance()) {
			instance = new MetadataService(MBApplicationController.getInstance());
		}
		return instance;
	}

	/** The root element of an XML file in the assets. */
	public static Element readXmlAsset(String name) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(MBApplicationController.getInstance().getAssets().open(name)).getDocumentElement();
		} catch (Exception e) {
			throw new MBException(name + " could not be read: " + e.getMessage());
		}
	}

	public static String attribute(Element element, String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	/** The direct children of the configuration with the given tag. */
	public List<Element> getElements(String tag) {
		return childElements(config, tag);
	}

	public static List<Element> childElements(Element parent, String tag) {
		List<Element> result = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element && (tag == null || tag.equals(nodes.item(i).getNodeName()))) {
				result.add((Element) nodes.item(i));
			}
		}
		return result;
	}

	/** The element with the given tag whose attribute has the given value, or null. */
	public Element find(String tag, String attributeName, String value) {
		for (Element element : getElements(tag)) {
			if (element.getAttribute(attributeName).equals(value)) {
				return element;
			}
		}
		return null;
	}

	public String getSetting(String name) {
		return find("Setting", "name", name).getAttribute("value");
	}

	public MBDocumentDefinition getDocumentDefinition(String name) {
		MBDocumentDefinition definition = documents.get(name);
		if (definition == null) {
			throw new MBException("Unknown document " + name);
		}
		return definition;
	}

	/** An instance of the class that the configuration names for a plug-in, such as the StyleHandler. */
	public Object createPlugin(String tag) {
		return newInstance(find("Plugin", "role", tag).getAttribute("class"));
	}

	public static Object newInstance(String className) {
		try {
			return Class.forName(className).newInstance();
		} catch (Exception e) {
			throw new MBException("Class " + className + " could not be created: " + e);
		}
	}

	public synchronized MBRESTServiceDataHandler getRestDataHandler() {
		if (restDataHandler == null) {
			restDataHandler = (MBRESTServiceDataHandler) createPlugin("RESTDataHandler");
		}
		return restDataHandler;
	}

	public synchronized LoginErrorHandler getLoginErrorHandler() {
		if (loginErrorHandler == null) {
			loginErrorHandler = (LoginErrorHandler) createPlugin("LoginErrorHandler");
		}
		return loginErrorHandler;
	}
}
