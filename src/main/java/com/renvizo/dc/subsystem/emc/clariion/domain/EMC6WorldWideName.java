package com.renvizo.dc.subsystem.emc.clariion.domain;

import com.renvizo.dc.subsystem.emc.clariion.domain.base.BaseWorldWideName;
import com.renvizo.dc.subsystem.emc.clariion.driverInterface.EMCWorldWideName;

/**
 * Adds nothing to BaseWorldWideName apart from the Clariion interface type.
 */
public class EMC6WorldWideName extends BaseWorldWideName implements EMCWorldWideName
{
}
