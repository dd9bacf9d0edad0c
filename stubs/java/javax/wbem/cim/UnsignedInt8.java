/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

/** CIM uint8: an unsigned integer kept in a wider Java type. */
public class UnsignedInt8 extends UnsignedNumber implements Comparable<UnsignedInt8> {

	private static final long serialVersionUID = 1L;

	public UnsignedInt8(short value) {
		super(value, 255, "uint8");
	}

	public UnsignedInt8(String value) {
		this(Short.parseShort(value.trim()));
	}

	@Override
	public int compareTo(UnsignedInt8 o) {
		return Long.compare(value, o.value);
	}
}
