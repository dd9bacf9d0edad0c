/*
 * Bean for one director Fibre Channel I/O module behind the EMCVplexFcIoModule interface; values
 * are stored exactly as set, and two primitive fields default instead of staying null.
 */
package com.renvizo.dc.subsystem.emc.vplex.domain.vplex5;

import com.renvizo.dc.subsystem.emc.vplex.driverInterface.EMCVplexFcIoModule;
import com.renvizo.dc.util.ObjectUtil;

/**
 * Data holder for one Fibre Channel I/O module of a director.
 */
public class EMC5VplexFcIoModule implements EMCVplexFcIoModule {
    /**
     * FRU family id as text.
     */
    private String familyFruId;
    /**
     * A primitive boolean, so it reads false until set, and an unset value cannot be told from an
     * absent module.
     */
    private boolean isPresent;
    /**
     * Marker LED state as text, not a boolean.
     */
    private String markerLed;
    private String name;
    private String operationalStatus;
    /**
     * Part and revision numbers are text, so leading zeros or letters are kept.
     */
    private String partNumber;
    private String revisionNumber;
    /**
     * Serial number as text, null until set.
     */
    private String serialNumber;
    /**
     * A primitive int, so slot 0 is also what an unset module reports.
     */
    private int slotNumber;
    /**
     * Module type as raw text.
     */
    private String type;

    @Override
    public String getFamilyFruId() {
        return this.familyFruId;
    }

    @Override
    public void setFamilyFruId(final String value) {
        this.familyFruId = value;
    }

    /**
     * Named getIsPresent, so bean introspection reports the property as isPresent, not present.
     */
    @Override
    public boolean getIsPresent() {
        return this.isPresent;
    }

    @Override
    public void setIsPresent(final boolean value) {
        this.isPresent = value;
    }

    @Override
    public String getMarkerLed() {
        return this.markerLed;
    }

    @Override
    public void setMarkerLed(final String value) {
        this.markerLed = value;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(final String value) {
        this.name = value;
    }

    @Override
    public String getOperationalStatus() {
        return this.operationalStatus;
    }

    @Override
    public void setOperationalStatus(final String value) {
        this.operationalStatus = value;
    }

    @Override
    public String getPartNumber() {
        return this.partNumber;
    }

    @Override
    public void setPartNumber(final String value) {
        this.partNumber = value;
    }

    @Override
    public String getRevisionNumber() {
        return this.revisionNumber;
    }

    @Override
    public void setRevisionNumber(final String value) {
        this.revisionNumber = value;
    }

    @Override
    public String getSerialNumber() {
        return this.serialNumber;
    }

    @Override
    public void setSerialNumber(final String value) {
        this.serialNumber = value;
    }

    @Override
    public int getSlotNumber() {
        return this.slotNumber;
    }

    @Override
    public void setSlotNumber(final int value) {
        this.slotNumber = value;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public void setType(final String value) {
        this.type = value;
    }

    @Override
    public String toString() {
        return ObjectUtil.toDataString(this);
    }
}
