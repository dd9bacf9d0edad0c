/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A CIM value: a Java object (String, Boolean, UnsignedIntN, Byte/Short/Integer/Long, Float/Double,
 * Character, CIMDateTime, CIMObjectPath, CIMInstance, or a List of these for an array) and its type.
 */
public class CIMValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Object value;
	private final CIMDataType type;

	/** The type follows the Java class of the value. */
	public CIMValue(Object value) {
		this(value, null);
	}

	public CIMValue(Object value, CIMDataType type) {
		this.value = value;
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	public CIMDataType getType() {
		return type != null ? type : typeOf(value);
	}

	private static CIMDataType typeOf(Object o) {
		if (o instanceof List) {
			List<?> l = (List<?>) o;
			CIMDataType t = l.isEmpty() ? null : typeOf(l.get(0));
			int simple = t == null ? CIMDataType.STRING : t.getType();
			return new CIMDataType(CIMDataType.findArrayType(simple));
		}
		if (o instanceof CIMObjectPath) {
			return new CIMDataType(((CIMObjectPath) o).getObjectName());
		}
		return new CIMDataType(simpleTypeOf(o));
	}

	private static int simpleTypeOf(Object o) {
		if (o == null) {
			return CIMDataType.NULL;
		}
		Class<?>[] classes = { UnsignedInt8.class, Byte.class, UnsignedInt16.class, Short.class, UnsignedInt32.class,
			Integer.class, UnsignedInt64.class, Long.class, String.class, Boolean.class, Float.class, Double.class,
			CIMDateTime.class, Character.class };
		for (int i = 0; i < classes.length; i++) {
			if (classes[i].isInstance(o)) {
				return i;
			}
		}
		return o instanceof CIMElement ? CIMDataType.OBJECT : -1;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CIMValue && Objects.equals(((CIMValue) o).value, value);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(value);
	}

	/**
	 * The value as written in MOF, but an array as its values' list without braces ("a","b"), the form its
	 * callers split at commas.
	 */
	@Override
	public String toString() {
		if (!(value instanceof List)) {
			return toMOF(value);
		}
		StringBuilder sb = new StringBuilder();
		for (Object e : (List<?>) value) {
			sb.append(sb.length() > 0 ? "," : "").append(toMOF(e));
		}
		return sb.toString();
	}

	static String toMOF(Object o) {
		if (o == null) {
			return "NULL";
		}
		if (o instanceof List) {
			StringBuilder sb = new StringBuilder("{");
			for (Object e : (List<?>) o) {
				sb.append(sb.length() > 1 ? ", " : "").append(toMOF(e));
			}
			return sb.append('}').toString();
		}
		if (o instanceof Character) {
			return "'" + o + "'";
		}
		if (o instanceof String || o instanceof CIMDateTime || o instanceof CIMObjectPath) {
			return '"' + o.toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"';
		}
		return o.toString();
	}
}
