// Stands in for the jsevy SNMP package (snmp.*), which no registry serves; snmp4j does the work.
package snmp;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of values; a variable binding is the sequence (identifier, value).
 */
public class SNMPSequence extends SNMPObject {

	private final List<SNMPObject> items = new ArrayList<SNMPObject>();

	SNMPSequence() {
		super("");
	}

	void add(SNMPObject item) {
		items.add(item);
	}

	public int size() {
		return items.size();
	}

	public SNMPObject getSNMPObjectAt(int index) {
		return items.get(index);
	}

	@Override
	public String toString() {
		return items.toString();
	}
}
