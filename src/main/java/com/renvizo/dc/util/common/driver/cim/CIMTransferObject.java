package com.renvizo.dc.util.common.driver.cim;

import com.renvizo.dc.util.DriverTransferObject;
import com.renvizo.dc.util.LogWriter;

import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

import javax.wbem.cim.CIMDateTime;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.UnsignedInt16;
import javax.wbem.cim.UnsignedInt32;
import javax.wbem.cim.UnsignedInt64;
import javax.wbem.cim.UnsignedInt8;

/**
 * A transfer object for a CIM Instance.
 * It summarizes a CIM Instance as a map containing the
 * property names as keys and their converted values as values.
 * It also identifies the instance name and class.
 *  
 */
public class CIMTransferObject extends DriverTransferObject {
   
	private static final long serialVersionUID = 5966689434921906333L;
	private String name = null;
	private String alias = null;
	private String klass = null;
	private CIMWrappedInstance cimInstance;

	/**
	 * Constructor. Accepts a CIM Instance.
	 * @param instance
	 */
	CIMTransferObject(CIMWrappedInstance instance) {
		// The instance must be stored before init(), which reads the name, alias, class and every
		// property from it; a null instance throws NullPointerException there.
		this.cimInstance = instance;
		init();
	}

	/**
	 * ToString method lists the instance name, class and alias and dumps
	 * all name value pairs, separated by new lines.
	 */
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append(System.getProperty("line.separator"));
		s.append(this.name);
		s.append(" instance of ");
		s.append(klass);
		s.append(System.getProperty("line.separator"));
		s.append("alias=");
		s.append(this.alias);
		s.append(System.getProperty("line.separator"));
		// No line separator follows the ':', so the first entry sits on the same line, e.g. ":
		// Name: disk0".
		s.append(':');
		for (Map.Entry<String, Object> e : entrySet()) {
			String key = e.getKey();
			Object value = e.getValue();
			s.append("    ");
			s.append(key);
			s.append(": ");
			s.append(value);
			s.append(System.getProperty("line.separator"));
		}
		return s.toString();
	}

	/**
	 * Returns the name of the instance.
	 * @return
	 */
	public String getName() {
		return this.name;
	}
	
	/**
	 * Returns the alias of the instance.
	 * @return
	 */
	public String getAlias() {
		return this.alias;
	}


	/**
	 * Return the CIM Class name of the instance in this transfer object
	 * @return
	 */
	public String getKlass() {
		return this.klass;
	}


	/**
	 * Initializes the contents of the instance by moving
	 * the converted name value pairs from the CIM Instance
	 * to the map used by the superclass. At the same time,
	 * various CIM objects are converted to Java objects as
	 * possible. There is also logic here to catch values
	 * for which no conversion could be found. 
	 */
	private void init() {
		Vector<CIMProperty> props = this.cimInstance.getProperties();
		this.name = this.cimInstance.getName();
		this.alias = this.cimInstance.getAlias();
		this.klass = this.cimInstance.getClassName();
		for (CIMProperty prop : props) {
			String name = prop.getName();

			// Array values come back from the factory as CIMWrappedArrayValue and are converted
			// element by element; all others go through convertVal.
			CIMWrappedValue val = CIMWrappedValueFactory.getValue(prop.getValue());

			try {
				if (val instanceof CIMWrappedArrayValue) {
					Vector<Object> v = ((CIMWrappedArrayValue) val).get();
					put(name, convertVectorVal(v));
				} else {
					put(name, convertVal(val));
				}
			} catch (Exception e) {
				LogWriter.log.warn("Unable to convert CIM value " + name + " = "	+ val);
				put(name, null);
			}
		}
	}
	
	/**
	 * Converts the elements of a vector. The type of the first element decides
	 * the conversion applied to all elements; vectors of other types are
	 * returned unchanged.
	 * @param v The vector containing values returned from the CIM Interface.
	 * @return a vector of Java objects containing the same values as those of the
	 * given vector.
	 */
	private Vector<Object> convertVectorVal(Vector<Object> v) {
		Vector<Object> vec = new Vector<Object>();
		// An empty vector, or one whose first element is null, is returned as the same Vector
		// instance without conversion.
		if (v.size() > 0) {
			Object o = v.get(0);
			if (o != null) {
				// Only the first element is tested. A later element of another type, or a null,
				// makes the loop throw, and init() then stores null for the whole property.
				if (o instanceof UnsignedInt8) {
					for (int i = 0; i < v.size(); i++) {
						vec.add(convertCIMUnsignedInt8((UnsignedInt8) v.get(i)));
					}
				} else if (o instanceof UnsignedInt16) {
					for (int i = 0; i < v.size(); i++) {
						vec.add(convertCIMUnsignedInt16((UnsignedInt16) v.get(i)));
					}
				} else if (o instanceof UnsignedInt32) {
					for (int i = 0; i < v.size(); i++) {
						vec.add(((UnsignedInt32) v.get(i)).longValue());
					}
				} else if (o instanceof UnsignedInt64) {
					for (int i = 0; i < v.size(); i++) {
						vec.add(convertCIMUnsignedInt64((UnsignedInt64) v.get(i)));
					}
				} else if (o instanceof CIMDateTime) {
					for (int i = 0; i < v.size(); i++) {
						vec.add(convertCIMDateTime((CIMDateTime) v.get(i)));
					}
				} else {
					// Other element types, such as String or Boolean, pass through, and the result
					// is the input Vector itself.
					vec = v;
				}
			} else {
				vec = v;
			}
		} else {
			vec = v;
		}
		return vec;
	}

	/**
	 * Converts a single (non-array) CIM value to the corresponding Java object.
	 * Booleans and Strings are returned unchanged.
	 * @param val The value returned from the CIM Interface.
	 * @return a Java object containing the same value as that of the
	 * given value.
	 * @throws UnsupportedOperationException if the data type cannot be converted
	 */
	private Object convertVal(CIMWrappedValue val) {
		Object v = val.get();
		// A null value stays null.
		if (v != null) {
			// Unsigned types widen to a larger Java type so values stay non-negative, e.g. uint8
			// 255 becomes Short 255.
			if (v instanceof UnsignedInt8) {
				UnsignedInt8 n = (UnsignedInt8) v;
				v = n.shortValue();
			} else if (v instanceof UnsignedInt16) {
				UnsignedInt16 n = (UnsignedInt16) v;
				v = n.intValue();
			} else if (v instanceof UnsignedInt32) {
				UnsignedInt32 n = (UnsignedInt32) v;
				v = n.longValue();
			} else if (v instanceof UnsignedInt64) {
				UnsignedInt64 n = (UnsignedInt64) v;
				v = n.longValue();
			} else if (v instanceof CIMDateTime) {
				CIMDateTime d = (CIMDateTime) v;
				try {
					v = d.getCalendar();
				} catch (java.lang.IllegalArgumentException e) {
					// an unparseable date/time is dropped
					v = null;
				}
			} else if (v instanceof CIMObjectPath) {
				// Object paths are kept only in their string form.
				CIMObjectPath p = (CIMObjectPath) v;
				v = p.toString();
			} else if (v instanceof Boolean || v instanceof String) {
				// same format
			} else {
				// Thrown to init(), which logs the value and stores null for the property.
				throw new UnsupportedOperationException("Unable to convert datatype: " + v.getClass());
			}
		}
		return v;

	}

	/**
	 * Helpers for convertVectorVal; each expects a non-null element.
	 */
	private Short convertCIMUnsignedInt8(UnsignedInt8 n) {
		return n.shortValue();
	}

	private Integer convertCIMUnsignedInt16(UnsignedInt16 n) {
		return n.intValue();
	}

	private Long convertCIMUnsignedInt64(UnsignedInt64 n) {
		return n.longValue();
	}

	/**
	 * An exception from getCalendar is not caught here; init() catches it and stores null for the
	 * whole array.
	 */
	private Calendar convertCIMDateTime(CIMDateTime d) {
		// an all-zero date/time means no value
		if (d.toString().equals("00000000000000.000000:000")) {
			return null;
		} else {
			return d.getCalendar();
		}
	}
}
