/*
 * Builds a CSV-formatted summary of a storage cluster's configuration from the probe's collected
 * operation results. Each dump call handles one batch. The first time no writer is open, it opens
 * the output file and writes a collector header. It then sorts the batch's entries, by operation
 * name, into this instance's maps and lists, and these accumulate across calls. Node GUIDs are
 * mapped to node names so that interfaces, addresses, drive bays, disks and clients recorded later
 * attach to their node. close prints sections for capacity, zones, pools, nodes, quotas, shares,
 * HDFS, FTP and snapshots, but only when a file is open and a cluster was recorded, and then runs
 * the parent's close.
 */
package com.renvizo.dc.subsystem.emc.isilon.driver;

import com.renvizo.dc.framework.collector.probe.ProbeSummaryReport;
import com.renvizo.dc.framework.common.ResponseMessage;
import com.renvizo.dc.framework.common.dataPackager.DataPackager;
import com.renvizo.dc.framework.common.dataPackager.MetaData;
import com.renvizo.dc.framework.common.sender.DataSender;
import com.renvizo.dc.subsystem.emc.isilon.driver.isilon650.Isilon650NodeParser;
import com.renvizo.dc.subsystem.emc.isilon.driver.isilon650.Isilon650QuotaParser;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonFieldParser;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonCluster;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonDisk;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonDiskPool;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonDriveBay;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonFTP;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonHDFSRack;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonHDFSRoot;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonNFSExport;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonNode;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonNodeIPAddress;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonNodeInterface;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonNodePool;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonOneFS;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonProtocolClient;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonQuota;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonSMBShare;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonSnapshot;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonSnapshotSchedule;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonSnapshotSettings;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonTier;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonZone;
import com.renvizo.dc.util.iterators.Sequence;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.time.DurationFormatUtils;

/**
 * Provides a summary report of the captured response for the cluster configuration.
 */
public final class IsilonSummaryReport extends AbstractIsilonReport  implements ProbeSummaryReport
{
	/**
	 * Constructor.
	 *  
	 * @param	wrapped					the {@link DataPackager.ReportHook} to wrap
	 */
	public IsilonSummaryReport(final DataPackager.ReportHook wrapped)  {
		super(wrapped,"IsilonClusterDetailProbe");
	}


	private IsilonSnapshotSettings snapshotSettings = null;
	/**
	 * Filesystem capacities in kilobytes, keyed by root path. The three maps share keys, and close
	 * walks the usable map's sorted keys to print each filesystem.
	 */
	private Map<String, BigInteger> onefsTotal = new TreeMap<>();
	private Map<String, BigInteger> onefsVhs = new TreeMap<>();
	private Map<String, BigInteger> onefsUsable = new TreeMap<>();
	/**
	 * Zones by ID, sorted. close also uses this map to turn the zone IDs of NFS exports, SMB
	 * shares and HDFS roots into zone names.
	 */
	private Map<Integer, IsilonZone> zones = new TreeMap<>();
	/**
	 * Tier name to the sorted names of its node pools. close removes entries from
	 * nodePoolsToDiskPools and diskPools while walking this map, so the three are read in that
	 * order and only once.
	 */
	private Map<String, Set<String>> tiersToNodePools = new TreeMap<>();
	private Map<String, Set<String>> nodePoolsToDiskPools = new TreeMap<>();
	/**
	 * Every disk pool name seen, whether or not it has a node pool. close removes each one it
	 * prints under a node pool, which leaves only unattached pools for the final list.
	 */
	private Set<String> diskPools = new TreeSet<>();
	/**
	 * Node GUID to node name. GETNODES fills it, and the interface, address, drive-bay, disk and
	 * client branches read it to find each record's node.
	 */
	private Map<String, String> guidToNode = new TreeMap<>();
	private Map<String, String> nodeToType = new HashMap<>();
	/**
	 * Node name to disk capacities in kilobytes. The value stays null until a drive bay or disk
	 * for the node is seen, and the sorted key set is the node list that close prints.
	 */
	private Map<String, List<BigInteger>> nodesToDisks = new TreeMap<>();
	/**
	 * Node count per health code. A HashMap is used because the health code may be null, and a
	 * TreeMap with natural ordering rejects a null key.
	 */
	private Map<Integer, BigInteger> nodesHealthCounts = new HashMap<>();
	private Map<String, BigInteger> nodeTotal = new TreeMap<>();
	/**
	 * Node name to interface name to addresses. Interfaces and addresses both keep insertion
	 * order.
	 */
	private Map<String, Map<String, Set<InetAddress>>> nodesToInterfaces = new TreeMap<>();
	private List<IsilonQuota> quotas = new ArrayList<>();
	private Map<Integer, IsilonNFSExport> nfsExports = new TreeMap<>();
	private Map<String, IsilonSMBShare> cifsShares = new TreeMap<>();
	private Map<String, IsilonHDFSRoot> hdfsRoots = new TreeMap<>();
	private Map<String, IsilonHDFSRack> hdfsRacks = new TreeMap<>();
	private Map<String, String> ftpShares = new TreeMap<>();
	/**
	 * Node name to protocol name to client address strings, with one list created in advance for
	 * each known protocol.
	 */
	private Map<String, Map<String, List<String>>> nodesToClients = new TreeMap<>();
	/**
	 * Schedule index to [name, path, when], which close reads back by position.
	 */
	private Map<Integer, List<String>> snapshotSchedules = new TreeMap<>();
	/**
	 * Schedule index to snapshot entries. A LinkedHashMap is used so that the null key for
	 * unscheduled snapshots is allowed.
	 */
	private Map<Integer, List<List<String>>> schedulesToSnapshots = new LinkedHashMap<>();


	/**
	 * Records one batch of operation results and returns null on every path. If no writer is open
	 * and the file cannot be opened, nothing from this batch is recorded, and the next call tries
	 * again. Keys that match no operation are ignored.
	 */
	@Override
	protected ResponseMessage<?> dump(final DataSender dataSender, 
							final Map<String, Object> data, 
							final MetaData metaData) 
												throws IOException {
		ResponseMessage<?> response =  null;
		if (out == null) 
		{
			final Writer fout = openFileWriter("-summary-report.csv");
			if (fout == null)  {
				return response;
			}
			out = new PrintWriter(fout);
			out.println("Collector/Receiver:");
			out.println(toCsv("    URL", dataSender.getDestination()));
			// The vendor ID is parsed as a decimal integer to resolve the subsystem name, so a
			// non-numeric ID throws NumberFormatException. For ID 7 the row reads as the resolved
			// name followed by (7).
			out.println(toCsv("    Vendor", SubSystemNameResolver.getSubSystem(Integer.parseInt(metaData.getVendorId(), 10)) + 
																	" (" + metaData.getVendorId() + ")"));
			out.println(toCsv("    Domain", metaData.getDomainId()));
			out.println(toCsv("    Subsystem", metaData.getSubsystemId()));
		}

		Object obj = data.get("SAVEISILONCLUSTER");
		// Only the first non-null storage system ID is kept and printed; later ones are ignored.
		if (obj != null && storageSystemId == null) 
		{
			storageSystemId = obj.toString();
			out.println(toCsv("    StorageSystemId", storageSystemId));
		}

		for (final Map.Entry<String, Object> kv : data.entrySet()) 
		{
			final String op = kv.getKey();
			obj = kv.getValue();

			if (IsilonOperation.GETCLUSTER.name().equals(op)) 
			{
				// Both values are read straight from the map rather than from the loop entry, so
				// the snapshot settings come from the same batch as the cluster.
				cluster = (IsilonCluster) data.get(IsilonOperation.GETCLUSTER.name());
				snapshotSettings = (IsilonSnapshotSettings) data.get(IsilonOperation.GETSNAPSHOTSETTINGS.name());
			} 
			else if (IsilonOperation.GETONEFS.name().equals(op)) 
			{
				for (final IsilonOneFS onefs : (Iterable<IsilonOneFS>) obj) 
				{
					// A later filesystem with the same root path replaces the earlier figures in
					// all three maps.
					onefsTotal.put(onefs.getOneFsRootPath(), onefs.getOneFsTotalCapacityKilobytes());
					onefsVhs.put(onefs.getOneFsRootPath(), onefs.getOneFsVirtualHotSpareCapacityKilobytes());
					onefsUsable.put(onefs.getOneFsRootPath(), onefs.getOneFsUsableCapacityKilobytes());
				}
			} 
			else if (IsilonOperation.GETZONES.name().equals(op)) 
			{
				for (final IsilonZone z : (Iterable<IsilonZone>) obj)  {
					zones.put(z.getZoneID(), z);
				}
			} 
			else if (IsilonOperation.GETTIERS.name().equals(op)) 
			{
				for (final IsilonTier t : (Iterable<IsilonTier>) obj)  {
					// Each tier starts with an empty set. A tier seen again is reset, which drops
					// the node pools already listed under it, so tier entries need to come before
					// node pool entries.
					tiersToNodePools.put(t.getName(), new TreeSet<>());
				}
			} 
			else if (IsilonOperation.GETNODEPOOLS.name().equals(op)) 
			{
				for (final IsilonNodePool p : (Iterable<IsilonNodePool>) obj) 
				{
					final String tierName = p.getTierName();
					// Node pools without a tier are not recorded here. They can still appear
					// later, as keys of the disk pool map.
					if (tierName != null) 
					{
						// The tier's set is created on demand, so a node pool naming a tier absent
						// from GETTIERS still appears under that tier.
						Set<String> nodePools = tiersToNodePools.get(tierName);
						nodePools = (nodePools == null) ? new TreeSet<>() : nodePools;
						tiersToNodePools.put(p.getTierName(), nodePools);
						nodePools.add(p.getName());
					}
				}
			} 
			else if (IsilonOperation.GETDISKPOOLS.name().equals(op)) 
			{
				for (final IsilonDiskPool p : (Iterable<IsilonDiskPool>) obj) 
				{
					final String nodePoolName = p.getNodePoolName();
					if (nodePoolName != null) 
					{
						// This local set shadows the diskPools field, and the field is updated
						// separately below.
						Set<String> diskPools = nodePoolsToDiskPools.get(nodePoolName);
						diskPools = (diskPools == null) ? new TreeSet<>() : diskPools;
						nodePoolsToDiskPools.put(p.getNodePoolName(), diskPools);
						diskPools.add(p.getName());
					}
					// Every disk pool is recorded here, including those with no node pool, so they
					// can still be listed on their own.
					this.diskPools.add(p.getName());
				}
			} 
			else if (IsilonOperation.GETNODES.name().equals(op)) 
			{
				// Each node record resets the node's disk list, interface map and client lists and
				// adds to the health counts. A node seen twice therefore loses what was attached
				// to it and is counted twice.
				for (final IsilonNode n : (Iterable<IsilonNode>) obj) 
				{
					guidToNode.put(n.getNodeGUID(), n.getName());

					String nodeType = null;
					// Type code 0 maps to storage, 1 to accelerator and any other non-null code to
					// unknown; a null code leaves the type null.
					if (Integer.valueOf(0).equals(n.getType())) {
						nodeType = "storage";
					} else if (Integer.valueOf(1).equals(n.getType())) {
						nodeType = "accelerator";
					} else if (n.getType() != null) {
						nodeType = "unknown";
					}
					nodeToType.put(n.getName(), nodeType);

					nodeTotal.put(n.getName(), n.getOneFsTotalCapacityKilobytes());
					nodesToDisks.put(n.getName(), null);

					// Combines 1 with the current count for this health code. That count is absent
					// for the first node with each code.
					nodesHealthCounts.put(n.getHealth(), toTotal(Integer.valueOf(1), nodesHealthCounts.get(n.getHealth())));

					nodesToInterfaces.put(n.getName(), new LinkedHashMap<>());

					final Map<String, List<String>> protocols = new TreeMap<>();
					// Creates a client list for every protocol in PROTOCOL_NAMES. A client
					// reporting any other protocol finds no list.
					for (final String p : Isilon650NodeParser.PROTOCOL_NAMES)  {
						protocols.put(p, new ArrayList<>());
					}
					nodesToClients.put(n.getName(), protocols);
				}
			} 
			else if (IsilonOperation.GETNODEINTERFACES.name().equals(op)) 
			{
				for (final IsilonNodeInterface i : (Iterable<IsilonNodeInterface>) obj) 
				{
					// Relies on the node having been recorded by a GETNODES entry in this batch or
					// an earlier one, because the interface map is found by node name.
					final String n = guidToNode.get(i.getNodeGUID());
					final Map<String, Set<InetAddress>> ifaces = nodesToInterfaces.get(n);
					ifaces.put(i.getName(), new LinkedHashSet<>());
				}
			} 
			else if (IsilonOperation.GETNODEIPADDRESSES.name().equals(op)) 
			{
				for (final IsilonNodeIPAddress ip : (Iterable<IsilonNodeIPAddress>) obj) 
				{
					// Both the node and its interface must already be recorded, since the address
					// goes into the set created for that interface.
					final String n = guidToNode.get(ip.getNodeGUID());
					final Map<String, Set<InetAddress>> ifaces = nodesToInterfaces.get(n);
					final Set<InetAddress> addrs = ifaces.get(ip.getInterfaceName());
					addrs.add(ip.getAddress());
				}
			} 
			else if (IsilonOperation.GETDRIVEBAYS.name().equals(op)) 
			{
				for (final IsilonDriveBay d : (Iterable<IsilonDriveBay>) obj) 
				{
					final String n = guidToNode.get(d.getNodeGUID());
					// Replaces the null placeholder with an empty list and never overwrites a list
					// that already holds disks.
					if (nodesToDisks.get(n) == null)  {
						nodesToDisks.put(n, new ArrayList<>());
					}
				}
			} 
			else if (IsilonOperation.GETCLIENTS.name().equals(op)) 
			{
				for (final IsilonProtocolClient client : (Iterable<IsilonProtocolClient>) obj) 
				{
					// The protocol name must match one of the lists created in advance for this
					// node.
					final String n = guidToNode.get(client.getNodeGUID());
					final Map<String, List<String>> protocols = nodesToClients.get(n);
					final List<String> clients = protocols.get(client.getProtocolName());
					clients.add(client.getClientAddress());
				}
			} 
			else if (IsilonOperation.GETDISKS.name().equals(op)) 
			{
				for (final IsilonDisk d : (Iterable<IsilonDisk>) obj) 
				{
					final String n = guidToNode.get(d.getNodeGUID());
					List<BigInteger> capacities = nodesToDisks.get(n);
					// Creates the list when neither a drive bay nor an earlier disk has done so.
					// Each disk's capacity is then appended in kilobytes.
					if (capacities == null) 
					{
						capacities = new ArrayList<>();
						nodesToDisks.put(n, capacities);
					}
					capacities.add(d.getTotalCapacityKilobytes());
				}
			} 
			else if (IsilonOperation.GETQUOTAS.name().equals(op)) 
			{
				for (final IsilonQuota q : (Iterable<IsilonQuota>) obj)  {
					// Quotas keep their arrival order, including duplicates, and print in that
					// order.
					quotas.add(q);
				}
			} 
			else if (IsilonOperation.GETNFSEXPORTS.name().equals(op)) 
			{
				for (final IsilonNFSExport e : (Iterable<IsilonNFSExport>) obj)  {
					// Keyed by export ID, so a repeated ID replaces the earlier export. Shares,
					// HDFS roots and racks below are keyed the same way, by name or path.
					nfsExports.put(e.getExportID(), e);
				}
			} 
			else if (IsilonOperation.GETSMBSHARES.name().equals(op)) 
			{
				for (final IsilonSMBShare s : (Iterable<IsilonSMBShare>) obj)  {
					cifsShares.put(s.getName(), s);
				}
			} 
			else if (IsilonOperation.GETHDFS.name().equals(op)) 
			{
				for (final IsilonHDFSRoot r : (Iterable<IsilonHDFSRoot>) obj)  {
					hdfsRoots.put(r.getRootPath(), r);
				}
			} 
			else if (IsilonOperation.GETHDFSRACKS.name().equals(op)) 
			{
				for (final IsilonHDFSRack r : (Iterable<IsilonHDFSRack>) obj)  {
					hdfsRacks.put(r.getRackName(), r);
				}
			} 
			else if (IsilonOperation.GETFTP.name().equals(op)) 
			{
				for (final IsilonFTP f : (Iterable<IsilonFTP>) obj) {
					// Maps each anonymous root path to its local user root path. Two entries with
					// the same anonymous path keep only the last.
					ftpShares.put(f.getAnonymousRootPath(), f.getLocalUserRootPath());
				}
			} 
			else if (IsilonOperation.GETSNAPSHOTSCHEDULES.name().equals(op)) 
			{
				for (final IsilonSnapshotSchedule s : (Iterable<IsilonSnapshotSchedule>) obj) 
				{
					// Stores [name, path, when] by position and opens an empty snapshot bucket for
					// the schedule, which replaces any snapshots already filed under that index.
					snapshotSchedules.put(s.getIndex(), Arrays.asList(s.getName(), s.getPath(), s.getWhen()));
					schedulesToSnapshots.put(s.getIndex(), new ArrayList<>());
				}
				// The null bucket collects snapshots whose schedule index is null. It exists only
				// once schedule data or such a snapshot has been seen.
				schedulesToSnapshots.put(null, new ArrayList<>());
			} 
			else if (IsilonOperation.GETSNAPSHOTS.name().equals(op)) 
			{
				for (final IsilonSnapshot s : (Iterable<IsilonSnapshot>) obj) 
				{
					// The bucket is looked up by schedule index and created when missing. Each
					// entry is [id, name, path], and close reads it back by position.
					schedulesToSnapshots.computeIfAbsent(s.getScheduleIndex(), k -> new ArrayList<>()).add(
						Arrays.asList(s.getID() + "", s.getName(), s.getPath()));
				}
			}
		}
		return response;
	}

	
	/**
	 * Responses are not written to this summary.
	 */
	@Override
	protected void dumpResponse(ResponseMessage<?> response) 
	{
		/// no op
	}

	/**
	 * Health code to label, kept in insertion order so close prints OK, Attention, Down, Invalid
	 * and then Unknown. The null key covers nodes without a health code.
	 */
	private static LinkedHashMap<Integer, String> NODE_HEALTH = new LinkedHashMap<>();
	static {
		NODE_HEALTH.put(0, "OK");
		NODE_HEALTH.put(1, "Attention");
		NODE_HEALTH.put(2, "Down");
		NODE_HEALTH.put(3, "Invalid");
		NODE_HEALTH.put(null, "Unknown");
	}

	/**
	 * Each health count is compared with this so that codes with no nodes are left out.
	 */
	private static final BigInteger ZERO = BigInteger.valueOf(0);

	/**
	 * Writes the summary from the accumulated state. The finally block runs the parent's close
	 * even if writing fails. Walking the pools removes entries from the pool maps, so a second
	 * close would print a different pool section.
	 */
	@Override
	public void close() throws IOException 
	{
		try {
			final List<BigInteger> totals = new ArrayList<>();
			BigInteger total = null;
			// Each node's list, which is null when no bay or disk was seen, goes through toTotal.
			// The per-node totals are then summed again to give the cluster's raw disk capacity.
			for (final List<BigInteger> c : nodesToDisks.values()) {
				totals.add(toTotal(c));

			}
			total = toTotal(totals);
			
			if (out != null && cluster != null) 
			{
				out.println();
				out.println(toCsv("Cluster", cluster.getName()));

				// toCapacity gives the figure in KB, MB, GB and TB as one row.
				out.println(toCsv("    Total disk (raw) capacity", toCapacity(total)));
				if (onefsUsable != null) 
				{
					for (final String p : onefsUsable.keySet()) 
					{
						out.println();
						out.println(toCsv("    OneFS", p));
						out.println(toCsv("        Total filesystem (raw) capacity", toCapacity(onefsTotal.get(p))));
						out.println(toCsv("        Virtual hot spare capacity", toCapacity(onefsVhs.get(p))));
						out.println(toCsv("        Usable filesystem capacity", toCapacity(onefsUsable.get(p))));
					}
				}
				
				// Zone
				if (!zones.isEmpty()) 
				{
					out.println();
					out.println(toCsv("Zones", toSize(zones)));
					for (final IsilonZone z : zones.values()) {
						out.println();
						out.println(toCsv("    Zone", z.getZoneID()));
						out.println(toCsv("        Name", z.getName()));
						out.println(toCsv("        Path", z.getPath()));
						out.println(toCsv("        Cache", toCapacity(z.getCacheSizeKilobytes())));
					}
				}
				
				// Tier-Node Pool-Disk Pool
				if (	!tiersToNodePools.isEmpty() || 
						!nodePoolsToDiskPools.isEmpty() || 
						!diskPools.isEmpty()) 
				{
					// A blank line opens the pool section only when at least one of the three
					// collections has something to print.
					out.println();
				}
				
				// Tiers print first, with their node pools and disk pools. For example, take tier
				// T holding pool P with disk pool D1, pool Q with no tier holding D2, and D3 with
				// no node pool. The output is Tier T, Node Pool P, Disk Pool D1, then Node Pool Q,
				// Disk Pool D2, then Disk Pool D3.
				for (final String t : tiersToNodePools.keySet())
				{
					out.println(toCsv("Tier", t));
					for (final String n : tiersToNodePools.get(t)) 
					{
						out.println(toCsv("    Node Pool", n));
						// remove is used instead of get so that this node pool is not printed
						// again in the untiered list below.
						final Set<String> poolDiskPools = nodePoolsToDiskPools.remove(n);
						if (poolDiskPools == null) {
							continue;
						}
						for (final String d : poolDiskPools) {
							out.println(toCsv("        Disk Pool", d));
							diskPools.remove(d);
						}
					}
				}
				// Only node pools not listed under any tier remain in this map.
				for (final String n : nodePoolsToDiskPools.keySet()) 
				{
					out.println(toCsv("Node Pool", n));
					for (final String d : nodePoolsToDiskPools.get(n))  {
						out.println(toCsv("    Disk Pool", d));
						diskPools.remove(d);
					}
				}
				// Only disk pools not printed under a node pool remain in this set.
				for (final String d : diskPools)  {
					out.println(toCsv("Disk Pool", d));
				}
				
				// Nodes
				out.println();
				// The node count is the number of node names in nodesToDisks, the map whose keys
				// drive the per-node output below.
				out.println(toCsv("Nodes", toSize(nodesToDisks)));
				// Walks the health codes in NODE_HEALTH's order. Counts for codes outside 0 to 3,
				// other than null, have no label and are never printed.
				for (final Integer h : NODE_HEALTH.keySet()) 
				{
					final BigInteger count = toTotal(nodesHealthCounts.get(h));
					if (!ZERO.equals(count)) {
						out.println(toCsv("    " + NODE_HEALTH.get(h), toTotal(nodesHealthCounts.get(h))));
					}
				}
				for (final String n : nodesToDisks.keySet()) 
				{
					out.println();
					out.println(toCsv("    Node", n));
					out.println(toCsv("        Type", nodeToType.get(n)));
					// total is reused here to hold this node's own disk sum.
					total = toTotal(nodesToDisks.get(n));
					out.println();
					out.println(toCsv("        Disks", toSize(nodesToDisks.get(n))));
					out.println(toCsv("        Total disk (raw) capacity", toCapacity(total)));
					// Filesystem capacity comes from the node record, not from the disk sum above.
					out.println(toCsv("        Total filesystem (raw) capacity", toCapacity(nodeTotal.get(n))));

					final Map<String, Set<InetAddress>> ifaces = nodesToInterfaces.get(n);
					out.println();
					out.println(toCsv("        Interfaces", toSize(ifaces)));
					for (final String i : ifaces.keySet()) 
					{
						out.println(toCsv("            Interface", i));
						out.println(toCsv("                Addresses", ifaces.get(i)));
					}

					final Map<String, List<String>> protocols = nodesToClients.get(n);

					// The client count is the sum of the list sizes across all protocols. Two
					// clients under one protocol and one under another give 3.
					final List<Integer> sizes = new ArrayList<>();
					for (final List<String> clients : protocols.values()) {
						sizes.add(toSize(clients));
					}
					out.println();
					out.println(toCsv("        Clients", toTotal(sizes)));
					for (final String p : protocols.keySet()) 
					{
						final List<String> clients = protocols.get(p);
						// Protocols without clients are skipped. For the rest, the address strings
						// are converted to InetAddress values and sorted with the parser's
						// comparator before printing.
						if (toSize(clients).intValue() > 0) 
						{
							final List<InetAddress> addrs = Sequences.asList((Sequence) Sequences.apply(IsilonFieldParser.STRING_TO_INET_ADDRESS, clients));
							Collections.sort(addrs, IsilonFieldParser.INET_ADDRESS_COMPARATOR);
							out.println(toCsv("            " + p, (addrs)));
						}
					}
				}

				out.println();
				out.println(toCsv("Quotas", toSize(quotas)));
				for (final IsilonQuota q : quotas) 
				{
					out.println();
					out.println(toCsv("    Path", q.getPath()));
					// The type row shows the quota type and adds a counts-overhead note when the
					// quota includes overhead.
					out.println(toCsv("        Type", 
							Arrays.asList(q.getType(), 
										q.isIncludesOverhead() ? "(counts overhead)" : "")));
					final Isilon650QuotaParser.QuotaType type = Isilon650QuotaParser.QuotaType.fromInteger(q.getTypeId());
					// String concatenation turns a null ID into the text null. With group name
					// staff and ID 20, the row reads staff (20).
					String ug = q.getUserGroupId() + "";
					if (q.getUserGroup() != null) {
						ug = q.getUserGroup() + " (" + ug + ")";
					}
					// Only group and user quotas get an owner row; other quota types print none.
					if (type == Isilon650QuotaParser.QuotaType.GROUP) {
						out.println(toCsv("        Group", ug));
					} else if (type == Isilon650QuotaParser.QuotaType.USER) {
						out.println(toCsv("        User", ug));
					}
					if (q.getUsageWithoutOverheadKilobytes() != null) {
						out.println(toCsv("        Usage", toCapacity(q.getUsageWithoutOverheadKilobytes())));
					}
					if (q.getUsageWithOverheadKilobytes() != null) {
						out.println(toCsv("        Usage (with overhead)", toCapacity(q.getUsageWithOverheadKilobytes())));
					}
					if (q.getFileDirectoryCount() != null) {
						out.println(toCsv("        Files/directories", q.getFileDirectoryCount()));
					}
					if (q.getHardThresholdKilobytes() != null) {
						out.println(toCsv("        Hard threshold", toCapacity(q.getHardThresholdKilobytes())));
					}
					if (q.getSoftThresholdKilobytes() != null) 
					{
						out.println(toCsv("        Soft threshold", toCapacity(q.getSoftThresholdKilobytes())));
						// The grace period is converted from seconds to milliseconds and written
						// in words, with leading and trailing zero units dropped, so 3600 seconds
						// reads as 1 hour. It is printed only when a soft threshold exists.
						out.println(toCsv("            Grace period", 
								DurationFormatUtils.formatDurationWords(
										TimeUnit.SECONDS.toMillis(q.getGracePeriodSeconds().intValue()), true, true)));
					}
					if (q.getAdvisoryThresholdKilobytes() != null) {
						out.println(toCsv("        Advisory threshold", toCapacity(q.getAdvisoryThresholdKilobytes())));
					}
				}
	
				out.println();
				out.println(toCsv("NFS Exports", toSize(nfsExports)));
				for (final Map.Entry<Integer, IsilonNFSExport> kv : nfsExports.entrySet()) 
				{
					final IsilonNFSExport e = kv.getValue();
					// Usage counts as inexact unless the export reports it as exact, so a null
					// flag also counts as inexact. Each inexact figure is prefixed with *, so 42
					// files read as *42.
					final Boolean inexact = !Boolean.TRUE.equals(e.isUsageExact());
					final Integer zoneID = e.getZoneID();
					// An export with no zone ID, or with an ID missing from zones, prints a null
					// zone name next to the ID.
					final IsilonZone zone = (zoneID == null) ? null : zones.get(zoneID);
					out.println();
					out.println(toCsv("    Export", e.getExportID()));
					out.println(toCsv("        Zone", Arrays.asList(zoneID, 
							(zone == null) ? null : zone.getName())));
					out.println(toCsv("        Paths", e.getPaths()));
					if (e.getUsageWithoutOverheadKilobytes() != null) {
						out.println(toCsv("        Usage", toCapacity(e.getUsageWithoutOverheadKilobytes(), inexact)));
					}
					if (e.getUsageWithOverheadKilobytes() != null) {
						out.println(toCsv("        Usage (with overhead)", toCapacity(e.getUsageWithOverheadKilobytes(), inexact)));
					}
					if (e.getFileDirectoryCount() != null) 
					{
						out.println(toCsv("        Files/directories", 
								inexact(inexact) + e.getFileDirectoryCount()));
					}
				}
				
				out.println();
				out.println(toCsv("CIFS Shares", toSize(cifsShares)));
				for (final Map.Entry<String, IsilonSMBShare> kv : cifsShares.entrySet()) 
				{
					final IsilonSMBShare s = kv.getValue();
					// Uses the same inexact and zone handling as the NFS exports above.
					final Boolean inexact = !Boolean.TRUE.equals(s.isUsageExact());
					final Integer zoneID = s.getZoneID();
					final IsilonZone zone = (zoneID == null) ? null : zones.get(zoneID);
					out.println();
					out.println(toCsv("    Share", s.getName()));
					out.println(toCsv("        Zone", Arrays.asList(zoneID, 
							(zone == null) ? null : zone.getName())));
					out.println(toCsv("        Path", s.getPath()));
					if (s.getUsageWithoutOverheadKilobytes() != null) {
						out.println(toCsv("        Usage", toCapacity(s.getUsageWithoutOverheadKilobytes(), inexact)));
					}
					if (s.getUsageWithOverheadKilobytes() != null) {
						out.println(toCsv("        Usage (with overhead)", toCapacity(s.getUsageWithOverheadKilobytes(), inexact)));
					}
					if (s.getFileDirectoryCount() != null) {
						out.println(toCsv("        Files/directories", 
								inexact(inexact) + s.getFileDirectoryCount()));
					}
				}

				out.println();
				out.println(toCsv("HDFS Roots", toSize(hdfsRoots)));
				for (final Map.Entry<String, IsilonHDFSRoot> kv : hdfsRoots.entrySet()) 
				{
					final IsilonHDFSRoot s = kv.getValue();
					// Uses the same inexact and zone handling as the NFS exports above.
					final Boolean inexact = !Boolean.TRUE.equals(s.isUsageExact());
					final Integer zoneID = s.getZoneID();
					final IsilonZone zone = (zoneID == null) ? null : zones.get(zoneID);
					out.println();
					out.println(toCsv("    Root", s.getRootPath()));
					out.println(toCsv("        Zone", Arrays.asList(zoneID, 
							(zone == null) ? null : zone.getName())));
					if (s.getUsageWithoutOverheadKilobytes() != null) {
						out.println(toCsv("        Usage", toCapacity(s.getUsageWithoutOverheadKilobytes(), inexact)));
					}
					if (s.getUsageWithOverheadKilobytes() != null) {
						out.println(toCsv("        Usage (with overhead)", toCapacity(s.getUsageWithOverheadKilobytes(), inexact)));
					}
					if (s.getFileDirectoryCount() != null) {
						out.println(toCsv("        Files/directories", 
								inexact(inexact) + s.getFileDirectoryCount()));
					}
				}

				out.println();
				out.println(toCsv("HDFS Racks", toSize(hdfsRacks)));
				for (final Map.Entry<String, IsilonHDFSRack> kv : hdfsRacks.entrySet()) 
				{
					final IsilonHDFSRack s = kv.getValue();
					out.println();
					out.println(toCsv("    Rack", s.getRackName()));
				}

				out.println();
				out.println(toCsv("FTP Shares", toSize( ftpShares)));
				for (final String ftpAnonRootPath : ftpShares.keySet()) 
				{
					out.println();
					out.println(toCsv("    Anon Root Path", ftpAnonRootPath));
					out.println(toCsv("        Local Root Path", ftpShares.get(ftpAnonRootPath)));
				}

				out.println();
				out.println(toCsv("Snapshot schedules", toSize(snapshotSchedules)));
				// Schedules print in index order, each followed by the snapshots filed under its
				// index.
				for (final Integer s : snapshotSchedules.keySet()) 
				{
					out.println();
					out.println(toCsv("    Schedule", snapshotSchedules.get(s).get(0)));
					out.println(toCsv("        ID", s));
					out.println(toCsv("        Path", snapshotSchedules.get(s).get(1)));
					out.println(toCsv("        Schedule", snapshotSchedules.get(s).get(2)));
					out.println();
					out.println(toCsv("        Snapshots", toSize(schedulesToSnapshots.get(s))));
					for (final List<String> snapshot : Sequences.create(schedulesToSnapshots.get(s), true)) 
					{
						out.println();
						// Each entry is [id, name, path], so the name at position 1 heads the
						// snapshot and the ID follows.
						out.println(toCsv("            Snapshot", snapshot.get(1)));
						out.println(toCsv("                ID", snapshot.get(0)));
						out.println(toCsv("                Path", snapshot.get(2)));
					}
				}
				// A snapshot whose schedule index matches no recorded schedule appears in neither
				// list, since only schedule indexes and the null key are printed.
				List<List<String>> unscheduled = schedulesToSnapshots.get(null);
				// The null bucket may not exist, so an empty list stands in for it.
				unscheduled = (unscheduled == null) ? Collections.<List<String>> emptyList() : unscheduled;
				out.println();
				out.println(toCsv("Unscheduled snapshots", toSize(unscheduled)));
				for (final List<String> snapshot : unscheduled) 
				{
					out.println();
					out.println(toCsv("    Snapshot", snapshot.get(1)));
					out.println(toCsv("        ID", snapshot.get(0)));
					out.println(toCsv("        Path", snapshot.get(2)));
				}
			}

		} finally {
			// Runs the parent's close whether or not printing succeeded.
			super.close();
		}
	}


	/**
	 * Sums the values with toTotal and then formats the sum.
	 */
	static List<String> toCapacity(final Iterable<? extends Number> values) {
		return toCapacity(toTotal(values));
	}

	/**
	 * Formats the value as exact, with no * prefix.
	 */
	static List<String> toCapacity(final Number value) {
		return toCapacity(value, false);
	}

	/**
	 * Returns null for a null value. Otherwise the value is taken as kilobytes and returned as
	 * four strings, KB, MB, GB and TB, all with the same prefix. The KB string shows the value
	 * unchanged, and the other three come from kilobytesToPrefix at steps 1, 2 and 3. For an
	 * inexact 2048, the first string is *2048 KB.
	 */
	static List<String> toCapacity(final Number value, final boolean inexact) 
	{
		if (value == null) {
			return null;
		}
		final String prefix = inexact(inexact);
		final List<String> capacity = new ArrayList<>();
		capacity.add(prefix + value + " KB");
		final BigDecimal kb = IsilonReport.toBigDecimal(value);
		capacity.add(prefix + IsilonReport.kilobytesToPrefix(kb, 1) + " MB");
		capacity.add(prefix + IsilonReport.kilobytesToPrefix(kb, 2) + " GB");
		capacity.add(prefix + IsilonReport.kilobytesToPrefix(kb, 3) + " TB");
		return capacity;
	}

	/**
	 * Returns * for an inexact figure and an empty string otherwise.
	 */
	static String inexact(final boolean inexact) {
		return  (inexact) ? "*" : "";
	}
}
