/*
 * Holds one EVS behind the HNASEvs interface: its numeric id, the node it runs on, label, type,
 * status and enabled flag, plus two lists for its addresses and their ports. The lists start
 * empty, so a freshly built EVS is usable without null checks until a setter replaces a list.
 * Setters swap the list reference and do not copy it.
 */
package com.renvizo.dc.subsystem.hitachi.hnas.domain.hnas11;

import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASEVSInterface;
import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASEvs;
import com.renvizo.dc.util.ObjectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One EVS (virtual server) with its addresses and the ports they are bound to.
 */
public class HNAS11Evs implements HNASEvs {

    /**
     * A primitive int, so an EVS whose id was never set reads 0.
     */
    private int evsId;
    /**
     * Stored as the reported text, not as a boolean, so callers compare against the reported
     * wording.
     */
    private String enabled;
    private String label;
    /**
     * Defaults to 0 when unset. It links the EVS to an HNAS11Node through equal nodeId values.
     */
    private int nodeId;
    /**
     * Starts empty. It is kept in step with portList by index: with addresses [A, B] and ports [P,
     * Q], address B belongs to port Q.
     */
    private List<String> ipAddressList = new ArrayList<>();
    /**
     * Starts empty. Adding to the list returned by getPortList changes this EVS's list directly.
     */
    private List<HNASEVSInterface> portList = new ArrayList<>();
    private String type;
    private String status;

    @Override
    public int getEvsId() {
        return evsId;
    }
    @Override
    public void setEvsId(int evsId) {
        this.evsId = evsId;
    }
    @Override
    public String getEnabled() {
        return enabled;
    }
    @Override
    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }
    @Override
    public String getLabel() {
        return label;
    }
    @Override
    public void setLabel(String label) {
        this.label = label;
    }
    @Override
    public int getNodeId() {
        return nodeId;
    }
    @Override
    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }
    @Override
    public List<String> getIpAddressList() {
        return ipAddressList;
    }
    @Override
    public void setIpAddressList(List<String> ipAddressList) {
        // The caller's list becomes this EVS's list; passing null makes getIpAddressList return
        // null.
        this.ipAddressList = ipAddressList;
    }
    @Override
    public List<HNASEVSInterface> getPortList() {
        return portList;
    }
    @Override
    public void setPortList(List<HNASEVSInterface> portList) {
        this.portList = portList;
    }
    @Override
    public String getType() {
        return type;
    }
    @Override
    public void setType(String type) {
        this.type = type;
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
