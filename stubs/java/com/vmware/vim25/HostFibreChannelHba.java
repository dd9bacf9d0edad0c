package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostFibreChannelHba: the members the collector uses. */
@XmlType(name = "HostFibreChannelHba")
public class HostFibreChannelHba extends HostHostBusAdapter {
    protected long nodeWorldWideName;
    protected long portWorldWideName;
    protected long speed;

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

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long value) {
        this.speed = value;
    }
}
