/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.client;

/** Receives the indications a CIMOM delivers to a client's listener. */
public interface CIMListener {

	void indicationOccured(CIMEvent event);
}
