/*
 * Pure data with public fields and no methods. The two storage space fields are floats, and
 * totaldisks and occupancyalarmlevel are ints that read 0 when never filled.
 */
package com.renvizo.storageProd.hp.eva;

/**
 * A disk group of an array, from "LS DISK_GROUP FULL XML". Fields of the XML elements of that
 * output, as core.hp.XmlToJava describes them; the common ones are in EvaBase.
 */
public class EVA_DISK_GROUP extends EvaBase {
	public int totaldisks;
	public String diskdrivetype;
	public String requestedsparepolicy;
	public float totalstoragespacegb;
	public float usedstoragespacegb;
	public int occupancyalarmlevel;
	public String operationalstate;
}
