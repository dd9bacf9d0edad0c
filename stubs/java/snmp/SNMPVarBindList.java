// Stands in for the jsevy SNMP package (snmp.*), which no registry serves; snmp4j does the work.
package snmp;

/**
 * The variable bindings of a response, each an SNMPSequence of identifier and value.
 */
public class SNMPVarBindList extends SNMPSequence {
}
