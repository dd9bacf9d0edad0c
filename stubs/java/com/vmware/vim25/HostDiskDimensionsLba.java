package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostDiskDimensionsLba: the members the collector uses. */
@XmlType(name = "HostDiskDimensionsLba")
public class HostDiskDimensionsLba extends DynamicData {
    protected long block;
    protected int blockSize;

    public long getBlock() {
        return block;
    }

    public void setBlock(long value) {
        this.block = value;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(int value) {
        this.blockSize = value;
    }
}
