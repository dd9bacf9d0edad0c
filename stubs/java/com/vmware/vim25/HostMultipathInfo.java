package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostMultipathInfo: the members the collector uses. */
@XmlType(name = "HostMultipathInfo")
public class HostMultipathInfo extends DynamicData {
    protected List<HostMultipathInfoLogicalUnit> lun;

    public List<HostMultipathInfoLogicalUnit> getLun() {
        if (lun == null) {
            lun = new ArrayList<HostMultipathInfoLogicalUnit>();
        }
        return lun;
    }
}
