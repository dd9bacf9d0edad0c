package com.renvizo.dc.spi.driver;

import com.renvizo.dc.util.ConfigUtil;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.spi.IUserConfigurableParam;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The DriverConfig is an object holder of all important information required
 * for getting connected and collecting data from any subsystem.
 */
public class DriverConfig implements Cloneable {

    /**
     * Subsystem vendor id for which a driver is being constructed.
     */
    private int vendorId = -1;

    /**
     * Appended to this config's text form and copied by copy(); nothing else in this class reads
     * it.
     */
    private String applicationProbeId;

    /**
     * Subsystem for which data is collected
     */
    private long subSystemId = -1;

    private long domainId = -1;

    private String collectorId;

    /**
     * Additional properties; created on first access
     */
    private Properties props = null;

    /**
     * Contains the domain name
     */
    private String domain = null;

    /**
     * Contains WMI Proxy Server address
     */
    private String wmiProxyServer = null;
    /**
     * The class name of driver component
     */
    private String subSystemDriver;
    /**
     * The class name of the driver component resolved at runtime; when not
     * set, the configured driver is used.
     */
    private String resolvedSubSystemDriver = null;
    /**
     * The directory, in subsystem's server where subsystem's binaries are
     * installed
     */
    private String subsystemSoftwareHome;
    /**
     * Address of the subsystem's server
     */
    private String serverAddress;
    /**
     * Port through which subsystem's server can be accessed.
     */
    private int serverPort;
    /**
     * User id to login to subsystem's server
     */
    private String userId;
    /**
     * Password to login to subsystem's server
     */
    private String password;

    /**
     * URL that would be used for the connection
     */
    private String url;

    /**
     * Its setter is setSecureConnection and its getter isSecureConnection.
     */
    private boolean isSecureConnection;

    /**
     *
     * Maximum number of connections allowed for a host at any time
     */
    private int maxConnections = -1;
    /**
     * Minimum number of connections allowed for a host at any time
     */
    private int minConnections = -1;
    /**
     * Time to wait before stopping inactive connections in the pool
     */
    private int expirationTime = -1;
    /**
     * Maximum number of times to retry to establish a connection
     */
    private int connectionRetry = -1;
    /**
     * Holds how long a connection client has to wait before a connection is
     * closed, in milliseconds (10 seconds unless set)
     */
    private int connectionTimeout = 10 * 1000;
    /**
     * To hold the maximum threadpool size
     */
    private int maxThreadPoolSize = -1;
    /**
     * To hold the minimum threadpool size
     */
    private int minThreadPoolSize = -1;
    /**
     * To hold the pool's expiration time
     */
    private int poolExpirationTime = -1;
    /**
     * Holds key value pair of additional data which could be used by different
     * subsystem.
     */
    private Map<String, String> additionalElements = new HashMap<>();


    /**
     * Run mode of the data collection agent
     */
    private int runMode = -1;
    /**
     * Level of validation requested for the subsystem
     */
    private int validationLevel = -1;

    /**
     * User configurable parameters that defines nature of data collection from
     * the subsystem
     */
    private IUserConfigurableParam userConfigurableParam = null;

    private String subsystemVersion;

    /**
     * Never null after construction unless a caller passes null to a setter.
     */
    private Map<String, String> connectorParams = new HashMap<>();
    
    private String remoteHostUserId;

    private String remoteHostPassword;

    private String serverTimezone;

    public String getServerTimezone() {
        return serverTimezone;
    }

    public void setServerTimezone(final String serverTimezone) {
        this.serverTimezone = serverTimezone;
    }

    public IUserConfigurableParam getUserConfigurableParam() {
        return userConfigurableParam;
    }

    public void setUserConfigurableParam(
            IUserConfigurableParam userConfigurableParam) {
        this.userConfigurableParam = userConfigurableParam;
    }

    public String getSubSystem() {
        // Resolved from vendorId on every call, so it follows any later setVendorId.
        return SubSystemNameResolver.getSubSystem(vendorId);
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public String getApplicationProbeId() {
        return applicationProbeId;
    }

    public void setApplicationProbeId(String applicationProbeId) {
        this.applicationProbeId = applicationProbeId;
    }

    public long getSubSystemId() {
        return subSystemId;
    }

    public void setSubSystemId(long subSystemId) {
        this.subSystemId = subSystemId;
    }

    /**
     * Returns cleartext userId, decoding the stored value.
     *
     * @return the user id, or null when it is empty
     */
    public String getUserId() {
        // Whitespace-only values count as empty and give null. The stored value is decoded, so
        // setUserId must be given the encoded form.
        if (userId != null && !userId.trim().equals("")) {
            return StringConv.clearText(userId); //decode username
        } else {
            return null;
        }
    }

    /**
     * Returns userId as it is stored, without decoding it.
     *
     * @return user id - value as encoded
     */
    public String getOriginalUserId() {
        // May be null or blank; no check or decoding is done.
        return userId;
    }

    /**
     * Returns cleartext password, decoding the stored value.
     *
     * @return the password, or null when it is empty
     */
    public String getPassword() {
        // Same rule as getUserId: blank gives null, otherwise the stored value is decoded, so
        // setPassword expects the encoded form.
        if (password != null && !password.trim().equals("")) {
            return StringConv.clearText(password); //decode password
        } else {
            return null;
        }
    }

    /**
     *
     * Returns password as it is stored, without decoding it.
     *
     * @return password - value as encoded
     */
    public String getOriginalPassword() {
        return password;
    }

    public String getSubSystemAddress() {
        // Returns the same field as getServerAddress.
        return serverAddress;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSocketTimeout() {
        // Fixed at 10 seconds, expressed in milliseconds.
        return 10 * 1000;
    }

    public String getAccessControlCommand() {
        // Always null here.
        return null;
    }

    public String getPath() {
        // Always null here.
        return null;
    }

    /**
     *
     * @return the domain on which collection should take place
     */
    public String getDomain() {
        return domain;
    }

    /**
     *
     * @param domain the domain on which collection should take place
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Same field as getRemoteHostServerAddress; setting either one changes both.
     */
    public String getWmiProxyServer() {
        return wmiProxyServer;
    }

    public void setWmiProxyServer(String wmiProxyServer) {
        this.wmiProxyServer = wmiProxyServer;
    }

    public long getDomainId() {
        return domainId;
    }

    public void setDomainId(long domainId) {
        this.domainId = domainId;
    }

    public Properties getProps() {
        // Never returns null; after setProps(null) the next call creates a fresh empty Properties.
        if (props == null) {
            props = new Properties();
        }
        return props;
    }

    public void setProps(Properties props) {
        this.props = props;
    }

    public String getSubSystemDriver() {
        return subSystemDriver;
    }

    public String getSubsystemSoftwareHome() {
        return subsystemSoftwareHome;
    }

    public String getResolvedSubSystemDriver() {
        // Falls back to the configured driver until a resolved one is set; setting null restores
        // the fallback.
        if (resolvedSubSystemDriver == null) {
            return subSystemDriver;
        }
        return resolvedSubSystemDriver;
    }

    public void setResolvedSubSystemDriver(String resolvedSubSystemDriver) {
        this.resolvedSubSystemDriver = resolvedSubSystemDriver;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public int getServerPort() {
        return serverPort;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSecureConnection() {
        return isSecureConnection;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    public int getMinConnections() {
        return minConnections;
    }

    public int getExpirationTime() {
        return expirationTime;
    }

    public int getConnectionRetry() {
        return connectionRetry;
    }


    public int getMaxThreadPoolSize() {
        return maxThreadPoolSize;
    }

    public int getMinThreadPoolSize() {
        return minThreadPoolSize;
    }

    public int getPoolExpirationTime() {
        return poolExpirationTime;
    }

    /**
     * Additional elements in key value pairs which could be used by the driver
     * in addition to the standard attributes
     *
     * @return Map containing the additional elements
     */
    public Map<String, String> getAdditionalElements() {
        // Returns the live map, so changes by the caller are seen by everyone holding this config
        // and by its clones.
        return additionalElements;
    }

    public void setSubSystemDriver(String subSystemDriver) {
        this.subSystemDriver = subSystemDriver;
    }

    public void setSubsystemSoftwareHome(String subsystemSoftwareHome) {
        this.subsystemSoftwareHome = subsystemSoftwareHome;
    }


    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSecureConnection(boolean secureConnection) {
        isSecureConnection = secureConnection;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public void setMinConnections(int minConnections) {
        this.minConnections = minConnections;
    }

    public void setExpirationTime(int expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setConnectionRetry(int connectionRetry) {
        this.connectionRetry = connectionRetry;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }


    public void setMaxThreadPoolSize(int maxThreadPoolSize) {
        this.maxThreadPoolSize = maxThreadPoolSize;
    }

    public void setMinThreadPoolSize(int minThreadPoolSize) {
        this.minThreadPoolSize = minThreadPoolSize;
    }

    public void setPoolExpirationTime(int poolExpirationTime) {
        this.poolExpirationTime = poolExpirationTime;
    }

    /**
     * Sets additional key-value pairs which could be used by the driver.
     *
     * @param additionalElements
     */
    public void setAdditionalElements(Map<String, String> additionalElements) {
        // The map is stored as given, not copied; null is accepted and is then what the getter
        // returns.
        this.additionalElements = additionalElements;
    }

    public int getRunMode() {
        return runMode;
    }

    public void setRunMode(int runMode) {
        this.runMode = runMode;
    }

    public int getValidationLevel() {
        return validationLevel;
    }

    public void setValidationLevel(int validationLevel) {
        this.validationLevel = validationLevel;
    }

    public String getSubsystemVersion() {
        return subsystemVersion;
    }

    public void setSubsystemVersion(String subsystemVersion) {
        this.subsystemVersion = subsystemVersion;
    }

    public String getRemoteHostUserId() {
        // Same decoding rule as getUserId: blank gives null, otherwise the stored value is
        // decoded.
        if (remoteHostUserId != null && !remoteHostUserId.trim().equals("")) {
            return StringConv.clearText(remoteHostUserId); //decode user id
        } else {
            return null;
        }
    }

    /**
     * Stores the value as given; the getter decodes it, so pass the encoded form.
     */
    public void setRemoteHostUserId(String userId) {
        this.remoteHostUserId = userId;
    }

    public String getRemoteHostPassword() {
        // Same decoding rule as getPassword.
        if (remoteHostPassword != null && !remoteHostPassword.trim().equals("")) {
            return StringConv.clearText(remoteHostPassword); //decode password
        } else {
            return null;
        }
    }

    public void setRemoteHostPassword(String password) {
        this.remoteHostPassword = password;
    }

    public void setRemoteHostServerAddress(String remoteHostAddress) {
        // Writes the WMI proxy server field; there is no separate remote host address.
        this.wmiProxyServer = remoteHostAddress;
    }

    public String getRemoteHostServerAddress() {
        return this.wmiProxyServer;
    }

    public String getCollectorId() {
        return collectorId;
    }

    public void setCollectorId(String collectorId) {
        this.collectorId = collectorId;
    }

    /**
     * Cloning Driver Config
     *
     */
    @Override
    public DriverConfig clone() {
        // Object.clone copies fields one by one, so the maps, props and userConfigurableParam are
        // shared with the original, not duplicated.
        DriverConfig conf = null;
        LogWriter.log.debug("Creating a cloned copy");
        try {
            conf = (DriverConfig) super.clone();
            return conf;
        } catch (CloneNotSupportedException e) {
            LogWriter.log.info(" Unable to clone, creating a copy ", e);
            // The fallback copy shares the same references as Object.clone would.
            return copy();
        }
    }

    /**
     * Creates a new object and copies the data into it.
     *
     */
    private DriverConfig copy() {
        // Fields not assigned below (subSystemId, subsystemSoftwareHome, subsystemVersion,
        // serverTimezone) keep a new instance's values.
        DriverConfig clonedConfig = new DriverConfig();
        // References are assigned, not duplicated; both configs then share these maps and props.
        clonedConfig.additionalElements = this.additionalElements;
        clonedConfig.applicationProbeId = this.applicationProbeId;
        clonedConfig.isSecureConnection = this.isSecureConnection;
        clonedConfig.maxConnections = this.maxConnections;
        clonedConfig.maxThreadPoolSize = this.maxThreadPoolSize;
        clonedConfig.minConnections = this.minConnections;
        clonedConfig.minThreadPoolSize = this.minThreadPoolSize;
        clonedConfig.password = this.password;
        clonedConfig.poolExpirationTime = this.poolExpirationTime;
        clonedConfig.props = this.props;
        clonedConfig.remoteHostPassword = this.remoteHostPassword;
        clonedConfig.remoteHostUserId = this.remoteHostUserId;
        clonedConfig.resolvedSubSystemDriver = this.resolvedSubSystemDriver;
        clonedConfig.runMode = this.runMode;
        clonedConfig.connectionRetry = this.connectionRetry;
        clonedConfig.connectionTimeout = this.connectionTimeout;
        clonedConfig.serverPort = this.serverPort;
        clonedConfig.serverAddress = this.serverAddress;
        clonedConfig.subSystemDriver = this.subSystemDriver;
        clonedConfig.url = this.url;
        clonedConfig.userConfigurableParam = this.userConfigurableParam;
        clonedConfig.userId = this.userId;
        clonedConfig.validationLevel = this.validationLevel;
        clonedConfig.vendorId = this.vendorId;
        clonedConfig.wmiProxyServer = this.wmiProxyServer;
        clonedConfig.expirationTime = this.expirationTime;
        clonedConfig.domain = this.domain;
        clonedConfig.domainId = this.domainId;
        clonedConfig.collectorId = this.collectorId;
        clonedConfig.connectorParams = this.connectorParams;
        return clonedConfig;
    }

    public Map<String, String> getConnectorParams() {
        return connectorParams;
    }

    /**
     * Has a String overload, so a bare null argument does not compile without a cast.
     */
    public void setConnectorParams(HashMap<String, String> connectorParams) {
        this.connectorParams = connectorParams;
    }

    public void setConnectorParams(String connectorParamString) {
        // Replaces the whole map with the result parsed from the string; earlier entries are not
        // merged.
        this.connectorParams = ConfigUtil.getConnectorParams(connectorParamString);
    }

    @Override
    public String toString() {
        // Prints the stored field values, not decoded values.
        final StringBuilder sb = new StringBuilder("DriverConfig{");
        sb.append("vendorId=").append(vendorId);
        sb.append(", applicationProbeId='").append(applicationProbeId).append('\'');
        sb.append(", subSystemId=").append(subSystemId);
        sb.append(", domainId=").append(domainId);
        sb.append(", collectorId=").append(collectorId);
        sb.append(", props=").append(props);
        sb.append(", domain='").append(domain).append('\'');
        sb.append(", wmiProxyServer='").append(wmiProxyServer).append('\'');
        sb.append(", subSystemDriver='").append(subSystemDriver).append('\'');
        sb.append(", resolvedSubSystemDriver='").append(resolvedSubSystemDriver).append('\'');
        sb.append(", subsystemSoftwareHome='").append(subsystemSoftwareHome).append('\'');
        sb.append(", serverAddress='").append(serverAddress).append('\'');
        sb.append(", serverPort=").append(serverPort);
        sb.append(", userId='").append(userId).append('\'');
        sb.append(", password='").append(password).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", isSecureConnection=").append(isSecureConnection);
        sb.append(", maxConnections=").append(maxConnections);
        sb.append(", minConnections=").append(minConnections);
        sb.append(", expirationTime=").append(expirationTime);
        sb.append(", connectionRetry=").append(connectionRetry);
        sb.append(", connectionTimeout=").append(connectionTimeout);
        sb.append(", maxThreadPoolSize=").append(maxThreadPoolSize);
        sb.append(", minThreadPoolSize=").append(minThreadPoolSize);
        sb.append(", poolExpirationTime=").append(poolExpirationTime);
        sb.append(", additionalElements=").append(additionalElements);
        sb.append(", runMode=").append(runMode);
        sb.append(", validationLevel=").append(validationLevel);
        sb.append(", userConfigurableParam=").append(userConfigurableParam);
        sb.append(", subsystemVersion='").append(subsystemVersion).append('\'');
        sb.append(", connectorParams='").append(connectorParams).append('\'');
        sb.append(", remoteHostUserId='").append(remoteHostUserId).append('\'');
        sb.append(", remoteHostPassword='").append(remoteHostPassword).append('\'');
        sb.append(", serverTimezone='").append(serverTimezone).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
