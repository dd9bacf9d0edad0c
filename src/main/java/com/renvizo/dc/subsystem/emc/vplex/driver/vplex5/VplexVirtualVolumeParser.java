/*
 * Fetches the virtual volumes of one cluster and converts the command's stdout into
 * EMC5VplexVirtualVolume domain objects with VplexJsonParser. It returns the parser's list
 * directly, or raises DriverException when the command fails.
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

public class VplexVirtualVolumeParser implements JavaInstructionImplInterface {

    @Override
    public Object process(DriverConfig subSystemConfig, SubSystemConnector subSystemConnector, String operationType, HashMap<String, String> context, Object... args) throws Exception {
        LogWriter.log.info("Executing JavaInstructionImpl " + this.getClass().getName());
        // The path is built from args[0] with no check, so a missing argument fails with
        // ArrayIndexOutOfBoundsException rather than DriverException.
        CommandStatus cmdStatus = subSystemConnector.getCommandResult("/vplex/clusters/" + args[0] + "/virtual-volumes/*");
        if (cmdStatus != null && cmdStatus.isSuccess()) {
            VplexJsonParser parser = new VplexJsonParser();
            // Only entries under the "virtual-volume" key are mapped; unlike the target port
            // lookup, there is no fallback key.
            parser.parseVplexContext("com.renvizo.dc.subsystem.emc.vplex.domain.vplex5.EMC5VplexVirtualVolume", StringUtil.getStringFromStringList(cmdStatus.getStdout()), "virtual-volume");
            return parser.getDomainObjects();
        } else {
            // The error is logged before the throw, so a record remains even if the caller
            // swallows the exception.
            LogWriter.log.error("Command to get Vplex-VirtualVolume Information failed!");
            throw new DriverException("Command to get Vplex-VirtualVolume Information failed!");
        }
    }

}
