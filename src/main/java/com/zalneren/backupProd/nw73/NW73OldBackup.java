package com.zalneren.backupProd.nw73;

import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.spi.protocolHandler.LocalHost;
import com.renvizo.dc.spi.protocolHandler.RemoteHost;
import com.renvizo.dc.util.FileLastPolledLock;
import com.renvizo.dc.util.GenericBufferedReader;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.SmbUtil;
import com.zalneren.mbs.legatocore.GroupLogScrapperChildThread;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
  * This class implements Old Backup parsing logic for the Legato product
  * based on legato logfile (renvizo.log).
  */
public class NW73OldBackup {

    /**
     * Retrieves old backups by scraping the savegroup completion messages
     * of the given log file.
     *
     * @param asLogFile The log file to scrape.
     * @param aiMB The maximum size in megabytes.
     * @param poProps The remote host connection properties.
     * @return The old backups.
     * @throws Exception If an error occurred while trying to get the old backups.
     */
    public static Vector getOldBackups( final String asLogFile, final int aiMB, final Properties poProps ) throws Exception {
        final Vector aoRetVect = NW73OldBackup.processFile( asLogFile, 
        		poProps.getProperty( "RemoteHost.serverAddress" ),
        		poProps.getProperty( "RemoteHost.domain" ), 
        		poProps.getProperty( "RemoteHost.userId" ), 
        		poProps.getProperty( "RemoteHost.password" ), 
        		Integer.parseInt( poProps.getProperty( "RemoteHost.OS" )), 
        		aiMB,
        		poProps.getProperty( "CLUSTER_NAME" ) );
        return aoRetVect;
    }


    /**
     * Private method to add the savesets of a group to the aoVect vector.
     * Only savesets having a group, client, name, group start time and
     * group end time are added.
	 *
     * @param aoVect The Vector object that will contain all group savesets.
     * @param aoGroup The group object that needs to be processed.
     */
    private static void addGroup( final Vector aoVect, final Group aoGroup ) { 
         // get the savesets, and
         // process it in one shot.
		java.util.Iterator itr = aoGroup.savesets.values().iterator();
		for ( ; itr.hasNext(); ) {
			SaveSet backupEvent = ( SaveSet ) itr.next();
			if (backupEvent.getGroup() == null ||
                    backupEvent.getClient() == null ||
					backupEvent.getName() == null ||
					backupEvent.getGroupStartTime() == null ||
					backupEvent.getGroupEndTime() == null) {
					continue;
			}
			aoVect.addElement( backupEvent );     		
		}
    }


    /**
     * Private method that actually processes the logs and gathers the data.
     *
     * @param asFileName The file name of the logfile that needs to be examined to determine the
     *                   backup events.
     * @param iNum The maximum size in megabytes.
     * @param poProbeName The cluster name.
     * @throws Exception An Exception if an error occurred while trying to do the processing.
     */
    private static Vector processFile( final String asFileName, 
    		final String aoServer, 
    		final String aoDomain, 
    		final String aoUserId, 
    		final String aoPasswd,
    		final int    aiOS,
    		final int iNum, 
    		final String poProbeName ) throws Exception {
        GenericBufferedReader file = null;
        String asLine = null;
        boolean successful = false;
        boolean unsuccessful = false;
        boolean neverStarted = false;

        RemoteHost host = null;
        LocalHost localHost = null;

        Group group = null;
        String saveSetKey = null;
        final Vector vec = new Vector();
        try {

	        host = new RemoteHost( aoServer, aoDomain, aoUserId, aoPasswd, aiOS , poProbeName);
	        //Copy the file locally
	     
	        String src = asFileName;
	        // The local copy is named server_domain_basename in the temp directory, for example
	        // "srv_dom_renvizo.log". Two remote logs with the same base name on one server and
	        // domain share one copy and one lock file.
	        String dst = NW73OldBackup.getTempDirectory() + calculateUniqueFileName( aoServer, aoDomain, asFileName ); //Added the remote server so as to handle multiple LOG FILES		    		           
	        // The remote log is copied in full before parsing. If the copy fails, the result is an
	        // empty Vector rather than an exception.
	        if( !NW73OldBackup.copyFileLocally( host, dst, src ) )
	        {
	        	LogWriter.log.warn( "Unable to copy " + src + " to " + dst + ".  No work to do.  Exiting" );
	        	return vec;
	        }

	        FileLastPolledLock lock = null;
	        localHost = new LocalHost();
	        String lockFileName = NW73OldBackup.calculateLockFileName( aoServer, aoDomain, src ); 
	        File lockFile = NW73OldBackup.createLockFile( lockFileName );
	        // When parseAll is set, the stored lock state is ignored and null positions are
	        // passed, so the whole local copy is read. The lock file is still created and handed
	        // over.
	        if( !com.zalneren.mbs.legatocore.GroupLogScrapperChildThread.parseAll )
	        {		        	
	        	lock = NW73OldBackup.getFileLastPolledLock( lockFile );
	        	// The lock file stores firstLine, lastLineRead and eofPos in that line order, but
	        	// they are passed here in the order firstLine, eofPos, lastLineRead.
	        	file = localHost.getFileSinceLastPolled( dst, lock.firstLine, lock.eofPos, lock.lastLineRead, lockFile );
	        }
	        else
	        {
	        	file = localHost.getFileSinceLastPolled( dst, null, null, null, lockFile );
	        }

            
            while ( ( asLine = file.readLine() ) != null ) 
            {
                //Skip empty lines
                if ( asLine.trim().length() == 0 ) 
                {
                    asLine = null;
                    continue;
                }

                //get the group name and time
                if ( asLine.indexOf( "NetWorker savegroup" ) != -1 && asLine.indexOf( "completed," ) != -1 ) 
                {
                    // A new header closes the previous group, so its savesets are only emitted
                    // now. The last group is emitted after the loop.
                    if ( group != null ) 
                    {
                        //process group
                    	NW73OldBackup.addGroup( vec, group );
                    }

                    group = new Group();
                    // The name is the text between the first ")" and "completed,". With no ")" it
                    // starts at the beginning of the line.
                    group.name = asLine.substring( asLine.indexOf( ")" ) + 1, asLine.indexOf( "completed," ) ).trim();

                    // The start time may be on the header line itself or on a later line of the
                    // group.
                    if ( asLine.indexOf( "Start time:" ) != -1 || asLine.indexOf( "Restart time:" ) != -1 ) 
                    {
                    	String token = null;
                    	if ( asLine.indexOf( "Start time:" ) != -1 )
                    	{
                    		token = "Start time:";
                    	}
                    	else
                    	{
                    		token = "Restart time:";
                    	}
                        // The +1 skips the single character after the token, expected to be a
                        // space.
                        group.startTime = ParserUtil.parseDate(asLine.substring( asLine.indexOf( token ) + token.length() + 1 ).trim() );
                    }
                }
                else if ( asLine.indexOf( "NetWorker savegroup" ) != -1 && asLine.indexOf( "aborted," ) != -1 ) 
                {
                    if ( group != null ) 
                    {
                        //process group
                    	NW73OldBackup.addGroup( vec, group );
                    }

                    group = new Group();
                    group.name = asLine.substring( asLine.indexOf( ")" ) + 1, asLine.indexOf( "aborted," ) ).trim();
                } 
                else if ( group != null ) 
                {
                    // Lines with Succeeded, Succeeded with warning(s), Failed or Disabled carry
                    // the client list and are handled by the else branch below.
                    if ( asLine.indexOf( "Succeeded:" ) == -1 && asLine.indexOf( "Succeeded with warning(s):" ) == -1 && asLine.indexOf( "Failed:" ) == -1 && asLine.indexOf( "Disabled:" ) == -1 ) 
                    {
                        if ( asLine.indexOf( "Start time:" ) == -1 && asLine.indexOf( "Restart time:" ) == -1 ) 
                        {
                            if ( asLine.indexOf( "End time:" ) != -1 )
                            {
                                group.finishTime = ParserUtil.parseDate(asLine.substring( asLine.indexOf( "End time:" ) + "End time:".length() + 1).trim() );
                            } 
                            else if ( asLine.indexOf( "--- Successful Save Sets ---" ) != -1 ) 
                            {
                                // Each section marker clears saveSetKey, so "*" lines of the new
                                // section never attach to a saveset from the previous one.
                                successful = true;
                                unsuccessful = false;
                                neverStarted = false;
                                saveSetKey = null;
                            } 
                            else if ( asLine.indexOf( "--- Unsuccessful Save Sets ---" ) != -1 ) 
                            {
                                successful = false;
                                unsuccessful = true;
                                neverStarted = false;
                                saveSetKey = null;
                            } 
                            else if ( asLine.indexOf( "--- Never Started Save Sets ---" ) != -1 ) 
                            {
                                successful = false;
                                unsuccessful = false;
                                neverStarted = true;
                                saveSetKey = null;
                            }
                            else if ( neverStarted ) 
                            {
                                //we don't care if the saveset was never started
                            }
                            else if(successful && asLine.indexOf("level=")!=-1 && !(asLine.indexOf("*")!=-1)&& !(asLine.indexOf("path=")!=-1))
                            {
                                // Only lines in the successful section that have "level=" and
                                // contain neither "*" nor "path=" reach here.
                                final String client = getClient( group.clients, asLine );
                                if ( client == null ) 
                                {
                                	LogWriter.log.debug( "No client found from the line -->"+ asLine );
                                    continue;
                                }

                                // Example: "host1: /var level=full, 12 MB" gives saveSet "/var"
                                // and level "full". The name runs from the last "client:" to
                                // "level=", and the level runs up to the next comma.
                                final String saveSet = asLine.substring(asLine.lastIndexOf( client + ":") + ( client + ":" ).length(), asLine.indexOf( "level=" ) ).trim();
                                final String level  = asLine.substring(asLine.indexOf("level=") + 6, asLine.indexOf( ",", asLine.indexOf( "level=" ) ));

                                // Savesets with level skip are logged and not recorded.
                                if ( level.trim().equals( "skip" ) ) 
                                {
                                	LogWriter.log.debug( "Got skip saveset in GroupLogScrapper: group-->" + group.name + ",client-->" + client + ",saveset-->" + saveSet );
                                    continue;
                                }

                                final SaveSet aoSaveSet = new SaveSet();
                                // Status 0 with ssflags "F" marks a successful saveset.
                                // Unsuccessful ones get status 2 and "i" through setFinalStatus.
                                aoSaveSet.setStatus( new Long( 0 ) );  //set as SUCCESSFUL, we are only interested in them.
                                aoSaveSet.setSsflags( "F" );
                                aoSaveSet.setName( saveSet );
                                aoSaveSet.setLevel( level );
                                aoSaveSet.setClient( client );
                                aoSaveSet.setGroup( group.name );
                                aoSaveSet.setGroupStartTime( group.startTime );
                                // The saveset takes the group's start and end times as they stand
                                // at this point. If the End time line comes after the saveset
                                // lines, the end time is still null here, and addGroup will later
                                // skip the entry.
                                aoSaveSet.setGroupEndTime( group.finishTime );
                                // The key is "client,saveset", and a repeat of the same pair
                                // replaces the earlier entry. The key is kept so that following
                                // "*" lines append to this saveset.
                                saveSetKey = client + "," + saveSet;
                                group.savesets.put( saveSetKey,aoSaveSet);
                            } 
                            else if ( asLine.indexOf( "*" ) != -1 ) 
                            {
                                // A "*" line outside both the successful and the unsuccessful
                                // sections is ignored.
                                if ( successful ) 
                                {
                                    //we're just adding information to text of the save set
                                    final String msgStr = asLine.substring( asLine.indexOf( "*" ) ).trim();
                                    // In the successful section, the text from the "*" onward is
                                    // appended to the current saveset's message. With no current
                                    // key it is dropped.
                                    addMsg(group,saveSetKey,msgStr);
                                } 
                                else if ( unsuccessful ) 
                                {
                                   // The returned key becomes the current one. It is null when no
                                   // saveset name is found, and a following line with no
                                   // recognizable client is then dropped by addMsg.
                                   saveSetKey = setFinalStatus(group,saveSetKey,asLine.substring( asLine.indexOf( "*" ) ).trim(),"i", 2L );
                                }
                            }
                        } 
                        else 
                        {
                        	String token = null;
                        	if ( asLine.indexOf( "Start time:" ) != -1 )
                        	{
                        		token = "Start time:";
                        	}
                        	else
                        	{
                        		token = "Restart time:";
                        	}
                            // A start time on its own line overrides one taken from the header.
                            group.startTime = ParserUtil.parseDate(asLine.substring( asLine.indexOf( token ) + token.length() + 1 ).trim() );
                        }
                    } 
                    else 
                    {
                        //this will happen at the end
                        final String clients  = asLine.substring( asLine.lastIndexOf( ":" ) + 1 ).trim();
                        // The client list is the text after the last colon, comma separated;
                        // "Succeeded: host1, host2" adds "host1" and "host2". Registering them
                        // lets getClient match later lines by "client:".
                        final StringTokenizer st = new StringTokenizer( clients, "," );
                        while ( st.hasMoreTokens()){
                            group.clients.put( st.nextToken().trim(), "" );
                        }
                    }
                }
            }

            // Emits the last group, which no later header closes.
            if ( group != null ) 
            {
                //process group
            	NW73OldBackup.addGroup( vec, group );
            }
        } 
        catch ( final Throwable aoExec ) 
        {
            // Any Throwable, including index errors from malformed lines, is logged and rethrown
            // wrapped in an Exception. The finally block still closes the reader and the host.
            LogWriter.log.error( "Caught an Exception while scrapping logs to collect old SaveSets.", aoExec );
            throw new Exception( aoExec );
        } 
        finally 
        {
            if ( file != null ) 
            {
                file.close();
            }
            if ( host != null ) 
            {
                host.close();
            }

            file = null;
            host = null;
        }
        return vec;
    }  
    /**
     * Creates the lock file empty when it is absent. An existing path must be a regular file that
     * is readable and writable, otherwise IllegalArgumentException is thrown.
     */
    public static File createLockFile( final String asFile )  {		
		final File aoTmpFile = new File( asFile );		
		if ( !aoTmpFile.exists() ) {
			//Create one
			LogWriter.log.info( "Lock file " + asFile + " does not exist yet.  Creating it..." );
			try {
				aoTmpFile.createNewFile();
			} catch ( final IOException ioe ) {
				throw new IllegalArgumentException( "Could not create lock file " + asFile + ".  Message: " + ioe.getMessage() );
			}				
		} else {
			if ( !aoTmpFile.isFile() ) {					
				throw new IllegalArgumentException( "Cannot create lock file. " + asFile + " not a regular file" );				
			}
			if ( !aoTmpFile.canWrite() ) {
				throw new IllegalArgumentException( "Cannot create lock file. " + asFile + " not writable" );				
			}
			if ( !aoTmpFile.canRead() ) {
				throw new IllegalArgumentException( "Cannot create lock file. " + asFile + " not readable" );				
			}
		}		
		
		return aoTmpFile;
	}
	/**
	 * Reads up to three lines, in the order firstLine, lastLineRead, eofPos. Lines that are
	 * absent, as in a newly created empty lock file, leave their fields null.
	 */
	public static FileLastPolledLock getFileLastPolledLock( final File aoFile ) throws IOException {
		final FileLastPolledLock aoFileLastPolledLock = new FileLastPolledLock();
		final BufferedReader bufRd = new BufferedReader( new InputStreamReader( new FileInputStream( aoFile ) ) );
		try {
		String asLine = null;
		int aiLine = 0;
		while( ( asLine = bufRd.readLine() ) != null ) {
			aiLine++;
			switch( aiLine ) {
				case 1: {
					aoFileLastPolledLock.firstLine = asLine;
					break;
				}
				case 2: {
					aoFileLastPolledLock.lastLineRead = asLine;
					break;
				}
				// Case 3 falls through to default, which does nothing until a fourth line is read
				// and then returns.
				case 3: {
					aoFileLastPolledLock.eofPos = asLine;
				}
				default: {
					if ( aiLine > 3 ) {
						return aoFileLastPolledLock;
					}
				}
			}
		}
		} finally {
			bufRd.close();
		}
		return aoFileLastPolledLock;
	}


    /**
     * Determine client from asLine
     *
     * @param clients The known clients to match against asLine.
     *                A client determined from asLine otherwise is added to them.
     * @param asLine The line to check to determine client.
     * @return The client if one is found, otherwise null.
     */
    private static String getClient( final Hashtable clients, String asLine ) 
    {
        // Known clients are tried first with a plain substring test on "client:". With clients
        // "host1" and "myhost1", a line containing "myhost1:" matches the longer one.
        final java.util.Enumeration en = clients.keys();
        String client = null;
        String bestClient = null;

        //Determine client from asLine, first check if client is one of the ones we know about in aoClients
        while ( en.hasMoreElements()) 
        {
            client = ( String ) en.nextElement();
            if ( asLine.indexOf( client + ":" ) != -1 && ( bestClient == null || client.length() > bestClient.length() ) ) 
            {
                bestClient = client;
            }
        }
        if ( bestClient != null ) 
        {
            return bestClient;
        }

        //determine client since it wasn't in aoClients...
        if ( asLine.trim().startsWith( "*" ) && asLine.indexOf( ":" ) != -1 ) 
        {
            // A "*" line names the client between the "*" and the first colon. For example, "*
            // host1:/var save: failed" gives "host1". A name starting with "<" yields null.
            client = asLine.substring( asLine.indexOf( "*" ) + 1, asLine.indexOf( ":" ) ).trim();
            if ( client.startsWith( "<" ) ) 
            {
                return null;
            }
            // Every client inferred here is added to clients, so later lines for it are matched by
            // the first loop.
            clients.put( client, "" );
            return client;
        }

        // Text from "level=" onward is dropped, so only the part before it is searched for the
        // colon.
        if ( asLine.indexOf( "level=" ) != -1 ) 
        {
           asLine = asLine.substring( 0, asLine.indexOf( "level=" ) ).trim();
		}

        int index = asLine.lastIndexOf( ":" );
        if ( index == -1 ) 
        {
            return null;
        } 
        
        // skip a colon belonging to a Windows path, an index name or a bracketed part
        final int indexTag = asLine.lastIndexOf( "index:" );
        // Only one colon is skipped. Example: "host2: C:\" ends in ":\", so the cut leaves "host2:
        // C" and the colon after "host2" is used.
        if ( index == asLine.lastIndexOf( ":\\" ) || ( indexTag != -1 && index == indexTag + 5 ) || index == asLine.lastIndexOf( ":[" ) ) 
        {
            asLine = asLine.substring( 0, index );
            index = asLine.lastIndexOf( ":" );
            if ( index == -1 ) 
            {
                return null;
            }
        }
        // The client is the last space-separated word before the chosen colon; "  host2" gives
        // "host2".
        asLine = asLine.substring( 0, index );
        index = asLine.lastIndexOf( " " );
        
        //the client is the last word before the colon
        if ( index == -1 )
        {
            client = asLine.trim();
        }
        else 
        {
            client = asLine.substring( index ).trim(); 	
        }
        
        clients.put( client, "" );
        return client;
    }

    /**
     * Class to hold group related data (name, start time, end time) and
     * SaveSets completed within group.
     */
    static class Group 
    {
        String name;
        Calendar startTime;
        Calendar finishTime;
        /**
         * Used as a set of client names; the shown code only stores "" as the value.
         */
        Hashtable clients = new Hashtable();
        Hashtable savesets = new Hashtable(); //"client,saveset" -> SaveSet

        /**
         * Returns data about Group object.
         * @return data about Group object.
         */
        public String toString()
        {
            final StringBuffer asRetStr = new StringBuffer();
            asRetStr.append( "Group.name: " + name );
            asRetStr.append( "\n" );
            if ( startTime != null )
            {
                asRetStr.append( "Group.startTime: " + startTime.getTime() );
            }
            else
            {
                asRetStr.append( "Group.startTime: " + startTime );
            }

            asRetStr.append( "\n" );
            if ( finishTime != null )
            {
                asRetStr.append( "Group.finishTime: " + finishTime.getTime() );
            }
            else
            {
                asRetStr.append( "Group.finishTime: " + finishTime );
            }

            asRetStr.append( "\n" );

            //Iterate the Hashtable to write the Save set values
			final java.util.Iterator itr = savesets.values().iterator();
			for ( ; itr.hasNext(); ) 
            {
				final SaveSet aoSS = ( SaveSet ) itr.next();
                asRetStr.append( aoSS );
            }

            return asRetStr.toString();
        }
    }

    /**
     * Main method used to start processing process.
     * @args The command line arguments.
     */
    public static void main( final String[] args ) {
        try {
        	LogWriter.init(System.getProperty( "RENVIZO_HOME" ) + "/mbs/conf/systemlogger.xml" ); 
            // These parameter values are passed
        	GroupLogScrapperChildThread.parseAll = true;
            // Runs against the local log with parseAll set, so the lock state is ignored.
            final String asLogFile = System.getProperty( "RENVIZO_HOME" )+"/logs/renvizo.log"; //For testing, uses the local file from log.
            final String aoServer = "localhost";
            final String aoDomain = "localhost";
            final String aoUserId = null;
            final String aoPassword = null;
            final int aiOS = 1;
            final int iNum = 100;
            final String poProbeName="localhost";

            
            NW73OldBackup.processFile(asLogFile, aoServer, aoDomain, aoUserId, aoPassword, aiOS,iNum,poProbeName );
        } 
        catch ( final Exception aoExec ) 
        {
            aoExec.printStackTrace();
        }
    }
	/**
	 * This method copies the logs files from SRC to DEST. If the SRC is not SMB compatable, this will
	 * be changed.
	 */
	public static boolean copyFileLocally( final RemoteHost aoRemHost, final String asDestination, final String asSource )
	{				
		final long liStart = System.currentTimeMillis();
		try {
			// An OS value of 1 sends a remote source through the SMB path conversion. Local hosts
			// and other OS values use the path unchanged.
			BufferedReader aoIn = aoRemHost.getFile( ( ( aoRemHost.getOS() == 1 ) ? makeSmbCompatibleIfRemote( asSource , aoRemHost) : asSource ) );
			BufferedWriter aoOut = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( new File( asDestination ) ) ) );
			
			String asLine = null;
			// Copies line by line with the platform line separator, so line endings in the local
			// copy can differ from the source.
			while( ( asLine = aoIn.readLine() ) != null ) {
				aoOut.write( asLine );
				aoOut.newLine();
			}
			aoOut.flush();
			aoOut.close();
			aoIn.close();
		} catch ( final Exception aoExc ) {
			if ( aoExc instanceof FileNotFoundException ) {
				LogWriter.log.warn( "Source file " + asSource + " could not be found." );
			} else {
				LogWriter.log.error( "Problem encountered when trying to copy file " + asSource + " locally.", aoExc );
			}
			// Elapsed time is logged in whole seconds.
			LogWriter.log.debug( "Retrieving file " + asSource + " took " + ( System.currentTimeMillis() - liStart ) / 1000 + " seconds" );
			// Any failure returns false. A partly written destination file may remain behind.
			return false;
		}
		LogWriter.log.debug( "Retrieving file " + asSource + " took " + ( System.currentTimeMillis() - liStart ) / 1000 + " seconds" );
		return true;
		
	}
	/**
	 * This method lets you know if you need to transform the source to 
	 * SMB compatable
	 * @param asSource The source path.
	 * @param aoRemoteHost The host the source path belongs to.
	 * @return The source path, SMB-compatible if the host is not the local host.
	 */
	private static String makeSmbCompatibleIfRemote( final String asSource, final RemoteHost aoRemoteHost) {
		String asRetString = ( aoRemoteHost.isLocalHost() ) ? asSource : SmbUtil.makeSmbCompatible( asSource );
		if ( !asSource.equals( asRetString ) ) {
			LogWriter.log.debug( "Making source path SMB-compatible.  Transformed from " + asSource + " to " + asRetString );
		}
		return asRetString;
	}
	/**
	 * This returns a unique file name for the passed in paramaters.
	 */
	public static String calculateUniqueFileName( final String aoServer,final String aoDomain, final String asFile ) {
		// getName splits on the local platform separator. Example:
		// ("srv","dom","/nsr/logs/renvizo.log") gives "srv_dom_renvizo.log".
		final File aoFile = new File( asFile );
		final String asFileName = aoFile.getName();
		return aoServer + "_" + aoDomain + "_" + asFileName  ; 	
	}
	/**  This method returns temporary directory
	 */
	public static String getTempDirectory()
	{
		// Ends with a separator, so callers append a bare file name.
		return System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "logs" + File.separator;
	}
	/**
	 * This returns a unique lock file name for the passed in paramater asFile.
	 */
	public static String calculateLockFileName( final String aoServer,final String aoDomain, final String asFile ) {
		// Example: ".../mbs/logs/srv_dom_renvizo.log.lck", sitting next to the local copy.
		return getTempDirectory() + calculateUniqueFileName(aoServer,aoDomain,asFile) + ".lck"; 		
	}
    /**
     * Add messages to saveset
     */
    private static void addMsg(final Group group, final String savesetKey,final String msgStr)
    {
		if ( group == null ) 
        {
			LogWriter.log.debug( "Group is null, the job message is not added ->" + msgStr );
			return;
		}

		// A message with no key is logged at debug level and dropped.
		if ( savesetKey == null ) 
        {
			LogWriter.log.debug( "Save Set key is null, the job message is not added ->" + msgStr );
			return;
		}
               
		//Get the saveset from Hashtable
		final SaveSet saveset = (SaveSet)group.savesets.get(savesetKey) ;
        
		if ( saveset == null ) 
        {
			LogWriter.log.debug( "Save Set is not found with key -->" + savesetKey );
            LogWriter.log.debug( "The job message is not added -->" + msgStr );
			return;
		}

		String errMsg = saveset.getErrorMsg();
		if ( errMsg == null ) 
        {
			errMsg = msgStr;
		} 
        else 
        {
			// Messages are concatenated with no separator between them.
			errMsg = errMsg + msgStr;
		}
        
		saveset.setErrorMsg( errMsg );
        
		group.savesets.put(savesetKey, saveset );
	}
    /**
     * Determine SaveSet from msgStr
     */
    private static String getSaveSet( final String msgStr ) 
    {
    	if ( msgStr.startsWith( "All " ) )
    	{
    		return "All";
    	}
        // Separators are tried in array order, not by position, so the first listed one that is
        // present wins. " " comes last, which makes the first word the fallback. Example: "/var
        // save: cannot open" gives "/var". The result is null only when no separator occurs, such
        // as a single word.
        final String[] seps = { " nsr", " save:", "logfile has no output", "aborted", "Cannot determine status of backup process", "(interrupted)", "save was never started", "index was never started", " " };

        for ( int i = 0; i < seps.length; i++ ) 
        {
            if ( msgStr.indexOf( seps[ i ] ) != -1 ) 
            {
                return msgStr.substring(0, msgStr.indexOf( seps[ i ] ) ).trim();
            }
        }

        return null;
    }
    /**
     * Set final status of saveset
	 *
	 * @param group The group to use to determine final saveset status
	 *                    and as a place to store the final saveset status.
	 * @param lastSaveSetKey The key of the last saveset, used when no client is found.
	 * @param asLine 	The message that will be stored in the group data structure.
	 * @param finalSsFlags The value of the ssflags attribute for the saveset.
	 * @param status 	The status of the saveset.
	 * @return The key of the saveset, or null if no saveset name is found.
     */
    private static String setFinalStatus(final Group group, final String lastSaveSetKey, final String asLine, final String finalSsFlags,final long status) 
    {
        // asLine starts at the "*" here. getClient may add a new client to group.clients.
        final String localClient = getClient( group.clients, asLine);
        
        if ( localClient == null ) // Could not determine client, keep lastSaveSetKey the same, and add the message to this saveset
        {
            // With no client, the line is added to the saveset of the previous key, and that key
            // stays current.
            addMsg(group, lastSaveSetKey, asLine);
            return lastSaveSetKey;
        }

        int retryCount=-1;
        // Takes the text after the first "client:". For example, "* host1:/var 2 retries
        // attempted" gives "/var 2 retries attempted".
        String localSaveSet = asLine.substring( asLine.indexOf( localClient + ":" ) + (localClient + ":" ).length() ).trim();
        
        int index = -1;

        // Example: "/var 2 retries attempted" gives retryCount 2 and saveset "/var". The last word
        // before the phrase is removed even when it is not a number, and retryCount then stays -1.
        if ((index = localSaveSet.indexOf( "retries attempted" ) ) != -1 || (index = localSaveSet.indexOf( "retry attempted" ) ) != -1 ) //could indicate 'retry attempted' or 'retries attempted'
        {	        	
        	String tmpStr = localSaveSet.substring(0, index ).trim();
        	index = tmpStr.lastIndexOf( " " );
        	try
        	{
        		retryCount =  Integer.parseInt( tmpStr.substring( index ).trim());
        	}
			catch(final NumberFormatException e)
					{
							LogWriter.log.error( "Invalid retry count -->"+tmpStr.substring( index ).trim(), e );
					}
			
        	localSaveSet = tmpStr.substring( 0, index ).trim();
        }
        else if ( localSaveSet.indexOf( "\\ " ) != -1 ) //NT type save set
        {
            // "\\ " is a backslash followed by a space. The name keeps everything up to the last
            // such backslash, so "C:\ save: failed" gives "C:\".
            localSaveSet = localSaveSet.substring( 0, localSaveSet.lastIndexOf( "\\ " ) + 2 ).trim();
        } 
        else  //Not NT type save set
        {
          	//Get the saveset name from msg for Unsuccessful Save Set msg
            localSaveSet = getSaveSet(localSaveSet); 
            
        }

        // No saveset is recorded, and the caller's current key becomes null.
        if ( localSaveSet == null ) 
        {
            return null;
        }

        final String savesetKey = localClient + "," + localSaveSet;
        
        // An existing entry keeps its status, flags and retries; only the line is appended to its
        // message.
        if( group.savesets.containsKey(savesetKey)) //already present
        {
            addMsg( group, savesetKey, asLine ); //just add the line in the msg field
        }
        else // This is a new saveset
        {
            final SaveSet aoSaveSet = new SaveSet();            

            aoSaveSet.setStatus( new Long( status ) );
            aoSaveSet.setSsflags( finalSsFlags );
            aoSaveSet.setName( localSaveSet );
            aoSaveSet.setClient( localClient );
            aoSaveSet.setGroup( group.name );
            aoSaveSet.setGroupStartTime( group.startTime );
            aoSaveSet.setGroupEndTime( group.finishTime );           
            aoSaveSet.setErrorMsg( asLine);
            // A value of -1 means no retry count was parsed, so setRetries is not called.
            if(retryCount!=-1)
            {
            	aoSaveSet.setRetries( retryCount );
            }
            group.savesets.put(savesetKey, aoSaveSet);
        }
        

        return savesetKey;
    }
}
