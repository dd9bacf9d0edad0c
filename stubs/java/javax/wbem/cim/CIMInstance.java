/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

import java.util.Vector;

/** An instance of a CIM class: its class name (the element name), path, properties and an alias. */
public class CIMInstance extends CIMObject {

	private static final long serialVersionUID = 1L;

	private CIMObjectPath objectPath;
	private Vector<CIMProperty> properties = new Vector<CIMProperty>();
	private String alias;

	public CIMInstance() {
	}

	public String getClassName() {
		return getName();
	}

	public void setClassName(String className) {
		setName(className);
	}

	/** The path set on the instance; without one, a path naming the class and holding the key properties. */
	@Override
	public CIMObjectPath getObjectPath() {
		if (objectPath == null) {
			objectPath = new CIMObjectPath(getClassName(), (String) null);
			objectPath.setKeys(getKeys());
		}
		return objectPath;
	}

	public void setObjectPath(CIMObjectPath objectPath) {
		this.objectPath = objectPath;
	}

	/** The live list of properties. */
	public Vector<CIMProperty> getProperties() {
		return properties;
	}

	public void setProperties(Vector<CIMProperty> properties) {
		this.properties = new Vector<CIMProperty>(properties);
	}

	/** The property of that name (ignoring case), or null. */
	public CIMProperty getProperty(String name) {
		for (CIMProperty p : properties) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	/** Sets the value of the named property, adding the property when the instance lacks it. */
	public void setProperty(String name, CIMValue value) throws CIMException {
		CIMProperty p = getProperty(name);
		if (p == null) {
			properties.add(new CIMProperty(name, value));
		} else {
			p.setValue(value);
		}
	}

	/** The properties qualified as keys. */
	public Vector<CIMProperty> getKeys() {
		Vector<CIMProperty> keys = new Vector<CIMProperty>();
		for (CIMProperty p : properties) {
			if (p.isKey()) {
				keys.add(p);
			}
		}
		return keys;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	@Override
	public Object clone() {
		CIMInstance i = (CIMInstance) super.clone();
		i.objectPath = objectPath == null ? null : (CIMObjectPath) objectPath.clone();
		i.properties = new Vector<CIMProperty>();
		for (CIMProperty p : properties) {
			i.properties.add((CIMProperty) p.clone());
		}
		return i;
	}

	/** The MOF text: instance of Class { Prop = value; ... }; */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("instance of ").append(getClassName()).append(" {\n");
		for (CIMProperty p : properties) {
			sb.append("    ").append(p.getName()).append(" = ").append(p.getValue() == null ? "NULL" : CIMValue.toMOF(p.getValue().getValue()))
				.append(";\n");
		}
		return sb.append("};").toString();
	}
}
