/*
 * Chooses which Symmetrix driver class to load and checks that SYMCLI can reach the arrays. The
 * comma-separated SYMAPI_SERVICE_NAMES entry of the driver configuration is split, and each
 * trimmed name becomes a remote connection through the variables from getAddEnvironmentVars; with
 * no names the parsers run with no extra variables. getDriverName stores the configuration in the
 * inherited driverConfig field before getDriverVersion reads it, then maps an agent version
 * starting with "V8" to the Symmetrix 8 driver and anything else to the Symmetrix 6 driver.
 * validateConnection reports through TaskResultsPoster, one status per checked server, and then
 * marks the configuration as resolved to GenericDriver.
 */
package com.renvizo.dc.subsystem.emc.symmetrix;

import com.renvizo.dc.spi.driver.BaseDriverFactory;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.driver.ValidationStatus;
import com.renvizo.dc.spi.validation.TaskResultsPoster;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC6SymStorageArray;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.EMC6SymListParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.EMC6SymStorageArrayParser;
import com.renvizo.dc.util.LogWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SymmetrixDriverFactory extends BaseDriverFactory {

    /**
     * Sets the inherited identity fields; the versions "6" and "8" match the two driver classes
     * getDriverName can return.
     */
    public SymmetrixDriverFactory() {
        subsystemVendor = "emc";
        subsystemProduct = "Symmetrix";
        supportedVersions = new String[] { "6", "8" };
        subSystemVersionString = "";
    }

    /**
     * Determines the SYMCLI agent version from the first array reported.
     */
    protected String getDriverVersion() throws DriverException {
        // Reads the inherited driverConfig field, so getDriverName must assign it before calling
        // this method.
        String serviceName = driverConfig.getAdditionalElements().get("SYMAPI_SERVICE_NAMES");
        String swHome = driverConfig.getSubsystemSoftwareHome();

        LogWriter.log.error("Service Name is {}", serviceName);
        ArrayList<EMC6SymStorageArray> StorageArrayList = new ArrayList<EMC6SymStorageArray>();
        String arrays[] = null;
        String symCliVersion = null;

        try {
            if ((serviceName == null) || (serviceName.length() == 0)) {
                // Do nothing.
            } else {
                // For "hostA, hostB" this yields "hostA" and " hostB"; the trim below turns the
                // second into "hostB".
                arrays = serviceName.split(",");
            }

            // With servers listed, each server's first array overwrites symCliVersion, so the
            // version from the last server that reported any array wins; a server that reports
            // none leaves the earlier value.
            if ((arrays != null) && (arrays.length > 0)) {
                for (int aiNo = 0; aiNo < arrays.length; aiNo++) {
                    String serverName = arrays[aiNo].trim();
                    EMC6SymStorageArrayParser objEMC6SymStorageArrayParser = new EMC6SymStorageArrayParser(serverName, swHome, getAddEnvironmentVars(serverName));
                    ArrayList<EMC6SymStorageArray> tmpStorageArrayList = objEMC6SymStorageArrayParser.parseFormat();

                    for (Iterator iterator = tmpStorageArrayList.iterator(); iterator.hasNext();) {
                        EMC6SymStorageArray emcArray = (EMC6SymStorageArray) iterator.next();
                        symCliVersion = emcArray.getAgentVersion();
                        // Only the first array of each listing is read; the break ends the inner
                        // loop after it.
                        break;
                    }
                }
                return symCliVersion;
            } else {
                // Handle the normal scenario.
                String serverName = null;
                // With no server name the parser gets null environment variables, the same value
                // getAddEnvironmentVars returns for a missing name.
                EMC6SymStorageArrayParser objEMC6SymStorageArrayParser = new EMC6SymStorageArrayParser(serverName, swHome, null);
                StorageArrayList = objEMC6SymStorageArrayParser.parseFormat();

                for (Iterator iterator = StorageArrayList.iterator(); iterator.hasNext();) {
                    EMC6SymStorageArray emcArray = (EMC6SymStorageArray) iterator.next();
                    symCliVersion = emcArray.getAgentVersion();
                    break;
                }
            }
        } catch (Exception aoExec) {
            // Any parser exception is logged and swallowed, leaving symCliVersion null or at the
            // last value read, so getDriverName then falls back to the Symmetrix 6 driver.
            LogWriter.log.error("Caught a error in  getAllStorageArrays()", aoExec);
        }

        return symCliVersion;
    }

    /*
     * If the resolve driver is already in place we do not override it with some thing else.
     * 
     */
    public String getDriverName(DriverConfig driverConfig) throws DriverException {
        // A resolved driver that is set, non-empty and differs (ignoring case) from the configured
        // driver is returned without querying SYMCLI; after validateConnection has resolved to
        // GenericDriver, later calls return GenericDriver unless that is also the configured
        // driver.
        if (driverConfig.getResolvedSubSystemDriver() != null && !driverConfig.getResolvedSubSystemDriver().isEmpty()
                && !driverConfig.getResolvedSubSystemDriver().equalsIgnoreCase(driverConfig.getSubSystemDriver())) {
            return driverConfig.getResolvedSubSystemDriver();
        }
        String driverName = "com.renvizo.dc.subsystem.emc.symmetrix.driver.symm6.Symmetrix6Driver";
        // Must come before getDriverVersion, which reads this field.
        this.driverConfig = driverConfig;

        String symCliVersion = getDriverVersion();
        if (symCliVersion != null) {
            // Case-insensitive prefix test: "v8.4" selects the Symmetrix 8 driver, while "V7.6" or
            // a null version keeps the Symmetrix 6 default.
            if (symCliVersion.toUpperCase().startsWith("V8")) {
                driverName = "com.renvizo.dc.subsystem.emc.symmetrix.driver.symm8.Symmetrix8Driver";
            }
        }
        return driverName;
    }

    /**
     * Builds the environment variables for a remote SYMCLI connection.
     * 
     * @param serverName
     * @return the variables, or null when no server name is given
     */
    protected HashMap<String, String> getAddEnvironmentVars(String serverName) {
        // An empty name counts as missing, so the parser gets no remote-connection variables.
        if ((serverName == null) || (serverName.length() == 0)) {
            return null;
        } else {
            HashMap<String, String> addEnvVars = new HashMap<String, String>();

            // For "hostA" the map holds SYMCLI_CONNECT_TYPE=REMOTE and SYMCLI_CONNECT=hostA.
            addEnvVars.put("SYMCLI_CONNECT_TYPE", "REMOTE");
            addEnvVars.put("SYMCLI_CONNECT", serverName);

            return addEnvVars;
        }
    }

    public ValidationStatus validateConnection(DriverConfig driverConfig) throws DriverException {
        LogWriter.log.debug("ValidateConnection invoked");
        String serviceName = driverConfig.getAdditionalElements().get("SYMAPI_SERVICE_NAMES");
        String swHome = driverConfig.getSubsystemSoftwareHome();

        LogWriter.log.info("Service Name is {}", serviceName);
        ArrayList<EMC6SymStorageArray> StorageArrayList = new ArrayList<EMC6SymStorageArray>();
        String arrays[] = null;
        try {
            if ((serviceName == null) || (serviceName.length() == 0)) {
                // Do nothing.
            } else {
                arrays = serviceName.split(",");
            }

            if ((arrays != null) && (arrays.length > 0)) {
                for (int aiNo = 0; aiNo < arrays.length; aiNo++) {
                    String serverName = arrays[aiNo].trim();
                    checkConnectivity(swHome, serverName);
                }
            } else {
                // Handle the normal scenario.
                LogWriter.log.debug("Service name not provided");
                // Null runs the check with no remote variables and an empty server prefix in the
                // posted message.
                checkConnectivity(swHome, null);
            }
        } catch (Exception aoExec) {
            // Reached only when an exception escapes checkConnectivity, which stops the remaining
            // servers and posts one extra general failure.
            LogWriter.log.error("Got exception ", aoExec);
            ValidationStatus validationStatus = new ValidationStatus();
            validationStatus.setSuccess(false);
            validationStatus.setMessage(new StringBuilder("Validation Failed. Ensure that the symcfg list command was properly executed."));
            validationStatus.setValidationException(aoExec);
            TaskResultsPoster.post(validationStatus);
        } finally {
            // Runs on success and on failure, so every validation leaves the resolved driver set
            // to GenericDriver.
            driverConfig.setResolvedSubSystemDriver("com.renvizo.dc.spi.driver.GenericDriver");
        }
        // The result is reported only through the posted statuses; this method always returns
        // null.
        return null;
    }

    /**
     * Posts exactly one status for the server: success when getSymIDsList returns at least one
     * array, failure when it returns null, an empty list or throws.
     */
    private void checkConnectivity(String swHome, String serverName) {
        ValidationStatus validationStatus = new ValidationStatus();

        // Built before null is replaced by "", so a missing server still gets null variables
        // rather than a remote connection to an empty name.
        EMC6SymListParser objEMC6SymStorageArrayParser = new EMC6SymListParser(swHome, getAddEnvironmentVars(serverName));
        // Only used in message text; a null name gives a message starting with a space, such as "
        // Validation Successful.".
        serverName = (serverName == null) ? "" : serverName;

        ArrayList<EMC6SymStorageArray> tmpStorageArrayList = null;
        try {
            tmpStorageArrayList = objEMC6SymStorageArrayParser.getSymIDsList();
            if ((tmpStorageArrayList != null) && (tmpStorageArrayList.size() > 0)) {
                validationStatus.setSuccess(true);
                validationStatus.setMessage(new StringBuilder(serverName).append(" Validation Successful."));
            } else {
                validationStatus.setSuccess(false);
                validationStatus.setMessage(new StringBuilder(serverName).append(" No Arrays were returned. Ensure that the symcfg list command was properly executed."));
            }
        } catch (Exception e) {
            validationStatus.setSuccess(false);
            LogWriter.log.error(new StringBuilder("Exception while executing TestConnection for ").append(serverName).toString(), e);
            validationStatus.setMessage(new StringBuilder(serverName).append(" Validation Failed. Ensure that the symcfg list command was properly executed."));
            validationStatus.setValidationException(e);
        } finally {
            TaskResultsPoster.post(validationStatus);
        }
    }

    @Override
    public List<String> filterServerAddress(DriverConfig driverConfig) throws DriverException {
        List<String> filtered = super.filterServerAddress(driverConfig);
        // An empty list is turned into null, so callers see null for both an empty and a null
        // result from the superclass.
        if (filtered != null && filtered.isEmpty()) {
            filtered = null;
        }
        return filtered;
    }
}
