/*
 * Holds one director I/O module's name and type behind the EMCVplexIOModule interface. Setters
 * store whatever they get, null included, and getters hand it back unchanged, so a new instance
 * reports null for both.
 */
package com.renvizo.dc.subsystem.emc.vplex.domain.vplex5;

import com.renvizo.dc.subsystem.emc.vplex.driverInterface.EMCVplexIOModule;
import com.renvizo.dc.util.ObjectUtil;

/**
 * Data holder for one I/O module of a director: its name and its module type, as the io-modules context lists them.
 */
public class EMC5VplexIOModule implements EMCVplexIOModule {
    private String name;
    private String type;

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(final String value) {
        this.name = value;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public void setType(final String value) {
        this.type = value;
    }

    @Override
    public String toString() {
        // The text form comes from ObjectUtil.toDataString, not from fields joined here.
        return ObjectUtil.toDataString(this);
    }
}
