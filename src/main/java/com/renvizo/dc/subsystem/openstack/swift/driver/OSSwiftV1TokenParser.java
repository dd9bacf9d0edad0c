/*
 * Obtains a Swift version 1.0 auth token and turns the response into an access object. It builds a
 * GET request that carries the configured user and key as headers and sends it through the REST
 * connector held by the Swift connector. On success, the token id comes from the X-Auth-Token
 * header and a tenant is taken from the X-Storage-Url header. An object-store catalog is also
 * built whose public and admin URLs are both that storage URL. A 404 status returns the access
 * marked V2.0 with no token, and any other status throws DriverException.
 */
package com.renvizo.dc.subsystem.openstack.swift.driver;

import com.renvizo.dc.spi.connector.OSSwiftConnector;
import com.renvizo.dc.spi.connector.SubSystemConnector;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.ipf.java.JavaInstructionImplInterface;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.subsystem.openstack.swift.domain.OSSwiftAccess;
import com.renvizo.dc.subsystem.openstack.swift.domain.OSSwiftEndpoint;
import com.renvizo.dc.subsystem.openstack.swift.domain.OSSwiftServiceCatalog;
import com.renvizo.dc.subsystem.openstack.swift.domain.OSSwiftTenant;
import com.renvizo.dc.subsystem.openstack.swift.domain.OSSwiftToken;
import com.renvizo.dc.subsystem.openstack.swift.driverInterface.OSAccess;
import com.renvizo.dc.subsystem.openstack.swift.driverInterface.OSServiceCatalog;
import com.renvizo.dc.subsystem.openstack.swift.driverInterface.OSTenant;
import com.renvizo.dc.subsystem.openstack.swift.driverInterface.OSToken;
import com.renvizo.dc.util.LogWriter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class OSSwiftV1TokenParser implements JavaInstructionImplInterface {
	/*
	 * Process for swift 1.0 token parsing
	 */
	public Object process(DriverConfig subSystemConfig, SubSystemConnector subSystemConnector, String operationType,
			HashMap<String, String> context, Object... args) throws Exception {
		LogWriter.log.info("Executing JavaInstructionImpl " + this.getClass().getName() + ", operation is "
				+ operationType);
		// The context must hold "command", the request path added after the server address;
		// getRawdataFileNm reads it too.
		String inputCommand = context.get("command");

		Map<String, String> input = new HashMap<>();
		input.put("REQUEST_TYPE", "GET");
		input.put("HEADER_NEEDED", "true");
		input.put("X-Auth-User", subSystemConfig.getUserId());
		input.put("X-Auth-Key", subSystemConfig.getPassword());
		input.put("AUTH_VERSION", "1.0");
		// The raw data file name is the last path segment with its leading slash, e.g.
		// "/v1.0/auth" gives "/auth".
		input.put("RAWDATA_FILE_NAME", getRawdataFileNm(inputCommand));
		input.put("SUPPORTED_PROTOCOLS", SwiftHelper.supportedProtocols(subSystemConfig));

		// Protocol prefix is left out; the connector tries each of SUPPORTED_PROTOCOLS (only https
		// on a secure connection)
		String actualCommand = "://" + subSystemConfig.getServerAddress() + inputCommand;
		// The connector passed in must be an OSSwiftConnector, or the cast fails; the parameter is
		// then replaced by its inner REST connector.
		subSystemConnector = ((OSSwiftConnector) subSystemConnector).getRestConnector();
		CommandStatus status = subSystemConnector.getCommandResult(actualCommand, input);
		OSAccess access = new OSSwiftAccess();
		access.setVersion("V1.0");
		if (status.getExitStatus() == 0) {
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.info("Executing JavaInstructionImpl " + this.getClass().getName() + ", operation is "
						+ operationType);
			Map<String, List<String>> mapOfHeaderFields = status.getHeaderFields();
			// If either header is absent, Map.get returns null and the get(0) calls below fail
			// with NullPointerException.
			List<String> token = mapOfHeaderFields.get("X-Auth-Token");
			List<String> storageURL = mapOfHeaderFields.get("X-Storage-Url");
			OSToken osToken = new OSSwiftToken();
			osToken.setId(token.get(0));
			// Only the first value of each header is used.
			osToken.setTenant(extractTenant(storageURL.get(0)));
			access.setToken(osToken);
			OSServiceCatalog catalog = new OSSwiftServiceCatalog();
			catalog.setType("object-store");
			OSSwiftEndpoint endpoint = new OSSwiftEndpoint();
			endpoint.setPublicURL(storageURL.get(0));
			endpoint.setAdminURL(storageURL.get(0));
			catalog.setEndpoint(endpoint);
			access.setServiceCatalog(catalog);

		} else if (status.getExitStatus() == 404) {
			// Token and catalog stay unset here; only the version changes to V2.0.
			access.setVersion("V2.0");
		} else {
			// The message is the connector's exception message when one exists; otherwise it is
			// the fixed text followed directly by the stderr lines joined with commas.
			throw new DriverException(status.getException() == null ? "Failed while fetching token information" + StringUtils.join(status.getStderr(), ",") : status.getException().getMessage());
		}

		return access;
	}

	/*
	 * Extract Tenant Id from X-Storage-URL
	 * 
	 */

	private OSTenant extractTenant(String s) {
		OSTenant tenant = new OSSwiftTenant();
		// The tenant id is everything after the first underscore, e.g. ".../v1/AUTH_abc" gives
		// "abc"; with no underscore, indexOf gives -1 and the whole URL is used.
		String tenantId = s.substring(s.indexOf("_") + 1);
		tenant.setId(tenantId);
		tenant.setName(tenantId);
		tenant.setEnabled(true);
		LogWriter.log.info("Setting tenant information from Storage token " + tenantId);
		return tenant;
	}

	public static void main(String[] args) {
		DriverConfig config = new DriverConfig();
		config.setServerAddress("10.2.10.40");

	}

	private String getRawdataFileNm(String command) {
		// The command must contain a slash, since lastIndexOf returns -1 otherwise and
		// substring(-1) throws; the result keeps the slash.
		return command.substring(command.lastIndexOf("/"));
	}
}
