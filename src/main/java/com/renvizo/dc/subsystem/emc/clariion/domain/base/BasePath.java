package com.renvizo.dc.subsystem.emc.clariion.domain.base;

import com.renvizo.dc.subsystem.emc.clariion.driverInterface.base.Path;

/*
 * The Symmetrix base object of the same name, as the CLARiiON Path type.
 */
public class BasePath extends com.renvizo.dc.subsystem.emc.symmetrix.domain.base.BasePath implements Path {
}
