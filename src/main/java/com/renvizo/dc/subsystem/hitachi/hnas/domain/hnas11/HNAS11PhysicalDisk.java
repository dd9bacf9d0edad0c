/*
 * Holds one SCSI disk behind the HNASPhysicalDisk interface: capacity, device id, LUN, make,
 * model, revision, type, two kinds of status and the list of ports it is seen on. Numeric fields
 * are primitives and default to 0, while text fields default to null. The port list starts empty
 * and is replaced, not copied, by its setter.
 */
package com.renvizo.dc.subsystem.hitachi.hnas.domain.hnas11;

import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASPhysicalDisk;
import com.renvizo.dc.util.ObjectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One SCSI disk as scsi-disks lists it, with the ports it is seen on.
 */
public class HNAS11PhysicalDisk implements HNASPhysicalDisk {

    /**
     * A long, so sizes beyond the int range fit. It defaults to 0 when unset.
     */
    private long capacity;
    /**
     * A string here, while HNASSet device lists hold Long values, so matching the two needs a
     * conversion.
     */
    private String deviceID;
    private String inUse;
    /**
     * Defaults to 0, which is also a real LUN, so an unset LUN and LUN 0 look the same.
     */
    private int lun;
    private String make;
    private String model;
    /**
     * Starts empty. Each Long identifies one port the disk is visible through, and a disk seen on
     * two ports has two entries.
     */
    private List<Long> portList = new ArrayList<>();
    private String revision;
    /**
     * A numeric code, unlike portStatus, which is text. The two are set separately and never
     * derived from each other.
     */
    private int status;
    private String type;
    /**
     * Reported text for the port path state, kept as given.
     */
    private String portStatus;

    @Override
    public long getCapacity() {
        return capacity;
    }
    @Override
    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }
    @Override
    public String getDeviceID() {
        return deviceID;
    }
    @Override
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
    @Override
    public String getInUse() {
        return inUse;
    }
    @Override
    public void setInUse(String inUse) {
        this.inUse = inUse;
    }
    @Override
    public int getLun() {
        return lun;
    }
    @Override
    public void setLun(int lun) {
        this.lun = lun;
    }
    @Override
    public String getMake() {
        return make;
    }
    @Override
    public void setMake(String make) {
        this.make = make;
    }
    @Override
    public String getModel() {
        return model;
    }
    @Override
    public void setModel(String model) {
        this.model = model;
    }
    @Override
    public List<Long> getPortList() {
        return portList;
    }
    @Override
    public void setPortList(List<Long> portList) {
        // Takes the caller's list itself; later edits by the caller show through getPortList.
        this.portList = portList;
    }
    @Override
    public String getRevision() {
        return revision;
    }
    @Override
    public void setRevision(String revision) {
        this.revision = revision;
    }
    @Override
    public int getStatus() {
        return status;
    }
    @Override
    public void setStatus(int status) {
        this.status = status;
    }
    @Override
    public String getType() {
        return type;
    }
    @Override
    public void setType(String type) {
        this.type = type;
    }
    @Override
    public String getPortStatus() {
        return portStatus;
    }
    @Override
    public void setPortStatus(String portStatus) {
        this.portStatus = portStatus;
    }

    @Override
    public String toString() {
        return ObjectUtil.toDataString(this);
    }

}
