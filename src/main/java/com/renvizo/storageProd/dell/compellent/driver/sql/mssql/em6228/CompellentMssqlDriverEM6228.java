/*
 * Fills lists of transfer objects describing storage arrays, disk folders, volume and server
 * folders, volumes, servers, replications, tier types, tier classes, disks and storage paths from
 * database rows, layering cached query results over whatever rows the caller sent. Rows are loaded
 * once per system serial number into the shared dbRowCache through cacheBySystemSN or cacheRows
 * and then read back by key, so most populate methods first make sure the tables they need are
 * cached. Two extra multi-key caches hold derived maps: disk folder to volumes, and source volume
 * to replication keys. Several methods read caches that others fill: prepareVolumes and
 * prepareDisks build rows only once disk folder rows are cached, populateDisks resolves tier types
 * through the tier_types cache, and replications are gathered for the system serial numbers
 * recorded by populateStorageArrays. Database columns are copied into output rows under dbField
 * names, and megabyte sizes become kilobytes through mbToKb.
 */
package com.renvizo.storageProd.dell.compellent.driver.sql.mssql.em6228;

import com.renvizo.dc.util.DriverTransferObject;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.utils.Pair;
import com.renvizo.dc.util.common.utils.RuntimeIOException;
import com.renvizo.dc.util.common.utils.sql.NamedParameterStatement;
import com.renvizo.dc.util.common.utils.sql.RuntimeSQLException;
import com.renvizo.dc.util.iterators.ChainedSequence;
import com.renvizo.dc.util.iterators.ImmutableIterator;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.iterators.closeable.CloseableSequence;
import com.renvizo.dc.util.string.StringUtils;
import com.renvizo.storageProd.dell.compellent.driver.CompellentDriver;
import com.renvizo.storageProd.dell.compellent.driver.CompellentDriverTransferList;
import com.renvizo.storageProd.dell.compellent.driver.replay.DataCache;
import com.renvizo.storageProd.dell.compellent.driver.sql.CompellentSqlDriver;
import com.renvizo.storageProd.dell.compellent.driver.sql.DBRowCache;
import com.renvizo.storageProd.dell.compellent.driver.sql.mssql.CompellentMssqlDriver;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class CompellentMssqlDriverEM6228 extends CompellentMssqlDriver {
    private static final long serialVersionUID = 1L;

    /**
     * Maps a "sourceSystemSN:sourceVolumeIndex" string to the set of keys under which that
     * volume's replication rows sit in the "replications" row cache; filled as a side effect of
     * cacheReplications and read by populateReplications.
     */
    private final CompellentSqlDriver.MultiKeyMappingCache volumesToReplicationsCache = new CompellentSqlDriver.MultiKeyMappingCache(
                                                                      "volumes -> replications");
    /**
     * Per system serial number, maps a disk folder index string to the set of volume index strings
     * in that folder; built by cacheDiskFolderToVolumes and read by prepareVolumes.
     */
    private final CompellentSqlDriver.MultiKeyMappingCache diskFoldersToVolumesCache  = new CompellentSqlDriver.MultiKeyMappingCache(
                                                                      "disk folders -> volumes");

    /**
     * Used as the split result when a row has no FolderIndexes value, so getFolder's loop runs
     * zero times.
     */
    private static final String[] EMPTY_STRING_ARR            = new String[0];

    /**
     * Splits disk class names on any run of spaces and commas, so "A, B" and "A B" give the same
     * parts.
     */
    private static final Pattern  DISK_CLASSES_SPLIT_PATTERN  = Pattern.compile("[ ,]+");

    public CompellentMssqlDriverEM6228() {
        super();
    }

    public CompellentMssqlDriverEM6228(CompellentDriver baseDriver) {
        super(baseDriver);
    }

    /**
     * Overrides the factory so this driver gets the resources class built for it, passing itself
     * in.
     */
    @Override
    protected CompellentMssqlDriverResourcesEM6228 createResources() {
        return new CompellentMssqlDriverResourcesEM6228(this);
    }

    /**
     * For each sent array row, queries the database by its systemSN, merges the first result row
     * into it and decides whether to take the database name as arrayName. Afterwards the sent rows
     * are cached under "storage_array" keyed by systemSN, which is the list cacheReplications
     * later walks to find the systems whose replications it loads.
     */
    @Override
    public void populateStorageArrays(CompellentDriverTransferList data) throws Exception {
        for (final DriverTransferObject dto : data) {
            // A new statement is prepared for each row from the list; a row with no database match
            // is left exactly as sent.
            NamedParameterStatement s = prepareStatement(getConnection(), data);

            s.setLong("systemSN", dto.getLong("systemSN"));

            List<DriverTransferObject> dbData = new ArrayList<DriverTransferObject>();
            // Only the first row placed in dbData is merged below; any further rows are ignored.
            load(data.getId(), dbData, s, 1);
            if (dbData.isEmpty()) {
                continue;
            }

            for (Map.Entry<String, Object> kv : dbData.get(0).entrySet()) {
                dto.put(dbField(kv.getKey()), kv.getValue());
            }

            String name = dto.getString(dbField("Name"));
            if (name != null) {
                /*
                 * try to ensure that we aren't changing request array names on
                 * the fly
                 */
                boolean update = true;

                // The name is replaced when none was sent or when the sent name is just the serial
                // number, host name or IP address, e.g. a sent arrayName "12345" equal to systemSN
                // is replaced by the database name; any other sent name is kept and a mismatch is
                // logged.
                String existingName = dto.getString("arrayName");
                if (existingName == null) {
                    update = true;
                }
                else {
                    String[] matches = new String[] { dto.getString("systemSN"),
                            dto.getString("hostName"), dto.getString("ipAddress"), };
                    update = false;

                    for (String m : matches) {
                        if (existingName.equals(m)) {
                            update = true;
                            break;
                        }
                    }
                }

                if (update) {
                    dto.put("arrayName", dto.getString(dbField("Name")));
                }
                else if (existingName != null && !name.equals(existingName)) {
                    LogWriter.log.warn("Array name '" + existingName
                            + "' does not match array name from DB '" + name + "'");
                }
            }
        }

        // Runs after the merge loop, so the cached rows carry the database columns and the chosen
        // arrayName.
        dbRowCache.cacheObjects(new DBRowCache.DbRowToCacheSequenceByProperty("systemSN", data),
                "storage_array");
    }

    /**
     * Builds the disk folder list only when the caller sent none; otherwise the sent rows are
     * untouched. Folder index 1 is treated as unassigned: a placeholder row for it is added first
     * with zero capacities, and a cached row with index 1 overwrites that placeholder in place
     * instead of adding a second row. Every other folder becomes a new row with isAssigned true.
     */
    @Override
    public void populateDiskFolders(CompellentDriverTransferList data, final long systemSN)
            throws Exception {
        if (!data.isEmpty()) {
            return;
        }

        // Makes sure this system's disk folder rows are in dbRowCache, keyed by FolderIndex,
        // before they are iterated.
        cacheBySystemSN("FolderIndex", "diskfolders", systemSN);

        DriverTransferObject diskfolder = new DriverTransferObject();
        diskfolder.put("systemSN", systemSN);
        diskfolder.put("diskfolderIndex", 1);
        diskfolder.put("diskfolderName", "Unassigned");
        diskfolder.put("totalManagedDiskKb", 0L);
        diskfolder.put("totalDiskFreeSpaceKb", 0L);

        diskfolder.put("isAssigned", Boolean.FALSE);
        // The placeholder stays at position 0, which the loop relies on when it meets folder 1
        // through data.get(0).
        data.add(diskfolder);

        CloseableSequence<DataCache.CacheObject<DriverTransferObject>> diskFolders = dbRowCache
                .iterateCachedObjects(data.getId(), systemSN);
        try {
            for (DataCache.CacheObject<DriverTransferObject> row : diskFolders) {
                Long folderId = row.second.getLong("FolderIndex");
                // Compares by value, since the Long unboxes against the long literal.
                boolean assigned = folderId != 1L;

                if (!assigned) {
                    diskfolder = data.get(0);
                }
                else {
                    diskfolder = new DriverTransferObject();
                }

                for (Map.Entry<String, Object> kv : row.second.entrySet()) {
                    diskfolder.put(dbField(kv.getKey()), kv.getValue());
                }
                // Named fields are set after the column copy, so they take precedence over any
                // copied column with the same key.
                diskfolder.put("diskfolderIndex", folderId);
                diskfolder.put("diskfolderName", row.second.getString("FolderName"));
                // Capacities arrive in megabytes and are stored in kilobytes through mbToKb.
                diskfolder.put("totalManagedDiskKb", mbToKb(row.second.getLong("TotalSizeMB")));
                diskfolder.put("totalDiskFreeSpaceKb", mbToKb(row.second.getLong("FreeSizeMB")));

                diskfolder.put("isAssigned", assigned);
                if (assigned) {
                    data.add(diskfolder);
                }
            }
        }
        finally {
            // Closes the cache cursor even when converting a row throws.
            diskFolders.close();
        }
    }

    /**
     * Walks the parent folders of the given folder
     */
    protected List<Long> getParentFolders(long systemSN, Long folderId, Long parentId,
            String folderCache) throws Exception {
        // Follows ParentFolderIndex links through the folder cache until reaching a folder whose
        // parent index equals its own index. The list is collected child first and then reversed,
        // so it runs from the top of the chain down to folderId. Example: folder 7 with parent 3,
        // whose cached parent is 0, whose parent is 0, collects [7,3,0] and returns [0,3,7]. If
        // folderId equals parentId on entry, the result is just [folderId].
        List<Long> parents = new ArrayList<Long>();
        parents.add(folderId);

        // Uses equals because both are Long objects; == would compare references.
        while (!folderId.equals(parentId)) {
            parents.add(parentId);

            folderId = parentId;
            // Parent rows are looked up by the decimal text of the index, matching the FolderIndex
            // key used when the folder cache was filled.
            DriverTransferObject pdto = dbRowCache.loadCachedObject(parentId + "",
                    folderCache, systemSN);
            parentId = pdto.getLong("ParentFolderIndex");
        }

        // now walk backwards
        Collections.reverse(parents);

        return parents;
    }

    /**
     * Walks the parent folders of the given object
     * 
     * @param dto
     *            the object whose folders are to be walked; receives the
     *            columns of its cached row
     * @param systemSN
     *            the system ID of the array to operate on
     * @param objCache
     *            the tablename of the data cache containing the object whose
     *            folders are to be walked
     * @param folderCache
     *            the tablename of the data cache containing the folders to be
     *            walked
     * @param key
     *            the column name containing the object index to determine the
     *            direct parent
     * @return a {@link Pair} of folder index to folder name representing the
     *         deepest folder reached when walking down from the root folder
     */
    protected Pair<Long, String> getFolder(DriverTransferObject dto, long systemSN, String objCache,
            String folderCache, String key) throws Exception {
        // Reads the key value from dto as text and uses it to find the object's cached row;
        // without one, dto is left unchanged and null is returned.
        String vIndex = dto.getString(key);

        DriverTransferObject dbRow = dbRowCache.loadCachedObject(vIndex, objCache, systemSN);

        if (dbRow == null) {
            return null;
        }

        // Copies every column of the object's row into dto before the folder walk, so the caller's
        // row gains them even when no folder is found.
        for (Map.Entry<String, Object> kv : dbRow.entrySet()) {
            dto.put(dbField(kv.getKey()), kv.getValue());
        }

        // FolderIndexes holds the comma-separated indexes of the folders on the object's path, in
        // any order; the walk below puts them in order.
        String folderIndexesStr = dbRow.getString("FolderIndexes");

        Map<Long, DriverTransferObject> folders = new HashMap<Long, DriverTransferObject>();

        String[] folderIndexes = folderIndexesStr == null ? EMPTY_STRING_ARR : folderIndexesStr
                .split(",");

        Map<Long, Long> parentChild = new HashMap<Long, Long>();
        for (String fIndexStr : folderIndexes) {
            Long fIndex = null;
            try {
                // Entries that are not plain decimal numbers, such as ones with spaces around
                // them, fail to parse and are skipped.
                fIndex = Long.parseLong(fIndexStr);
            }
            catch (NumberFormatException x) {
            }
            if (fIndex == null) {
                continue;
            }
            // Listed folders missing from the folder cache are skipped and take no part in the
            // walk.
            dbRow = dbRowCache.loadCachedObject(fIndexStr, folderCache, systemSN);
            if (dbRow == null) {
                continue;
            }
            // Each listed folder that is not its own parent is recorded under its parent, so the
            // walk below can go from the
            // root (index 0) down through child links to the deepest listed folder. For example,
            // FolderIndexes "7,3", where 3's parent is 0 and 7's parent is 3, walks 0 -> 3 -> 7
            // and returns folder 7. If two listed folders share a parent, the later one wins.
            if (!fIndex.equals(dbRow.getLong("ParentFolderIndex"))) {
                parentChild.put(dbRow.getLong("ParentFolderIndex"), fIndex);
            }
            folders.put(fIndex, dbRow);
        }

        // Starts at index 0 and keeps following the recorded child; the walk stops at the first
        // index that has no child.
        Long fIndex = 0L;
        while (true) {
            Long child = parentChild.get(fIndex);
            if (child == null) {
                break;
            }

            fIndex = child;
        }

        // If the walk ends on an index that was not listed, for example 0 when FolderIndexes is
        // empty or no listed folder hangs under 0, the result is null.
        dbRow = folders.get(fIndex);
        if (dbRow == null) {
            return null;
        }

        return Pair.create(dbRow.getLong("FolderIndex"), dbRow.getString("FolderName"));
    }

    /**
     * Builds volume folder rows from the cache only when the caller sent none. Each row gets the
     * folder's columns, its index, parent index and name, and volumeFolderParents, the top-down
     * chain of folder indexes from getParentFolders ending at this folder.
     */
    @Override
    public void populateVolumeFolders(CompellentDriverTransferList data, final long systemSN)
            throws Exception {
        if (!data.isEmpty()) {
            return;
        }

        cacheBySystemSN("FolderIndex", "volume_folders", systemSN);

        CloseableSequence<DataCache.CacheObject<DriverTransferObject>> volumeFolders = dbRowCache
                .iterateCachedObjects(data.getId(), systemSN);

        try {
            for (DataCache.CacheObject<DriverTransferObject> row : volumeFolders) {
                /*
                 * create the output row
                 */

                DriverTransferObject volumefolder = new DriverTransferObject();
                for (Map.Entry<String, Object> kv : row.second.entrySet()) {
                    volumefolder.put(dbField(kv.getKey()), kv.getValue());
                }

                Long folderId = row.second.getLong("FolderIndex");
                Long parentId = row.second.getLong("ParentFolderIndex");

                volumefolder.put("volumeFolderIndex", folderId);
                volumefolder.put("parentVolumeFolderIndex", parentId);

                volumefolder.put("volumeFolderName", row.second.getString("FolderName"));

                // One chain walk per folder, each reading parents from the same volume_folders
                // cache filled above.
                volumefolder.put("volumeFolderParents", getParentFolders(systemSN, folderId,
                        parentId, "volume_folders"));

                data.add(volumefolder);
            }
        }
        finally {
            volumeFolders.close();
        }
    }

    /**
     * Maps, for the given systemSN, disk folder indexes to the indexes of the
     * volumes they contain and caches the map under
     * <code>volumes/disk_folders</code>.
     * 
     * Volumes without a disk folder are assigned to the first assigned disk
     * folder with managed capacity. If no such disk folder exists, an empty
     * map is cached. Nothing is done if the map is already cached for the
     * system.
     * 
     * @param data
     *            the current volumes data cache
     * @param systemSN
     *            the system to operate on
     * @throws Exception
     */
    protected void cacheDiskFolderToVolumes(CompellentDriverTransferList data, long systemSN)
            throws Exception {
        /*
         * Ensure the volume and disk folder data is loaded in the cache
         */

        cacheBySystemSN("VolIndex", "volumes", systemSN);
        // Both tables are loaded before the early exit below, so they are cached on every call;
        // the fallback folder is chosen from the disk folder rows and volumes are grouped from the
        // VolIndex-keyed rows.
        cacheBySystemSN("FolderIndex", "diskfolders", systemSN);

        /*
         * If this already completed, there is no need for any work
         */

        if (diskFoldersToVolumesCache.cacheExists("volumes/disk_folders", systemSN)) {
            // Done once per system: the finished map lives in diskFoldersToVolumesCache, so later
            // calls for any disk folder reuse it.
            return;
        }

        /*
         * Find the first assigned disk folder with managed capacity, used for
         * volumes that have no disk folder index
         */

        DriverTransferObject firstAssigned = null;

        CloseableSequence<DataCache.CacheObject<DriverTransferObject>> diskFolders = dbRowCache
                .iterateCachedObjects("diskfolders", systemSN);
        try {
            for (DataCache.CacheObject<DriverTransferObject> row : diskFolders) {
                Long folderId = row.second.getLong("FolderIndex");
                Long totalManaged = row.second.getLong("TotalSizeMB");

                // Index 1 is the unassigned folder, as in populateDiskFolders; it is never chosen
                // as the fallback, nor is a folder with null or zero TotalSizeMB.
                boolean assigned = folderId != 1L;

                if (assigned && totalManaged != null && totalManaged > 0L) {
                    firstAssigned = row.second;
                    break;
                }
            }
        }
        finally {
            diskFolders.close();
        }

        /*
         * Construct the map to the disk folders
         */
        Map<String, Set<String>> diskFoldersToVolumes = new HashMap<String, Set<String>>();

        // With no fallback folder the volumes are not grouped at all, so the cached map is empty
        // and every disk folder lookup finds nothing.
        if (firstAssigned != null) {
            CloseableSequence<DataCache.CacheObject<DriverTransferObject>> volumes = dbRowCache
                    .iterateCachedObjects("volumes", systemSN);

            Long firstAssignedId = firstAssigned.getLong("FolderIndex");
            String firstAssignedName = firstAssigned.getString("FolderName");

            try {
                for (DataCache.CacheObject<DriverTransferObject> row : volumes) {
                    Long volumeIndex = row.second.getLong("VolIndex");
                    Long diskFolderId = row.second.getLong("DiskFolderIndex");

                    if (diskFolderId == null) {
                        String volumeName = row.second.getString("Name");
                        LogWriter.log.warn("Unable to determine correct disk folder for volume '"
                                + volumeName + "' (" + volumeIndex + ")"
                                + " - assigning to disk folder '" + firstAssignedName + "' ("
                                + firstAssignedId + ")");
                        diskFolderId = firstAssignedId;
                    }

                    // Keys and members are decimal strings, e.g. volume 12 in folder 3 adds "12"
                    // to the set under "3"; prepareVolumes parses members back with
                    // Long.parseLong.
                    Set<String> mapped = diskFoldersToVolumes.get(diskFolderId + "");
                    if (mapped == null) {
                        mapped = new HashSet<String>();
                        diskFoldersToVolumes.put(diskFolderId + "", mapped);
                    }
                    mapped.add(volumeIndex + "");
                }
            }
            finally {
                volumes.close();
            }
        }

        /*
         * Cache the map
         */
        diskFoldersToVolumesCache.cacheObjects(diskFoldersToVolumes.entrySet(), "volumes/disk_folders",
                systemSN);
    }

    /**
     * If no volumes were sent and the disk folders are cached, returns new rows
     * holding only the volume indexes of the volumes in the given disk folder.
     * 
     * Otherwise returns the sent data itself.
     */
    @SuppressWarnings("unchecked")
    private Iterable<DriverTransferObject> prepareVolumes(CompellentDriverTransferList data,
            long systemSN, long diskfolderId) throws Exception {
        // Builds rows from the cache only when the caller sent no volumes and disk folder rows are
        // cached for this system; then the disk folder map is built if needed and the requested
        // folder's volume index set is read. A folder with no entry yields no rows.
        boolean populating = data.isEmpty() && dbRowCache.cacheExists("diskfolders", systemSN);

        if (populating) {
            cacheDiskFolderToVolumes(data, systemSN);

            Set<String> volumeIndexes = diskFoldersToVolumesCache
                    .loadCachedObject(diskfolderId + "", "volumes/disk_folders", systemSN);

            if (volumeIndexes == null) {
                volumeIndexes = Collections.emptySet();
            }

            final Iterator<String> iter = volumeIndexes.iterator();

            // Each produced row is a new object holding only volumeIndex as a Long;
            // populateVolumes fills the rest and, because this object is not data, appends each
            // row to data.
            return new ImmutableIterator<DriverTransferObject>() {
                @Override
                public boolean hasNext() {
                    return iter.hasNext();
                }

                @Override
                public DriverTransferObject next() {
                    String volIndex = iter.next();
                    DriverTransferObject dto = new DriverTransferObject();
                    dto.put("volumeIndex", Long.parseLong(volIndex, 10));
                    return dto;
                }
            };
        }
        else {
            // Returning the list itself lets the caller detect this case by identity.
            return data;
        }
    }

    /**
     * Fills each volume from its cached row using putIfNull, so values the caller sent are kept;
     * diskfolderIndex defaults to the argument and lunType to "Standard". Volumes without a cached
     * row are skipped. The folder comes from getFolder, which also copies the volume's cached
     * columns into the row. The superclass version runs in the finally block, so it runs even when
     * this work throws.
     */
    @Override
    public void populateVolumes(CompellentDriverTransferList data, final long systemSN,
            long diskfolderId) throws Exception {
        try {
            cacheBySystemSN("FolderIndex", "volume_folders", systemSN);
            // Volume rows are cached under the list's id keyed by VolIndex, which is the table the
            // per-volume lookups below read.
            cacheBySystemSN("VolIndex", data.getId(), systemSN);

            Iterable<DriverTransferObject> volumes = prepareVolumes(data, systemSN, diskfolderId);
            // Identity check: true only when prepareVolumes built fresh rows, which must then be
            // appended; sent rows already sit in data.
            boolean populating = volumes != data;

            for (DriverTransferObject volume : volumes) {
                // Looks up by the volumeIndex text, which has to match the VolIndex key form used
                // when caching.
                DriverTransferObject dbRow = dbRowCache.loadCachedObject(
                        volume.getString("volumeIndex"), data.getId(), systemSN);
                if (dbRow == null) {
                    continue;
                }

                volume.putIfNull("systemSN", systemSN);

                volume.putIfNull("volumeName", dbRow.getString("Name"));

                volume.putIfNull("diskfolderIndex", diskfolderId);
                volume.putIfNull("lunType", "Standard");

                volume.putIfNull("logicalSizeKb", mbToKb(dbRow.getLong("ConfigSizeMB")));
                volume.putIfNull("usedSizeKb", mbToKb(dbRow.getLong("TotalMB")));

                volume.putIfNull("volumeType", dbRow.getString("VolumeType"));
                volume.putIfNull("activeSizeKb", mbToKb(dbRow.getLong("ActiveMB")));
                volume.putIfNull("replaySizeKb", mbToKb(dbRow.getLong("ReplayMB")));
                volume.putIfNull("nbrOfReplays", dbRow.getLong("NumReplays"));
                volume.putIfNull("replayProfile", dbRow.getString("ReplayProfileName"));

                Pair<Long, String> folder = getFolder(volume, systemSN, data.getId(),
                        "volume_folders", "volumeIndex");
                if (folder != null) {
                    // Folder fields use put, so they overwrite values the caller sent, unlike the
                    // putIfNull fields above.
                    volume.put("volumeFolderIndex", folder.first);
                    volume.put("volumeFolderName", folder.second);
                }

                // Appending does not disturb the loop here, because in this case the loop iterates
                // the generated rows rather than data.
                if (populating) {
                    data.add(volume);
                }
            }
        }
        finally {
            super.populateVolumes(data, systemSN, diskfolderId);
        }
    }

    /**
     * Mirrors populateVolumeFolders for server folders: only when no rows were sent, one output
     * row per cached folder with its index, parent index, name and the top-down parent chain in
     * serverFolderParents.
     */
    @Override
    public void populateServerFolders(CompellentDriverTransferList data, final long systemSN)
            throws Exception {
        if (!data.isEmpty()) {
            return;
        }
        cacheBySystemSN("FolderIndex", "server_folders", systemSN);

        CloseableSequence<DataCache.CacheObject<DriverTransferObject>> serverFolders = dbRowCache
                .iterateCachedObjects(data.getId(), systemSN);

        try {
            for (DataCache.CacheObject<DriverTransferObject> row : serverFolders) {
                /*
                 * create the output row
                 */
                DriverTransferObject folder = new DriverTransferObject();
                for (Map.Entry<String, Object> kv : row.second.entrySet()) {
                    folder.put(dbField(kv.getKey()), kv.getValue());
                }

                Long folderId = row.second.getLong("FolderIndex");
                Long parentId = row.second.getLong("ParentFolderIndex");

                folder.put("serverFolderIndex", folderId);
                folder.put("parentserverfolderIndex", parentId);

                folder.put("serverFolderName", row.second.getString("FolderName"));

                folder.put("serverFolderParents", getParentFolders(systemSN, folderId, parentId,
                        "server_folders"));

                data.add(folder);
            }
        }
        finally {
            serverFolders.close();
        }
    }

    /**
     * Only enriches the rows the caller sent and never adds servers. Each row first has its index
     * resolved from its WWN and its name from that index, then rows that end up with an index get
     * their folder from the server_folders cache.
     */
    @Override
    public void populateServers(CompellentDriverTransferList data, final long systemSN)
            throws Exception {
        cacheBySystemSN("FolderIndex", "server_folders", systemSN);
        cacheBySystemSN("ServerIndex", data.getId(), systemSN);

        Map<Long, DriverTransferObject> indexToServer = new HashMap<Long, DriverTransferObject>();

        // The previous row's server index is passed to the helpers; it is reset to null after a
        // row that ends without an index.
        String lastServerIndex = null;
        for (DriverTransferObject server : data) {
            populateServerIndex(server, systemSN, "serverIndex", "hostPortWWN", lastServerIndex);
            populateServerName(server, systemSN, "serverIndex", "serverName", lastServerIndex);

            Long curServerIndex = server.getLong("serverIndex");
            if (curServerIndex == null) {
                lastServerIndex = null;
                continue;
            }

            indexToServer.put(curServerIndex, server);
            lastServerIndex = curServerIndex.toString();

            // getFolder also copies the server's cached row columns into the row.
            Pair<Long, String> folder = getFolder(server, systemSN, data.getId(), "server_folders",
                    "serverIndex");
            if (folder != null) {
                server.put("serverFolderIndex", folder.first);
                server.put("serverFolderName", folder.second);
            }
        }
    }

    /**
     * Loads replication rows once for all systems, not per system: one query per serial number
     * listed in the storage_array cache, so only arrays already handled by populateStorageArrays
     * are covered. Rows are streamed into the "replications" cache, and while each row is keyed
     * the keygen also records its key in volumesToReplications under
     * "SourceSysSN:RealSourceVolumeId".
     */
    private void cacheReplications() throws Exception {
        if (dbRowCache.cacheExists("replications")) {
            return;
        }

        final Map<String, Set<String>> volumesToReplications = new HashMap<String, Set<String>>();

        final Iterator<String> systemSNs = dbRowCache.listCachedObjects("storage_array").iterator();

        try {
            // Builds each row's cache key from SourceSysSN and ObjIndex with "/" between them; the
            // override adds only the side effect of recording that key per source volume.
            DBRowCache.PropertyKeygen keygen = new DBRowCache.PropertyKeygen("/", "SourceSysSN",
                    "ObjIndex") {
                @Override
                public String generateKey(DriverTransferObject dto) throws Exception {
                    String key = super.generateKey(dto);
                    String systemKey = dto.getString("SourceSysSN") + ":"
                            + dto.getString("RealSourceVolumeId");
                    Set<String> replications = volumesToReplications.get(systemKey);
                    if (replications == null) {
                        replications = new HashSet<String>();
                        volumesToReplications.put(systemKey, replications);
                    }
                    replications.add(key);
                    return key;
                }
            };

            // Each call to nextIterator opens the query for the next listed serial number;
            // returning null ends the chain.
            ChainedSequence<DataCache.CacheObject<DriverTransferObject>> replIter = new ChainedSequence<DataCache.CacheObject<DriverTransferObject>>() {
                {
                    // The chain starts with an empty sequence; all real rows come from
                    // nextIterator.
                    chain(Sequences.<DataCache.CacheObject<DriverTransferObject>> empty());
                }

                @Override
                protected Iterator<? extends DataCache.CacheObject<DriverTransferObject>> nextIterator() {
                    if (!systemSNs.hasNext()) {
                        return null;
                    }

                    long systemSN = Long.parseLong(systemSNs.next());
                    // nextIterator cannot throw checked exceptions, so each one is wrapped in a
                    // runtime type that the outer catch blocks unwrap.
                    try {
                        NamedParameterStatement s = prepareStatement(getConnection(),
                                "replications");
                        s.setLong("systemSN", systemSN);

                        return new DBRowCache.DbRowToCacheSequenceByKeygen(keygen,
                                s.executeQuery());
                    }
                    catch (ClassNotFoundException x) {
                        throw new RuntimeClassNotFoundException(x);
                    }
                    catch (SQLException x) {
                        throw new RuntimeSQLException(x);
                    }
                    catch (IOException x) {
                        throw new RuntimeIOException(x);
                    }
                }
            };

            // Consuming the sequence here runs the keygen for every row, which is what fills
            // volumesToReplications; that map is cached only after this call returns.
            dbRowCache.cacheObjects(replIter, "replications");

            volumesToReplicationsCache.cacheObjects(volumesToReplications.entrySet(),
                    "replications");
        }
        catch (RuntimeClassNotFoundException x) {
            // Rethrows the original checked exception, so callers see the same types the
            // connection and statement calls raise.
            throw x.getCause();
        }
        catch (RuntimeSQLException x) {
            throw x.getCause();
        }
        catch (RuntimeIOException x) {
            throw x.getCause();
        }
    }

    /**
     * Merges the cached replications whose source is this system and volume into data. Sent rows
     * are matched on "source/destination" keys, e.g. system 100 volume 5 replicating to system 200
     * volume 9 gives "100:5/200:9"; a match is updated in place and an unmatched cache row becomes
     * a new appended row. If the volume has no recorded replications, data is left as sent.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void populateReplications(CompellentDriverTransferList data, long systemSN,
            long volumeIndex) throws Exception {
        cacheReplications();

        // Same shape as the keygen's "SourceSysSN:RealSourceVolumeId" key, so the lookup finds the
        // replications recorded for this volume.
        String sourceKey = systemSN + ":" + volumeIndex;
        Set<String> replications = volumesToReplicationsCache.loadCachedObject(sourceKey,
                "replications");
        if (replications == null) {
            return;
        }

        Map<String, DriverTransferObject> existing = new HashMap<String, DriverTransferObject>();

        for (DriverTransferObject dto : data) {
            Long destSystemSN = dto.getLong("dstArraySystemNbr");
            Long destVolumeIndex = dto.getLong("dstVolumeIndex");
            String destKey = destSystemSN + ":" + destVolumeIndex;
            String key = sourceKey + "/" + destKey;

            existing.put(key, dto);
        }

        for (String r : replications) {
            DriverTransferObject replication = dbRowCache.loadCachedObject(r, "replications");

            Long destSystemSN = replication.getLong("DestSystemSN");
            Long destVolumeIndex = replication.getLong("DestVolumeId");

            // A missing destination system or volume is written as -1 in the key, e.g.
            // "100:5/-1:9".
            String destKey = (destSystemSN == null ? -1L : destSystemSN) + ":"
                    + (destVolumeIndex == null ? -1L : destVolumeIndex);
            String key = sourceKey + "/" + destKey;

            DriverTransferObject repl = existing.get(key);

            if (repl == null) {
                repl = new DriverTransferObject();
                existing.put(key, repl);
                data.add(repl);
            }

            // Copied columns come first, so the named fields below take precedence on any key they
            // share.
            for (Map.Entry<String, Object> kv : replication.entrySet()) {
                repl.put(dbField(kv.getKey()), kv.getValue());
            }

            repl.put("replicationIndex", replication.getLong("ObjIndex"));

            repl.put("srcArraySystemNbr", systemSN);
            repl.put("srcArraySystemName", replication.getString("SourceSysName"));

            repl.put("srcVolumeIndex", volumeIndex);
            repl.put("srcVolumeName", replication.getString("SourceVolumeName"));

            repl.put("dstArraySystemNbr", destSystemSN);
            repl.put("dstArraySystemName", replication.getString("DestSysName"));

            repl.put("dstVolumeIndex", destVolumeIndex);
            repl.put("dstVolumeName", replication.getString("DestVolumeName"));

            // putIfNull keeps sync type, copy type and percent complete from a sent row; every
            // other field here is overwritten from the cache.
            repl.putIfNull("syncType", replication.getString("CMMType"));
            repl.putIfNull("copyType", replication.getInteger("CopyType"));

            repl.put("state", replication.getInteger("State"));
            repl.put("stateDesc", replication.getString("CMMState"));
            repl.put("stateMessage", replication.getString("ReplState"));
            repl.put("statusTime", replication.getDate("TimeStmp"));

            repl.put("amountRemainingKb", mbToKb(replication.getLong("CMMRemainingMB")));
            repl.put("asyncBehindKb", mbToKb(replication.getLong("ReplBehindMB")));

            repl.put("currentReplay", replication.getString("CurReplayName"));
            repl.put("lastRestoreReplay", replication.getString("LastRestoreReplayName"));

            repl.putIfNull("percentComplete", replication.getLong("CMMPercentDone"));
        }
    }

    /**
     * Runs the tier type query once per system and caches its rows keyed as
     * "TierSystemSN/TierDiskFolderIndex/TierTypeIndex", the same shape populateDisks builds from a
     * disk's system, disk folder and TierNum.
     */
    private void cacheTierTypes(long systemSN) throws Exception {
        if (dbRowCache.cacheExists("tier_types", systemSN)) {
            return;
        }

        DBRowCache.PropertyKeygen keygen = new DBRowCache.PropertyKeygen("/", "TierSystemSN",
                "TierDiskFolderIndex", "TierTypeIndex");

        NamedParameterStatement s = prepareStatement(getConnection(), "tier_types");
        s.setLong("systemSN", systemSN);

        dbRowCache.cacheRows(s, keygen, "tier_types", systemSN);
    }

    /**
     * The cache is filled before the empty check, so populateDisks can rely on tier types even
     * when the caller sent tier type rows; output rows are built only when none were sent.
     */
    @Override
    public void populateTierTypes(CompellentDriverTransferList data, final long systemSN)
            throws Exception {
        /*
         * Put together the TierTypes collection.
         */
        cacheTierTypes(systemSN);

        if (!data.isEmpty()) {
            return;
        }

        CloseableSequence<DataCache.CacheObject<DriverTransferObject>> tierTypes = dbRowCache
                .iterateCachedObjects(data.getId(), systemSN);

        try {
            for (DataCache.CacheObject<DriverTransferObject> cached : tierTypes) {
                DriverTransferObject dbrow = cached.getValue();

                DriverTransferObject tierType = new DriverTransferObject();
                for (Map.Entry<String, Object> kv : dbrow.entrySet()) {
                    tierType.put(dbField(kv.getKey()), kv.getValue());
                }

                tierType.put("systemSN", dbrow.getLong("TierSystemSN"));

                tierType.put("tierTypeIndex", dbrow.getLong("TierTypeIndex"));
                tierType.put("tierTypeName", dbrow.getString("TierTypeName"));

                tierType.put("diskfolderIndex", dbrow.getLong("TierDiskFolderIndex"));

                // Disk classes are normalised so equal sets of classes compare equal as strings.
                tierType.put("diskClasses", canonicaliseDiskClasses(dbrow.getString("DiskClasses")));

                tierType.put("redundancy", dbrow.getString("DiskFailureProtection"));

                tierType.put("totalManagedCapacityKb", mbToKb(dbrow.getLong("ManagedMB")));
                tierType.put("totalSpareCapacityKb", mbToKb(dbrow.getLong("SpareMB")));
                tierType.put("totalDiskFreeKb", mbToKb(dbrow.getLong("FreeSizeMB")));
                tierType.put("totalVolumeAllocatedKb", mbToKb(dbrow.getLong("AllocatedSpacMB")));

                tierType.put("nbrOfManagedDisks", dbrow.getInteger("NumManaged"));
                tierType.put("nbrOfSpareDisks", dbrow.getInteger("NumSpare"));

                data.add(tierType);
            }
        }
        finally {
            tierTypes.close();
        }
    }

    /**
     * Caches tier class rows once per system, keyed by disk folder, class and page pool indexes,
     * so one class index can appear on several cached rows.
     */
    private void cacheTierClasses(long systemSN) throws Exception {
        if (dbRowCache.cacheExists("tier_classes", systemSN)) {
            return;
        }

        DBRowCache.PropertyKeygen keygen = new DBRowCache.PropertyKeygen("/", "DiskFolderIndex",
                "ClassIndex", "PagePoolIndex");

        NamedParameterStatement s = prepareStatement(getConnection(), "tier_classes");
        s.setLong("systemSN", systemSN);

        dbRowCache.cacheRows(s, keygen, "tier_classes", systemSN);
    }

    /**
     * Builds tier class rows only when none were sent. Class indexes must be unique across the
     * system: on the first repeat a warning is logged, every row added so far is removed and the
     * loop stops, leaving the list empty. Example: class indexes 1, 2, 1 add two rows, then the
     * third clears them.
     */
    @Override
    public void populateTierClasses(CompellentDriverTransferList data, final long systemSN)
            throws Exception {
        cacheTierClasses(systemSN);

        if (!data.isEmpty()) {
            return;
        }

        CloseableSequence<DataCache.CacheObject<DriverTransferObject>> tierClasses = dbRowCache
                .iterateCachedObjects(data.getId(), systemSN);

        Set<Long> classIndexes = new HashSet<Long>();

        try {
            for (DataCache.CacheObject<DriverTransferObject> cached : tierClasses) {
                DriverTransferObject dbrow = cached.getValue();

                DriverTransferObject tierClass = new DriverTransferObject();
                for (Map.Entry<String, Object> kv : dbrow.entrySet()) {
                    tierClass.put(dbField(kv.getKey()), kv.getValue());
                }

                Long tierClassIndex = dbrow.getLong("ClassIndex");

                if (!classIndexes.add(tierClassIndex)) {
                    LogWriter.log
                            .warn("Duplicated tier class index: "
                                    + tierClassIndex
                                    + " - not recording tier classes for array: "
                                    + systemSN);
                    data.clear();
                    break;
                }

                tierClass.put("systemSN", dbrow.getLong("SystemSN"));

                tierClass.put("tierClassIndex", tierClassIndex);
                tierClass.put("tierTypeIndex", dbrow.getLong("TierNum"));
                tierClass.put("diskfolderIndex", dbrow.getLong("DiskFolderIndex"));

                tierClass.put("diskClasses", canonicaliseDiskClasses(dbrow.getString("DiskClasses")));

                tierClass.put("speedZone", dbrow.getString("SpeedZoneString"));

                tierClass.put("totalSizeKb", mbToKb(dbrow.getLong("TotalSizeMB")));
                tierClass.put("totalUsedKb", mbToKb(dbrow.getLong("UsedSizeMB")));

                data.add(tierClass);
            }
        }
        finally {
            tierClasses.close();
        }
    }

    /**
     * Splits on spaces and commas, sorts and removes duplicates through the TreeSet, and joins
     * with single commas. Example: "SSD, 15K 7K 15K" becomes "15K,7K,SSD". Null is passed through
     * unchanged.
     */
    private String canonicaliseDiskClasses(String classes) {
        if (classes == null) {
            return classes;
        }

        TreeSet<String> classesSet = new TreeSet<String>();
        for (CharSequence s : StringUtils.splitLazy(classes, DISK_CLASSES_SPLIT_PATTERN)) {
            classesSet.add(s.toString());
        }

        return StringUtils.join(",", classesSet);
    }

    /**
     * Caches disk rows once per system keyed as "SystemSN/EnclosureIndex/EnclosurePosition",
     * matching the key populateDisks builds from each disk row's enclosure fields.
     */
    private void cacheDisks(long systemSN) throws Exception {
        if (dbRowCache.cacheExists("disks", systemSN)) {
            return;
        }

        DBRowCache.PropertyKeygen keygen = new DBRowCache.PropertyKeygen("/", "SystemSN",
                "EnclosureIndex", "EnclosurePosition");

        NamedParameterStatement s = prepareStatement(getConnection(), "disks");
        s.setLong("systemSN", systemSN);

        dbRowCache.cacheRows(s, keygen, "disks", systemSN);
    }

    /**
     * Adds one row per cached disk only when the caller sent none and disk folder rows are cached
     * for this system; otherwise data is untouched. All three capacity fields get the same
     * kilobyte value from TotalSizeMB.
     */
    private void prepareDisks(CompellentDriverTransferList data, long systemSN) throws Exception {
        boolean populating = data.isEmpty() && dbRowCache.cacheExists("diskfolders", systemSN);

        if (populating) {

            // Reads the cache named by the list's id for this system.
            CloseableSequence<DataCache.CacheObject<DriverTransferObject>> disks = dbRowCache
                    .iterateCachedObjects(data.getId(), systemSN);

            try {
                for (DataCache.CacheObject<DriverTransferObject> cached : disks) {
                    DriverTransferObject dbrow = cached.getValue();

                    DriverTransferObject disk = new DriverTransferObject();
                    for (Map.Entry<String, Object> kv : dbrow.entrySet()) {
                        disk.put(dbField(kv.getKey()), kv.getValue());
                    }

                    disk.put("systemSN", dbrow.getLong("SystemSN"));

                    disk.put("diskfolderIndex", dbrow.getLong("DiskFolderIndex"));
                    disk.put("diskfolderName", dbrow.getString("DiskFolder"));

                    disk.put("pdevName", dbrow.getString("Name"));
                    disk.put("enclosureIndex", dbrow.getLong("EnclosureIndex"));
                    disk.put("enclosurePosition", dbrow.getLong("EnclosurePosition"));

                    Long actualCapacityKB = mbToKb(dbrow.getLong("TotalSizeMB"));
                    disk.put("actualCapacityKb", actualCapacityKB);
                    disk.put("capacityKb", actualCapacityKB);
                    disk.put("ManufacturerCapacityKb", actualCapacityKB);

                    disk.put("vendor", dbrow.getString("VendorID"));
                    disk.put("serialNbr", dbrow.getString("SerialNumber"));
                    disk.put("firmwareVersion", dbrow.getString("Revision"));

                    data.add(disk);
                }
            }
            finally {
                disks.close();
            }
        }
    }

    /**
     * Enriches every disk row, whether sent or built by prepareDisks, from the disk cache row at
     * its system/enclosure/position key, then links it to a tier type through the tier_types
     * cache. Rows with no cached disk are left as they are and get no tier type.
     */
    @Override
    public void populateDisks(CompellentDriverTransferList data, final long systemSN)
            throws Exception {
        cacheTierTypes(systemSN);
        cacheDisks(systemSN);

        /*
         * put together the disk collection
         */
        /* Map(tierKey -> cached tier type row) */
        Map<String, DriverTransferObject> tierTypes = new HashMap<String, DriverTransferObject>();

        // Must run after cacheDisks so any rows it builds come from a filled cache.
        prepareDisks(data, systemSN);

        for (DriverTransferObject disk : data) {
            /*
             * update with additional information from the source
             */
            DriverTransferObject dto = disk;

            // Example: system 100, enclosure 2, position 14 gives "100/2/14".
            String key = systemSN + "/" + disk.getString("enclosureIndex") + "/"
                    + disk.getString("enclosurePosition");
            DriverTransferObject dbrow = dbRowCache.loadCachedObject(key, data);

            /*
             * key of the disk's tier type in the tier types cache
             */
            String tierKey = null;

            if (dbrow != null) {
                disk.put("diskIndex", dbrow.getLong("DiskIndex"));
                disk.put("revision", dbrow.getString("Revision"));

                Integer controlType = dbrow.getInteger("ManagementType");
                disk.put("controlType", controlType);
                disk.put("controlTypeName", dbrow.getString("ControlType"));

                // ManagementType 2 marks a hot spare; null counts as not a spare.
                disk.put("hotSpare", controlType != null && controlType == 2);

                String classification = dbrow.getString("Classification");
                String product = dbrow.getString("Product");
                product = product == null ? null : product.trim();
                disk.put("classification", classification);
                disk.put("product", product);

                // A classification such as "15K" gives rpm 15000; "SSD" has no K suffix, and text
                // like "AK" fails to parse and leaves rpm unset.
                if (classification != null && classification.toUpperCase().endsWith("K")) {
                    try {
                        int c = Integer.parseInt(classification.substring(0, classification.length()
                                - 1), 10);
                        disk.put("rpm", c * 1000);
                    }
                    catch (NumberFormatException x) {
                    }
                }

                Long actualCapacityKB = mbToKb(dbrow.getLong("TotalSizeMB"));

                // putIfNull keeps capacities prepareDisks or the caller already set; these fill
                // only gaps.
                disk.putIfNull("actualCapacityKb", actualCapacityKB);
                disk.putIfNull("capacityKb", actualCapacityKB);
                disk.putIfNull("ManufacturerCapacityKb", actualCapacityKB);

                disk.putIfNull("freeSpaceKb", mbToKb(dbrow.getLong("FreeSizeMB")));
                disk.putIfNull("BadCapacityKb", mbToKb(dbrow.getLong("BadSpaceMB")));

                // Uses the row's diskfolderIndex and the disk's TierNum, matching the tier_types
                // key layout, e.g. "100/3/2".
                tierKey = systemSN + "/" + disk.getString("diskfolderIndex") + "/"
                        + dbrow.getString("TierNum");

                for (Map.Entry<String, Object> kv : dbrow.entrySet()) {
                    dto.put(dbField(kv.getKey()), kv.getValue());
                }
            }

            if (tierKey == null) {
                continue;
            }

            // tierTypes memoises lookups for this call, misses included: containsKey tells a
            // stored null from a key never looked up, so each tier key reaches dbRowCache at most
            // once.
            dbrow = tierTypes.get(tierKey);
            if (dbrow == null && !tierTypes.containsKey(tierKey)) {
                dbrow = dbRowCache.loadCachedObject(tierKey, "tier_types", systemSN);
                tierTypes.put(tierKey, dbrow);
            }

            if (dbrow != null) {
                disk.put("tierTypeIndex", dbrow.getLong("TierTypeIndex"));
            }
        }
    }

    /**
     * Resolves server index and then name for each sent path row in order, passing the previous
     * row's resulting index along; no rows are added.
     */
    @Override
    public void populateStoragePaths(CompellentDriverTransferList data, final long systemSN,
            long volumeIndex) throws Exception {
        String lastServerIndex = null;
        for (DriverTransferObject path : data) {
            populateServerIndex(path, systemSN, "serverIndex", "hostPortWWN", lastServerIndex);
            populateServerName(path, systemSN, "serverIndex", "serverName", lastServerIndex);

            lastServerIndex = path.getString("serverIndex");
        }
    }

    /**
     * Map the wwn for a server LUN to a server index. Only applicable if the
     * server index is not already set (or is 0) in the
     * {@link DriverTransferObject dto} and the server WWN is set.
     */
    protected void populateServerIndex(DriverTransferObject dto, long systemSN, String indexKey,
            String wwnKey, String lastIndex) throws Exception {
        // Does nothing without a WWN or when the index is already set to something other than "0".
        // Otherwise it makes sure the WWN map is cached keyed by UpperWWN and looks up the
        // upper-cased WWN, so the match ignores case.
        String wwn = dto.getString(wwnKey);
        String serverIndex = dto.getString(indexKey);

        if (wwn == null) {
            return;
        }

        if (serverIndex == null || "0".equals(serverIndex)) {
            cacheBySystemSN("UpperWWN", "servers_map_wwn", systemSN);

            DriverTransferObject dbRow = dbRowCache.loadCachedObject(wwn.toUpperCase(),
                    "servers_map_wwn", systemSN);
            Long dbServerIndex = null;
            if (dbRow != null) {
                dbServerIndex = dbRow.getLong("ServerIndex");
            }

            /*
             * only update when the server index differs from the previous row's
             */
            if (lastIndex != null && lastIndex.equals(serverIndex)) {
                // This branch is reached only with a null or "0" index, so the update is skipped
                // only when that index is "0" and the previous row's index was also "0"; otherwise
                // the index is written, as null when the WWN is not found, which replaces a "0".
                ;
            }
            else {
                if (dbServerIndex != null) {
                    LogWriter.log.debug("Populating server index for server " + wwn
                            + " from DB: " + dbServerIndex);
                }
                dto.put(indexKey, dbServerIndex);
            }
        }
    }

    /**
     * Map a server index to a server name. Only applicable if the server name is
     * not already set in the {@link DriverTransferObject} and the server index
     * is set.
     */
    protected void populateServerName(DriverTransferObject dto, long systemSN, String indexKey,
            String nameKey, String lastIndex) throws Exception {
        // Does nothing without a server index. A name that is missing or merely equals the index
        // text is replaced from the servers cache, with null if the server is not found.
        String name = dto.getString(nameKey);
        String serverIndex = dto.getString(indexKey);

        if (serverIndex == null) {
            return;
        }

        if (name == null || name.equals(serverIndex)) {
            cacheBySystemSN("ServerIndex", "servers", systemSN);

            DriverTransferObject dbRow = dbRowCache.loadCachedObject(serverIndex, "servers",
                    systemSN);
            String dbName = null;
            if (dbRow != null) {
                dbName = dbRow.getString("Name");
            }

            // The previous index only decides whether to log; the name is written on the following
            // line either way.
            if (lastIndex != null && lastIndex.equals(serverIndex)) {
                ;
            }
            else if (dbName != null) {
                LogWriter.log.debug("Populating server name for server " + serverIndex + " from DB: " + dbName);
            }

            dto.put(nameKey, dbName);
        }
    }

    /**
     * Carries a ClassNotFoundException out of code that may not throw checked exceptions, such as
     * ChainedSequence.nextIterator; getCause returns it with its own type so it can be rethrown as
     * is.
     */
    static class RuntimeClassNotFoundException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public RuntimeClassNotFoundException(ClassNotFoundException x) {
            super(x);
        }

        @Override
        public ClassNotFoundException getCause() {
            return (ClassNotFoundException) super.getCause();
        }
    }
}
