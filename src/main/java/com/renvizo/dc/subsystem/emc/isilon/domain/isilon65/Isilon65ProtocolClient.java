/*
 * Bean for one protocol client of a node that inherits its node key from
 * Isilon65AbstractHasNodeKey.
 */
package com.renvizo.dc.subsystem.emc.isilon.domain.isilon65;

import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonProtocolClient;

/**
 * A client connected to a node through one protocol.
 */
public class Isilon65ProtocolClient extends Isilon65AbstractHasNodeKey implements IsilonProtocolClient
{
	private String	protocolName;
	private String	clientAddress;

	@Override
	public String getProtocolName()
	{
		return protocolName;
	}

	@Override
	public void setProtocolName(String protocolName)
	{
		this.protocolName = protocolName;
	}

	@Override
	public String getClientAddress()
	{
		return clientAddress;
	}

	/**
	 * Writes clientAddress though it is named setAddress, so bean introspection finds no setter
	 * matching getClientAddress.
	 */
	@Override
	public void setAddress(String address)
	{
		this.clientAddress = address;
	}
}
