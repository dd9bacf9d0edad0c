package com.renvizo.dc.subsystem.emc.avamar.common;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.postgresql.ds.PGSimpleDataSource;

/**
 * A utility class creates {@link DataSource} objects that connect to a
 * PostgreSQL database.
 */
public class PostgresDataSourceFactory {

    /**
     * One data source is shared by all callers and rebuilt only when a connection property
     * changes.
     */
    private static DataSource dataSource;
    private static Map<String, Object> dsProperties;

    /**
     * Synchronized so that the compare and the replacement of both static fields happen as one
     * step.
     */
    public static final synchronized DataSource getInstance(Map<String, Object> properties) {

        // If dataSource hasn't been populated or the listed properties have changed since last time
        if ( dataSource == null || !checkEqualityOfDatasourceProperties(properties) ) {
            dataSource = getInitializedDataSource(properties);
            dsProperties = properties;
        }

        return dataSource;
    }

    private static DataSource getInitializedDataSource(Map<String, Object> properties) {

        PGSimpleDataSource ds = new PGSimpleDataSource();

        ds.setDatabaseName(StringUtilities.getRequiredDatasourceProperty(properties, "database"));
        // "server" names the host and port with the database after a '/' ("<address>:5555/mcdb"); the
        // database is set on its own, so only the part before the '/' names the server
        ds.setServerName(StringUtilities.getRequiredDatasourceProperty(properties, "server").split("/")[0]);
        ds.setUser(StringUtilities.getRequiredDatasourceProperty(properties, "user"));
        ds.setPassword(StringUtilities.getRequiredDatasourceProperty(properties, "password"));
 
        return ds;
    }

    private static boolean checkEqualityOfDatasourceProperties(Map<String, Object> properties) {

        List<String> keyList = Arrays.asList("database", "server", "user", "password");

        for(String key : keyList) {
            // Only these four keys are compared. A change to any other map entry keeps the cached
            // data source.
            if(!dsProperties.get(key).equals(properties.get(key))) {
                return false;
            }
        }
        return true;
    }
}
