package com.renvizo.afsProd.collector;

import com.renvizo.afsProd.collector.ssh.SshAggregator;
import com.renvizo.afsProd.collector.windows.WindowsAggregator;
import com.renvizo.afsProd.common.FileAnalytics;
import com.renvizo.afsProd.common.exceptions.FileAnalyticsAggregationException;
import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.confGen.hostResourceConfig.AccessControlsType;
import com.renvizo.dc.confGen.hostResourceConfig.Credential;
import com.renvizo.dc.confGen.hostResourceConfig.Host;
import com.renvizo.dc.confGen.hostResourceConfig.WMIProxy;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.check.ConsistencyChecker;
import com.renvizo.dc.util.host.HostOrIpV4AddressExpander;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds one target per host address from a single host resources config, then runs one
 * aggregation. The first credential's OS type picks the mode: Windows via a WMI proxy, or SSH. The
 * constructor validates its inputs and throws if they are unusable.
 */
public class FileAnalyticsProbe {
    private final String url;
    private final String collectorName;
    private final Long collectorDomain;
    private final File homeDirectory;
    private final int threadCount;
    private final List<HostConfig> hosts = new ArrayList<HostConfig>();
    // 1 = WINDOWS, anything else is collected over SSH
    private final int os;
    private final String wmiProxyHost;
    private final String wmiProxyUser;
    private final String wmiProxyPassword;
    private String status = "SUCCESS";

    /**
     * Class constructor
     *
     * @param builder
     */

    private FileAnalyticsProbe(final Builder builder) {
        // The receiver path is always appended to the builder's base url, so the aggregator
        // receives the full endpoint rather than the base.
        this.url = builder.url + FileAnalytics.getReceiverUrl();
        this.collectorName = builder.collectorName;
        this.collectorDomain = builder.collectorDomain;
        this.homeDirectory = new File(builder.homeDirectory);
        this.threadCount = builder.threadCount;
        // Addresses are expanded once, at construction. Every resulting HostConfig shares the same
        // first credential.
        this.hosts.addAll(HostConfig.fromHostResourcesConfig(builder.hostConfig));
        // Throws IllegalArgumentException when there is no Credential entry, and
        // NumberFormatException when its OS type is not an integer.
        this.os = getOperatingSystem(builder.hostConfig);

        String[] wmi = getWmiProxy(builder.hostConfig);

        this.wmiProxyHost = wmi[0];
        this.wmiProxyUser = wmi[1];
        // A missing proxy password is stored as the literal "None", so this field is never null.
        this.wmiProxyPassword = wmi[2] != null ? wmi[2] : "None";

        // Must run last because it reads os and wmiProxyHost, which are assigned above.
        check();
    }

    /**
     * Determine the operating system type.
     *
     * @param host a non-null host resources config object
     * @return the operation system type
     */

    private int getOperatingSystem(final Host host) {
        // Only the first Credential entry decides the OS type. Entries of other types are skipped.
        for (Object object : host.getCredential()) {
            if (object instanceof Credential) {
                Credential credential = (Credential) object;
                String osType = credential.getOSType();
                return Integer.parseInt(osType);
            }
        }

        throw new IllegalArgumentException("Invalid host config: could not determine operating system type");
    }

    /**
     * Gets the host, username, and password for the WMI proxy to use to make remote system calls for Window.
     *
     * @param host a non-null host config object.
     * @return an array of size 3 with host at element 0, username at 1, and password at 2.
     */

    private String[] getWmiProxy(final Host host) {
        for (Object object : host.getWMIProxy()) {
            if (object instanceof WMIProxy) {
                WMIProxy proxy = (WMIProxy) object;
                return new String[]{proxy.getServerAddress(), proxy.getUserId(), proxy.getPassword()};
            }
        }

        // With no proxy entry, host, user and password are all null. check() rejects this only
        // when os is 1.
        return new String[3];
    }

    /**
     * Verifies that we have the arguments necessary to be able to collect file analytics.
     */

    private void check() {
        // Only Windows collection goes through the proxy, so SSH hosts may leave it empty.
        if (os == 1) {
            ConsistencyChecker.checkStringNotEmpty(wmiProxyHost, "wmiProxyHost");
        }

        ConsistencyChecker.checkStringNotEmpty(url, "url");
        ConsistencyChecker.checkStringNotEmpty(collectorName, "collectorName");
        ConsistencyChecker.checkFileIsDirectory(homeDirectory, "homeDirectory");
    }

    /**
     * Gets the status of the file analytics probe
     *
     * @return the status of the file analytics probe to be written to the logs
     */
    public String getStatus() {
        return status;
    }

    /**
     * Gather the necessary details to collect file analytics for the hosts specified.  Sets up the various targets to
     * collect and runs the aggregation.
     */

    public void probe() {
        List<Target> targets = new ArrayList<Target>();

        for (HostConfig config : hosts) {
            targets.add(Target.fromHostConfig(config));
        }

        // Targets whose host name does not resolve are dropped here. If none are left, nothing is
        // aggregated.
        List<Target> validTargets = validate(targets);
        if (validTargets.isEmpty()) {
            LogWriter.log.info("No valid hosts to collect from.  Exiting");
            return;
        }

        // Aggregation is skipped only on a checkinstall run where FA_HOST_VALIDATE is unset or
        // exactly "N". The comparison is case-sensitive, so "n" still runs collection.
        String faHostValidate = UserConfigurableParam.getInstance().getValue("FA_HOST_VALIDATE");
        if ((faHostValidate != null && !"N".equals(faHostValidate))
                || !isValidatingOnly()) {

            FileAnalyticsAggregator.Builder builder = getAggregatorBuilder().listener(FileAnalytics.getListener())
                    .workingDirectory(FileAnalytics.getWorkingDirectory())
                    .homeDirectory(FileAnalytics.getHomeDirectory())
                    .maxThreads(threadCount)
                    .url(url)
                    .collectorName(collectorName)
                    .collectorDomain(collectorDomain)
                    .cleanUpTemporaryFiles(cleanUpTemporaryFiles());

            for (Target target : validTargets) {
                builder.addTarget(target);
            }

            FileAnalyticsAggregator aggregator = builder.build();

            try {
                aggregator.aggregate();
            } catch (FileAnalyticsAggregationException e) {
                // Aggregation failures are logged and not rethrown, so probe() returns normally.
                LogWriter.log.error(" ", e);
            }
        } else {
            LogWriter.log
                    .info("FA Validation does Host Connection validation only for checkinstall. Requires setting Advanced Parameter FA_HOST_VALIDATE=Y to run FA Data Collection. Exiting");
            return;
        }

    }

    /**
     * Method to check if temporary files generated should be cleaned up on completion of file aggregation
     *
     * @return false if FA_CLEAN_UP_TEMPORARY_FILES is set to anything other than Y, true otherwise
     */
    private boolean cleanUpTemporaryFiles() {
        // An unset or blank value, or "Y" in any case with surrounding spaces ignored, keeps
        // cleanup on. Any other value, such as " n " or "false", turns it off.
        String yesNo = UserConfigurableParam.getInstance().getValue("FA_CLEAN_UP_TEMPORARY_FILES");

        LogWriter.log.info("Value of FA_CLEAN_UP_TEMPORARY_FILES is " + yesNo);

        if ((yesNo != null) && (!yesNo.trim().isEmpty()) && (!yesNo.trim().equalsIgnoreCase("Y"))) {
            return false;
        } else
            return true;
    }


    /**
     * Tests that all of the hosts are reachable by nslookup.
     *
     * @param targetsToValidate the hosts to validate
     * @return the validated hosts
     */

    private List<Target> validate(final List<Target> targetsToValidate) {
        List<Target> validatedTargets = new ArrayList<Target>();

        for (Target targetToValidate : targetsToValidate) {
            if (targetToValidate.isValid()) {
                validatedTargets.add(targetToValidate);
            }
        }

        return validatedTargets;
    }
    
    /**
     * True only when the system property checkinstall equals "true", ignoring case. A missing
     * property counts as false.
     */
    private boolean isValidatingOnly() {
    	String invokedFromCheckInstall = System.getProperty("checkinstall");
    	if((invokedFromCheckInstall != null) && (invokedFromCheckInstall.equalsIgnoreCase("true"))){
    		return true;
    	}
    	return false;
    }

    /**
     * Gets an aggregator builder.
     *
     * @return an aggregator builder
     */

    private FileAnalyticsAggregator.Builder getAggregatorBuilder() {
        // Only os value 1 selects Windows, which also needs the proxy host. Every other value gets
        // the SSH aggregator.
        return (os == 1) ? new WindowsAggregator.Builder().proxyHost(wmiProxyHost) : new SshAggregator.Builder();
    }

    /**
     * Builder used to construct instances of FileAnalyticsProbe.
     */

    public static class Builder {
        private String url;
        private String collectorName;
        private Long collectorDomain;
        private String homeDirectory;
        /**
         * Used when threadCount() is never called.
         */
        private int threadCount = 10;
        private Host hostConfig;

        public Builder() {
        }

        public Builder url(final String url) {
            this.url = url;
            return this;
        }

        public Builder collectorName(final String collectorName) {
            this.collectorName = collectorName;
            return this;
        }

        public Builder collectorDomain(final Long collectorDomain) {
            this.collectorDomain = collectorDomain;
            return this;
        }

        public Builder homeDirectory(final String homeDirectory) {
            this.homeDirectory = homeDirectory;
            return this;
        }

        public Builder threadCount(final int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public Builder hostConfig(final Host hostConfig) {
            this.hostConfig = hostConfig;
            return this;
        }

        /**
         * hostConfig must be set before build, because the constructor reads it directly. Missing
         * or invalid required values make the constructor throw.
         */
        public FileAnalyticsProbe build() {
            return new FileAnalyticsProbe(this);
        }
    }

    /**
     * Host resources config object used as input object to create instances of FileAnalyticsProbe.  Supports ipv4 CIDR
     * for netmask of host addresses.
     */

    static class HostConfig {
        private final String hostName;
        private final String userName;
        private final String password;
        private final String windowsDomainName;
        private final String accessControlCmd;

        /**
         * Class constructor
         *
         * @param hostNameOrIp   hostname or ip address
         * @param userName       account username
         * @param password       account password
         * @param windowsDomainName
         * @param accessControlCmd the command to use to harvest the ACL
         */

        HostConfig(final String hostNameOrIp, final String userName, final String password, final String windowsDomainName, final String accessControlCmd) {
            this.hostName = hostNameOrIp;
            this.userName = userName;
            this.password = password;
            this.windowsDomainName = windowsDomainName;
            this.accessControlCmd = accessControlCmd;
        }

        /**
         * Creates a list of realized host config objects from a possibly not-realized host resources config object.
         *
         * @param hostConfig the possibly not-realized host resources config object
         * @return a list of realized host config objects
         */

        public static List<HostConfig> fromHostResourcesConfig(final Host hostConfig) {
            List<HostConfig> hostConfigs = new ArrayList<HostConfig>();
            // The host config needs at least one Credential entry, because the code below reads
            // from it without a null check.
            Credential credential = getFirstCredential(hostConfig);

            String accessControlCmd = null;
            List<AccessControlsType> aclList = credential.getAccessControls();
            // Only the first access control entry is used, and its command is trimmed. The command
            // stays null when there is no list, the list is empty, or the command itself is null.
            if (aclList != null && aclList.size() > 0) {
                AccessControlsType acl = aclList.get(0);
                if (acl.getAccessControlCommand() != null) {
                    accessControlCmd = acl.getAccessControlCommand().trim();
                }
            }

            // Each address returned by the expander becomes its own HostConfig with identical
            // credentials and ACL command.
            for (String hostNameOrIpv4Address : expandHostNamesAndIpAddresses(hostConfig)) {
                hostConfigs.add(new HostConfig(hostNameOrIpv4Address, credential.getUserId(), credential.getPassword(), credential.getDomain(), accessControlCmd));
            }

            return hostConfigs;
        }

        /**
         * Considers host address as a possible symbolic hostname or IP address.  If no netmask is specified for the
         * host, then the host string is returned in a collection of strings.
         * <p>
         * Otherwise, the host address is determined to be an IPv4 CIDR address (ip address and netmask).  The
         * netmask is used to get a range of ip addresses.
         *
         * @param hostConfig host resources config object to interrogate for hostnames/ip addresses
         * @return one or more ip address(es)
         */

        private static List<String> expandHostNamesAndIpAddresses(final Host hostConfig) {
            String possibleMultipleHostAddresses = hostConfig.getHostAddress();
            HostOrIpV4AddressExpander expander = new HostOrIpV4AddressExpander();
            return expander.expand(possibleMultipleHostAddresses);
        }

        /**
         * Gets the first found credential for the specified host config object.
         *
         * @param hostConfig the host config object to inspect
         * @return the first credential
         */

        private static Credential getFirstCredential(final Host hostConfig) {
            // Returns null when no entry is a Credential. Entries of other types are skipped.
            Credential credential = null;
            for (Object credentialObject : hostConfig.getCredential()) {
                if (credentialObject instanceof Credential) {
                    credential = (Credential) credentialObject;
                    break;
                }
            }

            return credential;
        }

        /**
         * Gets the hostname or ip address.
         *
         * @return hostname or ip address
         */

        String getHostName() {
            return hostName;
        }

        /**
         * Gets the username to use with a credential
         *
         * @return username
         */

        String getUserName() {
            return userName;
        }

        /**
         * Gets the password to use with a credential
         *
         * @return password
         */

        String getPassword() {
            return password;
        }

        /**
         * Gets the windows domain name to auth against.
         *
         * @return domain name
         */

        String getWindowsDomainName() {
            return windowsDomainName;
        }

        /**
         * Gets the command to use to harvest the ACL
         *
         * @return the ACL harvester command to use or null if none specified
         */
        String getAccessControlCmd() {
            return accessControlCmd;
        }
    }
}
