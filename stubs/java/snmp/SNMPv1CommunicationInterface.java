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
 * Gets values from an agent (by default on the standard SNMP port). Version 0 is SNMPv1, 1 is SNMPv2c.
 */
public class SNMPv1CommunicationInterface {

	private final CommunityTarget target = new CommunityTarget();
	private final InetAddress hostAddress;

	public SNMPv1CommunicationInterface(int version, InetAddress hostAddress, String community) {
		this.hostAddress = hostAddress;
		target.setAddress(new UdpAddress(hostAddress, 161));
		target.setVersion(version);
		target.setCommunity(new OctetString(community));
	}

	public void setSocketTimeout(int timeoutMillis) {
		target.setTimeout(timeoutMillis);
	}

	public void setPort(int port) {
		target.setAddress(new UdpAddress(hostAddress, port));
	}

	/** Each request opens and closes its own socket, so nothing stays open here. */
	public void closeConnection() {
	}

	public SNMPVarBindList getMIBEntry(String itemID) throws IOException {
		PDU response = send(PDU.GET, new OID(itemID));
		// An error status is thrown as a plain IOException carrying its text, where the jsevy
		// package throws its own SNMPGetException.
		if (response.getErrorStatus() != PDU.noError) {
			throw new IOException(response.getErrorStatusText());
		}
		SNMPVarBindList list = new SNMPVarBindList();
		for (VariableBinding binding : response.getVariableBindings()) {
			list.add(pair(binding));
		}
		return list;
	}

	/**
	 * Every entry under baseID, walked with GETNEXT until the agent answers past it.
	 */
	public SNMPVarBindList retrieveMIBTable(String baseID) throws IOException {
		SNMPVarBindList list = new SNMPVarBindList();
		OID base = new OID(baseID);
		OID next = base;
		while (true) {
			PDU response = send(PDU.GETNEXT, next);
			// past the agent's last object an SNMPv1 agent answers noSuchName, an SNMPv2c agent endOfMibView
			if (response.getErrorStatus() != PDU.noError || response.get(0).isException()
					|| !response.get(0).getOid().startsWith(base)) {
				return list;
			}
			list.add(pair(response.get(0)));
			next = response.get(0).getOid();
		}
	}

	private PDU send(int type, OID oid) throws IOException {
		PDU request = new PDU();
		request.setType(type);
		request.add(new VariableBinding(oid));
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
		return response;
	}

	private static SNMPSequence pair(VariableBinding binding) {
		SNMPSequence pair = new SNMPSequence();
		pair.add(new SNMPObjectIdentifier(binding.getOid().toDottedString()));
		pair.add(new SNMPObject(binding.getVariable().toString()));
		return pair;
	}
}
