/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.client;

import java.util.ArrayList;
import java.util.List;

import javax.wbem.cim.CIMException;

/** The results of a batch, by operation id: each the operation's return value or its CIMException. */
public class BatchResult {

	private final Object[] results;

	public BatchResult(Object[] results) {
		this.results = results;
	}

	/** @throws CIMException the one the operation failed with */
	public Object getResult(int id) throws CIMException {
		if (results[id] instanceof CIMException) {
			throw (CIMException) results[id];
		}
		return results[id];
	}

	/** The ids of the operations that succeeded, in order. */
	public int[] getSuccessIds() {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < results.length; i++) {
			if (!(results[i] instanceof Exception)) {
				ids.add(i);
			}
		}
		int[] a = new int[ids.size()];
		for (int i = 0; i < a.length; i++) {
			a[i] = ids.get(i);
		}
		return a;
	}
}
