// Stands in for the westhawk SNMP stack (uk.co.westhawk.snmp), which no registry serves; snmp4j does the work.
package uk.co.westhawk.snmp.stack;

/**
 * A request got no usable answer.
 */
public class PduException extends Exception {

	private static final long serialVersionUID = 1L;

	public PduException(String message) {
		super(message);
	}
}
