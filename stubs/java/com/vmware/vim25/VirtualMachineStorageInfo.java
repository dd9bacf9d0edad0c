package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VirtualMachineStorageInfo: the members the collector uses. */
@XmlType(name = "VirtualMachineStorageInfo")
public class VirtualMachineStorageInfo extends DynamicData {
    protected List<VirtualMachineUsageOnDatastore> perDatastoreUsage;

    public List<VirtualMachineUsageOnDatastore> getPerDatastoreUsage() {
        if (perDatastoreUsage == null) {
            perDatastoreUsage = new ArrayList<VirtualMachineUsageOnDatastore>();
        }
        return perDatastoreUsage;
    }
}
