/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

import java.util.Vector;

/** A CIM class: name, superclass, qualifiers, properties and methods. */
public class CIMClass extends CIMObject {

	private static final long serialVersionUID = 1L;

	private String superClass = "";
	private Vector<CIMQualifier> qualifiers = new Vector<CIMQualifier>();
	private Vector<CIMProperty> properties = new Vector<CIMProperty>();
	private Vector<CIMMethod> methods = new Vector<CIMMethod>();
	private boolean association;
	private CIMObjectPath objectPath;

	public CIMClass(String name) {
		super(name);
	}

	/** The superclass name; "" for a root class. */
	public String getSuperClass() {
		return superClass;
	}

	public void setSuperClass(String superClass) {
		this.superClass = superClass == null ? "" : superClass;
	}

	public Vector<CIMQualifier> getQualifiers() {
		return qualifiers;
	}

	public void setQualifiers(Vector<CIMQualifier> qualifiers) {
		this.qualifiers = new Vector<CIMQualifier>(qualifiers);
	}

	public CIMQualifier getQualifier(String qualifierName) {
		for (CIMQualifier q : qualifiers) {
			if (q.getName().equalsIgnoreCase(qualifierName)) {
				return q;
			}
		}
		return null;
	}

	/** The live list of properties. */
	public Vector<CIMProperty> getProperties() {
		return properties;
	}

	/** All properties the class holds (those it declares and those it was given from its superclasses). */
	public Vector<CIMProperty> getAllProperties() {
		return new Vector<CIMProperty>(properties);
	}

	public void setProperties(Vector<CIMProperty> properties) {
		this.properties = new Vector<CIMProperty>(properties);
	}

	public void addProperty(CIMProperty property) {
		properties.add(property);
	}

	public CIMProperty getProperty(String name) {
		for (CIMProperty p : properties) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	public Vector<CIMMethod> getAllMethods() {
		return new Vector<CIMMethod>(methods);
	}

	public void setMethods(Vector<CIMMethod> methods) {
		this.methods = new Vector<CIMMethod>(methods);
	}

	public boolean isAssociation() {
		return association || getQualifier("Association") != null;
	}

	public void setIsAssociation(boolean association) {
		this.association = association;
	}

	@Override
	public CIMObjectPath getObjectPath() {
		if (objectPath == null) {
			objectPath = new CIMObjectPath(getName(), (String) null);
		}
		return objectPath;
	}

	public void setObjectPath(CIMObjectPath objectPath) {
		this.objectPath = objectPath;
	}

	/** A new instance of this class holding copies of its properties (with their default values). */
	public CIMInstance newInstance() {
		CIMInstance i = new CIMInstance();
		i.setClassName(getName());
		Vector<CIMProperty> props = new Vector<CIMProperty>();
		for (CIMProperty p : properties) {
			props.add((CIMProperty) p.clone());
		}
		i.setProperties(props);
		CIMObjectPath path = new CIMObjectPath(getName(), objectPath == null ? null : objectPath.getNameSpace());
		path.setKeys(i.getKeys());
		i.setObjectPath(path);
		return i;
	}

	@Override
	public Object clone() {
		CIMClass c = (CIMClass) super.clone();
		c.qualifiers = new Vector<CIMQualifier>(qualifiers);
		c.properties = new Vector<CIMProperty>();
		for (CIMProperty p : properties) {
			c.properties.add((CIMProperty) p.clone());
		}
		c.methods = new Vector<CIMMethod>(methods);
		return c;
	}

	/** The MOF text: class Name : Super { type Prop; ... }; */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (!qualifiers.isEmpty()) {
			sb.append(qualifiers).append('\n');
		}
		sb.append("class ").append(getName());
		if (!superClass.isEmpty()) {
			sb.append(" : ").append(superClass);
		}
		sb.append(" {\n");
		for (CIMProperty p : properties) {
			sb.append("    ").append(p).append('\n');
		}
		for (CIMMethod m : methods) {
			sb.append("    ").append(m).append('\n');
		}
		return sb.append("};").toString();
	}
}
