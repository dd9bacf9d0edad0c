/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

/** A CIM class or instance: an element that has an object path. */
public abstract class CIMObject extends CIMElement {

	private static final long serialVersionUID = 1L;

	protected CIMObject() {
	}

	protected CIMObject(String name) {
		super(name);
	}

	public abstract CIMObjectPath getObjectPath();
}
