/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

import java.io.Serializable;

/** Base of the named CIM elements. */
public abstract class CIMElement implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	protected String name;

	protected CIMElement() {
	}

	protected CIMElement(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
