/*
 * Filters a list of IP address strings by querying one SNMP v1 object on each host with the
 * community "public", keeping a host when the returned value prints as "1" or "2". A host whose
 * name cannot be resolved is dropped, while a host whose query fails for any other reason
 * (timeout, error reply, unexpected reply shape) is kept. Each host gets its own communication
 * interface, which is always closed in a finally block before the next host is tried.
 */
package com.renvizo.dc.spi.protocolHandler.snmp;

import com.renvizo.dc.util.LogWriter;

import java.net.InetAddress;
import java.util.ArrayList;

import snmp.SNMPObject;
import snmp.SNMPObjectIdentifier;
import snmp.SNMPSequence;
import snmp.SNMPVarBindList;
import snmp.SNMPv1CommunicationInterface;

public class SNMPProbe {
	/**
	 * The result keeps the input order and may hold duplicates if the input does; a null list or a
	 * non-String element is caught by the outer handler, which returns whatever was collected so
	 * far.
	 */
	public static ArrayList getListOfSystemsForOID(ArrayList listOfIpAddress, String OID) {
		ArrayList filteredSystemListForOID = new ArrayList();
		String opStatusOID = OID;
		String community = "public";
		int version = 0;
		// Seconds; replaced by the system property read below when it parses as an integer,
		// otherwise kept, since parseInt throws on a missing (null) or non-numeric value.
		int socketTimeout = 5; // 5 seconds

		try {
			socketTimeout = Integer.parseInt(System
					.getProperty("NETAPP_SNMP_SOC_TIMEOUT"));
		} catch (Exception e) {
			// ignore exception
		}

		try {
			for (int i = 0; i < listOfIpAddress.size(); i++) {
				String ipAddress = (String)listOfIpAddress.get(i);
				InetAddress hostAddress;
				try {
					hostAddress = InetAddress.getByName(ipAddress);
				} catch (Exception e) {
					LogWriter.log.error("Unable to resolve server address " + ipAddress + " " + e);
					continue;
				}

				SNMPv1CommunicationInterface comInterface = null;
				try {
					comInterface = new SNMPv1CommunicationInterface(
							version, hostAddress, community);

					// The interface takes milliseconds, so the default 5 becomes 5000.
					comInterface.setSocketTimeout(socketTimeout * 1000);

					String itemID = opStatusOID;

					SNMPVarBindList newVars = comInterface.getMIBEntry(itemID);
					// The first variable binding is a pair whose index 1 holds the value tested
					// below.
					SNMPSequence pair = (SNMPSequence) newVars.getSNMPObjectAt(0);
					SNMPObjectIdentifier snmpOID = (SNMPObjectIdentifier) pair.getSNMPObjectAt(0);
					SNMPObject snmpValue = pair.getSNMPObjectAt(1);
					
					if (snmpValue.toString().equals("1") || snmpValue.toString().equals("2")) {
						filteredSystemListForOID.add(ipAddress);
						LogWriter.log.info("\t\t\tNetApp storage system: " + ipAddress);
					}
				} catch (Exception e) {
					// Any failure, including an empty binding list or a failed cast, keeps the
					// host, so only a successful reply with a value other than "1" or "2" excludes
					// it.
					LogWriter.log.info("Not a NetApp storage system, please check the " +
							"error message. Going ahead without filtering the server address " 
							+ ipAddress);
					// in case if the OID is not supported by the storage system, then 
					// ignore the error, and proceed.
					filteredSystemListForOID.add(ipAddress);
					LogWriter.log.info("Not a NetApp storage system: " + ipAddress
							+ e.getMessage());
				} finally {
					if (comInterface != null) {
						try {
							comInterface.closeConnection();
						} catch (Exception e) {
							// ignore exception
						}
					}
				}
			}
			return filteredSystemListForOID;
		} catch (Exception e) {
			LogWriter.log.error("Exception during SNMP operation: " + " " + e + "\n");
		}
		return filteredSystemListForOID;
	}
}
