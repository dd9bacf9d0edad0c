/*
 * Pure data with public fields and no methods; cachememory is an int, so it reads 0 when never
 * filled.
 */
package com.renvizo.storageProd.hp.eva;

/**
 * A controller of an array, from "LS CONTROLLER FULL XML". Fields of the XML elements of that
 * output, as core.hp.XmlToJava describes them; the common ones are in EvaBase.
 */
public class EVA_CONTROLLER extends EvaBase {
	public String controllername;
	public String operationalstate;
	public String firmwareversion;
	public String serialnumber;
	public int cachememory;
}
