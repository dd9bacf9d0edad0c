package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostDiskPartitionSpec: the members the collector uses. */
@XmlType(name = "HostDiskPartitionSpec")
public class HostDiskPartitionSpec extends DynamicData {
    protected List<HostDiskPartitionAttributes> partition;

    public List<HostDiskPartitionAttributes> getPartition() {
        if (partition == null) {
            partition = new ArrayList<HostDiskPartitionAttributes>();
        }
        return partition;
    }
}
