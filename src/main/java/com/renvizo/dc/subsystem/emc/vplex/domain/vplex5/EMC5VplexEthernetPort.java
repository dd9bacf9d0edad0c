/*
 * Bean for one director Ethernet port behind the EMCVplexEthernetPort interface; every value is
 * stored exactly as set, and the getters return what was stored without copying or conversion.
 */
package com.renvizo.dc.subsystem.emc.vplex.domain.vplex5;

import com.renvizo.dc.subsystem.emc.vplex.driverInterface.EMCVplexEthernetPort;
import com.renvizo.dc.util.ObjectUtil;

/**
 * Data holder for one Ethernet port of a director.
 */
public class EMC5VplexEthernetPort implements EMCVplexEthernetPort {
    /**
     * Address kept as text, not an InetAddress, so no format check or resolution happens here.
     */
    private String address;
    private String configStatus;
    /**
     * A Boolean wrapper, so null means not set, distinct from false; unboxing null throws
     * NullPointerException.
     */
    private Boolean enabled;
    /**
     * MAC address as text, in whatever form it was set.
     */
    private String macAddress;
    /**
     * An Integer wrapper, so an unknown MTU stays null rather than 0.
     */
    private Integer mtu;
    private String name;
    private String operationalStatus;
    private String optionSet;
    /**
     * Port status is separate from operationalStatus and configStatus; all three are raw text.
     */
    private String portStatus;
    /**
     * The array is stored and returned as the same reference, so changing its elements through
     * either side changes this port.
     */
    private String[] protocols;
    private String role;
    /**
     * Speed kept as text, so units stay as given and no numeric comparison is possible without
     * parsing.
     */
    private String speed;
    /**
     * Subnet as text, held apart from the address.
     */
    private String subnet;

    @Override
    public String getAddress() {
        return this.address;
    }

    @Override
    public void setAddress(final String value) {
        this.address = value;
    }

    @Override
    public String getConfigStatus() {
        return this.configStatus;
    }

    @Override
    public void setConfigStatus(final String value) {
        this.configStatus = value;
    }

    @Override
    public Boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public void setEnabled(final Boolean value) {
        this.enabled = value;
    }

    @Override
    public String getMacAddress() {
        return this.macAddress;
    }

    @Override
    public void setMacAddress(final String value) {
        this.macAddress = value;
    }

    @Override
    public Integer getMtu() {
        return this.mtu;
    }

    @Override
    public void setMtu(final Integer value) {
        this.mtu = value;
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
    public String getOptionSet() {
        return this.optionSet;
    }

    @Override
    public void setOptionSet(final String value) {
        this.optionSet = value;
    }

    @Override
    public String getPortStatus() {
        return this.portStatus;
    }

    @Override
    public void setPortStatus(final String value) {
        this.portStatus = value;
    }

    @Override
    public String[] getProtocols() {
        return this.protocols;
    }

    @Override
    public void setProtocols(final String[] value) {
        this.protocols = value;
    }

    @Override
    public String getRole() {
        return this.role;
    }

    @Override
    public void setRole(final String value) {
        this.role = value;
    }

    @Override
    public String getSpeed() {
        return this.speed;
    }

    @Override
    public void setSpeed(final String value) {
        this.speed = value;
    }

    @Override
    public String getSubnet() {
        return this.subnet;
    }

    @Override
    public void setSubnet(final String value) {
        this.subnet = value;
    }

    @Override
    public String toString() {
        return ObjectUtil.toDataString(this);
    }
}
