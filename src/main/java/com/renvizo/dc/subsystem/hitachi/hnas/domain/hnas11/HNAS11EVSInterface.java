/*
 * Pairs one EVS address with the name of the port it is bound to, behind the HNASEVSInterface
 * interface. Both values are strings stored exactly as given.
 */
package com.renvizo.dc.subsystem.hitachi.hnas.domain.hnas11;

import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASEVSInterface;
import com.renvizo.dc.util.ObjectUtil;

/**
 * An address of an EVS and the port it is bound to.
 */
public class HNAS11EVSInterface implements HNASEVSInterface {

    /**
     * The port name is kept as reported; it is not checked against any node's port list here.
     */
    private String interfaceName;
    /**
     * Held as text, so IPv4 and IPv6 forms both fit without conversion.
     */
    private String ipAddress;

    @Override
    public String getInterfaceName() {
        return interfaceName;
    }
    @Override
    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }
    @Override
    public String getIpAddress() {
        return ipAddress;
    }
    @Override
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    public String toString() {
        return ObjectUtil.toDataString(this);
    }

}
