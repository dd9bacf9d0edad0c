/*
 * Holds the management server's name, serial number and cluster IP seed behind the
 * EMCVplexManagementServer interface. Every field is a string that is assigned and returned
 * unchanged, with no validation.
 */
package com.renvizo.dc.subsystem.emc.vplex.domain.vplex5;

import com.renvizo.dc.subsystem.emc.vplex.driverInterface.EMCVplexManagementServer;
import com.renvizo.dc.util.ObjectUtil;

/**
 * Data holder for the management server.
 */
public class EMC5VplexManagementServer implements EMCVplexManagementServer {
    /**
     * Stored as a string, not parsed to a number, so a reported value with leading zeros keeps
     * them.
     */
    private String clusterIpSeed;
    private String name;
    /**
     * Null until set; no default is filled in.
     */
    private String serialNumber;

    @Override
    public String getClusterIpSeed() {
        return this.clusterIpSeed;
    }

    @Override
    public void setClusterIpSeed(final String value) {
        this.clusterIpSeed = value;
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
