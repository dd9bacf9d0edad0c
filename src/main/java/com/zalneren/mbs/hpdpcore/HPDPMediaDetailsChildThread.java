/*
 * Collects media (tape) details from the backup driver, one media pool at a time, and posts each
 * pool's tapes to a receiving servlet. process calls generateMediaDetails, which lists the media
 * pools, fetches the tapes for each pool into pObj and calls postMediaDetails once per pool. Each
 * post writes the master server ID and then the tape vector, reads the reply, and
 * processReturnString overwrites the inherited status and returnString fields. processResult
 * checks only the status left by the last pool. A LogException becomes a MsgLog that is queued in
 * threadMessages, and main starts instances from the arguments or from every configured collector.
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
import com.zalneren.backupProd.hpdp6.HPDPMediaPoolVO;
import com.zalneren.burAdaptor.BackupDriver;
import com.zalneren.mbs.common.BaseMetaDataChildThread;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.util.List;
import java.util.Vector;

public class HPDPMediaDetailsChildThread extends BaseMetaDataChildThread {

	public static final String mailSource="HPDP_MEDIA_DETAILS";
	
	private Object pObj = null;

	public HPDPMediaDetailsChildThread(String asID, String asParentID, Object aoConfig, Object aoHeaderConfig,Object aoBackupSystemHandle)
	throws Exception {
		super(asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}

	public HPDPMediaDetailsChildThread(String asAppHome, String asID, String asParentId,boolean ignoreIsActive) throws Exception {
		super(asAppHome, asID, asParentId, ignoreIsActive,HPDPMediaDetailsChildThread.class.getName());
	}

	public HPDPMediaDetailsChildThread(String asAppHome, String asID, String asParentID, Object aoConfig,Object aoHeaderConfig, Object aoBackupSystemHandle)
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
		// Reset so that a status from an earlier run cannot count as success.
		status="";
		Exception loCaughtException=null;

		while (!this.stopThread) {

			// Cleared on each pass so that an earlier exception does not mark a later pass as
			// failed.
			lbFlag=false;

			// ConnectException is caught before its superclass IOException; other exception types
			// propagate out of process.
			try{
				generateMediaDetails();
			}catch(ConnectException aoConExec){
				LogWriter.log.error("Caught a Connect Exception while generating Media Details.",aoConExec);
				lbFlag=true;
				loCaughtException=aoConExec;
			}catch(IOException aoIOExec){
				LogWriter.log.error("Caught a IOException while generating Media Details.",aoIOExec);
				lbFlag=true;
				loCaughtException=aoIOExec;
			}catch(LogException logException){
				
				// The message records the collector ID, master server ID, this class name and the
				// driver's vendor ID, and is kept in threadMessages instead of being rethrown.
				MsgLog msgLog = new MsgLog(
						com.renvizo.dc.confGen.CollectorConf.props.getID(),
						masterServerId,
						"com.zalneren.mbs.hpdpcore.HPDPMediaDetailsChildThread",
						driverHandle.getVendorId());
				msgLog.setProbeType(MsgConstants.getProbeTypeName (this.getClass()));
				msgLog.setLevel(MsgConstants.Level.ERROR);
				msgLog.setType(MsgConstants.MsgType.DATA_CAPTURE_FAILURE);
				msgLog.setHostName(props.getMetaDataCollectorHeader().getBackupProdConnection().getServerAddress());
				msgLog.setLogException(logException);
				
				LogWriter.log.info("{}",msgLog);
				
				if (com.renvizo.dc.util.ValidateUtil.validate == 2){
					System.out.println();
					System.out.println();
					System.out.println("There was an issue while trying to capture Media Details from HP DataProtector !!!");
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

		// Because each pool's post overwrites status, only the last pool decides the outcome. For
		// example, a first pool answered with SQLException ("999") followed by a second pool
		// answered with SUCCESS_PERSISTING_MEDIA ("358") takes the success branch.
		if (abFlag || (status != null && !status.equals("358"))){

			abFlag = false;

			LogWriter.log.error("Unable to persist Media Data!!!");
			// Logged even when returnString is null or blank; concatenation prints null as "null".
			LogWriter.log.error("Return String if any --> "+returnString);

			if (abFlag){
				LogWriter.log.error("Exceptions if any.", aoCaughtExec);
			}

			abFlag = false;

		} else {

			LogWriter.log.info("Done media Details Generation! "+ status);
			return true;
		}
		return true;
	}

	public void generateMediaDetails() throws Exception {
		
			// driverHandle must be a BackupDriver for this cast and for getTapes below.
			Vector vectMediaPool = ((BackupDriver)driverHandle).getMediaPool();

			if (vectMediaPool == null || vectMediaPool.size() == 0){
				LogWriter.log.warn("There is no data to generate.");
				// This text is not "358", so processResult takes the failure branch for an empty
				// or missing pool list.
				status = "No Media data collected.";
				return;
			}
			HPDPMediaPoolVO oHPDPMediaPoolVO=null;
			for(int i =0; i<vectMediaPool.size();i++){
				// Every element of the pool vector must be an HPDPMediaPoolVO, or the cast throws.
				oHPDPMediaPoolVO = (HPDPMediaPoolVO) vectMediaPool.get(i);

				// pObj is replaced for each pool, and postMediaDetails reads it straight away, so
				// fetching and posting must stay paired in this order.
				pObj = ((BackupDriver)driverHandle).getTapes(oHPDPMediaPoolVO.getMediaPool());

				LogWriter.log.debug("Before postMediaDetails for the media pool " + oHPDPMediaPoolVO.getMediaPool());
				postMediaDetails();
				LogWriter.log.debug("After postMediaDetails for the media pool " + oHPDPMediaPoolVO.getMediaPool());
			}
	}

	private void postMediaDetails() throws Exception {
		long laStartTime = System.currentTimeMillis();
		DataPosterPlugin loDataPoster=null;
		// getTapes must return a Vector or null for this cast to succeed.
		Vector vect = (Vector) pObj;

		try
		{
			// The domain ID is turned into a string by concatenation; mailSource labels this
			// payload type.
			loDataPoster=getDataPoster(mailSource, true, "67", true, headerConfig.getDomainId()+"");

			LogWriter.log.info("Going to POST Media Details.");
			// The master server ID must be written before the tape vector, and finishWrite must be
			// called before read.
			loDataPoster.write((Object) masterServerId.toString());
			com.renvizo.dc.util.ValidateUtil.printObjectContents(vect);
			loDataPoster.write(vect);
			loDataPoster.finishWrite();
			LogWriter.log.info("Time taken --> "+(System.currentTimeMillis()-laStartTime));
			processReturnString(loDataPoster.read());
			
		}catch(Exception aoExec){
			// Rethrown so that connect and IO failures reach process; the poster is closed in
			// finally on every path, and a failure stops the remaining pools.
			throw aoExec;
		}finally {
			if (loDataPoster != null) {
				loDataPoster.close();
				loDataPoster=null;
			}
		}
		pObj = null;
		LogWriter.log.info("Exit.");
		
	}
	@Override
	protected long processReturnString(String asReturnString) {

		LogWriter.log.info("Got output from Servlet --> "+asReturnString);
		asReturnString = asReturnString.trim();
		returnString = asReturnString;
		
		// Map the servlet reply to a status code
		if (asReturnString.indexOf("SUCCESS_PERSISTING_MEDIA") != -1){
			// The success marker is tested first, so a reply containing both markers still yields
			// "358".
			status = "358";	
		} else if (asReturnString.indexOf("SQLException") != -1){
			status = "999";
		}
		// The return value is not used; status and returnString carry the outcome.
		return -1;
	}

	@Override
	public String getStatus() {
		return status;
	}

	/**
	 * No caching is done: the cache methods below return null or do nothing.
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

		// Console mode is set unless the last argument is noverbose; with no arguments it is set
		// as well.
		if (args.length == 0 || (args.length > 0 && !args[args.length-1].equalsIgnoreCase("noverbose")))
		{
			 System.setProperty("validate","2");
		}
		
		try {
			
			// A failed host lookup is ignored, and localhost keeps its previous value.
			try{ localhost = InetAddress.getLocalHost(); } catch(Exception aoExec){}

			// args[0] is the parent ID and args[1] the ID, optionally followed by noverbose. Any other
			// count starts one instance per configured metadata collector.
			if (args.length == 2 || (args.length == 3 && args[2].equalsIgnoreCase("noverbose"))){ // Check for the parameters...

				init(args[0]);

				LogWriter.log.info("The localhost is --> "+localhost);

				new HPDPMediaDetailsChildThread(appHome, args[1], args[0], false);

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
						// Each configured collector gets an instance whose ID is the subsystem ID
						// and whose parent ID is the header ID.
						new HPDPMediaDetailsChildThread(appHome, mainProps.getCollectorHeader().getSubSystemId()+"", mainProps.getCollectorHeader().getID(), false);
						
					}
				}
			}

		}catch(Throwable aoExec){
			aoExec.printStackTrace();
		}
		// Reached after any Throwable is printed, so cleanup runs and the exit code is always 0.
		uninit();
		System.exit(0);

	}
}
