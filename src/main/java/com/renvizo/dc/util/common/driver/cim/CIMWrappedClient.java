package com.renvizo.dc.util.common.driver.cim;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.iterators.EmptySequence;
import com.renvizo.dc.util.iterators.ImmutableIterator;
import com.renvizo.dc.util.iterators.IteratorSequence;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.string.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.wbem.cim.CIMClass;
import javax.wbem.cim.CIMDataType;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMNameSpace;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMQualifierType;
import javax.wbem.cim.CIMValue;
import javax.wbem.client.BatchCIMClient;
import javax.wbem.client.BatchResult;
import javax.wbem.client.CIMClient;
import javax.wbem.client.PasswordCredential;
import javax.wbem.client.UserPrincipal;

/**
 * Wraps one CIMClient bound to a host, port and default namespace, and converts CIMException into
 * CIMWrappedException. Enumerations treat a CIM_ERR_NOT_FOUND answer as an empty result.
 */
public class CIMWrappedClient {
	
	public CIMWrappedClient( String host, String username, String password, String namespace ) throws CIMWrappedException {
		
		this.defaultNamespace = namespace;
		// setDefaultPort must run before init, because init builds the URI from the port. Here
		// https is still false, so the port is 5988.
		setDefaultPort();

		// Init CIM Client object
		this.init( host, username, password);
	}
	
	public CIMWrappedClient( String host, boolean https, String username, String password, String namespace ) throws CIMWrappedException {
		
		this.https = https;
		this.defaultNamespace = namespace;
		// setDefaultPort runs after https is assigned, so an https client gets 5989.
		setDefaultPort();

		// Init CIM Client object
		this.init( host, username, password);
	}
	
	/**
	 * An explicit port is used as given, and the default is not applied.
	 */
	public CIMWrappedClient( String host, int port, boolean https, String username, String password, String namespace ) throws CIMWrappedException {
		
		this.https = https;
		this.port = port;
		this.defaultNamespace = namespace;

		// Init CIM Client object.
		this.init( host, username, password);
	}
	

	public CIMClient getCIMClient(){
		return client;
	}
	
	public String getNamespace() {
		return this.defaultNamespace;
	}

	public boolean isHTTPS() {
		return this.https;
	}
	
	public boolean isBatchModeEnabled() {
		return batchModeEnabled;
	}

	public void setBatchModeEnabled(boolean objBatchModeEnabled) {
		this.batchModeEnabled = objBatchModeEnabled;
	}

	/**
	 * Retrieves all instance names for variables of the required type.
	 *
	 * @param className The name of the CIM Class.
	 */
	public Iterable<CIMWrappedObjectPath> iterateInstanceNames( String className ) throws CIMWrappedException {	
	
		// Only errors raised by the enumerateInstanceNames call itself are converted here. Each
		// element is wrapped lazily when next() is called.
		try{
			CIMObjectPath path = new CIMObjectPath(className);
			final Enumeration<?> instanceNames = client.enumerateInstanceNames(path);
			
			return new ImmutableIterator<CIMWrappedObjectPath>() {
				@Override
				public boolean hasNext() {
					return instanceNames.hasMoreElements();
				}

				@Override
				public CIMWrappedObjectPath next() {
					CIMObjectPath p = (CIMObjectPath) instanceNames.nextElement();
					return new CIMWrappedObjectPath(p);
				}
			};
		}catch(CIMException e){
			// Only a message equal to CIM_ERR_NOT_FOUND, ignoring case, is read as "no instances"
			// and gives an empty result. A null message is turned into "" so that it is rethrown
			// rather than treated as not found.
			String msg = e.getMessage();
			msg = msg==null ? "" : msg;
			
			if( msg.equalsIgnoreCase(INSTANCE_NOT_FOUND)){
				LogWriter.log.debug("CIM server returned " + INSTANCE_NOT_FOUND + " for: " + className );
				return Collections.emptyList();
			}else{
				throw new CIMWrappedException("Error while enumerating instance names of " + className, e);
			}
		}
	}

    /**
     * Drains the whole enumeration into a list. A class with no instances, or a not-found answer,
     * gives an empty list.
     */
    public ArrayList<CIMWrappedInstance> enumerateInstances( String className, String[] propertyList)
            throws CIMWrappedException {
        ArrayList<CIMWrappedInstance> list = new ArrayList<CIMWrappedInstance>();
		for (CIMWrappedInstance i : iterateInstances(className, propertyList))
			list.add(i);
		return list;
	}
	
	/**
	 * Adapts an enumeration of CIMInstance into a sequence of CIMWrappedInstance bound to this
	 * client. Each element is wrapped as it is read.
	 */
	private class InstanceIterableIterator extends IteratorSequence<CIMWrappedInstance> {

		InstanceIterableIterator( final Enumeration<CIMInstance> instances) {
			super( new Enumeration<CIMWrappedInstance>() {
					 @Override
					 public boolean  hasMoreElements(){
						 return instances.hasMoreElements();
					 }
					 
					 @Override
					 public CIMWrappedInstance nextElement() {
						 return new CIMWrappedInstance(instances.nextElement(), CIMWrappedClient.this);
					 }
				}
			);
			
		}
	}
	
	public Iterable<CIMWrappedInstance> iterateInstances( String className, String[] propertyList )
			throws CIMWrappedException {

		try {
			CIMObjectPath path = new CIMObjectPath( className );
			
			return new InstanceIterableIterator(client.enumerateInstances(
					path, 
					true,
					true,
					false,
					false,
					propertyList)
			);
		} catch ( CIMException e ) {
			// Same not-found rule as for instance names: only CIM_ERR_NOT_FOUND yields an empty
			// result, and everything else is rethrown.
			String msg = e.getMessage();
			msg = msg == null ? "" : msg;

			if ( msg.equalsIgnoreCase(INSTANCE_NOT_FOUND) ) {
				LogWriter.log.debug( "CIM server returned " + INSTANCE_NOT_FOUND + " for: " + className );
				return Collections.emptyList();
			} else {
				throw new CIMWrappedException( "Error while enumerating instances of " + className, e );
			}
		}
	}
	
	/**
	 * This method throws CIMWrappedException without declaring it, so that exception type is
	 * unchecked.
	 */
	public void createQualifierType(String namespace, CIMQualifierType qt) {
		try {
			// The path carries only the namespace, which selects where the qualifier type is
			// created.
			CIMObjectPath path = new CIMObjectPath();
			path.setNameSpace(namespace);
			
			client.createQualifierType(path,  qt);
		}
		catch (CIMException e) {
			throw new CIMWrappedException("Error creating qualifier type", e);
		}
	}
	
	/**
	 * Enumerate qualifier types in the given namespace.
	 * @param namespace The namespace of the resulting qualifer types.
	 * @return The qualifier types of the namespace.
	 */
	public Iterable<CIMQualifierType> iterateQualifierTypes(String namespace) {
		try {
			CIMObjectPath path = new CIMObjectPath();
			path.setNameSpace(namespace);
			
			return Sequences.create( client.enumQualifierTypes(path) );
		}
		catch (CIMException e) {
			throw new CIMWrappedException("Error while enumerating qualifier types", e);
		}
	}
	
	/**
	 * Retrieve the classes in the default namespace.
	 * @return A list of all the "Class" object paths.
	 */
	public ArrayList<String> getClassNames() throws CIMWrappedException {
		return this.getClassNames(defaultNamespace);
	}	
	
	/**
	 * Retrieve the classes in a given namespace.  Include all the class keys (CIM_ComputerSystem,
	 * MSFT_Disk...) etc.
	 * @param namespace The name space of the classes required
	 * @return A list of all the "Class" object paths.
	 */
	public ArrayList<String> getClassNames( String namespace) throws CIMWrappedException
	{
		ArrayList<String> list = new ArrayList<String>();
	
		CIMObjectPath path = new CIMObjectPath();
		path.setNameSpace( namespace );

		try
		{
			Enumeration<?> classPaths = client.enumerateClassNames(path,true);

			while (classPaths.hasMoreElements())
			{
				CIMObjectPath classPath = (CIMObjectPath) classPaths.nextElement();
				// Only the class name is kept. The host and namespace of each path are dropped.
				list.add(classPath.getObjectName());
			}
			
			return list;
		}
		catch ( CIMException e)
		{
			// Unlike the enumerations, a not-found answer here is rethrown like any other error.
			throw new CIMWrappedException(e);
		}
	}
	
	/**
	 * Gets a CIMWrappedClass given a className, in the client's default namespace.
	 * @param className The name of the CIM Class.
	 * @return A CIMWrappedClass with the relevant CIMClass.
	 */
	public final CIMWrappedClass getClass( String className ) throws CIMWrappedException {
		return this.getClass(this.defaultNamespace, className);
	}
	
	/**
	 * Gets a CIMWrappedClass given a className, in a given namespace.
	 * @param namespace The namespace of the class.
	 * @param className The name of the CIM Class.
	 * @return A CIMWrappedClass with the relevant CIMClass.
	 */
	public CIMWrappedClass getClass( String namespace, String className ) throws CIMWrappedException {

		CIMClass cimClass = null;
		CIMObjectPath path = new CIMObjectPath( className, namespace );
		// The path is pointed at this client's host.
		path.setHost( host );
		
		try {
			cimClass = client.getClass(path);
		} catch ( CIMException e ) {
			throw new CIMWrappedException( "Unable to get class definition for " + className, e );
		}

		return new CIMWrappedClass(cimClass);
	}
	
	/**
	 * Create a CIM Class in the default namespace.
	 * @param cls The CIMWrappedClass to add.
	 */
	public void createClass(CIMWrappedClass cls) {
	
		CIMObjectPath path = new CIMObjectPath();
		path.setNameSpace(this.defaultNamespace);
		
		try {
			client.createClass(path, cls.getCIMClass());
		}
		catch (CIMException e) {
			throw new CIMWrappedException("Unable to create class " + cls.getCIMClass().getName() + ": " + path, e);
		}
	}
	
	/**
	 * Creates a new CIMWrappedInstance in the desired class.
	 * @param className the class to create it in
	 * @param instance the CIMInstance to create
	 * @return The created CIMWrappedObjectPath if possible
	 */
	public CIMWrappedObjectPath createInstance(String className, CIMWrappedInstance instance) throws CIMWrappedException {
	
		// A null instance returns null without contacting the server.
		if ( instance == null )
		{
		    return null;
		}
		
		CIMWrappedObjectPath  createdPath = null;
		
		// Host, namespace and class name on the instance's path are overwritten with this client's
		// values and className before the create.
		CIMObjectPath path = instance.getCIMInstance().getObjectPath();
		path.setHost( host );
		path.setNameSpace( defaultNamespace );
		path.setObjectName( className );
		
		try {
			// Properties are fixed before logging and before the create, so both the log and the
			// server see the fixed values. Subclasses can change this step through
			// fixInstanceProperties.
			fixInstanceProperties(instance);
			LogWriter.log.info("Trying to create: "+
		            instance + StringUtils.EOL + 
		            "path = " + path + StringUtils.EOL +
		            "originalPath = " + instance.getCIMInstance().getObjectPath() + StringUtils.EOL +
		            "namespace = " + defaultNamespace);
		            
			CIMObjectPath cp = client.createInstance( path, instance.getCIMInstance());
			createdPath = new CIMWrappedObjectPath(cp);
			return createdPath;
		}
		catch (CIMException e) {
			throw new CIMWrappedException("Unable to create: " + path, e);
		}
	}
	
	public void modifyInstance(CIMWrappedInstance instance) throws CIMWrappedException {

		try {
			fixInstanceProperties(instance);
			CIMObjectPath path = instance.getCIMInstance().getObjectPath();
			LogWriter.log.info("Trying to modify: " + instance.getCIMInstance() + "\npath = " + path);
	        client.setInstance(path, instance.getCIMInstance());
		}
		catch (CIMException e) {
			throw new CIMWrappedException("Unable to modify: " + instance, e);
		}
	}

	/**
	 * Protected hook. By default it lets the instance adjust its properties against this client.
	 */
	protected void fixInstanceProperties(CIMWrappedInstance instance) {
		instance.fixProperties(this);
	}
	
	/**
	 * Delete an instance of a CIM Class.  The 'Name' and 'Creation Class Name' properties are used to create the object path.
	 * @param name The 'Name' method field.
	 * @param className The 'CreationClassName' method field
	 */
	public void deleteInstance( String name, String className) throws CIMWrappedException {

		// The path is keyed by Name and CreationClassName only. Its namespace is left unset,
		// unlike in createInstance.
		CIMObjectPath path = new CIMObjectPath();

		try {
			path.addKey("Name", new CIMValue(name));
			path.addKey("CreationClassName", new CIMValue(className));
			path.setHost(host);
			path.setObjectName(className);
			client.deleteInstance(path );
		} catch (CIMException e) {
			throw new CIMWrappedException("Unable to delete " + path, e);
		}
	}

	public CIMWrappedInstance getInstance( CIMWrappedObjectPath instancePath, String[] propertyList )
			throws CIMWrappedException {
		
		try {
			CIMObjectPath path = instancePath.getObjectPath();
			CIMInstance instance = this.client.getInstance(
					path,
					true, // local only
					false, //include qualifiers
					false, // include class origin
					propertyList);
			// The request path replaces the returned instance's path, so the wrapper keeps the
			// keys used to fetch it.
			instance.setObjectPath(path);
			return new CIMWrappedInstance( instance, this );
		} catch (CIMException e) {
			throw new CIMWrappedException("Error while getting instance for " + instancePath.toString(), e);
		}
	}
	
    public CIMWrappedInstance getInstance( String className, String name)
            throws CIMWrappedException {
		
		CIMWrappedInstance instance = null;

		CIMObjectPath path = new CIMObjectPath();

		try {
			path.addKey("Name", new CIMValue(name));
			path.addKey("CreationClassName", new CIMValue(className));
			path.setHost(host);
			path.setObjectName(className);

			CIMInstance cimInstance = client.getInstance(path);
			// The path built from the two keys is kept on the returned instance.
			cimInstance.setObjectPath(path);
			instance = new CIMWrappedInstance(cimInstance, this);
		} catch (CIMException e) {
			throw new CIMWrappedException("Unable to retrieve instance " + path, e);
		}

		return instance;
	}
	
    public CIMWrappedInstance getInstance2( String name ) throws CIMWrappedException {
		
		CIMWrappedInstance instance = null;
		CIMObjectPath path = new CIMObjectPath(name);

		try {
			CIMInstance cimInstance = client.getInstance(path );
			cimInstance.setObjectPath(path);
			instance = new CIMWrappedInstance(cimInstance, this);
		} catch (CIMException e) {
			throw new CIMWrappedException("Unable to retrieve instance " + path, e);
		}

		return instance;
	}

    public CIMWrappedInstance getInstance( String className, String name, int instanceNo )
            throws CIMWrappedException {

		return getInstance(className, name);
    }

    public CIMWrappedInstance getInstance( String className, int instanceNo)
            throws CIMWrappedException {
		throw new UnsupportedOperationException("Not implemented");
    }

    private void fixObjectPath(CIMObjectPath path) {
    	// Keys whose CIM data type is unknown are reported with a negative type;
    	// use the type of the key's value instead so the path can be reused.
    	Vector<CIMProperty> keys = path.getKeys();
    	
    	for( CIMProperty key : keys ) {
    		CIMDataType type = key.getType();
    		CIMValue val = key.getValue();
    		
    		// Only negative (unknown) types are replaced. A key with a known type keeps it. A key
    		// with a negative type must have a non-null value.
    		if( type.getType() < 0 ) {
    			key.setType( val.getType());
    		}
    	}
    }

	public ArrayList<CIMWrappedInstance> getCIMInstanceListAssociator( 
			String assocClass, 
			String resultClass, 
			String role, 
			String resultRole, 
			CIMWrappedInstance objInstance, 
			String[] propertyList, 
			String index )
			throws CIMWrappedException {

		ArrayList<CIMWrappedInstance> objList = new ArrayList<CIMWrappedInstance>();
		for (CIMWrappedInstance inst : iterateAssociatedInstances(assocClass, resultClass, role, resultRole, objInstance, propertyList, index))
			objList.add(inst);

		return objList;
	}

	public ArrayList<CIMWrappedInstance> getCIMInstanceListAssociator(
			String assocClassName,
			String className,
			String role,
			String roleResult,
			CIMWrappedInstance instance) throws CIMWrappedException {
		return getCIMInstanceListAssociator(assocClassName, className, role, roleResult, instance, null, host);
	}

	public Iterable<CIMWrappedInstance> iterateAssociatedInstances(
			String assocClass,
			String resultClass,
			String role,
			String resultRole,
			CIMWrappedInstance objInstance,
			String[] propertyList,
			String index) throws CIMWrappedException {

		// A null instance gives an empty sequence rather than an error.
		if (objInstance == null) {
			return new EmptySequence<CIMWrappedInstance>();
		}

		CIMObjectPath objpath = objInstance.getCIMInstance().getObjectPath();
		return iterateAssociatedInstances(assocClass, resultClass, role, resultRole, objpath, propertyList, index);
	}

	public Iterable<CIMWrappedInstance> iterateAssociatedInstances(
			String assocClassName,
			String className,
			String role,
			String roleResult,
			CIMWrappedInstance instance) throws CIMWrappedException {
		return iterateAssociatedInstances(assocClassName, className, role, roleResult, instance,  null, host);
	}
	
	public Iterable<CIMWrappedInstance> iterateAssociatedInstances(String assocClass, String resultClass, String role, String resultRole, final CIMObjectPath objpath, String[] propertyList, String index) throws CIMWrappedException
	{

		if ( objpath == null )
		{
			return new EmptySequence<CIMWrappedInstance>();
		}

        try
        {
        	// Key types are fixed before the request so that keys whose type is reported as
        	// unknown carry their value's type.
        	fixObjectPath(objpath);
       		
            // A null enumeration is treated the same as no associated instances.
            final Enumeration<?> objEnumList = associators(assocClass, resultClass, role, resultRole, objpath, propertyList);
            if ( objEnumList == null ) {
                return new EmptySequence<CIMWrappedInstance>();
            }
            
			return Sequences.create(new Enumeration<CIMWrappedInstance>() {
				@Override
				public boolean hasMoreElements() {
					return objEnumList.hasMoreElements();
				}
				
				@Override
				public CIMWrappedInstance nextElement() {
					CIMInstance obj = (CIMInstance) objEnumList.nextElement();
					// Every result is tagged with the path it was reached from, with the namespace
					// prefix before the first ':' removed.
					String objPath = getObjectPath(objpath.toString());
                    obj.setAlias(objPath);
                    return new CIMWrappedInstance(obj, CIMWrappedClient.this );
				}
			});
        }
        catch ( CIMException e )
        {
        	String msg = e.getMessage();
			msg = msg==null ? "" : msg;

			// A not-found answer for the source object yields an empty result. Any other CIM error
			// is rethrown.
			if( msg.equalsIgnoreCase(INSTANCE_NOT_FOUND)){
				LogWriter.log.debug("CIM server returned " + INSTANCE_NOT_FOUND + " for: " + objpath + " -> [" + resultClass + "] via " + assocClass );
				return Collections.emptyList();
			}
			
            throw new CIMWrappedException( e );
        }
    }

	public Iterable<CIMWrappedInstance> iterateAssociatedInstances( 
			String assocClassName,
			String className,
			String role,
			String roleResult,
			CIMObjectPath objpath) throws CIMWrappedException {
		return iterateAssociatedInstances(assocClassName, className, role, roleResult, objpath, null, host);
	}

    /*
     * Does nothing.
     */
	public void sync() throws CIMWrappedException {
	}
	
	/**
	 * A failure while closing is logged and never propagated.
	 */
	public void close() throws CIMWrappedException {
		try {
			client.close();
		} catch (CIMException e) {
			LogWriter.log.warn("Error while closing CIMClient", e);
		}
	}
	
	/**
	 * Holds the arguments of one associators request so the request can be replayed on the plain
	 * client when batch mode is off or the batch call fails.
	 */
	private class Associator {
		CIMObjectPath cimObjectPath;
	    String assocClass;
	    String resultClass;
	    String role;
	    String resultRole;
	    boolean includeQualifiers;
	    boolean includeClassOrigin;
	    String[] propertyList;
	    
	    Associator(CIMObjectPath cimObjectPath, String assocClass, String resultClass, String role,
			String resultRole, boolean includeQualifiers,
			boolean includeClassOrigin, String[] propertyList) {
		super();
		this.cimObjectPath = cimObjectPath;
		this.assocClass = assocClass;
		this.resultClass = resultClass;
		this.role = role;
		this.resultRole = resultRole;
		this.includeQualifiers = includeQualifiers;
		this.includeClassOrigin = includeClassOrigin;
		this.propertyList = propertyList;
	}
	    
	}
	
    public List<CIMWrappedInstance> getCIMInstanceAssociaterListUsingBatchClient(
			String assocClass, 
			String resultClass, 
			String role, 
			String resultRole, 
			String[] propertyList,
			List<CIMWrappedInstance> instanceList)
            throws CIMWrappedException {
    	
    	ArrayList<CIMWrappedInstance> objList = new ArrayList<CIMWrappedInstance>();
    	// The batch client only queues requests here. Each associators call returns an id that is
    	// used later to read that request's result out of the BatchResult.
    	BatchCIMClient batchClient = new BatchCIMClient();
    	
    	// Keep the array in memory.  
    	List<Associator> commands = new ArrayList<Associator>();
    	
    	// A null or empty list returns an empty list before any request is queued.
    	if (instanceList == null || instanceList.isEmpty()) {
    		return objList;
    	}
    	
    	HashMap<Integer, CIMObjectPath> idToObjectPath = new HashMap<Integer, CIMObjectPath>();
    	List<Integer> ids = new ArrayList<Integer>();
		try{
			for (int i=0; i < instanceList.size(); i++) {
	        	CIMInstance objInstance = instanceList.get(i).getCIMInstance();
	
	            CIMObjectPath objpath = objInstance.getObjectPath();
	            int id = batchClient.associators(objpath, assocClass, resultClass, role, resultRole, false, false, propertyList);

	            // The command kept for normal mode is recorded after the key types are fixed, so a
	            // replay without batch support uses the corrected path.
	            fixObjectPath(objpath);
	            commands.add(new Associator(objpath, assocClass, resultClass, role, resultRole, false, false, propertyList));
	            
	            // Each id maps back to its source path so that every returned instance can carry
	            // that path as its alias.
	            idToObjectPath.put(id, objpath);
	            ids.add(id);
	        }
		} catch (CIMException ce) {
			throw new CIMWrappedException("Failed getting batch associators", ce);
		}

		// Perform the batch operations.
		BatchResult objBatchResult = null;
		try {
			objBatchResult = performBatchOperations(batchClient, commands);
			objBatchResult.getSuccessIds();
			
			// Results are read back in the order the requests were queued. If reading one id
			// fails, the exception is logged and the remaining ids are still processed, so the
			// returned list can hold results for only some of the inputs.
			for (int i=0; i < ids.size(); i++) {
				int iEnumID = ids.get(i);
				try {
	                    Enumeration<?> objEnum = (Enumeration<?>)objBatchResult.getResult(iEnumID);
		          		while (objEnum.hasMoreElements()) {
		          			CIMInstance objInstance = (CIMInstance)objEnum.nextElement();
		          			CIMObjectPath objPath = idToObjectPath.get(iEnumID);
		
		          			String strObjPath = getObjectPath(objPath.toString());
		          			objInstance.setAlias(strObjPath);
		          			objList.add(new CIMWrappedInstance(objInstance, this));
		          		}
				} catch (Exception e) {
					LogWriter.log.error("boom!", e);
				}
			}
		} catch (CIMException ce) {
			throw new CIMWrappedException("Unable to perform batch operation", ce);
		}
		
        return objList;
    }

	private BatchResult performBatchOperations(BatchCIMClient batchClient,
			List<Associator> commands) throws CIMException {
		// When batch mode is off, the queued batch client is never sent and only the recorded
		// commands run.
		if (batchModeEnabled) {
			try {
				return client.performBatchOperations(batchClient);
			} catch (CIMException e) {
				boolean ignore = false;
				// <XML Response>
			    // <XMLERROR><HTTPERROR VALUE="501" ADDRESS="https://203.0.113.10:5989/root/interop" 
				// REQUEST="<XML Request>text.html">
				// Not Implemented: POST request for requested resource</HTTPERROR></XMLERROR>
				final String id = e.getID();
				// The ignore flag only decides how the failure is logged. Every CIMException from
				// the batch call falls back to running the commands one by one. An IOException
				// parameter whose message contains "501" (HTTP Not Implemented) or an ID
				// containing "XMLERROR" is logged without the stack trace. Anything else is logged
				// with it.
				if (id != null && id.contains("XML")) {
					final Object[] ps = e.getParams();
					for (Object p : ps) {
						if (p instanceof IOException) {
							IOException ioe = (IOException) p;
							String msg = ioe.getMessage();
							if (msg != null && msg.contains("501")) {
								ignore = true;
							}
						}
					}
				}
				
				if( ignore ) {
					LogWriter.log.info("Not able to run in BatchMode. Trying Normal Mode");
				} else if (id != null && id.contains("XMLERROR")) {
					LogWriter.log.info("Not able to run in BatchMode. Trying Normal Mode");
				} else {
					LogWriter.log.info("Not able to run in BatchMode. Trying Normal Mode", e);
				}
				// Run the command individually
				return runInNormalMode(commands);
			}
		}

		return runInNormalMode(commands);
	}

	/**
	 * Replays each recorded associators request on the plain client, in list order. A request that
	 * throws is logged and adds a null entry, so later results keep their positions. The returned BatchResult answers by
	 * list position, not by the ids the batch client handed out.
	 */
	private BatchResult runInNormalMode(List<Associator> commands) {
		final List<Enumeration<?>> result = new ArrayList<Enumeration<?>>();
		for (Associator associator : commands) {
			try {
				Enumeration<?> data = client.associators(associator.cimObjectPath,
						associator.assocClass, associator.resultClass,
						associator.role, associator.resultRole,
						associator.includeQualifiers,
						associator.includeClassOrigin, associator.propertyList);
				result.add(data);
				
			} catch (CIMException aoExec) {
				LogWriter.log.error("Not able get associators for:  " + associator.cimObjectPath);
				LogWriter.log.error("Not able get associators for:  " + aoExec);
				result.add(null);
				
			}
		}
		
		return new BatchResult(new Object[]{}) {
			@Override
			public Object getResult(int i) throws CIMWrappedException {
				// Any position from 0 up to the number of stored enumerations minus one returns
				// its enumeration, unless its request failed. Anything else throws CIMWrappedException.
				if (result != null && i < result.size() && result.get(i) != null) {
					return result.get(i);
				}
				throw new CIMWrappedException("Error while running in NormalMode.  Strange size for result.");
			}
		};
	}

	/**
     * This gets all the references for a particular instance.
	 * @param propertyList the properties to return, or null for all
     */
	public ArrayList<CIMWrappedInstance> getReferencors(String resultClass, String role, List<CIMWrappedInstance> instances, List<String> propertyList) throws CIMWrappedException {
		
        ArrayList<CIMWrappedInstance> objList = new ArrayList<CIMWrappedInstance>();
        
    	Enumeration<?> objEnumList = null;
		try {
			for (CIMWrappedInstance instance : instances) {
				
				CIMObjectPath objpath = instance.getCIMInstance().getObjectPath();
				// Fix the object path
				fixObjectPath(objpath);
				
				// A null property list is passed on as a null array.
				String[] propertyArray = null;
				if (propertyList != null) {
		    		propertyArray = propertyList.toArray(new String[]{});
				}
				
				objEnumList = client.references(objpath, resultClass, role, true, true, propertyArray);
				if (objEnumList != null) {
					while (objEnumList.hasMoreElements()) {
		            	Object o = objEnumList.nextElement();		                	
						CIMInstance objRealInstance = (CIMInstance)o;
						String objPath = getObjectPath(objpath.toString());
						objRealInstance.setAlias(objPath);
		            	objList.add(new CIMWrappedInstance(objRealInstance, this));
		            }
		        }
			}
		} catch (CIMException e) {
			throw new CIMWrappedException("Error while getting references", e);
			
		}
        return objList;
	}
	
	/**
     * This gets all the references for a particular instance.
	 * @param propertyList the properties to return
     */
	public ArrayList<CIMWrappedInstance> getReferences(CIMWrappedObjectPath objectPath, List<String> propertyList) throws CIMWrappedException {
		
        ArrayList<CIMWrappedInstance> objList = new ArrayList<CIMWrappedInstance>();
        
    	Enumeration<?> objEnumList = null;
		try {
			CIMObjectPath objpath = objectPath.getObjectPath();
			// Fix the object path
			fixObjectPath(objpath);
			
			// propertyList must not be null, because toArray is called on it. A CIMException is
			// rethrown as CIMWrappedException.
			objEnumList = client.references(objpath, null, null, true, true, propertyList.toArray(new String[]{}));
			if (objEnumList != null) {
				while (objEnumList.hasMoreElements()) {
	            	Object o = objEnumList.nextElement();		                	
					CIMInstance objRealInstance = (CIMInstance)o;
					String objPath = getObjectPath(objpath.toString());
					objRealInstance.setAlias(objPath);
	            	objList.add(new CIMWrappedInstance(objRealInstance, this));
	            }
	        }
		} catch (CIMException e) {
			throw new CIMWrappedException("Error while getting references for " + objectPath, e);
			
		}
        return objList;
	}
	
	/**
	 * Both endpoint paths are set to this client's host and default namespace. The association
	 * class definition is fetched so the new instance starts from it. Then the two reference
	 * properties are set to the endpoint paths before the create.
	 */
	public CIMWrappedObjectPath createAssociation(CIMWrappedInstance associatedInstance, CIMWrappedInstance roleInstance, String className, String assocClass, String assocProperty, String roleProperty)
		throws CIMWrappedException {
		
		CIMWrappedObjectPath associatorObjectPath = null;

		try {
			
			CIMObjectPath rolePath = roleInstance.getCIMInstance().getObjectPath();

			CIMObjectPath associatedPath = associatedInstance.getCIMInstance().getObjectPath();
			associatedPath.setHost(this.host);
			associatedPath.setNameSpace(this.defaultNamespace);

			rolePath.setHost(this.host);
			rolePath.setNameSpace(this.defaultNamespace);

			// Create a new instance and get the instance name.
			CIMObjectPath path = new CIMObjectPath(assocClass, this.defaultNamespace);
			path.setHost(this.host);
			CIMClass c = client.getClass(path);

			// Need to Create this class to be able to make the instance.
			CIMInstance isi = c.newInstance();

			// Set the property for the Selector.
			isi.setProperty(assocProperty, new CIMValue(associatedPath));
			isi.setProperty(roleProperty, new CIMValue(rolePath));

			LogWriter.log.debug("The associator instance we are trying to create is " + isi);
			LogWriter.log.debug("AAA before createInstance");
			CIMObjectPath cp = client.createInstance(path, isi);
			LogWriter.log.debug("AAA afta createInstance");
			LogWriter.log.debug("Created associator " + cp);
			associatorObjectPath = new CIMWrappedObjectPath(cp);
			
			return associatorObjectPath;

		} catch (CIMException e) {
			throw new CIMWrappedException("createAssociation broke!", e);
		}
	}
	
	/** Creates an instance of given class with provided properties
	 * @param name Name
	 * @param alias CreationClassName name
	 * @param assocClass Class name of new instance
	 * @param assocProperty String value of name of the property that will hold "name"
	 * @param roleProperty String value of name of the property that will hold "alias"
	 * @return CIMWrappedObjectPath new instance created
	 * @throws CIMWrappedException
	 */
	public CIMWrappedObjectPath createAssociation(String name, String alias, String assocClass, String assocProperty, String roleProperty)
		throws CIMWrappedException {
		
		CIMWrappedObjectPath associatorObjectPath = null;

		try {
			
			// name and alias are used as object names of paths in the default namespace. Those
			// paths become the values of the two reference properties.
			CIMObjectPath rolePath = new CIMObjectPath(alias, this.defaultNamespace);

			CIMObjectPath associatedPath = new CIMObjectPath(name, this.defaultNamespace);
			associatedPath.setHost(this.host);			

			rolePath.setHost(this.host);			

			// Create a new instance and get the instance name.
			CIMObjectPath path = new CIMObjectPath(assocClass, this.defaultNamespace);
			path.setHost(this.host);
			CIMClass c = client.getClass(path);

			// Need to Create this class to be able to make the instance.
			CIMInstance isi = c.newInstance();

			// Set the property for the Selector.
			isi.setProperty(assocProperty, new CIMValue(associatedPath));
			isi.setProperty(roleProperty, new CIMValue(rolePath));

			LogWriter.log.debug("The associator instance we are trying to create is " + isi);
			CIMObjectPath cp = client.createInstance(path, isi);
			LogWriter.log.debug("Created associator " + cp);
			associatorObjectPath = new CIMWrappedObjectPath(cp);
			
			return associatorObjectPath;

		} catch (CIMException e) {
			throw new CIMWrappedException("createAssociation broke!", e);
		}
	}



	//
	// PRIVATE
	//
	
	protected static final String INSTANCE_NOT_FOUND = "CIM_ERR_NOT_FOUND";
	
	private CIMClient client;
	private boolean batchModeEnabled = false;
	private boolean https = false;
	protected String host;
	protected int port;
	/**
	 * Assigned in every constructor before init, because init reads it through getNamespace.
	 */
	protected final String defaultNamespace;
	protected CIMNameSpace cimNamespace;

	private Enumeration<?> associators(String assocClass, String resultclass, CIMObjectPath cimObjectpath ) throws CIMException {
		Enumeration<?> objEnum = null;
		objEnum = client.associators(cimObjectpath, assocClass, resultclass, null, null, false, false, null);
		return objEnum;
	}
	
	private Enumeration<?> associators(String assocClass, String resultclass, String role, String resultRole, CIMObjectPath cimObjectpath, String[] propertyList) throws CIMException {
		Enumeration<?> objEnum = null;

		objEnum = client.associators(cimObjectpath, assocClass, resultclass, role, resultRole, false, false, propertyList);
		
		return objEnum;
	}

	public CIMWrappedObjectPath createReferencor(CIMWrappedInstance referenceInstance, String resultClass, String role) throws CIMWrappedException {
		CIMWrappedObjectPath  createdPath = null;
		
		CIMObjectPath path = referenceInstance.getCIMInstance().getObjectPath();
		path.setHost( host );
		path.setNameSpace( defaultNamespace );
		path.setObjectName( resultClass );
		
		LogWriter.log.info("Trying to create: " + referenceInstance + 
				"\npath = " + path + 
				"\noriginalPath = " + referenceInstance.getCIMInstance().getObjectPath() +
				"\nnamespace = " + defaultNamespace );
		try {
			CIMObjectPath cp = client.createInstance( path, referenceInstance.getCIMInstance());
			createdPath = new CIMWrappedObjectPath(cp);
			return createdPath;
		}
		catch (CIMException e) {
			throw new CIMWrappedException("Unable to create " +path, e);
		}
	}

	protected void init( String host, String username, String password) throws CIMWrappedException {

		String uri = (https ? "https://" : "http://") + host + ":" + port;
		this.host = host;
		cimNamespace = new CIMNameSpace(uri, this.getNamespace());
		UserPrincipal objUserPrincipal = new UserPrincipal(username);
		PasswordCredential objPasswordCredential = new PasswordCredential(password);

		try {
			client = new CIMClient(
					cimNamespace,
					objUserPrincipal,
					objPasswordCredential,
					"cim-xml");
		} catch (CIMException e) {
			LogWriter.log.info("Unable to communicate with the SMI Provider " + host + ":" + port + " over HTTP");
			throw new CIMWrappedException(e);
		}
	}
	
    /**
     * Gets the relevant objectPath attribute from string
     * @param strObjectPath the full object path
     * @return the part after the first ':', or the whole path if there is none
     */
    static String getObjectPath(String strObjectPath) {
    
        String objectPath = strObjectPath;
        if (strObjectPath.contains(":")) {
            objectPath = strObjectPath.substring(strObjectPath.indexOf(':')+1);
        }
        return objectPath;
    }
    
    /**
     * 5988 and 5989 are the standard WBEM ports for CIM-XML over HTTP and HTTPS.
     */
    private void setDefaultPort() {
    	
    	if( https ) {
    		port = 5989;
    	} else {
    		port = 5988;
    	}
    }
    
	/**
	 * Child classes should provide this routine in order to distinguish different config types
	 * @param dataType SCK_Disk, SCK_Initiator
	 * @return the file name
	 */
	protected String getFileName(String dataType, int instanceNo) {
		throw new UnsupportedOperationException("Method not supported.  Please override if required in subclass.");
	}
	
	/**
	 * Child classes may override this to provide a file name for the given data type and instance.
	 * @param dataType the data type
	 * @param instanceName the instance name
	 * @return the file name
	 */
	protected String getFileName(String dataType, String instanceName) {
		// Throws unless a subclass overrides it.
		throw new UnsupportedOperationException("Method not supported. Please override if required in subclass.");
	}
	
	public String getHost() {
		return host;
	}
}
