package com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5;

import com.renvizo.dc.subsystem.ibm.tsm.driverInterface.Media;

/**
 * Tape media record. The storage pool and volume ids read 0 until their setters are called.
 */
public class TSM5Media implements Media {
    private String tapeName = null;

    private long storagePoolId;
    private long volumeId;

    /**
     * Fixed vendor id 4, the same value every TSM5 type here returns. There is no setter.
     */
    @Override
    public int getVendorId() {
        return TSM;
    }

    /**
     * @return Returns the tapeName.
     */
    @Override
    public String getTapeName() {
        return tapeName;
    }

    /**
     * @param tapeName
     *        The tapeName to set.
     */
    @Override
    public void setTapeName(String tapeName) {
        this.tapeName = tapeName;
    }

    /**
     * @return Returns the storagePoolId.
     */
    @Override
    public long getStoragePoolId() {
        return storagePoolId;
    }

    /**
     * @param storagePoolId
     *        the storagePoolId to set.
     */
    @Override
    public void setStoragePoolId(long storagePoolId) {
        this.storagePoolId = storagePoolId;
    }

    /**
     * @return Returns the volumeId.
     */
    @Override
    public long getVolumeId() {
        return volumeId;
    }

    /**
     * @param volumeId
     *        The volumeId to set.
     */
    @Override
    public void setVolumeId(long volumeId) {
        this.volumeId = volumeId;
    }

    /**
     * Only tapeName is printed. The pool and volume ids are left out.
     */
    @Override
    public String toString() {
        return "TSM5Media.tapeName --> " + tapeName;
    }
}
