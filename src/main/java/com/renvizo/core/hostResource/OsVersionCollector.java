/*
 * Collects the operating system name and version of remote hosts and caches them in a single
 * shared instance. getOsVersionInfo expands a server list and resolves each name with InetAddress.
 * It then calls collectOSVersion, which tries WMI first when a domain is given and WMI is enabled,
 * then SSH, then Telnet running uname -a, and WMI last if it was not tried first. Results are
 * cached in osVersionMap under a key built from server, user, password and optional domain.
 * Per-host failures become MsgLog entries in a shared messages list that each call clears and
 * copies into the returned OsVersionStatus. Timeouts read on the first getInstance call flow into
 * every ServerConfig and RemoteHost built for a collection, and verifyNameResolution performs only
 * the name-lookup step, without connecting or caching.
 */
package com.renvizo.core.hostResource;

import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.framework.common.util.XmlUtil;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionWindowsException;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.spi.protocolHandler.RemoteHost;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.spi.util.TestCmdManager;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.ThreadSafeRawDataWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.dc.util.spi.HostParamUtil;
import com.renvizo.parser.CategoryStatus;
import com.renvizo.parser.CommandExecutor;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.ServerConfig;
import com.jcraft.jsch.JSchException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;

/**
 * The collecting methods are synchronized on the single instance, so two collections never run at
 * once. The nested synchronized(this) blocks inside them re-enter the lock the method already
 * holds.
 */
public class OsVersionCollector {

    /**
     * Cache of collected results keyed by "server,uname,pwd" or "server,uname,pwd,domain", e.g.
     * "h1,u1,p1,d1". It is wrapped with Collections.synchronizedMap so single get, put and remove
     * calls are atomic, including those from the unsynchronized removeOsVersionMapEntry.
     */
    private Map<String, OsVersionInfo> osVersionMap;
    
    // structure to store the reason of failure for IPs
    // during collection, this is used to log messages to the collection run logs
    public enum BadIpStatus {
    	/**
    	 * Declaration order matters: findClosestPossibleFailureReason compares constants by
    	 * ordinal and keeps the one declared earlier, so this constant outranks all others and
    	 * REASON_UNKNOWN ranks last.
    	 */
    	NAME_RESOLUTION_FAILURE,
    	CONNECT_FAILURE,
    	LOGIN_FAILURE,
    	COLLECTION_FAILURE,
    	PARSE_FAILURE,
    	/**
    	 * Last in order and the starting value of FailureMessage, so any other status that is
    	 * ranked later replaces it.
    	 */
    	REASON_UNKNOWN,
    };
    
    /**
     * Created lazily; whichever getInstance form runs first builds it, and every later call
     * returns it unchanged, together with any timeouts set at that first call.
     */
    private static OsVersionCollector instance = null;
    
    /**
     * Set once at creation when ValidateUtil.hostvalidate is 1 or more. It switches on the
     * HostValidator reporting of start time, resolved names, successes and failures.
     */
    private boolean isHostValidate = false;   
    /**
     * Connection timeout in milliseconds, where -1 means not configured. In that case
     * getUnixResults and getWindowsResults leave ServerConfig at its own default. The value is
     * also copied onto each newly collected OsVersionInfo.
     */
    private int connTimeout = -1;
    /**
     * Socket timeout in milliseconds, with the same -1 meaning and flow as connTimeout.
     */
    private int socketTimeout = -1;
    /**
     * Failure messages gathered during one getOsVersionInfo or verifyNameResolution call; both
     * methods clear and refill this same synchronized list.
     */
    private List<MsgLog> messages = null;
    
    /**
     * Private so that instances come only from getInstance.
     */
    private OsVersionCollector() {
        osVersionMap = Collections.synchronizedMap(new HashMap<String, OsVersionInfo>());
        messages = Collections.synchronizedList(new ArrayList<MsgLog>());
    }
    
    /**
     * Creates the instance without reading any timeouts. If this overload runs first, connTimeout
     * and socketTimeout stay -1 for the life of the process, even when the props overload is
     * called later.
     */
    public static synchronized OsVersionCollector getInstance() {
        if (instance == null) {
            instance = new OsVersionCollector();
            if (ValidateUtil.hostvalidate >= 1) {
                instance.setHostValidate(true);
            }
            
        }
        return instance;
    }
    
    /**
     * On first creation this overload also reads the connection and socket timeouts, given in
     * seconds, from additional fields 3 and 4. When a field is absent it falls back to the
     * HOST_CONNECTION_TIMEOUT and HOST_SOCKET_TIMEOUT user parameters.
     */
    public static synchronized OsVersionCollector getInstance(MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType props) {
        if (instance == null) {
            instance = new OsVersionCollector();
            if (ValidateUtil.hostvalidate >= 1) {
                instance.setHostValidate(true);
            }
            // Connection Timeout Parameters specified by user
            if (props.getAdditionalFields() != null && props.getAdditionalFields().getField3() != null) {
                // Field3 wins when present. Example: " 30 " trims to 30 and is stored as 30000 ms.
                // Non-numeric text throws NumberFormatException, which is only logged, so
                // connTimeout stays -1. The int product holds values up to 2147483 seconds.
                try {
                    int connTimeout = Integer.parseInt(props.getAdditionalFields().getField3().trim());
                    // configured in seconds, multiplying by 1000 to convert to milliseconds
                    instance.setConnTimeout(connTimeout * 1000);
                } catch (Exception e) {
                    LogWriter.log.error("Caught Exeception while parsing connection timeout value-->"
                            + props.getAdditionalFields().getField3(), e);
                }
            } else {
                try {
                    // If getValue returns null, trim() throws; the exception is caught below,
                    // logged, and the timeout again stays -1.
                    int connTimeout = Integer.parseInt(UserConfigurableParam.getInstance().getValue(
                            "HOST_CONNECTION_TIMEOUT").trim());
                    // configured in seconds, multiplying by 1000 to convert to milliseconds
                    instance.setConnTimeout(connTimeout * 1000);
                } catch (Exception e) {
                    LogWriter.log.error(
                            "Caught Exeception while parsing connection timeout value-->"
                                    + UserConfigurableParam.getInstance().getValue(
                                            "HOST_CONNECTION_TIMEOUT"), e);
                }
            }
            // Socket Timeout Parameters specified by user
            if (props.getAdditionalFields() != null && props.getAdditionalFields().getField4() != null) {
                try {
                    // Same conversion as the connection timeout: field4 "60" becomes 60000 ms, and
                    // unparsable text is logged while the timeout stays -1.
                    int socketTimeout = Integer.parseInt(props.getAdditionalFields().getField4().trim());
                    // configured in seconds, multiplying by 1000 to convert to milliseconds
                    instance.setSocketTimeout(socketTimeout * 1000);
                } catch (Exception e) {
                    LogWriter.log.error("Caught Exception while parsing socket timeout value-->"
                            + props.getAdditionalFields().getField4(), e);
                }
            } else {
                try {
                    int socketTimeout = Integer.parseInt(UserConfigurableParam.getInstance().getValue(
                            "HOST_SOCKET_TIMEOUT").trim());
                    // configured in seconds, multiplying by 1000 to convert to milliseconds
                    instance.setSocketTimeout(socketTimeout * 1000);
                } catch (Exception e) {
                    LogWriter.log.error(
                            "Caught Exception while parsing socket timeout value-->"
                                    + UserConfigurableParam.getInstance().getValue(
                                            "HOST_SOCKET_TIMEOUT"), e);
                }
            }
        }
        return instance;
    }
    
    
    
    public boolean isHostValidate() {
        return isHostValidate;
    }

    public void setHostValidate(boolean isHostValidate) {
        this.isHostValidate = isHostValidate;
    }
    
    
    
    public int getConnTimeout() {
        return connTimeout;
    }

    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    /**
     * Uses the argument directly as the map key, so it must be the full composite key built by
     * getOsVersionInfo, not a bare server name. Returns null when nothing is cached under it.
     */
    public synchronized OsVersionInfo getOsVersion(String server) { 
        return osVersionMap.get(server);
    }

    /**
     * Overload that allows every protocol by passing "all" as protoStr.
     */
    public synchronized OsVersionStatus getOsVersionInfo(String collectorId, String payloadId, String serverNames, String uname,
            String pwd, String domain, String wmiserver, int wmiport, String excludeList, String accessControlCmd, boolean badIpIgnore, String path, String taskName) {
    	return getOsVersionInfo(collectorId, payloadId, serverNames, uname, pwd, domain, wmiserver, wmiport, excludeList, accessControlCmd, badIpIgnore, "all", path, taskName);
    }
    
    /**
     * Returns null when serverNames is null or expands to no servers. Otherwise it returns an
     * OsVersionStatus whose list holds one entry per server that was cached or newly collected.
     * Servers that fail to resolve or collect are left out of the list and appear only as
     * messages.
     */
    public synchronized OsVersionStatus getOsVersionInfo(String collectorId, String payloadId, String serverNames, String uname,
            String pwd, String domain, String wmiserver, int wmiport, String excludeList, String accessControlCmd, boolean badIpIgnore, String protoStr, String path, String taskName) {
    	
    	long startTime = 0;
    	if(serverNames == null)
    		return null;
    	
        // HostValidator is reset once per call, not per server. Because the start time is shared
        // by all servers in the call, the elapsed times written for later servers include the time
        // spent on earlier ones.
        if(isHostValidate) {
			startTime = System.currentTimeMillis();
			HostValidator.getInstance().setStartTime(startTime);
			HostValidator.getInstance().setHostName(null);
			HostValidator.getInstance().setIpAddress(null);
		}
        
        // ServerAddress expands serverNames and drops the entries named in excludeList.
        List<String> servers = ServerAddress.getServerNames(serverNames, excludeList);
        if (servers == null || servers.size() == 0)
            return null;
        
        LogWriter.log.info("Collection Server List: " + servers);
        
        // messages is the shared instance list, emptied at the start of every call; the returned
        // OsVersionStatus gets a copy, so the next call does not empty the messages a caller still posts.
        messages.clear();
        List<OsVersionInfo> osVersionInfoList = new ArrayList<OsVersionInfo>();
        
        boolean found = false;
        StringBuffer keyBuf = null;
        String keyStr = null;
        
        // trim the domain name
        if (domain != null)
        	domain = domain.trim();
        
        // Counts every server visited, cached or not, to pace the lookups.
        int serverCnt = 0;
        for (int ii = 0; ii < servers.size(); ii++) {

        	//Avoid crippling DNS server by waiting in between resolving IP result set. This is for large number of nodes.
        	if (serverCnt > 16) {
            	// The 18th server waits 5 seconds: the counter reaches 17, the test 17 > 16
            	// passes, the counter is reset here and then incremented to 1 below. The pause
            	// therefore recurs every 17 servers.
            	serverCnt = 0;
        		try {
        			// An interrupt ends the pause early and is swallowed, and the loop simply
        			// continues.
        			Thread.sleep(5000);
        		} catch (Exception e){
        			//do nothing
        		}
        	}
        	serverCnt++;
            String server = servers.get(ii);
            // The domain, already trimmed above, is appended only when it is non-null, giving
            // "h1,u1,p1" versus "h1,u1,p1,d1". The same host with and without a domain therefore
            // has two separate cache entries.
            keyBuf = new StringBuffer();
            if (domain != null) {
                keyBuf.append(server);
                keyBuf.append(",");
                keyBuf.append(uname);
                keyBuf.append(",");
                keyBuf.append(pwd);
                keyBuf.append(",");
                keyBuf.append(domain);
            } else {
                keyBuf.append(server);
                keyBuf.append(",");
                keyBuf.append(uname);
                keyBuf.append(",");
                keyBuf.append(pwd);
            }
            keyStr = keyBuf.toString();
            found = false;
            OsVersionInfo osVersionInfo = null;
            
            // A cache hit skips name resolution and connection entirely. The stored object is
            // reused as it is, including the addresses and timeouts recorded when it was first
            // collected.
            synchronized(this) {
                if (osVersionMap.containsKey(keyStr)) {
                    osVersionInfo = osVersionMap.get(keyStr);
                    found = true;
                }
            }
            
            if (!found) {
                // Raw list of address strings; element 0 is the address passed to collectOSVersion
                // and reported in failure messages.
                List addrList = null;
                String hostName = null;
                try {
                	// Name resolution runs unless the RENVIZO-TEST-DATA property is set and the
                	// test flag is on for this server. In that case the server name is used as the
                	// host name, and its address is the name itself if it is a dotted IPv4
                	// literal, otherwise 127.0.0.1.
                	if((System.getProperty("RENVIZO-TEST-DATA") == null) || !TestCmdManager.getInstance().isTestDataFlagOn(server)) {
	                    // get all the IPAddresses and hostname corresponding to the collector with host-name
	                    InetAddress[] ipAddrs = InetAddress.getAllByName(server);
	                    // An empty lookup result skips the server without adding a message, unlike
	                    // the exception paths below.
	                    if (ipAddrs == null || ipAddrs.length <= 0) {
	                        LogWriter.log.error("Could not determine the IPAddress and Hostname for " + server + ". Check the DNS");
	                        continue;
	                    } else {
	                        addrList = new ArrayList();
	                        for (int jj = 0; jj < ipAddrs.length; jj++) {
	                            addrList.add(ipAddrs[jj].getHostAddress());
	                        }
	                        // The host name comes from the first address only. For a literal IP,
	                        // getHostName may perform a reverse lookup.
	                        hostName  = ipAddrs[0].getHostName();
	                        // HostValidator holds only the most recently resolved server's name
	                        // and first address, overwritten for each server.
	                        if (isHostValidate) {
	                            HostValidator.getInstance().setHostName(hostName);
	                            HostValidator.getInstance().setIpAddress((String)addrList.get(0));
	                        }
	                        if (LogWriter.log.isDebugEnabled()) {
	                            LogWriter.log.debug("Name resolution successful for server " + server + " Hostname: " 
	                                                + hostName + " IpAddressList: " + addrList);
	                        }
	                    }
                	} else {
                		hostName = server;
                		addrList = new ArrayList();
                		if(isValidIPAddress(server)) {
                			addrList.add(server);
                		} else {
                			addrList.add("127.0.0.1");
                		}
                		
                	}	                    
                }
                catch (UnknownHostException ue) {
                	LogWriter.log.error("Could not determine the IPAddress and Hostname for " + server + ". Check the DNS");
                	
                	synchronized(this) {
                		
                		// set the proper Msg Type 
                		MsgLog msg = null;
                		// A literal IPv4 server goes in the second constructor position and a name
                		// goes in the first. This matches the host-name, address order used for
                		// the collection-failure messages below.
                		if (isValidIPAddress(server))
                			msg = new MsgLog(null, server, MsgConstants.Level.CRITICAL,
                					MsgConstants.MsgType.NAME_RESOLUTION_FAILURE, RenvizoMessageResources.get("HOST_NAME_RESOLUTION_FAILURE"));
                		else 
                			msg = new MsgLog(server, null, MsgConstants.Level.CRITICAL,
                					MsgConstants.MsgType.NAME_RESOLUTION_FAILURE, RenvizoMessageResources.get("HOST_NAME_RESOLUTION_FAILURE"));
                		
                		// The raw server string is recorded as the host name, whether it is a name
                		// or an IP.
                		msg.setTrace(StringUtil.getStackTrace(ue));
                		msg.setHostName(server);
                		msg.setChildThread(collectorId);
                		msg.setPayloadId(payloadId);
                		messages.add(msg);
                		
                		if(isHostValidate) {
                			HostValidator.getInstance().writeFailure(server, MsgConstants.MsgType.NAME_RESOLUTION_FAILURE, false, 
                					System.currentTimeMillis() - startTime, "Name resolution failed (Name to IP or IP to Name lookup failed)", ue.getMessage());
                		}
                	}
                	// Nothing is cached for a server that fails to resolve, so the next call tries
                	// to resolve it again.
                	continue;
                }
                catch(Exception e) {
                	// Any other failure during lookup, including failures on the test-data path,
                	// is reported like an unknown host; only the HostValidator text differs.
                	LogWriter.log.error("Unknown exception in determining the IPAddress or Hostname for " + server + " " + e );
                	synchronized(this) {
                		MsgLog msg = null;
                		if (isValidIPAddress(server))
                			msg = new MsgLog(null, server, MsgConstants.Level.CRITICAL,
                					MsgConstants.MsgType.NAME_RESOLUTION_FAILURE, RenvizoMessageResources.get("HOST_NAME_RESOLUTION_FAILURE"));
                		else 
                			msg = new MsgLog(server, null, MsgConstants.Level.CRITICAL,
                					MsgConstants.MsgType.NAME_RESOLUTION_FAILURE, RenvizoMessageResources.get("HOST_NAME_RESOLUTION_FAILURE"));
                		
                		msg.setTrace(StringUtil.getStackTrace(e));
                		msg.setHostName(server);
                		msg.setChildThread(collectorId);
                		msg.setPayloadId(payloadId);
                		messages.add(msg);
                		if(isHostValidate) {
                			HostValidator.getInstance().writeFailure(server, MsgConstants.MsgType.NAME_RESOLUTION_FAILURE, false, 
                					System.currentTimeMillis() - startTime, "Name resolution failed", e.getMessage());
                		}
                	}
                	continue;
                }
                
                try {
                    // Passes the first resolved address. A BadIpException from any protocol lands
                    // in the catch below, where its status picks the message type.
                    osVersionInfo = collectOSVersion(server, uname, pwd, domain, wmiserver, wmiport, accessControlCmd, protoStr, 
                    		                         path, startTime, (String)addrList.get(0), hostName, taskName);
                    
                } catch (BadIpException e) {
                    //log this message to RenvizoMessage list and go to the next host
                	synchronized(this) {
                            MsgLog msg = null;
                            // Mapping: CONNECT_FAILURE becomes CONNECTION_FAILURE, LOGIN_FAILURE
                            // becomes AUTHENTICATION_FAILURE, and PARSE_FAILURE becomes
                            // DATA_PARSING_FAILURE with the exception's own text. Every other
                            // status, including COLLECTION_FAILURE and REASON_UNKNOWN, becomes
                            // UNKNOWN_FAILURE.
                            if (e.getStatus() == BadIpStatus.CONNECT_FAILURE)
                                msg = new MsgLog(hostName, (String)addrList.get(0), MsgConstants.Level.CRITICAL, MsgConstants.MsgType.CONNECTION_FAILURE, RenvizoMessageResources.get("HOST_CONNECTION_FAILURE", hostName)); 
                            else if (e.getStatus() == BadIpStatus.LOGIN_FAILURE)
                                msg = new MsgLog(hostName, (String)addrList.get(0), MsgConstants.Level.CRITICAL, MsgConstants.MsgType.AUTHENTICATION_FAILURE, RenvizoMessageResources.get("HOST_AUTHENTICATION_FAILURE", hostName)); 
                            else if (e.getStatus() == BadIpStatus.PARSE_FAILURE)
                                msg = new MsgLog(hostName, (String)addrList.get(0), MsgConstants.Level.CRITICAL, MsgConstants.MsgType.DATA_PARSING_FAILURE, e.getErrorMessage()); 
                            else
                                msg = new MsgLog(hostName, (String)addrList.get(0), MsgConstants.Level.CRITICAL, MsgConstants.MsgType.UNKNOWN_FAILURE, RenvizoMessageResources.get("HOST_OS_CAPTURE_FAILURE", hostName)); 
                                                   
                            msg.setTrace(StringUtil.getStackTrace(e.getInternal() != null ? e.getInternal() : e));
                            msg.setHostName(server);
                            msg.setIpAddress((String)addrList.get(0));
                            msg.setChildThread(collectorId);
                            msg.setPayloadId(payloadId);
                    
                            messages.add(msg);
                            LogWriter.log.error(msg.getSummary(), e);                    
                    	}
                    // Failed servers are not cached, so each new call retries them from name
                    // resolution onwards.
                    continue; 
                } 
                
                // Adds the resolved addresses, the host name and the current timeouts to the fresh
                // result before caching it.
                if (osVersionInfo != null) {
                    osVersionInfo.setIps(addrList);
                    osVersionInfo.setHostname(hostName);
                    osVersionInfo.setConnTimeout(connTimeout);
                    osVersionInfo.setSocketTimeout(socketTimeout);
                    synchronized (this) {
                        // If an entry already exists under this key, it is kept and used for the
                        // rest of this iteration in place of the new result.
                        if (!osVersionMap.containsKey(keyStr)) {
                            osVersionMap.put(keyStr, osVersionInfo);

                        } else {
                            osVersionInfo = osVersionMap.get(keyStr);
                            LogWriter.log.info("OS Version Info already present in the map for server " + server);
                            if (LogWriter.log.isDebugEnabled() && osVersionInfo != null) {
                                LogWriter.log.debug("Server OsVersion: " + osVersionInfo.getOsName() + " " + osVersionInfo.getServerName() + " " + osVersionInfo.getOsVersion() );
                            }
                        }
                    }
                }                
            } else {
                LogWriter.log.info("OS Version Info already present in the map for server " + server);
                if (LogWriter.log.isDebugEnabled() && osVersionInfo != null) {
                    LogWriter.log.debug("Server OsVersion: " + osVersionInfo.getOsName() + " " + osVersionInfo.getServerName() + " " + osVersionInfo.getOsVersion() );
                }
            }
            
            // Populate the OsVersion info List with the cached OS Version info
            if (osVersionInfo != null) {
            	// Success is reported for cached and fresh results alike, using the host name and
            	// address stored on the OsVersionInfo.
            	osVersionInfoList.add(osVersionInfo);
            	if(isHostValidate) {
            		HostValidator.getInstance().writeSuccess(server, osVersionInfo.getHostname(), osVersionInfo.getIpAddress(), 
            				osVersionInfo.getOsName(), osVersionInfo.getOsVersion(), System.currentTimeMillis() - startTime); 
            	}
            }
        }

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Server OS Version Info List: " + osVersionInfoList);
        }
        
        // The XML document is built whenever messages exist, but it is used only for the log line
        // when ValidateUtil.validate is 1 or more; it is not returned.
        Document dom = null;
        if (messages != null && messages.size() > 0) {
            dom = XmlUtil.RenvizoMessageToXml(messages);
            if (ValidateUtil.validate >= 1) {
                LogWriter.log.info("Messages XML during the collection  -->" + XmlUtil.XMLtoString(dom));
               
            }
        }       
        
        return new OsVersionStatus(osVersionInfoList, new ArrayList<MsgLog>(messages));
    }

    /**
     * Mutable record of the best failure found so far during one collectOSVersion call: a status
     * and the exception that produced it. It starts at REASON_UNKNOWN with no exception.
     */
    private class FailureMessage {
    	public BadIpStatus failureReason = BadIpStatus.REASON_UNKNOWN;
    	public Throwable exception = null;
    }
    
    /**
     * Overload that allows every protocol by passing "all".
     */
    public synchronized OsVersionInfo collectOSVersion(String server, String uname, String pwd, 
            String domain, String wmiserver, int wmiport, String accessControlCmd, String path) throws BadIpException {
    	return collectOSVersion(server, uname, pwd, domain, wmiserver, wmiport, accessControlCmd, "all", path);
    }
    
    public synchronized OsVersionInfo collectOSVersion(String server, String uname, String pwd, 
            String domain, String wmiserver, int wmiport, String accessControlCmd, String protoStr, String path) throws BadIpException {
		// Fills in startTime 0 and null address, host name and task name. With a null task name,
		// any raw data file is named after the server alone.
		return collectOSVersion(server, uname, pwd, domain, wmiserver, wmiport, accessControlCmd, protoStr, path, 0, null, null, null);
    }

    /**
     * Tries protocols in a fixed order and returns on the first usable result: WMI when a domain
     * is given, then SSH, then Telnet unless SSH reported an authentication failure, then WMI if
     * it was not tried yet. It never returns null; when all attempts fail it throws BadIpException
     * with the status kept in failureMessage. SSH results keep protocol 1, Telnet sets 2 and WMI
     * sets 3.
     */
    public synchronized OsVersionInfo collectOSVersion(String server, String uname, String pwd, 
            String domain, String wmiserver, int wmiport, String accessControlCmd, String protoStr, String path,
            long startTime, String ipAddress, String hostName, String taskName) throws BadIpException {

    	List<String> results = null;       
        OsVersionInfo osInfo = null;
        FailureMessage failureMessage = new FailureMessage();
        // 1 = SSH, 2 = Telnet, 3 = WMI
        int protocol = 1;
        boolean isWMIAttempted = false;

        // The domain is trimmed only for this test, so a blank domain such as "  " counts as none
        // and the WMI-first attempt is skipped.
        if (domain != null && !domain.trim().equals("") && HostParamUtil.isProtocolOn(HostParamUtil.HostProtocol.WMI)) {
            isWMIAttempted = true;
        
            if (LogWriter.log.isDebugEnabled())
            	LogWriter.log.debug("Domain name " + domain + " is provided for " + server + ". The order of connection attempt is:WMI,SSH,Telnet");
            try {
		        if (LogWriter.log.isDebugEnabled()) {
		            LogWriter.log.debug("Attempting to connect to server " + server+" using WMI to collect OS and version information");
		        }
        	    osInfo = getWindowsResults(server, uname, pwd, domain, wmiserver, wmiport,taskName);
            }
            catch (Exception e) {
                // A message containing "timed out" is treated as a connection failure and anything
                // else as unknown. Both go through the ranking helper, not a direct assignment.
                LogWriter.log.warn("Failed to run the WMI on server " + server + " due to " + getStackTrace(e)); 
                if (e.getMessage() != null && e.getMessage().contains("timed out"))
                	failureMessage = findClosestPossibleFailureReason(failureMessage, BadIpStatus.CONNECT_FAILURE, e);
                else
                	failureMessage = findClosestPossibleFailureReason(failureMessage, BadIpStatus.REASON_UNKNOWN, e);
            }
            
            // A WMI result ends the attempt at once. A null result falls through to SSH and
            // Telnet, keeping whatever failure was recorded.
            if (osInfo != null) {
                osInfo.setProtocol(3);
                return osInfo;
            }
            else
            	LogWriter.log.error("Failed to connect to server " + server + " using WMI to get OS and Version Information");
        }
        
    	// SSH runs only when protoStr is "all" or "ssh" and the SSH protocol switch is on;
    	// "telnet" skips it.
    	if ((protoStr.equals("all") || protoStr.equals("ssh")) && HostParamUtil.isProtocolOn(HostParamUtil.HostProtocol.SSH)){
	        try {
		        if (LogWriter.log.isDebugEnabled()) {
		            LogWriter.log.debug("Attempting to connect to server " + server+" using SSH to collect OS and version information");
		        }

		        // Protocol argument 1 selects SSH in the ServerConfig that getUnixResults builds.
		        results = getUnixResults(server, uname, pwd, 1, accessControlCmd, path,taskName);
		
		        if (LogWriter.log.isDebugEnabled())
		            LogWriter.log.debug("SSH result of uname -a -->" + results);
		        
	        } catch (JSchException e) {
		        LogWriter.log.warn("Failed to run the SSH on server " + server + " due to " + e); 
		        if (LogWriter.log.isDebugEnabled()) {
		            LogWriter.log.debug("Failed to run the SSH on server " + server + " due to " + getStackTrace(e)); 
		        }
	            // JSch failures are classified by message text. "Auth Fail" or "Auth fail" means
	            // bad credentials and also blocks the Telnet attempt. Connect, timeout and
	            // no-route texts mean CONNECT_FAILURE, and anything else is unknown. These
	            // branches assign the status directly rather than ranking it, so an SSH failure
	            // replaces any status left by the WMI-first attempt.
	            if (e.getMessage() != null && (e.getMessage().contains("Auth Fail") || e.getMessage().contains("Auth fail"))) {
	                failureMessage.failureReason = BadIpStatus.LOGIN_FAILURE;
	                failureMessage.exception = e;
	    			if (isHostValidate) {
	    				HostValidator.getInstance().writeFailure(server, MsgConstants.MsgType.AUTHENTICATION_FAILURE, false,
	    						System.currentTimeMillis() - startTime, e.getMessage());
	    			}
	            }
	            else if (e.getMessage() != null && (e.getMessage().contains("ConnectException") || 
	            		                                   e.getMessage().contains("timed out") || 
	            		                                   e.getMessage().contains("timeout") ||
	            		                                   e.getMessage().contains("No route to host"))) {
	                failureMessage.failureReason = BadIpStatus.CONNECT_FAILURE;
	                failureMessage.exception = e;
	    			if (isHostValidate) {
	    				HostValidator.getInstance().writeFailure(server, MsgConstants.MsgType.CONNECTION_FAILURE, false,
	    						System.currentTimeMillis() - startTime, e.getMessage());
	    			}
	            }
	            else {
	               failureMessage.failureReason = BadIpStatus.REASON_UNKNOWN;
	               failureMessage.exception = e;	       
	    			if (isHostValidate) {
	    				HostValidator.getInstance().writeFailure(server, MsgConstants.MsgType.CONNECTION_FAILURE, false,
	    						System.currentTimeMillis() - startTime, e.getMessage());
	    			}
	            }
	        } catch (DataCollectionException e) {
	            LogWriter.log.warn("Failed to run the SSH on server " + server + " due to " + e); 
	            if (LogWriter.log.isDebugEnabled()) {
	            	LogWriter.log.debug("Failed to run the SSH on server " + server + " due to " + getStackTrace(e)); 
	            }
	            //system command returned error. We should log this fact and proceed with telnet
	            failureMessage.failureReason = BadIpStatus.REASON_UNKNOWN;
                // Here the command ran but failed. HostValidator receives it as a data capture
                // failure, with the command and the error output that getUnixResults attached
                // before rethrowing.
                failureMessage.exception = e;	       
    			if (isHostValidate) {
    				HostValidator.getInstance().writeFailure(server, MsgConstants.MsgType.DATA_CAPTURE_FAILURE, false,
    						System.currentTimeMillis() - startTime, e.getCmd(), e.getCmdErrorOutput());
    			}
	        } catch (Exception e) {
	            LogWriter.log.warn("Failed to run the SSH on server " + server + " due to " + e); 
	            if (LogWriter.log.isDebugEnabled()) {
	                LogWriter.log.debug("Failed to run the SSH on server " + server + " due to " + getStackTrace(e)); 
	            }
	            failureMessage.failureReason = BadIpStatus.REASON_UNKNOWN;
	            failureMessage.exception = e;
	  			if (isHostValidate) {
	  				HostValidator.getInstance().writeFailure(server, MsgConstants.MsgType.CONNECTION_FAILURE, false,
	  						System.currentTimeMillis() - startTime, e.getMessage());
	  			}
	        }
    	}
        
        // Telnet is a fallback that runs only when four conditions hold: SSH produced no lines
        // (not run, failed, or returned empty), protoStr allows Telnet, the Telnet switch is on,
        // and SSH did not report an authentication failure. The last condition keeps the same
        // rejected credentials from being retried.
        if ((results == null || results.size() == 0) && (protoStr.equals("all") || protoStr.equals("telnet")) && HostParamUtil.isProtocolOn(HostParamUtil.HostProtocol.TELNET) && (failureMessage == null || failureMessage.failureReason != BadIpStatus.LOGIN_FAILURE))
        {
            try {
		        if (LogWriter.log.isDebugEnabled()) {
		            LogWriter.log.debug("Attempting to connect to server " + server+" using Telnet to collect OS and version information");
		        }
                // Protocol argument 2 selects Telnet.
                results = getUnixResults(server, uname, pwd, 2, accessControlCmd, path, taskName);
    		
		        LogWriter.log.debug("Telnet result of uname -a -->" + results);
            }
            catch (ConnectException e) {
		        LogWriter.log.warn("Failed to run the Telnet on server " + server + " due to " + getStackTrace(e)); 
                // Socket-level errors rank as CONNECT_FAILURE. Example: a REASON_UNKNOWN left by
                // SSH (ordinal 5) is replaced by CONNECT_FAILURE (ordinal 1) together with this
                // exception.
                failureMessage = findClosestPossibleFailureReason(failureMessage, BadIpStatus.CONNECT_FAILURE, e);
            }
            catch (NoRouteToHostException e) {
		        LogWriter.log.warn("Failed to run the Telnet on server " + server + " due to " + getStackTrace(e));
                failureMessage = findClosestPossibleFailureReason(failureMessage, BadIpStatus.CONNECT_FAILURE, e);
            }
            catch (SocketTimeoutException e) {
		        LogWriter.log.warn("Failed to run the Telnet on server " + server + " due to " + getStackTrace(e));
                failureMessage = findClosestPossibleFailureReason(failureMessage, BadIpStatus.CONNECT_FAILURE, e);               
            }
            catch (Exception e) {
		        LogWriter.log.warn("Failed to run the Telnet on server " + server + " due to " + getStackTrace(e)); 
                failureMessage = findClosestPossibleFailureReason(failureMessage, BadIpStatus.REASON_UNKNOWN, e);               
            }
            
            // protocol stays 1 for SSH output and becomes 2 only when Telnet produced the lines.
            if (results != null && results.size() > 0) {
                protocol = 2;
            }
        }

        // Only the first line of uname -a output is parsed. A parse problem throws PARSE_FAILURE
        // straight away, without falling back to WMI.
        if (results != null && results.size() != 0) {
            if (results == null || results.size() == 0) {
            	LogWriter.log.error("Failed to determine OS and Version for server " + server + " Result of uname -a is empty");
  			    if (isHostValidate) {
  				    HostValidator.getInstance().writeFailure(server, MsgConstants.MsgType.DATA_PARSING_FAILURE, false,
  						    System.currentTimeMillis() - startTime, "uname -a output is not standard", "No result from the server");
  			    }
            	throw new BadIpException(BadIpStatus.PARSE_FAILURE, 
            			RenvizoMessageResources.get("HOST_OS_COMMANDS_FAILURE"));
            	
            } else if (results != null && results.size() != 0) {
                String output = results.get(0);
                // Captures the first three whitespace-terminated fields. For "Linux h1 5.4.0 #1
                // SMP x86_64", group 1 is "Linux", group 2 is "h1" and group 3 is "5.4.0". A line
                // with only three fields, such as "Linux h1 5.4.0", does not match because the
                // third field has no trailing whitespace.
                Pattern p = Pattern.compile("(.*?)\\s+(.*?)\\s+(.*?)\\s+");
                Matcher m = p.matcher(output);
                boolean res = m.find();

                if (res) {
                    // Any first field other than Linux, AIX, SunOS or HP-UX is rejected here, even
                    // though uname itself ran successfully.
                    int osType = format_ostype(m.group(1));
                    
                    if ( osType == OS_UNKNOWN ) {
                    	LogWriter.log.error("Failed to determine OS and Version for server " + server + 
                    			". The OS Type is invalid. Result of uname -a=>"+output);
            			if (isHostValidate) {
            				HostValidator.getInstance().writeFailure(server, MsgConstants.MsgType.DATA_PARSING_FAILURE, false,
            						System.currentTimeMillis() - startTime, "uname -a output is not standard", output);
            			}
                    	throw new BadIpException(BadIpStatus.PARSE_FAILURE, 
                    			RenvizoMessageResources.get("HOST_OSVERSION_OUTPUT_INVALID", output));
                    }
                    
                    osInfo = new OsVersionInfo();
                    osInfo.setServerName(server);
                    osInfo.setOsName(m.group(1));
                    osInfo.setOsType(osType);
                    // ParserUtil may derive the version from the whole line for this OS type. When
                    // it returns null, the third uname field, the kernel release, is used instead.
                    String osVersion = ParserUtil.getOsVersion(output, osType);
                    if(osVersion != null) {
                    	osInfo.setOsVersion(osVersion);
                    } else {
                    	osInfo.setOsVersion(m.group(3));
                    }
                    
                    // Built only to call isLocalHost(). The -1 and null fill the operating-system
                    // and cluster-name positions of the constructor call used in getUnixResults.
                    RemoteHost remoteHost = new RemoteHost(server, domain, uname, pwd, -1, null);
                    osInfo.setLocalhost(remoteHost.isLocalHost());
                    osInfo.setProtocol(protocol);
                    return osInfo;
                } else {
                	LogWriter.log.error("Failed to determine OS and Version for server " + server + ". The output of uname -a is invalid. Result=>"+output);
        			if (isHostValidate) {
        				HostValidator.getInstance().writeFailure(server, MsgConstants.MsgType.DATA_PARSING_FAILURE, false,
        						System.currentTimeMillis() - startTime, "uname -a output is not standard", output);
        			}
    				throw new BadIpException(BadIpStatus.PARSE_FAILURE,  
        					RenvizoMessageResources.get("HOST_OSVERSION_OUTPUT_INVALID", output));
                }
            }
        }
 
        // unable to collect using telnet or ssh. Now try WMI if not attempted earlier
        if (!(isWMIAttempted) && HostParamUtil.isProtocolOn(HostParamUtil.HostProtocol.WMI)) {
	        try{
		        if (LogWriter.log.isDebugEnabled()) {
		            LogWriter.log.debug("Attempting to connect to server " + server+" using WMI to collect OS and version information");
		        }
	            // Reached only when SSH and Telnet produced nothing. getWindowsResults returns
	            // null at once for a null or blank domain, which leaves osInfo null.
	            osInfo = getWindowsResults(server, uname, pwd, domain, wmiserver, wmiport, taskName);
	        } catch (Exception e) {
		  		LogWriter.log.warn("Failed to run the WMI on server " + server + " due to " + getStackTrace(e)); 
	            // Same timeout-text classification as the WMI-first attempt.
	            if (e.getMessage().contains("timed out")) {
	                failureMessage = findClosestPossibleFailureReason(failureMessage, BadIpStatus.CONNECT_FAILURE, e);               
	            }
	            else {
	                failureMessage = findClosestPossibleFailureReason(failureMessage, BadIpStatus.REASON_UNKNOWN, e);               	            
	            }
	        }
        }
        
        // The thrown status is whatever failureMessage holds. Example: REASON_UNKNOWN from SSH
        // followed by CONNECT_FAILURE from Telnet yields CONNECT_FAILURE with the Telnet
        // exception. If nothing was recorded, the result is REASON_UNKNOWN with a null exception.
        if (osInfo == null) {
        	LogWriter.log.error("Failed to connect to server " + server + " using SSH,Telnet and WMI to get OS and Version Information");
            failureMessage = findClosestPossibleFailureReason(failureMessage, BadIpStatus.REASON_UNKNOWN, null);               
            throw new BadIpException(failureMessage.failureReason, failureMessage.exception);
        }
        
        // Only the last-resort WMI attempt reaches this point with a result, so the protocol is
        // marked 3.
        osInfo.setProtocol(3);
        return osInfo;
    }
    
    // OS type returned when the uname OS name is not recognised
    private int OS_UNKNOWN = 999;
    /**
     * Exact, case-sensitive match on the uname OS name: Linux gives 2, SunOS 3, AIX 4 and HP-UX 5,
     * while getWindowsResults uses 1 for Windows. A null name throws NullPointerException.
     */
    public int format_ostype(String osName) { 
        if (osName.equals("Linux")) 
        	return 2;
        else if (osName.equals("AIX"))
        	return 4;
        else if (osName.equals("SunOS"))
        	return 3;
        else if (osName.equals("HP-UX"))
        	return 5;
        return OS_UNKNOWN;
    }

    
    /**
     * Runs uname -a on one host over the given protocol (1 for SSH, 2 for Telnet) through
     * CommandExecutor and returns the output lines. The RemoteHost and the optional raw data
     * writer are released in the finally block whether the command succeeds or throws.
     */
    private synchronized List<String> getUnixResults(String server, String uname, String pwd, int protocol,
    		                                         String accessControlCmd, String path, String taskName) throws Exception {

        ServerConfig serverConfig = new ServerConfig();

        // Only explicitly configured timeouts are passed on; -1 leaves ServerConfig at its own
        // default.
        if(connTimeout != -1)
            serverConfig.setConnTimeout(connTimeout);
        
        if(socketTimeout != -1)
            serverConfig.setSocketTimeout(socketTimeout);
        
        serverConfig.setGivenName(server);  
        serverConfig.setServer(server);
        serverConfig.setUserId(uname);
        serverConfig.setPassword(pwd);
        // Domain and WMI server are set to null; the domain given to collectOSVersion is not
        // passed to this method at all.
        serverConfig.setDomain(null);
        serverConfig.setWmiServer(null);
        serverConfig.setProtocol(protocol);  
        // "OSVersion" is also the category that findCategoryStatus looks up below to fetch command
        // output on failure.
        serverConfig.setCurrentCategory("OSVersion");
        int idx = -1;
        
        // accessControlCmd may be "<command>|<Y|N>", where N disables enforced sudo
        if (accessControlCmd != null)
        	idx = accessControlCmd.indexOf('|');
        // Examples: "sudo|N" sets the command "sudo" and disables enforced sudo, and "sudo|Y" sets
        // "sudo" while leaving the enforce flag at its default. A value without a bar, or null, is
        // passed through unchanged.
        if (idx != -1) {
            serverConfig.setAccessControlCommand(accessControlCmd.substring(0, idx).trim());
            String sudoval = accessControlCmd.substring(idx + 1).trim();
            if ("N".equals(sudoval)) {
                serverConfig.setEnforceSudo(false);
            }
        }
        else {
            serverConfig.setAccessControlCommand(accessControlCmd);
        }
        
        serverConfig.setPath(path);
                
        
		//RawDataFile debug support.
		ThreadSafeRawDataWriter writer = null;
		// The raw data file name is the server name, plus "_" and the task name when one is given,
		// e.g. "h1_nightly". The writer is created only when ValidateUtil.validate is 2 or more.
		String fileName = server;
		if(taskName != null) {
			fileName += "_"+taskName;
		}
		if(ValidateUtil.validate >= 2) { 
			writer = new ThreadSafeRawDataWriter();
			writer.init(fileName, false);
			serverConfig.setRawDataWriter(writer.getRawDataWriter());
		}
                

        // RemoteHost is built from the finished ServerConfig, so it sees the same server and
        // credentials. The operating system and cluster name are not set in this method and carry
        // ServerConfig's defaults.
        RemoteHost remoteHost = new RemoteHost(serverConfig.getServer(), serverConfig.getDomain(), 
        		serverConfig.getUserId(), serverConfig.getPassword(), serverConfig.getOperationSystem(),
        		serverConfig.getClusterName()); 
   
        remoteHost.setGivenName(serverConfig.getGivenName());
        remoteHost.setPath(serverConfig.getPath());
        remoteHost.setProtocol(serverConfig.getProtocol());
        remoteHost.setAccessControlCmd(serverConfig.getAccessControlCommand());
        
        // Only values other than -1 override the RemoteHost's own timeouts.
        if(serverConfig.getConnTimeout() != -1)  
             remoteHost.setConnTimeout(serverConfig.getConnTimeout());
        if(serverConfig.getSocketTimeout() != -1)   
            remoteHost.setSocketTimeout(serverConfig.getSocketTimeout());
                    
        // The host and its localhost flag are stored on ServerConfig before CommandExecutor is
        // created from it.
        serverConfig.setHost(remoteHost);
        serverConfig.setLocalhost(remoteHost.isLocalHost());
                
        Instruction instruction = new Instruction();
        instruction.setCommand("uname -a");
        List<String> results = null;
      
        try {
            results = new CommandExecutor(serverConfig).getCommandOutput(instruction);
        }
        catch(DataCollectionException e) {
          //we have to log this exception along with command output
            LogWriter.log.error("Caught Data Collection Exception when getting UnixResults " + e.getMessage());
            LogWriter.log.error("Command : " + e.getCmd());
            LogWriter.log.error("Command Exit Status : " + e.getCmdExitStatus());
            LogWriter.log.error("Command Output: " + e.getCmdErrorOutput());
     
            // Runs only when the OSVersion category status was recorded. Its full command output
            // replaces the exception's error output. A report of failed, timed-out, permission,
            // no-data, pty and sudo problems becomes the exception's details before it is rethrown
            // to collectOSVersion.
            CategoryStatus cstatus = serverConfig.findCategoryStatus("OSVersion");
            if(cstatus == null) {
                LogWriter.log.info("Category status is not present for the OSVersion");
            }
            else {
                String commandOutput = serverConfig.getCommandOutput(cstatus, "OSVersion");
                e.setCmdErrorOutput(commandOutput);
                StringBuffer reportBuf = new StringBuffer();
                serverConfig.reportWindowsErrorsFailedCommands(reportBuf, "OSVersion", null, cstatus);
                serverConfig.reportAccessControlInvalid(reportBuf, cstatus);
                serverConfig.reportRequiredFailedCommands(reportBuf, "OSVersion", null, cstatus);
                serverConfig.reportNoPermissionsCommands(reportBuf, "OSVersion", cstatus);
                serverConfig.reportTimedoutCommands(reportBuf, cstatus); 
                serverConfig.reportNoDataCommands(reportBuf, "OSVersion", cstatus);
                serverConfig.reportPtyRequiredCommands(reportBuf, cstatus);
                serverConfig.reportSudoConfigFailedCommands(reportBuf, cstatus);
                e.setDetails(reportBuf.toString());
            }
            //re-throw exception to capture command output!!
          throw e;
        }
	    catch (Exception e) {
	        LogWriter.log.error("Caught Exception when getting UnixResults " + e.getMessage());
	        //re-throw exception
	        throw e;
	    }
        finally {
            if(remoteHost != null) {
                remoteHost.close();
            }
            
            remoteHost = null;
            
    		//Cleanup raw data writer...
    		if(writer != null) {
    			writer.uninit();
    		}
    		writer = null;
        }
        
        // If CommandExecutor returns null or an empty list, collectOSVersion treats it as no
        // result and moves on to Telnet or WMI.
        return results;
    }
    
    
    /**
     * Queries Win32_OperatingSystem over WMI and builds an OsVersionInfo from its Caption and
     * Version. It returns null without connecting when the domain is null or blank, and throws
     * BadIpException when the query returns no rows. Other exceptions from the parser propagate to
     * the caller.
     */
    private synchronized OsVersionInfo getWindowsResults(String server, String uname, String pwd, String domain, String wmiserver, int wmiport, String taskName) throws Exception {

        if (domain == null || domain.trim().length() == 0) {
            LogWriter.log.warn("No domain name is detected.  Skip checking for Windows connectivity.");
            return null;
        }
        
        OsVersionInfo osInfo = null;
        ServerConfig serverConfig = new ServerConfig();

        if(connTimeout != -1)
            serverConfig.setConnTimeout(connTimeout);
        
        if(socketTimeout != -1)
            serverConfig.setSocketTimeout(socketTimeout);
        
        serverConfig.setGivenName(server);  
        serverConfig.setDomain(domain);
        // The same value 1 is stored as the result's OS type below.
        int osType = 1;
        serverConfig.setOperationSystem(osType);
        serverConfig.setServer(server);
        serverConfig.setUserId(uname);
        serverConfig.setPassword(pwd);
        serverConfig.setWmiServer(wmiserver);
        serverConfig.setWmiPort(wmiport);
        
        serverConfig.setCurrentCategory("OSVersion");
        
		//RawDataFile debug support.
		ThreadSafeRawDataWriter writer = null;
		String fileName = server;
		if(taskName != null) {
			fileName += "_"+taskName;
		}
		if(ValidateUtil.validate >= 2) { 
			writer = new ThreadSafeRawDataWriter();
			writer.init(fileName, false);
			serverConfig.setRawDataWriter(writer.getRawDataWriter());
		}
       
            
        // Only these WMI properties are kept in each row that is returned.
        String[] includes = { "Caption", "CSName", "Version" };
        List<HostResourceObject> list = null;
        try {
            list = getWindowsInstance(serverConfig, "select * from Win32_OperatingSystem", "Win32_OperatingSystem", includes);
        }
        finally {
            // The writer is released whether or not the query throws.
            if(ValidateUtil.validate >= 2 && writer != null) {
                writer.uninit();
            }
        }
        // With no rows, the host connection is closed and a PARSE_FAILURE exception is prepared.
        // That exception is then refined from the recorded Windows command errors before it is
        // thrown.
        if (list == null || list.size() == 0) {

        	LogWriter.log.warn("Failed to get the Windows Os version information for " + server);
    		serverConfig.getHost().close();
        	BadIpException badIpE = new BadIpException(BadIpStatus.PARSE_FAILURE,  
        			RenvizoMessageResources.get("HOST_OS_COMMANDS_WIN_FAILURE"));       
        
            CategoryStatus cstatus = serverConfig.findCategoryStatus("OSVersion");
            if(cstatus == null) {
                LogWriter.log.info("Category status is not present for the OSVersion");
            }
            else {
                String commandOutput = serverConfig.getCommandOutput(cstatus, "OSVersion");
                badIpE.setCommandOuptut(commandOutput);
                StringBuffer reportBuf = new StringBuffer();
                serverConfig.reportWindowsErrorsFailedCommands(reportBuf, "OSVersion", null, cstatus);
                badIpE.setDetail(reportBuf.toString());
                
                Map<String, CommandStatus> cmdStatusMap = cstatus.getCommandStatusList();
                DataCollectionWindowsException windowe = null;
                if(cmdStatusMap != null) {
	                Set<String> commands = cmdStatusMap.keySet();
	                Iterator<String> it = commands.iterator();
	                // Each command status that carries a DataCollectionWindowsException overwrites
	                // the status, resolution and stack trace, so the last one visited decides
	                // them. Authentication maps to LOGIN_FAILURE, connection to CONNECT_FAILURE
	                // and anything else to COLLECTION_FAILURE. Without such an exception the
	                // status stays PARSE_FAILURE.
	                while(it.hasNext()) {
	                    String cmd = it.next();
	                    CommandStatus cmdStatus = cmdStatusMap.get(cmd);
	                    if(cmdStatus != null) {
	                    	DataCollectionException dce = cmdStatus.getException();
	                    	if(dce != null && dce instanceof DataCollectionWindowsException) {
	                    		windowe = (DataCollectionWindowsException)dce;
	                    		if(windowe.getErrType() == MsgConstants.MsgType.AUTHENTICATION_FAILURE) {
	                    			badIpE.setStatus(BadIpStatus.LOGIN_FAILURE);
		                			badIpE.setResolution(windowe.getResolution()); 
	                    		} else if(windowe.getErrType() == MsgConstants.MsgType.CONNECTION_FAILURE) {
	                    			badIpE.setStatus(BadIpStatus.CONNECT_FAILURE);
		                			badIpE.setResolution(windowe.getResolution()); 
	                    		} else {
	                    			badIpE.setStatus(BadIpStatus.COLLECTION_FAILURE);
		                			badIpE.setResolution(windowe.getResolution()); 
	                    		}
	                			badIpE.setStackTraceString(windowe.getStackTraceString());   
	                    	}
	                    }
	                }
                }
            }
            //re-throw exception to capture command output!!
            throw badIpE;
        }
   
        osInfo = new OsVersionInfo();
                        
        // Read before the host is closed; getWindowsInstance copied the flag from the parser's
        // RemoteHost.
        osInfo.setLocalhost(serverConfig.isLocalhost());
        serverConfig.getHost().close();
        // WMI quoting is stripped first. When several rows come back, later rows with a non-empty
        // Caption or Version overwrite earlier ones.
        for(HostResourceObject obj : list) {
            String name = removeQuotes((String)obj.get("Caption"));
            if(name != null && name.length() > 0)
                osInfo.setOsName(name);
            String version = removeQuotes((String)obj.get("Version"));
            if(version != null && version.length() > 0)
                osInfo.setOsVersion(version);
        }
        osInfo.setOsType(1);

	    // The server name carries the domain, e.g. "d1,h1", unlike the plain server name used for
	    // uname results.
	    if (domain != null) {
    	    osInfo.setServerName(domain + "," + server);
	    } else {
        	osInfo.setServerName(server);
	    }
        
        return osInfo;
    }
    
    /**
     * Wraps one WQL query as a single ROW instruction in a ParserConfig with fixed task and class
     * names. ConfigurableParser then returns each instance as a map limited to the includes.
     */
    private synchronized List<HostResourceObject> getWindowsInstance(ServerConfig serverConfig, String cmd, String instanceStr, String[] includes) {
        
        ParserConfig myConfig = new ParserConfig();
        myConfig.setTask("dummy");
        myConfig.setClassName("dummyClass");
        Instruction instruction = new Instruction();
        instruction.setCommand(cmd);
        instruction.setType(Instruction.ROW);
        instruction.setInstanceStr("instance of " + instanceStr);
        myConfig.addInstruction(instruction);
        
        ConfigurableParser parser = new ConfigurableParser(serverConfig);
        List<HostResourceObject> list = parser.parseToMaps(myConfig, includes);
        // Copies the parser's RemoteHost localhost flag onto ServerConfig, where getWindowsResults
        // reads it after this method returns.
        serverConfig.setLocalhost(parser.getRemoteHost().isLocalHost());
        return list;
    }
    
    // windows/WMI returns the value in quotes. we should remove it because the support perl scripts don't do this.
    private String removeQuotes(String str)
    {
        // Examples: "  \"6.1.7601\";" becomes 6.1.7601, and a value wrapped in backslash-escaped
        // quotes such as \"abc\" becomes abc. Null is returned unchanged.
        if (str == null)
            return str;
        
        str = str.trim();
        
        if (str.endsWith(";"))
            str = str.substring(0, str.length()-1).trim();

        if (str.startsWith("\"") && str.endsWith("\"")) {
            return str.substring(1, str.length()-1).trim();
        }
        else if (str.startsWith("\\\"") && str.endsWith("\\\"")) {
            return str.substring(2, str.length()-2).trim();
        }
        else 
            return str;
    }
 
    // strips a trailing semicolon and surrounding curly braces from the value
    private String removeCurlyBraces(String str)
    {
        // Example: " {a, b}; " becomes "a, b". A value with a brace at only one end is trimmed and
        // has its semicolon removed, but is otherwise returned unchanged.
        if (str == null)
            return str;
        
        str = str.trim();
        if (str.endsWith(";"))
            str = str.substring(0, str.length()-1).trim();

        if (str.startsWith("{") && str.endsWith("}")) {
            return str.substring(1, str.length()-1).trim();
        }
        else
            return str;
    }
    
    
    /**
     * Packs the arguments into a raw list at fixed positions: 0 uname, 1 pwd, 2 domain, 3
     * wmiserver, 4 wmiport boxed as Integer, 5 accessControlCmd, 6 path, 7 collectorId, 8
     * payloadId, 9 status. Anything reading the list must use the same positions.
     */
    public List createBadIpList(String uname, String pwd, String domain, String wmiserver, int wmiport, String accessControlCmd, String path, String collectorId, String payloadId,BadIpStatus status)
    {
        List list = new ArrayList();
        list.add(uname);
        list.add(pwd);
        list.add(domain);
        list.add(wmiserver);
        list.add(wmiport);
        list.add(accessControlCmd);
        list.add(path);
        list.add(collectorId);
        list.add(payloadId);
        list.add(status);
        
        return list;
    }
   
    // given the current status, and the new status, find the status that would list out 
    // all the possible reasons for a failure
    // For e.g, if you have established a connection, but the login failed. 
    // Then the closest possible reason for this failure should be LOGIN_FAILED and not CONNECT_FAILED
    private FailureMessage findClosestPossibleFailureReason(FailureMessage currentStatus, BadIpStatus newStatus, Throwable e) {
    	// Ranks by declaration order: the new status replaces the current one only when it is
    	// declared earlier. Example: current REASON_UNKNOWN and new CONNECT_FAILURE gives
    	// CONNECT_FAILURE with the new exception, while current CONNECT_FAILURE and new
    	// REASON_UNKNOWN keeps CONNECT_FAILURE. An equal status keeps the first exception. The
    	// same object is updated and returned.
    	if (newStatus.compareTo(currentStatus.failureReason) < 0) {
    		currentStatus.failureReason = newStatus;
    		currentStatus.exception = e;
    	}
    	return currentStatus;
    }
    
    /**
     * Returns the live synchronized map, not a copy. Callers that iterate it must synchronize on
     * it, as Collections.synchronizedMap requires, and any changes they make alter the cache.
     */
    public synchronized Map<String, OsVersionInfo> getOsVersionMap() {
        return osVersionMap;
    }

    /**
     * Prints the full stack trace, including causes, into a string for log lines.
     */
    public static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        t.printStackTrace(pw);
        pw.flush();
        sw.flush();
        return sw.toString();
    }
    
    //InetAddress is not good at this.
    public static boolean isValidIPAddress(String ip) {
        int periods = 0;
        int i;
        int length = ip.length();
        //additional check to discard the invalid IPs (like EMMC or W2K8R2) that entered through metadata pipeline
        if(length > 15) {
        	return false;
		}
        char c = 0;
        String word = "";
        for (i = 0; i < length; i++) {
            c = ip.charAt(i);
            if (c == '.') {
                if (++periods > 3)
                    return false;
                if ("".equals(word))
                    return false;
                if (Integer.parseInt(word) > 255)
                    return false;
                word = "";
            } else if (!Character.isDigit(c)) {
                return false;
            } else {
                // A fourth digit in one part is rejected before it is appended, which also keeps
                // Integer.parseInt well inside int range.
                if (word.length() > 2)
                    return false;
                word = word + c;
            }
        }

        // The part after the last dot has no dot following it, so it is checked here instead of
        // inside the loop.
        if ("".equals(word))
            return false;

        if (Integer.parseInt(word) > 255)
            return false;
        
        if (periods != 3)
            return false;

        return true;
    }
    
    
    /**
     * Resolves each server's name without connecting. Cached entries are returned as they are; the
     * others yield a new OsVersionInfo holding only addresses, host name and server name. Returns
     * null for a null or empty server list, and lookup failures become NAME_RESOLUTION_FAILURE
     * messages.
     */
    public synchronized OsVersionStatus verifyNameResolution(String collectorId, String payloadId, String serverNames, String uname,
            String pwd, String domain, String wmiserver, int wmiport, String excludeList, String accessControlCmd, boolean badIpIgnore, String path) {
        if(serverNames == null)
            return null;

        List<String> servers = ServerAddress.getServerNames(serverNames, excludeList);
        if (servers == null || servers.size() == 0)
            return null;

        LogWriter.log.info("Collection Server List: " + servers);

        // Clears the same shared list that getOsVersionInfo uses; both methods are synchronized,
        // so they do not interleave.
        messages.clear();
        List<OsVersionInfo> osVersionInfoList = new ArrayList<OsVersionInfo>();

        // Counts only servers that need a lookup, so cached servers do not advance the pause. The
        // 18th lookup waits 30 seconds, and the pause recurs every 17 lookups after that.
        int hostCnt = 0;
        StringBuffer keyBuf = null;
        String keyStr = null;
        for (int ii = 0; ii < servers.size(); ii++) {
            keyBuf = new StringBuffer();
            boolean found = false;
            String server = servers.get(ii);
            
            // Same key format as getOsVersionInfo, with the domain trimmed here, so a hit means
            // the host was already collected with these credentials.
            if (domain != null) {
                keyBuf.append(server);
                keyBuf.append(",");
                keyBuf.append(uname);
                keyBuf.append(",");
                keyBuf.append(pwd);
                keyBuf.append(",");
                keyBuf.append(domain.trim());
            } else {
                keyBuf.append(server);
                keyBuf.append(",");
                keyBuf.append(uname);
                keyBuf.append(",");
                keyBuf.append(pwd);
            }
            
            keyStr = keyBuf.toString();
            OsVersionInfo osVersionInfo = null;
            synchronized(this) {
                if (osVersionMap.containsKey(keyStr)) {
                    osVersionInfo = osVersionMap.get(keyStr);
                    found = true;
                }
            }
            
            if (!found) {
                
                //Avoid crippling DNS server by waiting in between resolving IP result set. This is for large number of nodes.
                if (hostCnt > 16) {
                	hostCnt = 0;
                	try {
                		Thread.sleep(30000);
                	} catch (Exception e) {
                		//do nothing
                	}
                }
                hostCnt++;  
                List addrList = null;
                String hostName = null;
                try {
                    // get all the IPAddresses and hostname corresponding to the collector with host-name
                    InetAddress[] ipAddrs = InetAddress.getAllByName(server);
                    if (ipAddrs == null || ipAddrs.length <= 0) {
                        LogWriter.log.error("Could not determine the IPAddress and Hostname for " 
                                             + server + ". Check the DNS");
                        continue;
                    } else {
                        addrList = new ArrayList();
                        for (int jj = 0; jj < ipAddrs.length; jj++) {
                            addrList.add(ipAddrs[jj].getHostAddress());
                        }
                        hostName  = ipAddrs[0].getHostName();
                        if (LogWriter.log.isDebugEnabled()) {
                            LogWriter.log.debug("Name resolution successful for server " + server + " Hostname:" 
                                                + hostName + "IpAddressList:" + addrList);
                        }
                    }
                }
                catch (UnknownHostException ue) {
                    LogWriter.log.error("Could not determine the IPAddress and Hostname for " + server + ". Check the DNS");
                    synchronized(this) {
                       MsgLog msg = null;
                       if (isValidIPAddress(server))
                           msg = new MsgLog(null, server, MsgConstants.Level.CRITICAL,
                                   MsgConstants.MsgType.NAME_RESOLUTION_FAILURE, RenvizoMessageResources.get("HOST_NAME_RESOLUTION_FAILURE"));
                       else 
                           msg = new MsgLog(server, null, MsgConstants.Level.CRITICAL,
                                   MsgConstants.MsgType.NAME_RESOLUTION_FAILURE, RenvizoMessageResources.get("HOST_NAME_RESOLUTION_FAILURE"));
                       msg.setTrace(StringUtil.getStackTrace(ue));
                       msg.setChildThread(collectorId);
                       msg.setPayloadId(payloadId);
                       messages.add(msg);
                    }
                    continue;
                }
                catch(Exception e) {
                    LogWriter.log.error("Unknown exception in determining the IPAddress and Hostname for " + server + " " + e );
                    synchronized(this) {
                        MsgLog msg = null;
                        if (isValidIPAddress(server))
                            msg = new MsgLog(null, server, MsgConstants.Level.CRITICAL,
                                    MsgConstants.MsgType.NAME_RESOLUTION_FAILURE, RenvizoMessageResources.get("HOST_NAME_RESOLUTION_FAILURE"));
                        else 
                            msg = new MsgLog(server, null, MsgConstants.Level.CRITICAL,
                                    MsgConstants.MsgType.NAME_RESOLUTION_FAILURE, RenvizoMessageResources.get("HOST_NAME_RESOLUTION_FAILURE"));
                        msg.setTrace(StringUtil.getStackTrace(e));
                        msg.setChildThread(collectorId);
                        msg.setPayloadId(payloadId);
                        messages.add(msg);
                    }
                    continue;
                }
                // The new object carries no OS name or version, only lookup data. It is returned
                // to the caller but never cached, so a later getOsVersionInfo still has to
                // connect.
                osVersionInfo = new OsVersionInfo();
                //do not add os version info to Map
                if (osVersionInfo != null) {
                    osVersionInfo.setIps(addrList);
                    osVersionInfo.setHostname(hostName);
                    // The server name follows the "domain,server" form used for WMI results, e.g.
                    // "d1,h1".
                    if (domain != null) {
                        osVersionInfo.setServerName(domain.trim() + "," + server);
                    } else {
                        osVersionInfo.setServerName(server);
                    }
                    // do not add data to the map. The server is not validated yet
                    // we still have to go back and verify the connection
                }               
            } else {
                LogWriter.log.info("OS Version Info already present in the map for server " + server);
            }
            
            // Populate the OsVersion info List with the cached OS Version info
            if (osVersionInfo != null) {
                    osVersionInfoList.add(osVersionInfo);
            }
        }
        
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Server OS Version Info List: " + osVersionInfoList);
        }
        
        Document dom = null;
        if (messages != null && messages.size() > 0) {
            dom = XmlUtil.RenvizoMessageToXml(messages);
            // The XML is logged, at debug level, only when the internalDebug system property is
            // set.
            if (System.getProperty("internalDebug") != null) {
                LogWriter.log.debug("Messages XML during the os version Probe  -->" + XmlUtil.XMLtoString(dom));
               
            }
        }
        
        return new OsVersionStatus(osVersionInfoList, new ArrayList<MsgLog>(messages));
    }
    
    
    /**
     * Must build the key exactly as getOsVersionInfo does. Because the domain is used as given
     * here, it must already be trimmed to match. Removing the entry makes the next collection of
     * that host connect again, and an absent key is ignored.
     */
    public void removeOsVersionMapEntry(String server, String uname, String pwd, String domain) {

        StringBuffer keyBuf = new StringBuffer();
        if (domain != null) {
            keyBuf.append(server);
            keyBuf.append(",");
            keyBuf.append(uname);
            keyBuf.append(",");
            keyBuf.append(pwd);
            keyBuf.append(",");
            keyBuf.append(domain);
        } else {
            keyBuf.append(server);
            keyBuf.append(",");
            keyBuf.append(uname);
            keyBuf.append(",");
            keyBuf.append(pwd);
        }
        String keyStr = keyBuf.toString();
        
        if (osVersionMap.containsKey(keyStr)) {
            LogWriter.log.info("Removing the Server OS Version Cache for: " + server);
            osVersionMap.remove(keyStr);
        }
    }
}
