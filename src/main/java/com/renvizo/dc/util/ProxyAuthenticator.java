package com.renvizo.dc.util;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Answers the credentials of the HTTP proxy set in collectorsystem.properties
 * (PROXY_USERID / PROXY_PASSWD) to the proxy's challenges only; other servers get none.
 */
public class ProxyAuthenticator extends Authenticator {

	private final String userId;
	private final String password;

	public ProxyAuthenticator(String userId, String password) {
		this.userId = userId;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		if (getRequestorType() != RequestorType.PROXY)
			return null;
		return new PasswordAuthentication(userId, password.toCharArray());
	}
}
