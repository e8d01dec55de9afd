// Stand-in for the framework's document service (the framework is not in the repository): MEMORY and
// FILE documents kept as one instance each, FILE documents stored in the app's files folder, REST
// documents loaded through the configured data handler.
package com.melrevia.mobile.mobbl.core.services;

import com.melrevia.mobile.mobbl.core.MBException;
import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.model.MBDocumentDefinition;
import com.melrevia.mobile.mobbl.core.model.MBElement;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public final class DocumentService {
	private static DocumentService instance;
	private final MBApplicationController application;
	private final Map<String, MBDocument> kept = new HashMap<String, MBDocument>();

	private DocumentService(MBApplicationController application) {
		this.application = application;
	}

	/** The service of the running application; a new application starts with no kept documents. */
	public static synchronized DocumentService getInstance() {
		if (instance == null || instance.application != MBApplicationController.getInstance()) {
			instance = new DocumentService(MBApplicationController.getInstance());
		}
		return instance;
	}

	/**
	 * The kept instance of a MEMORY or FILE document. A FILE document is read from its stored copy
	 * or its template on first use; a MEMORY document is kept once stored, until then each load is a
	 * fresh copy of its template. A REST document is fetched without a request.
	 */
	public MBDocument loadDocument(String name) {
		MBDocumentDefinition definition = MetadataService.getInstance().getDocumentDefinition(name);
		if ("REST".equals(definition.getDataManager())) {
			return loadDocument(name, null);
		}
		synchronized (this) {
			MBDocument document = kept.get(name);
			if (document == null) {
				document = readStoredDocument(definition);
				if (document == null) {
					document = definition.createDocument();
				}
				if ("FILE".equals(definition.getDataManager())) {
					kept.put(name, document);
				}
			}
			return document;
		}
	}

	/** A REST document: the data handler sends the request and answers the document. */
	public MBDocument loadDocument(String name, MBDocument request) {
		return MetadataService.getInstance().getRestDataHandler().loadDocument(name, request);
	}

	public MBDocument loadFreshDocument(String name) {
		return MetadataService.getInstance().getDocumentDefinition(name).createDocument();
	}

	public synchronized void storeDocument(MBDocument document) {
		kept.put(document.getDocumentName(), document);
		if ("FILE".equals(document.getDefinition().getDataManager())) {
			try {
				Writer writer = new OutputStreamWriter(new FileOutputStream(storedFile(document.getDocumentName())), "UTF-8");
				writer.write(toXml(document, false));
				writer.close();
			} catch (IOException e) {
				throw new MBException(e.getMessage());
			}
		}
	}

	/** The stored copy of a FILE document, or null. */
	public MBDocument readStoredDocument(MBDocumentDefinition definition) {
		File file = storedFile(definition.getName());
		if (!"FILE".equals(definition.getDataManager()) || !file.exists()) {
			return null;
		}
		try {
			return parse(definition, new FileInputStream(file));
		} catch (IOException e) {
			throw new MBException(e.getMessage());
		}
	}

	public MBDocument parseAsset(MBDocumentDefinition definition, String assetName) {
		try {
			return parse(definition, application.getAssets().open(assetName));
		} catch (IOException e) {
			throw new MBException(e.getMessage());
		}
	}

	/** A document whose children are the children of the XML's root element. */
	public static MBDocument parse(MBDocumentDefinition definition, InputStream in) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			in.close();
			MBDocument document = new MBDocument(definition);
			copyInto(root, document);
			return document;
		} catch (Exception e) {
			throw new MBException("The XML of " + definition.getName() + " could not be read: " + e.getMessage());
		}
	}

	private static void copyInto(Element from, MBElement to) {
		for (int i = 0; i < from.getAttributes().getLength(); i++) {
			Node attribute = from.getAttributes().item(i);
			to.setAttributeValue(attribute.getNodeValue(), attribute.getNodeName());
		}
		StringBuilder text = new StringBuilder();
		NodeList nodes = from.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element) {
				copyInto((Element) node, to.createElementWithName(node.getNodeName()));
			} else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(node.getNodeValue());
			}
		}
		if (text.toString().trim().length() > 0) {
			to.setAttributeValue(text.toString().trim(), "text()");
		}
	}

	/** The element as XML; a request leaves out its Operation and PathParameter elements. */
	public static String toXml(MBElement element, boolean asRequest) {
		StringBuilder xml = new StringBuilder("<").append(element.getName());
		for (Map.Entry<String, String> attribute : element.getAttributes().entrySet()) {
			if (!"text()".equals(attribute.getKey()) && attribute.getValue() != null) {
				xml.append(' ').append(attribute.getKey()).append("=\"").append(escape(attribute.getValue())).append('"');
			}
		}
		xml.append('>');
		String text = element.getValueForAttribute("text()");
		if (text != null) {
			xml.append(escape(text));
		}
		for (MBElement child : element.getChildren()) {
			if (!asRequest || !("Operation".equals(child.getName()) || "PathParameter".equals(child.getName()))) {
				xml.append(toXml(child, asRequest));
			}
		}
		return xml.append("</").append(element.getName()).append('>').toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\n", "&#10;").replace("\r", "&#13;");
	}

	private File storedFile(String name) {
		return new File(application.getFilesDir(), name + ".xml");
	}
}
