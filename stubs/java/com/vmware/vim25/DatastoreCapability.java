package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type DatastoreCapability: the members the collector uses. */
@XmlType(name = "DatastoreCapability")
public class DatastoreCapability extends DynamicData {
    protected boolean perFileThinProvisioningSupported;

    public boolean isPerFileThinProvisioningSupported() {
        return perFileThinProvisioningSupported;
    }

    public void setPerFileThinProvisioningSupported(boolean value) {
        this.perFileThinProvisioningSupported = value;
    }
}
