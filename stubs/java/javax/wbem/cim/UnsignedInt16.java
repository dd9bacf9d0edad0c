/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

/** CIM uint16: an unsigned integer kept in a wider Java type. */
public class UnsignedInt16 extends UnsignedNumber implements Comparable<UnsignedInt16> {

	private static final long serialVersionUID = 1L;

	public UnsignedInt16(int value) {
		super(value, 65535, "uint16");
	}

	public UnsignedInt16(String value) {
		this(Integer.parseInt(value.trim()));
	}

	@Override
	public int compareTo(UnsignedInt16 o) {
		return Long.compare(value, o.value);
	}
}
