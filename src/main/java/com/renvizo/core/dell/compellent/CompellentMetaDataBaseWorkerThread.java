/*
 * Collects configuration data from an Enterprise Manager through CompellentDriver and sends it to
 * a receiver, grouped into receiver transactions. collectDeviceData reports the enterpriseManager
 * context row. collectArrays then lists the arrays and resolves each one's storage array ID
 * through the receiver. It hands the resolved arrays to the abstract per-array
 * collectArrayComponents, which subclasses build from the protected collect methods. Each kind of
 * data is handled by a Loader passed to process, which opens the transactions tied to the loader's
 * ID fields, loads and sorts rows, records IDs, reports and sends them, then closes the
 * transactions. Shared state is the enterpriseManager context, which carries the current array's
 * ID, and collectedIds, which excludeMissingIds checks to drop rows whose parent was not seen.
 */
package com.renvizo.core.dell.compellent;

import com.renvizo.dc.confGen.config.AdditionalElementsType;
import com.renvizo.dc.confGen.config.CollectorHeaderType;
import com.renvizo.dc.confGen.config.MetaDataCollectorHeaderType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.DriverTransferObject;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.constants.dell.compellent.CompellentConstants;
import com.renvizo.dc.util.common.dataProtocol.common.TransactionObject;
import com.renvizo.dc.util.common.dataProtocol.common.TransactionType;
import com.renvizo.dc.util.common.dataProtocol.dell.compellent.CompellentTransactionType;
import com.renvizo.dc.util.common.utils.ExceptionUtils;
import com.renvizo.dc.util.common.utils.MessageInfoException;
import com.renvizo.dc.util.dataProtocol.ReceiverCollectorObject;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.storageProd.dell.compellent.driver.CompellentDriver;
import com.zalneren.mbs.common.CollectorThreadUtils;
import com.zalneren.mbs.common.TransactionEnumMetaDataBaseWorkerThread;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Subclasses supply collectArrayComponents(DriverTransferObject) to choose which per-array
 * collectors run and in what order, and may override getReport, performCollection,
 * doArrayTransactions and getFindArrayIdLoader.
 */
public abstract class CompellentMetaDataBaseWorkerThread extends TransactionEnumMetaDataBaseWorkerThread<CompellentTransactionType> implements CompellentConstants {
	/**
	 * Receives every section's rows as they are loaded; loadAndPrepare calls addData with an empty
	 * list before loading, so a section is reported even when the driver returns nothing.
	 */
	protected interface CompellentReport {
		static final int PROGRESS_UPDATE_INTERVAL_MILLIS = 1000;

		void addData(CompellentTransactionType section, List<DriverTransferObject> data) throws Exception;
	}

	/**
	 * Default report that discards everything; getReport returns it unless a subclass overrides
	 * getReport.
	 */
	protected static final CompellentReport NULL_REPORT = new CompellentReport() {
		@Override
		public void addData(CompellentTransactionType section, List<DriverTransferObject> data) {
			// no-op
		}
	};

	/**
	 * Maps an ID field name to every ID value seen for it during this run; filled by
	 * Loader.prepareData only for independent loaders with a single ID field, and read by
	 * excludeMissingIds and getCollectedIds.
	 */
	protected Map<String, Set<Long>> collectedIds = new HashMap<String, Set<Long>>();

	/**
	 * Set from the batchSize element in initWorkerThread; stays null when absent or unparsable, so
	 * getBatchSize falls back to 1000.
	 */
	private Integer configBatchSize = null;

	/**
	 * Worker context row: holds hostName, and holds cplStorageArrayId only while one array's
	 * components are being collected; it is also the single row of the deviceManagerID
	 * transaction.
	 */
	private DriverTransferObject enterpriseManager = new DriverTransferObject();

	private static final String COMMAND_PROCESSOR_CLASSNAME = "com.renvizo.dataLoad.receiver.storage.dell.compellent.CompellentCommandProcessor";

	/**
	 * driverHandle must be non-null, because its Enterprise Manager hostname is read here and
	 * passed to the base class together with the driver.
	 */
	public CompellentMetaDataBaseWorkerThread(InetAddress localhost, CompellentDriver driverHandle, long deviceManagerId, String receiverURL, String ID,
			Vector<MsgLog> threadMessages) {
		super(CompellentTransactionType.class, localhost, driverHandle, driverHandle.getEnterpriseManagerHostname(), deviceManagerId, receiverURL, ID,
				threadMessages);
	}

	/**
	 * Same as the public constructor, with a domain name also passed through to the base class.
	 */
	protected CompellentMetaDataBaseWorkerThread(InetAddress localhost, CompellentDriver driverHandle, long deviceManagerId, String receiverURL, String ID,
			String domainName, Vector<MsgLog> threadMessages) {
		super(CompellentTransactionType.class, localhost, driverHandle, driverHandle.getEnterpriseManagerHostname(), deviceManagerId, receiverURL, ID,
				domainName, threadMessages);
	}

	protected CompellentDriver getDriver() {
		return (CompellentDriver) driverHandle;
	}

	/**
	 * Reads the ID that collectArrayComponents places in the context, so it reflects the array
	 * currently being collected.
	 */
	@Override
	public Long getStorageServerId() {
		return enterpriseManager.getLong("cplStorageArrayId");
	}

	@Override
	public int getVendorId() {
		return 29;
	}

	/**
	 * Loaders and transaction objects see this map; collectArrayComponents adds and removes the
	 * current array ID on it.
	 */
	@Override
	protected Map<String, Object> getWorkerContext() {
		return enterpriseManager;
	}

	@Override
	protected TransactionType.TransactionTypeLookup<CompellentTransactionType> getTransactionLookup() {
		return CompellentTransactionType.getTransactionLookup();
	}

	@Override
	protected String getCommandProcessorClassname() {
		return COMMAND_PROCESSOR_CLASSNAME;
	}

	protected CompellentReport getReport() {
		return NULL_REPORT;
	}

	/**
	 * Example: a batchSize of "250" in the collector config makes this 250; without that element,
	 * or with "abc", it is 1000.
	 */
	protected int getBatchSize() {
		if (configBatchSize != null) {
			return configBatchSize;
		}
		return 1000;
	}

	/**
	 * Subclasses cannot override this; they customise the run through performCollection and
	 * collectArrayComponents.
	 */
	@Override
	protected final void collectDeviceData() throws Exception {
		// Reset so that failures counted in an earlier run do not affect this run's success flag.
		exceptionCount = 0;
		try {
			CompellentDriver driver = getDriver();
			// Driver warnings are logged only when this worker runs independently.
			if (isIndependent()) {
				for (String warning : driver.getWarnings()) {
					LogWriter.log.warn(warning);
				}
			}

			lookupReceiverTransactionPollConstants();

			driver.getEnterpriseManagerVersion();

			// This loader overrides processData without calling super, so the context row goes
			// only to the report, not to the receiver. Because performCollection runs inside
			// processData, the deviceManagerID transactions stay open around the whole collection.
			process(new TransactionLoader("deviceManagerID") {
				@Override
				public List<DriverTransferObject> load() {
					return Collections.singletonList(enterpriseManager);
				}

				@Override
				public void processData(List<DriverTransferObject> data) throws Exception {
					getReport().addData(getTransactionLookup().getSaveData(getTransactionIdentifiers()).getTransactionEnum(), data);
					performCollection();
				}
			});
		} finally {
			// Runs even when collection throws; any counted exception, such as an unresolved array
			// ID, marks the run unsuccessful, and success is never set back to true here.
			success &= (exceptionCount == 0);
		}
	}

	/**
	 * Default collection step; subclasses can override it to add work before or after the arrays.
	 */
	protected void performCollection() throws Exception {
		collectArrays();
	}

	private static final String[] FAILED_UPGRADE_INDICATORS = new String[] {};
	static {
		for (int i = 0; i < FAILED_UPGRADE_INDICATORS.length; i++) {
			FAILED_UPGRADE_INDICATORS[i] = FAILED_UPGRADE_INDICATORS[i].toLowerCase();
		}
	}
	/**
	 * Comparators that order folders by their parent chain followed by their own index, so a
	 * parent precedes its children; see FolderComparator.
	 */
	private static final FolderComparator DISK_FOLDER_COMPARATOR = new FolderComparator("diskFolderParents", "diskfolderIndex");
	private static final FolderComparator SERVER_FOLDER_COMPARATOR = new FolderComparator("serverFolderParents", "serverFolderIndex");
	private static final FolderComparator VOLUME_FOLDER_COMPARATOR = new FolderComparator("volumeFolderParents", "volumeFolderIndex");

	/**
	 * Stores the hostname in the context, then propagates the subsystem ID from the header to
	 * collectorServerId and to the driver's instance ID.
	 */
	Long initDeviceManagerId(CollectorHeaderType headerConfig) throws Exception {
		CompellentDriver driver = getDriver();
		enterpriseManager.put("hostName", driver.getEnterpriseManagerHostname());
		Long deviceManagerId = headerConfig.getSubSystemId();
		collectorServerId = deviceManagerId; // needed for logging
		driver.setInstanceId(deviceManagerId);

		return deviceManagerId;
	}

	/**
	 * Only the batchSize element is read and other keys are ignored. An invalid value logs a
	 * warning and keeps whatever configBatchSize already held; with several batchSize elements,
	 * the last valid one wins.
	 */
	void initWorkerThread(MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType childConfig) {
		MetaDataCollectorHeaderType header = childConfig.getMetaDataCollectorHeader();
		AdditionalElementsType additionalElements = header.getAdditionalElements();
		if (additionalElements != null) {
			for (Object o : additionalElements.getElement()) {
				AdditionalElementsType.ElementType e = (AdditionalElementsType.ElementType) o;
				if ("batchSize".equals(e.getKey())) {
					String batchSize = e.getValue();
					try {
						configBatchSize = Integer.valueOf(batchSize, 10);
						LogWriter.log.debug("Received batch size from collectorconfig.xml: " + configBatchSize);
					} catch (NumberFormatException x) {
						LogWriter.log.warn("Received invalid batch size from collectorconfig.xml: " + batchSize);
					}
				}
			}
		}
	}

	/**
	 * Splits at the first colon only: "host:3033" gives serverAddress "host" and serverPort
	 * "3033", "host" sets only serverAddress, and "host:a:b" gives port "a:b".
	 */
	protected static void populateEnterpriseManager(Properties props, String serverPort) {
		String[] serverHostnamePort = serverPort.split(":", 2);
		props.put("serverAddress", serverHostnamePort[0]);
		if (serverHostnamePort.length > 1) {
			props.put("serverPort", serverHostnamePort[1]);
		}
	}

	/**
	 * Same split as populateEnterpriseManager, writing dbServerAddress and dbServerPort instead.
	 */
	protected static void populateDatabaseServer(Properties props, String serverPort) {
		String[] serverHostnamePort = serverPort.split(":", 2);
		props.put("dbServerAddress", serverHostnamePort[0]);
		if (serverHostnamePort.length > 1) {
			props.put("dbServerPort", serverHostnamePort[1]);
		}
	}

	/**
	 * Raised when the receiver does not yield a usable storage array ID; collectArrays reports it
	 * and skips that array.
	 */
	protected static class UnknownArrayException extends MessageInfoException {
		private static final long serialVersionUID = 1L;

		private static final String SUMMARY = "Array not saved in StorageConsole";
		private static final String DETAIL = "Receiver returned array ID: ";
		private static final String RESOLUTION = "Verify that the portal is the correct version and is sufficiently licensed - if error continues, contact Customer Support";

		public UnknownArrayException(String arrayId, Throwable cause) {
			super(SUMMARY, DETAIL + arrayId, RESOLUTION, cause);
		}
	}

	/**
	 * Thrown when the Enterprise Manager lists no arrays, which aborts collection instead of
	 * finishing an empty run.
	 */
	private static final class NoArraysToCollectException extends MessageInfoException {
		private static final long serialVersionUID = 1L;

		NoArraysToCollectException(String hostname) {
			super(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, null, "Enterprise Manager '" + hostname + "' returned no arrays to collect", null, null, null);
		}
	}

	/**
	 * Collects the storage arrays reported by the Enterprise Manager and their components.
	 */
	protected void collectArrays() throws Exception {
		// The driver's list is sorted in place, so arrays are resolved and collected in systemSN
		// order.
		final List<DriverTransferObject> arrays = getDriver().getStorageArrays();

		if (arrays.isEmpty()) {
			throw new NoArraysToCollectException(getDriver().getEnterpriseManagerHostname());
		}

		// Sort the collection in ascending order on the systemSN parameter
		Collections.sort(arrays, new DTOComparator("systemSN"));

		final List<DriverTransferObject> to_collect = new ArrayList<DriverTransferObject>(arrays.size());
		// Each array's ID lookup is a separate receiver round trip. An UnknownArrayException is
		// logged through CollectorThreadUtils, counted in exceptionCount, and the array is
		// skipped; any other exception stops the whole collection.
		for (final DriverTransferObject array : arrays) {
			try {
				array.put("cplStorageArrayId", findStorageArrayId(array));
				to_collect.add(array);
			} catch (UnknownArrayException x) {
				CollectorThreadUtils.handleException(x, deviceAddress, collectorServerId, getDriver().getVendorId(), getClassName(), receiverURL, ID,
						MsgConstants.MsgType.DATA_CAPTURE_FAILURE, threadMessages);
				exceptionCount++;
			}
		}
		// Only arrays with a resolved ID reach component collection; if none resolve, it receives
		// an empty list and does nothing.
		collectArrayComponents(to_collect);
	}

	/**
	 * Sends one array row to the receiver's save transaction and reads the storage array ID back
	 * from the reply; its rows are never added to the report.
	 */
	protected class FindArrayIdLoader extends SaveLoader {
		protected final DriverTransferObject array;
		protected final String resultField;
		protected Long arrayId = null;
		/**
		 * Distinguishes "receiver answered, possibly with null" from "no usable answer", since
		 * arrayId alone is null in both cases.
		 */
		private boolean arrayIdSet = false;

		public FindArrayIdLoader(DriverTransferObject array, String resultField, String... idFields) {
			super(idFields);
			this.array = array;
			this.resultField = resultField;
		}

		@Override
		protected List<DriverTransferObject> load() throws Exception {
			return Collections.singletonList(array);
		}

		private void setArrayId(Long arrayId) {
			this.arrayId = arrayId;
			arrayIdSet = true;
		}

		@Override
		protected void processResult(List<DriverTransferObject> data, ReceiverCollectorObject result) throws Exception {
			// Example: an output row holding "17" sets arrayId to 17, and a null value sets
			// arrayId to null but still counts as set. "x17" fails to parse and an empty result
			// has no row; both throw UnknownArrayException with the returned string and any parse
			// error as cause.
			String storageArrayIdStr = null;
			Throwable exc = null;
			if (result.size() > 0) {
				storageArrayIdStr = (String) result.getOutputRow(0).get(resultField);
				try {
					Long storageArrayId = storageArrayIdStr == null ? null : Long.valueOf(storageArrayIdStr);
					setArrayId(storageArrayId);
				} catch (NumberFormatException x) {
					exc = x;
				}
			}

			if (!arrayIdSet) {
				throw new UnknownArrayException(storageArrayIdStr, exc);
			}
		}

		@Override
		protected boolean addReportData() {
			return false;
		}
	}

	/**
	 * Determines the storage array ID through the receiver.
	 * 
	 * Classes may choose to override this method to return a subclass of FindArrayIdLoader that has different behavior for determining the storage array
	 * ID.
	 */
	protected Long findStorageArrayId(DriverTransferObject array) throws Exception {
		// processResult either fills arrayId or throws, so the value returned is whatever the
		// receiver answered, possibly null. If no save transaction exists for the ID fields,
		// nothing is sent and null is returned without an exception.
		FindArrayIdLoader loader = getFindArrayIdLoader(array);
		process(loader);
		return loader.arrayId;
	}

	/**
	 * Creates the loader used to look up the storage array ID.
	 */
	protected FindArrayIdLoader getFindArrayIdLoader(final DriverTransferObject array) {
		// Both the ID field sent and the result field read are cplStorageArrayId.
		return new FindArrayIdLoader(array, "cplStorageArrayId", "cplStorageArrayId");
	}

	/**
	 * The array ID is placed in the shared context for each array and removed in finally, so it is
	 * cleared even when that array's collection throws.
	 */
	protected void collectArrayComponents(final List<DriverTransferObject> arrays) throws Exception {
		for (DriverTransferObject array : arrays) {
			enterpriseManager.put("cplStorageArrayId", array.getLong("cplStorageArrayId"));
			try {
				collectSingleArrayComponents(array);
			} finally {
				enterpriseManager.remove("cplStorageArrayId");
			}
		}
	}

	protected void collectSingleArrayComponents(final DriverTransferObject array) throws Exception {
		// processData is overridden without calling super, so the array row is reported but not
		// sent. Components are collected inside it, while the cplStorageArrayId transactions are
		// open if doArrayTransactions returns true.
		process(new TransactionLoader(doArrayTransactions(), "cplStorageArrayId") {
			@Override
			protected void processData(List<DriverTransferObject> data) throws Exception {
				getReport().addData(getTransactionLookup().getSaveData(getTransactionIdentifiers()).getTransactionEnum(), data);
				collectArrayComponents(array);
			}

			@Override
			protected List<DriverTransferObject> load() throws Exception {
				return Collections.singletonList(array);
			}
		});
	}

	/**
	 * Returning false collects array components without opening and closing the cplStorageArrayId
	 * transactions.
	 */
	protected boolean doArrayTransactions() {
		return true;
	}

	/**
	 * Called for each resolved array while its ID is in the context and, by default, while its
	 * array transactions are open.
	 */
	protected abstract void collectArrayComponents(DriverTransferObject array) throws Exception;

	/**
	 * The collectors below each load one kind of row for the array's systemSN, sort it into a
	 * stable order, and send it under the transactions for their ID field.
	 */
	protected void collectControllers(final DriverTransferObject array) throws Exception {
		process(new TransactionLoader("controllerIndex") {
			@Override
			protected List<DriverTransferObject> load() throws Exception {
				List<DriverTransferObject> controllers = getDriver().getControllers(systemSN(array));
				Collections.sort(controllers, new DTOComparator("controllerIndex"));
				return controllers;
			}
		});
	}

	/**
	 * Rows are sorted by wwn, while the transactions are chosen by the fcPort identifier.
	 */
	protected void collectFibreChannelPorts(final DriverTransferObject array) throws Exception {
		process(new TransactionLoader("fcPort") {
			@Override
			protected List<DriverTransferObject> load() throws Exception {
				List<DriverTransferObject> fcPorts = getDriver().getFibreChannelPorts(systemSN(array));
				Collections.sort(fcPorts, new DTOComparator("wwn"));
				return fcPorts;
			}
		});
	}

	protected void collectiScsiEndpoints(final DriverTransferObject array) throws Exception {
		process(new TransactionLoader("iScsiPort") {
			@Override
			protected List<DriverTransferObject> load() throws Exception {
				List<DriverTransferObject> iscsisEndpoints = getDriver().getiScsiEndpoints(systemSN(array));
				Collections.sort(iscsisEndpoints, new DTOComparator("wwn"));
				return iscsisEndpoints;
			}
		});
	}

	protected void collectDiskfolders(final DriverTransferObject array) throws Exception {
		// Filled by load and read after process returns, so collectVolumes gets the same sorted
		// folders, including unassigned ones with zeroed totals.
		final List<DriverTransferObject> diskfolders = new ArrayList<DriverTransferObject>();
		process(new TransactionLoader("diskfolderIndex") {

			@Override
			protected List<DriverTransferObject> load() throws Exception {
				diskfolders.addAll(getDriver().getDiskFolders(systemSN(array)));
				Collections.sort(diskfolders, DISK_FOLDER_COMPARATOR);

				// if the folder is not assigned, set its totals to zero
				for (DriverTransferObject folder : diskfolders) {
					if (!Boolean.TRUE.equals(folder.getBoolean("isAssigned"))) {
						folder.put("totalManagedDiskKb", 0L);
						folder.put("totalDiskFreeSpaceKb", 0L);
					}
				}

				return diskfolders;
			}
		});

		// Tiers and disks are collected between the folders and their volumes; volumes are then
		// loaded per disk folder.
		collectTiers(array);
		collectDisks(array);

		collectVolumes(array, diskfolders);
	}

	/**
	 * Besides saving the disks, adds each disk's capacityKb and availableKb onto the array row;
	 * the totals add onto whatever the array already holds.
	 */
	protected void collectDisks(DriverTransferObject array) throws Exception {
		process(new TransactionLoader("diskIndex") {
			@Override
			protected List<DriverTransferObject> load() throws Exception {
				List<DriverTransferObject> disks = getDriver().getDisks(systemSN(array));
				Collections.sort(disks, new DTOComparator("diskIndex"));

				// add up the disk capacities on the array
				for (DriverTransferObject disk : disks) {
					incr(array, "capacityKb", disk.getLong("capacityKb"));
					incr(array, "availableKb", disk.getLong("availableKb"));
				}
				return disks;
			}
		});
	}

	protected void collectServerFolders(final DriverTransferObject array) throws Exception {
		process(new TransactionLoader("serverFolderIndex") {
			@Override
			protected List<DriverTransferObject> load() throws Exception {
				List<DriverTransferObject> serverFolders = getDriver().getServerFolders(systemSN(array));
				Collections.sort(serverFolders, SERVER_FOLDER_COMPARATOR);
				return serverFolders;
			}
		});
	}

	protected void collectServers(final DriverTransferObject array) throws Exception {
		process(new TransactionLoader("serverIndex") {
			@Override
			protected List<DriverTransferObject> load() throws Exception {
				List<DriverTransferObject> servers = getDriver().getServers(systemSN(array));
				Collections.sort(servers, new DTOComparator("serverId"));
				return servers;
			}
		});
	}

	protected void collectVolumeFolders(final DriverTransferObject array) throws Exception {
		process(new TransactionLoader("volumeFolderIndex") {
			@Override
			protected List<DriverTransferObject> load() throws Exception {
				List<DriverTransferObject> folders = getDriver().getVolumeFolders(systemSN(array));
				Collections.sort(folders, VOLUME_FOLDER_COMPARATOR);
				return folders;
			}
		});
	}

	/**
	 * Derives storage profile rows from a batch of volumes instead of querying the driver. Its own
	 * start and end transactions are off, because collectVolumes opens them once for the whole
	 * array.
	 */
	final class StorageProfileLoader extends TransactionLoader {
		final DriverTransferObject array;
		/**
		 * Shared across all disk folders of one array, so each profile name is emitted at most
		 * once per array.
		 */
		final Map<String, DriverTransferObject> knownStorageProfiles;

		/**
		 * Must be set before each process call; load clears it so that a stale batch is not
		 * reused.
		 */
		List<DriverTransferObject> volumes = null;

		StorageProfileLoader(DriverTransferObject array, Map<String, DriverTransferObject> knownStorageProfiles) {
			super(false, "storageProfileName");
			this.array = array;
			this.knownStorageProfiles = knownStorageProfiles;
		}

		@Override
		protected List<DriverTransferObject> load() throws Exception {
			assert volumes != null;

			final Map<String, DriverTransferObject> newStorageProfiles = new TreeMap<String, DriverTransferObject>();

			for (DriverTransferObject volume : volumes) {
				final Long storageProfileIndex = volume.getLong("storageProfileIndex");
				final String storageProfileName = volume.getString("storageProfileName");
				final String raidTypes = volume.getString("raidTypes");

				// Volumes without a profile name or RAID types yield no profile.
				if (storageProfileName == null || raidTypes == null) {
					continue;
				}

				// A profile that is already known keeps its first RAID types; a later volume that
				// disagrees only logs a warning.
				DriverTransferObject sp = knownStorageProfiles.get(storageProfileName);
				if (sp != null) {
					final String spRaidTypes = sp.getString("raidTypes");
					if (!raidTypes.equals(spRaidTypes)) {
						LogWriter.log.warn("Different RAID types for storage profile '" + storageProfileName + "' [" + spRaidTypes + "] [" + raidTypes + "]");
					}
					continue;
				}

				sp = new DriverTransferObject();
				sp.put("systemSN", array.getLong("systemSN"));
				sp.put("storageProfileIndex", storageProfileIndex);
				sp.put("storageProfileName", storageProfileName);
				sp.put("raidTypes", raidTypes);
				newStorageProfiles.put(storageProfileName, sp);
				knownStorageProfiles.put(storageProfileName, sp);
			}

			volumes = null;

			// The TreeMap removes duplicate names within this batch; the result is then ordered by
			// storageProfileIndex.
			List<DriverTransferObject> storageProfiles = new ArrayList<DriverTransferObject>(newStorageProfiles.values());
			Collections.sort(storageProfiles, new DTOComparator("storageProfileIndex"));
			return storageProfiles;
		}

		/**
		 * Profile rows are never recorded in collectedIds, whatever getCollectIds in Loader would
		 * decide.
		 */
		@Override
		protected boolean getCollectIds() {
			return false;
		}
	}

	/**
	 * Opens the storage profile, volumeIndex, wwn and replicationIndex transactions once for the
	 * array. It collects volume folders and then each disk folder's volumes inside them, and
	 * closes the transactions in reverse order. The per-folder loaders pass false, so they do not
	 * open their own.
	 */
	protected void collectVolumes(final DriverTransferObject array, List<DriverTransferObject> diskfolders) throws Exception {
		final Map<String, DriverTransferObject> knownStorageProfiles = new HashMap<String, DriverTransferObject>();

		// The empty anonymous subclasses exist only to reach transactionStart and transactionEnd
		// for each ID field; their load is never called.
		TransactionLoader[] transactions = new TransactionLoader[] {
		new StorageProfileLoader(array, knownStorageProfiles),
		new TransactionLoader("volumeIndex") {},
		new TransactionLoader("wwn") {},
		new TransactionLoader("replicationIndex") {}
		};

		for (int i = 0; i < transactions.length; i++) {
			transactions[i].transactionStart();
		}

		collectVolumeFolders(array);

		for (DriverTransferObject diskfolder : diskfolders) {
			collectVolumes(array, diskfolder, knownStorageProfiles);
		}

		// Reverse order closes the transactions nested inside those opened first; if an exception
		// is thrown above, they are not closed here.
		for (int i = transactions.length - 1; i >= 0; i--) {
			transactions[i].transactionEnd();
		}
	}

	private void collectVolumes(final DriverTransferObject array, final DriverTransferObject diskfolder,
			final Map<String, DriverTransferObject> knownStorageProfiles) throws Exception {
		// Created once per disk folder, but shares knownStorageProfiles with the other folders'
		// loaders.
		final StorageProfileLoader storageProfileLoader = new StorageProfileLoader(array, knownStorageProfiles);

		process(new TransactionLoader(false, "volumeIndex") {
			@Override
			protected List<DriverTransferObject> load() throws Exception {
				List<DriverTransferObject> volumes = getDriver().getVolumes(systemSN(array), diskfolder.getLong("diskfolderIndex"));
				Collections.sort(volumes, new DTOComparator("volumeIndex"));
				return volumes;
			}

			// Storage profiles are saved before the volumes that refer to them, and each volume's
			// paths and replications are saved after it.
			@Override
			protected void processData(List<DriverTransferObject> volumes) throws Exception {
				storageProfileLoader.volumes = volumes;
				process(storageProfileLoader); // process all storage
													// profiles in
													// this control flow
				super.processData(volumes);

				for (DriverTransferObject volume : volumes) {
					collectVolume(array, volume);
				}
			}
		});
	}

	private void collectVolume(final DriverTransferObject array, final DriverTransferObject volume) throws Exception {
		// collect additional volume information
		collectStoragePaths(array, volume);
		collectReplications(array, volume);
	}

	private void collectStoragePaths(final DriverTransferObject array, final DriverTransferObject volume) throws Exception {
		// Path rows are keyed by the pair of port WWNs, so getCollectIds is false for this loader
		// and no IDs are recorded.
		process(new TransactionLoader(false, "arrayPortWWN", "hostPortWWN") {
			@Override
			protected List<DriverTransferObject> load() throws Exception {
				return getDriver().getStoragePaths(systemSN(array), volume.getLong("volumeIndex"));
			}
		});
	}

	private void collectReplications(final DriverTransferObject array, final DriverTransferObject volume) throws Exception {
		// Replication rows for one volume; the replicationIndex transaction was already opened by
		// collectVolumes.
		process(new TransactionLoader(false, "replicationIndex") {
			@Override
			protected List<DriverTransferObject> load() throws Exception {
				return getDriver().getReplications(systemSN(array), volume.getLong("volumeIndex"));
			}
		});
	}

	/**
	 * Tier types are saved before tier classes.
	 */
	protected void collectTiers(DriverTransferObject array) throws Exception {
		collectTierTypes(array);
		collectTierClasses(array);
	}

	protected void collectTierTypes(DriverTransferObject array) throws Exception {
		process(new TransactionLoader("tierTypeIndex") {
			@Override
			protected List<DriverTransferObject> load() throws Exception {
				return getDriver().getTierTypes(systemSN(array));
			}
		});
	}

	protected void collectTierClasses(DriverTransferObject array) throws Exception {
		process(new TransactionLoader("tierClassIndex") {
			@Override
			protected List<DriverTransferObject> load() throws Exception {
				return getDriver().getTierClasses(systemSN(array));
			}
		});
	}

	/**
	 * Statistics collectors for subclasses; each one opens and closes its own transactions.
	 */
	protected void collectPortStatistics(DriverTransferObject array) throws Exception {
		process(new TransactionLoader("portStats") {
			@Override
			protected List<DriverTransferObject> load() throws Exception {
				return getDriver().getPortStatistics(systemSN(array));
			}
		});
	}

	protected void collectLUNStatistics(DriverTransferObject array) throws Exception {
		process(new TransactionLoader("lunStats") {
			@Override
			protected List<DriverTransferObject> load() throws Exception {
				return getDriver().getVolumeStatistics(systemSN(array));
			}
		});
	}

	/**
	 * Base of all loaders: fixes the ID fields that select the receiver transactions, and provides
	 * the load, prepare, report and save steps that process drives.
	 */
	protected abstract class Loader {
		protected final CompellentDriver driver;
		protected final String[] idFields;

		/**
		 * Lookups for the save, start and end transactions are all keyed by this list.
		 */
		protected List<String> transactionIdentifers; // initialized upon construction

		/**
		 * Records where the loader was created, for toString and the removal log messages.
		 */
		private final StackTraceElement constructionSite;

		protected Loader(String... idFields) {
			driver = getDriver();
			this.idFields = idFields;
			transactionIdentifers = Collections.unmodifiableList(Arrays.asList(this.idFields));
			// The exception is built only to capture a stack trace; the first frame of its trimmed
			// trace is kept, and that frame's method name labels the loader.
			Exception x = new Exception();
			ExceptionUtils.trimStackTraceToClass(x, CompellentMetaDataBaseWorkerThread.class);
			constructionSite = x.getStackTrace()[0];
		}

		/**
		 * IDs are recorded only for an independent worker and a single ID field; loaders keyed by
		 * several fields skip recording.
		 */
		protected boolean getCollectIds() {
			return isIndependent() && idFields.length == 1;
		}

		protected List<String> getTransactionIdentifiers() {
			return transactionIdentifers;
		}

		protected void startTransaction() throws Exception {
			// no transaction by default
		}

		protected void endTransaction() throws Exception {
			// no transaction by default
		}

		/**
		 * Runs before processData, so a loader's IDs are recorded even if its save later fails.
		 */
		protected void prepareData(List<DriverTransferObject> data) throws Exception {
			if (getCollectIds()) {
				for (String idField : idFields) {
					collectIds(data, idField);
				}
			}
		}

		protected boolean addReportData() {
			return true;
		}

		protected void processData(List<DriverTransferObject> data) throws Exception {
			if (addReportData()) {
				getReport().addData(getTransactionLookup().getSaveData(getTransactionIdentifiers()).getTransactionEnum(), data);
			}
		}

		protected List<DriverTransferObject> load() throws Exception {
			throw new UnsupportedOperationException();
		}

		/**
		 * The empty addData call registers the section in the report before loading; the loaded
		 * rows are added later by processData. Empty loads skip prepareData and, in loadAndSave,
		 * processData, so nothing is sent for them.
		 */
		protected final List<DriverTransferObject> loadAndPrepare() throws Exception {
			if (addReportData()) {
				getReport().addData(getTransactionLookup().getSaveData(getTransactionIdentifiers()).getTransactionEnum(),
				    Collections.<DriverTransferObject> emptyList());
			}
			List<DriverTransferObject> data = load();
			if (!data.isEmpty()) {
				prepareData(data);
			}
			return data;
		}

		/**
		 * Returns the loaded rows even when they were empty and nothing was sent.
		 */
		protected final List<DriverTransferObject> loadAndSave() throws Exception {
			List<DriverTransferObject> data = loadAndPrepare();
			if (!data.isEmpty()) {
				processData(data);
			}
			return data;
		}

		protected StackTraceElement getConstructionSite() {
			return constructionSite;
		}

		/**
		 * Example: a TransactionLoader created in collectControllers prints as
		 * "collectControllers.TransactionLoader [controllerIndex]", since the name comes from the
		 * anonymous subclass's superclass.
		 */
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			for (String idField : idFields) {
				if (sb.length() > 0)
					sb.append(", ");
				sb.append(idField);
			}
			StringBuilder sb2 = new StringBuilder(getConstructionSite().getMethodName());
			sb2.append('.').append(getClass().getSuperclass().getSimpleName()).append(" [");

			sb.insert(0, sb2).append(']');

			return sb.toString();
		}

		/**
		 * Exclude rows where the contained parent IDs are not known to be found.
		 */
		protected final void excludeMissingIds(List<DriverTransferObject> data, String[][] idFields) {
			// Counts removed rows around the outer excludeMissingIds; if that throws, removed
			// stays 0 and nothing is logged.
			int size = data.size();
			int removed = 0;
			try {
				CompellentMetaDataBaseWorkerThread.this.excludeMissingIds(data, idFields);
				removed = size - data.size();
			} finally {
				if (removed == 1) {
					LogWriter.log.debug(getConstructionSite().getMethodName() + ": " + removed + " entry removed due to missing parent elements");
				} else if (removed > 0) {
					LogWriter.log.debug(getConstructionSite().getMethodName() + ": " + removed + " entries removed due to missing parent elements");
				}
			}
		}
	}

	/**
	 * Adds sending: after reporting, rows go to the receiver under the save transaction for the ID
	 * fields, and the reply is kept in result and passed to processResult.
	 */
	protected class SaveLoader extends Loader {
		ReceiverCollectorObject result = null;

		protected SaveLoader(String... idFields) {
			super(idFields);
		}

		@Override
		protected void processData(List<DriverTransferObject> data) throws Exception {
			super.processData(data);
			TransactionType<CompellentTransactionType> trans = getTransactionLookup().getSaveData(getTransactionIdentifiers());

			// With no save transaction for these ID fields, nothing is sent and processResult is
			// not called, leaving result null.
			if (trans != null) {
				TransactionObject<CompellentTransactionType> transObj = trans.newTransferObject(getWorker());
				result = sendDataToReceiver(data, transObj);
				processResult(data, result);
			}
		}

		protected void processResult(List<DriverTransferObject> data, ReceiverCollectorObject result) throws Exception {

		}
	}

	/**
	 * Brackets the load with transactions; with startEndTransactions false, the caller must open
	 * and close the transactions itself, as collectVolumes does.
	 */
	protected abstract class TransactionLoader extends SaveLoader {

		private final boolean startEndTransactions;

		protected TransactionLoader(String... idFields) {
			this(true, idFields);
		}

		protected TransactionLoader(boolean startEndTransactions, String... idFields) {
			super(idFields);
			this.startEndTransactions = startEndTransactions;
		}

		@Override
		protected void startTransaction() throws Exception {
			if (startEndTransactions) {
				transactionStart();
			}
		}

		@Override
		protected void endTransaction() throws Exception {
			if (startEndTransactions) {
				transactionEnd();
			}
		}

		/**
		 * Opens the start-poll transaction before the start transaction; either one is skipped
		 * when the lookup has none for these ID fields.
		 */
		protected void transactionStart() throws Exception {
			TransactionType<CompellentTransactionType> trans = getTransactionLookup().getStartPollTransaction(getTransactionIdentifiers());
			if (trans != null) {
				CompellentMetaDataBaseWorkerThread.this.startTransaction(trans);
			}
			trans = getTransactionLookup().getStartTransaction(getTransactionIdentifiers());
			if (trans != null) {
				CompellentMetaDataBaseWorkerThread.this.startTransaction(trans);
			}
		}

		/**
		 * Closes in the mirror order of transactionStart: end, then end-poll.
		 */
		protected void transactionEnd() throws Exception {
			TransactionType<CompellentTransactionType> trans = getTransactionLookup().getEndTransaction(getTransactionIdentifiers());
			if (trans != null) {
				CompellentMetaDataBaseWorkerThread.this.endTransaction(trans);
			}
			trans = getTransactionLookup().getEndPollTransaction(getTransactionIdentifiers());
			if (trans != null) {
				CompellentMetaDataBaseWorkerThread.this.endTransaction(trans);
			}
		}
	}

	/**
	 * There is no try/finally, so if loading or saving throws, endTransaction is not called and
	 * the exception propagates.
	 */
	protected void process(Loader loader) throws Exception {
		loader.startTransaction();
		loader.loadAndSave();
		loader.endTransaction();
	}

	/**
	 * Creates the set on first use for a field and keeps adding to it, so IDs accumulate across
	 * arrays and across loaders that share a field.
	 */
	private Set<Long> collectIds(List<DriverTransferObject> data, String idField) {
		Set<Long> ids = collectedIds.get(idField);

		if (ids == null) {
			ids = new HashSet<Long>(data.size());
			collectedIds.put(idField, ids);
		}

		return collectIds(ids, data, idField);
	}

	/**
	 * Each row's value from getLong is added as returned, including null.
	 */
	private <T extends Collection<Long>> T collectIds(T ids, List<DriverTransferObject> data, String idField) {
		for (DriverTransferObject dto : data) {
			ids.add(dto.getLong(idField));
		}
		return ids;
	}

	/**
	 * Returns the live set, or an empty immutable set when nothing was recorded for the field.
	 */
	protected Set<Long> getCollectedIds(String idField) {
		Set<Long> ids = collectedIds.get(idField);
		if (ids == null) {
			return Collections.emptySet();
		}
		return ids;
	}

	/**
	 * Each idFields entry is either {field in the row} or {field in the row, field name its IDs
	 * were collected under}. Does nothing for a dependent worker or an empty spec.
	 */
	protected void excludeMissingIds(List<DriverTransferObject> data, String[][] idFields) {
		if (idFields.length == 0 || !isIndependent())
			return;

		Iterator<DriverTransferObject> iter = data.iterator();

		List<Set<Long>> collections = new ArrayList<Set<Long>>();
		for (String[] idInfo : idFields) {
			// A missing or null second element means the row field and the collected field share
			// one name.
			String idCollectionField = idInfo.length > 1 ? idInfo[1] : null;
			idCollectionField = idCollectionField == null ? idInfo[0] : idCollectionField;
			Set<Long> ids = this.collectedIds.get(idCollectionField);
			if (ids == null || ids.isEmpty()) {
				// no parent ids collected - drop all rows
				data.clear();
				return;
			}
			collections.add(ids);
		}

		// Example: with collected controllerIndex {1, 2} and spec {{"ctrl", "controllerIndex"}},
		// rows with ctrl 3 are removed, while rows with ctrl 1 or null stay.
		while (iter.hasNext()) {
			DriverTransferObject dto = iter.next();
			for (int i = 0; i < idFields.length; i++) {
				String idField = idFields[i][0];
				Set<Long> ids = collections.get(i);
				Integer id = dto.getInteger(idField);
				if (id != null && !ids.contains(id.longValue())) {
					iter.remove();
					break;
				}
			}
		}
	}

	protected static long systemSN(DriverTransferObject dto) {
		return dto.getLong("systemSN");
	}

	/**
	 * Null increments are ignored; otherwise the value is widened and handed to the Long version.
	 */
	protected static void incr(DriverTransferObject dto, String field, Integer inc) {
		if (inc == null)
			return;
		incr(dto, field, Long.valueOf(inc));
	}

	/**
	 * A missing or null field starts at 0, so the first increment just stores its value.
	 */
	protected static void incr(DriverTransferObject dto, String field, Long inc) {
		if (inc == null)
			return;

		Long count = dto.getLong(field);
		count = count == null ? 0 : count;
		dto.put(field, count + inc);

	}

	/**
	 * Orders folders as a walk of their tree. Each folder's key is its parent list plus its own
	 * index; keys are compared element by element, and a key that is a prefix of another sorts
	 * first.
	 */
	protected static class FolderComparator implements Comparator<DriverTransferObject> {
		private final String foldersField;
		private final String indexField;

		public FolderComparator(String foldersField, String indexField) {
			this.foldersField = foldersField;
			this.indexField = indexField;
		}

		@Override
		public int compare(DriverTransferObject dto1, DriverTransferObject dto2) {
			List<Long> p1 = (List<Long>) dto1.get(foldersField);
			Long index1 = dto1.getLong(indexField);

			List<Long> p2 = (List<Long>) dto2.get(foldersField);
			Long index2 = dto2.getLong(indexField);

			// Copies the parent lists so that appending the index does not change the rows' own
			// lists.
			p1 = p1 == null ? new ArrayList<Long>() : new ArrayList<Long>(p1);
			p2 = p2 == null ? new ArrayList<Long>() : new ArrayList<Long>(p2);

			// The index is appended only if the parent list does not already contain it.
			if (!p1.contains(index1))
				p1.add(index1);
			if (!p2.contains(index2))
				p2.add(index2);

			// Example: folder 3 with parents [1] gives [1, 3], folder 1 with no parents gives [1],
			// and folder 2 with parents [1] gives [1, 2]. The order is 1, 2, 3, since [1] is a
			// prefix of both others and 2 < 3.
			Iterator<Long> iter1 = p1.iterator();
			Iterator<Long> iter2 = p2.iterator();
			while (iter1.hasNext() && iter2.hasNext()) {
				Long id1 = iter1.next();
				Long id2 = iter2.next();
				if (id1 < id2) {
					return -1;
				}
				if (id1 > id2) {
					return 1;
				}
			}

			// The first key ran out while the second continues, so the first is a prefix of the
			// second and sorts first.
			if (iter2.hasNext()) {
				return -1;
			}
			if (iter1.hasNext()) {
				return 1;
			}

			return 0;
		}
	}
}
