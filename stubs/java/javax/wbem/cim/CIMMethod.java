/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

import java.util.Vector;

/** A method of a CIM class: return type, parameters and qualifiers. */
public class CIMMethod extends CIMElement {

	private static final long serialVersionUID = 1L;

	private CIMDataType type;
	private Vector<CIMParameter> parameters = new Vector<CIMParameter>();
	private Vector<CIMQualifier> qualifiers = new Vector<CIMQualifier>();

	public CIMMethod(String name) {
		super(name);
	}

	public CIMDataType getType() {
		return type;
	}

	public void setType(CIMDataType type) {
		this.type = type;
	}

	public Vector<CIMParameter> getParameters() {
		return parameters;
	}

	public void setParameters(Vector<CIMParameter> parameters) {
		this.parameters = new Vector<CIMParameter>(parameters);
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

	/** The MOF declaration, e.g. "uint32 Start(string Mode);". */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (!qualifiers.isEmpty()) {
			sb.append(qualifiers).append(' ');
		}
		sb.append(type == null ? "" : type.toString()).append(' ').append(name).append('(');
		for (int i = 0; i < parameters.size(); i++) {
			sb.append(i == 0 ? "" : ", ").append(parameters.get(i));
		}
		return sb.append(");").toString();
	}
}
