/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

import java.util.Arrays;

/**
 * A CIM failure. The message is the error id (e.g. CIM_ERR_NOT_FOUND); the server's text goes to
 * the description and any extra objects to the parameters.
 */
public class CIMException extends Exception {

	private static final long serialVersionUID = 1L;

	private String description;
	private Object[] params;

	public CIMException(String id) {
		super(id);
	}

	public CIMException(String id, Object... params) {
		super(id);
		this.params = params;
		for (Object p : params == null ? new Object[0] : params) {
			if (p instanceof Throwable && getCause() == null) {
				initCause((Throwable) p);
			}
		}
	}

	public String getID() {
		return getMessage();
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Object[] getParams() {
		return params;
	}

	public void setParams(Object[] params) {
		this.params = params;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());
		if (description != null) {
			sb.append(": ").append(description);
		}
		if (params != null && params.length > 0) {
			sb.append(' ').append(Arrays.asList(params));
		}
		return sb.toString();
	}
}
