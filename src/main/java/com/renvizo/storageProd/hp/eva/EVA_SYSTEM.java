/*
 * Pure data with public fields and no methods. The three storage space values are floats, and the
 * two folder fields hold diskgrouprootfolderType and virtualdiskfolderType objects, which are null
 * until filled.
 */
package com.renvizo.storageProd.hp.eva;

/**
 * An EVA array (storage cell), from "LS SYSTEM FULL XML"; the driver adds the counts of its disk group and virtual disk root folders. Fields of the XML elements of that
 * output, as core.hp.XmlToJava describes them; the common ones are in EvaBase.
 */
public class EVA_SYSTEM extends EvaBase {
	public String systemtype;
	public String firmwareversion;
	public String operationalstate;
	public float totalstoragespace;
	public float usedstoragespace;
	public float availablestoragespace;
	public String comments;
	public diskgrouprootfolderType diskgrouprootfolder;
	public virtualdiskfolderType virtualdiskfolder;
}
