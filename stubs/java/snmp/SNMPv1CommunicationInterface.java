// Stands in for the jsevy SNMP package (snmp.*), which no registry serves; snmp4j does the work.
package snmp;

import java.io.IOException;
import java.net.InetAddress;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Gets values from an agent on the standard SNMP port. Version 0 is SNMPv1, 1 is SNMPv2c.
 */
public class SNMPv1CommunicationInterface {

	private final CommunityTarget target = new CommunityTarget();

	public SNMPv1CommunicationInterface(int version, InetAddress hostAddress, String community) {
		target.setAddress(new UdpAddress(hostAddress, 161));
		target.setVersion(version);
		target.setCommunity(new OctetString(community));
	}

	public void setSocketTimeout(int timeoutMillis) {
		target.setTimeout(timeoutMillis);
	}

	public SNMPVarBindList getMIBEntry(String itemID) throws IOException {
		PDU request = new PDU();
		request.setType(PDU.GET);
		request.add(new VariableBinding(new OID(itemID)));
		PDU response;
		Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
		try {
			snmp.listen();
			response = snmp.send(request, target).getResponse();
		} finally {
			snmp.close();
		}
		if (response == null) {
			throw new IOException("No answer from " + target.getAddress());
		}
		if (response.getErrorStatus() != PDU.noError) {
			throw new IOException(response.getErrorStatusText());
		}
		SNMPVarBindList list = new SNMPVarBindList();
		for (VariableBinding binding : response.getVariableBindings()) {
			SNMPSequence pair = new SNMPSequence();
			pair.add(new SNMPObjectIdentifier(binding.getOid().toDottedString()));
			pair.add(new SNMPObject(binding.getVariable().toString()));
			list.add(pair);
		}
		return list;
	}
}
