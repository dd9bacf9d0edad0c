/*
 * Bean for one logical device, filled by the parser through its setters. Nested elements reach it
 * through the singular setMFVolumeInfo and setVolumeConnection, which each append one object,
 * while the plural setters replace a whole list. Sizes are kept as long kilobyte counts, and
 * arrayGroupObjectID and logicalUnitObjectID hold object IDs as text.
 */
package com.renvizo.storageProd.hds;

import com.renvizo.dc.util.ObjectUtil;
import com.renvizo.driver.storageAdaptor.hds.HDSLDEV;
import java.util.ArrayList;

/**
 * A logical device of a Hitachi array, from an LDEV element (under a LogicalUnit, or of the whole StorageArray); its MFVolumeInfo and VolumeConnection children are added to its lists.
 */
public class HDS5LDEV implements HDSLDEV {

	private String objectID;
	private int devNum;
	private String displayName;
	private String emulation;
	/**
	 * A long, since a kilobyte count above 2147483647, about 2 TB, would overflow an int.
	 */
	private long sizeInKB;
	private String raidType;
	/**
	 * dpType and dpPoolID both default to 0 when never set, so an unset pool ID reads the same as
	 * pool 0.
	 */
	private int dpType;
	private int dpPoolID;
	private long consumedSizeInKB;
	private String arrayGroupObjectID;
	private String logicalUnitObjectID;
	/**
	 * Null, not empty, until the first MFVolumeInfo is added or a list is set, so readers of
	 * getMFVolumeInfos must check for null.
	 */
	private ArrayList mFVolumeInfos;
	/**
	 * Likewise null until the first volume connection is added or a list is set.
	 */
	private ArrayList volumeConnections;
	private HDS5ObjectLabel objectLabel;

	public String getObjectID() {
		return objectID;
	}

	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}

	public int getDevNum() {
		return devNum;
	}

	public void setDevNum(int devNum) {
		this.devNum = devNum;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getEmulation() {
		return emulation;
	}

	public void setEmulation(String emulation) {
		this.emulation = emulation;
	}

	public long getSizeInKB() {
		return sizeInKB;
	}

	public void setSizeInKB(long sizeInKB) {
		this.sizeInKB = sizeInKB;
	}

	public String getRaidType() {
		return raidType;
	}

	public void setRaidType(String raidType) {
		this.raidType = raidType;
	}

	public int getDpType() {
		return dpType;
	}

	public void setDpType(int dpType) {
		this.dpType = dpType;
	}

	public int getDpPoolID() {
		return dpPoolID;
	}

	public void setDpPoolID(int dpPoolID) {
		this.dpPoolID = dpPoolID;
	}

	public long getConsumedSizeInKB() {
		return consumedSizeInKB;
	}

	public void setConsumedSizeInKB(long consumedSizeInKB) {
		this.consumedSizeInKB = consumedSizeInKB;
	}

	public String getArrayGroupObjectID() {
		return arrayGroupObjectID;
	}

	public void setArrayGroupObjectID(String arrayGroupObjectID) {
		this.arrayGroupObjectID = arrayGroupObjectID;
	}

	public String getLogicalUnitObjectID() {
		return logicalUnitObjectID;
	}

	public void setLogicalUnitObjectID(String logicalUnitObjectID) {
		this.logicalUnitObjectID = logicalUnitObjectID;
	}

	/**
	 * Returns the internal list itself, so anything a caller adds to it shows up in this LDEV.
	 */
	public ArrayList getMFVolumeInfos() {
		return mFVolumeInfos;
	}

	/**
	 * Replaces the list by reference; a later setMFVolumeInfo call appends to the list passed
	 * here.
	 */
	public void setMFVolumeInfos(ArrayList mFVolumeInfos) {
		this.mFVolumeInfos = mFVolumeInfos;
	}

	public ArrayList getVolumeConnections() {
		return volumeConnections;
	}

	public void setVolumeConnections(ArrayList volumeConnections) {
		this.volumeConnections = volumeConnections;
	}

	public HDS5ObjectLabel getObjectLabel() {
		return objectLabel;
	}

	public void setObjectLabel(HDS5ObjectLabel objectLabel) {
		this.objectLabel = objectLabel;
	}

	// Appends one mainframe volume info, creating the list on first use.
	public void setMFVolumeInfo(HDS5MFVolumeInfo mFVolumeInfo) {
		if (mFVolumeInfos == null)
			mFVolumeInfos = new ArrayList();
		mFVolumeInfos.add(mFVolumeInfo);
	}

	// Appends one volume connection, creating the list on first use.
	public void setVolumeConnection(HDS5VolumeConnection volumeConnection) {
		if (volumeConnections == null)
			volumeConnections = new ArrayList();
		volumeConnections.add(volumeConnection);
	}

	public String toString() {
		return ObjectUtil.toDataString(this);
	}
}
