/*
 * Runs omnidb queries against a cell manager and turns their line-based "label : value" output
 * into session, media and session-object value objects. Each public method picks one of three
 * modes from iAction. It can run the command and parse the output, run it and save the raw lines
 * to rawdata.txt under the RAW_DATA directory between start and end markers, or read such a saved
 * section back and parse it. Before parsing, the output goes to HPDPMessageHandler, and if that
 * reports a message the method returns what it holds without parsing. Any failure that is not
 * already a LogException becomes a DATA_PARSING_FAILURE LogException carrying the command, the raw
 * lines, the index and the line being read. getSessionObjects does not build a new list; it fills
 * in objects already in the vector it is given, matched on session ID, client and mount point.
 */
package com.zalneren.backupProd.hpdp6;

import com.renvizo.dc.framework.collector.msgLogTrace.MsgLogPoster;
import com.renvizo.dc.spi.msgLogTrace.CommandResult;
import com.renvizo.dc.spi.msgLogTrace.CommandUtil;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants.Level;
import com.renvizo.dc.util.msgLogTrace.MsgConstants.MsgType;
import com.renvizo.driver.Driver;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

// This class is used for getting all details of about sessions using "omnidb -session" command on the cell manager server.
// In addition, this class will return all medias and session objects for each session.
public class HPDPCmdOmnidb {

	/**
	 * Session header labels, matched with startsWith against a trimmed output line; getSessions
	 * cuts each value at the label length plus one (SessionID is 9 characters, so the value starts
	 * at 10), so changing a label means changing its substring offset as well.
	 */
	private static String RETURN_STR_SESSION_ID = "SessionID";
	private static String RETURN_STR_BACKUP_SPECIFICATION = "Backup Specification";
	private static String RETURN_STR_SESSION_TYPE = "Session type";
	private static String RETURN_STR_STARTED = "Started";
	private static String RETURN_STR_FINISHED = "Finished";
	private static String RETURN_STR_STATUS = "Status";
	private static String RETURN_STR_NO_OF_WARNINGS = "Number of warnings";
	private static String RETURN_STR_POOL_NO_OF_ERRORS = "Number of errors";
	private static String RETURN_STR_USER = "User";
	private static String RETURN_STR_GROUP = "Group";
	private static String RETURN_STR_HOST = "Host";
		
	/**
	 * Labels of the per-object blocks in the -detail output; getSessionObjects matches these with
	 * startsWith, except Copy ID, which it matches with contains.
	 */
	private static String RETURN_STR_SESSION_OBJECT_NAME = "Object name";
	private static String RETURN_STR_SESSION_BACKUP_TYPE = "Object type";
	private static String RETURN_STR_SESSION_OBJECT_SIZE = "Object size";
	private static String RETURN_STR_SESSION_PROTECTION = "Protection";
	private static String RETURN_STR_SESSION_CATALOG_RETENTION = "Catalog retention";
	private static String RETURN_STR_SESSION_ACCESS = "Access";
	private static String RETURN_STR_SESSION_DEVICE_NAME = "Device name";
	private static String RETURN_STR_SESSION_BACKUP_ID = "Backup ID";
	private static String RETURN_STR_SESSION_COPY_ID = "Copy ID";
	private static String RETURN_STR_SESSION_ENCRYPTED = "Encrypted";
	private static String RETURN_STR_SESSION_DISKAGENT_ID = "DiskAgent ID";
	private static String RETURN_STR_SESSION_VM_NAME = "VM Name";
	private static String RETURN_STR_SESSION_VM_PATH = "VM Path";
	private static String RETURN_STR_SESSION_VM_UUID = "VM UUID";
	
	/**
	 * Medium labels; getSessionMedias matches all but MediumID with indexOf, so a label counts
	 * wherever it appears in the line, and the first label in its if-chain that appears wins.
	 */
	private static String RETURN_STR_MEDIA_ID = "MediumID";
	private static String RETURN_STR_MEDIA_NAME = "Medium Label";
	private static String RETURN_STR_MEDIA_LOCATION = "Location";
	private static String RETURN_STR_MEDIA_BLOCKS_USED = "Used blocks [KB]";
	private static String RETURN_STR_MEDIA_BLOCKS_TOTAL = "Total blocks [KB]";
	private static String RETURN_STR_MEDIA_NO_OF_WRITES = "Number of writes";
	private static String RETURN_STR_MEDIA_NO_OF_OVERWRITES = "Number of overwrites";
	private static String RETURN_STR_MEDIA_NO_OF_ERRORS = "Number of errors";
	private static String RETURN_STR_MEDIA_LAST_WRITE = "Time of last write";
	private static String RETURN_STR_MEDIA_LAST_ACCESS = "Time of last access";
	private static String RETURN_STR_MEDIA_LAST_OVERWRITE = "Time of last overwrite";
	
	
	/**
	 * Supplies the domain, instance and vendor IDs and the COLLECTOR_NAME setting used when
	 * posting warnings, and is handed to HPDPMessageHandler for its checks.
	 */
	private Driver backupDriver = null;
	
	
	public HPDPCmdOmnidb(Driver driver)
	{
		backupDriver = driver;
	}

	
	// Executing omnidb command and returns all session details in a vector.
	public Vector getSessions(String sSince, String sUntil, String sCellManager, int iAction) throws LogException {
	
		LogWriter.log.info("======================================user-->" + System.getProperty("user.name")) ;
		String untilStr = "";
		// The -until clause is added only for a non-blank sUntil; sSince is always appended as
		// given, so a null value becomes the text null in the command.
		if (sUntil != null && sUntil.trim().length() > 0) {
			untilStr = " -until " + sUntil;
		}
				
		String sCommand = HPDP6Driver.SESSION_LIST_OMNIDB + " -since " + sSince + untilStr + " -server " + sCellManager;
		Vector vectSessions = new Vector();
		Vector vectRead = null;
		String sTemp = null;
		// i and sTemp live outside the try so that the catch can report the index and text of the
		// line being parsed when a failure happens.
		int i = 0;
		
		try{
			// Any iAction that matches none of the three branches leaves vectRead null, and the
			// method then returns an empty vector.
			if(iAction == HPDP6Driver.ACTION_HPDP_CREATE_JAVA_OBJ){
				
				CommandResult cmdResult = commandUtilGetResult(sCommand, true);

				// Warnings in the command result are posted right away, and parsing still goes on
				// with the same result.
				if (cmdResult!=null && cmdResult.getWarningLogExcaption()!=null){
					MsgLogPoster.post(backupDriver.getDomainId(),
							backupDriver.getConfig().getProperty("COLLECTOR_NAME"), 
							backupDriver.getInstanceId(), 
							cmdResult.getWarningLogExcaption(), 
							backupDriver.getVendorId());
				}
				
				// CommandResult is assigned directly as the Vector of output lines; each element
				// is later cast to String.
				vectRead = cmdResult;
				
			}else if(iAction == HPDP6Driver.ACTION_HPDP_WRITE_UTIL_FILE){
				
				vectRead = commandUtilGetResult(sCommand, true);
				// Write mode saves the raw lines between the session markers and returns VOs that
				// carry only a session ID, without the message check or the full parse.
				ReadWriteUtil.getInstance().writeAndClose(HPDP6Driver.props.getProperty("RAW_DATA"),"rawdata.txt",vectRead,"## Start - Session","## End - Session");
				return getSessionIDs(vectRead);
			}
			else if(iAction == HPDP6Driver.ACTION_READ_UTIL_CREATE_JAVA_OBJ){
				// Read mode replays the section saved by a write pass, so the marker strings here
				// must match the ones used when writing.
				vectRead = ReadWriteUtil.getInstance().getVectRead(HPDP6Driver.props.getProperty("RAW_DATA")+File.separator+"rawdata.txt", "## Start - Session","## End - Session");
			}
			
			HPDPMessageHandler msgHandler = new HPDPMessageHandler();
			
			// Check the messages and errors in the output of the vector.  And if there is any, the program will terminate w/ exception
			if (vectRead == null || msgHandler.checkMessageHandler(vectRead, backupDriver)) 
				return vectSessions;
			
			// oHPDPSessionVO is the session being filled; it only reaches the result when the next
			// SessionID line starts or the input ends, and bFlagMedia keeps it out when its
			// session type starts with Media.
			HPDPSessionVO oHPDPSessionVO = null;
			String sTemp1 = null;
			// To skip Media object
			boolean bFlagMedia = false;
	
			int k=0;
			LogWriter.log.debug("Size of vectRead :  " + vectRead.size());
			for (i=0;i<vectRead.size();i++) {
	
				// Lines are trimmed first so that labels match even when the output indents them.
				sTemp = (((String) vectRead.elementAt(i)).trim());
	
				// A SessionID line closes the previous session, keeping it unless it was a media
				// session, and opens a new one; field lines must follow a SessionID line, because
				// before it the object is null and the call ends in the catch as a parsing
				// failure.
				if (sTemp.startsWith(RETURN_STR_SESSION_ID)) {
					if (oHPDPSessionVO!=null && !bFlagMedia){
						vectSessions.add(oHPDPSessionVO);
					}
					bFlagMedia = false;
					oHPDPSessionVO = new HPDPSessionVO();
					
					oHPDPSessionVO.setCellManager(sCellManager);
					// Trace: for "SessionID : X", offset 10 gives ": X", and replaceAll removes
					// every colon, so any colon inside an ID is dropped as well.
					oHPDPSessionVO.setSessionID(sTemp.substring(10).replaceAll(":", "").trim());
				} else if (sTemp.startsWith(RETURN_STR_BACKUP_SPECIFICATION)) {
					sTemp = sTemp.substring(21).replaceFirst(":","").trim();
					// The value is split at its first space; when the first word is one of the
					// listed integration types it is dropped, so "Oracle8 prod" becomes "prod",
					// while a value with no space or with an unlisted first word is kept whole.
					k = sTemp.indexOf(" ");
					if (k!=-1)
				        if (sTemp.substring(0, k).equalsIgnoreCase("Oracle8") ||
				            sTemp.substring(0, k).equalsIgnoreCase("IDB") ||
				            sTemp.substring(0, k).equalsIgnoreCase("OB2") ||
				            sTemp.substring(0, k).equalsIgnoreCase("filesystem") ||
				            sTemp.substring(0, k).equalsIgnoreCase("winfs") ||		            
				            sTemp.substring(0, k).equalsIgnoreCase("omnidb") ||		            
				            sTemp.substring(0, k).equalsIgnoreCase("rawdisk") ||
				            sTemp.substring(0, k).equalsIgnoreCase("sap")||
				            sTemp.substring(0, k).equalsIgnoreCase("sapdb")||
				            sTemp.substring(0, k).equalsIgnoreCase("stream")||
				            sTemp.substring(0, k).equalsIgnoreCase("mssql")||
				            sTemp.substring(0, k).equalsIgnoreCase("msexchange")||
				            sTemp.substring(0, k).equalsIgnoreCase("mbx")||
				            sTemp.substring(0, k).equalsIgnoreCase("informix") ||
				            sTemp.substring(0, k).equalsIgnoreCase("sybase") ||
				            sTemp.substring(0, k).equalsIgnoreCase("lotus") ||
				            sTemp.substring(0, k).equalsIgnoreCase("vss") ||
				            sTemp.substring(0, k).equalsIgnoreCase("db2") ||
				            sTemp.substring(0, k).equalsIgnoreCase("veagent") ||
				            sTemp.substring(0, k).equalsIgnoreCase("msese") ||
				            sTemp.substring(0, k).equalsIgnoreCase("e2010") ||
				            sTemp.substring(0, k).equalsIgnoreCase("msvssw") ||
							sTemp.substring(0, k).equalsIgnoreCase("mssharepoint")
				            )
				                sTemp = sTemp.substring(k+1).trim();

					oHPDPSessionVO.setBackupSpecification(sTemp);
				} else if (sTemp.startsWith(RETURN_STR_SESSION_TYPE)) {
					sTemp1 = sTemp.substring(13).replaceAll(":", "").trim();
					// Media sessions are only flagged here; the flag is reset by the next
					// SessionID line.
					if (sTemp1.startsWith("Media")){
						bFlagMedia = true;
					}else{
					    // Types other than backup, restore or copy are only logged; the session is
					    // still parsed and kept.
					    if(!sTemp1.toLowerCase().startsWith("backup") && !sTemp1.toLowerCase().startsWith("restore") && !sTemp1.toLowerCase().startsWith("copy"))
					    {
					    	//print the unknown session Type in the log
						    LogWriter.log.warn("Unknown HPDP Session Type: " + sTemp1);
					    	
					    }
						   
					    if ((k=sTemp1.indexOf(" "))!=-1){
						
						// this section will catch the current omnidb outbut which is like below
						// >Session type : Backup 'Incr Backup'
					    	oHPDPSessionVO.setSessionType(sTemp1.substring(0, k));
						    sTemp1 = sTemp1.substring(k+1);				
						    // substring(1, length-1) strips the first and last characters, the
						    // quotes, so at least two characters must follow the space.
						    oHPDPSessionVO.setSessionBackupType(sTemp1.substring(1, sTemp1.length()-1));
					    }else{
						// this section will catch the Intergration Guide Output which is like below
						// >Session type : Backup
					    	oHPDPSessionVO.setSessionType(sTemp1);
					    }				
					}
				} else if (sTemp.startsWith(RETURN_STR_STARTED)) {
					// Each offset is the label length plus one, and replaceFirst removes only the
					// separator colon, so times keep their own colons: ": 10:15:00" gives
					// "10:15:00".
					oHPDPSessionVO.setStartTime(sTemp.substring(8).replaceFirst(":","").trim());
				} else if (sTemp.startsWith(RETURN_STR_FINISHED)) {
					oHPDPSessionVO.setEndTime(sTemp.substring(9).replaceFirst(":","").trim());
				} else if (sTemp.startsWith(RETURN_STR_STATUS)) {
					oHPDPSessionVO.setSessionStatus(sTemp.substring(7).replaceFirst(":","").trim());
				} else if (sTemp.startsWith(RETURN_STR_NO_OF_WARNINGS)) {
					oHPDPSessionVO.setNoOfWarnings(ParserUtil.parseInt(sTemp.substring(19).replaceFirst(":","").trim()));
				} else if (sTemp.startsWith(RETURN_STR_POOL_NO_OF_ERRORS)) {
					// This label has the same text as RETURN_STR_MEDIA_NO_OF_ERRORS; here it is
					// only tried against session lines, after the warnings label.
					oHPDPSessionVO.setNoOfErrors(ParserUtil.parseInt(sTemp.substring(17).replaceFirst(":","").trim()));
				} else if (sTemp.startsWith(RETURN_STR_USER)) {
					oHPDPSessionVO.setUser(sTemp.substring(5).replaceFirst(":","").trim());
				} else if (sTemp.startsWith(RETURN_STR_GROUP)) {
					oHPDPSessionVO.setGroup(sTemp.substring(6).replaceFirst(":","").trim());
				} else if (sTemp.startsWith(RETURN_STR_HOST)) {
					// The Host value is stored as the client name of the session.
					oHPDPSessionVO.setClinetName(sTemp.substring(5).replaceFirst(":","").trim());
				}
			}
			
			// Closes the last session, which no later SessionID line would add.
			if (oHPDPSessionVO !=null && !bFlagMedia)
				vectSessions.add(oHPDPSessionVO);
	
			LogWriter.log.info("End executing above command ......");
					
		} catch (Exception exp) {
			
			LogWriter.log.error("Exception :  " ,exp);
			LogException logException = null;
			
			// A LogException is kept as it is; anything else is wrapped with the command, the raw
			// lines, the failing index and the line, and task, type and level are then filled only
			// where still unset, so values already set are never overwritten.
			if(exp instanceof LogException){
				logException = (LogException)exp;
			}else{
				logException = CommandUtil.getLogException(MsgType.DATA_PARSING_FAILURE,
						Level.ERROR,
						new String[]{sCommand},
						null,
						vectRead,
						i,
						sTemp,
						exp);
			}
			
			if(logException.getTask() == null)
				logException.setTask("HPDPSession");
			
			if(logException.getType() == null)
				logException.setType(MsgType.DATA_PARSING_FAILURE);
	
			if(logException.getLevel() == null)
				logException.setLevel(Level.ERROR);
			
			throw logException;
		
		}
		
		return vectSessions;
	
	}
	
	// Collects only the session IDs from the omnidb output.
	private Vector getSessionIDs(Vector vectRead) throws LogException{

		String sTemp = null;
		HPDPSessionVO oHPDPSessionVO = new HPDPSessionVO();
		Vector vectSessions = new Vector();
		int i = 0;
			
		try{			
			
			for (i=0;i<vectRead.size();i++) {
	
				sTemp = (((String) vectRead.elementAt(i)).trim());
	
				// Each matching line becomes a VO at once, with the ID cut at the same offset 10
				// and with every colon removed, as in getSessions.
				if (sTemp.indexOf(RETURN_STR_SESSION_ID) != -1 && sTemp.startsWith(RETURN_STR_SESSION_ID)) {
					oHPDPSessionVO = new HPDPSessionVO();
					oHPDPSessionVO.setSessionID(sTemp.substring(10).replaceAll(":", "").trim());
					vectSessions.add(oHPDPSessionVO);
				}
			}
					
		} catch (Exception exp) {
			
			LogWriter.log.error("Exception :  " ,exp);
			LogException logException = null;
			
			if(exp instanceof LogException){
				logException = (LogException)exp;
			}else{
				// No command is known here, so the command array passed for the error is null; the
				// task name HPDPSessionID tells this parse apart from the others.
				logException = CommandUtil.getLogException(MsgType.DATA_PARSING_FAILURE,
						Level.ERROR,
						null,
						null,
						vectRead,
						i,
						sTemp,
						exp);
			}
			
			if(logException.getTask() == null)
				logException.setTask("HPDPSessionID");
			
			if(logException.getType() == null)
				logException.setType(MsgType.DATA_PARSING_FAILURE);
	
			if(logException.getLevel() == null)
				logException.setLevel(Level.ERROR);
			
			throw logException;
		
		}
		
		return vectSessions;
		
	}

	
	// This function will take the session id as the input and execute the omnidb command (omnidb -session <session id> -media -detail) 
	// for getting the details of all medias for the session and returns them via a vector.
	public Vector getSessionMedias(String sSessionID, String sCellManager, int iAction) throws LogException{
	
		Vector vectSessionMedias = new Vector();
		// Unlike the other two commands, any warnings in this command's result are not posted.
		String sCommand = HPDP6Driver.SESSION_MEDIA_LIST_OMNIDB+ " " + sSessionID + " -media -detail -server " + sCellManager;
	
		LogWriter.log.debug("Start collecting all medias in the SESSION \"" + sSessionID + "\" for the cell manager "+ sCellManager);
				
		Vector vectRead = null;
		String sTemp = null;
		int i = 0;
		
		try{
			
			HPDPMediaVO oHPDPMediaVO = null;
			
			if(iAction == HPDP6Driver.ACTION_HPDP_CREATE_JAVA_OBJ){
				vectRead = commandUtilGetResult(sCommand, true);
			}else if(iAction == HPDP6Driver.ACTION_HPDP_WRITE_UTIL_FILE){
				vectRead = commandUtilGetResult(sCommand, true);
				// Write mode saves the raw lines under markers that include the session ID, so
				// each session has its own section in the file, and returns null rather than an
				// empty vector, which callers must allow for.
				ReadWriteUtil.getInstance().writeAndClose(HPDP6Driver.props.getProperty("RAW_DATA"),"rawdata.txt",vectRead,"## Start - Session Media Detail-"+sSessionID,"## End - Session Media Detail-"+sSessionID);
				return null;
			}
			else if(iAction == HPDP6Driver.ACTION_READ_UTIL_CREATE_JAVA_OBJ){
				vectRead = ReadWriteUtil.getInstance().getVectRead(HPDP6Driver.props.getProperty("RAW_DATA")+File.separator+"rawdata.txt", "## Start - Session Media Detail-"+sSessionID,"## End - Session Media Detail-"+sSessionID);
			}
		
			HPDPMessageHandler msgHandler = new HPDPMessageHandler();
			
			// Check the messages and errors in the output of the vector.  And if there is any, the program will terminate w/ exception
			if (vectRead == null || msgHandler.checkMessageHandler(vectRead, backupDriver)){
				// Also logged when vectRead is null, which covers an iAction outside the three
				// modes.
				LogWriter.log.info("There is nothing to read for media in the session \"" + sSessionID + "\" for the cell manager "+ sCellManager);
				return vectSessionMedias;
			}
	
			int k=0;
			String sTemp1 = null;
			LogWriter.log.debug("Size of vectRead :  " + vectRead.size());
			for (i=0;i<vectRead.size();i++) {
	
				sTemp = (((String) vectRead.elementAt(i)).trim());
	
				// Each MediumID line closes the previous medium and opens a new one ("MediumID" is
				// 8 characters, so the value starts at 9); any other label before the first
				// MediumID line meets a null medium and ends in the catch.
				if (sTemp.indexOf(RETURN_STR_MEDIA_ID) != -1 && sTemp.startsWith(RETURN_STR_MEDIA_ID)) {
					if (oHPDPMediaVO!=null)
						vectSessionMedias.add(oHPDPMediaVO);
					oHPDPMediaVO = new HPDPMediaVO();
					oHPDPMediaVO.setMediaID(sTemp.substring(9).replaceFirst(":", "").trim());
				} else if (sTemp.indexOf(RETURN_STR_MEDIA_NAME) != -1) {
					oHPDPMediaVO.setMediaDescription(sTemp.substring(13).replaceFirst(":","").trim());
				} else if (sTemp.indexOf(RETURN_STR_MEDIA_LOCATION) != -1) {
					sTemp1 = sTemp.substring(9).replaceFirst(":","").trim();
					// A bracketed location is split: the text after "]" becomes the location, and
					// the bracket text is split at its first space into library and slot, with k-1
					// dropping the character just before that space; "[LibA: 5] Vault" gives
					// location Vault, library LibA and slot 5.
					if (sTemp1.startsWith("[")){
						k = sTemp1.indexOf("]");
						oHPDPMediaVO.setMediaLocation(sTemp1.substring(k).replaceFirst("]", "").trim());
						sTemp1 = sTemp1.substring(1,k);
						if ((k = sTemp1.indexOf(" ")) != -1){
							oHPDPMediaVO.setLibraryName(sTemp1.substring(0, k-1).trim());
							oHPDPMediaVO.setSlot(sTemp1.substring(k).trim());
						}
					}else{
						oHPDPMediaVO.setMediaLocation(sTemp1);
					}
				} else if (sTemp.indexOf(RETURN_STR_MEDIA_BLOCKS_USED) != -1) {
					// Numeric values drop every colon with replaceAll before parsing; the time
					// values below use replaceFirst so that their inner colons are kept.
					oHPDPMediaVO.setUsedMemInMedia(ParserUtil.parseLong(sTemp.substring(17).replaceAll(":","").trim()));
				} else if (sTemp.indexOf(RETURN_STR_MEDIA_BLOCKS_TOTAL) != -1) {
					oHPDPMediaVO.setMediaSize(ParserUtil.parseLong(sTemp.substring(18).replaceAll(":","").trim()));
				} else if (sTemp.indexOf(RETURN_STR_MEDIA_NO_OF_WRITES) != -1) {
					oHPDPMediaVO.setNoOfWrites(ParserUtil.parseInt(sTemp.substring(17).replaceAll(":","").trim()));
				} else if (sTemp.indexOf(RETURN_STR_MEDIA_NO_OF_OVERWRITES) != -1) {
					oHPDPMediaVO.setNoOfOverWrites(ParserUtil.parseInt(sTemp.substring(21).replaceAll(":","").trim()));
				} else if (sTemp.indexOf(RETURN_STR_MEDIA_NO_OF_ERRORS) != -1 ) {
					oHPDPMediaVO.setNoOfErrors(ParserUtil.parseInt(sTemp.substring(17).replaceAll(":","").trim()));
				} else if (sTemp.indexOf(RETURN_STR_MEDIA_LAST_WRITE) != -1 ) {
					oHPDPMediaVO.setLastWrite(sTemp.substring(19).replaceFirst(":","").trim());
				} else if (sTemp.indexOf(RETURN_STR_MEDIA_LAST_ACCESS) != -1 ) {
					oHPDPMediaVO.setLastAccess(sTemp.substring(20).replaceFirst(":","").trim());
				} else if (sTemp.indexOf(RETURN_STR_MEDIA_LAST_OVERWRITE) != -1 ) {
					oHPDPMediaVO.setLastOverwrite(sTemp.substring(23).replaceFirst(":","").trim());
				}
			}
	
			// Adds the last medium, which no later MediumID line would close.
			if (oHPDPMediaVO !=null)
				vectSessionMedias.add(oHPDPMediaVO);
					
		} catch (Exception exp) {
			
			LogWriter.log.error("Exception :  " ,exp);
			LogException logException = null;
			
			if(exp instanceof LogException){
				logException = (LogException)exp;
			}else{
				logException = CommandUtil.getLogException(MsgType.DATA_PARSING_FAILURE,
						Level.ERROR,
						new String[]{sCommand},
						null,
						vectRead,
						i,
						sTemp,
						exp);
			}
			
			// HPDPSessionMedia names the failing task when the exception has none yet.
			if(logException.getTask() == null)
				logException.setTask("HPDPSessionMedia");
			
			if(logException.getType() == null)
				logException.setType(MsgType.DATA_PARSING_FAILURE);
	
			if(logException.getLevel() == null)
				logException.setLevel(Level.ERROR);
			
			throw logException;
		
		}
		
		return vectSessionMedias;
	
	}

	
	// This function will take the vector with the basic session detail, session, client name and path and executing the 
	// omnidb command (omnidb -session <session id> -detail) for getting the details of all session object for the session and returns them via a vector.
	
	public Vector getSessionObjects(Vector vectSessionObject, String sSessionID, String sCellManager, int iAction) throws LogException{
	
		// The objects in vectSessionObject are updated in place, and the same vector is returned,
		// also on the early exit after the message check.
		String sCommand= HPDP6Driver.SESSION_OBJECT_LIST_OMNIDB+ " " + sSessionID + " -detail -server " + sCellManager;
	
		String sTemp = null;
		String sTemp1 = null;
	
		HPDPSessionObjectVO oHPDPSessionObjectVO = null;
		int j = 0;
		int i = 0;
		Vector vectRead = null;
		
		try{
			
			if(iAction == HPDP6Driver.ACTION_HPDP_CREATE_JAVA_OBJ){	
				CommandResult cmdResult = commandUtilGetResult(sCommand, true);
				// Warnings are posted unless the message handler marks them as ignorable.
				if (cmdResult!=null && cmdResult.getWarningLogExcaption()!=null){
					HPDPMessageHandler msgHandler = new HPDPMessageHandler();
					if (!msgHandler.ignoreWarningHandler(cmdResult, backupDriver)){
						MsgLogPoster.post(backupDriver.getDomainId(),
								backupDriver.getConfig().getProperty("COLLECTOR_NAME"), 
								backupDriver.getInstanceId(), 
								cmdResult.getWarningLogExcaption(), 
								backupDriver.getVendorId());
					}
				}
				
				vectRead = cmdResult;
			
			}else if(iAction == HPDP6Driver.ACTION_HPDP_WRITE_UTIL_FILE){
				vectRead = commandUtilGetResult(sCommand, true);
				ReadWriteUtil.getInstance().writeAndClose(HPDP6Driver.props.getProperty("RAW_DATA"),"rawdata.txt",vectRead,"## Start - Session Object Second-"+sSessionID,"## End - Session Object Second-"+sSessionID);
				// As in getSessionMedias, write mode returns null instead of a vector.
				return null;
			}
			else if(iAction == HPDP6Driver.ACTION_READ_UTIL_CREATE_JAVA_OBJ){
				vectRead = ReadWriteUtil.getInstance().getVectRead(HPDP6Driver.props.getProperty("RAW_DATA")+File.separator+"rawdata.txt", "## Start - Session Object Second-"+sSessionID,"## End - Session Object Second-"+sSessionID);
			}
			
			HPDPMessageHandler msgHandler = new HPDPMessageHandler();
			
			// Check the messages and errors in the output of the vector.  And if there is any, the program will terminate w/ exception
			if (vectRead == null || msgHandler.checkMessageHandler(vectRead, backupDriver))
				return vectSessionObject;
			
			
			LogWriter.log.debug("Size of vectRead :  " + vectRead.size());
			String sMountPoint = null;
			for (i=0;i<vectRead.size();i++) {
	
				sTemp = (((String) vectRead.elementAt(i)).trim());
				LogWriter.log.debug("sTemp ... : "+ sTemp);
				// Only lines that contain a colon are examined; all other lines, such as blank
				// lines, are skipped.
				if (sTemp.contains(":")) {
					if (sTemp.startsWith(RETURN_STR_SESSION_OBJECT_NAME)) {
						
						sTemp1 = sTemp.substring(12).replaceFirst(":", "").trim();
						
						// After the label and its colon, the value is split at its next colon into
						// client and rest: "Object name : host1:/data 'L'" gives client host1 and
						// rest "/data 'L'"; a value with no second colon gives j = -1, and the
						// substring call ends in the catch.
						j = sTemp1.indexOf(":");
						String[] saStr = new String[2];
						saStr[0] = sTemp1.substring(0,j);
						saStr[1] = sTemp1.substring(j+1);
						
						LogWriter.log.debug("saStr[0] : " + saStr[0] + ", saStr[1] : " + saStr[1]);
						
						// The mount point is the rest up to its first apostrophe, trimmed, so
						// "/data 'L'" gives "/data"; an empty result becomes "/".
						j = saStr[1].indexOf("'");
						if(j !=-1)
							sMountPoint = saStr[1].substring(0,j).replaceAll("'", "").trim();
						else
							sMountPoint = saStr[1].trim();
	
						if (sMountPoint == null || sMountPoint.trim().equals("")) {
							sMountPoint = "/";
							LogWriter.log.debug("Empty mount point - assigned /");
						}
						
						// The object is looked up by session ID, client and mount point, and the
						// field lines that follow fill in the object found; when nothing matches,
						// a new object is built, and since setHPDPSessionObjectVO only replaces
						// matching entries, that object is not placed in the vector.
						oHPDPSessionObjectVO = getHPDPSessionObjectVO(vectSessionObject, sSessionID, saStr[0].trim(), sMountPoint);
						if (oHPDPSessionObjectVO==null){
							oHPDPSessionObjectVO = new HPDPSessionObjectVO();
							oHPDPSessionObjectVO.setSessionID(sSessionID);
							oHPDPSessionObjectVO.setClinetName(saStr[0].trim());
							oHPDPSessionObjectVO.setMountPoint(sMountPoint);
							LogWriter.log.debug("Not Found session object " + sSessionID + ", " + saStr[0].trim()+sMountPoint);
						}
						setHPDPSessionObjectVO(vectSessionObject, oHPDPSessionObjectVO);
				
					} else if (sTemp.startsWith(RETURN_STR_SESSION_BACKUP_TYPE)){
						// Values read from indexOf(":") + 1 keep any later colons in their text.
						oHPDPSessionObjectVO.setObjectBackupType(sTemp.substring(sTemp.indexOf(":")+1).trim());
					} else if (sTemp.startsWith(RETURN_STR_SESSION_OBJECT_SIZE)) {
						// The object size is only taken while the current size is still unset (negative),
						// so it is not overwritten by a later object reference.
						if (oHPDPSessionObjectVO.getSessionObjectSize() < 0){
							
							// handle cases where "omnidb" returns negative object size
							try {
							
								// 
								// Find offsets for the start and end of the numeric part of the string.
								// example:	 "  Object size : 5009629KB"
								int start = sTemp.indexOf(":") + 1;
								// For "Object size : 5009629KB", start is 13 and end is 21, which
								// yields " 5009629" and then 5009629 after trim; a line without KB
								// gives end -1, so only a warning is logged.
								int end = sTemp.indexOf("KB");
							
								if(start >= 0 && end >= 0 && end >= start) {
									String s = sTemp.substring(start, end).trim();

									// Verify that the size of the object is valid and not negative.  If it is negative, 
									// keep the current size and write a warning to the log.
									long objectSize = Long.parseLong(s);
									if (objectSize >= 0) {
										oHPDPSessionObjectVO.setSessionObjectSize(objectSize);
									} else  {
										LogWriter.log.info("Warning: object size returned is still negative: " + objectSize + " from string [" + sTemp + "]");
									}
								} else {
									LogWriter.log.info("Warning: invalid indexes when trying to extract object size from string [" + sTemp + "]");
								}
							} catch(NumberFormatException e) {
								// NumberFormatException is caught here, so an unreadable size
								// leaves the value unset and does not end the parse.
								LogWriter.log.info("Warning: unable to extract object size from string [" + sTemp + "]");
							}
						}
					} else if (sTemp.startsWith(RETURN_STR_SESSION_PROTECTION)) {
						// Protection, Catalog retention, Access, Device name and Backup ID are cut
						// at the label length plus one, like the session fields.
						oHPDPSessionObjectVO.setProtection(sTemp.substring(11).replaceFirst(":", "").trim());
					} else if (sTemp.startsWith(RETURN_STR_SESSION_CATALOG_RETENTION)) {
						oHPDPSessionObjectVO.setCatelogRetention(sTemp.substring(18).replaceFirst(":", "").trim());
					} else if (sTemp.startsWith(RETURN_STR_SESSION_ACCESS)) {
						oHPDPSessionObjectVO.setAccessType(sTemp.substring(7).replaceFirst(":", "").trim());
					} else if (sTemp.startsWith(RETURN_STR_SESSION_DEVICE_NAME)) {
						oHPDPSessionObjectVO.setDriveName(sTemp.substring(12).replaceFirst(":", "").trim());
					} else if (sTemp.startsWith(RETURN_STR_SESSION_BACKUP_ID)) {
						oHPDPSessionObjectVO.setBackupID(sTemp.substring(10).replaceFirst(":", "").trim());
					} else if (sTemp.contains(RETURN_STR_SESSION_COPY_ID)) {
						// Backup ID is tested first; Copy ID is matched with contains and cut at
						// offset 8, the length of "Copy ID" plus one.
						oHPDPSessionObjectVO.setCopyID(sTemp.substring(8).replaceFirst(":", "").trim());
					} else if (sTemp.startsWith(RETURN_STR_SESSION_ENCRYPTED)) {
						// Stored as Y only for the exact value Yes; any other value, including an
						// empty one, gives N.
						oHPDPSessionObjectVO.setEncrypted(sTemp.substring(sTemp.indexOf(":")+1).trim().equals("Yes")? "Y": "N");
					} else if (sTemp.startsWith(RETURN_STR_SESSION_DISKAGENT_ID)) {
						oHPDPSessionObjectVO.setDiskAgentID(sTemp.substring(sTemp.indexOf(":")+1).trim());
					} else if (sTemp.startsWith(RETURN_STR_SESSION_VM_NAME)){
						oHPDPSessionObjectVO.setVMName(sTemp.substring(sTemp.indexOf(":")+1).trim());
					} else if (sTemp.startsWith(RETURN_STR_SESSION_VM_PATH)){
						oHPDPSessionObjectVO.setVMPath(sTemp.substring(sTemp.indexOf(":")+1).trim());
					} else if (sTemp.startsWith(RETURN_STR_SESSION_VM_UUID)){
						oHPDPSessionObjectVO.setVMUUID(sTemp.substring(sTemp.indexOf(":")+1).trim());
					}
				}
			}
	
			LogWriter.log.info("End executing above command ......");
			
		} catch (Exception exp) {
			
			LogWriter.log.error("Exception :  " ,exp);
			LogException logException = null;
			
			if(exp instanceof LogException){
				logException = (LogException)exp;
			}else{
				logException = CommandUtil.getLogException(MsgType.DATA_PARSING_FAILURE,
						Level.ERROR,
						new String[]{sCommand},
						null,
						vectRead,
						i,
						sTemp,
						exp);
			}
			
			if(logException.getTask() == null)
				logException.setTask("HPDPSessionObject");
			
			if(logException.getType() == null)
				logException.setType(MsgType.DATA_PARSING_FAILURE);
	
			if(logException.getLevel() == null)
				logException.setLevel(Level.ERROR);
			
			throw logException;
		
		}
	
		// Returns the caller's vector, updated in place.
		return vectSessionObject;
	
	}

	
	// Finds an already created session object with the same session, client and mount point
	private HPDPSessionObjectVO getHPDPSessionObjectVO(Vector vectSessionObject, String sSessionID, String sClient, String sMountPoint) {
	
		HPDPSessionObjectVO oHPDPSessionObjectVO = null;
		LogWriter.log.debug("sSessionID :  " + sSessionID + " , sClient : " + sClient + " , sMountPoint : " + sMountPoint);
		// Linear scan that returns the first entry equal on session ID, client and mount point, or
		// null if none is; each entry must be an HPDPSessionObjectVO whose three fields are set,
		// since equals is called on them.
		for (int i=0; i<vectSessionObject.size(); i++) {
			oHPDPSessionObjectVO = (HPDPSessionObjectVO) vectSessionObject.get(i);
			if (oHPDPSessionObjectVO.getSessionID().equals(sSessionID) && oHPDPSessionObjectVO.getClinetName().equals(sClient) && oHPDPSessionObjectVO.getMountPoint().equals(sMountPoint))
				return oHPDPSessionObjectVO;
		}
		
		return null;
	
	}
	
	// To update the session object, which was already created
	private void setHPDPSessionObjectVO(Vector vectSessionObject, HPDPSessionObjectVO obj) {
	
		HPDPSessionObjectVO oHPDPSessionObjectVO = null;
		
		// Every matching entry is replaced, not only the first; when nothing matches the vector
		// stays unchanged, because nothing is ever appended.
		for (int i=0; i<vectSessionObject.size(); i++) {
			oHPDPSessionObjectVO = (HPDPSessionObjectVO) vectSessionObject.get(i);
			if (oHPDPSessionObjectVO.getSessionID().equals(obj.getSessionID()) && oHPDPSessionObjectVO.getClinetName().equals(obj.getClinetName()) && oHPDPSessionObjectVO.getMountPoint().equals(obj.getMountPoint()))
				vectSessionObject.set(i, obj);
		}
	}


	/**
	 * Package-private wrapper around CommandUtil.getResult; every call in this class passes true
	 * for ignoreWarning.
	 */
	CommandResult commandUtilGetResult(String sCommand, boolean ignoreWarning) throws Exception{
		return CommandUtil.getResult(sCommand, ignoreWarning);
	}
	
	/// For unit testing
	public static void main(String[] args){
		
		Properties reportProps = System.getProperties();
		// RENVIZO_HOME is set as a system property, and LogWriter is initialized from
		// mbs/conf/metadatalogger.xml under it before any logging call.
		reportProps.setProperty("RENVIZO_HOME" , "c:\\Program Files\\Renvizo");

		String asHome = reportProps.getProperty("RENVIZO_HOME" );
	 	
		LogWriter.init( asHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "metadatalogger.xml" );
		
		HPDPCmdOmnirptSession oHPDPCmdOmnirpt =null;
		HPDPCmdOmnidb oHPDPCmdOmnidb = null;

		oHPDPCmdOmnirpt = new HPDPCmdOmnirptSession(new HPDP6Driver());
		oHPDPCmdOmnidb = new HPDPCmdOmnidb(new HPDP6Driver());
		
			try{
				
				// The session objects are built with HPDPCmdOmnirptSession first and then passed
				// to getSessionObjects, which fills in objects that already exist and does not
				// create the list itself.
				Vector v1 = oHPDPCmdOmnirpt.getSessionObjectTemp("2015/01/29-11","cellmanager.example",HPDP6Driver.ACTION_HPDP_CREATE_JAVA_OBJ);
				Vector v2 = oHPDPCmdOmnidb.getSessionObjects(v1, "2015/01/29-11", "cellmanager.example", HPDP6Driver.ACTION_HPDP_CREATE_JAVA_OBJ);
				
				System.out.println("Number of objects : " + v2.size());
				for (int i=0;i<v2.size();i++){
					HPDPSessionObjectVO vo = (HPDPSessionObjectVO)v2.get(i);
					System.out.println("session size : " + vo.getSessionObjectSize());
				}
			
			}catch(Exception e){
				e.printStackTrace();
			}
		}

}
