/*
 * Holds the identity of a piece of collected data (data id, domain, subsystem, vendor), plus the
 * logging context of the thread that built it. The constructor takes a snapshot of that thread's
 * slf4j MDC entries and the current log level. Equality and hashing use only the four identity
 * fields. clone rebuilds a FileMetaData, ObjectMetaData or plain instance, then overwrites its
 * logging state with this object's values.
 */
package com.renvizo.dc.framework.common.dataPackager;

import com.renvizo.dc.util.LogWriter;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.MDC;

/**
 * Hold basic identification info for Data Collector data.
 */
public class MetaData implements Serializable {

	private String dataId;
	private final long domainId;
	private long subsystemId;
	private final String vendorId;
	private String probeId;
	private String logLevel;
	private String serverAddress;
	private String serverTimezone;
	/**
	 * Sorted map of MDC key to value that keeps only keys with a non-empty value. getLoggingMdc
	 * returns this map itself, so callers share it and can change it.
	 */
	private final Map<String,String> loggingMdc;
	
	public MetaData(String dataId, long domainId, long subsystemId, String vendorId, String serverAddress, String serverTimezone) {
		this.dataId = dataId;
		this.domainId = domainId;
		this.subsystemId = subsystemId;
		this.vendorId = vendorId;
		this.probeId = "";
		// Snapshot of the effective level at construction; later LogWriter level changes are not
		// seen unless setLogLevel is called.
		this.logLevel = LogWriter.getEffectiveLevel();
		this.serverAddress = serverAddress;
		this.serverTimezone = serverTimezone;
		this.loggingMdc = new TreeMap<String,String>();
		// Each value comes from the constructing thread's MDC, so instances built on different
		// threads can carry different entries; a key absent there yields null here.
		this.loggingMdc.put("MDC_LOGGING_ID", MDC.get("MDC_LOGGING_ID"));
		this.loggingMdc.put("MDC_VENDOR", MDC.get("MDC_VENDOR"));
		this.loggingMdc.put("MDC_PROBE_NAME", MDC.get("MDC_PROBE_NAME"));
		this.loggingMdc.put("mdc_hostnamekey", MDC.get("mdc_hostnamekey"));
		// MDC_SUBSYSTEM holds the configured host name rather than an MDC value.
		this.loggingMdc.put("MDC_SUBSYSTEM", LogWriter.getCurrentConfiguration().getHostName());
		// Removal goes through the iterator so the entry set can shrink while it is walked; for
		// example, if only MDC_VENDOR and MDC_SUBSYSTEM have text, the map ends with just those
		// two keys.
		Iterator<Map.Entry<String,String>> iter = this.loggingMdc.entrySet().iterator();
		while(iter.hasNext()) {
			Map.Entry<String,String> e = iter.next();
			if(e.getValue()==null || e.getValue().isEmpty()) {
				iter.remove();
			}
		}

	}
	
	public String getDataId() {
		return dataId;
	}
	public void setDataId(String dataId) {
		this.dataId = dataId;
	}
	public long getDomainId() {
		return domainId;
	}
	public void setSubsystemId(long subsystemId) {
		this.subsystemId = subsystemId;
	}
	public long getSubsystemId() {
		return subsystemId;
	}
	public String getVendorId() {
		return vendorId;
	}
    public String getProbeId() {
		return probeId;
	}
	public void setProbeId(String logProbeId) {
		this.probeId = logProbeId;
	}

	public String getLogLevel() {
		return this.logLevel;
	}
	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	public String getServerAddress() {
		return this.serverAddress;
	}
	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public String getServerTimezone() {
		return serverTimezone;
	}
	public void setServerTimezone(String serverTimezone) {
		this.serverTimezone = serverTimezone;
	}

	public Map<String,String> getLoggingMdc() {
		return this.loggingMdc;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof MetaData)) {
			return false;
		}
		final MetaData anotherObj = (MetaData) o;
		// Probe id, log level, server fields and the MDC map play no part, so two instances
		// differing only there are equal.
		if (anotherObj.getDataId().equals(this.getDataId())
				&& anotherObj.getDomainId() == this.getDomainId()
				&& anotherObj.getSubsystemId() == this.getSubsystemId()
				&& anotherObj.getVendorId().equals(this.getVendorId())) {
			return true;
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Uses the same four fields as equals, so equal instances hash alike; because dataId and
		// subsystemId have setters, changing them on an instance used as a hash key changes its
		// hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((dataId == null) ? 0 : dataId.hashCode());
		result = (int) (prime * result + domainId);
		// Folds the high 32 bits into the low ones before the int cast, so both halves affect the
		// hash.
		result = prime * result + (int) (subsystemId ^ (subsystemId >> 32));
		result = prime * result + ((vendorId == null) ? 0 : vendorId.hashCode());
		return result;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getClass().getSimpleName());
		sb.append(": dataId = " + this.dataId + ", ");
		sb.append(", vendorId = " + this.vendorId);
		sb.append(", probeId = " + this.probeId);
		sb.append(", logLevel = " + this.logLevel);
		sb.append(", domainId = " + this.domainId);
		sb.append(", subsystemId = " + this.subsystemId);
		sb.append(", serverAddress = " + this.serverAddress);
		sb.append(", serverTimezone = " + this.serverTimezone);
		sb.append(", loggingMdc = " + this.loggingMdc);
		return sb.toString();
	}
	
	/**
	 * A FileMetaData or ObjectMetaData copy keeps its class, file name or chunk size. The probe id,
	 * log level and logging MDC are those of this object, not of the thread that copies it.
	 */
	@Override
	public MetaData clone() {
		MetaData copy;
		if (this instanceof FileMetaData) {
			copy = new FileMetaData(this, ((FileMetaData) this).getFileNameToUse(), this.serverAddress, this.serverTimezone);
		} else if (this instanceof ObjectMetaData) {
			copy = new ObjectMetaData(this, ((ObjectMetaData) this).getChunkSize(), this.serverAddress, this.serverTimezone);
		} else {
			copy = new MetaData(this.dataId, this.domainId, this.subsystemId, this.vendorId, this.serverAddress, this.serverTimezone);
		}
		copy.probeId = this.probeId;
		copy.logLevel = this.logLevel;
		// The constructor just filled this map from the copying thread's MDC; clearing first drops
		// keys that only that thread had.
		copy.loggingMdc.clear();
		copy.loggingMdc.putAll(this.loggingMdc);
		return copy;
	}
}
