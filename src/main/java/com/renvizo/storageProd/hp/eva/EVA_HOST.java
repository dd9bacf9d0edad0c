/*
 * Pure data with public fields and no methods. fcadapterports is a single string, and
 * presentedunits reads 0 when never filled.
 */
package com.renvizo.storageProd.hp.eva;

/**
 * A host defined on an array, from "LS HOST FULL XML". Fields of the XML elements of that
 * output, as core.hp.XmlToJava describes them; the common ones are in EvaBase.
 */
public class EVA_HOST extends EvaBase {
	public String hostname;
	public String osmode;
	public String ipaddress;
	public String fcadapterports;
	public int presentedunits;
}
