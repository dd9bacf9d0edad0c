/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

/** CIM uint8: an unsigned integer kept in a wider Java type. */
public class UnsignedInt8 extends Number implements Comparable<UnsignedInt8> {

	private static final long serialVersionUID = 1L;

	private final short value;

	public UnsignedInt8(short value) {
		if (value < 0 || value > 255) {
			throw new NumberFormatException("Out of range for uint8: " + value);
		}
		this.value = value;
	}

	public UnsignedInt8(String value) {
		this(Short.parseShort(value.trim()));
	}

	@Override
	public int intValue() {
		return (int) value;
	}

	@Override
	public long longValue() {
		return value;
	}

	@Override
	public float floatValue() {
		return value;
	}

	@Override
	public double doubleValue() {
		return value;
	}

	@Override
	public int compareTo(UnsignedInt8 o) {
		return Long.compare(value, o.value);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UnsignedInt8 && ((UnsignedInt8) o).value == value;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
