package com.renvizo.storageProd.hp.hp3Par;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.driver.cim.CIMDiskClient;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedClient;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedException;
import com.renvizo.dc.util.common.driver.cim.CIMWrappedInstance;
import com.renvizo.dc.util.common.utils.Progress;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Connects to an SMI-S Provider and copies the instances of every class it
 * reports to disk, so that the data can be inspected offline later.
 * 
 */
public class LogArray extends Progress {
	// pretty print progress to the console
	private static Progress PROGRESS = new Progress();
	/**
	 * Shared by main and the helpers. main sets instanceName and the clients before they are used.
	 */
	static String instanceName = null;
	static CIMWrappedClient diskClient;
	static CIMWrappedClient arrayClient;

	/**
	 * copy all the instances of a class from the source to the destination
	 * client
	 * 
	 * @param className
	 *            -- className
	 * @return List<CIMWrappedInstance> -- instances of the class read back from
	 *         the destination
	 */
	private static List<CIMWrappedInstance> copyClassInstances(
			CIMWrappedClient sourceClient, CIMWrappedClient destClient,
			String className ) throws CIMWrappedException {
		LogWriter.log.info( "Getting instances of " + className );
		long start = System.currentTimeMillis();
		List<CIMWrappedInstance> instances = sourceClient.enumerateInstances (
				className, null );
		LogWriter.log.info( "From source Size-->" + instances.size() );
		LogWriter.log.debug( "From source " + className + "=" + instances );
		long end = System.currentTimeMillis();
		LogWriter.log.info( "Source Size --> " + instances.size() + " in "
				+ ( end - start ) + "ms" );
		// Any instance the destination rejects is logged and skipped, not rethrown.
		// the class goes into the store with its instances, which lists the classes it holds
		destClient.createClass( sourceClient.getClass( className ) );
		createInstances( destClient, className, instances );
		// The destination is enumerated again, so the returned list shows what was actually
		// stored, not what was read.
		instances = destClient.enumerateInstances ( className, null );
		LogWriter.log.info( "Dest Size --> " + instances.size() );
		LogWriter.log.debug( "Copied " + className + "=" + instances );
		return instances;
	}

	private static void createInstances(CIMWrappedClient destClient, String className, List<CIMWrappedInstance> list )  {
		// One progress dot is printed per instance attempted, whether or not it was created.
		for( int i = 0; i < list.size(); i++ ) {
			CIMWrappedInstance instance = list.get( i );
			try {
				destClient.createInstance( className, instance );
			} catch( CIMWrappedException e ) {
				LogWriter.log.error("Unable to create instance", e );
			}
			PROGRESS.dot();
		}
	}

	public static void main( String[] args ) {
		String appHome = System.getProperty( "RENVIZO_HOME" );
		// Plain HTTP CIM port. It is used when no port argument is given.
		int defaultHttpPort = 5988;
		Boolean isHttp = false;
		if( args.length < 3 ) {
			System.err.println( "Usage: LogArray userName password ipaddr [port isHttps]" );
			System.err.println( "           port defaults to " + defaultHttpPort );
			System.err.println( "           isHttps should be [true|false]" );
			System.exit( 1 );
		}
		String userName = args[0];
		String password = args[1];
		instanceName = args[2];
		int port = defaultHttpPort;
		if( args.length > 3 ) {
			// A non-numeric port throws NumberFormatException, which is not caught here.
			port = new Integer( args[3] );
		}
		if( args.length > 4 ) {
			// The Boolean(String) constructor gives true only for "true" in any letter case; any
			// other text gives false.
			isHttp = new Boolean( args[4] );
		}
		String nameSpace = "/root/tpd"; // for InForm OS / HP 3PAR InServ
		if( args.length > 5 ) {
			// optional namespace override
			nameSpace = args[5];
		}
 
		// initialize the logging so that we can see INFO messages
		LogWriter.init( appHome + "/mbs/conf/systemlogger.xml" );
		LogWriter.init( System.getProperty( "RENVIZO_HOME" ) + File.separator
				+ "mbs" + File.separator + "conf" + File.separator
				+ "metadatalogger.xml" );
		try {
			System.out.println( "Connecting to SMI-S Provider " + instanceName );
			// The disk client is created first. If the array client then fails, the finally block
			// still closes the disk client.
			diskClient = new CIMDiskClient( instanceName, userName, password, nameSpace );
			arrayClient = new CIMWrappedClient( instanceName, port, isHttp, userName, password, nameSpace );
			LogWriter.log.info( "Start logging of array " + instanceName );
				List<String> classNames = arrayClient.getClassNames();
				System.out.println( "Connected, starting logging. This may take some time." );
				// A failure on one class is logged and the loop moves to the next class. A failure
				// in getClassNames ends the run.
				for( String className : classNames ) {
					try {
						// copy each class instance
						copyClassInstances( arrayClient, diskClient, className );
						// all instances from this class written out
						PROGRESS.dot();
					} catch( CIMWrappedException cwie ) {
						LogWriter.log.error( "Error while copying instances of " + className, cwie );
					}
				}
				PROGRESS.eol();
				System.out.println( "Finished logging, closing connections" );
				LogWriter.log.info( "End logging of array " + instanceName );
				Thread.sleep( 5 );
		} catch( CIMWrappedException e ) {
			LogWriter.log.error( "Unrecoverable error", e );
		} catch( InterruptedException ie ) {
			LogWriter.log.error( "Error while copying class instances", ie );
		} finally {
			// Either client is null if its constructor threw. Each close is tried separately, so a
			// failure closing one does not stop the other from closing.
			if( arrayClient != null ) {
					try {
						arrayClient.close();
					} catch( CIMWrappedException we ) {
						LogWriter.log.error( "Error while closing arrayClient", we );
					}
			}
			if( diskClient != null ) {
				try {
					diskClient.close();
				} catch( CIMWrappedException we ) {
					LogWriter.log.error( "Error while closing diskClient", we );
				}
			}
		}
	}
}
