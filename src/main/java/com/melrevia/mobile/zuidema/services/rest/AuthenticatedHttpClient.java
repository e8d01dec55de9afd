/*
 * Makes the REST message service answer authentication challenges with the email and password of
 * the first User element in the application state. The credentials are read again on every
 * createHttpClient call and are registered for any host and any port.
 */
package com.melrevia.mobile.zuidema.services.rest;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

import com.melrevia.mobile.zuidema.state.ApplicationStateManager;

public class AuthenticatedHttpClient extends MessageService {

	@Override
	protected final DefaultHttpClient createHttpClient(HttpParams params) {
		CredentialsProvider credProvider = new BasicCredentialsProvider();
		credProvider.setCredentials(new AuthScope(AuthScope.ANY_HOST, AuthScope.ANY_PORT),
				new UsernamePasswordCredentials(ApplicationStateManager.getApplicationState().getValueForPath("User[0]/@email"),
						ApplicationStateManager.getApplicationState().getValueForPath("User[0]/@password")));
		DefaultHttpClient hc = new DefaultHttpClient(params);
		hc.setCredentialsProvider(credProvider);
		return hc;
	}
}
