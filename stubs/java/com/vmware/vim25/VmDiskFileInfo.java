package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VmDiskFileInfo: the members the collector uses. */
@XmlType(name = "VmDiskFileInfo")
public class VmDiskFileInfo extends FileInfo {
    protected Long capacityKb;
    protected List<String> diskExtents;
    protected Boolean thin;

    public Long getCapacityKb() {
        return capacityKb;
    }

    public void setCapacityKb(Long value) {
        this.capacityKb = value;
    }

    public List<String> getDiskExtents() {
        if (diskExtents == null) {
            diskExtents = new ArrayList<String>();
        }
        return diskExtents;
    }

    public Boolean isThin() {
        return thin;
    }

    public void setThin(Boolean value) {
        this.thin = value;
    }
}
