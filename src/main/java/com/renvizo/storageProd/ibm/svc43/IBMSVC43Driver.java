/*
 * Collects the instances of a fixed set of CIM classes from an SVC management endpoint, together
 * with their association instances, and passes each batch to a primary writer and, when one is
 * set, a secondary writer. The constructor's init call fills assocHash, which maps each class to
 * read onto the association classes read after it. It also fills traversalAssocHash, which names
 * the one class whose associations are built per source instance by traverseAssociation. A caller
 * supplies connection settings through setConfig or main's arguments, then a reader and writer,
 * then calls getAllFromSVC, and finally close releases all three.
 */
package com.renvizo.storageProd.ibm.svc43;

import com.renvizo.dc.confGen.config.SubSystemConnection;
import com.renvizo.dc.util.ChildThreadMonitor;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.driver.Driver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;
import javax.wbem.client.CIMClient;

/**
 * Reads the SVC 4.3 instances and their associations over CIM and hands them to the configured writers.
 */
public class IBMSVC43Driver implements Driver 
{
	
	protected CIMClient client = null;
	/**
	 * Required by getAllFromSVC and traverseAssociation; secWriter below is optional and each
	 * write to it is skipped while it is null.
	 */
	protected ICIMWriter writer = null;
	protected ICIMWriter secWriter = null;
	protected ICIMReader reader = null;
	private long deviceManagerID = 0;

	
	/**
	 * Keys are exactly the classes getAllFromSVC reads; a null value or an empty list both mean
	 * the class is written with no association classes after it.
	 */
	private HashMap<String, ArrayList> assocHash = 
		new HashMap<String,ArrayList>(); // Hash containing the association information for each instancename got from reader
	/**
	 * Holds classes whose association instances are built one source instance at a time instead of
	 * being read as a whole class.
	 */
	private HashMap<String, CIMAssociation> traversalAssocHash = 
		new HashMap<String,CIMAssociation>(); // Hash containing the association information for each instanceName required to traverse
	private ArrayList<String> sortedList = new ArrayList<String>();
	private HashMap<String, String> mdiskGroupHash = new HashMap<String, String>(); //mdiskGroup ID <-> MdisKGroup name 	
	private HashMap<String, String> controllerMap = new HashMap<String, String>(); //controller deviceID <-> serialnumber 	
	private HashMap<CIMObjectPath, String> mirrorMap = new HashMap<CIMObjectPath, String>();
	private HashMap<String, CIMInstance> hostHardwareMap = new HashMap<String, CIMInstance>();

	protected String userName = null;
	protected String password = null;
	protected String masterConsoleHost = null;
	/**
	 * Kept as a string and parsed with Integer.parseInt in initReader, so a non-numeric value
	 * makes initReader throw NumberFormatException.
	 */
	protected String masterConsoleSecurePort = "5989";
	/**
	 * Replaced by setConfig when BACKUP_SW_HOME is non-blank; main keeps its own local copy and
	 * does not touch this field.
	 */
	protected String namespace = "/root/ibm";
	/**
	 * Static, so it is shared by every driver in the JVM; main and setConfig both set it from the
	 * RENVIZO_HOME system property.
	 */
	protected static String appHome = null; 
	private Hashtable childThreadWatchList = null;			// Child Thread Watch list
	public Properties props = null;
	private String dataId = "";
	private long domainId;
	private String instanceName;
	private long instanceId;
	private static int VENDOR_ID = 27;	
	private String serviceURL = null;
	private long clusterID;
	
	
    public static final String DEVICE_MANAGER 			= "DEVICE_MANAGER";    

	// Name of top level system
	public static final String CLUSTER		 				= "IBMTSSVC_Cluster";	
	public static final String REMOTE_CLUSTER		 		= "IBMTSSVC_CandidateRemoteCluster";	
	public static final String CANDIDATE_NODE		 		= "IBMTSSVC_CandidateNode";	
	public static final String IOGROUP		 				= "IBMTSSVC_IOGroup";	
	public static final String NODE		 					= "IBMTSSVC_Node";	
	public static final String NODE_VPD		 				= "IBMTSSVC_NodeVPD";	
	public static final String FCPORT	 					= "IBMTSSVC_FCPort";
	public static final String HOST				 			= "IBMTSSVC_ProtocolController";
	public static final String HOST_HARDWARE	 			= "IBMTSSVC_StorageHardwareID";
	public static final String CONTROLLER	 				= "IBMTSSVC_BackendController";
	public static final String MDISK_GROUP			 		= "IBMTSSVC_ConcreteStoragePool";
	public static final String VDISK			 			= "IBMTSSVC_StorageVolume";
	public static final String MDISK			 			= "IBMTSSVC_BackendVolume";
	public static final String MIRROR			 			= "IBMTSSVC_MirrorExtent";
	

	public static final String MAP_HOST_FCPORT			= "IBMTSSVC_ProtocolControllerForPort"; 
	public static final String MAP_HOST_VDISK			= "IBMTSSVC_SystemVolumeController"; 
	public static final String MAP_VDISK_MDISK			= "IBMTSSVC_VolumeBasedOn"; 
	public static final String MAP_MIRROR_MDISK			= "IBMTSSVC_MirrorExtentBasedOn"; 
	

	public static final String MAP_CLUSTER_IOGROUP		= "IBMTSSVC_IOGroupComponentOfCluster"; 
	public static final String MAP_CLUSTER_CANDIDATENODE= "IBMTSSVC_ClusteringCandidate"; 
	public static final String MAP_CLUSTER_REMOTECLUSTER= "IBMTSSVC_PartnershipCandidate"; 
	public static final String MAP_CLUSTER_MDISKGROUP	= "IBMTSSVC_HostedConcretePool"; 
	public static final String MAP_CLUSTER_CONTROLLER	= "IBMTSSVC_ConnectedBackendController"; 
	public static final String MAP_CLUSTER_HOST			= "IBMTSSVC_ProtocolControllerOnCluster";
	
	public static final String MAP_IOGROUP_NODE			= "IBMTSSVC_NodeComponentOfIOGroup"; 
	public static final String MAP_NODE_FCPORT			= "IBMTSSVC_SystemFCPort";
	public static final String MAP_NODE_NODEVPD			= "IBMTSSVC_SystemVPD";

	public static final String MAP_CONTROLLER_MDISK			= "IBMTSSVC_BackendControllerForVolume";
	public static final String MAP_MDISKGROUP_VDISK			= "IBMTSSVC_AllocatedFromConcretePool";
	public static final String MAP_VDISK_MIRROR				= "IBMTSSVC_MirrorExtentForVolume";
	
	/**
	 * Runs init so both association maps are filled before any reader or writer is attached.
	 */
	public IBMSVC43Driver() 
	{
		init();
	}

	@Override
	public void init() {
		ArrayList<CIMAssociation>	clusterList = null;
		ArrayList<CIMAssociation>	nodeList = null;



		//Association list for Cluster
		clusterList = new ArrayList<CIMAssociation>();
		clusterList.add(new CIMAssociation(CLUSTER, MAP_CLUSTER_CANDIDATENODE, CANDIDATE_NODE));
		clusterList.add(new CIMAssociation(CLUSTER, MAP_CLUSTER_REMOTECLUSTER, REMOTE_CLUSTER));
		clusterList.add(new CIMAssociation(CLUSTER, MAP_CLUSTER_IOGROUP, IOGROUP));
		clusterList.add(new CIMAssociation(CLUSTER, MAP_CLUSTER_MDISKGROUP, MDISK_GROUP));
		clusterList.add(new CIMAssociation(CLUSTER, MAP_CLUSTER_CONTROLLER, CONTROLLER));
		clusterList.add(new CIMAssociation(CLUSTER, MAP_CLUSTER_HOST, HOST));

		//Association list for IOGroup
		ArrayList<CIMAssociation> ioGroupList = new ArrayList<CIMAssociation>();
		ioGroupList.add(new CIMAssociation(IOGROUP, MAP_IOGROUP_NODE, NODE));
		//Association list for Node
		nodeList = new ArrayList<CIMAssociation>();
		nodeList.add(new CIMAssociation(NODE, MAP_NODE_FCPORT, FCPORT));
		nodeList.add(new CIMAssociation(NODE, MAP_NODE_NODEVPD, NODE_VPD));
		
		//Association list for ProtocolController
		ArrayList<CIMAssociation> pControllerList = new ArrayList<CIMAssociation>();
		pControllerList.add(new CIMAssociation(HOST, MAP_HOST_FCPORT, FCPORT, true));
		// A null association class name makes getAllFromSVC skip this entry; HOST_HARDWARE
		// instances are still read because that class is its own key in assocHash.
		pControllerList.add(new CIMAssociation(HOST, null, HOST_HARDWARE));
		pControllerList.add(new CIMAssociation(HOST, MAP_HOST_VDISK, VDISK, true));

		ArrayList<CIMAssociation> backControllerList = new ArrayList<CIMAssociation>();
		backControllerList.add(new CIMAssociation(CONTROLLER, MAP_CONTROLLER_MDISK, MDISK));

		//Association list for ConcreteStoragePool volume
		ArrayList<CIMAssociation> cStorageList = new ArrayList<CIMAssociation>();
		cStorageList.add(new CIMAssociation(MDISK_GROUP, MAP_MDISKGROUP_VDISK, VDISK));

		//Association list for StorageVolume (v-disk)
		ArrayList<CIMAssociation> storageVolList = new ArrayList<CIMAssociation>();
		storageVolList.add(new CIMAssociation(VDISK, MAP_VDISK_MIRROR, MIRROR));

		// These empty lists behave like the null entries below: the class is read and written, and
		// the association loop runs zero times.
		ArrayList<CIMAssociation> mirrorExtentList = new ArrayList<CIMAssociation>();

		ArrayList<CIMAssociation> mDiskList = new ArrayList<CIMAssociation>();

		 //------------------------------- Associations ----------------------------------//
		assocHash.put(CLUSTER, clusterList); 
		// A null value means only this class's instances are written.
		assocHash.put(REMOTE_CLUSTER, null);
		assocHash.put(CANDIDATE_NODE, null);

		assocHash.put(IOGROUP, ioGroupList);

		assocHash.put(NODE, nodeList); 
		assocHash.put(NODE_VPD, null); 
		assocHash.put(FCPORT, null);

		assocHash.put(HOST, pControllerList);
		assocHash.put(HOST_HARDWARE, null);

		assocHash.put(CONTROLLER, backControllerList);
		assocHash.put(MDISK_GROUP, cStorageList);

		assocHash.put(VDISK, storageVolList);
		assocHash.put(MDISK, mDiskList);
		assocHash.put(MIRROR, mirrorExtentList);



		//------------------------------- Traversal Association ----------------------------------//
		CIMAssociation  association = new CIMAssociation(VDISK, MAP_VDISK_MDISK, MDISK, true); 
		traversalAssocHash.put(VDISK, association); 
		
		
		
	}

	/**
	 * Must run after setConfig, because it reads masterConsoleHost, userName, password and the
	 * port; the local reader shadows the field and is stored through setReader.
	 */
	public void initReader() throws Exception
	{
		ICIMReader reader = null;

		// Validation mode 3 reads from a previously captured object file
		if(ValidateUtil.validate == 3)
		{
			// The file name uses the same "SVC_" + host form that main passes to ObjectFileWriter.
			reader = new ObjectFileReader("SVC_" + masterConsoleHost);					
		}
		else
		{
			//Initialize reader
			reader = new SVCReader(masterConsoleHost, Integer.parseInt(masterConsoleSecurePort), namespace, 
			    		StringConv.clearText(userName), StringConv.clearText(password));
		}
		
		setReader(reader);
	}

	
	public String getMasterConsoleHost() {
		return masterConsoleHost;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setWriter(ICIMWriter writer) {
		this.writer = writer;
	}
	
	public ICIMWriter getWriter() {
		return writer;
	}

	public void setSecWriter(ICIMWriter secWriter) {
		this.secWriter = secWriter;
	}
	
	public ICIMWriter getSecWriter() {
		return secWriter;
	}
	
	public void setReader(ICIMReader reader) {
		this.reader = reader;
	}		
	
	public ICIMReader getReader() {
		return reader;
	}			
	
	/**
	 * Each resource is closed in its own try so a failing close does not stop the others; nulling
	 * the fields makes a second call do nothing, which main relies on by closing both after
	 * collection and again in finally.
	 */
	public void close()
	{
		try {if(reader != null) {reader.close(); reader = null;} } catch(Exception ex) { }
		try {if(writer != null) {writer.close(); writer = null;} } catch(Exception ex) { }
		try {if(secWriter != null) {secWriter.close(); secWriter = null;} } catch(Exception ex) { }
	}	

	/**
	 * Requires reader and writer to be set first, and processes classes in HashMap key order,
	 * which is unspecified. Each class is read, written, optionally traversed, and then its
	 * association classes are read and written. Any exception for one class is logged and the loop
	 * goes on to the next class.
	 */
	public void getAllFromSVC() throws Exception
	{ 
		try 
		{
			ArrayList<CIMInstance> instances; // List of CIM Instances
			Set s = assocHash.keySet(); //extract the keys of the Hashmap i.e. instance name
			Iterator iter = s.iterator(); // returns an iterator over the set of its keys
			String instanceType = null;  //ex: IBMTSSVC_FCPort 
			CIMAssociation cimAssociation = null;
			String key;
			while (iter.hasNext()) // Iterating over keys
			{
				try
				{
					key = (String)iter.next();// next key
					instanceType = key;				
					instances = reader.readInstances(instanceType); // Reads the instance
					// Only the class-name slot of the HierarchyID is filled; the other four parts
					// are empty strings.
					HierarchyID hie = new HierarchyID("", "", "", instanceType, "");
					writer.writeInstances(hie, instances); // Writes the instance
					if(secWriter != null)
						secWriter.writeInstances(hie, instances); // Writes the instance
					
					// Only VDISK has an entry, so traversal happens once per run, right after the
					// volumes are written.
					if(traversalAssocHash.containsKey(instanceType)) {
						cimAssociation = traversalAssocHash.get(instanceType);											
						LogWriter.log.debug("Got the association for instanceType :"+ cimAssociation);
						// A traversal failure is caught here so the association classes listed for
						// the same class are still read below.
						try {
							traverseAssociation(instances,cimAssociation);
						} catch (Exception e) {
							LogWriter.log.error("Exception caught while getting data for backendVol using storage volume is :" + e);
						}
						
					}
					//Get all instances for associations that we have to write.
					ArrayList assocList = assocHash.get(instanceType);
					if(assocList != null) {
						for (Iterator<CIMAssociation> it = assocList.iterator(); it.hasNext();) {
							CIMAssociation assoc = it.next();
							
							// Entries built with a null association class name, such as the HOST
							// to HOST_HARDWARE one, are skipped here.
							if(assoc.getAssocClassName() != null)
							{
								HierarchyID hieAssoc = new HierarchyID("", "", "", assoc.getAssocClassName(), "");
								// The whole association class is read at once, not filtered by the
								// instances just read; no association class name appears in more
								// than one list, so each is read once per run.
								ArrayList associations = reader.readInstances(assoc.getAssocClassName());
								writer.writeInstances(hieAssoc, associations);
								if(secWriter != null)
									secWriter.writeInstances(hieAssoc, associations);
							}								
						}				
					}
				}
				catch (Exception e) {
					LogWriter.log.error(" ", e);
				}
			}
			
		} finally {
			
		}
	}
	
	/**
	 * Asks the reader, for each source instance, for the object paths it is associated with, and
	 * builds one synthetic association instance per pair. All instances go to the writers in a
	 * single batch at the end, so an exception from any readAssociations call propagates before
	 * anything is written. Null instances or a null association return without writing. For
	 * example, 2 volumes each based on 3 backend volumes yield 6 instances in one batch.
	 */
	private void traverseAssociation(ArrayList<CIMInstance> instances, CIMAssociation cimAssociation) throws Exception {
		if (instances == null || cimAssociation == null) {
			return;
		}
		long startTime = System.currentTimeMillis();
		
		String assocClassName = cimAssociation.getAssocClassName();

		LogWriter.log.info("Traverse associations started for :" + assocClassName);
		
		LogWriter.log.info("Number of storage volume instances:" + instances.size());		
		
		ArrayList<CIMInstance> cimVolBasedOnInstanceList = new ArrayList<CIMInstance>();
		
		ArrayList<CIMObjectPath> backEndVolObjPath = null;
		HierarchyID hieAssoc = new HierarchyID("", "", "", assocClassName, "");		
		
		for (CIMInstance cimInstance : instances) {			
			backEndVolObjPath =  reader.readAssociations(hieAssoc, cimInstance, cimAssociation);
			for (CIMObjectPath cimObjectPath : backEndVolObjPath) {
				// The new instance's class name, name and object name are all the association
				// class name, and it carries only the two reference properties.
				CIMInstance instance = new CIMInstance();
				instance.setClassName(assocClassName);
				instance.setName(assocClassName);
				
				Vector properties = new Vector();
				
				// Antecedent holds the associated path returned by the reader, and Dependent holds
				// the source instance's own path.
				CIMValue antecedent = new CIMValue(cimObjectPath);	
				CIMValue dependent = new CIMValue(cimInstance.getObjectPath());
				
				CIMProperty cimProperty = new CIMProperty("Antecedent", antecedent);  
				properties.add(cimProperty);
				cimProperty = new CIMProperty("Dependent", dependent);  
				properties.add(cimProperty);
				
				instance.setProperties(properties);
				// Namespace and host come from the associated path; keying on both references
				// gives each source/target pair its own object path.
				CIMObjectPath objectPath = new CIMObjectPath();
				objectPath.setNameSpace(cimObjectPath.getNameSpace());
				objectPath.setObjectName(assocClassName);
				objectPath.setHost(cimObjectPath.getHost());
				objectPath.addKey("Antecedent", antecedent);
				objectPath.addKey("Dependent", dependent);
				instance.setObjectPath(objectPath);
				
				cimVolBasedOnInstanceList.add(instance);
			}	
		}	
		
		LogWriter.log.info("CIMInstance created for " + cimVolBasedOnInstanceList.size());
		writer.writeInstances(hieAssoc, cimVolBasedOnInstanceList); // Writes the instance
		if(secWriter != null)
			secWriter.writeInstances(hieAssoc, cimVolBasedOnInstanceList); // Writes the instance
		

		LogWriter.log.info("traverseAssociation:" + assocClassName + " Exit. Time(ms)= "+ (System.currentTimeMillis() - startTime));
		
	}

	/**
	 * Command line entry point: collects all SVC data into an object file.
	 */
	public static void main(String[] args) 
	{
		// With fewer than three arguments, main prints usage and exits with status 0 before any
		// logging or connection is set up.
		if(args.length < 3) 
		{
			System.err.println("Usage: java com.renvizo.storageProd.ibm.svc43.IBMSVC43Driver <userName> <password> <masterConsoleHost> [namespace]");
			System.err.println("Eg.  : java com.renvizo.storageProd.ibm.svc43.IBMSVC43Driver superuser secret 172.26.13.1");
			System.exit(0);
		}
		
		String userName = args[0];
		String password = args[1];
		String masterConsoleHost = args[2];
		// The port is fixed here; main takes no argument that changes it.
		String masterConsoleSecurePort = "5989";
		String namespace = "/root/ibm";
		
		if (args.length >= 4) {
			namespace = args[3];
		}
		
		appHome = System.getProperty("RENVIZO_HOME");
		
		String verbose = System.getProperty("VERBOSE");
		
		// If RENVIZO_HOME is unset, string concatenation yields a path that starts with "null".
		LogWriter.init(appHome + "/mbs/conf/systemlogger.xml");
		
		// The password is replaced by asterisks so it never reaches the log.
		LogWriter.log.info("Using Params: " + userName + " " + "********" + " " + masterConsoleHost + " " + namespace);
			
		IBMSVC43Driver driver= null; 
		
		try 
		{
			Stopwatch timer2 = new Stopwatch();
			driver = new IBMSVC43Driver();
			// Credentials go to SVCReader exactly as typed, unlike initReader, which first passes
			// them through StringConv.clearText.
			ICIMReader reader  = new SVCReader(masterConsoleHost, Integer.parseInt(masterConsoleSecurePort), 
					namespace, userName, password);
			
			driver.setReader(reader);    
			ICIMWriter wr = new ObjectFileWriter("SVC_" + masterConsoleHost);
			driver.setWriter(wr);
			// A secondary ObjectLogWriter is attached only when the VERBOSE system property equals
			// "yes", ignoring case.
			if(verbose != null && verbose.equalsIgnoreCase("yes")) {
				ICIMWriter wrSec = new ObjectLogWriter(masterConsoleHost);
				driver.setSecWriter(wrSec);
			}
			
			driver.getAllFromSVC();
			driver.close();
			LogWriter.log.debug("Time Taken to capture all Data: " + timer2.stop()); 
		
		} catch (CIMException e) {
			LogWriter.log.error(" ", e);
		} catch (NumberFormatException ne) {
			LogWriter.log.error(" ", ne);
		} catch (Exception ex) {
			LogWriter.log.error(" ", ex);
		} finally{
			if(driver != null)
				driver.close();
			driver = null;
		}
			
	}

	@Override
	public Hashtable getChildThreadWatchList() {
		return childThreadWatchList;
	}

	@Override
	public Properties getConfig() {
		return props;
	}

	@Override
	public long getInstanceId() {
		return instanceId;
	}

	@Override
	public String getInstanceName() throws Exception {
		return instanceName;
	}

	@Override
	public long getDomainId() {
		return domainId;
	}

	@Override
	public int getVendorId() {
		return VENDOR_ID;
	}

	@Override
	public String getVendorSoftwareHome() {
		return null;
	}

	@Override
	public String getVendorVersion() {
		return null;
	}

	/**
	 * Expects setChildThreadWatchList to have been called first. When a monitor is registered
	 * under the name, it sets the monitor's stop flag, stops its process monitor, and returns the
	 * command id and the runtime until stop joined by "|"; otherwise it logs and returns null.
	 */
	@Override
	public String initiateChildThreadShutdown(String childThreadClassName) {
		ChildThreadMonitor childMonitor = (ChildThreadMonitor) childThreadWatchList.get(childThreadClassName);
		if (childMonitor != null) {
			((ChildThreadMonitor) childThreadWatchList.get(childThreadClassName)).setStopChildThread(true);
			((ChildThreadMonitor) childThreadWatchList.get(childThreadClassName)).getProcessMonitor().stop();
			return ((ChildThreadMonitor) childThreadWatchList.get(childThreadClassName)).getProcessMonitor().getProcess().getCommandId() 
					+ "|" + ((ChildThreadMonitor) childThreadWatchList.get(childThreadClassName)).getProcessMonitor().getCommandRuntimeTillStop();
		} else {
			LogWriter.log.info("No running processes found for ChildThread: " + childThreadClassName);
			return null;
		}
	}

	@Override
	public void setChildThreadWatchList(Hashtable childThreadWatchList) {
		this.childThreadWatchList = childThreadWatchList;
	}

	/**
	 * aoProps must not be null. It reads userId, password, BACKUP_SW_HOME (used as the namespace
	 * when non-blank) and serverAddress, which becomes both the instance name and the host used by
	 * initReader.
	 */
	@Override
	public void setConfig(Properties aoProps) {
		this.props = aoProps;				
		appHome = System.getProperty("RENVIZO_HOME");
		
		userName = props.getProperty("userId");
		password = props.getProperty("password");
		
		serviceURL = props.getProperty("BACKUP_SW_HOME");
		if(serviceURL != null && serviceURL.trim().length() > 0)
			namespace = serviceURL;

		// Keeping the instance name as the target address.
		instanceName = props.getProperty("serverAddress");

		// Cache the Target IP Address 									
		masterConsoleHost = instanceName;				
		
	}


	
	/**
	 * Does nothing; the subsystem connection is neither stored nor used, and getSubSystemConfig
	 * below always returns null.
	 */
	@Override
	public void setSubSystemConfig(SubSystemConnection subSystemConnection) {
		
	}

	@Override
	public SubSystemConnection getSubSystemConfig() {
		return null;
	}

	@Override
	public void setInstanceId(long alInstanceId) {
		this.instanceId = alInstanceId;
	}

	@Override
	public void setInstanceName(String instanceName) throws Exception {
		this.instanceName = instanceName;
	}

	@Override
	public void setDomainId(long alDomainId) {
		this.domainId = alDomainId;
	}

	/**
	 * Does nothing; resources are released only through close.
	 */
	@Override
	public void unload() throws Exception {
		
	}

	/**
	 * Always reports success and leaves messages unchanged.
	 */
	@Override
	public boolean validate(StringBuffer messages) throws Exception {
		return true;
	} 
}
