package com.renvizo.dc.spi.driver;

import com.renvizo.dc.spi.msgLogTrace.MsgLogListener;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ServerAddressParser;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This is generic Driver Factory which encapsulates common behaviour of all
 * DriverFactory implementations. Builds the driver class name for the
 * specified subsystem from its detected version.
 *
 *
 */
public abstract class BaseDriverFactory implements DriverFactory {

    /**
     * checkSubSystemConnectivity reads this field rather than a parameter, so getDriverName stores
     * its argument here before calling it.
     */
    protected DriverConfig driverConfig = null;
    protected String subsystemVendor;
    protected String subsystemProduct;

    /**
     * Must be non-null before getSupportedDrivers runs, since the loop there has no null check.
     */
    protected String[] supportedVersions;
    
    /**
     * Within this class it is read only for the log line in getDriverName, and it stays empty
     * unless a subclass assigns it.
     */
    protected String subSystemVersionString = "";

    public BaseDriverFactory() {
    }

    /**
     * Nested class must implement version detection.
     *
     * @return the detected version, or null if it could not be detected
     */
    protected abstract String getDriverVersion() throws DriverException;

    public void setDriverConfig(DriverConfig driverConfig) {
        this.driverConfig = driverConfig;
    }

    /**
     * A null or blank address is raised as UnknownHostException so it ends in the same
     * UNKNOWN_HOST_FAILURE error as a name that does not resolve.
     */
    protected void checkSubSystemConnectivity() throws DriverException {
        try {
            if (driverConfig.getSubSystemAddress() == null || driverConfig.getSubSystemAddress().trim().length() <= 0) {
                throw new UnknownHostException();
            }
            // The address is only resolved when the data is not loaded from raw data files
            if (!ValidateUtil.rawdataLoadingEnabled(driverConfig.getVendorId())) {
                // The result is discarded; the lookup is made only so an unresolvable name throws.
                // An address given as host:port is resolved without its port.
                String address = driverConfig.getSubSystemAddress();
                InetAddress.getByName(address.matches("[^:]+:\\d+") ? address.substring(0, address.indexOf(':')) : address);
            }
        } catch (UnknownHostException e) {
            String localhost;
            try {
                // The local name only enriches the message; "localhost" is used when even that
                // lookup fails.
                localhost = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException e1) {
                localhost = "localhost";
            }
            throw new DriverException("Unable to resolve the subsystem name " + driverConfig.getSubSystemAddress()
                    + " to a valid system. " + "Please ensure " + driverConfig.getSubSystemAddress()
                    + " is reachable from the Data Collector server " + localhost, "UNKNOWN_HOST_FAILURE");
        }
    }

    @Override
    public String getDriverName(DriverConfig driverConfig) throws DriverException {
        if (driverConfig == null) {
            LogWriter.log.error("No driver configuration is provided");
            throw new DriverException("Driver configuration is not provided");
        }
        // Stored first because the connectivity check and the version detection read the field.
        setDriverConfig(driverConfig);
        LogWriter.log.info("Accessing " + subsystemProduct + " system at "
                + driverConfig.getSubSystemAddress() + " to determine version information");
        checkSubSystemConnectivity();

        String versionStr = getDriverVersion();
        if (versionStr != null) {
            // Vendor "vnd", product "Array" and version "7" give
            // com.renvizo.dc.subsystem.vnd.array.driver.array7.Array7Driver.
            String driverName = "com.renvizo.dc.subsystem." + subsystemVendor + "."
                    + subsystemProduct.toLowerCase() + ".driver." + subsystemProduct.toLowerCase() + versionStr + "."
                    + subsystemProduct + versionStr + "Driver";
            // The version is recorded on the config only when detection succeeded; a null version
            // throws instead.
            driverConfig.setSubsystemVersion(versionStr);
            LogWriter.log.info("Agent will use driver: " + driverName + " for " + subsystemProduct
                    + " system at " + driverConfig.getSubSystemAddress() + " " + subSystemVersionString);
            return driverName;
        } else {
            LogWriter.log.error("Agent was unable to detect version of " + subsystemProduct + " running at "
                    + driverConfig.getSubSystemAddress());
            throw new DriverException("Agent was unable to detect version of " + subsystemProduct
                    + " running at " + driverConfig.getSubSystemAddress());
        }
    }

    @Override
    public ValidationStatus validateConnection(DriverConfig driverConfig) throws DriverException {
        ValidationStatus validationStatus = new ValidationStatus();
        //When there is nothing,just return true
        validationStatus.setSuccess(true);
        return validationStatus;
    }

    @Override
    public Iterator getSupportedDrivers() {
        List<String> drivers = new ArrayList<String>();
        // Same naming scheme as getDriverName, one class name per supported version, in array
        // order.
        for (String version : supportedVersions) {
            drivers.add("com.renvizo.dc.subsystem." + subsystemVendor + "." + subsystemProduct.toLowerCase()
                    + ".driver." + subsystemProduct.toLowerCase() + version + "." + subsystemProduct + version
                    + "Driver");
        }
        return drivers.iterator();
    }

    private void logMessage(DriverConfig driverConfig) {
        String msgBody = "Agent was unable to detect version: " + driverConfig.getServerAddress();
        MsgLog log = new MsgLog(MsgConstants.Level.ERROR, "DRIVER_LOAD_FAILURE", msgBody);
        log.setHostId(driverConfig.getSubSystemId());
        log.setHostName(driverConfig.getServerAddress());
        log.setType(MsgConstants.MsgType.DRIVER_INITIALIZATION_FAILURE);
        MsgLogListener.getInstance().pushMsg(log);
    }

    /**
     * Splits the configured server address into the individual addresses.
     *
     * @param driverConfig
     * @return the addresses, or null when no configuration is given
     * @throws DriverException
     */
    @Override
    public List<String> filterServerAddress(DriverConfig driverConfig) throws DriverException {
        // A null configuration yields null rather than an empty list, so callers must check.
        if (driverConfig == null) {
            return null;
        }
        return ServerAddressParser.getServerAddresses(driverConfig.getServerAddress());
    }
}
