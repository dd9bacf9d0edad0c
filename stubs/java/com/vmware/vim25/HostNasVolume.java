package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostNasVolume: the members the collector uses. */
@XmlType(name = "HostNasVolume")
public class HostNasVolume extends HostFileSystemVolume {
    protected String remoteHost;
    protected String remotePath;

    public String getRemoteHost() {
        return remoteHost;
    }

    public void setRemoteHost(String value) {
        this.remoteHost = value;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String value) {
        this.remotePath = value;
    }
}
