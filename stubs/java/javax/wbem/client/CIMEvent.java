/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.client;

import java.io.Serializable;

import javax.wbem.cim.CIMInstance;

/** One delivered indication. */
public class CIMEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private final CIMInstance indication;

	public CIMEvent(CIMInstance indication) {
		this.indication = indication;
	}

	public CIMInstance getIndication() {
		return indication;
	}
}
