package com.vmware.vim25;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type ArrayOfPerfInterval: the members the collector uses. */
@XmlType(name = "ArrayOfPerfInterval")
public class ArrayOfPerfInterval implements Serializable {
    @XmlElement(name = "PerfInterval") protected List<PerfInterval> perfInterval;

    public List<PerfInterval> getPerfInterval() {
        if (perfInterval == null) {
            perfInterval = new ArrayList<PerfInterval>();
        }
        return perfInterval;
    }
}
