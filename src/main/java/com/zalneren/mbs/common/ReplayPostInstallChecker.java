/*
 * Runs an interactive console checker over the configured metadata collectors, and can replay
 * saved raw data through the same checks. execute fixes the validate system property when one is
 * given; executePostInstallChecker then loads logging and collector configuration through init,
 * lists collectors, and hands the chosen one to executeCollector, which opens a task menu in
 * executeIndividualInstanceCheck and runs tasks through
 * executeIndividualInstanceChildThreadChecks. The shared mainProps field holds the collector
 * currently being worked on, and the task and replay menus read it. Replay adds a raw-data folder
 * menu before tasks run, and CollectorSelector stops after one pick and returns only that
 * collector's identifiers.
 */
package com.zalneren.mbs.common;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.HostResourceConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType.MetaDataCollectorType;
import com.renvizo.dc.spi.protocolHandler.Mailer;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.driver.DriverTransferList;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.InputMismatchException;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Scanner;

/**
 * Utilities to re-run data collection against saved state.
 */
public class ReplayPostInstallChecker extends PostInstallChecker {

    /**
     * Shared application home directory, set once by initAppHome and used to build every
     * configuration file path below, so initAppHome must run before the logger or configuration is
     * loaded.
     */
    protected static String appHome = null;
    /**
     * Snapshot of ValidateUtil.validate, taken just after the arguments are parsed, so the menu
     * loop can restore that level before each command.
     */
    protected int validate = 0;

    /**
     * Map whose get returns a fixed default for absent keys instead of null, and whose containsKey
     * reports every key as present. put, remove and iteration behave as in a plain HashMap.
     */
    public static class DefaultHashMap<K,V> extends HashMap<K,V> {

        private static final long serialVersionUID = 1L;

        private final V defaultValue;

        public DefaultHashMap(V defaultValue) {
            this.defaultValue = defaultValue;
        }

        /**
         * Returns true even for keys that were never put, so callers that test containsKey before
         * get always go on to get and receive the default.
         */
        @Override
        public boolean containsKey(Object key) {
            return true;
        }

        @Override
        public V get(Object key) {
            // The lookup goes through super.containsKey because this class's own containsKey
            // always answers true and could not tell an absent key from a present one.
            if (!super.containsKey(key)) {
                return defaultValue;
            }
            return super.get(key);
        }
    }

    /** This is a mapping of the vendor id to the vendor name. **/
    private static final Map<Integer, String> VENDOR_ID_NAME_MAPPING_ORIG;
    /**
     * Read-only view of the vendor table. Because the view delegates to a DefaultHashMap, get on a
     * vendor id with no entry yields an empty string rather than null, so the menus print a blank
     * name instead of "null".
     */
    public static final Map<Integer, String> VENDOR_ID_NAME_MAPPING;

    static {
        // The empty-string default is what unknown vendor ids display as in every menu heading.
        VENDOR_ID_NAME_MAPPING_ORIG = new DefaultHashMap<Integer, String>("");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(4), "IBM Tivoli Storage Manager");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(3), "EMC LEGATO NetWorker");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(6), "HP Data Protector");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(21), "Hitachi Storage Arrays");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(222), "EMC Symmetrix/DMX Arrays");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(221), "EMC CLARiiON Arrays");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(223), "EMC VNX Arrays");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(25), "IBM Enterprise Storage Arrays");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(26), "IBM Midrange Storage Arrays");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(27), "IBM SVC");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(254), "IBM XIV Arrays");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(23), "NetApp Filers");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(10), "Host Resources");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(51), "VMWARE");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(28), "HP EVA");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(241), "HP 3PAR");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(7), "EMC Avamar");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(52), "IBM VIO");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(701), "Brocade Switches");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(702), "McData Switches");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(703), "Cisco Switches");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(32), "EMC Data Domain");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(5), "CommVault Simpana");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(801), "File Analytics");
        VENDOR_ID_NAME_MAPPING_ORIG.put(Integer.valueOf(29), "Dell Compellent");
        VENDOR_ID_NAME_MAPPING = Collections.unmodifiableMap(VENDOR_ID_NAME_MAPPING_ORIG);
    }

    /**
     * Command-line entry point. An exception from the run is printed here, and in that case the
     * process is not ended through System.exit.
     */
    public static void main(String[] args) {
        try {
            main(new ReplayPostInstallChecker(), args);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Runs the given checker and then ends the JVM with status 0, even if other threads are still
     * alive. An exception from execute skips the exit and propagates to the caller.
     */
    public static void main(
        final ReplayPostInstallChecker checker,
        final String... args) throws Exception {

        checker.execute(args);
        System.exit(0);
    }

    public ReplayPostInstallChecker() throws Exception {
        super();
    }

    /**
     * Returning null turns off vendor filtering, so the collector menu lists collectors of every
     * vendor. A non-null id limits the menu to collectors with that vendor id.
     */
    protected Integer getVendorId() {
        return null;
    }

    protected boolean executeCollector(final MetaDataCollectorsType.MetaDataCollectorType collectorConfig) throws Exception {
        // Wraps the single configuration in a one-element list at index 0, so the list-based check
        // reads this same collector.
        return executeCollector(Collections.singletonList(collectorConfig), 0);
    }

    /**
     * When validate is already set, the system properties are swapped for a wrapper that keeps the
     * other values visible through its defaults but ignores any later attempt to change validate.
     * For example, Replay.main sets validate to 3 before calling here. The wrapper then keeps it
     * at 3, and the default of 1 in executePostInstallChecker is never applied.
     */
    public void execute(String[] args) {
        String validate = System.getProperty("validate");
        if (validate != null) {
            Properties props = new Properties(System.getProperties()) {

                private static final long serialVersionUID = 1L;

                @Override public Object setProperty(String key,String value) {
                    // Returning the current value without storing anything makes setProperty on
                    // validate a no-op, while every other key is stored in the wrapper as usual.
                    if (validate != null && "validate".equals(key)) {
                        return getProperty(key);
                    }
                    else {
                        return super.setProperty(key, value);
                    }
                }
            };
            System.setProperties(props);
        }
        executePostInstallChecker(args);
    }

    /**
     * Common method to initialize the LogWriter when the mainProps are initialized from the CollectorConf.
     *
     * @see #initLogWriter()
     */
    protected static void initStandardLogWriter() throws Exception {
        // Builds the logger configuration path from appHome, so initAppHome must already have run.
        // The level is then forced to DEBUG, whatever the configuration file says.
        LogWriter.init(appHome + (separator)+ "mbs" + separator + "conf" + separator + "metadatalogger.xml");
        LogWriter.resetLogLevel("DEBUG");
    }

    /**
     * Adapter method to initialize the LogWriter when the mainProps are initialized from the CollectorConf.
     *
     * The standard implementation simply calls {@link #initStandardLogWriter()}.
     * This method allows subclasses of this class to alter the LogWriter initialization.
     *
     * @see #initStandardLogWriter()
     */
    protected void initLogWriter() throws Exception {
        initStandardLogWriter();
    }

    public static class DefaultHashtable extends Hashtable {

        private static final long serialVersionUID = 1L;

        private final Object defaultValue;

        public DefaultHashtable(Object defaultValue) {
            this.defaultValue = defaultValue;
        }

        @Override
        public boolean containsKey(Object key) {
            return true;
        }

        @Override
        public Object get(Object key) {
            if (!super.containsKey(key)) {
                return defaultValue;
            }
            return super.get(key);
        }
    }

    /**
     * Common method to initialize the system configuration when the mainProps are initialized from the CollectorConf.
     *
     * @see #initSystemConfig(boolean)
     */
    protected static void initStandardSystemConfig(boolean useReceiver) throws Exception {

        // Loads the collector configuration first, because the mail host read below comes from
        // CollectorConf.props.
        CollectorConf.loadProperties(appHome + (separator)+ "mbs" + separator + "conf" + separator + "collectorconfig.xml");
        try {                                            //To load the Payload Collector Configuration
            HostResourceConf.loadProperties();           //File.
        } catch(Exception aoExec) {
            // A failure while loading the host resource configuration is only logged, and startup
            // goes on without it. This relies on the logger having been initialized before this
            // method.
            LogWriter.log.error("Caught an Exception while loading Payload Configuration Files.",aoExec);
        }

        // Requires a mail section in the loaded configuration; the SMTP host is copied from it
        // before any task runs.
        Mailer.setSMTPHost(CollectorConf.props.getMail().getHost());
    }

    /**
     * Adapter method to initialize the system configuration when the mainProps are initialized from the CollectorConf.
     *
     * The standard implementation simply calls {@link #initStandardSystemConfig(boolean)}.
     * This method allows subclasses of this class to alter the system configuration initialization.
     *
     * @see #initStandardSystemConfig(boolean)
     */
    protected void initSystemConfig(boolean useReceiver) throws Exception {
        initStandardSystemConfig(useReceiver);
    }

    /**
     * The property is read only while appHome is null. Once set, later calls keep the first value.
     * If RENVIZO_HOME is unset, appHome stays null and is read again on the next call.
     */
    protected static synchronized void initAppHome() {
        if (appHome == null) {
            appHome = System.getProperty("RENVIZO_HOME");
        }
    }

    /**
     * Static variant of init that always uses the standard logger and configuration loaders, so
     * subclass overrides of initLogWriter and initSystemConfig are not consulted.
     */
    protected static void initStandard() throws Exception {
        initAppHome();
        initStandardLogWriter();
        initStandardSystemConfig(true);
    }

    /**
     * Order matters: the logging setup needs appHome, and configuration loading logs its errors
     * through LogWriter, so the home directory is resolved first and the logger is initialized
     * before the configuration.
     */
    protected void init(boolean useReceiver) throws Exception {
        initAppHome();
        initLogWriter();
        initSystemConfig(useReceiver);
    }

    /**
     * Reloads the collector configuration and stores the collector found under collectorId in
     * BaseMetaDataChildThread.mainProps. It returns the same id unchanged, so the call can sit
     * inside an expression.
     */
    public static String reinit(final String collectorId) throws Exception {
        initAppHome();
        CollectorConf.loadProperties(appHome + (separator)+ "mbs" + separator + "conf" + separator + "collectorconfig.xml");
        BaseMetaDataChildThread.mainProps = (MetaDataCollectorsType.MetaDataCollectorType)CollectorConf.getConfig(collectorId);
        return collectorId;
    }

    /**
     * Method which displays the various meta-collectors along with all the meta-data tasks that can be executed and
     * allow the user to execute the tasks.
     */
    protected void executePostInstallChecker(String[] args) {
        executePostInstallChecker(getVendorId(), args);
    }

    /**
     * Returning true hides a collector from the menu. This implementation hides none.
     */
    protected boolean filterCollector(final MetaDataCollectorsType.MetaDataCollectorType mainProps) {
        return false;
    }

    /**
     * Main menu loop. It sets the validation level, loads configuration with useReceiver false,
     * and repeatedly lists the matching collectors until executeCollector returns true or Exit is
     * chosen. Any exception ends the loop and is printed.
     */
    protected void executePostInstallChecker(Integer vendorId, String[] args) {
        try {

            // A default level of 1 applies only when no validate property exists; the wrapper
            // installed by execute keeps any value given earlier.
            if (System.getProperty("validate") == null) {
                System.setProperty("validate", "1");
            }
            // The argument parsing may change ValidateUtil.validate, so the resulting level is
            // copied into the field that each loop pass restores from.
            ValidateUtil.initValidateFlag(args);
            validate = ValidateUtil.validate;

            System.setProperty("POSTINSTALLCHECKER", "true");
            System.setProperty("checkinstall", "true");

            init(false);

            // With no collectors section the method returns after printing blank lines, without
            // showing a menu.
            if (CollectorConf.props.getMetaDataCollectors() != null &&
                CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null) {

                List collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
                int aiSize = collectors.size();
                int aiNo = 0;
                int option = 0;
                Scanner in = null;

                // Menu numbers refer to positions in this list, not in the full configuration
                // list. For example, with three configured collectors of which the second is
                // filtered out, the menu shows 1 and 2 for the first and third collectors and 3
                // for Exit.
                List<MetaDataCollectorsType.MetaDataCollectorType> displayedCollectors = new ArrayList();
                boolean exit = false;
                do {
                    ValidateUtil.validate = validate;  // Restore prior to each command execution, since we're stuck in a loop here.
                    aiNo = 0;
                    option = 0;
                    displayedCollectors.clear();
                    if (aiSize >= 1) {
                        System.out.println();
                        System.out.println();
                        System.out.println("Meta Collectors");
                        System.out.println("---------------");
                        System.out.println();
                        for (aiNo = 0; aiNo < aiSize; aiNo++) {
                            mainProps = (MetaDataCollectorsType.MetaDataCollectorType)collectors.get(aiNo);
                            // A collector is listed only if it matches the vendor filter, when one
                            // is given, and filterCollector does not hide it.
                            if ((vendorId == null || mainProps.getCollectorHeader().getVendorId() == vendorId) &&
                                !filterCollector(mainProps)) {

                                displayedCollectors.add(mainProps);
                                System.out.println("    " + (displayedCollectors.size()) + ". " + VENDOR_ID_NAME_MAPPING.get(mainProps
                                    .getCollectorHeader()
                                    .getVendorId()));
                                // Only the first child entry is inspected. The device line shows
                                // address:port when the address is non-empty and the port is
                                // non-zero, shows the address alone when the port is 0, and is
                                // skipped when there is no connection or the address is empty.
                                if ((((MetaDataCollectorType.MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild()
                                    .get(0)).getMetaDataCollectorHeader().getBackupProdConnection() != null &&
                                    ((((MetaDataCollectorType.MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild()
                                        .get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() != null) &&
                                    (((MetaDataCollectorType.MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild()
                                        .get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress().length() > 0)) &&
                                    ((MetaDataCollectorType.MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild()
                                    .get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerPort() != 0)) {

                                    System.out.println("          Device to probe: " +
                                        ((MetaDataCollectorType.MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild()
                                        .get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() + ":" +
                                        ((MetaDataCollectorType.MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild().get(0))
                                        .getMetaDataCollectorHeader().getBackupProdConnection().getServerPort());

                                }
                                else if ((((MetaDataCollectorType.MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild()
                                    .get(0)).getMetaDataCollectorHeader().getBackupProdConnection() != null) &&
                                    ((((MetaDataCollectorType.MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild()
                                    .get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() != null) &&
                                    (((MetaDataCollectorType.MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild().get(0))
                                        .getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress().length() > 0))) {

                                    System.out.println("          Device to probe: " +
                                        ((MetaDataCollectorType.MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild()
                                        .get(0)).getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
                                }

                                if ((((MetaDataCollectorType.MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild()
                                    .get(0)).getMetaDataCollectorHeader().getBackupSoftwareHome() != null) &&
                                    (((MetaDataCollectorType.MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild()
                                    .get(0)).getMetaDataCollectorHeader().getBackupSoftwareHome().length() > 0)) {

                                    System.out.println("          Software Home: " +
                                        ((MetaDataCollectorType.MetaDataCollectorChildType) mainProps.getMetaDataCollectorChild()
                                        .get(0)).getMetaDataCollectorHeader().getBackupSoftwareHome());
                                }

                                System.out.println();
                            }
                        }
                        // Exit is numbered one past the last listed collector, so it moves as
                        // filtering changes the list.
                        aiNo = displayedCollectors.size();
                        System.out.println("    " + ++aiNo + ". Exit");
                        System.out.println();

                        in = new Scanner(System.in);
                        System.out.print("  Choose the task you want executed: ");
                        while (true) {
                            try {
                                // A token that is not an integer throws. The loop then replaces
                                // the scanner and prompts again, so only an integer or the end
                                // of input leaves the loop.
                                option = in.nextInt();
                                break;
                            } catch (InputMismatchException e) {
                                in = new Scanner(System.in);
                            } catch (NoSuchElementException | IllegalStateException e) {
                                // Input has ended: take Exit
                                option = displayedCollectors.size() + 1;
                                break;
                            }
                        }
                        System.out.println();
                        System.out.println();
                    }

                    // Any number above the listed collectors, including Exit and the value chosen
                    // when input ends, leaves the method.
                    if (option > displayedCollectors.size()) {
                        return;
                    }

                    System.out.println();
                    System.out.println();
                    mainProps = displayedCollectors.get(option - 1);
                    // executeCollector returns true when the user chose Exit in a deeper menu.
                    // False redraws this collector menu.
                    exit = executeCollector(mainProps);
                } while (!exit);
            }
            else {
                System.out.println();
                System.out.println();
                return;
            }
        } catch (Exception aoExec) {
            aoExec.printStackTrace();
        }
    }

    /**
     * Each call starts with a fresh, empty output buffer, so no text is carried over between
     * collectors.
     */
    protected boolean executeCollector(final List collectors, int pos) throws Exception {
        StringBuffer output = new StringBuffer();
        return executeIndividualInstanceCheck(collectors, pos, output);
    }

    /**
     * Task menu for one collector, drawn from its first child entry. It loops until Previous Menu
     * Group returns false or Exit returns true, which the caller treats as a request to stop.
     */
    protected boolean executeIndividualInstanceCheck(List collectors, int index, StringBuffer output) throws Exception {
        mainProps = (MetaDataCollectorsType.MetaDataCollectorType)collectors.get(index);
        MetaDataCollectorType.MetaDataCollectorChildType metaDataCollectorChildType = (MetaDataCollectorType.MetaDataCollectorChildType)mainProps
            .getMetaDataCollectorChild()
            .get(0);
        // The menu is rebuilt on every pass, so the task list and numbering are recomputed after
        // each run.
        for (;;) {
            int aiSize = metaDataCollectorChildType.getChildThread().size();
            List tasks = new ArrayList();
            int aiNo = 0;
            int option = 0;
            Scanner in = null;
            int aiIndex = 0;
            if (aiSize > 0) {
                System.out.println();
                System.out.println();
                System.out.println("Meta Collector     : " + VENDOR_ID_NAME_MAPPING.get(mainProps
                    .getCollectorHeader()
                    .getVendorId()));
                if ((metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupProdConnection() != null &&
                    ((metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() != null) &&
                    (metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupProdConnection()
                        .getServerAddress()
                        .length() > 0)) &&
                    (metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort() != 0))) {

                    System.out.println("    Device to probe: " +
                        metaDataCollectorChildType.getMetaDataCollectorHeader()
                        .getBackupProdConnection().getServerAddress() + ":" +
                        metaDataCollectorChildType.getMetaDataCollectorHeader()
                        .getBackupProdConnection().getServerPort());
                }
                else if ((metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupProdConnection() != null) &&
                    ((metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() != null) &&
                    (metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupProdConnection()
                        .getServerAddress()
                        .length() > 0))) {

                    System.out.println("    Device to probe: " +
                        metaDataCollectorChildType.getMetaDataCollectorHeader()
                        .getBackupProdConnection().getServerAddress());
                }
                if (metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupSoftwareHome() != null
                    && metaDataCollectorChildType.getMetaDataCollectorHeader()
                    .getBackupSoftwareHome()
                    .length() > 0) {

                    System.out.println("    Software Home  : " +
                        metaDataCollectorChildType.getMetaDataCollectorHeader()
                        .getBackupSoftwareHome());
                }
                System.out.println();
                System.out.println();
                for (aiNo = 0; aiNo < aiSize; aiNo++) {
                    // A task is listed only if its text is non-blank and its first character is
                    // not '#'. The '#' test looks at the untrimmed text, so "#off" is hidden while
                    // " #off", with a leading space, is listed.
                    if (((MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) metaDataCollectorChildType.getChildThread().get(aiNo)).getTask() != null &&
                        ((MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) metaDataCollectorChildType.getChildThread().get(aiNo))
                        .getTask()
                        .trim()
                        .length() > 0 &&
                        ((MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) metaDataCollectorChildType.getChildThread().get(aiNo)).getTask().charAt(0) != '#') {

                        System.out.println("    " + (aiIndex + 1) + ". " + ((MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType) metaDataCollectorChildType
                            .getChildThread()
                            .get(aiNo))
                            .getTask());
                        System.out.println();
                        aiIndex++;
                        tasks.add(metaDataCollectorChildType.getChildThread().get(aiNo));
                    }
                }
            }
            // From here on, aiSize is the number of listed tasks, not the number of child threads.
            // The fixed entries follow it: with two tasks, 3 runs all of them, 4 goes back, and 5
            // exits.
            aiSize = aiIndex;
            if (aiSize == 0) {
                System.out.println();
                System.out.println("    No tasks configured");
                System.out.println();
            }
            System.out.println("    " + ++aiIndex + ". Perform Checkinstall for all of the above");
            System.out.println();
            System.out.println("    " + ++aiIndex + ". Previous Menu Group");
            System.out.println();
            System.out.println("    " + ++aiIndex + ". Exit");
            System.out.println();

            in = new Scanner(System.in);
            System.out.print("  Choose the task you want executed: ");
            while (true) {
                try {
                    option = in.nextInt();
                    break;
                } catch (InputMismatchException e) {
                    in = new Scanner(System.in);
                } catch (NoSuchElementException | IllegalStateException e) {
                    // Input has ended: take Exit
                    option = aiSize + 3;
                    break;
                }
            }
            System.out.println();
            System.out.println();

            if (option == aiSize + 1) {
                // Runs every listed task with singleRun false, so there is no pause after each
                // one.
                executeIndividualInstanceChildThreadChecks(metaDataCollectorChildType, tasks, false);
            }
            else if (option == aiSize + 2) {
                return false;
            }
            else if (option == aiSize + 3) {
                return true;
            }
            else {
                // Any other number is taken as a 1-based task number and run on its own, which
                // pauses for Enter afterwards.
                executeIndividualInstanceChildThreadChecks(metaDataCollectorChildType, Collections.singletonList(tasks.get(option - 1)), true);
            }
            System.out.println();
            System.out.println();

        }
    }

    /**
     * Runs the given tasks in order. Each task gets its own output buffer, and an exception from
     * one task is printed while the remaining tasks still run.
     */
    protected void executeIndividualInstanceChildThreadChecks(
            final MetaDataCollectorType.MetaDataCollectorChildType metaDataCollectorChildType,
            final List tasks,
            boolean singleRun) {

        for (final Object task : tasks) {
            try {
                StringBuffer output = new StringBuffer();
                executeIndividualInstanceChildThreadCheck(metaDataCollectorChildType, (MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType)task, output, singleRun);
            }
            catch (Exception aoExec) {
                System.out.println("Caught an Exception while checking task.");
                aoExec.printStackTrace();
                System.out.println();
            }
        }
    }

    /**
     * Checks one task. Configuration is reloaded, the collector, device and task are printed, and
     * the job is validated only if the connectivity check passes. A single run then reports the
     * global status and waits for Enter.
     */
    protected void executeIndividualInstanceChildThreadCheck(
            final MetaDataCollectorType.MetaDataCollectorChildType metaDataCollectorChildType,
            final MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType childThreadType,
            StringBuffer output,
            boolean singleRun)
            throws Exception {

        ReplayPostInstallChecker aoReplayChecker = this;
        aoReplayChecker.initSystemConfig(true);  // Reinitialize the system configuration before each individual task.

        System.out.println();
        System.out.println();

        System.out.println("Meta Collector     : " + VENDOR_ID_NAME_MAPPING.get(mainProps
            .getCollectorHeader()
            .getVendorId()));
        if ((metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupProdConnection() != null && ((metaDataCollectorChildType
            .getMetaDataCollectorHeader()
            .getBackupProdConnection()
            .getServerAddress() != null) && (metaDataCollectorChildType.getMetaDataCollectorHeader()
            .getBackupProdConnection().getServerAddress().length() > 0)) && (metaDataCollectorChildType
            .getMetaDataCollectorHeader()
            .getBackupProdConnection()
            .getServerPort() != 0))) {

            System.out.println("    Device to probe: " + metaDataCollectorChildType
                .getMetaDataCollectorHeader()
                .getBackupProdConnection()
                .getServerAddress() + ":" + metaDataCollectorChildType
                .getMetaDataCollectorHeader()
                .getBackupProdConnection()
                .getServerPort());
        }
        else if ((metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupProdConnection() != null)
            && ((metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() != null) && (metaDataCollectorChildType
                .getMetaDataCollectorHeader()
                .getBackupProdConnection()
                .getServerAddress()
                .length() > 0))) {

            System.out.println("    Device to probe: " + metaDataCollectorChildType
                .getMetaDataCollectorHeader()
                .getBackupProdConnection()
                .getServerAddress());
        }
        if (metaDataCollectorChildType.getMetaDataCollectorHeader().getBackupSoftwareHome() != null && metaDataCollectorChildType
            .getMetaDataCollectorHeader()
            .getBackupSoftwareHome()
            .length() > 0) {

            System.out.println("    Software Home  : " + metaDataCollectorChildType
                .getMetaDataCollectorHeader()
                .getBackupSoftwareHome());
        }

        System.out.println("    Task           : " + childThreadType.getTask());

        // The heading uses the collector id from the shared mainProps, which the menus set before
        // any task runs.
        output.append("Checkinstall for Meta Collector --> " + mainProps.getCollectorHeader().getID() + "\n");
        System.out.println();
        System.out.println();
        if (validateURLAndConnectivity(output)) {
            // The legacy checker reads its settings from a static field, so it is pointed at this
            // child entry right before validateJob runs.
            com.renvizo.dc.legacy.PostInstallChecker.props = metaDataCollectorChildType;
            validateJob(output, metaDataCollectorChildType, childThreadType);
        }

        if (singleRun) {
            getGlobalStatus(output);
            Scanner in = new Scanner(System.in);
            System.out.print("  Press enter key to continue... ");
            in.nextLine();
        }
    }

    /**
     * Builds the connection properties for one child entry. Optional keys are added only when
     * their values are present, and the server port is added only when it is non-zero. The server
     * address must be non-null, because Properties rejects null values.
     */
    protected Properties initBackupSystemConfig(
        MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType aoObj)
        throws Exception {

        LogWriter.log.info("The SystemConf--> " + aoObj.getMetaDataCollectorHeader().getSubSystemId());
        LogWriter.log.info("The SystemConf--> " + aoObj.getMetaDataCollectorHeader()
            .getBackupProdConnection()
            .getBackupProdDriver());
        Properties aoProp = new Properties();
        if (aoObj.getMetaDataCollectorHeader().getBackupSoftwareHome() != null) {
            aoProp.setProperty("BACKUP_SW_HOME", aoObj.getMetaDataCollectorHeader().getBackupSoftwareHome());
        }
        aoProp.setProperty("VENDOR_ID", aoObj.getMetaDataCollectorHeader().getVendorId() + "");
        if (aoObj.getMetaDataCollectorHeader().getExcludeServers() != null) {
            aoProp.setProperty("EXCLUDE_SERVERS", aoObj.getMetaDataCollectorHeader().getExcludeServers());
        }
        aoProp.setProperty("serverAddress", aoObj.getMetaDataCollectorHeader()
            .getBackupProdConnection()
            .getServerAddress());
        if (aoObj.getMetaDataCollectorHeader().getBackupProdConnection().getServerPort() != 0) {
            aoProp.setProperty("serverPort", aoObj.getMetaDataCollectorHeader()
                .getBackupProdConnection()
                .getServerPort() + "");
        }
        if (aoObj.getMetaDataCollectorHeader().getBackupProdConnection().getUserId() != null) {
            aoProp.setProperty("userId", aoObj.getMetaDataCollectorHeader().getBackupProdConnection().getUserId());
        }
        if (aoObj.getMetaDataCollectorHeader().getBackupProdConnection().getPassword() != null) {
            aoProp.setProperty("password", aoObj.getMetaDataCollectorHeader()
                .getBackupProdConnection()
                .getPassword());
        }
        aoProp.setProperty("maxConnections", aoObj.getMetaDataCollectorHeader()
            .getBackupProdConnection()
            .getMaxConnections() + "");
        aoProp.setProperty("minConnections", aoObj.getMetaDataCollectorHeader()
            .getBackupProdConnection()
            .getMinConnections() + "");
        aoProp.setProperty("expirationTime", aoObj.getMetaDataCollectorHeader()
            .getBackupProdConnection()
            .getExpirationTime() + "");
        aoProp.setProperty("connectionRetry", aoObj.getMetaDataCollectorHeader()
            .getBackupProdConnection()
            .getConnectionRetry() + "");

        LogWriter.log.info("props.getMetaDataCollectorHeader().getBackupProdConnection().getConnectionTimeout() --> " + aoObj.getMetaDataCollectorHeader()
            .getBackupProdConnection()
            .getConnectionTimeout());
        // A missing connection timeout falls back to 240.
        if (aoObj.getMetaDataCollectorHeader()
            .getBackupProdConnection()
            .getConnectionTimeout() != null) {

            aoProp.setProperty("connectionTimeout", aoObj.getMetaDataCollectorHeader()
                .getBackupProdConnection()
                .getConnectionTimeout() + "");
        }
        else {
            aoProp.setProperty("connectionTimeout", 240 + "");
        }

        // MANAGEMENT_SERVER repeats the server address under a second key.
        aoProp.setProperty("MANAGEMENT_SERVER", aoObj.getMetaDataCollectorHeader()
            .getBackupProdConnection()
            .getServerAddress());

        // The remote host settings are applied before the additional fields, so a field written
        // below replaces a key of the same name set there.
        CollectorConfigUtil.initializeRemoteHost(aoProp, aoObj);
        if (aoObj.getAdditionalFields() != null) {
            if (aoObj.getAdditionalFields().getField1() != null) {
                aoProp.setProperty("field1", aoObj.getAdditionalFields().getField1());
            }
            if (aoObj.getAdditionalFields().getField2() != null) {
                aoProp.setProperty("field2", aoObj.getAdditionalFields().getField2());
            }
            // Only a third field that contains CLUSTER_NAME= is used, and the value is everything
            // after the first '=' in it. For example, "CLUSTER_NAME=prod" yields "prod".
            if (aoObj.getAdditionalFields().getField3() != null &&
                aoObj.getAdditionalFields().getField3().indexOf("CLUSTER_NAME=") != -1) {

                aoProp.setProperty("CLUSTER_NAME", aoObj.getAdditionalFields().getField3().substring(aoObj
                    .getAdditionalFields()
                    .getField3()
                    .indexOf("=") + 1));
            }
            if (aoObj.getAdditionalFields().getField4() != null) {
                aoProp.setProperty("field4", aoObj.getAdditionalFields().getField4());
            }
            if (aoObj.getAdditionalFields().getField5() != null) {
                aoProp.setProperty("field5", aoObj.getAdditionalFields().getField5());
            }

        }
        // Relies on CollectorConf having been loaded, since the collector name is read from its
        // properties.
        aoProp.setProperty("COLLECTOR_NAME", CollectorConf.props.getID());
        return aoProp;
    }

    /**
     * Checker that feeds saved raw-data folders to the same task checks. Each server address has a
     * subfolder under getReplayDirectory(), and the rawdataprefix property names the folder to
     * replay.
     */
    public static abstract class Replay extends ReplayPostInstallChecker {

        public Replay() throws Exception {
            super();
        }

        /**
         * Sets validate to 3 before execute, which then keeps that value fixed for the whole run.
         * The process exits with status 0 only when no exception escapes.
         */
        public static void main(final Replay replay, final String[] args) {
            try {
                System.setProperty("validate", "3");

                String rawdataprefix = System.getProperty("rawdataprefix");
                if (rawdataprefix == null || rawdataprefix.trim().length() == 0) {
                    System.getProperties().remove("rawdataprefix");  // Blank prefix falls back to the menu.
                }

                replay.execute(args);
                System.exit(0);
            } catch (Exception x) {
                x.printStackTrace();
            }
        }

        /**
         * Root directory that holds one subfolder per server address, each containing the replay
         * folders.
         */
        protected abstract File getReplayDirectory();

        @Override
        protected void initLogWriter() throws Exception {
            super.initLogWriter();
            // Runs after the standard setup has set DEBUG, so replays log at INFO.
            LogWriter.resetLogLevel("INFO");
        }

        @Override
        protected boolean executeCollector(final MetaDataCollectorsType.MetaDataCollectorType collectorConfig)
                throws Exception {

            // With a fixed prefix, the collector is rejected before its task menu opens if the
            // server has no matching raw-data directory. Returning false goes back to the
            // collector menu instead of exiting.
            String rawdataprefix = System.getProperty("rawdataprefix");
            if (rawdataprefix != null) {
                MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType metaDataCollectorChildType = (MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType)collectorConfig
                    .getMetaDataCollectorChild()
                    .get(0);
                String serverAddress = metaDataCollectorChildType.getMetaDataCollectorHeader()
                    .getBackupProdConnection()
                    .getServerAddress();
                File serverDir = new File(getReplayDirectory(), serverAddress);
                if (rawdataprefix != null) {
                    File rawdata = new File(serverDir, rawdataprefix);
                    if (!rawdata.isDirectory()) {
                        System.out.println("Missing rawdata for server: " + serverAddress + ": " + new File(serverDir, rawdataprefix));
                        return false;
                    }
                }
            }

            return super.executeCollector(collectorConfig);
        }

        @Override
        protected void executeIndividualInstanceChildThreadChecks(
                final MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType metaDataCollectorChildType,
                final List tasks,
                boolean singleRun) {

            // The original prefix is saved so the finally block can restore it after this method
            // sets the property once per replayed folder.
            String rawdataprefix = System.getProperty("rawdataprefix");
            try {
                String serverAddress = metaDataCollectorChildType.getMetaDataCollectorHeader()
                    .getBackupProdConnection()
                    .getServerAddress();
                File serverDir = new File(getReplayDirectory(), serverAddress);
                // chooseReplay returns null when the server has no raw data, an empty list for
                // Previous Menu Group, and otherwise the folders in the order they are to be
                // replayed.
                List<String> replayDirs = chooseReplay(serverAddress);
                if (replayDirs == null) {
                    System.out.println("No rawdata for server: " + serverAddress);
                    return;
                }
                else if (replayDirs.isEmpty()) {  // Previous menu group selected.
                    return;
                }

                for (int i = 0; i < replayDirs.size(); i++) {
                    String replayDir = replayDirs.get(i);
                    // Only the last folder passes singleRun through. With three folders and
                    // singleRun true, the pause for Enter comes once, after the third.
                    boolean last = i == replayDirs.size() - 1;
                    System.out.println();
                    System.out.println();
                    System.out.println("Replaying rawdata from: " + new File(serverDir, replayDir));
                    System.setProperty("rawdataprefix", replayDir);
                    super.executeIndividualInstanceChildThreadChecks(metaDataCollectorChildType, tasks, singleRun && last);
                }
            }
            finally {
                // Restoring the previous state lets the next task run show the folder menu again
                // when no prefix was given at startup.
                if (rawdataprefix == null) {
                    System.getProperties().remove("rawdataprefix");
                }
                else {
                    System.setProperty("rawdataprefix", rawdataprefix);
                }
            }
        }

        /**
         * A fixed prefix bypasses the menu. Otherwise the server's subfolders that
         * DriverTransferList accepts are listed. Null is returned when the server folder is
         * missing or empty.
         */
        protected List<String> chooseReplay(String serverAddress) {
            String rawdataprefix = System.getProperty("rawdataprefix");
            if (rawdataprefix != null) {  // Override the replay folder.
                return Collections.singletonList(rawdataprefix);
            }

            File serverDir = new File(getReplayDirectory(), serverAddress);
            List<String> replayDirs = new ArrayList<String>();
            String[] dirs = serverDir.list();
            if (dirs != null && dirs.length != 0) {
                for (String dirName : dirs) {
                    if (DriverTransferList.isValidReplayDir(dirName)) {
                        replayDirs.add(dirName);
                    }
                }
                Collections.sort(replayDirs);
                Collections.reverse(replayDirs);  // Newest to oldest.

                int aiNo;
                // Choices are read as 0-based: 0 to count-1 pick one folder, count loads all,
                // count+1 goes back, and count+2 exits. For example, with two folders, typing 3
                // loads both, 4 goes back, and 5 ends the program.
                int count = replayDirs.size();
                System.out.println("Meta Collector     : " + ReplayPostInstallChecker.VENDOR_ID_NAME_MAPPING.get(mainProps
                    .getCollectorHeader()
                    .getVendorId()));
                System.out.println("    Device to probe: " + ((MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType)mainProps
                    .getMetaDataCollectorChild()
                    .get(0)).getMetaDataCollectorHeader()
                    .getBackupProdConnection()
                    .getServerAddress());

                System.out.println();
                System.out.println();
                for (aiNo = 0 ; aiNo < count ; aiNo++) {
                    System.out.println("    " + (aiNo + 1) + ". Load data from " + replayDirs.get(aiNo));
                    System.out.println();
                }
                System.out.println("    " + ++aiNo + ". Load all of the above (oldest to newest)");
                System.out.println();
                System.out.println("    " + ++aiNo + ". Previous Menu Group");
                System.out.println();
                System.out.println("    " + ++aiNo + ". Exit");
                System.out.println();

                Scanner in = new Scanner(System.in);
                System.out.print("  Choose the rawdata to load: ");
                int option = 0;
                while (true) {
                    try {
                        option = in.nextInt() - 1;  // Menu numbers start with 1, list indices with 0.
                        break;
                    } catch (InputMismatchException e) {
                        in = new Scanner(System.in);
                    } catch (NoSuchElementException | IllegalStateException e) {
                        // Input has ended: take Exit
                        option = count + 2;
                        break;
                    }
                }
                System.out.println();
                System.out.println();
                if (option == count) {
                    // Reversed again so that loading all replays from oldest to newest.
                    Collections.reverse(replayDirs);  // Oldest to newest.
                    return replayDirs;
                }
                else if (option == count + 1) {
                    // The empty list tells the caller to return to the task menu without replaying
                    // anything. If the folder has entries but none is valid, count is 0 and Load
                    // all also returns this empty list.
                    return Collections.emptyList();
                }
                else if (option < 0 || option >= count + 2) {
                    // Exit and any number outside the menu end the JVM directly.
                    System.exit(0);
                }

                return Collections.singletonList(replayDirs.get(option));
            }

            return null;
        }
    }

    /**
     * Uses the collector menu only to pick a collector. executeCollector records the choice and
     * ends the loop without running any task.
     */
    public static class CollectorSelector extends ReplayPostInstallChecker {

        private String collectorId = null;
        private Long subsystemId = null;

        public CollectorSelector() throws Exception {
            super();
        }

        /**
         * Runs the menu and returns the chosen collector id and subsystem id as strings. Both are
         * null if Exit was chosen or input ended before any pick.
         */
        public String[] execute() {
            execute(new String[0]);
            return new String[] {
                collectorId,
                subsystemId == null ? null : subsystemId.toString(),
            };
        }

        @Override
        protected boolean executeCollector(final MetaDataCollectorsType.MetaDataCollectorType collectorConfig) throws Exception {
            collectorId = collectorConfig.getCollectorHeader().getID();
            subsystemId = collectorConfig.getCollectorHeader().getSubSystemId();
            return true;
        }

        public String getCollectorId() { return collectorId; }

        /**
         * Returns the subsystem id recorded from the chosen collector's header.
         */
        public Long getServerId() { return subsystemId; }
    }
}
