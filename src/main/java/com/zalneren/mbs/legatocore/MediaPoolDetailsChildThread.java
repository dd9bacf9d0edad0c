/*
 * Collects media pool data (label, pool and stage lists) and posts it through a data poster, then
 * maps the server's reply to a status code. process calls generatefPoolDetails once. That method
 * loads the aoItems field from persisted object files or from the backup driver, and
 * postPoolDetails sends the master server id and the three lists. processReturnString records the
 * reply in the inherited status and returnString fields, and processResult compares status with
 * "209". main creates threads for one command-line ID pair or for each configured metadata
 * collector, then uninitialises and exits.
 */
package com.zalneren.mbs.legatocore;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.zalneren.backupProd.nw73.NSRPoolDetail;
import com.zalneren.burAdaptor.BackupDriver;
import com.zalneren.mbs.common.BaseMetaDataChildThread;
import com.zalneren.mbs.util.PersistObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.util.List;
import java.util.Vector;

public class MediaPoolDetailsChildThread extends BaseMetaDataChildThread
{

	public static final String mailSource = "NSR_PoolDetails";

	/**
	 * One NSRPoolDetail at index 0 while a post is pending; null means the next call fetches
	 * again. A post that throws leaves it set, so the same data is posted again on the next call.
	 */
	private Vector aoItems = null;

	public MediaPoolDetailsChildThread(String asID, String asParentID,
		Object aoConfig,
		Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception
	{
		super(asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}

	public MediaPoolDetailsChildThread(String asAppHome, String asID,
		String asParentId, boolean ignoreIsActive) throws Exception
	{
		super(asAppHome, asID, asParentId, ignoreIsActive,
			MediaPoolDetailsChildThread.class.getName());
	}

	public MediaPoolDetailsChildThread(String asAppHome, String asID,
		String asParentID, Object aoConfig, Object aoHeaderConfig,
		Object aoBackupSystemHandle) throws Exception
	{
		super(asAppHome, asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}

	protected String getReceiverURL()
	{
		return defaultURL;
	}

	/**
	 * Only ConnectException and IOException are caught; other exceptions propagate. Because
	 * processResult returns true on every path, the loop runs at most once.
	 */
	protected void process() throws Exception
	{
		boolean lbProcessResult = false;
		Exception aoCaughtExec = null;

		LogWriter.log.info(ID + " Entering.");

		final long start = System.currentTimeMillis();
		// Cleared first, so a reply without a known marker leaves "" and is treated as a failure.
		status = "";

		while (!stopThread)
		{
			lbProcessResult = false;

			// ConnectException extends IOException, so its handler must stay ahead of the
			// IOException one.
			try
			{
				generatefPoolDetails();
			}
			catch (ConnectException aoConExec)
			{
				LogWriter.log.error("Caught a ConnectException while generating Policy Details.",
					aoConExec);
				lbProcessResult = true;
				aoCaughtExec = aoConExec;
			}
			catch (IOException aoIOExec)
			{
				LogWriter.log.error("Caught a IOException while generating Policy Details.",
					aoIOExec);
				lbProcessResult = true;
				aoCaughtExec = aoIOExec;
			}

			if (processResult(lbProcessResult, aoCaughtExec))
				break;
		}
		LogWriter.log.info(ID + " Exit." + (System.currentTimeMillis() - start));
	}

	protected void cleanup()
	{
	}

	/**
	 * A caught failure or any status other than "209" logs the stored reply as unpersisted. For
	 * example, an "SQLException" reply yields "999", and an unmatched reply leaves "". Either
	 * branch returns true.
	 */
	private boolean processResult(boolean abProcessFailure,
		Exception aoCaughtExec) throws Exception
	{
		if (abProcessFailure || (status != null && !status.equals("209")))
		{
			abProcessFailure = false;
			LogWriter.log.error("Unable to persist Db Data!!!");
			LogWriter.log.error("Return String if any --> " + returnString);
			if (abProcessFailure)
				LogWriter.log.error("Exceptions if any.", aoCaughtExec);
			return abProcessFailure = true;
		}

		LogWriter.log.info("Done MediaPool Details Generation! " + status);

		return true;
	}

	public void generatefPoolDetails() throws Exception
	{
		// Reload only when no earlier, failed post left data behind.
		if (aoItems == null)
		{
			// With FROM_OBJECT_FILE=true the lists come from objects persisted under RENVIZO_HOME
			// instead of from the backup driver.
			if ((System.getProperty("FROM_OBJECT_FILE") != null)
				&& System.getProperty("FROM_OBJECT_FILE").equals("true"))
			{
				NSRPoolDetail pool = new NSRPoolDetail();
				// The label, pool and stage lists are read by fixed object names from the
				// RENVIZO_HOME directory and cast to Vector.
				pool.setLabelList((Vector) PersistObject.read("NSRLabel",
					System.getProperty("RENVIZO_HOME")));
				pool.setPoolList((Vector) PersistObject.read("NSRPool",
					System.getProperty("RENVIZO_HOME")));
				pool.setStageList((Vector) PersistObject.read("NSRStage",
					System.getProperty("RENVIZO_HOME")));

				Vector vec = new Vector();
				vec.add(pool);
				aoItems = vec;
			}
			else
				aoItems = ((BackupDriver) driverHandle).getStoragePools();
		}

		postPoolDetails();
	}

	/**
	 * Writes the master server id, then the label, pool and stage lists, in that order.
	 * finishWrite precedes read, which returns the servlet reply. The poster is closed in finally
	 * on every outcome.
	 */
	private void postPoolDetails() throws Exception
	{

		DataPosterPlugin post = null;
		final long start = System.currentTimeMillis();

		try
		{
			post = getDataPoster(mailSource, true,
				"55", true, headerConfig.getDomainId() + "");

			LogWriter.log.debug("Going to POST MediaPool Details.");
			post.write((Object) masterServerId.toString());

			// Element 0 must be an NSRPoolDetail; an empty vector throws before anything is
			// cleared.
			NSRPoolDetail aoItemValue = (NSRPoolDetail) aoItems.get(0);

			// Label Details
			ValidateUtil.printObjectContents(aoItemValue.getLabelList());
			post.write(aoItemValue.getLabelList());

			// Pool Details
			ValidateUtil.printObjectContents(aoItemValue.getPoolList());
			post.write(aoItemValue.getPoolList());

			// Stage Details
			ValidateUtil.printObjectContents(aoItemValue.getStageList());
			post.write(aoItemValue.getStageList());

			post.finishWrite();
			LogWriter.log.debug("Time taken --> " + (System.currentTimeMillis() - start));

			String lsReturnString = post.read();

			processReturnString(lsReturnString);
		}
		catch (Exception aoExec)
		{
			throw aoExec;
		}
		finally
		{
			if (post != null)
			{
				post.close();
				post = null;
			}
		}

		// Only reached when posting and reply handling completed without an exception.
		if (aoItems != null)
		{
			aoItems.removeAllElements();
			aoItems = null;
		}

		LogWriter.log.info("Exit.");
	}

	/**
	 * The success marker is tested before "SQLException", so a reply containing both sets "209".
	 * Unmatched replies leave status as it was. The return value is always -1.
	 */
	protected long processReturnString(String asReturnString)
	{
		LogWriter.log.info("Got output from Servlet --> " + asReturnString);
		asReturnString = asReturnString.trim();
		returnString = asReturnString;
		if (asReturnString.indexOf("SUCCESS_PERSISTING_MEDIAPOOL_DETAILS") != -1)
			status = "209";
		else if (asReturnString.indexOf("SQLException") != -1)
			status = "999";
		return -1;
	}

	public String getStatus()
	{
		return status;
	}

	/**
	 * None of the cache hooks keep state: the getters return null and the setters and clearers do
	 * nothing.
	 */
	public synchronized Object getCache()
	{
		return null;
	}

	public synchronized void setCache(Object cache)
	{
	}

	public synchronized void clearCache(String asMasterHost)
	{
	}

	public synchronized void clearCache()
	{
	}

	protected String getCacheFilename()
	{
		return null;
	}

	public void setCacheTimeout(long time)
	{
	}

	/**
	 * Unless the final argument equals "noverbose" in any case, validate is set to "2"; no
	 * arguments also sets it. An exception from the local host lookup is swallowed.
	 */
	public static void main(String[] args)
	{
		if ((args.length == 0)
			|| (args.length > 0 && !args[args.length - 1].equalsIgnoreCase("noverbose")))
			System.setProperty("validate", "2");
		try
		{
			try
			{
				localhost = InetAddress.getLocalHost();
			}
			catch (Exception aoExe)
			{
			}

			// Two arguments (or three, the last noverbose) mean parent ID, then ID. Otherwise one thread
			// is created per configured metadata collector.
			if (args.length == 2 || (args.length == 3 && args[2].equalsIgnoreCase("noverbose")))
			{
				// args[0] initialises the environment and becomes the parent ID, and args[1]
				// becomes the thread ID.
				init(args[0]);
				LogWriter.log.info("The localhost is --> " + localhost);
				new MediaPoolDetailsChildThread(appHome,
					args[1], args[0], false);

			}
			else
			{
				init(null);
				LogWriter.log.info("The localhost is --> " + localhost);

				List loMetaDataCollector = null;
				int liSize = 0;

				// A missing collector list leaves liSize at 0, so the loop creates nothing.
				if (CollectorConf.props.getMetaDataCollectors() != null)
					if (CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null)
					{
						loMetaDataCollector = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
						liSize = loMetaDataCollector.size();
					}

				for (int aiNo = 0; aiNo < liSize; aiNo++)
				{
					mainProps = (MetaDataCollectorsType.MetaDataCollectorType) loMetaDataCollector.get(aiNo);
					new MediaPoolDetailsChildThread(appHome,
						mainProps.getCollectorHeader().getSubSystemId() + "",
						mainProps.getCollectorHeader().getID(), false);
				}

			}
		}
		catch (Throwable aoExec)
		{
			aoExec.printStackTrace();
		}
		// Runs whether or not a Throwable was caught and printed, and always exits with status 0.
		uninit();
		System.exit(0);
	}
}
