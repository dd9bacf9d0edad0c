/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

/** CIM uint32: an unsigned integer kept in a wider Java type. */
public class UnsignedInt32 extends Number implements Comparable<UnsignedInt32> {

	private static final long serialVersionUID = 1L;

	private final long value;

	public UnsignedInt32(long value) {
		if (value < 0 || value > 4294967295L) {
			throw new NumberFormatException("Out of range for uint32: " + value);
		}
		this.value = value;
	}

	public UnsignedInt32(String value) {
		this(Long.parseLong(value.trim()));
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
	public int compareTo(UnsignedInt32 o) {
		return Long.compare(value, o.value);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UnsignedInt32 && ((UnsignedInt32) o).value == value;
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
