package com.renvizo.dc.subsystem.emc.clariion.domain.base;

import com.renvizo.dc.subsystem.emc.clariion.driverInterface.base.HostStorageDomain;

/*
 * The Symmetrix base object of the same name, as the CLARiiON HostStorageDomain type.
 */
public class BaseHostStorageDomain extends com.renvizo.dc.subsystem.emc.symmetrix.domain.base.BaseHostStorageDomain implements HostStorageDomain {
}
