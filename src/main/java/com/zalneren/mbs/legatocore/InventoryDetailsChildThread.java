/*
 * Gathers backup inventory data (jukebox, device and storage-node lists) and posts it through a
 * data poster, then turns the server's reply into a status code. process makes one pass:
 * generateInventoryDetails fills the aoItems field either from persisted object files or from the
 * backup driver, and postInventoryDetails writes the master server id and the three lists.
 * processReturnString then sets the inherited status and returnString fields, which processResult
 * checks against "112". The cache hooks keep nothing. main creates threads either for one ID pair
 * given on the command line or for each configured metadata collector, then uninitialises and
 * exits.
 */
package com.zalneren.mbs.legatocore;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.zalneren.backupProd.nw73.NSRInventory;
import com.zalneren.burAdaptor.BackupDriver;
import com.zalneren.mbs.common.BaseMetaDataChildThread;
import com.zalneren.mbs.util.PersistObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.util.List;
import java.util.Vector;

public class InventoryDetailsChildThread extends BaseMetaDataChildThread
{
	public static final String mailSource = "NSR_InventoryDetails";

	/**
	 * Holds at most one NSRInventory, at index 0, between fetch and post; null means the next call
	 * must fetch. It is cleared only after a post finishes without an exception, so after a failed
	 * post the next call reposts the same data without asking the driver again.
	 */
	private Vector aoItems = null;

	public InventoryDetailsChildThread(String asID, String asParentID,
		Object aoConfig,
		Object aoHeaderConfig, Object aoBackupSystemHandle) throws Exception
	{
		super(asID, asParentID, aoConfig, aoHeaderConfig, aoBackupSystemHandle);
	}

	public InventoryDetailsChildThread(String asAppHome, String asID,
		String asParentId, boolean ignoreIsActive) throws Exception
	{
		super(asAppHome, asID, asParentId, ignoreIsActive, InventoryDetailsChildThread.class.getName());
	}

	public InventoryDetailsChildThread(String asAppHome, String asID,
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
	 * Only I/O failures are caught here; any other exception leaves process. processResult returns
	 * true on every path, so the loop makes a single pass, or none if stopThread is already set.
	 */
	public void process() throws Exception
	{
		boolean lbProcessResult = false;
		Exception aoCaughtExec = null;

		LogWriter.log.info(ID + " Entering.");

		final long start = System.currentTimeMillis();
		// Reset so that a reply matching none of the markers in processReturnString leaves status
		// "", which processResult reports as a failure.
		status = "";
		while (!stopThread)
		{
			lbProcessResult = false;

			// ConnectException is a subclass of IOException, so its handler has to come first;
			// otherwise the IOException handler would make it unreachable.
			try
			{
				generateInventoryDetails();
			}
			catch (ConnectException aoConExec)
			{
				LogWriter.log.error("Caught a ConnectException while doig NNSR Inventory Details Generation.",
					aoConExec);
				lbProcessResult = true;
				aoCaughtExec = aoConExec;
			}
			catch (IOException aoIOExec)
			{
				LogWriter.log.error("Caught a IOException while doing NSR Inventory Details Generation.",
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
	 * Any caught I/O failure, or any status other than "112", logs the stored reply as a
	 * persistence failure. For example, a reply containing "SQLException" sets status "999" and
	 * lands in the first branch. Both branches return true.
	 */
	private boolean processResult(boolean abProcessFailure,
		Exception aoCaughtExec) throws Exception
	{
		if (abProcessFailure || (status != null && !status.equals("112")))
		{
			abProcessFailure = false;
			LogWriter.log.error("Unable to persist Db Data!!!");
			LogWriter.log.error("Return String if any --> " + returnString);
			if (abProcessFailure)
				LogWriter.log.error("Exceptions if any.", aoCaughtExec);
			return abProcessFailure = true;
		}

		LogWriter.log.info("Done NSR Inventory Details Generation! " + status);

		return true;
	}

	public void generateInventoryDetails() throws Exception
	{
		// Fetch only when nothing is pending from an earlier, failed post.
		if (aoItems == null)
		{
			// With FROM_OBJECT_FILE=true the three lists come from objects persisted under
			// RENVIZO_HOME instead of from the backup driver.
			if ((System.getProperty("FROM_OBJECT_FILE") != null)
				&& System.getProperty("FROM_OBJECT_FILE").equals("true"))
			{
				NSRInventory der = new NSRInventory();
				// Each read uses a fixed object name under the RENVIZO_HOME directory, and its
				// result is cast to Vector.
				der.setJukeboxList((Vector) PersistObject.read("NSRJukebox",
					System.getProperty("RENVIZO_HOME")));
				der.setDeviceList((Vector) PersistObject.read("NSRDevice",
					System.getProperty("RENVIZO_HOME")));
				der.setStorageNodeList((Vector) PersistObject.read("NSRStorageNode",
					System.getProperty("RENVIZO_HOME")));
				Vector resultVec = new Vector();
				resultVec.add(der);
				aoItems = resultVec;
			}
			else
				aoItems = ((BackupDriver) driverHandle).getInventoryItems();
		}

		postInventoryDetails();
	}

	/**
	 * The write order is the master server id string, then the jukebox, device and storage-node
	 * lists. finishWrite has to come before read, because read returns the servlet's reply. The
	 * finally block closes the poster whether or not the post fails.
	 */
	private void postInventoryDetails() throws Exception
	{

		DataPosterPlugin post = null;
		final long start = System.currentTimeMillis();

		try
		{
			post = getDataPoster(mailSource, true,
				"57", true,
				headerConfig.getDomainId() + "");

			LogWriter.log.debug("Going to POST NSR_Inventory Details.");
			post.write((Object) masterServerId.toString());

			// Expects element 0 to be an NSRInventory; an empty vector throws here, and aoItems
			// keeps its value.
			NSRInventory aoItemValue = (NSRInventory) aoItems.get(0);

			// Jukebox Details
			ValidateUtil.printObjectContents(aoItemValue.getJukeboxList());
			post.write(aoItemValue.getJukeboxList());

			// Device Details
			ValidateUtil.printObjectContents(aoItemValue.getDeviceList());
			post.write(aoItemValue.getDeviceList());

			// StorageNode Details
			ValidateUtil.printObjectContents(aoItemValue.getStorageNodeList());
			post.write(aoItemValue.getStorageNodeList());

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

		// Reached only when the post and reply handling did not throw.
		if (aoItems != null)
		{
			aoItems.removeAllElements();
			aoItems = null;
		}

		LogWriter.log.debug("Exit.");
	}

	/**
	 * Trims the reply, keeps it in returnString, and tests the markers in order, so the first
	 * match wins. A reply holding both the inventory success marker and "SQLException" gives
	 * "112". A reply with no marker leaves status unchanged. Always returns -1.
	 */
	protected long processReturnString(String asReturnString)
	{
		LogWriter.log.info("Got output from Servlet --> " + asReturnString);
		asReturnString = asReturnString.trim();
		returnString = asReturnString;
		if (asReturnString.indexOf("SUCCESS_PERSISTING_INVENTORYDETAILS") != -1)
			status = "112";
		else if (asReturnString.indexOf("SQLException") != -1)
			status = "999";
		else if (asReturnString.indexOf("SUCCESS_PERSISTING_SERVERS") != -1)
			status = "218";
		return -1;
	}

	public String getStatus()
	{
		return status;
	}

	/**
	 * The cache hooks store nothing: getCache and getCacheFilename return null, and the setters
	 * and clearers ignore their arguments.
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
	 * Sets the validate property to "2" unless the last argument is "noverbose", in any case.
	 * {"H","S"} sets it; {"H","S","NOVERBOSE"} does not. A failed local host lookup is ignored and
	 * leaves localhost unchanged.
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

			// Two arguments (or three, the last noverbose) mean parent ID, then ID. Anything else creates
			// one thread per configured metadata collector, with its subsystem id as ID and header ID as parent.
			if (args.length == 2 || (args.length == 3 && args[2].equalsIgnoreCase("noverbose")))
			{
				// init receives the parent ID. The thread is built with ID args[1], parent args[0]
				// and ignoreIsActive false.
				init(args[0]);
				LogWriter.log.info("The localhost is --> " + localhost);
				new InventoryDetailsChildThread(appHome,
					args[1], args[0], false);

			}
			else
			{
				init(null);
				LogWriter.log.info("The localhost is --> " + localhost);

				List loMetaDataCollector = null;
				int liSize = 0;

				// If the collector configuration is missing at either level, liSize stays 0 and no
				// thread is created.
				if (CollectorConf.props.getMetaDataCollectors() != null)
					if (CollectorConf.props.getMetaDataCollectors().getMetaDataCollector() != null)
					{
						loMetaDataCollector = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
						liSize = loMetaDataCollector.size();
					}

				for (int aiNo = 0; aiNo < liSize; aiNo++)
				{
					mainProps = (MetaDataCollectorsType.MetaDataCollectorType) loMetaDataCollector.get(aiNo);
					new InventoryDetailsChildThread(appHome,
						mainProps.getCollectorHeader().getSubSystemId() + "",
						mainProps.getCollectorHeader().getID(), false);
				}

			}
		}
		catch (Throwable aoExec)
		{
			aoExec.printStackTrace();
		}
		// Runs after success and after any printed Throwable, so the process exits with status 0
		// either way.
		uninit();
		System.exit(0);
	}

}
