/*
 * Holds one link aggregation of a node behind the HNASInterface interface: its name,
 * load-balancing mode, type, owning node id and member ports. The member list is the only
 * collection, and its entries are HNASInterfaceMemb objects carrying each port's link state.
 */
package com.renvizo.dc.subsystem.hitachi.hnas.domain.hnas11;

import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASInterface;
import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASInterfaceMemb;
import com.renvizo.dc.util.ObjectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One link aggregation of a node with its member ports.
 */
public class HNAS11Interface implements HNASInterface {

    private String interfaceName;
    /**
     * The load-balancing mode is stored as reported text with no fixed set of values.
     */
    private String loadBal;
    private String type;
    /**
     * Starts empty, so an aggregation without members reads as a list of size 0, not null. The
     * setter replaces the reference, and adding to the returned list changes this aggregation's
     * list directly.
     */
    private List<HNASInterfaceMemb> memberInterfaceList = new ArrayList<>();
    /**
     * Defaults to 0 when unset. It matches HNAS11Node.nodeId to place the aggregation on its node.
     */
    private int nodeId;

    @Override
    public String getInterfaceName() {
        return interfaceName;
    }
    @Override
    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }
    @Override
    public String getLoadBal() {
        return loadBal;
    }
    @Override
    public void setLoadBal(String loadBal) {
        this.loadBal = loadBal;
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
    public List<HNASInterfaceMemb> getMemberInterfaceList() {
        return memberInterfaceList;
    }
    @Override
    public void setMemberInterfaceList(List<HNASInterfaceMemb> memberInterfaceList) {
        this.memberInterfaceList = memberInterfaceList;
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
    public String toString() {
        return ObjectUtil.toDataString(this);
    }

}
