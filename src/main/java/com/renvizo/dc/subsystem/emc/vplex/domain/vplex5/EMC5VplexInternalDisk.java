/*
 * Holds one director internal disk behind the EMCVplexInternalDisk interface as five independent
 * strings. Each setter overwrites only its own field, and each getter returns it as stored.
 * Nothing here parses, checks or normalises a value, so anything reported for a field is kept
 * verbatim.
 */
package com.renvizo.dc.subsystem.emc.vplex.domain.vplex5;

import com.renvizo.dc.subsystem.emc.vplex.driverInterface.EMCVplexInternalDisk;
import com.renvizo.dc.util.ObjectUtil;

/**
 * Data holder for one internal disk of a director.
 */
public class EMC5VplexInternalDisk implements EMCVplexInternalDisk {
    /**
     * Kept as text exactly as reported; no state is derived from it here.
     */
    private String markerLed;
    private String name;
    /**
     * A free-form string, not an enum, so comparisons elsewhere must match the reported spelling.
     */
    private String operationalStatus;
    private String partNumber;
    /**
     * Part and serial numbers stay strings, so leading zeros or letters survive.
     */
    private String serialNumber;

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
    public String getSerialNumber() {
        return this.serialNumber;
    }

    @Override
    public void setSerialNumber(final String value) {
        this.serialNumber = value;
    }

    @Override
    public String toString() {
        // The text form is left to ObjectUtil.toDataString.
        return ObjectUtil.toDataString(this);
    }
}
