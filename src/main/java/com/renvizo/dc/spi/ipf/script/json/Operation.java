/*
 * Bean for one entry of a script's operations list, filled through its setters; every field stays
 * null until it is set.
 */
package com.renvizo.dc.spi.ipf.script.json;

import java.util.List;

/**
 * One operation a script offers, as read from its getOperations JSON: the operation name,
 * whether its result goes to the data receiver ("yes") and the operations run for each returned
 * item.
 */
public class Operation {

	private String operation;

	private String process;

	private List<String> subOperations;

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getProcess() {
		return process;
	}

	public void setProcess(String process) {
		this.process = process;
	}

	public List<String> getSubOperations() {
		return subOperations;
	}

	public void setSubOperations(List<String> subOperations) {
		this.subOperations = subOperations;
	}

	@Override
	public String toString() {
		// An operation "list" with sub-operations [a, b] prints "list[a, b]"; with no
		// sub-operation list it prints just "list".
		return operation + (subOperations == null ? "" : subOperations.toString());
	}
}
