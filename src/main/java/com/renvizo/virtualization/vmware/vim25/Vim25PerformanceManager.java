/*
 * Collects CPU, memory and disk performance samples for named hosts and virtual machines from a
 * vim25 performance manager and turns them into VMwarePerfData objects. getData splits the
 * requested entities into batches, and for each batch getPerfData resolves names to managed object
 * references, builds query specs for realtime and historical intervals, queries the batch together
 * or one entity at a time, writes each response to rawdata files, and folds the returned series
 * into one sample object per interval, instance, counter group and timestamp. Intervals, counter
 * definitions, metric ids, provider summaries, entity lookups and calendar conversions are cached
 * in instance fields after first use. When ValidateUtil.validate is 3, intervals, counters,
 * provider summaries and metrics are read back from rawdata files instead of being requested from
 * the server.
 */
package com.renvizo.virtualization.vmware.vim25;

import com.renvizo.dc.util.DateUtils;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.PropertyUtils;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.utils.Pair;
import com.renvizo.dc.util.common.utils.Predicate;
import com.renvizo.dc.util.iterators.EnumerateSequence;
import com.renvizo.dc.util.iterators.ImmutableIterator;
import com.renvizo.dc.util.iterators.Sequence;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.iterators.closeable.CloseableSequence;
import com.renvizo.dc.util.string.StringUtils;
import com.renvizo.driver.virtualization.Partition;
import com.renvizo.driver.virtualization.VirtualizationSystem;
import com.renvizo.driver.virtualization.vmware.VmwareUtils;
import com.renvizo.driver.virtualization.vmware.VmwareVirtualMachine;
import com.renvizo.virtualization.vmware.VMwarePerfBase;
import com.renvizo.virtualization.vmware.VMwarePerfCPU;
import com.renvizo.virtualization.vmware.VMwarePerfData;
import com.renvizo.virtualization.vmware.VMwarePerfDisk;
import com.renvizo.virtualization.vmware.VMwarePerfMem;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.PerfCounterInfo;
import com.vmware.vim25.PerfEntityMetric;
import com.vmware.vim25.PerfEntityMetricBase;
import com.vmware.vim25.PerfEntityMetricCSV;
import com.vmware.vim25.PerfInterval;
import com.vmware.vim25.PerfMetricId;
import com.vmware.vim25.PerfMetricIntSeries;
import com.vmware.vim25.PerfMetricSeries;
import com.vmware.vim25.PerfMetricSeriesCSV;
import com.vmware.vim25.PerfProviderSummary;
import com.vmware.vim25.PerfQuerySpec;
import com.vmware.vim25.PerfSampleInfo;
import com.vmware.vim25.PerfSummaryType;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import javax.xml.bind.DatatypeConverter;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.WebServiceException;

public class Vim25PerformanceManager {
    /**
     * Public and mutable; createQuerySpec puts its toString() text into every query spec it
     * builds. Whichever format the server answers in, toPerfEntityMetric turns CSV results into
     * the normal representation before they are processed.
     */
    public static QueryPerfFormat   QUERYPERF_FORMAT            = QueryPerfFormat.CSV;

    /**
     * getPerfCounterMap skips any counter whose level is above this value; counters that report no
     * level are kept.
     */
    private static int              MAX_STATISTICS_LEVEL        = 4; // We should never collect real statistics above this level.

    /**
     * getPerfQuerySpecs adds this hour to the next sampling period to get the collection length
     * from which the smallest historical interval is also queried.
     */
    private static long             MILLIS_IN_HOUR              = TimeUnit.HOURS.toMillis( 1 );

    /**
     * Upper bound on entities per batch in getMaxBatchSize, whatever the metric count allows.
     */
    public static final int         MAX_BATCH_SIZE              = 10;      // Limit the size of batches locally.

    /**
     * getMaxBatchSize divides this by the number of metric ids per entity to get how many entities
     * fit into one query.
     */
    public static final int         MAX_QUERY_SIZE              = 64;      // Limit the number of metrics to be retrieved at a time.

    /**
     * storePefMetricsChunk writes at most this many series of one entity metric into a single
     * rawdata record.
     */
    private static final int        PERF_DATA_CHUNK_SIZE        = 1000;    // Limit the size of PerfData structures written to the rawdata files.

    /**
     * Each map goes from a counter name to the only rollup type accepted for it;
     * isCounterToCollect accepts a counter of the matching group only when both name and rollup
     * match. The same maps decide which counter definitions are kept in getPerfCounterMap and how
     * returned series are classified in addData.
     */
    private static final EnumMap<CounterName, CounterRollupType> CPU_COUNTERS                = new EnumMap<CounterName, CounterRollupType>( CounterName.class );
    private static final EnumMap<CounterName, CounterRollupType> MEMORY_COUNTERS;
    private static final EnumMap<CounterName, CounterRollupType> DISK_COUNTERS;

    static {
        // CPU usage and MHz must be averages while ready and wait must be summations; a counter
        // with the right name but another rollup is not collected.
        CPU_COUNTERS.put( CounterName.USAGE , CounterRollupType.AVG );
        CPU_COUNTERS.put( CounterName.USAGE_MHZ , CounterRollupType.AVG );
        CPU_COUNTERS.put( CounterName.READY, CounterRollupType.SUMMATION);
        CPU_COUNTERS.put( CounterName.WAIT, CounterRollupType.SUMMATION);

        MEMORY_COUNTERS = new EnumMap<CounterName, CounterRollupType>( CounterName.class );
        MEMORY_COUNTERS.put( CounterName.USAGE , CounterRollupType.AVG );
        MEMORY_COUNTERS.put( CounterName.ACTIVE , CounterRollupType.AVG );
        MEMORY_COUNTERS.put( CounterName.BALLOON, CounterRollupType.AVG);

        DISK_COUNTERS = new EnumMap<CounterName, CounterRollupType>( CounterName.class );
        DISK_COUNTERS.put( CounterName.USAGE , CounterRollupType.AVG );
        DISK_COUNTERS.put( CounterName.READ , CounterRollupType.AVG );
        DISK_COUNTERS.put( CounterName.WRITE , CounterRollupType.AVG );
        DISK_COUNTERS.put( CounterName.NUMBER_READ , CounterRollupType.SUMMATION );
        DISK_COUNTERS.put( CounterName.NUMBER_WRITE , CounterRollupType.SUMMATION );
        DISK_COUNTERS.put( CounterName.DEVICE_LATENCY , CounterRollupType.AVG );
        DISK_COUNTERS.put( CounterName.DEVICE_READ_LATENCY , CounterRollupType.AVG );
        DISK_COUNTERS.put( CounterName.DEVICE_WRITE_LATENCY , CounterRollupType.AVG );
        DISK_COUNTERS.put( CounterName.MAX_QUEUE_DEPTH , CounterRollupType.AVG );
        DISK_COUNTERS.put( CounterName.QUEUE_LATENCY , CounterRollupType.AVG );
        DISK_COUNTERS.put( CounterName.QUEUE_READ_LATENCY , CounterRollupType.AVG );
        DISK_COUNTERS.put( CounterName.QUEUE_WRITE_LATENCY , CounterRollupType.AVG );
    }

    private Vim25Driver          driver;
    private Vim25ConnectionManager        connectionManager;

    private final Vim25DataCollector      dataCollector;
    private final Vim25Utils              utils;

    /**
     * Reference to the server's performance manager, used for every property read and every
     * queryPerf and queryPerfProviderSummary call.
     */
    private final ManagedObjectReference perfManager;
    /**
     * Only gates the trace dump of finished VMwarePerfData in getMetrics.
     */
    private final boolean                 serverFilterOn;
    private List<PerfInterval>            perfIntervals  = null;
    private Map<Integer, PerfCounterInfo> perfCounterMap = null;
    private List<PerfMetricId>            perfMetricIds  = null;
    /**
     * Highest level among the counters kept by getPerfCounterMap; getPerfQuerySpecs compares it
     * with the smallest historical interval's level to decide whether realtime data is needed.
     */
    private Integer                       maxStatisticsLevel = null;
    /**
     * Stays null until getMaxBatchSize first computes it; setMaxBatchSize may later lower it to 1.
     */
    private Integer                       maxBatchSize   = null;                      // May be locally set smaller when the server's limit on metrics queried at once is reached.

    /**
     * Cache for toGregorianCalendar(Calendar), keyed by the Calendar instance and guarded by
     * synchronizing on the map itself.
     */
    private Map<Calendar, GregorianCalendar>     gregorianCalendars = new HashMap<Calendar, GregorianCalendar>();
    /**
     * Cache for both toXMLGregorianCalendar overloads; keys are either Calendar objects or xsd
     * dateTime strings, which never equal each other, so the two kinds share one map.
     */
    private Map<Object, XMLGregorianCalendar> xmlCalendars = new HashMap<Object, XMLGregorianCalendar>();

    /**
     * Keyed by the value of the reference actually queried, which for a VM is its host, so all VMs
     * on one host share one summary.
     */
    private Map<String, PerfProviderSummary> morToPerfProviderSummary = new HashMap<String, PerfProviderSummary>();

    /**
     * Filled together with nameToServerEntity on the first getEntity call and not rebuilt
     * afterwards, so servers added later cannot be resolved.
     */
    private Map<String, VirtualizationSystem> morToServer = null;
    private Map<String, ManagedObjectReference> nameToServerEntity = null;
    /**
     * Filled together with nameToVmEntity on the first getEntity call; maps a VM reference value
     * to its host's reference for queryPerfProviderSummary.
     */
    private Map<String, ManagedObjectReference> vmMorToHost = null;
    private Map<String, ManagedObjectReference> nameToVmEntity = null;


    /**
     * Reads the performance manager reference from the service content at once, so the driver's
     * connection must already be usable when this object is created.
     */
    public Vim25PerformanceManager(Vim25Driver driver)
    {
        this.driver = driver;
        this.connectionManager = driver.getConnection();
        this.dataCollector = driver.getVmwareCollector();
        this.utils = driver.getUtils();

        perfManager = connectionManager.getServiceContent().getPerfManager();

        serverFilterOn = driver.isServerFilterOn();
    }

    /**
     * Passes only the thread count and collectVms through; the other four flags are fixed by this
     * call.
     */
    public void getInventory( int collectionThreads, boolean collectVms ) throws Exception {
        dataCollector.getInventory( collectionThreads, false, false, collectVms, false, false );
    }


    /**
     * Loads the historicalInterval property once, sorts a copy by ascending sampling period and
     * caches it unmodifiable, so getPerfQuerySpecs sees the smallest interval first. A null
     * property becomes an empty list, which is also cached. Being synchronized, concurrent first
     * callers trigger only one load.
     */
    @SuppressWarnings("boxing")
    private synchronized List<PerfInterval> getPerfIntervals( ) throws Exception {
        if( perfIntervals != null ) {
            return perfIntervals;
        }
        // With validate at 3 the list comes from the "perfInterval" rawdata; otherwise it is read
        // from the server and then serialized under that name with the time the request started.
        if( ValidateUtil.validate == 3 ) {
            perfIntervals = (List<PerfInterval>) dataCollector.readResponseFromFile( "perfInterval", (String[])null, Vim25DataCollector.RawdataMissing.DEBUG );
        }
        else {
            long start = System.currentTimeMillis();
            perfIntervals = (List<PerfInterval>) utils.getDynamicProperty( perfManager , "historicalInterval" );
            dataCollector.serializeData( perfIntervals, "perfInterval", null, start );
        }

        if( perfIntervals == null ) {
            perfIntervals = Collections.emptyList();
        }
        else {
            // The sort works on a new list so the list returned by the property read is never
            // reordered.
            perfIntervals = new ArrayList<PerfInterval>( perfIntervals );
            Collections.sort( perfIntervals, PERF_INTERVAL_COMPARATOR );
            perfIntervals = Collections.unmodifiableList( perfIntervals );
        }

        // Each interval is logged with its period and retention converted by toMaxUnit, for
        // example "Interval:  5 minutes (300 seconds)".
        if( ! perfIntervals.isEmpty() ) {
            StringBuilder sb = new StringBuilder();
            sb.append( "Available historical intervals:" );
            for( PerfInterval i: perfIntervals ) {
                sb.append( StringUtils.EOL ).append( i.getName() ).append( ":" ).append( StringUtils.EOL ).append( "\t" )
                  .append( "Level:     " ).append( i.getLevel() ).append( StringUtils.EOL ).append( "\t" )
                  .append( "Interval:  " ).append( toMaxUnit( i.getSamplingPeriod() ) ).append( StringUtils.EOL ).append( "\t" )
                  .append( "Retention: " ).append( toMaxUnit( i.getLength() ) );
            }
            LogWriter.log.info( sb.toString() );
        }
        return perfIntervals;
    }

    /**
     * Orders intervals by ascending sampling period, e.g. 300 before 1800 before 7200.
     */
    private final static Comparator<PerfInterval> PERF_INTERVAL_COMPARATOR = new Comparator<PerfInterval>() {
        @Override
        public int compare( PerfInterval i1, PerfInterval i2 ) {
            long s1 = i1.getSamplingPeriod();
            long s2 = i2.getSamplingPeriod();
            return (int)( s1 - s2 );
        }
    };

    /**
     * Units must stay in ascending size because toMaxUnit stops at the first one that does not
     * divide the seconds exactly.
     */
    private static final TimeUnit[] UNIT_ORDER = { TimeUnit.MINUTES, TimeUnit.HOURS, TimeUnit.DAYS, };

    /**
     * Finds the largest unit in UNIT_ORDER that divides the seconds exactly and shows it before
     * the raw seconds. For 7200: minutes gives 120 (exact), hours gives 2 (exact), days gives 0 (0
     * seconds, not 7200) so the loop stops, giving "2 hours (7200 seconds)". For 90: 1 minute is
     * 60 seconds, not 90, so the result is just "90 seconds".
     */
    private static String toMaxUnit( long sec ) {
        TimeUnit maxUnit = null;
        for( TimeUnit u: UNIT_ORDER ) {
            long nextPeriod = u.convert( sec, TimeUnit.SECONDS );
            if( u.toSeconds( nextPeriod ) != sec ) {
                break;
            }
            maxUnit = u;
        }
        String result = toUnitString( sec, TimeUnit.SECONDS );
        if( maxUnit != null ) {
            result = toUnitString( maxUnit.convert( sec, TimeUnit.SECONDS ), maxUnit ) + " (" + result + ")";
        }
        return result;
    }
    /**
     * The unit name is lower-cased and, for a period of exactly 1, its trailing "s" is removed, so
     * 1 and MINUTES give "1 minute".
     */
    private static String toUnitString( long period, TimeUnit unit ) {
        String result = "" + period + " " + unit.name().toLowerCase();
        if( period == 1 ) {
            result = result.substring( 0, result.length() - 1 );
        }
        return result;
    }



    /**
     * Loads all counter definitions once and keeps only the CPU, memory and disk counters named in
     * the three counter maps whose level is not above MAX_STATISTICS_LEVEL, keyed by counter key
     * in a TreeMap so iteration is by ascending id. As a side effect it records
     * maxStatisticsLevel. getPerfCounterInfo reads the cached map directly, so this must have run
     * before samples are processed.
     */
    @SuppressWarnings("boxing")
    synchronized Map<Integer, PerfCounterInfo> getPerfCounterMap() throws Exception
    {
        if ( this.perfCounterMap != null )
        {
            return this.perfCounterMap;
        }
        Map<Integer, PerfCounterInfo> perfCounterMap = new TreeMap<Integer, PerfCounterInfo>();

        List<PerfCounterInfo> cInfo = null;
        if( ValidateUtil.validate == 3 ) {
            cInfo = (List<PerfCounterInfo>) dataCollector.readResponseFromFile( "perfCounter" );
        }else{
            long start = System.currentTimeMillis();
            cInfo = (List<PerfCounterInfo>) utils.getDynamicProperty( perfManager, "perfCounter" );
            dataCollector.serializeData( cInfo, "perfCounter", null, start );
        }

        // An empty result is cached as an empty map, so the error is logged and the server asked
        // only once.
        if ( cInfo == null || cInfo.isEmpty() )
        {
            String msg = "There is no perfCounter defined in VMW Performance Manager";
            LogWriter.log.error( msg );
            this.perfCounterMap = Collections.emptyMap();
            return this.perfCounterMap;
        }
        assert MAX_STATISTICS_LEVEL >= 1;

        for ( int i = 0; i < cInfo.size(); i++ )
        {
            PerfCounterInfo counterInfo = cInfo.get( i );
            Integer level = counterInfo.getLevel();
            // A counter without a level is kept; level 5 with MAX_STATISTICS_LEVEL 4 is skipped.
            if( level != null && level > MAX_STATISTICS_LEVEL ) {
                continue;  // Only get data from lower statistics levels.
            }
            if( isCPU( counterInfo ) || isMemory( counterInfo ) || isDisk( counterInfo ) )
            {
                perfCounterMap.put( counterInfo.getKey(), counterInfo );

                // What is the maximum level of the counters we collect?
                if( maxStatisticsLevel == null || level != null && level.compareTo( maxStatisticsLevel ) > 0 ) {
                    // Because the null check on maxStatisticsLevel comes first, a first counter
                    // without a level stores null, and the next counter's level then replaces it;
                    // levels null, 2, 4 end as 4.
                    maxStatisticsLevel = level;
                }
            }
        }
        this.perfCounterMap = Collections.unmodifiableMap( perfCounterMap );
        return this.perfCounterMap;
    }

    /**
     * Builds one metric id per collected counter, requesting every instance, and logs the counters
     * grouped by level. Returns null, not an empty list, when nothing is collected; the empty list
     * cached in that case only marks that the lookup was done, so the warning is logged once and
     * later calls return null at once.
     */
    private synchronized List<PerfMetricId> getPerfMetricIds() throws Exception {
        if( perfMetricIds != null ) {
            // The cached empty list is the marker for "no counters"; callers get null either way.
            if( perfMetricIds.isEmpty() ) {
                return null;
            }
            return perfMetricIds;
        }
        Map<Integer, PerfCounterInfo> perfCounterMap = getPerfCounterMap();
        if( perfCounterMap == null || perfCounterMap.isEmpty() ) {
            perfMetricIds = Collections.emptyList();
            String msg = "There is no desired perfCounter defined in VMW Performance Manager";
            LogWriter.log.warn( msg );
            return null;
        }

        List<PerfMetricId> perfMetricIds = new ArrayList<PerfMetricId>( perfCounterMap.size() );
        Map<Integer, SortedSet<String>> descriptions = new TreeMap<Integer, SortedSet<String>>();
        for ( Entry<Integer, PerfCounterInfo> kv : perfCounterMap.entrySet() )
        {
            PerfMetricId p = new PerfMetricId();
            p = new PerfMetricId();
            // "*" asks the server for all instances of the counter, so one id yields a series per
            // instance.
            p.setInstance( "*" );
            p.setCounterId( kv.getKey() );
            perfMetricIds.add( p );

            PerfCounterInfo counterInfo = kv.getValue();
            // Counters without a level go under -1, which sorts first in the TreeMap and is
            // printed without a "Level" heading.
            Integer level = counterInfo.getLevel() == null ? -1 : counterInfo.getLevel();
            SortedSet<String> desc = descriptions.get( level );
            if( desc == null ) {
                desc = new TreeSet<String>();
                descriptions.put( level, desc );
            }
            desc.add( counterDesc( counterInfo ) );
        }

        StringBuilder sb = new StringBuilder();
        sb.append( "Will collect the following performance counters for all instances:" );
        for ( Entry<Integer, SortedSet<String>> kv : descriptions.entrySet() ) {
            Integer level = kv.getKey();
            if( level != -1 ) {
                sb.append( StringUtils.EOL ).append( "Level " ).append( level ).append( ":" );
            }
            for( String s: kv.getValue() ) {
                sb.append( StringUtils.EOL ).append( "\t" ).append( s );
            }
        }
        LogWriter.log.info( sb.toString() );

        this.perfMetricIds = Collections.unmodifiableList( perfMetricIds );
        return this.perfMetricIds;
    }

    /**
     * Formats a counter as group key, name key, rollup in parentheses unless it is null or NONE,
     * and its key; a cpu usage average counter with key 2 gives "cpu usage (average) - ID: 2".
     */
    @SuppressWarnings("boxing")
    private String counterDesc( PerfCounterInfo counterInfo ) {
        StringBuilder sb = new StringBuilder();
        sb.append( counterInfo.getGroupInfo().getKey() ).append( " " ).append( counterInfo.getNameInfo().getKey() );
        if ( counterInfo.getRollupType() != null && counterInfo.getRollupType() != PerfSummaryType.NONE ) {
            sb.append( " (" ).append( counterInfo.getRollupType().value() ).append( ")" );
        }
        sb.append( " - ID: " ).append( counterInfo.getKey() );
        return sb.toString();
    }
    /**
     * Resolves an entity name to its reference, building the lookup maps from the collector's
     * server and VM lists on first use. Server names are tried before VM names, so a VM with the
     * same name as a server resolves to the server. Returns null for a name in neither list or for
     * entries the collector had no reference for.
     */
    private ManagedObjectReference getEntity( String name )
    {
        if ( morToServer == null )
        {
            morToServer = new HashMap<String, VirtualizationSystem>();
            nameToServerEntity = new HashMap<String, ManagedObjectReference>();
            List<VirtualizationSystem> serverList = dataCollector.getVirtualSystemList();
            for ( VirtualizationSystem server : serverList )
            {
                ManagedObjectReference entity = dataCollector.getMor(server);
                // Servers without a reference are left out of both maps and so can never be
                // queried.
                if (entity == null) {
                    continue;
                }
                morToServer.put( entity.getValue(), server );
                nameToServerEntity.put( server.getName(), entity );
            }
        }
        if ( vmMorToHost == null )
        {
            vmMorToHost = new HashMap<String, ManagedObjectReference>();
            nameToVmEntity = new HashMap<String, ManagedObjectReference>();
            List<Partition> vmList = dataCollector.getVmList();
            for ( Partition vm : vmList )
            {
                ManagedObjectReference entity = dataCollector.getMor(vm);
                if( entity != null ) {
                    // The VM's host is found through morToServer, which is why the server maps are
                    // built first in this method.
                    VirtualizationSystem server = morToServer.get( ( ( VmwareVirtualMachine ) vm ).getHostMor() );
                    vmMorToHost.put( entity.getValue(), dataCollector.getMor( server ) );
                    nameToVmEntity.put( vm.getName(), entity );
                }
            }
        }

        // Lookup order decides conflicts: a server name wins over an equal VM name.
        ManagedObjectReference entity = nameToServerEntity.get( name );
        if ( entity == null )
        {
            entity = nameToVmEntity.get( name );
        }

        return entity;
    }

    /**
     * Keeps a batch within the limit on the total number of metrics that can be queried at once.
     */
    protected synchronized int getMaxBatchSize() throws Exception {
        // Computed once as min(MAX_BATCH_SIZE, max(1, MAX_QUERY_SIZE / metric count)). With 19
        // metric ids per entity, 64 / 19 = 3 entities per batch; with 5 ids, 64 / 5 = 12 is capped
        // to 10; with more than 64 ids the quotient is 0 and the floor of 1 applies.
        if( maxBatchSize == null ) {
            int metricCount = getPerfMetricIds().size();                            // How many metrics are required for a single entity?
            setMaxBatchSize( Math.min( MAX_BATCH_SIZE, Math.max( 1, ( MAX_QUERY_SIZE / metricCount ) ) ) );
        }
        return maxBatchSize;
    }
    /**
     * Logs only when the value changes; retrievePerfEntityMetrics calls it with 1 after a server
     * limit error, which shrinks all later batches.
     */
    protected synchronized void setMaxBatchSize( int maxBatchSize ) {
        if( this.maxBatchSize == null || this.maxBatchSize != maxBatchSize ) {
            this.maxBatchSize = maxBatchSize;
            LogWriter.log.debug( "Setting maximum performance query batch size: {}", maxBatchSize );
        }
    }

    /**
     * Entry point: loads metric ids first so the counter map and maxStatisticsLevel exist before
     * any spec is built, then works through the entity map in its own iteration order, batch by
     * batch. Map values are partition ids copied into every sample. Entities for which nothing
     * could be resolved or queried are absent from the returned map, whose order follows the
     * batches.
     */
    public Map<String, VMwarePerfData> getData( Map<String, Long> entities, Calendar startTime, Calendar endTime ) throws Exception
    {
        // Make sure correct perf Ids are loaded.
        getPerfMetricIds();

        if ( LogWriter.log.isDebugEnabled() )
        {
            LogWriter.log.debug( "Perf EntityMap: " + entities );
        }

        // Iterate over batches.
        Map<String, VMwarePerfData> perfData = new LinkedHashMap<String, VMwarePerfData>();
        // One iterator is shared by all batches, so each batch continues where the previous one
        // stopped and the loop ends when it is exhausted.
        Iterator<Entry<String, Long>> iter = entities.entrySet().iterator();
        while ( iter.hasNext() )
        {
            Map<String, Long> batch = new LinkedHashMap<String, Long>();
            // getMaxBatchSize is evaluated again for every batch, so a drop to 1 after a failed
            // batch applies to the remaining entities of this same call.
            for ( Entry<String, Long> kv : Sequences.take( iter, getMaxBatchSize() ) )
            {
                batch.put( kv.getKey(), kv.getValue() );
            }
            for ( Map.Entry<String, VMwarePerfData> kv : getPerfData( batch, startTime, endTime ).entrySet() )
            {
                VMwarePerfData data = kv.getValue();
                // Each result is prepared as SORTED before it is handed out.
                data.prepare( VMwarePerfData.SortState.SORTED );

                perfData.put( kv.getKey() , data );
            }
        }
        return perfData;
    }

    /**
     * Clock used only to measure how long ago startTime was; overriding it changes which intervals
     * getPerfQuerySpecs selects.
     */
    protected Calendar getNow() {
        return Calendar.getInstance();
    }

    /**
     * Retrieves raw metrics for the batch, then converts them entity by entity in the batch's
     * order; entities whose metric list is null are skipped because getMetrics returns null for
     * them.
     */
    protected Map<String, VMwarePerfData> getPerfData( Map<String, Long> entityMap, Calendar startTime, Calendar endTime ) throws Exception {
        Map<String, List<PerfEntityMetricBase>> dataMetrics = retrievePerfData( entityMap, startTime, endTime );
        Map<String, VMwarePerfData> perfData = new LinkedHashMap<String, VMwarePerfData>();

        for( String entityName: entityMap.keySet() ) {
            Long partitionId = entityMap.get( entityName );
            VMwarePerfData data = getMetrics( partitionId, entityName, dataMetrics.get( entityName ) );
            if( data != null ) {
                perfData.put( entityName, data );
            }
        }
        return perfData;
    }

    /**
     * Synchronized so only one batch at a time uses the shared caches and the server. Unknown
     * names are dropped, specs are built per entity, their debug lines are logged together, and
     * the metrics are retrieved and returned keyed by entity name.
     */
    private synchronized Map<String, List<PerfEntityMetricBase>> retrievePerfData( Map<String, Long> entityMap, Calendar startTime, Calendar endTime ) throws Exception {

        // Batch the entities.
        Map<String, List<PerfEntityMetricBase>> batchEntityMetrics = new LinkedHashMap<String, List<PerfEntityMetricBase>>();

        // Keyed by reference value so returned metrics, which carry only their entity reference,
        // can be mapped back to names; two names resolving to one reference keep only the later
        // name.
        Map<String, String> morToName = new LinkedHashMap<String, String>();
        for ( String entityName : entityMap.keySet() )
        {
            ManagedObjectReference entity = getEntity( entityName );
            if( entity == null ) {
                continue;
            }
            morToName.put( entity.getValue(), entityName );
        }
        Map<String, List<PerfQuerySpec>> entityQuerySpecs = new LinkedHashMap<String, List<PerfQuerySpec>>( );
        List<String> logging = null;
        for ( String entityName : morToName.values() )
        {
            // A null result means the entity had no reference, no provider summary or no metric
            // ids; such an entity gets no query spec and so no entry in the result.
            Pair<List<PerfQuerySpec>, Pair<Boolean, List<String>>> specs = getPerfQuerySpecs( entityName, startTime, endTime );
            List<PerfQuerySpec> querySpecs = specs == null ? null : specs.first;
            if( querySpecs != null ) {
                entityQuerySpecs.put( entityName, querySpecs );
            }
            if( specs != null ) {
                if( logging == null ) {
                    // The first entity's log list is reused as the accumulator, and later
                    // entities' lines are appended to it.
                    logging = specs.second.second;
                }
                else {
                    logging.addAll( specs.second.second );
                }
            }
        }

        if( logging != null && !logging.isEmpty() ) {
            StringBuilder sb = new StringBuilder();
            sb.append( "Getting data from entities: " );
            for( String s: logging ) {
                sb.append( StringUtils.EOL ).append( "\t" ).append( s );
            }
            LogWriter.log.info( sb.toString() );
        }
        logging = null;

        // All specs of the batch go to one retrieval, which decides between a joint query and
        // per-entity queries.
        Map<String, List<PerfEntityMetricBase>> entityMetrics = retrievePerfEntityMetrics( entityQuerySpecs, morToName );

        for( Entry<String, List<PerfEntityMetricBase>> kv: entityMetrics.entrySet() ) {
            String entityName = kv.getKey();
            List<PerfEntityMetricBase> metrics = kv.getValue();
            if( metrics == null ) {
                continue;
            }
            List<PerfEntityMetricBase> em = batchEntityMetrics.get( entityName );
            if( em == null ) {
                batchEntityMetrics.put( entityName, metrics );
            }
            else {
                // Multiple MO's may contribute to this entity.
                em.addAll( metrics );
            }
        }
        return batchEntityMetrics;
    }

    /**
     * Picks the realtime and historical intervals to query for one entity and returns its specs
     * together with whether any enabled interval was left out and its debug lines. Realtime data
     * is queried when the provider supports it and the smallest enabled historical interval's
     * level is below maxStatisticsLevel. The smallest historical interval is added when realtime
     * is not used or startTime lies at least an hour plus one sampling period back, and every
     * enabled interval is added once startTime lies at least the smallest interval's retention
     * back.
     */
    private Pair<List<PerfQuerySpec>, Pair<Boolean, List<String>>> getPerfQuerySpecs( String entityName,
                                                                                      Calendar startTime,
                                                                                      Calendar endTime ) throws Exception
    {

        ManagedObjectReference entity = getEntity( entityName );
        if( entity == null ) {
            return null;
        }

        PerfProviderSummary perfProSummary = queryPerfProviderSummary( entityName, entity );
        if ( perfProSummary == null )
        {
            return null;
        }

        List<PerfMetricId> pmIds = getPerfMetricIds();
        if (pmIds == null )
        {
            return null;
        }

        // Historical intervals are only considered when the provider supports summaries; otherwise
        // the list is empty and only realtime data can be requested.
        List<PerfInterval> intervals = perfProSummary.isSummarySupported() ? getPerfIntervals() : null;
        intervals = ( intervals == null ? Collections.<PerfInterval>emptyList() : intervals );
        boolean skippedSamplingPeriods = false;
        boolean allSamplingIntervals = false;
        boolean smallestHistoricalInterval = false;
        long historicalSamplingPeriod = MILLIS_IN_HOUR + 1;
        long allSamplingPeriod = -1;
        int refreshRate = -1;
        int smallestHistorical = -1;
        int smallestHistoricalLevel = -1;
        // Records the enabled interval with the smallest sampling period together with its level
        // and retention in milliseconds; as the list is sorted ascending, this is the first
        // enabled interval.
        for( PerfInterval i : intervals ) {
            if( i.isEnabled() && ( smallestHistorical == -1 ||  i.getSamplingPeriod() < smallestHistorical ) ) {
                smallestHistorical = i.getSamplingPeriod();
                smallestHistoricalLevel = i.getLevel();
                allSamplingPeriod = TimeUnit.SECONDS.toMillis( i.getLength() );
            }
        }

        // Realtime data is needed when the smallest historical interval's level is lower than that
        // of the collected counters. With maxStatisticsLevel 4 and a 300 second interval at level
        // 2 realtime is queried; at level 4 it is not. With no enabled interval the level stays
        // -1, so realtime is used.
        boolean useCurrent = maxStatisticsLevel == null || smallestHistoricalLevel < maxStatisticsLevel;

        List<PerfQuerySpec> querySpecs = new ArrayList<PerfQuerySpec>( );
        List<String> paramsList = new ArrayList<String>( );

        List<String> logging = new ArrayList<String>( intervals.size() + 1 );

        paramsList.add( entityName );

        // A provider without realtime support, or an entity whose counters all fit the historical
        // level, falls back to the smallest historical interval unconditionally.
        if( perfProSummary.isCurrentSupported() && useCurrent )
        {
            refreshRate = perfProSummary.getRefreshRate();
            querySpecs.add( createQuerySpec( entity, pmIds, startTime, endTime, refreshRate ) );
            paramsList.add( "" + refreshRate );
            int nextSamplePeriod = smallestHistorical == -1 ? refreshRate : smallestHistorical;
            // Example: refresh rate 20 and smallest historical period 300 give 3,600,000 + 300,000
            // = 3,900,000 ms, so the 300 second interval is added only when startTime is at least
            // 65 minutes back. With no historical interval the refresh rate is used instead.
            historicalSamplingPeriod = MILLIS_IN_HOUR + TimeUnit.SECONDS.toMillis( nextSamplePeriod );
            if ( LogWriter.log.isDebugEnabled() && ValidateUtil.validate != 3 )
            {
                logging.add( entity.getType() + " " + VmwareUtils.toNameMor( entityName, entity.getValue() ) + ": realtime with sampling interval " + refreshRate );
            }
        }else{
            smallestHistoricalInterval = true;
        }
        // Without a startTime the collection length is unknown, so historical intervals are only
        // used when realtime is not.
        if ( startTime != null )
        {
            Calendar now = getNow();
            long collectionPeriod = now.getTimeInMillis() - startTime.getTimeInMillis();
            smallestHistoricalInterval |= historicalSamplingPeriod <= collectionPeriod;
            allSamplingIntervals |= allSamplingPeriod <= collectionPeriod;
        }
        for ( PerfInterval i : intervals )
        {
            if ( !i.isEnabled() )
            {
                continue;
            }

            // Continuing the example with startTime two hours back: 7,200,000 ≥ 3,900,000 selects
            // the 300 second interval, but with a retention of 86,400 seconds (86,400,000 ms) the
            // longer intervals are skipped.
            boolean useInterval = allSamplingIntervals || ( smallestHistoricalInterval && ( i.getSamplingPeriod() == smallestHistorical ) );
            if( useInterval )
            {
                querySpecs.add( createQuerySpec( entity, pmIds, startTime, endTime, i.getSamplingPeriod() ) );
                paramsList.add( "" + i.getSamplingPeriod() );
                if ( LogWriter.log.isDebugEnabled() && ValidateUtil.validate != 3 )
                {
                    logging.add( entity.getType() + " " + VmwareUtils.toNameMor( entityName, entity.getValue() ) + ": historical with summary period " + i.getSamplingPeriod() );
                }
            }
            else {
                // Set for each enabled interval left out.
                skippedSamplingPeriods = true;
            }
        }

        return Pair.create( querySpecs, Pair.create( skippedSamplingPeriods, logging ) );
    }

    /**
     * Asks for a VM's provider summary through its host and for a server directly, caching
     * successful answers per queried reference value. A null answer is not cached, so the server
     * is asked again next time. vmMorToHost must already be built, which the preceding getEntity
     * call in getPerfQuerySpecs ensures.
     */
    private PerfProviderSummary queryPerfProviderSummary( String entityName, ManagedObjectReference entity ) throws Exception
    {
        // Get the PerfProviderSummary using the entity's host.
        ManagedObjectReference entityToQuery = vmMorToHost.get( entity.getValue() );
        // Replacing the entity here also makes the host's reference value the cache and rawdata
        // key.
        entity = entityToQuery == null ? entity : entityToQuery;

        PerfProviderSummary perfProviderSummary = morToPerfProviderSummary.get( entity.getValue() );
        if( perfProviderSummary != null ) {
            return perfProviderSummary;
        }

        if( ValidateUtil.validate == 3 ) {
            perfProviderSummary = ( PerfProviderSummary ) dataCollector.readResponseFromFile( "queryPerfProviderSummary", new String[] { entity.getValue() } );
        }else{
            long start = System.currentTimeMillis();
            perfProviderSummary = connectionManager.getService().queryPerfProviderSummary( perfManager, entity );
            dataCollector.serializeData( perfProviderSummary, "queryPerfProviderSummary", new String[] { entity.getValue() }, start );
        }

        // Only non-null summaries are cached and logged.
        if( perfProviderSummary != null ) {
            morToPerfProviderSummary.put( entity.getValue(), perfProviderSummary );
            if( LogWriter.log.isDebugEnabled() ) {
                LogWriter.log.debug( VmwareUtils.toNameMor( entityName, entity.getValue() ) + ": current: " + perfProviderSummary.isCurrentSupported() + ", summary: " + perfProviderSummary.isSummarySupported() + ", refreshrate: " + perfProviderSummary.getRefreshRate() );
            }
        }
        return perfProviderSummary;
    }

    /**
     * Every spec carries all collected metric ids and the chosen interval; start and end times go
     * through the cached XMLGregorianCalendar conversion, and a null time stays null in the spec.
     */
    private PerfQuerySpec createQuerySpec( ManagedObjectReference entity, List<PerfMetricId> pmIds, Calendar startTime, Calendar endTime, Integer interval ) throws Exception
    {
        PerfQuerySpec querySpec = new PerfQuerySpec();
        querySpec.setEntity( entity );
        querySpec.setFormat( QUERYPERF_FORMAT.toString() );

        querySpec.setIntervalId( interval );
        querySpec.getMetricId().addAll( pmIds );

        querySpec.setStartTime( toXMLGregorianCalendar( startTime ) );
        querySpec.setEndTime( toXMLGregorianCalendar( endTime ) );

        return querySpec;
    }

    /**
     * Builds the rawdata key for an entity's queries: the entity name followed by each spec's
     * interval id. Specs for intervals 20 and 300 of entity "vm1" give ["vm1", "20", "300"];
     * loadPerfEntityMetrics searches with the same array, so both must build it this way.
     */
    private String[] getQuerySpecSerializationParams(String entityName, List<PerfQuerySpec> querySpecs) {
        final int size = querySpecs.size();
        String[] params = new String[size + 1];
        params[0] = entityName;
        for( int i = 0; i < size; ++i ) {
            PerfQuerySpec spec = querySpecs.get( i );
            Integer intervalId = spec.getIntervalId();
            params[ i + 1 ] = intervalId == null ? null : intervalId.toString();
        }
        return params;
    }

    /**
     * With more than one entity, all specs go into one queryPerf call and the results are split
     * back by reference value. If that call throws, or there is at most one entity, each entity is
     * queried on its own and failures are recorded through the driver. Afterwards every entity's
     * metrics are written to rawdata in chunks, and outside validate 3 an entity without data gets
     * an empty list so the caller still produces a (sample-less) result for it.
     */
    private Map<String, List<PerfEntityMetricBase>> retrievePerfEntityMetrics( Map<String, List<PerfQuerySpec>> entityQuerySpecs, Map<String, String> morToName ) throws Exception {
        Map<String, List<PerfEntityMetricBase>> entityMetrics = new LinkedHashMap<String, List<PerfEntityMetricBase>>();

        boolean doSingle = false;
        String batchErrMsg = null;

        Long start = System.currentTimeMillis();
        // The joint query is only worth trying for two or more entities.
        doSingle = entityQuerySpecs.size() <= 1;
        if( !doSingle ) {
            List<PerfQuerySpec> batchQuerySpecs = new ArrayList<PerfQuerySpec>( );
            List<String> logging = new ArrayList<String>( entityQuerySpecs.size() );
            for( Entry<String, List<PerfQuerySpec>> kv: entityQuerySpecs.entrySet() ) {
                if( LogWriter.log.isInfoEnabled() ) {
                    String entityName = kv.getKey();
                    ManagedObjectReference entity = getEntity( entityName );
                    logging.add( entity.getType() + " " + VmwareUtils.toNameMor( entityName, entity.getValue() ) );
                }
                batchQuerySpecs.addAll( kv.getValue() );
            }
            if( !logging.isEmpty() ) {
                StringBuilder sb = new StringBuilder();
                sb.append( "Batch get performance data for entities:" );
                for( String s: logging ) {
                    sb.append( StringUtils.EOL ).append( "\t" ).append( s );
                }
                LogWriter.log.info( sb.toString() );
            }
            logging = null;

            // Any exception in the joint query only switches to per-entity queries; nothing is
            // rethrown.
            try {
                List<PerfEntityMetricBase> dataMetrics = null;
                if ( ValidateUtil.validate == 3 ) {
                    for( Entry<String, List<PerfQuerySpec>> kv : entityQuerySpecs.entrySet() ) {
                        String entityName = kv.getKey();
                        List<PerfEntityMetricBase> dm = loadPerfEntityMetrics( entityName, kv.getValue() );
                        if( dm != null ) {
                            if( dataMetrics == null ) {
                                dataMetrics = new ArrayList<PerfEntityMetricBase>();
                            }
                            dataMetrics.addAll( dm );
                        }
                    }
                }else{
                    dataMetrics = retrievePerfEntityMetrics( batchQuerySpecs );
                }

                // Results whose entity reference is not one of this batch's references are
                // dropped.
                for( PerfEntityMetricBase metric: Sequences.create( dataMetrics, true ) ) {
                    if( metric == null ) {
                        continue;
                    }
                    ManagedObjectReference entity = metric.getEntity();
                    String entityName = morToName.get( entity.getValue() );
                    if( entityName == null ) {
                        continue;
                    }

                    List<PerfEntityMetricBase> metrics = entityMetrics.get( entityName );
                    if( entityMetrics.get( entityName ) == null ) {
                        metrics = new ArrayList<PerfEntityMetricBase>();
                        entityMetrics.put( entityName, metrics );
                    }
                    metrics.add( metric );
                }
            } catch ( WebServiceException | IOException e ) {           // Input/Output problems are not NPEs
                // Try to continue via individual entities.
                doSingle = true;
                // Web service and I/O errors are logged with their message only; runtime errors
                // below also get a stack trace.
                batchErrMsg = e.toString();
                LogWriter.log.warn( "Performance data collection failed for batch - trying individually: " + batchErrMsg );
            } catch( RuntimeException e ) {
                doSingle = true;
                batchErrMsg = e.toString();
                LogWriter.log.warn( "Performance data collection failed for batch - trying individually", e );
            } catch ( Exception e ) {
                // Try to continue via individual entities.
                doSingle = true;
                batchErrMsg = e.toString();
                LogWriter.log.warn( "Performance data collection failed for batch - trying individually: " + batchErrMsg );
            }
        }

        // The server reported exceeding its limit on metrics per query, so later batches hold a
        // single entity; this batch is still retried entity by entity below.
        if( batchErrMsg != null && batchErrMsg.contains( "vpxd.stats.maxQueryMetrics" ) ) {
            setMaxBatchSize( 1 );
        }

        // Every entity is queried again, even ones whose metrics arrived before the joint query
        // failed; put replaces any such partial list.
        if( doSingle ) {
            for( Entry<String, List<PerfQuerySpec>> kv: entityQuerySpecs.entrySet() ) {
                String entityName = kv.getKey();
                List<PerfQuerySpec> entitySpecs = kv.getValue();

                if( LogWriter.log.isInfoEnabled() ) {
                    ManagedObjectReference entity = getEntity( entityName );
                    LogWriter.log.info( "Get performance data for entity:" + LogWriter.NEWLINE_INDENT + entity.getType() + " " + VmwareUtils.toNameMor( entityName, entity.getValue() ) );
                }

                Exception exc = null;
                Exception persistExc = null;
                String msgExtra = "";
                try {
                    List<PerfEntityMetricBase> dataMetrics = null;
                    if ( ValidateUtil.validate == 3 ) {
                        dataMetrics = loadPerfEntityMetrics( entityName, entitySpecs );
                    }else{
                        dataMetrics = retrievePerfEntityMetrics( entitySpecs );
                    }

                    // In validate mode 3 a null list may be stored here when no rawdata was found.
                    entityMetrics.put( entityName, dataMetrics );
                } catch ( WebServiceException | IOException e ) {
                    // These failures add the message to the log line but pass no exception to it,
                    // while other exceptions are logged with their trace; recordError gets
                    // whichever exception occurred.
                    msgExtra = ": " + e.getMessage();
                    persistExc = e;
                } catch ( Exception e ) {
                    exc = e;
                }

                // A failed entity keeps no entry here; the loop below then treats it as having no
                // data.
                if( exc != null || persistExc != null ) {
                    ManagedObjectReference entity = getEntity( entityName );
                    boolean isServer = morToServer.containsKey( entity.getValue() );
                    String type = isServer ? "Server" : "VM";
                    String msg = "Performance data collection failed for " + type + " " + VmwareUtils.toNameMor( entityName, entity.getValue() );
                    driver.recordError( entityName, msg, null, null, ( exc == null ? persistExc : exc ) );
                    LogWriter.log.error( msg + msgExtra, exc );
                }
            }
        }

        // Runs for every entity that had query specs, whether its query succeeded or not, so each
        // gets a rawdata record.
        for( String entityName : entityQuerySpecs.keySet() ) {
            List<PerfEntityMetricBase> metrics = entityMetrics.get( entityName );
            if( metrics == null ) {
                // Outside validate 3 a missing entry becomes an empty list so getMetrics still
                // builds an empty result; in validate 3 it stays null and the entity is left out.
                if ( ValidateUtil.validate != 3 ) {
                    entityMetrics.put( entityName, new ArrayList<PerfEntityMetricBase>() );
                }
                String msg = "No performance data for " + VmwareUtils.toNameMor( entityName, getEntity( entityName ).getValue() );
                LogWriter.log.info( msg );
            }

            // Write the data out to an rawdata file.
            String[] params = getQuerySpecSerializationParams( entityName, entityQuerySpecs.get( entityName ) );
            // A null or empty list is written as a single record with the request start time.
            if( metrics == null || metrics.isEmpty() ) {
                dataCollector.serializeData( metrics, "queryPerfByIntervals", params, start );
            }else{
                // Break up serialized output into chunks.
                Long startTime = start;
                // Each metric is copied without its series, then the copy's value list is refilled
                // chunk by chunk. Only the first record of the entity carries the start time: the
                // loop update clears startTime after every chunk. 2,500 series give chunks 0–1000,
                // 1000–2000 and 2000–2500, so three records; a metric with no series writes none.
                for( PerfEntityMetricBase m: metrics ) {
                    if( m instanceof PerfEntityMetricCSV ) {
                        PerfEntityMetricCSV c = ( PerfEntityMetricCSV ) m;
                        List<PerfMetricSeriesCSV> s = c.getValue();
                        PerfEntityMetricCSV t = null;
                        // The update clause only clears startTime; i advances through
                        // storePefMetricsChunk's return value.
                        for( int i = 0; i < s.size(); startTime = null ) {
                            if( t == null ) {
                                t = PropertyUtils.copy( c, new PerfEntityMetricCSV() );
                                t.getDynamicProperty().addAll( c.getDynamicProperty() );
                            }
                            i = storePefMetricsChunk( i, params, startTime, s, t, t.getValue() );
                        }
                    }
                    else {
                        PerfEntityMetric c = ( PerfEntityMetric ) m;
                        List<PerfMetricSeries> s = c.getValue();
                        PerfEntityMetric t = null;
                        for( int i = 0; i < s.size(); startTime = null ) {
                            if( t == null ) {
                                t = PropertyUtils.copy( c, new PerfEntityMetric() );
                                t.getSampleInfo().addAll( c.getSampleInfo() );
                                t.getDynamicProperty().addAll( c.getDynamicProperty() );
                            }
                            i = storePefMetricsChunk( i, params, startTime, s, t, t.getValue() );
                        }
                    }
                }
            }
        }

        return entityMetrics;
    }
    /**
     * Replaces the copy's value list v with series s[i, j) where j = min(i + PERF_DATA_CHUNK_SIZE,
     * size), writes the copy as a one-element list, and returns j as the next start. v must be t's
     * own list, otherwise the written object would not contain the chunk.
     */
    private <M extends PerfEntityMetricBase, V extends PerfMetricSeries>
            int storePefMetricsChunk( int i, String[] params, Long startTime, List<V> s, M t, List<V> v ) {
        int j = Math.min( i + PERF_DATA_CHUNK_SIZE, s.size( ) );
        v.clear();
        v.addAll( s.subList( i, j ) );
        dataCollector.serializeData( Collections.singletonList( ( PerfEntityMetricBase ) t ), "queryPerfByIntervals", params, startTime );
        return j;
    }

    /**
     * Reads an entity's metrics back from rawdata, trying first the key with its exact intervals
     * and then the entity name with "*". For each key it reads every matching
     * "queryPerfByIntervals" file, or "queryPerf" files when there are none, and concatenates all
     * records, whether stored as a list or an array. It stops at the first key that yields data
     * and returns null when neither does.
     */
    @SuppressWarnings("unchecked")
    protected List<PerfEntityMetricBase> loadPerfEntityMetrics( String entityName, List<PerfQuerySpec> querySpecs ) throws Exception {
        List<PerfEntityMetricBase> dataMetrics = null;
        String[][] altParams = {
                getQuerySpecSerializationParams( entityName, querySpecs ),
                new String[] { entityName, "*" },
        };
        // The exact-interval key comes first, so "*" files are read only when it produced nothing.
        for( String[] params: altParams ) {
            List<File> files = utils.getRawdataFiles( "queryPerfByIntervals", false, params );
            // The second argument differs between the two lookups (false, then true); its meaning
            // lies in getRawdataFiles.
            if( files.isEmpty() ) {
                // Fall back to "queryPerf" rawdata files.
                files = utils.getRawdataFiles( "queryPerf", true, params );
            }
            for( File f: files ) {
                CloseableSequence<Pair<?, Long>> seq = dataCollector.readRawdata( 0, "queryPerfByIntervals", params, f, true, Vim25DataCollector.RawdataMissing.SILENT );
                try {
                    for( Pair<?, Long> p: seq ) {
                        List<PerfEntityMetricBase> m = null;
                        if( p.first instanceof List<?> ) {
                            m = (List<PerfEntityMetricBase>) p.first;
                        }
                        else if( p.first != null ) {
                            m = Arrays.asList( (PerfEntityMetricBase[]) p.first );
                        }
                        if( m != null ) {
                            if( dataMetrics == null ) {
                                dataMetrics = new ArrayList<PerfEntityMetricBase>();
                            }
                            dataMetrics.addAll( m );
                        }
                    }
                }
                finally {
                    seq.close();
                }
            }
            // A key counts as successful only if some record held data, not merely if files
            // existed.
            if( dataMetrics != null ) {
                break;
            }
        }
        return dataMetrics;
    }

    /**
     * One server call for all given specs; protected so it can be replaced, and the only place
     * metrics are requested from the server.
     */
    protected List<PerfEntityMetricBase> retrievePerfEntityMetrics( List<PerfQuerySpec> querySpecs ) throws Exception {
        return connectionManager.getService().queryPerf( perfManager, querySpecs );
    }

    /**
     * Returns null only for a null list; otherwise builds VMwarePerfData from the merged rows even
     * if there are none, in which case start and end stay null and the lists are empty. Rows are
     * split by their class into CPU, memory and disk lists, and the data's start and end are the
     * earliest and latest row timestamps.
     */
    private VMwarePerfData getMetrics( Long partitionId, String entityName, List<PerfEntityMetricBase> dataMetrics) {
        if( dataMetrics == null ) {
            return null;
        }

        Pair<Long, Collection<VMwarePerfBase>> sampleInfo = processPerfEntityMetrics( partitionId, entityName, dataMetrics );
        long totalCount = sampleInfo.first;
        Collection<VMwarePerfBase> samples = sampleInfo.second;

        List<VMwarePerfCPU> cpus = new ArrayList<VMwarePerfCPU>();
        List<VMwarePerfMem> mems = new ArrayList<VMwarePerfMem>();
        List<VMwarePerfDisk> disks = new ArrayList<VMwarePerfDisk>();

        Calendar startTime = null;
        Calendar endTime = null;

        // Rows come in the order processPerfEntityMetrics created them, so start and end are found
        // by comparing every timestamp rather than taking the first and last.
        for( VMwarePerfBase row : samples ) {
            Calendar timestamp = row.getTimestamp();
            if( startTime == null || startTime.after( timestamp ) ) {
                startTime = timestamp;
            }
            if( endTime == null || endTime.before( timestamp ) ) {
                endTime = timestamp;
            }

            if ( row instanceof VMwarePerfCPU ) {
                cpus.add( ( VMwarePerfCPU ) row );
            }
            else if ( row instanceof VMwarePerfMem ) {
                mems.add( ( VMwarePerfMem ) row );
            }
            else if ( row instanceof VMwarePerfDisk ) {
                disks.add( ( VMwarePerfDisk ) row );
            }
        }

        VMwarePerfData data = new VMwarePerfData();
        data.setStartTime( startTime );
        data.setEndTime( endTime );
        data.setCpuData( cpus );
        data.setMemData( mems );
        data.setDiskData( disks );

        String entityDesc = VmwareUtils.toNameMor( entityName, getEntity( entityName ).getValue() );

        // Needs both serverFilterOn and trace logging; empty lines and "===" separator lines are
        // removed from the dump.
        if( serverFilterOn && LogWriter.log.isTraceEnabled() ) {
            LogWriter.log.trace( "VMware performance data for entity {}:{}{}", entityDesc, new StringUtils.ToPlatformString( StringUtils.EOL, data ) {
                @Override
                protected Iterable<CharSequence> split( CharSequence s ) {
                    return Sequences.filter( STRIP_SAMPLE_SEPARATORS, super.split( s ) );
                }
            }.prefix() );
        }

        // The count is the number of series values examined, including those rejected as out of
        // range, not the number of rows in the data.
        LogWriter.log.info( StringUtils.toPlatformString( "Retrieved {} performance samples for: {}\n\tStart: {}\n\tEnd:   {}" ), totalCount, entityDesc, DateUtils.toCalendarString( startTime ), DateUtils.toCalendarString( endTime ) );
        return data;
    }
    /**
     * Keeps a line unless it is empty or starts with "===".
     */
    private static final Predicate<CharSequence> STRIP_SAMPLE_SEPARATORS = new Predicate<CharSequence>() {
        @Override
        public Boolean apply( CharSequence cs ) {
            String s = cs.toString();
            if( s.isEmpty() || s.startsWith( "===" ) ) {
                // Remove empty lines and sample separators.
                return false;
            }
            return true;
        }
    };

    /**
     * Walks every (metric, sample) pair in PerfEntityMetricOrder and hands each series' value for
     * that sample to addData, which merges values into rows keyed by interval, instance, counter
     * group and timestamp. Returns the number of series values examined and the rows in the order
     * they were first created, which by the ordering is longer intervals first and earlier
     * timestamps next. Debug and trace logging describe each sample and its values.
     */
    @SuppressWarnings( "boxing" )
    private Pair<Long, Collection<VMwarePerfBase>> processPerfEntityMetrics( long partitionId, String entityName, List<PerfEntityMetricBase> dataMetrics ) {
        String entityDesc = VmwareUtils.toNameMor( entityName, getEntity( entityName ).getValue() );
        LinkedHashMap<List<Object>, VMwarePerfBase> dataMap = new LinkedHashMap<List<Object>, VMwarePerfBase>( );
        final StringBuilder sb = new StringBuilder( );
        LinkedList<CharSequence> dumpMetrics = new LinkedList<CharSequence>();
        long totalCount = 0;
        // The ordering converts CSV metrics and sorts each metric's series, so this loop only ever
        // sees the normal representation.
        for( EnumerateSequence.Indexed<Entry<PerfEntityMetric, PerfSampleInfo>> ims: new PerfEntityMetricOrder( dataMetrics ) ) {
            PerfEntityMetric metric = ims.getValue().getKey();
            final PerfSampleInfo sample = ims.getValue().getValue();
            List<PerfMetricSeries> series = metric.getValue( ) ;
            // The sample's position in its metric's sample list, which is also the position of its
            // value in every series of that metric.
            final int index = ims.getKey();
            final int interval = sample.getInterval();

            long count = 0;
            for( PerfMetricSeries pms : series )
            {
                // Every series is treated as an integer series, which is what toPerfEntityMetric
                // produces for CSV input.
                final PerfMetricIntSeries counterSeries = ( PerfMetricIntSeries ) pms;
                final PerfMetricId metricId = counterSeries.getId();

                // Reads the cached counter map, which getData loaded through getPerfMetricIds
                // before any batch.
                final PerfCounterInfo perfCounterInfo = getPerfCounterInfo( metricId.getCounterId() );
                boolean valid = addData( partitionId, entityName, dataMap, perfCounterInfo, sample, counterSeries, index );

                count++;

                // Each trace entry builds its text in realize from the captured series and index;
                // all entries share sb and reset it first, so each entry's text is produced from
                // scratch.
                if( LogWriter.log.isTraceEnabled() && ValidateUtil.validate >= 2 ) {
                    dumpMetrics.add( new StringUtils.ToString() {
                        @Override
                        protected String realize() {
                            sb.setLength( 0 );
                            Long value = counterSeries.getValue().get( index );
                            sb.append( StringUtils.EOL )
                              .append( "\tsample:        " ).append( value == null ? "?" : value );
                            if( !"number".equals( perfCounterInfo.getUnitInfo().getKey() ) ) {
                                sb.append( " " ).append( perfCounterInfo.getUnitInfo().getKey() );
                            }
                            if( value != null && valid && "percent".equals( perfCounterInfo.getUnitInfo().getKey() ) ) {
                                sb.append( " [" ).append( getPercentValue( value ) ).append( "%]" );
                            }
                            if( !valid ) {
                                sb.append( " (INVALID)" );
                            }
                            sb.append( StringUtils.EOL )
                              .append( "\t    counter:   " ).append( counterDesc( perfCounterInfo ) );
                            if( metricId.getCounterId() != perfCounterInfo.getKey() ) {
                                sb.append( " (" ).append( metricId.getCounterId() ).append( ")" );
                            }
                            if( !metricId.getInstance().isEmpty() ) {
                                sb.append( StringUtils.EOL )
                                  .append( "\t    instance:  " ).append( metricId.getInstance() );
                            }
                            return sb.toString();
                        }
                    } );
                }
            }
            // The interval and timestamp header goes first, the whole sample is logged as one
            // message, and the list is cleared for the next sample.
            if( count > 0 && LogWriter.log.isDebugEnabled() ) {
                dumpMetrics.addFirst( new StringUtils.ToString() {
                    @Override
                    protected String realize() {
                        sb.setLength( 0 );
                        sb.append( StringUtils.EOL )
                        	.append( "\tinterval:      " ).append( interval )
                        	.append( StringUtils.EOL )
                        	.append( "\ttimestamp:     " ).append( DateUtils.toCalendarString( toGregorianCalendar( sample.getTimestamp() ) ) );
                        return sb.toString();
                    }
                } );

                LogWriter.log.debug( "Processed {} performance samples for: {}{}", count, entityDesc, new StringUtils.ToStringJoiner( "", dumpMetrics ) );
                dumpMetrics.clear();
            }
            // Summed per sample, so a metric with 4 series and 12 samples adds 48.
            totalCount += count;
        }
        return Pair.create( totalCount, dataMap.values() );
    }

    /**
     * Routes one value to the CPU, memory or disk extractor by counter classification and stores
     * the resulting row under its key. Returns false when the counter belongs to none of the three
     * or the value is out of range; nothing is stored then, and an existing row for the key keeps
     * its earlier fields.
     */
    @SuppressWarnings("boxing")
    private boolean addData( long partitionId, String entityName,
                             Map< List<Object>, VMwarePerfBase> dataMap,
                             PerfCounterInfo perfCounterInfo,
                             PerfSampleInfo sInfo,
                             PerfMetricIntSeries pmS,
                             final int index ) {

        VMwarePerfBase data = null;

        // Two counters of the same group, instance, interval and timestamp share a key, so cpu
        // usage and cpu ready for one instance and time fill fields of the same VMwarePerfCPU row.
        List<Object> key = Arrays.asList( sInfo.getInterval(), pmS.getId().getInstance(), perfCounterInfo.getGroupInfo().getKey(), sInfo.getTimestamp() ); // Include counter group type to distinguish between CPU and disk samples.

        // The same classification used by getPerfCounterMap, here from the parsed enums so each
        // counter is parsed once per value.
        CounterGroup counterGroup = CounterGroup.valueOf( perfCounterInfo );
        CounterName counterName = CounterName.valueOf( perfCounterInfo );
        CounterRollupType counterType = CounterRollupType.valueOf( perfCounterInfo );
        if ( isCPU( counterGroup, counterName, counterType ) )
        {
            VMwarePerfCPU cpuData = ( VMwarePerfCPU ) dataMap.get( key );
            data = extractCPUData( cpuData, partitionId, entityName, sInfo, pmS, index, counterGroup, counterName, counterType );
        }
        else if ( isMemory( counterGroup, counterName, counterType ) )
        {
            VMwarePerfMem memData = ( VMwarePerfMem ) dataMap.get( key );
            data = extractMemoryData( memData, partitionId, entityName, sInfo, pmS, index, counterGroup, counterName, counterType );
        }
        else if ( isDisk( counterGroup, counterName, counterType ) )
        {
            VMwarePerfDisk diskData = ( VMwarePerfDisk ) dataMap.get( key );
            data = extractDiskData( diskData, partitionId, entityName, sInfo, pmS, index, counterGroup, counterName, counterType );
        }
        // null also comes back for counters outside the three groups, since data then stays
        // unassigned.
        if( data == null ) {
            // This includes out-of-range samples.
            return false;
        }
        dataMap.put( key, data );
        return true;
    }

    /**
     * Takes the value at the sample index, rejects it if out of range, creates the row for a new
     * key, and sets the field matching the counter name; usage is converted by getPercentValue,
     * the others are stored unchanged. The assertions restate the rollup types fixed in
     * CPU_COUNTERS.
     */
    @SuppressWarnings("boxing")
    private VMwarePerfCPU extractCPUData( VMwarePerfCPU cpuData, long partitionId, String entityName, PerfSampleInfo sInfo, PerfMetricIntSeries pmS, final int index, CounterGroup counterGroup, CounterName counterName, CounterRollupType counterType ) {
        List<Long> pmsList = pmS.getValue();
        // The index was taken from the sample list, so every series of the metric must have a
        // value at that position.
        Long value = pmsList.get( index );
        if ( isDataOutOfRange( value, counterGroup, counterName, counterType ) )
        {
            return null;
        }

        if( cpuData == null ) {
            cpuData = prepareSample( new VMwarePerfCPU(), partitionId, entityName, sInfo, pmS );
        }

        // Only names accepted by isCPU reach here; anything else trips the default assertion when
        // assertions are enabled.
        switch( counterName ) {
            case USAGE:
                assert counterType == CounterRollupType.AVG;
                cpuData.setAvgUsagePct( getPercentValue( value ) );
                break;
            case USAGE_MHZ:
                assert counterType == CounterRollupType.AVG;
                cpuData.setAvgUsageMHz( value );
                break;
            case READY:
                assert counterType == CounterRollupType.SUMMATION;
                cpuData.setAvgReadyMillis( value );
                break;
            case WAIT:
                assert counterType == CounterRollupType.SUMMATION;
                cpuData.setAvgWaitMillis( value );
                break;
            default:
                assert false;
        }

        return cpuData;
    }

    /**
     * Same steps as extractCPUData for memory rows: usage is converted by getPercentValue, while
     * active and balloon are stored as they come.
     */
    @SuppressWarnings("boxing")
    private VMwarePerfMem extractMemoryData( VMwarePerfMem memData, long partitionId, String entityName, PerfSampleInfo sInfo, PerfMetricIntSeries pmS, final int index, CounterGroup counterGroup, CounterName counterName, CounterRollupType counterType ) {
        List<Long> pmsList = pmS.getValue() ;
        Long value = pmsList.get( index );
        if ( isDataOutOfRange( value, counterGroup, counterName, counterType ) )
        {
            return null;
        }

        if( memData == null ) {
            memData = prepareSample( new VMwarePerfMem(), partitionId, entityName, sInfo, pmS );
        }

        switch( counterName ) {
            case USAGE:
                assert counterType == CounterRollupType.AVG;
                memData.setAvgUsagePct( getPercentValue( value ) );
                break;
            case ACTIVE:
                assert counterType == CounterRollupType.AVG;
                memData.setAvgUsageKB( value );
                break;
            case BALLOON:
                assert counterType == CounterRollupType.AVG;
                memData.setAvgBalloonKB(value);
                break;
            default:
                assert false;
        }

        return memData;
    }

    /**
     * Same steps as extractCPUData for disk rows; every value is stored unchanged, each counter
     * name setting its own field.
     */
    @SuppressWarnings("boxing")
    private VMwarePerfDisk extractDiskData( VMwarePerfDisk diskData, long partitionId, String entityName, PerfSampleInfo sInfo, PerfMetricIntSeries pmS, final int index, CounterGroup counterGroup, CounterName counterName, CounterRollupType counterType ) {
        List<Long> pmsList = pmS.getValue() ;
        Long value = pmsList.get( index );
        if ( isDataOutOfRange( value, counterGroup, counterName, counterType ) )
        {
            return null;
        }

        if( diskData == null ) {
            diskData = prepareSample( new VMwarePerfDisk(), partitionId, entityName, sInfo, pmS );
        }

        switch( counterName ) {
            case USAGE:
                assert counterType == CounterRollupType.AVG;
                diskData.setAvgUsage( value );
                break;
            case READ:
                assert counterType == CounterRollupType.AVG;
                diskData.setRead( value );
                break;
            case WRITE:
                assert counterType == CounterRollupType.AVG;
                diskData.setWrite( value );
                break;
            case NUMBER_READ:
                assert counterType == CounterRollupType.SUMMATION;
                diskData.setNumRead( value );
                break;
            case NUMBER_WRITE:
                assert counterType == CounterRollupType.SUMMATION;
                diskData.setNumWrite( value );
                break;
            case DEVICE_LATENCY:
                assert counterType == CounterRollupType.AVG;
                diskData.setTotalLatency( value );
                break;
            case DEVICE_READ_LATENCY:
                assert counterType == CounterRollupType.AVG;
                diskData.setAvgReadLatency( value );
                break;
            case DEVICE_WRITE_LATENCY:
                assert counterType == CounterRollupType.AVG;
                diskData.setAvgWriteLatency( value );
                break;
            case MAX_QUEUE_DEPTH:
                assert counterType == CounterRollupType.AVG;
                diskData.setMaxQueueDepth( value );
                break;
            case QUEUE_LATENCY:
                assert counterType == CounterRollupType.AVG;
                diskData.setAvgQueueLatency( value );
                break;
            case QUEUE_READ_LATENCY:
                assert counterType == CounterRollupType.AVG;
                diskData.setAvgQueueReadLatency( value );
                break;
            case QUEUE_WRITE_LATENCY:
                assert counterType == CounterRollupType.AVG;
                diskData.setAvgQueueWriteLatency( value );
                break;
            default:
                assert false;
        }

        return diskData;
    }

    /**
     * Copies the row's identity from the series and sample; these fields are what make two values
     * belong to the same row.
     */
    private static < T extends VMwarePerfBase > T prepareSample( T sample, long partitionId, String entityName, PerfSampleInfo sInfo, PerfMetricIntSeries pmS ) {
        sample.setPartitionId( partitionId );
        sample.setEntity( entityName );
        sample.setInstance( pmS.getId().getInstance() );
        sample.setInterval( sInfo.getInterval() );
        // For timestamps parsed from CSV this returns the GregorianCalendar held by the shared
        // CalendarWrapper, so rows with the same timestamp share one calendar object and must not
        // change it.
        sample.setTimestamp( toGregorianCalendar( sInfo.getTimestamp() ) );
        return sample;
    }

    /**
     * Divides by 100 and rounds half up: 4567 gives 46, 4549 gives 45 and 50 gives 1. Zero and
     * null are returned unchanged.
     */
    private static Long getPercentValue( Long value ) {
        if( value != null && value != 0 ) {
            return Math.round( value / 100.0 );
        }
        return value;
    }

    /**
     * Rejects values that are null, negative or belong to an unrecognised group or name, memory
     * usage averages above 10000 and disk device latencies above 2000000. Protected so the limits
     * can be changed by overriding.
     */
    protected boolean isDataOutOfRange( Long value, CounterGroup counterGroup, CounterName counterName, CounterRollupType counterType )
    {
        if ( value == null || counterGroup == null || counterName == null )
        {
            return true;
        }

        long val = 0;
        try
        {
            val = value;
        }
        catch ( Exception e )
        {
            return true;
        }

        // Negative values are rejected for every counter before the counter-specific limits are
        // checked.
        if ( val < 0 )
        {
            return true;
        }

        // Memory usage, as an average, has an upper limit of 10000.
        if ( counterGroup == CounterGroup.MEM
              && counterName == CounterName.USAGE
              && counterType == CounterRollupType.AVG )
        {
            if ( val < 0 || val > 10000 )
            {
                return true;
            }
        }
        else if ( counterGroup == CounterGroup.DISK
              && LATENCY_COUNTERS.contains( counterName )
              && val > 2000000 )
        {
            return true;
        }

        return false;
    }
    /**
     * Only the three device latency counters get the upper limit; queue latency counters are not
     * capped.
     */
    static final Set<CounterName> LATENCY_COUNTERS = EnumSet.of( CounterName.DEVICE_LATENCY, CounterName.DEVICE_READ_LATENCY, CounterName.DEVICE_WRITE_LATENCY );

    /**
     * Package-visible overloads taking PerfCounterInfo are used by getPerfCounterMap; the private
     * overloads taking parsed enums are used by addData.
     */
    static boolean isCPU( PerfCounterInfo counterInfo ) {
        return isCounterToCollect( counterInfo, CounterGroup.CPU, CPU_COUNTERS );
    }
    private static boolean isCPU( CounterGroup group, CounterName name, CounterRollupType type ) {
        return isCounterToCollect( group, name, type, CounterGroup.CPU, CPU_COUNTERS );
    }

    static boolean isMemory( PerfCounterInfo counterInfo ) {
        return isCounterToCollect( counterInfo, CounterGroup.MEM, MEMORY_COUNTERS );
    }
    private static boolean isMemory( CounterGroup group, CounterName name, CounterRollupType type ) {
        return isCounterToCollect( group, name, type, CounterGroup.MEM, MEMORY_COUNTERS );
    }

    static boolean isDisk( PerfCounterInfo counterInfo ) {
        return isCounterToCollect( counterInfo, CounterGroup.DISK, DISK_COUNTERS );
    }
    private static boolean isDisk( CounterGroup group, CounterName name, CounterRollupType type ) {
        return isCounterToCollect( group, name, type, CounterGroup.DISK, DISK_COUNTERS );
    }

    /**
     * Requires the counter's group to match and its rollup to equal the one mapped for its name.
     * All map values are non-null, so a null from get means the name is absent or unrecognised,
     * and containsKey then returns false. A cpu ready counter mapping to SUMMATION is accepted;
     * the same name mapping to AVG is not.
     */
    private static boolean isCounterToCollect( PerfCounterInfo counterInfo, CounterGroup expectedGroup, EnumMap<CounterName, CounterRollupType> expectedCounters ) {
        if ( CounterGroup.valueOf( counterInfo ) != expectedGroup )
        {
            return false;
        }
        CounterName name = CounterName.valueOf( counterInfo );
        CounterRollupType expectedType = expectedCounters.get( name );
        // An unrecognised name is null, which the EnumMap neither returns a value for nor
        // contains, so such counters are rejected.
        if( expectedType == null ) {
            return expectedCounters.containsKey( name );
        }
        if( expectedType == CounterRollupType.valueOf( counterInfo ) ) {
            return true;
        }
        return false;
    }
    private static boolean isCounterToCollect( CounterGroup group, CounterName name, CounterRollupType type, CounterGroup expectedGroup, EnumMap<CounterName, CounterRollupType> expectedCounters ) {
        if( group != expectedGroup ) {
            return false;
        }
        CounterRollupType expectedType = expectedCounters.get( name );
        if( expectedType == null ) {
            return expectedCounters.containsKey( name );
        }
        if( expectedType == type ) {
            return true;
        }
        return false;
    }

    /**
     * Reads the cached map without loading it, so getPerfCounterMap must have run; ids not in the
     * map give null.
     */
    PerfCounterInfo getPerfCounterInfo( int id )
    {
        return perfCounterMap.get( id );
    }

    /**
     * Returns the value of the public static String field of VMwarePerfData with the given name.
     * Runtime exceptions pass through, and checked ones such as a missing field become an
     * AssertionError; since the enum constructors call this, a missing field makes the enum fail
     * to initialize.
     */
    private static String reflectVMwarePerfDataField( String name ) {
        try {
            Field f = VMwarePerfData.class.getField( name );
            return ( String ) f.get( null );
        }
        catch( RuntimeException x ) {
            throw x;
        }
        catch( Exception x ) {
            throw new AssertionError( x );
        }
    }

    /**
     * Each constant's value is the lower-cased string of the VMwarePerfData constant with the same
     * name, and valueOf matches a counter's group key against those values regardless of case,
     * returning null for any other group.
     */
    enum CounterGroup {
        CPU,
        MEM,
        DISK
        ;
        final String value;
        private CounterGroup() {
            value = Vim25PerformanceManager.reflectVMwarePerfDataField( name() ).toLowerCase();
        }
        /**
         * A null group key looks up null and so yields null.
         */
        public static CounterGroup valueOf( PerfCounterInfo counterInfo ) {
            String group = counterInfo.getGroupInfo().getKey();
            group = group == null ? null : group.toLowerCase();
            return Vim25PerformanceManager.COUNTER_GROUPS.get( group );
        }
    }

    /**
     * Values come from VMwarePerfData constants named like each constant, and valueOf matches a
     * counter's name key regardless of case, returning null for names not listed.
     */
    enum CounterName {
        USAGE,
        USAGE_MHZ,
        READY,
        WAIT,
        ACTIVE,
        BALLOON  ,
        READ,
        WRITE,
        NUMBER_READ,
        NUMBER_WRITE,
        DEVICE_LATENCY,
        DEVICE_READ_LATENCY,
        DEVICE_WRITE_LATENCY,
        MAX_QUEUE_DEPTH,
        QUEUE_LATENCY,
        QUEUE_READ_LATENCY,
        QUEUE_WRITE_LATENCY,
        ;
        final String value;
        private CounterName() {
            value = Vim25PerformanceManager.reflectVMwarePerfDataField( name() ).toLowerCase();
        }
        public static CounterName valueOf( PerfCounterInfo counterInfo ) {
            String name = counterInfo.getNameInfo().getKey();
            name = name == null ? null : name.toLowerCase();
            return Vim25PerformanceManager.COUNTER_NAMES.get( name );
        }
    }

    /**
     * valueOf matches the counter's rollup type value regardless of case; rollups other than these
     * two give null and fail isCounterToCollect.
     */
    enum CounterRollupType {
        AVG,
        SUMMATION,
        ;
        final String value;
        private CounterRollupType() {
            value = Vim25PerformanceManager.reflectVMwarePerfDataField( name() ).toLowerCase();
        }
        public static CounterRollupType valueOf( PerfCounterInfo counterInfo ) {
            String type = counterInfo.getRollupType().value();
            type = type == null ? null : type.toLowerCase();
            return Vim25PerformanceManager.COUNTER_ROLLUP_TYPES.get( type );
        }
    }

    /**
     * Lookup tables from each enum constant's lower-cased value to the constant, used by the
     * valueOf(PerfCounterInfo) methods; if two constants had the same value the later one would
     * win.
     */
    private static Map<String, CounterGroup>         COUNTER_GROUPS         = new LinkedHashMap<String, CounterGroup>();
    private static Map<String, CounterName>          COUNTER_NAMES          = new LinkedHashMap<String, CounterName>();
    private static Map<String, CounterRollupType>    COUNTER_ROLLUP_TYPES   = new LinkedHashMap<String, CounterRollupType>();
    static {
        // getEnumConstants returns declaration order, which is also the LinkedHashMap order.
        for( CounterGroup   group   : CounterGroup  .class.getEnumConstants() ) {
            COUNTER_GROUPS      .put(  group.value, group );
        }
        for( CounterName    name    : CounterName   .class.getEnumConstants() ) {
            COUNTER_NAMES       .put(  name.value, name );
        }
        for( CounterRollupType type : CounterRollupType.class.getEnumConstants() ) {
            COUNTER_ROLLUP_TYPES.put(  type.value, type );
        }
    }

    /**
     * Converts a CSV metric into its normal representation.
     */
    PerfEntityMetric toPerfEntityMetric( PerfEntityMetricBase metricBase ) {
        // Normal metrics are returned as they are; a CSV metric is rebuilt with its entity, parsed
        // sample infos and integer series. The sample CSV alternates interval and timestamp, so
        // "20,T1,20,T2" gives two sample infos and a dangling odd element is ignored. In a value
        // CSV a blank field becomes null, so "5,,7" gives 5, null, 7.
        if( metricBase instanceof PerfEntityMetric ) {
            return (PerfEntityMetric) metricBase;
        }
        // Anything that is not a normal metric is taken to be CSV.
        PerfEntityMetricCSV metricCsv = (PerfEntityMetricCSV) metricBase;
        PerfEntityMetric metric = new PerfEntityMetric();

        metric.setEntity( metricCsv.getEntity() );

        String sampleInfosCsv = metricCsv.getSampleInfoCSV();
        sampleInfosCsv = (sampleInfosCsv == null) ? "" : sampleInfosCsv;
        List<PerfSampleInfo> sampleInfos = metric.getSampleInfo();
        // Elements are read in pairs; the check before the second read drops an interval that has
        // no timestamp.
        for( Sequence<CharSequence> sampleInfosCsvIter = StringUtils.splitLazy( sampleInfosCsv, "," ); sampleInfosCsvIter.hasNext(); ) {
            String interval = sampleInfosCsvIter.next().toString();
            if( !sampleInfosCsvIter.hasNext() ) {
                break;
            }
            String timestamp = sampleInfosCsvIter.next().toString();
            PerfSampleInfo sampleInfo = new PerfSampleInfo();
            // Timestamps go through the string-keyed cache, so equal timestamp strings in
            // different metrics share one CalendarWrapper.
            sampleInfo.setTimestamp( toXMLGregorianCalendar( timestamp ) );
            sampleInfo.setInterval( DatatypeConverter.parseInt( interval ) );
            sampleInfos.add( sampleInfo );
        }

        List<PerfMetricSeriesCSV> metricSeriesCsv = metricCsv.getValue();
        List<PerfMetricSeries> metricSeries = metric.getValue();
        for( PerfMetricSeriesCSV seriesCsv: metricSeriesCsv ) {
            String valuesCsv = seriesCsv.getValue();
            PerfMetricIntSeries series = new PerfMetricIntSeries();
            List<Long> values = series.getValue();
            series.setId( seriesCsv.getId() );
            valuesCsv = (valuesCsv == null) ? "" : valuesCsv;
            // Value positions line up with the sample infos parsed above, which
            // processPerfEntityMetrics depends on when it indexes values by sample position.
            for( Sequence<CharSequence> valuesCsvIter = StringUtils.splitLazy( valuesCsv, "," ); valuesCsvIter.hasNext(); ) {
                CharSequence value = valuesCsvIter.next();
                if( value.toString().trim().isEmpty() ) {
                    values.add( null );
                }
                else {
                    values.add( DatatypeConverter.parseLong( value.toString() ) );
                }
            }
            metricSeries.add( series );
        }
        return metric;
    }

    /**
     * Flattens an entity's metrics into (metric index, sample index) pairs, converting CSV metrics
     * and sorting each metric's series by counter id and instance, then orders the pairs: longer
     * sampling interval first, earlier timestamp next, then higher metric index, then higher
     * sample index. Iteration yields the sample index with its metric and sample info. For normal
     * metrics the series lists passed in are reordered in place.
     */
    private class PerfEntityMetricOrder implements Iterable<EnumerateSequence.Indexed<Entry<PerfEntityMetric, PerfSampleInfo>>> {
        private final Map<Entry<Integer,Integer>, Entry<PerfEntityMetric, PerfSampleInfo>> data;
        private final List<Entry<Integer,Integer>> order;
        private class PerfEntityMetricPositionComparator implements Comparator<Entry<Integer,Integer>> {

            Map<Entry<Integer,Integer>, Entry<PerfEntityMetric, PerfSampleInfo>> metricMap = new LinkedHashMap<Entry<Integer,Integer>, Entry<PerfEntityMetric, PerfSampleInfo>>( );
            /**
             * Conversion and series sorting happen once here, and the resulting map is kept as the
             * order's data.
             */
            PerfEntityMetricPositionComparator( List<PerfEntityMetricBase> toSort ) {

                for( EnumerateSequence.Indexed<PerfEntityMetricBase> i: Sequences.enumerate( toSort ) ) {
                    PerfEntityMetric m = toPerfEntityMetric( i.value() );
                    Collections.sort( m.getValue(), SERIES_COMPARATOR ); // Sort the PerfEntityMetric groups and convert CSV to normal representations so that sorting can be based on sorted counter IDs and samples.
                    for( EnumerateSequence.Indexed<PerfSampleInfo> j: Sequences.enumerate( Sequences.create( m.getSampleInfo(), true ) ) ) {
                        metricMap.put( Pair.create( i.index(), j.index() ), Pair.<PerfEntityMetric, PerfSampleInfo>create( m, j.value() ) );
                    }
                }
            }

            @Override
            public int compare( Entry<Integer, Integer> i1, Entry<Integer, Integer> i2 ) {

                Entry<PerfEntityMetric,PerfSampleInfo> p1 = metricMap.get( i1 );
                Entry<PerfEntityMetric,PerfSampleInfo> p2 = metricMap.get( i2 );

                PerfSampleInfo s1 = p1.getValue();
                PerfSampleInfo s2 = p2.getValue();
                // A missing sample info sorts after every present one.
                if( s2 == null ) {
                    if( s1 == null ) {
                        return 0;
                    }
                    return -1;
                }
                if( s1 == null ) {
                    return 1;
                }

                int result = 0;
                // The same sample info object skips the interval and timestamp comparison and is
                // ordered by position alone.
                if( s1 != s2 ) {
                    // With intervals 300 and 20, signum(20 - 300) is -1, so the 300 second sample
                    // comes first.
                    result = Long.signum( s2.getInterval() - s1.getInterval() );           // Longer sampling interval comes first.
                    if( result != 0 ) {
                        return result;
                    }
                    result = toGregorianCalendar( s1.getTimestamp() ).compareTo( toGregorianCalendar( s2.getTimestamp() ) );            // Earlier timestamp next
                    if( result != 0 ) {
                        return result;
                    }
                }

                result = i2.getKey().compareTo( i1.getKey() );       // Greater groups come first.
                if( result != 0 ) {
                    return result;
                }

                return i2.getValue().compareTo( i1.getValue() );     // Greater samples come first.

            }
        }

        /**
         * The keys are sorted once here; iteration only replays that order.
         */
        PerfEntityMetricOrder( List<PerfEntityMetricBase> data ) {
            PerfEntityMetricPositionComparator comparator = new PerfEntityMetricPositionComparator( data );
            this.data = comparator.metricMap;
            List<Entry<Integer,Integer>> order = new ArrayList<Entry<Integer,Integer>>( this.data.keySet() );
            Collections.sort( order, comparator );
            this.order = order;
        }

        @Override
        public Iterator<EnumerateSequence.Indexed<Entry<PerfEntityMetric, PerfSampleInfo> >> iterator() {
            final Iterator<Entry<Integer, Integer>> iter = order.iterator();
            return new ImmutableIterator<EnumerateSequence.Indexed<Entry<PerfEntityMetric, PerfSampleInfo>>>() {
                @Override
                public boolean hasNext() {
                    return iter.hasNext();
                }

                @Override
                public EnumerateSequence.Indexed<Entry<PerfEntityMetric, PerfSampleInfo>> next() {
                    // The sample index is the one handed on, since processPerfEntityMetrics needs
                    // it to pick values from the series.
                    Entry<Integer,Integer> indexes = iter.next();
                    Entry<PerfEntityMetric, PerfSampleInfo> ms = data.get( indexes );
                    return new EnumerateSequence.Indexed<Entry<PerfEntityMetric, PerfSampleInfo>>( indexes.getValue(), ms );
                }
            };
        }

        /**
         * Orders series by ascending counter id, then by instance text with null treated as "", so
         * counter 2 instance "" comes before counter 2 instance "0".
         */
        private final Comparator<PerfMetricSeries> SERIES_COMPARATOR = new Comparator<PerfMetricSeries>() {
            @Override
            public int compare( PerfMetricSeries p1, PerfMetricSeries p2 ) {
                PerfMetricId id1 = p1.getId();
                PerfMetricId id2 = p2.getId();
                int result = Long.signum( id1.getCounterId() - id2.getCounterId() );
                if( result != 0 ) {
                    return result;
                }
                String inst1 = id1.getInstance();
                String inst2 = id2.getInstance();
                inst1 = inst1 == null ? "" : inst1;
                inst2 = inst2 == null ? "" : inst2;
                return inst1.compareTo( inst2 );
            }
        };
    }





    /**
     * A GregorianCalendar is returned as it is; any other Calendar is converted once to a
     * GregorianCalendar with the same zone and time and cached by that Calendar for the life of
     * this manager.
     */
    protected final GregorianCalendar toGregorianCalendar( Calendar c ) {
        if( c == null ) {
            return null;
        }
        if( c instanceof GregorianCalendar ) {
            return ( GregorianCalendar ) c;
        }
        GregorianCalendar cal;
        // The map is not thread-safe, so lookup and insert happen under its own lock.
        synchronized( gregorianCalendars ) {
            cal = gregorianCalendars.get( c );
            if( cal == null ) {
                cal = new GregorianCalendar( c.getTimeZone( ) );
                cal.setTimeInMillis( c.getTimeInMillis() );
                gregorianCalendars.put( c, cal );
            }
        }
        return cal;
    }
    /**
     * Delegates to the calendar's own conversion; for a CalendarWrapper this is its stored
     * calendar, not a copy.
     */
    protected static GregorianCalendar toGregorianCalendar( XMLGregorianCalendar c ) {
        if( c == null ) {
            return null;
        }
        return c.toGregorianCalendar();
    }



    /**
     * Creates a new DatatypeFactory on every call; toXMLGregorianCalendar caches the result so
     * this runs once per distinct Calendar.
     */
    protected static XMLGregorianCalendar createXMLGregorianCalendar( GregorianCalendar c ) throws DatatypeConfigurationException {
        if( c == null ) {
            return null;
        }
        return DatatypeFactory.newInstance().newXMLGregorianCalendar( c );
    }

    /**
     * Converts and caches by the Calendar, so equal calendars share one XMLGregorianCalendar. A
     * Calendar used here must not be changed afterwards because it has become a map key. If the
     * factory cannot be created the error is logged, null is returned and nothing is cached, so
     * the next call tries again.
     */
    public final XMLGregorianCalendar toXMLGregorianCalendar( Calendar c ) {
        if( c == null ) {
            return null;
        }
        XMLGregorianCalendar cal;

        synchronized( xmlCalendars ) {
            cal = xmlCalendars.get( c );
            // The conversion goes through toGregorianCalendar first, which adds the Calendar to
            // the other cache too.
            if( cal == null ) {
                try {
                    cal = createXMLGregorianCalendar( toGregorianCalendar( c ) );
                    xmlCalendars.put( c, cal );
                } catch ( DatatypeConfigurationException e ) {
                    LogWriter.log.error( "Getting XMLGregorianCalendar failed!", e );
                }
            }
            return cal;
        }
    }

    /**
     * Parses an xsd dateTime string once and caches the wrapper by the string; later calls with
     * the same text return the same object.
     */
    private final XMLGregorianCalendar toXMLGregorianCalendar( String xsdDateTime ) {
        XMLGregorianCalendar c;

        synchronized( xmlCalendars ) {
            c = xmlCalendars.get( xsdDateTime );
            if( c == null ) {
                c = new CalendarWrapper( toGregorianCalendar( DatatypeConverter.parseDateTime( xsdDateTime ) ) );
                xmlCalendars.put( xsdDateTime, c );
            }
            return c;
        }

    }

    /**
     * XMLGregorianCalendar that only holds a GregorianCalendar, for timestamps parsed from CSV.
     * Only toGregorianCalendar, hashCode and equals work; its hash is fixed at construction, and
     * equality compares the held calendar with the other side's GregorianCalendar.
     */
    private static class CalendarWrapper extends XMLGregorianCalendar {
        private final GregorianCalendar cal;
        private final int hashCode;
        private CalendarWrapper( GregorianCalendar cal ) {
            this.cal = cal;
            this.hashCode = cal.hashCode();
        }

        @Override
        public GregorianCalendar toGregorianCalendar() {
            return cal;
        }

        @Override
        public int hashCode( ) {
            return hashCode;
        }

        /**
         * Equal to any XMLGregorianCalendar whose GregorianCalendar equals the held one.
         */
        @Override
        public boolean equals( Object obj ) {
            if( obj != null && obj instanceof XMLGregorianCalendar ) {
                XMLGregorianCalendar cal = (XMLGregorianCalendar) obj;
                return this.cal.equals( cal.toGregorianCalendar() );
            }
            return false;
        }

        /**
         * This and every following override throw, so any code that reads fields, formats or
         * changes the wrapper fails; the processing code above only calls toGregorianCalendar on
         * these timestamps.
         */
        @Override
        public void clear() {
            throw new UnsupportedOperationException( );
        }

        @Override
        public void reset() {
            throw new UnsupportedOperationException( );
        }

        @Override
        public void setYear( BigInteger year ) {
            throw new UnsupportedOperationException( );
        }

        @Override
        public void setYear( int year ) {
            throw new UnsupportedOperationException( );
        }

        @Override
        public void setMonth( int month ) {
            throw new UnsupportedOperationException( );
        }

        @Override
        public void setDay( int day ) {
            throw new UnsupportedOperationException( );
        }

        @Override
        public void setTimezone( int offset ) {
            throw new UnsupportedOperationException( );
        }

        @Override
        public void setHour( int hour ) {
            throw new UnsupportedOperationException( );
        }

        @Override
        public void setMinute( int minute ) {
            throw new UnsupportedOperationException( );
        }

        @Override
        public void setSecond( int second ) {
            throw new UnsupportedOperationException( );
        }

        @Override
        public void setMillisecond( int millisecond ) {
            throw new UnsupportedOperationException( );
        }

        @Override
        public void setFractionalSecond( BigDecimal fractional ) {
            throw new UnsupportedOperationException( );
        }

        @Override
        public BigInteger getEon() {
            throw new UnsupportedOperationException( );
        }

        @Override
        public int getYear() {
            throw new UnsupportedOperationException( );
        }

        @Override
        public BigInteger getEonAndYear() {
            throw new UnsupportedOperationException( );
        }

        @Override
        public int getMonth() {
            throw new UnsupportedOperationException( );
        }

        @Override
        public int getDay() {
            throw new UnsupportedOperationException( );
        }

        @Override
        public int getTimezone() {
            throw new UnsupportedOperationException( );
        }

        @Override
        public int getHour() {
            throw new UnsupportedOperationException( );
        }

        @Override
        public int getMinute() {
            throw new UnsupportedOperationException( );
        }

        @Override
        public int getSecond() {
            throw new UnsupportedOperationException( );
        }

        @Override
        public BigDecimal getFractionalSecond() {
            throw new UnsupportedOperationException( );
        }

        @Override
        public int compare( XMLGregorianCalendar xmlGregorianCalendar ) {
            throw new UnsupportedOperationException( );
        }

        @Override
        public XMLGregorianCalendar normalize() {
            throw new UnsupportedOperationException( );
        }

        @Override
        public String toXMLFormat() {
            throw new UnsupportedOperationException( );
        }

        @Override
        public QName getXMLSchemaType() {
            throw new UnsupportedOperationException( );
        }

        @Override
        public boolean isValid() {
            throw new UnsupportedOperationException( );
        }

        @Override
        public void add( Duration duration ) {
            throw new UnsupportedOperationException( );
        }

        @Override
        public GregorianCalendar toGregorianCalendar( TimeZone timezone, Locale aLocale, XMLGregorianCalendar defaults ) {
            throw new UnsupportedOperationException( );
        }

        @Override
        public TimeZone getTimeZone( int defaultZoneoffset ) {
            throw new UnsupportedOperationException( );
        }

        @Override
        public Object clone() {
            throw new UnsupportedOperationException( );
        }

    }

    /**
     * toString gives the lower-case format text that createQuerySpec puts into each query spec.
     */
    public enum QueryPerfFormat
    {
        NORMAL ( "normal" ),
        CSV ( "csv" ),
        ;

        private final String text;
        private QueryPerfFormat( String text )
        {
            this.text = text;
        }

        @Override
        public String toString()
        {
            return text;
        }
    }
}
