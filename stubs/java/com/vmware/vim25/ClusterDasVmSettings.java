package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type ClusterDasVmSettings: the members the collector uses. */
@XmlType(name = "ClusterDasVmSettings")
public class ClusterDasVmSettings extends DynamicData {
    protected String isolationResponse;
    protected String restartPriority;

    public String getIsolationResponse() {
        return isolationResponse;
    }

    public void setIsolationResponse(String value) {
        this.isolationResponse = value;
    }

    public String getRestartPriority() {
        return restartPriority;
    }

    public void setRestartPriority(String value) {
        this.restartPriority = value;
    }
}
