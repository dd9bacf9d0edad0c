/*
 * Holds the outcome of one step action: a status, the returned data and the failing exception, all
 * set through setters.
 */
package com.renvizo.dc.framework.collector.probe;

/**
 * Outcome of one step action: its status, the data it returned and the exception that made it
 * fail.
 */
public class ActionExecutionResponse {

	public enum Status {
		SUCCESS, ERROR, EMPTY
	}

	/**
	 * Stays null until setStatus is called; EMPTY is a separate value from SUCCESS with no data.
	 */
	private Status status;

	private Object data;

	private Throwable exception;

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Throwable getException() {
		return exception;
	}

	public void setException(Throwable exception) {
		this.exception = exception;
	}
}
