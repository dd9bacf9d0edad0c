/*
 * Reads three property files describing SDK tables and APIs and turns their string entries into
 * column descriptions. The files come from the directory named by the custom_path system property,
 * or from classpath resources beside this class when that property is unset. A shared instance
 * reached through getInstance holds the loaded properties. Each lookup upper-cases the name,
 * parses the matching value on first request and memoizes the result under the instance's lock.
 * The id file yields a table's key column and root flag, while the attribute files yield ordered
 * column lists whose entries may point to a parent column, which getColumnFromParent searches.
 */
package com.renvizo.dc.connector.util;

import com.renvizo.dc.util.LogWriter;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/*
 * Currently we are supporting only one ID column.
 */

public class SDKTable {
    public static final String BASE_CONF_PATH = "custom_path";

    private static final String SDK_EXTENSIBLE_TABLE_IDS = "sdk_extensible_table_ids.properties";
    /**
     * Values list columns as comma-separated NAME:TYPE entries, where NAME may carry a .PARENT#COL
     * suffix naming a referenced column.
     */
    private static final String SDK_EXTENSIBLE_TABLES_ATTRIBUTES = "sdk_extensible_table_attributes.properties";
    private static final String SDK_API_ATTRIBUTES = "sdk_api_attributes.properties";

    private static final String TYPE_DELIMITER = ":";
    public static final String FK_DELIMITER = "#";
    private static final String DOT_DELIMITER = ".";
    private static final String ATTRIBUTE_DELIMITER = ",";

    private static final String ROOT_ENTITY_MARKER = "ROOT";

    /**
     * Built once when the class initializes; getInstance hands out whatever prepare returns for
     * it.
     */
    protected static SDKTable INSTANCE = new SDKTable();

    private Properties idColumnProperties;
    private Properties columnProperties;
    private Properties apiColumnProperties;

    protected SDKTable() {
        idColumnProperties = new Properties();
        columnProperties = new Properties();
        apiColumnProperties = new Properties();

        // Any exception while loading, such as a missing file, is only logged, so the instance
        // still exists; properties loaded before the failure keep their entries, the rest stay
        // empty, and lookups then report unknown tables.
        try {
            String basepath = System.getProperty(BASE_CONF_PATH);

            if (basepath != null) {
                LogWriter.log.trace("Base path to load properties file {} ", basepath);
                idColumnProperties.load(new FileReader(basepath + File.separator + SDK_EXTENSIBLE_TABLE_IDS));
                columnProperties
                        .load(new FileReader(basepath + File.separator + SDK_EXTENSIBLE_TABLES_ATTRIBUTES));
                apiColumnProperties.load(new FileReader(basepath + File.separator + SDK_API_ATTRIBUTES));
            } else {
                idColumnProperties.load(this.getClass().getResourceAsStream(SDK_EXTENSIBLE_TABLE_IDS));
                columnProperties
                        .load(this.getClass().getResourceAsStream(SDK_EXTENSIBLE_TABLES_ATTRIBUTES));
                apiColumnProperties.load(this.getClass().getResourceAsStream(SDK_API_ATTRIBUTES));
            }

            LogWriter.log.trace("Property files {} and {} are loaded successfully", SDK_EXTENSIBLE_TABLES_ATTRIBUTES,
                    SDK_EXTENSIBLE_TABLE_IDS);
        } catch (Exception e) {
            LogWriter.log.error("Error loading property files {} or {}", SDK_EXTENSIBLE_TABLES_ATTRIBUTES,
                    SDK_EXTENSIBLE_TABLE_IDS, e);
        }
    }

    public static SDKTable getInstance() {
        return INSTANCE.prepare();
    }

    /**
     * Subclasses may override this to adjust the instance before it is handed out; here it is
     * returned unchanged.
     */
    protected SDKTable prepare() {
        return this;
    }

    /**
     * A table counts as known only when its upper-cased name is a key in both the id file and the
     * attribute file; the API file is not consulted.
     */
    public boolean contains(String tableName) {
        return idColumnProperties.containsKey(tableName.toUpperCase())
                && columnProperties.containsKey(tableName.toUpperCase());
    }

    /**
     * A null value records a table with no id entry, so that name is not parsed again.
     */
    private Map<String, SDKColumnDetails> TABLE_ID_COLUMNS = new LinkedHashMap<>();

    public synchronized SDKColumnDetails getIdColumn(String tableName) {
        tableName = tableName.toUpperCase();
        SDKColumnDetails columnDetails = TABLE_ID_COLUMNS.get(tableName);
        // The containsKey test separates a cached null from a name never looked up.
        if (columnDetails == null && !TABLE_ID_COLUMNS.containsKey(tableName)) {
            if (idColumnProperties.containsKey(tableName)) {
                String value = (String) idColumnProperties.get(tableName);
                // The value must contain a colon. For ID:NUMBER,ROOT the name is ID, and the
                // remainder NUMBER,ROOT is cut at the first comma, giving type NUMBER.
                String cName = value.substring(0, value.indexOf(TYPE_DELIMITER));
                String cType = value.substring(value.indexOf(TYPE_DELIMITER) + 1);
                cType = cType.indexOf(ATTRIBUTE_DELIMITER) == -1 ? cType
                        : cType.substring(0, cType.indexOf(ATTRIBUTE_DELIMITER));
                columnDetails = new SDKColumnDetails(cName, cType);
            }

            LogWriter.log.trace("getIdColumn() of {} -> {} ", tableName, columnDetails);
            TABLE_ID_COLUMNS.put(tableName, columnDetails);
            return columnDetails;
        } else {
            return columnDetails;
        }
    }

    /**
     * Caches false as well, including for tables absent from the id file.
     */
    private Map<String, Boolean> TABLE_ROOTS = new LinkedHashMap<>();

    public synchronized boolean isRoot(String tableName) {
        tableName = tableName.toUpperCase();
        Boolean isRootEntity = TABLE_ROOTS.get(tableName);
        if (isRootEntity != null) {
            return isRootEntity;
        }

        isRootEntity = false;

        if (idColumnProperties.containsKey(tableName)) {
            String value = (String) idColumnProperties.get(tableName);
            // Everything after the first comma is the marker; with no comma the whole value is
            // compared, so ID:NUMBER gives false while ID:NUMBER,root gives true because the match
            // ignores case.
            String cType = value.indexOf(ATTRIBUTE_DELIMITER) == -1 ? value
                    : value.substring(value.indexOf(ATTRIBUTE_DELIMITER) + 1);

            isRootEntity = ROOT_ENTITY_MARKER.equalsIgnoreCase(cType);
        }

        LogWriter.log.trace("isRoot {}: {}", tableName, isRootEntity);
        TABLE_ROOTS.put(tableName, isRootEntity);
        return isRootEntity;
    }

    /**
     * Copies the cached values into a new list, so callers can change the list without touching
     * the cache; order follows the property value.
     */
    public List<SDKColumnDetails> getColumns(String tableName) {
        return new ArrayList<>(getColumns(tableName, columnProperties).values());
    }

    Map<String, SDKColumnDetails> getApiColumns(SDKAPI api) {
        return getColumns(api.getName().toUpperCase(), apiColumnProperties);
    }

    private Map<String, LinkedHashMap<String, SDKColumnDetails>> TABLE_COLUMNS = new LinkedHashMap<String, LinkedHashMap<String, SDKColumnDetails>>();
    private Map<String, LinkedHashMap<String, SDKColumnDetails>> API_COLUMNS = new LinkedHashMap<String, LinkedHashMap<String, SDKColumnDetails>>();

    /**
     * The table and the API properties each have their own cache, keyed by upper-cased name, so
     * the first lookup of a name in a set fixes what later calls return for it there. The
     * cached map itself is returned, so edits by a caller change the cache.
     */
    private synchronized Map<String, SDKColumnDetails> getColumns(String tableName, Properties columnProperties) {
        tableName = tableName.toUpperCase();
        // The cache is chosen by reference identity: apiColumnProperties selects API_COLUMNS, and
        // any other Properties object selects TABLE_COLUMNS.
        Map<String, LinkedHashMap<String, SDKColumnDetails>> cache = columnProperties == apiColumnProperties
                ? API_COLUMNS : TABLE_COLUMNS;
        LinkedHashMap<String, SDKColumnDetails> colDetailMap = cache.get(tableName);
        if (colDetailMap != null) {
            return colDetailMap;
        } else {
            colDetailMap = new LinkedHashMap<String, SDKColumnDetails>();
        }

        if (columnProperties.containsKey(tableName)) {
            String value = (String) columnProperties.get(tableName);
            // String.split drops trailing empty pieces, so a trailing comma adds no column; each
            // piece must contain a colon, and text after a second colon is ignored.
            String[] cols = value.split(ATTRIBUTE_DELIMITER);
            for (String col : cols) {
                String[] info = col.split(TYPE_DELIMITER);
                String colName = info[0];

                // Columns without a parent keep empty strings rather than null, which lets
                // getColumnFromParent call equalsIgnoreCase on them.
                String parentTableName = "";
                String parentColName = "";
                // For DEPT_ID.DEPT#ID:NUMBER the column is DEPT_ID, the parent table DEPT and the
                // parent column ID; the part after the dot must contain #.
                if (info[0].indexOf(DOT_DELIMITER) != -1) {
                    colName = info[0].substring(0, info[0].indexOf(DOT_DELIMITER));

                    String parent = info[0].substring(info[0].indexOf(DOT_DELIMITER) + 1);

                    parentTableName = parent.substring(0, parent.indexOf(FK_DELIMITER));

                    parentColName = parent.substring(parent.indexOf(FK_DELIMITER) + 1);
                }

                SDKColumnDetails colDetails = new SDKColumnDetails(colName, info[1]);
                colDetails.setParentTableName(parentTableName);
                colDetails.setParentTableColName(parentColName);

                // A repeated column name replaces the earlier details but keeps the earlier
                // position in the ordered map.
                colDetailMap.put(colName.toUpperCase(), colDetails);
            }
        }

        LogWriter.log.trace("getColumns() of {} -> {} ", tableName, colDetailMap.values());
        // A name absent from the file is cached with an empty map.
        cache.put(tableName, colDetailMap);
        return colDetailMap;
    }

    /*
     * Return the column from parent
     */

    public SDKColumnDetails getColumnFromParent(String tableName, String parent) {
        LogWriter.log.trace("getColumnFromParent() of {} -> {} ", tableName, parent);

        // parent is split at its first # into table and column; without a # the method returns
        // null without reading any columns.
        int index = parent.indexOf(FK_DELIMITER);
        SDKColumnDetails col = null;
        if (index != -1) {
            String parentTableName = parent.substring(0, index);
            String parentTableColName = parent.substring(index + 1, parent.length());

            // Only the attribute file is searched, in column order, and the first column whose
            // parent table and parent column both match ignoring case wins; for dept#id the
            // DEPT_ID column above matches.
            List<SDKColumnDetails> colDetails = getColumns(tableName);
            for (SDKColumnDetails column : colDetails) {
                if (column.getParentTableName().equalsIgnoreCase(parentTableName)
                        && column.getParentTableColName().equalsIgnoreCase(parentTableColName)) {
                    col = column;
                    break;
                }
            }
        }

        LogWriter.log.trace("getColumnFromParent() of {} -> {} : {}", tableName, parent, col);
        return col;
    }

    /**
     * Instances from getIdColumn leave both parent fields null, while those from attribute parsing
     * hold text or empty strings there.
     */
    public static final class SDKColumnDetails {
        private String columnName;
        private String columnType;

        private String parentTableName;
        private String parentTableColName;

        public SDKColumnDetails(String cName, String cType) {
            this.columnName = cName;
            this.columnType = cType;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getColumnType() {
            return columnType;
        }

        public String toString() {
            // Renders [NAME:TYPE], or [NAME.PARENT.COL:TYPE] when a parent table is set, with a
            // dot rather than # between the parent table and column.
            String parent = (parentTableName == null || parentTableName.length() <= 0) ? ""
                    : (DOT_DELIMITER + parentTableName + DOT_DELIMITER + parentTableColName);
            return "[" + columnName + parent + TYPE_DELIMITER + columnType + "]";
        }

        public String getParentTableName() {
            return parentTableName;
        }

        public void setParentTableName(String parentTableName) {
            this.parentTableName = parentTableName;
        }

        public String getParentTableColName() {
            return parentTableColName;
        }

        public void setParentTableColName(String parentTableColName) {
            this.parentTableColName = parentTableColName;
        }
    }
}
