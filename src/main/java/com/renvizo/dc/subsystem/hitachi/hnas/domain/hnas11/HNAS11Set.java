/*
 * Holds one stripe set behind the HNASSet interface: its name, tier name and the ids of the system
 * drives in it. Name and tier are plain strings with setters. The drive list has no setter and is
 * filled by adding to the list the getter returns.
 */
package com.renvizo.dc.subsystem.hitachi.hnas.domain.hnas11;

import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASSet;
import com.renvizo.dc.util.ObjectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A stripe set of a span: its name, its tier and the system drives in it.
 */
public class HNAS11Set implements HNASSet {

    private String setName;
    private String tierName;
    /**
     * Final and created empty, so it is never null and never replaced. Every add through
     * getDeviceIdList lands here, and a drive added twice is listed twice.
     */
    private final List<Long> deviceIdList = new ArrayList<>();

    @Override
    public String getSetName() {
        return setName;
    }
    @Override
    public void setSetName(String setName) {
        this.setName = setName;
    }
    @Override
    public String getTierName() {
        return tierName;
    }
    @Override
    public void setTierName(String tierName) {
        this.tierName = tierName;
    }
    @Override
    public List<Long> getDeviceIdList() {
        return deviceIdList;
    }

    @Override
    public String toString() {
        return ObjectUtil.toDataString(this);
    }

}
