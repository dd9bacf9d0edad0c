package com.renvizo.dc.util.common.driver.cim;

import com.renvizo.dc.util.iterators.closeable.CloseableIterable;
import com.renvizo.dc.util.iterators.closeable.CloseableIterator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.Vector;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;

/**
 * A CIM client with no connection. What it is given is written to serialized files, one per
 * instance, named CLASS_N.ser in {@code $RENVIZO_HOME/mbs/rawdata/HOST/PORT/NAMESPACE}, and its
 * queries are answered from those files. Associations and references are kept as instances of their
 * class whose reference properties point at the instances they join.
 */
public class CIMDummyClient extends CIMWrappedClient {

	/** Paths of the instances written by this client, so each is written once. */
	private Set<String> written;

	public CIMDummyClient(String host, String username, String password, String namespace) throws CIMWrappedException {
		super(host, username, password, namespace);
	}

	/**
	 * Connects to nothing: only the host is kept.
	 */
	@Override
	protected void init(String host, String username, String password) throws CIMWrappedException {
		this.host = host;
	}

	protected String getDirName() {
		return CIMDiskClient.getDumpDirectory(host, port, getNamespace()).getPath();
	}

	@Override
	protected String getFileName(String dataType, int instanceNo) {
		return getFileName(dataType, String.valueOf(instanceNo));
	}

	@Override
	protected String getFileName(String dataType, String instanceName) {
		return getDirName() + File.separatorChar + dataType.replace(':', '_') + "_" + instanceName + ".ser";
	}

	protected Object readObjectFromFile(String className, int instanceNo) throws CIMWrappedException {
		return readObjectFromFile(getFileName(className, instanceNo));
	}

	/**
	 * Reads the one object a file holds. A relative name is taken from the dump directory.
	 */
	protected Object readObjectFromFile(String fileName) throws CIMWrappedException {
		File f = new File(fileName);
		if (!f.isAbsolute()) {
			f = new File(getDirName(), fileName);
		}
		try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(f)))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new CIMWrappedException(new CIMException("CIM_ERR_NOT_FOUND", f.getPath(), e));
		}
	}

	protected void writeObjectToFile(Object o, String className, int instanceNo) throws CIMWrappedException {
		doWriteObjectsToFile(getFileName(className, instanceNo), Collections.singleton(o));
	}

	/**
	 * The objects of a file written by doWriteObjectsToFile, read as they are iterated.
	 */
	protected CloseableIterable<Object> doReadObjectsFromFile(String path) throws IOException {
		return new ObjectFileReader(path);
	}

	protected void doWriteObjectsToFile(String path, Iterable<?> objects) throws CIMWrappedException {
		File f = new File(path);
		f.getParentFile().mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(f)))) {
			for (Object o : objects) {
				out.writeObject(o);
			}
		} catch (IOException e) {
			throw new CIMWrappedException("Unable to write " + f, e);
		}
	}

	/**
	 * Reads the objects of a file one by one until its end.
	 */
	private static class ObjectFileReader implements CloseableIterable<Object>, CloseableIterator<Object> {
		private final ObjectInputStream in;
		private Object next = null;
		private boolean done = false;

		ObjectFileReader(String path) throws IOException {
			in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(path)));
		}

		@Override
		public CloseableIterator<Object> iterator() {
			return this;
		}

		@Override
		public boolean hasNext() {
			if (next == null && !done) {
				try {
					next = in.readObject();
				} catch (EOFException e) {
					done = true;
				} catch (IOException | ClassNotFoundException e) {
					throw new CIMWrappedException("Unable to read serialized objects", e);
				}
			}
			return next != null;
		}

		@Override
		public Object next() {
			if (!hasNext()) {
				throw new NoSuchElementException();
			}
			Object o = next;
			next = null;
			return o;
		}

		@Override
		public void close() throws IOException {
			in.close();
		}
	}

	////////////////////////////////////////////////////////////////////////////////
	// Instances

	/**
	 * Writes the instance to the next free file of the class, once per path.
	 */
	@Override
	public CIMWrappedObjectPath createInstance(String className, CIMWrappedInstance instance) throws CIMWrappedException {
		if (instance == null) {
			return null;
		}
		CIMObjectPath path = instance.getCIMInstance().getObjectPath();
		if (written == null) {
			written = new HashSet<String>();
		}
		if (written.add(className + "\u0001" + CIMUtils.sanitiseObjectPath(path, true))) {
			int i = 0;
			while (new File(getFileName(className, i)).exists()) {
				i++;
			}
			writeObjectToFile(instance.getCIMInstance(), className, i);
		}
		return new CIMWrappedObjectPath(path);
	}

	@Override
	public CIMWrappedInstance getInstance(String className, String name, int instanceNo) throws CIMWrappedException {
		return new CIMWrappedInstance((CIMInstance) readObjectFromFile(className, instanceNo), this);
	}

	/**
	 * The instances in the files of the class, in file order (a file may hold one instance or a list).
	 */
	@Override
	public Iterable<CIMWrappedInstance> iterateInstances(String className, String[] propertyList) throws CIMWrappedException {
		List<CIMWrappedInstance> instances = new ArrayList<CIMWrappedInstance>();
		for (int i = 0; new File(getFileName(className, i)).exists(); i++) {
			Object o = readObjectFromFile(className, i);
			for (Object inst : o instanceof Iterable ? (Iterable<?>) o : Collections.singleton(o)) {
				instances.add(new CIMWrappedInstance((CIMInstance) inst, this));
			}
		}
		return instances;
	}

	@Override
	public Iterable<CIMWrappedObjectPath> iterateInstanceNames(String className) throws CIMWrappedException {
		List<CIMWrappedObjectPath> names = new ArrayList<CIMWrappedObjectPath>();
		for (CIMWrappedInstance i : iterateInstances(className, null)) {
			names.add(new CIMWrappedObjectPath(i.getCIMInstance().getObjectPath()));
		}
		return names;
	}

	/**
	 * The stored instance with that path (host and namespace aside), or null.
	 */
	@Override
	public CIMWrappedInstance getInstance(CIMWrappedObjectPath instancePath, String[] propertyList) throws CIMWrappedException {
		CIMObjectPath path = instancePath.getObjectPath();
		for (CIMWrappedInstance i : iterateInstances(path.getObjectName(), null)) {
			if (samePath(i.getCIMInstance().getObjectPath(), path)) {
				return i;
			}
		}
		return null;
	}

	private static boolean samePath(CIMObjectPath a, CIMObjectPath b) {
		return CIMUtils.OBJECT_PATH_COMPARATOR.compare(CIMUtils.sanitiseObjectPath(a, true), CIMUtils.sanitiseObjectPath(b, true)) == 0;
	}

	/**
	 * There are no class definitions without a CIMOM.
	 */
	@Override
	public CIMWrappedClass getClass(String namespace, String className) throws CIMWrappedException {
		throw new CIMWrappedException(new CIMException("CIM_ERR_NOT_SUPPORTED", className));
	}

	////////////////////////////////////////////////////////////////////////////////
	// Associations and references

	/**
	 * Stores the associated instance and, as CIMWrappedClient creates it, an instance of assocClass
	 * whose assocProperty refers to the associated instance and roleProperty to the role instance.
	 */
	@Override
	public CIMWrappedObjectPath createAssociation(CIMWrappedInstance associatedInstance, CIMWrappedInstance roleInstance,
			String className, String assocClass, String assocProperty, String roleProperty) throws CIMWrappedException {
		createInstance(className, associatedInstance);
		Vector<CIMProperty> refs = new Vector<CIMProperty>();
		refs.add(new CIMProperty(assocProperty, new CIMValue(associatedInstance.getCIMInstance().getObjectPath())));
		if (roleInstance != null) {
			refs.add(new CIMProperty(roleProperty, new CIMValue(roleInstance.getCIMInstance().getObjectPath())));
		}
		CIMInstance association = new CIMInstance();
		association.setClassName(assocClass);
		association.setProperties(refs);
		CIMObjectPath path = new CIMObjectPath(assocClass, getNamespace());
		path.setKeys(refs);
		association.setObjectPath(path);
		return createInstance(assocClass, new CIMWrappedInstance(association, null));
	}

	@Override
	public CIMWrappedObjectPath createReferencor(CIMWrappedInstance referenceInstance, String resultClass, String role) throws CIMWrappedException {
		return createInstance(resultClass, referenceInstance);
	}

	/**
	 * The stored instances joined to objpath by a stored instance of assocClass, each with the source
	 * path as alias.
	 */
	@Override
	public Iterable<CIMWrappedInstance> iterateAssociatedInstances(String assocClass, String resultClass, String role,
			String resultRole, CIMObjectPath objpath, String[] propertyList, String index) throws CIMWrappedException {
		List<CIMWrappedInstance> result = new ArrayList<CIMWrappedInstance>();
		if (objpath == null) {
			return result;
		}
		for (CIMWrappedInstance assoc : iterateInstances(assocClass, null)) {
			List<CIMObjectPath> others = new ArrayList<CIMObjectPath>();
			boolean joined = false;
			for (CIMProperty p : assoc.getProperties()) {
				Object v = CIMUtils.getObject(p);
				if (v instanceof CIMObjectPath) {
					if (samePath((CIMObjectPath) v, objpath)) {
						joined = true;
					} else {
						others.add((CIMObjectPath) v);
					}
				}
			}
			for (CIMObjectPath other : joined ? others : Collections.<CIMObjectPath>emptyList()) {
				CIMWrappedInstance found = getInstance(new CIMWrappedObjectPath(other), propertyList);
				if (found != null) {
					found.getCIMInstance().setAlias(getObjectPath(objpath.toString()));
					result.add(found);
				}
			}
		}
		return result;
	}

	/**
	 * Runs the associator query for each instance in turn.
	 */
	@Override
	public List<CIMWrappedInstance> getCIMInstanceAssociaterListUsingBatchClient(String assocClass, String resultClass,
			String role, String resultRole, String[] propertyList, List<CIMWrappedInstance> instanceList)
			throws CIMWrappedException {
		List<CIMWrappedInstance> result = new ArrayList<CIMWrappedInstance>();
		if (instanceList == null) {
			return result;
		}
		for (CIMWrappedInstance source : instanceList) {
			CIMObjectPath path = source.getCIMInstance().getObjectPath();
			for (CIMWrappedInstance i : iterateAssociatedInstances(assocClass, resultClass, role, resultRole, path, propertyList, host)) {
				i.getCIMInstance().setAlias(getObjectPath(path.toString()));
				result.add(i);
			}
		}
		return result;
	}

	/**
	 * The stored instances of resultClass whose role property refers to one of the instances.
	 */
	@Override
	public ArrayList<CIMWrappedInstance> getReferencors(String resultClass, String role, List<CIMWrappedInstance> instances,
			List<String> propertyList) throws CIMWrappedException {
		ArrayList<CIMWrappedInstance> result = new ArrayList<CIMWrappedInstance>();
		for (CIMWrappedInstance ref : iterateInstances(resultClass, null)) {
			Object v = CIMUtils.getObject(ref.getCIMInstance(), role);
			for (CIMWrappedInstance instance : instances) {
				CIMObjectPath path = instance.getCIMInstance().getObjectPath();
				if (v instanceof CIMObjectPath && samePath((CIMObjectPath) v, path)) {
					ref.getCIMInstance().setAlias(getObjectPath(path.toString()));
					result.add(ref);
				}
			}
		}
		return result;
	}

	/**
	 * Nothing to close.
	 */
	@Override
	public void close() throws CIMWrappedException {
	}
}
