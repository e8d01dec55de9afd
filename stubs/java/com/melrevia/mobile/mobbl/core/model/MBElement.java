// Stand-in for the framework's document element (the framework is not in the repository): an element
// with attributes and children, read and written through paths.
package com.melrevia.mobile.mobbl.core.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths are segments name[i] separated by '/'; a leading '/' is relative to the receiver as well.
 * "@attr" as last segment reads an attribute ("text()" is the element's text); "name[i]" gives the
 * element, "name/" the list of children of that name. A missing element reads as null; setValue
 * creates what the path lacks.
 */
public class MBElement {
	private final String name;
	MBElement parent;
	final Map<String, String> attributes = new LinkedHashMap<String, String>();
	final List<MBElement> children = new ArrayList<MBElement>();

	public MBElement(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public MBDocument getDocument() {
		MBElement element = this;
		while (element.parent != null) {
			element = element.parent;
		}
		return element instanceof MBDocument ? (MBDocument) element : null;
	}

	public String getValueForAttribute(String attribute) {
		return attributes.get(attribute);
	}

	public void setAttributeValue(String value, String attribute) {
		attributes.put(attribute, value);
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public List<MBElement> getChildren() {
		return children;
	}

	public List<MBElement> getElementsWithName(String elementName) {
		List<MBElement> result = new ArrayList<MBElement>();
		for (MBElement child : children) {
			if (child.name.equals(elementName)) {
				result.add(child);
			}
		}
		return result;
	}

	public void addElement(MBElement element) {
		element.parent = this;
		children.add(element);
	}

	/** Appends a new element; a path such as "message[0]/type" creates it under message[0]. */
	public MBElement createElementWithName(String path) {
		int slash = path.lastIndexOf('/');
		MBElement owner = slash < 0 ? this : (MBElement) navigate(path.substring(0, slash), true);
		MBElement element = new MBElement(path.substring(slash + 1));
		owner.addElement(element);
		return element;
	}

	@SuppressWarnings("unchecked")
	public <T> T getValueForPath(String path) {
		return (T) navigate(path, false);
	}

	public void setValue(String value, String path) {
		int at = path.lastIndexOf('@');
		MBElement element = (MBElement) navigate(path.substring(0, at), true);
		element.setAttributeValue(value, path.substring(at + 1));
	}

	public void setValue(boolean value, String path) {
		setValue(String.valueOf(value), path);
	}

	private Object navigate(String path, boolean create) {
		MBElement current = this;
		String[] segments = path.split("/", -1);
		for (int s = 0; s < segments.length; s++) {
			String segment = segments[s];
			if (segment.length() == 0) {
				continue;
			}
			if (segment.startsWith("@")) {
				return current.getValueForAttribute(segment.substring(1));
			}
			int bracket = segment.indexOf('[');
			if (bracket < 0) {
				return current.getElementsWithName(segment);
			}
			String childName = segment.substring(0, bracket);
			int index = Integer.parseInt(segment.substring(bracket + 1, segment.indexOf(']')));
			List<MBElement> matches = current.getElementsWithName(childName);
			if (index >= matches.size() && !create) {
				return null;
			}
			while (index >= matches.size()) {
				matches.add(current.createElementWithName(childName));
			}
			current = matches.get(index);
		}
		return current;
	}
}
