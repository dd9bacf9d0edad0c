/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

/** A qualifier on a class, property, method or parameter, e.g. Key or Description("..."). */
public class CIMQualifier extends CIMElement {

	private static final long serialVersionUID = 1L;

	private CIMValue value;

	public CIMQualifier(String name) {
		super(name);
	}

	public CIMQualifier(String name, CIMValue value) {
		super(name);
		this.value = value;
	}

	public CIMValue getValue() {
		return value;
	}

	public void setValue(CIMValue value) {
		this.value = value;
	}

	/** Key, Description("text"), ValueMap{"1", "2"} ... */
	@Override
	public String toString() {
		if (value == null || Boolean.TRUE.equals(value.getValue())) {
			return name;
		}
		String v = CIMValue.toMOF(value.getValue());
		return v.startsWith("{") ? name + v : name + "(" + v + ")";
	}
}
