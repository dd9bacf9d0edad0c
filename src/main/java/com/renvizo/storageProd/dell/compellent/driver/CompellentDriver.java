/*
 * Generic Compellent storage driver base class. It holds the Enterprise Manager and database
 * connection properties, helps pick a version-specific subclass, and fills one transfer list per
 * resource id. Each public getX wraps an overridable populateX in a Loader. The base populateX
 * methods reach loadData, which checks the call stack and then throws, so a subclass must override
 * every populateX it supports. Transfer lists and file stores are created through the replay
 * driver, which init creates once; init must therefore run before any of those calls.
 * getEnterpriseManagerVersion caches the fetched list in tempCachedVersionData. driverSelected
 * passes that list to the chosen driver and dumps it, while releaseUnsuitableDriver and unload
 * clear it and delete the workspace.
 */
package com.renvizo.storageProd.dell.compellent.driver;

import com.renvizo.dc.confGen.config.AdditionalElementsType;
import com.renvizo.dc.confGen.config.MetaDataCollectorHeaderType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.confGen.config.SubSystemConnection;
import com.renvizo.dc.util.FileUtils;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.constants.dell.compellent.CompellentConstants;
import com.renvizo.dc.util.common.driver.DriverException;
import com.renvizo.dc.util.common.driver.DriverFile;
import com.renvizo.dc.util.common.driver.DriverFileStore;
import com.renvizo.dc.util.common.driver.ReplayableDriver;
import com.renvizo.dc.util.common.utils.ExceptionUtils;
import com.renvizo.dc.util.common.utils.Progress;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.driver.BaseDriver;
import com.renvizo.driver.DriverManager;
import com.renvizo.driver.VersionedDriver;
import com.renvizo.storageProd.dell.compellent.driver.replay.CompellentReplayDriver;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Versioned driver whose concrete implementations come from getDriverClasses, and which is paired
 * with a CompellentReplayDriver that owns file store and transfer list creation.
 */
public class CompellentDriver extends VersionedDriver<CompellentDriver>
    implements ReplayableDriver<CompellentDriver, CompellentReplayDriver>
{
    private static final long serialVersionUID = 1l;

    /**
     * Value returned by getVendorId.
     */
    public static final int VENDOR_ID = 29;

    /**
     * Keys looked up in the inherited props; the hostname key is read by init and is also the
     * fallback for the database host.
     */
    public static final String ENTERPRISE_MANAGER_HOSTNAME_PROP = "serverAddress";

    public static final String ENTERPRISE_MANAGER_PORT_PROP = "serverPort";

    public static final String ENTERPRISE_MANAGER_PASSWORD_PROP = "password";

    public static final String ENTERPRISE_MANAGER_USERNAME_PROP = "userId";

    public static final String ENTERPRISE_MANAGER_USE_HTTPS_PROP = "useHttps";

    /**
     * The DATABASE_* keys below are written into props by initConfig from the first subsystem
     * connection and from its additional elements.
     */
    public static final String DATABASE_HOSTNAME_PROP = "dbServerAddress";

    public static final String DATABASE_NAME_PROP = "dbName";

    public static final String DATABASE_SCHEMA_PROP = "dbSchema";

    public static final String DATABASE_PORT_PROP = "dbServerPort";

    public static final String DATABASE_INSTANCE_PROP = "dbInstance";

    public static final String DATABASE_USERNAME_PROP = "dbUserId";

    public static final String DATABASE_PASSWORD_PROP = "dbPassword";

    /**
     * Transfer list ids, one per public getX method, which passes its id to the Loader and so on
     * to createTransferList.
     */
    public static final String ENTERPRISE_MANAGER_VERSION_RESOURCE_ID = "enterprise_manager_version";

    public static final String STORAGE_ARRAY_RESOURCE_ID = "storage_array";

    public static final String CONTROLLERS_RESOURCE_ID = "controllers";

    public static final String DISKFOLDERS_RESOURCE_ID = "diskfolders";

    public static final String DISKS_RESOURCE_ID = "disks";

    public static final String VOLUME_FOLDERS_RESOURCE_ID = "volume_folders";

    public static final String VOLUMES_RESOURCE_ID = "volumes";

    public static final String FC_PORT_RESOURCE_ID = "fc_ports";

    public static final String ISCSI_ENDPOINT_RESOURCE_ID = "iscsi_endpoints";

    public static final String SERVER_FOLDERS_RESOURCE_ID = "server_folders";

    public static final String SERVERS_RESOURCE_ID = "servers";

    public static final String STORAGE_PATHS_RESOURCE_ID = "storage_paths";

    public static final String REPLICATIONS_RESOURCE_ID = "replications";

    public static final String TIER_TYPES_RESOURCE_ID = "tier_types";

    public static final String TIER_CLASSES_RESOURCE_ID = "tier_classes";

    public static final String STATISTICS_LUN_RESOURCE_ID = "statistics_lun";

    public static final String STATISTICS_PORT_RESOURCE_ID = "statistics_port";

    /**
     * File store ids; a slash-separated id such as disks/primordial nests under the store named by
     * its first segment.
     */
    protected static final String COMPUTER_SYSTEMS_FILESTORE_ID = "computer_systems";

    protected static final String PHYSICAL_PACKAGES_FILESTORE_ID = "physical_packages";

    protected static final String DISKFOLDER_EXTENTS_FILESTORE_ID = "diskfolders/storage_extents";

    protected static final String DISK_EXTENTS_FILESTORE_ID = "disks/storage_extents";

    protected static final String PRIMORDIAL_DISKS_FILESTORE_ID = "disks/primordial";

    protected static final String CONCRETE_DISKS_FILESTORE_ID = "disks/concrete";

    protected static final String SOFTWARE_IDENTITIES_FILESTORE_ID = "software_identities";

    protected static final String VOLUMES_TO_DISK_FOLDERS_FILESTORE_ID = "volumes/disk_folders";

    protected static final String VOLUME_STORAGE_SETTINGS_FILESTORE_ID = "volumes/storagesettings";

    protected static final String FC_PORT_ENDPOINTS_FILESTORE_ID = "fc_ports/scsi";

    protected static final String ISCSI_ENDPOINT_ETHERNET_PORT_FILESTORE_ID = "iscsi_endpoints/ethernet";

    protected static final String ISCSI_ENDPOINT_TCP_ENDPOINTS_FILESTORE_ID = "iscsi_endpoints/tcp";

    protected static final String ISCSI_ENDPOINT_IP_ENDPOINTS_FILESTORE_ID = "iscsi_endpoints/ip";

    protected static final String SCSI_CONTROLLERS_FILESTORE_ID = "scsi_protocol_controllers";

    protected static final String SCSI_CONTROLLER_VOLUMES_FILESTORE_ID = "scsi_protocol_controllers/volumes";

    protected static final String SCSI_CONTROLLER_MTP_PORTS_FILESTORE_ID = "scsi_protocol_controllers/mtp_ports";

    protected static final String REPLICATION_SOURCES_FILESTORE_ID = "replications/sources";

    protected static final String REPLICATION_DESTINATIONS_FILESTORE_ID = "replications/destinations";

    protected static final String BLOCK_STORAGE_STATISTICS_FILESTORE_ID = "statistics";

    protected static final String BLOCK_STATISTICS_CAPABILITIES_FILESTORE_ID = "statistics/capabilities";

    protected static final String BLOCK_STATISTICS_PORTS_FILESTORE_ID = "statistics/ports";

    protected static final String BLOCK_STATISTICS_VOLUMES_FILESTORE_ID = "statistics/volumes";

    protected static final String BLOCK_STATISTICS_DISKS_FILESTORE_ID = "statistics/disks";

    protected static final String SERVERS_MAP_WWN_FILESTORE_ID = "servers_map_wwn";

    protected static final String VOLUME_STORAGE_PROFILES_FILESTORE_ID = "volume_storage_profiles";

    /**
     * Optional; progress() does nothing while this is null.
     */
    private Progress progress = null;

    /**
     * Null until init runs createResources; getResources returns this field as it is.
     */
    protected CompellentDriverResources resources = null;

    /**
     * Set at most once by init and then reused; every createFileStore and createTransferList call
     * goes through it.
     */
    private CompellentReplayDriver replayDriver = null;

    /**
     * Copied from props in init, so it stays null before init or when the property is absent.
     */
    private String enterpriseManagerHostname = null;

    /**
     * Loaded from defaults.prop in init.
     */
    protected Properties defaultsProps = null;

    /**
     * Replaced on each configureCompellentProps call, with compellent.prop loaded using the given
     * params.
     */
    protected Properties compellentProps = null;

    /**
     * Holds the version list fetched by getEnterpriseManagerVersion until driverSelected consumes
     * it; release and unload set it back to null.
     */
    private CompellentDriverTransferList tempCachedVersionData = null;

    /**
     * Null means the version was never queried; an empty string means it was queried but not
     * found, and getActualVersion reports that case as null.
     */
    private String enterpriseManagerVersion = null;

    /**
     * A LinkedHashSet, so a warning added twice is kept once and iteration follows first-insertion
     * order; getWarnings returns a copy.
     */
    protected Set<String> warnings = new LinkedHashSet<String>();

    /**
     * Guards unload so cleanup runs once; releaseUnsuitableDriver also sets it so a later unload
     * skips cleanup.
     */
    protected boolean unloaded = false;

    /**
     * Candidate implementation classes returned by getDriverClasses; the static block below adds
     * CompellentCimDbDriver.
     */
    private final static List<Class<? extends CompellentDriver>> COMPELLENT_DRIVERS = new ArrayList<Class<? extends CompellentDriver>>();

    /**
     * Both prefixes are matched against stack frame method names in verifyCallStack.
     */
    private static final String GET_PREFIX = "get";

    private static final String POPULATE_PREFIX = "populate";

    static
    {
        COMPELLENT_DRIVERS.add(CompellentCimDbDriver.class);
    }

    public CompellentDriver()
    {
        // Registers this instance with the DriverManager.
        this(null, true);
    }

    public CompellentDriver(final CompellentDriver baseDriver)
    {
        // Copies identity and config from the base driver and does not register.
        this(baseDriver, false);
    }

    /**
     * @param baseDriver
     * @param register
     */
    protected CompellentDriver(final CompellentDriver baseDriver, final boolean register)
    {
        // Without a base driver, the device name falls back to the local host name, and to
        // "localhost" when looking that name up throws anything; init later replaces it with the
        // Enterprise Manager hostname.
        if (baseDriver == null)
        {
            try
            {
                this.setDeviceName(InetAddress.getLocalHost().getHostName());
            }
            catch (final Exception uhe)
            {
                this.setDeviceName("localhost");
            }
        }
        else
        {
            // Copying domain and config lets a driver created from another one work against the
            // same configuration.
            this.setDeviceName(baseDriver.getDeviceName());
            this.setDomainId(baseDriver.getDomainId());
            this.setConfig(baseDriver.getConfig());
        }

        // Only the public no-arg constructor passes true, so only that instance registers itself.
        if (register)
        {
            LogWriter.log.debug("Going to Register {} with the DriverManager.", getClass().getName());
            DriverManager.registerDriver(this);
        }
    }

    @Override
    public void init() throws Exception
    {
        // Resources must exist first, because loadProperties here and in configureCompellentProps
        // both go through getResources.
        resources = createResources();

        defaultsProps = getResources().loadProperties("defaults.prop");
        // Reads from the inherited props, which must already be set; a missing key leaves the
        // hostname and the device name null.
        enterpriseManagerHostname = props.getProperty(ENTERPRISE_MANAGER_HOSTNAME_PROP);
        this.setDeviceName(getEnterpriseManagerHostname());

        // the replay driver is created only once
        if (replayDriver == null)
        {
            // Because of the null check, a second init on the same instance keeps the existing
            // replay driver instead of building a new one.
            this.setReplayDriver(this.createReplayDriver());

            // The replay driver is initialised with this driver only when it is a separate object,
            // never when this driver is its own replay driver.
            if (replayDriver != this)
                replayDriver.init(this);
        }

        // compellent.prop is loaded after resources exist; a subclass override can pass its own
        // params to the varargs form.
        configureCompellentProps();
        // Start-up clean-up of any old workspace; it uses createRootFileStore, which needs the
        // replay driver set up above.
        deleteWorkspace(false);
    }

    // TODO review this method.
    @Override
    public void initConfig(
        final MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType config)
        throws Exception
    {
        // initConfig writes into props, so the inherited properties object must already exist.
        assert props != null;

        // subsystem connection data:
        final MetaDataCollectorHeaderType header = config.getMetaDataCollectorHeader();
        List<SubSystemConnection> subsystems = header.getSubSystemConnection();
        // A null list is treated as empty, which skips all property updates below.
        subsystems = subsystems == null ? Collections.<SubSystemConnection> emptyList() : subsystems;
        // Only the first subsystem connection is used; any others are ignored.
        final SubSystemConnection subsystem = subsystems.isEmpty() ? null : subsystems.get(0);

        if (subsystem != null)
        {
            // DATABASE_XXX_PROP are obtained from Subsystem
            final int port = subsystem.getServerPort();
            // A port of 0 is stored as an empty string rather than "0"; for example, 1433 becomes
            // "1433".
            final String portStr = port == 0 ? "" : ("" + port);

            // Properties rejects null values, so the address, user id and password must all be
            // non-null here.
            props.setProperty(DATABASE_HOSTNAME_PROP, subsystem.getServerAddress());
            props.setProperty(DATABASE_PORT_PROP, portStr);
            props.setProperty(DATABASE_USERNAME_PROP, subsystem.getUserId());
            props.setProperty(DATABASE_PASSWORD_PROP, subsystem.getPassword());

            final int secure = subsystem.getIsSecureConnection();
            // Only a value of exactly 1 maps to "true"; 0, 2 or any other value stores "false"
            // under the HTTPS key.
            final boolean secureValue = secure == 1 ? true : false;
            props.setProperty(ENTERPRISE_MANAGER_USE_HTTPS_PROP, Boolean.valueOf(secureValue).toString());

            // database name, schema and instance come from the additional elements
            final AdditionalElementsType additionalElements = subsystem.getAdditionalElements();
            if (additionalElements != null)
            {
                final List<AdditionalElementsType.ElementType> elements = additionalElements.getElement();
                // Keys other than the three database keys are ignored; if a key appears more than
                // once, the last element wins.
                for (final AdditionalElementsType.ElementType e : elements)
                {
                    if (DATABASE_NAME_PROP.equals(e.getKey()))
                    {
                        props.setProperty(DATABASE_NAME_PROP, e.getValue());
                    }
                    else if (DATABASE_SCHEMA_PROP.equals(e.getKey()))
                    {
                        props.setProperty(DATABASE_SCHEMA_PROP, e.getValue());
                    }
                    else if (DATABASE_INSTANCE_PROP.equals(e.getKey()))
                    {
                        props.setProperty(DATABASE_INSTANCE_PROP, e.getValue());
                    }
                }
            }

        }
    }

    protected void configureCompellentProps() throws Exception
    {
        // Same as calling the varargs form with no params.
        configureCompellentProps(new Object[0]);
    }

    protected final void configureCompellentProps(Object... params) throws Exception
    {
        // Replaces compellentProps outright instead of merging, so calling this again discards
        // earlier values.
        compellentProps = getResources().loadProperties("compellent.prop", params);
    }

    @Override
    public void init(final BaseDriver driver) throws Exception
    {
        // The base class is initialised from the given driver before domain and config are copied,
        // and then the full init() runs.
        super.init(driver);
        setDomainId(driver.getDomainId());
        setConfig(driver.getConfig());

        init();
    }

    protected final void setReplayDriver(CompellentReplayDriver replayDriver)
    {
        this.replayDriver = replayDriver;
    }

    @Override
    protected void releaseUnsuitableDriver(final CompellentDriver driver) throws Exception
    {
        try
        {
            // Drops the cached version data first, so a driver that was not selected never dumps
            // it, and then removes its temporary workspace.
            driver.tempCachedVersionData = null;
            driver.deleteWorkspace(true);
        }
        finally
        {
            // Runs even if deletion throws, so the driver is marked unloaded and the base release
            // always happens; a later unload then skips clean-up.
            driver.unloaded = true;
            super.releaseUnsuitableDriver(driver);
        }
    }

    protected boolean isCacheFile(File f)
    {
        final CompellentReplayDriver rp = getReplayDriver();
        // Delegates to the replay driver, so this only works after init has created it.
        return rp.isCacheFile(f);
    }

    @Override
    public final void unload() throws Exception
    {
        // The no-arg unload always clears the workspace.
        unload(true);
    }

    public void unload(boolean clearWorkspace) throws Exception
    {
        // The base unload runs on every call, while the clean-up below runs only on the first one.
        super.unload();
        if (!unloaded)
        {
            try
            {
                tempCachedVersionData = null;
                if (clearWorkspace)
                    deleteWorkspace(true);
            }
            finally
            {
                // Set in finally so a failed workspace deletion is not retried by a later unload.
                unloaded = true;
            }
        }
    }

    /**
     * @param finished if <i>true</i>, this is being called as clean-up of a temporary workspace, otherwise it's being
     * called at start-up.
     *
     * @throws Exception if an error occurs while attempting to delete the workspace.
     */
    protected void deleteWorkspace(boolean finished) throws Exception
    {
        // Nothing is deleted when no child thread is set or when ValidateUtil.validate is 3.
        if (this.getChildThread() == null || ValidateUtil.validate == 3)
            return;
        // At clean-up time, validate values above 1 keep the workspace; at start-up only the
        // checks above apply.
        if (finished && ValidateUtil.validate > 1)
            return;

        // Need to delete all files associated with this driver.
        final DriverFileStore dumpRoot = createRootFileStore();
        DriverFile dataFile = null;
        try
        {
            // A missing data file means there is no workspace, so the method returns quietly.
            dataFile = dumpRoot.getDataFile();
        }
        catch (FileNotFoundException fnfe)
        {
            // Nothing to delete.
            return;
        }

        // Only a directory is deleted, recursively; a plain file at the root path is left in
        // place.
        if (dataFile.isDirectory())
        {
            FileUtils.recursiveDelete(dataFile);
            if (finished)
                LogWriter.log.debug("Deleted temporary workspace: " + dataFile.getCanonicalPath());
            else
                LogWriter.log.debug("Deleted old workspace: " + dataFile.getCanonicalPath());
        }
    }

    public void setProgress(final Progress progress)
    {
        this.progress = progress;
    }

    public void progress()
    {
        // A no-op when no Progress has been set.
        if (progress != null)
            progress.progress();
    }

    @Override
    public int getVendorId()
    {
        return VENDOR_ID;
    }

    public long getCreationTime()
    {
        // Taken from the replay driver, so it needs init to have run.
        return getReplayDriver().getCreationTime();
    }

    /**
     * Creates the driver resources.
     *
     * @return the new driver resources.
     */
    protected CompellentDriverResources createResources()
    {
        return new CompellentDriverResources();
    }

    /**
     * Returns the driver resources.
     *
     * @return the driver resources.
     */
    protected CompellentDriverResources getResources()
    {
        return this.resources;
    }

    /**
     * Creates the <i>replay driver</i>.
     *
     * @return the new <i>replay driver</i>.
     */
    protected CompellentReplayDriver createReplayDriver()
    {
        return new CompellentReplayDriver();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CompellentReplayDriver getReplayDriver()
    {
        return this.replayDriver;
    }

    /**
     * Returns a file store pointing to the root data directory.
     *
     * @return a new data file store.
     */
    public final DriverFileStore createRootFileStore()
    {
        // Empty filename and id address the root data directory, which deleteWorkspace removes as
        // a whole.
        return createFileStore("", "");
    }

    /**
     * Create a FileStore for the given device and data ID.
     *
     * @param id the data ID.
     * @return a new data file store.
     */
    public DriverFileStore createFileStore(final String filename, String id, final Object... params)
    {
        CompellentDriver driver = this;
        // When validate is 3, the replay driver stands in as the definitive driver for the store.
        if (ValidateUtil.validate == 3)
            driver = getReplayDriver();
        return createFileStore(driver, filename, id, params);
    }

    /**
     * Returns a driver file store.
     *
     * @param driver the -definitive- driver.
     * @param filename name of the file.
     * @param id file id.
     * @param params special parameters, if any.
     *
     * @return the driver file store.
     */
    protected DriverFileStore createFileStore(final CompellentDriver driver, final String filename, String id, final Object... params)
    {
        // Creation is always delegated to the replay driver, whichever driver is passed as
        // definitive.
        return getReplayDriver().createFileStore(driver, filename, id, params);
    }

    /**
     * Creates a data/transfer list.
     */
    @Override
    public CompellentDriverTransferList createTransferList(String id, final Object... params)
    {
        CompellentDriver driver_ = this;

        // Same substitution as createFileStore: when validate is 3, the replay driver becomes the
        // owning driver.
        if (ValidateUtil.validate == 3)
            driver_ = getReplayDriver();
        return createTransferList(driver_, id, params);
    }

    /**
     * Creates a transfer list.
     *
     * @param id the id of the resource represented by the transfer list.
     * @param params parameters, if any.
     *
     * @return a new transfer list of the specified resource.
     */
    protected CompellentDriverTransferList createTransferList(CompellentDriver driver, String id, final Object... params)
    {
        // Like file stores, transfer lists are always built by the replay driver.
        return getReplayDriver().createTransferList(driver, id, params);
    }

    public String getEnterpriseManagerHostname()
    {
        return enterpriseManagerHostname;
    }

    public String getDatabaseServerHostname()
    {
        // A null or all-whitespace database host falls back to the Enterprise Manager hostname;
        // for example, "  " returns that hostname, while "db1" is returned unchanged.
        final String host = props.getProperty(DATABASE_HOSTNAME_PROP);
        if (host == null || host.trim().length() == 0)
            return getEnterpriseManagerHostname();
        return host;
    }

    @Override
    protected boolean isSuitable() throws Exception
    {
        // The generic driver never reports itself as suitable, so a version-specific subclass has
        // to be chosen.
        return false;
    }

    @Override
    public String getActualVersion()
    {
        // Maps the "" that means "queried but not found" to null; null and real versions pass
        // through unchanged.
        return "".equals(enterpriseManagerVersion) ? null : enterpriseManagerVersion;
    }

    /**
     * Returns <i>null</i> for this generic driver implementation.
     *
     * @param actualVersions the versions which were checked, if any.
     *
     * @return <i>null</i>.
     *
     * @see #isSuitable()
     */
    @Override
    protected CompellentDriver getDefaultDriver(final Set<String> actualVersions)
    {
        // There is no fallback driver, so no default is prepared when no class is suitable.
        return null;
    }

    @Override
    protected List<Class<? extends CompellentDriver>> getDriverClasses()
    {
        // The shared static list is returned as is, so every instance sees the same candidates.
        return COMPELLENT_DRIVERS;
    }

    @Override
    protected void prepareDefaultDriver(final CompellentDriver defaultDriver) throws Exception
    {
    }

    @Override
    protected final void driverSelected(final CompellentDriver selected, final Throwable exception) throws Exception
    {
        // Takes the cached version data from the chosen driver and clears it, so it is handed over
        // exactly once.
        final CompellentDriverTransferList data_ = selected.tempCachedVersionData;
        selected.tempCachedVersionData = null;

        // Add any warnings registered by the driver version.
        Sequences.addAll(selected.warnings, selected.driverVersionSelected(data_));

        // The data is dumped, together with any selection exception, only when a version list was
        // actually cached.
        if (data_ != null)
            data_.dumpData(exception);
    }

    /**
     * This method is called (indirectly) when a valid version of the driver is selected for use.
     *
     * @param data the data associated with the selected driver version.
     */
    protected Iterable<String> driverVersionSelected(final CompellentDriverTransferList data)
    {
        // The base class contributes no warnings; subclasses can return some from the selected
        // version's data.
        return null;
    }

    /**
     * Returns a copy of the warnings collected by this driver.
     *
     * @return the warnings.
     */
    public List<String> getWarnings()
    {
        // A new list, so callers cannot change the internal set; its order follows first
        // insertion.
        return new ArrayList<String>(warnings);
    }

    /**
     * Returns the correct driver version to use for the specified child thread.
     *
     * @return the actual, implementation driver instance to use.
     */
    @Override
    public CompellentDriver getCorrectDriverVersion(final String childThread) throws DriverException
    {
        return super.getCorrectDriverVersion(childThread);
    }

    protected CompellentDriverTransferList populate(final Loader loader) throws DriverException
    {
        try
        {
            // Runs the loader, which calls load and then the overridable populateX; logging is
            // switched off on the result before it is returned.
            final CompellentDriverTransferList data = loader.populate();
            data.setLogging(false);
            return data;
        }
        catch (final Exception x)
        {
            // Any failure goes to DriverException.rethrow, and whatever it returns is thrown, so
            // callers see DriverException only.
            throw DriverException.rethrow(x);
        }
    }

    protected void loadData(final CompellentDriverTransferList data, final int maxRows, final Object... params)
        throws Exception
    {
        // Checks that the call came through a matching getX/populateX pair before failing, so a
        // wrongly wired subclass shows up as an AssertionError first.
        verifyCallStack();
        // Message example: a disks call with systemSN 42 gives "CompellentDriver load: disks
        // [42]"; maxRows is not used.
        throw new UnsupportedOperationException(this.getClass().getSimpleName() + " load: " + data.getId() + " " + Arrays.asList(params));
    }

    public boolean isDebugging()
    {
        return CompellentConstants.ASSERTIONS_ENABLED;
    }

    // TODO CR review method
    /**
     * If assertions are enabled, this method throws an assertion error if the current call stack is not from:
     *
     * <pre>
     * CompellentDriver.getX(...)
     * 	-&gt; CompellentDriver.populateX(...)
     * </pre>
     */
    public final void verifyCallStack()
    {
        // The check runs only when CompellentConstants.ASSERTIONS_ENABLED is true; otherwise the
        // method returns at once.
        if (isDebugging())
        {
            String populateMethod = null;
            String getMethod = null;

            final Exception exc = new Exception();
            // Frames are scanned from innermost to outermost, so a later populateX match
            // overwrites an earlier one, and the scan stops at the first getX.
            for (final StackTraceElement e : exc.getStackTrace())
            {
                try
                {
                    // Frames whose class cannot be loaded are skipped by the
                    // ClassNotFoundException handler below.
                    final Class<?> cls = Class.forName(e.getClassName());
                    // Only frames of CompellentDriver or its subclasses count; Loader frames,
                    // including the anonymous load methods, are not assignable to it.
                    if (CompellentDriver.class.isAssignableFrom(cls))
                    {
                        final String methodName = e.getMethodName();
                        // The bare name populate is excluded so that populate(Loader), which sits
                        // between getX and populateX, is not taken as the populate method.
                        if (methodName.startsWith(POPULATE_PREFIX) && !methodName.equals(POPULATE_PREFIX))
                            populateMethod = methodName;
                        else if (cls == CompellentDriver.class && methodName.startsWith(GET_PREFIX))
                        {
                            getMethod = methodName;
                            break;
                        }
                    }
                }
                catch (final ClassNotFoundException cnfe)
                {
                    // Ignore and continue...
                }
                catch (final Exception ex)
                {
                    // Any failure other than ClassNotFoundException is rethrown unchecked.
                    ExceptionUtils.rethrowAsUnchecked(ex);
                }
            }

            if (populateMethod == null)
                throw new AssertionError("Unexpected call stack: missing " + POPULATE_PREFIX + "X(...) method.");

            // For example, populateDisks strips to Disks, giving the expected getDisks; getDisks
            // reached through populate(Loader) and load therefore passes.
            final String expectedGetMethod = "get" + populateMethod.substring(POPULATE_PREFIX.length());

            if (getMethod == null)
                throw new AssertionError("Unexpected call stack: missing " + expectedGetMethod + "(...) method.");

            // Fails when the nearest getX does not match, for example populateDisks reached from
            // getServers.
            if (!expectedGetMethod.equals(getMethod))
                throw new AssertionError(MessageFormat.format("Unexpected call stack: {0}(...) called from {1}(...)",
                    populateMethod, getMethod));
        }
    }

    protected void populateEnterpriseManagerVersionInfo(
        final CompellentDriverTransferList data) throws Exception
    {
        // Goes straight to loadData, so the version query also has to be overridden by a subclass.
        loadData(data, 0);
    }

    public final CompellentDriverTransferList getEnterpriseManagerVersionInfo() throws DriverException
    {
        try
        {
            // No Loader is used here; the list is created and populated directly, and the
            // call-stack check pairs this getter with populateEnterpriseManagerVersionInfo.
            final CompellentDriverTransferList data = createTransferList(ENTERPRISE_MANAGER_VERSION_RESOURCE_ID);

            try
            {
                populateEnterpriseManagerVersionInfo(data);
            }
            finally
            {
                // Mode, data files and logging are reset even when populate throws.
                data.resetMode();
                data.resetAllDataFiles();
                data.setLogging(false);
            }

            return data;
        }
        catch (final Exception x)
        {
            throw DriverException.rethrow(x);
        }
    }

    public String getEnterpriseManagerVersion() throws DriverException
    {
        String version = null;
        // Reads the cached value under the lock.
        synchronized (this)
        {
            version = this.enterpriseManagerVersion;
        }
        if (version == null)
        {
            // The query runs outside the lock, so two threads that both see null can each query;
            // the last one to write wins.
            final CompellentDriverTransferList data = getEnterpriseManagerVersionInfo();
            if (!data.isEmpty())
                version = data.get(0).getString("emVersion");
            if (version == null)
                version = "";
            synchronized (this)
            {
                // The fetched list is kept for driverSelected, and the version is stored so later
                // calls skip the query.
                tempCachedVersionData = data;
                enterpriseManagerVersion = version;
            }
        }
        // Returned through getActualVersion, so a version that was not found comes back as null
        // rather than "".
        return getActualVersion();
    }

    protected void populateStorageArrays(final CompellentDriverTransferList data) throws Exception
    {
        loadData(data, 0);
    }

    public final CompellentDriverTransferList getStorageArrays() throws DriverException
    {
        // The resource id and no params go to the Loader; load fills the Loader's list through the
        // overridable populateStorageArrays.
        final CompellentDriverTransferList data = populate(new Loader(STORAGE_ARRAY_RESOURCE_ID)
        {
            @Override
            protected void load() throws Exception
            {
                populateStorageArrays(getList());
            }
        });
        return data;
    }

    protected void populateControllers(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        loadData(data, 0, systemSN);
    }

    public final CompellentDriverTransferList getControllers(final long systemSN) throws DriverException
    {
        // systemSN goes both into the Loader params and into the populate call, so it reaches
        // loadData as its only param.
        final CompellentDriverTransferList data = populate(new Loader(CONTROLLERS_RESOURCE_ID, systemSN)
        {
            @Override
            protected void load() throws Exception
            {
                populateControllers(getList(), systemSN);
            }
        });
        return data;
    }

    protected void populateDiskFolders(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        loadData(data, 0, systemSN);
    }

    public final CompellentDriverTransferList getDiskFolders(final long systemSN) throws DriverException
    {
        // Same pattern: the disk folder list for one system serial number.
        final CompellentDriverTransferList data = populate(new Loader(DISKFOLDERS_RESOURCE_ID, systemSN)
        {
            @Override
            protected void load() throws Exception
            {
                populateDiskFolders(getList(), systemSN);
            }
        });
        return data;
    }

    protected void populateDisks(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        loadData(data, 0, systemSN);
    }

    public final CompellentDriverTransferList getDisks(final long systemSN) throws DriverException
    {
        // The loadData message lists the system serial number; for example, getDisks(7) reports
        // "disks [7]".
        final CompellentDriverTransferList data = populate(new Loader(DISKS_RESOURCE_ID, systemSN)
        {
            @Override
            protected void load() throws Exception
            {
                populateDisks(getList(), systemSN);
            }
        });
        return data;
    }

    protected void populateVolumeFolders(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        loadData(data, 0, systemSN);
    }

    public final CompellentDriverTransferList getVolumeFolders(final long systemSN) throws DriverException
    {
        final CompellentDriverTransferList data = populate(new Loader(VOLUME_FOLDERS_RESOURCE_ID, systemSN)
        {
            @Override
            protected void load() throws Exception
            {
                populateVolumeFolders(getList(), systemSN);
            }
        });
        return data;
    }

    protected void populateVolumes(final CompellentDriverTransferList data, final long systemSN,
                                   final long diskfolderId)
        throws Exception
    {
        loadData(data, 0, systemSN, diskfolderId);
    }

    public final CompellentDriverTransferList getVolumes(final long systemSN, final long diskfolderId)
        throws DriverException
    {
        // Two params; for example, getVolumes(7, 3) reaches loadData with params [7, 3].
        final CompellentDriverTransferList data = populate(new Loader(VOLUMES_RESOURCE_ID, systemSN, diskfolderId)
        {
            @Override
            protected void load() throws Exception
            {
                populateVolumes(getList(), systemSN, diskfolderId);
            }
        });
        return data;
    }

    protected void populateFibreChannelPorts(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        loadData(data, 0, systemSN);
    }

    public final CompellentDriverTransferList getFibreChannelPorts(final long systemSN) throws DriverException
    {
        // FC_PORT_RESOURCE_ID is used as the list id for the fibre channel port data.
        final CompellentDriverTransferList data = populate(new Loader(FC_PORT_RESOURCE_ID, systemSN)
        {
            @Override
            protected void load() throws Exception
            {
                populateFibreChannelPorts(getList(), systemSN);
            }
        });
        return data;
    }

    protected void populateiScsiEndpoints(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        loadData(data, 0, systemSN);
    }

    public final CompellentDriverTransferList getiScsiEndpoints(final long systemSN) throws DriverException
    {
        // The call-stack check pairs populateiScsiEndpoints with getiScsiEndpoints, so both names
        // must keep matching suffixes.
        final CompellentDriverTransferList data = populate(new Loader(ISCSI_ENDPOINT_RESOURCE_ID, systemSN)
        {
            @Override
            protected void load() throws Exception
            {
                populateiScsiEndpoints(getList(), systemSN);
            }
        });
        return data;
    }

    protected void populateServerFolders(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        loadData(data, 0, systemSN);
    }

    public final CompellentDriverTransferList getServerFolders(final long systemSN) throws DriverException
    {
        // Server folders of one system, loaded through the usual Loader path.
        final CompellentDriverTransferList data = populate(new Loader(SERVER_FOLDERS_RESOURCE_ID, systemSN)
        {
            @Override
            protected void load() throws Exception
            {
                populateServerFolders(getList(), systemSN);
            }
        });
        return data;
    }

    protected void populateServers(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        loadData(data, 0, systemSN);
    }

    public final CompellentDriverTransferList getServers(final long systemSN) throws DriverException
    {
        // The server list of one system.
        final CompellentDriverTransferList data = populate(new Loader(SERVERS_RESOURCE_ID, systemSN)
        {
            @Override
            protected void load() throws Exception
            {
                populateServers(getList(), systemSN);
            }
        });
        return data;
    }

    protected void populateStoragePaths(final CompellentDriverTransferList data, final long systemSN,
                                        final long volumeIndex)
        throws Exception
    {
        loadData(data, 0, systemSN, volumeIndex);
    }

    public final CompellentDriverTransferList getStoragePaths(final long systemSN, final long volumeIndex)
        throws DriverException
    {
        // Storage paths are keyed by system serial number and volume index, and both reach
        // loadData.
        final CompellentDriverTransferList data = populate(new Loader(STORAGE_PATHS_RESOURCE_ID, systemSN, volumeIndex)
        {
            @Override
            protected void load() throws Exception
            {
                populateStoragePaths(getList(), systemSN, volumeIndex);
            }
        });
        return data;
    }

    protected void populateReplications(final CompellentDriverTransferList data, final long systemSN,
                                        final long volumeIndex)
        throws Exception
    {
        loadData(data, 0, systemSN, volumeIndex);
    }

    public final CompellentDriverTransferList getReplications(final long systemSN, final long volumeIndex)
        throws DriverException
    {
        // Same two params as getStoragePaths, under REPLICATIONS_RESOURCE_ID.
        final CompellentDriverTransferList data = populate(new Loader(REPLICATIONS_RESOURCE_ID, systemSN, volumeIndex)
        {
            @Override
            protected void load() throws Exception
            {
                populateReplications(getList(), systemSN, volumeIndex);
            }
        });
        return data;
    }

    protected void populateTierTypes(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        loadData(data, 0, systemSN);
    }

    public final CompellentDriverTransferList getTierTypes(final long systemSN) throws DriverException
    {
        // Tier types of one system.
        final CompellentDriverTransferList data = populate(new Loader(TIER_TYPES_RESOURCE_ID, systemSN)
        {
            @Override
            protected void load() throws Exception
            {
                populateTierTypes(getList(), systemSN);
            }
        });
        return data;
    }

    protected void populateTierClasses(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        loadData(data, 0, systemSN);
    }

    public final CompellentDriverTransferList getTierClasses(final long systemSN) throws DriverException
    {
        // Tier classes of one system.
        final CompellentDriverTransferList data = populate(new Loader(TIER_CLASSES_RESOURCE_ID, systemSN)
        {
            @Override
            protected void load() throws Exception
            {
                populateTierClasses(getList(), systemSN);
            }
        });
        return data;
    }

    protected void populateVolumeStatistics(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        loadData(data, 0, systemSN);
    }

    public final CompellentDriverTransferList getVolumeStatistics(final long systemSN) throws DriverException
    {
        // Uses the statistics_lun id; the call-stack check still matches populateVolumeStatistics
        // to getVolumeStatistics by method name, not by resource id.
        final CompellentDriverTransferList data = populate(new Loader(STATISTICS_LUN_RESOURCE_ID, systemSN)
        {
            @Override
            protected void load() throws Exception
            {
                populateVolumeStatistics(getList(), systemSN);
            }
        });
        return data;
    }

    protected void populatePortStatistics(final CompellentDriverTransferList data, final long systemSN)
        throws Exception
    {
        loadData(data, 0, systemSN);
    }

    public final CompellentDriverTransferList getPortStatistics(final long systemSN) throws DriverException
    {
        // Port statistics under the statistics_port id.
        final CompellentDriverTransferList data = populate(new Loader(STATISTICS_PORT_RESOURCE_ID, systemSN)
        {
            @Override
            protected void load() throws Exception
            {
                populatePortStatistics(getList(), systemSN);
            }
        });
        return data;
    }

    /**
     * Convenience class for loading/populating a {@link CompellentDriverTransferList data list} bound to this
     * driver.
     */
    protected abstract class Loader extends CompellentDriverTransferList.Loader
    {
        /**
         * @param id the transfer list id.
         * @param params additional parameters.
         */
        public Loader(final String id, final Object... params)
        {
            // Binds the loader to the enclosing driver, which then creates its transfer list.
            super(CompellentDriver.this, id, params);
        }

        @Override
        protected CompellentDriverTransferList getList()
        {
            // Narrows the list type so that populateX methods can take a
            // CompellentDriverTransferList directly.
            return (CompellentDriverTransferList)super.getList();
        }
    }
}
