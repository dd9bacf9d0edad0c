/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

import java.math.BigInteger;

/** CIM uint64: an unsigned 64-bit integer kept in a BigInteger. */
public class UnsignedInt64 extends Number implements Comparable<UnsignedInt64> {

	private static final long serialVersionUID = 1L;

	private static final BigInteger MAX = BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE);

	private final BigInteger value;

	public UnsignedInt64(BigInteger value) {
		if (value.signum() < 0 || value.compareTo(MAX) > 0) {
			throw new NumberFormatException("Out of range for uint64: " + value);
		}
		this.value = value;
	}

	public UnsignedInt64(String value) {
		this(new BigInteger(value.trim()));
	}

	@Override
	public int intValue() {
		return value.intValue();
	}

	@Override
	public long longValue() {
		return value.longValue();
	}

	@Override
	public float floatValue() {
		return value.floatValue();
	}

	@Override
	public double doubleValue() {
		return value.doubleValue();
	}

	@Override
	public int compareTo(UnsignedInt64 o) {
		return value.compareTo(o.value);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UnsignedInt64 && ((UnsignedInt64) o).value.equals(value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		return value.toString();
	}
}
