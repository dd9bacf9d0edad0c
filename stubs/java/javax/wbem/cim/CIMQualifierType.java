/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

import java.util.Vector;

/** The declaration of a qualifier: its type, default value, scopes and flavors. */
public class CIMQualifierType extends CIMElement {

	private static final long serialVersionUID = 1L;

	private CIMDataType type;
	private CIMValue defaultValue;
	private Vector<String> scopes = new Vector<String>();
	private Vector<String> flavors = new Vector<String>();

	public CIMQualifierType(String name) {
		super(name);
	}

	public CIMDataType getType() {
		return type;
	}

	public void setType(CIMDataType type) {
		this.type = type;
	}

	public CIMValue getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(CIMValue defaultValue) {
		this.defaultValue = defaultValue;
	}

	public Vector<String> getScopes() {
		return scopes;
	}

	public Vector<String> getFlavors() {
		return flavors;
	}

	/** E.g. "Qualifier Key : boolean = false, Scope(property, reference), Flavor(DisableOverride);". */
	public String toMOF() {
		StringBuilder sb = new StringBuilder("Qualifier ").append(name).append(" : ");
		String t = type == null ? "" : type.toString();
		boolean array = t.endsWith("[]");
		sb.append(array ? t.substring(0, t.length() - 2) : t);
		if (defaultValue != null && defaultValue.getValue() != null) {
			sb.append(" = ").append(CIMValue.toMOF(defaultValue.getValue()));
		}
		if (!scopes.isEmpty()) {
			sb.append(", Scope(").append(String.join(", ", scopes)).append(')');
		}
		if (!flavors.isEmpty()) {
			sb.append(", Flavor(").append(String.join(", ", flavors)).append(')');
		}
		return sb.append(';').toString();
	}

	@Override
	public String toString() {
		return toMOF();
	}
}
