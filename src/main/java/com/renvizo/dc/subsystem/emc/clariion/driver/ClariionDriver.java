/*
 * Collects configuration and capacity data from one or more CLARiiON arrays by running per-object
 * parsers against the array command-line client, and keeps their results in instance fields
 * between calls. init or validateConnection take the credentials, the comma-separated addresses
 * and the client directory from a DriverConfig. getAllStorageArrays then rebuilds maps from each
 * array object ID to its address, controller version and model, and the parser-backed getAll
 * methods look up those maps to turn their argument into an address. Several getAll methods leave
 * side results that others read: ports feed paths, paths feed logical units and host infos,
 * journal pools feed physical disks, and the capacities from array groups, logical units and disks
 * feed revalidateArray. The framework entry points run inside AspectJ advice that reports resource
 * use and logs exceptions, and getData dispatches an operation name through ClariionOperation
 * inside ProbeKeepAliveAspect's around advice.
 */
package com.renvizo.dc.subsystem.emc.clariion.driver;

import com.renvizo.dc.framework.collector.aspects.DriverResourceUtilizationAspect;
import com.renvizo.dc.framework.collector.aspects.MsgLoggerAspect;
import com.renvizo.dc.framework.collector.aspects.ProbeKeepAliveAspect;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.driver.GenericDriver;
import com.renvizo.dc.spi.driver.ValidationStatus;
import com.renvizo.dc.spi.validation.TaskResultsPoster;
import com.renvizo.dc.subsystem.emc.clariion.domain.EMC6ClariionStorageArray;
import com.renvizo.dc.subsystem.emc.clariion.domain.EMC6StorageArray;
import com.renvizo.dc.subsystem.emc.clariion.driverInterface.base.StorageArray;
import com.renvizo.dc.subsystem.emc.clariion.parsers.EMC6ClariionArrayGroupParser;
import com.renvizo.dc.subsystem.emc.clariion.parsers.EMC6ClariionHostInfoParser;
import com.renvizo.dc.subsystem.emc.clariion.parsers.EMC6ClariionLogicalUnitParser;
import com.renvizo.dc.subsystem.emc.clariion.parsers.EMC6ClariionMetaLunParser;
import com.renvizo.dc.subsystem.emc.clariion.parsers.EMC6ClariionPDEVParser;
import com.renvizo.dc.subsystem.emc.clariion.parsers.EMC6ClariionParserUtil;
import com.renvizo.dc.subsystem.emc.clariion.parsers.EMC6ClariionPathParser;
import com.renvizo.dc.subsystem.emc.clariion.parsers.EMC6ClariionPortParser;
import com.renvizo.dc.subsystem.emc.clariion.parsers.EMC6ClariionStorageArrayParser;
import com.renvizo.dc.subsystem.emc.clariion.parsers.EMC6ClariionStorageGroupParser;
import com.renvizo.dc.subsystem.emc.clariion.parsers.EMC6ClariionStoragePoolParser;
import com.renvizo.dc.subsystem.emc.clariion.parsers.EMC6ClariionWorldWideNameParser;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.RawDataWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Driver for EMC CLARiiON storage arrays.
 */
public class ClariionDriver extends GenericDriver
{
	/*
	 * This specifies the vendor id.
	 */
	public static final int VENDOR_ID = 221;

	/**
	 * Directory of the array command-line client, taken from the subsystem software home or from
	 * the fourth command-line argument in main; every parser receives it unchanged, together with
	 * the resolved array address and the credentials.
	 */
	private String pCLIHome = null;

	// Array info
	private String pInstanceName = null; /* array-name without cli path */

	/**
	 * Set by init, validateConnection and setConfig, and returned by getConfig; init and
	 * validateConnection read credentials and addresses from it straight after storing it.
	 */
	protected DriverConfig driverConfig;

	// This indicates the os file separator
	public final String separator = File.separator;

	// Storage Array specific data structures
	private HashMap pObjPortToPortWWNMap = null;/* Port Number vs Port WWN */

	/**
	 * These defaults apply only until init, validateConnection or main assign the configured
	 * credentials. Each parser receives the current values, so a later init call changes the
	 * credentials used by every following getAll call on this instance.
	 */
	private String userName = "root";
	private String password = "xxxxxxxx";
	/**
	 * Total raw capacity from the latest getAllPDEVs run; revalidateArray passes it on, so it
	 * belongs to whichever array getAllPDEVs processed last.
	 */
	private long plTotalRawCapacityInKB = 0;//in KB
	/**
	 * Free capacity reported by the array group parser in the latest successful getAllArrayGroups
	 * call, consumed by revalidateArray.
	 */
	private long plTotalRawFreeCapacityFromArrayGroupInKB = 0;//in KB
	/**
	 * Capacity not allocated to any RAID group, from the latest successful getAllPDEVs call,
	 * consumed by revalidateArray.
	 */
	private long plTotalRawFreeCapacityFromDiskInKB = 0;//in KB

	/**
	 * This value and the four fields below it are overwritten together by each successful
	 * getAllLogicalUnits call and read by revalidateArray; when the LUN parser throws, they keep
	 * the earlier values.
	 */
	private long configureCapacityInKB = 0;//in KB
	private long allocatedCapacityInKB = 0;//in KB
	private long freeCapacity = 0;//in KB
	private int noAllocatedLuns = 0;
	private int noUnallocatedLuns = 0;// total number of disks should be noUnallocated+noAllocatedLuns

	// Lun specific data structures.
	private HashMap metaLunMap = new HashMap();
	/**
	 * Allocated LUNs found by the path parser in getAllPaths. getAllLogicalUnits hands this list
	 * to the LUN parser, so it reflects the last getAllPaths call, or stays empty if none has run.
	 */
	private ArrayList listofAllocatedLuns = new ArrayList<>();

	/**
	 * LUN count from the latest getAllLogicalUnits call, passed to revalidateArray.
	 */
	private int piNoOfLun = 0;

	// Task Thread management by Manage
	private Hashtable childThreadWatchList = null;

	/**
	 * Host information collected as a side result of getAllPaths and returned as it is by
	 * getAllHostInfos(String).
	 */
	private ArrayList hostInfoList = new ArrayList();

	// All flows should fill incoming param instanceId with host/array id. This
	// is retained until end of the jiff (one complete flow for one host/array)
	// Used by Threads created for the flow
	private long instanceId;

	/**
	 * Three maps keyed by array object ID: to the address used for CLI calls, to the controller
	 * version string and to the product model. getAllStorageArrays rebuilds them. They are null
	 * before that, so any getAll method that looks them up fails with NullPointerException if
	 * called first.
	 */
	private Map arrayObjectIdAndAddressesMap = null;
	private Map arrayObjectIdAndControllerVersion = null;
	private Map arrayObjectIdAndModel = null;
	/**
	 * Map from physical disk to thin pool, built by getAllJournalPools and passed to the disk
	 * parser in getAllPDEVs; it stays null unless getAllJournalPools has parsed pools for a
	 * qualifying model and release.
	 */
	private HashMap objPdevToThinPoolMap = null;
	/**
	 * Addresses split from the server address by init, validateConnection or main;
	 * getAllStorageArrays and validateConnection walk it in order.
	 */
	private String[] arrays = null;
	private static String flareVersion = null;

	/**
	 * Path of driver jars installation.
	 */
	protected static String appHome = null;

	/**
	 * Static join point descriptions filled by ajc$preClinit; each advised method builds its
	 * runtime JoinPoint from one of them, for example init from ajc$tjp_0 and getData from
	 * ajc$tjp_2.
	 */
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

	private static JoinPoint.StaticPart ajc$tjp_13;

	private static JoinPoint.StaticPart ajc$tjp_14;

	private static JoinPoint.StaticPart ajc$tjp_15;

	private static JoinPoint.StaticPart ajc$tjp_16;

	private static JoinPoint.StaticPart ajc$tjp_17;

	private static JoinPoint.StaticPart ajc$tjp_18;

	private static JoinPoint.StaticPart ajc$tjp_19;

	private static JoinPoint.StaticPart ajc$tjp_20;

	private static JoinPoint.StaticPart ajc$tjp_21;

	private static JoinPoint.StaticPart ajc$tjp_22;

	private static JoinPoint.StaticPart ajc$tjp_23;

	private static JoinPoint.StaticPart ajc$tjp_24;

	private static JoinPoint.StaticPart ajc$tjp_25;

	private static JoinPoint.StaticPart ajc$tjp_26;

	private static JoinPoint.StaticPart ajc$tjp_27;

	private static JoinPoint.StaticPart ajc$tjp_28;

	private static JoinPoint.StaticPart ajc$tjp_29;

	private static JoinPoint.StaticPart ajc$tjp_30;

	private static JoinPoint.StaticPart ajc$tjp_31;

	private static JoinPoint.StaticPart ajc$tjp_32;

	private static JoinPoint.StaticPart ajc$tjp_33;

	private static JoinPoint.StaticPart ajc$tjp_34;

	private static JoinPoint.StaticPart ajc$tjp_35;

	private static JoinPoint.StaticPart ajc$tjp_36;

	private static JoinPoint.StaticPart ajc$tjp_37;

	private static JoinPoint.StaticPart ajc$tjp_38;

	private static JoinPoint.StaticPart ajc$tjp_39;

	private static JoinPoint.StaticPart ajc$tjp_40;

	private static JoinPoint.StaticPart ajc$tjp_41;

	private static JoinPoint.StaticPart ajc$tjp_42;

	/**
	 * This initializer runs when the class is initialized, before any method can build a join
	 * point from these static fields.
	 */
	static
	{
		// Sets up the static join point handles.
		ajc$preClinit();
	}

	/**
	 * Copies the three object-ID maps into another driver instance so it can resolve the same
	 * arrays without running getAllStorageArrays again. Each map is copied into a new plain
	 * HashMap, so a later clear in this instance leaves the copy intact, but the copy is not
	 * synchronized and its entry values are shared objects. Credentials, client directory, address
	 * list and collected capacities are not copied.
	 */
	public void populateInstance(Object driverCopyObj)
	{
		// The argument must be a ClariionDriver; anything else throws ClassCastException before
		// any map is copied.
		ClariionDriver driverCopy = (ClariionDriver) driverCopyObj;
		// The message names the target instance, not this one, through its toString.
		LogWriter.log.info("Created instance for driver " + driverCopy);

		// A null map is skipped, which leaves the target's own field as it was instead of setting
		// it to null.
		if (arrayObjectIdAndAddressesMap != null)
			driverCopy.arrayObjectIdAndAddressesMap = new HashMap<>(arrayObjectIdAndAddressesMap);
		if (arrayObjectIdAndControllerVersion != null)
			driverCopy.arrayObjectIdAndControllerVersion = new HashMap<>(arrayObjectIdAndControllerVersion);
		if (arrayObjectIdAndModel != null)
			driverCopy.arrayObjectIdAndModel = new HashMap<>(arrayObjectIdAndModel);
	}

	/**
	 * Stores the configuration and derives the credentials, the address list and the client
	 * directory from it without contacting any array. The resource-utilization before and after
	 * advice surrounds the body, and any exception is logged through MsgLoggerAspect and then
	 * rethrown.
	 */
	@Override
	public void init(DriverConfig objDriverConfig) throws DriverException
	{
		// The join point is built before the try because the exception handler needs it as well as
		// the advice.
		JoinPoint jp_0 = Factory.makeJP(ajc$tjp_0, this, this, objDriverConfig);
		try
		{
			try
			{
				// Before advice runs only for an outermost call, when none of the four
				// control-flow counters is active on this thread and the aspect is enabled. For
				// example, if a reported method calls another reported method, the inner call
				// finds the outer call's counter active and is not reported a second time.
				if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
						&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
						&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
						&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
						&& DriverResourceUtilizationAspect.isEnabled())
				{
					DriverResourceUtilizationAspect.aspectOf().beforeDriverMethodsCalled(jp_0);
				}
				// counted records whether this call raised counter 0, so the finally block lowers
				// it exactly when it was raised, even if the enabled flag changes while the body
				// runs.
				boolean counted = false;
				if (DriverResourceUtilizationAspect.isEnabled())
				{
					counted = true;
					DriverResourceUtilizationAspect.ajc$cflowCounter$0.inc();
				}
				try
				{
					LogWriter.log.info("Init Driver");

					// The field is assigned first because the lines that follow read the
					// configuration through it.
					this.driverConfig = objDriverConfig;
					// Credentials are kept per driver instance, from the latest init or
					// validateConnection call on that instance.
					userName = driverConfig.getUserId();
					password = driverConfig.getPassword();
					/*
					 * Place where the array addresses are set.
					 */
					this.pInstanceName = driverConfig.getServerAddress();
					// The server address holds comma-separated array addresses, so "a,b" gives two
					// entries. Split drops trailing empty entries and does not trim spaces, so "a,
					// b" yields " b". A null address throws NullPointerException here. The result
					// is kept per driver instance.
					arrays = pInstanceName.split(",");

					// Initialize the Software Home Path.
					this.pCLIHome = driverConfig.getSubsystemSoftwareHome();
				} finally
				{
					// Lowering the counter in finally keeps it balanced when the body throws; a
					// counter left raised would make the outermost test fail for every later
					// driver call on this thread, and none of them would be reported.
					if (counted)
						DriverResourceUtilizationAspect.ajc$cflowCounter$0.dec();
				}
			} finally
			{
				// This runs after the counter has been lowered, so the same outermost test as the
				// before advice decides whether after advice is reported.
				if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
						&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
						&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
						&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
						&& DriverResourceUtilizationAspect.isEnabled())
				{
					DriverResourceUtilizationAspect.aspectOf().afterDriverMethodsCalled(jp_0);
				}
			}
		} catch (Exception ex)
		{
			// The exception is logged with this join point and rethrown unchanged; the catch can
			// only see DriverException or unchecked exceptions, which the throws clause allows.
			MsgLoggerAspect.aspectOf().logMsgOnDriverInitException(jp_0, ex);
			throw ex;
		}
	}

	/**
	 * The join point is created lazily, by whichever of the before or after checks first needs it,
	 * so no JoinPoint is allocated when the aspect is disabled or the call is nested.
	 */
	@Override
	public void unload() throws DriverException
	{
		JoinPoint jp_0 = null;
		try
		{
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled())
			{
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (jp_0 == null)
					jp_0 = Factory.makeJP(ajc$tjp_1, this, this);
				aspect.beforeDriverMethodsCalled(jp_0);
			}
			boolean counted = false;
			if (DriverResourceUtilizationAspect.isEnabled())
			{
				counted = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$0.inc();
			}
			// Nothing to release; only the counter is entered and left.
			if (counted)
				DriverResourceUtilizationAspect.ajc$cflowCounter$0.dec();
		} finally
		{
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled())
			{
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (jp_0 == null)
					jp_0 = Factory.makeJP(ajc$tjp_1, this, this);
				aspect.afterDriverMethodsCalled(jp_0);
			}
		}
	}

	/**
	 * Method invoked by the framework to get data from collectors.
	 * 
	 * @throws DriverException If the driver cannot obtain the data.
	 */
	@Override
	public Object getData(String operationType, Object... args) throws DriverException
	{
		String operation = operationType;
		Object[] params = args;
		// The join point travels in the closure state, so the before, after and exception advice
		// in the body all see the same operation and arguments.
		JoinPoint jp_0 = Factory.makeJP(ajc$tjp_2, this, this, operation, params);
		ProbeKeepAliveAspect aspect = ProbeKeepAliveAspect.aspectOf();
		Object[] closureState = new Object[] { this, operation, params, jp_0 };
		// The body runs inside ProbeKeepAliveAspect's around advice. The closure carries this
		// driver, the operation, its arguments and the join point.
		// The advice is declared to throw Throwable; the driver's own exceptions pass through as
		// they are.
		try {
			return aspect.aroundSpiDriverMethodsCalled(
					((AroundClosure) new ClariionDriver$AjcClosure1(closureState)).linkClosureAndJoinPoint(69648),
					operation, params);
		} catch (DriverException | RuntimeException | Error e) {
			throw e;
		} catch (Throwable t) {
			// Any other checked Throwable from the advice is wrapped with the code
			// DRIVER_CALL_FAILURE, the same code the body uses, so callers always receive a
			// DriverException or an unchecked exception.
			throw new DriverException(t, "DRIVER_CALL_FAILURE");
		}
	}

	/**
	 * This driver reports no supported operations.
	 */
	@Override
	public Iterator getSupportedOperations(DriverConfig objDriverConfig)
	{
		// The configuration is held in a local only to build the join point; the body ignores it
		// and returns null.
		DriverConfig config = objDriverConfig;
		JoinPoint jp_0 = null;
		try
		{
			// Both operands of the || are the same outermost-call test, so the condition equals
			// that single test.
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled())
			{
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (jp_0 == null)
					jp_0 = Factory.makeJP(ajc$tjp_3, this, this, config);
				aspect.beforeDriverMethodsCalled(jp_0);
			}
			boolean counted = false;
			if (DriverResourceUtilizationAspect.isEnabled())
			{
				counted = true;
				// getSupportedOperations, getConfig and getInstanceName raise counter 2 instead of
				// counter 0; it is lowered in the finally block as in the other methods.
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}
			try
			{
				return null;
			} finally
			{
				if (counted)
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
			}
		} finally
		{
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled())
			{
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (jp_0 == null)
					jp_0 = Factory.makeJP(ajc$tjp_3, this, this, config);
				aspect.afterDriverMethodsCalled(jp_0);
			}
		}
	}

	/**
	 * Get the driver configuration.
	 */
	@Override
	public DriverConfig getConfig()
	{
		JoinPoint jp_0 = null;
		try
		{
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled())
			{
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (jp_0 == null)
					jp_0 = Factory.makeJP(ajc$tjp_4, this, this);
				aspect.beforeDriverMethodsCalled(jp_0);
			}
			boolean counted = false;
			if (DriverResourceUtilizationAspect.isEnabled())
			{
				counted = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}
			try
			{
				// Returns whatever init, validateConnection or setConfig stored last, or null
				// before any of them has run, which is the case in main.
				return this.driverConfig;
			} finally
			{
				if (counted)
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
			}
		} finally
		{
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled())
			{
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (jp_0 == null)
					jp_0 = Factory.makeJP(ajc$tjp_4, this, this);
				aspect.afterDriverMethodsCalled(jp_0);
			}
		}
	}

	/**
	 * Validate the connection to each configured array and post one result per array.
	 */
	@Override
	public ValidationStatus validateConnection(DriverConfig objDriverConfig) throws DriverException
	{
		DriverConfig config = objDriverConfig;
		JoinPoint jp_0 = null;
		try
		{
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled())
			{
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (jp_0 == null)
					jp_0 = Factory.makeJP(ajc$tjp_5, this, this, config);
				aspect.beforeDriverMethodsCalled(jp_0);
			}
			boolean counted = false;
			if (DriverResourceUtilizationAspect.isEnabled())
			{
				counted = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$0.inc();
			}
			try
			{
				// Replaces the configuration, credentials, addresses and client directory just as
				// init does, so later getAll calls on this instance use the validated settings.
				this.driverConfig = objDriverConfig;

				userName = driverConfig.getUserId();
				password = driverConfig.getPassword();
				/*
				 * Place where the array addresses are set.
				 */
				this.pInstanceName = driverConfig.getServerAddress();
				// The same comma split as in init; a null server address throws
				// NullPointerException here after counter 0 has been raised, and the finally
				// blocks still lower it.
				arrays = pInstanceName.split(",");

				this.pCLIHome = driverConfig.getSubsystemSoftwareHome();

				// Arrays are validated one at a time in address order; a failure on one is
				// recorded in its own status and does not stop the loop.
				for (int aiNo = 0; aiNo < arrays.length; aiNo++)
				{

					ValidationStatus status = new ValidationStatus();
					// A new parser is built for each address, with the client directory and the
					// credentials just read.
					EMC6ClariionStorageArrayParser oEMC6ClariionStorageArrayParser = new EMC6ClariionStorageArrayParser(arrays[aiNo],
							this.pCLIHome, userName, password);
					ArrayList tmpStorageArrayArrayList = null;
					try
					{
						tmpStorageArrayArrayList = oEMC6ClariionStorageArrayParser.parseFormat();
						// Success means the parser returned at least one array record; for an
						// empty list the message points at addresses and credentials instead.
						if (tmpStorageArrayArrayList.size() > 0)
						{
							status.setSuccess(true);
							status.setMessage(arrays[aiNo] + " Validation Successful.");
						} else
						{
							status.setSuccess(false);
							status.setMessage(arrays[aiNo] + " Validation Failed. " + "Ensure that array addresses and credentials are correct.");
						}

					} catch (Exception e)
					{
						status.setSuccess(false);
						// Any exception, including a NullPointerException if the parser returned
						// null, is reported with the message about the client location, and the
						// exception is attached to the status and logged.
						status.setMessage(arrays[aiNo] + " Validation Failed. " + "Ensure that EMC Navi Client software location is correctly specified.");
						status.setValidationException(e);
						LogWriter.log.error("ValidateConnection - Exception ", e);
					} finally
					{
						/* Post the result for this array */
						TaskResultsPoster.post(status);
					}
				}

				// Results reach the caller through TaskResultsPoster, one post per address, and
				// the method itself returns null on completion.
				return null;
			} finally
			{
				if (counted)
					DriverResourceUtilizationAspect.ajc$cflowCounter$0.dec();
			}
		} finally
		{
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled())
			{
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (jp_0 == null)
					jp_0 = Factory.makeJP(ajc$tjp_5, this, this, config);
				aspect.afterDriverMethodsCalled(jp_0);
			}
		}
	}

	/**
	 * Get the driver instance name.
	 */
	public String getInstanceName()
	{
		JoinPoint jp_0 = null;
		try
		{
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled())
			{
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (jp_0 == null)
					jp_0 = Factory.makeJP(ajc$tjp_6, this, this);
				aspect.beforeDriverMethodsCalled(jp_0);
			}
			boolean counted = false;
			if (DriverResourceUtilizationAspect.isEnabled())
			{
				counted = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}
			try
			{
				// Returns the full comma-separated server address as last set by init,
				// validateConnection, main or setInstanceName, not a single array address.
				return pInstanceName;
			} finally
			{
				if (counted)
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
			}
		} finally
		{
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled())
			{
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (jp_0 == null)
					jp_0 = Factory.makeJP(ajc$tjp_6, this, this);
				aspect.afterDriverMethodsCalled(jp_0);
			}
		}
	}

	/**
	 * Set the driver instance name.
	 * 
	 * @param instanceName Name of the subsystem instance.
	 */
	public void setInstanceName(String instanceName)
	{
		// Only the stored string changes; the address list is not split again, so
		// getAllStorageArrays keeps the addresses from the last init, validateConnection or main.
		this.pInstanceName = instanceName;
	}

	//
	// Array capabilities
	//
	public ArrayList getAllStorageArrays() {

		// Queries each configured address and returns one entry per address processed: the first
		// array record the parser returned or, when it returned none, the address string itself,
		// so callers must check each element's type. Along the way it rebuilds the three object-ID
		// maps that the per-array methods depend on. If a parser throws, the error is logged and
		// the list built so far is returned, and the remaining addresses are not queried.
		LogWriter.log.info("Calling getAllStorageArrays - may reinit arrayObjectIdAndAddressesMap");

		ArrayList storageArrays = null;
		   
		try {

			//Init the global cache
			if (this.arrayObjectIdAndAddressesMap != null) {
				LogWriter.log.info("Clearing arrayObjectIdAndAddressesMap");
				// The old maps are emptied before being replaced, so any other holder of those map
				// objects also sees them empty; copies made by populateInstance are separate maps
				// and keep their entries.
				this.arrayObjectIdAndAddressesMap.clear();
			}
			if (this.arrayObjectIdAndControllerVersion != null) {
				this.arrayObjectIdAndControllerVersion.clear();
			}
			if (this.arrayObjectIdAndModel != null) {
				this.arrayObjectIdAndModel.clear();
			}
			arrayObjectIdAndAddressesMap = null;
			arrayObjectIdAndControllerVersion = null;
			arrayObjectIdAndModel = null;

			LogWriter.log.info("Recreating arrayObjectIdAndAddressesMap");
			// The new maps are synchronized, so single get and put calls from other threads are
			// serialized; after a failure part-way through, they hold only the arrays already
			// processed.
			arrayObjectIdAndAddressesMap = Collections.synchronizedMap((Map) new HashMap());
			arrayObjectIdAndControllerVersion = Collections.synchronizedMap((Map) new HashMap());
			arrayObjectIdAndModel = Collections.synchronizedMap((Map) new HashMap());

			// If arrays is still null because none of init, validateConnection or main set it, the
			// loop below throws NullPointerException, which the catch logs, and this empty list is
			// returned.
			storageArrays = new ArrayList();
	            
			for (int aiNo = 0; aiNo < arrays.length; aiNo++) {
        
				EMC6ClariionStorageArrayParser oEMC6ClariionStorageArrayParser = new EMC6ClariionStorageArrayParser(arrays[aiNo], 
						pCLIHome, 
						userName, 
						password);

				// Only the first record is used; any further records the parser returns for one
				// address are ignored.
				ArrayList tmpStorageArrayArrayList = oEMC6ClariionStorageArrayParser.parseFormat();
				// Example: for two addresses where the second returns no records, the result is
				// the first array's record followed by the second address string, and each map
				// gains one entry.
				if (tmpStorageArrayArrayList.size() > 0) {
					storageArrays.add(tmpStorageArrayArrayList.get(0));

					//
					//Store ObjectID and corresponding address of the Storage Array in a Map
					//
					String flareVersion = ((EMC6ClariionStorageArray)tmpStorageArrayArrayList.get(0)).getControllerVersion();
					// The local flareVersion above hides the static field of the same name, which
					// this method leaves unchanged.
					String model = ((EMC6ClariionStorageArray)tmpStorageArrayArrayList.get(0)).getProductName();

					// The maps are keyed by object ID, so when two addresses reach the same array,
					// the later address, version and model replace the earlier ones.
					arrayObjectIdAndAddressesMap.put(((EMC6ClariionStorageArray)tmpStorageArrayArrayList.get(0)).getObjectID(), arrays[aiNo]);

					LogWriter.log.info("Just added to arrayObjectIdAndAddressesMap");
					LogWriter.log.info("arrayObjectIdAndAddressesMap contains : ");
					LogWriter.log.info(""+arrayObjectIdAndAddressesMap);

					arrayObjectIdAndControllerVersion.put(((EMC6ClariionStorageArray)tmpStorageArrayArrayList.get(0)).getObjectID(), flareVersion);
					arrayObjectIdAndModel.put(((EMC6ClariionStorageArray)tmpStorageArrayArrayList.get(0)).getObjectID(), model);
				}
				else {
					//
					//Add the address to the result as the data for this array seems to be missing
					//
					storageArrays.add(arrays[aiNo]);
				}
			}	
		}
		catch(Exception aoExec) {
			// Because the exception is caught here, callers never see a parser failure from this
			// method; they receive the partial list instead.
			LogWriter.log.error(
					"Caught a error in getAllStorageArrays()", aoExec);
		}

		return storageArrays;
	}

	/**
	 * Resolves the object ID to an address, parses the ports and keeps the port-to-WWN map;
	 * getAllPaths uses the map from the most recent getAllPorts call, so call this first for the
	 * same array.
	 */
	public ArrayList getAllPorts(String instanceName) throws Exception {

		ArrayList oPorts = null;
		try {
			LogWriter.log.info("instance name : " + instanceName);
			// Before getAllStorageArrays has run, the map is null and this log line throws
			// NullPointerException, which is logged and rethrown. An unknown object ID gives a
			// null address that is passed on to the parser.
			LogWriter.log.info("obj ID : " + arrayObjectIdAndAddressesMap.get(instanceName));
			EMC6ClariionPortParser oEMC6ClariionPortParser = new EMC6ClariionPortParser((String)arrayObjectIdAndAddressesMap.get(instanceName), pCLIHome, userName, password);
			oPorts = oEMC6ClariionPortParser.parseFormat();
			this.pObjPortToPortWWNMap = oEMC6ClariionPortParser.getPortWWNs();

		} catch (Exception aoExec) {
			LogWriter.log.error("Caught a error in  getAllPorts()", aoExec);
			throw aoExec;
		}

		return oPorts;
	}

	public ArrayList getLogicalUnits(String storageArrayId, int startElementNum, int numOfElements) throws Exception {
		return null;
	}

	/**
	 * The address is looked up with instanceName, used as the array object ID, while
	 * storageArrayId is passed to the utility unchanged.
	 */
	public ArrayList getAllLUNPerformanceData(String storageArrayId, String instanceName, int samplingInterval)
			throws Exception {
		return EMC6ClariionParserUtil.getLunPerformanceList((String)arrayObjectIdAndAddressesMap.get(instanceName),
				pCLIHome, userName, password, 443, storageArrayId);
	}

	public List getAllPortPerformanceData(String storageArrayId, String objectID, int samplingInterval) throws Exception {
		return null;
	}

    /**
     * Parses the array groups of the array with the given object ID and keeps their total free
     * capacity for revalidateArray; the object ID is also passed to the parser, next to the
     * resolved address.
     */
    public ArrayList getAllArrayGroups(String instanceName) throws Exception 
    {
        ArrayList oList = null;
        try 
        {
            LogWriter.log.info("instance name : " +instanceName);
            LogWriter.log.info("obj ID : "+arrayObjectIdAndAddressesMap.get(instanceName));
            EMC6ClariionArrayGroupParser oEMC6ClariionArrayGroupParser = new EMC6ClariionArrayGroupParser((String)arrayObjectIdAndAddressesMap.get(instanceName), pCLIHome,instanceName, userName, password);
            oList = oEMC6ClariionArrayGroupParser.parseFormat();
            plTotalRawFreeCapacityFromArrayGroupInKB = oEMC6ClariionArrayGroupParser.getPlTotalFreeCapacityInKB();
        } 
        catch (Exception aoExec) 
        {
            LogWriter.log.error("Caught a error in  getAllArrayGroups()", aoExec);
            throw aoExec;
        }
        return oList;
    }
    
    /**
     * Depends on two other sources. It first runs a separate host-info parse to map HBAs to hosts,
     * then passes the port WWN map from the last getAllPorts call, which is null if getAllPorts
     * never ran. Its side results, the allocated LUN list and the host info list, are what
     * getAllLogicalUnits and getAllHostInfos(String) read later.
     */
    public ArrayList getAllPaths(String instanceName) throws Exception 
    {
        ArrayList oList = null;
        try 
        {
            // The HBA map is fetched inside this try, so a failure there is logged once in
            // getAllHbatoHostInfoMap and again here before being rethrown.
            HashMap hbaToHostInfoMap  = getAllHbatoHostInfoMap(instanceName);
            LogWriter.log.info("instance name : " +instanceName);
            LogWriter.log.info("obj ID : "+arrayObjectIdAndAddressesMap.get(instanceName));
            EMC6ClariionPathParser oEMC6ClariionPathParser = new EMC6ClariionPathParser((String)arrayObjectIdAndAddressesMap.get(instanceName), pCLIHome, pObjPortToPortWWNMap, hbaToHostInfoMap,userName, password);
                 oList = oEMC6ClariionPathParser.parseFormat();
                 // Both fields are replaced only after the path parser succeeds; on failure they
                 // keep their earlier values.
                 listofAllocatedLuns = oEMC6ClariionPathParser.getAllocatedLunList();
                 hostInfoList        = oEMC6ClariionPathParser.getHostInfoList();
        } 
        catch (Exception aoExec) 
        {
            LogWriter.log.error("Caught a error in  getAllPaths()", aoExec);
            throw aoExec;
        }
        return oList;
    }
    
    // Host information is not collected by this driver.
    public List getAllHostInfos(String instanceName, Map<String,String> hostInputs ) throws Exception 
    {
        return null;
    }
    
    
    
    /**
     * Parses meta LUN data, returns the parser's meta member to meta LUN map and stores the
     * parser's meta LUN map in metaLunMap for getAllLogicalUnits.
     */
    public HashMap getMetaMembertoMetaLunMap(String instanceName) throws Exception 
    {
        EMC6ClariionMetaLunParser oEMC6ClariionMetaLunParser;
        HashMap metaMembertoMetaLunMap = null;
        try 
        {
            oEMC6ClariionMetaLunParser = new EMC6ClariionMetaLunParser((String)arrayObjectIdAndAddressesMap.get(instanceName),pCLIHome, userName, password);
            metaMembertoMetaLunMap = oEMC6ClariionMetaLunParser.getMetaMemberToMetaLunMap();
            metaLunMap = oEMC6ClariionMetaLunParser.getMetaLunMap();
        } 
        catch (Exception aoExec) 
        {
            // Every failure is logged as a warning that no meta LUN is configured, whatever its
            // cause, and rethrown; because getAllLogicalUnits calls this first, such a failure
            // also stops LUN collection for that array.
            LogWriter.log.warn("No Meta lun configured on this Array");
            throw aoExec;
        }
        return metaMembertoMetaLunMap;
    }
    
    
    /**
     * Returns the array's storage pools, or an empty list when the model or release does not
     * qualify; in that case objPdevToThinPoolMap keeps its earlier value.
     */
    public ArrayList getAllJournalPools(String instanceName) throws Exception 
    {
        EMC6ClariionStoragePoolParser oEMC6ClariionStoragePoolParser;
        ArrayList oStoragepools = new ArrayList();
        //Get the Revision value , As CLI output is different for different release.
        Float flarRel= EMC6ClariionParserUtil.getFlareRelease((String)arrayObjectIdAndControllerVersion.get(instanceName));
        String model = (String)arrayObjectIdAndModel.get(instanceName);
        
        // The model test is case-sensitive and accepts exactly these four spellings: a model
        // containing "CX" or "vnx" passes, one containing only "Cx" or "Vnx" does not, and a null
        // model skips collection.
        if(model != null && (model.contains("cx")||model.contains("CX")||model.contains("vnx")||model.contains("VNX")))
        {
            // Example: a release of 28.5 or 30.0 collects pools, while 28.0 returns the empty
            // list.
            if(flarRel.floatValue() >= 28.5)// Supported from release 28.5 onwards
            {
                try{
                    LogWriter.log.info("instance name : " +instanceName);
                    LogWriter.log.info("obj ID : "+arrayObjectIdAndAddressesMap.get(instanceName));
                    oEMC6ClariionStoragePoolParser = new EMC6ClariionStoragePoolParser((String)arrayObjectIdAndAddressesMap.get(instanceName), pCLIHome, userName, password, flarRel);
                    oStoragepools = oEMC6ClariionStoragePoolParser.parseFormat();
                    // The thin pool map is rebuilt from the parsed pools and is what the next
                    // getAllPDEVs call passes to its parser.
                    objPdevToThinPoolMap = EMC6ClariionParserUtil.getPhysicalDiskToThinPoolMap(oStoragepools);
                }
                catch (Exception aoExec)
                {
                    LogWriter.log.error("Caught a error in  getAllStoragePools()", aoExec);
                    throw aoExec;
                }
            }
        }
        return oStoragepools;
    }

	/**
	 * Collects LUNs in two stages: first the meta LUN maps, then the LUN parser, which receives
	 * the allocated LUN list from getAllPaths, both meta maps, the controller version and the
	 * model. On success it overwrites the configured, allocated and free capacities and the LUN
	 * counts that revalidateArray uses.
	 */
	public ArrayList getAllLogicalUnits(String pGuid) throws Exception {

		ArrayList oList = null;

		try {

			/* Create instance of the parser class and execute parser */
			HashMap metaLunToMetaMemberMap = this.getMetaMembertoMetaLunMap(pGuid);
			// The map returned by getMetaMembertoMetaLunMap goes in as the first meta map, with
			// the metaLunMap field that same call has just set beside it.
			EMC6ClariionLogicalUnitParser oEMC6ClariionLogicalUnitParser = new EMC6ClariionLogicalUnitParser(
					(String) arrayObjectIdAndAddressesMap.get(pGuid),
					pCLIHome, listofAllocatedLuns, metaLunToMetaMemberMap,
					metaLunMap, userName, password,
					(String) arrayObjectIdAndControllerVersion.get(pGuid),
					(String) arrayObjectIdAndModel.get(pGuid));
			oList = oEMC6ClariionLogicalUnitParser.parseFormat();

			// All counts are read after parseFormat, so a parser exception leaves the earlier
			// values in place.
			piNoOfLun = oEMC6ClariionLogicalUnitParser.getNoOfLun();
			this.configureCapacityInKB = oEMC6ClariionLogicalUnitParser
					.getConfiguredCapacity();
			this.allocatedCapacityInKB = oEMC6ClariionLogicalUnitParser
					.getAllocatedCapacity();
			this.freeCapacity = oEMC6ClariionLogicalUnitParser
					.getFreeCapacity();
			this.noAllocatedLuns = oEMC6ClariionLogicalUnitParser
					.getNumberOfAllocatedLun();
			this.noUnallocatedLuns = oEMC6ClariionLogicalUnitParser
					.getNumberofUnallocatedLun();

		} catch (Exception e) {
			com.renvizo.dc.util.LogWriter.log.error("Caught a error in  getAllLogicalUnits()", e);
			throw e;
		}
		return oList;
	}

	/**
	 * Parses physical disks using the address, the object ID, the controller version and the thin
	 * pool map from the latest getAllJournalPools call, which is null if that method has not built
	 * one. Raw capacity and capacity outside RAID groups are then stored for revalidateArray.
	 */
	public ArrayList getAllPDEVs(String pDeviceGuid) throws Exception {
		ArrayList oList = null;

		try {
			/* Create instance of the parser class and execute parser */
			EMC6ClariionPDEVParser oEMC6ClariionPDEVParser;
				 oEMC6ClariionPDEVParser = new EMC6ClariionPDEVParser(
						(String) arrayObjectIdAndAddressesMap.get(pDeviceGuid), pCLIHome,
						pDeviceGuid, userName, password,
						(String) arrayObjectIdAndControllerVersion
								.get(pDeviceGuid), objPdevToThinPoolMap);

			oList = oEMC6ClariionPDEVParser.parseFormat();

			this.plTotalRawCapacityInKB = oEMC6ClariionPDEVParser
					.getTotalRawCapacityInKB();
			this.plTotalRawFreeCapacityFromDiskInKB = oEMC6ClariionPDEVParser
					.getPlCapacityNotAllocatedToRaidGroup();

		} catch (Exception e) {
			com.renvizo.dc.util.LogWriter.log.error("Caught a error in  getAllPDEVs()", e);
			throw e;
		}
		return oList;
	}

	/**
	 * Parses the array's world wide names and stores nothing in fields, so it can run in any order
	 * once getAllStorageArrays has filled the maps.
	 */
	public ArrayList getAllWWNs(String pDeviceGuid)
			throws Exception {
		ArrayList oList = null;
		try {
			/* Create instance of the parser class and execute parser */
			EMC6ClariionWorldWideNameParser oEMC6ClariionWorldWideNameParser = new EMC6ClariionWorldWideNameParser(
					(String) arrayObjectIdAndAddressesMap.get(pDeviceGuid),
					pCLIHome, userName, password);
			oList = oEMC6ClariionWorldWideNameParser.parseFormat();
		} catch (Exception e) {
			com.renvizo.dc.util.LogWriter.log.error("Caught a error in  getAllWWNs()", e);
			throw e;
		}

		return oList;
	}

	/**
	 * Resolves the address, parses the storage groups and changes no fields, so
	 * getAllStorageArrays is the only call that must come before it.
	 */
	public ArrayList getAllStorageGroups(String pDeviceGuid)
			throws Exception {
		ArrayList oList = null;
		try {
			/* Create instance of the parser class and execute parser */
			EMC6ClariionStorageGroupParser oEMC6ClariionStorageGroupParser =

			new EMC6ClariionStorageGroupParser((String) arrayObjectIdAndAddressesMap
					.get(pDeviceGuid), pCLIHome, userName, password);
			oList = oEMC6ClariionStorageGroupParser.parseFormat();

		} catch (Exception e) {
			com.renvizo.dc.util.LogWriter.log.error("Caught a error in  getAllStorageGroups()", e);
			throw e;
		}

		return oList;
	}

	/**
	 * Runs the host info parser and returns its HBA-to-host map; getAllPaths calls this each time
	 * it collects paths.
	 */
	public HashMap getAllHbatoHostInfoMap(String pDeviceGuid)
			throws Exception {
		HashMap hbaToHostInfoMap = new HashMap();

		try {
			EMC6ClariionHostInfoParser oEMC6ClariionHostInfoParser = new EMC6ClariionHostInfoParser(
					(String) this.arrayObjectIdAndAddressesMap
							.get(pDeviceGuid), pCLIHome,
					userName, password);
			// On success the caller receives the parser's own map in place of the empty map
			// created above.
			hbaToHostInfoMap = oEMC6ClariionHostInfoParser.parseFormat();

		} catch (Exception e) {
			com.renvizo.dc.util.LogWriter.log.error(
							"Caught a error in  getAllHbatoHostInfoMap()", e);
			throw e;
		}

		return hbaToHostInfoMap;
	}

	/**
	 * Returns the host list saved by the last getAllPaths call without running any CLI command;
	 * the argument is not used, so the list belongs to whichever array getAllPaths last processed.
	 */
	public ArrayList getAllHostInfos(String pDeviceGuid) {
		return hostInfoList;
	}

	// Remote (RA) and FICON (EF) ports are Symmetrix ports; a CLARiiON has none.
	public ArrayList getAllSymRAPorts(String storageArrayId) {
		return null;
	}

	public ArrayList getAllSymEFPorts(String storageArrayId) {
		return null;
	}

	/**
	 * Completes the array with the capacities and LUN counts the getAll methods computed for it.
	 */
	public void revalidateArray(StorageArray oStorageArray) {
		// The address is looked up again from the array's object ID. The capacity values passed
		// next are whatever the getAll methods last stored, so those methods must have run for
		// this same array first.
		EMC6ClariionStorageArrayParser oEMC6ClariionStorageArrayParser = new EMC6ClariionStorageArrayParser(
				(String) arrayObjectIdAndAddressesMap.get(oStorageArray.getObjectID()), pCLIHome, userName, password);
		// parseFinalFormat receives the record to complete, the raw, configured, allocated and
		// free capacities, the allocated, unallocated and total LUN counts, and the two free raw
		// capacity figures from array groups and from disks.
		oEMC6ClariionStorageArrayParser.parseFinalFormat(oStorageArray, plTotalRawCapacityInKB, configureCapacityInKB,
				allocatedCapacityInKB, freeCapacity, noAllocatedLuns, noUnallocatedLuns, piNoOfLun,
				plTotalRawFreeCapacityFromArrayGroupInKB, plTotalRawFreeCapacityFromDiskInKB);
	}

	/**
	 * Identifier of the host or array whose flow is running, kept until setInstanceId is called
	 * again.
	 */
	public long getInstanceId() 
	{
		return instanceId;
	}
	
	
	public void setInstanceId(long alInstanceId) 
	{
		this.instanceId=alInstanceId;
	}
	
	/**
	 * Each of these accessors casts its argument; passing an address string from
	 * getAllStorageArrays instead of an array record throws ClassCastException.
	 */
	public Object getObjectId(Object stgArray) 
	{
		EMC6ClariionStorageArray array = (EMC6ClariionStorageArray) stgArray;
		return array.getObjectID();
	}

	public Object getArrayName(Object stgArray) 
	{
		EMC6ClariionStorageArray array = (EMC6ClariionStorageArray) stgArray;
		return array.getName();
	}
	
	public Object getServerName(Object stgArray) 
	{
		EMC6ClariionStorageArray array = (EMC6ClariionStorageArray) stgArray;
		return array.getServer();
	}
	
	/**
	 * The serial number is logged at info level on every call before it is returned.
	 */
	public String getSerialNumber(Object stgArray) 
	{
		EMC6ClariionStorageArray array = (EMC6ClariionStorageArray) stgArray;
		LogWriter.log.info("returning serialnumber "+ array.getSerialNumber());
		return array.getSerialNumber();
	}
	
	/**
	 * Returns the controller version recorded by getAllStorageArrays for this object ID, or null
	 * for an unknown ID; before that method has run, the map is null and this throws
	 * NullPointerException.
	 */
	public Object getMicroCodeVersion(String symmId) 
	{
		return arrayObjectIdAndControllerVersion.get(symmId);
	}

	/**
	 * Command-line raw data capture: it takes a user name, a password, comma-separated addresses
	 * and the client directory, discovers the arrays and runs each collection step for each array,
	 * logging and skipping any step that fails.
	 */
	public static void main(String[] args) 
	{
		// The base directory for the logger configuration is read first so that it is available to
		// LogWriter.init below.
		appHome = System.getProperty("RENVIZO_HOME");

		// Exactly four arguments are required; any other count prints the usage and exits with
		// status 0.
		if (args.length != 4)
		{
			System.out.println("Usage: renvizo.[bat|sh] userName password Clariion_IP_Addresses Navi_CLI_Location ");
			System.out.println("Ex: renvizo.[bat|sh] admin pass 172.16.1.22,172.16.1.23 \"C:\\Program Files\\EMC\\Navisphere CLI\"");
			System.exit(0);
		}

		System.out.println();
		System.out.println();
		System.out.println("Please wait till the data collection completes. This process may take 5 to 10 minutes.");
		System.out.println();
		System.out.println();

		ClariionDriver objEMC6ClarDriver = new ClariionDriver();

		// The fields are set directly instead of through init, so no DriverConfig exists in this
		// mode and getConfig returns null.
		objEMC6ClarDriver.userName = args[0];
		objEMC6ClarDriver.password = args[1];
		objEMC6ClarDriver.pInstanceName = args[2];
		objEMC6ClarDriver.pCLIHome = args[3];
		String strclariionObjectId;

		// The address list must be set before getAllStorageArrays, which loops over it.
		objEMC6ClarDriver.arrays = objEMC6ClarDriver.pInstanceName.split(",");

		// Logging is set up before the try block because the catch handlers below write to
		// LogWriter.log. If RENVIZO_HOME is unset, the path begins with "null".
		LogWriter.init(appHome + "/mbs/conf/systemlogger.xml");
		try 
		{
			// Raw data capture is opened before any CLI command runs and closed in the finally
			// block, even when an exception escapes.
			RawDataWriter.init("clariion_rawdata");
			// Entries are array records or, for addresses that returned no data, the address
			// string; the instanceof check below logs and skips the strings.
			ArrayList objclariionList = objEMC6ClarDriver.getAllStorageArrays();

			for(int i=0; i<objclariionList.size(); i++)
			{
				if (!(objclariionList.get(i) instanceof EMC6StorageArray))
				{
					LogWriter.log.error("No array data found for: " + objclariionList.get(i));
					continue;
				}
				EMC6StorageArray objEMC6StorageArray = (EMC6StorageArray)objclariionList.get(i);
				// The object ID is the key that every following call uses to find this array's
				// address and saved data.
				strclariionObjectId = objEMC6StorageArray.getObjectID();

				// The steps run in a fixed order and each has its own handler, so one failure does
				// not stop the rest; ports run before paths so that getAllPaths has the port WWN
				// map.
				try { 
					objEMC6ClarDriver.getAllPorts(strclariionObjectId);
				} catch (Exception e) {
					LogWriter.log.error("Not able to get data for objPortList");
				}             


				try {
					objEMC6ClarDriver.getAllArrayGroups(strclariionObjectId);
				} catch (Exception e) {
					LogWriter.log.error("Not able to get data for objArrayGroupList");
				}

				try {
					objEMC6ClarDriver.getAllLogicalUnits(strclariionObjectId);
				} catch (Exception e) {
					LogWriter.log.error("Not able to get data for objLogicalUnitList");
				}

				try
				{
					objEMC6ClarDriver.getAllPDEVs(strclariionObjectId);
				} catch (Exception e) {
					LogWriter.log.error("Not able to get data for objPDEVList");
				}

				try
				{
					objEMC6ClarDriver.getAllPaths(strclariionObjectId);
				} catch (Exception e) {
					LogWriter.log.error("Not able to get data for objPathList");
				}

				try
				{
					objEMC6ClarDriver.getAllStorageGroups(strclariionObjectId);
				} catch (Exception e) {
					LogWriter.log.error("Not able to get data for objStorageGroupList");
				}

				try
				{
					objEMC6ClarDriver.getAllWWNs(strclariionObjectId);
				} catch (Exception e) {
					LogWriter.log.error("Not able to get data for objWWNList");
				}

				try
				{
					// This overload only returns the host list saved by getAllPaths just above and
					// runs no CLI command.
					objEMC6ClarDriver.getAllHostInfos(strclariionObjectId);
				} catch (Exception e) {
					LogWriter.log.error("Not able to get data for objHostInfoList");
				}

				try
				{
					// The first argument is passed through as the storage array ID, while the
					// object ID selects the address.
					objEMC6ClarDriver.getAllLUNPerformanceData("100000",strclariionObjectId,10);
				} catch (Exception e) {
					LogWriter.log.error("Not able to get the LUN performance data");
				}

				LogWriter.log.info("Completed capturing raw data for: " + strclariionObjectId);
				System.out.println("\tCompleted capturing raw data for: " + strclariionObjectId);
			}

			LogWriter.log.info("Completed capturing EMC Clariion raw data.");
			System.out.println("Completed capturing EMC Clariion raw data.");

		} 
		catch (Exception e) 
		{
			// Reached only for failures outside the per-step handlers, such as one from
			// RawDataWriter.init or from the loop itself.
			LogWriter.log.error("Caught an Exception while capturing rawdata." ,e );
			e.printStackTrace();
		}
		finally {
			RawDataWriter.uninit();
		}
	}

	/**
	 * Replaces only the stored configuration; credentials, addresses and client directory keep the
	 * values derived by the last init or validateConnection.
	 */
	public void setConfig(DriverConfig subSystemConfig) {
		this.driverConfig=subSystemConfig;
	}

    // Runs the requested operation, wrapped by the resource-utilization and exception-logging advice.
    final static Object getData_aroundBody0(ClariionDriver driver, String operationType, Object[] args, JoinPoint thisJoinPoint) throws DriverException {
        try {
            try {
                // A getData body reports through beforeSpiDriverGetDataCalled with the operation
                // and arguments, not through the generic driver-method advice, and only for an
                // outermost call.
                if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                        && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                        && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                        && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                        && DriverResourceUtilizationAspect.isEnabled()) {
                    DriverResourceUtilizationAspect.aspectOf().beforeSpiDriverGetDataCalled(thisJoinPoint, operationType, args);
                }
                boolean counterIncremented = false;
                if (DriverResourceUtilizationAspect.isEnabled()) {
                    counterIncremented = true;
                    // Counter 1 marks a running getData body, so any advised driver method that
                    // the operation calls finds it active and is not reported separately.
                    DriverResourceUtilizationAspect.ajc$cflowCounter$1.inc();
                }
                Object result;
                try {
                    LogWriter.log.info(new StringBuilder("Getting Data for: ").append(operationType).toString());
                    try {
                        // The operation name is resolved by ClariionOperation and run against the
                        // given driver and arguments; any Exception from the lookup or the run
                        // becomes a DriverException with the code DRIVER_CALL_FAILURE, while
                        // Errors pass through unwrapped.
                        result = ClariionOperation.getEnumFromString(operationType).execute(driver, args);
                    }
                    catch (Exception ex) {
                        throw new DriverException(ex, "DRIVER_CALL_FAILURE");
                    }
                } finally {
                    if (counterIncremented) {
                        DriverResourceUtilizationAspect.ajc$cflowCounter$1.dec();
                    }
                }
                // The result is returned after counter 1 has been lowered and before the after
                // advice in the outer finally runs.
                return result;
            } finally {
                if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                        && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                        && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                        && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                        && DriverResourceUtilizationAspect.isEnabled()) {
                    DriverResourceUtilizationAspect.aspectOf().afterSpiDriverGetDataCalled(thisJoinPoint, operationType, args);
                }
            }
        } catch (Exception e) {
            // Exceptions are logged once with the getData join point and rethrown; they can only
            // be DriverException from the wrapper or unchecked exceptions from the advice, which
            // the throws clause allows.
            MsgLoggerAspect.aspectOf().logMsgOnException(thisJoinPoint, e);
            throw e;
        }
    }

    /**
     * Creates one static join point description per advised method signature, giving its kind,
     * name, declaring type, parameter types and names, thrown types and return type. All handles
     * are set in a single pass while the class initializes; the methods in this class read
     * ajc$tjp_0 through ajc$tjp_6.
     */
    private static void ajc$preClinit() {
        // The factory is bound to this class, so every description below names ClariionDriver as
        // its declaring type.
        Factory factory = new Factory("ClariionDriver.java", ClariionDriver.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "init", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "com.renvizo.dc.spi.driver.DriverConfig", "objDriverConfig", "com.renvizo.dc.spi.driver.DriverException", "void"), 76);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "unload", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "", "", "com.renvizo.dc.spi.driver.DriverException", "void"), 87);
        ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllLUNPerformanceData", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String:java.lang.String:int", "storageArrayId:instanceName:samplingInterval", "java.lang.Exception", "java.util.ArrayList"), 233);
        ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllPortPerformanceData", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String:java.lang.String:int", "storageArrayId:objectID:samplingInterval", "java.lang.Exception", "java.util.List"), 241);
        ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllHostInfos", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String:java.util.Map", "storageArrayId:data", "java.lang.Exception", "java.util.List"), 246);
        ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllJournalPools", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String", "instanceName", "java.lang.Exception", "java.util.ArrayList"), 250);
        ajc$tjp_14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllArrayGroups", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String", "instanceName", "java.lang.Exception", "java.util.ArrayList"), 276);
        ajc$tjp_15 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllPaths", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String", "instanceName", "java.lang.Exception", "java.util.ArrayList"), 295);
        ajc$tjp_16 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMetaMembertoMetaLunMap", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String", "instanceName", "java.lang.Exception", "java.util.HashMap"), 317);
        ajc$tjp_17 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllLogicalUnits", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String", "instanceName", "java.lang.Exception", "java.util.ArrayList"), 335);
        ajc$tjp_18 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllPDEVs", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String", "instanceName", "java.lang.Exception", "java.util.ArrayList"), 363);
        ajc$tjp_19 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllWWNs", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String", "instanceName", "java.lang.Exception", "java.util.ArrayList"), 384);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("81", "getData", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String:[Ljava.lang.Object;", "operationType:args", "com.renvizo.dc.spi.driver.DriverException", "java.lang.Object"), 92);
        ajc$tjp_20 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllStorageGroups", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String", "instanceName", "java.lang.Exception", "java.util.ArrayList"), 400);
        ajc$tjp_21 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllHbatoHostInfoMap", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String", "instanceName", "java.lang.Exception", "java.util.HashMap"), 416);
        ajc$tjp_22 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllHostInfos", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String", "instanceName", "", "java.util.ArrayList"), 432);
        ajc$tjp_23 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllPorts", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "", "", "", "java.util.ArrayList"), 463);
        ajc$tjp_24 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllArrayGroups", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "", "", "", "java.util.ArrayList"), 468);
        ajc$tjp_25 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getStorageArray", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String", "storageArrayId", "", "com.renvizo.dc.subsystem.emc.clariion.driverInterface.base.StorageArray"), 473);
        ajc$tjp_26 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPort", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String:java.lang.String", "storageArrayId:portId", "", "com.renvizo.dc.subsystem.emc.clariion.driverInterface.base.Port"), 478);
        ajc$tjp_27 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getArrayGroup", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String:java.lang.String", "storageArrayId:arrayGroupId", "", "com.renvizo.dc.subsystem.emc.clariion.driverInterface.base.ArrayGroup"), 483);
        ajc$tjp_28 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllLogicalUnits", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "", "", "", "java.util.ArrayList"), 488);
        ajc$tjp_29 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllPDEVs", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "", "", "", "java.util.ArrayList"), 493);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSupportedOperations", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "com.renvizo.dc.spi.driver.DriverConfig", "objDriverConfig", "", "java.util.Iterator"), 103);
        ajc$tjp_30 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllWWNs", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "", "", "", "java.util.ArrayList"), 498);
        ajc$tjp_31 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllStorageGroups", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "", "", "", "java.util.ArrayList"), 503);
        ajc$tjp_32 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllPaths", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "", "", "", "java.util.ArrayList"), 508);
        ajc$tjp_33 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllHostInfos", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "", "", "", "java.util.ArrayList"), 513);
        ajc$tjp_34 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllSymRAPorts", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String", "storageArrayId", "", "java.util.ArrayList"), 518);
        ajc$tjp_35 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllSymEFPorts", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String", "storageArrayId", "", "java.util.ArrayList"), 523);
        ajc$tjp_36 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getChildThreadWatchList", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "", "", "", "java.util.Hashtable"), 544);
        ajc$tjp_37 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getInstanceId", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "", "", "", "long"), 554);
        ajc$tjp_38 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getObjectId", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.Object", "stgArray", "", "java.lang.Object"), 564);
        ajc$tjp_39 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getArrayName", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.Object", "stgArray", "", "java.lang.Object"), 569);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getConfig", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "", "", "", "com.renvizo.dc.spi.driver.DriverConfig"), 108);
        ajc$tjp_40 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getServerName", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.Object", "stgArray", "", "java.lang.Object"), 574);
        ajc$tjp_41 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSerialNumber", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.Object", "stgArray", "", "java.lang.String"), 579);
        ajc$tjp_42 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMicroCodeVersion", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String", "symmId", "", "java.lang.Object"), 585);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "validateConnection", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "com.renvizo.dc.spi.driver.DriverConfig", "objDriverConfig", "com.renvizo.dc.spi.driver.DriverException", "com.renvizo.dc.spi.driver.ValidationStatus"), 113);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getInstanceName", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "", "", "", "java.lang.String"), 146);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllStorageArrays", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "", "", "", "java.util.ArrayList"), 156);
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllPorts", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String", "instanceName", "java.lang.Exception", "java.util.ArrayList"), 208);
        ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLogicalUnits", "com.renvizo.dc.subsystem.emc.clariion.driver.ClariionDriver", "java.lang.String:int:int", "storageArrayId:startElementNum:numOfElements", "java.lang.Exception", "java.util.ArrayList"), 227);
    }
}
