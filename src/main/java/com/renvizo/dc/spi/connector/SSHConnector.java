/*
 * Runs shell commands on a remote host over SSH through a RemoteHost, or replays their saved
 * output. Each command string carries a short form and a full form separated by the first "|". The
 * short form is turned into a raw-data name, and the full form is what runs remotely. The
 * constructor creates the RemoteHost from the driver configuration, and connectionClose closes and
 * drops it. Failures are rethrown as DataCollectionException with a connection, authentication or
 * unknown failure type.
 */
package com.renvizo.dc.spi.connector;

import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.protocolHandler.RemoteHost;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.util.InvocationType;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.jcraft.jsch.JSchException;

import java.util.Map;
import java.util.StringTokenizer;

public class SSHConnector implements SubSystemConnector {

    private String vendor;
    private String product;
    private String serverAddress;
    private String userId;
    private String password;
    private RemoteHost remoteHost;
    private String accessControl;

    public SSHConnector(String dataSrcId, String product, DriverConfig driverConfig) {
        this.vendor = dataSrcId;
        this.product = product;
        this.serverAddress = driverConfig.getRemoteHostServerAddress();
        this.userId = StringConv.processText(driverConfig.getRemoteHostUserId());
        this.password = StringConv.processText(driverConfig.getRemoteHostPassword());
        initializeRemoteHost(userId, password, accessControl);
    }

    /**
     * Creates a new RemoteHost instance for the configured server.
     */
    private void initializeRemoteHost(String userId, String password,
            String accessControl) {
        LogWriter.log.debug("Creating RemoteHostConnector to server "
                + this.serverAddress + " and access control " + accessControl);

        this.remoteHost = new RemoteHost(serverAddress, null, userId, password,
                2, null);
        remoteHost.setAccessControlCmd(accessControl);
        remoteHost.setProtocol(1);

        LogWriter.log.debug("Remote Host Created");
    }

    @Override
    public void connectionOpen() throws Exception {
    }

    /**
     * Example: "ls -l /usr/bin|ls -l /usr/bin | wc -l" gives the raw-data name "ls_-l_/bin" and
     * runs "ls -l /usr/bin | wc -l". Only the first "|" splits the two parts, so the full command
     * may contain further pipes.
     */
    @Override
    public CommandStatus getCommandResult(String command) throws DataCollectionException {
        try {
            //Command has a rawdata name command and the full command delimited through '|'.
            StringTokenizer st = new StringTokenizer(command, "|");
            String shortCommand = st.nextToken();
            String[] tokens = shortCommand.split(" ");
            StringBuilder builder = new StringBuilder();
            for (String t : tokens) {
                // A token with a slash keeps only the part from its last slash on, slash included,
                // so "/usr/bin" contributes "/bin".
                if (t.contains("/")) {
                    builder.append(t.substring(t.lastIndexOf("/")));
                    builder.append("_");
                } else {
                    builder.append(t);
                    builder.append("_");
                }
            }
            //Extra _ removed!
            builder.setLength(builder.length() - 1);
            String rawDataCmd = builder.toString();
            // nextToken("") returns the rest of the string starting at the "|" that ended the
            // short part, and substring(1) drops that "|". A command without "|" makes this throw
            // NoSuchElementException, which surfaces as an UNKNOWN_FAILURE.
            String fullCommand = st.nextToken("").substring(1);
            CommandStatus commandStatus;
            // With raw-data loading on, no remote call is made and nothing is written back.
            if (ValidateUtil.rawdataLoadingEnabled(this.vendor, this.product)) {
                LogWriter.log.info("Reading data from rawdata file " + rawDataCmd);
                commandStatus = ConnectorRawDataUtil.getRawDataCommandStatus(rawDataCmd, this.vendor, this.product, this.serverAddress);
                return commandStatus;
            } else {
                commandStatus = remoteHost.processCommand(InvocationType.NONE, fullCommand, shortCommand, 1000L);
                if (ValidateUtil.validate == 2) {
                    LogWriter.log.info("Writing output to rawdata " + rawDataCmd);
                    ConnectorRawDataUtil.setRawDataCommandStatus(rawDataCmd, this.vendor, this.product, this.serverAddress, commandStatus);
                }
                return commandStatus;
            }
        } catch (Exception ex) {
            LogWriter.log.error("Exception while executing command on remote host : ", ex);
            // JSch failures are classified by message text: "ConnectException" means a connection
            // failure and "Auth fail" means an authentication failure.
            if (ex instanceof DataCollectionException) {
                throw (DataCollectionException) ex;
            } else if (ex instanceof JSchException) {
                if (ex.getMessage() != null && ex.getMessage().contains("ConnectException")) {
                    throw new DataCollectionException(MsgConstants.MsgType.CONNECTION_FAILURE, ex.getMessage());
                } else if (ex.getMessage() != null && ex.getMessage().contains("Auth fail")) {
                    throw new DataCollectionException(MsgConstants.MsgType.AUTHENTICATION_FAILURE, ex.getMessage());
                } else {
                    throw new DataCollectionException(MsgConstants.MsgType.UNKNOWN_FAILURE, ex.getMessage());
                }
            } else {
                throw new DataCollectionException(MsgConstants.MsgType.UNKNOWN_FAILURE, ex.getMessage());
            }
        }
    }

    /**
     * After close, live commands need a new RemoteHost from setRemoteHost, because the constructor
     * is the only other place that creates one.
     */
    @Override
    public void connectionClose() {
        LogWriter.log.info("Closing connection to " + this.serverAddress);
        if (this.remoteHost != null) {
            this.remoteHost.close();
        }
        this.remoteHost = null;
    }

    /**
     * Setter for RemoteHost
     */
    public void setRemoteHost(RemoteHost remoteHost) {
        this.remoteHost = remoteHost;
    }

    /**
     * Unsupported operation
     */
    @Override
    public CommandStatus getCommandResult(String command, Map<String, String> input) throws Exception {
        throw new UnsupportedOperationException();
    }

    /**
     * Unsupported operation
     */
    @Override
    public CommandStatus getCommandResult(String command, String type) throws Exception {
        throw new UnsupportedOperationException();
    }
}
