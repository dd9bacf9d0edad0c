/*
 * Pure data with public fields and no methods. formattedcapacity is a float, and shelfnumber and
 * bay are ints that read 0 when never filled.
 */
package com.renvizo.storageProd.hp.eva;

/**
 * A physical disk of an array, from "LS DISK FULL XML". Fields of the XML elements of that
 * output, as core.hp.XmlToJava describes them; the common ones are in EvaBase.
 */
public class EVA_DISK extends EvaBase {
	public String diskgroupname;
	public float formattedcapacity;
	public String disktype;
	public String modelnumber;
	public String firmwareversion;
	public int shelfnumber;
	public int bay;
	public String operationalstate;
}
