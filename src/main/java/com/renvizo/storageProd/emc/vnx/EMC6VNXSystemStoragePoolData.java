/*
 * Holds a storage pool's size figures and three boolean flags as plain properties, with a toString
 * for logs.
 */
package com.renvizo.storageProd.emc.vnx;

import com.renvizo.driver.storageAdaptor.emc.vnx.EMCVNXSystemStoragePoolData;

/**
 * Sizes and flags of a system storage pool, from a SystemStoragePoolData element.
 */
public class EMC6VNXSystemStoragePoolData implements EMCVNXSystemStoragePoolData {

	/**
	 * The three flags default to false when never set, so an untouched record reads as not
	 * dynamic, not greedy and not a backend pool.
	 */
	private boolean dynamic;
	private boolean greedy;
	private boolean backendPool;
	/**
	 * Sizes are longs with no unit recorded; all default to 0, and nothing checks that usedSize
	 * stays within size.
	 */
	private long potentialAdditionalSize;
	private long size;
	private long usedSize;

	public boolean isDynamic() {
		return dynamic;
	}

	public void setDynamic(boolean dynamic) {
		this.dynamic = dynamic;
	}

	public boolean isGreedy() {
		return greedy;
	}

	public void setGreedy(boolean greedy) {
		this.greedy = greedy;
	}

	public boolean isBackendPool() {
		return backendPool;
	}

	public void setBackendPool(boolean backendPool) {
		this.backendPool = backendPool;
	}

	public long getPotentialAdditionalSize() {
		return potentialAdditionalSize;
	}

	public void setPotentialAdditionalSize(long potentialAdditionalSize) {
		this.potentialAdditionalSize = potentialAdditionalSize;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getUsedSize() {
		return usedSize;
	}

	public void setUsedSize(long usedSize) {
		this.usedSize = usedSize;
	}

	/**
	 * All six fields print unquoted, in declaration order.
	 */
	public String toString() {
		return "EMC6VNXSystemStoragePoolData{" +
				"dynamic=" + dynamic +
				", greedy=" + greedy +
				", backendPool=" + backendPool +
				", potentialAdditionalSize=" + potentialAdditionalSize +
				", size=" + size +
				", usedSize=" + usedSize +
				'}';
	}
}
