package com.vmware.vim25;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type ArrayOfPerfCounterInfo: the members the collector uses. */
@XmlType(name = "ArrayOfPerfCounterInfo")
public class ArrayOfPerfCounterInfo implements Serializable {
    @XmlElement(name = "PerfCounterInfo") protected List<PerfCounterInfo> perfCounterInfo;

    public List<PerfCounterInfo> getPerfCounterInfo() {
        if (perfCounterInfo == null) {
            perfCounterInfo = new ArrayList<PerfCounterInfo>();
        }
        return perfCounterInfo;
    }
}
