/*
 * Bean for one DIMM that holds its name, operational status and serial number as strings exactly
 * as set, behind the EMCVplexDimms interface.
 */
package com.renvizo.dc.subsystem.emc.vplex.domain.vplex5;

import com.renvizo.dc.subsystem.emc.vplex.driverInterface.EMCVplexDimms;
import com.renvizo.dc.util.ObjectUtil;

/**
 * Data holder for one DIMM of a director.
 */
public class EMC5VplexDimms implements EMCVplexDimms {
    /**
     * Name as given; not checked for uniqueness.
     */
    private String name;
    /**
     * Status kept as raw text; no set of allowed values is enforced.
     */
    private String operationalStatus;
    /**
     * Serial number as text, null until set.
     */
    private String serialNumber;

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
    public String getSerialNumber() {
        return this.serialNumber;
    }

    @Override
    public void setSerialNumber(final String value) {
        this.serialNumber = value;
    }

    @Override
    public String toString() {
        return ObjectUtil.toDataString(this);
    }
}
