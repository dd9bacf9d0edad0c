package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VirtualMachineUsageOnDatastore: the members the collector uses. */
@XmlType(name = "VirtualMachineUsageOnDatastore")
public class VirtualMachineUsageOnDatastore extends DynamicData {
    protected long committed;
    protected ManagedObjectReference datastore;
    protected long uncommitted;
    protected long unshared;

    public long getCommitted() {
        return committed;
    }

    public void setCommitted(long value) {
        this.committed = value;
    }

    public ManagedObjectReference getDatastore() {
        return datastore;
    }

    public void setDatastore(ManagedObjectReference value) {
        this.datastore = value;
    }

    public long getUncommitted() {
        return uncommitted;
    }

    public void setUncommitted(long value) {
        this.uncommitted = value;
    }

    public long getUnshared() {
        return unshared;
    }

    public void setUnshared(long value) {
        this.unshared = value;
    }
}
