/*
 * JAXB binds a for element to this class: the each attribute and the nested Steps. A caller
 * iterates the named cached value and runs the nested Steps once for every item.
 */
package com.renvizo.dc.framework.collector.probe.cdrmConfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root name is lowercase for, to match the element written for Step's _for field. Its Steps
 * run once for each item of the cached value named by each.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "steps"
})
@XmlRootElement(name = "for")
public class For {

    // Required in the binding, so a for element is expected to hold exactly one Steps child, read
    // through getSteps.
    @XmlElement(name = "Steps", required = true)
    protected Steps steps;
    // Holds the cache key whose items the loop goes through, not the items themselves.
    @XmlAttribute(name = "each", required = true)
    protected String each;

    public Steps getSteps() {
        return steps;
    }

    public String getEach() {
        return each;
    }

}
