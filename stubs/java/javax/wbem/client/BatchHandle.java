/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.client;

import java.util.ArrayList;
import java.util.List;

import javax.wbem.cim.CIMException;

/** A list of queued operations that a client runs in one go; each queued call returns its id. */
public abstract class BatchHandle {

	/** One queued operation, run against the client that performs the batch. */
	interface Operation {
		Object run(CIMOMHandle handle) throws CIMException;
	}

	private final List<Operation> operations = new ArrayList<Operation>();

	protected int add(Operation operation) {
		operations.add(operation);
		return operations.size() - 1;
	}

	List<Operation> getOperations() {
		return operations;
	}
}
