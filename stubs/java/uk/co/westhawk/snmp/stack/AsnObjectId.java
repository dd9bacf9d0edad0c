// Stands in for the westhawk SNMP stack (uk.co.westhawk.snmp), which no registry serves; snmp4j does the work.
package uk.co.westhawk.snmp.stack;

import org.snmp4j.smi.OID;

/**
 * An object identifier in dotted form.
 */
public class AsnObjectId extends AsnObject {

	AsnObjectId(OID oid) {
		super(oid);
	}
}
