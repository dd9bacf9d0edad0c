/*
 * Contract for one EVS record, used so callers need not depend on HNAS11Evs. It is Serializable,
 * so implementations must keep their fields serializable, including the list element types. The
 * two list properties are meant to be read together, and ids are ints that default to 0 in the
 * shown implementation.
 */
package com.renvizo.dc.subsystem.hitachi.hnas.driverInterface;

import java.io.Serializable;
import java.util.List;

/**
 * An EVS (virtual server) of the cluster: the node it runs on, its addresses and the ports they
 * are bound to.
 */
public interface HNASEvs extends Serializable {

	public int getEvsId();

	public void setEvsId(int evsId);

	public String getEnabled();

	public void setEnabled(String enabled);

	public String getLabel();

	public void setLabel(String label);

	public int getNodeId();

	public void setNodeId(int nodeId);

	/**
	 * Parallel to the port list: address i is bound to port i.
	 */
	public List<String> getIpAddressList();

	public void setIpAddressList(List<String> ipAddressList);

	/**
	 * Entries pair by index with getIpAddressList, so the two lists need the same length for every
	 * address to have a port.
	 */
	public List<HNASEVSInterface> getPortList();

	public void setPortList(List<HNASEVSInterface> portList);

	public String getType();

	public void setType(String type);

	public String getStatus();

	public void setStatus(String status);
}
