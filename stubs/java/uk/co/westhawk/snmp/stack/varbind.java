// Stands in for the westhawk SNMP stack (uk.co.westhawk.snmp), which no registry serves; snmp4j does the work.
package uk.co.westhawk.snmp.stack;

import org.snmp4j.smi.VariableBinding;

/**
 * One OID and its value from a response.
 */
public class varbind {

	private final AsnObjectId oid;

	private final AsnObject value;

	public varbind(VariableBinding binding) {
		this.oid = new AsnObjectId(binding.getOid());
		this.value = new AsnObject(binding.getVariable());
	}

	public AsnObjectId getOid() {
		return oid;
	}

	public AsnObject getValue() {
		return value;
	}
}
