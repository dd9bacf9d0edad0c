/*
 * Holds one file-system snapshot behind the HNASSnapShot interface: the EVS it belongs to, its
 * names, status, preserved space, and its creation time both as reported text and as a Date. The
 * two time fields are set separately and never derived from each other, so one can be filled while
 * the other stays null.
 */
package com.renvizo.dc.subsystem.hitachi.hnas.domain.hnas11;

import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASSnapShot;
import com.renvizo.dc.util.ObjectUtil;

import java.util.Date;

/**
 * One snapshot of a file system on an EVS.
 */
public class HNAS11SnapShot implements HNASSnapShot {

    /**
     * Defaults to 0. It links the snapshot to HNAS11Evs.evsId.
     */
    private int evsId;
    private String created;
    private String instanceName;
    private String name;
    /**
     * A long so large sizes fit; it defaults to 0 when unset.
     */
    private long preservedSpace;
    private String status;
    /**
     * Stored by reference, so changing the passed Date afterwards also changes this snapshot's
     * time.
     */
    private Date creationTime;

    @Override
    public int getEvsId() {
        return evsId;
    }
    @Override
    public void setEvsId(int evsId) {
        this.evsId = evsId;
    }
    @Override
    public String getCreated() {
        return created;
    }
    @Override
    public void setCreated(String created) {
        this.created = created;
    }
    @Override
    public String getInstanceName() {
        return instanceName;
    }
    @Override
    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }
    @Override
    public String getName() {
        return name;
    }
    @Override
    public void setName(String name) {
        this.name = name;
    }
    @Override
    public long getPreservedSpace() {
        return preservedSpace;
    }
    @Override
    public void setPreservedSpace(long preservedSpace) {
        this.preservedSpace = preservedSpace;
    }
    @Override
    public String getStatus() {
        return status;
    }
    @Override
    public void setStatus(String status) {
        this.status = status;
    }
    @Override
    public Date getCreationTime() {
        return creationTime;
    }
    @Override
    public void setCreationTime(Date creationTime) {
        // Nothing here checks that this matches the created string.
        this.creationTime = creationTime;
    }

    @Override
    public String toString() {
        return ObjectUtil.toDataString(this);
    }

}
