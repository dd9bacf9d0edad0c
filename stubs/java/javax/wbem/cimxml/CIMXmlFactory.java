/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cimxml;

/** Hands out the CIM-XML converter. */
public class CIMXmlFactory {

	public static CIMXml getCIMXmlImpl() {
		return new CIMXmlUtil();
	}
}
