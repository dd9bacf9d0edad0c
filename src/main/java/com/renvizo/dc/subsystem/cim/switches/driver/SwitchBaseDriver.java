/*
 * Base class for switch drivers that talk CIM-XML to a WBEM server. It fetches instances,
 * associators and class hierarchies, and can either record each response as serialised rawdata
 * files or replay those files instead of going to the network. loadFromRawdata and loadFromCIMDump
 * choose the source. Every get* method either reads indexed files through readResponseFromFile, or
 * queries objClient and hands each sorted result to logData, which writes through
 * writeResponseToFile. File locations come from FilePathBuilder variants that are tried in a fixed
 * order, and the first one that yields an existing file is kept for the rest of the run. Rawdata
 * setup runs only once init has set instanceName and setChildThread has set the child thread, and
 * unload ends a run.
 */
package com.renvizo.dc.subsystem.cim.switches.driver;

import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.driver.ValidationStatus;
import com.renvizo.dc.subsystem.cim.switches.SwitchConstants;
import com.renvizo.dc.util.ChildThreadMonitor;
import com.renvizo.dc.util.FileUtils;
import com.renvizo.dc.util.common.utils.Functor;
import com.renvizo.dc.util.mapdb.MapDB;
import com.renvizo.dc.util.string.StringUtils;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;
import javax.wbem.cim.CIMNameSpace;
import javax.wbem.client.CIMOMHandle;
import com.renvizo.dc.subsystem.cim.switches.CIMUtils;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ObjectReportDumper;
import com.renvizo.dc.util.ObjectReportUtils;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.channels.DelegatedFlushableSeekableByteChannel;
import com.renvizo.dc.util.channels.FlushableChannel;
import com.renvizo.dc.util.channels.FlushableSeekableByteChannel;
import com.renvizo.dc.util.common.driver.cim.CIMDiskClient;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedException;
import com.renvizo.dc.util.iterators.ChainedSequence;
import com.renvizo.dc.util.iterators.Sequence;
import com.renvizo.dc.util.iterators.Sequences;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Flushable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.NotDirectoryException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.TreeSet;
import java.util.zip.GZIPOutputStream;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.client.CIMClient;
import javax.wbem.client.PasswordCredential;
import javax.wbem.client.UserPrincipal;
import com.renvizo.dc.util.Stopwatch;
import java.util.Enumeration;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.client.CIMEvent;
import com.renvizo.dc.util.mapdb.MapDBKeyToSetView;
import com.renvizo.dc.util.mapdb.MapDBUtils;
import java.util.Collection;
import javax.wbem.cim.CIMProperty;
import com.renvizo.dc.util.common.driver.cim.AssociatorBatchHandler;
import java.util.HashMap;
import javax.wbem.client.BatchResult;
import com.renvizo.dc.probe.switches.SwitchProcessor;
import com.renvizo.dc.util.LinkedHashSetWithComparator;
import com.renvizo.dc.util.iterators.EnumerateSequence;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;
import java.lang.reflect.Constructor;
import javax.wbem.cim.CIMClass;
import com.renvizo.dc.util.RawDataWriter;

/**
 * Holds the connection settings, the class-hierarchy cache and the temporary association stores
 * shared by every get* method. Subclasses supply getVendorId and the operations declared by
 * SwitchDriver.
 */
public abstract class SwitchBaseDriver implements SwitchDriver {

    static  {
        ajc$preClinit();
    }

    /**
     * Filled by init from the RENVIZO_HOME system property, the same property that
     * BASE_RAWDATA_PATH is built from.
     */
    protected String appHome = null;

    protected DriverConfig props = null;

    /**
     * Used as a path segment both for the new-format rawdata directory and for the temporary
     * database directory, so it must be set before either is used.
     */
    protected String childThread = null;

    protected long domainId;

    protected String instanceName;

    /**
     * The live CIM handle that every network query uses. getCIMClient and closeCIMOMConnection
     * close it and set it to null, and the copy constructor takes it from its caller.
     */
    protected CIMOMHandle objClient = null;

    /**
     * Rebuilt by getCIMClient on each network connect, as the server URL plus the namespace.
     */
    protected CIMNameSpace objCIMNameSpace = null;

    protected Hashtable< String, ChildThreadMonitor > childThreadWatchList = null;

    protected long instanceId;

    public String userName; 

    public String password;

    /**
     * Selects which of the two port fields getCIMClient puts into the URL.
     */
    protected boolean useHttps = false;

    /**
     * 5988 and 5989 are the standard WBEM CIM-XML ports for HTTP and HTTPS. getCIMClient writes
     * these defaults back whenever no override is set.
     */
    protected int defaultHttpPort = 5988;

    protected int defaultHttpsPort = 5989;

    /**
     * -1 means no override. Any other value replaces the default port on the next getCIMClient
     * call.
     */
    protected int overrideHttpPort = -1;

    protected int overrideHttpsPort = -1;

    protected String nameSpace = null;

    protected SwitchConstants.AgentType agentType = null;

    /**
     * Cache of class hierarchies keyed by the requested class name, compared case-insensitively.
     * Each value maps a class name to the set holding that class and its chain of superclasses.
     * The key "" holds the hierarchy of every class in the namespace.
     */
    private final Map< String, Map< String, Set< String > > > subclassHierarchy = new TreeMap< String, Map< String, Set< String > > >( StringUtils.CASE_INSENSITIVE_COMPARATOR );

    /**
     * Temporary MapDB stores keyed by name. All access synchronizes on this map itself rather than
     * on the driver.
     */
    private Map<String, MapDB> tempDatabases = new TreeMap<String, MapDB>();
    
    /**
     * Tri-state cache for loadFromCIMDump: null until the instance name is known and the check has
     * run.
     */
    private Boolean loadFromDump = null;

    /**
     * Reads and writes instance-level files (no child-thread folder) with case-insensitive hashed
     * names.
     */
    private class FilePathBuilderInterFormatCaseInsensitive extends FilePathBuilderInterFormat {
        @Override
        public File getFileName( int numTry, String dataType, Object[] newParams, Object ... params ) {
            return getFileName(true, numTry, dataType, newParams, params);
        }
    }

    /**
     * Same layout as the default new format, but the hashed name is built case-sensitively. It is
     * tried second when reading.
     */
    private class FilePathBuilderNewFormatCaseSensitive extends FilePathBuilderNewFormat {
        @Override
        public File getFileName( int numTry, String dataType, Object[] newParams, Object ... params ) {
            return getFileName(false, numTry, dataType, newParams, params);
        }
    }

    /**
     * The default layout. Every write goes through it, and it is tried first when reading.
     */
    private class FilePathBuilderNewFormatCaseInsensitive extends FilePathBuilderNewFormat {
        @Override
        public File getFileName( int numTry, String dataType, Object[] newParams, Object ... params ) {
            return getFileName(true, numTry, dataType, newParams, params);
        }
    }

    
    /**
     * Oldest layout: an unhashed name directly in the instance directory. newParams are left out
     * of both the name and the log description.
     */
    private class FilePathBuilderOrigFormat extends FilePathBuilder {
        @Override
        protected File getBaseRawdataDirectory() {
            return getInstanceRawdataDirectory();
        }
        
        @Override
        public File getFileName( int numTry, String dataType, Object[] newParams, Object ... params ) {
            // Example: instanceName "sw1", dataType "hba", params ["a"] and index 0 give
            // "sw1_hba_a_0.ser". The instance name itself is not passed through
            // FIX_FILENAME_PARTS.
            StringBuilder fileName = new StringBuilder();
            fileName.append(instanceName).append("_");
            fileName.append(toCombinedFileParam( true, numTry, dataType, null, params ));
            fileName.append(".ser");
            return FileUtils.makePath( getRawdataDirectory(), fileName.toString() );
        }
    }
    
    /**
     * Kept in fields so identity comparisons (as in rawdataDesc) and writes can refer to these two
     * specific builders.
     */
    private final FilePathBuilder FILEPATH_BUILDER_ORIG_FORMAT = new FilePathBuilderOrigFormat();
    private final FilePathBuilder FILEPATH_BUILDER_NEW_FORMAT = new FilePathBuilderNewFormatCaseInsensitive();
    
    /**
     * Read probing order: new case-insensitive, new case-sensitive, instance-level inter format,
     * then the original format. The first builder whose file exists is kept.
     */
    private final FilePathBuilder[] FILEPATH_BUILDER_ORDER = { FILEPATH_BUILDER_NEW_FORMAT, new FilePathBuilderNewFormatCaseSensitive(), new FilePathBuilderInterFormatCaseInsensitive(), FILEPATH_BUILDER_ORIG_FORMAT };
    
    /**
     * Set on the first real pass of initRawdata so that old rawdata is cleared at most once per
     * driver.
     */
    protected boolean rawdataInitialised = false;
    /**
     * Directories whose state has already been logged, so each one is reported only once across
     * reads.
     */
    private Set<File> rawdataPathsChecked = new LinkedHashSet<File>();
    /**
     * The builder chosen by the first successful read. It stays null until a file is found, and is
     * then used for every later read without further probing.
     */
    protected FilePathBuilder rawdataPathBuilder = null;

    /**
     * Resolved once at class load from the RENVIZO_HOME system property, as
     * "<RENVIZO_HOME>/mbs/rawdata".
     */
    protected static final File BASE_RAWDATA_PATH = FileUtils.makePath( System.getProperty( "RENVIZO_HOME" ), "mbs", "rawdata" );
    /**
     * Empty varargs array used by the parameterless overloads, so their rawdata key contains no
     * extra parts.
     */
    private static final Object[] NO_RAWDATA_PARAMS = new Object[0];
    /**
     * Matches . : / ' " ? * < > ^ and backslash, each of which is replaced by an underscore in
     * file name parts.
     */
    private static final Pattern INVALID_CHARS_PATTERN_UNDERSCORE = Pattern.compile("[.:/'\"?*<>^\\\\]");
    
    // Replaces characters that are unsafe in file names with underscores
    protected static final Functor< Object, String > FIX_FILENAME_PARTS = new Functor< Object, String >() {
        @Override
        public String apply( final Object obj ) {
            // Null becomes the text "null" through string concatenation, so a null part still
            // takes up a slot in the name.
            final String text = ( obj == null ) ? ( obj + "" ) : obj.toString();
            return INVALID_CHARS_PATTERN_UNDERSCORE.matcher(text).replaceAll("_");
        };
    };

    /**
     * CIM error messages that getCIMInstance treats as "no such instance", returning null instead
     * of throwing.
     */
    private static final Set<String> GET_INSTANCE_IGNORE_LIST = new HashSet<String>(Arrays.asList("CIM_ERR_NOT_FOUND", "CIM_ERR_FAILED", "CIM_ERR_INVALID_CLASS"));

    /**
     * Sets only the agent type and namespace. The credentials and instance name come later from
     * init.
     */
    public SwitchBaseDriver( final SwitchConstants.AgentType agentType, final String nameSpace ) {
        this.agentType = agentType;
        this.nameSpace = nameSpace;
    }

    /**
     * Derives a driver for another namespace or child thread from an existing one, reusing its
     * credentials, ports and the given CIM handle. The class-hierarchy cache, temporary databases
     * and dump decision start empty. setChildThread runs last so that initRawdata sees the copied
     * instanceName.
     */
    protected SwitchBaseDriver( final SwitchBaseDriver baseDriver, final String nameSpace, final String childThread, final CIMOMHandle cimClient ) {
        this.appHome = baseDriver.appHome;
        this.props = baseDriver.props;

        this.domainId = baseDriver.domainId;
        this.instanceName = baseDriver.instanceName;
        this.instanceId = baseDriver.instanceId;
        this.userName = baseDriver.userName;
        this.password = baseDriver.password;
        this.useHttps = baseDriver.useHttps;
        this.defaultHttpPort = baseDriver.defaultHttpPort;
        this.defaultHttpsPort = baseDriver.defaultHttpsPort;
        this.overrideHttpPort = baseDriver.overrideHttpPort;
        this.overrideHttpsPort = baseDriver.overrideHttpsPort;
        this.nameSpace = ( nameSpace == null ) ? baseDriver.nameSpace : nameSpace;
        this.agentType = baseDriver.agentType;
        this.objClient = cimClient;
        setChildThread(childThread);
    }

    public ValidationStatus validateConnection( DriverConfig objDriverConfig ) throws DriverException {
        return null;
    }

    public Iterator<?> getSupportedOperations( DriverConfig objDriverConfig ) {
        return null;
    }

    public String getChildThread() {
        return childThread;
    }
    
    @Override
    public void setChildThread( String childThread ) {
        // Changing the child thread moves the rawdata directory, so initRawdata is run right away.
        // It still does nothing if it has already run or if no instance name is set.
        this.childThread = childThread;
        initRawdata();
    }

    /**
     * Does not set childThread, so rawdata setup waits until setChildThread is called after this.
     */
    public void init( DriverConfig props ) {
        this.props = props;
        appHome = System.getProperty("RENVIZO_HOME");
        userName = props.getUserId();
        password = props.getPassword();
        instanceName = props.getServerAddress();
    }

    public DriverConfig getConfig() {
        return props;
    }

    /**
     * The join points of the woven getData were made here; getData is not woven in this tree, so
     * there are none.
     */
    private static void ajc$preClinit() {
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName( String userName ) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword( String password ) {
        this.password = password;
    }

    public boolean isUseHttps() {
        return useHttps;
    }

    public void setUseHttps( boolean useHttps ) {
        this.useHttps = useHttps;
    }

    public int getDefaultHttpPort() {
        return defaultHttpPort;
    }

    public void setDefaultHttpPort( int defaultHttpPort ) {
        this.defaultHttpPort = defaultHttpPort;
    }

    public int getDefaultHttpsPort() {
        return defaultHttpsPort;
    }

    public void setDefaultHttpsPort( int defaultHttpsPort ) {
        this.defaultHttpsPort = defaultHttpsPort;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public void setNameSpace( String nameSpace ) {
        this.nameSpace = nameSpace;
    }

    public SwitchConstants.AgentType getAgentType() {
        return agentType;
    }

    public void setAgentType( SwitchConstants.AgentType agentType ) {
        this.agentType = agentType;
    }

    public CIMOMHandle getCIMOMConnection() throws CIMException {
        return objClient;
    }

    /**
     * Rawdata is replayed when rawdata loading is on for this vendor and no CIM dump of the instance
     * is there to be read instead.
     */
    public boolean loadFromRawdata() {
        // Before init, loadFromCIMDump is false because instanceName is null, so the result then
        // depends only on the vendor setting.
        return ValidateUtil.rawdataLoadingEnabled( getVendorId() ) && !loadFromCIMDump();
    }

    /**
     * A CIM dump (DumpObjects) of the instance and namespace, under mbs/rawdata/HOST/PORT/NAMESPACE,
     * stands in for the CIM server when rawdata loading is on for this vendor; CIMDiskClient reads
     * it from the folder of the HTTP port. Decided once the instance name is known.
     */
    public boolean loadFromCIMDump() {
        // Nothing is cached while instanceName is null, so a call made before init is re-evaluated
        // on the next call.
        if ( loadFromDump == null && instanceName != null ) {
            // The dump folder is always looked up under port 5988, whatever useHttps or the port
            // overrides say.
            loadFromDump = ValidateUtil.rawdataLoadingEnabled( getVendorId() )
                    && CIMDiskClient.getDumpDirectory( instanceName, 5988, nameSpace ).isDirectory();
        }
        return Boolean.TRUE.equals( loadFromDump );
    }

	protected synchronized CIMOMHandle getCIMClient() throws UnknownHostException, SocketException,
		CIMException
	{
		// Just to take care of re-logins
		if (objClient != null)
		{
			// Any earlier handle is closed first, so a re-login never leaves two connections open.
			objClient.close();
			objClient = null;
		}

		// Has to be before accessing the network
		if (loadFromCIMDump())
		{
			LogWriter.log.info("Loading data from CIM dump for: //{}/{}", instanceName,
				bareNamespace(nameSpace)); // $NON-NLS-1$
			try
			{
				// Unwrapping the cause below lets callers handle dump read failures as the same
				// CIMException a live server would raise.
				return new CIMDiskClient(instanceName, userName, password, nameSpace, false);
			}
			catch (CIMWrappedException x)
			{
				if (x.getCause() instanceof CIMException)
				{
					throw (CIMException)x.getCause();
				}
				else throw x;
			}
		}

		// Overrides are applied on every call, so changing overrideHttpPort takes effect at the
		// next reconnect.
		if(overrideHttpPort == -1)
		{
		
			defaultHttpPort = 5988;
		}
		else
		{
			defaultHttpPort = overrideHttpPort;
		}
		
		if(overrideHttpsPort == -1)
		{
			defaultHttpsPort = 5989;
		}
		else
		{
			defaultHttpsPort = overrideHttpsPort;
		}
		// CIMUtils.getConnectionAddress derives the host part of the URL from instanceName.
		String address = CIMUtils.getConnectionAddress(instanceName);
		if (useHttps)
		{
			objCIMNameSpace =
				new CIMNameSpace("https://" + address + ":" + defaultHttpsPort, nameSpace);
		}
		else
		{
			objCIMNameSpace =
				new CIMNameSpace("http://" + address + ":" + defaultHttpPort, nameSpace);
		}
		UserPrincipal objUserPrincipal = new UserPrincipal(userName);
		PasswordCredential objPasswordCredential = new PasswordCredential(password);

		CIMClient objCIMClient = null;
		// Connects using the CIM-XML protocol with the stored user name and password.
		objCIMClient = new CIMClient(objCIMNameSpace, objUserPrincipal, objPasswordCredential,
			"cim-xml");

		// The new handle is only returned. objClient stays null until a caller assigns it.
		return objCIMClient;

	}

	/**
	 * Initialise the raw data cache directory for loading data. If raw data
	 * cannot be used, this method will remove existing raw data from the
	 * previous run.
	 * @see #rawdataInitialised
	 * @see #loadFromRawdata()
	 */
	protected synchronized void initRawdata()
	{
		// Returns quietly until both instanceName and childThread are known. The flag is set
		// before the mode checks, so even in replay mode the method runs only once.
		if(instanceName == null || childThread == null || rawdataInitialised)
			return;
		rawdataInitialised = true;
		File path;
		// In replay mode the existing files are the input, so they are kept.
		if(loadFromRawdata())
			return;
		else if((path = FILEPATH_BUILDER_NEW_FORMAT.getRawdataDirectory()).exists())
		{
			// Only the log wording differs. The delete below happens in both cases.
			if(ValidateUtil.validate == 2 || loadFromCIMDump())
				LogWriter.log.debug("Deleting old rawdata: {}", path);
			else
				LogWriter.log.debug("Deleting old rawdata cache: {}", path);
			// Sorted set of regular files that could not be removed. Directories are left to the
			// default error handling.
			final Set<File> failedDelete = new TreeSet<File>();
			FileUtils.recursiveDelete(path, new FileUtils.DeleteOperation()
			{
				@Override
				protected FileVisitResult handleException(File file, 
					IOException exc) throws IOException
				{
					// Only existing non-directory files are recorded, so failures on entries that
					// have since vanished are not reported.
					if(file.exists() && !file.isDirectory())
						failedDelete.add(file);
					return super.handleException(file, exc);
				}
			});
			if(!failedDelete.isEmpty())
				LogWriter.log.warn("Failed to delete rawdata:{}", 
					new StringUtils.ToStringJoiner(StringUtils.EOL+"\t", failedDelete).prefix());
		}
	}

	/**
	 * Called once no more calls to get* methods will occur.
	 * Deletes temporary databases and, if appropriate, the raw data cache,
	 * and closes the CIMOM connection.
	 */
	public void unload()
	{
		// delete temporary resources
		deleteAllTemporaryDB();
		File path;

		// check for rawdata
		if(ValidateUtil.validate != 2 && !ValidateUtil.rawdataLoadingEnabled(getVendorId()))
		{
			// The rawdata directory is removed here only when neither validate is 2 nor rawdata
			// loading is enabled, that is, when it is the ".cache" directory used just for this
			// run.
			if((path = FILEPATH_BUILDER_NEW_FORMAT.getRawdataDirectory()).exists())
			{
				LogWriter.log.info("Deleting rawdata cache");
				FileUtils.recursiveDelete(path);
			}
		}
		// close all open connections
		try
		{
			// Errors while closing are logged and not thrown, so unload always completes after the
			// databases have been removed.
			closeCIMOMConnection();
		}
		catch(CIMException x)
		{
			CIMUtils.logCimException("Error closing SMI connection", x, null, true); // $NON-NLS-1$
		}
	}

	/**
	 * How a missing rawdata file is logged: ERROR logs with the stack trace, DEBUG logs a debug
	 * line, and SILENT logs nothing.
	 */
	protected enum RawdataMissing
	{
		ERROR, DEBUG, SILENT,
	};

	/**
	 * Reads a serialised Java object from the relevant serialisation file.
	 * @param index
	 *            the index number of the data element set
	 * @param dataType
	 *            the type of data for loading e.g. "hba"
	 * @param newParams
	 *            the new parameters provide in the <code>get*</code> call that
	 *            need to be considered for loading raw data
	 * @param params
	 *            all other parameters provide in the <code>get*</code> call that
	 *            need to be considered for loading raw data
	 * @return an Object that needs to be converted into the real return type
	 */
	@Override
	public synchronized Object readResponseFromFile(int index, String dataType, Object []newParams, Object ... params)
	{
		// DEBUG is the default, so a missing file is visible only in debug logs.
		return readResponseFromFile(RawdataMissing.DEBUG, index, dataType, newParams, params);
	}

	protected synchronized Object readResponseFromFile(RawdataMissing missing, int index, String dataType, 
		Object []newParams, Object ... params)
	{
		// A null mode behaves like DEBUG.
		missing = missing == null ? RawdataMissing.DEBUG : missing;
		FileInputStream fis = null;
		ObjectInputStream in = null;
		Object obj = null;
		// Probing runs only until a builder succeeds. After that, every read uses that builder's
		// layout even if a later file exists only in another layout.
		if(rawdataPathBuilder == null)
		{
			List<File> alternatives = new ArrayList<File>();
			for(FilePathBuilder builder: FILEPATH_BUILDER_ORDER)
			{
				File rawdataBasePath = builder.getRawdataDirectory();
				// add returns false for directories already reported, which keeps repeated probing
				// from flooding the log.
				if(rawdataPathsChecked.add(rawdataBasePath))
				{
					if(!rawdataBasePath.exists())
					{
						LogWriter.log.info("Rawdata path does not exist: {}", rawdataBasePath);
					}
					else
					{
						Boolean empty = true;
						try(DirectoryStream<Path> directory = Files.newDirectoryStream(rawdataBasePath.toPath());)
						{
							empty = !directory.iterator().hasNext();
						}
						catch(NotDirectoryException x)
						{
							LogWriter.log.info("Rawdata path is not a directory: {}", rawdataBasePath);
						}
						catch(IOException x)
						{
							LogWriter.log.info("Rawdata path is not usable: "+rawdataBasePath, x);
						}
						if(empty != null)
						{
							if(empty)
								LogWriter.log.info("Rawdata path exists but is empty: {}", rawdataBasePath);
							else
								LogWriter.log.info("Rawdata path exists: {}", rawdataBasePath);
						}
					}
				}
				// The file name is computed even when its directory is missing, so the full list
				// of tried paths can be logged.
				File fileName = builder.getFileName(index, dataType, newParams, params);
				if(fileName.exists())
				{
					rawdataPathBuilder = builder;
					break;
				}
				alternatives.add(fileName);
			}
			// No layout had the file. The caller gets null and the builder stays unset, so the
			// next read probes again.
			if(rawdataPathBuilder == null)
			{
				LogWriter.log.info(StringUtils.toPlatformString("Rawdata missing for {}:{}"), 
					rawdataDesc(index, dataType, newParams, params), 
					new StringUtils.ToStringJoiner(StringUtils.EOL+"\t", alternatives).prefix()
				);
				return null;
			}
		}
		
		// Set only after a successful deserialisation, so readable copies are produced only for
		// objects that were actually read.
		boolean ensureReadable = false;
		File fileName = rawdataPathBuilder.getFileName(index, dataType, newParams, params);

		try
		{
			fis = new FileInputStream(fileName);
			try
			{
				in = new ObjectInputStream(fis);
				obj = in.readObject();
				if (LogWriter.log.isDebugEnabled())
				{
					String msg = StringUtils.toPlatformString("Replaying for {}:\n\t{}");
					String desc = rawdataDesc(index, dataType, newParams, params);
					if(ValidateUtil.rawdataLoadingEnabled(getVendorId()))
					{
						LogWriter.log.debug(msg, desc, fileName);
					}
					else
					{
						LogWriter.log.trace(msg, desc, fileName);
					}
				}
				ensureReadable = true;
			}
			finally
			{
				// Closing the object stream also closes the file stream beneath it, so the file
				// stream is closed directly only when the object stream was never created.
				if (in != null)
				{
					in.close();
				}
				else if (fis != null)
				{
					fis.close();
				}
			}
		}
		catch (FileNotFoundException ex)
		{
			String msg = "Rawdata missing for " + 
				rawdataDesc(index, dataType, newParams, params) + ":\n\t" +
				fileName;
			msg = StringUtils.toPlatformString(msg);
			switch(missing)
			{
				case ERROR:
					LogWriter.log.error(msg, ex);
					break;
				case DEBUG:
					LogWriter.log.debug(msg);
					break;
				default:
					break;
			}
		}
		catch (IOException | ClassNotFoundException ex)
		{
			LogWriter.log.error(
				"Unable to read rawdata for " + 
				rawdataDesc(index, dataType, newParams, params), ex);
		}
		// overwrite is false, so readable copies that already exist from recording are kept.
		if(ensureReadable)
			ensureReadableRawdata(fileName, obj, false);
		return obj;
	}

	@Override
	public void logData(Object enumData, 
		int index, String dataType, Object []newParams, Object ... params)
	{
		// Responses are recorded only when validate is 2 or when running from a CIM dump. In all
		// other modes logData writes nothing.
		if(ValidateUtil.validate != 2)
		{
			if(loadFromCIMDump())
				writeResponseToFile(enumData, index, dataType, newParams, params);
		}
		else
			writeResponseToFile(enumData, index, dataType, newParams, params);
	}
	/**
	 * Writes a Java object into the specification serialisation file.
	 * @param obj
	 *            the serialisable object
	 * @param index
	 *            the index number of the data element set
	 * @param dataType
	 *            the type of data for saving e.g. "hba"
	 * @param newParams
	 *            the new parameters provide in the <code>get*</code> call that
	 *            need to be considered for loading raw data
	 * @param params
	 *            all other parameters provide in the <code>get*</code> call that
	 *            need to be considered for loading raw data
	 */
	protected synchronized void writeResponseToFile(Object obj, 
		int index, String dataType, Object []newParams, Object ... params)
	{
		FileOutputStream fos = null;
		ObjectOutputStream out = null;
		// Always writes in the default new layout, even if reads were served by an older one.
		final File fileName = FILEPATH_BUILDER_NEW_FORMAT.getFileName(index, dataType, newParams, params);
		try
		{
			@SuppressWarnings("unused")
			boolean result = fileName.getParentFile().mkdirs();
			LogWriter.log.debug(StringUtils.toPlatformString("Writing rawdata for {}:\n\t{}"), 
				rawdataDesc(index, dataType, newParams, params), fileName);
			fos = new FileOutputStream(fileName);
			try
			{
				out = new ObjectOutputStream(fos);
				out.writeObject(obj);
			}
			finally
			{
				// Flushes both streams and the channel before closing, so the file is complete
				// before readable copies are derived from it.
				syncAndClose(out, fos, getChannel(fos));
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			LogWriter.log.error("Unable to write response file", ex);
		}
		// overwrite is true, so the readable copies are rebuilt to match the file just written.
		ensureReadableRawdata(fileName, obj, true);
	}

	/**
	 * Does nothing when the .ser file is missing, for example after a failed write.
	 */
	private void ensureReadableRawdata(File rawdataFile, Object obj, boolean overwrite)
	{
		if(!rawdataFile.exists())
			return;
		// getReadableRawdataFile returns null when readable output is turned off. The inner method
		// then skips writing but still closes the writer.
		ensureReadableRawdata(getReadableRawdataFile(rawdataFile, "csv"), obj, overwrite, new ReadableCsvWriter()); // $NON-NLS-1$
		ensureReadableRawdata(getReadableRawdataFile(rawdataFile, "txt"), obj, overwrite, new ReadableTextWriter()); // $NON-NLS-1$
	}

	private void ensureReadableRawdata(File readable, Object obj, boolean overwrite, ReadableWriter readableWriter)
	{
		try
		{
			boolean exists = true;
			if (readable != null)
			{
				// When overwriting, the old copy is removed first, so the isFile check below leads
				// to a fresh write.
				if (overwrite)
				{
					@SuppressWarnings("unused")
					boolean result = readable.delete();
				}
				exists = readable.isFile();
			}
			// A null target counts as existing, so no file is written for it.
			if (readable != null && !exists)
			{
				@SuppressWarnings("unused")
				boolean result = readable.getParentFile().mkdirs();
				LogWriter.log.trace(StringUtils.toPlatformString("Writing readable rawdata:\n\t{}"), 
					readable);
				
				FileOutputStream fos = new FileOutputStream(readable);
				Writer writer = null;
				try
				{
					OutputStream out = fos;
					// A ".gz" name, the default unless "uncompressed" is set, wraps the stream in
					// gzip with a 64 KiB buffer.
					if (readable.getName().endsWith(".gz"))
					{
						out = new GZIPOutputStream(out, 64 * 1024);
					}
					writer = readableWriter.write(out, obj);
				}
				finally
				{
					// writer is null if write threw before returning, and close then falls back to
					// closing the file stream itself.
					syncAndClose(writer, fos, getChannel(fos));
				}
			}
		}
		catch (IOException x)
		{
			// A failure here is logged only at debug level and does not affect the .ser file or
			// the caller.
			LogWriter.log.debug("Unable to write readable rawdata: "+x);
		}
		finally
		{
			// Always releases the dumper, even when nothing was written.
			readableWriter.close();
		}
	}

	/**
	 * Maps a .ser file to its readable copy. The copy goes into a folder named after the
	 * extension, directly under the rawdata directory, and keeps the subfolders found between the
	 * two. Example: for rawdata directory D, file D/hba/x.ser and ext "csv", the subpath ["hba"]
	 * becomes ["csv","hba","x.csv.gz"], giving D/csv/hba/x.csv.gz.
	 */
	synchronized File getReadableRawdataFile(File serializedFile, String ext)
	{
		// Readable copies exist only when validate is 2 or rawdata loading is enabled.
		if(ValidateUtil.validate != 2
			&& !ValidateUtil.rawdataLoadingEnabled(getVendorId())
			)
		{
			return null;
		}
		// "uncompressed" implies readable output without gzip, and "y" or "yes" ask for
		// gzip-compressed readable output.
		Set<String> readableRawdataParams = ValidateUtil.getReadableRawDataParameters();
		boolean uncompressed = readableRawdataParams.contains("uncompressed"); // $NON-NLS-1$
		boolean readable = uncompressed || readableRawdataParams.contains("y") || readableRawdataParams.contains("yes"); // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$
		if (!readable)
		{
			return null;
		}
		// Uses the directory of the builder that served reads, or of the default writer if none
		// has been chosen yet.
		FilePathBuilder builder = rawdataPathBuilder == null ? FILEPATH_BUILDER_NEW_FORMAT : rawdataPathBuilder;
		File rawdataDirectory = builder.getRawdataDirectory();
		File parent = serializedFile.getParentFile();
		List<String> subpath = new ArrayList<String>();
		while (parent != null && !parent.equals(rawdataDirectory))
		{
			subpath.add(parent.getName());
			parent = parent.getParentFile();
		}
		// The file lies outside the rawdata directory, so the copy goes beside it:
		// parent/csv/x.csv.gz.
		if(parent == null)
		{
			parent = serializedFile.getParentFile();
			subpath.clear();
		}
		Collections.reverse(subpath);
		subpath.add(0, ext);
		if (!uncompressed)
		{
			ext = ext + ".gz"; // $NON-NLS-1$
		}
		// String.replace changes every ".ser" in the name, not only the suffix.
		subpath.add(serializedFile.getName().replace(".ser", "."+ext)); // $NON-NLS-1$ // $NON-NLS-2$
		return FileUtils.makePath(parent, subpath.toArray(new String[subpath.size()]));
	}

	/**
	 * Flushes the outer writer, then the inner stream, then the channel. It then closes the outer
	 * writer (or the inner stream if there is none) and finally the channel if it is still open.
	 */
	protected <T extends Flushable & Closeable, U extends Flushable & Closeable> 
	void syncAndClose(T outer, T inner, FlushableChannel channel) throws IOException
	{
		// clear the interrupt status before flushing and closing
	    Thread.interrupted();
	    if(outer != null)
	    	outer.flush();
	    if(inner != null)
	    	inner.flush();
	    if(channel != null && channel.isOpen())
	    	channel.flush();
	    close(outer, inner);
	    if(channel != null && channel.isOpen())
	    	channel.close();
	}

	/**
	 * Closing the outer wrapper is expected to close the inner stream, so the inner one is closed
	 * directly only when there is no wrapper.
	 */
	private void close(Closeable outer, Closeable inner) throws IOException
	{
		if(outer != null)
			outer.close();
		else if(inner != null)
			inner.close();
	}

	/**
	 * Wraps the stream's own FileChannel, so closing the channel also closes that file.
	 */
	protected FlushableSeekableByteChannel getChannel(FileOutputStream out)
	{
		return new DelegatedFlushableSeekableByteChannel(out.getChannel());
	}

	/**
	 * Builds the log description. Example: dataType "hba", params ["a"], newParams ["p"] and index
	 * 2 give "hba [a, p] index 2". If params is null the list is left out even when newParams are
	 * present, and the original layout leaves newParams out.
	 */
	protected String rawdataDesc(int index, String dataType, Object[] newParams, Object[] params)
	{
		if(rawdataPathBuilder == FILEPATH_BUILDER_ORIG_FORMAT)
			newParams = null;
		List<Object> p = null;
		if(params != null)
		{
			p = p == null ? new ArrayList<Object>() : p;
			p.addAll(Arrays.asList(params));
		}
		if(newParams != null)
		{
			p = p == null ? new ArrayList<Object>() : p;
			p.addAll(Arrays.asList(newParams));
		}
		return dataType + (params == null ? "" : " " + p) + " index " + index; // $NON-NLS-1$ // $NON-NLS-2$
	}	
	
	/**
	 * Makes file name template without <code>.ser</code> suffix.
	 */
	private static String toCombinedFileParam(boolean oldFormat, Integer index, String dataType,
			Object[] newParams, Object... params)
	{
		// Joins dataType, then params, then newParams (unless oldFormat), then the index, each
		// cleaned by FIX_FILENAME_PARTS, with "_" between them. Example: "classes", params
		// ["CIM_Port"], index 3 gives "classes_CIM_Port_3", and a part "a:b" becomes "a_b".
		ChainedSequence chain = new ChainedSequence();
		chain.chain(new Object[] {dataType});
		chain.chain(params == null ? Collections.emptyList() : Arrays.asList(params));
		if(!oldFormat)
			chain.chain(newParams == null ? Collections.emptyList() : Arrays.asList(newParams));
		if(index != null)
			chain.chain(new Object[] {""+index});
		return StringUtils.join("_", (Sequence<String>) Sequences.apply(FIX_FILENAME_PARTS, chain));
	}

	/**
	 * Replaces each instance by its sorted form and, unless raw data is
	 * loaded, sorts the list by object path.
	 */
	protected void sortCIMInstances(List<CIMInstance> instances)
	{
		// Each instance is replaced in place with the sorted copy from
		// CIMUtils.getSortedCIMInstance.
		ListIterator<CIMInstance> iter = instances.listIterator();
		while (iter.hasNext())
		{
			iter.set(CIMUtils.getSortedCIMInstance(iter.next()));
		}
		// In replay mode, files were indexed after sorting when they were recorded, so reading by
		// index already gives the sorted order.
		if (!loadFromRawdata())
		{
			Collections.sort(instances, com.renvizo.dc.util.common.driver.cim.CIMUtils.INSTANCE_BY_OBJECTPATH_COMPARATOR);
		}
	}
	
	/**
	 * Writes a human-readable dump of one object through ObjectReportUtils. Callers pass a fresh
	 * instance per file, since the writer field is replaced on each write.
	 */
	protected abstract static class ReadableWriter implements ObjectReportDumper, Closeable
	{
		protected PrintWriter readableWriter = null;
		
		protected Writer write(OutputStream out, Object o) throws IOException
		{
			// The caller gets the writer back so that syncAndClose can flush and close it. The
			// dump starts with an empty indent and no subtitle.
			readableWriter = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
			dumpObject("", null, o);
			return readableWriter;
			
		}
		
	    /**
	     * Returns the PrintWriter to be used with this dumper.
	     */
	    public synchronized PrintWriter getOutput()
	    {
	        return readableWriter;
	    }
		
		/**
	     * Identity method, does nothing.
	     */
	    public Object getDumpObject(Object o)
	    {
	        return o;
	    }
		/**
		 * Dump formatted contents of object.
		 */
	    public void dumpObject(String indent, String subtitle, Object o)
	    {
	    	ObjectReportUtils.dumpObject(this, indent, subtitle, o);
	    }

		@Override
		public void close()
		{
			closeDumper();
		}

		public void closeDumper()
		{
			ObjectReportUtils.closed(this);
		}        
	}
	
	/**
	 * The CSV and text variants differ only in that the text variant also implements
	 * ObjectReportTextDumper.
	 */
	protected static class ReadableCsvWriter extends ReadableWriter
	{
	}
	
	protected static class ReadableTextWriter extends ReadableWriter
		implements ObjectReportDumper.ObjectReportTextDumper
	{
	}
	
	@Override
	public void restartConnection(int retries, long interval) throws Exception {
	}

	@Override
	public synchronized void closeCIMOMConnection() throws CIMException
	{
		// Clears the field after closing, so a second call does nothing.
		if (objClient != null)
		{
			objClient.close();
			objClient = null;
		}
	}
    @Override
    public ArrayList<CIMEvent> getCIMEventList(String objectName) throws Exception
    {
        // Uses no extra key parts, so the records are shared with getCIMInstanceList for the same
        // class.
        return getCIMEventList(objectName, NO_RAWDATA_PARAMS);
    }

    public ArrayList<CIMEvent> getCIMEventList(String objectName, Object... params) throws Exception
    {
        // Events are built from instances. In replay mode getCIMInstanceList unwraps any recorded
        // CIMEvent back into its indication.
        List<CIMInstance> indications = getCIMInstanceList(objectName, params);
        ArrayList<CIMEvent> result = new ArrayList<CIMEvent>(indications.size());
        for (CIMInstance ind : indications)
        {
            result.add(new CIMEvent(ind));
        }
        return result;
    }

    protected CIMInstance getCIMInstance(CIMObjectPath objPath) throws Exception
    {
        return getCIMInstance(objPath, RawdataMissing.DEBUG);
    }

    protected CIMInstance getCIMInstance(CIMObjectPath objPath, RawdataMissing e) throws Exception
    {
        // The path is normalised before it is used as the rawdata key, so recording and replay
        // name the same file.
        String cimObjectPath = CIMUtils.getObjectPath(CIMUtils.sanitiseObjectPath(objPath)
                .toString());
        CIMInstance inst = null;
        if (loadFromRawdata())
        {
            // The key is index 0, the class name as data type, and the normalised path as the only
            // parameter.
            inst = (CIMInstance)readResponseFromFile(e, 0, objPath.getObjectName(), null,
                    cimObjectPath);
        }
        else
        {
            try
            {
                inst = CIMUtils.getInstance(objClient, objPath);

                // If the server returns a path without keys, the requested keys are copied in, so
                // the instance can still be told apart.
                if (inst.getObjectPath().getKeys().isEmpty())
                {
                    inst.getObjectPath().setKeys(objPath.getKeys());
                }

                LogWriter.log.debug(StringUtils.toPlatformString("Found instance for: {}\n{}"),
                        objPath.getObjectName(),
                        LogWriter.log.isTraceEnabled() ? CIMUtils.asString("\t", false, inst) : "\t"
                                + CIMUtils.getObjectPath(inst));
                // Recorded under the same key the replay branch above reads.
                logData(inst, 0, objPath.getObjectName(), null, cimObjectPath);
            }
            catch (CIMException x)
            {
                // Errors in the ignore list leave inst null. Any other CIMException reaches the
                // caller.
                if (!GET_INSTANCE_IGNORE_LIST.contains(x.getMessage()))
                {
                    throw x;
                }
            }
        }
        return inst;
    }

    /**
     * Null results are dropped, so the list can be shorter than objPaths, and each instance kept
     * is in its sorted form.
     */
    protected ArrayList<CIMInstance> getCIMInstances(List<CIMObjectPath> objPaths)
            throws Exception
    {
        ArrayList<CIMInstance> instances = new ArrayList<CIMInstance>();
        for (CIMObjectPath objPath : objPaths)
        {
            CIMInstance instance = getCIMInstance(objPath);
            if (instance != null)
            {
                instances.add(CIMUtils.getSortedCIMInstance(instance));
            }
        }
        return instances;
    }

    public ArrayList<CIMInstance> getCIMInstanceList(String objectName) throws Exception
    {
        return getCIMInstanceList(objectName, NO_RAWDATA_PARAMS);
    }

    public ArrayList<CIMInstance> getCIMInstanceList(String objectName, Object... params)
            throws Exception
    {
        ArrayList<CIMInstance> objList = new ArrayList<CIMInstance>();

        if (loadFromRawdata()) // Read from the response message file
        {
            CIMInstance objInstance = null;
            RawdataMissing e = RawdataMissing.DEBUG;
            // Reads indexes 0, 1, 2 and so on until a file is missing. Only a miss at index 0 is
            // logged, because later misses just mark the end of the list.
            for (int i = 0;; ++i, e = RawdataMissing.SILENT)
            {
                Object obj = readResponseFromFile(e, i, objectName, null, params);
                // Event lists are recorded as CIMEvent objects and are unwrapped here so that both
                // kinds come back as instances.
                if (obj instanceof CIMEvent)
                {
                    objInstance = ((CIMEvent)obj).getIndication();
                }
                else
                {
                    objInstance = (CIMInstance)obj;
                }
                if (objInstance != null)
                {
                    objList.add(objInstance);
                }
                else
                {
                    break;
                }
            }

            sortCIMInstances(objList);

            if (LogWriter.log.isDebugEnabled())
            {
                for (CIMInstance objInstance2 : objList)
                {
                    LogWriter.log.debug(StringUtils.toPlatformString("Found instance for: {}\n{}"), objectName,
                            LogWriter.log.isTraceEnabled() ? CIMUtils.asString("\t", false, objInstance2)
                                    : "\t" + CIMUtils.getObjectPath(objInstance2));
                }
            }
        }
        else // Get the data from the CIM server
        {
            Stopwatch s = new Stopwatch();
            // The Stopwatch measures only the enumerate call, not the sorting and recording below.
            Enumeration<CIMInstance> objEnumList = CIMUtils
                    .enumerateInstances(objClient, objectName);
            LogWriter.log.info("Time Taken to capture data for: " + objectName + " is " + s.stop());
            int i = 0;
            if (objEnumList != null)
            {
                for (; objEnumList.hasMoreElements();)
                {
                    CIMInstance objInstance = objEnumList.nextElement();
                    objList.add(objInstance);
                }
                // Sorting happens before recording, so the index given to each instance follows
                // the sorted order that replay relies on.
                sortCIMInstances(objList);
                for (CIMInstance objInstance : objList)
                {
                    if (LogWriter.log.isDebugEnabled())
                    {
                        LogWriter.log.debug(StringUtils.toPlatformString("Found instance for: {}\n{}"),
                                objectName,
                                LogWriter.log.isTraceEnabled() ? CIMUtils.asString("\t", false, objInstance)
                                        : "\t" + CIMUtils.getObjectPath(objInstance));
                    }
                    logData(objInstance, i, objectName, null, params);
                    i++;
                }
            }
        }

        return objList;
    }

    /**
     * Records the whole name list as one object at index 0. Its key is assocClass with params "~",
     * resultClass and index, plus the normalised source path as newParams. A null objectPath
     * always gives an empty list.
     */
    public ArrayList<CIMObjectPath> getAssociaterNamesList(String assocClass, String resultClass,
            CIMObjectPath objectPath, String index) throws Exception
    {
        ArrayList<CIMObjectPath> objList = null;
        if (objectPath == null)
        {
            objList = new ArrayList<CIMObjectPath>();
        }
        else
        {
            String p = CIMUtils.getObjectPath(objectPath.toString());
            Object[] newParams = new Object[] { p };
            if (loadFromRawdata()) // Read from the response message file
            {
                // SILENT, because a missing association list is a normal outcome.
                objList = (ArrayList<CIMObjectPath>)readResponseFromFile(RawdataMissing.SILENT, 0,
                        assocClass, newParams, "~", resultClass, index);

                if (objList != null && !objList.isEmpty() && LogWriter.log.isDebugEnabled())
                {
                    LogWriter.log.debug(StringUtils.toPlatformString("Found associated {} objects via {} for: {}{}"),
                            resultClass, assocClass, p, new StringUtils.ToStringJoiner(StringUtils.EOL + "\t", Sequences.apply(new com.renvizo.dc.util.common.driver.cim.CIMUtils.SanitiseObjectPath(true), objList)).prefix());
                }

                // A missing file becomes an empty list, the same result as an empty answer from
                // the server.
                if (objList == null)
                {
                    objList = new ArrayList<CIMObjectPath>();
                }
            }
            else
            // Get the data from the CIM server
            {
                objList = new ArrayList<CIMObjectPath>();
                Stopwatch s = new Stopwatch();
                Enumeration<CIMObjectPath> objEnumList = CIMUtils.associatorNames(objClient,
                        assocClass, resultClass, objectPath);
                LogWriter.log.info("Time Taken to capture data for: " + assocClass + "_" + resultClass
                        + " is " + s.stop());
                if (objEnumList != null)
                {
                    for (; objEnumList.hasMoreElements();)
                    {
                        CIMObjectPath objPath = objEnumList.nextElement();
                        objList.add(objPath);
                    }
                    // Sorted by object path so that recording and replay see the same order.
                    Collections.sort(objList, com.renvizo.dc.util.common.driver.cim.CIMUtils.OBJECT_PATH_COMPARATOR);
                    // Empty answers are never recorded. Replay then finds no file and also returns
                    // an empty list.
                    if (!objList.isEmpty())
                    {
                        if (LogWriter.log.isDebugEnabled())
                        {
                            LogWriter.log.debug(
                                StringUtils.toPlatformString("Found associated {} objects via {} for: {}{}")
                            , resultClass
                            , assocClass
                            , p
                            , new StringUtils.ToStringJoiner(StringUtils.EOL + "\t", Sequences.apply(new com.renvizo.dc.util.common.driver.cim.CIMUtils.SanitiseObjectPath(true), objList)).prefix()
                            );
                        }
                        logData(objList, 0, assocClass, newParams, "~", resultClass, index);
                    }
                }
            }
        }
        return objList;
    }

	
	// builds (or reuses) a stored mapping from the lower-cased sanitised object path on the role side
	// to the object paths on the result role side of every assocClass instance
	private MapDBKeyToSetView<CIMObjectPath> getAssociationMapping(
			final String assocClass,
			final String role,
			final String resultRole) throws Exception {
		
		// A null association class is rejected only when assertions are enabled.
		assert assocClass != null;
		
		final MapDB db = getTemporaryDB("association");
		
		// Example: assocClass "CIM_X", role null and resultRole "Dependent" give the name parts
		// "cim_x" and "null~dependent", so each role pairing gets its own map.
		final String mapName = MapDBUtils.makeName(
				assocClass.toLowerCase(),
				((role == null ? null : role.toLowerCase()) + "~" + 
				(resultRole == null ? null : resultRole.toLowerCase())));
		
		final MapDBKeyToSetView<CIMObjectPath> mapping = new MapDBKeyToSetView<CIMObjectPath>(
				db,
				mapName,
				db.getDefaultBTreeKeySerializer(com.renvizo.dc.util.common.driver.cim.CIMUtils.OBJECT_PATH_COMPARATOR));
				
		// A map built earlier for the same class and roles is reused, so the association instances
		// are enumerated only once per temporary database.
		if (mapping.exists()) {
			return mapping;
		}
		
		final List<CIMInstance> associations = getCIMInstanceList(assocClass);
		
		for (final CIMInstance inst : associations) {
			
			// A given role yields an immutable single-item list. When a role is null, an ArrayList
			// is used instead and filled with every reference property below.
			List<String> aProps = (role == null ? new ArrayList<String>() : Collections.singletonList(role.toLowerCase()));
			List<String> dProps = (resultRole == null ? new ArrayList<String>() : Collections.singletonList(resultRole.toLowerCase()));
			
			if (role == null ||
				resultRole == null) {
				// get all reference props and assign them
				for (final Object o : inst.getProperties()) {
					
					final CIMProperty prop = (CIMProperty) o;
					
					if (!prop.getType().isReferenceType()) {
						continue;
					}
					
					final String pname = prop.getName().toLowerCase();
					
					if (role == null) {
						
						aProps.add(pname);
					}
					
					if (resultRole == null) {
						dProps.add(pname);
					}
				}
			}
			
			// associate all the properties that have the role against all the properties
			// that have the result role
			for (final String aProp : aProps) {
				
				for (final String dProp : dProps) {
					
					// A property is never paired with itself. Example: with both roles null and
					// references Antecedent=A and Dependent=D, the pairs map A to D and D to A.
					if (aProp.equals(dProp)) {
						continue;
					}
					
					final CIMObjectPath a = (CIMObjectPath) CIMUtils.getObject(inst, aProp);
					final CIMObjectPath d = (CIMObjectPath) CIMUtils.getObject(inst, dProp);
					
					// Instances that lack either reference are skipped.
					if (a == null || d == null) {
						continue;
					}
					
					// Keys are sanitised and lower-cased, so lookups must apply the same
					// conversion.
					final String key = CIMUtils.sanitiseObjectPath(a, true).toString();
					mapping.add(key.toLowerCase(), d);
				}
			}
		}
		
		// Commits the newly built map, so later calls find it through mapping.exists.
		db.commit();
		
		return mapping;
	}
	
	/**
	 * Calculates the names of the objects associated with objectPath via assocClass, limited to resultClass
	 * and its class hierarchy, from the association mapping instead of an Associators() call of CIM.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected ArrayList<CIMObjectPath> getAssociaterNamesListManually(
		final String assocClass,
		final String resultClass,
		final String role,
		final String resultRole,
		final CIMObjectPath objectPath) throws Exception {
		
		// A null source path yields an empty list without touching the mapping.
		if (objectPath == null) {
			
			return new ArrayList<CIMObjectPath>();
		}
		
		assert assocClass != null;
		assert resultClass != null;
		
		// loads the class hierarchy of resultClass before the mapping is built
		getCIMClassHierarchy(resultClass);
		
		final MapDBKeyToSetView<CIMObjectPath> mapping = getAssociationMapping(assocClass, role, resultRole);
		
		final String sanitised = CIMUtils.sanitiseObjectPath(objectPath, true).toString();
		
		// Looks up the same lower-cased, sanitised form that getAssociationMapping stored.
		final Collection<CIMObjectPath> associated = mapping.get(sanitised.toLowerCase());
		
		final ArrayList<CIMObjectPath> objList = new ArrayList<CIMObjectPath>();
		
		if (associated == null || associated.isEmpty()) {
			return objList;
		}
		
		// Commits before the class filtering below, so the store is saved even though the lookup
		// created nothing new.
		mapping.getDB().commit();
		
		// Its keys are resultClass and every class whose ancestor set includes it, so subclasses
		// pass the filter and unrelated classes do not.
		final Map<String, Set<String>> classHier = getCIMClassHierarchy(resultClass);
		
		// The TreeSet removes duplicate paths and orders the result by object path.
		final Set<CIMObjectPath> paths = new TreeSet<CIMObjectPath>(com.renvizo.dc.util.common.driver.cim.CIMUtils.OBJECT_PATH_COMPARATOR); {
			
			for (final CIMObjectPath p : associated) {
				
				if (classHier.containsKey(p.getObjectName())) {
					paths.add(CIMUtils.sanitiseObjectPath(p));
				}
			}
		}
		
		objList.addAll(paths);
		
		if (!objList.isEmpty()) {
			
			LogWriter.log.debug(StringUtils.toPlatformString("Found associated {} objects via {} for: {}{}"),
				resultClass, assocClass, sanitised, new StringUtils.ToStringJoiner(StringUtils.EOL + "\t", Sequences.apply(
					new com.renvizo.dc.util.common.driver.cim.CIMUtils.SanitiseObjectPath(true), objList)).prefix());
		}
		
		return objList;
	}
	
	/**
	 * Returns the sorted instances associated with objectPath, resolved from the association mapping.
	 */
	protected ArrayList<CIMInstance> getCIMInstanceListAssociatorManually(final String assocClass, final String resultClass, final String role, final String resultRole, final CIMObjectPath objectPath, final String index) throws Exception {
		
		// The index argument is not passed on, and the result is sorted.
		return getCIMInstanceListAssociatorManually(assocClass, resultClass, role, resultRole, objectPath, true);
	}
	
	/**
	 * The ArrayList may contain CIMObjectPath's or CIMInstance's; for the latter their object path is used.
	 * The associated instances of all entries are merged without duplicates.
	 * 
	 * @param assocClass
	 * @param resultClass
	 * @param role
	 * @param resultRole
	 * @param objList
	 * @param index
	 */
	protected ArrayList<CIMInstance> getCIMInstanceListAssociatorManually(final String assocClass, final String resultClass, final String role, final String resultRole, final ArrayList<?> objList, final String index) throws Exception {
		
		// Instances found for several inputs are merged by object path, so each appears once, and
		// the set's ordering decides the final list order.
		final Set<CIMInstance> instances = new TreeSet<CIMInstance>(com.renvizo.dc.util.common.driver.cim.CIMUtils.INSTANCE_BY_OBJECTPATH_COMPARATOR);
		
		for (final Object o : objList) {
			
			final CIMObjectPath objectPath = (o instanceof CIMInstance ? ((CIMInstance) o).getObjectPath() : (CIMObjectPath) o);
			
			// Each input is resolved unsorted, because the set already orders the merged result.
			instances.addAll(getCIMInstanceListAssociatorManually(assocClass, resultClass, role, resultRole, objectPath, false));
		}
				
		return new ArrayList<CIMInstance>(instances);
	}
	
	/**
	 * @param shouldSort
	 *            <code>true</code> to sort the returned instances
	 * @see {@link #getCIMInstanceListAssociatorManually(String, String, String, String, CIMObjectPath, String)}
	 */
	private ArrayList<CIMInstance> getCIMInstanceListAssociatorManually(final String assocClass, final String resultClass, final String role, final String resultRole, final CIMObjectPath objectPath, final boolean shouldSort) throws Exception {
		
		// getCIMInstances fetches each associated path through getCIMInstance, so missing
		// instances are dropped.
		final ArrayList<CIMObjectPath> resultNames = getAssociaterNamesListManually(assocClass, resultClass, role, resultRole, objectPath);
		
		final ArrayList<CIMInstance> instances = getCIMInstances(resultNames);
		
		final String objPath = CIMUtils.getObjectPath(objectPath.toString());
		
		for (final CIMInstance inst : instances) {
			// The alias records which source object the instance was reached from.
			inst.setAlias(objPath);
		}
		
		if (shouldSort) {
			sortCIMInstances(instances);
		}
		
		return instances;
	}
	
	public ArrayList<CIMInstance> getCIMInstanceListAssociator(String assocClass, String resultClass, CIMInstance objInstance, String index) throws Exception {
		
		return getCIMInstanceListAssociator(assocClass, resultClass, null, null, objInstance, index);
	}
	
	public ArrayList<CIMInstance> getCIMInstanceListAssociator(final String assocClass, final String resultClass, final String strRole, final String strResultRole, final CIMInstance objInstance, String index) throws Exception {
		
		// A null instance becomes a null path, which yields an empty list.
		return getCIMInstanceListAssociator(assocClass, resultClass, strRole, strResultRole, (objInstance == null ? null : objInstance.getObjectPath()), index);
	}
	
	public ArrayList<CIMInstance> getCIMInstanceListAssociator(final String assocClass, final String resultClass, final CIMObjectPath objectPath, String index) throws Exception {
		
		return getCIMInstanceListAssociator(assocClass, resultClass, null, null, objectPath, index);
	}

    /**
     * The replay key is assocClass with newParams [normalised source path] and params resultClass
     * and index. strRole and strResultRole are not part of the key, so calls that differ only in
     * roles read the same files.
     */
    public ArrayList<CIMInstance> getCIMInstanceListAssociator(String assocClass, String resultClass, String strRole, String strResultRole,
            CIMObjectPath objectPath, String index) throws Exception
    {
                assert assocClass != null;
            assert resultClass != null;
            ArrayList<CIMInstance> objList = new ArrayList<CIMInstance>();
            if (this.loadFromRawdata())
                {
                        String objPath = null;
                        CIMInstance objRealInstance = null;
                        // A null objectPath yields an empty list in both modes.
                        if (objectPath != null)
                        {
                                objPath = CIMUtils.getObjectPath(objectPath.toString());
                                int i = 0;
                                do
                                {
                                        // Reads index 0, 1 and so on until the first missing file.
                                        objRealInstance = (CIMInstance) this.readResponseFromFile(SwitchBaseDriver.RawdataMissing.SILENT, i++, assocClass,
                                                        new Object[] { objPath }, resultClass, index);
                                        if (objRealInstance != null)
                                        {
                                                objRealInstance.setAlias(objPath);
                                                objList.add(objRealInstance);
                                        }
                                } while (objRealInstance != null);
                                this.sortCIMInstances(objList);
                                if (LogWriter.log.isDebugEnabled())
                                {
                                        for (CIMInstance objRealInstance2 : objList)
                                        {
                                                LogWriter.log.debug(StringUtils.toPlatformString("Found associated {} object via {} for: {}\n{}"), new Object[] {
                                                                resultClass, assocClass, objPath,
                                                                (LogWriter.log.isTraceEnabled() ? CIMUtils.asString("\t", false, objRealInstance2)
                                                                                : "\t" + CIMUtils.getObjectPath(objRealInstance2)) });
                                        }
                                }
                        }
                }
            else
                {
                        // figure out the object reference of the instance of interest
                        if (objectPath != null)
                        {
                                // The request is sent with the path rebuilt from its normalised
                                // string, the same string used in the recorded key.
                                String strObjPath = CIMUtils.getObjectPath(objectPath);
                                CIMObjectPath objpath = new CIMObjectPath(strObjPath);
                                Enumeration objEnumList = null;
                                Stopwatch timer2 = new Stopwatch();
                                objEnumList = CIMUtils.associators(objClient, assocClass, resultClass, strRole, strResultRole, objpath);
                                LogWriter.log.info("Time Taken to capture data for: " + assocClass + "_" + resultClass + " is " + timer2.stop());
                                int i = 0;
                                if (objEnumList != null)
                                {
                                        while (objEnumList.hasMoreElements())
                                        {
                                                CIMInstance objRealInstance = (CIMInstance) objEnumList.nextElement();
                                                objRealInstance.setAlias(objpath.toString());
                                                objList.add(objRealInstance);
                                        }
                                        this.sortCIMInstances(objList);
                                        for (CIMInstance objRealInstance : objList)
                                        {
                                                if (LogWriter.log.isDebugEnabled())
                                                {
                                                        LogWriter.log.debug(StringUtils.toPlatformString("Found associated {} object via {} for: {}\n{}"), new Object[] {
                                                                        resultClass, assocClass, objpath,
                                                                        (LogWriter.log.isTraceEnabled() ? CIMUtils.asString("\t", false, objRealInstance)
                                                                                        : "\t" + CIMUtils.getObjectPath(objRealInstance)) });
                                                }
                                                // The counter follows the sorted order, matching the
                                                // order replay reads back.
                                                this.logData(objRealInstance, i++, assocClass, new Object[] { strObjPath }, resultClass, index);
                                        }
                                }
                        }
                }
            return objList;
    }


    public ArrayList<CIMInstance> getCIMInstanceAssociaterListUsingBatchClient(String assocClass, String resultClass, ArrayList<?> objInstanceList,
            String index) throws Exception
    {
        return this.getCIMInstanceAssociaterListUsingBatchClient(assocClass, resultClass, null, null, objInstanceList, index);
    }

    public ArrayList<CIMInstance> getCIMInstanceAssociaterListUsingBatchClient(String assocClass, String resultClass, String strRole, String strResultRole,
            ArrayList<?> objInstanceList, String index) throws Exception
    {
        assert assocClass != null;
            assert resultClass != null;
            ArrayList<CIMInstance> objList = new ArrayList<CIMInstance>();
            if (this.loadFromRawdata())
                {
                        String objPath = null;
                        CIMInstance objRealInstance = null;
                        // Each input position i is added as a final key part, so every source
                        // object has its own set of files. Null entries are skipped but still use
                        // up their position.
                        if (objInstanceList != null && !objInstanceList.isEmpty())
                        {
                                for (int i = 0; i < objInstanceList.size(); i++)
                                {
                                        Object o = objInstanceList.get(i);
                                        objPath = null;
                                        if (o != null)
                                        {
                                                if (o instanceof CIMInstance)
                                                {
                                                        objPath = CIMUtils.getObjectPath((CIMInstance) o);
                                                }
                                                else
                                                {
                                                        objPath = CIMUtils.getObjectPath((CIMObjectPath) o);
                                                }
                                                ArrayList<CIMInstance> curObjList = new ArrayList<CIMInstance>();
                                                int j = 0;
                                                do
                                                {
                                                        objRealInstance = (CIMInstance) this.readResponseFromFile(SwitchBaseDriver.RawdataMissing.SILENT, j++, assocClass,
                                                                        new Object[] { objPath }, resultClass, index, i);
                                                        if (objRealInstance != null)
                                                        {
                                                                objRealInstance.setAlias(objPath);
                                                                curObjList.add(objRealInstance);
                                                        }
                                                } while (objRealInstance != null);
                                                this.sortCIMInstances(curObjList);
                                                if (LogWriter.log.isDebugEnabled())
                                                {
                                                        for (CIMInstance objInstance : curObjList)
                                                        {
                                                                LogWriter.log.debug(StringUtils.toPlatformString("Found associated {} object via {} for: {}\n{}"), new Object[] {
                                                                                resultClass, assocClass, objPath,
                                                                                (LogWriter.log.isTraceEnabled() ? CIMUtils.asString("\t", false, objInstance)
                                                                                                : "\t" + CIMUtils.getObjectPath(objInstance)) });
                                                        }
                                                }
                                                objList.addAll(curObjList);
                                        }
                                }
                        }
                }
            else
                {
                        if (objInstanceList != null && !objInstanceList.isEmpty())
                        {
                                // Queues one associators request per non-null input and sends them
                                // all together. ids keeps the queue order, and positions keeps
                                // each request's index in objInstanceList so the recorded key
                                // matches the replay key.
                                AssociatorBatchHandler batchHandler = new AssociatorBatchHandler(objClient);
                                Map<Integer, CIMObjectPath> IdToObjectpathMap = new HashMap<Integer, CIMObjectPath>();
                                List<Integer> ids = new ArrayList<Integer>();
                                List<Integer> positions = new ArrayList<Integer>();
                                for (int i = 0; i < objInstanceList.size(); i++)
                                {
                                        Object o = objInstanceList.get(i);
                                        CIMObjectPath objpath = null;
                                        if (o != null)
                                        {
                                                if (o instanceof CIMInstance)
                                                {
                                                        objpath = ((CIMInstance) o).getObjectPath();
                                                }
                                                else
                                                {
                                                        objpath = (CIMObjectPath) o;
                                                }
                                                int id = batchHandler.associators(objpath, assocClass, resultClass, strRole, strResultRole, false, false, null);
                                                IdToObjectpathMap.put(id, objpath);
                                                ids.add(id);
                                                positions.add(i);
                                        }
                                }

                                Stopwatch timer2 = new Stopwatch();
                                // All queued requests go out in a single batch call, which is what
                                // the timing below measures.
                                BatchResult objBatchResult = batchHandler.performBatchOperations();
                                LogWriter.log.info("Time Taken to capture data for: " + assocClass + "_" + resultClass + " is " + timer2.stop());
                                Set<Integer> successIds = new HashSet<Integer>();
                                for (int successId : objBatchResult.getSuccessIds())
                                        successIds.add(successId);
                                for (int i = 0; i < ids.size(); i++)
                                {
                                        int iEnumID = ids.get(i);
                                        // Requests missing from the success set are skipped
                                        // without logging.
                                        if (!successIds.contains(iEnumID))
                                                continue;
                                        try
                                        {
                                                ArrayList<CIMInstance> curObjList = new ArrayList<CIMInstance>();
                                                CIMObjectPath objPath = IdToObjectpathMap.get(iEnumID);
                                                String strObjPath = CIMUtils.getObjectPath(objPath.toString());
                                                Enumeration objEnum = (Enumeration) objBatchResult.getResult(iEnumID);
                                                int j = 0;
                                                while (objEnum.hasMoreElements())
                                                {
                                                        CIMInstance objInstance = (CIMInstance) objEnum.nextElement();
                                                        objInstance.setAlias(strObjPath);
                                                        curObjList.add(objInstance);
                                                }
                                                this.sortCIMInstances(curObjList);
                                                for (CIMInstance objInstance : curObjList)
                                                {
                                                        if (LogWriter.log.isDebugEnabled())
                                                        {
                                                                LogWriter.log.debug(StringUtils.toPlatformString("Found associated {} object via {} for: {}\n{}"), new Object[] {
                                                                                resultClass, assocClass, strObjPath,
                                                                                LogWriter.log.isTraceEnabled() ? CIMUtils.asString("\t", false, objInstance) : "\t"
                                                                                                + CIMUtils.getObjectPath(objInstance) });

                                                        }
                                                        // The key uses the original input position, not i,
                                                        // which counts only the queued requests.
                                                        this.logData(objInstance, j, assocClass, new Object[] { strObjPath }, resultClass, index, positions.get(i));
                                                        j++;
                                                }
                                                objList.addAll(curObjList);
                                        }
                                        catch (CIMException x)
                                        {
                                                // These two errors mean that no associations are
                                                // available for this source object, and processing
                                                // continues with the next request.
                                                if ("CIM_ERR_NOT_FOUND".equals(x.getMessage()) || "CIM_ERR_INVALID_PARAMETER".equals(x.getMessage()))
                                                {
                                                        // information is not available
                                                }
                                                else
                                                        throw x;
                                        }
                                }
                        }
                }
            return objList;
    }

  /**
   * Returns a map from each matching class to itself plus its superclasses. Its keys are cimClass
   * and its subclasses, looked up case-insensitively. The answer is served from the cache if
   * possible, otherwise derived from the cached all-classes entry "", otherwise fetched. A fetch
   * stores its result under the fetched key and calls this method again with the original name,
   * which then hits the first or second step.
   */
  @Override
  public final synchronized Map<String, Set<String>> getCIMClassHierarchy(
      String cimClass)
      throws CIMException {
    Map<String, Set<String>> result = subclassHierarchy.get(cimClass);
    if ( result == null ) {
      // Derives the answer from the all-classes map by keeping entries whose ancestor set contains
      // cimClass. The result is cached under cimClass for later calls.
      result = subclassHierarchy.get("");
      if ( result != null ) {
        Map<String, Set<String>> clsSubCls = new TreeMap<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        for ( Map.Entry<String, Set<String>> qv : result.entrySet() ) {
          if ( qv.getValue().contains(cimClass) ) {
            clsSubCls.put(qv.getKey(), qv.getValue());
          }
        }
        subclassHierarchy.put(cimClass, clsSubCls);
        result = clsSubCls;
      }
    }
    if ( result == null ) {
      final String origCimClass = cimClass;
      List<CIMClass> classes = new ArrayList<CIMClass>();
      if ( loadFromRawdata() ) {
        RawdataMissing allowMissing = RawdataMissing.DEBUG;
        Object[] params = new Object[]{cimClass};
        LogWriter.log.debug("Retrieving class hierarchy for {} from //{}/{}", cimClass, instanceName, bareNamespace(nameSpace));
        for ( int i = 0; ; ) {
          CIMClass cimCls = (CIMClass) readResponseFromFile(allowMissing, i, "classes", null, params);
          if ( cimCls == null ) {
            // Only a miss at index 0 on the class-specific key switches to the all-classes
            // recording, with no params. A later miss ends the loop.
            if ( i == 0 && params.length > 0 ) {
              LogWriter.log.debug("Class hierarchy not available for {} - retrieving all classes from //{}/{}", cimClass,instanceName, bareNamespace(nameSpace));
              cimClass = "";
              params = new Object[0];
              continue;
            }
            break;
          }
          classes.add(cimCls);
          // After the first class is found, further misses are expected and stay silent.
          allowMissing = RawdataMissing.SILENT;
          i++;
        }
      } else {
        //Namespace Access Test
        Stopwatch cst = new Stopwatch();
        CIMObjectPath cimPath = new CIMObjectPath(cimClass);
        // The result is discarded. The call is there so that an unknown class or an inaccessible
        // namespace fails with a CIMException before any enumeration starts.
        objClient.getClass(cimPath, true, true, false, null);
        CIMObjectPath ccPath = cimPath;
        LogWriter.log.debug("Retrieving class hierarchy for {} from //{}/{}", cimClass, instanceName, bareNamespace(nameSpace));
        try {
          Enumeration<CIMClass> cc = objClient.enumerateClasses(ccPath,
              true, true, true, false);

          Object[] params = new Object[]{cimClass};
          // An empty or absent answer for the class falls back to enumerating every class, which
          // is stored under the key "" with no params.
          if ( cc == null || cc.hasMoreElements() == false ) {
            LogWriter.log.debug("Class hierarchy not available for {} - retrieving all classes from //{}/{}", cimClass,instanceName, bareNamespace(nameSpace));
            ccPath = new CIMObjectPath();
            cc = objClient.enumerateClasses(ccPath, true, true, true, false);
            cimClass = "";
            params = new Object[0];
          }
          for ( EnumerateSequence.Indexed<CIMClass> ci : Sequences.enumerate(Sequences.create(cc,
              true)) ) {
            CIMClass cls = ci.value();
            classes.add(cls);
            // Recorded under the same "classes" key and index that the replay loop reads.
            logData(cls, ci.index(), "classes", null, params);
          }
        } catch(CIMException ce) {
          // The path is passed to the logger only when the failing request was the class-specific
          // one.
          CIMUtils.logCimException("Error enumerating classes in "
              + cst.time()
              + " - trying alternate method",
              ce,
              ccPath == cimPath ? ccPath : null,
                  true);
          cst.reset();
          ccPath = cimPath;
          Enumeration<CIMObjectPath> cc = objClient.enumerateClassNames(ccPath, true);
          LogWriter.log.info("Time Taken to capture class names is " + cst.time());

          Object[] params = new Object[]{cimClass};
          if ( cc == null || cc.hasMoreElements() == false ) {
            LogWriter.log.debug("Class hierarchy not available for {} - retrieving all classes from //{}/{}", cimClass,instanceName, bareNamespace(nameSpace));
            ccPath = new CIMObjectPath();
            cc = objClient.enumerateClassNames(ccPath, true);
            cimClass = "";
            params = new Object[0];
          }
          for ( EnumerateSequence.Indexed<CIMObjectPath> ci : Sequences.enumerate(Sequences.create(cc,
              true)) ) {
            try {
              CIMObjectPath objPath = ci.value();
              // A class that cannot be fetched is logged and skipped, so one bad class does not
              // abort the whole hierarchy.
              CIMClass cls = objClient.getClass(objPath, true, true, false, null);
              classes.add(cls);
              logData(cls, ci.index(), "classes", null, params);
            } catch(CIMException ce2) {
              CIMUtils.logCimException(ce2, ci.value());
            }
          }
        }
        LogWriter.log.debug("Time Taken to capture classes is " + cst.stop());
        if ( classes.isEmpty() ) {
          // Over the network, finding no classes is reported as an invalid namespace. In replay
          // mode an empty result is just cached as an empty map.
          throw new CIMException("CIM_ERR_INVALID_NAMESPACE", nameSpace);
        }
      }
      Map<String, String> clsParCls = new TreeMap<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
      for ( CIMClass cls : classes ) {
        // Root classes report "" as their superclass and are stored with no parent.
        clsParCls.put(cls.getName(), "".equals(cls.getSuperClass()) ? null : cls.getSuperClass());
      }
      Map<String, Set<String>> clsSubCls = new TreeMap<>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
      for ( Map.Entry<String, String> cp : clsParCls.entrySet() ) {
        Set<String> subCls = new LinkedHashSetWithComparator<String>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        String cls = cp.getKey(), c = cp.getValue();
        subCls.add(cls);
        // Walks up the parent chain. Example: with FC parent NP and NP parent LP, FC gets [FC, NP,
        // LP]. The walk stops at a parent that is not in the map.
        for ( ; c != null; ) {
          subCls.add(c);
          c = clsParCls.get(c);
        }
        clsSubCls.put(cls, Collections.unmodifiableSet(subCls));
      }
      // Stored under the key that was fetched, which is "" after a fallback, so the recursive call
      // finds it either directly or by deriving from "".
      subclassHierarchy.put(cimClass, clsSubCls);
      return getCIMClassHierarchy(origCimClass);
    }
    return Collections.unmodifiableMap(result);
  }

  /**
   * Returns the named store, creating it under instanceName (colons as underscores) plus the child
   * thread. A null name gets a fresh store each time that is never cached. The callback passed to
   * MapDBUtils.create removes the store from the map through deleteTemporaryDB.
   */
  private MapDB getTemporaryDB(final String dbName)
      throws IOException {
    synchronized ( tempDatabases ) {
      MapDB db = dbName == null ? null : tempDatabases.get(dbName);
      if ( db != null ) {
        return db;
      }
      File relativeDir = FileUtils.makePath(instanceName.replace(":", "_"),
          new String[]{getChildThread()});
      String fileName = dbName == null ? null : (dbName + ".db");
      db = MapDBUtils.create(MapDBUtils.getTemporaryDBConfig(getVendorId(), relativeDir, fileName), new Runnable() {
        @Override
        public void run() {
          deleteTemporaryDB(dbName);
        }
      });
      if ( dbName != null ) {
        tempDatabases.put(dbName, db);
      }
      return db;
    }
  }

  protected void deleteTemporaryDB(String dbName) {
    synchronized ( tempDatabases ) {
      // The entry is removed before closing, so a repeated call for the same name finds nothing
      // and does nothing.
      MapDB db = tempDatabases.remove(dbName);
      if ( db != null ) {
        db.close();
      }
    }
  }

  protected void deleteAllTemporaryDB() {
    synchronized ( tempDatabases ) {
      // Iterates over a copy of the keys because deleteTemporaryDB removes entries. The monitor is
      // re-entrant, so the nested synchronized block does not block.
      for ( String dbName : new ArrayList<>(tempDatabases.keySet()) ) {
        deleteTemporaryDB(dbName);
      }
    }
  }

  private String bareNamespace(String namespace) {
    // Example: "/root/cimv2" becomes "root/cimv2". Only one leading slash is removed.
    if ( namespace.startsWith("/") ) {
      namespace = namespace.substring(1);
    }
    return namespace;
  }

  /**
   * Handles only "GETSWITCHPROCESSOR". Every other operation returns null. The task name is the
   * part of taskId after the first "|", so "1|PortTask" gives "PortTask".
   */
  public Object getData(String operationType, Object... args)
      throws DriverException {
    if ( "GETSWITCHPROCESSOR".equals(operationType) ) {
      SwitchProcessor.Builder builder = (SwitchProcessor.Builder) args[0];
      String probe = builder.probeConfig.getParameter("taskId");
      int idx = probe.indexOf("|");
      if ( idx != -1 ) {
        probe = probe.substring(idx + 1);
      }
      // the processor class is looked up by the task name within this driver's subsystem package
      try {
        String className = getClass().getName();
        String subsystem = SubSystemNameResolver.getSubSystemFromClassName(className);
        // Example: if the resolver returned "cim" for
        // "com.renvizo.dc.subsystem.cim.switches.driver.D", the package is
        // "com.renvizo.dc.subsystem.cim" and the class loaded is
        // "com.renvizo.dc.subsystem.cim.PortTask".
        idx = className.indexOf("." + subsystem);
        assert idx != -1;
        String pkg = className.substring(0, idx + subsystem.length() + 1);
        Class<?> cls = Class.forName(pkg + "." + probe);
        // The processor class must have a public constructor taking a SwitchProcessor.Builder.
        Constructor<?> c = cls.getConstructor(SwitchProcessor.Builder.class);
        return c.newInstance(builder);
      } catch(RuntimeException x) {
        throw x;
      } catch(Exception x) {
        throw new DriverException(x);
      }
    }
    return null;
  }

	/**
	 * Instance-level layout: no child-thread folder and no collector folder, just the hashed name
	 * in the instance directory.
	 */
	private abstract class FilePathBuilderInterFormat extends FilePathBuilderNewFormat {
		@Override
		protected File getBaseRawdataDirectory() {
			return getInstanceRawdataDirectory();
		}

		/**
		 * Drops the collector subfolder used by the new format.
		 */
		@Override
		protected File getFilePath(final String collectorName, final String fileName) {
			// Return the file name directly in the raw data directory.
			return FileUtils.makePath(getRawdataDirectory(), fileName);
		}
	}

	/**
	 * Layout BASE/subsystem/instance/childThread/collector/hashedName. Subclasses only choose
	 * whether hashing ignores case.
	 */
	private abstract class FilePathBuilderNewFormat extends FilePathBuilder {
		@Override
		protected File getBaseRawdataDirectory() {
			return FileUtils.makePath(getInstanceRawdataDirectory(), getChildThread());
		}

		protected File getFilePath(final String collectorName, final String fileName) {
			// Return the file name as collectorName/fileName in the raw data directory.
			return FileUtils.makePath(getRawdataDirectory(), collectorName, fileName);
		}

		/**
		 * Builds the full unhashed name, newParams included, then lets
		 * RawDataWriter.getHashedFilename turn it into the .ser file name used on disk.
		 */
		protected final File getFileName(final boolean caseInsensitive, final int index, final String collectorName, final Object[] dumpObject, final Object... params) {
			final String combinedFileParam = toCombinedFileParam(false, index, collectorName, dumpObject, params);
			final String hashedFilename = RawDataWriter.getHashedFilename(combinedFileParam, ".ser", true, caseInsensitive);
			return getFilePath(collectorName, hashedFilename);
		}
	}

	/**
	 * Common base for the layouts. Each builder caches its own directory.
	 */
	private abstract class FilePathBuilder {
		private File rawdataPath = null;

		protected File getInstanceRawdataDirectory() {
			return FileUtils.makePath(BASE_RAWDATA_PATH, SubSystemNameResolver.getSubSystem(getVendorId()).replace(".", "/"), instanceName.replace(":", "_"));
		}

		/**
		 * @return Base rawdata directory.
		 */
		protected abstract File getBaseRawdataDirectory();

		public synchronized File getRawdataDirectory() {
			// Computed on first use and then fixed, so later changes to the validate or loading
			// settings do not move it.
			if (rawdataPath == null) {
				File rawdataDir = getBaseRawdataDirectory();
				// When neither validate is 2 nor rawdata loading is enabled, the directory gets a
				// ".cache" suffix, for example "thread" becomes "thread.cache". That directory is
				// what initRawdata and unload delete.
				if (!(ValidateUtil.validate == 2 || ValidateUtil.rawdataLoadingEnabled(getVendorId()))) {
					rawdataDir = FileUtils.makePath(rawdataDir.getParentFile(), rawdataDir.getName() + ".cache");
				}
				rawdataPath = rawdataDir;
			}
			return rawdataPath;
		}

		/**
		 * Maps an index, collector name and key parts to the .ser file for this layout. Readers
		 * and writers must pass the same arguments to reach the same file.
		 */
		public abstract File getFileName(int index, final String collectorName, final Object[] dumpObject, final Object... params);
	}
}
