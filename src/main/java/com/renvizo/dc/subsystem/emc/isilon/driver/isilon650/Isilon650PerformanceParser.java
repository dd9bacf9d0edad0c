/*
 * Collects Isilon performance figures by running one statistics command that asks for every stat
 * pattern any getter needs. It caches the CSV header and each per-node data line in memory,
 * gzip-compressed. Each public getter re-parses the cached header plus one node's line with only
 * its own pattern subset, then copies the values into cluster, OneFS, node, disk or protocol
 * performance objects. Cluster-wide maxima, latency means and client totals come from folding node
 * rows into a ParseResultObject accumulator; protocol throughput and latency are also summed from
 * SNMP table rows per protocol. The cache fills on the first parse and stays until unload() clears
 * it.
 */
package com.renvizo.dc.subsystem.emc.isilon.driver.isilon650;

import static com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonFieldParser.bitsToBytes;
import static com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonFieldParser.bytesToKilobytes;
import static com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonFieldParser.toBigDecimal;
import static com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonFieldParser.toBigInteger;
import static com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonFieldParser.toDouble;
import static com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonFieldParser.toInteger;

import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.parser.ParseResultObject;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65ClusterPerformance;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65DiskPerformance;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65NodePerformance;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65OneFsPerformance;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65ProtocolPerformance;
import com.renvizo.dc.subsystem.emc.isilon.driver.IsilonDriver;
import com.renvizo.dc.subsystem.emc.isilon.driver.IsilonSnmpConstants;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonCsvParser;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonPerformanceParser;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonCluster;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonClusterPerformance;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonDiskPerformance;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonNode;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonNodePerformance;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonOneFS;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonOneFsPerformance;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonProtocolPerformance;
import com.renvizo.dc.util.StringsReader;
import com.renvizo.dc.util.common.utils.RuntimeIOException;
import com.renvizo.dc.util.iterators.ChainedSequence;
import com.renvizo.dc.util.iterators.Sequence;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.iterators.closeable.CloseableSequence;
import com.renvizo.dc.util.iterators.closeable.CloseableSequences;
import com.renvizo.dc.util.iterators.closeable.LineSequence;
import com.renvizo.dc.util.snmp.SnmpVarbinds;
import com.renvizo.dc.util.snmp.SnmpVarbindsTable;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Instance state lives in the cache: once it holds a header, every later getter reuses that
 * command output instead of running the command again, until unload() is called.
 */
public class Isilon650PerformanceParser implements IsilonPerformanceParser {

	/**
	 * Each pattern constant is handed unchanged to the driver's statistics command builder and
	 * parser, which decide how the * wildcards and comma-separated lists expand.
	 */
	private static final String CLUSTER_NETWORK_BYTES =
		"cluster.net.*.bytes.*.rate";

	private static final String CLUSTER_CPU =
		"cluster.cpu.*";

	private static final String CLUSTER_DISK =
		"cluster.disk.*";

	private static final String ONEFS_BYTES =
		"ifs.bytes.in,"+
		  "ifs.bytes.out,"+
		  "ifs.bytes.in.rate,"+
		  "ifs.bytes.out.rate";

	/**
	 * The _START constants do double duty: with "*" appended they request stats, and as bare
	 * prefixes they select keys in accumulateNodePerformance and build accumulator keys. The
	 * trailing dot must stay so the remaining suffix is exactly a cpu id, disk id or protocol
	 * name.
	 */
	private static final String NODE_CONNECTED_CLIENTS_START =
		"node.clientstats.connected.";

	private static final String NODE_ACTIVE_CLIENTS_START =
		"node.clientstats.active.";

	private static final String NODE_CPU_IDLE_START =
		"node.cpu.idle.";

	private static final String NODE_CPU =
		"node.cpu.*";

	private static final String NODE_DISK_LATENCY_START =
		"node.disk.access.latency.";

	private static final String NODE_NETWORK_BYTES =
		"node.net.*.bytes.*.rate";

	private static final String NODE_MEMORY =
		"node.memory.*";

	private static final String NODE_DISK =
		"node.disk.*.avg,"+
		  "node.disk.*.sum,"+
		  "node.disk.busy.*,"+
		  "node.disk.*.rate.*";

	private static final String NODE_ONEFS_DATA =
		"node.ifs.*.in,"+
		  "node.ifs.*.out,"+
		  "node.ifs.*.in.rate,"+
		  "node.ifs.*.out.rate";

	/*
	 * cluster stats (at cluster level)
	 */
	private static final String[] CLUSTER_STATS = {
		CLUSTER_NETWORK_BYTES,
		CLUSTER_CPU,
		CLUSTER_DISK,
		NODE_CONNECTED_CLIENTS_START+"*",
		NODE_ACTIVE_CLIENTS_START+"*",
		NODE_CPU_IDLE_START+"*",
		NODE_DISK_LATENCY_START+"*",
	};

	/*
	 * OneFS stats (at cluster level)
	 */
	private static final String[] ONEFS_STATS = {
		ONEFS_BYTES,
	};

	/*
	 * node stats (at node level)
	 */
	private static final String[] NODE_STATS = {
		NODE_CONNECTED_CLIENTS_START+"*",
		NODE_ACTIVE_CLIENTS_START+"*",
		NODE_CPU,
		NODE_NETWORK_BYTES,
		NODE_MEMORY,
		NODE_DISK,
		NODE_ONEFS_DATA,
	};

	/*
	 * disk stats (at node level)
	 */
	private static final String[] DISK_STATS = {
		NODE_DISK_LATENCY_START+"*",
		NODE_DISK,
	};

	/*
	 * protocol stats (at node level)
	 */
	private static final String[] PROTOCOL_STATS = {
			NODE_CONNECTED_CLIENTS_START+"*",
			NODE_ACTIVE_CLIENTS_START+"*",
	};

	/*
	 * all stats (at cluster level)
	 */
	private static final String[] PERFORMANCE_STATS = 
		new TreeSet<String>(Sequences.asList(new ChainedSequence<String>().
			chain(CLUSTER_STATS).
			chain(ONEFS_STATS).
			chain(NODE_STATS).
			chain(DISK_STATS).
			chain(PROTOCOL_STATS))).toArray(new String[0]);

	/*
	 * key of the CSV header; the CSV data rows are kept by node id
	 */
	private static final String PERFORMANCE_HEADER = null;

	/**
	 * Values are gzip-compressed UTF-8 strings. The CSV header is stored under the null key, which
	 * HashMap permits once. Each data line is stored under the string form of its node-field
	 * value, so lookups by node number must pass through toString to match.
	 */
	private Map<String,byte[]> performanceData = new HashMap<String,byte[]>();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void unload() throws DriverException
	{
		// Dropping every entry, header included, makes the next parse run the statistics command
		// again.
		performanceData.clear();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<IsilonClusterPerformance> getClusterPerformance(IsilonDriver driver,IsilonCluster cluster)
			throws Exception 
	{
		IsilonClusterPerformance perf = new Isilon65ClusterPerformance();
		perf.setLogDate(driver.getCollectionStart());
		perf.setClusterName(cluster.getName());
		perf.setClusterGUID(cluster.getClusterGUID());

		// One accumulator is shared by the node loop below, so CPU maxima, latency samples and
		// client counts end up cluster-wide rather than per node.
		ParseResultObject accumulator = new ParseResultObject();
		
		// Maps each node's logical number to the disk ids the disk parser reports for it; the set
		// limits which per-disk latency keys count toward the cluster mean.
		Map<Integer, Set<Integer>> nodeDisks = new HashMap<Integer, Set<Integer>>();
		for(IsilonNode node : driver.nodeParser().getNodes())
		{
			Map<Integer,Integer> disksToBays = driver.diskParser().getDisksToBays(driver,node);
			// A null disk map becomes an empty set, so later contains() checks need no null guard
			// and that node contributes no latency samples.
			nodeDisks.put(node.getLogicalNumber(),(disksToBays==null)?Collections.<Integer>emptySet():disksToBays.keySet());
		}
		
		// cluster stats
		ParseResultObject perfData = 
			parsePerformanceData(driver,driver.statisticsParser().getClusterNodeId(),CLUSTER_STATS);

		// Network, CPU and disk rates for the cluster come straight from the row cached under the
		// cluster node id.
		parseClusterPerformance(perf,perfData);

		// node stats
		for(IsilonNode node : driver.nodeParser().getNodes())
		{
			Integer nodeLnn = node.getLogicalNumber();
			
			// Each node's own line is parsed with the cluster pattern set, which includes the
			// per-cpu idle, per-disk latency and client prefixes the accumulator consumes. A node
			// with no cached line yields null, which the accumulation step ignores.
			perfData = 
				parsePerformanceData(driver,nodeLnn, CLUSTER_STATS);
	
			// Calls the accumulator overload that sums client counts under the single key "all",
			// across every protocol and every node.
			parseNodePerformance(accumulator,perfData,nodeDisks.get(nodeLnn));
		}
		
		// accumulated node stats
		parseAccumulatedNodePerformance(perf,accumulator);
		
		// Always returns exactly one element.
		return Collections.singletonList(perf);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<IsilonOneFsPerformance> getOneFsPerformance(IsilonDriver driverIntf) throws Exception
	{
		IsilonDriver driver = driverIntf;

		IsilonOneFS onefs = driver.clusterParser().getOneFS(driver, false);

		IsilonOneFsPerformance perf = new Isilon65OneFsPerformance();
		
		perf.setLogDate(driver.getCollectionStart());
		perf.setOneFSRootPath(onefs.getOneFsRootPath());

		// OneFS counters are read from the cluster-level row, not from any node row.
		ParseResultObject perfData = 
			parsePerformanceData(driver,driver.statisticsParser().getClusterNodeId(),ONEFS_STATS);

		parseOnefsPerformance(perf,perfData);

		return Collections.singletonList(perf);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<IsilonNodePerformance> getNodePerformance(IsilonDriver driverIntf) throws Exception
	{
		IsilonDriver driver = driverIntf;

		List<IsilonNodePerformance> nodes = new ArrayList<IsilonNodePerformance>();

		for(IsilonNode node : driver.nodeParser().getNodes())
		{
			Integer nodeLnn = node.getLogicalNumber();
			
			// A fresh single-entry map per node guarantees the lookup two lines below finds this
			// node's disk set.
			Map<Integer, Set<Integer>> nodeDisks = new HashMap<Integer, Set<Integer>>();
			Map<Integer,Integer> disksToBays = driver.diskParser().getDisksToBays(driver,node);
			nodeDisks.put(node.getLogicalNumber(),(disksToBays==null)?Collections.<Integer>emptySet():disksToBays.keySet());

			IsilonNodePerformance perf = new Isilon65NodePerformance();
			
			perf.setLogDate(driver.getCollectionStart());
			perf.setNodeGUID(node.getNodeGUID());
			perf.setNodeName(node.getName());
			
			ParseResultObject perfData = 
				parsePerformanceData(driver,nodeLnn,NODE_STATS);
	
			// The IsilonNodePerformance overload first folds this node's row into a private
			// accumulator, then copies the direct node stats.
			parseNodePerformance(perf,perfData,nodeDisks.get(nodeLnn));
			
			nodes.add(perf);
		}
		
		return nodes;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<IsilonDiskPerformance> getDiskPerformance(IsilonDriver driverIntf,IsilonNodePerformance nodePerf) throws Exception
	{
		IsilonDriver driver = driverIntf;

		// The node is found again by the GUID carried on nodePerf, so nodePerf must come from a
		// node the node parser still knows.
		IsilonNode node = driver.nodeParser().getNode(nodePerf.getNodeGUID());

		Map<Integer,Integer> disksToBays = driver.diskParser().getDisksToBays(driver, node);
		// Without a disk-to-bay mapping there is nothing to report, and the statistics command is
		// not touched.
		if ( disksToBays == null || disksToBays.isEmpty() )
			return Collections.emptyList();

		Integer nodeLnn = node.getLogicalNumber();

		ParseResultObject perfData = 
			parsePerformanceData(driver,nodeLnn,DISK_STATS);
		// Null means the node has no cached line or its line parsed to no record.
		if ( perfData == null ) return Collections.emptyList();

		List<IsilonDiskPerformance> disks = new ArrayList<IsilonDiskPerformance>();

		// Inverting to bay to disk in a TreeMap makes the result ordered by ascending bay number.
		// If two disks share a bay, only the last one iterated survives.
		SortedMap<Integer,Integer> baysToDisks = new TreeMap<Integer,Integer>();
		for(Map.Entry<Integer,Integer> kv : disksToBays.entrySet())
			baysToDisks.put(kv.getValue(),kv.getKey());

		for(Map.Entry<Integer,Integer> kv : baysToDisks.entrySet())
		{
			Integer diskId = kv.getValue();
			IsilonDiskPerformance perf = new Isilon65DiskPerformance();

			perf.setLogDate(driver.getCollectionStart());
			perf.setNodeGUID(node.getNodeGUID());
			perf.setDriveBayNumber(kv.getKey());

			// The disk id, not the bay, is the suffix of the per-disk stat keys.
			parseDiskPerformance(perf,perfData,diskId);

			disks.add(perf);
		}
		
		return disks;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<IsilonProtocolPerformance> getProtocolPerformance(IsilonDriver driverIntf,IsilonNodePerformance nodePerf) throws Exception
	{
		IsilonDriver driver = driverIntf;

		IsilonNode node = driver.nodeParser().getNode(nodePerf.getNodeGUID());

		Integer nodeLnn = node.getLogicalNumber();

		ParseResultObject perfData = 
			parsePerformanceData(driver,nodeLnn,PROTOCOL_STATS);
		if ( perfData == null ) return Collections.emptyList();

		// Keyed by lower-cased protocol name, so the result is sorted that way and the SNMP step
		// can find entries by lower-casing its own names.
		Map<String,IsilonProtocolPerformance> protocols = new TreeMap<String,IsilonProtocolPerformance>();
		// With the two-argument overload the protocol key is null, so client counts are summed per
		// protocol name instead of into one "all" total. No latency samples are collected because
		// the disk set is empty.
		ParseResultObject accumulator = new ParseResultObject();

		// get protocol information (single)
		parseNodePerformance(accumulator,perfData);

		// Seeds an entry for every known protocol, so protocols with no client keys or SNMP rows
		// still appear, with null counts.
		for(String proto : Isilon650NodeParser.PROTOCOL_NAMES)
		{
			IsilonProtocolPerformance perf = new Isilon65ProtocolPerformance();

			perf.setLogDate(driver.getCollectionStart());
			perf.setNodeGUID(node.getNodeGUID());
			perf.setName(proto);

			// The lookup key must equal what getConnectedProtocolName returned during
			// accumulation, or the count comes back null.
			perf.setConnectedClientCount((Integer) accumulator.get(NODE_CONNECTED_CLIENTS_START+proto));
			perf.setActiveClientCount((Integer) accumulator.get(NODE_ACTIVE_CLIENTS_START+proto));

			protocols.put(proto.toLowerCase(),perf);
		}

		// get protocol information from SNMP (sampled)
		Map<String,ParseResultObject> accumulators = new HashMap<String,ParseResultObject>();

		SnmpVarbinds varbinds = 
			driver.snmpParser().getVarbinds(driver,node,IsilonSnmpConstants.ISILON_PROTOCOL_PERFORMANCE_ENTRY);

		// Several table rows can carry the same protocol, so rows are grouped per mapped name
		// before their figures are combined.
		for(SnmpVarbindsTable.SnmpVarbindsTableRow row : 
			varbinds.getTable(IsilonSnmpConstants.ISILON_PROTOCOL_PERFORMANCE_ENTRY))
		{
			String proto = Isilon650SnmpParser.toString(row.cells.get(IsilonSnmpConstants.ISILON_PROTOCOL_NAME));

			proto = Isilon650NodeParser.getSnmpProtocolName(proto);
			// Rows whose SNMP protocol name has no mapping are dropped.
			if ( proto == null ) continue;

			// Reuses the variable for the per-protocol SNMP group, created on first sight of that
			// protocol.
			accumulator = accumulators.get(proto);
			if ( accumulator == null )
			{
				accumulator = new ParseResultObject();
				accumulators.put(proto,accumulator);
			}

			accumulateProtocolPerformance(accumulator,row);
		}

		// Each group is finalised into the entry seeded above, matched by lower-cased name.
		for(Map.Entry<String, ParseResultObject> kv : accumulators.entrySet())
			parseAccumulatedProtocolPerformance(protocols.get(kv.getKey().toLowerCase()),kv.getValue());

		// Values come out in the TreeMap's lower-cased name order.
		return new ArrayList<IsilonProtocolPerformance>(protocols.values());
	}
	
	/**
	 * Every stored string is compressed on the way in; null data is stored as a null value.
	 */
	protected void setPerformanceData(String key, String data) {
        performanceData.put(key,toByteArray(data));
	}

	/**
	 * A null Integer maps to the null key, which holds the CSV header.
	 */
	protected String getPerformanceData(Integer key) {
	    return getPerformanceData(key==null?null:key.toString());
	}

	protected String getPerformanceData(String key) {
        return fromByteArray(performanceData.get(key));
	}
	
	/**
	 * Read-only view over the live key set, so it reflects later stores and clears.
	 */
	protected Set<String> getPerformanceKeys() {
	    return Collections.unmodifiableSet(performanceData.keySet());
	}

	private static void parseClusterPerformance(IsilonClusterPerformance perf,ParseResultObject r)
	{
		perf.setExternalNetworkRateInBytesPerSec(toRate("cluster.net.ext.bytes.in.rate",r));
		perf.setExternalNetworkRateOutBytesPerSec(toRate("cluster.net.ext.bytes.out.rate",r));
		perf.setInternalNetworkRateInBytesPerSec(toRate("cluster.net.int.bytes.in.rate",r));
		perf.setInternalNetworkRateOutBytesPerSec(toRate("cluster.net.int.bytes.out.rate",r));
		// Busy CPU is 100 minus the idle percentage. For example, an idle average of 923 tenths
		// rounds to 92%, giving 8.
		perf.setAverageCPUPercent(toBusyCpu("cluster.cpu.idle.avg", r));
		perf.setAverageUserCPUPercent(toCpu("cluster.cpu.user.avg",r));
		perf.setAverageNiceCPUPercent(toCpu("cluster.cpu.nice.avg",r));
		perf.setAverageSystemCPUPercent(toCpu("cluster.cpu.sys.avg",r));
		perf.setAverageIdleCPUPercent(toCpu("cluster.cpu.idle.avg",r));
		perf.setAverageInterruptCPUPercent(toCpu("cluster.cpu.intr.avg",r));
		// Disk busy arrives in tenths of a percent and is rounded to a whole percent.
		perf.setAverageDiskBusyPercent(tenthsToPercent("cluster.disk.busy",r));
		perf.setAverageDiskRateInBytesPerSec(toRate("cluster.disk.bytes.in.rate",r));
		perf.setAverageDiskRateOutBytesPerSec(toRate("cluster.disk.bytes.out.rate",r));
		perf.setAverageDiskRateInOpsPerSec(toRate("cluster.disk.xfers.in.rate",r));
		perf.setAverageDiskRateOutOpsPerSec(toRate("cluster.disk.xfers.out.rate",r));
	}

	private static void parseOnefsPerformance(IsilonOneFsPerformance perf,ParseResultObject r)
	{
		// Byte counters are converted to kilobytes by the shared field parser.
		perf.setDataInKilobytes(bytesToKilobytes(toBigInteger("ifs.bytes.in",r)));
		perf.setDataOutKilobytes(bytesToKilobytes(toBigInteger("ifs.bytes.out",r)));
		perf.setAverageDataRateInBytesPerSec(toRate("ifs.bytes.in.rate",r));
		perf.setAverageDataRateOutBytesPerSec(toRate("ifs.bytes.out.rate",r));
	}

	private static void parseNodePerformance(IsilonNodePerformance perf,ParseResultObject r,Set<Integer> disks)
	{
		// The private accumulator yields the per-node CPU maximum and client totals. Its latency
		// samples are not read here, because average latency comes from the .avg key below.
		ParseResultObject accumulator = new ParseResultObject();
		parseNodePerformance(accumulator, r, disks);
		parseAccumulatedNodePerformance(perf, accumulator);

		perf.setExternalNetworkRateInBytesPerSec(toRate("node.net.ext.bytes.in.rate",r));
		perf.setExternalNetworkRateOutBytesPerSec(toRate("node.net.ext.bytes.out.rate",r));
		perf.setInternalNetworkRateInBytesPerSec(toRate("node.net.int.bytes.in.rate",r));
		perf.setInternalNetworkRateOutBytesPerSec(toRate("node.net.int.bytes.out.rate",r));
		perf.setAverageCPUPercent(toBusyCpu("node.cpu.idle.avg", r));
		perf.setAverageUserCPUPercent(toCpu("node.cpu.user.avg",r));
		perf.setAverageNiceCPUPercent(toCpu("node.cpu.nice.avg",r));
		perf.setAverageSystemCPUPercent(toCpu("node.cpu.sys.avg",r));
		perf.setAverageIdleCPUPercent(toCpu("node.cpu.idle.avg",r));
		perf.setAverageInterruptCPUPercent(toCpu("node.cpu.intr.avg",r));
		perf.setAverageDiskBusyPercent(tenthsToPercent("node.disk.busy.avg",r));
		// Latency arrives in seconds as a double and passes through microseconds before rounding
		// to milliseconds.
		perf.setAverageDiskLatencyMillisec(secondsToMillis(toDouble("node.disk.access.latency.avg",r)));
		perf.setAverageDiskRateInBytesPerSec(toRate("node.disk.bytes.in.rate.avg",r));
		perf.setAverageDiskRateOutBytesPerSec(toRate("node.disk.bytes.out.rate.avg",r));
		perf.setAverageDiskRateInOpsPerSec(toRate("node.disk.xfers.in.rate.avg",r));
		perf.setAverageDiskRateOutOpsPerSec(toRate("node.disk.xfers.out.rate.avg",r));
		perf.setTotalDiskRateInBytesPerSec(toRate("node.disk.bytes.in.rate.sum",r));
		perf.setTotalDiskRateOutBytesPerSec(toRate("node.disk.bytes.out.rate.sum",r));
		perf.setTotalDiskRateInOpsPerSec(toRate("node.disk.xfers.in.rate.sum",r));
		perf.setTotalDiskRateOutOpsPerSec(toRate("node.disk.xfers.out.rate.sum",r));
		// Node OneFS byte counters become kilobytes; rates stay in bytes or ops per second,
		// rounded to whole numbers.
		perf.setOneFsDataInKilobytes(bytesToKilobytes(toBigInteger("node.ifs.bytes.in",r)));
		perf.setOneFsDataOutKilobytes(bytesToKilobytes(toBigInteger("node.ifs.bytes.out",r)));
		perf.setOneFsRateInBytesPerSec(toRate("node.ifs.bytes.in.rate",r));
		perf.setOneFsRateOutBytesPerSec(toRate("node.ifs.bytes.out.rate",r));
		perf.setOneFsRateInOpsPerSec(toRate("node.ifs.ops.in.rate",r));
		perf.setOneFsRateOutOpsPerSec(toRate("node.ifs.ops.out.rate",r));
		perf.setMemoryUsedKilobytes(bytesToKilobytes(toBigInteger("node.memory.used",r)));
		perf.setMemoryFreeKilobytes(bytesToKilobytes(toBigInteger("node.memory.free",r)));
		perf.setMemoryCacheKilobytes(bytesToKilobytes(toBigInteger("node.memory.cache",r)));
	}

	private static void parseDiskPerformance(IsilonDiskPerformance perf,ParseResultObject r,Integer diskId)
	{
		// Every per-disk key is the node disk stat name followed by the numeric disk id.
		perf.setBusyPercent(tenthsToPercent("node.disk.busy."+diskId,r));
		perf.setLatencyMillisec(secondsToMillis(toDouble("node.disk.access.latency."+diskId,r)));
		perf.setRateInBytesPerSec(toRate("node.disk.bytes.in.rate."+diskId,r));
		perf.setRateOutBytesPerSec(toRate("node.disk.bytes.out.rate."+diskId,r));
		perf.setOperationRateInOpsPerSec(toRate("node.disk.xfers.in.rate."+diskId,r));
		perf.setOperationRateOutOpsPerSec(toRate("node.disk.xfers.out.rate."+diskId,r));
	}

	private static void parseNodePerformance(ParseResultObject accumulator,ParseResultObject r, Set<Integer> disks)
	{
		// The fixed protocol key "all" folds every protocol's client counts into one total per
		// kind.
		accumulateNodePerformance(accumulator, r, disks, "all");
	}

	private static void parseNodePerformance(ParseResultObject accumulator,ParseResultObject r)
	{
		// A null protocol key keeps client totals per protocol name, and the empty disk set
		// excludes all latency keys.
		accumulateNodePerformance(accumulator, r, Collections.<Integer>emptySet(), null);
	}

	private static void accumulateNodePerformance(
			ParseResultObject accumulator,
			ParseResultObject r,
			Set<Integer> disks,
			String protocol)
	{
		// A node with no parsed row contributes nothing, so callers need not check for null.
		if ( r == null )
			return;

		for(String key : r.keySet())
		{
			// Aggregate keys are skipped so that only per-cpu, per-disk and per-protocol keys are
			// folded in. Otherwise "node.cpu.idle.avg" would be tried as a cpu id and
			// "node.disk.access.latency.avg" as a disk id.
			if ( key.endsWith(".max") || key.endsWith(".avg") )
				continue;

			if ( key.startsWith(NODE_CPU_IDLE_START) )
			{
				Integer cpuId = null;
				// A suffix whose integer conversion throws NumberFormatException is silently
				// ignored.
				try{cpuId = toInteger(key.substring(NODE_CPU_IDLE_START.length()));}catch(NumberFormatException e){}
				if ( cpuId != null )
				{
					// Keeps the highest busy figure seen. For example, cpus idle at 250 and 900
					// tenths give busy 75 and 10, so 75 is kept.
					accumulateMax(accumulator,"node.cpu.busy.max",toBusyCpu(key,r));
				}
			}
			else if ( key.startsWith(NODE_DISK_LATENCY_START) )
			{
				Integer diskId = null;
				try{diskId = toInteger(key.substring(NODE_DISK_LATENCY_START.length()));}catch(NumberFormatException e){}
				// Only disks in the caller's set contribute. Each latency in seconds is appended
				// to a list that secondsToMillis later averages.
				if ( diskId != null && disks.contains(diskId) )
					accumulate(accumulator,"node.disk.access.latency.avg",toDouble(key,r));
			}
			else if ( key.startsWith(NODE_CONNECTED_CLIENTS_START) )
			{
				String proto = key.substring(NODE_CONNECTED_CLIENTS_START.length());
				proto = Isilon650NodeParser.getConnectedProtocolName(proto);
				if ( proto != null )
				{
					// With "all" every protocol sums into one key; with null each mapped name gets
					// its own key.
					String protoKey = (protocol==null)?proto:protocol;
					// Connected-client counts for the same key add up across protocols and, in the
					// cluster path, across nodes.
					accumulateTotal(accumulator,NODE_CONNECTED_CLIENTS_START+protoKey,toInteger(key,r));
				}
			}
			else if ( key.startsWith(NODE_ACTIVE_CLIENTS_START) )
			{
				String proto = key.substring(NODE_ACTIVE_CLIENTS_START.length());
				// Active counts follow the same mapping and summing rules as connected counts,
				// using their own name mapping.
				proto = Isilon650NodeParser.getActiveProtocolName(proto);
				if ( proto != null )
				{
					String protoKey = (protocol==null)?proto:protocol;
					accumulateTotal(accumulator,NODE_ACTIVE_CLIENTS_START+protoKey,toInteger(key,r));
				}
			}
		}
	}	

	private static void parseAccumulatedNodePerformance(IsilonClusterPerformance perf, ParseResultObject r)
	{
		// The largest busy percentage of any single cpu on any node.
		perf.setMaximumSingleCPUPercent((Integer) r.get("node.cpu.busy.max"));
		// The mean of every collected per-disk latency sample, converted from seconds to
		// milliseconds.
		perf.setAverageDiskLatencyMillisec(secondsToMillis("node.disk.access.latency.avg",r));
		perf.setConnectedClientCount((Integer) r.get(NODE_CONNECTED_CLIENTS_START+"all"));
		perf.setActiveClientCount((Integer) r.get(NODE_ACTIVE_CLIENTS_START+"all"));
	}

	private static void parseAccumulatedNodePerformance(IsilonNodePerformance perf, ParseResultObject r)
	{
		// Node-level values come from the single node's accumulator, which uses the "all" key.
		perf.setMaximumCPUPercent((Integer) r.get("node.cpu.busy.max"));
		perf.setConnectedClientCount((Integer) r.get(NODE_CONNECTED_CLIENTS_START+"all"));
		perf.setActiveClientCount((Integer) r.get(NODE_ACTIVE_CLIENTS_START+"all"));
	}

	private static void accumulateProtocolPerformance(ParseResultObject accumulator, SnmpVarbindsTable.SnmpVarbindsTableRow row)
	{
		/*
		 * NOTE: Simple statistics will not provide precise reporting values, but are
		 * the best available and may be used as an estimate of the true values:
		 * 
		 * MEAN = average(val[i])
		 * 
		 * SAMPLE STANDARD DEVIATION = sqrt(sum(val[i]*val[i]-MEAN*MEAN)/(n-1))
		 * 			or           = sqrt(sum((val[i]-MEAN)*(val[i]-MEAN))/(n-1))
		 * 
		 * POPULATION STANDARD DEVIATION = sqrt(sum(val[i]*val[i]-MEAN*MEAN)/n)
		 * 					or           = sqrt(sum((val[i]-MEAN)*(val[i]-MEAN))/n)
		 * 
		 * SAMPLE VARIANCE = sum(val[i]*val[i]-MEAN*MEAN)/(n-1)
		 * 			or     = sum((val[i]-MEAN)*(val[i]-MEAN))/(n-1)
		 * 
		 * POPULATION VARIANCE = sum(val[i]*val[i]-MEAN*MEAN)/n
		 * 				or     = sum((val[i]-MEAN)*(val[i]-MEAN))/n
		 * 
		 * MAXIMUM = max(val[i])
		 * 
		 * MINIMUM = min(val[i])
		 * 
		 * So, while the SUM value is the correct mathematical SUM(val[i]), it is only an ESTIMATE of the TOTAL value
		 */

		BigInteger opCount = Isilon650SnmpParser.toBigInteger(row.cells.get(IsilonSnmpConstants.ISILON_PROTOCOL_OP_COUNT),true);
		BigInteger avgBytesIn = Isilon650SnmpParser.toBigInteger(row.cells.get(IsilonSnmpConstants.ISILON_PROTOCOL_IN_AVG_BYTES),true);
		BigInteger avgBytesOut = Isilon650SnmpParser.toBigInteger(row.cells.get(IsilonSnmpConstants.ISILON_PROTOCOL_OUT_AVG_BYTES),true);
		BigInteger avgLatency = Isilon650SnmpParser.toBigInteger(row.cells.get(IsilonSnmpConstants.ISILON_PROTOCOL_AVG_LATENCY_MICROSEC),true);

		// Per-row averages cannot simply be summed, so each is weighted by that row's op count.
		// The final average is the summed products divided by the summed counts. A total stays
		// null when either of its inputs is missing.
		BigInteger totalBytesIn = null;
		BigInteger totalBytesOut = null;
		BigInteger totalLatency = null;
		if ( opCount != null && avgBytesIn != null )
			totalBytesIn = opCount.multiply(avgBytesIn);
		if ( opCount != null && avgBytesOut != null )
			totalBytesOut = opCount.multiply(avgBytesOut);
		if ( opCount != null && avgLatency != null )
			totalLatency = opCount.multiply(avgLatency);

		// Op counts are summed across rows; they are the denominator for every weighted average.
		accumulateTotal(accumulator, IsilonSnmpConstants.ISILON_PROTOCOL_OP_COUNT, opCount); // SUM(op count)

		// Rates from the rows are added, so the protocol's throughput is the total across rows.
		accumulateTotal(accumulator, IsilonSnmpConstants.ISILON_PROTOCOL_OPS_PER_SEC, // SUM(op rate throughput ops/sec)
				Isilon650SnmpParser.toBigInteger(row.cells.get(IsilonSnmpConstants.ISILON_PROTOCOL_OPS_PER_SEC),true));

		accumulateTotal(accumulator, IsilonSnmpConstants.ISILON_PROTOCOL_IN_BITS_PER_SEC, // SUM(data in rate throughput bits/sec)
				Isilon650SnmpParser.toBigInteger(row.cells.get(IsilonSnmpConstants.ISILON_PROTOCOL_IN_BITS_PER_SEC),true));

		accumulateTotal(accumulator, IsilonSnmpConstants.ISILON_PROTOCOL_OUT_BITS_PER_SEC, // SUM(data out rate throughput bits/sec)
				Isilon650SnmpParser.toBigInteger(row.cells.get(IsilonSnmpConstants.ISILON_PROTOCOL_OUT_BITS_PER_SEC),true));

		// The smallest per-row minimum and the largest per-row maximum are kept for in-bytes,
		// out-bytes and latency.
		accumulateMin(accumulator, IsilonSnmpConstants.ISILON_PROTOCOL_IN_MIN_BYTES, // MIN(op min data in)
				Isilon650SnmpParser.toBigInteger(row.cells.get(IsilonSnmpConstants.ISILON_PROTOCOL_IN_MIN_BYTES),true));

		accumulateMax(accumulator, IsilonSnmpConstants.ISILON_PROTOCOL_IN_MAX_BYTES, // MAX(op max data in)
				Isilon650SnmpParser.toBigInteger(row.cells.get(IsilonSnmpConstants.ISILON_PROTOCOL_IN_MAX_BYTES),true));

		// A ".total" suffix keeps the weighted sum under its own key, separate from the plain
		// column keys used for the other figures.
		accumulateTotal(accumulator, IsilonSnmpConstants.ISILON_PROTOCOL_IN_AVG_BYTES+".total",totalBytesIn); // SUM(op total data in)

		accumulateMin(accumulator, IsilonSnmpConstants.ISILON_PROTOCOL_OUT_MIN_BYTES, // MIN(op min data out)
				Isilon650SnmpParser.toBigInteger(row.cells.get(IsilonSnmpConstants.ISILON_PROTOCOL_OUT_MIN_BYTES),true));

		accumulateMax(accumulator, IsilonSnmpConstants.ISILON_PROTOCOL_OUT_MAX_BYTES, // MAX(op max data out)
				Isilon650SnmpParser.toBigInteger(row.cells.get(IsilonSnmpConstants.ISILON_PROTOCOL_OUT_MAX_BYTES),true));

		accumulateTotal(accumulator, IsilonSnmpConstants.ISILON_PROTOCOL_OUT_AVG_BYTES+".total",totalBytesOut); // SUM(op total data out)

		accumulateMin(accumulator, IsilonSnmpConstants.ISILON_PROTOCOL_MIN_LATENCY_MICROSEC, // MIN(op min latency)
				Isilon650SnmpParser.toBigInteger(row.cells.get(IsilonSnmpConstants.ISILON_PROTOCOL_MIN_LATENCY_MICROSEC),true));

		accumulateMax(accumulator, IsilonSnmpConstants.ISILON_PROTOCOL_MAX_LATENCY_MICROSEC, // MAX(op max latency)
				Isilon650SnmpParser.toBigInteger(row.cells.get(IsilonSnmpConstants.ISILON_PROTOCOL_MAX_LATENCY_MICROSEC),true));

		accumulateTotal(accumulator, IsilonSnmpConstants.ISILON_PROTOCOL_AVG_LATENCY_MICROSEC+".total",totalLatency); // SUM(op total latency)
	}

	private static void parseAccumulatedProtocolPerformance(IsilonProtocolPerformance perf, ParseResultObject r)
	{
		// A key with no values folded in comes back null here, and divide then returns null as
		// well.
		BigInteger opCount = (BigInteger) r.get(IsilonSnmpConstants.ISILON_PROTOCOL_OP_COUNT);
		BigInteger totalBytesIn = (BigInteger) r.get(IsilonSnmpConstants.ISILON_PROTOCOL_IN_AVG_BYTES+".total");
		BigInteger totalBytesOut = (BigInteger) r.get(IsilonSnmpConstants.ISILON_PROTOCOL_OUT_AVG_BYTES+".total");
		BigInteger totalLatency = (BigInteger) r.get(IsilonSnmpConstants.ISILON_PROTOCOL_AVG_LATENCY_MICROSEC+".total");

		perf.setOperationRateOpsPerSec((BigInteger)r.get(IsilonSnmpConstants.ISILON_PROTOCOL_OPS_PER_SEC)); // SUM(op rate throughput ops/sec)
		// Bit rates are converted to byte rates by the shared field parser.
		perf.setDataRateInBytesPerSec(bitsToBytes((BigInteger)r.get(IsilonSnmpConstants.ISILON_PROTOCOL_IN_BITS_PER_SEC))); // SUM(data in rate throughput bytes/sec)
		perf.setDataRateOutBytesPerSec(bitsToBytes((BigInteger)r.get(IsilonSnmpConstants.ISILON_PROTOCOL_OUT_BITS_PER_SEC))); // SUM(data out rate throughput bytes/sec)

		perf.setMinimumOperationInBytes((BigInteger)r.get(IsilonSnmpConstants.ISILON_PROTOCOL_IN_MIN_BYTES)); // MIN(op min data in)
		// Weighted mean example: rows with 10 ops averaging 100 bytes and 30 ops averaging 200
		// bytes give totals 1000 + 6000 = 7000 over 40 ops, so 175.
		perf.setAverageOperationInBytes(divide(totalBytesIn,opCount)); // SUM(op total data in) / SUM(op count)
		perf.setMaximumOperationInBytes((BigInteger)r.get(IsilonSnmpConstants.ISILON_PROTOCOL_IN_MAX_BYTES)); // MAX(op max data in)

		perf.setMinimumOperationOutBytes((BigInteger)r.get(IsilonSnmpConstants.ISILON_PROTOCOL_OUT_MIN_BYTES)); // MIN(op min data out)
		perf.setAverageOperationOutBytes(divide(totalBytesOut,opCount)); // SUM(op total data out) / SUM(op count)
		perf.setMaximumOperationOutBytes((BigInteger)r.get(IsilonSnmpConstants.ISILON_PROTOCOL_OUT_MAX_BYTES)); // MAX(op max data out)

		perf.setMinimumLatencyMillisec(
			microsToMillis((BigInteger)
			r.get(IsilonSnmpConstants.ISILON_PROTOCOL_MIN_LATENCY_MICROSEC))); // MIN(op min latency)

		// For example, 1,250,000 µs total over 500 ops is 2500 µs, which rounds half up to 3 ms.
		perf.setAverageLatencyMillisec(
			microsToMillis(divide(totalLatency,opCount))); // SUM(op total latency) / SUM(op count)

		perf.setMaximumLatencyMillisec(
			microsToMillis((BigInteger)
			r.get(IsilonSnmpConstants.ISILON_PROTOCOL_MAX_LATENCY_MICROSEC))); // MAX(op max latency)
	}

	private String ensurePerformanceData(IsilonDriver driver) throws Exception
	{
		// A header in the cache means the command has already run for this instance.
		String header = getPerformanceData(PERFORMANCE_HEADER);

		String[] command = driver.statisticsParser().getCurrentStatisticsCommand();
		// The command always asks for the union of every pattern array, sorted and de-duplicated,
		// so one run serves all getters.
		command = driver.statisticsParser().populateStatisticsCommand(driver,command,null,PERFORMANCE_STATS);
		// The delimiter is recomputed on every call, even on cache hits, because callers need it
		// to re-parse the cached lines.
		String delim = IsilonCsvParser.getDelimiter(command);
		if ( header != null )
			return delim;

		// Only the first call reaches here. It runs the command and reads its whole output before
		// returning.
		BufferedReader bin = driver.execute(command);
		try
		{
			Sequence<String> lines = new LineSequence(bin);

			// header provided to the CSV parser
			header = lines.next();
			// The first output line is the CSV header and is cached under the null key.
			setPerformanceData(PERFORMANCE_HEADER,header);

			// statistics provided to the CSV parser
			for(String line : lines)
			{
				// Each data line is parsed alone together with the header, only to find which node
				// it belongs to. The raw line, not the parsed record, is what gets cached.
				CloseableSequence<ParseResultObject> data =
					IsilonCsvParser.getCsv(
						new StringsReader(Arrays.asList(new String[]{header,line})),
								delim, false);

				// Rows the statistics parser marks as averages are dropped, so only per-node rows
				// reach the cache.
				data = CloseableSequences.filter(driver.statisticsParser().selectNonAverageRow(), data);

				for(ParseResultObject r : data)
				{
					// The node-field value becomes the cache key that node numbers and the cluster
					// node id are later looked up by.
					String id = (String) r.get(driver.statisticsParser().getCurrentStatsNodeField());
					setPerformanceData(id,line);
				}
			}

			return delim;
		}
		finally
		{
			// The reader is closed whether reading succeeds or fails.
			bin.close();
		}
	}

	private ParseResultObject parsePerformanceData(IsilonDriver driver, String key, String ...perfStats) throws Exception
	{
		// Ensures the cache is filled and returns the delimiter needed to parse it.
		String delim = ensurePerformanceData(driver);

		String csvHeader = getPerformanceData(PERFORMANCE_HEADER);
		// Rebuilding a two-line CSV from the header and one cached line lets the parser pick out
		// only the requested stats for that one node.
		String csv = getPerformanceData(key);
		// No cached line for the key gives null, which every caller handles.
		if ( csv == null ) return null;

		Iterable<ParseResultObject> perfData = 
			driver.statisticsParser().parseStatistics(
				new StringsReader(Arrays.asList(new String[]{csvHeader, csv})),delim,null,perfStats);

		Iterator<ParseResultObject> iter = (perfData==null)?null:perfData.iterator();

		// Only the first parsed record is used; any further records are ignored.
		if ( iter != null && iter.hasNext() )
			return iter.next();

		return null;
	}

	private ParseResultObject parsePerformanceData(IsilonDriver driver, int nodeLnn, String ...perfStats) throws Exception
	{
		// The node number is turned into a string to match the keys stored by
		// ensurePerformanceData.
		return parsePerformanceData(driver, Integer.toString(nodeLnn), perfStats);
	}

	/**
	 * Keeps the smaller value under the key. A stored null is replaced by the next non-null value,
	 * and a null input never replaces a stored value.
	 */
	private static <T extends Number & Comparable<T>>
	void accumulateMin(ParseResultObject accumulator, String key, T value)
	{
		@SuppressWarnings("unchecked")
		T curValue = (T) accumulator.get(key);
		if ( curValue == null )
			curValue = value;
		else if ( value != null && value.compareTo(curValue) < 0 )
			curValue = value;

		accumulator.put(key,curValue);
	}
	
	/**
	 * Keeps the larger value under the key, with the same null rules as accumulateMin.
	 */
	private static <T extends Number & Comparable<T>> 
	void accumulateMax(ParseResultObject accumulator, String key, T value)
	{	
		@SuppressWarnings("unchecked")
		T curValue = (T) accumulator.get(key);
		if ( curValue == null )
			curValue = value;
		else if ( value != null && value.compareTo(curValue) > 0 )
			curValue = value;

		accumulator.put(key,curValue);
	}

	/**
	 * Adds into a running Integer total with int arithmetic, so a sum past Integer.MAX_VALUE
	 * wraps. Null inputs add nothing, and the first non-null value starts the total.
	 */
	private static
	void accumulateTotal(ParseResultObject accumulator,String key,Integer value) 
	{
		Integer curValue = (Integer) accumulator.get(key);
		if ( curValue == null )
			curValue = value;
		else if ( value != null )
			curValue += value;

		accumulator.put(key,curValue);
	}

	/**
	 * Same as the Integer form, but BigInteger addition cannot overflow.
	 */
	private static
	void accumulateTotal(ParseResultObject accumulator,String key,BigInteger value) 
	{	
		BigInteger curValue = (BigInteger) accumulator.get(key);
		if ( curValue == null )
			curValue = value;
		else if ( value != null )
			curValue = curValue.add(value);

		accumulator.put(key,curValue);
	}

	/**
	 * Collects samples in a list stored under the key, so a mean can be taken later. Null values
	 * are skipped and the list is created on first use.
	 */
	private static
	<T extends Number & Comparable<T>> 
	void accumulate(ParseResultObject accumulator, String key, T value) 
	{	
		if ( value == null )
			return;

		@SuppressWarnings("unchecked")
		List<T> values = (List<T>) accumulator.get(key);
		if ( values == null )
		{
			values = new ArrayList<T>();
			accumulator.put(key, values);
		}

		values.add(value);
	}

	/**
	 * Rounds a double rate to the nearest whole number. For example, 12.5 becomes 13 because
	 * Math.round rounds halves up.
	 */
	private static BigInteger toRate(String key,ParseResultObject r)
	{
		Double rate = toDouble(key,r);
		if ( rate == null ) return null;
		
		return BigInteger.valueOf(Math.round(rate));
	}
	
	private static Integer toBusyCpu(String key,ParseResultObject r)
	{
		Integer cpu = toCpu(key,r);
		if ( cpu == null ) return null;
		// Turns an idle percentage into a busy percentage, passing null through.
		return 100 - cpu;
	}

	private static Integer toCpu(String key,ParseResultObject r)
	{
		return tenthsToPercent(key,r);
	}

	private static Integer tenthsToPercent(String key,ParseResultObject r)
	{
		Double tenth = toDouble(key,r);
		if ( tenth == null ) return null;

		// For example, 457 tenths becomes 45.7 and rounds to 46.
		return (int) Math.round(tenth/10);
	}

	/**
	 * 1000 microseconds per millisecond.
	 */
	private static final BigDecimal MICROS_TO_MILLIS=
		new BigDecimal(TimeUnit.MILLISECONDS.toMicros(1));

	/**
	 * 1,000,000 microseconds per second.
	 */
	private static final BigDecimal SECONDS_TO_MICROS=
		new BigDecimal(TimeUnit.SECONDS.toMicros(1));

	private static BigInteger microsToMillis(BigInteger microseconds)
	{
		// Division rounds half up, so 2500 µs gives 3 ms and 2499 µs gives 2 ms.
		return divide(microseconds,MICROS_TO_MILLIS);
	}

	private static BigInteger secondsToMillis(Double seconds)
	{
		return microsToMillis(secondsToMicros(seconds));
	}

	private static BigInteger secondsToMicros(Double seconds)
	{
		if ( seconds == null ) return null;

		// new BigDecimal(double) takes the exact binary value of the double; the half-up rounding
		// to whole microseconds then smooths the representation error away.
		BigDecimal dec = new BigDecimal(seconds);
		dec = SECONDS_TO_MICROS.multiply(dec).setScale(0,BigDecimal.ROUND_HALF_UP);
		// After setScale(0) there is no fraction left, so toBigIntegerExact cannot fail here.
		return dec.toBigIntegerExact();
	}

	private static BigInteger secondsToMillis(String key, ParseResultObject r)
	{
		@SuppressWarnings("unchecked")
		List<Double> seconds = (List<Double>) r.get(key);
		// A missing or empty sample list gives null rather than a zero latency.
		if ( seconds == null || seconds.isEmpty() ) return null;

		BigInteger total = BigInteger.valueOf(0);
		for(Double sec : seconds)
		{
			assert(sec!=null);
			total = total.add(secondsToMicros(sec));
		}

		// Rounds twice: each sample to whole microseconds, then the mean to milliseconds. For
		// example, 0.002 s and 0.005 s give 7000 µs over 2, so 3500 µs, then 4 ms.
		return microsToMillis(divide(total,seconds.size()));
	}

	private static final BigInteger ZERO =
		BigInteger.valueOf(0);

	private static BigInteger divide(Number numerator,Number denominator)
	{
		if ( numerator == null ) return null;
		// The order of checks matters. A zero numerator returns zero even when the denominator is
		// null or zero, so a zero-op total still reports zero.
		if ( numerator.longValue() == 0 ) return ZERO;
		// A missing or zero denominator gives null instead of a division error.
		if ( denominator == null || denominator.longValue() == 0 ) return null;

		BigDecimal num = toBigDecimal(numerator);
		BigDecimal denom = toBigDecimal(denominator);

		// The quotient is rounded half up to a whole number before conversion, so
		// toBigIntegerExact always succeeds.
		return num.divide(denom, 0, BigDecimal.ROUND_HALF_UP).toBigIntegerExact();
	}
	
	//-------------------------------------------------------------
	// helpers
	
	static byte[] toByteArray(String s)
	{
	    // Null strings stay null, matching a map lookup that finds no entry.
	    if ( s == null )
	        return null;
	    try
	    {
	        ByteArrayOutputStream bout = new ByteArrayOutputStream();
            GZIPOutputStream gout = new GZIPOutputStream(bout);
            OutputStreamWriter wout = new OutputStreamWriter(gout,StandardCharsets.UTF_8);
            wout.write(s);
            // Closing the writer also closes the gzip stream, which writes its trailer. Reading
            // bout before this would give an incomplete archive.
            wout.close();   // GZIPOutputStream
            
	        return bout.toByteArray();
	    }
        catch (IOException x)
        {
            // I/O errors are rethrown unchecked, so callers need not declare IOException.
            throw new RuntimeIOException(x);
        }
	}
	
	static String fromByteArray(byte[] b)
	{
	    if ( b == null )
	        return null;
        try
        {
            ByteArrayInputStream bain = new ByteArrayInputStream(b);
            GZIPInputStream gin = new GZIPInputStream(bain);
            InputStreamReader rin = new InputStreamReader(gin,StandardCharsets.UTF_8);
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // decompressed text as one token.
            Scanner scanner = new Scanner(rin);
            try
            {
                return scanner.useDelimiter("\\A").next();
            }
            finally
            {
                // Closing the scanner also closes the gzip and byte streams it wraps.
                scanner.close();    // GZIPInputStream
            }
        }
        catch (IOException x)
        {
            throw new RuntimeIOException(x);
        }
	}
}
