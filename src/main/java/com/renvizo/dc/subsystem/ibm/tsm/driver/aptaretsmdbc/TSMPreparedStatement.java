package com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc;

import com.renvizo.dc.subsystem.ibm.tsm.driver.TSMSQLStrings;
import com.renvizo.dc.util.ExceptionGrabber;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.ValidateUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 *<b>Handles prepared SQL statements for TSM. The statement binds the parameters and runs the command either
 *on a TSMSession or through a TSMSessionWrapper.
 *</b>
 */

public class TSMPreparedStatement {
    private TSMResultSet resultSet = null;
    private TSMSession session = null;
    private TSMSQLStrings sqlString = null;
    private String sql = null;
    private String resultSetParamTypes = null;
    /**
     * Milliseconds since the command was written before unchanged output counts as complete.
     */
    private long commandCallTimeout = 4000;
    private int paramBindCount = 0;
    private Hashtable<Integer, String> params = null;
    private String source = null;
    /**
     * Default poll interval in milliseconds, used when the output gobbler reports no time between
     * lines.
     */
    public long maxSleepTime=50;
    private String userId= null;
    private String password= null;
    private String serverIP= null;
    private String serverPort= null;
    private int validate=-1;
    private Hashtable commandWatchList=null;
    	private TSMSessionWrapper sessionWrapper = null;
    	private boolean wasFormatExternallySet = false;
		private boolean isFirstTokDd = false;
    
    /**
     * <b>Allows the maximum amount of time in milliseconds that the Driver or data source will wait for a command to execute.
     *</b>
     * <p>
     * @param long Milliseconds.
     * @return void.
     */
    public void setTimeout(long timeout) {
        commandCallTimeout = timeout;
    }

    /**
     * <b>Returns the maximum amount of time in milliseconds that the Driver or data source will wait for a command to execute.
     *</b>
     * <p>
     * @return long.
     */
    public long getTimeout() {
        return commandCallTimeout;
    }

    /**
     * returns source
     * 
     * @return String
     */
    public String getSource() {
        return source;
    }

    /**
     * sets source
     * 
     * @param string
     */
    public void setSource(String string) {
        source = string;
    }

    /**
     * <b>Constructor for the TSMPreparedStatement class, used with executeImmediate().
     *</b>
     * <p>
     * @param source Unique identifier to identify this object.
     * @param asSQL SQL String handler.
     */
    public TSMPreparedStatement(String source, TSMSQLStrings asSQL, String userId, String password, String serverIP, String serverPort, int validate, Hashtable commandWatchList, boolean wasFormatExternallySet, boolean isFirstTokDd) throws TSMInvalidSQLException {
        this.source = source;
        this.userId=userId;
        this.password=password;
        this.serverIP=serverIP;
        this.serverPort=serverPort;
        this.validate=validate;
        this.commandWatchList=commandWatchList;
      	this.wasFormatExternallySet = wasFormatExternallySet;
		this.isFirstTokDd = isFirstTokDd;
        LogWriter.log.debug("Session Id --> "+ this.source);
        sqlString = asSQL;
        // CRLF ends the command line written to the session. trim() strips it again, so blank SQL
        // is still rejected by validation.
        sql = sqlString.getSQLString() +"\r\n" ;
        	prepareStatement();
    }
    /**
     * Carries no credentials. This form is used with execute() on the given session.
     */
    public TSMPreparedStatement(String source, TSMSession aoSession, TSMSQLStrings asSQL, boolean wasFormatExternallySet, boolean isFirstTokDd) throws TSMInvalidSQLException {
        this.source = aoSession.getId()+" "+source;
        LogWriter.log.debug("Session Id --> "+ this.source);
        session = aoSession;
      	this.wasFormatExternallySet = wasFormatExternallySet;
		this.isFirstTokDd = isFirstTokDd;
        sqlString = asSQL;
        sql = sqlString.getSQLString() +"\r\n" ;
    	prepareStatement();
    }
    private void prepareStatement()throws TSMInvalidSQLException{
        try {
            // The SELECT-style check runs first. Only if the QUERY check also fails does
            // construction throw.
            validateSelectSQL();
        } catch (TSMInvalidSQLException aoExec) {
            validateQuerySQL();
        }
        initParamBindVariables();
    }
    /**
     * <b>Validates the SQL string set for the SELECT statements.
     *</b>
     * <p>
     * @return void.
     * @throws TSMInvalidSQLException
     */
    private void validateSelectSQL() throws TSMInvalidSQLException {
        if (sql == null || sql.trim().length() <= 0)
            throw new TSMInvalidSQLException(sql);
        else {
            // Case-sensitive substring tests: only all-upper or all-lower keywords match, anywhere
            // in the text.
            if (sql.indexOf("SELECT") == -1 && sql.indexOf("select") == -1 && sql.indexOf("FROM") == -1 && sql.indexOf("from") == -1
                    && sql.indexOf("SHOW") == -1 && sql.indexOf("show") == -1 && sql.indexOf("BFO") == -1 && sql.indexOf("bfo") == -1)
                throw new TSMInvalidSQLException(sql);
        }
    }

    /**
     * <b>Validates the SQL string set for the QUERY SYSTEM statements.
     *</b>
     * <p>
     * @return void.
     * @throws TSMInvalidSQLException
     */
    private void validateQuerySQL() throws TSMInvalidSQLException {
        if (sql == null || sql.trim().length() <= 0)
            throw new TSMInvalidSQLException(sql);
        else {
            // Any text containing Q or q passes, e.g. "q status".
            if (sql.indexOf("Q") == -1 && sql.indexOf("q") == -1)
                throw new TSMInvalidSQLException(sql);
        }
    }

    /**
     * <b>Find where the parameters have to be bound, and replace the '?' with P1, P2, etc.
     *</b>
     * <p>
     * @return void.
     */
    private void initParamBindVariables() {
        if (sql.indexOf("?") == -1)
            return;
        // aiNewCnt indexes into tmpSQL, which grows as each one-character '?' becomes "P" plus a
        // number. Example: "a=? and b=?" becomes "a=P1 and b=P2".
        int aiLen = sql.length();
        int aiNewCnt = 0;
        String tmpSQL = sql;
        for (int aiNo = 0; aiNo < aiLen; ++aiNo) {
            if (sql.charAt(aiNo) == '?') {
                ++paramBindCount;
                tmpSQL = tmpSQL.substring(0, aiNewCnt) + "P" + paramBindCount + tmpSQL.substring(aiNewCnt + 1);
                aiNewCnt++;
            }
            aiNewCnt++;
        }
        sql = tmpSQL;
    }

    /**
     * <b>Sets a int parameter in the SQL string.
     *</b>
     * <p>
     * @param int Bind variable.
     * @param int Parameter value.
     * @return void.
     * @throws TSMInvalidSQLIndexException.
     */
    public void setInt(int aiIndex, int value) throws TSMInvalidSQLIndexException {
        initSetParams(aiIndex);
        params.put(new Integer(aiIndex), (new Integer(value)).toString());
    }

    /**
     * <b>Sets a long parameter in the SQL string.
     *</b>
     * <p>
     * @param int Bind variable.
     * @param long Parameter value.
     * @return void.
     * @throws TSMInvalidSQLIndexException.
     */
    public void setLong(int aiIndex, long value) throws TSMInvalidSQLIndexException {
        initSetParams(aiIndex);
        params.put(new Integer(aiIndex), (new Long(value)).toString());
    }

    /**
     * <b>Sets a String into the SQL string.
     *</b>
     * <p>
     * @param int Bind variable.
     * @param String Parameter value.
     * @return void.
     * @throws TSMInvalidSQLIndexException.
     */
    public void setString(int aiIndex, String value) throws TSMInvalidSQLIndexException {
        initSetParams(aiIndex);
        // null becomes ''. The value is trimmed first. Example: O'Brien is bound as 'O''Brien'.
        params.put(new Integer(aiIndex), "'" + escapeLiteral(value != null ? value.trim() : "") + "'");
    }

    /**
     * <b>Sets a list of Strings, given as "a','b','c", into the SQL string to be used in an "in ( ? )" condition;
     * each one is quoted as setString quotes its value.
     *</b>
     * <p>
     * @param int Bind variable.
     * @param String Parameter values.
     * @return void.
     * @throws TSMInvalidSQLIndexException.
     */
    public void setStringList(int aiIndex, String values) throws TSMInvalidSQLIndexException {
        initSetParams(aiIndex);
        StringBuilder list = new StringBuilder();
        for (String value : values.split("','")) {
            list.append(list.length() == 0 ? "'" : ",'").append(escapeLiteral(value.trim())).append("'");
        }
        params.put(new Integer(aiIndex), list.toString());
    }

    /**
     * <b>Sets a String (typically a part of it) into the SQL string to be used in a "like" condition.
     *</b>
     * <p>
     * @param int Bind variable.
     * @param String Parameter value.
     * @return void.
     * @throws TSMInvalidSQLIndexException.
     */
    public void setLikeString(int aiIndex, String value) throws TSMInvalidSQLIndexException {
        initSetParams(aiIndex);
        // Not trimmed, and String.valueOf turns null into "null", so null binds as '%null%'.
        params.put(new Integer(aiIndex), "'%" + escapeLiteral(String.valueOf(value)) + "%'");
    }

    /**
     * Doubles single quotes so the value stays inside its quoted literal, and keeps it on one command line.
     * @param value
     * @return String
     */
    private static String escapeLiteral(String value) {
        // Newlines become spaces because the command is sent as a single CRLF-terminated line.
        return value.replace("'", "''").replace('\r', ' ').replace('\n', ' ');
    }

    /**
     * <b>Sets a Date into the SQL string.
     *</b>
     * <p>
     * @param int Bind variable.
     * @param GregorianCalendar Parameter value.
     * @return void.
     * @throws TSMInvalidSQLIndexException.
     */
    public void setDate(int aiIndex, GregorianCalendar value) throws TSMInvalidSQLIndexException {
        initSetParams(aiIndex);
        params.put(new Integer(aiIndex), "'" + TSMFormat.dateFormat.format(value.getTime()) + "'");
    }

    /**
     * <b>Sets a Time into the SQL string.
     *</b>
     * <p>
     * @param int Bind variable.
     * @param GregorianCalendar Parameter value.
     * @return void.
     * @throws TSMInvalidSQLIndexException.
     */
    public void setTime(int aiIndex, GregorianCalendar value) throws TSMInvalidSQLIndexException {
        initSetParams(aiIndex);
        params.put(new Integer(aiIndex), "'" + TSMFormat.timeFormat.format(value.getTime()) + "'");
    }

    /**
     * <b>Sets a Timestamp into the SQL string.
     *</b>
     * <p>
     * @param int Bind variable.
     * @param GregorianCalendar Parameter value.
     * @return void.
     * @throws TSMInvalidSQLIndexException.
     */
    public void setTimestamp(int aiIndex, GregorianCalendar value) throws TSMInvalidSQLIndexException {
    	initSetParams(aiIndex);
        params.put(new Integer(aiIndex), "'" + TSMFormat.getCommonTimestampFormat(value.getTime()) + "'");
    }

    /**
     * <b>Internal method to set a parameter in the SQL string..
     *</b>
     * <p>
     * @param int Bind variable.
     * @return void.
     * @throws TSMInvalidSQLIndexException.
     */
    private void initSetParams(int aiIndex) throws TSMInvalidSQLIndexException {
        if (params == null)
            params = new Hashtable<Integer, String>();
        // An index above the number of '?' markers is rejected. The table is created before this
        // check.
        if (aiIndex > 0 && aiIndex > paramBindCount)
            throw new TSMInvalidSQLIndexException(aiIndex);
    }

    public TSMResultSet executeImmediate() throws Exception{
    		// A new wrapper is made on each call and kept so close() can close the latest one.
    		sessionWrapper=new TSMSessionWrapper();
    		return new TSMResultSet(source, sessionWrapper.executeImmediate(userId, password, serverIP, serverPort, setParams(sql), sqlString.getEnumName()+getParamsAsString(), validate, commandWatchList), wasFormatExternallySet, isFirstTokDd);
    }


    /**
     * Determines whether or not a string is uppercase.
     * @param asStr
     * @return true|false
     */
    private boolean isUpper(String asStr) {
        for (char c : asStr.toCharArray()) {
            if (c != '_' && !Character.isUpperCase(c))
                return false;
        }
        return true;
    }

    /**
     * <b>Executes a SQL statement on the session and waits until its output stops changing.
     *</b>
     * <p>
     * @throws TSMSQLException.
     * @return TSMResultSet Object.
     */
    public TSMResultSet execute() throws TSMSQLException {
        String tmpSQL = sql;
        if (session.isSessionClosed())
            throw new TSMSessionClosedException();
        try {
            tmpSQL = setParams(tmpSQL);
            LogWriter.log.info("Session Id --> " + source + " Executing SQL --> " + tmpSQL);
            // In raw-data mode the result is read from a file named after the statement enum and
            // parameters, and nothing is sent to the session.
            if(ValidateUtil.rawdataLoadingEnabled(4)) {
                LogWriter.log.info("Reading from raw data file " + session.getRawDataDirectory() + sqlString.getEnumName()
                        + getParamsAsString());
                return new TSMResultSet(source, session.getRawDataDirectory() + sqlString.getEnumName() + getParamsAsString(), wasFormatExternallySet, isFirstTokDd);
            }
            /*
             * Write the command on the command line session.
             */
            session.getOutputStream().write(tmpSQL);
            session.getOutputStream().flush();

            String line = null;
            String lineAfterTimeOut = null;
            Stopwatch timer = new Stopwatch();
            Stopwatch timeUsed = new Stopwatch();
            // Raises the wait between polls to 5000 ms for commands mentioning backups. The field
            // keeps that value afterwards.
            if(tmpSQL.indexOf("backups")!=-1 || tmpSQL.indexOf("BACKUPS")!=-1)
            	maxSleepTime=5000;
            // Started once, so every timeout test below measures from the write, not from the last
            // change.
            timer.reset();
            long timeBetweenOutputLines = 0;
            // No iteration limit: the loop ends only on stable output or a closed session.
            while (true) {                         
                if (session.isSessionClosed())
                    throw new TSMSessionClosedException();

                line = session.getOutputGobbler().getLastline();
                timeBetweenOutputLines = session.getOutputGobbler().getTimeUsed();
                // The poll interval follows the gobbler's reported gap between lines, falling back
                // to maxSleepTime when that is 0.
                if(timeBetweenOutputLines != 0){
                	try{
                		Thread.sleep(timeBetweenOutputLines);
                	}catch (Exception sleepE) {
					}
                }else {
                	try{
                		Thread.sleep(maxSleepTime);
                	}catch (Exception sleepE) {
					}
                }
                lineAfterTimeOut = session.getOutputGobbler().getLastline();
                // Output counts as complete only when the last line is non-blank, identical before
                // and after the sleep, and commandCallTimeout has passed. A 500 ms recheck then
                // confirms it.
                if (line != null && lineAfterTimeOut != null && line.trim().length() > 0 && lineAfterTimeOut.trim().length() > 0) {
                    if (line.equals(lineAfterTimeOut)) {
                        if (timer.hasTimedout(commandCallTimeout)) {
                            try {
                                Thread.sleep(500);
                            } catch (Exception e) {
                            }
                            lineAfterTimeOut = session.getOutputGobbler().getLastline();
                            if (line != null && lineAfterTimeOut != null && line.trim().length() > 0 && lineAfterTimeOut.trim().length() > 0) {
                                if (line.equals(lineAfterTimeOut)) {
                                    if (timer.hasTimedout(commandCallTimeout)) {
                                        LogWriter.log.info("Session Id --> " + source +" Got the data. Size --> "+ session.getOutputGobbler().getOutput().size());
                                        // Resetting lastline and timeUsed keeps the next command
                                        // from seeing this command's last line as already stable.
                                        session.getOutputGobbler().setLastline(null);
                                        LogWriter.log.debug("Session Id --> " + source + " Actual Time Used --> "+ session.getOutputGobbler().getTimeUsed());
                                        session.getOutputGobbler().setTimeUsed(0);
                                        try {
                                            ArrayList tmpArrayList = session.getOutputGobbler().getOutput();
                                            // Cloned because the gobbler list is cleared next. The
                                            // result set keeps its own copy.
                                            resultSet = new TSMResultSet(source, (ArrayList)tmpArrayList.clone(), wasFormatExternallySet, isFirstTokDd);
                                            //  Only if raw data file writing is enabled, write it to a file.
                                            if (ValidateUtil.validate == 2)
                                                resultSet.writeRawData(session.getRawDataDirectory() + sqlString.getEnumName() + getParamsAsString());
                                            if (tmpArrayList != null)
                                                tmpArrayList.clear();
                                            tmpArrayList = null;
                                            // A fresh list collects the next command's output.
                                            session.getOutputGobbler().setOutput(new ArrayList());
                                            return resultSet;
                                        } catch (TSMInvalidSQLException aoExec) {
                                            throw aoExec;
                                        }
                                    }
                                }
                            }
                            LogWriter.log.info("Continuing in the get data loop.");
                        }
                    }
                }
            }
        } catch (TSMSQLException aoExec) {
        	
            // Other SQL exceptions, such as a closed session, yield an empty result set. Only
            // TSMInvalidSQLException propagates.
            resultSet = new TSMResultSet(source, new ArrayList(), wasFormatExternallySet, isFirstTokDd);
            
            if (aoExec instanceof TSMInvalidSQLException){
                throw aoExec;
            }
        } catch (IOException aoExec) {
            // An I/O failure marks the session closed and stores the stack trace in its session
            // log. Callers still get an empty result set.
            LogWriter.log.error("Session Id --> " + source + " execute(). Caught an Exception!!! ", aoExec);
            session.setSessionLog(ExceptionGrabber.grabException(aoExec));
            session.setSessionClosed(true);
            resultSet = new TSMResultSet(source, new ArrayList(), wasFormatExternallySet, isFirstTokDd);
        }
        
        return resultSet;
    }

    private String setParams(String tmpSQL) {
        if (params != null) {
            int aiSize = params.size();
            for (int aiNo = 0; aiNo < aiSize; ++aiNo) {
                String tmpStr = params.get(new Integer(aiNo + 1));
                // Markers are replaced in index order, each at its first occurrence. Keys are
                // looked up as 1..size, and a missing key inserts "null".
                tmpSQL = tmpSQL.substring(0, tmpSQL.indexOf("P" + (aiNo + 1))) + tmpStr
                        + tmpSQL.substring(tmpSQL.indexOf("P" + (aiNo + 1)) + ("P" + (aiNo + 1)).length());
            }
            return tmpSQL;
        }
        return tmpSQL;
    }

    public String getParamsAsString() {
        String paramsString="";
        if(sqlString.isParamsInRawDataFileName() && params != null){
            paramsString="_";
            for(String param : params.values()) {
                // Values are joined in Hashtable iteration order with no separator. Example: 'AB
                // CD' and 5 give "_AB_CD5" in some order.
                paramsString+= param.replaceAll(":","").replaceAll("/","").replaceAll(" ","_").replaceAll("'","");
            }
            return paramsString;
        }else{
            return paramsString;
        }
    }
    /**
     * <b>Returns the maximum amount of time, in milliseconds, that the Driver will wait for a command to execute.
     *</b>
     * <p>
     * @return long.
     */
    public long getCommandCallTimeout() {
        return this.commandCallTimeout;
    }

    /**
     * <b>Allows the maximum amount of time in milliseconds that the Driver or data source will wait for a command to execute.
     *</b>
     * <p>
     * @param long Milliseconds.
     * @return void.
     */
    public void setCommandCallTimeout(long commandCallTimeout) {
        this.commandCallTimeout = commandCallTimeout;
    }

    /**
     * <b>Clears all of the current parameter settings in the SQL string in preparation for being reused.
     *</b>
     * <p>
     * @return void.
     */
    public void clearParameters() {
        if (params != null)
            params.clear();
        // Dropped entirely, so the next setter call creates a new table.
        params = null;
    }

    /**
     * <b>Close the TSMPreparedStatement object and clear all the resources.
     *</b>
     * <p>
     * @return void.
     */
    public void close() {
        LogWriter.log.info("Session Id --> " + source);
        clearParameters();
        if (resultSet != null)
            resultSet.close();
        resultSet = null;
        // Set only after executeImmediate(), so statements used with execute() skip this.
        if(sessionWrapper!= null){
        	sessionWrapper.close();
        }
    }
    /**
     * <b>Close the TSMPreparedStatement without clearing resultsets.
     *</b>
     * <p>
     * @return void.
     */
    public void closeLight() {
        LogWriter.log.info("Session Id --> " + source);
        // Leaves the result set and session wrapper open for the caller.
        clearParameters();
    }
	public String getResultSetParamTypes() {
		return resultSetParamTypes;
	}
	public void setResultSetParamTypes(String resultSetParamTypes) {
		this.resultSetParamTypes = resultSetParamTypes;
	}
    
}
