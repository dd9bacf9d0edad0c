/*
 * Fetches the export ports of one cluster and maps them to EMC5VplexTargetPort objects. It first
 * reads entries under the "target-port" key and, only when that yields nothing, re-reads the same
 * output under "fc-target-port". A failed or missing command result raises DriverException instead
 * of returning a list.
 */
package com.renvizo.dc.subsystem.emc.vplex.driver.vplex5;

import com.renvizo.dc.spi.connector.SubSystemConnector;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.ipf.java.JavaInstructionImplInterface;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.subsystem.emc.vplex.driver.vplex5.parser.VplexJsonParser;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class VplexTargetPortParser implements JavaInstructionImplInterface {
    @Override
    public Object process(DriverConfig subSystemConfig, SubSystemConnector subSystemConnector, String operationType, HashMap<String, String> context, Object... args) throws Exception {
        LogWriter.log.info("Executing JavaInstructionImpl " + this.getClass().getName());
        
        // args[0] becomes the cluster path segment, so the call needs at least one argument.
        CommandStatus cmdStatus = subSystemConnector.getCommandResult("/vplex/clusters/" + args[0] + "/exports/ports/*");
        if (cmdStatus != null && cmdStatus.isSuccess()) {
            VplexJsonParser parser = new VplexJsonParser();
            parser.parseVplexContext("com.renvizo.dc.subsystem.emc.vplex.domain.vplex5.EMC5VplexTargetPort", StringUtil.getStringFromStringList(cmdStatus.getStdout()), "target-port");
            // The list is held in a local so the first key's result can be tested before deciding
            // whether a second pass is needed.
            List<Object> domainObjects = parser.getDomainObjects();
            // Fall back to the FC target port context when no target ports were found
            if (domainObjects == null || domainObjects.isEmpty()) {
            	// The same parser instance and the same stdout are reused; only the context key
            	// changes.
            	parser.parseVplexContext("com.renvizo.dc.subsystem.emc.vplex.domain.vplex5.EMC5VplexTargetPort", StringUtil.getStringFromStringList(cmdStatus.getStdout()), "fc-target-port");
                domainObjects = parser.getDomainObjects();
			}
			// There is no further fallback, so whatever the second pass yields is returned as is.
			return domainObjects;
        } else {
            LogWriter.log.error("Command to get Vplex-TargetPort Information failed!");
            throw new DriverException("Command to get Vplex-TargetPort Information failed!");
        }
    }

}
