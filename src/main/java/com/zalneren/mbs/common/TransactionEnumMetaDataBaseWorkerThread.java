/*
 * Sends one enum family of transaction types to a data receiver. The inherited start, send-rows
 * and end calls are wrapped with log lines, a shared failure counter, and a switch (isIndependent)
 * that skips the receiver entirely. Data lists are loaded into a transfer object and sent. Most
 * failures are reported through CollectorThreadUtils.handleException and returned inside a
 * ReceiverCollectorObject rather than thrown. Poll-style types are first turned into a numeric
 * receiver constant, cached in receiverConstants by lookup key and meaning, and
 * lookupReceiverTransactionPollConstants can fill that cache in one batch. exceptionCount is reset
 * by execute, and while nonzero the type-based start and both end methods skip the receiver.
 */
package com.zalneren.mbs.common;

import com.renvizo.dc.util.DriverTransferObject;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.dataProtocol.common.TransactionConstants;
import com.renvizo.dc.util.common.dataProtocol.common.TransactionContext;
import com.renvizo.dc.util.common.dataProtocol.common.TransactionObject;
import com.renvizo.dc.util.common.dataProtocol.common.TransactionPollObject;
import com.renvizo.dc.util.common.dataProtocol.common.TransactionType;
import com.renvizo.dc.util.common.dataProtocol.common.TransactionTypeEnum;
import com.renvizo.dc.util.dataProtocol.CollectorCommandProcessor;
import com.renvizo.dc.util.dataProtocol.CollectorUtils;
import com.renvizo.dc.util.dataProtocol.ReceiverCollectorObject;
import com.renvizo.dc.util.dataProtocol.ReceiverCursorObject;
import com.renvizo.dc.util.dataProtocol.Tuple;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.driver.BaseDriver;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Subclasses bind E to a concrete enum of transaction types and supply the vendor id, the
 * transaction lookup and the command processor class name.
 */
public abstract class TransactionEnumMetaDataBaseWorkerThread<E extends Enum<E> & TransactionTypeEnum<E>>
		extends CollectorMetaDataWorkerThread implements
		TransactionContext<E>, TransactionConstants {

	/**
	 * Orders transfer objects by the value stored under one key, with null values first; for
	 * example values null, 3 and 1 sort as null, 1, 3.
	 */
	public static class DTOComparator<T> implements
			Comparator<DriverTransferObject> {
		protected final String field;

		public DTOComparator(String field) {
			this.field = field;
		}

		@Override
		public int compare(DriverTransferObject dto1, DriverTransferObject dto2) {
			// Values are read through get, so a subclass can change how the compared value is
			// taken from each object.
			T f1 = get(dto1);
			T f2 = get(dto2);
			if (f1 == null) {
				return f2 == null ? 0 : -1;
			} else {
				if (f2 == null) {
					return 1;
				} else {
					// The unchecked cast needs both values to be mutually Comparable; any other
					// stored type fails here with a ClassCastException.
					return ((Comparable<T>) f1).compareTo(f2);
				}
			}
		}

		protected T get(DriverTransferObject dto) {
			return (T) dto.get(field);
		}
	}

	/**
	 * Maps lookup key to (meaning to numeric value); a null value records that the receiver had no
	 * value, so it is not asked again. Every access synchronizes on this map.
	 */
	private Map<String, Map<String, Integer>> receiverConstants = new HashMap<String, Map<String, Integer>>();

	/**
	 * Used to walk every constant of the enum when the poll constants are looked up in a batch.
	 */
	private final Class<E> transactionEnum;

	protected TransactionEnumMetaDataBaseWorkerThread(Class<E> transactionEnum,
			InetAddress localhost, BaseDriver driverHandle,
			String deviceAddress, long masterServerId, String receiverURL,
			String ID, Vector<MsgLog> threadMessages) {
		super(localhost, driverHandle, deviceAddress, masterServerId,
				receiverURL, ID, threadMessages);
		this.transactionEnum = transactionEnum;
	}

	protected TransactionEnumMetaDataBaseWorkerThread(Class<E> transactionEnum,
			InetAddress localhost, BaseDriver driverHandle,
			String deviceAddress, long masterServerId, String receiverURL,
			String ID, String domainName, Vector<MsgLog> threadMessages) {
		super(localhost, driverHandle, deviceAddress, masterServerId,
				receiverURL, ID, domainName, threadMessages);
		this.transactionEnum = transactionEnum;
	}

	@Override
	public void execute() {
		// Cleared before each run so failures from a previous run do not keep this run's
		// type-based starts and ends from reaching the receiver.
		exceptionCount = 0;
		super.execute();
	}

	protected String getClassName() {
		return this.getClass().getName();
	}

	public Long getServerId() {
		return collectorServerId;
	}

	public Long getServerInstanceId() {
		return null;
	}

	public Long getDomainId() {
		return domainId;
	}

	public Long getStorageServerId() {
		return null;
	}

	public abstract int getVendorId();

	@Override
	public final DriverTransferObject getContext() {
		// Entries from the inherited context overwrite worker entries of the same name, and
		// productType is put last so it wins over both. A map that is already a
		// DriverTransferObject is returned as is; otherwise its entries are copied into a new one.
		Map<String, Object> context = getWorkerContext();
		context.putAll(super.getContext());
		context.put("productType", getVendorId());
		if (context instanceof DriverTransferObject) {
			return (DriverTransferObject) context;
		}
		DriverTransferObject dto = new DriverTransferObject();
		dto.putAll(context);
		return dto;
	}

	protected TransactionContext<E> getWorker() {
		return this;
	}

	/**
	 * Returns a new empty map on each call, so the default context holds only the inherited
	 * entries plus productType.
	 */
	protected Map<String, Object> getWorkerContext() {
		return new HashMap<String, Object>();
	}

	protected abstract TransactionType.TransactionTypeLookup<E> getTransactionLookup();

	protected boolean isIndependent() {
		return false;
	}

	/**
	 * True only when the validate setting is 1, 2 or 3.
	 */
	protected boolean isLogging() {
		return ValidateUtil.validate == 1
				|| ValidateUtil.validate == 2
				|| ValidateUtil.validate == 3;
	}

	private CollectorCommandProcessor commandProcessor = null;

	protected abstract String getCommandProcessorClassname();

	/**
	 * Synchronized so concurrent first calls create a single instance. The class is loaded by name
	 * and needs a public no-argument constructor. Any failure, including a class that is not a
	 * CollectorCommandProcessor, becomes UnsupportedOperationException, and because the field
	 * stays null the next call tries again.
	 */
	protected synchronized final CollectorCommandProcessor getCommandProcessor() {
		if (commandProcessor == null) {
			try {
				commandProcessor = (CollectorCommandProcessor) Class
						.forName(getCommandProcessorClassname()).newInstance();
			} catch (Exception x) {
				throw new UnsupportedOperationException(
						"Cannot run without a receiver in production", x);
			}
		}
		return commandProcessor;
	}

	@Override
	protected void postDataToReceiver(ReceiverCollectorObject results,
			String data) throws Exception {
		// Only the exact value "yes" for this system property routes data straight to the local
		// command processor instead of the inherited post.
		if ("yes".equals(System.getProperty("NO_RECEIVER"))) {
			CollectorUtils.postDataDirect(getCommandProcessor(), results, data);
		} else {
			super.postDataToReceiver(results, data);
		}
	}

	/**
	 * Incremented by every receiver failure caught below and by sendToReceiver before it rethrows.
	 * Checked by the type-based start and by both end methods.
	 */
	protected int exceptionCount = 0;

	protected ReceiverCollectorObject startTransaction(
			List<DriverTransferObject> data, TransactionObject<E> transfer)
			throws Exception {
		// The transfer must be fresh; populate loads the rows into it, so a reused transfer would
		// count old entries too.
		assert transfer.getCount() == 0;
		transfer.populate(data);

		// Unlike the type-based start and both ends, this start still sends after earlier failures
		// and checks only isIndependent.
		boolean sending = !isIndependent();
		StringBuilder sb = new StringBuilder().append(
				transfer.getTransactionType()).append(": ");
		sb.append(sending ? "" : "ignore ").append("start transaction");
		sb.append(" sending ").append(entryCountString(transfer.getCount()));
		sb.append(" to data receiver");
		LogWriter.log.info(sb.toString());
		if (sending) {
			try {
				return this.startTransaction(transfer);
			} catch (Exception inner) {
				++exceptionCount;
				CollectorThreadUtils.handleException(inner, deviceAddress,
						getServerId(), driverHandle.getVendorId(), this
								.getClass().getName(), receiverURL, ID,
						MsgConstants.MsgType.DATA_PERSISTENCE_FAILURE, threadMessages);
				ReceiverCollectorObject result = new ReceiverCollectorObject(
						transfer.getTransactionId(),
						transfer.getTransactionType());
				result.addException(inner);
				return result;
			}
		} else {
			// When independent, an empty result is returned without contacting the receiver.
			return new ReceiverCollectorObject(transfer.getTransactionId(),
					transfer.getTransactionType());
		}
	}

	protected ReceiverCollectorObject startTransaction(
			TransactionType<E> transactionType) throws Exception {
		if (transactionType == null) {
			return null;
		}
		Class<?> transferClass = transactionType.getTransferClass();
		// For a poll type, the transfer object's lookup string is turned into a numeric constant
		// (null when independent or not found). It is sent as a single row under transactionType
		// through the list-based start, which ignores exceptionCount.
		if ((transferClass != null)
				&& TransactionPollObject.class.isAssignableFrom(transferClass)) {
			TransactionObject<E> obj = transactionType
					.newTransferObject(getWorker());
			TransactionPollObject<E> pt = (TransactionPollObject<E>) obj;
			String transTypeLookupStr = pt.getTransactionTypeLookupStr();
			Integer transType = lookupReceiverNumericConstant(transTypeLookupStr);

			DriverTransferObject dto = new DriverTransferObject();
			dto.put("transactionType", transType);
			return startTransaction(Collections.singletonList(dto), obj);
		}

		// After any earlier failure in this run, non-poll starts are only logged as ignored.
		boolean sending = !isIndependent() && exceptionCount == 0;
		LogWriter.log.info(new StringBuilder()
				.append(transactionType.getTransactionType()).append(": ")
				.append(sending ? "" : "ignore ").append("start transaction")
				.toString());
		if (sending) {
			try {
				// The server-instance and storage-server ids come from getters that return null
				// here.
				return this.startTransaction(transactionType
						.getTransactionType(), getServerId(), getDomainId(),
						getServerInstanceId(), getStorageServerId());
			} catch (Exception inner) {
				++exceptionCount;
				CollectorThreadUtils.handleException(inner, deviceAddress,
						getServerId(), driverHandle.getVendorId(), this
								.getClass().getName(), receiverURL, ID,
						MsgConstants.MsgType.DATA_PERSISTENCE_FAILURE, threadMessages);
				// This result carries only the type, because no transfer object with an id exists
				// on this path.
				ReceiverCollectorObject result = new ReceiverCollectorObject(
						transactionType.getTransactionType());
				result.addException(inner);
				return result;
			}
		} else {
			return new ReceiverCollectorObject(transactionType
					.getTransactionType());
		}
	}

	protected ReceiverCollectorObject endTransaction(
			List<DriverTransferObject> data, TransactionObject<E> transfer)
			throws Exception {
		assert transfer.getCount() == 0;
		transfer.populate(data);

		// Ending needs a failure-free run. When a failure happened, a cancel line is logged and
		// the receiver is not called at all.
		boolean sending = !isIndependent() && exceptionCount == 0;
		if (exceptionCount != 0) {
			LogWriter.log
					.info((isIndependent() ? "Ignore c" : "C")
							+ "ancel transaction: "
							+ transfer.getTransactionType());
		}
		StringBuilder sb = new StringBuilder().append(
				transfer.getTransactionType()).append(": ");
		sb.append(sending ? "" : "ignore ").append("end transaction");
		sb.append(" sending ").append(entryCountString(transfer.getCount()));
		sb.append(" to data receiver");
		LogWriter.log.info(sb.toString());
		if (sending) {
			try {
				return this.endTransaction(transfer);
			} catch (Exception inner) {
				++exceptionCount;
				CollectorThreadUtils.handleException(inner, deviceAddress,
						getServerId(), driverHandle.getVendorId(), this
								.getClass().getName(), receiverURL, ID,
						MsgConstants.MsgType.DATA_PERSISTENCE_FAILURE, threadMessages);

				ReceiverCollectorObject result = new ReceiverCollectorObject(
						transfer.getTransactionId(),
						transfer.getTransactionType());
				result.addException(inner);
				return result;
			}
		} else {
			// The skipped result has the transfer's id and type but no output.
			ReceiverCollectorObject result = new ReceiverCollectorObject(
					transfer.getTransactionId(), transfer.getTransactionType());
			return result;
		}
	}

	protected ReceiverCollectorObject endTransaction(
			TransactionType<E> transactionType) throws Exception {
		if (transactionType == null) {
			return null;
		}
		Class<?> transferClass = transactionType.getTransferClass();
		if ((transferClass != null)
				&& TransactionPollObject.class.isAssignableFrom(transferClass)) {
			TransactionObject<E> obj = transactionType
					.newTransferObject(getWorker());
			TransactionPollObject<E> pt = (TransactionPollObject<E>) obj;
			String transTypeLookupStr = pt.getTransactionTypeLookupStr();
			Integer transType = lookupReceiverNumericConstant(transTypeLookupStr);

			DriverTransferObject dto = new DriverTransferObject();
			dto.put("transactionType", transType);
			return endTransaction(Collections.singletonList(dto), obj);
		}

		boolean sending = !isIndependent() && exceptionCount == 0;
		if (exceptionCount != 0) {
			// Here the log prints the transaction type object itself, not its getTransactionType
			// value as the other lines do.
			LogWriter.log
					.info((isIndependent() ? "Ignore c" : "C")
							+ "ancel transaction: " + transactionType);
		}
		LogWriter.log.info(new StringBuilder()
				.append(transactionType.getTransactionType()).append(": ")
				.append(sending ? "" : "ignore ").append("end transaction")
				.toString());
		if (sending) {

			try {
				return this.endTransaction(transactionType.getTransactionType(),
				    getServerId(), getDomainId(), getServerInstanceId(), getStorageServerId());

			} catch (Exception inner) {
				++exceptionCount;
				CollectorThreadUtils.handleException(inner, deviceAddress,
						getServerId(), driverHandle.getVendorId(), this
								.getClass().getName(), receiverURL, ID,
						MsgConstants.MsgType.DATA_PERSISTENCE_FAILURE, threadMessages);

				ReceiverCollectorObject result = new ReceiverCollectorObject(
						transactionType.getTransactionType());
				result.addException(inner);
				return result;
			}
		} else {
			ReceiverCollectorObject result = new ReceiverCollectorObject(
					transactionType.getTransactionType());
			return result;
		}
	}

	/**
	 * Picks the singular only for exactly one, for example 1 gives "1 entry", 0 gives "0 entries"
	 * and 2 gives "2 entries".
	 */
	protected String entryCountString(int count) {
		StringBuilder sb = new StringBuilder();
		sb.append(count).append(' ');
		sb.append(count == 1 ? "entry" : "entries");
		return sb.toString();
	}

	/**
	 * Passes a null data list, so populate alone decides what the request holds, and the
	 * receiver's reply comes back in the result.
	 */
	protected ReceiverCollectorObject retrieveDataFromReceiver(
			TransactionObject<E> transfer) {
		return sendDataToReceiver(null, transfer);
	}

	/**
	 * Converts any exception from sendToReceiver into a reported failure inside the returned
	 * result. The counter is not incremented here, because sendToReceiver already did that when
	 * sendRows failed.
	 */
	protected ReceiverCollectorObject sendDataToReceiver(
			List<DriverTransferObject> data, TransactionObject<E> transfer) {
		try {
			return this.sendToReceiver(data, transfer);
		} catch (Exception inner) {
			CollectorThreadUtils.handleException(inner, deviceAddress,
					getServerId(), driverHandle.getVendorId(),
					this.getClass().getName(), receiverURL, ID,
					MsgConstants.MsgType.DATA_PERSISTENCE_FAILURE, threadMessages);
			ReceiverCollectorObject result = new ReceiverCollectorObject(
					transfer.getTransactionId(), transfer.getTransactionType());
			result.addException(inner);
			return result;
		}
	}

	protected ReceiverCollectorObject sendToReceiver(
			List<DriverTransferObject> data, TransactionObject<E> transfer)
			throws Exception {
		assert transfer.getCount() == 0;
		transfer.populate(data);

		boolean sending = !isIndependent();
		StringBuilder sb = new StringBuilder();
		sb.append(isIndependent() ? "ignore " : (sending ? "" : "not "));
		sb.append("sending ").append(entryCountString(transfer.getCount()));
		sb.append(" to data receiver");
		LogWriter.log.info(new StringBuilder()
				.append(transfer.getTransactionType()).append(": ").append(
						sb.toString()).toString());
		if (sending) {
			try {
				return this.sendRows(transfer);
			} catch (Exception x) {
				++exceptionCount;
				throw x;
			}
		} else {
			// When independent, the result gets one empty output map instead of receiver data.
			ReceiverCollectorObject result = new ReceiverCollectorObject(
					transfer.getTransactionId(), transfer.getTransactionType());
			result.addOutput(new HashMap<String, Object>());
			return result;
		}
	}

	/**
	 * Collects the lookup string of every poll-type constant in the enum and sends them as
	 * the_string rows in one constantTypes retrieve. The returned numeric values are then cached,
	 * so later per-type lookups hit the cache.
	 */
	protected void lookupReceiverTransactionPollConstants() throws Exception {
		List<DriverTransferObject> data = new ArrayList<DriverTransferObject>();
		Set<String> constantTypes = new HashSet<String>();
		for (E t : transactionEnum.getEnumConstants()) {
			Class<?> transferClass = t.getTransactionType().getTransferClass();
			if ((transferClass != null)
					&& TransactionPollObject.class
							.isAssignableFrom(transferClass)) {
				TransactionObject<E> obj = t.getTransactionType()
						.newTransferObject(getWorker());
				TransactionPollObject<E> pt = (TransactionPollObject<E>) obj;
				String transTypeLookupStr = pt.getTransactionTypeLookupStr();

				DriverTransferObject dto = new DriverTransferObject();
				// The set drops repeated strings for filtering, but data still gets one row per
				// poll constant, duplicates included.
				constantTypes.add(transTypeLookupStr);
				dto.put("the_string", transTypeLookupStr);
				data.add(dto);
			}
		}

		TransactionType<E> lookup = getTransactionLookup().getRetrieveData(
				new String[] { "constantTypes" });
		TransactionObject<E> obj = lookup.newTransferObject(getWorker());
		ReceiverCollectorObject result = sendDataToReceiver(data, obj);
		if (result.size() > 0) {
			ReceiverCursorObject cursor = result.getCursor(0, "resultCursor");
			if (cursor != null) {
				synchronized (receiverConstants) {
					for (Tuple t : cursor.getFields()) {
						String constantType = (String) t.getAttribute(
								"constantType").getValue();
						String constantMeaning = (String) t.getAttribute(
								"constantMeaning").getValue();
						// Only rows whose type was requested and whose meaning equals the type are
						// cached, which is the same key and meaning pair that the one-argument
						// lookup reads; for key K the value lands at receiverConstants[K][K].
						if (constantTypes.contains(constantType)) {
							if (constantType.equals(constantMeaning)) {
								Map<String, Integer> cachedMap = receiverConstants
										.get(constantType);
								if (cachedMap == null) {
									cachedMap = new HashMap<String, Integer>();
									receiverConstants.put(constantType,
											cachedMap);
								}
								// numericValue must hold an Integer, or the cast throws a
								// ClassCastException while the lock is held.
								cachedMap.put(constantMeaning, (Integer) t
										.getAttribute("numericValue")
										.getValue());
							}
						}
					}
				}
			}
		}
	}

	protected Integer lookupReceiverNumericConstant(String lookupKey)
			throws Exception {
		// Uses the key as its own meaning, matching what the batch lookup stores.
		return lookupReceiverNumericConstant(lookupKey, lookupKey);
	}

	protected Integer lookupReceiverNumericConstant(String lookupKey,
			String constantMeaning) throws Exception {
		// When independent, this always returns null, with no cache read or receiver call.
		if (isIndependent()) {
			return null;
		}
		Integer value = null;
		synchronized (receiverConstants) {
			// A stored value is returned at once; a stored null is returned without asking the
			// receiver again.
			Map<String, Integer> cachedMap = receiverConstants.get(lookupKey);
			if (cachedMap != null) {
				value = cachedMap.get(constantMeaning);
				if (value != null) {
					return value;
				}
				// a cached null means the receiver already had no value
				if (cachedMap.containsKey(constantMeaning)) {
					return value;
				}
			}
		}

		// On a miss, asks the receiver with a single constantType retrieve row carrying
		// productType, the key and the meaning.
		TransactionType<E> transType = getTransactionLookup().getRetrieveData(
				new String[] { "constantType" });
		TransactionObject<E> trans = transType.newTransferObject(getWorker());
		DriverTransferObject dto = new DriverTransferObject();
		dto.put("productType", getVendorId());
		dto.put("constantType", lookupKey);
		dto.put("constantMeaning", constantMeaning);

		ReceiverCollectorObject result;
		try {
			// This call goes to sendToReceiver directly rather than through sendDataToReceiver, so
			// a failure raises exceptionCount and is reported here.
			result = this.sendToReceiver(Collections.singletonList(dto), trans);
		} catch (Exception inner) {
			// A failed call is not cached, so a later lookup asks the receiver again.
			CollectorThreadUtils.handleException(inner, deviceAddress,
					getServerId(), driverHandle.getVendorId(),
					this.getClass().getName(), receiverURL, ID,
					MsgConstants.MsgType.DATA_PERSISTENCE_FAILURE, threadMessages);
			return null;
		}
		// The first output row's constantTypeId must be a numeric String, or this throws. With no
		// rows, value stays null, and that null is cached.
		if (result.size() > 0) {
			value = Integer.parseInt((String) result.getOutputRow(0).get(
					"constantTypeId"));
		}
		// The lock is released during the receiver call, so two threads missing the same pair may
		// both query it; the later put overwrites the earlier one.
		synchronized (receiverConstants) {
			Map<String, Integer> cachedMap = receiverConstants.get(lookupKey);
			if (cachedMap == null) {
				cachedMap = new HashMap<String, Integer>();
				receiverConstants.put(lookupKey, cachedMap);
			}
			cachedMap.put(constantMeaning, value);
		}
		return value;
	}
}
