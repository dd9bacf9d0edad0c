package com.renvizo.dc.subsystem.emc.clariion.domain.base;

import com.renvizo.dc.subsystem.emc.clariion.driverInterface.base.HostInfo;

/*
 * The Symmetrix base object of the same name, as the CLARiiON HostInfo type.
 */
public class BaseHostInfo extends com.renvizo.dc.subsystem.emc.symmetrix.domain.base.BaseHostInfo implements HostInfo {
}
