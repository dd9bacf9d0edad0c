/*
 * Holds one FC host port of a node behind the HNASFcPort interface. Link state, port id, node and
 * port WWNs and status are strings, and the owning node appears twice, as a name and as a numeric
 * id. All setters are plain assignments with no cross-checks.
 */
package com.renvizo.dc.subsystem.hitachi.hnas.domain.hnas11;

import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASFcPort;
import com.renvizo.dc.util.ObjectUtil;

/**
 * One FC host port of a node, as fc-hports lists it.
 */
public class HNAS11FcPort implements HNASFcPort {

    /**
     * Kept as the reported text; no link state is derived from it here.
     */
    private String fcLink;
    private String fcPortId;
    /**
     * The node WWN and port WWN stay strings in the reported form, so any separators or letter
     * case are preserved.
     */
    private String nodeWWN;
    private String portWWN;
    private String status;
    /**
     * The name and nodeId are set independently and are not checked against each other, so they
     * can disagree if a caller fills them from different sources.
     */
    private String nodeName;
    /**
     * Defaults to 0 when never set.
     */
    private int nodeId;

    @Override
    public String getFcLink() {
        return fcLink;
    }
    @Override
    public void setFcLink(String fcLink) {
        this.fcLink = fcLink;
    }
    @Override
    public String getFcPortId() {
        return fcPortId;
    }
    @Override
    public void setFcPortId(String fcPortId) {
        this.fcPortId = fcPortId;
    }
    @Override
    public String getNodeWWN() {
        return nodeWWN;
    }
    @Override
    public void setNodeWWN(String nodeWWN) {
        this.nodeWWN = nodeWWN;
    }
    @Override
    public String getPortWWN() {
        return portWWN;
    }
    @Override
    public void setPortWWN(String portWWN) {
        this.portWWN = portWWN;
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
    public String getNodeName() {
        return nodeName;
    }
    @Override
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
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
