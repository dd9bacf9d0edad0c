/*
 * Works out the operating system and version of one remote host by trying each configured
 * credential over WMI, SSH or Telnet, and turns every failure into a log message. getOsVersionInfo
 * first resolves the configured server into host names and addresses. collectOsVersion then walks
 * credentials, WMI proxies and access control entries in order, calling collectOSVersion for each
 * attempt until one returns. collectOSVersion runs a Win32_OperatingSystem query through
 * getWindowsResults or uname -a through getUnixResults, and throws BadIpException with the most
 * specific failure status it saw. The result is an OsVersionDiscovery holding the info list, the
 * MsgLog list, the credential and proxy or access control involved, and a status of "S" or "E";
 * the resolved hostName and the latest failure cause are kept on the instance between these steps.
 */
package com.renvizo.core.hostResource;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.confGen.hostResourceConfig.AccessControlsType;
import com.renvizo.dc.confGen.hostResourceConfig.CredentialType;
import com.renvizo.dc.confGen.hostResourceConfig.PathType;
import com.renvizo.dc.confGen.hostResourceConfig.WMIProxyType;
import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionWindowsException;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.spi.protocolHandler.RemoteHost;
import com.renvizo.dc.spi.util.CommandStatus;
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
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Host Discovery task
 */
public class HostDiscoverer {

    private long threadId = 0;
    /**
     * Tried in list order by collectOsVersion; the first credential that yields an OsVersionInfo
     * ends the search and is returned in the success result.
     */
    public List<CredentialType> credentials;

    public String wmiserver;
    public String path;
    /**
     * Read by getOsVersion and getOsVersionMap, both of which return null while the map is unset.
     */
    private Map<String, OsVersionInfo> osVersionMap;
    private boolean isHostValidate = false;
    public String serverName;
    /**
     * Connection timeout in milliseconds; -1 means no value was parsed, and getUnixResults and
     * getWindowsResults then do not set a connection timeout on their ServerConfig.
     */
    private int connTimeout = -1;
    /**
     * Socket timeout in milliseconds, with the same -1 meaning as connTimeout.
     */
    private int socketTimeout = -1;
    public String payloadId;

    /**
     * WMI proxies used in list order for credentials whose OSType parses to 1; the first proxy
     * that returns OS data ends the proxy loop.
     */
    List<WMIProxyType> wmiProxies;
    /**
     * Per-OS search paths; an entry is used when its OSType parses to the same number as the
     * credential's OSType.
     */
    List<PathType> paths;

    /**
     * Together with the next two fields, records the latest failed attempt so the error
     * OsVersionDiscovery can report which credential and proxy were involved when nothing
     * succeeds.
     */
    private CredentialType biggestCauseCredential = null;
    private WMIProxyType biggestCauseWMIProxy = null;
    /**
     * Failure cause put in error results; it starts at 2 and is replaced by
     * HostUtils.extractFailureCause for each failure message that is recorded.
     */
    private Integer biggestCauseFailure = 2;
    /**
     * Names or addresses that must not be discovered; null turns the check in isDuplicateHost off.
     */
    private Set<String> excludeHosts = null;

    /**
     * Host name for the current server, set during resolution in getOsVersionInfo and read by
     * collectOsVersion and the message builders, so resolution must run before those steps.
     */
    private String hostName = null;

    /**
     * Same as the full constructor with no exclusion set, so isDuplicateHost never rejects a host
     * built this way.
     */
    public HostDiscoverer(long threadId,
            MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType props, String serverName,
            List<CredentialType> credentials, String path, String payloadId, List<WMIProxyType> wmiProxies,
            List<PathType> paths) {
        this(threadId, props, serverName, credentials, path, payloadId, wmiProxies, paths, null);
    }

    /**
     * Stores the inputs and derives both timeouts; the timeouts must be set here because
     * getUnixResults and getWindowsResults read the fields on every attempt.
     */
    public HostDiscoverer(long threadId,
            MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType props, String serverName,
            List<CredentialType> credentials, String path, String payloadId, List<WMIProxyType> wmiProxies,
            List<PathType> paths, Set<String> excludeHosts) {
        this.threadId = threadId;
        this.serverName = serverName;
        this.credentials = credentials;
        this.path = path;
        this.payloadId = payloadId;
        this.wmiProxies = wmiProxies;
        this.paths = paths;
        this.excludeHosts = excludeHosts;
        // The collector's own field3 value is used when present, otherwise the global
        // HOST_CONNECTION_TIMEOUT parameter. Both are seconds, so "30" becomes 30000 ms; a value
        // that fails to parse is only logged and connTimeout stays -1.
        if (props == null || props.getAdditionalFields() == null
                || props.getAdditionalFields().getField3() == null) {
            try {
                int connTimeout = Integer.parseInt(UserConfigurableParam.getInstance()
                        .getValue("HOST_CONNECTION_TIMEOUT").trim());
                this.setConnTimeout(connTimeout * 1000);
            } catch (Exception e) {
                LogWriter.log.error("Caught Exeception while parsing connection timeout value-->"
                        + UserConfigurableParam.getInstance().getValue("HOST_CONNECTION_TIMEOUT"), e);
            }
        } else {
            try {
                int connTimeout = Integer.parseInt(props.getAdditionalFields().getField3().trim());
                this.setConnTimeout(connTimeout * 1000);
            } catch (Exception e) {
                LogWriter.log.error("Caught Exeception while parsing connection timeout value-->"
                        + props.getAdditionalFields().getField3(), e);
            }
        }
        // Same choice for the socket timeout, with field4 taking precedence over
        // HOST_SOCKET_TIMEOUT and seconds again scaled to milliseconds.
        if (props == null || props.getAdditionalFields() == null
                || props.getAdditionalFields().getField4() == null) {
            try {
                int socketTimeout = Integer.parseInt(UserConfigurableParam.getInstance()
                        .getValue("HOST_SOCKET_TIMEOUT").trim());
                this.setSocketTimeout(socketTimeout * 1000);
            } catch (Exception e) {
                LogWriter.log.error("Caught Exception while parsing socket timeout value-->"
                        + UserConfigurableParam.getInstance().getValue("HOST_SOCKET_TIMEOUT"), e);
            }
        } else {
            try {
                int socketTimeout = Integer.parseInt(props.getAdditionalFields().getField4().trim());
                this.setSocketTimeout(socketTimeout * 1000);
            } catch (Exception e) {
                LogWriter.log.error(
                        "Caught Exception while parsing socket timeout value-->"
                                + props.getAdditionalFields().getField4(), e);
            }
        }

        // Logs each path as "<OSType>-<path>##", e.g. "2-/usr/bin##4-/opt/bin##" for two entries.
        if (LogWriter.log.isDebugEnabled()) {
            if (this.paths != null && this.paths.size() > 0) {
                StringBuffer buf = new StringBuffer();
                PathType tempPath;
                Iterator pathsFr = paths.iterator();
                while (pathsFr.hasNext()) {
                    tempPath = (PathType) pathsFr.next();
                    buf.append(tempPath.getOSType()).append("-").append(tempPath.getPath()).append("##");
                }
                LogWriter.log.debug("Paths Set: " + buf);
            }
        }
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
     * Looks the server up in the map filled elsewhere; returns null when the map is not set or has
     * no entry.
     */
    public synchronized OsVersionInfo getOsVersion(String server) {
        return this.osVersionMap == null ? null : this.osVersionMap.get(server);
    }

    /**
     * Allows every protocol: "all" passes both the SSH and the Telnet checks in collectOSVersion.
     */
    public synchronized OsVersionDiscovery getOsVersionInfo(boolean badIpIgnore, String taskName) {
        return getOsVersionInfo(badIpIgnore, "all", taskName);
    }

    /**
     * Copies addSet into addrList and hostSet into hostList while checking each entry against
     * excludeHosts, and returns true at the first excluded entry. Addresses are checked before
     * names, and copying stops at the hit, so the lists then hold only the entries seen before it,
     * and no names at all when the hit was an address. With excludeHosts null every entry is
     * copied and the result is false.
     */
    public boolean isDuplicateHost(List<String> hostList, List<String> addrList, Set<String> hostSet,
            Set<String> addSet) {
        boolean duplicateHost = false;
        String duplicateHostName = null;

        for (String addr : addSet) {
            if (excludeHosts != null && excludeHosts.contains(addr)) {
                duplicateHost = true;
                duplicateHostName = addr;
                break;
            }
            addrList.add(addr);
        }

        if (!duplicateHost) {
            for (String shost : hostSet) {
                if (excludeHosts != null && excludeHosts.contains(shost)) {
                    duplicateHost = true;
                    duplicateHostName = shost;
                    break;
                }
                hostList.add(shost);
            }
        }

        // The excluded entry is logged here; the caller turns a true result into a null return
        // rather than an error result.
        if (duplicateHost) {
            LogWriter.log.warn("Host " + duplicateHostName
                    + " is in the exclude list for discovery. Will not run discovery for host "
                    + duplicateHostName);
        }
        return duplicateHost;
    }

    /**
     * Returns a list of OsVersionInfo objects for the given server name, until success
     * 
     * @param badIpIgnore
     * @param protoStr
     * @param taskName
     * @return
     */
    public synchronized OsVersionDiscovery getOsVersionInfo(boolean badIpIgnore, String protoStr,
            String taskName) {

        // Without a server there is nothing to resolve; callers get null, the same value returned
        // for an excluded host.
        if (serverName == null) {
            return null;
        }//end if

        // Start time and message list are handed to the message builders and to collectOsVersion;
        // the list is synchronized because it is shared with those helpers.
        long startTime = System.currentTimeMillis();
        List<MsgLog> messages = Collections.synchronizedList(new ArrayList<MsgLog>());
        List<OsVersionInfo> osVersionInfoList = new ArrayList<OsVersionInfo>();
        String server = serverName; //serverName ip or host of the host resource.
        String ipAddr = null;
        String collectorId = CollectorConf.props.getID();
        // The thread class name is only recorded in each MsgLog. The task name picks it without
        // regard to case, e.g. "Discovery" selects the discovery variant, and any other task keeps
        // the default.
        String childThreadName = "com.renvizo.core.hostResource.HostResourceChildThread";
        if ("discovery".equalsIgnoreCase(taskName)) {
            childThreadName = "com.renvizo.core.hostResource.HostDiscoveryChildThread";
        }
        if ("validate".equalsIgnoreCase(taskName)) {
            childThreadName = "com.renvizo.core.hostResource.HostValidateChildThread";
        }

        List<String> addrList = new ArrayList<String>();
        List<String> hostList = new ArrayList<String>();

        Set<String> hostSet = null;
        Set<String> addSet = null;

        try {
            if (isValidIPAddress(server)) {
                ipAddr = server;
            } else {
                hostName = server;
            }

            // When ValidateUtil.validate equals 3 no lookup is made: the lists receive the given
            // server name and an address built from it.
            if (ValidateUtil.validate == 3) {

                if (hostName == null) {
                    hostName = server;
                }

                String host = hostName;
                hostList.add(host);

                if (ipAddr == null) {
                    ipAddr = "172.16.2." + (Math.abs(hostName.hashCode()) % 100);
                }

                String add = ipAddr;
                addrList.add(add);

            } else {

                // The agent lookup returns names at index 0 and addresses at index 1; a null in
                // either set is turned into an exception and handled by the catch below.
                Set[] hostSetArray = HostNameResolver.getNamesFromAgent(server);

                hostSet = hostSetArray[0];
                addSet = hostSetArray[1];

                if (hostSet == null) {
                    throw new Exception("Could not determine hostname");
                }

                // Only the first name in the set's iteration order is kept, and only when the
                // server was given as an address, so a given host name is never replaced.
                if (hostName == null) {
                    for (String host : hostSet) {

                        if (hostName == null) {
                            hostName = host;
                        }

                        break;
                    }
                }

                if (addSet == null) {
                    throw new Exception("Could not determine ip address");
                }

                // An excluded name or address ends discovery with null instead of an error result,
                // and no connection is attempted.
                if (isDuplicateHost(hostList, addrList, hostSet, addSet)) {
                    return null;
                }

            }

        } catch (Exception e) {
            // Any resolution failure becomes one NAME_RESOLUTION_FAILURE message. Its stack trace
            // is dropped before it is stored, and a blank OsVersionInfo is added so the caller
            // still has a record whose status can be updated.
            MsgLog msg = this.processGenericException(e, server, collectorId, this.payloadId, startTime,
                    childThreadName);
            msg.setTrace(null);
            messages.add(msg);
            biggestCauseFailure = HostUtils.extractFailureCause(msg);
            osVersionInfoList.add(createBlankOsVersionInfo(serverName, ipAddr, hostList, addrList));
            // Error result with no proxy, access control or path; the credential is whatever
            // biggestCauseCredential held when the failure happened.
            return new OsVersionDiscovery(osVersionInfoList, messages, biggestCauseCredential, null, null,
                    null, "E", biggestCauseFailure);

        }

        // Resolution succeeded, so the filled name and address lists drive the connection
        // attempts.
        return collectOsVersion(collectorId, protoStr, taskName, childThreadName, startTime, server, ipAddr,
                hostList, addrList, messages, osVersionInfoList);
    }

    /**
     * Tries each credential in order and returns as soon as one yields an OsVersionInfo.
     * Credentials with OSType 1 go through each WMI proxy in turn; the others are tried once
     * without an access control command, or once for each access control entry. Every failed
     * attempt adds a MsgLog and updates the biggestCause fields. Expects addrList to hold at least
     * one address, since every attempt and every failure message reads its first entry.
     */
    public OsVersionDiscovery collectOsVersion(String collectorId, String protoStr, String taskName,
            String childThreadName, long startTime, String server, String ipAddr, List<String> hostList,
            List<String> addrList, List<MsgLog> messages, List<OsVersionInfo> osVersionInfoList) {
        String uname;
        String pwd;
        String domain;

        LogWriter.log.info("BEGIN: Os Version Collection for Server " + server);

        boolean found = false;
        for (CredentialType credential : credentials) {

            uname = credential.getUserId();
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Os Version Collection for Server " + server
                        + " Authenticating with credential " + credential.getId());
            }
            pwd = credential.getPassword();
            // With a private key file set, the value passed on as pwd comes from
            // HostUtils.getPrivateKeyPassword, given the stored password together with the key
            // file and known hosts file.
            if (credential.getPrivateKeyFile() != null && !"".equals(credential.getPrivateKeyFile().trim())) {
                // so the private key pwd is stored in pwd.
                // and private key file is path & file name.
                pwd = HostUtils.getPrivateKeyPassword(pwd, credential.getPrivateKeyFile(),
                        credential.getKnownHostsFile());
            }
            domain = credential.getDomain();
            String wmiserver = this.wmiserver;
            String path = this.path;
            String payloadId = this.payloadId;
            // getInt maps a null, empty or non-numeric OSType to 0, which takes the non-Windows
            // branch below.
            int osType = getInt(credential.getOSType());
            OsVersionInfo osVersionInfo = null;

            // Only the Windows attempts receive winDomain; SSH and Telnet attempts receive the raw
            // domain, which collectOSVersion also uses to decide whether to try WMI first.
            String winDomain = domain;
            //change it to dot as microsoft specified, this should work for both ssh and wmi.
            if (winDomain == null || "".equalsIgnoreCase(winDomain)) {
                winDomain = ".";
            }

            if (!found) {

                WMIProxyType wmiProxySuccess = null;
                AccessControlsType accessControlSuccess = null;

                if (osType == 1) {

                    // With no proxies, a failure message is recorded, but no attempt is made and
                    // osVersionInfo stays null, so the loop goes on to the next credential.
                    if (wmiProxies == null || wmiProxies.size() == 0) {

                        String errMessage = RenvizoMessageResources.get("NULL_WMI_PROXY_LIST_SUMMARY");
                        LogWriter.log.error(errMessage);
                        BadIpException excp = new BadIpException(
                                OsVersionCollector.BadIpStatus.REASON_UNKNOWN, errMessage);
                        String resolution = RenvizoMessageResources.get("NULL_WMI_PROXY_LIST_RESOLUTION");
                        LogWriter.log.info(resolution);
                        excp.setResolution(resolution);

                        MsgLog msg = this.processBadIpException(excp, server, collectorId, payloadId,
                                startTime, addrList, hostName, childThreadName);

                        messages.add(msg);
                        biggestCauseFailure = HostUtils.extractFailureCause(msg);
                        biggestCauseCredential = credential;

                    }

                    //start at the top most server, and try using each defined WMIProxy
                    if (wmiProxies != null) {
                        for (WMIProxyType wmiProxy : wmiProxies) {

                            try {
                                if (LogWriter.log.isDebugEnabled()) {
                                    LogWriter.log.debug("Os Version Collection for Server " + server
                                            + " with WMI Proxy Server " + wmiProxy.getServerAddress());
                                }
                                // The proxy address and port act as the WMI server. The empty
                                // protocol string matches none of "all", "ssh" or "telnet", so if
                                // collectOSVersion does not take its WMI branch, it tries neither
                                // SSH nor Telnet and throws.
                                osVersionInfo = collectOSVersion(server, uname, pwd, winDomain,
                                        wmiProxy.getServerAddress(), wmiProxy.getPort(), null, "", path, startTime,
                                        addrList.get(0), hostName, taskName, osType);
                                // Name and address fields come from resolution, not from the
                                // collector, so every result reports the same host identity.
                                osVersionInfo.setHostname(hostName);
                                osVersionInfo.setIpAddress(ipAddr);
                                osVersionInfo.setHosts(hostList);
                                osVersionInfo.setIps(addrList);
                                wmiProxySuccess = wmiProxy;
                                // The first successful proxy ends the proxy loop; later proxies
                                // are not tried.
                                break;
                            } catch (BadIpException e) {

                                // A failed proxy is recorded and the loop moves to the next proxy
                                // with the same credential.
                                MsgLog msg = this.processBadIpException(e, server, collectorId, payloadId,
                                        startTime, addrList, hostName, childThreadName);

                                messages.add(msg);
                                biggestCauseFailure = HostUtils.extractFailureCause(msg);
                                biggestCauseCredential = credential;
                                biggestCauseWMIProxy = wmiProxy;

                                if (LogWriter.log.isDebugEnabled()) {
                                    LogWriter.log.debug("Os Version Collection for Server " + server
                                            + " failure with WMI Proxy Server " + wmiProxy.getServerAddress());
                                }

                            }

                        }
                    }

                } else {
                    // must be UNIX.

                    List<AccessControlsType> accessControls = credential.getAccessControls();

                    // No access controls means a single plain attempt with a null access control
                    // command.
                    if (accessControls.size() == 0) {

                        try {
                            if (LogWriter.log.isDebugEnabled()) {
                                LogWriter.log.debug("Os Version Collection for Server " + server
                                        + " with no Access Controls");
                            }
                            // No WMI server or port is passed, so a non-empty domain here can
                            // still send collectOSVersion into its WMI branch.
                            osVersionInfo = collectOSVersion(server, uname, pwd, domain, null, -1, null,
                                    protoStr, path, startTime, addrList.get(0), hostName, taskName, osType);
                            osVersionInfo.setHostname(hostName);
                            osVersionInfo.setIpAddress(ipAddr);
                            osVersionInfo.setHosts(hostList);
                            osVersionInfo.setIps(addrList);
                        } catch (BadIpException e) {

                            MsgLog msg = this.processBadIpException(e, server, collectorId, payloadId,
                                    startTime, addrList, hostName, childThreadName);

                            messages.add(msg);
                            biggestCauseFailure = HostUtils.extractFailureCause(msg);
                            biggestCauseCredential = credential;

                            if (LogWriter.log.isDebugEnabled()) {
                                LogWriter.log.debug("Os Version Collection for Server " + server
                                        + " failure with no Access Controls");
                            }

                        }

                    } else {

                        for (AccessControlsType accessControl : accessControls) {

                            String accessControlStr = null;
                            try {

                                // Builds "<command>|<Y|N>" for getUnixResults, e.g. command " sudo
                                // " with use flag 0 gives "sudo|N"; a blank or null command leaves
                                // the string null.
                                if (accessControl.getAccessControlCommand() != null
                                        && !"".equals(accessControl.getAccessControlCommand().trim())) {
                                    accessControlStr = accessControl.getAccessControlCommand().trim() + "|"
                                            + (accessControl.getUseAccessControlCommand() == 0 ? "N" : "Y");
                                }

                                if (LogWriter.log.isDebugEnabled()) {
                                    LogWriter.log.debug("Os Version Collection for Server " + server
                                            + " with Access Control " + accessControlStr);
                                }

                                // The same credential is retried with each access control entry
                                // until one succeeds.
                                osVersionInfo = collectOSVersion(server, uname, pwd, domain, null, -1,
                                        accessControlStr, protoStr, path, startTime, addrList.get(0),
                                        hostName, taskName, osType);

                                osVersionInfo.setHostname(hostName);
                                osVersionInfo.setIpAddress(ipAddr);
                                osVersionInfo.setHosts(hostList);
                                osVersionInfo.setIps(addrList);

                                // Remembered so the success result can report which access control
                                // worked.
                                accessControlSuccess = accessControl;

                                break;
                            } catch (BadIpException e) {
                                // A failed entry is recorded and the next access control entry is
                                // tried.
                                MsgLog msg = this.processBadIpException(e, server, collectorId, payloadId,
                                        startTime, addrList, hostName, childThreadName);
                                messages.add(msg);
                                biggestCauseFailure = HostUtils.extractFailureCause(msg);
                                biggestCauseCredential = credential;
                                if (LogWriter.log.isDebugEnabled()) {
                                    LogWriter.log.debug("Os Version Collection for Server " + server
                                            + " failure with Access Control " + accessControlStr);
                                }
                            }

                        }

                    }

                }

                // A non-null value means one attempt for this credential succeeded; the method
                // returns from inside this block.
                if (osVersionInfo != null) {
                    found = true;

                    osVersionInfoList.add(osVersionInfo);

                    PathType retPath = null;
                    // A path chosen during SSH or Telnet wins. Otherwise the first configured path
                    // whose OSType string equals the credential's, ignoring case and surrounding
                    // spaces, is reported; WMI results carry no working path, so they always use
                    // this lookup.
                    if (osVersionInfo.getWorkingPath() != null) {
                        retPath = osVersionInfo.getWorkingPath();
                        if (LogWriter.log.isDebugEnabled() && retPath != null) {
                            LogWriter.log.debug("Os Version Collection for Server " + server
                                    + " working path found " + retPath.getPath());
                        }
                    } else if (paths != null && paths.size() > 0) {
                        PathType tempPath;
                        Iterator pathsFr = paths.iterator();
                        while (pathsFr.hasNext()) {
                            tempPath = (PathType) pathsFr.next();
                            if (credential.getOSType() != null
                                    && credential.getOSType().trim().equalsIgnoreCase(tempPath.getOSType().trim())) {
                                retPath = tempPath;
                                break;
                            }
                        }
                    }
                    // Debug summary in the form server:host:ip:type:name:credential:path:proxy,
                    // with the last three parts present only when set.
                    if (LogWriter.log.isDebugEnabled()) {
                        StringBuffer buf = new StringBuffer();
                        buf.append(osVersionInfo.getServerName()).append(':');
                        buf.append(osVersionInfo.getHostname()).append(':');
                        buf.append(osVersionInfo.getIpAddress()).append(':');
                        buf.append(osVersionInfo.getOsType()).append(':');
                        buf.append(osVersionInfo.getOsName()).append(':');
                        if (credential != null) {
                            buf.append(credential.getId()).append(':');
                        }
                        if (retPath != null) {
                            buf.append(retPath.getPath()).append(':');
                        }
                        if (wmiProxySuccess != null) {
                            buf.append(wmiProxySuccess.getServerAddress());
                        }

                        LogWriter.log.debug("END: Os Version Collection for Server " + server + " Success "
                                + buf);
                    }
                    // Success result; messages from earlier failed attempts are kept alongside the
                    // info.
                    return new OsVersionDiscovery(osVersionInfoList, messages, credential, wmiProxySuccess,
                            accessControlSuccess, retPath, "S", null);
                }

            } //found is false

        }//end for credentials

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Server OS Version Info List: " + osVersionInfoList);
        }

        // Keeps the result non-empty so the caller can record an error status for the host.
        if (osVersionInfoList.size() == 0) {
            //if OsVersionInfo is empty, add one blank in orde to update the status
            osVersionInfoList.add(createBlankOsVersionInfo(hostName, ipAddr, hostList, addrList));
        }

        AccessControlsType failedAccessControl = null;
        // For a failing credential that is not OSType 1, the last entry in its access control list
        // is reported, which is the last one tried when every entry failed.
        if (biggestCauseCredential != null && getInt(biggestCauseCredential.getOSType()) != 1) {
            //Populate failed access control command from credential
            if (biggestCauseCredential != null && biggestCauseCredential.getAccessControls() != null) {
                int size = biggestCauseCredential.getAccessControls().size();
                if (size > 0) {
                    failedAccessControl = (AccessControlsType) biggestCauseCredential.getAccessControls()
                    .get(size - 1);
                }
            }
        }
        // Error result built from the last recorded failure; the working path is null because no
        // attempt succeeded.
        return new OsVersionDiscovery(osVersionInfoList, messages, biggestCauseCredential, biggestCauseWMIProxy,
                failedAccessControl, null, "E", biggestCauseFailure);
    }

    /**
     * Info with only names and addresses set, used to record status for a host whose OS could not
     * be found.
     */
    private OsVersionInfo createBlankOsVersionInfo(String hostName, String ipAddr, List<String> hostList,
            List<String> ipList) {
        OsVersionInfo blankOsVersionInfo = new OsVersionInfo();
        blankOsVersionInfo.setHostname(hostName);
        blankOsVersionInfo.setIpAddress(ipAddr);
        blankOsVersionInfo.setIps(ipList);
        blankOsVersionInfo.setHosts(hostList);
        return blankOsVersionInfo;
    }

    /**
     * Builds a CRITICAL NAME_RESOLUTION_FAILURE message. The server string goes in the second
     * MsgLog argument when it is a dotted-quad address and in the first otherwise, the same slots
     * processBadIpException fills with host name and address.
     */
    private MsgLog processUnknownHostException(UnknownHostException e, String server, String collectorId,
            String payloadId, long startTime, String childThreadName) {
        LogWriter.log.error("Could not determine the IPAddress and Hostname for " + server
                + ". Check the DNS");

        MsgLog msg = null;

        if (isValidIPAddress(server)) {
            msg = new MsgLog(null, server, MsgConstants.Level.CRITICAL, MsgConstants.MsgType.NAME_RESOLUTION_FAILURE,
                    RenvizoMessageResources.get("HOST_NAME_RESOLUTION_FAILURE"));
        } else {
            msg = new MsgLog(server, null, MsgConstants.Level.CRITICAL, MsgConstants.MsgType.NAME_RESOLUTION_FAILURE,
                    RenvizoMessageResources.get("HOST_NAME_RESOLUTION_FAILURE"));
        }

        msg.setTrace(StringUtil.getStackTrace(e));
        // The resolved host name field is preferred over the raw server string.
        msg.setHostName(hostName != null ? hostName : server);

        //add more relevant information to the msgLog
        msg.setChildThread(childThreadName);
        msg.setPayloadId(payloadId);

        return msg;
    }

    /**
     * Builds the same NAME_RESOLUTION_FAILURE message as processUnknownHostException for any
     * exception thrown during resolution, logging the exception first.
     */
    private MsgLog processGenericException(Exception e, String server, String collectorId, String payloadId,
            long startTime, String childThreadName) {
        LogWriter.log.error("Unknown exception in determining the IPAddress or Hostname for " + server + " "
                + e);

        MsgLog msg = null;

        if (isValidIPAddress(server)) {
            msg = new MsgLog(null, server, MsgConstants.Level.CRITICAL, MsgConstants.MsgType.NAME_RESOLUTION_FAILURE,
                    RenvizoMessageResources.get("HOST_NAME_RESOLUTION_FAILURE"));
        } else {
            msg = new MsgLog(server, null, MsgConstants.Level.CRITICAL, MsgConstants.MsgType.NAME_RESOLUTION_FAILURE,
                    RenvizoMessageResources.get("HOST_NAME_RESOLUTION_FAILURE"));
        }

        msg.setTrace(StringUtil.getStackTrace(e));
        // The resolved host name field is preferred over the raw server string, as in
        // processUnknownHostException.
        msg.setHostName(hostName != null ? hostName : server);

        //add more relevant information to the msgLog
        msg.setChildThread(childThreadName);
        msg.setPayloadId(payloadId);

        return msg;
    }

    /**
     * Turns one failed attempt into a CRITICAL MsgLog whose type follows the exception status:
     * CONNECT_FAILURE gives CONNECTION_FAILURE, LOGIN_FAILURE gives AUTHENTICATION_FAILURE,
     * COLLECTION_FAILURE gives DATA_CAPTURE_FAILURE, PARSE_FAILURE gives DATA_PARSING_FAILURE, and
     * anything else UNKNOWN_FAILURE. Connection, login and unknown failures use resource texts;
     * collection and parse failures use the exception's own error message. The address is always
     * the first entry of addrList.
     */
    private MsgLog processBadIpException(BadIpException e, String server, String collectorId, String payloadId,
            long startTime, List addrList, String hostName, String childThreadName) {
        MsgLog msg = null;

        if (e.getStatus() == OsVersionCollector.BadIpStatus.CONNECT_FAILURE) {
            msg = new MsgLog(hostName, (String) addrList.get(0), MsgConstants.Level.CRITICAL,
                    MsgConstants.MsgType.CONNECTION_FAILURE, RenvizoMessageResources.get("HOST_CONNECTION_FAILURE",
                            hostName));
        } else if (e.getStatus() == OsVersionCollector.BadIpStatus.LOGIN_FAILURE) {
            msg = new MsgLog(hostName, (String) addrList.get(0), MsgConstants.Level.CRITICAL,
                    MsgConstants.MsgType.AUTHENTICATION_FAILURE, RenvizoMessageResources.get("HOST_AUTHENTICATION_FAILURE",
                            hostName));
        } else if (e.getStatus() == OsVersionCollector.BadIpStatus.COLLECTION_FAILURE) {
            msg = new MsgLog(hostName, (String) addrList.get(0), MsgConstants.Level.CRITICAL,
                    MsgConstants.MsgType.DATA_CAPTURE_FAILURE, e.getErrorMessage());
        } else if (e.getStatus() == OsVersionCollector.BadIpStatus.PARSE_FAILURE) {
            msg = new MsgLog(hostName, (String) addrList.get(0), MsgConstants.Level.CRITICAL,
                    MsgConstants.MsgType.DATA_PARSING_FAILURE, e.getErrorMessage());
        } else {
            msg = new MsgLog(hostName, (String) addrList.get(0), MsgConstants.Level.CRITICAL,
                    MsgConstants.MsgType.UNKNOWN_FAILURE, RenvizoMessageResources.get("HOST_OS_CAPTURE_FAILURE", hostName));
        }

        if (e.getResolution() != null) {
            msg.setResolution(e.getResolution());
        }

        if (e.getCommandOuptut() != null) {
            msg.setCommandOutput(e.getCommandOuptut());
        }

        // Detail is preferred over the error message, e.g. detail "sudo denied" becomes "sudo
        // denied; ", and a message is used only when there is no detail.
        String errDetail = "";

        if (e.getDetail() != null) {
            errDetail += e.getDetail() + "; ";
        } else if (e.getErrorMessage() != null) {
            errDetail += e.getErrorMessage();
        }

        if (errDetail.length() > 0) {
            msg.setDetail(errDetail);
        }

        // Trace priority is an explicit trace string, then the wrapped internal exception, then
        // this exception itself; Throwable.getStackTrace returns an array, so the last branch
        // covers the remaining cases.
        if (e.getStackTraceString() != null) {
            msg.setTrace(e.getStackTraceString());
        } else if (e.getInternal() != null) {
            msg.setTrace(StringUtil.getStackTrace(e.getInternal()));
        } else if (e.getStackTrace() != null) {
            msg.setTrace(StringUtil.getStackTrace(e));
        }

        // The host name field from resolution overrides the hostName argument here, although the
        // argument already chose the message text above.
        msg.setHostName(this.hostName != null ? this.hostName : server);
        msg.setIpAddress((String) addrList.get(0));

        //add more relevant information to the msgLog
        msg.setChildThread(childThreadName);
        msg.setPayloadId(payloadId);

        // Logged under the instance lock, the same lock the synchronized entry points hold.
        synchronized (this) {
            LogWriter.log.warn(e.toString());
        }

        return msg;

    }

    /**
     * Mutable holder for the best failure status and its cause during one collectOSVersion call;
     * it starts at REASON_UNKNOWN with no exception.
     */
    private class FailureMessage {

        public OsVersionCollector.BadIpStatus failureReason = OsVersionCollector.BadIpStatus.REASON_UNKNOWN;
        public Throwable exception = null;

    }

    /**
     * Connects to the server using the username and password and runs the command uname -a
     * (or a WMI query when a domain is given) to determine the OS and version.
     * 
     * If any of the steps fail, a BadIpException is thrown carrying the closest failure status found,
     * such as OsVersionCollector.BadIpStatus.LOGIN_FAILURE or OsVersionCollector.BadIpStatus.CONNECT_FAILURE.
     * 
     * @param server
     * @param uname
     * @param pwd
     * @return OsVersionInfo object
     * @throws BadIpException
     */
    public synchronized OsVersionInfo collectOSVersion(String server, String uname, String pwd, String domain,
            String wmiserver, int wmiPort, String accessControlCmd, String path) throws BadIpException {
        // Allows every protocol, so both the SSH and Telnet checks pass.
        return collectOSVersion(server, uname, pwd, domain, wmiserver, wmiPort, accessControlCmd,
                "all", path);
    }

    public synchronized OsVersionInfo collectOSVersion(String server, String uname, String pwd, String domain,
            String wmiserver, int wmiPort, String accessControlCmd, String protoStr, String path)
                    throws BadIpException {

        // Passes a start time of 0, no address, host or task name, and a credential OS type of 0,
        // so only paths whose OSType is 0, missing or non-numeric (all parse to 0) are matched.
        return collectOSVersion(server, uname, pwd, domain, wmiserver, wmiPort, accessControlCmd, protoStr,
                path, 0, null, null, null, 0);
    }

    /**
     * Runs one attempt with one credential. A non-empty domain with WMI enabled means WMI only;
     * otherwise SSH is tried, then Telnet when SSH gave no output, the last failure was not a
     * login failure, and protoStr and the protocol switches allow it. The first line of uname -a
     * output is parsed into OS name, type and version, and any failure is thrown as a
     * BadIpException carrying the status held in failureMessage.
     */
    public synchronized OsVersionInfo collectOSVersion(String server, String uname, String pwd, String domain,
            String wmiserver, int wmiPort, String accessControlCmd, String protoStr, String path, long startTime,
            String ipAddress, String hostName, String taskName, int credOsType) throws BadIpException {

        List<String> results = null;
        OsVersionInfo osInfo = null;
        PathType workingPath = null;
        FailureMessage failureMessage = new FailureMessage();
        // Recorded on the result: 1 is the SSH default, 2 is set for Telnet, and WMI results get 3
        // below.
        int protocol = 1;

        // A domain selects WMI only when the WMI protocol switch is on; with it off, the code
        // falls through to SSH and Telnet.
        if (domain != null && !domain.trim().equals("")
                && HostParamUtil.isProtocolOn(HostParamUtil.HostProtocol.WMI)) {
            //its windows if domain is provided. Try using only WMI

            BadIpException badIpE = null;

            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Domain name " + domain + " is provided for " + server
                        + ". The order of connection attempt is:WMI,SSH,Telnet");
            }

            try {

                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log
                    .debug("Attempting to connect to server " + server + " using WMI to collect OS and version information");
                }

                //On Windows OS using WMI
                osInfo = getWindowsResults(server, uname, pwd, domain, wmiserver, wmiPort, taskName);

            } catch (BadIpException e) {
                LogWriter.log.warn("Failed to run the WMI on server " + server + " due to " + e.toString());

                // Starts from the status the exception carries; findClosestPossibleFailureReason
                // can then only lower it, e.g. to CONNECT_FAILURE when the message mentions "timed
                // out" and that status orders lower.
                failureMessage.failureReason = e.getStatus();
                failureMessage.exception = e;

                if (e.getMessage() != null && e.getMessage().contains("timed out")) {
                    failureMessage = findClosestPossibleFailureReason(failureMessage,
                            OsVersionCollector.BadIpStatus.CONNECT_FAILURE, e);
                } else {
                    failureMessage = findClosestPossibleFailureReason(failureMessage,
                            OsVersionCollector.BadIpStatus.REASON_UNKNOWN, e);
                }

                badIpE = e;

            } catch (Exception e) {

                LogWriter.log.warn("Failed to run the WMI on server " + server + " due to " + e.toString());

                // failureMessage still holds REASON_UNKNOWN and no exception here, so only a
                // "timed out" message can change it, and only if CONNECT_FAILURE orders lower.
                if (e.getMessage() != null && e.getMessage().contains("timed out")) {
                    failureMessage = findClosestPossibleFailureReason(failureMessage,
                            OsVersionCollector.BadIpStatus.CONNECT_FAILURE, e);
                } else {
                    failureMessage = findClosestPossibleFailureReason(failureMessage,
                            OsVersionCollector.BadIpStatus.REASON_UNKNOWN, e);
                }

            }

            // No info means WMI failed; the caught BadIpException is reused with the chosen status
            // and cause, or a new one is made when a different exception type was thrown.
            if (osInfo == null) {

                LogWriter.log
                .error("Failed to connect to server " + server + " using WMI to get OS and Version Information");

                if (badIpE != null) {

                    badIpE.setStatus(failureMessage.failureReason);
                    badIpE.setInternal(failureMessage.exception);

                } else {
                    badIpE = new BadIpException(failureMessage.failureReason, failureMessage.exception);
                }
                throw badIpE;

            }

            // Marks the result as gathered over WMI.
            osInfo.setProtocol(3);
            return osInfo;

        } else {

            // SSH is tried for "all" or "ssh" when its protocol switch is on.
            if ((protoStr.equals("all") || protoStr.equals("ssh"))
                    && HostParamUtil.isProtocolOn(HostParamUtil.HostProtocol.SSH)) {
                int pathOsType = 0;

                boolean pathsInOsType = false;

                // Configured paths are tried only when no explicit path was passed; a non-blank
                // path argument skips straight to the single attempt below.
                if (paths != null && paths.size() > 0 && (path == null || "".equals(path.trim()))) {
                    PathType tempPath;
                    Iterator pathsFr = paths.iterator();

                    while (pathsFr.hasNext()) {
                        tempPath = (PathType) pathsFr.next();

                        // Reset for each entry so a missing or non-numeric OSType leaves 0 rather
                        // than the previous entry's value.
                        pathOsType = 0;
                        try {
                            try {
                                pathOsType = Integer.parseInt(tempPath.getOSType().trim());
                            } catch (Exception e) {
                            }
                        } catch (Exception e) {
                        }

                        // E.g. with credential type 2 and paths ("1","C:\bin"), ("2","/usr/bin"),
                        // ("2","/opt/bin"), only the last two are tried, in list order.
                        if (credOsType == pathOsType) {
                            workingPath = tempPath;
                            pathsInOsType = true;
                            try {

                                if (LogWriter.log.isDebugEnabled()) {
                                    LogWriter.log.debug("Os Version Collection for Server " + server
                                            + " with path " + workingPath.getPath()
                                            + " using SSH to collect OS and version information");
                                }

                                results = getUnixResults(server, uname, pwd, 1,
                                        accessControlCmd, workingPath.getPath(), taskName);
                                if (LogWriter.log.isDebugEnabled()) {
                                    LogWriter.log.debug("SSH result of uname -a -->" + results);
                                }

                            } catch (JSchException e) {

                                LogWriter.log.warn("Failed to run the SSH on server " + server + " due to " + e);

                                if (LogWriter.log.isDebugEnabled()) {
                                    LogWriter.log.debug("Failed to run the SSH on server " + server + " due to "
                                            + e.toString());
                                }

                                // The JSch message text decides the status: "Auth Fail" or "Auth
                                // fail" means LOGIN_FAILURE, connection, timeout and no-route
                                // texts mean CONNECT_FAILURE, anything else REASON_UNKNOWN. These
                                // assignments replace the current status outright.
                                if (e.getMessage() != null
                                        && (e.getMessage().contains("Auth Fail") || e.getMessage()
                                                .contains("Auth fail"))) {
                                    failureMessage.failureReason = OsVersionCollector.BadIpStatus.LOGIN_FAILURE;
                                    failureMessage.exception = e;
                                } else if (e.getMessage() != null
                                        && (e.getMessage().contains("ConnectException")
                                                || e.getMessage().contains("timed out")
                                                || e.getMessage().contains("timeout") || e.getMessage()
                                                .contains("No route to host"))) {
                                    failureMessage.failureReason = OsVersionCollector.BadIpStatus.CONNECT_FAILURE;
                                    failureMessage.exception = e;
                                } else {
                                    failureMessage.failureReason = OsVersionCollector.BadIpStatus.REASON_UNKNOWN;
                                    failureMessage.exception = e;
                                }
                                if (LogWriter.log.isDebugEnabled()) {
                                    LogWriter.log.debug("Os Version Collection for Server " + server
                                            + " connect/auth failure with path " + workingPath.getPath());
                                }
                                // A connect or login failure does not depend on the path, so the
                                // remaining paths are skipped.
                                break; //while loop

                            } catch (DataCollectionException e) {
                                LogWriter.log.warn("Failed to run the SSH on server " + server + " due to " + e);

                                if (LogWriter.log.isDebugEnabled()) {
                                    LogWriter.log.debug("Failed to run the SSH on server " + server + " due to "
                                            + getStackTrace(e));
                                }

                                // A collection failure may be specific to the path, so the loop
                                // goes on to the next matching path.
                                failureMessage.failureReason = OsVersionCollector.BadIpStatus.COLLECTION_FAILURE;
                                failureMessage.exception = e;

                            } catch (Exception e) {
                                LogWriter.log.warn("Failed to run the SSH on server " + server + " due to " + e);

                                if (LogWriter.log.isDebugEnabled()) {
                                    LogWriter.log.debug("Failed to run the SSH on server " + server + " due to "
                                            + getStackTrace(e));
                                }

                                failureMessage.failureReason = OsVersionCollector.BadIpStatus.REASON_UNKNOWN;
                                failureMessage.exception = e;
                            }

                            // Output from any matching path ends the path loop and keeps that
                            // entry as the working path.
                            if (results != null && results.size() > 0) {
                                LogWriter.log.debug("Os Version Collection for Server " + server
                                        + " success with path " + workingPath.getPath());
                                break;
                            }
                        }
                    }
                } //end if paths

                //paths type with path not specified and without "host resource path" specified type.
                if (!pathsInOsType) {
                    // Runs only when no configured path matched the credential's OS type, and uses
                    // the path argument, which may be null.
                    try {
                        if (LogWriter.log.isDebugEnabled()) {
                            LogWriter.log.debug("Os Version Collection for Server " + server
                                    + " without path using SSH");
                        }
                        results = getUnixResults(server, uname, pwd, 1, accessControlCmd,
                                path, taskName);
                        if (LogWriter.log.isDebugEnabled()) {
                            LogWriter.log.debug("SSH result of uname -a -->" + results);
                        }

                    } catch (JSchException e) {

                        LogWriter.log.warn("Failed to run the SSH on server " + server + " due to " + e);

                        if (LogWriter.log.isDebugEnabled()) {
                            LogWriter.log.debug("Failed to run the SSH on server " + server + " due to "
                                    + e.toString());
                        }

                        // Same classification as in the path loop; this status replaces any
                        // earlier one without comparison.
                        if (e.getMessage() != null
                                && (e.getMessage().contains("Auth Fail") || e.getMessage().contains(
                                        "Auth fail"))) {
                            failureMessage.failureReason = OsVersionCollector.BadIpStatus.LOGIN_FAILURE;
                            failureMessage.exception = e;
                        } else if (e.getMessage() != null
                                && (e.getMessage().contains("ConnectException")
                                        || e.getMessage().contains("timed out") || e.getMessage().contains(
                                                "timeout") || e.getMessage().contains("No route to host"))) {
                            failureMessage.failureReason = OsVersionCollector.BadIpStatus.CONNECT_FAILURE;
                            failureMessage.exception = e;
                        } else {
                            failureMessage.failureReason = OsVersionCollector.BadIpStatus.REASON_UNKNOWN;
                            failureMessage.exception = e;
                        }
                        if (LogWriter.log.isDebugEnabled()) {
                            LogWriter.log.debug("Os Version Collection for Server " + server
                                    + " connect/auth failure with no path");
                        }

                    } catch (DataCollectionException e) {
                        LogWriter.log.warn("Failed to run the SSH on server " + server + " due to " + e);

                        if (LogWriter.log.isDebugEnabled()) {
                            LogWriter.log.debug("Failed to run the SSH on server " + server + " due to "
                                    + getStackTrace(e));
                        }

                        failureMessage.failureReason = OsVersionCollector.BadIpStatus.COLLECTION_FAILURE;
                        failureMessage.exception = e;
                    } catch (Exception e) {
                        LogWriter.log.warn("Failed to run the SSH on server " + server + " due to " + e);

                        if (LogWriter.log.isDebugEnabled()) {
                            LogWriter.log.debug("Failed to run the SSH on server " + server + " due to "
                                    + getStackTrace(e));
                        }

                        failureMessage.failureReason = OsVersionCollector.BadIpStatus.REASON_UNKNOWN;
                        failureMessage.exception = e;
                    }
                }
            }

            // Telnet is skipped after an SSH login failure, since the same credentials are reused,
            // and when protoStr or the Telnet switch rules it out.
            if ((results == null || results.size() == 0)
                    && (protoStr.equals("all") || protoStr.equals("telnet"))
                    && HostParamUtil.isProtocolOn(HostParamUtil.HostProtocol.TELNET)
                    && (failureMessage == null || failureMessage.failureReason != OsVersionCollector.BadIpStatus.LOGIN_FAILURE)) {
                int pathOsType = 0;

                boolean pathsInOsType = false;
                // Same path selection as for SSH: configured paths only when no explicit path was
                // passed.
                if (paths != null && paths.size() > 0 && (path == null || "".equals(path.trim()))) {
                    PathType tempPath;
                    Iterator pathsFr = paths.iterator();

                    while (pathsFr.hasNext()) {
                        tempPath = (PathType) pathsFr.next();

                        // Reset for each entry so an unparseable OSType counts as 0.
                        pathOsType = 0;
                        try {
                            try {
                                pathOsType = Integer.parseInt(tempPath.getOSType().trim());
                            } catch (Exception e) {
                            }
                        } catch (Exception e) {
                        }

                        // Marks that a configured path matched, which suppresses the plain attempt
                        // further down.
                        if (credOsType == pathOsType) {
                            pathsInOsType = true;
                            workingPath = tempPath;
                            try {

                                if (LogWriter.log.isDebugEnabled()) {
                                    LogWriter.log.debug("Os Version Collection for Server " + server
                                            + " with path " + workingPath.getPath()
                                            + " using Telnet to collect OS and version information");
                                }

                                // Protocol 2 asks getUnixResults for Telnet instead of SSH.
                                results = getUnixResults(server, uname, pwd, 2,
                                        accessControlCmd, workingPath.getPath(), taskName);
                                LogWriter.log.debug("Telnet result of uname -a -->" + results);

                            } catch (ConnectException e) {
                                LogWriter.log.warn("Failed to run the Telnet on server " + server + " due to "
                                        + e.toString());

                                // Telnet failures go through findClosestPossibleFailureReason, so
                                // an SSH status that orders lower is kept rather than overwritten.
                                failureMessage = findClosestPossibleFailureReason(failureMessage,
                                        OsVersionCollector.BadIpStatus.CONNECT_FAILURE, e);

                                // Connection-level failures end the path loop because other paths
                                // would reach the same host.
                                break; //while loop

                            } catch (NoRouteToHostException e) {

                                LogWriter.log.warn("Failed to run the Telnet on server " + server + " due to "
                                        + e.toString());

                                failureMessage = findClosestPossibleFailureReason(failureMessage,
                                        OsVersionCollector.BadIpStatus.CONNECT_FAILURE, e);

                                break;//while loop

                            } catch (SocketTimeoutException e) {

                                LogWriter.log.warn("Failed to run the Telnet on server " + server + " due to "
                                        + e.toString());

                                failureMessage = findClosestPossibleFailureReason(failureMessage,
                                        OsVersionCollector.BadIpStatus.CONNECT_FAILURE, e);

                                break; //while loop

                            } catch (Exception e) {
                                LogWriter.log.warn("Failed to run the Telnet on server " + server + " due to "
                                        + e.toString());
                                // Other failures may be specific to the path, so the next matching
                                // path is tried.
                                failureMessage = findClosestPossibleFailureReason(failureMessage,
                                        OsVersionCollector.BadIpStatus.REASON_UNKNOWN, e);
                            }

                            if (results != null && results.size() > 0) {
                                LogWriter.log.debug("Os Version Collection for Server " + server
                                        + " success with path " + workingPath.getPath());
                                // Telnet output marks the result as gathered over Telnet and keeps
                                // this entry as the working path.
                                protocol = 2;
                                break;
                            }
                        }
                    } //end while
                }

                // Plain Telnet attempt with the path argument when no configured path matched the
                // credential's OS type.
                if (!pathsInOsType) {
                    try {

                        if (LogWriter.log.isDebugEnabled()) {
                            LogWriter.log.debug("Attempting to connect to server " + server
                                    + " using Telnet to collect OS and version information");
                        }

                        results = getUnixResults(server, uname, pwd, 2,
                                accessControlCmd, path, taskName);
                        LogWriter.log.debug("Telnet result of uname -a -->" + results);

                    } catch (ConnectException e) {
                        LogWriter.log.warn("Failed to run the Telnet on server " + server + " due to "
                                + e.toString());

                        failureMessage = findClosestPossibleFailureReason(failureMessage,
                                OsVersionCollector.BadIpStatus.CONNECT_FAILURE, e);

                    } catch (NoRouteToHostException e) {

                        LogWriter.log.warn("Failed to run the Telnet on server " + server + " due to "
                                + e.toString());

                        failureMessage = findClosestPossibleFailureReason(failureMessage,
                                OsVersionCollector.BadIpStatus.CONNECT_FAILURE, e);

                    } catch (SocketTimeoutException e) {

                        LogWriter.log.warn("Failed to run the Telnet on server " + server + " due to "
                                + e.toString());

                        failureMessage = findClosestPossibleFailureReason(failureMessage,
                                OsVersionCollector.BadIpStatus.CONNECT_FAILURE, e);

                    } catch (Exception e) {
                        LogWriter.log.warn("Failed to run the Telnet on server " + server + " due to "
                                + e.toString());
                        failureMessage = findClosestPossibleFailureReason(failureMessage,
                                OsVersionCollector.BadIpStatus.REASON_UNKNOWN, e);
                    }
                    // Set after the attempt whether or not it worked; on failure the throw below
                    // means the value is not used.
                    protocol = 2;
                }
            }
        }

        // No output from any protocol: the gathered status and cause are thrown.
        if (results == null || results.size() == 0) {

            LogWriter.log.error("Failed to determine OS and Version for server " + server
                    + " Result of uname -a is empty");

            BadIpException badIpException = null;

            if (failureMessage != null) {

                // A DataCollectionException from getUnixResults carries the report built there;
                // its details and command output are copied on so processBadIpException can put
                // them in the message.
                badIpException = new BadIpException(failureMessage.failureReason, failureMessage.exception);

                if (failureMessage.exception instanceof DataCollectionException) {
                    DataCollectionException dce = (DataCollectionException) failureMessage.exception;
                    badIpException.setDetail(dce.getDetails());
                    badIpException.setCommandOuptut(dce.getCmdErrorOutput());
                }
                throw badIpException;
            }

            throw new BadIpException(OsVersionCollector.BadIpStatus.PARSE_FAILURE,
                    RenvizoMessageResources.get("HOST_OS_COMMANDS_FAILURE"));

        }

        // Only the first output line is parsed.
        String output = results.get(0);

        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Os Version Collection for Server " + server + "uname output success" + output);
        }

        // Captures the first three whitespace-separated tokens and needs whitespace after the
        // third. E.g. "Linux web01 5.4.0 #1 SMP" gives "Linux", "web01" and "5.4.0", while "Linux
        // web01" alone does not match and is a parse failure.
        Pattern p = Pattern.compile("(.*?)\\s+(.*?)\\s+(.*?)\\s+");
        Matcher m = p.matcher(output);
        boolean res = m.find();
        if (res) {

            // An OS name outside the four known ones is a parse failure, with the raw output
            // attached for the message.
            int osType = format_ostype(m.group(1));

            if (osType == OS_UNKNOWN) {

                LogWriter.log.error("Failed to determine OS and Version for server " + server
                        + ". The OS Type is invalid. Result of uname -a=>" + output);
                BadIpException badIpE = new BadIpException(OsVersionCollector.BadIpStatus.PARSE_FAILURE,
                        RenvizoMessageResources.get("HOST_OSVERSION_OUTPUT_INVALID", output));
                badIpE.setCommandOuptut(results.toString());
                throw badIpE;

            }

            osInfo = new OsVersionInfo();
            osInfo.setServerName(server);
            osInfo.setOsName(m.group(1));
            osInfo.setOsType(osType);

            // ParserUtil.getOsVersion is tried first; the third uname token (the release in the
            // example above) is the fallback.
            String osVersion = ParserUtil.getOsVersion(output, osType);

            if (osVersion != null) {
                osInfo.setOsVersion(osVersion);
            } else {
                osInfo.setOsVersion(m.group(3));
            }
            // A RemoteHost is built here only to read isLocalHost for the result.
            RemoteHost remoteHost = new RemoteHost(server, domain, uname, pwd, -1, null);
            osInfo.setLocalhost(remoteHost.isLocalHost());
            osInfo.setProtocol(protocol);
            osInfo.setWorkingPath(workingPath);
            return osInfo;

        } else {

            LogWriter.log.error("Failed to determine OS and Version for server " + server
                    + ". The output of uname -a is invalid. Result=>" + output);
            BadIpException badIpE = new BadIpException(OsVersionCollector.BadIpStatus.PARSE_FAILURE,
                    RenvizoMessageResources.get("HOST_OSVERSION_OUTPUT_INVALID", output));
            badIpE.setCommandOuptut(results.toString());
            throw badIpE;

        }
    }

    /**
     * Sentinel returned by format_ostype for names it does not know.
     */
    private int OS_UNKNOWN = 999;

    /**
     * Exact, case-sensitive match on the uname system name: "Linux" gives 2, "AIX" 4, "SunOS" 3,
     * "HP-UX" 5, and anything else, e.g. "linux", gives OS_UNKNOWN.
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
     * Runs uname -a once over SSH (protocol 1) or Telnet (protocol 2) through CommandExecutor and
     * returns its output lines. Timeouts are copied only when set, domain and WMI server are
     * cleared, and the RemoteHost and any raw data writer are released in the finally block
     * whatever the outcome.
     */
    private synchronized List<String> getUnixResults(String server, String uname, String pwd, int protocol,
            String accessControlCmd, String path, String taskName) throws Exception {
        ServerConfig serverConfig = new ServerConfig();
        if (this.connTimeout != -1) {
            serverConfig.setConnTimeout(this.connTimeout);
        }

        if (this.socketTimeout != -1) {
            serverConfig.setSocketTimeout(this.socketTimeout);
        }

        serverConfig.setOperationSystem(2);
        serverConfig.setGivenName(server);
        serverConfig.setServer(server);
        serverConfig.setUserId(uname);
        serverConfig.setPassword(pwd);
        serverConfig.setDomain(null); // do not need domain
        serverConfig.setWmiServer(null); // do not need wmi proxy
        serverConfig.setProtocol(protocol);
        serverConfig.setCurrentCategory("OSVersion");
        // access control command is given as "<command>|<Y|N>"
        int idx = -1;
        // E.g. "sudo|N" sets the command to "sudo" and turns sudo enforcement off; "sudo|Y" sets
        // only the command, and a string without '|', including null, is passed as it is.
        if (accessControlCmd != null) {
            idx = accessControlCmd.indexOf('|');
        }

        if (idx != -1) {
            serverConfig.setAccessControlCommand(accessControlCmd.substring(0, idx).trim());

            if ("N".equals(accessControlCmd.substring(idx + 1).trim())) {
                serverConfig.setEnforceSudo(false);
            }
        } else {
            serverConfig.setAccessControlCommand(accessControlCmd);
        }

        serverConfig.setPath(path);

        serverConfig.setTaskName(taskName);

        ThreadSafeRawDataWriter writer = null;
        String fileName = server;
        if (taskName != null) {
            fileName += "_" + taskName;
        }

        if (ValidateUtil.validate >= 2) {
            writer = new ThreadSafeRawDataWriter();
            writer.init(fileName, false);
            serverConfig.setRawDataWriter(writer.getRawDataWriter());
        }

        // The RemoteHost is built from the ServerConfig so the two agree on server, credentials,
        // path, protocol and access control command.
        RemoteHost remoteHost = new RemoteHost(serverConfig.getServer(), serverConfig.getDomain(),
                serverConfig.getUserId(), serverConfig.getPassword(), serverConfig.getOperationSystem(),
                serverConfig.getClusterName());
        remoteHost.setGivenName(serverConfig.getGivenName());
        remoteHost.setPath(serverConfig.getPath());
        remoteHost.setProtocol(serverConfig.getProtocol());
        remoteHost.setAccessControlCmd(serverConfig.getAccessControlCommand());

        // Timeouts stay unset on the host when no value was parsed.
        if (serverConfig.getConnTimeout() != -1) {
            remoteHost.setConnTimeout(serverConfig.getConnTimeout());
        }
        if (serverConfig.getSocketTimeout() != -1) {
            remoteHost.setSocketTimeout(serverConfig.getSocketTimeout());
        }
        // The ServerConfig holds the host that CommandExecutor uses.
        serverConfig.setHost(remoteHost);
        serverConfig.setLocalhost(remoteHost.isLocalHost());

        Instruction instruction = new Instruction();
        instruction.setCommand("uname -a");

        List<String> results = null;

        try {

            // CommandExecutor runs the instruction against the ServerConfig built above.
            results = new CommandExecutor(serverConfig).getCommandOutput(instruction);

        } catch (DataCollectionException e) {
            LogWriter.log.error("Caught Data Collection Exception when getting UnixResults " + e.getMessage());
            LogWriter.log.error("Command : " + e.getCmd());
            LogWriter.log.error("Command Exit Status : " + e.getCmdExitStatus());
            LogWriter.log.error("Command Output: " + e.getCmdErrorOutput());

            // Before rethrowing, the exception is enriched with the OSVersion category output and
            // a report of failed, timed out, permission and sudo problems, which collectOSVersion
            // later copies into its BadIpException.
            CategoryStatus cstatus = serverConfig.findCategoryStatus("OSVersion");
            if (cstatus == null) {
                LogWriter.log.info("Category status is not present for the OSVersion");
            } else {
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
            // Rethrown so collectOSVersion can classify it as a collection failure.
            throw e;

        } catch (Exception e) {
            LogWriter.log.error("Caught Exception when getting UnixResults " + e.getMessage());
            throw e;
        } finally {
            // Closing here releases the connection whether the command succeeded or threw.
            if (remoteHost != null) {
                remoteHost.close();
            }
            remoteHost = null;
            if (writer != null) {
                writer.uninit();
            }
            writer = null;
        }
        return results;
    }

    /**
     * Runs a Win32_OperatingSystem query through getWindowsInstance and builds an OsVersionInfo
     * from its Caption and Version values. With no rows it throws a BadIpException whose status
     * comes from any Windows-specific command exceptions in the OSVersion category, defaulting to
     * PARSE_FAILURE. Returns null without connecting when the domain is blank.
     */
    private synchronized OsVersionInfo getWindowsResults(String server, String uname, String pwd,
            String domain, String wmiserver, int wmiPort, String taskName) throws Exception {

        if (domain == null || domain.trim().length() == 0) {
            LogWriter.log.warn("No domain name is detected.  Skip checking for Windows connectivity.");
            return null;
        }

        OsVersionInfo osInfo = null;

        ServerConfig serverConfig = new ServerConfig();

        if (this.connTimeout != -1) {
            serverConfig.setConnTimeout(this.connTimeout);
        }

        if (this.socketTimeout != -1) {
            serverConfig.setSocketTimeout(this.socketTimeout);
        }

        serverConfig.setGivenName(server);
        serverConfig.setDomain(domain);
        serverConfig.setOperationSystem(1);
        serverConfig.setServer(server);
        serverConfig.setUserId(uname);
        serverConfig.setPassword(pwd);
        serverConfig.setWmiServer(wmiserver);
        serverConfig.setWmiPort(wmiPort);
        serverConfig.setCurrentCategory("OSVersion");

        ThreadSafeRawDataWriter writer = null;

        String fileName = server;

        serverConfig.setTaskName(taskName);

        if (taskName != null) {
            fileName += "_" + taskName;
        }

        if (ValidateUtil.validate >= 2) {
            writer = new ThreadSafeRawDataWriter();
            writer.init(fileName, false);
            serverConfig.setRawDataWriter(writer.getRawDataWriter());
        }

        // Only these properties are requested; Caption and Version are read below.
        String[] includes = { "Caption", "CSName", "Version" };

        List<HostResourceObject> list = null;
        try {

            list = getWindowsInstance(serverConfig, "select * from Win32_OperatingSystem",
                    "Win32_OperatingSystem", includes);

        } finally {
            // The writer and any host on the ServerConfig are released before the result is
            // examined, whether or not the query threw.
            if (ValidateUtil.validate >= 2) {
                if (writer != null) {
                    writer.uninit();
                }
            }
            if (serverConfig.getHost() != null) {
                serverConfig.getHost().close();
            }
        }

        if (list == null || list.size() == 0) {

            LogWriter.log.warn("Failed to get the Windows Os version information for " + server);
            // The host connection has already been closed in the finally block above.
            BadIpException badIpE = new BadIpException(OsVersionCollector.BadIpStatus.PARSE_FAILURE,
                    RenvizoMessageResources.get("HOST_OS_COMMANDS_WIN_FAILURE"));
            // The category status supplies command output, a Windows error report and per-command
            // exceptions for the failure message.
            CategoryStatus cstatus = serverConfig.findCategoryStatus("OSVersion");
            if (cstatus == null) {
                LogWriter.log.info("Category status is not present for the OSVersion");
            } else {
                String commandOutput = serverConfig.getCommandOutput(cstatus, "OSVersion");
                badIpE.setCommandOuptut(commandOutput);
                StringBuffer reportBuf = new StringBuffer();
                serverConfig.reportWindowsErrorsFailedCommands(reportBuf, "OSVersion", null, cstatus);
                badIpE.setDetail(reportBuf.toString());

                Map<String, CommandStatus> cmdStatusMap = cstatus.getCommandStatusList();
                DataCollectionWindowsException windowe = null;
                if (cmdStatusMap != null) {
                    Set<String> commands = cmdStatusMap.keySet();
                    Iterator<String> it = commands.iterator();
                    // Each Windows exception overwrites the status and resolution, so the last one
                    // in the map's iteration order decides; authentication maps to LOGIN_FAILURE,
                    // connection to CONNECT_FAILURE, and any other type to COLLECTION_FAILURE.
                    while (it.hasNext()) {
                        String cmd = it.next();
                        CommandStatus cmdStatus = cmdStatusMap.get(cmd);
                        if (cmdStatus != null) {
                            DataCollectionException dce = cmdStatus.getException();
                            if (dce != null && dce instanceof DataCollectionWindowsException) {
                                windowe = (DataCollectionWindowsException) dce;
                                if (windowe.getErrType() == MsgConstants.MsgType.AUTHENTICATION_FAILURE) {
                                    badIpE.setStatus(OsVersionCollector.BadIpStatus.LOGIN_FAILURE);
                                    badIpE.setResolution(windowe.getResolution());
                                } else if (windowe.getErrType() == MsgConstants.MsgType.CONNECTION_FAILURE) {
                                    badIpE.setStatus(OsVersionCollector.BadIpStatus.CONNECT_FAILURE);
                                    badIpE.setResolution(windowe.getResolution());
                                } else {
                                    badIpE.setStatus(OsVersionCollector.BadIpStatus.COLLECTION_FAILURE);
                                    badIpE.setResolution(windowe.getResolution());
                                }
                                badIpE.setStackTraceString(windowe.getStackTraceString());
                            }
                        }
                    }
                }
            }
            throw badIpE;

        } else {
            osInfo = new OsVersionInfo();
            osInfo.setLocalhost(serverConfig.isLocalhost());
            Iterator it = list.iterator();
            String name;
            String version;
            // Every row is read and later non-empty values overwrite earlier ones, so the last row
            // with a Caption or Version wins.
            while (it.hasNext()) {
                HostResourceObject obj = (HostResourceObject) it.next();
                name = this.removeQuotes((String) obj.get("Caption"));
                if (name != null && name.length() > 0) {
                    osInfo.setOsName(name);
                }
                version = this.removeQuotes((String) obj.get("Version"));
                if (version != null && version.length() > 0) {
                    osInfo.setOsVersion(version);
                }
            }

            // Windows results are always type 1, outside the range format_ostype returns.
            osInfo.setOsType(1);

            //If domain name exists, retrofit to backend.
            if (domain != null) {
                osInfo.setServerName(domain + "," + server);
            } else {
                osInfo.setServerName(server);
            }

            return osInfo;

        }

    } //end method getWindowsResults()

    /**
     * Wraps the WQL query in a one-instruction ParserConfig of ROW type, with fixed task and class
     * names, parses the replies into maps limited to the given property names, and copies the
     * parser host's local-host flag onto the ServerConfig.
     */
    private synchronized List<HostResourceObject> getWindowsInstance(ServerConfig serverConfig, String cmd,
            String instanceStr, String[] includes) {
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

        // The local-host flag is copied here so getWindowsResults can read it from the
        // ServerConfig.
        serverConfig.setLocalhost(parser.getRemoteHost().isLocalHost());
        return list;
    }

    /**
     * Trims, drops one trailing semicolon, then strips one pair of surrounding plain or
     * backslash-escaped quotes. E.g. "\"Microsoft Windows Server\";" becomes Microsoft Windows
     * Server, and a value without quotes is returned trimmed.
     */
    private String removeQuotes(String str) {
        if (str == null) {
            return str;
        }

        str = str.trim();

        if (str.endsWith(";")) {
            str = str.substring(0, str.length() - 1).trim();
        }

        if (str.startsWith("\"") && str.endsWith("\"")) {
            return str.substring(1, str.length() - 1).trim();
        } else if (str.startsWith("\\\"") && str.endsWith("\\\"")) {
            return str.substring(2, str.length() - 2).trim();
        }
        return str;
    }

    /**
     * Keeps whichever of the current and new statuses compares lower, replacing the cause only
     * when the new status wins; ties keep the existing status and exception. The holder is updated
     * in place and returned.
     */
    private FailureMessage findClosestPossibleFailureReason(FailureMessage currentStatus,
            OsVersionCollector.BadIpStatus newStatus, Throwable e) {

        if (newStatus.compareTo(currentStatus.failureReason) < 0) {
            currentStatus.failureReason = newStatus;
            currentStatus.exception = e;
        }

        return currentStatus;
    }

    public synchronized Map<String, OsVersionInfo> getOsVersionMap() {
        return this.osVersionMap;

    }

    /**
     * Returns the full printed stack trace of t as a string.
     */
    public static String getStackTrace(Throwable t) {

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        t.printStackTrace(pw);
        pw.flush();
        sw.flush();
        return sw.toString();
    }

    public static boolean isValidIPAddress(String ip) {

        int periods = 0;
        int i = 0;
        int length = ip.length();
        if (length > 15) {
            return false;
        }
        char c = 0;
        String word = "";
        for (i = 0; i < length; i++) {
            c = ip.charAt(i);
            if (c == '.') {
                if (++periods > 3) {
                    return false;
                }
                if ("".equals(word)) {
                    return false;
                }
                if (Integer.parseInt(word) > 255) {
                    return false;
                }
                word = "";
            } else if (!Character.isDigit(c)) {
                return false;
            } else {
                if (word.length() > 2) {
                    return false;
                }
                word += c;
            }
        }
        if ("".equals(word) || (Integer.parseInt(word) > 255)) {
            return false;
        }

        if (periods != 3) {
            return false;
        }

        return true;
    }

    /**
     * Parses a trimmed integer, returning 0 for null, empty or non-numeric input, e.g. " 4 " gives
     * 4 and "win" gives 0.
     */
    private int getInt(String value) {

        int intValue = 0;
        if (value != null && !value.equalsIgnoreCase("")) {
            try {
                intValue = Integer.parseInt(value.trim());
            } catch (Exception e) {
            }
        }
        return intValue;
    }

}
