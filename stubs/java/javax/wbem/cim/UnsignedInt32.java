/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

/** CIM uint32: an unsigned integer kept in a wider Java type. */
public class UnsignedInt32 extends UnsignedNumber implements Comparable<UnsignedInt32> {

	private static final long serialVersionUID = 1L;

	public UnsignedInt32(long value) {
		super(value, 4294967295L, "uint32");
	}

	public UnsignedInt32(String value) {
		this(Long.parseLong(value.trim()));
	}

	@Override
	public int compareTo(UnsignedInt32 o) {
		return Long.compare(value, o.value);
	}
}
