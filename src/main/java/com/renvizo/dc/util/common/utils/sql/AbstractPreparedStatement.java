/*
 * Decorates a JDBC PreparedStatement that the constructor prepares: every method forwards to that
 * inner statement, and each parameter setter first records its value in params under its index.
 * Because params is a TreeMap, iteration yields entries in index order. For example, setString(2,
 * "b") then setInt(1, 7) iterates as 1 with 7, then 2 with "b", which lets a subclass print the
 * statement with its values. Only the setters and clearParameters touch params; execution, batch
 * and configuration calls pass straight through and leave it as it is.
 */
package com.renvizo.dc.util.common.utils.sql;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

/**
 * A {@link PreparedStatement} that hands every call on to the statement prepared from the given
 * connection and SQL, and keeps the value set for each parameter index (in {@link #params}) so
 * subclasses can show the statement with its values.
 */
public abstract class AbstractPreparedStatement implements PreparedStatement {

    /**
     * The driver's statement that does all the real work; every forwarding method calls it, and
     * close() closes it.
     */
    protected final PreparedStatement statement;

    /**
     * The last value set for each parameter index; null for setNull.
     */
    protected final Map<Integer, Object> params = new TreeMap<Integer, Object>();

    /**
     * The statement is prepared here, so a driver error such as invalid SQL is thrown from the
     * subclass constructor and no object is created. The connection itself is not stored;
     * getConnection asks the inner statement.
     */
    protected AbstractPreparedStatement(Connection conn, String sql) throws SQLException {
        this.statement = conn.prepareStatement(sql);
    }

    @Override
    public void addBatch() throws SQLException {
        // The driver adds the current parameter values to its batch, but params still holds only
        // the last value set for each index, so after several addBatch calls it shows just the
        // most recent row.
        statement.addBatch();
    }

    @Override
    public void clearParameters() throws SQLException {
        // params is emptied before the driver call, so it is empty even if clearParameters on the
        // inner statement then throws.
        params.clear();
        statement.clearParameters();
    }

    @Override
    public boolean execute() throws SQLException {
        // Executing reads nothing from params and changes nothing in it. As in JDBC, values stay
        // bound for the next execution until overwritten or cleared, and params keeps mirroring
        // them.
        return statement.execute();
    }

    @Override
    public ResultSet executeQuery() throws SQLException {
        // The ResultSet comes straight from the driver and is not wrapped; closing this statement
        // closes it, as JDBC specifies for a statement's current result.
        return statement.executeQuery();
    }

    @Override
    public int executeUpdate() throws SQLException {
        return statement.executeUpdate();
    }

    @Override
    public ResultSetMetaData getMetaData() throws SQLException {
        return statement.getMetaData();
    }

    @Override
    public ParameterMetaData getParameterMetaData() throws SQLException {
        // Parameter metadata comes from the driver and can give the total parameter count, which
        // params alone cannot, since params holds only the indexes that have been set.
        return statement.getParameterMetaData();
    }

    @Override
    public void setArray(int parameterIndex, Array arg1) throws SQLException {
        // Every setter records first and forwards second, so a value the driver rejects, for
        // example at an index outside 1 to the parameter count, is still present in params
        // afterwards.
        params.put(parameterIndex, arg1);
        statement.setArray(parameterIndex, arg1);
    }

    @Override
    public void setAsciiStream(int parameterIndex, InputStream arg1, int arg2) throws SQLException {
        // Stream and reader setters record the stream or reader object itself, not its content,
        // and the length argument is not recorded, so a subclass printing params sees that object
        // rather than the data.
        params.put(parameterIndex, arg1);
        statement.setAsciiStream(parameterIndex, arg1, arg2);
    }

    @Override
    public void setAsciiStream(int parameterIndex, InputStream arg1, long arg2) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setAsciiStream(parameterIndex, arg1, arg2);
    }

    @Override
    public void setAsciiStream(int parameterIndex, InputStream arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setAsciiStream(parameterIndex, arg1);
    }

    @Override
    public void setBigDecimal(int parameterIndex, BigDecimal arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setBigDecimal(parameterIndex, arg1);
    }

    @Override
    public void setBinaryStream(int parameterIndex, InputStream arg1, int arg2) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setBinaryStream(parameterIndex, arg1, arg2);
    }

    @Override
    public void setBinaryStream(int parameterIndex, InputStream arg1, long arg2) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setBinaryStream(parameterIndex, arg1, arg2);
    }

    @Override
    public void setBinaryStream(int parameterIndex, InputStream arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setBinaryStream(parameterIndex, arg1);
    }

    @Override
    public void setBlob(int parameterIndex, InputStream arg1, long arg2) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setBlob(parameterIndex, arg1, arg2);
    }

    @Override
    public void setBlob(int parameterIndex, InputStream arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setBlob(parameterIndex, arg1);
    }

    @Override
    public void setBlob(int parameterIndex, Blob arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setBlob(parameterIndex, arg1);
    }

    @Override
    public void setBoolean(int parameterIndex, boolean arg1) throws SQLException {
        // Primitive arguments are autoboxed on put, so setBoolean(3, true) stores Boolean.TRUE
        // under key 3.
        params.put(parameterIndex, arg1);
        statement.setBoolean(parameterIndex, arg1);
    }

    @Override
    public void setByte(int parameterIndex, byte arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setByte(parameterIndex, arg1);
    }

    @Override
    public void setBytes(int parameterIndex, byte[] arg1) throws SQLException {
        // The byte array is stored by reference, so changing it after this call also changes what
        // params shows.
        params.put(parameterIndex, arg1);
        statement.setBytes(parameterIndex, arg1);
    }

    @Override
    public void setCharacterStream(int parameterIndex, Reader arg1, int arg2) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setCharacterStream(parameterIndex, arg1, arg2);
    }

    @Override
    public void setCharacterStream(int parameterIndex, Reader arg1, long arg2) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setCharacterStream(parameterIndex, arg1, arg2);
    }

    @Override
    public void setCharacterStream(int parameterIndex, Reader arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setCharacterStream(parameterIndex, arg1);
    }

    @Override
    public void setClob(int parameterIndex, Reader arg1, long arg2) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setClob(parameterIndex, arg1, arg2);
    }

    @Override
    public void setClob(int parameterIndex, Reader arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setClob(parameterIndex, arg1);
    }

    @Override
    public void setClob(int parameterIndex, Clob arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setClob(parameterIndex, arg1);
    }

    @Override
    public void setDate(int parameterIndex, Date arg1, Calendar arg2) throws SQLException {
        // The Calendar only guides the driver's conversion. params keeps the Date alone, so the
        // recorded value does not show which time zone was applied; the Time and Timestamp
        // overloads behave the same way.
        params.put(parameterIndex, arg1);
        statement.setDate(parameterIndex, arg1, arg2);
    }

    @Override
    public void setDate(int parameterIndex, Date arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setDate(parameterIndex, arg1);
    }

    @Override
    public void setDouble(int parameterIndex, double arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setDouble(parameterIndex, arg1);
    }

    @Override
    public void setFloat(int parameterIndex, float arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setFloat(parameterIndex, arg1);
    }

    @Override
    public void setInt(int parameterIndex, int arg1) throws SQLException {
        // A later setter on the same index replaces the entry. For example, setString(2, "a") then
        // setInt(2, 5) leaves Integer 5 under key 2, matching what the driver binds.
        params.put(parameterIndex, arg1);
        statement.setInt(parameterIndex, arg1);
    }

    @Override
    public void setLong(int parameterIndex, long arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setLong(parameterIndex, arg1);
    }

    @Override
    public void setNCharacterStream(int parameterIndex, Reader arg1, long arg2) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setNCharacterStream(parameterIndex, arg1, arg2);
    }

    @Override
    public void setNCharacterStream(int parameterIndex, Reader arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setNCharacterStream(parameterIndex, arg1);
    }

    @Override
    public void setNClob(int parameterIndex, Reader arg1, long arg2) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setNClob(parameterIndex, arg1, arg2);
    }

    @Override
    public void setNClob(int parameterIndex, Reader arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setNClob(parameterIndex, arg1);
    }

    @Override
    public void setNClob(int parameterIndex, NClob arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setNClob(parameterIndex, arg1);
    }

    @Override
    public void setNString(int parameterIndex, String arg1) throws SQLException {
        // National-character variants are recorded like their plain counterparts, so params does
        // not show whether setString or setNString bound a value.
        params.put(parameterIndex, arg1);
        statement.setNString(parameterIndex, arg1);
    }

    @Override
    public void setNull(int parameterIndex, int arg1, String arg2) throws SQLException {
        // SQL NULL is recorded as a null map value, and the SQL type and type name are dropped.
        // Since get returns null both for this and for an index never set, use containsKey to tell
        // them apart.
        params.put(parameterIndex, null);
        statement.setNull(parameterIndex, arg1, arg2);
    }

    @Override
    public void setNull(int parameterIndex, int arg1) throws SQLException {
        params.put(parameterIndex, null);
        statement.setNull(parameterIndex, arg1);
    }

    @Override
    public void setObject(int parameterIndex, Object arg1, int arg2, int arg3) throws SQLException {
        // The target SQL type and scale go to the driver only; params keeps the Java object as
        // passed, before whatever conversion the driver applies.
        params.put(parameterIndex, arg1);
        statement.setObject(parameterIndex, arg1, arg2, arg3);
    }

    @Override
    public void setObject(int parameterIndex, Object arg1, int arg2) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setObject(parameterIndex, arg1, arg2);
    }

    @Override
    public void setObject(int parameterIndex, Object arg1) throws SQLException {
        // With no target type the driver picks the SQL type from the object's Java class; params
        // stores the same object either way.
        params.put(parameterIndex, arg1);
        statement.setObject(parameterIndex, arg1);
    }

    @Override
    public void setRef(int parameterIndex, Ref arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setRef(parameterIndex, arg1);
    }

    @Override
    public void setRowId(int parameterIndex, RowId arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setRowId(parameterIndex, arg1);
    }

    @Override
    public void setSQLXML(int parameterIndex, SQLXML arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setSQLXML(parameterIndex, arg1);
    }

    @Override
    public void setShort(int parameterIndex, short arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setShort(parameterIndex, arg1);
    }

    @Override
    public void setString(int parameterIndex, String arg1) throws SQLException {
        // Strings are recorded exactly as passed, without quoting or escaping, so any rendering of
        // the statement with its values must add its own.
        params.put(parameterIndex, arg1);
        statement.setString(parameterIndex, arg1);
    }

    @Override
    public void setTime(int parameterIndex, Time arg1, Calendar arg2) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setTime(parameterIndex, arg1, arg2);
    }

    @Override
    public void setTime(int parameterIndex, Time arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setTime(parameterIndex, arg1);
    }

    @Override
    public void setTimestamp(int parameterIndex, Timestamp arg1, Calendar arg2) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setTimestamp(parameterIndex, arg1, arg2);
    }

    @Override
    public void setTimestamp(int parameterIndex, Timestamp arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setTimestamp(parameterIndex, arg1);
    }

    @Override
    public void setURL(int parameterIndex, URL arg1) throws SQLException {
        params.put(parameterIndex, arg1);
        statement.setURL(parameterIndex, arg1);
    }

    @Deprecated
    @Override
    public void setUnicodeStream(int parameterIndex, InputStream arg1, int arg2) throws SQLException {
        // Deprecated in the JDBC interface but still declared there, so it is recorded and
        // forwarded like the other stream setters.
        params.put(parameterIndex, arg1);
        statement.setUnicodeStream(parameterIndex, arg1, arg2);
    }

    @Override
    public void addBatch(String arg0) throws SQLException {
        // Methods that take SQL text bypass the prepared parameters; params neither feeds them nor
        // records them.
        statement.addBatch(arg0);
    }

    @Override
    public void cancel() throws SQLException {
        // JDBC lets one thread cancel a statement that another thread is executing; this call
        // touches only the driver and leaves params as it is.
        statement.cancel();
    }

    @Override
    public void clearBatch() throws SQLException {
        // Only the driver's batch is cleared; params is left as is, unlike in clearParameters.
        statement.clearBatch();
    }

    @Override
    public void clearWarnings() throws SQLException {
        statement.clearWarnings();
    }

    @Override
    public void close() throws SQLException {
        // close only forwards; params is not cleared, so recorded values stay readable after the
        // statement is closed.
        statement.close();
    }

    @Override
    public void closeOnCompletion() throws SQLException {
        statement.closeOnCompletion();
    }

    /**
     * JDBC requires a PreparedStatement to reject the SQL-text forms of execute and executeUpdate
     * with SQLException, so these forwards surface whatever the driver does for them.
     */
    @Override
    public boolean execute(String arg0, int[] arg1) throws SQLException {
        return statement.execute(arg0, arg1);
    }

    @Override
    public boolean execute(String arg0, String[] arg1) throws SQLException {
        return statement.execute(arg0, arg1);
    }

    @Override
    public boolean execute(String arg0, int arg1) throws SQLException {
        return statement.execute(arg0, arg1);
    }

    @Override
    public boolean execute(String arg0) throws SQLException {
        return statement.execute(arg0);
    }

    @Override
    public int[] executeBatch() throws SQLException {
        // The returned array has one update count per batched parameter set, in the order addBatch
        // was called; params holds nothing about the earlier sets.
        return statement.executeBatch();
    }

    @Override
    public ResultSet executeQuery(String arg0) throws SQLException {
        return statement.executeQuery(arg0);
    }

    @Override
    public int executeUpdate(String arg0, int[] arg1) throws SQLException {
        return statement.executeUpdate(arg0, arg1);
    }

    @Override
    public int executeUpdate(String arg0, String[] arg1) throws SQLException {
        return statement.executeUpdate(arg0, arg1);
    }

    @Override
    public int executeUpdate(String arg0, int arg1) throws SQLException {
        return statement.executeUpdate(arg0, arg1);
    }

    @Override
    public int executeUpdate(String arg0) throws SQLException {
        return statement.executeUpdate(arg0);
    }

    @Override
    public Connection getConnection() throws SQLException {
        // The driver's connection for the inner statement is returned as is, with no wrapping.
        return statement.getConnection();
    }

    @Override
    public int getFetchDirection() throws SQLException {
        return statement.getFetchDirection();
    }

    @Override
    public int getFetchSize() throws SQLException {
        return statement.getFetchSize();
    }

    @Override
    public ResultSet getGeneratedKeys() throws SQLException {
        return statement.getGeneratedKeys();
    }

    @Override
    public int getMaxFieldSize() throws SQLException {
        return statement.getMaxFieldSize();
    }

    @Override
    public int getMaxRows() throws SQLException {
        return statement.getMaxRows();
    }

    @Override
    public boolean getMoreResults() throws SQLException {
        return statement.getMoreResults();
    }

    @Override
    public boolean getMoreResults(int arg0) throws SQLException {
        return statement.getMoreResults(arg0);
    }

    @Override
    public int getQueryTimeout() throws SQLException {
        return statement.getQueryTimeout();
    }

    @Override
    public ResultSet getResultSet() throws SQLException {
        return statement.getResultSet();
    }

    @Override
    public int getResultSetConcurrency() throws SQLException {
        return statement.getResultSetConcurrency();
    }

    @Override
    public int getResultSetHoldability() throws SQLException {
        return statement.getResultSetHoldability();
    }

    @Override
    public int getResultSetType() throws SQLException {
        return statement.getResultSetType();
    }

    @Override
    public int getUpdateCount() throws SQLException {
        return statement.getUpdateCount();
    }

    @Override
    public SQLWarning getWarnings() throws SQLException {
        return statement.getWarnings();
    }

    @Override
    public boolean isCloseOnCompletion() throws SQLException {
        return statement.isCloseOnCompletion();
    }

    @Override
    public boolean isClosed() throws SQLException {
        return statement.isClosed();
    }

    @Override
    public boolean isPoolable() throws SQLException {
        return statement.isPoolable();
    }

    @Override
    public void setCursorName(String arg0) throws SQLException {
        statement.setCursorName(arg0);
    }

    @Override
    public void setEscapeProcessing(boolean arg0) throws SQLException {
        statement.setEscapeProcessing(arg0);
    }

    @Override
    public void setFetchDirection(int parameterIndex) throws SQLException {
        // The int goes to the driver as the fetch direction hint, e.g. ResultSet.FETCH_FORWARD.
        // Like the other configuration setters that follow, it is not recorded in params.
        statement.setFetchDirection(parameterIndex);
    }

    @Override
    public void setFetchSize(int parameterIndex) throws SQLException {
        statement.setFetchSize(parameterIndex);
    }

    @Override
    public void setMaxFieldSize(int parameterIndex) throws SQLException {
        statement.setMaxFieldSize(parameterIndex);
    }

    @Override
    public void setMaxRows(int parameterIndex) throws SQLException {
        // The int is the row limit, where zero means no limit in JDBC.
        statement.setMaxRows(parameterIndex);
    }

    @Override
    public void setPoolable(boolean arg0) throws SQLException {
        statement.setPoolable(arg0);
    }

    @Override
    public void setQueryTimeout(int parameterIndex) throws SQLException {
        // The int is the timeout in seconds; zero means no limit in JDBC.
        statement.setQueryTimeout(parameterIndex);
    }

    @Override
    public boolean isWrapperFor(Class<?> arg0) throws SQLException {
        // Wrapper queries go to the inner statement, so unwrap returns an object from the driver
        // side, not this decorator, and calls made through it are not recorded in params.
        return statement.isWrapperFor(arg0);
    }

    @Override
    public <T> T unwrap(Class<T> arg0) throws SQLException {
        return statement.unwrap(arg0);
    }
}
