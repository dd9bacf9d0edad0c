package com.renvizo.dc.subsystem.emc.clariion.domain.base;

import com.renvizo.dc.subsystem.emc.clariion.driverInterface.base.LogicalUnit;

/*
 * The Symmetrix base object of the same name, as the CLARiiON LogicalUnit type.
 */
public class BaseLogicalUnit extends com.renvizo.dc.subsystem.emc.symmetrix.domain.base.BaseLogicalUnit implements LogicalUnit {
}
