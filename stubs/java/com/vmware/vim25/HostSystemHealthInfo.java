package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostSystemHealthInfo: the members the collector uses. */
@XmlType(name = "HostSystemHealthInfo")
public class HostSystemHealthInfo extends DynamicData {
    protected List<HostNumericSensorInfo> numericSensorInfo;

    public List<HostNumericSensorInfo> getNumericSensorInfo() {
        if (numericSensorInfo == null) {
            numericSensorInfo = new ArrayList<HostNumericSensorInfo>();
        }
        return numericSensorInfo;
    }
}
