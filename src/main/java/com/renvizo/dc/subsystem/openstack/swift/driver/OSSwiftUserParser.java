/*
 * Lists the users of the tenant bound to an access token obtained earlier and passed as the first
 * extra argument. process puts the tenant id into the {tenantId} placeholder of the admin-port URL
 * built from the context command and sends a GET with the token id through the REST connector. The
 * stdout lines go to parseJSONOutput, which maps every entry of each users array to an OSSwiftUser
 * stamped with that tenant id. Without an access object or token it returns null instead of a
 * list.
 */
package com.renvizo.dc.subsystem.openstack.swift.driver;

import com.renvizo.dc.spi.connector.OSSwiftConnector;
import com.renvizo.dc.spi.connector.SubSystemConnector;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.ipf.java.JavaInstructionImplInterface;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.subsystem.openstack.swift.domain.OSSwiftUser;
import com.renvizo.dc.subsystem.openstack.swift.driverInterface.OSAccess;
import com.renvizo.dc.subsystem.openstack.swift.driverInterface.OSTenant;
import com.renvizo.dc.subsystem.openstack.swift.driverInterface.OSUser;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.json.JsonPropertyStrategyWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.util.PropertySetStrategy;

import org.apache.commons.lang.StringUtils;

/**
 *         Get the User information of ALL the users for the given tenant.
 * 
 */
public class OSSwiftUserParser implements JavaInstructionImplInterface {

    @Override
    public Object process(DriverConfig subSystemConfig, SubSystemConnector subSystemConnector, String operationType, HashMap<String, String> context, Object... args) throws Exception {

        LogWriter.log.info(new StringBuilder("Executing JavaInstructionImpl ").append(this.getClass().getName()).append(", operationType ").append(operationType).toString());
        OSAccess access = (OSAccess) args[0];

        if (access != null && access.getToken() != null) {
            // A token without a tenant gives an empty id, so the {tenantId} placeholder is
            // replaced by an empty string and the raw data file is named just user_.
            String tenantId = access.getToken().getTenant() == null ? "" : access.getToken().getTenant().getId();

            String token = access.getToken().getId();
            String command = SwiftHelper.constructURLAdminPort(subSystemConfig, context.get("command"));
            command = StringUtils.replace(command, "{tenantId}", tenantId);
            LogWriter.log.info(new StringBuilder("URL to get user info :  ").append(command).toString());
            // The token value is masked in the log, while the URL is logged in full.
            LogWriter.log.info("Token used : ****");
            Map<String, String> input = new HashMap<String, String>();
            input.put("REQUEST_TYPE", "GET");
            input.put("KEY_X-Auth-Token", token);
            input.put("RAWDATA_FILE_NAME", new StringBuilder("user_").append(access.getToken().getTenant() == null ? "" : access.getToken().getTenant().getName()).toString());
            subSystemConnector = ((OSSwiftConnector) subSystemConnector).getRestConnector();
            CommandStatus status = subSystemConnector.getCommandResult(command, input);

            List<OSUser> userInfo = new ArrayList<OSUser>();
            if (status.getExitStatus() == 0) {
                // Unlike the tenant and token parsers, the reply is read as a list of stdout lines
                // rather than the single stdData string.
                userInfo = parseJSONOutput(status.getStdout(), access.getToken().getTenant());
                LogWriter.log.debug(new StringBuilder("User info : ").append(userInfo).toString());

                return userInfo;
            } else {
                throw new DriverException(status.getException() == null
                                          ? new StringBuilder("Failed while getting the user information ").append(StringUtils.join(status.getStderr(), ",")).toString()
                                          : status.getException().getMessage());
            }
        }

        LogWriter.log.warn("No access token");
        // Callers get null, not an empty list, when there is no access object or token.
        return null;

    }

    /**
     * Example response :
     * [ {"users":
     * [{"username": "admin",
     * "email": null,
     * "id": "<user id>",
     * "name": "admin",
     * "enabled": true
     * },
     * {"username": "user_1",
     * "email": null,
     * "id": "<user id>",
     * "name": "user_1",
     * "enabled": true
     * }],
     * "users_links": []
     * }]
     */
    @SuppressWarnings("unchecked")
    private List<OSUser> parseJSONOutput(List<String> jsonString, OSTenant tenant) {

        // The stdout lines become one JSON array. Each element that is a non-null object adds the
        // entries of its users array, and elements without users are skipped.
        JSONArray userArray = JSONArray.fromObject(jsonString);
        List<OSUser> userData = new ArrayList<OSUser>();
        if (userArray != null) {
            Iterator<JSONObject> itr = userArray.iterator();
            while (itr.hasNext()) {
                JSONObject user = itr.next();
                if (user != null && !user.isNullObject()) {
                    JSONArray users = (JSONArray) user.get("users");
                    if (users == null) {
                        continue;
                    }
                    Iterator<JSONObject> userItr = users.iterator();
                    // A fresh config is built for each object that holds a users array, and it is
                    // reused for all the users in that array.
                    JsonConfig cfg = new JsonConfig();
                    cfg.setPropertySetStrategy(new JsonPropertyStrategyWrapper(PropertySetStrategy.DEFAULT));
                    cfg.setRootClass(OSSwiftUser.class);
                    while (userItr.hasNext()) {
                        JSONObject jsonUser = userItr.next();
                        OSSwiftUser osSwiftUser = (OSSwiftUser) JSONObject.toBean(jsonUser, cfg);
                        // Every user gets the id of the token's tenant, or an empty string when
                        // the token has no tenant.
                        osSwiftUser.setTenantId(tenant == null ? "" : tenant.getId());
                        ((List) userData).add(osSwiftUser);
                    }

                }
            }
            LogWriter.log.info(new StringBuilder("User data ").append(userData).toString());
            // A non-null array always ends here. The later return is reached only when fromObject
            // yields null, and both return the same list.
            return userData;
        }
        return userData;
    }

}
