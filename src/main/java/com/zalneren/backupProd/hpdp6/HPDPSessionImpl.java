package com.zalneren.backupProd.hpdp6;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.driver.Driver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

public class HPDPSessionImpl
{
	private Driver backupDriver = null;
	
	public HPDPSessionImpl(Driver backupDriver)
	{
	    this.backupDriver = backupDriver;
	}
	
	
	/**
	 * 
	 * @param	sLastSessionID
	 * @returns	Vector of session VO
	 * @throws	LogException
	 */
	public Vector getSessionDetails(String sLastSessionID)  throws LogException
	{
		LogWriter.log.debug("Last Session ID : " + sLastSessionID);
		String sStartTime = null;
		String sEndTime = null;
		int iCount = -1;
		if(sLastSessionID == null || sLastSessionID.equals("") || sLastSessionID.equals("null"))
		{
			Calendar oCal = Calendar.getInstance();
			// The start date is moved from now by NO_OF_BACK_DAYS_SESSION whole days and only its
			// yyyy/MM/dd date is kept, so the time of day is dropped.
			oCal.setTimeInMillis(oCal.getTimeInMillis() + (86400000 * HPDP6Driver.NO_OF_BACK_DAYS_SESSION));
			sStartTime = ParserUtil.dateToStr(oCal, "yyyy/MM/dd");
			LogWriter.log.warn("There is no Last Session ID...");
		}
		else
		{	
			// A last session ID is read as "<yyyy/MM/dd>-<count>", e.g. "2007/04/03-12" gives the
			// start date "2007/04/03".
			iCount = sLastSessionID.indexOf("-");
			if(iCount != -1)
				sStartTime = sLastSessionID.substring(0, iCount);
			else
			{
				Calendar oCal = Calendar.getInstance();
				oCal.setTimeInMillis(oCal.getTimeInMillis() + (86400000 * HPDP6Driver.NO_OF_BACK_DAYS_SESSION));
				sStartTime = ParserUtil.dateToStr(oCal, "yyyy/MM/dd");
				LogWriter.log.warn("Format of Last Session ID \"" + sLastSessionID + "\" is wrong ...");
			}
		}
		Calendar oCal = Calendar.getInstance();
		// The end date is tomorrow, so sessions started today still fall inside the range.
		oCal.setTimeInMillis(oCal.getTimeInMillis() + 86400000L);
		sEndTime = ParserUtil.dateToStr(oCal, "yyyy/MM/dd");
		LogWriter.log.debug("Start Time : " + sStartTime + ", End Time : " + sEndTime);

		return getSessionDetails(sStartTime, sEndTime, sLastSessionID);
	}
	
	/**
	 * 
	 * @param 	sStartTime
	 * @param 	sEndTime
	 * @return	Vector of session VO
	 * @throws LogException
	 */
	public Vector getSessionDetails(String sStartTime, String sEndTime)  throws LogException
	{
		return getSessionDetails(sStartTime, sEndTime, null);
	}	

	/**
	 * Get all session details for other calling functions 
	 * 
	 * @param sStartTime
	 * @param sEndTime
	 * @param sLastSessionID
	 * @return	Vector of session VO
	 * @throws	LogException
	 */
	private Vector getSessionDetails(String sStartTime, String sEndTime, String sLastSessionID) throws LogException
	{
	    Vector vectSessionsFinal = new Vector();
	    String sCellManager = HPDP6Driver.props.getProperty("CELL_MANAGER");
	    int iAction = Integer.parseInt(HPDP6Driver.props.getProperty("READ_FROM_FILE"));

	    LogWriter.log.info("Start collecting sessions from the cell manager" + sCellManager + "   ..........");
	    //Get backup sessions for a given time range from the cell manager 
	    Vector vectSessions = (new HPDPCmdOmnidb(backupDriver)).getSessions(sStartTime, sEndTime, sCellManager, iAction);
		// A null result is returned as null and an empty result as the same empty vector; callers
		// must handle both.
		if ( vectSessions == null || vectSessions.size() == 0 ){
			return vectSessions;
		}
	    
	    HPDPSessionVO oHPDPSessionVO = null;
	    HPDPCmdOmnirptSession oHPDPCmdOmnirptSession = new HPDPCmdOmnirptSession(backupDriver);
	    HPDPCmdOmnidb oHPDPCmdOmnidb = new HPDPCmdOmnidb(backupDriver); 
	    Vector vectSessionObject = null;
	    Vector vectSessionMedias = null;
	    LogWriter.log.info("Number of sessions ... in the cell manager : " + vectSessions.size());
		// The watermark moves forward only through the leading run of finished sessions. After the
		// first unfinished one, every later session carries the last finished ID before it, so the
		// next run starts again from there.
		String newLastSessionId = sLastSessionID;
		boolean hasMoreSession = true;

		for(int i = 0; i < vectSessions.size(); i++)
	    {
	    	// getSessions must return HPDPSessionVO elements, or this cast throws.
	    	oHPDPSessionVO = (HPDPSessionVO)vectSessions.get(i);
	    	/**
	    	 * Skip sessions that were already handled in the last processing event.
	    	 */
	    	if(sLastSessionID != null && !sLastSessionID.equals("null") && !checkLastSession(oHPDPSessionVO.getSessionID(), sLastSessionID))
	    	{
	    		LogWriter.log.info("The session ID "+oHPDPSessionVO.getSessionID()+ " was already stored when last time the session thread ran");
	    	}
	    	else
	    	{
				// Once hasMoreSession turns false it never turns true again in this call.
				if (!isSessionCompleted(oHPDPSessionVO))
					hasMoreSession = false;

				if (hasMoreSession)
					newLastSessionId = oHPDPSessionVO.getSessionID();

				oHPDPSessionVO.setLastSessionID(newLastSessionId);

		    	//Get session message of a given session ID
		        LogWriter.log.info("Start getting more information of the message of the session ID " + oHPDPSessionVO.getSessionID() + " in the cell manager " + sCellManager + "  ..........");
		        // The returned VO is kept and used for all later calls.
		        oHPDPSessionVO = (HPDPSessionVO) oHPDPCmdOmnirptSession.getSessionMessage(oHPDPSessionVO, sCellManager, iAction);
		    	
		    	//Get session media of a given session ID
		        LogWriter.log.info("Start getting more information of the medias used in the session ID " + oHPDPSessionVO.getSessionID() + " in the cell manager " + sCellManager + "  ..........");
		    	vectSessionMedias = oHPDPCmdOmnidb.getSessionMedias(oHPDPSessionVO.getSessionID(), sCellManager, iAction);
		    	// In the write-util-file action the fetched medias are not added to the VO.
		    	if(iAction != HPDP6Driver.ACTION_HPDP_WRITE_UTIL_FILE)
		    		oHPDPSessionVO.addSessionMedia(vectSessionMedias);
		    	
		        //Get session object
		        LogWriter.log.info("Start getting information of all objects of the session ID " + oHPDPSessionVO.getSessionID() + " in the cell manager " + sCellManager + "  ..........");
		        //Get the full object name from the omnirpt -session command
		    	vectSessionObject = oHPDPCmdOmnirptSession.getSessionObjectTemp(oHPDPSessionVO.getSessionID(), sCellManager, iAction);
		    	//Get the detail info for the object
		    	vectSessionObject = oHPDPCmdOmnidb.getSessionObjects(vectSessionObject, oHPDPSessionVO.getSessionID(), sCellManager, iAction);
		    	if(iAction != HPDP6Driver.ACTION_HPDP_WRITE_UTIL_FILE)
		    		oHPDPSessionVO.addSessionObject(vectSessionObject);
		    	LogWriter.log.debug("Session Object size -->" + oHPDPSessionVO.getSessionObject().size());
		    	vectSessionsFinal.add(oHPDPSessionVO);
	    	}
	    }
		return vectSessionsFinal;
	}
	
	/**
	 * Failed and Aborted also count as finished; a session without a status (only its ID is known
	 * while the commands' output is written to the util file) does not. The "Completed" prefix test is case-sensitive,
	 * while the other tests ignore case.
	 */
	private static boolean isSessionCompleted(HPDPSessionVO session){		
		if (session.getSessionStatus() == null)
			return false;
		if (session.getSessionStatus().equalsIgnoreCase("Completed") || session.getSessionStatus().equalsIgnoreCase("Failed") || session.getSessionStatus().equalsIgnoreCase("Aborted") || session.getSessionStatus().startsWith("Completed"))
			return true;
		else
			return false;
	} 
	
	/**
	 * This function checks whether a session comes after the last session
	 * (sessions of the same day within the last three counts are included)
	 * 
	 * @param sSessionID - Session ID
	 * @param sLastSessionID - Last Session ID
	 * @return true - if the session should be processed
	 * 		   false - if the session was already processed or the IDs cannot be parsed
	 */
	private static boolean checkLastSession(String sSessionID, String sLastSessionID)
	{
		// Any parse failure returns false, so the session is skipped as already processed. This
		// covers a missing "-", which makes substring(0, -1) throw, a non-numeric count and a bad
		// date.
		try{
			LogWriter.log.info(sSessionID + ":" + sLastSessionID);
			String sLastSessionTime;
			String sSessionTime;
			int iSessionCount;
			int iLastSessionCount;
			int iCount;
			iCount = sLastSessionID.indexOf("-");
			sLastSessionTime = sLastSessionID.substring(0, iCount);
			iLastSessionCount = Integer.parseInt(sLastSessionID.substring(iCount + 1));
	
			iCount = sSessionID.indexOf("-");
			sSessionTime = sSessionID.substring(0, iCount);
			LogWriter.log.info(sSessionTime + ":" + sLastSessionTime);
			iSessionCount = Integer.parseInt(sSessionID.substring(iCount+ 1));
	
			Date oDate = (new SimpleDateFormat("yyyy/MM/dd")).parse(sSessionTime);
			Date oLastDate = (new SimpleDateFormat("yyyy/MM/dd")).parse(sLastSessionTime);
			LogWriter.log.info(oDate.getTime() + ":" + oLastDate.getTime());
			
			// On the same day the last three counts are accepted again. With last count 10, counts
			// 8, 9, 10 and above pass and 7 is skipped, so those sessions are collected a second
			// time.
			if(oDate.getTime() == oLastDate.getTime()){
				if(iSessionCount > iLastSessionCount - 3)
					return true;
				else
					return false;				
			} else if(oDate.getTime() > oLastDate.getTime())
				return true;
			else 
				return false;
		} catch (Exception exp){
			LogWriter.log.error("checkLastSession - Exception :  ", exp);
			return false;
		}
	}

	/**
	 * This is a stand-alone run with fixed settings. It needs a reachable cell manager or util
	 * files under the given paths.
	 */
	public static void main(String[] args)
	{
		Properties reportProps = System.getProperties();
		// reportProps is the live system Properties object, so the value set here is visible
		// through it on the next line.
		System.setProperty("RENVIZO_HOME", "C:\\Projects\\sc53");
		String asHome = reportProps.getProperty("RENVIZO_HOME");
		LogWriter.init(asHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "metadatalogger.xml");
		HPDP6Driver oHPDP6Driver = new HPDP6Driver();
		Properties pro = new Properties();
		oHPDP6Driver.setConfig(pro);
		pro.setProperty("CELL_MANAGER", "172.16.1.21");
		pro.setProperty("READ_FROM_FILE", ""+HPDP6Driver.ACTION_READ_UTIL_CREATE_JAVA_OBJ);
		pro.setProperty("RAW_DATA", (asHome + File.separator + "data" + File.separator + HPDP6Driver.props.getProperty("CELL_MANAGER") + File.separator + "rawdata"));
		pro.setProperty(HPDP6Driver.UTIL_CM_PATH, "C:\\Projects\\sc53\\aptareutil");
		pro.setProperty("SESSION_START_TIME", "07/04/03");
		pro.setProperty("SESSION_END_TIME", "07/04/04");
		HPDPSessionImpl impl = new HPDPSessionImpl(oHPDP6Driver);
		try{
			// The date strings go unchanged to getSessions. With no last session ID, no session is
			// skipped.
			Vector vectSessions = impl.getSessionDetails("07/04/03", "07/04/04");
			
			HPDPSessionVO oHPDPSessionVO = null;
		    LogWriter.log.info("Number of sessions ... in the cell manager : " + vectSessions.size());
		    
			for(int i = 0; i < vectSessions.size(); i++)
			{
				oHPDPSessionVO = (HPDPSessionVO)vectSessions.get(i);
				LogWriter.log.info(oHPDPSessionVO.toString());
 			} 
		}catch(Exception e)
		{
			LogWriter.log.error("Caught exception while getting session details.", e);
		}
		
	}
}
