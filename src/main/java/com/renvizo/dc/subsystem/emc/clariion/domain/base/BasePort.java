package com.renvizo.dc.subsystem.emc.clariion.domain.base;

import com.renvizo.dc.subsystem.emc.clariion.driverInterface.base.Port;

/*
 * The Symmetrix base object of the same name, as the CLARiiON Port type.
 */
public class BasePort extends com.renvizo.dc.subsystem.emc.symmetrix.domain.base.BasePort implements Port {
}
