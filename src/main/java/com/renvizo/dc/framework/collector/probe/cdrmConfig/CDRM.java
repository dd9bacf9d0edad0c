/*
 * JAXB maps the CDRM root element to this class, and the one Subsystem child is bound directly to
 * the field.
 */
package com.renvizo.dc.framework.collector.probe.cdrmConfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of a CDRM file: one Subsystem.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "subsystem"
})
@XmlRootElement(name = "CDRM")
public class CDRM {

    // Field access is used, so JAXB writes this field without a setter; getSubsystem is the only
    // way to read it.
    @XmlElement(name = "Subsystem", required = true)
    protected Subsystem subsystem;

    public Subsystem getSubsystem() {
        return subsystem;
    }

}
