/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

/** What the CIM unsigned integers of up to 32 bits share: the value, kept in a long. */
abstract class UnsignedNumber extends Number {

	private static final long serialVersionUID = 1L;

	final long value;

	UnsignedNumber(long value, long max, String type) {
		if (value < 0 || value > max) {
			throw new NumberFormatException("Out of range for " + type + ": " + value);
		}
		this.value = value;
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
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && ((UnsignedNumber) o).value == value;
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
