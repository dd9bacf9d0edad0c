/*
 * Bean for one interface address of a node that inherits its node key from
 * Isilon65AbstractHasNodeKey.
 */
package com.renvizo.dc.subsystem.emc.isilon.domain.isilon65;

import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonNodeIPAddress;

import java.net.InetAddress;

/**
 * One address of a node's network interface, with the interface's name and internal flag.
 */
public class Isilon65NodeIPAddress extends Isilon65AbstractHasNodeKey implements IsilonNodeIPAddress
{
	private String		interfaceName;
	private InetAddress	address;
	/**
	 * A Boolean wrapper, so it can be null, meaning not set, apart from true and false.
	 */
	private Boolean		internal;

	@Override
	public String getInterfaceName()
	{
		return interfaceName;
	}

	@Override
	public void setInterfaceName(String interfaceName)
	{
		this.interfaceName = interfaceName;
	}

	@Override
	public InetAddress getAddress()
	{
		return address;
	}

	@Override
	public void setAddress(InetAddress address)
	{
		this.address = address;
	}

	/**
	 * May return null, and unboxing that into a boolean throws NullPointerException.
	 */
	public Boolean isInternal()
	{
		return internal;
	}

	public void setInternal(Boolean internal)
	{
		this.internal = internal;
	}
}
