package com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc;

import com.renvizo.dc.probe.ibm.tsm.TSMDestroyProcess;
import com.renvizo.dc.util.GenericPool;
import com.renvizo.dc.util.LogWriter;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import org.slf4j.MDC;

/**
 *<b>This class extends the pooling functionality provided by GenericPool, with TSMSession specific customizations.
 *</b>
 */

public class TSMPool extends GenericPool {
    /**
     * File.separator exposed under a shorter name.
     */
    public static final String separator = File.separator;
    private String user = null;
    private String password = null;
    private String serverIP = null;
    private String serverPort = null;
    private String appHome = null;
    /**
     * Used only as a lock in validate(), so concurrent validate() calls check session state one at
     * a time.
     */
    private Hashtable synchronization = new Hashtable();
    public Hashtable dataCache = new Hashtable();
    /**
     * Context copied from the thread that constructs the pool. It is handed to
     * LogWriter.setMdcValues in each lifecycle callback below.
     */
    private Map<String, String> mdc = MDC.getCopyOfContextMap();
    private boolean initialized = false;
    
    /**
     * Static, so shared by every pool instance. It starts with exactly one entry, this class.
     */
    protected static final Set<String> LOCATION_SKIP_CLASS_NAMES = new HashSet<> (
            Arrays.asList( new String [] { TSMPool.class.getName() }));
    @Override
	protected Set<String> getLocationSkipClassNames() {
		// The size check makes the superclass names merge in only on the first call. The lock on
		// the shared set keeps two pools from merging at once.
		synchronized (LOCATION_SKIP_CLASS_NAMES) {
			if(LOCATION_SKIP_CLASS_NAMES.size() == 1){
				LOCATION_SKIP_CLASS_NAMES.addAll(super.getLocationSkipClassNames());
			}
		}
		return LOCATION_SKIP_CLASS_NAMES;
	}

    /**
     * <b>Initializes the pool with the TSM server credentials and the pool sizing parameters.</b>
     * <p>
     * @return void.
     * @throws Exception.
     */
    public void initialize(String appHome, String userId, String password, String serverIP, String serverPort, int maxConnections,
            int minConnections, long expirationTime) throws Exception {
        LogWriter.log.info("TSMPool.initialized().Entering. " + maxConnections + " " + minConnections);
        // expirationTime is passed through unchanged as the last argument.
        construct(appHome, userId, password, serverIP, serverPort, maxConnections, minConnections, expirationTime);
    }

    /**
     * <b>Stores the connection settings, sets the expiration time and the pool limits, creates minCount
     * TSMSession objects and checks that a borrowed session is open.
     *</b>
     * <p>
     * @return void.
     * @throws Exception.
     */
    private void construct(String appHome, String userId, String password, String serverIP, String serverPort, int maxSize, int minCount,
            long expirationTimeNot2BUsed) throws Exception {
        // Leftover processes are cleared before the pool builds its first sessions. The same call
        // wraps create, borrow, return, refresh, close and cleanUp.
        TSMDestroyProcess.destroyZombieProcesses();
        // Set before the pool is built, so initialized() reports true even if construct() throws
        // below.
        initialized = true;
        this.appHome = appHome;
        this.user = userId;
        this.password = password;
        this.serverIP = serverIP;
        this.serverPort = serverPort;
        setExpirationTime(expirationTimeNot2BUsed);
        // Both limits are set before initializePool(minCount) creates the first objects.
        setMinObjectCount(minCount);
        setMaxObjectCount(maxSize);
        try {
            initializePool(minCount);
            // A probe session is borrowed to prove at least one pooled session is open.
            TSMSession tmpAoSession = borrowConnection();
            try {
                if (tmpAoSession.isSessionClosed())
                    throw new Exception("TSMPool initialization failed!!!");
            } finally {
                // Runs even when the closed-session check throws, so the probe never stays checked
                // out.
                returnConnection(tmpAoSession);
            }
            LogWriter.log.info("New TSM connection pool established");
        } catch (Exception aoExec) {
            LogWriter.log.error("Failed to create TSM connection pool");
            // Rethrown after logging, so initialize() fails with the original exception.
            throw aoExec;
        }
    }

    /**
     * <b>This method closes the pool and purges all available objects.
     *</b>
     * <p>
     * @see GenericPool#purgeObjects()
     * @return void.
     * @throws Exception.
     */
    public void reInitialize() throws Exception {
        try (LogWriter.Context mdc = LogWriter.setMdcValues(this, this.mdc)) {
            // The pool is closed before its objects are purged.
            closePool();
            super.purgeObjects();
        }
    }

    /**
     * <b>This method closes the pool and destroys leftover TSM processes.</b>
     * 
     * @throws Exception.
     */
    @Override
    public void closePool() throws Exception {
        try (LogWriter.Context mdc = LogWriter.setMdcValues(this, this.mdc)) {
            super.closePool();
            TSMDestroyProcess.destroyZombieProcesses();
        }
    }

    /**
     * <b>Leases, i.e., gets a TSMSession object from the pool.</b>
     * 
     * <p>
     * @see GenericPool#checkOut()
     * @return TSMSession.
     * @throws Exception.
     */
    synchronized public TSMSession borrowConnection() throws Exception {
        return borrowConnection(null);
    }

    /**
     * Synchronized on the pool instance. source is only used in the log line.
     */
    synchronized public TSMSession borrowConnection(String source) throws Exception {
        TSMDestroyProcess.destroyZombieProcesses();
        TSMSession conn = (TSMSession)super.checkOut();
        LogWriter.log.info("Connection borrowed - " + conn.getId() + " " + source);
        return conn;
    }

    /**
     * <b>Returns, i.e., releases a TSMSession object to the pool. It calls GenericPool.checkIn() to accept the
     * object into the pool.</b>
     * <p>
     * @param conn The session to return.
     * @return void.
     * @throws Exception.
     */
    synchronized public void returnConnection(TSMSession conn) throws Exception {
        returnConnection(conn, null);
    }

    synchronized public void returnConnection(TSMSession conn, String source) throws Exception {
        if (conn == null) {
            LogWriter.log.info("Null connection returned -  " + source);
        } else {
            // The session is cleared before check-in, so the next borrower starts from a cleared
            // session.
            conn.clear();
            LogWriter.log.info("Connection returned - " + conn.getId() + " " + source);
            super.checkIn(conn);
        }
        // Runs on both branches, including when a null connection is returned.
        TSMDestroyProcess.destroyZombieProcesses();
    }

    synchronized public TSMSession refreshConnection(TSMSession aoConn) throws Exception {
        TSMDestroyProcess.destroyZombieProcesses();
        TSMSession newConn = null;
        newConn = (TSMSession)(super.refreshObject(aoConn));
        return newConn;
    }

    /**
     * <b>Method overridden from GenericPool which is called when a new TSMSession object has to be created.
     *</b>
     * <p>
     * @return Object.
     * @throws Exception.
     */
    protected Object create() throws Exception {
        try (LogWriter.Context mdc = LogWriter.setMdcValues(this, this.mdc)) {
            TSMSessionWrapper tsmSession = null;
            try {
                TSMDestroyProcess.destroyZombieProcesses();
                tsmSession = new com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMSessionWrapper(user, password, serverIP, serverPort);
                return tsmSession;
            } catch (Exception aoExec) {
                // Only the message is kept. The original exception type and cause are dropped.
                throw new Exception(aoExec.getMessage());
            }
        }
    }

    /**
     * <b>Method overridden from GenericPool which is called when a TSMSession object is expired.
     *</b>
     * <p>
     * @return void.
     */
    protected void expire(Object connObj) {
        try (LogWriter.Context mdc = LogWriter.setMdcValues(this, this.mdc)) {
	        // Close failures are logged and swallowed, so expiry never throws back into the pool.
	        LogWriter.log.info("Going to expire!!!");
	        if (connObj != null) {
	            try {
	                ((TSMSession)connObj).close();
	            } catch (Exception anyExec) {
	                LogWriter.log.warn("Error expiring session", anyExec);
	            } finally {
	                connObj = null;
	            }
	        }
        }
    }

    /**
     * <b>Method overridden from GenericPool which is used to validate a TSMSession object.
     *</b>
     * <p>
     * @return true|false.
     */
    protected boolean validate(Object connObj) {
        try (LogWriter.Context mdc = LogWriter.setMdcValues(this, this.mdc)) {
            try {
				if (connObj == null) {
					return false;
				}
				synchronized (synchronization) {
					return !((TSMSession) connObj).isSessionClosed();
				}
			} catch (Exception anyExec) {
				// Any failure while checking counts as invalid, the same as a null or closed
				// session.
				return false;
			} 
        }
    }

    public boolean isCheckedIn(TSMSession aoConn) {
        return super.isCheckedIn(aoConn);
    }

    public boolean initialized() {
        return initialized;
    }

    @Override
	protected synchronized void cleanUp()throws Exception {
    	super.cleanUp();
    	TSMDestroyProcess.destroyZombieProcesses();
	}
}
