package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HealthSystemRuntime: the members the collector uses. */
@XmlType(name = "HealthSystemRuntime")
public class HealthSystemRuntime extends DynamicData {
    protected HostHardwareStatusInfo hardwareStatusInfo;
    protected HostSystemHealthInfo systemHealthInfo;

    public HostHardwareStatusInfo getHardwareStatusInfo() {
        return hardwareStatusInfo;
    }

    public void setHardwareStatusInfo(HostHardwareStatusInfo value) {
        this.hardwareStatusInfo = value;
    }

    public HostSystemHealthInfo getSystemHealthInfo() {
        return systemHealthInfo;
    }

    public void setSystemHealthInfo(HostSystemHealthInfo value) {
        this.systemHealthInfo = value;
    }
}
