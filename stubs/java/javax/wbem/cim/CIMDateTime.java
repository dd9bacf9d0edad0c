/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;

/**
 * A CIM datetime in its text form: yyyymmddhhmmss.mmmmmmsutc for a point in time (s is '+' or '-',
 * utc the offset in minutes) or ddddddddhhmmss.mmmmmm:000 for an interval.
 */
public class CIMDateTime implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String dateTime;

	public CIMDateTime(String dateTime) {
		this.dateTime = dateTime.trim();
	}

	public CIMDateTime(Calendar c) {
		int offset = (c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 60000;
		this.dateTime = String.format("%04d%02d%02d%02d%02d%02d.%06d%c%03d", c.get(Calendar.YEAR),
				c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY),
				c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.MILLISECOND) * 1000,
				offset < 0 ? '-' : '+', Math.abs(offset));
	}

	/** An interval (ddddddddhhmmss.mmmmmm:000) rather than a point in time. */
	public boolean isInterval() {
		return dateTime.length() == 25 && dateTime.charAt(21) == ':';
	}

	/**
	 * @throws IllegalArgumentException for an interval or text that is not a full point in time
	 */
	public Calendar getCalendar() {
		if (dateTime.length() != 25 || dateTime.charAt(14) != '.' || "+-".indexOf(dateTime.charAt(21)) < 0) {
			throw new IllegalArgumentException("Not a CIM point in time: " + dateTime);
		}
		try {
			int offset = Integer.parseInt(dateTime.substring(22)) * 60000;
			if (dateTime.charAt(21) == '-') {
				offset = -offset;
			}
			Calendar c = new GregorianCalendar(new SimpleTimeZone(offset, "UTC" + dateTime.substring(21)));
			c.clear();
			c.set(num(0, 4), num(4, 6) - 1, num(6, 8), num(8, 10), num(10, 12), num(12, 14));
			c.set(Calendar.MILLISECOND, num(15, 21) / 1000);
			return c;
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Not a CIM point in time: " + dateTime, e);
		}
	}

	private int num(int from, int to) {
		return Integer.parseInt(dateTime.substring(from, to));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CIMDateTime && ((CIMDateTime) o).dateTime.equals(dateTime);
	}

	@Override
	public int hashCode() {
		return dateTime.hashCode();
	}

	@Override
	public String toString() {
		return dateTime;
	}
}
