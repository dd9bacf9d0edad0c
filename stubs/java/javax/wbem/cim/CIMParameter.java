/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

import java.util.Vector;

/** A parameter of a CIM method. */
public class CIMParameter extends CIMElement {

	private static final long serialVersionUID = 1L;

	private CIMDataType type;
	private Vector<CIMQualifier> qualifiers = new Vector<CIMQualifier>();

	public CIMParameter(String name) {
		super(name);
	}

	public CIMDataType getType() {
		return type;
	}

	public void setType(CIMDataType type) {
		this.type = type;
	}

	public CIMQualifier getQualifier(String qualifierName) {
		for (CIMQualifier q : qualifiers) {
			if (q.getName().equalsIgnoreCase(qualifierName)) {
				return q;
			}
		}
		return null;
	}

	public Vector<CIMQualifier> getQualifiers() {
		return qualifiers;
	}

	public void setQualifiers(Vector<CIMQualifier> qualifiers) {
		this.qualifiers = new Vector<CIMQualifier>(qualifiers);
	}

	@Override
	public String toString() {
		String t = type == null ? "" : type.toString();
		return t.endsWith("[]") ? t.substring(0, t.length() - 2) + " " + name + "[]" : t + " " + name;
	}
}
