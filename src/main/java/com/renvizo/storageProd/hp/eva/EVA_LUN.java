/*
 * Pure data with public fields and no methods, linking a LUN number to a host name and a virtual
 * disk name.
 */
package com.renvizo.storageProd.hp.eva;

/**
 * A virtual disk presented to a host as a LUN, from "LS LUN FULL XML". Fields of the XML elements of that
 * output, as core.hp.XmlToJava describes them; the common ones are in EvaBase.
 */
public class EVA_LUN extends EvaBase {
	public int lunnumber;
	public String hostname;
	public String virtualdiskname;
}
