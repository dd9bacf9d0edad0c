/*
 * Runs shell commands on the local machine through CommandExecRunner, retrying until one succeeds,
 * or replays earlier results from rawdata files when loading is enabled for the vendor and
 * product. When the validate level is 2 and the rawdata control flag is set, each executed result
 * is saved through ConnectorRawDataUtil for later replay. Only the single-argument
 * getCommandResult does any work; the other overloads return null, and connectionOpen and
 * connectionClose do nothing.
 */
package com.renvizo.dc.spi.connector;

import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.protocolHandler.local.CommandExecRunner;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;

import java.util.Map;

public class LocalConnector implements SubSystemConnector {
    private String vendor;
    private String product;
    private String serverAddress;
    /**
     * When set to false, results are no longer saved to rawdata even at validate level 2.
     */
    private boolean rawdataControlFlag = true;
    public LocalConnector(String vendor, String product, DriverConfig driverConfig) {
        this.vendor = vendor;
        this.product = product;
        serverAddress = driverConfig.getServerAddress();
    }

    @Override
    public void connectionOpen() {
    }

    /**
     * The number of attempts per command. The default of 1 means a single run with no retry.
     */
    private int retryCount = 1;

    public void setCommandRetryCount(int count) {
        retryCount = count;
    }

    @Override
    public CommandStatus getCommandResult(String command, Map<String, String> input) throws Exception {
        // Command execution with an input map is not handled locally; the result is always null.
        return null;
    }

    @Override
    public CommandStatus getCommandResult(String command, String type) throws Exception {
        // Typed command execution is not handled locally; the result is always null.
        return null;
    }

    @Override
    public CommandStatus getCommandResult(String command) throws Exception {
        if (command != null && !command.trim().isEmpty()) {
            // In replay mode nothing is executed, and the result, or null when no file exists,
            // comes only from the stored rawdata.
            if(ValidateUtil.rawdataLoadingEnabled(vendor,product)){
                return ConnectorRawDataUtil.getRawDataCommandStatus(command, vendor, product, serverAddress);
            }
            CommandStatus  commandStatus = null;
            // The command runs until it succeeds, at most retryCount times, and only the last
            // result is kept. With retryCount at zero or less nothing runs, and null is returned.
            for (int numRunExec = 0; numRunExec < retryCount; numRunExec++) {
                CommandExecRunner runner = new CommandExecRunner(command);
                commandStatus = runner.execute();
                if (commandStatus != null && commandStatus.isSuccess()) {
                    break;
                }
                LogWriter.log.debug("Got no result with a non-zero exit status. Will try again-->run:" + numRunExec + ",max-->"
                        + retryCount);
            }
            // The saved result is whatever the last attempt returned, even a failed one. A null
            // result leaves an empty rawdata file.
            if(ValidateUtil.validate == 2 && rawdataControlFlag){
                ConnectorRawDataUtil.setRawDataCommandStatus(command, vendor, product, serverAddress, commandStatus);
            }
            return commandStatus;
        }

        // A null or blank command returns null without executing anything or touching rawdata.
        return null;
    }

    @Override
    public void connectionClose() {
    }

    public boolean isRawdataControlFlag() {
        return rawdataControlFlag;
    }

    public void setRawdataControlFlag(boolean rawdataControlFlag) {
        this.rawdataControlFlag = rawdataControlFlag;
    }
}
