package com.renvizo.afsProd.collector;

import com.renvizo.afsProd.common.FileAnalytics;
import com.renvizo.dc.confGen.config.AdditionalElementsType;
import com.renvizo.dc.confGen.config.SubSystemConnectionType;
import com.renvizo.dc.confGen.config.impl.AdditionalElementsTypeImpl;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringConv;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a share that may be collected.
 */

public class Target {
    private final String hostNameOrIp;
    private final String userName;
    private final String password;
    private final String shareName;
    private final String windowsDomainName;
    private final String accessControlCmd;

    /**
     * Class constructor
     *
     * @param hostNameOrIp the hostname or ip address
     * @param userName     the username to use to auth with if given a password
     * @param password     the password to use to auth with if given a username
     * @param shareName    the name of the share
     */
    private Target(final String hostNameOrIp, final String userName, final String password, final String shareName) {
        // Targets built without a domain get "." as their Windows domain name.
        this(hostNameOrIp, userName, password, shareName, ".");
    }

    /**
     * Class constructor
     *
     * @param hostNameOrIp the hostname or ip address
     * @param userName     the username to use to auth with if given a password
     * @param password     the password to use to auth with if given a username
     * @param shareName    the name of the share
     * @param windowsDomainName the windows domain name
     */
    private Target(final String hostNameOrIp, final String userName, final String password, final String shareName, final String windowsDomainName) {
        // Targets built without an ACL command get null.
        this(hostNameOrIp, userName, password, shareName, windowsDomainName, null);
    }

    /**
     * Class constructor
     *
     * @param hostNameOrIp   the hostname or ip address
     * @param userName       the username to use to auth with if given a password
     * @param password       the password to use to auth with if given a username
     * @param shareName      the name of the share
     * @param windowsDomainName the windows domain name
     * @param accessControlCmd the command to use to harvest the ACL
     */
    private Target(final String hostNameOrIp, final String userName, final String password, final String shareName, final String windowsDomainName, final String accessControlCmd) {
        this.hostNameOrIp = hostNameOrIp;
        this.userName = userName;
        this.password = password;
        this.shareName = shareName;
        this.windowsDomainName = windowsDomainName;
        this.accessControlCmd = accessControlCmd;
    }

    /**
     * Get's the hostname or ip address of the host being used to mount a share
     *
     * @return the hostname or ip address of the host being used to mount a share
     */
    public String getHostNameOrIp() {
        return hostNameOrIp;
    }

    /**
     * Gets the username to use to auth with if given a password
     *
     * @return the username to use to auth with if given a password
     */
    public String getUsername() {
        return userName;
    }

    /**
     * Gets the password to use to auth with if given a username
     *
     * @return the password to use to auth with if given a username
     */
    public String getPassword() {
        return password;
    }

    /**
     * Gets the name of the share
     *
     * @return the name of the share
     */
    public String getShareName() {
        return shareName;
    }

    /**
     * Gets the windows domain name.
     *
     * @return the windows domain name
     */
    public String getWindowsDomainName() {
        return windowsDomainName;
    }

    /**
     * Gets the command to use to harvest the ACL
     *
     * @return the ACL harvester command to use or null if none specified
     */
    public String getAccessControlCmd() {
        return accessControlCmd;
    }

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("hostNameOrIp").append("=").append(hostNameOrIp).append(",");
        sb.append("userName").append("=").append(userName).append(",");
        // Each character becomes '*', so the log shows the password's length but not its content.
        sb.append("password").append("=").append(password != null ? password.replaceAll(".", "*") : "null").append(",");
        sb.append("windowsDomainName").append("=").append(windowsDomainName).append(",");
        sb.append("shareName").append("=").append(shareName);
        return sb.toString();
    }

    /**
     * Creates a collection of targets from a subsystem connection type object in the host resources config object.
     *
     * @param subsystem the subsystem connection type object
     * @return a list of targets
     */
    public static List<Target> fromSubsystemConnection(final SubSystemConnectionType subsystem) {
        List<Target> targets = new ArrayList<Target>();

        final String hostNameOrIp = subsystem.getServerAddress();
        // Stored credentials are converted with FileAnalytics.clearText before use.
        final String userName = FileAnalytics.clearText(subsystem.getUserId());
        final String password = FileAnalytics.clearText(subsystem.getPassword());

        final AdditionalElementsType elements = subsystem.getAdditionalElements();

        // Every element with a non-blank key becomes a share target with this subsystem's address
        // and credentials. Element values are ignored, and elements of other types are skipped.
        for (Object object : elements.getElement()) {
            if (object instanceof AdditionalElementsTypeImpl.ElementTypeImpl) {
                AdditionalElementsTypeImpl.ElementTypeImpl element = (AdditionalElementsTypeImpl.ElementTypeImpl) object;
                final String shareName = element.getKey();
                if (shareName == null || shareName.trim().isEmpty()) {
                    continue;
                }

                targets.add(new Target(hostNameOrIp, userName, password, shareName));
            }
        }

        return targets;
    }

    /**
     * Creates a collection of targets from a subsystem connection type object in the host resources config object.
     *
     * @param subsystems a list of objects that are coerced to be SubSystemConnectionType objects
     * @return the aggregated list of targets
     */
    public static List<Target> fromSubsystemConnection(final List subsystems) {
        List<Target> targets = new ArrayList<Target>();

        for (Object object : subsystems) {
            // Entries that are not SubSystemConnectionType are skipped, so a mixed list yields
            // targets only from the subsystem entries.
            if (!(object instanceof SubSystemConnectionType)) {
                continue;
            }
            SubSystemConnectionType subsystem = (SubSystemConnectionType) object;
            targets.addAll(fromSubsystemConnection(subsystem));
        }

        return targets;
    }

    /**
     * Given a host config, realize a target
     *
     * @param config the host config to target.  If an fqdn or a single host ip address is provided, the object can be
     *               built that encapsulates the run-time parameters necessary to collect file data.
     */
    public static Target fromHostConfig(final FileAnalyticsProbe.HostConfig config) {
        final String hostNameOrIp = config.getHostName();
        final String userName = FileAnalytics.clearText(config.getUserName());
        final String password = FileAnalytics.clearText(config.getPassword());
        final String windowsDomainName = config.getWindowsDomainName();
        final String accessControlCommand = config.getAccessControlCmd();

        // Host-config targets have an empty share name. They carry the credential's domain instead
        // of the "." default and keep its ACL command.
        return new Target(hostNameOrIp, userName, password, "", windowsDomainName, accessControlCommand);
    }

    /**
     * Extracting targets from the host, username, and password
     */
    public static List<Target> fromAdditionalElements(final AdditionalElementsType additionalElements) {
        LogWriter.log.info("Setting up targets from additional elements");
    	
        List<Target> targets = new ArrayList<Target>();
        List<String> hosts = new ArrayList<String>();
        String userName = null;
        String password = null;

        for (Object object : additionalElements.getElement()) {
            if (!(object instanceof AdditionalElementsType.ElementType)) {
                continue;
            }

            AdditionalElementsType.ElementType element = (AdditionalElementsType.ElementType) object;
            final String key = element.getKey();
            final String value = element.getValue();

            // Keys are matched without regard to case. Hosts accumulate across repeated "host"
            // keys. For userName and password the last occurrence wins, and every host gets that
            // single pair.
            if (key.equalsIgnoreCase("host")) {
                if (value == null || value.trim().isEmpty()) {
                    LogWriter.log.warn("No comma-separated list of hosts supplied");
                } else {
                	LogWriter.log.info("Hosts: " + value);
                }
                // Split entries are not trimmed, so "a, b" yields "a" and " b".
                if (value != null) {
                    for (String host : value.split(",")) {
                        hosts.add(host);
                    }
                }
            } else if (key.equalsIgnoreCase("userName")) {
                if (value == null || value.trim().isEmpty()) {
                	LogWriter.log.warn("No userName provided");
                } else {
                   LogWriter.log.info("Encrypted username: " + value);
                }
                // Falls back to the raw value when clearText returns null.
                userName = StringConv.clearText(value);
                userName = userName != null ? userName : value;
            } else if (key.equalsIgnoreCase("password")) {
                if (value == null || value.trim().isEmpty()) {
                    LogWriter.log.warn("No password provided");
                } else {
                   LogWriter.log.info("Encrypted password: " + value.replaceAll(".", "*"));
                }
                password = StringConv.clearText(value);
                password = password != null ? password : value;
            }
        }

        for (String host : hosts) {
            LogWriter.log.info("Creating target for " + host + " with username " + userName + " and password " +
                (password != null ? password.replaceAll(".", "*") : "null"));
            // Uses the four-argument constructor, so these targets get domain "." and no ACL
            // command.
            targets.add(new Target(host, userName, password, ""));
        }

        LogWriter.log.info("Set up " + targets.size() + " targets from additional elements");
        
        return targets;
    }

    /**
     * A target is valid when its host name or IP resolves. An IP literal is accepted without a
     * lookup, and a resolution failure is logged and returns false.
     */
    public boolean isValid() {
        try {
            InetAddress address = InetAddress.getByName(hostNameOrIp);
            if (address != null) {
                return true;
            } else {
                LogWriter.log.warn("Address is null");
                return false;
            }
        } catch (UnknownHostException uhe) {
           LogWriter.log.error(uhe.getMessage());
            return false;
        }
    }
}
