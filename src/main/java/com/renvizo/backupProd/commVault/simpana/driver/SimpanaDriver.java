/*
 * Reads CommVault Simpana CommServe data through named resources. Each public getX method creates
 * a transfer list, either through a Loader or directly, and fills it with an overridable populateX
 * hook. By default that hook forwards to loadData, which only checks the call stack and then
 * throws UnsupportedOperationException, so subclasses supply the actual loading. init must run
 * before anything else: it creates the resources and the replay driver, reads defaults.prop and
 * the connection properties, loads commserve.prop and clears an old workspace. Driver selection is
 * done through the overridden hooks isSuitable, getDriverClasses, getDefaultDriver,
 * prepareDefaultDriver and driverSelected, which compare the CommServe release with the version
 * named in commserve.prop. The cached release and the cached locale are read and written under the
 * instance lock.
 */
package com.renvizo.backupProd.commVault.simpana.driver;

import com.renvizo.backupProd.commVault.simpana.driver.replay.SimpanaReplayDriver;
import com.renvizo.backupProd.commVault.simpana.driver.v10.vm.Simpana10VMDriver;
import com.renvizo.backupProd.commVault.simpana.driver.v9.vm.Simpana9VMDriver;
import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.AdditionalElementsType;
import com.renvizo.dc.confGen.config.MetaDataCollectorHeaderType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.confGen.config.RemoteHostType;
import com.renvizo.dc.confGen.config.SubSystemConnection;
import com.renvizo.dc.util.DriverTransferObject;
import com.renvizo.dc.util.FileUtils;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.constants.backupProd.commVault.simpana.SimpanaConstants;
import com.renvizo.dc.util.common.driver.DriverException;
import com.renvizo.dc.util.common.driver.DriverFile;
import com.renvizo.dc.util.common.driver.DriverFileStore;
import com.renvizo.dc.util.common.driver.ReplayableDriver;
import com.renvizo.dc.util.common.utils.ExceptionUtils;
import com.renvizo.dc.util.string.StringUtils;
import com.renvizo.driver.BaseDriver;
import com.renvizo.driver.DriverManager;
import com.renvizo.driver.VersionedDriver;

import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The base class for the CommVault Simpana driver implementations.
 * <p>
 * The versioned extension drivers for this vendor are defined in classes derived from this base. The
 * properties used to configure and create this driver are also used in the replay driver.
 */
public class SimpanaDriver extends VersionedDriver<SimpanaDriver> implements ReplayableDriver<SimpanaDriver, SimpanaReplayDriver> {

    private static final long serialVersionUID = 1L;
    /**
     * Vendor number that this driver reports through getVendorId.
     */
    public static final int VENDOR_ID = 5;

    /**
     * Keys read from the inherited props; serverAddress supplies the CommServe host name, which
     * init also uses as the device name.
     */
    public static final String COMMSERVER_HOSTNAME_PROP = "serverAddress";
    public static final String COMMSERVER_PASSWORD_PROP = "password";
    public static final String COMMSERVER_DOMAIN_USERNAME_PROP = "userId";
    /**
     * Parsed in init as a base-10 int. A missing or blank value gives 5, and so does zero or a
     * negative number, so "-2" also ends as 5.
     */
    public static final String COMMSERVER_MAX_CONNECTIONS_PROP = "maxConnections";
    /**
     * Read in init and again in initConfig, where a header element with this key can set it;
     * setCommVaultInstallDirectory keeps only the first non-blank value.
     */
    public static final String COMMVAULT_INSTALL_PATH_PROP = "cvInstallPath";
    
    /**
     * When this is blank or unset, getDatabaseServerHostname uses the CommServe host name, so one
     * address can serve both.
     */
    public static final String DATABASE_HOSTNAME_PROP = "dbServerAddress";	// override for COMMSERVER_HOSTNAME_PROP
    /**
     * When dbName or dbServerPort is missing or blank, configureCommServeProps uses
     * commserve.db.name or commserve.db.port from defaults.prop.
     */
    public static final String DATABASE_NAME_PROP = "dbName";
    public static final String DATABASE_PORT_PROP =  "dbServerPort";
    /**
     * getDbServer prefers a non-empty instance over the port when it builds the server label,
     * giving host\instance rather than host:port.
     */
    public static final String DATABASE_INSTANCE_PROP =  "dbInstance";
    public static final String DATABASE_USERNAME_PROP = "dbUserId";
    public static final String DATABASE_PASSWORD_PROP = "dbPassword";
    
    /**
     * initConfig fills these from the remote host entry: its address, its password and its port,
     * with a port of zero or less stored as an empty string.
     */
    public static final String WMI_PROXY_PORT_PROP = "wmiProxyPort";
    public static final String WMI_PROXY_PASSWORD_PROP = "wmiProxyPassword";
    public static final String WMI_PROXY_HOSTNAME_PROP = "wmiProxyHost";

    // no-versioned table resources
    public static final String LOCALE_RESOURCE_ID = "locale";
    /**
     * These ids name single-result queries, and their populate hooks all call loadData with
     * maxRows 0.
     */
    public static final String COMMSERVE_VERSION_RESOURCE_ID = "commserve_version";
    public static final String COMMSERVE_VERSION_FALLBACK_RESOURCE_ID = "commserve_version_fallback";
    public static final String UTC_NOW_RESOURCE_ID = "utc_now";
    public static final String UTC_TIME_RESOURCE_ID = "utc_time";
    public static final String UTC_TIMESTAMP_RESOURCE_ID = "utc_timestamp";
    public static final String COMMCELL_RESOURCE_ID = "commcell";

    // general seq resources
    public static final String CLIENTS_RESOURCE_ID = "clients";
    /**
     * Their populate hooks pass the caller's maxRows and a boxed previousId on to loadData.
     */
    public static final String BACKUPSETS_RESOURCE_ID = "backupsets";
    public static final String DBINSTANCES_RESOURCE_ID = "dbinstances";
    public static final String IDATAAGENTS_RESOURCE_ID = "idataagents";

    // media agent related seq resources
    public static final String LIBRARIES_RESOURCE_ID = "libraries";
    /**
     * These resources also carry a category string, which the get methods pass both to the Loader
     * and to loadData.
     */
    public static final String DRIVEPOOLS_RESOURCE_ID = "drivepools";
    public static final String DRIVES_RESOURCE_ID = "drives";
    public static final String DRIVES_STATUS_RESOURCE_ID = "drives_status";
    public static final String MEDIA_RESOURCE_ID = "media";

    // storage related seq resources
    public static final String STORAGE_POLICIES_RESOURCE_ID = "storage_policies";
    /**
     * The copy-to-drive-pool and copy-to-dedup lists take a pair of previous ids instead of one.
     */
    public static final String STORAGE_COPIES_RESOURCE_ID = "storage_copies";
    public static final String STORAGE_DRIVEPOOLS_RESOURCE_ID = "storage_drivepools";
    public static final String DEDUP_STORE_RESOURCE_ID = "dedup_store";
    public static final String STORAGE_DEDUP_RESOURCE_ID = "storage_dedup";

    // snapshot resources
    public static final String SUBCLIENTS_RESOURCE_ID = "subclients";
    /**
     * retention_periods takes a subclient id and a copy id together.
     */
    public static final String RETENTION_PERIOD_RESOURCE_ID = "retention_periods";

    // dynamic seq resources
    public static final String BACKUP_COMPLETED_JOBS_RESOURCE_ID = "backup_jobs";
    /**
     * Active and completed job lists take a previous job id, a previous VM client id and a
     * modifiedSince value. The media history and failure info lists take a list of job ids instead
     * and are built without a Loader.
     */
    public static final String BACKUP_ACTIVE_JOBS_RESOURCE_ID = "backup_active_jobs";
    public static final String RESTORE_COMPLETED_JOBS_RESOURCE_ID = "restore_jobs";
    public static final String RESTORE_ACTIVE_JOBS_RESOURCE_ID = "restore_active_jobs";
    public static final String JOB_MEDIA_HISTORY_RESOURCE_ID = "job_media_history";
    public static final String JOB_FAILURE_INFO_RESOURCE_ID = "job_failure_info";

    // non-sql resources
    public static final String CLIENT_LOGS_ARCHIVE_PATH_REPLAY_ID = "client_log_archives";
    /**
     * These ids are used only with createTransferList, never with a Loader, and each list gets the
     * client name or the job id as its extra parameter.
     */
    public static final String CLIENT_LOGS_PATHS_REPLAY_ID = "client_logs";
    public static final String CLIENT_JOB_FAILURES_REPLAY_ID = "job_failures/clients";
    public static final String JOB_FAILURES_REPLAY_ID = "job_failures/jobs";
	static final String JOB_LOGS_FILESTORE_ID = "job_logs";
	
	
	/**
	 * createResources sets this at the start of init. Until then getResources returns null, so
	 * reading defaults.prop or commserve.prop depends on init having run.
	 */
	protected SimpanaDriverResources resources = null;
	
    /**
     * Client base class for loading (with pre-processing) and replaying (using super.load).
     */
    protected abstract class Loader extends SimpanaDriverTransferList.Loader {
        
        /**
         * Binds the loader to the enclosing driver instance; id is the resource id and params
         * holds extra values such as a category or a locale.
         */
        public Loader(String id, Object ... params) {
            super(SimpanaDriver.this, id, params);
        }
        
        /**
         * Narrows the list type so that load() bodies can pass it straight to the populate hooks.
         */
        @Override
        protected SimpanaDriverTransferList getList() {
            return (SimpanaDriverTransferList) super.getList();
        }
    }

    /**
     * init sets this from createReplayDriver. By default every file store and transfer list, and
     * the creation time, come from it.
     */
    private SimpanaReplayDriver replayDriver = null;
    /**
     * Written at most once: once a non-blank name is stored, setCommServerHostname ignores later
     * values. A serverAddress read in init therefore wins over the host name that getCommCell
     * finds.
     */
    private String commServerHostname = null;
    /**
     * Follows the same keep-first rule through setCommVaultInstallDirectory: the first non-blank
     * path from init, initConfig or getCommCell is kept.
     */
    private String commvaultInstallDir = null;
    /**
     * getLogfileParser creates this on first use and then reuses it.
     */
    private SimpanaLogFileParser logfileParser = null;
    protected Properties defaultsProps = null;		//configuration loaded from defaults.prop
    protected Properties commserveProps = null;		//configuration loaded from commserve.prop
    /**
     * Holds 5 until init parses maxConnections.
     */
    private int maxRemoteConnections = 5;
    /**
     * The last locale looked up by getLocaleId, with its id. The two are read and written together
     * under the instance lock.
     */
    private String cachedLocale = null;
    private int cachedLocaleId = -1;
    /**
     * The CommServe release string from the first getCommServeVersion that succeeds; once it is
     * set, later calls return it without a query.
     */
    private String commServeVersion = null;
    /**
     * Version rows kept by getCommServeVersion until driverSelected passes them on, or until
     * unload or releaseUnsuitableDriver drops them.
     */
    private SimpanaDriverTransferList tempCachedVersionData = null;
    /**
     * Marks that unload cleanup has run, so this instance deletes its workspace at most once.
     */
    private boolean unloaded = false;

    /**
     * The public no-argument form names the device after the local host and registers the new
     * instance with DriverManager.
     */
    public SimpanaDriver() {
        this(null, true);
    }

    /**
     * Copies device name, domain and config from baseDriver and does not register, so an instance
     * built from another driver is not added to DriverManager.
     */
    public SimpanaDriver(SimpanaDriver baseDriver) {
        this(baseDriver, false);
    }

    protected SimpanaDriver(SimpanaDriver baseDriver, boolean register) {
        if (baseDriver == null) {
            try {
                //default device name to the name of the local host
                setDeviceName(InetAddress.getLocalHost().getHostName());
            }
            catch (Exception x) {
                // If the local host name cannot be resolved, any exception leads to the literal
                // device name localhost.
                setDeviceName("localhost");
            }
        }
        else {
            // Copies identity from the base driver, so the new instance reports the same device
            // and domain.
            setDeviceName(baseDriver.getDeviceName());
            setDomainId(baseDriver.getDomainId());
            setConfig(baseDriver.getConfig());
        }
        // Register this instance with the DriverManager.
        if (register) {
			LogWriter.log.debug("Going to Register {} with the DriverManager.", getClass().getName());
            DriverManager.registerDriver(this);
        }
    }

    /**
     * The order of steps matters. Resources must exist before defaults.prop can be read, and the
     * replay driver must exist before any file store is created for deleteWorkspace. The CommServe
     * host must be set before configureCommServeProps, because the database host falls back to it.
     */
    @Override
    public void init() throws Exception {
    	resources = createResources();
    	// defaults.prop is loaded with no parameters. It supplies the default locale and the
    	// database name and port fallbacks.
    	defaultsProps = getResources().loadProperties("defaults.prop", new Object[0]);
    	replayDriver = createReplayDriver();
        // props must already hold the connection settings; a blank serverAddress leaves the
        // CommServe host unset.
        setCommServerHostname(props.getProperty(COMMSERVER_HOSTNAME_PROP));
        String maxConnStr = props.getProperty(COMMSERVER_MAX_CONNECTIONS_PROP);
        // null and all-blank values become "5" before parsing. A non-numeric value such as "abc"
        // makes parseInt throw NumberFormatException out of init.
        maxConnStr = (maxConnStr == null) ? "" : maxConnStr;
        maxConnStr = (maxConnStr.trim().length() == 0) ? "5" : maxConnStr;
        maxRemoteConnections = Integer.parseInt(maxConnStr, 10);
        if (maxRemoteConnections <= 0) {
            maxRemoteConnections = 5;
        }

        // use the CommServe host name as the device name
        String commServer = getCommServerHostname();
        // Only a non-blank serverAddress replaces the device name chosen in the constructor.
        if(commServer != null) {
        	setDeviceName(commServer);
        }

		// init(BaseDriver) ends by calling init(), so initialising a replay driver that is this
		// same object would recurse; this check skips that case.
		if (replayDriver != this) {
			replayDriver.init(this);
		}
		
        // Stores the install path only if none is set yet.
        setCommVaultInstallDirectory(props.getProperty(COMMVAULT_INSTALL_PATH_PROP));
        
        // This needs defaultsProps and the CommServe host set above.
        configureCommServeProps();
        // false marks the start-up cleanup. It removes a workspace left over from an earlier run,
        // subject to the checks in deleteWorkspace.
        deleteWorkspace(false);
    }

    /**
     * Copies collector configuration into props. The remote host entry becomes the RemoteHost keys
     * and the WMI proxy keys, and the first subsystem connection becomes the database keys. It
     * reaches defaultsProps through configureCommServeProps, so it must run after init.
     */
    public void initConfig(MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType config) throws Exception {
        assert(props != null);
        MetaDataCollectorHeaderType header = config.getMetaDataCollectorHeader();
        RemoteHostType remoteHost = config.getRemoteHost();
        // A child collector without its own remote host uses the one from the global collector
        // configuration.
        if (remoteHost == null) {
            remoteHost = CollectorConf.props.getRemoteHost();
        }

        Integer wmiPort = remoteHost.getPort();
        // A port of zero or less is written as an empty string: 0 becomes "" and 1234 stays
        // "1234".
        String wmiPortStr = (wmiPort.intValue() <= 0) ? "" : wmiPort.toString();
        
        props.setProperty("RemoteHost.serverAddress", remoteHost.getServerAddress());
        props.setProperty("RemoteHost.domain", remoteHost.getDomain());
        props.setProperty("RemoteHost.userId", remoteHost.getUserId());
        props.setProperty("RemoteHost.password", remoteHost.getPassword());
        props.setProperty("RemoteHost.port", wmiPortStr);
        // The OS value is stored as its String.valueOf text.
        props.setProperty("RemoteHost.OS", String.valueOf(remoteHost.getOS()));
        
        // The WMI proxy keys reuse the remote host's address, password and port string.
        props.setProperty(WMI_PROXY_HOSTNAME_PROP, remoteHost.getServerAddress());
        props.setProperty(WMI_PROXY_PASSWORD_PROP, remoteHost.getPassword());
        props.setProperty(WMI_PROXY_PORT_PROP, wmiPortStr);
        
        List<?> subsystems = header.getSubSystemConnection();
        // A null list is treated as empty, and only the first connection is used; any further
        // entries are ignored.
        subsystems =  (subsystems == null) ?  Collections.emptyList() : subsystems;
        SubSystemConnection subsystem = (SubSystemConnection) (subsystems.isEmpty() ? null : subsystems.get(0));
        if (subsystem != null) {
            int port = subsystem.getServerPort();
            // Port 0 becomes an empty string, so configureCommServeProps falls back to
            // commserve.db.port from defaults.prop.
            String portStr = (port == 0) ? "" : Integer.toString(port);
            
            props.setProperty(DATABASE_HOSTNAME_PROP, subsystem.getServerAddress());
            props.setProperty(DATABASE_PORT_PROP, portStr);
            props.setProperty(DATABASE_USERNAME_PROP, subsystem.getUserId());
            props.setProperty(DATABASE_PASSWORD_PROP, subsystem.getPassword());
            
            AdditionalElementsType additionalElements = subsystem.getAdditionalElements();
            if (additionalElements != null) {
                // Only the dbName and dbInstance keys are copied; other elements are skipped.
                for (Object element : additionalElements.getElement()) {
                    AdditionalElementsType.ElementType e = (AdditionalElementsType.ElementType) element;
                    if (DATABASE_NAME_PROP.equals(e.getKey())) {
                        props.setProperty(DATABASE_NAME_PROP, e.getValue());
                    } else if (DATABASE_INSTANCE_PROP.equals(e.getKey())) {
                        props.setProperty(DATABASE_INSTANCE_PROP, e.getValue());
                    }
                }
            }
        }
        // Header-level elements can set only cvInstallPath.
        AdditionalElementsType additionalElements = header.getAdditionalElements();
        if (additionalElements != null) {
            for (Object element : additionalElements.getElement()) {
                AdditionalElementsType.ElementType e = (AdditionalElementsType.ElementType) element;
                if (COMMVAULT_INSTALL_PATH_PROP.equals(e.getKey())) {
                    props.setProperty(COMMVAULT_INSTALL_PATH_PROP, e.getValue());
                }
            }
        }
        // This has no effect if init already stored an install path, because the setter keeps the
        // first non-blank value.
        setCommVaultInstallDirectory(props.getProperty(COMMVAULT_INSTALL_PATH_PROP));
        // Reloads commserve.prop so that it reflects the database settings just written.
        configureCommServeProps();
    }
    
    /**
     * Works out the database host, port and name, then loads commserve.prop with them as
     * parameters. For example, with dbServerAddress unset, serverAddress cs1, and dbServerPort and
     * dbName blank, the host is cs1, and the port and name come from defaults.prop. The port is
     * parsed as base 10, so a non-numeric value throws NumberFormatException.
     */
    private void configureCommServeProps() throws Exception {
        String host = getDatabaseServerHostname();
        String dbname = props.getProperty(DATABASE_NAME_PROP);
        dbname = (dbname == null || dbname.trim().length() == 0) ? null : dbname;
        dbname = (dbname == null) ? defaultsProps.getProperty("commserve.db.name") : dbname;
        String portStr = props.getProperty(DATABASE_PORT_PROP);
        portStr =  (portStr == null || portStr.trim().length() == 0) ? null : portStr;
        portStr = (portStr == null) ? defaultsProps.getProperty("commserve.db.port") : portStr;
        int port = Integer.parseInt(portStr, 10);
        commserveProps = this.getResources().loadProperties("commserve.prop", new Object[] { host, port, dbname });
    }

    /**
     * Return the maximum number of concurrent remote connections allowed.
     * @return the maximum number of concurrent remote connections allowed.
     */
    public int getMaxRemoteConnections() {
        return maxRemoteConnections;
    }

    /**
     * Copies domain and config from the given driver, then runs the full init(), so all of init's
     * ordering rules apply here as well.
     */
    @Override
    public void init(BaseDriver driver) throws Exception {
        super.init(driver);
        setDomainId(driver.getDomainId());
        setConfig(driver.getConfig());
        init();
    }

    /**
     * Cleans up a candidate driver that was not chosen: it drops the cached version rows and
     * deletes the workspace as finished. The finally block marks it unloaded even when the
     * deletion fails, so a later unload on it skips the cleanup, and it always reaches the base
     * release.
     */
    @Override
    protected void releaseUnsuitableDriver(SimpanaDriver driver) throws Exception {
        try {
            driver.tempCachedVersionData = null;
            driver.deleteWorkspace(true);
        }
        finally {
            driver.unloaded = true;
            super.releaseUnsuitableDriver(driver);
        }
    }

	/**
	 * Always clears the workspace; a caller that needs to keep it uses unload(false).
	 */
	@Override
	public final void unload() throws Exception {
		unload(true);
	}

    /**
     * super.unload runs on every call, but the local cleanup below runs only on the first call.
     */
    public void unload(boolean clearWorkspace) throws Exception {
    	super.unload();
    	if (unloaded) return;	// only delete the workspace once
        try {
            tempCachedVersionData = null;
            // With clearWorkspace false, the version rows are still dropped and the instance is
            // still marked unloaded, so a later unload(true) deletes nothing.
            if (clearWorkspace) {
            	deleteWorkspace(true);
            }
        }
        finally {
            unloaded = true;
        }
    }
    
    /**
     * Deletes the data directory of the root file store. finished is false for the cleanup at the
     * end of init and true at unload and release. Nothing is deleted when there is no child thread
     * or when ValidateUtil.validate is 3. When validate is above 1 the finished cleanup is
     * skipped, so with 2 the start-up cleanup still runs but the workspace survives unload.
     */
    protected void deleteWorkspace(boolean finished) throws Exception {
        if (getChildThread() == null || ValidateUtil.validate == 3) {
            return;
        }
        if (finished && (ValidateUtil.validate > 1)) {
            return;
        }
        // The root store comes from the replay driver, with an empty filename and id.
        DriverFileStore dumpRoot = createRootFileStore();
        DriverFile dataFile = null;
        try {
            dataFile = dumpRoot.getDataFile();
        }
        catch (FileNotFoundException x) {
            return; // nothing to delete
        }
        // Only a directory is removed; a plain file at that path is left alone.
        if (dataFile.isDirectory()) {
            FileUtils.recursiveDelete(dataFile);
            if (finished) {
	            LogWriter.log.debug("Deleted temporary workspace: " + dataFile.getCanonicalPath());
            }
            else {
	            LogWriter.log.debug("Deleted old workspace: " + dataFile.getCanonicalPath());
            }
        }
    }

    @Override
    public int getVendorId() {
        return VENDOR_ID;
    }

	/**
	 * Comes from the replay driver, so it is available only after init.
	 */
	public long getCreationTime() {
		return getReplayDriver().getCreationTime();
	}

	/**
	 * Factory hook, with createReplayDriver below, so that subclasses can supply their own
	 * resources and replay driver; init calls both.
	 */
	protected SimpanaDriverResources createResources() {
		return new SimpanaDriverResources();
	}
	
	protected SimpanaDriverResources getResources() {
		return resources;
	}
	
	protected SimpanaReplayDriver createReplayDriver() {
		return new SimpanaReplayDriver();
	}

	@Override
	public SimpanaReplayDriver getReplayDriver() {
		return replayDriver;
	}
    
    /**
     * Returns null here. A subclass can return a client, which createLogfileParser passes to the
     * parser.
     */
    protected SimpanaWmiClientWrapper createWmiClient() {
        return null;
    }
    
    protected SimpanaLogFileParser createLogfileParser() {
        return new SimpanaLogFileParser(this, createWmiClient());
    }
    
    public SimpanaLogFileParser getLogfileParser() {
        if(logfileParser == null) {
            logfileParser = createLogfileParser();
        }
        return logfileParser;        
    }
    
    /**
     * Root store for the whole workspace, named by an empty filename and id; deleteWorkspace
     * removes its data directory.
     */
    public final DriverFileStore createRootFileStore() {
        return createFileStore("", "");
    }

    public final DriverFileStore createFileStore(String filename, String id, Object...params) {
        return createFileStore(this, filename, id, params);
    }

    /**
     * Routes store creation through the replay driver, together with the owning driver.
     */
    protected DriverFileStore createFileStore(SimpanaDriver driver, String filename, String id, Object...params) {
        return getReplayDriver().createFileStore(driver, filename, id, params);
    }

    @Override
    public final SimpanaDriverTransferList createTransferList(String id, Object ... params) {
        return createTransferList(this, id, params);
    }

    protected SimpanaDriverTransferList createTransferList(SimpanaDriver driver, String id, Object ... params) {
        return getReplayDriver().createTransferList(driver, id, params);
    }
    
    // ------------------------------

    protected String getDefaultLocale() {
    	// Reads the locale key of defaults.prop, so init must have run.
    	return defaultsProps.getProperty("locale");
    }

	/**
	 * Like every populateX hook, this forwards to loadData, which throws unless a subclass
	 * overrides it. The hook name must match its getX caller for verifyCallStack.
	 */
	protected void populateLocaleInfo(SimpanaDriverTransferList data, final String locale) throws Exception {
		loadData(data, 0, locale);
	}

    /**
     * Wraps the locale query in a Loader. The list's mode and data files are reset even when the
     * populate hook fails.
     */
    public final SimpanaDriverTransferList getLocaleInfo(final String locale) throws DriverException {
    	return populate(new Loader(LOCALE_RESOURCE_ID, locale) {
			@Override
			protected void load() throws Exception {
				SimpanaDriverTransferList data = getList();
				try {
					populateLocaleInfo(data, locale);
				}
				finally {
					data.resetMode();
					data.resetAllDataFiles();
				}
			}
		});
    }

    /**
     * Returns the cached id when the same locale was requested last. Otherwise it queries, reads
     * cmvLocaleIdExt from the first row and caches the pair. The lock is released during the
     * query, so two threads asking for different locales can both query, and the pair written last
     * stays cached.
     */
    public int getLocaleId(final String locale) throws DriverException {
		synchronized(this) {
			if (locale.equals(cachedLocale)) {
				return cachedLocaleId;
			}
		}
		SimpanaDriverTransferList data = getLocaleInfo(locale);
		synchronized(this) {
			cachedLocaleId = data.get(0).getInteger("cmvLocaleIdExt");
			cachedLocale = locale;
			return cachedLocaleId;
		}
    }

	protected void populateCommServeVersionInfo(SimpanaDriverTransferList data) throws Exception {
		loadData(data, 0);
	}

    /**
     * Built without a Loader. The finally block resets the list and turns its logging off whether
     * or not the hook succeeds, and any exception is rethrown through DriverException.rethrow.
     */
    public final SimpanaDriverTransferList getCommServeVersionInfo() throws DriverException {
        try {
            SimpanaDriverTransferList data = createTransferList(COMMSERVE_VERSION_RESOURCE_ID);
            try {
				populateCommServeVersionInfo(data);
				return data;
			} 
			finally {
				data.resetMode();
				data.resetAllDataFiles();
				data.setLogging(false);
			}
        }
        catch(Exception x) {
		    throw DriverException.rethrow(x);
        }
    }

	/**
	 * Does nothing by default, so the fallback list stays empty unless a subclass fills it.
	 */
	protected void populateCommServeVersionFallbackInfo(SimpanaDriverTransferList data) throws Exception {
		// NO-OP
	}

    public final SimpanaDriverTransferList getCommServeVersionFallbackInfo() throws DriverException {
        try {
	        SimpanaDriverTransferList data = createTransferList(COMMSERVE_VERSION_FALLBACK_RESOURCE_ID);
			try {
				populateCommServeVersionFallbackInfo(data);
				return data;
			}
			finally {
				data.resetMode();
				data.resetAllDataFiles();
				data.setLogging(false);
			}
        }
        catch(Exception x) {
			throw DriverException.rethrow(x);
        }
    }

	/**
	 * Returns the cached release or queries for it. If the primary query returns no rows the
	 * fallback runs, and if that is also empty UnsupportedVersionException is thrown naming the
	 * database server. The release comes from cmvRelease in the first row, and the rows are kept
	 * for driverSelected.
	 */
	public String getCommServeVersion() throws DriverException {
        // The lock is held only while the cache is read or written, so two callers may both query
        // before either one caches. Each then stores its own rows and version.
        synchronized(this) {
            if (commServeVersion != null) {
                return commServeVersion;
            }
        }
        String errMsg;
        SimpanaDriverTransferList data = getCommServeVersionInfo();
        errMsg = "Failed to retrieve version information from CommVault Simpana CommServe database: " + getDbServer();

        if (data.isEmpty()) {
            LogWriter.log.warn(errMsg + " using " + getClass().getSimpleName() + " - falling back to alternative method");
            data = getCommServeVersionFallbackInfo();
        }
        if (data.isEmpty()) {
            throw new UnsupportedVersionException(errMsg, null);
        }
        DriverTransferObject dto = data.get(0);
        final String version = dto.getString("cmvRelease");
        synchronized(this) {
            tempCachedVersionData = data;
            commServeVersion = version;
            return commServeVersion;
        }
    }

    /**
     * Returns only the cached release, which is null until getCommServeVersion has succeeded; it
     * never queries.
     */
    protected synchronized String getActualVersion() {
        return commServeVersion;
    }
    
    /**
     * For example, a dbServerAddress of "  " gives the CommServe host name, which may itself be
     * null.
     */
    public String getDatabaseServerHostname() {
        String host;
        host = props.getProperty(DATABASE_HOSTNAME_PROP);
        if (host == null || host.trim().length() == 0) {
            host = getCommServerHostname();
        }
        
        return host;
    }

    /**
     * Builds the label used in the version error message. With host db1, instance SQL1 and port
     * 1433 the result is db1\SQL1; with no instance it is db1:1433; with neither it is db1.
     */
    protected String getDbServer() {
        String port;
        String instance;  

        port = props.getProperty(DATABASE_PORT_PROP);
        instance = props.getProperty(DATABASE_INSTANCE_PROP);

        // Look for database instance first over port.
        if (instance != null && !instance.isEmpty()) {
            return (getDatabaseServerHostname() + "\\" + instance);
        } else if(port != null && !port.isEmpty()) {
            return (getDatabaseServerHostname() + ":" + port);
        }
        return getDatabaseServerHostname();
    }

    /**
     * The version prefix this driver handles, read from the commserve.version key of
     * commserve.prop.
     */
    protected String getHandledCommServeVersion() {
        return commserveProps.getProperty("commserve.version");
    }

    /**
     * The actual release must start with the handled version, so a handled 9 accepts 9.0.0 and
     * rejects 10.0. A matching driver must then pass probeSchema: an UnsupportedVersionException
     * there gives false, while any other exception propagates. getCommServeVersion is called
     * outside the try, so its UnsupportedVersionException for an empty version query also
     * propagates.
     */
    @Override
    protected boolean isSuitable() throws Exception {
        final String handledVersion = getHandledCommServeVersion();
        final String actualVersion = getCommServeVersion();
        CharSequence fullDriver = "";
        // The full class name is built only for debug logging; otherwise an empty string fills the
        // last placeholder.
        if (LogWriter.log.isDebugEnabled()) {
            fullDriver = new StringBuilder(StringUtils.EOL).append("\t").append(getClass().getName());
        }
        if (actualVersion == null || !actualVersion.startsWith(handledVersion)) {
            LogWriter.log.info("CommServe DB version {} not suitable for driver: {}{}",
                    new Object[] {actualVersion, getClass().getSimpleName(), fullDriver});
            return false;
        }
        LogWriter.log.info("Matched CommServe DB version {} to driver: {}{}",
                new Object[] {actualVersion, getClass().getSimpleName(), fullDriver});
        try {
            probeSchema();
            return true;
        }
        catch (UnsupportedVersionException x) {
            CharSequence detail = "";
            // The exception detail is formatted and indented on a new line only when it exists and
            // trace logging is on.
            if (x.getDetail() != null && LogWriter.log.isTraceEnabled()) {
                detail = new StringUtils.ToIndentedPlatformString("\t", StringUtils.EOL, new Object[] {x.getDetail()}).prefix(StringUtils.EOL);
            }
            LogWriter.log.info("{} for driver: {}{}{}",
                    new Object[] {x.getSummary(), getClass().getSimpleName(), fullDriver, detail});
            return false;
        }
    }

    /**
     * Hook for subclasses to check the schema; throwing UnsupportedVersionException marks the
     * driver unsuitable.
     */
    protected void probeSchema() throws Exception {
        // no schema checks by default
    }

    /**
     * Always returns a new Simpana10Driver, whatever versions were found.
     */
    @Override
    protected SimpanaDriver getDefaultDriver(Set<String> actualVersions) {
        return new Simpana10Driver();
    }

    /**
     * Candidate subclasses, in list order: the version 10 VM driver, version 10, the version 9 VM
     * driver, version 9.
     */
    private static final List<Class<? extends SimpanaDriver>> SIMPANA_DRIVERS = new ArrayList<Class<? extends SimpanaDriver>>();
    static {
        SIMPANA_DRIVERS.add(Simpana10VMDriver.class);
        SIMPANA_DRIVERS.add(Simpana10Driver.class);
        SIMPANA_DRIVERS.add(Simpana9VMDriver.class);
        SIMPANA_DRIVERS.add(Simpana9Driver.class);
    }

    @Override
    protected List<Class<? extends SimpanaDriver>> getDriverClasses() {
        return SIMPANA_DRIVERS;
    }

    /**
     * Fetching the version here fills tempCachedVersionData on the default driver, which
     * driverSelected then reads.
     */
    @Override
    protected void prepareDefaultDriver(final SimpanaDriver driver) throws Exception {
        // called if no match was found
        // merely request the version
        driver.getCommServeVersion(); // creates cache
        LogWriter.log.warn("Failed to match the CommServe DB version{}\tusing: {}",
                StringUtils.EOL, driver.getClass().getName());
    }

    /**
     * Takes the cached version rows off the chosen driver and clears its field, passes the rows to
     * driverVersionSelected, then dumps them with exc. Rows are stored only by the first
     * getCommServeVersion that succeeds on that instance, as isSuitable and prepareDefaultDriver
     * trigger.
     */
    @Override
    protected void driverSelected(SimpanaDriver driver, Throwable exc) throws Exception {
        SimpanaDriverTransferList tempCachedVersionData = driver.tempCachedVersionData;
        driver.tempCachedVersionData = null;
        driver.driverVersionSelected(tempCachedVersionData);
        tempCachedVersionData.dumpData(exc); // we will just dump the data retrieved for the version!
    }

    /**
     * To be overridden by versioned drivers in order to apply some operations on the new version data object.
     * @param version the version data to process
     */
    protected void driverVersionSelected(SimpanaDriverTransferList version) {
        // won't do anything by default -- nOOp
    }

    @Override
    public SimpanaDriver getCorrectDriverVersion(String childThread) throws DriverException {
        // When ValidateUtil.validate is 3, selection is handed to the replay driver. A
        // SimpanaReplayDriver itself always uses the base class logic.
        if (!(this instanceof SimpanaReplayDriver) && ValidateUtil.validate == 3) {
            return getReplayDriver().getCorrectDriverVersion(childThread);
        }
        return super.getCorrectDriverVersion(childThread);
    }
    
	protected void populateUtcNow(SimpanaDriverTransferList data) throws Exception {
		loadData(data, 0);
	}
    
    /**
     * Unlike getLocaleInfo, this Loader-based method does not reset the list itself; populate only
     * turns its logging off afterwards.
     */
    public final SimpanaDriverTransferList getUtcNow() throws DriverException {
    	return populate(new Loader(UTC_NOW_RESOURCE_ID) {
			@Override
			protected void load() throws Exception {
				populateUtcNow(getList());
			}
		});
    }
    
	/**
	 * The int timestamp is boxed, so it reaches loadData as an Integer parameter.
	 */
	protected void populateUtcTime(SimpanaDriverTransferList data, final int timestamp) throws Exception {
		loadData(data, 0, Integer.valueOf(timestamp));
	}
	
	/**
	 * Get the UTC time for the given timestamp. 
	 * @param timestamp - the timestamp to convert
	 * @return the UTC datetime value
	 * @throws DriverException
	 */
    public final SimpanaDriverTransferList getUtcTime(final int timestamp) throws DriverException {
        // Only populateUtcTime sees the timestamp; the Loader is created with the resource id
        // alone.
        SimpanaDriverTransferList data = populate(new Loader(UTC_TIME_RESOURCE_ID) {
			@Override
			protected void load() throws Exception {
				populateUtcTime(getList(), timestamp);
			}
		});
        return data;
    }
    
	protected void populateTimestamp(SimpanaDriverTransferList data, final Date utcTime) throws Exception {
		loadData(data, 0, utcTime);
	}

    /**
     * Get the timestamp for the given utcTime. 
     * @param utcTime - a UTC timestamp
     * @return the timestamp data
     * @throws DriverException
     */
    public final SimpanaDriverTransferList getTimestamp(final Date utcTime) throws DriverException {
        SimpanaDriverTransferList data = populate(new Loader(UTC_TIMESTAMP_RESOURCE_ID) {
			@Override
			protected void load() throws Exception {
				populateTimestamp(getList(), utcTime);
			}
		});
        return data;
    }

    protected void populateCommCell(SimpanaDriverTransferList data) throws Exception {
		loadData(data, 0);
	}
	
    /**
     * Loads the CommCell row and adds dbHostName and a timezoneRegion derived from timezoneOffset
     * and timezoneLocation. It then stores the CommServe host name and install directory from the
     * row, but only where none is stored yet.
     */
    public final SimpanaDriverTransferList getCommCell() throws DriverException {
        return populate(new Loader(COMMCELL_RESOURCE_ID) {
			@Override
            protected void load() throws Exception {
                SimpanaDriverTransferList data = getList();
                populateCommCell(data);
                // Only the first row is used.
                DriverTransferObject dto = data.get(0);
                dto.put("dbHostName", getDatabaseServerHostname());
                Integer tzOffset = dto.getInteger("timezoneOffset");	//offset in minutes from UTC
                String tzLocation = dto.getString("timezoneLocation");
                String tzRegion = null;
                if (tzOffset != null) {
                    if (tzLocation != null) {
                        // Splits the comma-separated location list, keeping empty entries, then
                        // lowercases each entry and turns empty ones into null. For example,
                        // "Europe/Berlin, Berlin," gives europe/berlin, berlin and null.
                        String[] tzRegions = tzLocation.split(",", -1);
                        for (int i = 0; i < tzRegions.length; ++i) {
                            tzRegions[i] = tzRegions[i].trim().toLowerCase();
                            if (tzRegions[i].length() == 0) {
                                tzRegions[i] = null;
                            }
                        }
                        String etc = null;
                        // The candidates are the zone IDs whose raw offset equals the given
                        // minutes; 60 becomes 3,600,000 ms. Each non-Etc ID is compared with every
                        // region, first for an exact match and then for a /region suffix. The
                        // first ID that matches either way wins, so a suffix match on an earlier
                        // ID beats an exact match later in the list.
                        for (String id : TimeZone.getAvailableIDs((int) TimeUnit.MINUTES.toMillis(tzOffset))) {
                            String lid = id.toLowerCase();
                            // Etc IDs are never matched against the regions; the last one seen is
                            // kept as the fallback.
                            if (!lid.startsWith("etc/")) {
                                for (String region : tzRegions) {
                                    if (region != null && lid.equals(region)) {
                                        tzRegion = id;
                                        break;
                                    }
                                }
                                if (tzRegion != null) {
                                    break;
                                }
                                for (String region : tzRegions) {
                                    if (region != null && lid.endsWith("/" + region)) {
                                        tzRegion = id;
                                        break;
                                    }
                                }
                                if (tzRegion != null) {
                                    break;
                                }
                            }
                            else {
                                etc = id;
                            }
                        }
                        // When nothing matched, the last Etc zone for that offset is used, which
                        // can still be null.
                        if (tzRegion == null) {
                            tzRegion = etc;
                        }
                    }
                    // This is reached when no location was given, or when nothing matched and the
                    // JDK lists no Etc/ zone for the offset. Etc/GMT IDs carry the inverted sign,
                    // so 120 gives "Etc/GMT-2" and 0 gives "Etc/GMT+0". An offset that is not in
                    // whole hours, such as -330, gives the custom ID "GMT-05:30".
                    if (tzRegion == null) {
                        int offset = tzOffset.intValue();
                        if (offset % 60 != 0) {
                            tzRegion = String.format(Locale.ROOT, "GMT%s%02d:%02d", (offset < 0) ? "-" : "+",
                                    Math.abs(offset) / 60, Math.abs(offset) % 60);
                        }
                        else {
                            tzRegion = "Etc/GMT";
                            // A non-positive offset negates to a number with no sign, so the plus
                            // is added here; a positive offset negates to a negative number that
                            // already carries its minus.
                            if (offset <= 0) {
                                tzRegion += "+";
                            }
                            tzRegion += -TimeUnit.MINUTES.toHours(offset);
                        }
                    }
                }
                // A missing timezoneOffset gives UTC.
                if (tzRegion == null) {
                    tzRegion = "UTC";
                }
                dto.put("timezoneRegion", tzRegion);
                // Both setters keep the first non-blank value, so the row fills these only while
                // they are still unset.
                setCommServerHostname(dto.getString("hostName"));
                setCommVaultInstallDirectory(dto.getString("installDir"));
            }
        });
    }
    
    public String getCommServerHostname() {
        return commServerHostname;
    }

    /**
     * Stores the trimmed name only while none is stored. A blank name leaves the field null, so a
     * later non-blank one can still be taken.
     */
    private void setCommServerHostname(String hostName) {
        if (hostName != null && commServerHostname == null) {
            hostName = hostName.trim();
            commServerHostname = (hostName.length()) > 0 ? hostName : null;
        }
    }

    protected String getCommVaultInstallDirectory() {
        return commvaultInstallDir;
    }

    private void setCommVaultInstallDirectory(String path) {
        // Follows the same keep-first rule as the host name setter.
        if (path != null && commvaultInstallDir == null) {
            path = path.trim();
            commvaultInstallDir = (path.length()) > 0 ? path : null;
        }
    }
    
    // ------------------------------

	protected void populateClients(SimpanaDriverTransferList data, int maxRows, int previousId) throws Exception {
		loadData(data, maxRows, Integer.valueOf(previousId));
	}
    
    /**
     * maxRows and previousId reach only the populate hook; the Loader is created with the resource
     * id alone.
     */
    public final SimpanaDriverTransferList getClients(final int maxRows, final int previousId) throws DriverException {
        return populate(new Loader(CLIENTS_RESOURCE_ID) {
			@Override
			protected void load() throws Exception {
				populateClients(getList(), maxRows, previousId);
			}
		});
    }
    
	protected void populateBackupSets(SimpanaDriverTransferList data, int maxRows, int previousId) throws Exception {
		loadData(data, maxRows, Integer.valueOf(previousId));
	}

    public final SimpanaDriverTransferList getBackupSets(final int maxRows, final int previousId) throws DriverException {
    	return populate(new Loader(BACKUPSETS_RESOURCE_ID) {
			@Override
			protected void load() throws Exception {
				populateBackupSets(getList(), maxRows, previousId);
			}
		});
    }

	protected void populateDbInstances(SimpanaDriverTransferList data, int maxRows, int previousId) throws Exception {
		loadData(data, maxRows, Integer.valueOf(previousId));
	}

    public final SimpanaDriverTransferList getDbInstances(final int maxRows, final int previousId) throws DriverException {
    	return populate(new Loader(DBINSTANCES_RESOURCE_ID) {
			@Override
			protected void load() throws Exception {
				populateDbInstances(getList(), maxRows, previousId);
			}
		});
    }

	protected void populateIDataAgents(SimpanaDriverTransferList data, int maxRows, int previousId) throws Exception {
		loadData(data, maxRows, Integer.valueOf(previousId));
	}

    public final SimpanaDriverTransferList getIDataAgents(final int maxRows, final int previousId) throws DriverException {
    	return populate(new Loader(IDATAAGENTS_RESOURCE_ID) {
			@Override
			protected void load() throws Exception {
				populateIDataAgents(getList(), maxRows, previousId);
			}
		});
    }

	/**
	 * The category is passed after the boxed previousId.
	 */
	protected void populateLibraries(SimpanaDriverTransferList data, int maxRows, int previousId, String category) throws Exception {
		loadData(data, maxRows, Integer.valueOf(previousId), category);
	}

    public final SimpanaDriverTransferList getLibraries(final int maxRows, final int previousId, final String category) throws DriverException {
    	// The category goes to the Loader as well as to the hook, so lists for different
    	// categories are created with different parameters.
    	return populate(new Loader(LIBRARIES_RESOURCE_ID, category) {
			@Override
			protected void load() throws Exception {
				populateLibraries(getList(), maxRows, previousId, category);
			}
		});
    }

	protected void populateDrivePools(SimpanaDriverTransferList data, int maxRows, int previousId, String category) throws Exception {
		loadData(data, maxRows, Integer.valueOf(previousId), category);
	}

    public final SimpanaDriverTransferList getDrivePools(final int maxRows, final int previousId, final String category) throws DriverException {
    	return populate(new Loader(DRIVEPOOLS_RESOURCE_ID, category) {
			@Override
			protected void load() throws Exception {
				populateDrivePools(getList(), maxRows, previousId, category);
			}
		});
    }

	protected void populateDrives(SimpanaDriverTransferList data, int maxRows, int previousId, String category) throws Exception {
		loadData(data, maxRows, Integer.valueOf(previousId), category);
	}

    public final SimpanaDriverTransferList getDrives(final int maxRows, final int previousId, final String category) throws DriverException {
    	return populate(new Loader(DRIVES_RESOURCE_ID, category) {
			@Override
			protected void load() throws Exception {
				populateDrives(getList(), maxRows, previousId, category);
			}
		});
    }

	protected void populateDrivesStatus(SimpanaDriverTransferList data, int maxRows, int previousId, String category) throws Exception {
		loadData(data, maxRows, Integer.valueOf(previousId), category);
	}

    public final SimpanaDriverTransferList getDrivesStatus(final int maxRows, final int previousId, final String category) throws DriverException {
    	return populate(new Loader(DRIVES_STATUS_RESOURCE_ID, category) {
			@Override
			protected void load() throws Exception {
				populateDrivesStatus(getList(), maxRows, previousId, category);
			}
		});
    }

	protected void populateMedia(SimpanaDriverTransferList data, int maxRows, int previousId, String category) throws Exception {
		loadData(data, maxRows, Integer.valueOf(previousId), category);
	}

    public final SimpanaDriverTransferList getMedia(final int maxRows, final int previousId, final String category) throws DriverException {
    	return populate(new Loader(MEDIA_RESOURCE_ID, category) {
			@Override
			protected void load() throws Exception {
				populateMedia(getList(), maxRows, previousId, category);
			}
		});
    }

	protected void populateStoragePolicies(SimpanaDriverTransferList data, int maxRows, int previousId) throws Exception {
		loadData(data, maxRows, Integer.valueOf(previousId));
	}

    public final SimpanaDriverTransferList getStoragePolicies(final int maxRows, final int previousId) throws DriverException {
    	return populate(new Loader(STORAGE_POLICIES_RESOURCE_ID) {
			@Override
			protected void load() throws Exception {
				populateStoragePolicies(getList(), maxRows, previousId);
			}
		});
    }

	protected void populateStorageCopies(SimpanaDriverTransferList data, int maxRows, int previousId) throws Exception {
		loadData(data, maxRows, Integer.valueOf(previousId));
	}

    public final SimpanaDriverTransferList getStorageCopies(final int maxRows, final int previousId) throws DriverException {
    	return populate(new Loader(STORAGE_COPIES_RESOURCE_ID) {
			@Override
			protected void load() throws Exception {
				populateStorageCopies(getList(), maxRows, previousId);
			}
		});
    }

	/**
	 * The two ids are boxed and passed with the copy id first and the drive pool id second.
	 */
	protected void populateStorageCopyDrivePools(SimpanaDriverTransferList data,
			int maxRows, int previousCopyId, int previousDrivePoolId) throws Exception {
		loadData(data, maxRows, Integer.valueOf(previousCopyId), Integer.valueOf(previousDrivePoolId));
	}

    public final SimpanaDriverTransferList getStorageCopyDrivePools(final int maxRows, final int previousCopyId, final int previousDrivePoolId) throws DriverException {
    	return populate(new Loader(STORAGE_DRIVEPOOLS_RESOURCE_ID) {
			@Override
			protected void load() throws Exception {
				populateStorageCopyDrivePools(getList(), maxRows, previousCopyId, previousDrivePoolId);
			}
		});
    }

	protected void populateDedupStores(SimpanaDriverTransferList data, int maxRows, int previousId) throws Exception {
		loadData(data, maxRows, Integer.valueOf(previousId));
	}

    public final SimpanaDriverTransferList getDedupStores(final int maxRows, final int previousId) throws DriverException {
    	return populate(new Loader(DEDUP_STORE_RESOURCE_ID) {
			@Override
			protected void load() throws Exception {
				populateDedupStores(getList(), maxRows, previousId);
			}
		});
    }

	protected void populateStorageCopyDedupStores(SimpanaDriverTransferList data,
			int maxRows, int previousCopyId, int previousDedupStoreId) throws Exception {
		loadData(data, maxRows, Integer.valueOf(previousCopyId), Integer.valueOf(previousDedupStoreId));
	}

    public final SimpanaDriverTransferList getStorageCopyDedupStores(final int maxRows, final int previousCopyId, final int previousDedupStoreId) throws DriverException {
    	return populate(new Loader(STORAGE_DEDUP_RESOURCE_ID) {
			@Override
			protected void load() throws Exception {
				populateStorageCopyDedupStores(getList(), maxRows, previousCopyId, previousDedupStoreId);
			}
		});
    }

	protected void populateSubclients(SimpanaDriverTransferList data, int maxRows, int previousId) throws Exception {
		loadData(data, maxRows, Integer.valueOf(previousId));
	}

    public final SimpanaDriverTransferList getSubclients(final int maxRows, final int previousId) throws DriverException {
    	return populate(new Loader(SUBCLIENTS_RESOURCE_ID) {
			@Override
			protected void load() throws Exception {
				populateSubclients(getList(), maxRows, previousId);
			}
		});
    }

	protected void populateRetentionPeriod(SimpanaDriverTransferList data, int maxRows,
			int previousSubclientId, int previousCopyId) throws Exception {
		// The subclient id comes first and the copy id second.
		loadData(data, maxRows, Integer.valueOf(previousSubclientId), Integer.valueOf(previousCopyId));
	}

    public final SimpanaDriverTransferList getRetentionPeriod(final int maxRows, final int previousSubclientId, final int previousCopyId) throws DriverException {
    	return populate(new Loader(RETENTION_PERIOD_RESOURCE_ID) {
			@Override
			protected void load() throws Exception {
				populateRetentionPeriod(getList(), maxRows, previousSubclientId, previousCopyId);
			}
		});
    }

	/**
	 * The three values are boxed in the order previousJobId, previousVmClientId, modifiedSince.
	 */
	protected void populateCompletedBackupJobs(SimpanaDriverTransferList data, int maxRows,
			int previousJobId, int previousVmClientId, int modifiedSince) throws Exception {
		loadData(data, maxRows, Integer.valueOf(previousJobId), Integer.valueOf(previousVmClientId), Integer.valueOf(modifiedSince));
	}

    public final SimpanaDriverTransferList getCompletedBackupJobs(final int maxRows, final int previousJobId, final int previousVmClientId, final int modifiedSince) throws DriverException {
    	return populate(new Loader(BACKUP_COMPLETED_JOBS_RESOURCE_ID) {
			@Override
			protected void load() throws Exception {
				populateCompletedBackupJobs(getList(), maxRows, previousJobId, previousVmClientId, modifiedSince);
			}
		});
    }

	protected void populateActiveBackupJobs(SimpanaDriverTransferList data, int maxRows,
			int previousJobId, int previousVmClientId, int modifiedSince) throws Exception {
		loadData(data, maxRows, Integer.valueOf(previousJobId), Integer.valueOf(previousVmClientId), Integer.valueOf(modifiedSince));
	}

    public final SimpanaDriverTransferList getActiveBackupJobs(final int maxRows, final int previousJobId, final int previousVmClientId, final int modifiedSince) throws DriverException {
    	return populate(new Loader(BACKUP_ACTIVE_JOBS_RESOURCE_ID) {
			@Override
			protected void load() throws Exception {
				populateActiveBackupJobs(getList(), maxRows, previousJobId, previousVmClientId, modifiedSince);
			}
		});
    }

	protected void populateCompletedRestoreJobs(SimpanaDriverTransferList data, int maxRows,
			int previousJobId, int previousVmClientId, int modifiedSince) throws Exception {
		loadData(data, maxRows, Integer.valueOf(previousJobId), Integer.valueOf(previousVmClientId), Integer.valueOf(modifiedSince));
	}

    public final SimpanaDriverTransferList getCompletedRestoreJobs(final int maxRows, final int previousJobId, final int previousVmClientId, final int modifiedSince) throws DriverException {
    	return populate(new Loader(RESTORE_COMPLETED_JOBS_RESOURCE_ID) {
			@Override
			protected void load() throws Exception {
				populateCompletedRestoreJobs(getList(), maxRows, previousJobId, previousVmClientId, modifiedSince);
			}
		});
    }

	protected void populateActiveRestoreJobs(SimpanaDriverTransferList data, int maxRows,
			int previousJobId, int previousVmClientId, int modifiedSince) throws Exception {
		loadData(data, maxRows, Integer.valueOf(previousJobId), Integer.valueOf(previousVmClientId), Integer.valueOf(modifiedSince));
	}

    public final SimpanaDriverTransferList getActiveRestoreJobs(final int maxRows, final int previousJobId, final int previousVmClientId, final int modifiedSince) throws DriverException {
    	return populate(new Loader(RESTORE_ACTIVE_JOBS_RESOURCE_ID) {
			@Override
			protected void load() throws Exception {
				populateActiveRestoreJobs(getList(), maxRows, previousJobId, previousVmClientId, modifiedSince);
			}
		});
    }

	protected void populateJobMediaHistory(SimpanaDriverTransferList data, int maxRows, List<Integer> jobIds, String category) throws Exception {
		loadData(data, maxRows, jobIds, category);
	}

    /**
     * Built without a Loader, so that a failed query keeps the rows already read. Only exceptions
     * other than Error, UnsupportedOperationException and NullPointerException are recorded in
     * exc, and only those take the dump path in the inner finally.
     */
    public final SimpanaDriverTransferList getJobMediaHistory(int maxRows, List<Integer> jobIds, String category) throws DriverException {
        SimpanaDriverTransferList data = createTransferList(JOB_MEDIA_HISTORY_RESOURCE_ID, category);
        Exception exc = null;
        try {
            try {
                data.setLogging(false);
                // we care about exceptions from populate method, not from reset
                populateJobMediaHistory(data, maxRows, jobIds, category);
            }
            catch (Error x) {
                throw x;
            }
            catch (UnsupportedOperationException x) {
                throw x; // error testing
            }
            catch (NullPointerException x) {
                throw x; // error testing
            }
            catch (Exception x) {
                exc = x;
                throw x;
            }
            finally {
                if (exc == null) {
                    data.resetDataFile();
                }
                else {
                    // trash incomplete data file, but save processed rows...
                    List<DriverTransferObject> temp = new ArrayList<DriverTransferObject>(data);
                    data.setLogging(false);
                    data.clear();
                    data.resetMode();
                    data.dumpData(exc);
                    data.setLogging(false);
                    data.addAll(temp);
                }
            }
        }
        catch (Exception x) {
            DriverException.rethrow(x);
        }
        finally {
            // Runs on every path, after the inner finally, leaving the mode reset and logging off.
            data.resetMode();
            data.setLogging(false);
        }
        return data;
    }
    
	protected void populateJobsFailureInfo(SimpanaDriverTransferList data, List<Integer> jobIds) throws Exception {
		loadData(data, 0, jobIds);
	}

    /**
     * Uses the same error handling as getJobMediaHistory, with the hook loading at maxRows 0.
     */
    public final SimpanaDriverTransferList getJobsFailureInfo(List<Integer> jobIds) throws DriverException {
        SimpanaDriverTransferList data = createTransferList(JOB_FAILURE_INFO_RESOURCE_ID);
        Exception exc = null;
        try {
            try {
                data.setLogging(false);
                // we care about exceptions from populate method, not from reset
                populateJobsFailureInfo(data, jobIds);
            }
            catch (Error x) {
                throw x;
            }
            catch (UnsupportedOperationException x) {
                throw x; // error testing
            }
            catch (NullPointerException x) {
                throw x; // error testing
            }
            catch (Exception x) {
                exc = x;
                throw x;
            }
            finally {
                if (exc == null) {
                    data.resetDataFile();
                }
                else {
                    // trash incomplete data file, but save processed rows...
                    List<DriverTransferObject> temp = new ArrayList<DriverTransferObject>(data);
                    data.setLogging(false);
                    data.clear();
                    data.resetMode();
                    data.dumpData(exc);
                    data.setLogging(false);
                    data.addAll(temp);
                }
            }
        }
        catch (Exception x) {
            DriverException.rethrow(x);
        }
        finally {
            data.resetMode();
            data.setLogging(false);
        }
        return data;
    }
    
	protected void populateClientLogsExistingArchivePath(SimpanaDriverTransferList data, String clientName) throws Exception {
		loadData(data, 0, clientName);
	}
	
	/**
	 * Get the existing archive path of the logs for the given client. 
	 * @param clientName - the client name
	 * @return the archive path data
	 * @throws Exception
	 */
	final SimpanaDriverTransferList getClientLogsExistingArchivePath(final String clientName) throws Exception {
		// Package-private, and it passes the raw exception on to the caller. The list is keyed by
		// client name and reset in the finally block.
		SimpanaDriverTransferList data = createTransferList(CLIENT_LOGS_ARCHIVE_PATH_REPLAY_ID, clientName);
		data.setLogging(false);
		// we care about exceptions from populate method, not from reset
		try {
			populateClientLogsExistingArchivePath(data, clientName);
		}
		finally {
			data.resetMode();
			data.resetAllDataFiles();
		}
		return data;
	}

    /**
     * Looks up an existing log archive path for the client. Only when none is found does it ask
     * the log file parser for the client's log archive, and any failure is rethrown through
     * DriverException.rethrow.
     */
    public final void ensureClientLogsAvailable(final String clientName) throws DriverException{
        try{
	        SimpanaDriverTransferList data = getClientLogsExistingArchivePath(clientName);
	        if (data.isEmpty()) {
	            SimpanaLogFileParser parser = getLogfileParser();
	            parser.getClientLogsArchive(clientName);
	        }
        }
        catch(Exception x) {
            throw DriverException.rethrow(x);
        }
    }
    
	protected void populateClientLogsExistingPaths(SimpanaDriverTransferList data, String clientName) throws Exception {
		loadData(data, 0, clientName);
	}

	final SimpanaDriverTransferList getClientLogsExistingPaths(final String clientName) throws Exception {
		// Same pattern as getClientLogsExistingArchivePath, keyed by client name.
		SimpanaDriverTransferList data = createTransferList(CLIENT_LOGS_PATHS_REPLAY_ID, clientName);
        data.setLogging(false);
		// we care about exceptions from populate method, not from reset
		try {
			populateClientLogsExistingPaths(data, clientName);
		}
		finally {
			data.resetMode();
			data.resetAllDataFiles();
		}
		return data;
	}

	protected void populateClientFailedJobCount(SimpanaDriverTransferList data, String clientName) throws Exception {
		loadData(data, 0, clientName);
	}
	
    public final SimpanaDriverTransferList getClientFailedJobCount(final String clientName) throws DriverException {
        // The inner finally resets the list and turns logging off before any exception reaches
        // DriverException.rethrow.
        SimpanaDriverTransferList data = createTransferList(CLIENT_JOB_FAILURES_REPLAY_ID, clientName);
        try {
            try {
                // we care about exceptions from populate method, not from reset
                populateClientFailedJobCount(data, clientName);
            }
            finally {
                data.resetMode();
                data.resetAllDataFiles();
                data.setLogging(false);
            }
        }
        catch (Exception x) {
            DriverException.rethrow(x);
        }
        return data;
    }
    
    /**
     * Name of the last client whose logs were checked. Only one name is kept, so calls that
     * alternate between clients a and b repeat the failed-job check each time, while repeated
     * calls for a alone do it once.
     */
    private String lastClientFailedJobs = null;
	protected void populateJobFailures(SimpanaDriverTransferList data, String clientName, int jobId) throws Exception {
		loadData(data, 0, clientName, jobId);
	}

    /**
     * Returns the failures for one job, after parsing the client's logs if no failed jobs are
     * recorded for that client.
     */
    public final SimpanaDriverTransferList getJobFailures(final String clientName, int jobId) throws DriverException {
        SimpanaDriverTransferList data = null;
        try {
            if (!clientName.equals(lastClientFailedJobs)) {
                // parse the client logs only if no failed jobs are known for the client yet
                SimpanaDriverTransferList failed = getClientFailedJobCount(clientName);
                // An empty failed-job list is what triggers parsing the client logs.
                if (failed.isEmpty()) {
                    SimpanaLogFileParser parser = getLogfileParser();
                    parser.parseClientLogs(clientName);
                }
                lastClientFailedJobs = clientName; // must be AFTER parser completes -- in case it fails!!
            }
            // Failures are always read through populateJobFailures, whether or not the client logs
            // were parsed on this call. The list is made after the parse, which numbers the job's
            // first batch of failures anew.
            data = createTransferList(JOB_FAILURES_REPLAY_ID, Integer.valueOf(jobId));
            populateJobFailures(data, clientName, jobId);
        }
        catch(Exception x) {
            DriverException.rethrow(x);
        }
        finally {
            // data is still null when the failure came before the list was created, for example
            // during the failed-job check or the log parse.
            if (data != null) {
                data.resetMode();
                data.setLogging(false);
            }
        }
        return data;
    }

	/**
	 * Normalises job rows in place. nbrOfFolders is renamed nbrOfDirectories, and the failure code
	 * and description are forced to strings. When present, jobFailedReasonInfo is split into a
	 * numeric code and a description, and the description is then cleaned up line by line.
	 */
	protected void fixJobData(List<DriverTransferObject> data) {
        final Set<String> seen = new HashSet<String>();
        for (DriverTransferObject dto : data) {
            if (dto.containsKey("nbrOfFolders")) {
                dto.put("nbrOfDirectories", dto.remove("nbrOfFolders"));
            }
            String failureInfo = (String)dto.remove("jobFailedReasonInfo");
            // Both fields are rewritten with their getString value, so they stay strings unless
            // jobFailedReasonInfo supplies a numeric code below.
            dto.put("jobFailedReasonDescription", dto.getString("jobFailedReasonDescription"));  //force string value
            dto.put("jobFailedReasonCode", dto.getString("jobFailedReasonCode"));  //force string value
            if (failureInfo != null) {
                // set the description and code from the jobFailedReasonInfo field
                failureInfo = failureInfo.replace("\r\n", "\n").replace("\r", "\n");
                // For info "1234", a newline, then "Disk full", the code becomes the Long 1234 and
                // the description "Disk full". With code text "abc" the description is still
                // replaced, but the code keeps its earlier string value.
                final int i = failureInfo.indexOf('\n');
                if (i != -1) {
                    final String reason = failureInfo.substring(i + 1);	//description is the remainder of the string
                    dto.put("jobFailedReasonDescription", reason);
                    final String code = failureInfo.substring(0, i);	//code is everything up to the newline
                    try {
                        dto.put("jobFailedReasonCode", Long.parseLong(code, 10));
                    }
                    catch (NumberFormatException x) {
                        // ignore, keep the code as it was
                    }
                }
                else {
                    // Without a newline, the whole text becomes the description and the code is
                    // left as it was.
                    dto.put("jobFailedReasonDescription", failureInfo);	
                }
                
            }
            // The same set is reused for every row, so duplicates are found only within one
            // description.
            seen.clear();	//clear the set
            failureInfo = dto.getString("jobFailedReasonDescription");
            if (failureInfo != null) {
                failureInfo = failureInfo.replace("\r\n", "\n").replace("\r", "\n");
                StringBuilder sb = new StringBuilder();
                for (String line : failureInfo.split("\n", -1)) {
                    // Each line is trimmed and its inner whitespace runs collapse to one space;
                    // blank lines are dropped before the duplicate check.
                    line = line.trim().replaceAll("\\s+", " ");
                    if (line.length() == 0) {
                        continue;
                    }
                    // Lines are compared before the full stop is added, so "A" and "A." count as
                    // different lines. The lines "Disk full", blank, "Disk  full" and "Retry" give
                    // "Disk full." alone, because the second "Disk full" stops the loop before
                    // "Retry".
                    boolean duplicate = !seen.add(line);
                    if (!duplicate) {
                        if (sb.length() > 0) {
                            sb.append(' ');
                        }
                        if (!line.endsWith(".")) {
                            line += ".";
                        }
                        sb.append(line);
                    }
                    else {
                        break;	// stop at the first repeated line
                    }
                }
                // A description made only of blank lines ends up null.
                if (sb.length() == 0) {
                    dto.put("jobFailedReasonDescription", null);
                }
                else {
                    dto.put("jobFailedReasonDescription", sb.toString());
                }
            }
        }
    }

	/**
	 * Runs the loader and turns logging off on its list. Any exception, checked or unchecked, is
	 * converted by DriverException.rethrow.
	 */
	protected SimpanaDriverTransferList populate(Loader loader) throws DriverException {
		try {
			SimpanaDriverTransferList data = loader.populate();
			data.setLogging(false);
			return data;
		}
		catch (Exception x) {
			throw DriverException.rethrow(x);
		}
	}

	/**
	 * Default behind every populate hook: in debugging mode it checks the call stack, then it
	 * always throws UnsupportedOperationException naming the list id, so a subclass must override
	 * it to load any resource.
	 */
	protected void loadData(SimpanaDriverTransferList data, int maxRows, Object ... params) throws Exception {
	    verifyCallStack();
		throw new UnsupportedOperationException("Load: " + data.getId());
	}
    
    /**
     * Call-stack checks run only when SimpanaConstants.ASSERTIONS_ENABLED is true.
     */
    protected boolean isDebugging() {
        return SimpanaConstants.ASSERTIONS_ENABLED;
    }
    
    private static final String GET_PREFIX = "get";
    private static final String POPULATE_PREFIX = "populate";
    
    /**
     * Walks the stack from the innermost frame outwards, looking only at frames whose class is
     * SimpanaDriver or a subclass. Each populateX name overwrites the one before, so the name kept
     * is the populate frame nearest the get method. The walk stops at the first getX frame of
     * SimpanaDriver itself. getClients calling populateClients passes, while populateClients
     * reached from getMedia fails with an AssertionError.
     */
    public final void verifyCallStack() {
        if (!isDebugging()) return;
        Exception exc = new Exception();
        StackTraceElement[] stack = exc.getStackTrace();
        String populateMethod = null;
        String getMethod = null;
        stackloop: // gets the closest get method and its matching populate method
        for (StackTraceElement e : stack) {
            try {
                // Each frame's class is loaded by name, and a failure to load is rethrown as
                // unchecked.
                Class<?> cls = Class.forName(e.getClassName());
                if (SimpanaDriver.class.isAssignableFrom(cls)) {
                    String methodName = e.getMethodName();
                    // The bare name populate is skipped, because that method runs a Loader and is
                    // not a hook.
                    if (methodName.startsWith(POPULATE_PREFIX) && !methodName.equals(POPULATE_PREFIX)) {
                        populateMethod = methodName;
                    }
                    else if (cls == SimpanaDriver.class && methodName.startsWith(GET_PREFIX)) {
                        getMethod = methodName;	// closest get method for this class
                        break stackloop;
                    }
                }
            }
            catch (Exception x) {
                ExceptionUtils.rethrowAsUnchecked(x);
            }
        }
        if (populateMethod == null) {
            throw new AssertionError("Unexpected call stack: missing " + POPULATE_PREFIX + "X(...) method.");
        }
        // Strips the populate prefix and adds get, so populateStorageCopies gives
        // getStorageCopies.
        String expectedGetMethod = GET_PREFIX + populateMethod.substring(POPULATE_PREFIX.length());
        if (getMethod == null) {
            throw new AssertionError("Unexpected call stack: missing " + expectedGetMethod + "(...) method.");
        }
        if (!expectedGetMethod.equals(getMethod)) {
            throw new AssertionError(MessageFormat.format("Unexpected call stack: {0}(...) called from {1}(...)",
                    populateMethod, getMethod));
        }
    }

}
