// Stands in for the westhawk SNMP stack (uk.co.westhawk.snmp), which no registry serves; snmp4j does the work.
package uk.co.westhawk.snmp.stack;

/**
 * The agent answered with an error status; the message is its text, e.g. "No such name".
 */
public class AgentException extends PduException {

	private static final long serialVersionUID = 1L;

	public AgentException(String message) {
		super(message);
	}
}
