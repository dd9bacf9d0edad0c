/*
 * Discovers, caches and reports per-node facts about a storage cluster: which nodes exist (keyed
 * by logical node number, LNN), which are online, their names, GUIDs, health, hardware,
 * statistics, network interfaces, addresses and protocol clients. Node knowledge is either
 * injected through setNodesInfo or learned by running CLI commands, SNMP queries and statistics
 * queries through the driver. The results are stored in the shared node map and in the GUID index
 * rebuilt from it. A typical run calls getConnectedNode(driver) to establish the node set and the
 * connected LNN, then getNodes(driver) for health and details, then getInterfaces and getAddresses
 * per node. Interface discovery runs cluster-wide once, guarded by a flag, and is then refined per
 * node over SNMP; static tables map CLI, statistics and SNMP protocol monikers to common names.
 */
package com.renvizo.dc.subsystem.emc.isilon.driver.isilon650;

import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.parser.AttributeValueDataParser;
import com.renvizo.dc.spi.parser.ParseResultObject;
import com.renvizo.dc.spi.parser.ParserContext;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65DiskPool;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65Node;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65NodeIPAddress;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65NodeInterface;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65NodePool;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65ProtocolClient;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65Tier;
import com.renvizo.dc.subsystem.emc.isilon.driver.IsilonDriver;
import com.renvizo.dc.subsystem.emc.isilon.driver.IsilonSnmpConstants;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonFieldParser;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonNodeParser;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonDiskPool;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonNode;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonNodeIPAddress;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonNodeInterface;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonNodePool;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonProtocolClient;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonTier;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.utils.Functor;
import com.renvizo.dc.util.common.utils.Predicate;
import com.renvizo.dc.util.iterators.ChainedSequence;
import com.renvizo.dc.util.iterators.Sequence;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.iterators.closeable.CloseableSequence;
import com.renvizo.dc.util.iterators.closeable.CloseableSequences;
import com.renvizo.dc.util.iterators.closeable.LineSequence;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.snmp.OidBuilder;
import com.renvizo.dc.util.snmp.SnmpVarbinds;
import com.renvizo.dc.util.snmp.SnmpVarbindsTable;
import com.renvizo.dc.util.string.StringUtils;

import java.io.BufferedReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Isilon cluster nodes parser.
 */
public class Isilon650NodeParser implements IsilonNodeParser
{
    /**
     * Each output line of this command is read by parseAllNodes as one node number; it has no
     * placeholders, so formatting leaves it unchanged.
     */
    private static final String[] ALL_NODES_COMMAND =                   { "sudo", "isi", "statistics", "list", "nodes" };

    /**
     * Only the first output line is read; parseAllNodes returns it so that getConnectedNode can
     * match it against node names.
     */
    private static final String[] LOCAL_HOSTNAME_COMMAND =              { "hostname" };

    /**
     * Executed as is, without message formatting; getUpNodeHostnames returns every non-empty
     * output line.
     */
    private static final String[] UP_NODE_HOSTNAMES_COMMAND =           { "sudo", "isi_for_array", "-QX", "hostname" };

    /**
     * Both {0} placeholders receive the node's LNN, so output is the echoed number on the first
     * line and that node's hostname on the second, which is the line parseNodeHostname reads.
     */
    private static final String[] GET_NODE_HOSTNAME_COMMAND =           { "sudo", "isi_for_array", "-QX", "--nodes={0}", "echo {0} ; hostname" };

    /**
     * Read by parseNodesHostnames as a fallback that maps node IP addresses to hostnames for nodes
     * still unnamed.
     */
    private static final String[] GET_NODE_HOSTNAMES_COMMAND =          { "cat", "/etc/hosts" };

    /**
     * {0} is the node LNN; the output is parsed as attribute-value records by the Sequence
     * overload of parseNodeStatus.
     */
    private static final String[] NODE_STATUS_COMMAND =                 { "sudo", "isi", "status", "-w", "-D", "-n", "{0}" };

    /**
     * {0} selects the node by LNN; parseNodeHardware reads only the Product and RAM attributes
     * from the output.
     */
    private static final String[] NODE_HARDWARE_STATUS_COMMAND =        { "sudo", "isi_for_array", "-QX", "--nodes={0}", "sudo isi_hw_status -AL" };

    /**
     * Output is "label: value" lines; parseAllInterfaces rewrites the first colon of each line to
     * a pipe before parsing.
     */
    private static final String[] ALL_INTERFACES =                      { "sudo", "isi", "networks", "list", "interfaces", "--show-inactive", "--wide", "--verbose" };

    /**
     * getNodes(driver) counts an online node as unhealthy when its health differs from this;
     * parseNodesHealth stores 0 when SNMP gives no health and the node is not listed as down.
     */
    private static final Integer NODE_HEALTH_OK = 0;

    /**
     * Null until setNodesInfo supplies it; isNodeOnline reports this node as online regardless of
     * the online set.
     */
    private Integer connectedNodeLnn = null;
    /**
     * Keyed by LNN and replaced as a whole by setNodesInfo, never merged; parseAllNodes and
     * parseConfiguredNodes supply TreeMaps, so iteration then follows ascending LNN.
     */
    private Map<Integer, IsilonNode> nodes = null;
    /**
     * LNNs reported online; when null, only the connected node counts as online.
     */
    private Set<Integer> onlineNodes = null;
    /**
     * Rebuilt from node GUIDs whenever setNodesInfo receives a node map; with duplicate GUIDs the
     * last node iterated wins, and GUIDs assigned later are indexed only on the next rebuild.
     */
    private Map<String, IsilonNode> nodesByGuid = null;
    /**
     * LNN to interface name to interface; parseAllInterfaces adds to this same map object and
     * parseInterfacesSnmpIPv4 removes entries from the per-node maps.
     */
    private Map<Integer, Map<String, Isilon65NodeInterface>> nodeInterfaces = null;
    /**
     * Set by parseInterfaces after its full pass so later calls return at once; nothing in this
     * class clears it.
     */
    private boolean gotAllInterfaces = false;


    /**
     * No-op.
     */
    public Isilon650NodeParser()
    {}


    /**
     * Clears all collected node information.
     */
    @Override
    public void unload() throws DriverException
    {
        // Contents are cleared in place instead of the references being dropped, so any caller
        // still holding a map passed to setNodesInfo sees it emptied too; connectedNodeLnn is
        // kept.
        if ( null != nodes )
        {
            nodes.clear();
        }

        if ( null != onlineNodes )
        {
            onlineNodes.clear();
        }

        if ( null != nodesByGuid )
        {
            nodesByGuid.clear();
        }

        if ( null != nodeInterfaces )
        {
            nodeInterfaces.clear();
        }
    }


    /**
     * Inject node knowledge gathered elsewhere. Any parameter with null value is not set.
     *
     * @param connectedNodeLnn
     * @param nodes
     * @param onlineNodes
     * @param nodeInterfaces
     */
    @Override
    public void setNodesInfo( Integer connectedNodeLnn, Map<Integer, IsilonNode> nodes, Set<Integer> onlineNodes, Map<Integer, Map<String, Isilon65NodeInterface>> nodeInterfaces )
    {
        // A null argument leaves the current value unchanged, letting callers update one piece;
        // getConnectedNode, for example, passes only the LNN. Maps are kept by reference, not
        // copied.
        if ( null != connectedNodeLnn )
        {
            this.connectedNodeLnn = connectedNodeLnn;
        }

        if ( null != nodes )
        {
            this.nodes = nodes;
            // A fresh index is built for every new node map so nodes from an earlier map are not
            // found by GUID.
            this.nodesByGuid = new HashMap<>();

            for (IsilonNode node : this.nodes.values() )
            {
                nodesByGuid.put( node.getNodeGUID(), node );
            }
        }

        if ( null != onlineNodes )
        {
            this.onlineNodes = onlineNodes;
        }

        if ( null != nodeInterfaces )
        {
            this.nodeInterfaces = nodeInterfaces;
        }
    }


    /**
     * @return node object for the node to which this driver is directly connected.
     */
    @Override
    public IsilonNode getConnectedNode()
    {
        // Needs both the LNN and the node map; it returns null when the LNN is set but that node
        // is not in the map.
        return null == connectedNodeLnn ? null : getNode( connectedNodeLnn );
    }


    /**
     * @param lnn
     * @return the node with the specified logical number, or null if no node with that number is known.
     */
    @Override
    public IsilonNode getNode( Integer lnn )
    {
        return null == nodes ? null : nodes.get( lnn );
    }


    /**
     * @param guid
     * @return the node with the specified GUID, or null if no node with that GUID is known.
     */
    @Override
    public IsilonNode getNode( String guid )
    {
        return null == nodesByGuid ? null : nodesByGuid.get( guid );
    }


    /**
     * @return the known nodes, or null if no nodes are known.
     */
    @Override
    public Collection<IsilonNode> getNodes()
    {
        return null == nodes ? null : nodes.values();
    }


    /**
     * @param lnn
     * @return true if the specified node is available to be queried.
     */
    @Override
    public boolean isNodeOnline( Integer lnn )
    {
        // A null LNN is never online.
        if ( null == lnn )
        {
            return false;
        }
        // The connected node counts as online even when onlineNodes is null or omits it.
        if ( lnn.equals( connectedNodeLnn ) )
        {
            return true;
        }

        // Apart from the connected node, only membership in onlineNodes counts, so if no online
        // set was ever supplied every other node is reported offline.
        if ( null != onlineNodes && onlineNodes.contains( lnn ) )
        {
            return true;
        }

        return false;
    }


    /**
     * @param lnn
     * @return all known interfaces of the specified node.
     */
    public Map<String, Isilon65NodeInterface> getNodeInterfaces( Integer lnn )
    {
        return null == nodeInterfaces ? null : nodeInterfaces.get( lnn );
    }


    /**
     * @return all known interfaces of all nodes, or null if there are no known interfaces.
     */
    public Map<Integer, Map<String, Isilon65NodeInterface>> getNodeInterfaces()
    {
        return nodeInterfaces;
    }


    /**
     * @return true if all known interfaces of all nodes are fully collected.
     */
    protected boolean gotAllInterfaces()
    {
        return gotAllInterfaces;
    }


    /**
     * Set a flag saying that all known interfaces of all nodes are fully collected.
     */
    protected void setGotAllInterfaces()
    {
        this.gotAllInterfaces = true;
    }


    /**
     * Collects cluster-level information about all cluster nodes - ie. health, status, etc
     *
     * @param driver
     * @return a collection of {@link IsilonNode}
     * @throws Exception
     */
    @Override
    public List<IsilonNode> getNodes( IsilonDriver driver ) throws Exception
    {
        // parse status for all nodes, including offline ones
        this.parseNodesHealth( driver );

        // parse details on all nodes
        this.parseNodesDetails( driver );

        // Health is checked only for online nodes, so an offline node is counted once, as down.
        // Example: LNN 2 offline and LNN 3 online with health 1 give nodesDown 1 and
        // nodesUnhealthy 1, logging "1 node is unhealthy" at debug and "1 node is offline -
        // collection will be incomplete" at info.
        int nodesUnhealthy = 0;
        int nodesDown      = 0;
        for ( IsilonNode node : Sequences.create( this.getNodes(), true ) )
        {
            if ( ! this.isNodeOnline( node.getLogicalNumber() ) )
            {
                nodesDown++;
            }
            else
            {
                if ( ! NODE_HEALTH_OK.equals( node.getHealth() ) )
                {
                    nodesUnhealthy++;
                }
            }
        }
        if ( nodesUnhealthy > 0 )
        {
            LogWriter.log.debug( nodesUnhealthy + " " + ifPlural( nodesUnhealthy ) + " unhealthy" );
        }
        if ( nodesDown > 0 )
        {
            LogWriter.log.info( nodesDown + " " + ifPlural( nodesDown ) + " offline - collection will be incomplete" );
        }
        // A new list is returned, so callers changing it do not touch the node map; order follows
        // the map's iteration order.
        return new ArrayList<>( this.getNodes() );
    }


    private static String ifPlural( int count )
    {
        // Example: 1 gives "node is"; 0 or 2 give "nodes are".
        return 1 == count ? "node is" : "nodes are";
    }


    /**
     * If this driver wasn't configured with node information this will query the subsystem to learn about the nodes.
     *
     * @param driver
     * @return the node object for the node to which this driver is directly connected.
     * @throws Exception
     */
    @Override
    public IsilonNode getConnectedNode( IsilonDriver driver ) throws Exception
    {
        // A node already known through setNodesInfo is returned without running any command.
        IsilonNode connectedNode = this.getConnectedNode();

        if ( null != connectedNode )
        {
            return connectedNode;
        }

        // Reads the cluster configuration through the config parser; the getConnectedNode call
        // that follows picks up whatever that call stored in this parser.
        driver.configParser().parseIsiConfigStatusAdvanced( driver );

        connectedNode = this.getConnectedNode();

        // Stays null unless the statistics fallback runs; it is used only to pick the connected
        // node by name.
        String localHostname = null;
        if ( null == connectedNode )
        {
            // try statistics command
            localHostname = parseAllNodes( driver );
        }

        // Runs on both paths, so each node gets a name and a GUID fallback before the name
        // matching below.
        parseNodesHostnames( driver );

        // whichever node name matches the local hostname
        if ( null == connectedNode && null != localHostname )
        {
            // The match is exact and case-sensitive; node names were cut at their first dot, while
            // localHostname is compared exactly as read.
            for ( IsilonNode node : this.getNodes() )
            {
                if ( localHostname.equals( node.getName() ) )
                {
                    connectedNode = node;
                    // Stores only the LNN, leaving the maps alone, so later getConnectedNode()
                    // calls return this node without querying again.
                    this.setNodesInfo( node.getLogicalNumber(), null, null, null );
                    break;
                }
            }
        }

        if ( null == connectedNode )
        {
            // Reached when neither the configuration nor the hostname match identified the node.
            throw new DataCollectionException( MsgConstants.MsgType.DATA_CAPTURE_FAILURE, "Failed to determine logical number and hostname of connected node" );
        }

        return connectedNode;
    }


    /**
     * Drops lines beginning with '#'; text after an entry on the same line is left, but
     * parseNodesHostnames reads only the first two fields of each line.
     */
    private static Predicate<String> NOT_COMMENT = new Predicate<String>() {
        @Override
        public Boolean apply( String s )
        {
            return ( ! s.startsWith("#") );
        }
    };


    /**
     * @param driver
     * @param configuredNodes
     * @param onlineNodes
     */
    public static void parseConfiguredNodes( IsilonDriver driver, String configuredNodes, String onlineNodes )
    {
        // Static, so it works on the driver's node parser instead of an instance. configuredNodes
        // must be non-null, since the parsed set is added to and iterated; a null onlineNodes
        // leaves the current online set unchanged.
        Collection<IsilonNode> nodes = driver.nodeParser().getNodes();
        Set<Integer> nodeLnns = parseNodeIds( configuredNodes );
        Set<Integer> onlineNodeLnns = parseNodeIds( onlineNodes );

        // A TreeMap, so the resulting node map iterates in ascending LNN order.
        Map<Integer, IsilonNode> nodesByLnn = new TreeMap<Integer, IsilonNode>();

        // combine already known nodes with configured ones
        for( IsilonNode node : Sequences.create( nodes, true ) )
        {
            Integer lnn = node.getLogicalNumber();
            // The set keeps insertion order and drops duplicates, so already known LNNs are
            // appended after configured ones only if new.
            nodeLnns.add( lnn );
            nodesByLnn.put( lnn, node );
        }

        for ( Integer lnn : nodeLnns )
        {
            // Null for an LNN that is only configured, so prepareNode creates the node; a known
            // node is reused with its collected details.
            IsilonNode node = nodesByLnn.get(lnn);
            // fill out incomplete node details
            nodesByLnn.put( lnn, prepareNode( node, lnn ) );
        }

        // Replaces the node map and GUID index and, when given, the online set; the connected LNN
        // and the interfaces are untouched.
        driver.nodeParser().setNodesInfo( null, nodesByLnn, onlineNodeLnns, null );
    }


    /**
     * Calls "isi statistics list nodes" and interprets its output, filling node object's GUID if it was empty.
     *
     * @return local hostname, or null.
     */
    protected String parseAllNodes( IsilonDriver driver ) throws Exception
    {
        // Existing nodes are copied in first, so nodes already known keep their details and the
        // command only adds new LNNs.
        Collection<IsilonNode> nodes = this.getNodes();
        Map<Integer, IsilonNode> nodesByLnn = new TreeMap<Integer, IsilonNode>();

        // combine any existing nodes
        for( IsilonNode node : Sequences.create( nodes, true ) )
        {
            nodesByLnn.put( node.getLogicalNumber(), node );
        }

        // parses output of "isi statistics list nodes"
        String[] cmd = StringUtils.messageFormat( ALL_NODES_COMMAND );
        BufferedReader bin = driver.execute( cmd );
        try {
            // create new nodes for any new devices found
            for ( String line : new LineSequence( bin, true ) )
            {
                // Example: the output line "3" yields LNN 3; node 3 is reused if present,
                // otherwise prepareNode creates it.
                Integer lnn = IsilonFieldParser.toInteger( line );
                IsilonNode node = nodesByLnn.get(lnn);

                // filling incomplete information about the node
                nodesByLnn.put( lnn, prepareNode( node, lnn ) );
            }

            // Called inside the try, before closing, so the node map is replaced only if the whole
            // output was read without an exception.
            this.setNodesInfo( null, nodesByLnn, null, null );
        }
        finally
        {
            bin.close();
        }

        String localHostname = null;
        cmd = StringUtils.messageFormat( LOCAL_HOSTNAME_COMMAND );
        bin = driver.execute( cmd );
        try {
            // Only the first line is taken; it is null when the command prints nothing, and
            // getConnectedNode then skips the hostname match.
            localHostname = bin.readLine();
        }
        finally
        {
            bin.close();
        }

        return localHostname;
    }


    /**
     * Creates the node if missing and always overwrites its LNN; the device ID defaults to -1 when
     * unknown, and the GUID falls back to the node name when unset.
     */
    private static IsilonNode prepareNode( IsilonNode node, Integer lnn )
    {
        if ( null == node )
        {
            node = new Isilon65Node();
        }
        node.setLogicalNumber( lnn );
        if ( null == node.getDeviceId() )
        {
            node.setDeviceId(-1);
        }
        if ( null == node.getNodeGUID() )
        {
            node.setNodeGUID( node.getName() );
        }

        return node;
    }


    /**
     * Fill in the name and GUID of a node as seen by other nodes.
     *
     * @param driver
     * @throws Exception
     */
    protected void parseNodesHostnames( IsilonDriver driver ) throws Exception
    {
        // build map of IP addresses to nodes
        Map<String, IsilonNode> ipToNode = new HashMap<String, IsilonNode>();
        // Maps each host address string to its node; when two nodes share an address the last one
        // iterated wins. With no interfaces collected the map stays empty and the hosts-file pass
        // names no node.
        for ( IsilonNode node : Sequences.create( this.getNodes(), true ) )
        {
            Map<String, Isilon65NodeInterface> ifaces = this.getNodeInterfaces( node.getLogicalNumber() );

            if ( null != ifaces )
            {
                for ( Isilon65NodeInterface iface : ifaces.values() )
                {
                    for ( InetAddress addr : iface.getAddresses() )
                    {
                        ipToNode.put( addr.getHostAddress(), node );
                    }
                }
            }
        }

        // try to get node hostnames as seen by other nodes
        for ( IsilonNode node : this.getNodes() )
        {
            // parseNodeHostname returns at once for named nodes; a DataCollectionException for one
            // node is only logged so the rest continue, while other exceptions propagate.
            try
            {
                this.parseNodeHostname( driver, node );
            }
            catch ( DataCollectionException e )
            {
                LogWriter.log.debug( "Failed to determine hostname for node {} - will parse /etc/hosts", node.getDeviceId() );
            }
        }

        // now get hostnames assigned to nodes' addresses from /etc/hosts
        try
        {
            // Runs even when every node got a name, but only nodes still unnamed are changed.
            String[] cmd = StringUtils.messageFormat( GET_NODE_HOSTNAMES_COMMAND );
            BufferedReader bin = driver.execute( cmd );
            try
            {
                // Empty lines are removed first, then lines starting with '#'.
                for ( String line : Sequences.filter( NOT_COMMENT, Sequences.filter( LineSequence.NOT_EMPTY, new LineSequence( bin, true ) ) ) )
                {
                    // Example: a line "A node3.lan node3", where A is one of node 3's addresses,
                    // gives parts[0] = A and parts[1] = "node3.lan", which is cut to "node3". A
                    // line with leading whitespace gives an empty parts[0], which matches no
                    // address.
                    String[] parts = line.split("\\s+");
                    IsilonNode node = ipToNode.get(parts[0]);

                    // Lines whose first field is not a known address, or that have no second
                    // field, are skipped; names already set win over the hosts file.
                    if ( null != node && parts.length > 1 )
                    {
                        if ( null == node.getName() )
                        {
                            String hostname = parts[1];
                            int i = hostname.indexOf(".");
                            if ( -1 != i )
                            {
                                hostname = hostname.substring(0,i);
                            }
                            // A name starting with a dot, such as ".x", is cut to the empty string
                            // and not stored.
                            if ( 0 < hostname.length() )
                            {
                                node.setName( hostname );
                            }
                        }
                    }
                }
            }
            finally
            {
                bin.close();
            }
        }
        catch ( DataCollectionException x )
        {
            // Only DataCollectionException is tolerated here; other exceptions from reading the
            // file propagate to the caller.
            LogWriter.log.warn( "Error parsing /etc/hosts", x );
        }

        // fill GUID if missing (eg. offline nodes & configured nodes before details are filled in)
        for ( IsilonNode node : this.getNodes() )
        {
            // Nodes learned from configuration or offline nodes may still lack a GUID; the name is
            // used, and if the name is also null the GUID stays null.
            if ( null == node.getNodeGUID() )
            {
                node.setNodeGUID( node.getName() );
            }
        }
    }


    /**
     * @param driver
     * @throws Exception
     */
    public void parseNodeHostname( IsilonDriver driver, IsilonNode node ) throws Exception
    {
        // Returns early for named nodes, so repeated calls run the command at most until a name is
        // found.
        if ( null != node.getName() )
        {
            return;
        }

        // The LNN fills both placeholders, selecting the node and being echoed back as the first
        // output line.
        String[] cmd = StringUtils.messageFormat( GET_NODE_HOSTNAME_COMMAND, node.getLogicalNumber() );

        BufferedReader bin = driver.execute( cmd );
        try
        {
            // first line is the echoed node number
            bin.readLine();

            // second line is the hostname
            String hostname = bin.readLine();

            // Fewer than two output lines leave the node unnamed without an error;
            // parseNodesHostnames may then name it from the hosts file.
            if ( null == hostname )
            {
                return;
            }

            // Example: "node5.cluster.local" becomes "node5"; "node5" is unchanged.
            int i = hostname.indexOf(".");
            if ( -1 != i )
            {
                hostname = hostname.substring(0,i);
            }
            if ( 0 < hostname.length() )
            {
                node.setName( hostname );
            }
        }
        finally
        {
            bin.close();
        }
    }


    /**
     * Parses a comma-separated list of decimal LNNs; null input returns null, not an empty set.
     */
    public static Set<Integer> parseNodeIds( String ids )
    {
        if ( null == ids )
        {
            return null;
        }

        // A LinkedHashSet keeps first-seen order and drops duplicates: "3,1,3" gives [3, 1].
        Set<Integer> nodeIds = new LinkedHashSet<Integer>();
        for ( String s : ids.split(",") )
        {
            try
            {
                // Pieces are not trimmed, so in "1, 2" the piece " 2" fails to parse and is logged
                // as invalid.
                nodeIds.add( Integer.valueOf(s,10) );
            }
            catch ( NumberFormatException e )
            {
                // Empty pieces, as in "1,,2" or "", and "None" in any letter case are skipped
                // silently; so "None" yields an empty set.
                if ( ( ! s.isEmpty() ) && ( ! "None".equalsIgnoreCase(s) ) )
                {
                    LogWriter.log.warn( "Invalid node ID: {}", s );
                }
            }
        }
        return nodeIds;
    }


    @Override
    public List<String> getUpNodeHostnames( IsilonDriver driver ) throws Exception
    {
        // The output is read into a list of non-empty lines, one hostname per reachable node.
        BufferedReader bin = driver.execute( UP_NODE_HOSTNAMES_COMMAND );

        return Sequences.asList( Sequences.filter( LineSequence.NOT_EMPTY, new LineSequence( bin, true ) ));
    }


    /**
     * Fills out node-specific details
     *
     * @param driver
     * @param lines
     * @return
     * @throws Exception
     */
    protected Sequence<String> parseNodeStatus( IsilonDriver driver, Sequence<String> lines ) throws Exception
    {
        // Configures an attribute-value parser with the expected labels; each parsed record
        // describes one node.
        ParserContext parserContext = new ParserContext();
        Map<String, String> attributeMap = new HashMap<String, String>();
        parserContext.setParser( new AttributeValueDataParser() );

        // Both singular and plural pool labels are listed so either output form is understood; the
        // singular value is preferred and the plural is read only when the singular is missing or
        // "n/a".
        attributeMap.put( "title", "Node LNN,Node ID,Node Name,Node SN,Member of Disk Pool,Member of Disk Pools,Member of Node Group,Member of Node Pools,Member of Tier" );
        parserContext.setAttributes( attributeMap );

        for ( ParseResultObject r : Sequences.create( parserContext.parse( lines ), true ) )
        {
            // The node is looked up by the record's LNN, so it must already be in the node map.
            Integer nodeLnn = IsilonFieldParser.toInteger( "Node LNN", r );
            IsilonNode node = this.getNode( nodeLnn );

            // Overwrites the device ID, name and serial number, replacing the -1 device ID default
            // set by prepareNode.
            node.setDeviceId( IsilonFieldParser.toInteger( "Node ID", r ) );
            node.setName( IsilonFieldParser.toString( "Node Name", r ) );
            node.setSerialNumber( IsilonFieldParser.toString( "Node SN", r ) );

            String tierName       = IsilonFieldParser.toString( "Member of Tier", r );
            String nodePoolNames  = IsilonFieldParser.toString( "Member of Node Group", r );
            String diskPoolNames  = IsilonFieldParser.toString( "Member of Disk Pool", r );

            // "n/a" in any letter case is treated as absent.
            tierName       = "n/a".equalsIgnoreCase( tierName ) ? null : tierName;
            nodePoolNames  = "n/a".equalsIgnoreCase( nodePoolNames ) ? null : nodePoolNames;
            diskPoolNames  = "n/a".equalsIgnoreCase( diskPoolNames ) ? null : diskPoolNames;

            // Example: "Member of Node Group: n/a" with "Member of Node Pools: pool1" gives
            // nodePoolNames "pool1".
            if ( null == nodePoolNames )
            {
                nodePoolNames = IsilonFieldParser.toString( "Member of Node Pools", r );
            }

            if ( null == diskPoolNames )
            {
                diskPoolNames = IsilonFieldParser.toString( "Member of Disk Pools", r );
            }

            // The plural fallback may itself read "n/a", so the same normalisation is applied
            // again.
            nodePoolNames  = "n/a".equalsIgnoreCase( nodePoolNames ) ? null : nodePoolNames;
            diskPoolNames  = "n/a".equalsIgnoreCase( diskPoolNames ) ? null : diskPoolNames;

            // An unknown tier is registered with only its name; the tier is not linked to the node
            // here.
            if ( null != tierName )
            {
                IsilonTier tier = driver.poolParser().getTier( tierName );
                if ( null == tier )
                {
                    // only know the name and submit tier
                    tier = new Isilon65Tier();
                    tier.setName( tierName );
                    driver.poolParser().addTier( tier );
                }
            }

            // The node pool value is used whole as one pool name, not split on commas like the
            // disk pools.
            if ( null != nodePoolNames )
            {
                IsilonNodePool nodePool = driver.poolParser().getNodePool( nodePoolNames );

                if ( null == nodePool )
                {
                    // only know the name and submit node to this pool
                    nodePool = new Isilon65NodePool();
                    nodePool.setName( nodePoolNames );
                    // The tier name may be null when the record had none.
                    nodePool.setTierName( tierName );
                    driver.poolParser().addNodePool( nodePool );
                }

                // Disk pools are registered only when the node has a pool; each comma-separated
                // name is trimmed and empty ones are skipped, so "dp1, dp2," yields "dp1" and
                // "dp2".
                if ( null != diskPoolNames )
                {
                    // add each diskpool bearing this node pool to `nodePool`
                    for ( String diskPoolName : diskPoolNames.split(",") )
                    {
                        diskPoolName = diskPoolName.trim();
                        if ( diskPoolName.length() > 0 )
                        {
                            IsilonDiskPool diskPool = driver.poolParser().getDiskPool( diskPoolName );
                            if ( null == diskPool )
                            {
                                // only know the name and submit diskpool to 'nodePool'
                                diskPool = new Isilon65DiskPool();
                                diskPool.setName( diskPoolName );
                                diskPool.setNodePoolName( nodePoolNames );
                                driver.poolParser().addDiskPool( diskPool );
                            }
                        }
                    }
                }

                // The node's pool name is set only when a pool was found; otherwise any earlier
                // value stays.
                node.setNodePoolName( nodePoolNames );
            }
        }

        return lines.source();
    }


    /**
     * Fills out node-specific details by running the node status command.
     *
     * @param driver
     * @param nodeLnn
     * @throws Exception
     */
    protected void parseNodeStatus( IsilonDriver driver, int nodeLnn ) throws Exception
    {
        // Uses the default command template; the three-argument overload accepts any template with
        // the same {0} placeholder.
        parseNodeStatus( driver, nodeLnn, NODE_STATUS_COMMAND );
    }


    /**
     * Copies information from AttributeValue records as {@link IsilonNode}.
     *
     * @param driver
     * @throws Exception 
     */
    protected void parseNodeStatus( IsilonDriver driver, int nodeLnn, String[] nodeStatusCmd ) throws Exception
    {
        // The LNN is boxed for message formatting; the reader is closed in finally even when
        // parsing throws.
        BufferedReader bin  = driver.execute( StringUtils.messageFormat( nodeStatusCmd, Integer.valueOf( nodeLnn ) ) );
        try {
            parseNodeStatus( driver, new LineSequence( bin, true ) );
        } finally {
            bin.close();
        }
    }


    /**
     * Parses "isi status -w -D -n" for each node in order to fill out node details.
     *
     * @param driver
     * @throws Exception 
     */
    @Override
    public void parseNodeStatuses( IsilonDriver driver ) throws Exception
    {
        Collection<IsilonNode> nodes = this.getNodes();
        assert ( null != nodes );
        // A node that is still unnamed after its status is parsed stops the whole collection,
        // while a node that already had a name gets only a warning when its status fails.
        for ( IsilonNode node : nodes )
        {
            try
            {
                this.parseNodeStatus( driver, node.getLogicalNumber().intValue() );
                if ( null == node.getName() )
                {
                    // This exception is caught by the catch below, which, since the name is still
                    // null, throws a new one with this as its cause.
                    throw new DataCollectionException( MsgConstants.MsgType.DATA_CAPTURE_FAILURE, "Failed to collect node name for LNN " + node.getLogicalNumber() );
                }
            }
            catch ( DataCollectionException x )
            {
                if ( null == node.getName() )
                {
                    throw new DataCollectionException( MsgConstants.MsgType.DATA_CAPTURE_FAILURE, "Failed to collect node name for LNN " + node.getLogicalNumber(), x );
                }
                else
                {
                    // The cause is logged when there is one, so the log shows the underlying error
                    // instead of the wrapper.
                    Throwable t = ( null != x.getCause() ? x.getCause() : x );
                    LogWriter.log.warn( "Failed to collect status for node " + node.getName() + " in cluster " + driver.getConfig().getSubSystemAddress(), t );
                }
            }
        }
    }


    /**
     * Calls "sudo isi_hw_status -AL" on the node in order to fill in node product name and memory.
     *
     * @param driver
     * @throws Exception
     */
    public void parseNodeHardware( IsilonDriver driver, IsilonNode node ) throws Exception
    {
        // The node is selected by LNN in the command's node option.
        BufferedReader bin  = driver.execute( StringUtils.messageFormat( NODE_HARDWARE_STATUS_COMMAND, node.getLogicalNumber() ) );
        try
        {
            ParserContext parserContext = new ParserContext();
            Map<String, String> attributeMap = new HashMap<String, String>();
            parserContext.setParser( new AttributeValueDataParser() );

            attributeMap.put( "title", "Product,RAM" );

            parserContext.setAttributes( attributeMap );

            // If the output holds several records, the values of the last one remain on the node.
            for ( ParseResultObject r : Sequences.create( parserContext.parse( new LineSequence( bin, true ) ), true ) )
            {
                String product = IsilonFieldParser.toString( "Product", r );
                // A missing product is stored as the empty string instead of null, and the value
                // is trimmed.
                node.setProductName( product == null ? "" : product.trim() );
                // The RAM attribute is converted to kilobytes by IsilonFieldParser.toKilobytes.
                node.setMemoryKilobytes(IsilonFieldParser.toKilobytes("RAM", r));
            }
        }
        finally
        {
            bin.close();
        }
    }


    /**
     * Sets encoding on one node object
     *
     * @param driver
     * @param node
     * @throws Exception 
     */
    protected void parseNodeEncoding( IsilonDriver driver, IsilonNode node ) throws Exception
    {
        // No node is passed to the config parser, so each node receives whatever encoding that
        // parser holds after the call.
        driver.configParser().parseIsiConfigEncoding( driver );
        node.setEncoding( driver.configParser().getEncoding() );
    }


    /**
     * Sets current timestamp on one node object
     *
     * @param driver
     * @param node
     * @throws Exception 
     */
    protected void parseNodeDate( IsilonDriver driver, IsilonNode node ) throws Exception
    {
        // As with encoding, the timestamp comes from the config parser's state, not from a
        // per-node query.
        driver.configParser().parseIsiConfigDate( driver );
        node.setCurrentTimestampTz( driver.configParser().getCurrentTimestampTz() );
    }


    /**
     * Fills out health, type and read-only flag for all nodes.
     *
     * @param driver
     * @throws Exception
     */
    protected void parseNodesHealth( IsilonDriver driver ) throws Exception
    {
        Collection<IsilonNode> nodes = this.getNodes();
        assert null != nodes;

        // node lists from cluster statistics: "down", "diskless", "readonly", "smartfailed"
        Set<Integer> down        = Collections.emptySet();
        // Empty defaults mean that if the statistics query fails, nodes missing SNMP values get
        // health 0, type 0, read-only false and smart-failed false.
        Set<Integer> diskless    = Collections.emptySet();
        Set<Integer> readonly    = Collections.emptySet();
        Set<Integer> smartfailed = Collections.emptySet();
        try
        {
            // A null node list requests the statistic for the whole cluster; only the cluster row
            // is used below.
            CloseableSequence<ParseResultObject> stats = driver.statisticsParser().getCurrentStatistics(driver, null, "cluster.node.list.*");

            try
            {
                // If several cluster rows arrive the last one wins; with none, the sets stay
                // empty.
                for (ParseResultObject r : Sequences.filter( driver.statisticsParser().selectClusterRow(), stats ) )
                {
                    down        = parseNodeIds( IsilonFieldParser.toString("cluster.node.list.down",        r) );
                    diskless    = parseNodeIds( IsilonFieldParser.toString("cluster.node.list.diskless",    r) );
                    readonly    = parseNodeIds( IsilonFieldParser.toString("cluster.node.list.readonly",    r) );
                    smartfailed = parseNodeIds( IsilonFieldParser.toString("cluster.node.list.smartfailed", r) );
                }
            }
            finally
            {
                stats.close();
            }
        }
        catch ( DataCollectionException e )
        {
            // Only DataCollectionException is tolerated, and the SNMP pass below still runs.
            LogWriter.log.warn( "Failed to collect nodes health for cluster " + driver.getConfig().getSubSystemAddress() );
        }

        for ( IsilonNode node : nodes )
        {
            Integer lnn = node.getLogicalNumber();
            // SNMP values are preferred; cluster statistics only fill the fields SNMP left null.
            SnmpVarbinds varbinds = driver.snmpParser().getVarbinds( driver, node, IsilonSnmpConstants.ISILON_NODE_STATUS );
            node.setHealth( Isilon650SnmpParser.toInteger(varbinds.getScalar(IsilonSnmpConstants.ISILON_NODE_HEALTH), true, true));
            node.setType( Isilon650SnmpParser.toInteger(varbinds.getScalar(IsilonSnmpConstants.ISILON_NODE_TYPE), true, true));
            Integer ro = Isilon650SnmpParser.toInteger(varbinds.getScalar(IsilonSnmpConstants.ISILON_NODE_READONLY), true, true);
            if ( null != ro )
            {
                // Example: 0 gives false; 1 or any other non-zero value gives true.
                node.setReadOnly( ro.intValue() != 0 );
            }

            // if SNMP gave no value, deduce it from cluster statistics
            if ( null == node.getHealth() )
            {
                // Example: with no SNMP health, LNN 4 listed as down gets 2; otherwise it gets 0,
                // the NODE_HEALTH_OK value.
                node.setHealth( down.contains(lnn) ? 2 : 0 );
            }
            if ( null == node.getType() )
            {
                // Type becomes 1 for a node on the diskless list and 0 otherwise.
                node.setType( diskless.contains(lnn) ? 1 : 0 );
            }
            if ( null == node.isReadOnly() )
            {
                node.setReadOnly( readonly.contains(lnn) );
            }

            // The smart-failed flag always comes from the statistics list and is overwritten on
            // every call.
            node.setSmartFailed( smartfailed.contains(lnn) );
        }
    }


    /**
     * Collects per-node encoding, date and hardware details, then node statistics.
     *
     * @param driver
     * @throws Exception
     */
    protected void parseNodesDetails( IsilonDriver driver ) throws Exception
    {
        // Encoding, date and hardware share one try, so a DataCollectionException from the
        // encoding skips date and hardware for that node; the loop then moves on to the next node.
        for ( IsilonNode node : this.getNodes() )
        {
            try
            {
                this.parseNodeEncoding( driver, node );
    
                this.parseNodeDate( driver, node );
    
                this.parseNodeHardware( driver, node );
            }
            catch ( DataCollectionException x )
            {
                Throwable t = ( null != x.getCause() ? x.getCause() : x );
                LogWriter.log.warn( "Failed to collect details for node " + node.getName() + " in cluster " + driver.getConfig().getSubSystemAddress(), t );
            }
        }

        try
        {
            // No node list is given, so rows arrive for every node plus a cluster row.
            CloseableSequence<ParseResultObject> stats = driver.statisticsParser().getCurrentStatistics(driver, null,
                 new String[]{"node.cpu.count",
                              "node.boottime",
                              "node.uptime",
                              "node.nvram.*",
                              "node.ifs.bytes.*",
                              "node.ifs.ssd.bytes.*"});

            try
            {
                // The cluster row is excluded; every remaining row belongs to one node.
                for ( ParseResultObject r : CloseableSequences.filter( new Predicate.Not<ParseResultObject>(driver.statisticsParser().selectClusterRow()), stats ) )
                {
                    // The node column name comes from the statistics parser; rows without a node
                    // number are skipped.
                    Integer nodeId = IsilonFieldParser.toInteger( driver.statisticsParser().getCurrentStatsNodeField(), r );
                    if ( null == nodeId )
                    {
                        continue;
                    }
    
                    // Rows for LNNs not in the node map are logged and skipped instead of creating
                    // nodes.
                    IsilonNode node = this.getNode( nodeId );
                    if ( null == node )
                    {
                        LogWriter.log.warn( "Unexpected node LNN: " + nodeId );
                        continue;
                    }
    
                    node.setCpuCount( IsilonFieldParser.toInteger( "node.cpu.count", r ) );
    
                    BigInteger bootTimeSec = IsilonFieldParser.toBigInteger( "node.boottime", r );
                    // Seconds become milliseconds: a boottime of 86400 gives 86,400,000; a missing
                    // boottime stays null.
                    Long bootTimeMillis = bootTimeSec == null ? null : Long.valueOf(TimeUnit.SECONDS.toMillis(bootTimeSec.longValue()));
                    node.setBootTime( Isilon650ClusterParser.epochToTimestamp( driver, bootTimeMillis ) );
    
                    node.setUptimeSec( IsilonFieldParser.toBigInteger( "node.uptime", r ) );
    
                    node.setNvramChargeStatus( IsilonFieldParser.toInteger( "node.nvram.charge.status", r ) );
    
                    // A missing NVRAM charge status is stored as 0 instead of null.
                    if ( null == node.getNvramChargeStatus() )
                    {
                        node.setNvramChargeStatus( 0 );
                    }
    
                    // Each of the six byte counts, total, used and free for the whole file system
                    // and for SSD, is converted to kilobytes with bytesToKilobytes.
                    node.setOneFsTotalCapacityKilobytes( IsilonFieldParser.bytesToKilobytes( IsilonFieldParser.toBigInteger( "node.ifs.bytes.total", r ) ) );
    
                    node.setOneFsUsedCapacityKilobytes( IsilonFieldParser.bytesToKilobytes( IsilonFieldParser.toBigInteger( "node.ifs.bytes.used", r ) ) );
    
                    node.setOneFsFreeCapacityKilobytes( IsilonFieldParser.bytesToKilobytes( IsilonFieldParser.toBigInteger( "node.ifs.bytes.free", r ) ) );
    
                    node.setOneFsSsdTotalCapacityKilobytes( IsilonFieldParser.bytesToKilobytes( IsilonFieldParser.toBigInteger( "node.ifs.ssd.bytes.total", r ) ) );
    
                    node.setOneFsSsdUsedCapacityKilobytes( IsilonFieldParser.bytesToKilobytes( IsilonFieldParser.toBigInteger( "node.ifs.ssd.bytes.used", r ) ) );
    
                    node.setOneFsSsdFreeCapacityKilobytes( IsilonFieldParser.bytesToKilobytes( IsilonFieldParser.toBigInteger( "node.ifs.ssd.bytes.free", r ) ) );
                }
            }
            finally
            {
                stats.close();
            }
        }
        catch ( DataCollectionException e )
        {
            // Only DataCollectionException is tolerated; the per-node details gathered above are
            // kept.
            LogWriter.log.warn( "Failed to collect nodes details for cluster " + driver.getConfig().getSubSystemAddress() );
        }
    }


    /**
     * Orders interfaces marked internal first, then those marked not internal, then those with no
     * flag, because the null-first compare result is negated; ties are then sorted by name with
     * null names first.
     */
    private static final Comparator<IsilonNodeInterface> INTERFACE_COMPARATOR = new Comparator<IsilonNodeInterface>() {
        @Override
        public int compare(IsilonNodeInterface iface1, IsilonNodeInterface iface2) {
             int result = Isilon650NodeParser.compare( iface1.isInternal(), iface2.isInternal() );
             if (result != 0)
             {
                 return -result;
             }

             return Isilon650NodeParser.compare( iface1.getName(), iface2.getName() );
        }
    };


    /**
     * @param driver
     * @param node
     * @return a collection of {@link IsilonNodeInterface} defined and active on any network interface.
     */
    @Override
    public List<IsilonNodeInterface> getInterfaces( IsilonDriver driver, IsilonNode node ) throws Exception
    {
        // set up all node interfaces from overall cluster command
        this.parseInterfaces( driver );

        // set (which) active IPv4 interfaces using per-node SNMP query
        this.parseInterfacesSnmpIPv4( driver, node );

        // parseInterfaces runs its cluster-wide pass once; parseInterfacesSnmpIPv4 runs on every
        // call and may remove entries from this node's map, so the map is read only afterwards.
        Map<String, Isilon65NodeInterface> knownInterfaces = this.getNodeInterfaces( node.getLogicalNumber() );
        List<IsilonNodeInterface> ifaces = new ArrayList<IsilonNodeInterface>();

        if ( null != knownInterfaces )
        {
            ifaces.addAll( knownInterfaces.values() );
        }

        // Sorted with internal interfaces first, then by name.
        Collections.sort( ifaces, INTERFACE_COMPARATOR );

        for ( IsilonNodeInterface iface : ifaces )
        {
            // The GUID is stamped on the cached interface objects, not on copies, so the map holds
            // it too.
            iface.setNodeGUID(node.getNodeGUID());
        }

        return ifaces;
    }


    /**
     * Same internal-first ordering as for interfaces, then by interface name, then by address
     * using IsilonFieldParser.INET_ADDRESS_COMPARATOR.
     */
    private static final Comparator<Isilon65NodeIPAddress> ADDRESS_COMPARATOR = new Comparator<Isilon65NodeIPAddress>() {
        @Override
        public int compare(Isilon65NodeIPAddress addr1, Isilon65NodeIPAddress addr2) {
             int result = Isilon650NodeParser.compare( addr1.isInternal(), addr2.isInternal() );
             if (result != 0)
             {
                 return -result;
             }

             result = Isilon650NodeParser.compare(addr1.getInterfaceName(), addr2.getInterfaceName());
             if (result != 0)
             {
                 return result;
             }

             return IsilonFieldParser.INET_ADDRESS_COMPARATOR.compare( addr1.getAddress(), addr2.getAddress() );
        }
    };


    /**
     * @param driver
     * @param node
     * @param ifaces
     * @return a collection of {@link IsilonNodeIPAddress} defined on any network interface.
     */
    @Override
    public List<IsilonNodeIPAddress> getAddresses( IsilonDriver driver, IsilonNode node, Iterable<IsilonNodeInterface> ifaces ) throws Exception
    {
        List<Isilon65NodeIPAddress> addresses = new ArrayList<Isilon65NodeIPAddress>();

        for ( IsilonNodeInterface i : ifaces )
        {
            // The cast requires Isilon65NodeInterface objects, such as those returned by
            // getInterfaces; any other implementation throws ClassCastException.
            Isilon65NodeInterface iface = (Isilon65NodeInterface) i;
            for ( InetAddress addr : iface.getAddresses() )
            {
                // One record per address; an interface without addresses contributes nothing.
                Isilon65NodeIPAddress address = new Isilon65NodeIPAddress();
                address.setNodeGUID( node.getNodeGUID() );
                address.setInterfaceName( iface.getName() );
                address.setAddress( addr );
                address.setInternal( iface.isInternal() );
                addresses.add( address );
            }
        }

        Collections.sort( addresses, ADDRESS_COMPARATOR );

        // Copied into a list of the interface type that the method returns.
        return new ArrayList<IsilonNodeIPAddress>( addresses);
    }


    /**
     * Captures the text before the first colon, which must be preceded by a non-whitespace
     * character; example "Node: 1" becomes "Node| 1", and lines without such a colon are
     * unchanged.
     */
    private static final Pattern LABEL_PATTERN = Pattern.compile("^([^:]*[^\\s:]+):");
    /**
     * Applied to each output line so the label separator matches the parser's "|" delimiter.
     */
    private static final Functor<String, String> CHANGE_NETWORKS_LIST_FIELD_DELIMITER = new Functor<String,String>() {
        @Override
        public String apply( String obj ) {
            return LABEL_PATTERN.matcher(obj).replaceFirst("$1|");
        }};

    /**
     * Calls the CLI "isi networks list interfaces" command to extract a list of network interfaces and addresses
     * off all interfaces known by a node.
     *
     * @param driver
     * @throws Exception
     */
    protected void parseInterfaces( IsilonDriver driver ) throws Exception
    {
        // Once the full pass has run, later calls for other nodes reuse the cached interfaces.
        if (gotAllInterfaces())
        {
            return;
        }

        Map<Integer, Map<String, Isilon65NodeInterface>> nodeInterfaces = this.getNodeInterfaces();

        // The cluster configuration is read first; the interface map is then read again in case
        // that call stored one in this parser.
        if ( null == nodeInterfaces )
        {
            // try to fill in node information from the cluster configuration
            driver.configParser().parseIsiConfigStatusAdvanced( driver );

            // now maybe we have some interfaces information
            nodeInterfaces = this.getNodeInterfaces();
        }

        if ( null == nodeInterfaces )
        {
            // Created and registered before parsing, so parseAllInterfaces fills the map that this
            // parser already holds.
            nodeInterfaces = new LinkedHashMap<Integer, Map<String, Isilon65NodeInterface>>();
            this.setNodesInfo( null, null, null, nodeInterfaces );
        }

        // get all IP addresses assigned to network interfaces of each node
        parseAllInterfaces( driver, nodeInterfaces );

        // set the internal flag of each interface
        parseInterfacesDetails( driver );

        Set<InetAddress> internalAddresses = new LinkedHashSet<InetAddress>();
        for ( Map<String, Isilon65NodeInterface> ifaces : nodeInterfaces.values() )
        {
            for ( Isilon65NodeInterface iface : ifaces.values() )
            {
                if ( Boolean.TRUE.equals( iface.isInternal() ) )
                {
                    internalAddresses.addAll( iface.getAddresses() );
                }
            }
        }
        // any interface not marked internal empties the set
        for ( Map<String, Isilon65NodeInterface> ifaces : nodeInterfaces.values() )
        {
            for ( Isilon65NodeInterface iface : ifaces.values() )
            {
                if ( ! Boolean.TRUE.equals( iface.isInternal() ) )
                {
                    internalAddresses.removeAll( internalAddresses );
                }
            }
        }

        // Set even when parseInterfacesDetails only logged a failure, so later calls do not retry.
        setGotAllInterfaces();
    }


    /**
     * A statistic value of 1 marks an interface internal; any other value marks it not internal,
     * and a missing value leaves the flag null.
     */
    private static final Integer INTERNAL_INTERFACE = Integer.valueOf(1);
    /**
     * The suffix after this prefix is the interface index that links a name key to its internal
     * key.
     */
    private static final String INTERFACE_NAME_KEY_START = "node.net.iface.name.";
    /**
     * Example: "node.net.iface.name.3" pairs with "node.net.iface.internal.3".
     */
    private static final String INTERFACE_INTERNAL_KEY_START = "node.net.iface.internal.";
    /**
     * Selects only the name keys of a statistics record so each interface is visited once.
     */
    private static final Isilon650StatisticsParser.StartsWith FILTER_INTERFACE_NAME_KEYS = new Isilon650StatisticsParser.StartsWith( INTERFACE_NAME_KEY_START );
    /**
     * Wildcard requests for all interface names and internal flags.
     */
    private static final String[] INTERFACE_DETAILS_STATS = { INTERFACE_NAME_KEY_START + '*', INTERFACE_INTERNAL_KEY_START + '*' };


    /**
     * @param driver
     * @param nodeInterfaces
     * @throws Exception
     */
    protected void parseAllInterfaces( IsilonDriver driver, Map<Integer, Map<String, Isilon65NodeInterface>> nodeInterfaces ) throws Exception
    {
        // The reader is closed in the finally block below, even if parsing throws.
        BufferedReader bin  = driver.execute( ALL_INTERFACES );
        try
        {
            ParserContext parserContext = new ParserContext();
            Map<String, String> attributeMap = new HashMap<String, String>();
            parserContext.setParser( new AttributeValueDataParser() );

            // The pipe delimiter matches the rewritten labels, and "IP Addrs" may span several
            // lines.
            attributeMap.put( "title", "Node,Interface,NIC Name,Status,IP Addrs" );
            attributeMap.put( "delimiter", "|" );
            attributeMap.put( "multilineTitle", "IP Addrs" );
            parserContext.setAttributes( attributeMap );

            Sequence<String> lines = new LineSequence( bin );
            // pre-processing
            // 1) append a line at the end so that the last node has a record parsed
            lines = Sequences.chain( lines, Arrays.asList( "Node: -1" ) );
            // 2) replace the colon after each label with the field delimiter
            lines = Sequences.apply( CHANGE_NETWORKS_LIST_FIELD_DELIMITER, lines );

            for ( ParseResultObject r : parserContext.parse( lines ) )
            {
                // Skips null records and the sentinel record appended after the real output.
                if ( null == r || "-1".equals( r.get( "Node" ) ) )
                {
                    continue;
                }

                // A per-node map is created on the first interface seen for that LNN.
                Integer nodeLnn = IsilonFieldParser.toInteger( "Node", r );

                Map<String, Isilon65NodeInterface> ifaces = nodeInterfaces.get( nodeLnn );
                if ( null == ifaces )
                {
                    ifaces = new LinkedHashMap<String, Isilon65NodeInterface>();
                    nodeInterfaces.put( nodeLnn, ifaces );
                }

                String ifaceName = IsilonFieldParser.toString( "Interface", r );

                // An existing interface is reused so flags set by other passes, such as the
                // internal flag, survive.
                Isilon65NodeInterface iface = ifaces.get( ifaceName );
                if ( null == iface )
                {
                    iface = new Isilon65NodeInterface();
                    ifaces.put( ifaceName, iface );
                }

                // Note: do not override iface.isInternal()
                iface.setName( ifaceName );
                iface.setDeviceName( IsilonFieldParser.toString( "NIC Name", r ) );
                iface.setStatus( IsilonFieldParser.toString( "Status", r ) );

                // addresses are listed one per line
                String addressInfo = IsilonFieldParser.toString( "IP Addrs", r );
                // A missing address field becomes empty, so the loop below adds no address.
                addressInfo = null == addressInfo ? "" : addressInfo;

                for ( String a : Sequences.consume( Sequences.create( addressInfo.split("\n") ), 1L ) )
                {
                    // Lines that toInetAddress cannot turn into an address return null and are
                    // ignored.
                    InetAddress addr = IsilonFieldParser.toInetAddress( a );

                    if ( null != addr )
                    {
                        iface.addAddress( addr );
                    }
                }
            }
        }
        finally
        {
            bin.close();
        }
    }


    protected void parseInterfacesDetails( IsilonDriver driver ) throws Exception
    {
        // set the internal flag of each interface from the connected node's statistics
        try
        {
            // May itself run commands and throw DataCollectionException when the connected node
            // cannot be found; that is caught and logged below.
            IsilonNode connectedNode = getConnectedNode( driver );

            // Statistics are read only for the connected node; its interface names and flags are
            // then applied to every node.
            CloseableSequence<ParseResultObject> stats = driver.statisticsParser().getCurrentStatistics(driver, new int[]{connectedNode.getLogicalNumber()}, INTERFACE_DETAILS_STATS );

            try
            {
                for (ParseResultObject r : stats )
                {
                    for ( String key : Sequences.filter(FILTER_INTERFACE_NAME_KEYS, r.keySet()) )
                    {
                        String ifaceName = IsilonFieldParser.toString( key, r );

                        // Example: key "node.net.iface.name.2" gives ifaceNum "2", so the flag is
                        // read from "node.net.iface.internal.2".
                        String ifaceNum = key.substring( INTERFACE_NAME_KEY_START.length() );
                        Integer ifaceInternal = IsilonFieldParser.toInteger( INTERFACE_INTERNAL_KEY_START + ifaceNum, r );
                        // Null when the internal statistic is missing, which clears any earlier
                        // flag.
                        Boolean internal = null == ifaceInternal ? null : Boolean.valueOf( INTERNAL_INTERFACE.equals(ifaceInternal) );
                        // Interfaces are matched by name on each node, so a name present on
                        // several nodes gets the same flag on each.
                        for ( IsilonNode node : this.getNodes() )
                        {
                            Map<String, Isilon65NodeInterface> nodeInterfaces = this.getNodeInterfaces( node.getLogicalNumber() );
                            if ( null == nodeInterfaces )
                            {
                                continue;
                            }

                            Isilon65NodeInterface iface = nodeInterfaces.get( ifaceName );
                            if ( null == iface )
                            {
                                continue;
                            }

                            // set or replace the internal flag
                            iface.setInternal( internal );
                        }
                    }
                }
            }
            finally
            {
                stats.close();
            }
        }
        catch ( DataCollectionException e )
        {
            // Only DataCollectionException is tolerated; the interfaces keep their addresses
            // without internal flags.
            LogWriter.log.warn( "Failed to collect node interface details for cluster " + driver.getConfig().getSubSystemAddress() );
        }
    }


    /**
     * Requests both the SNMP interface table and its extension table in one query.
     */
    private static final String[] INTERFACES_IPV4_VARBINDS = { IsilonSnmpConstants.IF_ENTRY, IsilonSnmpConstants.IFX_ENTRY };

    /**
     * The largest unsigned 32-bit value, 2^32-1; when the speed column reports it, the high-speed
     * column is used instead.
     */
    private static final BigInteger USE_HIGH_SPEED = new BigInteger("4294967295",10);
    /**
     * A high-speed value of zero means the plain speed column is kept.
     */
    private static final BigInteger USE_SPEED = BigInteger.valueOf(0);
    /**
     * Divisor turning the speed column into the megabits used by the high-speed column.
     */
    private static final BigInteger SPEED_TO_HIGHSPEED = BigInteger.valueOf(1000000);

    /**
     * IANA interface type codes that set the Ethernet flag; the next set holds the codes that set
     * the InfiniBand flag.
     */
    private static final Set<Integer> ETHERNET_TYPES = new HashSet<Integer>( Arrays.asList( Integer.valueOf(6) ) );
    private static final Set<Integer> INFINIBAND_TYPES = new HashSet<Integer>( Arrays.asList( Integer.valueOf(199), Integer.valueOf(245) ) );


    /**
     * @param driver
     * @param node
     * @throws Exception 
     */
    protected void parseInterfacesSnmpIPv4( IsilonDriver driver, IsilonNode node ) throws Exception
    {
        // Does nothing for a node without collected interfaces.
        Map<String, Isilon65NodeInterface> nodeInterfaces = this.getNodeInterfaces( node.getLogicalNumber() );
        if ( null == nodeInterfaces)
        {
            return;
        }

        // Interfaces are indexed by device name to match the SNMP interface names; interfaces that
        // have addresses are kept regardless of SNMP.
        Map<String, Isilon65NodeInterface> deviceToInterface = new HashMap<String, Isilon65NodeInterface>();
        Set<String> keepInterfaces = new LinkedHashSet<String>();
        for ( Isilon65NodeInterface iface : nodeInterfaces.values() )
        {
            deviceToInterface.put( iface.getDeviceName(), iface );
            if ( iface.getAddresses().isEmpty() )
            {
                continue;
            }
            keepInterfaces.add( iface.getName() );
        }

        SnmpVarbinds varbinds = driver.snmpParser().getVarbinds( driver, node, INTERFACES_IPV4_VARBINDS );

        SnmpVarbindsTable ifXEntry = varbinds.getTable( IsilonSnmpConstants.IFX_ENTRY );
        // Table rows whose name matches no device name are ignored.
        for ( SnmpVarbindsTable.SnmpVarbindsTableRow row : ifXEntry)
        {
            String name = Isilon650SnmpParser.toString(row.cells.get( IsilonSnmpConstants.IF_NAME ));
            Isilon65NodeInterface iface = deviceToInterface.get( name );
            if ( null != iface )
            {
                // An interface matched over SNMP is kept even when it has no address.
                keepInterfaces.add( iface.getName() );
                Integer ianaType    = Isilon650SnmpParser.toInteger( varbinds.get(OidBuilder.oid(IsilonSnmpConstants.IF_TYPE, row.oid)), true );
                Integer mtu         = Isilon650SnmpParser.toInteger( varbinds.get(OidBuilder.oid(IsilonSnmpConstants.IF_MTU, row.oid)), true );
                BigInteger speed        = Isilon650SnmpParser.toBigInteger( varbinds.get(OidBuilder.oid(IsilonSnmpConstants.IF_SPEED, row.oid)), true );
                BigInteger highspeed    = Isilon650SnmpParser.toBigInteger( varbinds.get(OidBuilder.oid(IsilonSnmpConstants.IF_HIGH_SPEED, row.oid)), true );

                // The type is stored even when null; the Ethernet and InfiniBand flags are changed
                // only when the type is known.
                iface.setIanaType( ianaType );
                if ( null != ianaType )
                {
                    iface.setEthernet( ETHERNET_TYPES.contains( ianaType ) );
                    iface.setInfiniband( INFINIBAND_TYPES.contains( ianaType ) );
                }
                iface.setMtuOctets( mtu );
                // Example: speed 4294967295 with high speed 10000 takes 10000; speed 1000000000
                // with high speed 0 keeps the speed; speed 100000000 with no high speed also keeps
                // it.
                if (USE_HIGH_SPEED.equals(speed))
                {
                    speed = highspeed;
                }
                else if ( null != highspeed && ! USE_SPEED.equals( highspeed ) )
                {
                    speed = highspeed;
                }

                // Division is skipped exactly when speed now refers to the high-speed object;
                // continuing the examples, 1000000000 becomes 1000 and 100000000 becomes 100,
                // while 10000 stays 10000.
                if ( null != speed && speed != highspeed )
                {
                    speed = speed.divide( SPEED_TO_HIGHSPEED );
                }

                iface.setSpeedMegabitsPerSec( speed );
            }
        }

        // Removes from the cached per-node map every interface with no address and no SNMP match;
        // if none would be kept, the map is left intact.
        if ( ! keepInterfaces.isEmpty() )
        {
            nodeInterfaces.keySet().retainAll( keepInterfaces );
        }
    }


    /**
     * The first entry of each row is the common name and the rest are case-insensitive regular
     * expressions; a one-entry row matches its own name. Example: "nfs3" and "nlm" map to NFS, and
     * "smb2" maps to CIFS.
     */
    private static final String[][] CLIENT_PROTOCOLS_NAMES = {
        { "FTP" }, { "HDFS" }, { "HTTP" }, { "iSCSI" }, { "NFS", "nlm", "nfs.*"}, {"CIFS", "smb.*" }
    };

    /**
     * Here "smb" must match exactly for CIFS, and NFS matches only "NFS" in any letter case.
     */
    private static final String[][] STATISTICS_CONNECTED_PROTOCOLS_NAMES = {
        { "FTP" }, { "HDFS" }, { "HTTP" }, { "iSCSI" }, { "NFS" }, {"CIFS", "smb" }
    };

    /**
     * "nfs.+" needs at least one character after "nfs", so "nfs3" maps to NFS and "nfs" alone does
     * not.
     */
    private static final String[][] STATISTICS_ACTIVE_PROTOCOLS_NAMES = {
        { "FTP" }, { "HDFS" }, { "HTTP" }, { "iSCSI" }, { "NFS", "nfs.+" }, { "CIFS", "smb.+" }
    };

    private static final String[][] SNMP_PROTOCOLS_NAMES = {
        { "FTP" }, { "HDFS" }, { "HTTP" }, { "iSCSI" }, { "NFS", "nfs.+" }, { "CIFS", "smb.+" }
    };

    /**
     * Compiled once when the class loads, after the name tables above have been initialised.
     */
    private static final Map<String, Pattern> CLIENT_PROTOCOLS = makeProtocolNamePatterns(CLIENT_PROTOCOLS_NAMES);
    private static final Map<String, Pattern> STATISTICS_CONNECTED_PROTOCOLS = makeProtocolNamePatterns(STATISTICS_CONNECTED_PROTOCOLS_NAMES);
    private static final Map<String, Pattern> STATISTICS_ACTIVE_PROTOCOLS = makeProtocolNamePatterns(STATISTICS_ACTIVE_PROTOCOLS_NAMES);
    private static final Map<String, Pattern> SNMP_PROTOCOLS = makeProtocolNamePatterns(SNMP_PROTOCOLS_NAMES);
    /**
     * The sorted, unmodifiable union of all common names: CIFS, FTP, HDFS, HTTP, NFS, iSCSI, with
     * "iSCSI" last because lowercase letters sort after uppercase.
     */
    public static final Collection<String> PROTOCOL_NAMES = Collections.unmodifiableSet( Sequences.addAll( new TreeSet<String>(),
            new ChainedSequence().chain( CLIENT_PROTOCOLS.keySet() ).chain( STATISTICS_CONNECTED_PROTOCOLS.keySet() ).chain( STATISTICS_ACTIVE_PROTOCOLS.keySet() ).chain( SNMP_PROTOCOLS.keySet() )
    ));


    /**
     * @param proto
     * @return isi client access protocol name in enum
     */
    public static String getClientProtocolName(String proto) {
        // Returns null for null input or a moniker that matches no client pattern.
        return getProtocolName( proto, CLIENT_PROTOCOLS );
    }


    /**
     * @param proto
     * @return isi enabled access protocol name in enum
     */
    public static String getConnectedProtocolName(String proto) {
        return getProtocolName( proto, STATISTICS_CONNECTED_PROTOCOLS );
    }


    /**
     * @param proto
     * @return isi active access protocol name in enum
     */
    public static String getActiveProtocolName(String proto) {
        return getProtocolName( proto, STATISTICS_ACTIVE_PROTOCOLS );
    }


    /**
     * @param proto
     * @return isi active access protocol name in enum, used for snmp
     */
    public static String getSnmpProtocolName(String proto) {
        return getProtocolName( proto, SNMP_PROTOCOLS );
    }


    /**
     * @return a list of clients for a node.
     */
    @Override
    public List<IsilonProtocolClient> getClients( IsilonDriver driver, IsilonNode node ) throws Exception
    {
        // Keyed by the lower-cased protocol name, so the flattened result is grouped by protocol
        // in alphabetical order.
        SortedMap<String, List<IsilonProtocolClient>> protocolClients = new TreeMap<String, List<IsilonProtocolClient>>();

        // Only client statistics for this node are requested.
        CloseableSequence<ParseResultObject> stats = driver.statisticsParser().getClientStatistics( driver, new int[]{ node.getLogicalNumber() });
        // Protocol and address pairs already seen are skipped; two "nfs3" rows from the same
        // remote address yield one NFS client.
        Set<String> found = new HashSet<String>();
        try {
            for ( ParseResultObject r : stats )
            {
                // Rows whose protocol maps to no common name are dropped.
                String protoName = getClientProtocolName( IsilonFieldParser.toString( "Proto", r ) );
                String clientAddr = IsilonFieldParser.toString( "RemoteAddr", r );

                if ( null != protoName && found.add( StringUtils.join( "/", new String[]{ protoName, clientAddr } ) ) )
                {
                    IsilonProtocolClient client = new Isilon65ProtocolClient();
                    client.setNodeGUID( node.getNodeGUID() );
                    client.setProtocolName( protoName );
                    client.setAddress( clientAddr );
                    List<IsilonProtocolClient> protoClients = protocolClients.get( protoName.toLowerCase() );
                    if ( null == protoClients )
                    {
                        protoClients = new ArrayList<IsilonProtocolClient>();
                        protocolClients.put( protoName.toLowerCase(), protoClients );
                    }

                    protoClients.add(  client );
                }
            }
        }
        finally
        {
            // The statistics sequence is closed in finally, even when a row fails to process.
            stats.close();
        }

        // Within each protocol, clients keep the order in which they were first seen.
        List<IsilonProtocolClient> clients = new ArrayList<IsilonProtocolClient>();
        for ( List<IsilonProtocolClient> protoClients : protocolClients.values() )
        {
            clients.addAll( protoClients );
        }
        return clients;
    }


    /**
     * Compares two nullable {@link Comparable}
     *
     * @param o1
     * @param o2
     * @param <T>
     * @return 1, 0 or -1 for nulls, otherwise the result of {@link Comparable#compareTo}
     */
    static <T extends Comparable<T>> int compare( T o1, T o2 )
    {
        // Nulls sort first: compare(null, "a") is -1, compare("a", null) is 1, and two nulls are
        // equal.
        if ( null == o1 )
        {
            return ( null == o2 ) ? 0 : -1;
        }
        else if ( null == o2 )
        {
            return 1;
        }

        return o1.compareTo( o2 );
    }


    /**
     * Builds a map of common name to compiled regular expression pattern for CLI moniker(s) pertaining
     * to specific protocol
     *
     * @param mapping
     * @return a mapping of common protocol name to pattern
     */
    private static Map<String, Pattern> makeProtocolNamePatterns( String[][] mapping )
    {
        Map<String, Pattern> protocols = new HashMap<String, Pattern>();

        for ( String[] p : mapping )
        {
            // A one-entry row starts at 0, so its name is the pattern; longer rows start at 1,
            // skipping the name. Example: {"FTP"} gives "^(FTP)$" and {"NFS","nlm","nfs.*"} gives
            // "^(nlm)|(nfs.*)$".
            int start = Math.min(1, p.length -1);
            String[] patterns = Arrays.copyOfRange(p, start, p.length);

            Pattern pattern = Pattern.compile( "^(" + StringUtils.join( ")|(", patterns ) + ")$", Pattern.CASE_INSENSITIVE );
            // A HashMap, so if a string matched several patterns, which name getProtocolName
            // returns would depend on its iteration order.
            protocols.put( p[0], pattern );
        }

        return protocols;
    }


    /**
     * @param proto
     * @param protocolMappings
     * @return protocol name in enum if mapped, or null if not mapped properly
     */
    private static String getProtocolName( String proto, Map<String, Pattern> protocolMappings )
    {
        // A null moniker maps to no protocol.
        if ( null == proto )
        {
            return null;
        }

        for ( Map.Entry<String, Pattern> kv : protocolMappings.entrySet() )
        {
            String name = kv.getKey();
            Pattern p = kv.getValue();

            // matches() requires the whole string to fit one alternative, regardless of how ^ and
            // $ bind in the pattern; matching ignores letter case.
            if ( p.matcher( proto ).matches() )
            {
                return name;
            }
        }

        return null;
    }
}
