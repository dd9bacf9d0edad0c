/*
 * Asks one ProxyAuthenticator for credentials twice from the same host with the same scheme. A
 * PROXY request on port 3128 gets the configured user, while a SERVER request on port 8080 gets
 * null, so the proxy's password is not handed to the server behind it.
 */
package com.renvizo.dc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.Authenticator.RequestorType;

import org.junit.Test;

/**
 * ProxyAuthenticator answering the challenges of the proxy and of the server behind it.
 */
public class ProxyAuthenticatorTest {

	@Test
	public void onlyTheProxyGetsTheProxyCredentials() {
		ProxyAuthenticator auth = new ProxyAuthenticator("proxyuser", "proxypw");
		assertEquals("proxyuser", auth.requestPasswordAuthenticationInstance("127.0.0.1", null, 3128, "http", "proxy", "basic", null,
				RequestorType.PROXY).getUserName());
		assertNull(auth.requestPasswordAuthenticationInstance("127.0.0.1", null, 8080, "http", "portal", "basic", null,
				RequestorType.SERVER));
	}
}
