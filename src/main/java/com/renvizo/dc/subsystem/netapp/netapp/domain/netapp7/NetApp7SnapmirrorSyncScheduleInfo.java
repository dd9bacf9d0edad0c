package com.renvizo.dc.subsystem.netapp.netapp.domain.netapp7;

import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppSnapmirrorError;
import com.renvizo.dc.subsystem.netapp.netapp.driverInterface.mode7.NetAppSnapmirrorSyncScheduleInfo;
import com.renvizo.dc.util.ObjectUtil;

/**
 * Holds one sync schedule entry: source and destination locations, an error, and throttle and
 * visibility settings. It does no validation, and every field keeps exactly what was last set.
 */
public class NetApp7SnapmirrorSyncScheduleInfo implements NetAppSnapmirrorSyncScheduleInfo {
	private String destinationLocation;
	private String sourceLocation;
	/**
	 * snapmirrorError is null until set. Unlike the schedule entry class, this field is private
	 * and reached only through its accessors.
	 */
	private NetAppSnapmirrorError snapmirrorError;
	/**
	 * opsThrottle is kept as the received string. visibilityFrequency is a primitive int that
	 * reads 0 when never set.
	 */
	private String opsThrottle;
	private int visibilityFrequency;
	/**
	 * @return the destinationLocation
	 */
	@Override
	public String getDestinationLocation() {
		return destinationLocation;
	}
	/**
	 * @param destinationLocation the destinationLocation to set
	 */
	@Override
	public void setDestinationLocation(String destinationLocation) {
		this.destinationLocation = destinationLocation;
	}
	/**
	 * @return the sourceLocation
	 */
	@Override
	public String getSourceLocation() {
		return sourceLocation;
	}
	/**
	 * @param sourceLocation the sourceLocation to set
	 */
	@Override
	public void setSourceLocation(String sourceLocation) {
		this.sourceLocation = sourceLocation;
	}
	/**
	 * @return the snapmirrorError
	 */
	@Override
	public NetAppSnapmirrorError getSnapmirrorError() {
		return snapmirrorError;
	}
	/**
	 * @param snapmirrorError the snapmirrorError to set
	 */
	@Override
	public void setNetAppSnapmirrorError(NetAppSnapmirrorError snapmirrorError) {
		this.snapmirrorError = snapmirrorError;
	}
	/**
	 * @return the opsThrottle
	 */
	@Override
	public String getOpsThrottle() {
		return opsThrottle;
	}
	/**
	 * @param opsThrottle the opsThrottle to set
	 */
	@Override
	public void setOpsThrottle(String opsThrottle) {
		this.opsThrottle = opsThrottle;
	}
	/**
	 * @return the visibilityFrequency
	 */
	@Override
	public int getVisibilityFrequency() {
		return visibilityFrequency;
	}
	/**
	 * @param visibilityFrequency the visibilityFrequency to set
	 */
	@Override
	public void setVisibilityFrequency(int visibilityFrequency) {
		this.visibilityFrequency = visibilityFrequency;
	}


	@Override
	public String toString() {
		return ObjectUtil.toDataString(this);
	}

}
