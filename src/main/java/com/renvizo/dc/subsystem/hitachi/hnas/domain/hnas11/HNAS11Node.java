/*
 * Holds one cluster node behind the HNASNode interface. Its values come from two listings:
 * systemModel from one, and name, status, network and FC state from the other. clusterMaster and
 * ipAddress are also set here, and each setter overwrites only its own field, so whichever listing
 * is read last can never erase what another set.
 */
package com.renvizo.dc.subsystem.hitachi.hnas.domain.hnas11;

import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASNode;
import com.renvizo.dc.util.ObjectUtil;

/**
 * One node of the cluster: its model from model-show, its name, status and network and FC state from
 * cluster-show, and whether it is the cluster master.
 */
public class HNAS11Node implements HNASNode {

    /**
     * Stored as the reported text, not broken into separate aggregations.
     */
    private String ethernetAggs;
    private String fcStatus;
    /**
     * A status string kept verbatim, like fcStatus beside it.
     */
    private String mgmntNetwrk;
    /**
     * Defaults to 0 when unset. EVSs, FC ports and aggregations point back to a node through this
     * same number.
     */
    private int nodeId;
    private String nodeName;
    private String status;
    private String systemModel;
    /**
     * A primitive boolean, so a node whose master flag was never set reads as not master, and
     * exactly like one reported as a non-master.
     */
    private boolean clusterMaster;
    /**
     * Null until set; nothing here fills it from the other fields.
     */
    private String ipAddress;

    @Override
    public String getEthernetAggs() {
        return ethernetAggs;
    }
    @Override
    public void setEthernetAggs(String ethernetAggs) {
        this.ethernetAggs = ethernetAggs;
    }
    @Override
    public String getFcStatus() {
        return fcStatus;
    }
    @Override
    public void setFcStatus(String fcStatus) {
        this.fcStatus = fcStatus;
    }
    @Override
    public String getMgmntNetwrk() {
        return mgmntNetwrk;
    }
    @Override
    public void setMgmntNetwrk(String mgmntNetwrk) {
        this.mgmntNetwrk = mgmntNetwrk;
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
    public String getNodeName() {
        return nodeName;
    }
    @Override
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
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
    public String getSystemModel() {
        return systemModel;
    }
    @Override
    public void setSystemModel(String systemModel) {
        this.systemModel = systemModel;
    }
    @Override
    public boolean isClusterMaster() {
        return clusterMaster;
    }
    @Override
    public void setClusterMaster(boolean clusterMaster) {
        this.clusterMaster = clusterMaster;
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
