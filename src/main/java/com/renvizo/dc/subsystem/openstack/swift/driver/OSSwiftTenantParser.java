/*
 * Returns the tenants visible to an access token obtained earlier and passed as the first extra
 * argument. V1.0 access needs no request: the token's own tenant is wrapped in a one-element list.
 * Otherwise a GET is sent through the REST connector to the public-port URL built from the context
 * command, carrying the token id under KEY_X-Auth-Token. parseJSONOutput maps a successful body
 * into tenant beans, and a non-zero exit status becomes a DriverException.
 */
package com.renvizo.dc.subsystem.openstack.swift.driver;

import com.renvizo.dc.spi.connector.OSSwiftConnector;
import com.renvizo.dc.spi.connector.SubSystemConnector;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.ipf.java.JavaInstructionImplInterface;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.subsystem.openstack.swift.domain.OSSwiftTenant;
import com.renvizo.dc.subsystem.openstack.swift.driverInterface.OSAccess;
import com.renvizo.dc.subsystem.openstack.swift.driverInterface.OSTenant;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.json.JsonPropertyStrategyWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.util.PropertySetStrategy;

import org.apache.commons.lang.StringUtils;

/**
 * Parser to parse the tenant from JSON.
 */
public class OSSwiftTenantParser implements JavaInstructionImplInterface {

    @Override
    public Object process(DriverConfig subSystemConfig, SubSystemConnector subSystemConnector, String operationType, HashMap<String, String> context, Object... args) throws Exception {

        LogWriter.log.info(new StringBuilder("Executing JavaInstructionImpl ").append(this.getClass().getName()).append(",operation type ").append(operationType).toString());
        // args must hold an OSAccess at index 0; an empty args array throws
        // ArrayIndexOutOfBoundsException and another type throws ClassCastException.
        OSAccess access = (OSAccess) args[0];
        /*
         * For V1.0 Auth, provide the access token information and returns a single
         * tenant.
         */
        if ("V1.0".equalsIgnoreCase(access.getVersion())) {

            // The list always has exactly one entry, and that entry is null when the token carries
            // no tenant.
            List<OSTenant> tenants = new ArrayList<OSTenant>();
            tenants.add(access.getToken().getTenant());
            LogWriter.log.info(new StringBuilder("V1 Swift Authentication.Returning a single tenant").append(access.getToken().getTenant()).toString());
            return tenants;
        }

        Map<String, String> input = new HashMap<String, String>();
        input.put("REQUEST_TYPE", "GET");
        input.put("KEY_X-Auth-Token", access.getToken().getId());

        String command = SwiftHelper.constructURLPublicPort(subSystemConfig, context.get("command"));
        subSystemConnector = ((OSSwiftConnector) subSystemConnector).getRestConnector();
        CommandStatus status = subSystemConnector.getCommandResult(command, input);

        if (status.getExitStatus() == 0) {
            return parseJSONOutput(status.getStdData());
        } else {
            // The connector's exception message is used when present; otherwise the stderr lines,
            // joined with commas, are appended directly after the fixed text with no separator.
            throw new DriverException(status.getException() == null
                                      ? new StringBuilder("Failed while fetching tenant information").append(StringUtils.join(status.getStderr(), ",")).toString()
                                      : status.getException().getMessage());
        }
    }

    /**
     * Sample JSON string : { "tenants_links": [], "tenants": [ { "description":
     * null, "enabled": true, "id": "bf4e7bda1666401dbe0996dd6e6ad533", "name":
     * "service" }, { "description": "", "enabled": true, "id":
     * "8ff052df7b434c78b13ccd008ddad246", "name": "admin" }, { "description": "default tenant", "enabled": true, "id":
     * "9e6e12a522884f4da0a77f38e50d6674", "name": "services" },{ "description":
     * "admin tenant", "enabled": true, "id":
     * "8ff052df7b434c78b13ccd008ddad246", "name": "admin" } ] }
     */
    List<OSTenant> parseJSONOutput(String jsonString) {

        LogWriter.log.debug(new StringBuilder("Tenant json string : ").append(jsonString).toString());
        // Every occurrence of the literal text admin tenant is deleted from the raw body before
        // parsing, wherever it appears; in the sample the last entry's description becomes an
        // empty string.
        jsonString = jsonString.replaceAll("admin tenant", "");
        LogWriter.log.debug(new StringBuilder("Tenant json string : ").append(jsonString).toString());

        JSONObject objTenant = JSONObject.fromObject(jsonString);
        List<OSTenant> tenants = new ArrayList<OSTenant>();

        if (objTenant != null && !objTenant.isNullObject()) {
            // The whole object is first turned into a plain Map only to reach the tenants array; a
            // body without that key falls through and yields an empty list.
            Map<?, ?> authData = (Map<?, ?>) JSONObject.toBean(objTenant, Map.class);
            List<?> data = (ArrayList<?>) authData.get("tenants");
            if (data != null) {
                JsonConfig cfg = new JsonConfig();
                // One config is built per call and reused for every array element, mapping each
                // tenant object onto OSSwiftTenant through the wrapped default property-set
                // strategy.
                cfg.setPropertySetStrategy(new JsonPropertyStrategyWrapper(PropertySetStrategy.DEFAULT));
                cfg.setRootClass(OSSwiftTenant.class);
                JSONObject jsonObjectTenant;
                for (Object objData : data) {
                    jsonObjectTenant = JSONObject.fromObject(objData);
                    // Null JSON entries in the tenants array are skipped rather than added.
                    if (jsonObjectTenant != null && !jsonObjectTenant.isNullObject()) {
                        tenants.add((OSSwiftTenant) JSONObject.toBean(jsonObjectTenant, cfg));
                    }
                }
                return tenants;
            }
        }
        return tenants;
    }

    private String getRawdataFileNm(String command) {
        return command.substring(command.lastIndexOf("/"));
    }
}
