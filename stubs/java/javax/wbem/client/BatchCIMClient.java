/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.client;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMObjectPath;

/** Queues operations for CIMOMHandle.performBatchOperations; each call returns the operation's id. */
public class BatchCIMClient extends BatchHandle {

	public int associators(final CIMObjectPath path, final String assocClass, final String resultClass, final String role,
			final String resultRole, final boolean includeQualifiers, final boolean includeClassOrigin,
			final String[] propertyList) throws CIMException {
		return add(h -> h.associators(path, assocClass, resultClass, role, resultRole, includeQualifiers,
				includeClassOrigin, propertyList));
	}

	public int getClass(final CIMObjectPath path, final boolean localOnly, final boolean includeQualifiers,
			final boolean includeClassOrigin, final String[] propertyList) throws CIMException {
		return add(h -> h.getClass(path, localOnly, includeQualifiers, includeClassOrigin, propertyList));
	}
}
