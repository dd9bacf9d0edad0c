/*
 * Holds one management-server Ethernet port behind the EMCVplexManagementEthernetPort interface.
 * Its name plus two address/gateway pairs and a net mask are stored as plain strings. Setters only
 * assign, so a port reported with a single address family simply leaves the other pair null.
 */
package com.renvizo.dc.subsystem.emc.vplex.domain.vplex5;

import com.renvizo.dc.subsystem.emc.vplex.driverInterface.EMCVplexManagementEthernetPort;
import com.renvizo.dc.util.ObjectUtil;

/**
 * Data holder for one Ethernet port of the management server.
 */
public class EMC5VplexManagementEthernetPort implements EMCVplexManagementEthernetPort {
    /**
     * The plain address/gateway pair and the inet6 pair are stored apart, and setting one pair
     * never touches the other.
     */
    private String address;
    private String gateway;
    /**
     * May stay null when the port reports no value for it; readers should test for null before
     * using it.
     */
    private String inet6Address;
    private String inet6Gateway;
    private String name;
    /**
     * Kept as the reported string; no conversion to or from a prefix length happens here.
     */
    private String netMask;

    @Override
    public String getAddress() {
        return this.address;
    }

    @Override
    public void setAddress(final String value) {
        this.address = value;
    }

    @Override
    public String getGateway() {
        return this.gateway;
    }

    @Override
    public void setGateway(final String value) {
        this.gateway = value;
    }

    @Override
    public String getInet6Address() {
        return this.inet6Address;
    }

    @Override
    public void setInet6Address(final String value) {
        this.inet6Address = value;
    }

    @Override
    public String getInet6Gateway() {
        return this.inet6Gateway;
    }

    @Override
    public void setInet6Gateway(final String value) {
        this.inet6Gateway = value;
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
    public String getNetMask() {
        return this.netMask;
    }

    @Override
    public void setNetMask(final String value) {
        this.netMask = value;
    }

    @Override
    public String toString() {
        // The text form is left to ObjectUtil.toDataString.
        return ObjectUtil.toDataString(this);
    }
}
