package com.renvizo.dc.subsystem.emc.clariion.domain.base;

import com.renvizo.dc.subsystem.emc.clariion.driverInterface.base.ArrayGroup;

/*
 * The Symmetrix base object of the same name, as the CLARiiON ArrayGroup type.
 */
public class BaseArrayGroup extends com.renvizo.dc.subsystem.emc.symmetrix.domain.base.BaseArrayGroup implements ArrayGroup {
}
