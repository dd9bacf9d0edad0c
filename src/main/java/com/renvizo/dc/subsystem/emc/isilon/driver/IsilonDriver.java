package com.renvizo.dc.subsystem.emc.isilon.driver;

import com.renvizo.dc.framework.collector.aspects.DriverResourceUtilizationAspect;
import com.renvizo.dc.framework.collector.aspects.MsgLoggerAspect;
import com.renvizo.dc.framework.collector.aspects.ProbeKeepAliveAspect;
import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.driver.ValidationStatus;
import com.renvizo.dc.spi.protocolHandler.RemoteHost;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonClusterParser;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonConfigParser;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonDiskParser;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonFilerParser;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonNodeParser;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonPerformanceParser;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonQuotaParser;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonSnapshotParser;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonSnmpParser;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonStatisticsParser;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonStoragePoolParser;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.utils.ExceptionUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Abstract base for the driver: subclasses supply each parser through the create* methods, and the
 * base class holds the configuration, connection, executor and parser instances. Every public
 * Driver method below runs its body between resource-tracking hooks, and those hooks fire only on
 * the outermost tracked call.
 */
public abstract class IsilonDriver implements Driver, IsilonConnector {
	public static final String ISILON_FAILED_CONNECTION = "ISILON_FAILED_CONNECTION";
	public static final String ISILON_FAILED_AUTHENTICATION = "ISILON_FAILED_AUTHENTICATION";
	public static final String ISILON_FAILED_VERSION = "ISILON_FAILED_VERSION";
	public static final String ISILON_FAILED_SNMP = "ISILON_FAILED_SNMP";
	public static final String ISILON_FAILED_STATUS = "ISILON_FAILED_STATUS";

	private DriverConfig driverConfig = null;
	/**
	 * Stays -1 until setDomainId is called.
	 */
	private long domainId = -1;

	private String connectNodeAddress = null;

	private RemoteHost remoteHost = null;
	private File rawdataDirectory = null;
	protected IsilonCommandExecutor executor = null;

	/**
	 * Set once in init(), so it records when this driver was initialized.
	 */
	private Timestamp collectionStart = null;

	private IsilonSnmpParser snmpParser = null;
	private IsilonStatisticsParser statsParser = null;
	private IsilonConfigParser configParser = null;
	private IsilonClusterParser clusterParser = null;
	private IsilonNodeParser nodeParser = null;
	private IsilonStoragePoolParser poolParser = null;
	private IsilonDiskParser diskParser = null;
	private IsilonQuotaParser quotaParser = null;
	private IsilonFilerParser filerParser = null;
	private IsilonSnapshotParser snapshotParser = null;
	private IsilonPerformanceParser perfParser = null;

	// Joinpoints
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;
	private static JoinPoint.StaticPart ajc$tjp_2;
	private static JoinPoint.StaticPart ajc$tjp_3;
	private static JoinPoint.StaticPart ajc$tjp_4;
	private static JoinPoint.StaticPart ajc$tjp_5;
	private static JoinPoint.StaticPart ajc$tjp_6;
	private static JoinPoint.StaticPart ajc$tjp_7;
	private static JoinPoint.StaticPart ajc$tjp_8;
	private static JoinPoint.StaticPart ajc$tjp_9;
	private static JoinPoint.StaticPart ajc$tjp_10;
	private static JoinPoint.StaticPart ajc$tjp_11;
	private static JoinPoint.StaticPart ajc$tjp_12;

	static {
		// Must run before any method builds a JoinPoint, because each Factory.makeJP call reads
		// one of the static ajc$tjp_N parts.
		initJoinPoints();
	}

	/**
	 * Default constructor.
	 */
	public IsilonDriver() {
		super();
	}

	/**
	 * Resource tracking applies when it is enabled and no tracked driver
	 * call is already in progress.
	 */
	private static boolean shouldTrackResources() {
		// Any valid counter means a tracked driver call is already running on this path, so the
		// nested call skips the hooks. Counter 0 guards the lifecycle methods (init, unload,
		// validateConnection), counter 1 guards the getData body, and counter 2 guards the
		// accessors.
		return !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
				&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
				&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
				&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
				&& DriverResourceUtilizationAspect.isEnabled();
	}

	/**
	 * @param objDriverConfig
	 * @throws DriverException
	 */
	public void init(DriverConfig objDriverConfig) throws DriverException {
		// Built eagerly, unlike the accessors, because the exception logger below needs the point
		// even when tracking is off.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, objDriverConfig);
		try {
			try {
				if (shouldTrackResources()) {
					// The before-hook is checked before the counter is incremented, and the
					// after-hook after it is decremented. Reordering them would make the outermost
					// call see its own counter and skip both hooks.
					DriverResourceUtilizationAspect.aspectOf().beforeDriverMethodsCalled(point);
				}
				// Records whether inc() ran, so that dec() is paired with it even if isEnabled()
				// changes during the call.
				boolean counted = false;
				if (DriverResourceUtilizationAspect.isEnabled()) {
					counted = true;
					DriverResourceUtilizationAspect.ajc$cflowCounter$0.inc();
				}
				try {
					LogWriter.log.debug("Initializing Driver");
					this.driverConfig = objDriverConfig;
					this.connectNodeAddress = this.driverConfig.getSubSystemAddress();
					// The config and address are assigned first, so an overriding createExecutor()
					// already sees them set.
					this.executor = createExecutor();
					this.collectionStart = new Timestamp(System.currentTimeMillis());
				} finally {
					if (counted) {
						DriverResourceUtilizationAspect.ajc$cflowCounter$0.dec();
					}
				}
			} finally {
				if (shouldTrackResources()) {
					DriverResourceUtilizationAspect.aspectOf().afterDriverMethodsCalled(point);
				}
			}
		} catch (Exception e) {
			MsgLoggerAspect.aspectOf().logMsgOnDriverInitException(point, e);
			// Allowed without a broader throws clause because e is never reassigned and the try
			// body throws only DriverException or unchecked exceptions.
			throw e;
		}
	}

	public IsilonCommandExecutor getExecutor() {
		JoinPoint point = null;
		try {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				// The point is built only when a hook will actually use it. It is built again in
				// the finally block if tracking became active in between.
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_1, this, this);
				}
				aspect.beforeDriverMethodsCalled(point);
			}
			boolean counted = false;
			if (DriverResourceUtilizationAspect.isEnabled()) {
				counted = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}
			try {
				return executor;
			} finally {
				if (counted) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}
			}
		} finally {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_1, this, this);
				}
				aspect.afterDriverMethodsCalled(point);
			}
		}
	}

	/**
	 * Creates a command executor for this connection.
	 * @return Command executor that has no parent
	 */
	protected IsilonCommandExecutor createExecutor() {
		return new IsilonCommandExecutor(this);
	}

	public Timestamp getCollectionStart() {
		JoinPoint point = null;
		try {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_2, this, this);
				}
				aspect.beforeDriverMethodsCalled(point);
			}
			boolean counted = false;
			if (DriverResourceUtilizationAspect.isEnabled()) {
				counted = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}
			try {
				return collectionStart;
			} finally {
				if (counted) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}
			}
		} finally {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_2, this, this);
				}
				aspect.afterDriverMethodsCalled(point);
			}
		}
	}

	/**
	 * @throws DriverException
	 */
	public void unload() throws DriverException {
		JoinPoint point = null;
		try {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_3, this, this);
				}
				aspect.beforeDriverMethodsCalled(point);
			}
			boolean counted = false;
			if (DriverResourceUtilizationAspect.isEnabled()) {
				counted = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$0.inc();
			}
			try {
				LogWriter.log.debug("Unloading Driver");
				// Teardown order: connection first, then executor, then parsers. An IOException
				// from executor.close() ends unload before any parser is unloaded.
				closeConnection();
				try {
					executor.close();
				} catch (IOException x) {
					throw new DriverException(x);
				}

				// Each accessor creates its parser if it was never used, so every parser exists
				// once it has been unloaded here. The fields are not cleared, so a later accessor
				// call returns the same unloaded instance.
				snmpParser().unload();
				statisticsParser().unload();
				configParser().unload();
				clusterParser().unload();
				nodeParser().unload();
				diskParser().unload();
				poolParser().unload();
				quotaParser().unload();
				filerParser().unload();
				snapshotParser().unload();
				performanceParser().unload();
			} finally {
				if (counted) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$0.dec();
				}
			}
		} finally {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_3, this, this);
				}
				aspect.afterDriverMethodsCalled(point);
			}
		}
	}

	/**
	 * @param objDriverConfig
	 * @throws DriverException
	 */
	public ValidationStatus validateConnection(DriverConfig objDriverConfig)
			throws DriverException {
		JoinPoint point = null;
		try {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_4, this, this, objDriverConfig);
				}
				aspect.beforeDriverMethodsCalled(point);
			}
			boolean counted = false;
			if (DriverResourceUtilizationAspect.isEnabled()) {
				counted = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$0.inc();
			}
			try {
				LogWriter.log.debug("Validate Connection");
				return null;
			} finally {
				if (counted) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$0.dec();
				}
			}
		} finally {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_4, this, this, objDriverConfig);
				}
				aspect.afterDriverMethodsCalled(point);
			}
		}
	}

	/**
	 * @param objDriverConfig
	 * @return
	 */
	public Iterator<?> getSupportedOperations(DriverConfig objDriverConfig) {
		JoinPoint point = null;
		try {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_5, this, this, objDriverConfig);
				}
				aspect.beforeDriverMethodsCalled(point);
			}
			boolean counted = false;
			if (DriverResourceUtilizationAspect.isEnabled()) {
				counted = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}
			try {
				return IsilonOperation.getSupportedOperations();
			} finally {
				if (counted) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}
			}
		} finally {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_5, this, this, objDriverConfig);
				}
				aspect.afterDriverMethodsCalled(point);
			}
		}
	}

	/**
	 * @return
	 */
	public DriverConfig getConfig() {
		JoinPoint point = null;
		try {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_6, this, this);
				}
				aspect.beforeDriverMethodsCalled(point);
			}
			boolean counted = false;
			if (DriverResourceUtilizationAspect.isEnabled()) {
				counted = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}
			try {
				return this.driverConfig;
			} finally {
				if (counted) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}
			}
		} finally {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_6, this, this);
				}
				aspect.afterDriverMethodsCalled(point);
			}
		}
	}

	/**
	 * @return
	 */
	public String getConnectNodeAddress() {
		JoinPoint point = null;
		try {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_7, this, this);
				}
				aspect.beforeDriverMethodsCalled(point);
			}
			boolean counted = false;
			if (DriverResourceUtilizationAspect.isEnabled()) {
				counted = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}
			try {
				return this.connectNodeAddress;
			} finally {
				if (counted) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}
			}
		} finally {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_7, this, this);
				}
				aspect.afterDriverMethodsCalled(point);
			}
		}
	}

	/**
	 * @param operationType
	 * @param args
	 * @return
	 * @throws DriverException
	 */
	public Object getData(String operationType, Object... args) throws DriverException {
		// getData is not tracked in place. The keep-alive aspect's around advice receives a
		// closure and decides when getDataBody actually runs.
		JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this, operationType, args);
		ProbeKeepAliveAspect aspect = ProbeKeepAliveAspect.aspectOf();
		// Slot order is fixed: driver, operation type, arguments, join point.
		// IsilonDriver$AjcClosure1.run reads the slots back by these indices.
		Object[] state = new Object[4];
		state[0] = this;
		state[1] = operationType;
		state[2] = args;
		state[3] = point;
		/*
		 * The keep-alive aspect runs the actual data fetch through the closure. The advice is
		 * declared to throw Throwable; the driver's own exceptions pass through as they are.
		 */
		try {
			return aspect.aroundSpiDriverMethodsCalled(
					new IsilonDriver$AjcClosure1(state).linkClosureAndJoinPoint(69648), operationType, args);
		} catch (DriverException | RuntimeException | Error e) {
			throw e;
		} catch (Throwable t) {
			throw new DriverException(t, "DRIVER_CALL_FAILURE");
		}
	}

	/**
	 * @return
	 */
	public long getDomainId() {
		JoinPoint point = null;
		try {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_9, this, this);
				}
				aspect.beforeDriverMethodsCalled(point);
			}
			boolean counted = false;
			if (DriverResourceUtilizationAspect.isEnabled()) {
				counted = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}
			try {
				return domainId;
			} finally {
				if (counted) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}
			}
		} finally {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_9, this, this);
				}
				aspect.afterDriverMethodsCalled(point);
			}
		}
	}

	/**
	 * @param alDomainId
	 */
	public void setDomainId(long alDomainId) {
		this.domainId = alDomainId;
	}

	/**
	 * @return
	 */
	public int getVendorId() {
		JoinPoint point = null;
		try {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_10, this, this);
				}
				aspect.beforeDriverMethodsCalled(point);
			}
			boolean counted = false;
			if (DriverResourceUtilizationAspect.isEnabled()) {
				counted = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}
			try {
				return 225;
			} finally {
				if (counted) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}
			}
		} finally {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_10, this, this);
				}
				aspect.afterDriverMethodsCalled(point);
			}
		}
	}

	/**
	 * @return
	 */
	public DriverConfig getDriverConfig() {
		JoinPoint point = null;
		try {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_11, this, this);
				}
				aspect.beforeDriverMethodsCalled(point);
			}
			boolean counted = false;
			if (DriverResourceUtilizationAspect.isEnabled()) {
				counted = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}
			try {
				return driverConfig;
			} finally {
				if (counted) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}
			}
		} finally {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_11, this, this);
				}
				aspect.afterDriverMethodsCalled(point);
			}
		}
	}

	/**
	 * @param driverConfig
	 */
	public void setDriverConfig(DriverConfig driverConfig) {
		// Replaces the config that getConfig() and getDriverConfig() return. It does not reset
		// connectNodeAddress, the executor or an open connection.
		this.driverConfig = driverConfig;
	}

	/**
	 * Gets the remote host connection, opening it if it is not open.
	 *
	 * @return A RemoteHost object.
	 */
	protected RemoteHost getConnection() {
		// Opened lazily on first use and reused until closeConnection() clears it.
		if (remoteHost == null) {
			remoteHost = IsilonDriverFactory.getRemoteHost(getConfig());
		}
		return remoteHost;
	}

	/**
	 * Closes the remote host connection.
	 */
	protected void closeConnection() {
		// The field is cleared before close() runs, so the next getConnection() opens a new host
		// even if close() throws.
		RemoteHost temp = remoteHost;
		remoteHost = null;
		if (temp != null) {
			temp.close();
		}
	}

	/**
	 * Executes the command and returns the result.
	 * @param command Command line
	 * @return Output from command execution
	 */
	@Override
	public BufferedReader execute(String command) throws Exception {
		StringBuilder buf = new StringBuilder();
		// Runs the command in a subshell and merges stderr into stdout. For example, "a; b"
		// becomes "( a; b ) 2>&1", so the redirect covers both commands and error text reaches the
		// returned reader.
		buf.append("( ").append(command).append(" ) 2>&1");
		command = buf.toString();
		return getConnection().execute(command);
	}

	/**
	 * Gets a directory path for storing the raw data files.
	 * @return Directory path
	 */
	@Override
	public File getRawDataDirectory() {
		JoinPoint point = null;
		try {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_12, this, this);
				}
				aspect.beforeDriverMethodsCalled(point);
			}
			boolean counted = false;
			if (DriverResourceUtilizationAspect.isEnabled()) {
				counted = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}
			try {
				// Looked up once and cached. A null result is looked up again on the next call.
				if (rawdataDirectory == null) {
					rawdataDirectory = IsilonCommandExecutor.findRawDataDirectory(getConfig());
				}
				return rawdataDirectory;
			} finally {
				if (counted) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}
			}
		} finally {
			if (shouldTrackResources()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_12, this, this);
				}
				aspect.afterDriverMethodsCalled(point);
			}
		}
	}

	/**
	 * Executes the command and returns the result.
	 * @param command Command array
	 * @return Output from command execution
	 */
	public BufferedReader execute(String... command) throws Exception {
		// A call with exactly one String resolves to execute(String) above, which goes straight to
		// the connection. Two or more strings, or an array, come here and go through the executor.
		return executor.execute(command);
	}

	/**
	 * Executes the command and returns the result without logging.
	 * @param command Command array
	 * @return Output from command execution
	 */
	public BufferedReader executeNoLog(String... command) throws Exception {
		// Same as execute(String...), but passes false to the executor.
		return executor.execute(false, command);
	}

	/**
	 * Checks whether the returned output of the commands will be
	 * dumped to disk.
	 * @return {@code true} if dumping to disk is enabled
	 */
	public boolean isDumpingRawData() {
		return IsilonCommandExecutor.isDumpingRawData();
	}

	/**
	 * Checks whether the returned output of the commands will be
	 * played from disk rather than from live execution.
	 * @return {@code true} if playing raw data from disk is enabled
	 */
	public boolean isReplayingRawData() {
		return IsilonCommandExecutor.isReplayingRawData();
	}

	// ************************************************************ //
	//                      PARSER FACTORIES                        //
	// ************************************************************ //
	/**
	 * Factory method for creating a parser for interpreting SNMP data.
	 * @return Reusable facade parser
	 */
	public final IsilonSnmpParser snmpParser() {
		// Created at most once per driver and shared by every later caller. The same pattern
		// applies to all the parser accessors below.
		if (snmpParser == null) {
			snmpParser = createSnmpParser();
		}
		return snmpParser;
	}

	/**
	 * Factory method for creating a parser for interpreting SNMP data.
	 * @return Reusable facade parser
	 */
	protected abstract IsilonSnmpParser createSnmpParser();

	/**
	 * Factory method for creating a parser for interpreting archived Isilon statistics.
	 * @return Reusable facade parser
	 */
	public final IsilonStatisticsParser statisticsParser() {
		if (statsParser == null) {
			statsParser = createStatisticsParser();
		}
		return statsParser;
	}

	/**
	 * Factory method for creating a parser for interpreting archived Isilon statistics.
	 * @return Reusable facade parser
	 */
	protected abstract IsilonStatisticsParser createStatisticsParser();

	/**
	 * Factory method for creating a parser for interpreting Isilon configuration.
	 * @return Reusable facade parser
	 */
	public final IsilonConfigParser configParser() {
		if (configParser == null) {
			configParser = createConfigParser();
		}
		return configParser;
	}

	/**
	 * Factory method for creating a parser for interpreting Isilon configuration.
	 * @return Reusable facade parser
	 */
	protected abstract IsilonConfigParser createConfigParser();

	/**
	 * Factory method for creating a parser for interpreting Isilon cluster command line interface.
	 * @return Reusable facade parser
	 */
	public final IsilonClusterParser clusterParser() {
		if (clusterParser == null) {
			clusterParser = createClusterParser();
		}
		return clusterParser;
	}

	/**
	 * Factory method for creating a parser for interpreting Isilon cluster command line interface.
	 * @return Reusable facade parser
	 */
	protected abstract IsilonClusterParser createClusterParser();

	/**
	 * Factory method for creating a parser for interpreting Isilon node command line interface.
	 * @return Reusable facade parser
	 */
	public final IsilonNodeParser nodeParser() {
		if (nodeParser == null) {
			nodeParser = createNodeParser();
		}
		return nodeParser;
	}

	/**
	 * Factory method for creating a parser for interpreting Isilon node command line interface.
	 * @return Reusable facade parser
	 */
	protected abstract IsilonNodeParser createNodeParser();

	/**
	 * Factory method for creating a parser for interpreting Isilon disk command line interface.
	 * @return Reusable facade parser
	 */
	public final IsilonDiskParser diskParser() {
		if (diskParser == null) {
			diskParser = createDiskParser();
		}
		return diskParser;
	}

	/**
	 * Factory method for creating a parser for interpreting Isilon disk command line interface.
	 * @return Reusable facade parser
	 */
	protected abstract IsilonDiskParser createDiskParser();

	/**
	 * Factory method for creating a parser for interpreting Isilon storage pool command line interface.
	 * @return Reusable facade parser
	 */
	public final IsilonStoragePoolParser poolParser() {
		if (poolParser == null) {
			poolParser = createPoolParser();
		}
		return poolParser;
	}

	/**
	 * Factory method for creating a parser for interpreting Isilon storage pool command line interface.
	 * @return Reusable facade parser
	 */
	protected abstract IsilonStoragePoolParser createPoolParser();

	/**
	 * Factory method for creating a parser for interpreting Isilon quota command line interface.
	 * @return Reusable facade parser
	 */
	public final IsilonQuotaParser quotaParser() {
		if (quotaParser == null) {
			quotaParser = createQuotaParser();
		}
		return quotaParser;
	}

	/**
	 * Factory method for creating a parser for interpreting Isilon quota command line interface.
	 * @return Reusable facade parser
	 */
	protected abstract IsilonQuotaParser createQuotaParser();

	/**
	 * Factory method for creating a parser for interpreting Isilon filer command line interface.
	 * @return Reusable facade parser
	 */
	public final IsilonFilerParser filerParser() {
		if (filerParser == null) {
			filerParser = createFilerParser();
		}
		return filerParser;
	}

	/**
	 * Factory method for creating a parser for interpreting Isilon filer command line interface.
	 * @return Reusable facade parser
	 */
	protected abstract IsilonFilerParser createFilerParser();

	/**
	 * Factory method for creating a parser for interpreting Isilon snapshot command line interface.
	 * @return Reusable facade parser
	 */
	public final IsilonSnapshotParser snapshotParser() {
		if (snapshotParser == null) {
			snapshotParser = createSnapshotParser();
		}
		return snapshotParser;
	}

	/**
	 * Factory method for creating a parser for interpreting Isilon snapshot command line interface.
	 * @return Reusable facade parser
	 */
	protected abstract IsilonSnapshotParser createSnapshotParser();

	/**
	 * Factory method for creating a parser for interpreting Isilon performance command line interface.
	 * @return Reusable facade parser
	 */
	public final IsilonPerformanceParser performanceParser() {
		if (perfParser == null) {
			perfParser = createPerformanceParser();
		}
		return perfParser;
	}

	/**
	 * Factory method for creating a parser for interpreting Isilon performance command line interface.
	 * @return Reusable facade parser
	 */
	protected abstract IsilonPerformanceParser createPerformanceParser();

	// ************************************************************ //
	//                   EXCEPTION HANDLING                         //
	// ************************************************************ //
	private static final Pattern CONNECTION_AUTH_FAIL_PATTERN = Pattern.compile("auth(?:entication)? ?fail(?:ure)?", Pattern.CASE_INSENSITIVE);

	/**
	 * Walks through <code>exc</code> and its cause chain looking for known
	 * failures.  A {@link DriverException} that already carries an error code
	 * is rethrown as is.  Otherwise an authentication failure found in a
	 * message or a {@link SocketException} in the chain is thrown as a
	 * DriverException with the matching error code.  Returns normally when
	 * nothing is recognized.
	 *
	 * @param exc some Exception that might carry human-readable details
	 * @throws DriverException the recognized failure
	 */
	public static void throwKnownDriverException(Throwable exc) throws DriverException {
		// Checks exc first, then each cause in turn. A DriverException that has no error code does
		// not stop the walk, so a deeper cause can still supply a code. Returning normally means
		// the caller has to wrap the exception itself.
		for (Throwable t = exc; t != null; t = t.getCause()) {
			/*
			 * Check to see if this is a previously translated DriverException.
			 */
			if ((t instanceof DriverException)) {
				DriverException dx = (DriverException)t;
				if (dx.getErrCode() != null) {
					// Thrown from outside the inner try, so a previously translated exception
					// keeps its stack trace untouched.
					throw dx;
				}
			}

			/*
			 * Translate some generic Exception types.
			 */
			try {
				/*
				 * Authentication failed.
				 */
				if ((t.getMessage() != null) &&
					CONNECTION_AUTH_FAIL_PATTERN.matcher(t.getMessage()).find()) {
					// Wraps the top-level exc rather than t, so the whole cause chain is kept. The
					// message check runs before the SocketException check, so a socket error whose
					// message mentions auth failure is reported as an authentication failure.
					throw new DriverException(exc, ISILON_FAILED_AUTHENTICATION);
				}

				/*
				 * Connection failed.
				 */
				if (t instanceof SocketException) {
					throw new DriverException(exc, ISILON_FAILED_CONNECTION);
				}
			} catch (DriverException x) {
				/*
				 * Trim this method's frame off the stack trace.
				 */
				ExceptionUtils.trimStackTraceToMethod(x, 1);
				throw x;
			}
		}
	}

	// ************************************************************ //
	//                 getData() OPERATION CALLER                   //
	// ************************************************************ //
	static final Object getDataBody(IsilonDriver driver, String operationType,
			Object[] args, JoinPoint point) throws DriverException {
		// Static so that the closure can call it with the driver and arguments captured in
		// getData. It brackets the operation with the getData-specific hooks under counter 1.
		try {
			try {
				if (shouldTrackResources()) {
					DriverResourceUtilizationAspect.aspectOf().beforeSpiDriverGetDataCalled(point, operationType, args);
				}
				boolean counted = false;
				if (DriverResourceUtilizationAspect.isEnabled()) {
					counted = true;
					DriverResourceUtilizationAspect.ajc$cflowCounter$1.inc();
				}
				Object result;
				try {
					LogWriter.log.info("Getting Data for: " + operationType);
					try {
						/*
						 * Make sure that the caller has asked for a supported operation.
						 */
						if (!IsilonOperation.isOperationSupported(operationType)) {
							throw new UnsupportedOperationException(operationType);
						}
						result = IsilonOperation.getEnumFromString(operationType).execute(driver, args);
					} catch (Exception x) {
						/*
						 * Pick through the Exception and see if we can pull out
						 * something useful from the root cause.
						 */
						throwKnownDriverException(x);
						// Reached only when throwKnownDriverException found nothing to translate.
						throw new DriverException(x);
					}
				} finally {
					if (counted) {
						DriverResourceUtilizationAspect.ajc$cflowCounter$1.dec();
					}
				}
				// Returned after the counter is decremented but before the after-hook runs.
				return result;
			} finally {
				if (shouldTrackResources()) {
					DriverResourceUtilizationAspect.aspectOf().afterSpiDriverGetDataCalled(point, operationType, args);
				}
			}
		} catch (Exception e) {
			// Logs any failure from the operation or the hooks, then rethrows it unchanged. This
			// is allowed because e is never reassigned.
			MsgLoggerAspect.aspectOf().logMsgOnException(point, e);
			throw e;
		}
	}

	private static void initJoinPoints() {
		// Each ajc$tjp_N describes the method whose wrapper passes it to Factory.makeJP. Renaming
		// a method or changing its signature means updating the matching entry here.
		Factory factory = new Factory("IsilonDriver.java", IsilonDriver.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "init", "com.renvizo.dc.subsystem.emc.isilon.driver.IsilonDriver", "com.renvizo.dc.spi.driver.DriverConfig", "objDriverConfig", "com.renvizo.dc.spi.driver.DriverException", "void"), 69);
		ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExecutor", "com.renvizo.dc.subsystem.emc.isilon.driver.IsilonDriver", "", "", "", "com.renvizo.dc.subsystem.emc.isilon.driver.IsilonCommandExecutor"), 78);
		ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getVendorId", "com.renvizo.dc.subsystem.emc.isilon.driver.IsilonDriver", "", "", "", "int"), 204);
		ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDriverConfig", "com.renvizo.dc.subsystem.emc.isilon.driver.IsilonDriver", "", "", "", "com.renvizo.dc.spi.driver.DriverConfig"), 209);
		ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getRawDataDirectory", "com.renvizo.dc.subsystem.emc.isilon.driver.IsilonDriver", "", "", "", "java.io.File"), 248);
		ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCollectionStart", "com.renvizo.dc.subsystem.emc.isilon.driver.IsilonDriver", "", "", "", "java.sql.Timestamp"), 88);
		ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "unload", "com.renvizo.dc.subsystem.emc.isilon.driver.IsilonDriver", "", "", "com.renvizo.dc.spi.driver.DriverException", "void"), 101);
		ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "validateConnection", "com.renvizo.dc.subsystem.emc.isilon.driver.IsilonDriver", "com.renvizo.dc.spi.driver.DriverConfig", "objDriverConfig", "com.renvizo.dc.spi.driver.DriverException", "com.renvizo.dc.spi.driver.ValidationStatus"), 135);
		ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSupportedOperations", "com.renvizo.dc.subsystem.emc.isilon.driver.IsilonDriver", "com.renvizo.dc.spi.driver.DriverConfig", "objDriverConfig", "", "java.util.Iterator"), 150);
		ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getConfig", "com.renvizo.dc.subsystem.emc.isilon.driver.IsilonDriver", "", "", "", "com.renvizo.dc.spi.driver.DriverConfig"), 155);
		ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getConnectNodeAddress", "com.renvizo.dc.subsystem.emc.isilon.driver.IsilonDriver", "", "", "", "java.lang.String"), 159);
		ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("81", "getData", "com.renvizo.dc.subsystem.emc.isilon.driver.IsilonDriver", "java.lang.String:[Ljava.lang.Object;", "operationType:args", "com.renvizo.dc.spi.driver.DriverException", "java.lang.Object"), 172);
		ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDomainId", "com.renvizo.dc.subsystem.emc.isilon.driver.IsilonDriver", "", "", "", "long"), 194);
	}
}
