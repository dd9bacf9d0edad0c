// Stands in for the jsevy SNMP package (snmp.*), which no registry serves; snmp4j does the work.
package snmp;

/**
 * An object identifier in dotted form.
 */
public class SNMPObjectIdentifier extends SNMPObject {

	SNMPObjectIdentifier(String oid) {
		super(oid);
	}
}
