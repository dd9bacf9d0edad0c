package com.renvizo.dc.subsystem.netapp.netapp.driverInterface;

import com.renvizo.dc.util.OperatingSystem;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;

/**
 * All state here is static, so one registered driver and one set of settings serve the whole JVM.
 */
public class DriverManager {

    public static boolean debug = false;

    /**
     * These are overwritten on every getBackupSystemHandle call, and a key missing from the
     * Properties leaves the field null.
     */
    public static String TMPDIR = null;
    public static String LOGDIR = null;
    public static String ARP = null;
    public static String CP = null;
    public static String UNCOMPRESS = null;

    // localGMTOffset in millisecond
    // UTC/GMT + Offset = local time
    // UTC/GMT = local time - Offset
    public static final int localGMTOffset = new GregorianCalendar().get(Calendar.ZONE_OFFSET);

    public DriverManager() {
    }

    private static void loadConfigurationSettings(Properties props) {
        // load the properties
        TMPDIR = props.getProperty("TMPDIR");
        LOGDIR = props.getProperty("LOGDIR");
        ARP = props.getProperty("ARP");
        CP = props.getProperty("CP");
        UNCOMPRESS = props.getProperty("UNCOMPRESS");
        OperatingSystem.setOS(debug);
    }

    private static Driver driver = null;

    /**
     * registers the driver with the driver manager
     */
    public static void registerDriver(Driver newDriver) {
        // This replaces any driver registered earlier, since there is only one slot.
        driver = newDriver;
    }

    /**
     * removes the driver from the drivermanager
     *
     */
    public static void unregisterDriver() {
        driver = null;
    }

    /**
     * return a handle to the driver that was registered earlier
     *
     * @throws Exception if no driver is registered
     */
    public static Driver getBackupSystemHandle(long domainId, Properties props) throws Exception {
        // Settings load before the null check, so they change even when the call then throws.
        loadConfigurationSettings(props);
        if (driver == null) {
            throw (new Exception("Driver not Registered"));
        }
        // set the domain and configuration and return the driver
        driver.setDomainId(domainId);
        // Every caller gets the same instance back, so each call resets the domain and config for
        // everyone holding it.
        driver.setConfig(props);
        return (driver);
    }

    /**
     * return a handle to the driver for the given class name
     */
    public static Driver getDriverHandle(String driverFactoryName, Properties props, StringBuffer initErrorsWarningMessages) throws Exception {

        // get the appropriate driver class factory
        DriverFactory factory = (DriverFactory) (Class.forName(driverFactoryName).newInstance());

        // initialize
        factory.initFactory(props);

        // call factory to return an initialized device driver
        if (factory.validate(initErrorsWarningMessages)) {
            return (factory.getDriverHandle());
        } else {
            // A failed validate returns null rather than throwing, so callers must check for null
            // and read the reasons from initErrorsWarningMessages.
            return (null);
        }
    }
}
