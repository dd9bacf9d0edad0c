/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.client;

import java.util.Enumeration;

import javax.wbem.cim.CIMClass;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;

/** The operations of a CIMOM, whether reached over the network (CIMClient) or kept on disk. */
public interface CIMOMHandle {

	Enumeration enumerateInstances(CIMObjectPath path, boolean deep, boolean localOnly, boolean includeQualifiers,
			boolean includeClassOrigin, String[] propertyList) throws CIMException;

	Enumeration enumerateInstanceNames(CIMObjectPath path) throws CIMException;

	CIMInstance getInstance(CIMObjectPath path, boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin,
			String[] propertyList) throws CIMException;

	CIMClass getClass(CIMObjectPath path, boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin,
			String[] propertyList) throws CIMException;

	Enumeration enumerateClasses(CIMObjectPath path, boolean deep, boolean localOnly, boolean includeQualifiers,
			boolean includeClassOrigin) throws CIMException;

	Enumeration enumerateClassNames(CIMObjectPath path, boolean deep) throws CIMException;

	Enumeration associators(CIMObjectPath path, String assocClass, String resultClass, String role, String resultRole,
			boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException;

	Enumeration associatorNames(CIMObjectPath path, String assocClass, String resultClass, String role,
			String resultRole) throws CIMException;

	Enumeration references(CIMObjectPath path, String resultClass, String role, boolean includeQualifiers,
			boolean includeClassOrigin, String[] propertyList) throws CIMException;

	Enumeration referenceNames(CIMObjectPath path, String resultClass, String role) throws CIMException;

	void deleteInstance(CIMObjectPath path) throws CIMException;

	BatchResult performBatchOperations(BatchHandle batch) throws CIMException;

	void removeCIMListener(CIMListener listener) throws CIMException;

	void close() throws CIMException;
}
