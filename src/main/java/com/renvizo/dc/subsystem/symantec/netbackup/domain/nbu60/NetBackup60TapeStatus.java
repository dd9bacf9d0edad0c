package com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu60;

import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.TapeStatus;

import java.util.Calendar;

public class NetBackup60TapeStatus implements TapeStatus{

	private int driveIndex;
	private String driveName = null;
	private Calendar timezone = null;
	/**
	 * Until they are set, getInUse returns 0 and getStatus returns 3 rather than the int default.
	 */
	private int inUse = 0; 
	private int status = 3; 
	private String driveType = null; 
	private String bmServerName = null;
	/**
	 * Kept as the text it was given; nothing here parses it.
	 */
	private String polltime;

	
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("driveIndex: "+driveIndex+"\n");
		sb.append("driveName: "+driveName+"\n");
		sb.append("inUse: "+inUse+"\n");
		sb.append("status: "+ status+"\n");
		sb.append("driveType: "+ driveType +"\n");
		sb.append("bmServerName: "+ bmServerName+"\n");
		sb.append("polltime: "+ polltime+"\n");
		// Prints only the Calendar's time zone ID, never its date or time. The line is left out
		// when timezone is null, because calling getTimeZone on null would throw.
		if (timezone != null)
			sb.append("Timezone: "+ timezone.getTimeZone().getID()+"\n");
		return sb.toString();
	}
	
	/**
	 * @return the driveIndex
	 */
	public int getDriveIndex() {
		return driveIndex;
	}

	/**
	 * @param driveIndex the driveIndex to set
	 */
	public void setDriveIndex(int driveIndex) {
		this.driveIndex = driveIndex;
	}

	/**
	 * @return the driveName
	 */
	public String getDriveName() {
		return driveName;
	}

	/**
	 * @param driveName the driveName to set
	 */
	public void setDriveName(String driveName) {
		this.driveName = driveName;
	}
	
	
	public String getDeviceName() {
		return null;
	}

	
	public void setDeviceName(String LibraryName) {
	}
	
	/**
	 * @return the timezone
	 */
	public Calendar getTimezone() {
		return timezone;
	}

	/**
	 * @param timezone the timezone to set
	 */
	public void setTimezone(Calendar timezone) {
		this.timezone = timezone;
	}


	/**
	 * @return the inUse
	 */
	public int getInUse() {
		return inUse;
	}

	/**
	 * @param inUse the inUse to set
	 */
	public void setInUse(int inUse) {
		this.inUse = inUse;
	}


	/**
	 * @return the bmServerName
	 */
	public String getBmServerName() {
		return bmServerName;
	}

	/**
	 * @param bmServerName the bmServerName to set
	 */
	public void setBmServerName(String bmServerName) {
		this.bmServerName = bmServerName;
	}

	/**
	 * @return the driveType
	 */
	public String getDriveType() {
		return driveType;
	}

	/**
	 * @param driveType the driveType to set
	 */
	public void setDriveType(String driveType) {
		this.driveType = driveType;
	}

	
	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return the polltime
	 */
	public String getPolltime() {
		return polltime;
	}

	/**
	 * @param polltime the polltime to set
	 */
	public void setPolltime(String polltime) {
		this.polltime = polltime;
	}

	
	public String getMediaName() {
		return null;
	}

	
	public void setMediaName(String mediaName) {
		
	}

	
	public String getLastUse() {
		return null;
	}

	
	public void setLastUse(String lastUse) {
		
	}

	
	/**
	 * Fixed at 1 for every instance; no setter changes it.
	 */
	public int getVendorId() {
		return NETBACKUP;
	}

	public String getLibraryName() {
		return null;
	}

	public boolean isOnline() {
		return false;
	}

	public void setLibraryName(String LibraryName) {
	}

	
	public void setOnline(boolean online) {
		
	}

	
	public String getStateStr() {
		return null;
	}

	
	public void setStateStr(String stateStr) {
		
	}

	
	public String getStatusStr() {
		return null;
	}

	
	public void setStatusStr(String statusStr) {
		
	}

	public String getPathStatus() {
		return null;
	}

	public void setPathStatus(String pathStatus) {
	}
	

}
