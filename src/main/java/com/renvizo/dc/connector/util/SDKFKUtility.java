/*
 * Resolves foreign-key references in entity type definitions into actual table columns, referenced
 * tables and their key columns, and normalises whole schemas so tables and constraints can be
 * built from them. A reference is either by name, where the attribute name holds a dot such as
 * "customer.name" and the text before the last dot names the entity, or by type, where the
 * attribute carries a parent entity and parent column. getFKByNameInfo and getFKByTypeInfo build
 * dot-joined strings, and most other methods split them and pick fields by position. Resolution
 * consults an API definition first, then the SDK table's ID column, and otherwise falls back to
 * the stored table prefix plus the entity name. normaliseEntities builds its own instance and
 * rewrites the given type definitions in place.
 */
package com.renvizo.dc.connector.util;

import com.renvizo.dc.connector.util.sdk.Attribute;
import com.renvizo.dc.connector.util.sdk.TypeDef;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.common.utils.Pair;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Instance methods read tableNamePrefix for fallback table names and schema for type lookups;
 * neither field is assigned anywhere but the constructor.
 */
public class SDKFKUtility {

    /**
     * Separator both for reading by-name references and for joining the info strings; split calls
     * escape it with a backslash because split takes a regular expression.
     */
    private static final String DELIMITER = ".";

    /**
     * Type definitions used to resolve referenced entities to TypeDef objects and to determine
     * attribute types; the constructor keeps the given list itself.
     */
    private List<TypeDef> schema;

    /**
     * Prepended to an entity name when neither an API definition nor an SDK ID column is found for
     * it.
     */
    private String tableNamePrefix = null;

    public SDKFKUtility(List<TypeDef> typeDefs, String tNamePrefix) {
        tableNamePrefix = tNamePrefix;
        schema = typeDefs;
    }

    /**
     * Chooses which foreign keys a method considers: by-name attributes, by-type attributes, or
     * both, processed by-name first.
     */
    public enum FKMode {
        BY_NAME,
        BY_TYPE,
        BOTH
    }

    /**
     * In BY_NAME mode takes field 0 of each by-name info and drops repeats, so "customer.name" and
     * "customer.code" yield a single CUSTOMER_ID when the fallback applies; BY_TYPE adds each
     * attribute name unchanged and keeps repeats; BOTH appends the second list to the first
     * without de-duplicating across them.
     */
    public List<String> getActualColNames(TypeDef currentEntity, FKMode mode) {
        List<String> actualColumnNameList = new ArrayList<String>();
        String actualColName;

        switch (mode) {
            case BY_NAME:
                List<Attribute> fkAttrByName = currentEntity.getFKAttrByName();
                for (Attribute attribute : fkAttrByName) {
                    actualColName = getFKByNameInfo(attribute, tableNamePrefix).split("\\" + DELIMITER)[0];
                    if (!actualColumnNameList.contains(actualColName)) {
                        actualColumnNameList.add(actualColName);
                    }
                }
                break;

            case BY_TYPE:
                List<Attribute> fkAttrByType = currentEntity.getFKAttrByType();
                for (Attribute attribute : fkAttrByType) {
                    actualColumnNameList.add(attribute.getName());
                }
                break;

            case BOTH:
                actualColumnNameList.addAll(getActualColNames(currentEntity, FKMode.BY_NAME));
                actualColumnNameList.addAll(getActualColNames(currentEntity, FKMode.BY_TYPE));
                break;

            default:
                break;
        }
        return actualColumnNameList;
    }

    /**
     * Collects referenced entity names, not resolved table names. By-name entries are the
     * upper-cased text before the last dot, while by-type entries are the parent exactly as
     * stored, so one entity can appear twice if its case differs between the two kinds.
     */
    public Set<String> getForeignEntityNames(TypeDef currentEntity, FKMode mode) {
        Set<String> referencedTables = new HashSet<String>();
        String referenceName;
        String parentname;
        String tempRef;
        switch (mode) {
            case BY_NAME:
                List<Attribute> fkAttrByName = currentEntity.getFKAttrByName();
                for (Attribute attribute : fkAttrByName) {
                    referenceName = attribute.getName();
                    tempRef = referenceName.substring(0, referenceName.lastIndexOf(DELIMITER)).toUpperCase(); // get actual table name.
                    referencedTables.add(tempRef);
                }
                break;
            case BY_TYPE:
                List<Attribute> fkAttrByType = currentEntity.getFKAttrByType();
                for (Attribute attribute : fkAttrByType) {
                    parentname = attribute.getParent();
                    referencedTables.add(parentname);
                }
                break;
            case BOTH:
                referencedTables.addAll(getForeignEntityNames(currentEntity, FKMode.BY_NAME));
                referencedTables.addAll(getForeignEntityNames(currentEntity, FKMode.BY_TYPE));
                break;
            default:
                break;
        }
        return referencedTables;
    }

    /**
     * uniqueKeyItem is a comma-separated list of attribute names of currentEntity. Each
     * attribute's referenced entity comes from its dotted name or else its parent, and is kept
     * only if SDKUtility reports it user-defined and it is found in schema; for
     * "customer.name,amount" with amount a plain attribute, the result holds at most the CUSTOMER
     * definition.
     */
    public Set<TypeDef> getForeignEntityNamesInUnique(TypeDef currentEntity, String uniqueKeyItem) {
        Set<TypeDef> referencedTables = new HashSet<TypeDef>();
        String name;
        String tempRef;
        List<Attribute> attributeList = currentEntity.getAttributes();
        String[] uniqueColNames = uniqueKeyItem.split(",");

        for (String uniqueCol : uniqueColNames) {
            Attribute attr = SDKUtility.getAttributeFromList(uniqueCol, attributeList);
            name = attr.getName();
            tempRef = null;
            if (name.contains(DELIMITER)) {
                tempRef = name.substring(0, name.lastIndexOf(DELIMITER)).toUpperCase(); // get actual table name.
            }
            else if (attr.getParent() != null) {
                tempRef = attr.getParent();
            }

            if (tempRef != null && SDKUtility.isUserDefinedEntity(tempRef)) {
                TypeDef refTable = SDKUtility.getTypeDefFromList(tempRef, schema);
                if (refTable != null && !referencedTables.contains(refTable)) {
                    referencedTables.add(refTable);
                }
            }
        }

        return referencedTables;
    }

    /**
     * Counterpart of the previous method for the same unique list: keeps the attributes that are
     * neither dotted nor carry a parent, so they belong to the entity itself.
     */
    public Set<Attribute> getOwnAttributesInUnique(TypeDef currentEntity, String uniqueKeyItem) {
        Set<Attribute> ownAttrs = new HashSet<Attribute>();
        String name;
        List<Attribute> attributeList = currentEntity.getAttributes();
        String[] uniqueColNames = uniqueKeyItem.split(",");

        for (String uniqueCol : uniqueColNames) {
            Attribute attr = SDKUtility.getAttributeFromList(uniqueCol, attributeList);
            name = attr.getName();
            if (!name.contains(DELIMITER) && attr.getParent() == null) {
                ownAttrs.add(attr);
            }
        }
        return ownAttrs;
    }

    /**
     * Produces "column.type" strings. By-name keys take the type from field 3 of the info, e.g.
     * CUSTOMER_ID.NUMBER(12) in the fallback case, and repeats are dropped; by-type keys use the
     * attribute name and the type SDKUtility derives from schema, without de-duplication.
     */
    public List<String> getActualColNameAndTypes(TypeDef currentEntity, FKMode mode) {
        List<String> actualColNameTypeList = new ArrayList<String>();
        String actualColName;
        String actualColType;
        String key;

        switch (mode) {
            case BY_NAME:
                List<Attribute> fkAttrByName = currentEntity.getFKAttrByName();
                for (Attribute attribute : fkAttrByName) {
                    String[] fkInfo = getFKByNameInfo(attribute, tableNamePrefix).split("\\" + DELIMITER);
                    actualColName = fkInfo[0];
                    actualColType = fkInfo[3]; // 1st colum name, 2nd table name, 3rd referenced column name and 4th referenced column type
                    key = actualColName + DELIMITER + actualColType;
                    if (!actualColNameTypeList.contains(key)) {
                        actualColNameTypeList.add(key);
                    }
                }
                break;

            case BY_TYPE:
                List<Attribute> fkAttrByType = currentEntity.getFKAttrByType();
                for (Attribute attribute : fkAttrByType) {
                    actualColName = attribute.getName();
                    actualColType = SDKUtility.determineAttributeType(attribute, schema);
                    key = actualColName + DELIMITER + actualColType;
                    actualColNameTypeList.add(key);
                }
                break;

            case BOTH:
                actualColNameTypeList.addAll(getActualColNameAndTypes(currentEntity, FKMode.BY_NAME));
                actualColNameTypeList.addAll(getActualColNameAndTypes(currentEntity, FKMode.BY_TYPE));
                break;

            default:
                break;
        }
        return actualColNameTypeList;
    }

    /**
     * Fills two maps keyed by resolved referenced table name with parallel lists, so position i of
     * the referenced-column list pairs with position i of the actual-column list. Only foreign
     * keys whose target entity equals parentEntity's name, ignoring case, are recorded; existing
     * map entries are extended, not replaced.
     */
    public void populateEntityRelation(TypeDef currentEntity, TypeDef parentEntity, FKMode mode, Map<String, List<String>> refTableToRefColMap, Map<String, List<String>> refTableToActColMap) {
        if (mode == FKMode.BOTH) {
            // fk def by name
            populateEntityRelation(currentEntity, parentEntity, FKMode.BY_NAME, refTableToRefColMap, refTableToActColMap);

            // fk def by type
            populateEntityRelation(currentEntity, parentEntity, FKMode.BY_TYPE, refTableToRefColMap, refTableToActColMap);
        }
        else {
            // Every mode other than BY_NAME reads the by-type list here.
            List<Attribute> fkAttrList = (mode == FKMode.BY_NAME) ? currentEntity.getFKAttrByName() : currentEntity.getFKAttrByType();
            String refTableName;
            String[] fkInfo;
            for (Attribute attribute : fkAttrList) {
                if (mode == FKMode.BY_NAME) {
                    String referenceName = attribute.getName();
                    if (referenceName == null) {
                        continue;
                    }
                    // The entity is the text before the last dot, so "customer.address.id" refers
                    // to CUSTOMER.ADDRESS.
                    String tempRef = referenceName.substring(0, referenceName.lastIndexOf(DELIMITER)).toUpperCase(); // get actual table name.
                    if (!parentEntity.getName().equalsIgnoreCase(tempRef)) {
                        continue;
                    }
                    fkInfo = getFKByNameInfo(attribute, tableNamePrefix).split("\\" + DELIMITER);
                }
                else {
                    String refTable = attribute.getParent();
                    if (!parentEntity.getName().equalsIgnoreCase(refTable)) {
                        continue;
                    }
                    fkInfo = getFKByTypeInfo(attribute, tableNamePrefix).split("\\" + DELIMITER);
                }
                refTableName = fkInfo[1]; // 1st colum name, 2nd table name, 3rd referenced column name and 4th referenced column type
                // Both maps get their empty list together, so a table new to the first map is
                // added to the second in step and the lists stay aligned.
                if (!refTableToRefColMap.containsKey(refTableName)) {
                    refTableToRefColMap.put(refTableName, new ArrayList<String>());
                    refTableToActColMap.put(refTableName, new ArrayList<String>());
                }
                String actColName = fkInfo[0];
                String refColName = fkInfo[2];
                // By-type keys are always appended, so two by-type attributes pointing at the same
                // column give two pairs.
                if (mode != FKMode.BY_TYPE) {
	                // By-name references to an already mapped column of the same table are added only once
	                if (refTableToRefColMap.get(refTableName).contains(refColName)) {
	                    continue;
	                }
                }
                refTableToRefColMap.get(refTableName).add(refColName);
                refTableToActColMap.get(refTableName).add(actColName);
            }
        }

    }

    /**
     * Same mapping as populateEntityRelation but for every foreign key of the entity, with no
     * filter on the target table; with BOTH, by-name keys go first, which fixes the order of pairs
     * in the lists.
     */
    public void populateTableReferences(TypeDef currentEntity, FKMode mode, Map<String, List<String>> refTableToRefColMap, Map<String, List<String>> refTableToActColMap) {
        if (mode == FKMode.BOTH) {
            // fk def by name
            populateTableReferences(currentEntity, FKMode.BY_NAME, refTableToRefColMap, refTableToActColMap);

            // fk def by type
            populateTableReferences(currentEntity, FKMode.BY_TYPE, refTableToRefColMap, refTableToActColMap);
        }
        else {
            List<Attribute> fkAttrList = (mode == FKMode.BY_NAME) ? currentEntity.getFKAttrByName() : currentEntity.getFKAttrByType();
            String refTableName;
            String[] fkInfo;
            for (Attribute attribute : fkAttrList) {
                // By-name info has four fields and by-type info three; only the first three are
                // used here.
                fkInfo = (mode == FKMode.BY_NAME) ? getFKByNameInfo(attribute, tableNamePrefix).split("\\" + DELIMITER) : getFKByTypeInfo(attribute, tableNamePrefix).split("\\" + DELIMITER);
                refTableName = fkInfo[1]; // 1st colum name, 2nd table name, 3rd referenced column name and 4th referenced column type
                if (!refTableToRefColMap.containsKey(refTableName)) {
                    refTableToRefColMap.put(refTableName, new ArrayList<String>());
                    refTableToActColMap.put(refTableName, new ArrayList<String>());
                }
                String actColName = fkInfo[0];
                String refColName = fkInfo[2];
                if (mode != FKMode.BY_TYPE) {
	                // By-name references to an already mapped column of the same table are added only once
	                if (refTableToRefColMap.get(refTableName).contains(refColName)) {
	                    continue;
	                }
                }
                refTableToRefColMap.get(refTableName).add(refColName);
                refTableToActColMap.get(refTableName).add(actColName);
            }
        }
    }

    /**
     * Drops only dotted attributes; by-type foreign keys, which have no dot, are kept.
     */
    public List<Attribute> getAttrListExcludeFKByName(TypeDef currentEntity) {
        List<Attribute> attrList = new ArrayList<Attribute>();
        List<Attribute> currentEntityAttributes = currentEntity.getAttributes();
        for (Attribute attribute : currentEntityAttributes) {
            if (attribute.getName().contains(DELIMITER)) {
                continue;
            }
            attrList.add(attribute);
        }
        return attrList;
    }

    /**
     * Maps each actual column to the rest of its info, e.g. CUSTOMER_ID to
     * "X_CUSTOMER.ID.NUMBER(12)" with prefix "x_" in the fallback case.
     */
    public Map<String, String> getFKByNameMap(TypeDef typeDef) {
        Map<String, String> attributeMap = new LinkedHashMap<String, String>(); // To keep the FK order same as raw data.
        String fkInfo;
        String actualColName;
        String value;
        List<Attribute> attributeList = typeDef.getFKAttrByName();
        for (Attribute attribute : attributeList) {
            fkInfo = getFKByNameInfo(attribute, tableNamePrefix);
            // The info is split at its first dot, so everything after the column name, type
            // included, stays in the value.
            actualColName = fkInfo.substring(0, fkInfo.indexOf(DELIMITER));
            value = fkInfo.substring(fkInfo.indexOf(DELIMITER) + 1);

            // Keep only the first reference for each actual column
            if (!attributeMap.containsKey(actualColName)) {
                attributeMap.put(actualColName, value);
            }
        }
        if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Type :  " + typeDef.getName() + ", FKByName attributeMap : " + attributeMap);
        }
        return attributeMap;
    }

    /**
     * Turns a comma-separated unique definition into actual column names, repeats removed and
     * upper-cased, e.g. "customer.name,customer.code,amount" gives "CUSTOMER_ID,AMOUNT" when
     * customer falls back to the prefixed table.
     */
    public String getCombinedUniqueColumns(List<Attribute> attributeList, String uniqueKeyItem) {
        String[] uniqueColNames = uniqueKeyItem.split(",");
        List<String> combinedColSet = new ArrayList<String>();
        for (String uniqueCol : uniqueColNames) {
            String actualColName = getActualColName(SDKUtility.getAttributeFromList(uniqueCol, attributeList)); // Get actual table column alias name
            if (!combinedColSet.contains(actualColName)) {
                combinedColSet.add(actualColName);
            }
        }
        return StringUtil.getDelimitedStringFromStringList(combinedColSet, ",", "").toUpperCase();

    }

    /**
     * Map the actual foreign key column names of the given type to whether they are required. A column is required if
     * any attribute mapping to it is required.
     */
    private Map<String, Boolean> getActualFKColsRequired(TypeDef typeDef) {
        // Case-insensitive keys let a by-name column and a by-type column that differ only in case
        // share one entry; a missing entry starts as false before the OR.
        Map<String, Boolean> requiredFKs = new TreeMap<String, Boolean>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
        for (Attribute attr : Sequences.chain(typeDef.getFKAttrByName(), typeDef.getFKAttrByType())) {
            String colName = getActualColName(attr);
            Boolean fkRequired = requiredFKs.get(colName);
            if (fkRequired == null) {
                fkRequired = false;
            }
            fkRequired |= attr.getRequiredValue();
            requiredFKs.put(colName, fkRequired);
        }
        return requiredFKs;
    }

    /**
     * Builds "name.table.column" with no type field and no upper-casing. An API definition
     * replaces both table and key column; otherwise the prefix is added only when the SDK table
     * has no ID column for the parent, so an SDK-known parent is used as given.
     */
    public String getFKByTypeInfo(Attribute attribute, String tableNamePrefix) {
        String refTable = attribute.getParent();
        String refColumn = attribute.getParentColumnName();
        SDKTable sdkTable = SDKTable.getInstance();
        SDKTable.SDKColumnDetails columnDetails = sdkTable.getIdColumn(refTable);
        SDKAPI api = SDKUtility.getDefinedAPI(refTable);
        if (api != null && api.getTableName() != null) {
            refColumn = api.getKeyColName();
            refTable = api.getTableName();
        }
        else if (columnDetails == null) {
            refTable = tableNamePrefix + refTable;
        }

        return attribute.getName() + DELIMITER + refTable + DELIMITER + refColumn;
    }

    /**
     * Result is "column.table.refColumn.type", all upper case, prefix included: "customer.name"
     * with prefix "x_" and no API or SDK entry gives CUSTOMER_ID.X_CUSTOMER.ID.NUMBER(12). With an
     * API definition the actual column is the API key column and the type NUMBER; with an SDK ID
     * column the actual column is that column and its type comes from the SDK. A null name yields
     * an empty string.
     */
    public String getFKByNameInfo(String referenceName, String tableNamePrefix) {
        if (referenceName == null) {
            return "";
        }
        String actualColName;
        String refTable;
        String refColumn;
        String refColType;
        String tempRef = referenceName.substring(0, referenceName.lastIndexOf(DELIMITER)).toUpperCase(); // get actual table name.

        // get table name and ID column name from sdk or entity def
        SDKAPI api = SDKUtility.getDefinedAPI(tempRef);
        SDKTable sdkTable = SDKTable.getInstance();
        SDKTable.SDKColumnDetails columnDetails = sdkTable.getIdColumn(tempRef);
        // The API definition takes precedence over the SDK column details, which are fetched
        // either way.
        if (api != null && api.getTableName() != null) {
            refTable = api.getTableName();
            refColumn = api.getKeyColName();
            refColType = "NUMBER";
            actualColName = refColumn;
        }
        else if (columnDetails != null) {
            refTable = tempRef;
            refColumn = columnDetails.getColumnName();
            refColType = columnDetails.getColumnType();

            actualColName = refColumn;
        }
        else {
            refTable = tableNamePrefix + tempRef;
            refColumn = "ID";
            refColType = "NUMBER(12)";
            // The fallback column joins entity and key with an underscore, so the FK column name
            // differs from the referenced ID column.
            actualColName = tempRef + "_" + refColumn;
        }
        return (actualColName + DELIMITER + refTable + DELIMITER + refColumn + DELIMITER + refColType).toUpperCase();
    }

    public String getFKByNameInfo(Attribute att, String tableNamePrefix) {
        String referenceName = att.getName();
        return getFKByNameInfo(referenceName, tableNamePrefix);
    }

    /**
     * Dotted names resolve through getFKByNameInfo; any other name, including a by-type key,
     * becomes the upper-cased name itself.
     */
    public String getActualColName(Attribute attribute) {
        String actualColumnName = null;
        if (attribute.getName().contains(DELIMITER)) {
            actualColumnName = getFKByNameInfo(attribute.getName(), tableNamePrefix).split("\\" + DELIMITER)[0];
        }
        else {
            actualColumnName = attribute.getName().toUpperCase();
        }

        return actualColumnName;
    }

    /**
     * Same rule as the Attribute overload, applied to a bare name.
     */
    public String getActualColName(String attribute) {
        String actualColumnName = null;
        if (attribute.contains(DELIMITER)) {
            actualColumnName = getFKByNameInfo(attribute, tableNamePrefix).split("\\" + DELIMITER)[0];
        }
        else {
            actualColumnName = attribute.toUpperCase();
        }

        return actualColumnName;
    }

    /**
     * Only spaces and tabs are stripped from unique definitions, not other whitespace.
     */
    private static final Pattern STRIP_WHITESPACE_PATTERN = Pattern.compile("[ \\t]+");

    /**
     * <p>
     * Normalise entities so that they are suitable for creation of tables, types and constraints. This is done by
     * normalising reference attributes and rewriting the unique definitions to refer to the normalised columns.
     * </p>
     * <p>
     * The operation this method performs is destructive to the incoming schema.
     * </p>
     * 
     * @param schemaTypeDefs
     *            The entity schema to normalise. This is a list of entity definitions.
     * @param tableNamePrefix
     *            The prefix of (non-API) tables that the entities are based upon.
     * @return The incoming collection of entities, after normalisation.
     */
    public static List<TypeDef> normaliseEntities(List<TypeDef> schemaTypeDefs, String tableNamePrefix) {
        // A fresh instance bound to this schema and prefix performs the per-attribute lookups.
        SDKFKUtility schemafkUtility = new SDKFKUtility(schemaTypeDefs, tableNamePrefix);
        SDKTable sdkTable = SDKTable.getInstance();

        for (TypeDef td : schemaTypeDefs) {
            // Normalise unique definition
            List<List<String>> unique = new ArrayList<List<String>>(td.getUnique() == null ? 0 : td.getUnique().size());
            for (String u : Sequences.create(td.getUnique(), true)) {
                // Each unique definition becomes a list of upper-cased names, e.g. "customer.name,
                // amount" becomes [CUSTOMER.NAME, AMOUNT]. Arrays.asList gives a fixed-size list,
                // which still allows the in-place replacement done later through ListIterator.set.
                unique.add(Arrays.asList(STRIP_WHITESPACE_PATTERN.matcher(u).replaceAll("").toUpperCase().split(",")));
            }

            // Its keys decide which attributes take part; attributes whose actual column is not a
            // foreign key column are left untouched.
            Map<String, Boolean> fkRequired = schemafkUtility.getActualFKColsRequired(td);

            // Collect entity attributes and construct the equivalent actual attributes map
            Map<Attribute, String> attrs = new LinkedHashMap<Attribute, String>();
            // attrs records the actual column of each participating original attribute, normalised
            // holds one new attribute per actual column looked up without regard to case, and
            // attrToRef keeps the referenced table and column for default comments.
            Map<String, Attribute> normalised = new TreeMap<String, Attribute>(StringUtils.CASE_INSENSITIVE_COMPARATOR);

            Map<Attribute, Pair<String, String>> attrToRef = new LinkedHashMap<Attribute, Pair<String, String>>();
            for (Attribute attr : td.getAttributes()) {
                String actualCol = schemafkUtility.getActualColName(attr);

                // Skip attributes that do not map to a foreign key column.
                Boolean required = fkRequired.get(actualCol);
                // An ordinary attribute whose upper-cased name equals an FK column, such as
                // "customer_id" next to "customer.name", also passes here and is merged with the
                // reference.
                if (required == null) {
                    continue;
                }

                // Remember which actual column this attribute maps to.
                if (!attrs.containsKey(attr)) {
                    attrs.put(attr, actualCol);
                }

                // Find if we should add additional information from an entity attribute reference to the normalised
                // attribute
                boolean comment = false;
                Pair<String, String> tableRef = null;
                String attrType = attr.getType();
                int i = attr.getName().lastIndexOf('.');
                if (i != -1) {
                    // An empty prefix keeps field 1 as the bare entity name for the type text; the
                    // limit of four keeps the type field whole even if it holds further dots.
                    String[] info = schemafkUtility.getFKByNameInfo(attr, "").split("\\" + DELIMITER, 4);
                    String tempRef = attr.getName().substring(0, i).toUpperCase(); // get actual table name.

                    // get table name and ID column name from sdk or entity def
                    SDKAPI api = SDKUtility.getDefinedAPI(tempRef);
                    SDKTable.SDKColumnDetails columnDetails = sdkTable.getIdColumn(tempRef);
                    // Each branch sets the type as "entity.column" text and the table and column
                    // pair for the default comment; only the fallback adds the prefix, e.g. type
                    // CUSTOMER.ID with reference (x_CUSTOMER, ID).
                    if (api != null && api.getTableName() != null) {
                        attrType = api.getName() + ".ID";
                        tableRef = Pair.create(info[1], info[2]);
                    }
                    else if (columnDetails != null) {
                        attrType = tempRef + "." + columnDetails.getColumnName();
                        // The SDK column name replaces the computed actual column; the
                        // case-insensitive map still matches the same entry.
                        actualCol = columnDetails.getColumnName();
                        tableRef = Pair.create(info[1], info[2]);
                    }
                    else {
                        attrType = info[1] + "." + info[2];
                        tableRef = Pair.create(tableNamePrefix + info[1], info[2]);
                    }
                }

                // The first attribute seen for a column creates the normalised attribute with that
                // column's combined required flag; later attributes for the same column reuse it.
                Attribute normAttr = normalised.get(actualCol);
                if (normAttr == null) { // The attribute does not exist yet, normalise.
                    normAttr = new Attribute();
                    normAttr.setName(actualCol);
                    normAttr.setDisplayName(attr.getDisplayName());
                    normAttr.setType(attrType);
                    normAttr.setRequired(required.toString());
                    // Key case does not affect lookups because of the comparator, which also lets
                    // the later removal by the attribute's current name find this entry.
                    normalised.put(actualCol.toLowerCase(), normAttr); // NB the name is lower case
                }

                // An attribute named as the plain column gives the normalised attribute its own
                // name and display name, and only such attributes can supply a copied comment.
                if (!attr.getName().contains(DELIMITER)) { // Non-FK attribute
                    normAttr.setName(attr.getName()); // Take non-actual name
                    normAttr.setDisplayName(attr.getDisplayName()); // and display name
                    comment = true;
                }

                // A comment is copied only while none is set; blank text becomes null, so a later
                // plain attribute can still supply one.
                if (comment && normAttr.getComment() == null) {
                    String attrComment = attr.getComment();
                    attrComment = attrComment == null ? null : attrComment.trim();
                    attrComment = "".equals(attrComment) ? null : attrComment;
                    normAttr.setComment(attrComment);
                }

                if (tableRef != null) {
                    attrToRef.put(normAttr, tableRef);
                }

                // Replace old entity reference in unique constraints with normalised reference
                for (List<String> u : unique) {
                    // Every occurrence of the original name in any unique list is rewritten to the
                    // normalised name, so CUSTOMER.NAME becomes CUSTOMER_ID in the fallback case.
                    ListIterator<String> uiter = u.listIterator();
                    while (uiter.hasNext()) {
                        String k = uiter.next();

                        if (k.equals(attr.getName().toUpperCase())) {
                            uiter.set(normAttr.getName().toUpperCase());
                        }
                    }
                }
            }

            // Write back unique constraint definition
            Set<String> newUnique = new LinkedHashSet<String>(unique.size());
            // Repeated columns within a definition collapse, keeping first-seen order, and
            // identical definitions collapse into one; [CUSTOMER_ID, CUSTOMER_ID, AMOUNT] becomes
            // "CUSTOMER_ID,AMOUNT".
            for (List<String> u : unique) {
                newUnique.add(StringUtils.join(",", new LinkedHashSet<String>(u)));
            }
            td.setUnique(new ArrayList<String>(newUnique));

            // Replace old attributes with normalised ones. Delete invalid attribute definitions
            ListIterator<Attribute> aiter = td.getAttributes().listIterator();
            // Attributes absent from attrs stay as they are. The first original attribute for a
            // column takes the normalised attribute and removes it from the map, so every later
            // attribute for the same column finds nothing and is deleted. Entries still left in
            // the map afterwards are appended at the end in its case-insensitive key order.
            while (aiter.hasNext()) {
                Attribute attr = aiter.next();
                String actualCol = attrs.get(attr);
                if (actualCol != null) { // Attribute name corresponds to actual column name
                    Attribute normAttr = normalised.get(actualCol);
                    if (normAttr == null) { // There was not a normalisation for this attribute, thus we delete it.
                        aiter.remove();
                    }
                    else { // We remove the actual attribute for which the normalisation was based.
                        normalised.remove(normAttr.getName());
                        aiter.set(normAttr);

                        // When no comment came from a plain attribute, a default is built from the
                        // referenced column and table, e.g. "id of x_customer table".
                        if (normAttr.getComment() == null) {
                            Pair<String, String> tableRef = attrToRef.get(normAttr);
                            if (tableRef != null) {
                                normAttr.setComment(tableRef.second.toLowerCase() + " of " + tableRef.first.toLowerCase() + " table");
                            }
                        }
                    }
                }
            }

            // Add any normalised attributes that did not correspond to an existing entity attribute.
            td.getAttributes().addAll(normalised.values());
        }

        // The same list object is returned, its type definitions now rewritten.
        return schemaTypeDefs;
    }

}
