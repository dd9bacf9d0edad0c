/*
 * Builds and caches one DriverConfig per server address from the probe configuration, and resolves
 * the concrete driver name through each subsystem's DriverFactory. resolveDriverNames must run
 * first: it clears the cache, stores the ProbeConfig and rewrites its subsystem connection list so
 * that each factory can expand a connection into one per server address. getDriverConfig then
 * serves cached entries. On a miss, it picks the matching connection, fills a DriverConfig from
 * that connection and the probe parameters, and asks the factory for the driver name. Failures are
 * logged and also pushed to the MsgLogListener as DRIVER_INITIALIZATION_FAILURE messages.
 */
package com.renvizo.dc.framework.collector.probe;

import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.confGen.config.RemoteHost;
import com.renvizo.dc.confGen.config.SubSystemConnection;
import com.renvizo.dc.confGen.config.impl.SubSystemConnectionImpl;
import com.renvizo.dc.framework.collector.classloader.SubSystemClient;
import com.renvizo.dc.framework.collector.startup.ProbeConfig;
import com.renvizo.dc.framework.collector.util.CollectorConfigUtils;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.driver.DriverFactory;
import com.renvizo.dc.spi.msgLogTrace.MsgLogListener;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.MDC;

/**
 * Driver configuration manager. It keeps a map of Driver Configurations,
 * using the server address as the key.
 * <p>
 * A Driver configuration is looked up for a server before loading/initializing
 * a driver for it.
 */
public class DriverConfigManager {
	// Key (server address)
	private Map<String, DriverConfig> serverDriverConfigMap = new HashMap<String, DriverConfig>();
	/**
	 * Set by resolveDriverNames; while it is null, every cache miss in getDriverConfig ends in a
	 * DriverException.
	 */
	private ProbeConfig probeConfig = null;

	/**
	 * @param serverAddress
	 *            Server address using which this method can look up
	 * @return Driver Configuration
	 * @throws DriverException
	 */
	public DriverConfig getDriverConfig(String serverAddress)
			throws DriverException {
		// On a miss, DriverExceptions thrown while building propagate to the caller. If no
		// connection matches, the miss is reported and null is returned.
		DriverConfig driverConfig = this.serverDriverConfigMap
				.get(serverAddress);
		if (driverConfig == null) {
			driverConfig = getDriverConfigWithDriverNameInIt(serverAddress);
			if (driverConfig != null) {
				// A null or blank address is never cached, so such lookups rebuild on every call.
				// With a single subsystem connection they still succeed, because that connection
				// is used without comparing addresses.
				if (serverAddress == null || serverAddress.trim().isEmpty()) {
					return driverConfig;
				}
				this.serverDriverConfigMap.put(serverAddress, driverConfig);
				return driverConfig;
			}
			LogWriter.log.error("Unable to find a driver config for server : "
					+ serverAddress + ". Currently loaded serverDriverConfigMap are : "+serverDriverConfigMap);
			String detail = "Unable to find the driver configuration details for server : "
					+ serverAddress
					+ ". Currently loaded server-driverConfigs are : "+serverDriverConfigMap;
			logMessageDriverFailure(serverAddress, detail); 
			
		}

		return driverConfig;
	}

	/**
	 * Initialize the Driver Configuration Manager with the available sub-system
	 * connection and probe configuration.
	 *
	 * @param probeConfig
	 *            Probe configuration
	 * @throws Exception
	 */
	public void resolveDriverNames(ProbeConfig probeConfig) throws Exception {
		// Clearing first drops configs built from the previous probe configuration, so later
		// lookups rebuild from the new one.
		this.serverDriverConfigMap.clear();
		this.probeConfig = probeConfig;

		// Runs every connection through its driver factory's filter and stores the result back in
		// probeConfig before any lookup uses it.
		filterSubsystemConnections();
		
	}

	private DriverConfig getDriverConfigWithDriverNameInIt(String serverAddress)
			throws DriverException {
		DriverConfig resolvedDriverConfig;
		// Tags the log lines of this lookup with the server address; the context is closed when
		// the block exits, including when it throws.
		try (LogWriter.Context logContext = LogWriter.setHostName(serverAddress)) {
            if (this.probeConfig == null) {
				LogWriter.log.error("Failed to initialize serverDriverConfigMap, reason: probeConfig is null");
				String detail = "Failed to initialize the driver configuration. The probe configuration is null.";
				logMessageDriverFailure(serverAddress, detail);
				
                throw new DriverException("Failed to re-initialize serverDriverConfigMap, reason: probeConfig is null");
            }
            List<SubSystemConnection> subSysConnections = probeConfig.getSubSystemConnectionList();
            if ((subSysConnections == null) || (subSysConnections.isEmpty())) {
				LogWriter.log.error("Failed to re-initialize serverDriverConfigMap, reason: subSysConnections is null or empty");
				String detail = "Failed to initialize the driver configuration. The subSysConnections is empty/null.";
				logMessageDriverFailure(serverAddress, detail) ;
				throw new DriverException("Failed to re-initialize serverDriverConfigMap, reason: subSysConnections is null or empty");				
            }
            // Builds from the first matching connection; a lone connection is taken without any
            // address check. With several connections, a connection is compared by its server
            // address if it has one, otherwise by non-empty connector params, otherwise by its
            // software home. Example: connections "db1" and "db2" with a lookup for "db2" skip the
            // first and build from the second.
            for (SubSystemConnection oneSubSystemConnection : subSysConnections) {
				if (subSysConnections.size() > 1) {
					boolean noAddressStored = true;
					if (oneSubSystemConnection.getServerAddress() != null) {
						noAddressStored = !oneSubSystemConnection.getServerAddress().equals(serverAddress);
					} else if ((oneSubSystemConnection.getConnectorParams() != null) && !oneSubSystemConnection.getConnectorParams().isEmpty()) {
						noAddressStored = !oneSubSystemConnection.getConnectorParams().equals(serverAddress);
					} else {
						noAddressStored = !oneSubSystemConnection.getSubsystemSoftwareHome().equals(serverAddress);
					}

					if (noAddressStored) {
						continue; // Skip this iteration look for the appropriate serverAddress before we initialize the driver
					}
				}
				MDC.put("mdc_hostnamekey", serverAddress);
				DriverConfig driverConfig = CollectorConfigUtils.fromSubsystemConnection(oneSubSystemConnection);
				driverConfig.setApplicationProbeId(this.probeConfig.getApplicationProbeID());
				driverConfig.setCollectorId(this.probeConfig.getParameter("collectorId"));
				// domainId and vendorId must be numeric probe parameters; Integer.parseInt throws
				// NumberFormatException for a missing or non-numeric value, and this method does
				// not catch it.
				driverConfig.setDomainId(Integer.parseInt(this.probeConfig.getParameter("domainId")));
				driverConfig.setVendorId(Integer.parseInt(this.probeConfig.getParameter("vendorId")));
				driverConfig.setConnectorParams(oneSubSystemConnection.getConnectorParams());
				// A subsystem id of -1 is replaced by the probe's subSystemId parameter, which
				// must then parse as a long.
				if (driverConfig.getSubSystemId() == -1L) {
					driverConfig.setSubSystemId(Long.parseLong(this.probeConfig.getParameter("subSystemId")));
				}
				// A non-blank validationId sets run mode 2 and requires a numeric validationLevel.
				// The global ValidateUtil.validate check below can set run mode 2 on its own but
				// leaves the validation level untouched.
				if (this.probeConfig.getParameter("validationId") != null && this.probeConfig.getParameter("validationId").trim().length() != 0) {
					LogWriter.log.debug("Setting run mode to validate in driverConfig for :" + this.probeConfig.getParameter("probeId") + ", with server address:" + driverConfig.getServerAddress());
					driverConfig.setRunMode(2);
					driverConfig.setValidationLevel(Integer.parseInt(this.probeConfig.getParameter("validationLevel")));
				}
				if (ValidateUtil.validate == 2) {
					driverConfig.setRunMode(2);
				}
				// The cast needs getRemoteHost to return a RemoteHost or null. Whichever host is
				// chosen supplies the domain, user, password and its own server address as the WMI
				// proxy. With no host at either level, those fields keep what
				// fromSubsystemConnection gave them.
				RemoteHost remoteHost = (RemoteHost) oneSubSystemConnection.getRemoteHost();
				if (remoteHost == null) { // if at the subsystem connection level there is no RemoteHost, use the probe level one
					remoteHost = this.probeConfig.getRemoteHost();
					if (remoteHost != null) {
						driverConfig.setDomain(remoteHost.getDomain());
						driverConfig.setRemoteHostUserId(remoteHost.getUserId());
						driverConfig.setRemoteHostPassword(remoteHost.getPassword());
						driverConfig.setWmiProxyServer(remoteHost.getServerAddress());
					}	
				} else {
					driverConfig.setDomain(remoteHost.getDomain());
					driverConfig.setRemoteHostUserId(remoteHost.getUserId());
					driverConfig.setRemoteHostPassword(remoteHost.getPassword());
					driverConfig.setWmiProxyServer(remoteHost.getServerAddress());

				}

				// A DriverException is reported with its error-code messages and rethrown
				// unchanged. Any other failure, such as the factory class failing to load or
				// instantiate, is reported and replaced by a new DriverException that holds only
				// the message text, not the original exception as its cause.
				try {
					resolvedDriverConfig = getResolvedDriverConfig(driverConfig);
				} catch (DriverException driverExec) {
					LogWriter.log.error("Caught a DriverException while getting the appropriate driver.", driverExec);
					String detail = "Unable to load the appropriate driver for server :"+ driverConfig.getServerAddress()+ ". Exception is : "+driverExec;
					logMessageDriverFailure(serverAddress, detail, driverExec);
					throw driverExec;
				} catch (Exception resolveError) {
					String msg = "Failed to resolve the Driver Name for "
							+ driverConfig.getServerAddress()
							+ " because DC Framework could not find Driver Factory class "
							+ driverConfig.getSubSystemDriver()
							+ " in application library bundle.";
					LogWriter.log.error(msg, resolveError);
					logMessageDriverFailure(serverAddress, msg + ". Exception caught is : "+resolveError); 
					throw new DriverException(msg);
				}
				return resolvedDriverConfig;
            }
		}
		// No subsystem connection matches the server address
		return null;
	}

	/**
	 * Returns the same DriverConfig it received. resolvedSubSystemDriver is set only when the
	 * subSystemDriver class, created through its no-argument constructor, is a DriverFactory. A
	 * non-blank LOAD_TEST_PROBE_THREAD_NUMBER user parameter skips loading any class.
	 */
	private DriverConfig getResolvedDriverConfig(DriverConfig driverConfig) throws Exception {

		// Load test runs skip the driver name resolution
		String params = UserConfigurableParam.getInstance().getValue(
				"LOAD_TEST_PROBE_THREAD_NUMBER");
		if (params != null && params.trim().length() > 0) {
			LogWriter.log.info("LOAD TEST in progress. Will initiate GenericDriver for the load test.");
			return driverConfig;
		}

		String driverName = null;
		String subSystemDriver = driverConfig.getSubSystemDriver();
		Class c = SubSystemClient.getClassInstance(subSystemDriver);

		Object object = c.newInstance();

		if (object instanceof DriverFactory) {
			DriverFactory factory = (DriverFactory) object;
			driverName = factory.getDriverName(driverConfig);
			driverConfig.setResolvedSubSystemDriver(driverName);
			return driverConfig;
		}

		return driverConfig;
	}

	/**
	 * Pushes an ERROR message, tagged with the server address, to the shared MsgLogListener;
	 * unlike the three-argument form, it sets no summary or resolution.
	 */
	void logMessageDriverFailure(String serverAddress, String details){
		MsgLog msgLog = new MsgLog(MsgConstants.Level.ERROR, "DRIVER_CONFIG_FAILURE", details);
		msgLog.setHostName(serverAddress);
		msgLog.setType(MsgConstants.MsgType.DRIVER_INITIALIZATION_FAILURE);
		MsgLogListener.getInstance().pushMsg(msgLog);
	}


	void logMessageDriverFailure(String serverAddress, String details, Exception exp) {
		MsgLog msgLog = new MsgLog(MsgConstants.Level.ERROR, "DRIVER_CONFIG_FAILURE", details);
		msgLog.setHostName(serverAddress);
		msgLog.setType(MsgConstants.MsgType.DRIVER_INITIALIZATION_FAILURE);
		// A DriverException's error code selects the resource keys, for example CODE gives
		// CODE_SUMMARY and CODE_RESOLUTION, with the server address passed in as the argument. A
		// found summary becomes both the summary and the start of the detail, replacing the
		// details argument; without one, the detail becomes the exception text. Other exceptions
		// keep the details argument.
		if(exp instanceof DriverException) {
			String errCode = ((DriverException) exp).getErrCode();
			// The server address is passed as an argument so the message identifies the system the error is for
			String summary = RenvizoMessageResources.get(errCode+"_SUMMARY", serverAddress);
			String resolution = RenvizoMessageResources.get(errCode+"_RESOLUTION", serverAddress); 
	            if (summary != null) {
	                msgLog.setSummary(summary);
	                msgLog.setDetail(summary + " error is : "+ exp);
	            } else { 
	                msgLog.setDetail("Exception details : "+exp);
	            } 
	            if (resolution != null) {
	                msgLog.setResolution(resolution);
	            }

		}
		MsgLogListener.getInstance().pushMsg(msgLog);
	}

	/**
	 * Each address a factory's filterServerAddress returns becomes a copy of that connection
	 * carrying that address. A factory returning "h1" and "h2" yields two connections, and one
	 * returning an empty list yields none. If a factory returns null, or a driver class is not a
	 * DriverFactory, the original list is kept whole, and copies made for earlier connections are
	 * dropped. The result replaces probeConfig's list and is also returned.
	 */
	public List<SubSystemConnection> filterSubsystemConnections(){
		//Let each driver factory filter the server addresses of its subsystem connections
		List<SubSystemConnection> subSystemConnectionsList = this.probeConfig.getSubSystemConnectionList();
		List<SubSystemConnection> newSubSystemConnectionList = new ArrayList<SubSystemConnection>();

		try{
			// A null connection list ends up stored back as an empty list.
			if (subSystemConnectionsList != null) {
				for (SubSystemConnection oneSubSystemConnection : subSystemConnectionsList) {
					DriverConfig tempDriverConfig = CollectorConfigUtils.fromSubsystemConnection(oneSubSystemConnection);
					tempDriverConfig.setApplicationProbeId(this.probeConfig.getApplicationProbeID());

					String subSystemDriver = oneSubSystemConnection.getSubSystemDriver();
					LogWriter.log.info("Processing server address " + tempDriverConfig.getServerAddress());

					Class c = SubSystemClient.getClassInstance(subSystemDriver);

					Object object = c.newInstance();
					if (object instanceof DriverFactory) {
						DriverFactory factory = (DriverFactory) object;
						List<String> servers = factory.filterServerAddress(tempDriverConfig);
						LogWriter.log.info("List of filtered server address: " + servers);
						if(servers != null){	
							for(String newServerAddress: servers){
								SubSystemConnection newSubSystemConn  = genNewSubSystemConnection(oneSubSystemConnection, newServerAddress);
								newSubSystemConnectionList.add(newSubSystemConn);
							}
						}
						else{
							newSubSystemConnectionList = subSystemConnectionsList; //Set the original list
							break;
						}
					}
					else{
						LogWriter.log.info("Driver is not instance of DriverFactory, returning back with original subsystem connections. : ");
						newSubSystemConnectionList = subSystemConnectionsList; //Set the original list.
						break;
					}
				}
			}
		}catch(Exception e){
			// An exception ends the loop, but the copies made so far are still stored below; a
			// failure on the first connection therefore leaves the probe with no connections.
			LogWriter.log.error("Caught an exception while filtering subsystemconnections : ", e);			
		}


		LogWriter.log.info("Number of subsystem connections : " + newSubSystemConnectionList.size());
		probeConfig.setSubSystemConnectionList(newSubSystemConnectionList);
		return newSubSystemConnectionList;
	}

	/**
	 * Builds a new SubSystemConnectionImpl carrying newServerAddress and the listed settings read
	 * from the source connection; the source is only read.
	 */
	private SubSystemConnection genNewSubSystemConnection(SubSystemConnection subSystemConnection, String newServerAddress){		
		SubSystemConnection newSubSystemConnection = new SubSystemConnectionImpl ();
		newSubSystemConnection.setSubSystemId(subSystemConnection.getSubSystemId());
		newSubSystemConnection.setServerAddress(newServerAddress);
		newSubSystemConnection.setSubSystemDriver(subSystemConnection.getSubSystemDriver());
		newSubSystemConnection.setServerPort(subSystemConnection.getServerPort());
		newSubSystemConnection.setUserId(subSystemConnection.getUserId());
		newSubSystemConnection.setPassword(subSystemConnection.getPassword());
		newSubSystemConnection.setServerTimezone(subSystemConnection.getServerTimezone());
		newSubSystemConnection.setMinConnections(subSystemConnection.getMinConnections());
		newSubSystemConnection.setMaxConnections(subSystemConnection.getMaxConnections());
		newSubSystemConnection.setIsSecureConnection(subSystemConnection.getIsSecureConnection());
		newSubSystemConnection.setURL(subSystemConnection.getURL());
		newSubSystemConnection.setThreadPool(subSystemConnection.getThreadPool());
		newSubSystemConnection.setSubsystemSoftwareHome(subSystemConnection.getSubsystemSoftwareHome());
		newSubSystemConnection.setAdditionalElements(subSystemConnection.getAdditionalElements());
		newSubSystemConnection.setConnectionRetry(subSystemConnection.getConnectionRetry());
		newSubSystemConnection.setConnectionTimeout(subSystemConnection.getConnectionTimeout());
		newSubSystemConnection.setExpirationTime(subSystemConnection.getExpirationTime());
		newSubSystemConnection.setRemoteHost(subSystemConnection.getRemoteHost());
		return newSubSystemConnection;
	}

}
