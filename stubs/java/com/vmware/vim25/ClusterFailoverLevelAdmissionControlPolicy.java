package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type ClusterFailoverLevelAdmissionControlPolicy: the members the collector uses. */
@XmlType(name = "ClusterFailoverLevelAdmissionControlPolicy")
public class ClusterFailoverLevelAdmissionControlPolicy extends ClusterDasAdmissionControlPolicy {
    protected int failoverLevel;

    public int getFailoverLevel() {
        return failoverLevel;
    }

    public void setFailoverLevel(int value) {
        this.failoverLevel = value;
    }
}
