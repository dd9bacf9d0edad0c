/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cimxml;

import javax.wbem.cim.CIMInstance;

/** Converts CIM objects to their CIM-XML form (DMTF DSP0201). */
public interface CIMXml {

	/** The INSTANCE element of the instance. */
	String CIMInstanceToXml(CIMInstance instance);
}
