// Stands in for the jsevy SNMP package (snmp.*), which no registry serves; snmp4j does the work.
package snmp;

/**
 * A value received from an agent; toString gives its text.
 */
public class SNMPObject {

	private final String text;

	SNMPObject(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
