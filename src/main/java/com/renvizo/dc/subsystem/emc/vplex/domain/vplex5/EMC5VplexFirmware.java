/*
 * Bean for the firmware of one director behind the EMCVplexFirmware interface; its five fields are
 * strings, stored exactly as set and null until set.
 */
package com.renvizo.dc.subsystem.emc.vplex.domain.vplex5;

import com.renvizo.dc.subsystem.emc.vplex.driverInterface.EMCVplexFirmware;
import com.renvizo.dc.util.ObjectUtil;

/**
 * Data holder for the firmware of one director.
 */
public class EMC5VplexFirmware implements EMCVplexFirmware {
    /**
     * Application status as raw text.
     */
    private String applicationStatus;
    private String name;
    private String uid;
    /**
     * Uptime kept as text, so any duration arithmetic needs parsing first.
     */
    private String uptime;
    /**
     * Version kept as text, so comparing versions as strings puts "10" before "9".
     */
    private String version;

    @Override
    public String getApplicationStatus() {
        return this.applicationStatus;
    }

    @Override
    public void setApplicationStatus(final String value) {
        this.applicationStatus = value;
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
    public String getUid() {
        return this.uid;
    }

    @Override
    public void setUid(final String value) {
        this.uid = value;
    }

    @Override
    public String getUptime() {
        return this.uptime;
    }

    @Override
    public void setUptime(final String value) {
        this.uptime = value;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public void setVersion(final String value) {
        this.version = value;
    }

    @Override
    public String toString() {
        return ObjectUtil.toDataString(this);
    }
}
