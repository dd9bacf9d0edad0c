/*
 * Runs one collection cycle of IBM VIO host data for a metadata collector. process resets the run
 * flags and calls generateIBMVIODetails, which reads a comma-separated address list from the host
 * resource entry, opens a transaction by posting a "114" record and parsing an id from the reply,
 * creates one worker per host, then posts a closing "100" record. Workers run inline in standalone
 * mode or when the checkinstall system property is set; otherwise they are assigned to the
 * inherited thread pool, which is awaited before the closing post. postData sends every record to
 * the receiver servlet and turns SQLException text in a reply into a DbError. Failures clear the
 * shared success flag and become MsgLog entries, either posted at the end of the cycle or added to
 * threadMessages.
 */
package com.renvizo.core.virtualization.ibmvio;

import com.renvizo.core.hostResource.ServerAddress;
import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.HostResourceConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.confGen.hostResourceConfig.Host;
import com.renvizo.dc.framework.collector.msgLogTrace.MsgLogPoster;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StandAloneAppStartUtil;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.driver.Driver;
import com.renvizo.driver.virtualization.ibmvio.IBMVIODriver;
import com.zalneren.mbs.common.BaseMetaDataChildThread;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 *
 * A Default MetaDataChildThread for collecting data
 * from IBM VIO hosts in the standalone mode and within the AppManager context.
 *
 */
public class IBMVIOCollectorChildThread extends BaseMetaDataChildThread
{
	/**
	 * Passed as the mail source to every DataPosterPlugin that postData creates.
	 */
	public static final String mailSource = "IBMVIO";	
	/**
	 * Reset to true at the start of each process call and cleared by a failed post or a failing
	 * host; generateIBMVIODetails sets status to "6000" only if it is still true at the end.
	 */
	private boolean success = true;
	/**
	 * Static, so one value is shared by all instances; process sets it back to true at the start
	 * of every cycle.
	 */
	public static boolean transactionSuccess = true;
	/**
	 * Transaction id parsed from the reply to the "114" post; null if that post failed or its
	 * reply held no parsable id, and passed unchanged to every worker and to the closing "100"
	 * record.
	 */
	private Long childThreadId;
	private String collectorId;

	/**
	 * Refreshed from the metadata collector header at the start of each process call and handed to
	 * each worker.
	 */
	private Long domainId = null;

	// driver object will be able to call all interface methods
	private IBMVIODriver vioDriverHandle = null;

    /**
     * Holds MsgLog entries built by logDbError; created on the first database error, posted and
     * then cleared at the end of generateIBMVIODetails.
     */
    protected ArrayList messages = null;

    /**
     * Host resource entry found by the config payload id; reloaded by setConfig and, when needed,
     * at the start of generateIBMVIODetails.
     */
    private Host hostConfig = null;

    /**
     * When not null, replaces the configured host address on every cycle; static, so it applies to
     * every instance.
     */
    public static String _hostAddresses = null;
    
    public IBMVIOCollectorChildThread( String appHome,
                                          String id,
                                          String parentId,
                                          Object config,
                                          Object headerConfig,
                                          Object callback )
    throws Exception
    {
        super( appHome, id, parentId, config, headerConfig, callback );
    }

	/**
	 * @param id
	 * @param parentId
	 * @param config
	 * @param headerConfig
	 * @param callback
	 * @throws java.lang.Exception
	 */
	public IBMVIOCollectorChildThread( 	String id,
							String parentId,
							Object config,
							Object headerConfig,
							Object callback )
	throws Exception
	{
		super(id, parentId, config, headerConfig, callback);
	}
	
	/**
	 * @param appHome
	 * @param id
	 * @param parentId
	 * @param ignoreIsActive
	 * @throws java.lang.Exception
	 */
	public IBMVIOCollectorChildThread(	String appHome,
							String id,
							String parentId,
							boolean ignoreIsActive)
	throws Exception
	{
		// main uses this form with ignoreIsActive set to false, and this class name is passed to
		// the superclass.
		super(	appHome, id, parentId, ignoreIsActive,
                IBMVIOCollectorChildThread.class.getName() );
	}

	private void initDriver()
	throws Exception
	{
		driverHandle = (Driver)Class.forName("com.renvizo.virtualization.ibmvio.IBMVIODriver" ).newInstance();
		driverHandle.setConfig(initBackupSystemConfig());
		driverHandle.setDomainId(props.getMetaDataCollectorHeader().getDomainId());
		driverHandle.init();
	}

	/**
	 * Appended to the portal URL in the connection error texts built by logError; postData writes
	 * the same servlet path out itself.
	 */
	protected String getReceiverURL()
	{
		return "/servlet/ibmvioreceiver";
	}

    protected void cleanup() {
    }

	/**
   		* Implement setConfig.
   		* @param config
   		*/
    @Override
	public void setConfig( Object config )
	{
		// The superclass stores the new config first, so initHostConfig reads the refreshed
		// payload id and reloads the host entry straight away.
		LogWriter.log.info( "Setting new config since collectorconfig.xml and hostresourceconf just refreshed." );
        super.setConfig( config );
        initHostConfig();
	}

    /**
     * Finds the host entry by the current config payload id, caches it in hostConfig and returns
     * it.
     */
    private Host initHostConfig()
    {
        String payLoadId = config.getPayloadId();
        LogWriter.log.debug("found payLoad id " + payLoadId);
        hostConfig = HostResourceConf.getHost( payLoadId );

        return hostConfig;
    }

   /**
	 * Collects the IBM VIO data for all configured hosts and logs the outcome.
	 * @throws java.lang.Exception
	 */
	protected void process()
	throws Exception
	{
        // The domain id and collector id are reread on every cycle, so a config refresh takes
        // effect on the next run.
        domainId = props.getMetaDataCollectorHeader().getDomainId();
        LogWriter.log.debug( "Got Domain Id -->" + domainId );
        collectorId = mainProps.getCollectorHeader().getID();
        // Both flags are reset here so a failure in an earlier cycle does not carry into this one.
        success = true;
        IBMVIOCollectorChildThread.transactionSuccess = true;
        LogWriter.log.debug( ID + " Entering." );
        long time = System.currentTimeMillis();
        // Despite its name, _success becomes true only when one of the catch blocks below runs, so
        // the else branch is the failure report.
        boolean _success = false;
        // Cleared so that getStatus reports "6000" only when this cycle sets it; an empty status
        // means failure or that there were no hosts.
        status = "";

        vioDriverHandle = (IBMVIODriver) driverHandle;
        // Fill the pool
        initThreadPool();
        // Generate the IBMVIO Data
        _success = false;
        // Only DbError, ConnectException and IOException are caught here, and any other exception
        // leaves process. ConnectException must come before IOException because it is a subclass
        // of it.
        try
        {
            generateIBMVIODetails();
        } catch( DbError aoDbExec )
        {
            LogWriter.log.error( "Caught a Db Error while saving IBM VIO data.", aoDbExec );
            _success = true;
        } catch( ConnectException aoConExec )
        {
            LogWriter.log.error( "Caught a ConnectException while saving IBM VIO data.", aoConExec );
            _success = true;
        } catch( IOException aoIOExec )
        {
            LogWriter.log.error( "Caught a IOException while saving IBM VIO data.", aoIOExec );
            _success = true;
        }
        if( _success == false )
        {
            LogWriter.log.info( "Done IBM VIO data Generation!!! " + status );
        } else
        {
            LogWriter.log.info( "The system encountered an issue while generating IBMVIO data. " +
                                        "Will try again later!!! " + status );
            LogWriter.log.error( "Return String if any --> " + returnString);
        }
        // Validate mode 2 writes progress to the console in addition to the log.
        if( ValidateUtil.validate == 2 )
            System.out.print( "\nValidation completed for job --> " + this.getClass().getName() );
        LogWriter.log.debug( ID + " Exit." + (System.currentTimeMillis() - time) );
	}

    private Properties getDriverProps()
    {
        Properties myprops = new Properties();
        myprops.setProperty( "userId", props.getMetaDataCollectorHeader().getBackupProdConnection().getUserId() );
        myprops.setProperty( "password", props.getMetaDataCollectorHeader().getBackupProdConnection().getPassword() );
        myprops.setProperty( "serverAddress", props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress() );
        return myprops;
    }

	/** Callback implementation for IBMVIO Data.
	 *
	 * @throws Exception
	 * @throws DbError
	 */
    public void generateIBMVIODetails() throws DbError, Exception
    {
        // The host entry is reloaded whenever variables are to be reinitialised, in standalone
        // mode, or when none has been loaded yet.
        if( reinitVariables || standalone || hostConfig == null )
            initHostConfig();

        if( null != _hostAddresses )
            hostConfig.setHostAddress( _hostAddresses );
        String ipAddress = hostConfig.getHostAddress();
        // Because a Set is returned, an address that is listed twice yields only one worker.
        Set hostSet = ServerAddress.getServerNamesSet( ipAddress, ',' );
        // With no hosts the method returns before any post, so no transaction is opened and status
        // stays empty.
        if( hostSet == null || hostSet.size() == 0 )
        {
            LogWriter.log.info( "IpAdress is empty" + ipAddress );
            return;
        }
        if( ValidateUtil.validate == 2 )
            System.out.println();
        // Transaction records are a tag followed by one value; for the opening record the value is
        // the collector id.
        List dataList = new ArrayList();
        dataList.add( "MainChildThread" );
        dataList.add( collectorId );
        LogWriter.log.info( "Starting IBMVIO meta collector transaction on collector Id "
                + collectorId );
        // Cleared first so that a failed "114" post leaves null rather than the id from the
        // previous cycle.
        childThreadId = null;
        try
        {
            // A DbError here is logged, and the hosts are still collected, with a null transaction
            // id.
            childThreadId = postDataAndGetId( "114", dataList );
            LogWriter.log.info( "Got childThreadId is --> " + childThreadId
                    + "for the collectorId : " + collectorId );
        } catch( DbError dbe )
        {
            logDbError( dbe );
        }
        Iterator itr = hostSet.iterator();
        while( itr.hasNext() )
        {
            generateHostDetail( (String)itr.next() );
        }
        // In pool mode, waiting for all queued workers to finish ensures the closing record is
        // posted after every host has been handled.
        if( !standalone && threadPool != null )
        {
            LogWriter.log.info( "The threadPool queue has been filled with IBM VIO Hosts. " +
                    "Will now wait for queue to deplete before the next cycle can start." );
            threadPool.waitDone();
        }
        LogWriter.log.info( "Finishing IBMVIO meta collector transaction on collector Id " + collectorId );
        // The same list is reused for the closing record: the tag followed by the transaction id.
        dataList.clear();
        dataList.add( "MainChildThread" );
        dataList.add( childThreadId );
        try
        {
            postData( "100", dataList );
        } catch( DbError dbe )
        {
            logDbError( dbe );
        }
        try
        {
            // A failure while posting messages is only logged, and the finally block clears the
            // list either way so that entries are not posted again in the next cycle.
            if( null != messages && messages.size() > 0 )
            {
                MsgLogPoster.post( headerConfig.getDomainId().longValue(), messages );
            }
        } catch( Exception e )
        {
            // no big deal if we have a transient problem with this.  just ignore
            // the error
            LogWriter.log.info( "Posting of messages failed for the payload level!", e );
        } finally
        {
            if( null != messages )
                messages.clear();
        }
        // "6000" marks a cycle in which no post or host cleared the success flag.
        if( success == true )
            status = "6000";
    }

    private void generateHostDetail( String host )
    {
        try
        {
            // A new driver is created by reflection for each host, so no two workers share a
            // driver instance.
            IBMVIODriver vioDriver = (IBMVIODriver)Class.forName( "com.renvizo.virtualization.ibmvio.IBMVIODriver" )
                    .newInstance();
            IBMVIOCollectorWorkerThread worker = new IBMVIOCollectorWorkerThread( masterServerId,
                    props.getMetaDataCollectorHeader().getVendorId(), domainId, childThreadId, host,
                    hostConfig, vioDriver );

            // Inline runs let the outcome be checked at once; pool-assigned workers are not
            // checked here.
            if( standalone || System.getProperty( "checkinstall" ) != null )
            {
                worker.run();
                String status = worker.getStatus();
                // Any non-null status other than SUCCESS_PERSIST_IBMVIO_DATA counts as a failure;
                // a null status leaves the flag unchanged.
                if( status != null && ( !status.equals( "SUCCESS_PERSIST_IBMVIO_DATA" ) ) )
                    success = false;
            } else
            {
                // loads up the data in the thread pool for saving those that are changed
                // have this moved to a thread pooled environment
                threadPool.assign( worker );
            }
        } catch( Exception e )
        {
            // This catch covers failures in reflection and worker construction and, for inline
            // runs, anything that run throws; other hosts are still processed.
            LogWriter.log.error( "Caught Exception when collecting IBM VIO data -->" + host, e );
            success = false;
            logError( host, e );
        }
    }

    /**
     * Builds an error MsgLog for one host and adds it to the inherited threadMessages list rather
     * than to messages.
     */
    private void logError( String hostName, Exception aoExec )
    {
        MsgLog msgLog = new MsgLog( CollectorConf.props.getID(), masterServerId.longValue(),
                "com.renvizo.core.virtualization.ibmvio.IBMVIOCollectorChildThread",
                props.getMetaDataCollectorHeader().getVendorId() );
        msgLog.setProbeType( MsgConstants.getProbeTypeName( this.getClass() ) );
        msgLog.setHostName( hostName );
        msgLog.setLevel( MsgConstants.Level.ERROR );
        msgLog.setType( MsgConstants.MsgType.DATA_CAPTURE_FAILURE );
        // ConnectException is an IOException, so any I/O failure gets the connection summary,
        // resolution and detail; other exceptions get none of these three.
        if( aoExec instanceof ConnectException
                || aoExec instanceof IOException )
        {
            msgLog.setSummary( "Connection error while trying to connect to " +
                                       hostName );
            msgLog.setResolution( "Please ensure that the data collector " +
                                          "server " + localhost.getHostName()
                                          + " can communicate with " + hostName +
                                          ". Please verify that the Server Address provided is correct. " +
                                          "If problem persists even after verifying network connectivity between " +
                                          "the data collector and VIO Managed HMC/IVM, " +
                                          "then verify if the data collector can communicate " +
                                          "with the Portal at " + CollectorConf.props.getURL() +
                                          getReceiverURL() );
            msgLog.setDetail( "Seems like there is a network issue preventing " +
                                      "the data collector server " + localhost.getHostName() +
                                      " from communicating with " + hostName +
                                      ". Please verify if the VIO Managed HMC/IVM Server address is " +
                                      "correct. If problem persists even after verifying network connectivity " +
                                      "between the data collector and VIO Managed HMC/IVM, " +
                                      "then verify if the data collector can communicate " +
                                      "with the Portal at " + CollectorConf.props.getURL() +
                                      getReceiverURL() );
        }
        // Any other exception is wrapped in a LogException so that the MsgLog always carries one.
        if( aoExec instanceof LogException )
        {
            msgLog.setLogException( (LogException)aoExec );
        } else
            msgLog.setLogException( new LogException( aoExec ) );
        LogWriter.log.info( "{}", msgLog );
        if( ValidateUtil.validate == 2 )
        {
            System.out.println( "\tFAILED\n" );
            msgLog.printToConsole();
        }
        threadMessages.add( msgLog );
    }

	/**
	 * This method is used to retrive the status that can be displayed
	 * inside the AppManager GUI
	 * @return String
	 */
    @Override
	public String getStatus()
	{
        // Returns "6000" after a fully successful cycle and an empty string once process has
        // started a cycle that did not succeed.
        return status;
    }

	/**
	 * Method not applicable for this implementation
	 * @param sReturnString
	 * @return
	 * @throws DbError
	 */
	@Override
	protected long processReturnString(String sReturnString) throws DbError
	{
		// Always returns -1.
		return -1;
	}

	/**
	 * This method is needed to avoid implementing an abstract method in the superclass.
	 * @return
	 */
    @Override
	public synchronized Object getCache()
	{
		return null;
	}

	/**
	 * This method is needed to avoid implementing an abstract method in the superclass
	 * @param cache
	 */
    @Override
    public synchronized void setCache( Object cache )
	{
	}

	/**
	 * This method is needed to avoid implementing an abstract method in the superclass
	 * @param seconds
	 */
    @Override
		public void setCacheTimeout(long seconds)
	{
	}
	/**
	 * This method is needed to avoid implementing an abstract method in the superclass
	 * @param serverName
	 */
    @Override
		public synchronized void clearCache(String serverName)
	{
	}
	/**
	 * This method is needed to avoid implementing an abstract method in the superclass
	 */
    @Override
	public synchronized void clearCache()
	{
	}
	/**
	 * This method is needed to avoid implementing an abstract method in the superclass
	 * @return String
	 */
    @Override
	protected String getCacheFilename()
	{
		return null;
	}

	/**
	 * Posts the records and extracts the id that follows the first "|" in the reply; a reply such
	 * as "X|42 " trims to "42" and yields 42. It returns null when the reply is null, has no "|",
	 * or the text after it is not a number. A DbError from postData propagates to the caller.
	 */
	private Long postDataAndGetId( String dataType, List dataList )
	throws DbError
	{
		String status = postData( dataType, dataList );
        LogWriter.log.debug( "Returned by datareceiver when saving IBMVIO data-->" + status );
        if (status == null)
        {
            return null;
        }

        int index = status.indexOf("|");
        if (index == -1)
        {
            return null;
        }
        Long id = null;
        try {
            String idStr = status.substring(index+1).trim();
            LogWriter.log.debug("idStr-->"+ idStr);
            id = new Long( idStr );
        } catch (Exception e) {
        }
        return id;
	}

	/* Post the IBMVIO Data
	 *
	 */
	private String postData( String dataType, List dataList )
	throws DbError
	{
        // Sends each record in order, flushes, finishes writing, then reads one reply. A reply
        // starting with SUCCESS_PERSISTING_IBMVIO is returned directly; any other reply clears
        // success and is either returned or, if it mentions SQLException, turned into a DbError.
        LogWriter.log.debug("About to post IBMVIO data: dataType-->" + dataType + "; data size-->" +
                (dataList==null?"null":Integer.valueOf(dataList.size())));
        String mystatus = null;
        // A null or empty list returns null without any connection being opened.
        if( dataList == null || dataList.size() == 0)
            return mystatus;

        DataPosterPlugin post = null;

		try 
        {
            post = new DataPosterPlugin( CollectorConf.props.getURL() +
                    "/servlet/ibmvioreceiver", mailSource, true, dataType, true,
                    String.valueOf(headerConfig.getDomainId()),
                    "THISISTHEMAGICNUMBERTODO" );

			long lngTime = System.currentTimeMillis();

            for (int n = 0; n < dataList.size(); n++) {
                post.write( dataList.get( n ) );
            }

            post.flush();
            post.finishWrite();
            
            LogWriter.log.info("IBMVIO Data posted.  Time taken --> " + (System.currentTimeMillis() - lngTime));
            // obtain output from data receiver
            mystatus = post.read();
            LogWriter.log.info("Got output from IBMVIO Servlet --> " + mystatus);

            if (mystatus != null && mystatus.startsWith("SUCCESS_PERSISTING_IBMVIO")) 
            {
                return mystatus;
            }
            LogWriter.log.error("Got error status from IBMVIO data receiver -->" + mystatus + "for dataType -->" + dataType);
            success = false;
            // The field values start one separator character after each label: "SQLException
            // ErrorCode" and "SQLException SQL State" are 22 characters long, hence +23, and
            // "SQLException Message" is 20 characters, hence +21. Each value ends one character
            // before the next label.
            if( mystatus != null && mystatus.indexOf( "SQLException" ) != -1  )
            {
                String errorCode = null;
                String message = null;
                String sqlState = null;
                int idx = mystatus.indexOf( "SQLException ErrorCode" );
                int idx1 = mystatus.indexOf( "SQLException Message" );
                int idx2 = mystatus.indexOf( "SQLException SQL State" );
                if( idx != -1 && idx1 != -1 )
                {
                    // For a reply beginning "SQLException ErrorCode:20854 SQLException Message",
                    // idx is 0 and idx1 is 29, so substring(23, 28) gives "20854".
                    errorCode = mystatus.substring( idx + 23, idx1 - 1 );
                }
                if( idx1 != -1 && idx2 != -1 )
                {
                    message = mystatus.substring( idx1 + 21, idx2 - 1 );
                }

                if( idx2 != -1 )
                {
                    sqlState = mystatus.substring( idx2 + 23 );
                }
                // A field whose labels are missing stays null in the DbError.
                throw new DbError( message, errorCode, sqlState );
            }
		}
        catch( DbError dbe )
        {
            // Rethrown here so that the general catch below does not turn it into a null status.
            throw dbe;
        }
        catch( Exception aoExec )
        {
            // Connection, write and read failures clear success and return null instead of
            // throwing.
            LogWriter.log.error("Got exception from IBMVIO data receiver for dataType -->" + dataType);
            LogWriter.log.error( "Caught exception posting IBMVIO data.", aoExec );
            success = false;
            mystatus = null;
		}
        finally
        {
            // The poster is closed on every path, including after a DbError is thrown.
            if( post != null )
            {
                post.close();
                post = null;
            }
        }
        return mystatus;
	}

    /**
     * Records a database error in messages, which are posted at the end of generateIBMVIODetails.
     */
    private void logDbError( DbError dbe )
    {
        MsgLog msgLog = new MsgLog( CollectorConf.props.getID(), masterServerId.longValue(), "com.renvizo.core.virtualization.IBMVIOCollectorWorkerThread",
                props.getMetaDataCollectorHeader().getVendorId() );
        msgLog.setProbeType( MsgConstants.getProbeTypeName( this.getClass() ) );
        msgLog.setLevel( MsgConstants.Level.ERROR );
        msgLog.setType( MsgConstants.MsgType.DATA_CAPTURE_FAILURE );
        // Error code "20854" is given a licensing-limit summary; every other code gets a generic
        // summary.
        if( "20854".equals( dbe.getDbErrorCode() ) )
        {
            msgLog.setSummary( "Licensing Limit for IBM VIO Servers Exceeded" );
        } else
        {
            msgLog.setSummary( "Caught a database error while saving data" );
        }
        msgLog.setResolution( "There was a database error while saving data. Resolution UNKNOWN" );
        msgLog.setDetail( "The Data Collector encountered the following database error code: "
                + dbe.getDbErrorCode() + " SQL State: " + dbe.getDbSQLState()
                + "\"" + dbe.getMessage() + "\" while saving data" );
        LogWriter.log.info( "{}", msgLog );
        if( null == messages )
        {
            messages = new ArrayList();
        }
        messages.add( msgLog );
    }

    /**
     * Standalone entry point that sets the validate flag from args, initialises with no config,
     * and then constructs one child thread for each configured metadata collector.
     */
    public static void main( String[] args )
    {
        ValidateUtil.initValidateFlag( args );
        try
        {
            localhost = StandAloneAppStartUtil.getLocalHost();
            init( null );
            LogWriter.log.info( "The localhost is --> " + localhost );
            List collectors = null;
            int aiSize;
            if( CollectorConf.props.getMetaDataCollectors() != null
                    && CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null )
            {
                collectors = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
                aiSize = collectors.size();
                for( int aiNo = 0; aiNo < aiSize; aiNo++ )
                {
                    mainProps = (MetaDataCollectorsType.MetaDataCollectorType)collectors.get( aiNo );
                    // The subsystem id becomes the thread id and the collector id becomes the
                    // parent id; ignoreIsActive is false.
                    new IBMVIOCollectorChildThread( appHome, mainProps.getCollectorHeader()
                            .getSubSystemId() + "",
                            mainProps.getCollectorHeader().getID(), false );
                }
            }
        } catch( Throwable aoExec )
        {
            aoExec.printStackTrace();
        }
        // Any Throwable is printed, after which uninit runs and the process exits with status 0
        // whether or not collection failed.
        uninit();
        System.exit( 0 );
    }

}
