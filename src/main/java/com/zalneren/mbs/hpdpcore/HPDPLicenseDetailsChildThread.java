/*
 * Collects license details from the backup driver and posts them to a receiving servlet. process
 * calls generateLicenseDetails, which stores the driver's licenses in pObj and hands them to
 * postLicenseDetails. postLicenseDetails writes the master server ID and then the payload through
 * a data poster and reads the reply. processReturnString maps that reply onto the inherited status
 * and returnString fields, which processResult then checks and logs. A LogException is turned into
 * a MsgLog and queued in threadMessages. main starts instances for one ID pair taken from the
 * arguments, or for every configured metadata collector.
 */
package com.zalneren.mbs.hpdpcore;

import com.renvizo.core.aspects.probe.ProbeResourceUtilization;
import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.zalneren.burAdaptor.BackupDriver;
import com.zalneren.mbs.common.BaseMetaDataChildThread;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.util.List;

public class HPDPLicenseDetailsChildThread extends BaseMetaDataChildThread {

	public static final String mailSource="HPDP_LICENSE_DETAILS";
		
	private Object pObj = null;

	public HPDPLicenseDetailsChildThread(String asID, String asParentID,
			Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle)
			throws Exception {
		super(asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}
	
	public HPDPLicenseDetailsChildThread(String asAppHome, String asID,
			String asParentId, boolean ignoreIsActive) throws Exception {
		super(asAppHome, asID, asParentId, ignoreIsActive, HPDPLicenseDetailsChildThread.class.getName());
	}

	public HPDPLicenseDetailsChildThread(String asAppHome, String asID,
			String asParentID, Object aoConfig, Object aoHeaderConfig, Object aoBackupSystemHandle)
			throws Exception {
		super(asAppHome, asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}
	
	protected String getReceiverURL (){
		return defaultURL;
	}
	
	@Override
	protected void cleanup() {
	}

	@ProbeResourceUtilization
	@Override
	protected void process() throws Exception {
		LogWriter.log.info(ID + " Entering.");

		long laStartTime = System.currentTimeMillis();
		boolean lbFlag=false;
		// Reset so that a status from an earlier run cannot count as success; if the driver
		// returns no licenses, status stays "" and processResult logs the pass as not persisted.
		status="";
		Exception loCaughtException=null;

		while (!this.stopThread) {

			// Cleared on each pass so that an exception caught earlier does not mark a later pass
			// as failed.
			lbFlag=false;

			// ConnectException must be caught before IOException because it is a subclass; other
			// exception types leave process uncaught.
			try {
				generateLicenseDetails();
			} catch(ConnectException aoConExec){
				LogWriter.log.error("Caught a Connect Exception while generating License Details.",aoConExec);
				lbFlag=true;
				loCaughtException=aoConExec;
			}catch(IOException aoIOExec){
				LogWriter.log.error("Caught a IOException while generating License Details.",aoIOExec);
				lbFlag=true;
				loCaughtException=aoIOExec;
			}catch(LogException logException){

				// The message records the collector ID, master server ID, this class name and the
				// driver's vendor ID, and is queued in threadMessages instead of being rethrown.
				MsgLog msgLog = new MsgLog(
						com.renvizo.dc.confGen.CollectorConf.props.getID(),
						masterServerId,
						"com.zalneren.mbs.hpdpcore.HPDPLicenseDetailsChildThread",
						driverHandle.getVendorId());
				msgLog.setProbeType(MsgConstants.getProbeTypeName (this.getClass()));
				msgLog.setLevel(MsgConstants.Level.ERROR);
				msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
				msgLog.setHostName(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
				msgLog.setLogException(logException);

				LogWriter.log.info("{}",msgLog);

				// Console output happens only when ValidateUtil.validate is 2; the message is
				// logged and queued either way.
				if (com.renvizo.dc.util.ValidateUtil.validate == 2){
					System.out.println();
					System.out.println();
					System.out.println("There was an issue while trying to capture LicenseDetails from HP DataProtector !!!");
					msgLog.printToConsole();
					System.out.println();
				}

				threadMessages.add(msgLog);
			}

			if (processResult(lbFlag, loCaughtException)){
				break;
			}
		}

		LogWriter.log.info(ID + " Exit."+(System.currentTimeMillis()-laStartTime));
	}


	/**
	 * Logs the outcome of a collection pass. Always ends the collection loop.
	 */
	private boolean processResult(boolean abFlag, Exception aoCaughtExec) throws Exception {
		// Failure branch when a connect or IO exception was caught, or when status is non-null and
		// not "360". For example, a reply containing SQLException sets "999", and a reply with
		// neither marker leaves "", so both of these log "not persisted".
		if (abFlag || (status != null && !status.equals("360"))){

			abFlag = false;

			LogWriter.log.warn("License Data not persisted");

			// The servlet reply is logged only when it is not blank.
			if (returnString != null && returnString.trim().length() > 0){
				LogWriter.log.warn("Message returned: "+returnString);
			}

			if (abFlag && aoCaughtExec != null){
				LogWriter.log.warn("Exception returned: ", aoCaughtExec);
			}

			abFlag = false;

		} else {
			LogWriter.log.info("Done License Details Generation! "+ status);
			return true;
		}
		return true;
	}

	public void generateLicenseDetails() throws Exception {
		
			// driverHandle must be a BackupDriver; a failing cast escapes process because
			// ClassCastException is not caught there.
			pObj = ((BackupDriver) driverHandle).getLicenses();
			
			if (pObj == null){
				LogWriter.log.warn("There is no data to generate.");
				return;
			}

			postLicenseDetails();
	}
	
	private void postLicenseDetails() throws Exception {
		long laStartTime = System.currentTimeMillis();
		DataPosterPlugin loDataPoster=null;
		
		ValidateUtil.printObjectContents( pObj);
		try
		{
			// The domain ID is turned into a string by concatenation; mailSource labels this
			// payload type.
			loDataPoster=getDataPoster(mailSource, true, "64", true, headerConfig.getDomainId()+"");

			LogWriter.log.info("Going to POST License Details.");
			// Order matters: the master server ID goes first, then the payload, and finishWrite
			// must come before read.
			loDataPoster.write((Object) masterServerId.toString());
			loDataPoster.write(pObj);
			loDataPoster.finishWrite();
			LogWriter.log.info("Time taken --> "+(System.currentTimeMillis()-laStartTime));

			processReturnString(loDataPoster.read());
		}catch(Exception aoExec){
			// Rethrown so that connect and IO failures reach the catch blocks in process; the
			// finally block closes the poster on both paths.
			throw aoExec;
		}finally {
			if (loDataPoster != null) {
				loDataPoster.close();
				loDataPoster=null;
			}
		}

		// Cleared only after a successful post; when an exception is thrown, pObj keeps the data
		// until the next getLicenses call replaces it.
		pObj = null;
		LogWriter.log.info("Exit.");
	}
	
	@Override
	protected long processReturnString(String asReturnString) {

		LogWriter.log.info("Got output from Servlet --> "+asReturnString);
		asReturnString = asReturnString.trim();
		returnString = asReturnString;
		
		// Map the servlet reply to a status code
		if (asReturnString.indexOf("SUCCESS_PERSISTING_LICENSE") != -1){
			// The success marker is checked first, so a reply containing both markers still yields
			// "360".
			status = "360";	
		} else if (asReturnString.indexOf("SQLException") != -1){
			status = "999";
		}
		// The caller ignores the return value; only status and returnString carry the outcome.
		return -1;
	}

	@Override
	public String getStatus() {
		return status;
	}

	/**
	 * No caching is done: every cache method below returns null or does nothing.
	 */
	protected String getCacheFilename(){
		return null;
	}

	public synchronized Object getCache(){
		return null;
	}

	public synchronized void setCache(Object object){};

	public void setCacheTimeout(long timeoutInSecs){};

	public synchronized void clearCache(String aoNativeServername){}

	public synchronized void clearCache(){};

	
	public static void main(String[] args){

		// Console mode is on unless the last argument is noverbose, so with no arguments at all
		// the validate property is also set.
		if (args.length == 0 || (args.length > 0 && !args[args.length-1].equalsIgnoreCase("noverbose")))
		{
			 System.setProperty("validate","2");
		}
		

		try {
			
			// A failed lookup is ignored, and localhost keeps its previous value.
			try{ localhost = InetAddress.getLocalHost(); } catch(Exception aoExec){}

			// Example: {"P","C","noverbose"} takes this branch without console mode, while
			// {"P","C","x"} turns console mode on and falls to the per-collector branch.
			if (args.length == 2 || (args.length == 3 && args[2].equalsIgnoreCase("noverbose"))){ // Check for the parameters...

				init(args[0]);

				LogWriter.log.info("The localhost is --> "+localhost);

				new HPDPLicenseDetailsChildThread(appHome, args[1], args[0], false);

			} else {
				init(null);

				LogWriter.log.info("The localhost is --> "+localhost);
				
				List<MetaDataCollectorsType.MetaDataCollectorType> lcMDSProps = null;
				if (CollectorConf.props.getMetaDataCollectors() != null && CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null){
					lcMDSProps = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
					int size =lcMDSProps.size();
					for (int i = 0; i < size; i++)
					{
						mainProps = lcMDSProps.get(i);
						// Each collector supplies its subsystem ID as the instance ID and its
						// header ID as the parent ID.
						new HPDPLicenseDetailsChildThread(appHome, mainProps.getCollectorHeader().getSubSystemId()+"", mainProps.getCollectorHeader().getID(), false);
						
					}
				}
			}

		}catch(Throwable aoExec){
			aoExec.printStackTrace();
		}
		// Runs even after a Throwable has been printed, so the process always exits with code 0.
		uninit();
		System.exit(0);


	}

}
