package com.renvizo.dc.util.common.driver.cim;

import com.renvizo.dc.util.LogWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.wbem.cim.CIMDataType;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt16;
import javax.wbem.cim.UnsignedInt8;

/**
 * 'Slightly Heavy' wrapper around CIMInstance.
 * 
 */
public class CIMWrappedInstance {

	private CIMInstance cimInstance;
	private Map<String, Object> extraProperties = null;

	/**
	 * The client is handed this wrapper only after the instance is stored. With a null client the
	 * instance is kept as received.
	 */
	public CIMWrappedInstance(CIMInstance instance, CIMWrappedClient client) {
		this.cimInstance = instance;
		if (client != null) {
			client.fixInstanceProperties(this);
		}
	}
	
	/**
	 * Instantiates a CIMInstance and assigns property values.
	 * @param className The name of the instance class type.
	 * @param cimClass
	 * @param nameKeys identifies the properties which are also to be added as name properties.
	 * @param properties name/value pairs for all instance properties.
	 * @throws CIMWrappedException 
	 */
	public CIMWrappedInstance(String className, CIMWrappedClass cimClass, Set<String> nameKeys,
			HashMap<String, Object> properties) throws CIMWrappedException {
		CIMInstance instance = cimClass.getCIMClass().newInstance();
		CIMObjectPath cp = instance.getObjectPath();
		cp.setObjectName(className);
		Vector<CIMProperty> cimProperties = new Vector<CIMProperty>();
		Vector<CIMProperty> nameProperties = new Vector<CIMProperty>();
		// Every entry becomes a property, and entries whose key is in nameKeys also become keys of
		// the object path. A name in nameKeys that has no entry in properties is ignored.
		for (Map.Entry<String, Object> entry : properties.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			// The CIM type follows the Java type of the value, e.g. an Integer becomes uint32.
			CIMWrappedValue cimValue = new CIMWrappedValue(value);
			CIMWrappedProperty property = new CIMWrappedProperty(key, cimValue);
			cimProperties.add(property.property);
			
			if (nameKeys.contains(key)) {
				nameProperties.add(property.property);
			} 
		}
		cp.setKeys(nameProperties);
		instance.setObjectPath(cp);
		instance.setProperties(cimProperties);
		this.cimInstance = instance;
	}

	@Override
	public String toString() {
		return asString(this.cimInstance);
	}
	
	public static String asString(CIMInstance cimInstance) {
		return CIMUtils.asString(CIMUtils.getSortedCIMInstance(cimInstance));
	}

	Vector<CIMProperty> getProperties() {
		return this.cimInstance.getProperties();
	}
	
	public Vector<CIMWrappedProperty> getAllProperties() {
		Vector<CIMWrappedProperty> allProperties = new Vector<CIMWrappedProperty>();
		Vector<CIMProperty> cimProperties = getProperties();
		for (CIMProperty cimProp : cimProperties) {
			allProperties.add(new CIMWrappedProperty(cimProp));
		}
		return allProperties;
	}

	public CIMWrappedProperty getProperty(String name) {
		CIMProperty prop = this.cimInstance.getProperty(name);
		// A missing property gives a wrapper with the requested name and no value, rather than
		// null.
		return prop == null ? new CIMWrappedProperty(name, null) : new CIMWrappedProperty(prop);
	}

	/**
	 * Assigns the value for a property.
	 * @param name Name of the property whose value is to be assigned.
	 * @param property The property whose value is to be assigned.
	 * @throws CIMWrappedException 
	 */
	public void setProperty(String name, CIMWrappedProperty property) throws CIMWrappedException {
		try {
			// The checked CIMException is rethrown unchecked.
			this.cimInstance.setProperty(name, property.getCIMValue());
		} catch (CIMException e) {
			throw new CIMWrappedException(e);
		}
	}
	
	/**
	 * Sets a property that is available in the wrapper but not in the underlying <code>CIMInstance</code>.
	 * The property can be retrieved using <code>getExtraProperty</code>.
	 * @param name
	 * @param value
	 */
	public void setExtraProperty(String name, Object value) {
		// The map is created on first use. It is a TreeMap, so names stay sorted and a null name
		// throws NullPointerException.
		if (extraProperties == null) {
			extraProperties = new TreeMap<String, Object>();
		}
		extraProperties.put(name, value);
	}
	
	/**
	 * Returns, if found, the property set using <code>setExtraProperty</code>.  Returns null if no property found
	 * with that name.
	 * @param name
	 * @return
	 */
	public Object getExtraProperty(String name) {
		if (extraProperties == null) {
			return null;
		}
		return extraProperties.get(name);
	}
	
	/**
	 * Returns a read-only version of all extra properties
	 * @return
	 */
	public Map<String, Object> getExtraProperties() {
		if (extraProperties == null) {
			return Collections.emptyMap();
		}
		
		// A read-only view; later setExtraProperty calls show through it.
		return Collections.unmodifiableMap(extraProperties);
	}

	public CIMInstance getCIMInstance() {
		return this.cimInstance;
	}
	
	public String getName() {
		// The name is the full object path string, not just the class name.
		return this.cimInstance.getObjectPath().toString();
	}

	public String getAlias() {
		return this.cimInstance.getAlias();
	}

	public String getClassName() {
		return this.cimInstance.getClassName();
	}
	
	/**
	 * Only properties named in the fix tables are changed; all others pass through fixProperty
	 * untouched.
	 */
	public void fixProperties(CIMWrappedClient client) {
		for (CIMWrappedProperty p : getAllProperties()) {
			fixProperty(client, p.property);
		}
	}
	
	/**
	 * Fields (class.property) that must be an array of uint16.
	 * A single value is converted to uint16 and wrapped in an array
	 * with only one item.
	 */
	private static final String[] UINT16_ARRAY_FIELDS_ARR = new String[] {
		"CIM_ManagedSystemElement.OperationalStatus"}; 

	/**
	 * Fields (class.property) that must be an array of String.
	 * A single value is wrapped in an array with only one item.
	 */
	private static final String[] STRING_ARRAY_FIELDS_ARR = new String[] {
		"CIM_ManagedSystemElement.StatusDescriptions"}; 
	
	/**
	 * Fields (class.property) that must be a uint8.
	 */
	private static final String[] UINT8_FIELDS_ARR = new String[] {
		"CIM_iSCSICapabilities.MinimumSpecificationVersionSupported",
		"CIM_iSCSICapabilities.MaximumSpecificationVersionSupported",
		"CIM_StorageSetting.DeltaReservationMin",
		"CIM_StorageSetting.DeltaReservationMax",
		"CIM_StorageSetting.DeltaReservationGoal",
		}; 

		/**
		 * These sets hold the qualified "class.property" form.
		 */
		private static final Set<String> UINT16_ARRAY_FIELDS = new HashSet<String>(Arrays.asList(UINT16_ARRAY_FIELDS_ARR));
		private static final Set<String> STRING_ARRAY_FIELDS = new HashSet<String>(Arrays.asList(STRING_ARRAY_FIELDS_ARR));
		private static final Set<String> UINT8_FIELDS = new HashSet<String>(Arrays.asList(UINT8_FIELDS_ARR));

		/**
		 * Collect all the 'short' names (names that only include the field) so that
		 * fixProperty can quickly skip properties that never need fixing.
		 */
		private static final Set<String> FIELDS_TO_FIX;
		static {
			FIELDS_TO_FIX = new HashSet<String>();
			List<Set<String>> sets = new ArrayList<Set<String>>();
			sets.add(UINT16_ARRAY_FIELDS);
			sets.add(STRING_ARRAY_FIELDS);
			sets.add(UINT8_FIELDS);
			
			for (Set<String> set : sets) {
				for (String s : set) {
					// Strips the class prefix, e.g. "CIM_StorageSetting.DeltaReservationMin"
					// becomes "DeltaReservationMin".
					FIELDS_TO_FIX.add(s.substring(s.indexOf('.') + 1));
				}
			}
		}

		/**
		 * Attempts to fix a property with the wrong data type and/or an incorrect
		 * value for that type.  The property value might be correct, in which case
		 * this method does not modify the property.
		 * 
		 * @param client
		 * @param property
		 */
		private void fixProperty(CIMWrappedClient client, CIMProperty property) {
			String name = property.getName();
			// A quick check on the unqualified name; the class-qualified match below decides.
			if (! FIELDS_TO_FIX.contains(name)) {
				return;
			}
			
			CIMValue value = property.getValue();
			CIMDataType requiredType = null;
			// A null value is never converted; requiredType stays null, so the property is left as
			// it was.
			if (value != null) {
				CIMValue origValue = value;
				Throwable exc = null;
				
				String curClassName = getClassName();
				CIMWrappedClass curClass = null;
				
				try {
					// Walk up the class hierarchy, checking each class for the property, but make sure to
					// specify the "direct" class name in the property name.
					while (curClassName.length() > 0) {
						// If a class cannot be fetched the walk stops, and the property is left
						// unchanged.
						try {
							curClass = client.getClass(curClassName);
						} catch (CIMWrappedException x) {
							break;
						} catch (UnsupportedOperationException x) {
							break;
						}
						
						// Matching uses the class being visited, so a rule for
						// CIM_ManagedSystemElement also applies to its subclasses.
						if (propertyMatches(STRING_ARRAY_FIELDS, curClassName, name)) {
							requiredType = CIMDataType.getPredefinedType(CIMDataType.STRING_ARRAY);
		
							// make sure the value is an array of String
							value = ensureArrayValue(value);
							
						} else if (propertyMatches(UINT16_ARRAY_FIELDS, curClassName, name)) {
							requiredType = CIMDataType.getPredefinedType(CIMDataType.UINT16_ARRAY);
		
							// This field should be an array of uint16
							value = ensureUnsignedInt16Value(value);
							// Conversion to uint16 comes first because ensureArrayValue wraps the
							// value without converting it.
							value = ensureArrayValue(value);
		
						} else if (propertyMatches(UINT8_FIELDS, curClassName, name)) {
							requiredType = CIMDataType.getPredefinedType(CIMDataType.UINT8);
		
							value = ensureUnsignedInt8Value(value);
						}
						
						// The first class with a matching rule wins; its ancestors are not
						// visited.
						if (requiredType != null) {
							break;
						}
						
						// The walk ends when the superclass name is empty.
						curClassName = curClass.getCIMClass().getSuperClass();
					}
				} catch (ClassCastException x) {
					exc = x;
				} catch (NumberFormatException x) {
					exc = x;
				}
				
				// requiredType is set before conversion, so on failure the property gets the
				// required type with a null value.
				if (exc != null) {
					LogWriter.log.warn("Failed to coerce '" + property.getName() + "' to correct type " + requiredType + " for (" + origValue.getValue() + "):\n" + exc.toString());
					value = null;
				}
			}
			
			if (requiredType != null) {
				// Type and value are replaced together, only when a rule matched.
				property.setType(requiredType);
				property.setValue(value);
			}
		}

		/**
		 * Returns true if the set of property names contains a match for the full property name
		 * constructed from <code>className.propertyName</code>.
		 * @param keys
		 * @param className
		 * @param name
		 * @return
		 */
		private boolean propertyMatches(Set<String> keys, String className, String name) {
			// An exact, case-sensitive match on the qualified name.
			return keys.contains(className + "." + name);
		}

		/**
		 * Converts the value, or each element of a vector value, to <code>UnsignedInt16</code>.
		 * @param value
		 * @return 
		 * @throws ClassCastException If a value is neither a Number nor a String.
		 * @throws NumberFormatException If a String value is not a number.
		 */
		private CIMValue ensureUnsignedInt16Value(CIMValue value) {

			Object o = value.getValue();
			// Vector elements are converted one by one. A single value that is already an
			// UnsignedInt16 is kept as is.
			if (o instanceof Vector) {
				Vector<Object> v = new Vector<Object>();
				for (Object e : (Vector) o) {
					v.add(ensureUnsignedInt16(e));
				}
				value = new CIMValue(v);
			} else if (! (o instanceof UnsignedInt16)) {
				o = ensureUnsignedInt16(o);
				value = new CIMValue(o);
			}
			return value;
		}

		/**
		 * Makes sure an Object is a UnsignedInt16.
		 * @param o
		 * @return
		 * @throws ClassCastException If o is neither a Number nor a String
		 */
		private UnsignedInt16 ensureUnsignedInt16(Object o) {
			// Numbers go through intValue, e.g. a Long 3 becomes uint16 3. Anything else is cast
			// to String: other types throw ClassCastException, and null throws
			// NumberFormatException from parseInt.
			if (o instanceof Number) {
				o = new UnsignedInt16(((Number)o).intValue());
			} else {
				o = new UnsignedInt16(Integer.parseInt((String) o, 10));				
			}
			return (UnsignedInt16) o;
		}
		
		/**
		 * Converts the value to a <code>UnsignedInt8</code>.
		 * @param value
		 * @return 
		 * @throws ClassCastException If the value is neither a Number nor a String.
		 * @throws NumberFormatException If a String value is not a number.
		 */
		private CIMValue ensureUnsignedInt8Value(CIMValue value) {

			Object o = value.getValue();
			// A Number goes through shortValue and a String is parsed in base 10, e.g. "2" becomes
			// uint8 2. A vector value cannot be cast to String and throws ClassCastException.
			if (o instanceof Number) {
				o = new UnsignedInt8(((Number)o).shortValue());
			} else {
				o = new UnsignedInt8(Short.parseShort((String) o, 10));				
			}
			value = new CIMValue((UnsignedInt8) o);
			return value;
		}
		
		/**
		 * Stores value in an array if it is not already an array.
		 * You are responsible for making sure that <code>value</code> is of the correct type to be in an
		 * array; no conversion will be done for you.
		 * @param value
		 * @return
		 */
		private CIMValue ensureArrayValue(CIMValue value) {
			// The test uses the CIMValue's type, not the Java class of its content. A single value
			// becomes a one-element vector, e.g. uint16 2 becomes [2].
			if (! value.getType().isArrayType()) {
				Vector<Object> v = new Vector<Object>();
				v.add(value.getValue());
				value = new CIMValue(v);
			}
			return value;
		}

}
