/*
 * Fetches the storage volumes under one cluster through the subsystem connector and turns the
 * command's stdout into EMC5VplexStorageVolumes domain objects with VplexJsonParser, raising
 * DriverException when the command fails.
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

public class VplexStorageVolumeParser implements JavaInstructionImplInterface {

    @Override
    public Object process(DriverConfig subSystemConfig, SubSystemConnector subSystemConnector, String operationType, HashMap<String, String> context, Object... args) throws Exception {
        LogWriter.log.info("Executing JavaInstructionImpl " + this.getClass().getName());            
        // args[0] fills the cluster segment of the path, so at least one argument is required; an
        // empty args array throws ArrayIndexOutOfBoundsException before any command runs.
        CommandStatus cmdStatus = subSystemConnector.getCommandResult("/vplex/clusters/" + args[0] + "/storage-elements/storage-volumes/*");
        // A null status is handled the same way as a failed one.
        if (cmdStatus != null && cmdStatus.isSuccess()) {
            VplexJsonParser parser = new VplexJsonParser();
            // The stdout lines are joined into one string, and the "storage-volume" key selects
            // which entries become domain objects.
            parser.parseVplexContext("com.renvizo.dc.subsystem.emc.vplex.domain.vplex5.EMC5VplexStorageVolumes", StringUtil.getStringFromStringList(cmdStatus.getStdout()), "storage-volume");
            return parser.getDomainObjects();
        } else {
            LogWriter.log.error("Command to get Vplex-StorageVolume Information failed!");
            throw new DriverException("Command to get Vplex-StorageVolume Information failed!");
        }
    }

}
