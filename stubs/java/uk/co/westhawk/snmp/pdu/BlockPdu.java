// Stands in for the westhawk SNMP stack (uk.co.westhawk.snmp), which no registry serves; snmp4j does the work.
package uk.co.westhawk.snmp.pdu;

import java.io.IOException;
import java.util.List;

import org.snmp4j.PDU;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContextv2c;
import uk.co.westhawk.snmp.stack.varbind;

/**
 * One request on a context: type 1 get, 2 get-next, 3 get-bulk.
 */
public class BlockPdu {

	private final SnmpContextv2c context;

	private final PDU pdu = new PDU();

	public BlockPdu(SnmpContextv2c context) {
		this.context = context;
	}

	public void setPduType(int type) {
		pdu.setType(type == 3 ? PDU.GETBULK : type == 2 ? PDU.GETNEXT : PDU.GET);
	}

	public void setBulkParameters(int nonRepeaters, int maxRepetitions) {
		pdu.setNonRepeaters(nonRepeaters);
		pdu.setMaxRepetitions(maxRepetitions);
	}

	public void addOid(String oid) {
		pdu.add(new VariableBinding(new OID(oid)));
	}

	public void addOid(String[] oids) {
		for (String oid : oids) {
			addOid(oid);
		}
	}

	public varbind[] getResponseVariableBindings() throws PduException, IOException {
		List<? extends VariableBinding> bindings = context.send(pdu).getVariableBindings();
		varbind[] result = new varbind[bindings.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = new varbind(bindings.get(i));
		}
		return result;
	}

	public varbind getResponseVariableBinding() throws PduException, IOException {
		varbind[] result = getResponseVariableBindings();
		return result.length == 0 ? null : result[0];
	}
}
