package com.vmware.vim25;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type ArrayOfHostCpuPackage: the members the collector uses. */
@XmlType(name = "ArrayOfHostCpuPackage")
public class ArrayOfHostCpuPackage implements Serializable {
    @XmlElement(name = "HostCpuPackage") protected List<HostCpuPackage> hostCpuPackage;

    public List<HostCpuPackage> getHostCpuPackage() {
        if (hostCpuPackage == null) {
            hostCpuPackage = new ArrayList<HostCpuPackage>();
        }
        return hostCpuPackage;
    }
}
