/*
 * Holds one aggregation member port's name and link state behind the HNASInterfaceMemb interface,
 * both as strings stored unchanged.
 */
package com.renvizo.dc.subsystem.hitachi.hnas.domain.hnas11;

import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASInterfaceMemb;
import com.renvizo.dc.util.ObjectUtil;

/**
 * A member port of a link aggregation and its link state.
 */
public class HNAS11InterfaceMemb implements HNASInterfaceMemb {

    private String portName;
    /**
     * Kept as reported text, so callers must match the reported wording when testing for an up or
     * down link.
     */
    private String status;

    @Override
    public String getPortName() {
        return portName;
    }
    @Override
    public void setPortName(String portName) {
        this.portName = portName;
    }
    @Override
    public String getStatus() {
        return status;
    }
    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return ObjectUtil.toDataString(this);
    }

}
