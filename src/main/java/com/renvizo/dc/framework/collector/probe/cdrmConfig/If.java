/*
 * JAXB binds an if element to this class: the condition attribute and the nested Steps. A caller
 * evaluates the condition text and runs the Steps only when it holds.
 */
package com.renvizo.dc.framework.collector.probe.cdrmConfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root name is lowercase if, to match the element written for Step's _if field. Its Steps run
 * when the condition holds.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "steps"
})
@XmlRootElement(name = "if")
public class If {

    // The one Steps child that runs only when the condition holds.
    @XmlElement(name = "Steps", required = true)
    protected Steps steps;
    // Kept as raw text; this class only stores the condition and does not check or evaluate it.
    @XmlAttribute(name = "condition", required = true)
    protected String condition;

    public Steps getSteps() {
        return steps;
    }

    public String getCondition() {
        return condition;
    }

}
