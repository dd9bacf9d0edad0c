/*
 * Lists, as enum constants, the SDK APIs that a schema can name, each with its table and key
 * column, and finds one by name for callers.
 */
package com.renvizo.dc.connector.util;

/**
 * The APIs the data receiver predefines for SDK subsystems, each stored in a table with a key
 * column. An SDK schema may reference them by name; their columns are listed in
 * sdk_api_attributes.properties.
 * <p>
 * The tree holds no definition of these APIs, so none is listed here: every entity of a schema
 * is then either a Renvizo table (SDKTable) or user defined.
 */
public enum SDKAPI {
    ;

    /**
     * Both fields are set once by the constant's constructor and never change afterwards.
     */
    private final String tableName;
    private final String keyColName;

    SDKAPI(String tableName, String keyColName) {
        this.tableName = tableName;
        this.keyColName = keyColName;
    }

    /**
     * @return the API of that name, ignoring case, or null.
     */
    public static SDKAPI getEnum(String name) {
        // The match ignores case, and a null name matches nothing; with no constants declared,
        // values() is empty and every lookup returns null.
        for (SDKAPI api : values()) {
            if (api.name().equalsIgnoreCase(name)) {
                return api;
            }
        }
        return null;
    }

    public String getName() {
        return name();
    }

    public String getTableName() {
        return tableName;
    }

    public String getKeyColName() {
        return keyColName;
    }
}
