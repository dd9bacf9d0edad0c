/*
 * Accessor contract for a disk record, implemented by EMC6PDEV, that adds getter and setter pairs
 * to APTStorage.
 */
package com.renvizo.dc.subsystem.emc.clariion.driverInterface.base;

/**
 * A physical disk of the array.
 */
public interface PDEV extends APTStorage {

    public String getObjectID();

    public void setObjectID(String objectID);

    public String getName();

    public void setName(String name);

    /**
     * Size in kilobytes, as a long.
     */
    public long getCapacityInKB();

    public void setCapacityInKB(long capacityInKB);

    public String getSerialNumber();

    public void setSerialNumber(String serialNumber);

    /**
     * Vendor text as parsed; no fixed set of values is enforced.
     */
    public String getVendor();

    public void setVendor(String vendor);

    /**
     * The RAID group the disk belongs to, -1 for none.
     */
    public int getArrayGroup();

    public void setArrayGroup(int arrayGroup);
}
