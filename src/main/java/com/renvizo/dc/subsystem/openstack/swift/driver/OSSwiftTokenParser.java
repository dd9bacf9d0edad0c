/*
 * Obtains an access token by POSTing credentials to the identity service and maps the reply into
 * an OSAccess holding the token, its tenant and the object-store service catalog. process fills
 * the credential template from the context type with the configured user, the password and the
 * optional tenant name passed as the first argument. It then takes the part of the context command
 * after the first pipe and sends it through the REST connector to an admin-port URL, or to the
 * initial admin URL when the tenant name is empty. A PREFERRED_PROTOCOL header in the reply
 * changes the driver config's secure-connection flag as a side effect.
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
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.json.JsonPropertyStrategyWrapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.util.PropertyFilter;
import net.sf.json.util.PropertySetStrategy;

import org.apache.commons.lang.StringUtils;

/**
 * Parser implementation which obtains the access token for the given URL.
 */
public class OSSwiftTokenParser implements JavaInstructionImplInterface {

    @Override
    public Object process(DriverConfig subSystemConfig, SubSystemConnector subSystemConnector, String operationType, HashMap<String, String> context, Object... args) throws Exception {

        LogWriter.log.info(new StringBuilder("Executing JavaInstructionImpl ").append(this.getClass().getName()).append(", operation is ").append(operationType).toString());
        // With no extra arguments the tenant name stays empty. That selects the initial URL,
        // replaces #tenant_name# with an empty string and adds no suffix to the raw data file
        // name.
        String tenantName = "";
        if (args != null && args.length > 0) {
            tenantName = (String) args[0];
        }
        
        /*
         * For swift, the authentication URL needs to be mentioned along with | delimited.
         * For ex:
         * Version 1 : http|http://192.168.13.143/auth/v1.0
         * V2 : https://identity.api.rackspacecloud.com/v2.0/tokens|https://identity.api.rackspacecloud.com/v2.0/tokens
         * 
         */
        
        String inputCommand = context.get("command");
        String postInput = fillCreds(subSystemConfig, tenantName, context.get("type"));
        Map<String, String> input = new HashMap<String, String>();
        input.put("REQUEST_TYPE", "POST");
        input.put("POST_DATA", postInput);
        // getRawdataFileNm reads the full command, including the part before the pipe, so the last
        // slash anywhere in it decides the name.
        input.put("RAWDATA_FILE_NAME", getRawdataFileNm(inputCommand,tenantName));
        input.put("SUPPORTED_PROTOCOLS", SwiftHelper.supportedProtocols(subSystemConfig));
      
        // indexOf returns -1 when no pipe is present, so the +1 makes the whole command the URL;
        // for a|b the URL part is b.
        String v2Cmd = inputCommand.substring(inputCommand.indexOf("|")+1);
        LogWriter.log.debug(new StringBuilder("using v2Cmd ").append(v2Cmd).toString());
        String command = tenantName.isEmpty() ? SwiftHelper.constructInitialURLAdminPort(subSystemConfig, v2Cmd) : SwiftHelper.constructURLAdminPort(subSystemConfig, v2Cmd);
        subSystemConnector = ((OSSwiftConnector) subSystemConnector).getRestConnector();

        CommandStatus status = subSystemConnector.getCommandResult(command, input);
        if (status.getExitStatus() == 0) {
            OSAccess access = parseJSONOutput(status.getStdData());
            if (status.getHeaderFields() != null && status.getHeaderFields().get("PREFERRED_PROTOCOL") != null) {
                // Only the first header value counts: https sets the flag true and any other value
                // sets it false. The change is made on the passed subSystemConfig object itself.
                boolean sslenabled = "https".equalsIgnoreCase(status.getHeaderFields().get("PREFERRED_PROTOCOL").get(0));
                subSystemConfig.setSecureConnection(sslenabled);
            }
            return access;
        } else {
            // Errors are reported the same way as in the tenant parser: the exception message if
            // present, else the joined stderr lines.
            throw new DriverException(status.getException() == null
                                      ? new StringBuilder("Failed while fetching token information").append(StringUtils.join(status.getStderr(), ",")).toString()
                                      : status.getException().getMessage());
        }
    }
    
    private String getRawdataFileNm(String command,String tenantName){
    	
    	if(tenantName != null && !"".equalsIgnoreCase(tenantName.trim())){
    		tenantName = "_"+tenantName;
    	}
    	
    	return command.substring(command.lastIndexOf("/"))+tenantName;
    }

    /**
     * Every occurrence of each placeholder in the template is replaced by plain text substitution,
     * with the values inserted as given and not JSON-escaped.
     */
    private String fillCreds(DriverConfig driverConfig, String tenantName, String jsonCreds) {

        jsonCreds = StringUtils.replace(jsonCreds, "#tenant_name#", tenantName);
        jsonCreds = StringUtils.replace(jsonCreds, "#user_name#", driverConfig.getUserId());
        jsonCreds = StringUtils.replace(jsonCreds, "#password#", driverConfig.getPassword());
        return jsonCreds.toString();
    }

    /**
     * Token sample : Full
     * Access response as below :
     * {"access": {
     * "token": {
     * "expires": "2014-05-06T19:58:15.707959",
     * "id": "<token>",
     * "tenant":
     * {"description": "<description>",
     * "enabled": true,
     * "id": "<tenant id>",
     * "name": "<tenant name>"
     * }
     * },
     * "serviceCatalog": [
     * {"endpoints": [
     * {"region": "<region>",
     * "tenantId": "<tenant id>",
     * "publicURL":"<public url>"
     * }],
     * "name": "cloudFiles",
     * "type": "object-store"
     * }
     */
    OSAccess parseJSONOutput(String jsonString) {

        LogWriter.log.debug(new StringBuilder("Json data : ").append(jsonString).toString());
        JSONObject obj = JSONObject.fromObject(jsonString);
        OSAccess access = new OSSwiftAccess();
        if (obj != null && !obj.isNullObject()) {
            // A reply without an access object returns an empty OSSwiftAccess rather than failing.
            JSONObject accessObj = (JSONObject) obj.get("access");
            if (accessObj != null && !accessObj.isNullObject()) {
                JSONObject jsonTokenObj = (JSONObject) accessObj.get("token");

                if (jsonTokenObj != null) {
                    JsonConfig cfgToken = new JsonConfig();
                    cfgToken.setRootClass(OSSwiftToken.class);
                    cfgToken.setPropertySetStrategy(new JsonPropertyStrategyWrapper(PropertySetStrategy.DEFAULT));
                    // the tenant is mapped separately below
                    cfgToken.setJavaPropertyFilter(new PropertyFilter() {

                        // In json-lib a Java property filter that returns true skips that property
                        // during toBean, so only tenant is left out of the token mapping.
                        public boolean apply(Object source, String name, Object value) {
                            return "tenant".equals(name);
                        }
                    });

                    OSSwiftToken osSwiftToken = (OSSwiftToken) JSONObject.toBean(jsonTokenObj, cfgToken);

                    JsonConfig cfgTenant = new JsonConfig();
                    cfgTenant.setRootClass(OSSwiftTenant.class);
                    cfgTenant.setPropertySetStrategy(new JsonPropertyStrategyWrapper(PropertySetStrategy.DEFAULT));

                    // The tenant gets its own config rooted at OSSwiftTenant and is attached to
                    // the token before the token is stored on the access object.
                    OSSwiftTenant tenant = (OSSwiftTenant) JSONObject.toBean(JSONObject.fromObject(jsonTokenObj.get("tenant")), cfgTenant);
                    osSwiftToken.setTenant(tenant);
                    access.setToken(osSwiftToken);
                }

                JSONArray serviceCatalogArr = (JSONArray) accessObj.get("serviceCatalog");
                if (serviceCatalogArr != null) {
                    Iterator<JSONObject> catalogItr = serviceCatalogArr.iterator();

                    while (catalogItr.hasNext()) {
                        JSONObject jsonSwiftCatalog = catalogItr.next();
                        if (jsonSwiftCatalog != null && !jsonSwiftCatalog.isNullObject()) {
                            String type = (String) jsonSwiftCatalog.get("type");
                            // Only catalogs whose type is object-store, compared ignoring case,
                            // are kept; all other services in the catalog are ignored.
                            if ("object-store".equalsIgnoreCase(type)) {
                                OSServiceCatalog serviceCatalog = new OSSwiftServiceCatalog();
                                serviceCatalog.setName((String) jsonSwiftCatalog.get("name"));
                                serviceCatalog.setType(type);
                                if (jsonSwiftCatalog.getJSONArray("endpoints") != null) {

                                    Iterator<JSONObject> endpointsItr = jsonSwiftCatalog.getJSONArray("endpoints").iterator();
                                    while (endpointsItr.hasNext()) {
                                        JSONObject jsonEndpoint = endpointsItr.next();
                                        OSSwiftEndpoint endpoint = (OSSwiftEndpoint) JSONObject.toBean(jsonEndpoint, OSSwiftEndpoint.class);
                                        // setEndpoint is called once per endpoint in array order.
                                        // Endpoints are mapped with the plain class overload,
                                        // without the property-set wrapper used for the token and
                                        // tenant.
                                        serviceCatalog.setEndpoint(endpoint);
                                    }
                                    // The catalog is stored on the access object once per matching
                                    // catalog entry, so with several object-store entries the last
                                    // one processed is set last.
                                    access.setServiceCatalog(serviceCatalog);
                                }
                            }
                        }

                    }
                }
            }
        }
        LogWriter.log.debug(new StringBuilder("OSSWiftAccess object ").append(access).toString());
        return access;
    }
}
