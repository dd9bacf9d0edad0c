package com.renvizo.driver;

import com.renvizo.dc.util.OperatingSystem;

import java.util.GregorianCalendar;
import java.util.Properties;

/**
 * DriverManager holds static helpers used by the framework
 * to get back the handles to driver implementations.
 */
public class DriverManager {

    /**
     * Passed to OperatingSystem.setOS on every configuration load, so set it before calling
     * getBackupSystemHandle.
     */
    public static boolean debug = false;

    public static String TMPDIR = null;

    public static String LOGDIR = null;

    public static String ARP = null;

    public static String CP = null;

    public static String UNCOMPRESS = null;

    /**
     * Local GMT offset.
     */
    public static final int localGMTOffset =
            new GregorianCalendar().get(GregorianCalendar.ZONE_OFFSET);

    /**
     * Loads the configuration settings into memory.
     * @param aoProps settings.
     */
    private static void loadConfigurationSettings(final Properties aoProps) {
        // Every call overwrites all five fields, and a key missing from aoProps resets its field
        // to null.
        TMPDIR = aoProps.getProperty("TMPDIR");
        LOGDIR = aoProps.getProperty("LOGDIR");
        ARP = aoProps.getProperty("ARP");
        CP = aoProps.getProperty("CP");
        UNCOMPRESS = aoProps.getProperty("UNCOMPRESS");
        OperatingSystem.setOS(debug);
    }

    /**
     * One static slot is shared by all callers, so registering again replaces the previous driver.
     */
    private static Driver driver = null;

    /**
     * Registers the driver instance.
     * @param aoDriver the driver implementation.
     */
    public static void registerDriver(final Driver aoDriver) {
        driver = aoDriver;
    }

    /**
     * Unregisters the driver instance.
     */
    public static void unregisterDriver() {
        driver = null;
    }

    /**
     * Gets the driver instance.
     * @param alDomainId domain id to use.
     * @param aoProps configuration settings.
     * @return driver instance.
     * @throws Exception reported exceptions.
     */
    public static Driver getBackupSystemHandle(final long alDomainId, final Properties aoProps)
            throws Exception {
        // Runs before the registration check, so the static settings change even when this throws.
        loadConfigurationSettings(aoProps);
        if (driver == null) {
            throw new Exception("Driver not Registered");
        }
        // Changes the single shared driver, so the last call's domain id and properties apply to
        // every caller holding it.
        driver.setDomainId(alDomainId);
        driver.setConfig(aoProps);
        return driver;
    }

    /**
     * Gets the driver handle for the argument configuration settings.
     * @param asDriverFactoryClassName driver factory class name.
     * @param aoProps the configuration properties.
     * @param aoCheckResults the validation messages.
     * @return driver instance.
     * @throws Exception reported exceptions.
     */
    public static Driver getDriverHandle(final String asDriverFactoryClassName,
            final Properties aoProps, final StringBuffer aoCheckResults) throws Exception {

        // The named class needs an accessible no-argument constructor and must implement
        // DriverFactory.
        DriverFactory liDriverFactory =
                (DriverFactory) Class.forName(asDriverFactoryClassName).newInstance();
        liDriverFactory.initFactory(aoProps);
        // A failed validation returns null instead of throwing, and the factory reports its
        // reasons through aoCheckResults.
        if (liDriverFactory.validate(aoCheckResults)) {
            return (liDriverFactory.getDriverHandle());
        } else {
            return null;
        }
    }
}
