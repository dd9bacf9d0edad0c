// Stands in for the westhawk SNMP stack (uk.co.westhawk.snmp), which no registry serves; snmp4j does the work.
package uk.co.westhawk.snmp.stack;

import org.snmp4j.smi.Variable;

/**
 * A value in a response. getRespType is its ASN.1 tag as a byte, so endOfMibView is -126.
 */
public class AsnObject {

	private final Variable variable;

	AsnObject(Variable variable) {
		this.variable = variable;
	}

	public byte getRespType() {
		return (byte) variable.getSyntax();
	}

	@Override
	public String toString() {
		return variable.toString();
	}
}
