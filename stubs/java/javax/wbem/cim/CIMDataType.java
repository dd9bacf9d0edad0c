/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

import java.io.Serializable;
import java.util.Objects;

/**
 * A CIM data type. Simple types are 0..13, their arrays 14..27 (simple + 14), then reference (28),
 * embedded object (29) and null (30); -1 is unknown.
 */
public class CIMDataType implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int UINT8 = 0;
	public static final int SINT8 = 1;
	public static final int UINT16 = 2;
	public static final int SINT16 = 3;
	public static final int UINT32 = 4;
	public static final int SINT32 = 5;
	public static final int UINT64 = 6;
	public static final int SINT64 = 7;
	public static final int STRING = 8;
	public static final int BOOLEAN = 9;
	public static final int REAL32 = 10;
	public static final int REAL64 = 11;
	public static final int DATETIME = 12;
	public static final int CHAR16 = 13;
	public static final int UINT16_ARRAY = 16;
	public static final int STRING_ARRAY = 22;
	public static final int REFERENCE = 28;
	public static final int OBJECT = 29;
	public static final int NULL = 30;

	/** Arrays of references and of embedded objects. */
	private static final int REFERENCE_ARRAY = 31;
	private static final int OBJECT_ARRAY = 32;

	/** MOF / CIM-XML names of the simple types, by type code. */
	private static final String[] NAMES = { "uint8", "sint8", "uint16", "sint16", "uint32", "sint32", "uint64",
		"sint64", "string", "boolean", "real32", "real64", "datetime", "char16" };

	private final int type;
	private final int size;
	private final String refClassName;

	public CIMDataType(int type) {
		this(type, -1);
	}

	public CIMDataType(int type, int size) {
		this.type = type;
		this.size = size;
		this.refClassName = null;
	}

	/** A reference to the named class. */
	public CIMDataType(String refClassName) {
		this.type = REFERENCE;
		this.size = -1;
		this.refClassName = refClassName;
	}

	public static CIMDataType getPredefinedType(int type) {
		return new CIMDataType(type);
	}

	/** The array type of a simple type (or the type itself when it already is an array). */
	public static int findArrayType(int simpleType) {
		if (simpleType >= UINT8 && simpleType <= CHAR16) {
			return simpleType + 14;
		}
		if (simpleType == REFERENCE) {
			return REFERENCE_ARRAY;
		}
		if (simpleType == OBJECT) {
			return OBJECT_ARRAY;
		}
		return simpleType;
	}

	/** The element type of an array type (or the type itself when it is not an array). */
	public static int findSimpleType(int arrayType) {
		if (arrayType >= UINT8 + 14 && arrayType <= CHAR16 + 14) {
			return arrayType - 14;
		}
		if (arrayType == REFERENCE_ARRAY) {
			return REFERENCE;
		}
		if (arrayType == OBJECT_ARRAY) {
			return OBJECT;
		}
		return arrayType;
	}

	/** The type named in MOF / CIM-XML ("uint16", "string", "reference" ...); -1 when unknown. */
	public static int findType(String name) {
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equalsIgnoreCase(name)) {
				return i;
			}
		}
		if ("reference".equalsIgnoreCase(name) || "ref".equalsIgnoreCase(name)) {
			return REFERENCE;
		}
		return -1;
	}

	public int getType() {
		return type;
	}

	public int getSize() {
		return size;
	}

	public boolean isArrayType() {
		return findSimpleType(type) != type;
	}

	public boolean isReferenceType() {
		return type == REFERENCE || type == REFERENCE_ARRAY;
	}

	public String getRefClassName() {
		return refClassName;
	}

	/** The MOF name, e.g. "uint16", "string[]", "CIM_System REF"; embedded objects and null give "". */
	@Override
	public String toString() {
		int simple = findSimpleType(type);
		String s;
		if (simple >= UINT8 && simple <= CHAR16) {
			s = NAMES[simple];
		} else if (simple == REFERENCE) {
			s = refClassName == null ? "REF" : refClassName + " REF";
		} else {
			return "";
		}
		return isArrayType() ? s + "[]" : s;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CIMDataType)) {
			return false;
		}
		CIMDataType t = (CIMDataType) o;
		return t.type == type && t.size == size && Objects.equals(t.refClassName, refClassName);
	}

	@Override
	public int hashCode() {
		return type * 31 + size;
	}
}
