/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

import java.io.Serializable;
import java.util.Vector;

/**
 * The name of a class or instance: optional host and namespace, the class name and, for an
 * instance, its keys. As text: [//host/namespace:|namespace:]Class[.Key="value",Key2=5].
 */
public class CIMObjectPath implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private String host;
	private String nameSpace;
	private String objectName;
	private Vector<CIMProperty> keys = new Vector<CIMProperty>();

	public CIMObjectPath() {
	}

	/** Takes a class name or a whole path in its text form. */
	public CIMObjectPath(String path) {
		if (path == null) {
			return;
		}
		String s = path.trim();
		if (s.startsWith("//")) {
			int slash = s.indexOf('/', 2);
			host = s.substring(2, slash < 0 ? s.length() : slash);
			s = slash < 0 ? "" : s.substring(slash + 1);
		}
		int end = s.length();
		for (char c : new char[] { '.', '"', '=' }) {
			int i = s.indexOf(c);
			end = i >= 0 && i < end ? i : end;
		}
		int colon = s.lastIndexOf(':', end - 1);
		if (colon >= 0) {
			nameSpace = s.substring(0, colon);
			s = s.substring(colon + 1);
		}
		int dot = s.indexOf('.');
		objectName = dot < 0 ? s : s.substring(0, dot);
		if (dot >= 0) {
			parseKeys(s.substring(dot + 1));
		}
	}

	public CIMObjectPath(String objectName, String nameSpace) {
		this.objectName = objectName;
		this.nameSpace = nameSpace;
	}

	/** Key=value pairs separated by commas; values are "quoted text", TRUE/FALSE or numbers. */
	private void parseKeys(String s) {
		int i = 0;
		while (i < s.length()) {
			int eq = s.indexOf('=', i);
			if (eq < 0) {
				break;
			}
			String key = s.substring(i, eq).trim();
			Object value;
			i = eq + 1;
			if (i < s.length() && s.charAt(i) == '"') {
				StringBuilder sb = new StringBuilder();
				for (i++; i < s.length() && s.charAt(i) != '"'; i++) {
					if (s.charAt(i) == '\\' && i + 1 < s.length()) {
						i++;
					}
					sb.append(s.charAt(i));
				}
				i++;
				value = sb.toString();
			} else {
				int comma = s.indexOf(',', i);
				String v = s.substring(i, comma < 0 ? s.length() : comma).trim();
				i = comma < 0 ? s.length() : comma;
				if ("true".equalsIgnoreCase(v) || "false".equalsIgnoreCase(v)) {
					value = Boolean.valueOf(v);
				} else {
					try {
						value = Long.valueOf(v);
					} catch (NumberFormatException e) {
						value = v;
					}
				}
			}
			addKey(key, new CIMValue(value));
			int comma = s.indexOf(',', i);
			i = comma < 0 ? s.length() : comma + 1;
		}
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public void setNameSpace(String nameSpace) {
		this.nameSpace = nameSpace;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public void addKey(String name, CIMValue value) {
		keys.add(new CIMProperty(name, value));
	}

	public void addKey(CIMProperty key) {
		keys.add(key);
	}

	/** A copy of the key list (the keys themselves are shared). */
	public Vector<CIMProperty> getKeys() {
		return new Vector<CIMProperty>(keys);
	}

	public void setKeys(Vector<CIMProperty> keys) {
		this.keys = new Vector<CIMProperty>(keys);
	}

	/** The key of that name (ignoring case), or null. */
	public CIMProperty getKey(String name) {
		for (CIMProperty k : keys) {
			if (k.getName().equalsIgnoreCase(name)) {
				return k;
			}
		}
		return null;
	}

	@Override
	public Object clone() {
		try {
			CIMObjectPath p = (CIMObjectPath) super.clone();
			p.keys = new Vector<CIMProperty>();
			for (CIMProperty k : keys) {
				p.keys.add((CIMProperty) k.clone());
			}
			return p;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/** Class and keys, without host and namespace. */
	private String localPath() {
		StringBuilder sb = new StringBuilder(objectName == null ? "" : objectName);
		for (int i = 0; i < keys.size(); i++) {
			CIMProperty k = keys.get(i);
			sb.append(i == 0 ? '.' : ',').append(k.getName()).append('=');
			sb.append(CIMValue.toMOF(k.getValue() == null ? null : k.getValue().getValue()));
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		String ns = nameSpace == null ? "" : nameSpace;
		if (host != null) {
			return "//" + host + "/" + (ns.startsWith("/") ? ns.substring(1) : ns) + ":" + localPath();
		}
		return ns.isEmpty() ? localPath() : ns + ":" + localPath();
	}

	/** Same class and keys (names ignoring case) in the same namespace; the host is not compared. */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CIMObjectPath)) {
			return false;
		}
		CIMObjectPath p = (CIMObjectPath) o;
		if (!trimSlash(nameSpace).equalsIgnoreCase(trimSlash(p.nameSpace)) || p.keys.size() != keys.size()
				|| !String.valueOf(objectName).equalsIgnoreCase(String.valueOf(p.objectName))) {
			return false;
		}
		for (CIMProperty k : keys) {
			CIMProperty pk = p.getKey(k.getName());
			if (pk == null || !String.valueOf(k.getValue()).equals(String.valueOf(pk.getValue()))) {
				return false;
			}
		}
		return true;
	}

	private static String trimSlash(String ns) {
		return ns == null ? "" : ns.replaceAll("^/+|/+$", "");
	}

	@Override
	public int hashCode() {
		return String.valueOf(objectName).toLowerCase().hashCode() + keys.size();
	}
}
