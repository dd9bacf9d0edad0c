/*
 * Abstract base for switch processors that sends collected objects to the data receiver and turns
 * its reply into a count through the subclass's processReturnString. It also records database
 * errors and generic warnings as message-log entries, formats CIM instances as object-path text,
 * and, only in raw-data validation mode, dumps a switch's CIM objects to a temporary location. The
 * logging methods expect driverHandle to be a SwitchDriver, because they read its vendor id. Each
 * dumpCIMObjects overload fills in defaults and calls the next, ending in the private overload
 * that checks the validation flags.
 */
package com.renvizo.dc.subsystem.cim.switches;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.framework.common.ResponseMessage;
import com.renvizo.dc.framework.common.dataPackager.DataPackager;
import com.renvizo.dc.probe.switches.SwitchProcessor;
import com.renvizo.dc.subsystem.cim.switches.driver.SwitchDriver;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.FileUtils;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.driver.cim.CIMUtils;
import com.renvizo.dc.util.common.driver.cim.DumpObjects;
import com.renvizo.dc.util.common.utils.Functor;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.dc.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;

public abstract class SwitchBaseProcessor extends SwitchProcessor {
	/**
	 * Subclasses parse the receiver's reply string, and the long they return becomes postObjects'
	 * result.
	 */
	protected abstract long processReturnString(String returnString)
			throws DbError;

	/**
	 * What a processor releases that does not belong elsewhere; nothing by default.
	 */
	protected void cleanup() {
	}

	public SwitchBaseProcessor(SwitchProcessor.Builder b) {
		super(b);
	}

	/**
	 * Packs the values and transaction type into a two-entry map and sends it through
	 * DataPackager. An exception in the response takes precedence and is rethrown wrapped. A null
	 * reply also becomes an exception, so processReturnString only ever sees a non-null string.
	 */
	protected long postObjects(Object[] values, String objectType,
			String mailSource) throws DbError, Exception {
		Map<String, Object> dataMap = new HashMap<>(2);
		dataMap.put("TRANSACTION", objectType);
		dataMap.put("VALUES", values);
		ResponseMessage<?> responseMessage = new DataPackager().send(
				dataSender, dataMap, metaData);
		Exception exc = responseMessage.getException();
		String responseMsg = responseMessage.getReturnResponse();
		if (exc != null) {
			throw new Exception(
					"Unexpected response from data receiver: " + exc.getMessage(),
					exc);
		} else if (responseMsg == null) {
			throw new Exception("Unexpected response from data receiver: "
					+ responseMsg);
		} else {
			return processReturnString(responseMsg);
		}
	}

	/**
	 * Logs a database error that occurred while saving data
	 *
	 * @param exception
	 * @param returnString
	 */
	protected void logDbError(Exception exception, String returnString) {
		MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId,
				this.getClass().getName(), ((SwitchDriver) driverHandle).getVendorId());
		msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
		msgLog.setLevel(MsgConstants.Level.ERROR);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		msgLog.setHostName(localhost.getHostName());
		msgLog.setSummary("Caught a database error while saving data");
		msgLog.setResolution("There was a database error while saving data. Resolution UNKNOWN");
		// The detail is set only when the receiver's reply is known, so callers may pass null.
		if (returnString != null) {
			msgLog.setDetail("The Data Collector encountered the following database error \""
					+ returnString + "\" while saving data");
		}
		// A LogException is attached as is, and any other exception is wrapped in a new one.
		if (exception instanceof LogException) {
			msgLog.setLogException((LogException) exception);
		} else {
			msgLog.setLogException(new LogException(exception));
		}
		LogWriter.log.info("{}", msgLog);
		threadMessages.add(msgLog);
	}

	/**
	 * Logs a generic message
	 *
	 * @param summary
	 * @param detail
	 * @param resolution
	 */
	protected void logGenericMessage(String summary, String resolution,
			String detail) {
		MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId,
				this.getClass().getName(), ((SwitchDriver) driverHandle).getVendorId());
		msgLog.setProbeType(MsgConstants.getProbeTypeName(this.getClass()));
		msgLog.setLevel(MsgConstants.Level.WARN);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		msgLog.setHostName(localhost.getHostName());
		// A null argument leaves that field of the message at whatever MsgLog holds by default.
		if (summary != null) {
			msgLog.setSummary(summary);
		}
		if (resolution != null) {
			msgLog.setResolution(resolution);
		}
		if (detail != null) {
			msgLog.setDetail(detail);
		}
		LogWriter.log.info("{}", msgLog);
		threadMessages.add(msgLog);
	}


	protected CharSequence asObjectPathString(CIMInstance cimInstance) {
		return asObjectPathString(Collections.singleton(cimInstance));
	}

	protected CharSequence asObjectPathString(Iterable<CIMInstance> instances) {
		Iterable<CIMObjectPath> objPath = asObjectPathIterable(instances);
		// Object paths are joined with a line break plus a tab between entries.
		return new StringUtils.ToStringJoiner(StringUtils.EOL + "\t", objPath).prefix();
	}

	/** Saves the created functor object */
	private static final CIMUtils.ExtractObjectPath EXTRACT_OBJECT_PATH = new CIMUtils.ExtractObjectPath(
			true, true);

	/**
	 * Each instance is mapped through the single shared static extractor, so every processor uses
	 * the same functor.
	 */
	protected Iterable<CIMObjectPath> asObjectPathIterable(
			Iterable<CIMInstance> instances) {
		return Sequences.apply((Functor) EXTRACT_OBJECT_PATH, instances);
	}

	protected void dumpCIMObjects(SwitchDriver driver) throws Exception {
		// A null probeAssociations tells the dump to keep its default association setting.
		dumpCIMObjects(driver, (Boolean) null); // use default values
	}

	protected void dumpCIMObjects(SwitchDriver driver, Boolean probeAssociations) throws Exception {
		// Objects are selected by instance name, not by class name.
		dumpCIMObjects(driver, false, true, probeAssociations);
	}

	protected void dumpCIMObjects(SwitchDriver driver, boolean byClassName, boolean byInstanceName, Boolean probeAssociations) throws Exception {
		// The driver's instance name serves as both the address and the title. The port is the
		// driver's default HTTPS or HTTP port, depending on its HTTPS flag.
		DumpObjects.DumpParameters dumpParams = new DumpObjects.DumpParameters(driver.getUserName(), driver.getPassword(),
				driver.getInstanceName(), // addrs
				driver.getInstanceName(), // title
				(driver.isUseHttps() ? driver.getDefaultHttpsPort() : driver.getDefaultHttpPort()),
				driver.isUseHttps(),
				driver.getNameSpace(),
				byClassName,
				byInstanceName,
				probeAssociations);
		dumpCIMObjects(driver, dumpParams);
	}

	private void dumpCIMObjects(SwitchDriver driver, DumpObjects.DumpParameters dumpParams) throws Exception {
		/*
		 * Only dump CIM objects if we are testing
		 */
		if (ValidateUtil.validationMode
				&& (ValidateUtil.validate == 2)
				&& ValidateUtil.rawDataOnlyMode) {
			Set<String> params = ValidateUtil.getRawDataOnlyParameters();
			boolean cimdump = false;
			List<String> classes = Collections.emptyList();
			for (String p : params) {
				// With a split limit of 2, a parameter such as "dump=A;B" yields the key "dump"
				// and the value "A;B", which becomes the class list [A, B]. A bare "cimdump"
				// leaves the list empty, which means all objects. Only the first matching
				// parameter is used.
				String[] param = p.split("=", 2);
				if ("cimdump".equalsIgnoreCase(param[0]) || "dump".equalsIgnoreCase(param[0])) {
					cimdump = true;
					if (param.length > 1) {
						classes = new ArrayList<String>(
								Arrays.asList(param[1].split(";")));
					}
					break;
				}
			}
			if (!cimdump) {
				return;	// no dump parameter
			}
			// A null result leaves the association setting supplied by the caller unchanged.
			Boolean probeAssociations = DumpObjects.DumpParameters.parseProbeAssociations(classes);
			dumpParams.setDeleteBeforeDump(true);
			// The dump goes under the vendor id, in a path built from the instance name and this
			// processor's simple class name. Earlier output there is deleted first.
			dumpParams.setTempLocation(driver.getVendorId(),
					FileUtils.makePath(driver.getInstanceName(), new String[] { this.getClass().getSimpleName() }));
			dumpParams.setClasses(classes);
			if (probeAssociations != null) {
				dumpParams.setProbeAssociations(probeAssociations);
			}
			System.out.println();
			if (classes.isEmpty()) {
				System.out.println("Dumping all CIM objects ...");
			}
			else {
				System.out.println("Dumping some CIM objects ...");
			}
			new DumpObjects().run(dumpParams);
		}
	}
}
