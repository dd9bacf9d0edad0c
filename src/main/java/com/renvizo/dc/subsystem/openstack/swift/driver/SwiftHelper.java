/*
 * Builds request URLs from a driver config. The secure-connection flag picks the protocol. The
 * server address may carry a port, which is split off and used as the admin port, while the public
 * port comes from the additional element "PUBLIC_PORT". Either port falls back to a fixed default
 * when absent.
 */
package com.renvizo.dc.subsystem.openstack.swift.driver;

import com.renvizo.dc.spi.driver.DriverConfig;

public class SwiftHelper {

	private static final String DEFAULT_ADMIN_PORT = "35357";
	private static final String DEFAULT_PUBLIC_PORT = "5000";

	/**
	 * The protocols the REST connector tries for a URL built without one: https alone on a secure
	 * connection, else http first, then https.
	 */
	static String supportedProtocols(DriverConfig subSystemConfig) {
		return subSystemConfig.isSecureConnection() ? "https" : "http|https";
	}

	static String constructInitialURLAdminPort(DriverConfig subSystemConfig, String command) {
		String finalCmd = constructURL(subSystemConfig, command, "ADMIN_PORT");
		return finalCmd.substring(finalCmd.indexOf(":"));
		
	}

	static String constructURLAdminPort(DriverConfig subSystemConfig, String command) {
		return constructURL(subSystemConfig, command, "ADMIN_PORT");
	}

	static String constructURLPublicPort(DriverConfig subSystemConfig, String command) {
		return constructURL(subSystemConfig, command, "PUBLIC_PORT");
	}

	private static String constructURL(DriverConfig subSystemConfig, String inputCommand, String portType) {
		String adminPort = null;
		String serverAddress = subSystemConfig.getServerAddress();
		// For "host:8443" the host becomes "host" and the admin port "8443"; this port is never
		// used for public URLs.
		if (serverAddress != null && serverAddress.contains(":")) {
			adminPort = serverAddress.substring(serverAddress.indexOf(":") + 1);
			serverAddress = serverAddress.substring(0, serverAddress.indexOf(":"));
		}

		String port;
		if (portType.contains("ADMIN")) {
			port = adminPort == null ? DEFAULT_ADMIN_PORT : adminPort;
		} else {
			// A missing or null "PUBLIC_PORT" entry gives the default 5000.
			port = subSystemConfig.getAdditionalElements().get(portType) == null ? DEFAULT_PUBLIC_PORT : subSystemConfig
					.getAdditionalElements().get(portType);
		}
		String protocol = subSystemConfig.isSecureConnection() ? "https" : "http";
		return protocol + "://" + serverAddress + ":" + port + inputCommand;
	}
}
