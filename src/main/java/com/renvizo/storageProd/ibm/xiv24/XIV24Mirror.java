/*
 * Holds one mirror relation as a plain mutable bean that implements XIVMirror. Every field starts
 * at its default (null or false) and is filled through its setter. Only the last replicated
 * snapshot time is kept twice: as the text given, and as a java.sql.Date that
 * setLastReplicatedSnapshotTime derives from it. Getters return what was stored, and toString
 * prints all fields, both forms of the time included.
 */
package com.renvizo.storageProd.ibm.xiv24;

import com.renvizo.dc.util.DateUtil2;
import com.renvizo.driver.storageAdaptor.ibm.xiv.XIVMirror;
import java.sql.Date;

/**
 * A mirror of a volume or consistency group to a remote target, from a mirror element of mirror_list.
 */
public class XIV24Mirror implements XIVMirror {

	private String localPeerName;
	private String syncType;
	private String mirrorObject;
	private String currentRole;
	private String targetName;
	private String remotePeerName;
	private boolean active;
	private String syncState;
	private boolean connected;
	private String designation;
	private boolean operational;
	private String lastReplicatedSnapshotTime;
	/**
	 * Never set directly: only setLastReplicatedSnapshotTime writes it, so it stays null until
	 * that setter runs and afterwards follows the text on each call.
	 */
	private Date lastReplicatedSnapshotTimeAsSqlDate;

	public String getLocalPeerName() {
		return localPeerName;
	}

	public void setLocalPeerName(String localPeerName) {
		this.localPeerName = localPeerName;
	}

	public String getSyncType() {
		return syncType;
	}

	public void setSyncType(String syncType) {
		this.syncType = syncType;
	}

	public String getMirrorObject() {
		return mirrorObject;
	}

	public void setMirrorObject(String mirrorObject) {
		this.mirrorObject = mirrorObject;
	}

	public String getCurrentRole() {
		return currentRole;
	}

	public void setCurrentRole(String currentRole) {
		this.currentRole = currentRole;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getRemotePeerName() {
		return remotePeerName;
	}

	public void setRemotePeerName(String remotePeerName) {
		this.remotePeerName = remotePeerName;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getSyncState() {
		return syncState;
	}

	public void setSyncState(String syncState) {
		this.syncState = syncState;
	}

	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public boolean isOperational() {
		return operational;
	}

	public void setOperational(boolean operational) {
		this.operational = operational;
	}

	public String getLastReplicatedSnapshotTime() {
		return lastReplicatedSnapshotTime;
	}

	/**
	 * The text is stored before parsing, so getLastReplicatedSnapshotTime returns what was given
	 * even when no date can be built from it.
	 */
	public void setLastReplicatedSnapshotTime(String lastReplicatedSnapshotTime) {
		this.lastReplicatedSnapshotTime = lastReplicatedSnapshotTime;
		// xcli's yyyy-MM-dd HH:mm:ss, as the volume snapshot time; blank or unparsable gives null
		try {
			this.lastReplicatedSnapshotTimeAsSqlDate = DateUtil2.buildSqlDate(lastReplicatedSnapshotTime);
		} catch (Exception e) {
			// Any exception from the parse is swallowed, so filling the bean never fails on a bad
			// time; resetting to null keeps a date from an earlier call from standing beside new
			// text it no longer matches.
			this.lastReplicatedSnapshotTimeAsSqlDate = null;
		}
	}

	public Date getLastReplicatedSnapshotTimeAsSqlDate() {
		return lastReplicatedSnapshotTimeAsSqlDate;
	}

	/**
	 * Printing both time fields side by side shows a failed parse as a text value with a null
	 * date.
	 */
	public String toString() {
		return "XIV24Mirror{" +
				"localPeerName='" + localPeerName + '\'' +
				", syncType='" + syncType + '\'' +
				", mirrorObject='" + mirrorObject + '\'' +
				", currentRole='" + currentRole + '\'' +
				", targetName='" + targetName + '\'' +
				", remotePeerName='" + remotePeerName + '\'' +
				", active=" + active +
				", syncState='" + syncState + '\'' +
				", connected=" + connected +
				", designation='" + designation + '\'' +
				", operational=" + operational +
				", lastReplicatedSnapshotTime='" + lastReplicatedSnapshotTime + '\'' +
				", lastReplicatedSnapshotTimeAsSqlDate=" + lastReplicatedSnapshotTimeAsSqlDate +
				'}';
	}
}
