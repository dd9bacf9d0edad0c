/*
 * Mutable result holder whose fields stay false or null until their setters run; toString is the
 * only member that reads the exception.
 */
package com.renvizo.dc.spi.driver;

/**
 * Result of validating a connection: whether it succeeded, a message, optional data and the
 * exception that made it fail.
 */
public class ValidationStatus {

	private boolean success;

	private StringBuilder message;

	private Object data;

	private Exception validationException;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * Returns the stored builder itself, so text appended to it changes this status.
	 */
	public StringBuilder getMessage() {
		return message;
	}

	public void setMessage(StringBuilder message) {
		this.message = message;
	}

	/**
	 * Wraps the text in a new builder; a null argument makes the StringBuilder constructor throw
	 * NullPointerException.
	 */
	public void setMessage(String message) {
		this.message = new StringBuilder(message);
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setValidationException(Exception validationException) {
		this.validationException = validationException;
	}

	@Override
	public String toString() {
		return "ValidationStatus[success=" + success + ", message=" + message + ", exception=" + validationException + "]";
	}
}
