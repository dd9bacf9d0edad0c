/*
 * Gathers a SAN inventory from an SMI agent through a SwitchDriver and posts it batch by batch
 * with postObjects. process() wraps generateSwitchDetails() with error logging, driver unload and
 * log-context cleanup. The walk goes SAN, then fabric, then switch: each switch yields ports,
 * protocol endpoints, connections and nodes, and each fabric then yields zoning, settings,
 * software, addresses, chassis and blades. Posts at each level are bracketed by START_TRANS and
 * FINISH_TRANS markers, and the ids returned for SAN, fabric and switch posts become parents for
 * the posts below them. processReturnString turns a reply into an id and a status code.
 */
package com.renvizo.dc.subsystem.brocade.mcdataswitch;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.probe.switches.SwitchProcessor;
import com.renvizo.dc.spi.util.StatusProcessor;
import com.renvizo.dc.subsystem.cim.switches.CIMUtils;
import com.renvizo.dc.subsystem.cim.switches.SwitchBaseProcessor;
import com.renvizo.dc.subsystem.cim.switches.SwitchConstants;
import com.renvizo.dc.subsystem.cim.switches.driver.SwitchDriver;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.McDataSMIAgentAuthenticationException;
import com.renvizo.dc.util.McDataSMIAgentConnectionException;
import com.renvizo.dc.util.McDataSMIAgentTimeoutException;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;

import org.slf4j.MDC;

/**
 * A switch probe that relies on the inherited posting, logging and configuration members and adds
 * the walk over the agent's objects plus the parsing of replies. One instance keeps state across
 * calls to process(): the exclusion map, the last reply and status, and the connected flag.
 */
public class McdataSwitchProbe extends SwitchBaseProcessor {

	/**
	 * Last trimmed reply seen by processReturnString. The one-argument logDbError passes it on, so
	 * a DbError report carries the most recent reply.
	 */
	private String returnString = "";
	/**
	 * Status code of the last recognised reply. It is cleared at the start of each process() run
	 * and printed when the walk ends. A reply that matches no marker leaves it unchanged.
	 */
	private String dbStatus = "";
	public static final String mailSource = "MCDATA";

	/**
	 * Typed copy of the base class's driver handle, set at the start of process(). Every other
	 * method here reads it, so none of them may run before that assignment.
	 */
	SwitchDriver driverHandle = null;
	/**
	 * Set true just before the first agent query in generateSwitchDetails. process() therefore
	 * dumps the CIM objects in its finally block only when the walk reached the agent queries,
	 * even if one of those queries then threw.
	 */
	boolean connected = false;

	/**
	 * Switch WWN exclusion map built from additional field 7, and it lives across runs. When field
	 * 7 is present the map is rebuilt on each run. When field 7 is absent, the switch filter uses
	 * the map from an earlier run, or null if there was none.
	 */
	private HashMap excludeSwitchWWNListMap = null;

	/**
	 * All configuration comes through the builder handed to the base class; nothing of this
	 * class's own state is set until process() runs.
	 */
	public McdataSwitchProbe(SwitchProcessor.Builder builder) {
		super(builder);
	}

	public static HashMap<String, Runnable> indicationServerMap = null;

	/**
	 * Runs one collection. DbError and CIMException each get their own clause ahead of the general
	 * one. A DbError goes to logDbError with the last reply. A CIMException is replaced by a new
	 * one whose message names the SMI server but keeps the original description and params.
	 * Anything else is logged through logError. Every path rethrows, so callers still see the
	 * failure.
	 */
	public void process() throws Exception {
		LogWriter.log.debug(probeId + " Entering.");
		// Reset on each run, since the same instance may run again and the finally block reads
		// this flag.
		connected = false;

		// Narrows the inherited handle to SwitchDriver; every driver call in generateSwitchDetails
		// goes through this typed field.
		driverHandle = (SwitchDriver) super.driverHandle;
		driverHandle.setChildThread(this.getClass().getSimpleName());

		long startTime = System.currentTimeMillis();
		dbStatus = "";

		// Tags this run's log lines with the agent's instance name. The SAN loop narrows the tag
		// to instance:SAN name, and the inner finally removes the key whichever value it holds.
		MDC.put("mdc_hostnamekey", driverHandle.getInstanceName());
		try {
			try {
				generateSwitchDetails();
			} catch (DbError aoDbExec) {
				logDbError(aoDbExec);
				throw aoDbExec;
			} catch (CIMException x) {
				logError(x);
				// The replacement's message names the SMI server plus the original text, and it
				// copies description and params so readers of those still see the agent's detail.
				// The original exception itself is not passed to it.
				CIMException exc = new CIMException(
						"Error communicating with the SMI server: "
								+ x.getMessage());
				exc.setDescription(x.getDescription());
				exc.setParams(x.getParams());
				throw exc;
			} catch (Exception x) {
				logError(x);
				throw x;
			}
			// Reached only on success; dbStatus then holds the code of the last recognised reply.
			LogWriter.log.info("Done Switch Details Generation!!! "
					+ dbStatus);
		} finally {
			// Nested finally, so the MDC key is removed even when unload or the dump throws. A
			// throw from unload skips the dump, and any exception raised here replaces one already
			// leaving the try block.
			try {
				driverHandle.unload();
				if (connected)
					dumpCIMObjects(driverHandle);
			} finally {
				MDC.remove("mdc_hostnamekey");
			}
		}
		// Elapsed milliseconds for the whole run, appended directly after "Exit." with no
		// separator. This line is not logged when the run throws.
		LogWriter.log.debug(probeId + " Exit."
				+ (System.currentTimeMillis() - startTime));
	}

	/**
	 * Nothing to release here; the driver is unloaded in process()'s finally block.
	 */
	protected void cleanup() {
	}

	/**
	 * Builds an ERROR, DATA_CAPTURE_FAILURE message for a failure of the whole run, with this
	 * collector's host as host name, and queues it on threadMessages after logging it. The text
	 * depends on the exception class. I/O failures point at the portal address from dataSender,
	 * and the three SMI agent exceptions point at the configured subsystem software home. Any
	 * other class gets no summary, resolution or detail, only the attached exception.
	 */
	private void logError(Exception aoExec) {
		MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId,
				this.getClass().getName(), driverHandle.getVendorId());
		msgLog.setProbeType(MsgConstants
				.getProbeTypeName(this.getClass()));
		msgLog.setLevel(MsgConstants.Level.ERROR);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		msgLog.setHostName(localhost.getHostName());
		// ConnectException is itself an IOException, so this branch takes every IOException.
		// Because the checks run in order, an SMI agent exception that was also an IOException
		// would get the portal text.
		if (aoExec instanceof ConnectException || aoExec instanceof IOException) {
			msgLog.setSummary("Connection error while trying to connect to the Portal at "
					+ dataSender.getDestination());

			msgLog.setResolution("Please ensure that the data collector server "
					+ localhost.getHostName()
					+ " can communicate with the Portal at "
					+ dataSender.getDestination());

			msgLog.setDetail("Seems like there is a network issue preventing the data collector server "
					+ localhost.getHostName()
					+ " from communicating with the Portal at "
					+ dataSender.getDestination());

		} else if (aoExec instanceof McDataSMIAgentConnectionException) {

			msgLog.setSummary("Connection error while trying to connect to McData SMI Agent "
					+ probeConfig.getSubSystemConnection()
							.getSubsystemSoftwareHome());

			msgLog.setResolution("Please ensure that the data collector server "
					+ localhost.getHostName()
					+ " can communicate with Mcdata SMI Agent at "
					+ probeConfig.getSubSystemConnection()
							.getSubsystemSoftwareHome());

			msgLog.setDetail("Seems like there is a network issue preventing the data collector server "
					+ localhost.getHostName()
					+ " from communicating with McData SMI Agent at "
					+ probeConfig.getSubSystemConnection()
							.getSubsystemSoftwareHome());

		} else if (aoExec instanceof McDataSMIAgentAuthenticationException) {
			msgLog.setSummary("Authentication error while trying to connect to McData SMI Agent "
					+ probeConfig.getSubSystemConnection()
							.getSubsystemSoftwareHome());

			msgLog.setResolution("Please ensure that the credentials configured to communicate with McData SMI Agent at "
					+ probeConfig.getSubSystemConnection()
							.getSubsystemSoftwareHome() + " is valid.");

			msgLog.setDetail("The data collector server "
					+ localhost.getHostName()
					+ " received an authentication error while communicating with McData SMI Agent at "
					+ probeConfig.getSubSystemConnection()
							.getSubsystemSoftwareHome()
					+ ". Please make sure the userId/password that was configured in the McData Switch Collector Policy is valid.");

		} else if (aoExec instanceof McDataSMIAgentTimeoutException) {
			msgLog.setSummary("Time out error while trying to connect to McData SMI Agent "
					+ probeConfig.getSubSystemConnection()
							.getSubsystemSoftwareHome());

			msgLog.setResolution("Please ensure that the data collector server "
					+ localhost.getHostName()
					+ " can communicate with McData SMI Agent at "
					+ probeConfig.getSubSystemConnection()
							.getSubsystemSoftwareHome());

			msgLog.setDetail("Seems like there is a network issue preventing the data collector server "
					+ localhost.getHostName()
					+ " from communicating with McData SMI Agent at "
					+ probeConfig.getSubSystemConnection()
							.getSubsystemSoftwareHome());

		}

		// A LogException is attached as is; anything else is wrapped, so the message always
		// carries one.
		if (aoExec instanceof LogException) {
			msgLog.setLogException((LogException) aoExec);
		} else {
			msgLog.setLogException(new LogException(aoExec));
		}
		LogWriter.log.info("{}", msgLog);
		// threadMessages is inherited; this class only adds to it.
		threadMessages.add(msgLog);
	}

	/**
	 * Delegates to the base overload with returnString, so the reported reply is the last one
	 * processReturnString saw. For a DbError raised there, that is the reply holding the
	 * SQLException marker.
	 */
	private void logDbError(Exception aoExec) {
		logDbError(aoExec, returnString);
	}

	/**
	 * Same classification as logError, but for a failure inside one SAN. The host name is the
	 * given device manager name instead of this collector, and the portal texts add the object id
	 * when one is given. A null id gives the shorter portal texts. A null exception gives a
	 * message with no summary and no attached exception, since instanceof is false for null.
	 */
	private void logErrorForSwitch(String deviceManagerName,
			String storageArrayObjectId, Exception aoExec) {
		MsgLog msgLog = new MsgLog(CollectorConf.props.getID(), masterServerId,
				this.getClass().getName(), driverHandle.getVendorId());
		msgLog.setProbeType(MsgConstants
				.getProbeTypeName(this.getClass()));
		msgLog.setHostName(deviceManagerName);
		msgLog.setLevel(MsgConstants.Level.ERROR);
		msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
		// Same order rule as in logError: every IOException lands in this first branch.
		if (aoExec instanceof ConnectException || aoExec instanceof IOException) {
			if (storageArrayObjectId != null) {
				msgLog.setSummary("Connection error while trying to connect to the Portal at "
						+ dataSender.getDestination()
						+ " while trying to save data for McData Switch "
						+ storageArrayObjectId);

			} else {
				msgLog.setSummary("Connection error while trying to connect to the Portal at "
						+ dataSender.getDestination());
			}

			msgLog.setResolution("Please verify if the data collector can communicate with the Portal at "
					+ dataSender.getDestination());
			if (storageArrayObjectId != null) {
				msgLog.setDetail("Please verify if the data collector can communicate with the Portal at "
						+ dataSender.getDestination()
						+ ", since the data collector at "
						+ localhost.getHostName()
						+ " failed to connect to the portal while trying to save data for the McData Switch "
						+ storageArrayObjectId);
			} else {
				msgLog.setDetail("Please verify if the data collector can communicate with the Portal at "
						+ dataSender.getDestination());
			}
		} else if (aoExec instanceof McDataSMIAgentConnectionException) {

			msgLog.setSummary("Connection error while trying to connect to McData SMI Agent "
					+ probeConfig.getSubSystemConnection()
							.getSubsystemSoftwareHome());

			msgLog.setResolution("Please ensure that the data collector server "
					+ localhost.getHostName()
					+ " can communicate with Mcdata SMI Agent at "
					+ probeConfig.getSubSystemConnection()
							.getSubsystemSoftwareHome());

			msgLog.setDetail("Seems like there is a network issue preventing the data collector server "
					+ localhost.getHostName()
					+ " from communicating with McData SMI Agent at "
					+ probeConfig.getSubSystemConnection()
							.getSubsystemSoftwareHome());

		} else if (aoExec instanceof McDataSMIAgentAuthenticationException) {
			msgLog.setSummary("Authentication error while trying to connect to McData SMI Agent "
					+ probeConfig.getSubSystemConnection()
							.getSubsystemSoftwareHome());

			msgLog.setResolution("Please ensure that the credentials configured to communicate with McData SMI Agent at "
					+ probeConfig.getSubSystemConnection()
							.getSubsystemSoftwareHome() + " is valid.");

			msgLog.setDetail("The data collector server "
					+ localhost.getHostName()
					+ " received an authentication error while communicating with McData SMI Agent at "
					+ probeConfig.getSubSystemConnection()
							.getSubsystemSoftwareHome()
					+ ". Please make sure the userId/password that was configured in the McData Switch Collector Policy is valid.");

		} else if (aoExec instanceof McDataSMIAgentTimeoutException) {
			msgLog.setSummary("Time out error while trying to connect to McData SMI Agent "
					+ probeConfig.getSubSystemConnection()
							.getSubsystemSoftwareHome());

			msgLog.setResolution("Please ensure that the data collector server "
					+ localhost.getHostName()
					+ " can communicate with McData SMI Agent at "
					+ probeConfig.getSubSystemConnection()
							.getSubsystemSoftwareHome());

			msgLog.setDetail("Seems like there is a network issue preventing the data collector server "
					+ localhost.getHostName()
					+ " from communicating with McData SMI Agent at "
					+ probeConfig.getSubSystemConnection()
							.getSubsystemSoftwareHome());

		}

		// Guard so that a null exception still yields a queued message, just without an attached
		// exception.
		if (aoExec != null) {
			if (aoExec instanceof LogException) {
				msgLog.setLogException((LogException) aoExec);
			} else {
				msgLog.setLogException(new LogException(aoExec));
			}
		}
		LogWriter.log.info("{}", msgLog);
		threadMessages.add(msgLog);
	}

	/**
	 * Walks the agent and posts everything it finds. Each post is an Object array whose slot 0
	 * always holds the constant 702. oaObj2 has room for one more value, an id or marker argument.
	 * oaObj3 holds a parent id, a payload and the current switch. The arrays are reused, so slots
	 * keep their values between posts unless overwritten. A failed single fetch is logged and the
	 * walk goes on with an empty list. A failure outside those inner try blocks ends the run
	 * through the per-SAN handler.
	 */
	public void generateSwitchDetails() throws DbError, Exception {
		new Stopwatch();
		// Both timers start here and stop at the end, so the two debug lines at the bottom report
		// the same span.
		Stopwatch timer1 = new Stopwatch();
		Stopwatch timer2 = new Stopwatch();
		// Read from the driver before the exclusion setup and written back unchanged below; the
		// same name goes to getAllSAN and getAllTopologyView.
		String strInstanceName = driverHandle.getInstanceName();
		CIMInstance objSanInfo = null;
		String strSanObjectId = null;
		Object[] oaObj2 = new Object[2];
		Object[] oaObj3 = new Object[4];
		oaObj2[0] = new Integer(702);
		oaObj3[0] = new Integer(702);
		// Field 7 of the additional fields, when set, holds the exclusion list. Both branches
		// below end with the map that CIMUtils.getSwitchWWNList returns for it.
		if(probeConfig.getAdditionalFields() != null && probeConfig.getAdditionalFields().getField7() != null)
		{
			String excludeSwitchString	= 	probeConfig.getAdditionalFields().getField7();
			if(excludeSwitchWWNListMap == null)
			{
				excludeSwitchWWNListMap  =	new HashMap() ;
				excludeSwitchWWNListMap  = CIMUtils.getSwitchWWNList(excludeSwitchString);
			}
			else
			{
				excludeSwitchWWNListMap = CIMUtils.getSwitchWWNList(excludeSwitchString);
			}

		}

		driverHandle.setInstanceName(strInstanceName);

		// Set before getAllSAN so that process() dumps the CIM objects even when this first query
		// throws.
		connected = true;

		// Get the SAN Info
		ArrayList objSanList = driverHandle.getAllSAN(strInstanceName);
		int aiStgSize = objSanList.size();

		// No SANs: the run reports through logGenericMessage and returns before any START_TRANS
		// marker is posted, so it posts no objects at all.
		if (aiStgSize == 0) {
			LogWriter.log
					.info("The Data Collector was unable to retrieve data from the McData SMI Agent: "
							+ driverHandle.getInstanceName());
			this.logGenericMessage(
					"The Data Collector was unable to retrieve data from the McData SMI Agent: "
							+ driverHandle.getInstanceName(),
					"Please verify that "
							+ driverHandle.getInstanceName()
							+ " is the correct IP Address/name of the McData SMI Agent. "
							+ "Please verify that the data collector server "
							+ localhost.getHostName() + " can communicate with "
							+ driverHandle.getInstanceName(), null);

			return;
		}

		// Ids returned by postObjects for the current SAN, fabric and switch. A value of 0 or -1
		// means no usable id, and that level is skipped.
		long lSanID = 0l, lFabricID = 0l, lSwitchID = 0l;

		oaObj2[1] = masterServerId;
		// Opens the outermost bracket, keyed by masterServerId. FINISH_TRANS_SAN_DEV_MGR at the
		// bottom closes it, but only when the loop ends without an exception.
		postObjects(oaObj2, SwitchConstants.START_TRANS_SAN_DEV_MGR, "MCDATA");

		for (int aiStg = 0; aiStg < aiStgSize; aiStg++) {
			// Entries that are not a CIMInstance take the else branch at the bottom and are only
			// reported.
			if (objSanList.get(aiStg) instanceof CIMInstance) {
				objSanInfo = (CIMInstance) objSanList.get(aiStg);
				// Computed before the try so the catch below can name the SAN whose capture
				// failed.
				strSanObjectId = CIMUtils.getObjectPath(objSanInfo
						.getObjectPath().toString());
				try {

					LogWriter.log.info("objSanList Size --> : "
							+ objSanList.size());
					LogWriter.log.info("isan ----> " + aiStg);

					// Loop indices are joined with underscores into a position key handed to every
					// driver call. For example, SAN 0 gives "0", its fabric 2 gives "0_2", and
					// that fabric's switch 1 gives "0_2_1".
					String sanIndexString =Integer.toString(aiStg);

					CIMInstance objSanInstance = (CIMInstance) objSanList.get(aiStg);
					String strSANName = CIMUtils.extractString(objSanInstance,
							"Name");

					// Narrows the log context to instance:SAN name for everything below. It is not
					// reset per SAN, only removed in process().
					MDC.put("mdc_hostnamekey", strInstanceName + ":" + strSANName);

					oaObj2[1] = objSanInstance;
					// Posts the raw SAN instance; the id in the reply becomes the parent for
					// everything below.
					lSanID = postObjects(oaObj2, SwitchConstants.SAN, "MCDATA");

					// A skipped SAN gets neither START_TRANS_SAN nor FINISH_TRANS_SAN, so its
					// brackets stay balanced, and none of its fabrics or its topology view are
					// fetched.
					if (lSanID == -1 || lSanID == 0) {
						LogWriter.log.warn("SAN ID is " + lSanID);
						continue;
					}
					oaObj2[1] = new Long(lSanID);

					postObjects(oaObj2, SwitchConstants.START_TRANS_SAN, "MCDATA");

					// Get the Fabric Info
					oaObj3[1] = new Long(lSanID);

					LogWriter.log.info("objSanInstance --> : "
							+ asObjectPathString(objSanInstance));

					// Starts empty, so a failed fabric query leaves no fabrics to walk.
					ArrayList objFabricList = new ArrayList();
					try {
						objFabricList = driverHandle.getAllFabricUsingSanInFabric(
								objSanInstance,sanIndexString);
						LogWriter.log.info("objFabricList Size --> : "
								+ objFabricList.size());
					} catch (Exception aoExec) {
						// A failed fabric query is only logged; the SAN still gets its topology
						// view and FINISH_TRANS_SAN.
						LogWriter.log.error(
								"Not able to get the Fabric Instance List for SAN : "
										+ objSanInstance.getObjectPath(), aoExec);
					}

					for (int ifab = 0; ifab < objFabricList.size(); ifab++) {

						// Per-fabric collections filled in the switch loop. The core list holds
						// each switch's physical switches, and the logical list holds switches
						// that have none. The fabric-level steps after the loop use these lists
						// for software identity, IP addresses and chassis.
						ArrayList objCoreSwitchList = new ArrayList();
						ArrayList objLogicalSwitchList = new ArrayList();
						LogWriter.log.info("ifab ---->" + ifab);

						String fabIndexString =Integer.toString(ifab);

						CIMInstance objFabricInstance = (CIMInstance) objFabricList.get(ifab);

						// Slot 3 is null at this post: it starts null, and the reset after each
						// switch loop clears it.
						oaObj3[1] = new Long(lSanID);
						oaObj3[2] = objFabricInstance;

						lFabricID = postObjects(oaObj3, SwitchConstants.FABRIC, "MCDATA");

						// A skipped fabric gets no START_TRANS_FABRIC or FINISH_TRANS_FABRIC, and
						// its switches and zoning are not fetched.
						if (lFabricID == -1 || lFabricID == 0) {
							LogWriter.log.warn("Fabric ID is " + lFabricID);
							continue;
						}
						oaObj2[1] = lFabricID;
						postObjects(oaObj2, SwitchConstants.START_TRANS_FABRIC, "MCDATA");

						oaObj3[2] = new Long(lFabricID);

						LogWriter.log.info("objFabricInstance --> : "
								+ asObjectPathString(objFabricInstance));
						// Get the Switch List
						String sanFabString =sanIndexString+"_"+fabIndexString;

						ArrayList objSwitchList = new ArrayList();
						try {
							// On failure the switch list stays empty. The filter, the fabric-level
							// switch queries and the zoning still run for this fabric.
							objSwitchList = driverHandle
									.getAllSwitchUsingFabric(objFabricInstance,sanFabString);
							LogWriter.log.info("objSwitchList Size --> : "
									+ objSwitchList.size());
						} catch (Exception aoExec) {
							LogWriter.log.error(
									"Not able to get the Switch Instance List for Fabric : "
											+ objFabricInstance.getObjectPath(), aoExec);
						}

						// Drops switches listed in the exclusion map, and a null result keeps the
						// unfiltered list. The fabric-level settings and capabilities queries also
						// get this filtered list, including switches whose own post was skipped.
						ArrayList objRefinedSwitchInstanceList = CIMUtils.getFilterdSwitchList(excludeSwitchWWNListMap,objSwitchList);

						if (objRefinedSwitchInstanceList != null){
							objSwitchList = objRefinedSwitchInstanceList;
						}
						for (int iswitch = 0; iswitch < objSwitchList.size(); iswitch++) {

							LogWriter.log.info("iswitch ---->" + iswitch);

							String switchIndexString =Integer.toString(iswitch);

							CIMInstance objSwitchInstance = (CIMInstance) objSwitchList
									.get(iswitch);

							// Slots are reset per switch because the previous switch's posts left
							// the fabric id in slot 1 and a list in slot 2.
							oaObj3[1] = new Long(lSanID);
							oaObj3[2] = new Long(lFabricID);
							oaObj3[3] = objSwitchInstance;

							lSwitchID = postObjects(oaObj3, SwitchConstants.SWITCH, "MCDATA");

							// A skipped switch gets no START_TRANS_SWITCH or FINISH_TRANS_SWITCH
							// and no port or endpoint posts, and it is not added to the core or
							// logical lists.
							if (lSwitchID == -1 || lSwitchID == 0) {
								LogWriter.log.warn("SwitchID ID is "
										+ lSwitchID);
								continue;
							}
							// The switch bracket is keyed by the fabric id, not the switch id, and
							// so is FINISH_TRANS_SWITCH below.
							oaObj2[1] = lFabricID;
							postObjects(oaObj2, SwitchConstants.START_TRANS_SWITCH, "MCDATA");

							// For the per-switch posts, slot 1 is the fabric id, slot 2 is the
							// payload list and slot 3 stays the current switch instance.
							oaObj3[1] = new Long(lFabricID);

							LogWriter.log.info("objSwitchInstance --> : "
									+ asObjectPathString(objSwitchInstance));

							// Each list starts empty, so a failed step hands an empty list to the
							// steps that depend on it instead of stopping the switch. The chain
							// runs as follows: FC ports give protocol endpoints. Those give
							// endpoints by switch-side and by node-side active connection. The
							// node-side ones give node FC ports and then nodes, and the
							// switch-side ones give the switch FC ports for connections.
							ArrayList objSwitchFcPortList = new ArrayList();
							ArrayList objSanProtocolEndPointList = new ArrayList();
							ArrayList objSanProtocolEndPointUsingSwitchActiveConnList = new ArrayList();
							ArrayList objSanProtocolEndPointUsingNodeActiveConnList = new ArrayList();

							String sanFabSwitchString =sanFabString+"_"+switchIndexString;

							try {
								// The list is assigned before the post, so if only the post
								// throws, the later steps still use the fetched ports.
								objSwitchFcPortList = driverHandle
										.getAllLogicalPortsUsingSwitch(
												objSwitchInstance,sanFabSwitchString);

								oaObj3[2] = objSwitchFcPortList;

								postObjects(oaObj3, SwitchConstants.LOGICAL_SWITCH_FCPORT_LIST, "MCDATA");

								LogWriter.log
										.info(" objSwitchFcPortList Size --> : "
												+ objSwitchFcPortList.size());

								LogWriter.log.info("objSwitchFcPortList --> : "
										+ asObjectPathString(objSwitchFcPortList));

							} catch (Exception aoExec) {
								LogWriter.log.error("Not able to get the Port Instance List for Switch : "
										+ objSwitchInstance.getObjectPath(), aoExec);
							}

							try {
								// Built from the FC port list of the step above, which is empty if
								// that step failed.
								objSanProtocolEndPointList = driverHandle.
										getAllSANProtocolEndPointsForSwitchFcport(objSwitchFcPortList,sanFabSwitchString);

								oaObj3[1] = new Long(lFabricID);
								oaObj3[2] = objSanProtocolEndPointList;

								postObjects(oaObj3, SwitchConstants.SAN_PROTOCOL_END_POINT_SWITCH_FC_PORT, "MCDATA");

								LogWriter.log
										.info("objSanProtocolEndPointList Size --> : "
												+ objSanProtocolEndPointList.size());

								LogWriter.log.info("objSanProtocolEndPointList --> : "
										+ asObjectPathString(objSanProtocolEndPointList));
							} catch (Exception aoExec) {
								LogWriter.log	.error("Not able to get SanProtocolEndPoint List for the Switch"
										+ objSwitchInstance.getObjectPath(), aoExec);
							}

							/**SANProtocolEndPoints using SAN Active Connection**/
							try {
								// Switch-side and node-side active connections both start from the
								// same endpoint list.
								objSanProtocolEndPointUsingSwitchActiveConnList = driverHandle.
										getAllSANProtocolEndPointsUsingSwitchActiveConnection(objSanProtocolEndPointList,sanFabSwitchString);

								oaObj3[2] = objSanProtocolEndPointUsingSwitchActiveConnList;

								postObjects(oaObj3, SwitchConstants.SAN_ACTIVE_CONNECTION, "MCDATA");

								LogWriter.log
										.info("objSanProtocolEndPointUsingSwitchActiveConnList Size --> : "
												+ objSanProtocolEndPointUsingSwitchActiveConnList
														.size());

								LogWriter.log.info("objSanProtocolEndPointUsingSanActiveConnList --> : "
										+ asObjectPathString(objSanProtocolEndPointUsingSwitchActiveConnList));
							} catch (Exception aoExec) {
								LogWriter.log	.error("Not able to get SanProtocolEndPoint Using SanActiveConnList List for the Switch "
										+ objSwitchInstance.getObjectPath(),
										aoExec);
							}

							/**SANProtocolEndPoints using NodeActiveConnection**/
							try {
								objSanProtocolEndPointUsingNodeActiveConnList = driverHandle
										.getAllNodeActiveConnectionUsingSANProtocolEndPoints(objSanProtocolEndPointList,sanFabSwitchString);
								oaObj3[2] = objSanProtocolEndPointUsingNodeActiveConnList;
								// Uses the same type constant as the switch-side post above; the
								// two lists are posted separately under SAN_ACTIVE_CONNECTION.
								postObjects(oaObj3, SwitchConstants.SAN_ACTIVE_CONNECTION, "MCDATA");
								LogWriter.log.info(" objSanProtocolEndPointUsingNodeActiveConnList Size --> : "
												+ objSanProtocolEndPointUsingNodeActiveConnList.size());
								LogWriter.log.info("objSanProtocolEndPointUsingNodeActiveConnList --> : "
										+ asObjectPathString(objSanProtocolEndPointUsingNodeActiveConnList));
							} catch (Exception aoExec) {

								LogWriter.log
										.error("Not able to get SanProtocolEndPoint Using NodeActiveConnList List for the Switch "
												+ objSwitchInstance.getObjectPath(), aoExec);

							}
							//getAllNodeFcPortUsingNodeActiveConnection
							ArrayList objNodeFcPortList = new ArrayList();
							try {
								// The input here is the node-side connection list, not the
								// endpoint list.
								objNodeFcPortList = driverHandle.
										getAllNodeFcPortUsingNodeActiveConnection(objSanProtocolEndPointUsingNodeActiveConnList,sanFabSwitchString);

								oaObj3[2] = objNodeFcPortList;
								postObjects(oaObj3, SwitchConstants.NODE_FC_PORT, "MCDATA");
								LogWriter.log.info("objNodeFcPortList Size --> : "+ objNodeFcPortList.size());

								LogWriter.log.info("objNodeFcPortList --> : "
										+ asObjectPathString(objNodeFcPortList));
							} catch (Exception aoExec) {
								LogWriter.log
										.error("Not able to get NodeFcPort List Using SanProtocolEndpoint List for the switch"
												+ objSwitchInstance
														.getObjectPath(), aoExec);
							}
							//getAllNodeUsingNodePort
							try {
								// Nodes come from the node FC ports of the step above.
								ArrayList objNodeList = driverHandle.
										getAllNodeUsingNodePort(objNodeFcPortList,sanFabSwitchString);

								oaObj3[2] = objNodeList;
								postObjects(oaObj3, SwitchConstants.NODE, "MCDATA");

								LogWriter.log.info(" objNodeList Size --> : "
										+ objNodeList.size());

								LogWriter.log.info("objNodeList --> : "
										+ asObjectPathString(objNodeList));
							} catch (Exception aoExec) {
								LogWriter.log
										.error("Not able to get NodeFcPort List Using SanProtocolEndpoint conn List for the switch"
												+ objSwitchInstance
														.getObjectPath(), aoExec);
							}
							//getAllSwitchFcportUsingSANProtocolEndPoints
							try
							{
								// Uses the switch-side connection list from two steps back, not
								// the node-side one.
								ArrayList objSwitchFcSanProtoPortList  = driverHandle.
										getAllSwitchFcportUsingSANProtocolEndPoints(objSanProtocolEndPointUsingSwitchActiveConnList,sanFabSwitchString);

								oaObj3[2] = objSwitchFcSanProtoPortList;
								postObjects(oaObj3, SwitchConstants.SWITCH_FC_PORT_FOR_CONN, "MCDATA");

								LogWriter.log.info("objSwitchFcSanProtoPortList Size --> : "+ objSwitchFcSanProtoPortList.size());

								LogWriter.log.info("objSwitchFcSanProtoPortList --> : "
										+ asObjectPathString(objSwitchFcSanProtoPortList));
							}
							catch (Exception aoExec) {
								LogWriter.log
										.error("Not able to get SwitchFcPort List Using SanProtocolEndpoint Conn List for the switch"
												+ objSwitchInstance
														.getObjectPath(), aoExec);
							}
							//getPhysicalSwitchForSwitch
							try {
								ArrayList objPhysicalSwitch = driverHandle.
										getPhysicalSwitchForSwitch(objSwitchInstance,sanFabSwitchString);
								// Added to the core list before the empty check. A switch that has
								// no physical switch is therefore posted as its own physical
								// switch, yet lands only in the logical list.
								objCoreSwitchList.addAll(objPhysicalSwitch);
								// A switch without a physical switch is treated as a logical switch
								if(objPhysicalSwitch.size()==0){
									objPhysicalSwitch.add(objSwitchInstance);
									objLogicalSwitchList.add(objSwitchInstance);
								}
								oaObj3[2] = objPhysicalSwitch;
								postObjects(oaObj3, SwitchConstants.PHYSICAL_SWITCH, "MCDATA");

								LogWriter.log.info(" objPhysicalSwitch Size --> : "
										+ objPhysicalSwitch.size());

								LogWriter.log.info("objPhysicalSwitch --> : "
										+ asObjectPathString(objPhysicalSwitch));
							} catch (Exception aoExec) {
								LogWriter.log
										.error("Not able to get the Physical Switch Instance List for Switches : ",
												aoExec);
							}
							
							// Closes the switch bracket even when some of the steps above failed,
							// since each step has its own catch.
							oaObj2[1] = lFabricID;
							postObjects(oaObj2, SwitchConstants.FINISH_TRANS_SWITCH, "MCDATA");
						}

						// The zone lists start empty so a failed step passes an empty list to the
						// steps that depend on it. Zone sets give zones; zones give membership
						// data and aliases; membership data gives aliases; aliases reached from
						// zones give their members.
						ArrayList zoneSetList = new ArrayList();
						ArrayList objZoneList = new ArrayList();
						ArrayList objZoneMemberShipList = new ArrayList();
						// Clears the per-switch slots so the zone posts do not carry the last
						// switch. Slot 1 gets the fabric id only once the zone-set fetch succeeds.
						// If that fetch fails, slot 1 stays null for every later post of this
						// fabric.
						oaObj3[1] = null;
						oaObj3[2] = null;
						oaObj3[3] = null;

						try {
							zoneSetList = driverHandle
									.getAllZoneSetInFabric(objFabricInstance,sanFabString);
							oaObj3[1] = new Long(lFabricID);
							oaObj3[2] = zoneSetList;
							LogWriter.log.info("zoneSetList Size --> : "
									+ zoneSetList.size());
							LogWriter.log.info("objZoneSetList --> : "+asObjectPathString(zoneSetList));
							// ZONE_SET is posted before START_TRANS_ZONE_SET, and the start marker
							// is skipped if the fetch or this post throws. FINISH_TRANS_ZONE_SET
							// below is posted in either case.
							postObjects(oaObj3, SwitchConstants.ZONE_SET, "MCDATA");
							oaObj2[1] = lFabricID;
							postObjects(oaObj2, SwitchConstants.START_TRANS_ZONE_SET, "MCDATA");
						} catch (Exception aoExec) {
							LogWriter.log.error(	"Not able to get ZoneSet List from the fabric"+ objFabricInstance.getObjectPath(), aoExec);
						}
						//getAllZoneCapabilitiesInFabric
						try
						{
							ArrayList objZoneCapabilitiesList = driverHandle.getAllZoneCapabilitiesInFabric(objFabricInstance,sanFabString);
							oaObj3[2] = objZoneCapabilitiesList;
							postObjects(oaObj3, SwitchConstants.ZONE_CAPABILITIES, "MCDATA");
							LogWriter.log.info("objZoneCapabilitiesList Size --> : "+ objZoneCapabilitiesList.size());
							LogWriter.log.info("objZoneCapabilitiesList --> : "+ asObjectPathString(objZoneCapabilitiesList));
						}
						catch (Exception aoExec){
							LogWriter.log.error("Not able to get ZoneCapabilities from the Fabric "+ objFabricInstance.getObjectPath(), aoExec);
						}

						//getAllZonesInZoneSet
						try {
							// Zones are looked up from the zone-set list, which is empty if that
							// fetch failed. The zone-capabilities step in between does not depend
							// on it.
							objZoneList = driverHandle.getAllZonesInZoneSet(zoneSetList,sanFabString);
							oaObj3[2] = objZoneList;
							postObjects(oaObj3, SwitchConstants.ZONE, "MCDATA");
							LogWriter.log.info("objZoneList Size --> : "+ objZoneList.size());
							LogWriter.log.info("objZoneList --> : "+ asObjectPathString(objZoneList));
						}
						catch (Exception aoExec) {
							LogWriter.log	.error("Not able to get zoneList List uisng zoneSet from the Fabric"
									+ objFabricInstance.getObjectPath(), aoExec);
						}

						//getAllZonesMemberShipSettingData
						try {
							objZoneMemberShipList = driverHandle.getAllZonesMemberShipSettingData(objZoneList,sanFabString);
							oaObj3[2] = objZoneMemberShipList;
							postObjects(oaObj3, SwitchConstants.ZONE_MEMBERSHIP_SETTING_DATA, "MCDATA");

							LogWriter.log .info( "objZoneMemberShipList Size --> : "
									+ objZoneMemberShipList.size());

							LogWriter.log
									.info("objZoneMemberShipList --> : "
											+ asObjectPathString(objZoneMemberShipList));
						} catch (Exception aoExec) {
							LogWriter.log
									.error("Not able to get ZoneMemberShip using zone List from the fabric: "
											+ objFabricInstance.getObjectPath(),
											aoExec);
						}

						//getAllZonesAlias
						try {
							// Aliases reached through membership data are posted as they are; the
							// aliases reached through zones are handled separately below.
							ArrayList objZoneAliasList = driverHandle
									.getAllZonesAlias(objZoneMemberShipList,sanFabString);
							oaObj3[2] = objZoneAliasList;
							postObjects(oaObj3, SwitchConstants.ZONE_ALIAS, "MCDATA");

							LogWriter.log.info(" objZoneAliasList Size --> : "
									+ objZoneAliasList.size());

							LogWriter.log.info("objZoneAliasList --> : "
									+ asObjectPathString(objZoneAliasList));
						} catch (Exception aoExec) {
							LogWriter.log
									.error("Not able to get ZoneAlias using zoneMemberShip List from the fabric: "
											+ objFabricInstance.getObjectPath(),
											aoExec);
						}

						//getAllZonesAliasUsingZone
						ArrayList objZoneAliasUsingZoneList = new ArrayList();
						try {
							 // Fetched but not posted as is; these alias instances feed the two
							 // maps below.
							 objZoneAliasUsingZoneList = driverHandle
									.getAllZonesAliasUsingZone(objZoneList,sanFabString);
							LogWriter.log.info("objZoneAliasUsingZoneList Size --> : "
									+ objZoneAliasUsingZoneList.size());

							LogWriter.log.info("objZoneAliasUsingZoneList --> : "
									+ asObjectPathString(objZoneAliasUsingZoneList));
						} catch (Exception aoExec) {
							LogWriter.log.error("Not able to get ZoneAlias using zone list from the fabric: "	+ objFabricInstance.getObjectPath(),aoExec);
						}
						//getAllZonesMembersUsingZoneAlias
						ArrayList objZoneMemberUsingZoneAliasList = new ArrayList();
						try {
							// Also not posted directly; each member is re-linked to zones and
							// aliases below.
							objZoneMemberUsingZoneAliasList = driverHandle.getAllZonesMembersUsingZoneAlias(objZoneAliasUsingZoneList,sanFabString);
							LogWriter.log.info(" objZoneMemberUsingZoneAliasList Size --> : "+ objZoneMemberUsingZoneAliasList.size());

							LogWriter.log.info("objZoneMemberUsingZoneAliasList --> : "+ asObjectPathString(objZoneMemberUsingZoneAliasList));

						} catch (Exception aoExec) {
							LogWriter.log.error("Not able to get ZoneMember using zone Alias from the fabric: "
													+ objFabricInstance.getObjectPath(),aoExec);
						}

						//Now Creating the ZoneInstance to Alias and Then Again Back to Zone
						HashMap ZoneAliasInstanceIdToZoneInstanceIdToListMap = new HashMap();
						HashMap ZoneAliasInstanceIdToZoneAliasInstanceMap =  new HashMap();

						// Builds two maps. The first maps an alias id to the list of zone ids
						// taken from each alias instance's getAlias value. The second maps an
						// alias id to its instance, and a later duplicate replaces an earlier one.
						// Example: an alias reached from zones Z1 and Z2 maps to [Z1, Z2], and one
						// listed twice under Z1 maps to [Z1, Z1].
						for(int k=0 ; k < objZoneAliasUsingZoneList.size(); k++){
							CIMInstance objZoneAlias =(CIMInstance) objZoneAliasUsingZoneList.get(k);
							String zoneAliasObjectId =  CIMUtils.getObjectPath(objZoneAlias.getObjectPath().toString());
							String zoneObjectId =  objZoneAlias.getAlias();
							ZoneAliasInstanceIdToZoneAliasInstanceMap.put(zoneAliasObjectId, objZoneAlias);

							// Starts a list on the first sighting of an alias and appends on later
							// ones; duplicate zone ids are kept.
							if(ZoneAliasInstanceIdToZoneInstanceIdToListMap!= null && ZoneAliasInstanceIdToZoneInstanceIdToListMap.containsKey(zoneAliasObjectId)==false){
								ArrayList ZoneList =  new ArrayList();
								ZoneList.add( zoneObjectId);
								ZoneAliasInstanceIdToZoneInstanceIdToListMap.put(zoneAliasObjectId, ZoneList);
							}else{
								ArrayList ZoneListMap =(ArrayList ) ZoneAliasInstanceIdToZoneInstanceIdToListMap.get(zoneAliasObjectId);
								ZoneListMap.add( zoneObjectId);
								ZoneAliasInstanceIdToZoneInstanceIdToListMap.put(zoneAliasObjectId,ZoneListMap);
							}
						}
						// refinedZoneToZoneMemberList gets one clone of a member per zone, with
						// the zone id as its alias. zoneMemberToZoneAliasList gets one clone of
						// the alias per member, with the member id as its alias.
						ArrayList refinedZoneToZoneMemberList =  new 	ArrayList();
						ArrayList zoneMemberToZoneAliasList   =  new 	ArrayList();
						// Dedupes member|zone pairs only. Example: member M under alias A, with A
						// mapped to [Z1, Z2]. Keys M|Z1 and M|Z2 are new, so two clones of M are
						// added, aliased Z1 and Z2, and then one clone of A aliased M. If M
						// appears again under A, both keys are already known and no clone of M is
						// added, but a second clone of A aliased M is.
						HashMap refinedZoneToZoneMemberMap =  new HashMap();
						// populate the Zone and ZoneMemberList

						for(int m =0; m < objZoneMemberUsingZoneAliasList.size(); m++){
							CIMInstance objZoneMember =(CIMInstance) objZoneMemberUsingZoneAliasList.get(m);
							String zoneMemberObjectId =  CIMUtils.getObjectPath(objZoneMember.getObjectPath().toString());
							String zoneAliasId       =   objZoneMember.getAlias();
							// Every member's alias id must be a key in both maps. This loop has no
							// guard or catch of its own, so an exception here escapes to the
							// per-SAN handler and ends the run.
							ArrayList zoneObjectIdList = (ArrayList) ZoneAliasInstanceIdToZoneInstanceIdToListMap.get(zoneAliasId);

							for(int j=0 ;j < zoneObjectIdList.size(); j ++){
								String zoneObjectId = (String)zoneObjectIdList.get(j);
								String key = zoneMemberObjectId+"|"+zoneObjectId;

								if(refinedZoneToZoneMemberMap.containsKey(key)==false){
									refinedZoneToZoneMemberMap.put(key,key);
									CIMInstance objRefinedZoneMemInst = (CIMInstance)objZoneMember.clone();
									objRefinedZoneMemInst.setAlias(zoneObjectId);
									refinedZoneToZoneMemberList.add(objRefinedZoneMemInst);
								}

								}
							CIMInstance objZoneAlias = (CIMInstance) ZoneAliasInstanceIdToZoneAliasInstanceMap.get(zoneAliasId);
							CIMInstance objRefinedZoneAlias = (CIMInstance)objZoneAlias.clone();
							objRefinedZoneAlias.setAlias(zoneMemberObjectId);
							zoneMemberToZoneAliasList.add(objRefinedZoneAlias);
						}

						LogWriter.log.info("Number Of refinedZoneToZoneMemberList  : "
								+ refinedZoneToZoneMemberList.size());

						LogWriter.log.info("Number Of zoneMemberToZoneAliasList  : "
								+ zoneMemberToZoneAliasList.size());

						/* Posting the Zone and ZoneMember relation */

						try {
							// The refined membership list goes under the same
							// ZONE_MEMBERSHIP_SETTING_DATA type as the raw list posted earlier.
							oaObj3[2] = refinedZoneToZoneMemberList;
							LogWriter.log.info("ZoneToZoneMemberList Size --> : "+refinedZoneToZoneMemberList.size());
							postObjects(oaObj3, SwitchConstants.ZONE_MEMBERSHIP_SETTING_DATA, "MCDATA");
						} catch (Exception aoExec) {
							LogWriter.log
									.error("Not able to Load ZoneMemberShip using zone List from the fabric: "
											+ objFabricInstance.getObjectPath(),
											aoExec);
						}

						/* Posting the ZoneMember and ZoneAlias relation */
						try {
							// Likewise posted under ZONE_ALIAS, after the raw alias list posted
							// earlier.
							oaObj3[2] = zoneMemberToZoneAliasList;
							LogWriter.log.info("zoneMemberToZoneAliasList Size --> : "+zoneMemberToZoneAliasList.size());
							postObjects(oaObj3, SwitchConstants.ZONE_ALIAS, "MCDATA");
						} catch (Exception aoExec) {
							LogWriter.log
									.error("Not able to Load ZoneAlias using zoneMember List from the fabric: "
											+ objFabricInstance.getObjectPath(),
											aoExec);
						}
						oaObj2[1] = lFabricID;
						// Closes the zone bracket outside any try, so an exception from this post
						// ends the run through the per-SAN handler.
						postObjects(oaObj2, SwitchConstants.FINISH_TRANS_ZONE_SET, "MCDATA");
						try
						{
							// Settings and capabilities are queried with the whole filtered switch
							// list, not the core or logical lists.
							ArrayList objSwitchSettingsList =  driverHandle.getAllSwitchSettings(objSwitchList,sanFabString);
							oaObj3[2] = objSwitchSettingsList;
							postObjects(oaObj3,SwitchConstants.SWITCH_SETTINGS,"MCDATA");
							LogWriter.log.info("objSwitchSettingsList Size --> : "+ objSwitchSettingsList.size());
							LogWriter.log.info("objSwitchSettingsList --> : "+ asObjectPathString(objSwitchSettingsList));
						}
						catch (Exception aoExec) {
							LogWriter.log.error("Not able to get the software settings List for Switches : "+ objFabricInstance.getObjectPath(),aoExec);
						}

						try
						{
							ArrayList objSwitchCapabilitiesList =  driverHandle.getAllSwitchCapabilities(objSwitchList,sanFabString);
							oaObj3[2] = objSwitchCapabilitiesList;
							postObjects(oaObj3,SwitchConstants.SWITCH_CAPABILITIES,"MCDATA");
							LogWriter.log.info("objSwitchCapabilitiesList Size --> : "+objSwitchCapabilitiesList.size());
							LogWriter.log.info("objSwitchCapabilitiesList --> : "+asObjectPathString(objSwitchCapabilitiesList));

						}
						catch (Exception aoExec) {
							LogWriter.log.error("Not able to get the software capabilities List for Switches : "+ objFabricInstance.getObjectPath(),aoExec);
						}

						//Software identity of the logical switches
						try{
							// Software identity and IP addresses are fetched twice, first for
							// logical and then for core switches, and both results post under the
							// same type constant. Core IP addresses use a separate driver method.
							ArrayList objSoftwareIdentityList  = driverHandle.getAllSoftwareIdentityForSwitch(objLogicalSwitchList,sanFabString);
							oaObj3[2] = objSoftwareIdentityList;
							postObjects(oaObj3,SwitchConstants.SOFTWARE_IDENTITY,"MCDATA");
							LogWriter.log.info("objSoftwareIdentityList Size for logical switches --> : "+objSoftwareIdentityList.size());
							LogWriter.log.info("objSoftwareIdentityList for logical switches--> : "+asObjectPathString(objSoftwareIdentityList));
						}
						catch(Exception aoExec) {
							LogWriter.log.error("Not able to get the software Identity List for Switches : "+ objFabricInstance.getObjectPath(),aoExec);
						}


						try{
							ArrayList objLogicalIpAddressList = driverHandle.getAllIpAddress(objLogicalSwitchList,sanFabString);
							oaObj3[2] = objLogicalIpAddressList;
							postObjects(oaObj3,SwitchConstants.IP_ADDRESS_LIST,"MCDATA");
							LogWriter.log.info("objLogicalIpAddressList Size --> : "+objLogicalIpAddressList.size());
							LogWriter.log.info("objLogicalIpAddressList --> : "+asObjectPathString(objLogicalIpAddressList));
						}catch(Exception aoExec) {
							LogWriter.log.error("Not able to get the logical Ip Address for Switches : "+ objFabricInstance.getObjectPath(),aoExec);
						}

						try{
							ArrayList objSoftwareIdentityList  = driverHandle.getAllSoftwareIdentityForSwitch(objCoreSwitchList,sanFabString);
							oaObj3[2] = objSoftwareIdentityList;
							postObjects(oaObj3,SwitchConstants.SOFTWARE_IDENTITY,"MCDATA");

							LogWriter.log.info("objSoftwareIdentityList Size for core --> : "+objSoftwareIdentityList.size());
							LogWriter.log.info("objSoftwareIdentityList for core switches --> : "+asObjectPathString(objSoftwareIdentityList));
						}
						catch(Exception aoExec) {
							LogWriter.log.error("Not able to get the software Identity List for core Switches : "+ objFabricInstance.getObjectPath(),aoExec);
						}

						try{
							ArrayList objCoreIpAddressList = driverHandle.getAllIpAddressForCoreSwitch(objCoreSwitchList,sanFabString);
							oaObj3[2] = objCoreIpAddressList;
							postObjects(oaObj3,SwitchConstants.IP_ADDRESS_LIST,"MCDATA");
							LogWriter.log.info("objCoreIpAddressList Size --> : "+objCoreIpAddressList.size());
							LogWriter.log.info("objCoreIpAddressList --> : "+asObjectPathString(objCoreIpAddressList));
						}catch(Exception aoExec) {
							LogWriter.log.error("Not able to get the Ip Address for core Switches : "+ objFabricInstance.getObjectPath(),aoExec);
						}
						//getAllSwitchInChassis
						ArrayList objSwitchPkgList = new ArrayList();
						// Chassis for logical and core switches are fetched and posted separately,
						// then merged into one list that drives the product, chassis-component and
						// blade-slot queries.
						try{
							objSwitchPkgList = driverHandle.getAllSwitchInChassis(objLogicalSwitchList,sanFabString);
							oaObj3[2] = objSwitchPkgList;
							postObjects(oaObj3,SwitchConstants.CHASSIS,"MCDATA");
							LogWriter.log.info(" objSwitchPkgList Size --> : "+ objSwitchPkgList.size());
							LogWriter.log.info("objSwitchPkgList --> : "+ asObjectPathString(objSwitchPkgList));
						}catch(Exception aoExec)
						{
							LogWriter.log.error("Not able to get the  Switch package for Switches : ",aoExec);
						}

						ArrayList objCoreSwitchPkgList = new ArrayList();
						try{
							objCoreSwitchPkgList = driverHandle.getAllSwitchInChassis(objCoreSwitchList,sanFabString);
							oaObj3[2] = objCoreSwitchPkgList;
							postObjects(oaObj3,SwitchConstants.CHASSIS,"MCDATA");
							LogWriter.log.info(" objSwitchPkgList Size --> : "+ objCoreSwitchPkgList.size());
							LogWriter.log.info("objSwitchPkgList --> : "+ asObjectPathString(objCoreSwitchPkgList));
						}catch(Exception aoExec)
						{
							LogWriter.log.error("Not able to get the  Switch package for Switches : ",aoExec);
						}

						// The merge comes after both posts, so neither CHASSIS post includes the
						// other's entries.
						objSwitchPkgList.addAll(objCoreSwitchPkgList);
						//getAllProductForChassis

						try{
							ArrayList objProductList  = driverHandle.getAllProductForChassis(objSwitchPkgList,sanFabString);
							oaObj3[2] = objProductList;
							postObjects(oaObj3,SwitchConstants.PRODUCT,"MCDATA");
							LogWriter.log.info("objProductList Size --> : "+objProductList.size());
							LogWriter.log.info("objProductList --> : "+asObjectPathString(objProductList));
						}
						catch(Exception aoExec) {
							LogWriter.log.error("Not able to get the product for switches : ",aoExec);
						}


						//getAllPhysicalChassisComponentForChassis
						try{
							ArrayList objOtherFruList = driverHandle.getAllPhysicalChassisComponentForChassis(objSwitchPkgList,sanFabString);
							oaObj3[2] = objOtherFruList;
							postObjects(oaObj3,SwitchConstants.PHYSICAL_CHASSIS_COMPONENT,"MCDATA");
							LogWriter.log.info(" objOtherFruList Size --> : "+ objOtherFruList.size());
							LogWriter.log.info("objOtherFruList --> : "+ asObjectPathString(objOtherFruList));
						}catch(Exception aoExec)
						{
							LogWriter.log.error("Not able to get the other Fru package for chassis : ",aoExec);
						}
						//getAllBladeSlotInChassis

						ArrayList objBladeSlotList =  new ArrayList();
						// Starts empty, so a failed slot query leaves no blades, and therefore no
						// port-module FC ports.
						try{
									objBladeSlotList = driverHandle.getAllBladeSlotInChassis(objSwitchPkgList,sanFabString);
									oaObj3[2] = objBladeSlotList;
									postObjects(oaObj3,SwitchConstants.BLADE_SLOT,"MCDATA");
									LogWriter.log.info("objBladeSlotList Size --> : "+ objBladeSlotList.size());
									LogWriter.log.info("objBladeSlotList --> : "+ asObjectPathString(objBladeSlotList));
						}
						catch(Exception aoExec)
						{
							LogWriter.log.error("Not able to get the Blade slot in chassis : ",aoExec);
						}
						//getAllBladesInBladeSlot
						ArrayList objBladeList = new ArrayList();
						try{
							// Blades come from the slots above and in turn give the FC ports of
							// each port module.
							objBladeList = driverHandle.getAllBladesInBladeSlot(objBladeSlotList,sanFabString);
							oaObj3[2] = objBladeList;
							postObjects(oaObj3,SwitchConstants.BLADE,"MCDATA");
							LogWriter.log.info(" objBladeList Size --> : "+ objBladeList.size());
							LogWriter.log.info("objBladeList --> : "+ asObjectPathString(objBladeList));
						}catch(Exception aoExec)
						{
							LogWriter.log.error("Not able to get the Blade object for the Blade slot : ",aoExec);
						}
						//getAllSwitchFcportForPortModule
						try{
							ArrayList objSwitchFcPortForBladeList = driverHandle.getAllSwitchFcportForPortModule(objBladeList,sanFabString);
							oaObj3[2] = objSwitchFcPortForBladeList;
							postObjects(oaObj3,SwitchConstants.SWITCH_FC_PORT_FOR_PORT_MODULE,"MCDATA");
							LogWriter.log.info(" objSwitchFcPortForBladeList Size --> : "+ objSwitchFcPortForBladeList.size());
							LogWriter.log.info("objSwitchFcPortForBladeList --> : "+ asObjectPathString(objSwitchFcPortForBladeList));
						}catch(Exception aoExec)
						{
							LogWriter.log.error("Not able to get the Blade object for the Blade slot : ",aoExec);
						}
						// Closes the fabric bracket; it is reached after every fabric-level step,
						// whichever of them failed.
						oaObj2[1] = lFabricID;
						postObjects(oaObj2, SwitchConstants.FINISH_TRANS_FABRIC, "MCDATA");
					}
						// Runs once per SAN after its fabrics, but queries the whole agent by
						// instance name rather than this SAN. The result is posted with this SAN's
						// id in slot 1, while slot 3 is still null from the last fabric reset.
						try {
							ArrayList objTopologyViewList = driverHandle.getAllTopologyView(strInstanceName);
							oaObj3[1] = lSanID;
							oaObj3[2] = objTopologyViewList;
							postObjects(oaObj3,SwitchConstants.SAN_TOPOLOGY_VIEW,"MCDATA");
							LogWriter.log.info("objTopologyViewList Size --> : "+ objTopologyViewList.size());
							LogWriter.log.info("objTopologyViewList --> : "+ asObjectPathString(objTopologyViewList));
						}catch(Exception aoExec)
						{
							LogWriter.log.error("Not able to get the topology view for san : "+ objSanInstance.getObjectPath(),aoExec);
						}

					// Closes the SAN bracket; this post and the topology post run even when the
					// fabric list could not be fetched.
					oaObj2[1] = lSanID;
						postObjects(oaObj2, SwitchConstants.FINISH_TRANS_SAN, "MCDATA");

				} catch (Exception aoExec) {
					// Any exception that escaped the inner catches lands here. It is reported for
					// this SAN with the agent's instance name as host, then rethrown. The rethrow
					// ends the SAN loop, so later SANs are not visited and
					// FINISH_TRANS_SAN_DEV_MGR is not posted; process() then reports the failure
					// again.
					logErrorForSwitch(driverHandle.getInstanceName(),
							strSanObjectId, aoExec);
					LogWriter.log
							.error("There was an issue while capturing data for SAN from McData SMI Agent: "
									+ strSanObjectId
									+ ". Data collection will move on the capture data for the next SAN from McData SMI Agent(if any).");
					throw aoExec;
				}
			} else {
				try {
					// The cast succeeds only when the entry is null, which then prints as null in
					// the messages. Any other non-CIM entry throws ClassCastException, and the
					// catch below logs it.
					objSanInfo = (CIMInstance) objSanList.get(aiStg);
					LogWriter.log
							.info("The Data Collector was unable to retrieve data for SAN from the McData SMI Agent: "
									+ objSanInfo);
					this.logGenericMessage(
							"The Data Collector was unable to retrieve data for SAN from the McData SMI Agent: "
									+ objSanInfo,
							"Please verify that "
									+ objSanInfo
									+ " is the correct IP Address/name of the McData SMI Agent. Please verify that the data collector server "
									+ localhost.getHostName()
									+ " can communicate with " + objSanInfo,
							null);

				} catch (Exception e) {
					LogWriter.log
							.info("please verify the McData SMI Agent ipaddress: "
									+ driverHandle.getInstanceName());
				}

			}
		}

		// Reached only when every SAN either finished or was skipped without an exception.
		oaObj2[1] = masterServerId;
		postObjects(oaObj2, SwitchConstants.FINISH_TRANS_SAN_DEV_MGR, "MCDATA");

		LogWriter.log.debug("Time Taken to capture all ArrayGroups: "
				+ timer1.stop());

		LogWriter.log.debug("Time Taken to capture all Data: " + timer2.stop());
	}

	/**
	 * Maps a reply to a status code and, for SAN, switch and fabric replies, also to an id.
	 * Markers are matched with indexOf in the order listed and the first match wins, so a marker
	 * that contains another one must be tested before it. A reply that matches nothing returns -1
	 * and leaves dbStatus unchanged.
	 */
	protected long processReturnString(String sReturnString) throws DbError {
		LogWriter.log.info("Got output from Servlet --> " + sReturnString);

		// Trimmed before it is stored and parsed, so surrounding whitespace and line ends do not
		// reach the id parse.
		sReturnString = sReturnString.trim();

		// Stored even when no marker matches, for use by logDbError.
		returnString = sReturnString;

		if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SAN) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SAN;
			long lSanID = -1;
			// The id is whatever follows the first '|', trimmed: a reply ending in "|42" gives 42.
			// With no '|' the index is -1, the substring is the whole reply, the parse fails and
			// -1 is returned. A non-numeric tail also gives -1.
			int index = sReturnString.indexOf("|");
			try {
				lSanID = Long.parseLong(sReturnString.substring(index + 1)
						.trim());
			} catch (NumberFormatException e) {
				lSanID = -1;
			}

			return lSanID;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH;
			long lSwitchID = -1;
			// Same id rule as the SAN branch.
			int index = sReturnString.indexOf("|");
			try {
				lSwitchID = Long.parseLong(sReturnString.substring(index + 1)
						.trim());
			} catch (NumberFormatException e) {
				lSwitchID = -1;
			}

			return lSwitchID;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_FABRIC) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_FABRIC;
			long lFabricID = -1;
			int index = sReturnString.indexOf("|");
			try {
				lFabricID = Long
						.parseLong(sReturnString.substring(index + 1).trim());
			} catch (NumberFormatException e) {
				lFabricID = -1;
			}

			return lFabricID;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_LOGICAL_SWITCH_FC_PORT_LIST) != -1) {
			// From here on, list markers only set dbStatus, and the method falls through to return
			// -1; the walk ignores the return value of those posts.
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_LOGICAL_SWITCH_FC_PORT_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_PHYSICAL_SWITCH_FC_PORT_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_PHYSICAL_SWITCH_FC_PORT_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_STATS_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_STATS_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_RATE_STATS_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_RATE_STATS_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_FC_PORT_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_FC_PORT_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SAN_ACTIVE_CONNECTION_FOR_FC_PORT_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SAN_ACTIVE_CONNECTION_FOR_FC_PORT_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_NODE_FC_PORT_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_NODE_FC_PORT_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_NODE_FC_PORT_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_NODE_FC_PORT_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_NODE_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_NODE_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_PHYSICAL_SWITCH_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_PHYSICAL_SWITCH_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SOFTWARE_IDENTITY_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SOFTWARE_IDENTITY_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_PRODUCT_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_PRODUCT_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_CHASSIS_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_CHASSIS_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_BLADE_SLOT_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_BLADE_SLOT_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_BLADE_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_BLADE_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_PORT_MODULE_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_PORT_MODULE_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_TOPOLOGY_VIEW_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_TOPOLOGY_VIEW_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_SETTING_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH_SETTING_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_CAPABILITIES_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH_CAPABILITIES_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_FAN_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_FAN_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_POWER_SUPPLY_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_POWER_SUPPLY_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_TEMP_SENSOR_FAN_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_TEMP_SENSOR_FAN_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_TEMP_SENSOR_POWER_SUPPLY_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_TEMP_SENSOR_POWER_SUPPLY_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_PHYSICAL_CHASSIS_COMP_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_PHYSICAL_CHASSIS_COMP_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_FC_PORT_FOR_PORT_MODULE_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_FC_PORT_FOR_PORT_MODULE_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_FC_PORT_FOR_CONN_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_FC_PORT_FOR_CONN_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_SETTING_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_SETTING_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_CAPABILITIES_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_SWITCH_FC_PORT_CAPABILITIES_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_ZONE_SET_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_ZONE_SET_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_ZONE_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_ZONE_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_ZONE_CAP_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_ZONE_CAP_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_ZONE_MEMBER_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_ZONE_MEMBER_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_ZONE_ALIAS_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_ZONE_ALIAS_LIST;
		} else if (sReturnString.indexOf("SQLException") != -1) {
			dbStatus = "999";
			throw new DbError(dbStatus);
		}

		// Also the result for list markers and unmatched replies; callers comparing the value with
		// 0 or -1 treat it as no id.
		return -1;
	}

}
