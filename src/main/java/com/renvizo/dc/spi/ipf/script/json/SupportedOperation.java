/*
 * Top-level bean of the operations JSON, holding its list of Operation entries; the list is null
 * until setOperations runs.
 */
package com.renvizo.dc.spi.ipf.script.json;

import java.util.List;

/**
 * The getOperations JSON of a script: {"operations": [...]}.
 */
public class SupportedOperation {

	private List<Operation> operations;

	public List<Operation> getOperations() {
		return operations;
	}

	public void setOperations(List<Operation> operations) {
		this.operations = operations;
	}
}
