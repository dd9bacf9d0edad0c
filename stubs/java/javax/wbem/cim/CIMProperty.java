/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

import java.util.Vector;

/** A named, typed value of a class or instance (also used for the keys of an object path). */
public class CIMProperty extends CIMElement {

	private static final long serialVersionUID = 1L;

	private CIMDataType type;
	private CIMValue value;
	private Vector<CIMQualifier> qualifiers = new Vector<CIMQualifier>();

	public CIMProperty(String name) {
		super(name);
	}

	public CIMProperty(String name, CIMValue value) {
		super(name);
		setValue(value);
	}

	/** The declared type, or the type of the value when none was declared. */
	public CIMDataType getType() {
		return type == null && value != null ? value.getType() : type;
	}

	public void setType(CIMDataType type) {
		this.type = type;
	}

	public CIMValue getValue() {
		return value;
	}

	public void setValue(CIMValue value) {
		this.value = value;
		if (type == null && value != null && value.getValue() != null) {
			type = value.getType();
		}
	}

	/** The live list of qualifiers. */
	public Vector<CIMQualifier> getQualifiers() {
		return qualifiers;
	}

	public void setQualifiers(Vector<CIMQualifier> qualifiers) {
		this.qualifiers = new Vector<CIMQualifier>(qualifiers);
	}

	public CIMQualifier getQualifier(String qualifierName) {
		for (CIMQualifier q : qualifiers) {
			if (q.getName().equalsIgnoreCase(qualifierName)) {
				return q;
			}
		}
		return null;
	}

	public boolean isKey() {
		CIMQualifier q = getQualifier("Key");
		return q != null && (q.getValue() == null || Boolean.TRUE.equals(q.getValue().getValue()));
	}

	@Override
	public Object clone() {
		CIMProperty p = (CIMProperty) super.clone();
		p.qualifiers = new Vector<CIMQualifier>(qualifiers);
		return p;
	}

	/** The MOF declaration, e.g. "[Key] string Name = \"x\";". */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (!qualifiers.isEmpty()) {
			sb.append(qualifiers.toString()).append(' ');
		}
		CIMDataType t = getType();
		String ts = t == null ? "" : t.toString();
		boolean array = ts.endsWith("[]");
		sb.append(array ? ts.substring(0, ts.length() - 2) : ts).append(' ').append(name).append(array ? "[]" : "");
		if (value != null && value.getValue() != null) {
			sb.append(" = ").append(CIMValue.toMOF(value.getValue()));
		}
		return sb.append(';').toString();
	}
}
