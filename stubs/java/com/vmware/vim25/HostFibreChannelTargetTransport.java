package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostFibreChannelTargetTransport: the members the collector uses. */
@XmlType(name = "HostFibreChannelTargetTransport")
public class HostFibreChannelTargetTransport extends HostTargetTransport {
    protected long nodeWorldWideName;
    protected long portWorldWideName;

    public long getNodeWorldWideName() {
        return nodeWorldWideName;
    }

    public void setNodeWorldWideName(long value) {
        this.nodeWorldWideName = value;
    }

    public long getPortWorldWideName() {
        return portWorldWideName;
    }

    public void setPortWorldWideName(long value) {
        this.portWorldWideName = value;
    }
}
