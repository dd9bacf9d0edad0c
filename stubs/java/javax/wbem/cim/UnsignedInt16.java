/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

/** CIM uint16: an unsigned integer kept in a wider Java type. */
public class UnsignedInt16 extends Number implements Comparable<UnsignedInt16> {

	private static final long serialVersionUID = 1L;

	private final int value;

	public UnsignedInt16(int value) {
		if (value < 0 || value > 65535) {
			throw new NumberFormatException("Out of range for uint16: " + value);
		}
		this.value = value;
	}

	public UnsignedInt16(String value) {
		this(Integer.parseInt(value.trim()));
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
	public int compareTo(UnsignedInt16 o) {
		return Long.compare(value, o.value);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UnsignedInt16 && ((UnsignedInt16) o).value == value;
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
