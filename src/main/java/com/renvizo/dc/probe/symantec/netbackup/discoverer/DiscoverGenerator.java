/*
 * go loads the discover properties, hands their lookup lists to TranslateStrings, builds
 * DiscoverDetail hosts through the driver, runs the chosen probes over them on threads, and posts
 * every host in one message. For types 1 and 2 it walks the discover policies, then the SNMP
 * hosts, then the CIFS hosts, each through addHosts, which skips known or excluded addresses, and
 * then discover. Type 3 takes its hosts from the driver's policy clients. aoHosts is the shared
 * state: addHosts and discoverCoverage fill it, addHosts reads it as the set of known addresses,
 * and post sends it.
 */
package com.renvizo.dc.probe.symantec.netbackup.discoverer;

import com.renvizo.dc.confGen.config.SubSystemConnection;
import com.renvizo.dc.framework.common.ResponseMessage;
import com.renvizo.dc.framework.common.constant.Status;
import com.renvizo.dc.framework.common.dataPackager.DataPackager;
import com.renvizo.dc.framework.common.dataPackager.MetaData;
import com.renvizo.dc.framework.common.sender.DataSender;
import com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType;
import com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.DiscoverPolicyType;
import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.BackupClassClient;
import com.renvizo.dc.util.DiscoverDetail;
import com.renvizo.dc.util.LogWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Discovers the hosts around a NetBackup master server and posts them. The discover properties
 * ($RENVIZO_HOME/mbs/conf/DefaultDiscoverProperties.xml) give the hosts (the address ranges of the
 * discover policies, the hosts listed for SNMP and CIFS), the settings of each probe and the lookup
 * lists that translate what the probes find. One run does one kind of discovery:
 * 1 devices (DNS name, SNMP system description and company), 2 media (disks, from the SNMP host
 * resources tables and the CIFS shares), 3 backup coverage (bpcoverage on each client of the
 * master server's policies).
 */
public class DiscoverGenerator {

	/**
	 * Resolved once, when the class loads, from the RENVIZO_HOME Java system property, which is
	 * not the environment variable.
	 */
	public static final String PROPERTIES_FILE = System.getProperty("RENVIZO_HOME") + File.separator + "mbs"
			+ File.separator + "conf" + File.separator + "DefaultDiscoverProperties.xml";

	/** Data ids of the posted hosts, by probe type. */
	private static final String[] DATA_IDS = { null, "DEVICEDISCOVERY", "MEDIADISCOVERY", "BPCOVERAGEDISCOVERY" };

	/** The discovered hosts (DiscoverDetail). */
	public ArrayList aoHosts = new ArrayList();

	private Driver driver;
	private MetaData metaData;
	private DataSender dataSender;
	private SubSystemConnection subSystemConnection;
	/**
	 * 3 selects backup coverage; 2 selects file-system probing, with the SNMP file-system probe
	 * and CIFS; any other value runs the plain device probes.
	 */
	private int probeType;
	/**
	 * Assigned by go; every other method reads it, so they work only after go has loaded it.
	 */
	private DiscoverPropertiesType props;

	public DiscoverGenerator(Driver driver, MetaData metaData, DataSender dataSender,
			SubSystemConnection subSystemConnection, int probeType) {
		this.driver = driver;
		this.metaData = metaData;
		this.dataSender = dataSender;
		this.subSystemConnection = subSystemConnection;
		this.probeType = probeType;
	}

	/**
	 * @return SUCCESS when the hosts were discovered and posted, WARNING when there was no host to
	 *         discover, ERROR when the discover properties could not be read or the post failed
	 */
	public Status go() throws Exception {
		DiscoverProps config = new DiscoverProps();
		config.loadConfigFromFile(PROPERTIES_FILE);
		props = config.props;
		// When the file could not be read, props stays null and nothing is probed or posted.
		if (props == null) {
			LogWriter.log.error("No discover properties could be read from " + PROPERTIES_FILE);
			return Status.ERROR;
		}
		// The lookup lists are static in TranslateStrings, so they are set under its class lock,
		// the same lock that translate and excludeHosts take.
		synchronized (TranslateStrings.class) {
			setLookups();
		}

		if (probeType == 3) {
			discoverCoverage();
		} else {
			// Policies run first, so an address that is also listed under SNMP or CIFS is already
			// known and is probed only with the policy's flags, without the listed user name or
			// password.
			for (Object policy : props.getDiscoverPolicy()) {
				DiscoverPolicyType discoverPolicy = (DiscoverPolicyType) policy;
				discover(addHosts(discoverPolicy.getIpRange(), null, null), discoverPolicy.isDnsLookup(),
						discoverPolicy.isSnmpProbe(), discoverPolicy.isSnmpFileSysProbe(), discoverPolicy.isCifsProbe());
			}
			if (props.getSNMPConfig() != null) {
				List<DiscoverDetail> hosts = new ArrayList<DiscoverDetail>();
				for (Object host : props.getSNMPConfig().getHost()) {
					DiscoverPropertiesType.SNMPConfigType.HostType snmpHost = (DiscoverPropertiesType.SNMPConfigType.HostType) host;
					hosts.addAll(addHosts(snmpHost.getIpAddr(), snmpHost.getUserName(), snmpHost.getPassword()));
				}
				// For listed SNMP hosts, DNS and SNMP are always on; the file-system probe runs
				// only when FilesysProbe reads "true" in any case, and a null or other text turns
				// it off.
				discover(hosts, true, true, "true".equalsIgnoreCase(props.getSNMPConfig().getFilesysProbe()), false);
			}
			if (props.getCIFSConfig() != null) {
				List<DiscoverDetail> hosts = new ArrayList<DiscoverDetail>();
				for (Object host : props.getCIFSConfig().getHost()) {
					DiscoverPropertiesType.CIFSConfigType.HostType cifsHost = (DiscoverPropertiesType.CIFSConfigType.HostType) host;
					hosts.addAll(addHosts(cifsHost.getIpAddr(), cifsHost.getUserName(), cifsHost.getPassword()));
				}
				// For listed CIFS hosts, DNS and CIFS are on and SNMP is off; discover itself runs
				// CIFS only for type 2.
				discover(hosts, true, false, false, true);
			}
			// Addresses were already excluded in addHosts; hostnames can be matched only here,
			// after all probing, against the hosts that were built.
			if (props.getDiscoverExcludePolicy() != null && props.getDiscoverExcludePolicy().getHostnames() != null) {
				synchronized (TranslateStrings.class) {
					TranslateStrings.excludeHosts(aoHosts);
				}
			}
		}
		// For example, when every address falls in the exclude range or no policy gives a range,
		// no host exists and nothing is posted.
		if (aoHosts.isEmpty()) {
			return Status.WARNING;
		}
		return post();
	}

	/**
	 * Hands the lookup lists of the properties to TranslateStrings. Its lists are static, shared by
	 * the discoverers that run at the same time: they are set, and read, under its lock.
	 */
	private void setLookups() {
		// Each group is set only when its section is present in the properties.
		if (props.getProcess() != null) {
			TranslateStrings.setCompanyList(props.getProcess().getCompanyLookup());
			TranslateStrings.setSysDescrList(props.getProcess().getSysDescrLookup());
			TranslateStrings.setDiskStopList(props.getProcess().getDiskStopList());
		}
		if (props.getDiscoverExcludePolicy() != null && props.getDiscoverExcludePolicy().getHostnames() != null) {
			// Names may be separated by commas, whitespace or both: " a, b  c " gives a, b and c.
			TranslateStrings.setExcludeHostnames(props.getDiscoverExcludePolicy().getHostnames().trim().split("[,\\s]+"));
		}
	}

	/**
	 * Runs the probes of this kind of discovery over the hosts, then translates what they found.
	 */
	private void discover(List<DiscoverDetail> hosts, boolean dnsLookup, boolean snmpProbe, boolean snmpFileSysProbe,
			boolean cifsProbe) throws Exception {
		// An empty list skips both the probes and the translation.
		if (hosts.isEmpty()) {
			return;
		}
		// DNS runs only when the caller asks for it and the properties have a DNSConfig section.
		if (dnsLookup && props.getDNSConfig() != null) {
			run(new DNSProbe(props.getDNSConfig().getProbeTimeout()), props.getDNSConfig().getNumProbes(), hosts);
		}
		DiscoverPropertiesType.SNMPConfigType snmpConfig = props.getSNMPConfig();
		// Type 2 decides the SNMP run by snmpFileSysProbe and all other types by snmpProbe; a
		// policy with snmpProbe true and snmpFileSysProbe false therefore probes SNMP in type 1
		// but not in type 2.
		boolean fileSystems = probeType == 2;
		if (snmpConfig != null && (fileSystems ? snmpFileSysProbe : snmpProbe)) {
			SNMPProbe snmp = new SNMPProbe(snmpConfig.getProbeTimeout(), fileSystems);
			snmp.setCommunityString(snmpConfig.getCommunityString());
			snmp.setPort(snmpConfig.getPort());
			snmp.setUser(snmpConfig.getUserName());
			snmp.setPassword(snmpConfig.getPassword());
			run(snmp, snmpConfig.getNumProbes(), hosts);
		}
		// CIFS runs only for type 2, whatever the cifsProbe flag says.
		if (fileSystems && cifsProbe && props.getCIFSConfig() != null) {
			CIFSProbe cifs = new CIFSProbe(props.getCIFSConfig().getProbeTimeout());
			cifs.setUser(props.getCIFSConfig().getUserName());
			cifs.setPassword(props.getCIFSConfig().getPassword());
			run(cifs, props.getCIFSConfig().getNumProbes(), hosts);
		}
		// Runs after every probe, so the matching sees what the probes recorded on each host.
		translate(hosts);
	}

	/**
	 * Backup coverage: bpcoverage on every client of the master server's policies.
	 */
	private void discoverCoverage() throws Exception {
		// These hosts are not checked against aoHosts or the exclude lists, and the user name and
		// password are left empty.
		List clients = (List) driver.getData("GETPOLICYCLIENTS");
		List<DiscoverDetail> hosts = new ArrayList<DiscoverDetail>();
		for (Object client : clients) {
			BackupClassClient policyClient = (BackupClassClient) client;
			DiscoverDetail host = (DiscoverDetail) driver.getData("GETDISCOVERDETAIL", policyClient.getIpAddress(),
					policyClient.getClientName(), "", "");
			hosts.add(host);
			aoHosts.add(host);
		}
		if (props.getBPCConfig() != null) {
			run(new BPCProbe(subSystemConnection, props.getBPCConfig().getProbeTimeout()), props.getBPCConfig().getNumProbes(),
					hosts);
		} else {
			// Without a BPC section, bpcoverage runs on one thread with a timeout of 0.
			run(new BPCProbe(subSystemConnection, 0), 1, hosts);
		}
		translate(hosts);
	}

	/**
	 * A thread count of 0 or less is ignored by ProbeRunner, which keeps its default of one
	 * thread. A failed probe is only logged and does not change the status go returns.
	 */
	private void run(Probe probe, int threads, List<DiscoverDetail> hosts) throws InterruptedException {
		ProbeRunner runner = new ProbeRunner();
		runner.setThreadCount(threads);
		runner.runProbes(probe, hosts);
		if (!runner.getAllProbesStatus()) {
			LogWriter.log.info("Some hosts did not answer the " + probe.getClass().getSimpleName());
		}
	}

	private void translate(List<DiscoverDetail> hosts) {
		// Without a Process section, setLookups set no lookup lists, so there is nothing to match
		// against.
		if (props.getProcess() == null) {
			return;
		}
		synchronized (TranslateStrings.class) {
			for (DiscoverDetail host : hosts) {
				TranslateStrings.matchCompany(host);
				TranslateStrings.matchSysDescr(host);
				TranslateStrings.matchStopDisk(host);
			}
		}
	}

	/**
	 * Adds a host for each address of the range not yet discovered nor excluded, and returns those
	 * added. A range is a list of addresses, each either one address, "first-last" or
	 * "first-lastOctet" (10.0.0.1-10.0.0.20, 10.0.0.1-20).
	 */
	private List<DiscoverDetail> addHosts(String range, String userName, String password) throws Exception {
		// The known set is rebuilt on every call from all hosts found so far plus the excluded
		// range.
		List<DiscoverDetail> hosts = new ArrayList<DiscoverDetail>();
		Set<String> known = new HashSet<String>();
		for (Object host : aoHosts) {
			known.add(((DiscoverDetail) host).getIPAddr());
		}
		if (props.getDiscoverExcludePolicy() != null) {
			known.addAll(addresses(props.getDiscoverExcludePolicy().getIpRange()));
		}
		for (String address : addresses(range)) {
			if (known.add(address)) {
				DiscoverDetail host = (DiscoverDetail) driver.getData("GETDISCOVERDETAIL", address, "",
						userName == null ? "" : userName, password == null ? "" : password);
				hosts.add(host);
				aoHosts.add(host);
			}
		}
		return hosts;
	}

	/**
	 * A null or blank range gives an empty list; a pair whose last address is below its first adds
	 * nothing, because the loop never runs.
	 */
	private static List<String> addresses(String range) {
		List<String> addresses = new ArrayList<String>();
		if (range == null || range.trim().length() == 0) {
			return addresses;
		}
		for (String part : range.trim().split("[,\\s]+")) {
			String[] ends = part.split("-");
			long first = toLong(ends[0]);
			long last = first;
			if (ends.length > 1) {
				last = ends[1].indexOf('.') < 0 ? (first & ~0xffL) | Long.parseLong(ends[1]) : toLong(ends[1]);
			}
			for (long address = first; address <= last; address++) {
				// Each octet is taken back out by shifting right 24, 16, 8 and 0 bits and masking
				// with 0xff.
				addresses.add((address >> 24 & 0xff) + "." + (address >> 16 & 0xff) + "." + (address >> 8 & 0xff) + "."
						+ (address & 0xff));
			}
		}
		return addresses;
	}

	private static long toLong(String address) {
		long value = 0;
		for (String octet : address.trim().split("\\.")) {
			value = value << 8 | Long.parseLong(octet);
		}
		return value;
	}

	private Status post() {
		// The data id depends on the type, and all hosts go under the one key DISCOVERDETAILS.
		metaData.setDataId(DATA_IDS[probeType]);
		Map<String, Object> dataMap = new HashMap<String, Object>(1);
		dataMap.put("DISCOVERDETAILS", aoHosts);
		LogWriter.log.info("Posting " + aoHosts.size() + " discovered hosts as " + DATA_IDS[probeType]);
		ResponseMessage responseMessage = new DataPackager().send(dataSender, dataMap, metaData);
		// A missing response counts as ERROR; otherwise the receiver's status is returned as it
		// is.
		if (responseMessage == null) {
			LogWriter.log.error("No response received.");
			return Status.ERROR;
		}
		return responseMessage.getStatus();
	}
}
