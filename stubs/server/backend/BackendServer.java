// REST backend stand-in (the app's real server is not in the repository): a plain JDK HttpServer on
// 127.0.0.1, seeded from stubs/server/seed.xml, answering the documents that the app reads. It keeps
// what is posted in memory, so later reads show it. Run: java backend.BackendServer [port]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Serves XML over HTTP on the loopback address from one DOM document parsed from the seed file.
 * That document also takes every change, so a PUT to participant or a posted message shows in
 * later reads until the process stops. GET news needs no login. Every other request must carry a
 * Basic Authorization header whose email and password match a participant, or it gets 401. What
 * that participant sees depends on the space-separated group ids on its element: the timeline
 * lists messages of its groups in reverse document order, and groups lists participants sharing a
 * group with it. handle is synchronized, so requests run one at a time. Posted message ids count
 * up from m100, and an exception thrown while handling is answered as a 500 with an error element.
 */
public final class BackendServer {
	public static final int DEFAULT_PORT = 18089;
	private final HttpServer server;
	private final Document data;
	private int nextMessageId = 100;

	private BackendServer(int port, File seed) throws Exception {
		data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(seed);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				answer(exchange, 500, "<error>" + escape(e.toString()) + "</error>");
			}
		});
		server.start();
	}

	/** Starts the server with a fresh copy of the seed data. */
	public static BackendServer start(int port) throws Exception {
		return new BackendServer(port, new File("stubs/server/seed.xml"));
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		start(port);
		System.out.println("Backend stand-in listening on http://127.0.0.1:" + port);
	}

	private synchronized void handle(HttpExchange exchange) throws Exception {
		String method = exchange.getRequestMethod();
		List<String> path = new ArrayList<String>(Arrays.asList(exchange.getRequestURI().getPath().substring(1).split("/")));
		if ("GET".equals(method) && path.equals(Collections.singletonList("news"))) {
			StringBuilder xml = new StringBuilder("<news>");
			for (Element news : elements("news")) {
				xml.append("<message>").append(tag("id", news.getAttribute("id"))).append(tag("title", news.getAttribute("title")))
						.append(tag("updated", news.getAttribute("updated"))).append(tag("authorName", news.getAttribute("authorName"))).append("</message>");
			}
			answer(exchange, 200, xml.append("</news>").toString());
			return;
		}
		Element user = authenticate(exchange);
		if (user == null) {
			exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"backend\"");
			answer(exchange, 401, "<error>unauthorized</error>");
		} else if ("GET".equals(method) && path.equals(Collections.singletonList("timeline"))) {
			StringBuilder xml = new StringBuilder("<timeline>");
			List<Element> messages = elements("message");
			Collections.reverse(messages);
			for (Element message : messages) {
				if (groups(user).contains(message.getAttribute("group"))) {
					xml.append("<message>").append(tag("id", message.getAttribute("id"))).append(tag("title", message.getAttribute("title")))
							.append(tag("updated", message.getAttribute("updated"))).append(tag("authorName", fullName(byId("participant", message.getAttribute("author")))))
							.append("</message>");
				}
			}
			answer(exchange, 200, xml.append("</timeline>").toString());
		} else if (path.equals(Collections.singletonList("participant"))) {
			if ("PUT".equals(method)) {
				Element request = (Element) body(exchange).getElementsByTagName("deelnemer").item(0);
				user.setAttribute("linkedInId", text(request, "linkedInId"));
				user.setAttribute("sharedEmail", text(request, "gedeeldEmailAdres"));
				user.setAttribute("phone", text(request, "telefoonnummer"));
			}
			answer(exchange, 200, "<participant>" + entries(user, user) + "</participant>");
		} else if ("GET".equals(method) && path.equals(Collections.singletonList("groups"))) {
			StringBuilder xml = new StringBuilder("<groups>");
			for (Element member : elements("participant")) {
				if (!Collections.disjoint(groups(member), groups(user))) {
					xml.append("<deelnemer>").append(entries(member, user)).append("</deelnemer>");
				}
			}
			answer(exchange, 200, xml.append("</groups>").toString());
		} else if ("GET".equals(method) && path.size() >= 2 && "messages".equals(path.get(0)) && byId("message", path.get(1)) != null) {
			Element message = byId("message", path.get(1));
			StringBuilder xml = new StringBuilder();
			if (path.size() == 2) {
				xml.append("<message>");
				for (String field : new String[] { "id", "title", "content", "type", "rating", "evaluation", "updated" }) {
					xml.append(tag(field, message.getAttribute(field)));
				}
				xml.append(tag("authorName", fullName(byId("participant", message.getAttribute("author"))))).append("</message>");
			} else {
				xml.append("<comments>");
				for (Element comment : elements("comment")) {
					if (comment.getAttribute("message").equals(message.getAttribute("id"))) {
						Element author = byId("participant", comment.getAttribute("author"));
						xml.append("<message>").append(tag("content", comment.getAttribute("content"))).append(tag("updated", comment.getAttribute("updated")))
								.append("<author>").append(tag("firstName", author.getAttribute("voornaam"))).append(tag("lastName", author.getAttribute("achternaam")))
								.append("</author></message>");
					}
				}
				xml.append("</comments>");
			}
			answer(exchange, 200, xml.toString());
		} else if ("POST".equals(method) && path.size() == 3 && "groups".equals(path.get(0)) && "messages".equals(path.get(2))) {
			Element request = (Element) body(exchange).getElementsByTagName("message").item(0);
			Element message = data.createElement("message");
			message.setAttribute("id", "m" + nextMessageId++);
			message.setAttribute("group", path.get(1));
			message.setAttribute("author", user.getAttribute("id"));
			message.setAttribute("updated", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date()));
			for (String field : new String[] { "title", "content", "type", "rating", "evaluation" }) {
				message.setAttribute(field, text(request, field));
			}
			data.getDocumentElement().appendChild(message);
			answer(exchange, 200, "<message>" + tag("id", message.getAttribute("id")) + "</message>");
		} else {
			answer(exchange, 404, "<error>not found</error>");
		}
	}

	/** The participant whose email and password the Basic authorization gives, or null. */
	private Element authenticate(HttpExchange exchange) {
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization == null || !authorization.startsWith("Basic ")) {
			return null;
		}
		String[] credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
		for (Element participant : elements("participant")) {
			if (credentials.length == 2 && participant.getAttribute("email").equals(credentials[0]) && participant.getAttribute("password").equals(credentials[1])) {
				return participant;
			}
		}
		return null;
	}

	/** The participant's key/value entries; its enrolments are those in the viewer's groups. */
	private String entries(Element participant, Element viewer) {
		StringBuilder xml = new StringBuilder().append(entry("id", participant.getAttribute("id"))).append(entry("voornaam", participant.getAttribute("voornaam")))
				.append(entry("achternaam", participant.getAttribute("achternaam"))).append(entry("gedeeldEmailAdres", participant.getAttribute("sharedEmail")))
				.append(entry("telefoonnummer", participant.getAttribute("phone"))).append(entry("linkedInId", participant.getAttribute("linkedInId")))
				.append("<entry key=\"deelnames\">");
		for (String groupId : groups(participant)) {
			if (groups(viewer).contains(groupId)) {
				Element group = byId("group", groupId);
				xml.append("<map>").append(entry("groepId", groupId));
				for (String key : new String[] { "trainingNaam", "trainingStart", "trainingEind", "oefenperiodeStart", "oefenperiodeEind" }) {
					xml.append(entry(key, group.getAttribute(key)));
				}
				xml.append("</map>");
			}
		}
		return xml.append("</entry>").toString();
	}

	private static String entry(String key, String value) {
		return value.length() == 0 ? "" : "<entry key=\"" + key + "\">" + escape(value) + "</entry>";
	}

	private static List<String> groups(Element participant) {
		return Arrays.asList(participant.getAttribute("groups").split(" "));
	}

	private static String fullName(Element participant) {
		return participant.getAttribute("voornaam") + " " + participant.getAttribute("achternaam");
	}

	private List<Element> elements(String tag) {
		List<Element> result = new ArrayList<Element>();
		NodeList nodes = data.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			result.add((Element) nodes.item(i));
		}
		return result;
	}

	private Element byId(String tag, String id) {
		for (Element element : elements(tag)) {
			if (element.getAttribute("id").equals(id)) {
				return element;
			}
		}
		return null;
	}

	private static String text(Element parent, String tag) {
		NodeList nodes = parent.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}

	private static Document body(HttpExchange exchange) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody());
	}

	private static String tag(String name, String value) {
		return "<" + name + ">" + escape(value) + "</" + name + ">";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void answer(HttpExchange exchange, int status, String xml) throws IOException {
		byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
