// Stand-in for the framework's REST data handler (the framework is not in the repository): sends a
// request document to the endpoint that the configuration gives for a document and reads the XML
// answer into that document.
package com.melrevia.mobile.mobbl.core.services.datamanager.handlers;

import com.melrevia.mobile.mobbl.core.MBException;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.DocumentService;
import com.melrevia.mobile.mobbl.core.services.MetadataService;
import com.melrevia.mobile.mobbl.core.services.datamanager.handlers.exceptions.MBNetworkErrorException;
import com.melrevia.mobile.mobbl.core.services.datamanager.handlers.exceptions.MBServerErrorException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class MBRESTServiceDataHandler {
	/** XML is the one document factory that the app uses. */
	public void setDocumentFactoryType(String type) {
	}

	/**
	 * The method is the request's Operation[0]/@httpMethod, else the endpoint's. A 401 answer goes
	 * to the login error handler, another error status throws MBServerErrorException and an I/O
	 * failure MBNetworkErrorException.
	 */
	public MBDocument loadDocument(String name, MBDocument request) {
		MetadataService metadata = MetadataService.getInstance();
		Element endpoint = metadata.find("Endpoint", "document", name);
		String method = request == null ? null : (String) request.getValueForPath("Operation[0]/@httpMethod");
		if (method == null) {
			method = endpoint.getAttribute("method");
		}
		String url = formatUrl(metadata.getSetting("baseUrl") + endpoint.getAttribute("path"), request);
		HttpRequestBase httpRequest;
		if ("POST".equals(method) || "PUT".equals(method)) {
			HttpEntityEnclosingRequestBase withBody = "POST".equals(method) ? new HttpPost(url) : new HttpPut(url);
			try {
				withBody.setEntity(new StringEntity(DocumentService.toXml(request, true), "UTF-8"));
			} catch (Exception e) {
				throw new MBException(e.getMessage());
			}
			withBody.setHeader("Content-Type", "application/xml");
			httpRequest = withBody;
		} else {
			httpRequest = new HttpGet(url);
		}
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		DefaultHttpClient client = createHttpClient(params);
		prepareRequest(httpRequest);
		int status;
		byte[] body;
		try {
			HttpResponse response = client.execute(httpRequest);
			status = response.getStatusLine().getStatusCode();
			body = response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
		} catch (IOException e) {
			throw new MBNetworkErrorException(e.toString());
		} finally {
			client.getConnectionManager().shutdown();
		}
		if (status == 401) {
			metadata.getLoginErrorHandler().throwLoginError();
		}
		if (status >= 400) {
			throw new MBServerErrorException("The server answered " + status + " for " + name);
		}
		return DocumentService.parse(metadata.getDocumentDefinition(name), new ByteArrayInputStream(body));
	}

	/** A hook run on each request before it is sent. */
	protected void prepareRequest(HttpUriRequest request) {
	}

	protected String formatUrl(String url, MBDocument request) {
		return url;
	}

	protected DefaultHttpClient createHttpClient(HttpParams params) {
		return new DefaultHttpClient(params);
	}
}
