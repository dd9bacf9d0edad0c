/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.client;

import javax.wbem.cim.CIMException;

/** The CIMOM refused the client's credentials. */
public class CIMSecurityException extends CIMException {

	private static final long serialVersionUID = 1L;

	public CIMSecurityException(String id, Object... params) {
		super(id, params);
	}
}
