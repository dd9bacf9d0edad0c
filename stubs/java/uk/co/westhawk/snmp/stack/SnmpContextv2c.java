// Stands in for the westhawk SNMP stack (uk.co.westhawk.snmp), which no registry serves; snmp4j does the work.
package uk.co.westhawk.snmp.stack;

import java.io.IOException;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * An SNMP v2c session with one agent over UDP.
 */
public class SnmpContextv2c {

	private final Snmp snmp;

	private final CommunityTarget target = new CommunityTarget();

	/**
	 * The typeSocket argument is ignored, and a UDP transport is always opened, whereas westhawk
	 * uses this argument to choose the socket type.
	 */
	public SnmpContextv2c(String host, int port, String typeSocket) throws IOException {
		// An address given as host:port is reached on the port argument.
		String hostName = host.contains(":") ? host.substring(0, host.indexOf(':')) : host;
		target.setAddress(new UdpAddress(java.net.InetAddress.getByName(hostName), port));
		target.setVersion(SnmpConstants.version2c);
		target.setCommunity(new OctetString("public"));
		target.setTimeout(1500);
		target.setRetries(2);
		snmp = new Snmp(new DefaultUdpTransportMapping());
		snmp.listen();
	}

	public void setCommunity(String community) {
		target.setCommunity(new OctetString(community));
	}

	public void destroy() {
		try {
			snmp.close();
		} catch (IOException e) {
			// nothing left to release
		}
	}

	/**
	 * Sends the request and returns the agent's answer.
	 */
	public PDU send(PDU request) throws PduException, IOException {
		ResponseEvent event = snmp.send(request, target);
		PDU response = event.getResponse();
		if (response == null) {
			throw new PduException("Timed out");
		}
		if (response.getErrorStatus() != PDU.noError) {
			throw new AgentException(response.getErrorStatusText());
		}
		return response;
	}
}
