/*
 * Pure data with public fields and no methods; all five counts are ints, so an unfilled count
 * reads 0.
 */
package com.renvizo.storageProd.hp.eva;

/**
 * A folder of an array (disk groups, virtual disks, hosts), from "LS FOLDER FULL XML". Fields of the XML elements of that
 * output, as core.hp.XmlToJava describes them; the common ones are in EvaBase.
 */
public class EVA_FOLDER extends EvaBase {
	public int totaldiskgroups;
	public int totalgroupeddisks;
	public int totalungroupeddisks;
	public int foldercount;
	public int objectcount;
}
