/*
 * Collects block-storage performance data from a CIM agent, and can either record each response to
 * disk or replay responses from disk instead of querying. The global ValidateUtil.validate switch
 * picks the mode: 2 means live queries whose every returned object is also serialized to a file, 3
 * means no connection is opened and every query reads those files back, and any other value means
 * plain live queries. setConfig, setInstanceName and unload all go through reset, which closes the
 * current handle, swaps in the new config and, outside replay mode, reconnects over http and then
 * https. The query methods share the one cimomHandle and all produce file keys with the same
 * naming, so a recorded run can be replayed call for call. main drives a repeated recording run
 * from the command line.
 */
package com.renvizo.storageProd.perfCommon;

import com.renvizo.dc.confGen.config.SubSystemConnection;
import com.renvizo.dc.util.ChildThreadMonitor;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.driver.cim.AssociatorBatchHandler;
import com.renvizo.driver.DriverManager;
import com.renvizo.driver.cim.CIMUtil;
import com.renvizo.driver.storageAdaptor.perfCommon.ArrayPerfDriver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMNameSpace;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.client.BatchHandle;
import javax.wbem.client.BatchResult;
import javax.wbem.client.CIMClient;
import javax.wbem.client.CIMOMHandle;
import javax.wbem.client.PasswordCredential;
import javax.wbem.client.UserPrincipal;

public class ArrayPerfCommonDriver implements ArrayPerfDriver {
	/**
	 * Current agent address, namespace and encrypted credentials; it is replaced as a whole object
	 * by reset rather than edited, and is null before the first configuration and after unload.
	 */
	private ArrayPerfCommonDriverConfig config = null;
	/**
	 * Live connection shared by all query methods; it is null when there is no valid config, after
	 * closeConnectionToCimAgent, or when validate is 3 and reset skipped connecting.
	 */
	private CIMOMHandle cimomHandle = null;
	/**
	 * Fallback source for namespace, user and password when the config holds null for them;
	 * createCIMOMHandle reads it without a null check.
	 */
	private SubSystemConnection subSystemConnection = null;

	/**
	 * Maps a child thread class name to its ChildThreadMonitor; it must be set through
	 * setChildThreadWatchList before initiateChildThreadShutdown is called.
	 */
	private Hashtable childThreadWatchList = null;

	/**
	 * Both defaults are appended only when the instance name has no colon, i.e. no port was given.
	 */
	private static final String DEFAULT_HTTP_PORT = "5988";
	private static final String DEFAULT_HTTPS_PORT = "5989";

	/**
	 * Exposes the current config under the same keys setConfig reads, so the output can be fed
	 * back to setConfig; with no config the result is empty.
	 */
	public synchronized Properties getConfig() {
		final Properties properties = new Properties();
		if ( config != null ) {
			properties.setProperty("userId", config.getEncryptedCimAgentUserName());
			properties.setProperty("password", config.getEncryptedCimAgentPassword());
			properties.setProperty("serverAddress", config.getCimAgentAddress());
			properties.setProperty("nameSpace", config.getCimNameSpace());
		}

		return properties;
	}

	/**
	 * Missing userId or password default to the empty string, while a missing serverAddress stays
	 * null and later makes configIsValid false, so no connection is attempted.
	 */
	public synchronized void setConfig(Properties properties) {
		final String encryptedCimAgentUserName = properties.getProperty("userId", "");
		final String encryptedCimAgentPassword = properties.getProperty("password", "");
		final String agentAddress = properties.getProperty("serverAddress");
		final String cimNameSpace = properties.getProperty("nameSpace");

		config = new ArrayPerfCommonDriverConfig(agentAddress, cimNameSpace, encryptedCimAgentUserName, encryptedCimAgentPassword);

		// reset to the new config
		try {
			// Connection failures are only logged, so the driver keeps the new config with a null
			// handle and the caller gets no exception.
			reset(config);
		} catch (final Exception e) {
			LogWriter.log.warn("There was an issue establishing the connection to the CIM agent. This is not catastrophic at this point since another try will be made later. Any error then will be"
					+ "reported to the portal");
			LogWriter.log.warn("Detail : " + e.getMessage(), e);
		}
	}

	public void setSubSystemConfig(SubSystemConnection subSystemConnection) {
		this.subSystemConnection = subSystemConnection;
	}

	public SubSystemConnection getSubSystemConfig() {
		return this.subSystemConnection;
	}

	/**
	 * A config counts as usable only when it exists and carries an agent address, which
	 * createCIMOMHandle needs to build the URL.
	 */
	boolean configIsValid() {
		if (config == null || config.getCimAgentAddress() == null) {
			return false;
		}

		return true;
	}

	/**
	 * Closing errors are swallowed and the field is nulled either way, so later calls never reuse
	 * a handle that failed to close.
	 */
	@LegacyAnnotationEnablesResourceUtilizationAspect
	public synchronized void closeConnectionToCimAgent() {
		if ( this.cimomHandle != null ) {
			try {
				this.cimomHandle.close();
			} catch (final CIMException e) {
			}

			this.cimomHandle = null;
		}
	}

	/**
	 * The old handle is closed before the config is swapped, so at most one connection is open;
	 * with a null config nothing reconnects.
	 */
	synchronized void reset(ArrayPerfCommonDriverConfig config) throws Exception {
		closeConnectionToCimAgent();
		this.config = config;

		if ( configIsValid() ) {
			// In replay mode (validate 3) no connection is made and the handle stays null; the
			// query methods then read files and never touch it.
			if(ValidateUtil.validate != 3)
				cimomHandle = createCIMOMHandle();

		}
	}

	/**
	 * Each new instance registers itself with DriverManager at construction time.
	 */
	public ArrayPerfCommonDriver() {
		LogWriter.log.debug("Going to Register with the DriverManager.");
		DriverManager.registerDriver(this);
	}

	public boolean validate(StringBuffer messages) throws Exception {
		//TODO: Find out what we need to do here.
		return true;
	}

	public void init() throws Exception {

	}

	/**
	 * Note that <code>-1</code> is used for all instances of driver
	 */
	public long getDomainId() {
		return -1L;
	}

	/**
	 * Note that <code>-1</code> is used for all instances of driver
	 */
	public void setDomainId(long domainId) {
		// no impl
	}

	/**
	 * The agent address doubles as the instance name, so setInstanceName changes where the next
	 * connection goes.
	 */
	public synchronized String getInstanceName() {
		return this.config != null ? this.config.getCimAgentAddress() : null;
	}

	public int getVendorId() {
		return 31;
	}

	public String getVendorSoftwareHome() {
		return null;
	}

	/**
	 * Stops the monitored process for the given class and returns "commandId|runtimeTillStop";
	 * when nothing is registered under that name it logs and returns null.
	 */
	public synchronized String initiateChildThreadShutdown(String childThreadClassName) {
		if (this.childThreadWatchList.get(childThreadClassName) != null) {
			((ChildThreadMonitor) this.childThreadWatchList.get(childThreadClassName)).setStopChildThread(true);
			((ChildThreadMonitor) this.childThreadWatchList.get(childThreadClassName)).getProcessMonitor().stop();
			return ((ChildThreadMonitor) this.childThreadWatchList.get(childThreadClassName)).getProcessMonitor().getProcess()
					.getCommandId()
					+ "|"
					+ ((ChildThreadMonitor) this.childThreadWatchList.get(childThreadClassName)).getProcessMonitor()
							.getCommandRuntimeTillStop();
		} else {
			LogWriter.log.info("No running processes found for ChildThread: " + childThreadClassName);
			return null;
		}
	}

	public synchronized Hashtable getChildThreadWatchList() {
		return this.childThreadWatchList;
	}

	public synchronized void setChildThreadWatchList(Hashtable childThreadWatchList) {
		this.childThreadWatchList = childThreadWatchList;
	}

	/**
	 * close the connection to the CIM agent
	 */
	public synchronized void unload() throws Exception {
		// reset(null) closes the handle and clears the config, and because configIsValid is then
		// false no new connection is opened.
		this.reset(null);
	}

	/**
	 * Note that <code>-1</code> is used for all instances of driver
	 */
	public long getInstanceId() {
		return -1L;
	}

	/**
	 * Note that <code>-1</code> is used for all instances of driver
	 */
	public void setInstanceId(long alInstanceId) {
		// no impl
	}

	public String getVendorVersion() {
		return null;
	}

	/**
	 * reset the connection to the storage system
	 */
	public synchronized void setInstanceName(String instanceName) throws Exception {
		// Namespace and credentials carry over from the current config, so only the address
		// changes; with no config they stay null and createCIMOMHandle takes them from
		// subSystemConnection.
		String cimNameSpace = null;
		String encryptedCimAgentUserName = null;
		String encryptedCimAgentPassword = null;
		if (this.config != null) {
			cimNameSpace = this.config.getCimNameSpace();
			encryptedCimAgentUserName = this.config.getEncryptedCimAgentUserName();
			encryptedCimAgentPassword = this.config.getEncryptedCimAgentPassword();
		}

		final ArrayPerfCommonDriverConfig newConfig = new ArrayPerfCommonDriverConfig(instanceName, cimNameSpace, encryptedCimAgentUserName, encryptedCimAgentPassword);
		// reset reconnects immediately, so a bad address surfaces here as a thrown exception,
		// unlike setConfig.
		reset(newConfig);
	}

	/**
	 * connect to a CIM agent on a particular URL
	 *
	 * @param hostUrl
	 * @param nameSpace
	 * @return connection to a CIM agent on the passed URL
	 * @throws Exception
	 */
	synchronized CIMOMHandle connectToCIMAgent(String hostUrl, String nameSpace, String userName, String password) throws Exception {
		CIMOMHandle localCimomHandle = null;
		LogWriter.log.debug("Trying to connect to CIM agent with : " + hostUrl);
		CIMNameSpace cimNameSpace = new CIMNameSpace(hostUrl, nameSpace);
		// Credentials are held encrypted in the config and only turned into clear text here, right
		// before building the client.
		UserPrincipal userPrincipal = new UserPrincipal(StringConv.clearText(userName));
		PasswordCredential passwordCredential = new PasswordCredential(StringConv.clearText(password));
		localCimomHandle = new CIMClient(cimNameSpace, userPrincipal, passwordCredential);
		// probe the connection; fails if the agent or the namespace is not reachable
		localCimomHandle.enumerateInstanceNames(new CIMObjectPath("CIM_ComputerSystem"));
		return localCimomHandle;
	}

	/**
	 *
	 * @param oExec
	 * @return boolean which indicates whether the cause for the exception is
	 *         that the IP address or the port series was not correct (or the
	 *         service was down for other reasons)(true) or for some other
	 *         reasons
	 */
	private boolean couldNotConnectToService(Exception oExec) {
		// Returns true only for a CIMException whose second parameter is a ConnectException,
		// meaning the host or port could not be reached at all.
		if (!(oExec instanceof CIMException))
			return false;

		CIMException oCIMExp = (CIMException) oExec;
		Object oInnerExp = null;
		Object[] objArrParams = oCIMExp.getParams();
		if (objArrParams != null) {
			oInnerExp = oCIMExp.getParams()[1];
		}

		return oInnerExp != null && oInnerExp instanceof ConnectException;
	}

	/**
	 * create a connection to the CIM agent
	 *
	 * @return
	 * @throws Exception
	 */
	synchronized CIMOMHandle createCIMOMHandle() throws Exception {
		LogWriter.log.debug("Going to establish a connection with the CIM agent.");

		CIMOMHandle localCimomHandle = null;
		// Not null here, because reset calls this only after configIsValid has checked the
		// address.
		String instanceName = getInstanceName();
		String nameSpace = this.config != null ? this.config.getCimNameSpace() : null;
		String userName = this.config != null ? this.config.getEncryptedCimAgentUserName() : null;
		String password = this.config != null ? this.config.getEncryptedCimAgentPassword() : null;

		// fall back to the subsystem connection settings for values missing in the config
		if (nameSpace == null) {
			// Each fallback requires subSystemConnection to have been set through
			// setSubSystemConfig, otherwise this dereference fails.
			nameSpace = subSystemConnection.getSubsystemSoftwareHome();
		}
		if (userName == null) {
			userName = subSystemConnection.getUserId();
		}
		if (password == null) {
			password = subSystemConnection.getPassword();
		}
		// Since no port number was supplied
		String appendageForPort1 = "";
		String appendageForPort2 = "";
		if (instanceName.indexOf(":") == -1) {
			appendageForPort1 = ":" + DEFAULT_HTTP_PORT;
			appendageForPort2 = ":" + DEFAULT_HTTPS_PORT;
		}
		try {
			// Plain http is tried first; any failure, not only connection refusal, leads to the
			// https attempt.
			localCimomHandle = connectToCIMAgent("http://" + instanceName + appendageForPort1, nameSpace, userName, password);
		} catch (final Exception oExec) {
			if (localCimomHandle != null) {
				try {
					localCimomHandle.close();
				} catch (final Exception oIgnored) {
				}
			}

			LogWriter.log.debug("Could not connect to the CIM agent with the http protocol. Will try https.");
			try {
				// trying again with the secure protocol
				localCimomHandle = connectToCIMAgent("https://" + instanceName + appendageForPort2, nameSpace, userName, password);
			} catch (final Exception oExec2) {
				LogWriter.log.error("Could not establish a connection to the CIM agent, neither with http, nor with https.");
				if (localCimomHandle != null) {
					try {
						localCimomHandle.close();
					} catch (final Exception oIgnored) {
					}
				}

				LogWriter.log.error("There was an error trying to connect to the CIM agent. Only http was tried but the issues doesn't seem to be protocol related.");
				// Only the https error reaches the caller; the http error is dropped after the
				// debug log.
				throw oExec2;
			}
		}

		assert localCimomHandle != null;
		return localCimomHandle;
	}
	/**
	 * Deserializes one recorded object from the file named by getFileName; any read or class error
	 * yields null, which the replay loops take as the end of the sequence.
	 */
	@LegacyAnnotationEnablesResourceUtilizationAspect
	public Object readResponseFromFile(String dataType,int params){
		FileInputStream fis = null;
		ObjectInputStream in = null;
		Object obj = null;
		try {
			fis = new FileInputStream( getFileName(dataType,params) );
			in = new ObjectInputStream(fis);
			obj = in.readObject();
			in.close();
		}	catch (final IOException ex) {
		}	catch (final ClassNotFoundException ex) {
		}
		return obj;
	}

	/**
	 * Writes one object to the file for the key and position; failures are logged and not thrown,
	 * so recording never interrupts a live query.
	 */
	private void writeResponseToFile(Object obj, String dataType,int param) {
		FileOutputStream fos = null;
		ObjectOutputStream out = null;
		try {
			fos = new FileOutputStream(getFileName(dataType,param));
			out = new ObjectOutputStream(fos);
			out.writeObject(obj);
			out.close();
		}	catch (final IOException ex) {
			ex.printStackTrace();
			LogWriter.log.error("Unable to write response file."+ex);
		}
	}
	/**
	 * Builds home + "/mbs/rawdata/" + key + "_" + position + ".ser", with every colon in the key
	 * turned into an underscore; for example key "host:5988_CIM_X" at position 2 gives
	 * ".../mbs/rawdata/host_5988_CIM_X_2.ser". The home directory comes from a system property and
	 * is not checked for null.
	 */
	private String getFileName(String dataType,int params) {
		final StringBuffer fileName = new StringBuffer();
		fileName.append(System.getProperty("RENVIZO_HOME"));
		fileName.append("/mbs/rawdata/");
		dataType=dataType.replaceAll(":", "_");
		fileName.append(dataType+"_"+params+".ser");
		return fileName.toString();
	}
	/**
	 * Records only in mode 2; in every other mode the live result is returned without touching
	 * disk.
	 */
	private void logData(Object enumData,String dataType, int param){
		if(ValidateUtil.validate == 2){
			 writeResponseToFile(enumData,dataType,param);
		}
	}
	/**
	 * Runs a prepared batch on the shared handle, so a connection must exist; there is no replay
	 * branch here.
	 */
	@LegacyAnnotationEnablesResourceUtilizationAspect
	public BatchResult getBatchResult(final BatchHandle batchHandle) throws Exception{
		BatchResult objBatchResults =  null;
			objBatchResults = cimomHandle.performBatchOperations(batchHandle);
		return objBatchResults;
	}

	/**
	 * Records and replays under the key "instanceName_CIM_ComputerSystem_counter", so each
	 * iteration's counter keeps its responses apart.
	 */
	@LegacyAnnotationEnablesResourceUtilizationAspect
	public List<CIMInstance> getCIMComputerSystem(String instanceName, int counter)
			throws Exception {
		List<CIMInstance> objCIMComputerSystemList = null;
			objCIMComputerSystemList = getCIMInstanceList("CIM_ComputerSystem",
					instanceName,counter);
		return objCIMComputerSystemList;
	}
	/**
	 * Enumerates every block storage statistics instance, keyed by instance name and iteration
	 * counter.
	 */
	@LegacyAnnotationEnablesResourceUtilizationAspect
	public List<CIMInstance> getAllCIMBlockStorageStatisticalData(String instanceName, int counter)
			throws Exception {
		List objCIMBlockStorageStatisticalDataList = null;
		objCIMBlockStorageStatisticalDataList = getCIMInstanceList(
					"CIM_BlockStorageStatisticalData",instanceName, counter);
		return objCIMBlockStorageStatisticalDataList;
	}
	/**
	 * Follows CIM_ElementStatisticalData from one storage system to its
	 * CIM_BlockStorageStatisticalData; index keeps results from different systems and iterations
	 * apart.
	 */
	@LegacyAnnotationEnablesResourceUtilizationAspect
	public List<CIMInstance> getAllCIMBlockStorageStatisticalData(CIMInstance objStorageSystem,String instanceName,String index)
	throws Exception {
		List objCIMBlockStorageStatisticalDataList = null;
			objCIMBlockStorageStatisticalDataList = getCIMInstanceListAssociator(instanceName,"CIM_ElementStatisticalData",
					"CIM_BlockStorageStatisticalData",objStorageSystem,index);
		return objCIMBlockStorageStatisticalDataList;
	}
	/**
	 * Follows CIM_HostedCollection from a storage system to its statistics collections, which main
	 * then passes to the batch lookup below.
	 */
	@LegacyAnnotationEnablesResourceUtilizationAspect
	public List<CIMInstance> getAllCIMStatisticalCollectionData(CIMInstance objStorageSystem,String instanceName,String index)
	throws Exception {
		List objCIMBlockStorageStatisticalDataList = null;
			objCIMBlockStorageStatisticalDataList = getCIMInstanceListAssociator(instanceName,"CIM_HostedCollection",
					"CIM_StatisticsCollection",objStorageSystem,index);
		return objCIMBlockStorageStatisticalDataList;
	}
	/**
	 * Resolves the members of each given collection in one batched request through
	 * CIM_MemberOfCollection.
	 */
	@LegacyAnnotationEnablesResourceUtilizationAspect
	public List<CIMInstance> getAllCIMBlockStorageStatisticalDataUsingStatisticalData(List<CIMInstance> memberCollectionList, String instanceName, String index)
				throws Exception {
		List objCIMBlockStorageStatisticalDataList = null;
			objCIMBlockStorageStatisticalDataList = getCIMInstanceAssociaterListUsingBatchClient(instanceName,"CIM_MemberOfCollection",
					"CIM_BlockStorageStatisticalData",memberCollectionList,index);
		return objCIMBlockStorageStatisticalDataList;
}
	/**
	 * Enumerates block statistics services, keyed by instance name and counter like the other
	 * enumeration wrappers.
	 */
	@LegacyAnnotationEnablesResourceUtilizationAspect
	public List<CIMInstance> getAllCIMBlockStatisticsService(String instanceName, int counter)
			throws Exception {
		List objCIMBlockStatisticsServiceList = null;
		objCIMBlockStatisticsServiceList = getCIMInstanceList(
					"CIM_BlockStatisticsService",instanceName,counter);
		return objCIMBlockStatisticsServiceList;
	}
	/**
	 * Enumerates block statistics capabilities, keyed by instance name and counter.
	 */
	@LegacyAnnotationEnablesResourceUtilizationAspect
	public List<CIMInstance> getAllCIMBlockStatisticsCapabilities(String instanceName, int counter)
			throws Exception {
		List objCIMBlockStatisticsCapabilitiesList = null;
		objCIMBlockStatisticsCapabilitiesList = getCIMInstanceList(
					"CIM_BlockStatisticsCapabilities",instanceName,counter);
		return objCIMBlockStatisticsCapabilitiesList;
	}
 	/**
 	 * Keys files by the bare class name and numbers them from 0 in enumeration order, so replay
 	 * returns the objects in the order they were recorded.
 	 */
 	@LegacyAnnotationEnablesResourceUtilizationAspect
	public List<CIMInstance> getCIMInstanceList(String objectName) throws Exception {
		List objList = new ArrayList();
		if(ValidateUtil.validate == 3){
			Object obj = null;
			int i = 0;
			do{
				// Reading stops at the first missing or unreadable file, so a gap in the numbering
				// cuts off every later object.
				obj = (CIMInstance) readResponseFromFile(objectName,i);
				if(obj!=null){
					objList.add(obj);
				}
				i++;
			}while(obj!=null);
		} else{
		 	Enumeration objEnumList = enumerateInstances(cimomHandle, objectName);
			int i = 0;
			if (objEnumList != null) {
				while (objEnumList.hasMoreElements()) {
					CIMInstance objInstance = (CIMInstance) objEnumList.nextElement();
					objList.add(objInstance);
					logData(objInstance,objectName,i++);
				}
			}
		}
		return objList;

	}

	/**
	 * Same as the one-argument form but keyed "strDataType_objectName_counter", which lets
	 * repeated runs of one class be stored side by side.
	 */
	@LegacyAnnotationEnablesResourceUtilizationAspect
	public List<CIMInstance> getCIMInstanceList(String objectName,String strDataType, int counter) throws Exception {
		List objList = new ArrayList();
		if(ValidateUtil.validate != 3){
		Enumeration objEnumList = enumerateInstances(cimomHandle, objectName);
		int i = 0;
		while (objEnumList.hasMoreElements()) {
			CIMInstance objInstance = (CIMInstance) objEnumList.nextElement();
			objList.add(objInstance);
			logData(objInstance,strDataType+"_"+objectName+"_"+counter,i++);
		}
		}else{
			Object obj = null;

			int i = 0;
			do{
				obj = (CIMInstance) readResponseFromFile(strDataType+"_"+objectName+"_"+counter,i);
				if(obj!=null){
					objList.add(obj);
				}
				i++;
			}while(obj!=null);
		}
		return objList;
	}

	/**
	 * Uses className as the source object path for the association and records the returned paths
	 * under className alone.
	 */
	@LegacyAnnotationEnablesResourceUtilizationAspect
	public ArrayList getAssociaterNamesList(String className,
			String strAssoc, String resultClass) throws Exception {
		ArrayList objList = new ArrayList();
		if(ValidateUtil.validate == 3){
			Object obj = null;
			int i = 0;
			do{
				obj = (CIMObjectPath) readResponseFromFile(className,i);
				if(obj!=null){
					objList.add(obj);
				}
				i++;
			}while(obj!=null);
		}else{
	 		Enumeration objEnumList = associatorNames(cimomHandle, strAssoc,
					resultClass, className);
			int i = 0;
			if (objEnumList != null) {
				while (objEnumList.hasMoreElements()) {
					CIMObjectPath objPath = (CIMObjectPath) objEnumList
							.nextElement();
					objList.add(objPath);
					logData(objPath,className,i++);
				}
			}
		}
		return objList;
	}

	/**
	 * For each input instance, fetches its associated instances and sets each result's alias to
	 * the source path after its first colon, so callers can tell which input a result came from.
	 */
	@LegacyAnnotationEnablesResourceUtilizationAspect
	public ArrayList getCIMInstanceAssociaterListUsingNormalMode(
			String assocClass, String resultClass, ArrayList objInstanceList)
			throws Exception {
		ArrayList objList = new ArrayList();
		if(ValidateUtil.validate == 3){

			CIMInstance objRealInstance = null;
			String strObjPath = null;
			String strExtractedKey = null;
			if(objInstanceList!=null&&!objInstanceList.isEmpty()){
				for(int j = 0; j<objInstanceList.size(); j++){
					CIMInstance objPassedInstance = (CIMInstance)objInstanceList.get(j);
					strExtractedKey = CIMUtil.getKeyString(objPassedInstance
							.getObjectPath());
				    strObjPath = getObjectPath(objPassedInstance.getObjectPath()
							.toString());

							// Replay reads every file of a passed instance, keyed by that instance's
							// key string and its position j in the list, then numbered from 0.
							int i = 0;
							do{
							objRealInstance = (CIMInstance) readResponseFromFile(assocClass+"_"+resultClass+"_"+strExtractedKey+"_"+j,i++);
							if(objRealInstance!=null){
								// The alias comes from the passed instance, because the replayed
								// object holds no link back to its source.
								objRealInstance.setAlias(strObjPath);
								objList.add(objRealInstance);
							}
							}while(objRealInstance!=null);
				}
			}
		} else{
			if(objInstanceList!=null&&!objInstanceList.isEmpty()){
				for(int j = 0; j<objInstanceList.size(); j++){
					CIMInstance objRealInstance = (CIMInstance)objInstanceList.get(j);
					CIMObjectPath objpath = objRealInstance.getObjectPath();
					String strExtractedKey = CIMUtil.getKeyString(objpath);
					Enumeration objEnumList = associators(cimomHandle,
							assocClass, resultClass, objpath);
					int i = 0;
				if (objEnumList != null) {
					while (objEnumList.hasMoreElements()) {
							CIMInstance objInstance = (CIMInstance) objEnumList
							.nextElement();
							String strObjPath = getObjectPath(objpath.toString());
							objInstance.setAlias(strObjPath);
							objList.add(objInstance);
							// The key includes the source's key string and its list position j,
							// matching what the replay branch reads back.
							logData(objInstance,assocClass+"_"+resultClass+"_"+strExtractedKey+"_"+j,i++);
					}
				}
			}
		}
		}
		return objList;
	}
	/**
	 * Fetches the instances associated with one source instance and sets each result's alias to
	 * the source path after its first colon; a null source gives an empty list in both modes.
	 */
	@LegacyAnnotationEnablesResourceUtilizationAspect
	public List<CIMInstance> getCIMInstanceListAssociator(String instanceName, String assocClass,
			String resultClass, CIMInstance objInstance,String index)
			throws Exception {
		List<CIMInstance> objList = new ArrayList<CIMInstance>();
		if(ValidateUtil.validate == 3){
			String strObjPath = null;
			CIMInstance objRealInstance = null;
			if(objInstance!=null){
				int j = 0;
				do{
						strObjPath = getObjectPath(objInstance.getObjectPath().toString());
						// Every result of this source shares one key ending in index, and j
						// numbers them from 0.
						objRealInstance = (CIMInstance) readResponseFromFile(instanceName+"_"+assocClass+"_"+resultClass+"_"+index,j);
						if(objRealInstance!=null){
							objRealInstance.setAlias(strObjPath);
							objList.add(objRealInstance);
					}
						j++;
				}while(objRealInstance!=null);

			}
		} else{
		if(objInstance!=null){
			CIMObjectPath objpath = objInstance.getObjectPath();
			Enumeration objEnumList = associators(cimomHandle, assocClass,
					resultClass, objpath);
			int i = 0;
			if (objEnumList != null) {
				while (objEnumList.hasMoreElements()) {
					CIMInstance objRealInstance = (CIMInstance) objEnumList
							.nextElement();
					String strObjPath = getObjectPath(objpath.toString());
					objRealInstance.setAlias(strObjPath);
					objList.add(objRealInstance);
					logData(objRealInstance,instanceName+"_"+assocClass+"_"+resultClass+"_"+index,i++);
				}
			}
		}
		}
		return objList;
	}
	/**
	 * Like the overload above, but also filters by role and result role; in live mode the alias is
	 * the whole rebuilt path, not the part after the first colon.
	 */
	@LegacyAnnotationEnablesResourceUtilizationAspect
	public List<CIMInstance> getCIMInstanceListAssociator(String instanceName, String assocClass,
		String resultClass,String strRole,String strResultRole, CIMInstance objInstance,String index)
				throws Exception {
			List<CIMInstance> objList = new ArrayList<CIMInstance>();
			if(ValidateUtil.validate == 3){
				String strObjPath = null;
				CIMInstance objRealInstance = null;
				if(objInstance!=null){
					int j = 0;
					do{
							strObjPath = getObjectPath(objInstance.getObjectPath().toString());
							objRealInstance = (CIMInstance) readResponseFromFile(instanceName+"_"+assocClass+"_"+resultClass+"_"+index,j);
							if(objRealInstance!=null){
								objRealInstance.setAlias(strObjPath);
								objList.add(objRealInstance);
						}
							j++;
					}while(objRealInstance!=null);

				}
			} else{
			if(objInstance!=null){
		// The source path is rebuilt from a string through CIMUtil before the association call,
		// rather than using the instance's path object directly.
		CIMObjectPath objpath = new CIMObjectPath(CIMUtil.getObjectPath(objInstance.getObjectPath().toString()));
		Enumeration objEnumList = associators(cimomHandle, assocClass, resultClass,strRole,strResultRole,objpath);
		int i = 0;

			while (objEnumList.hasMoreElements()) {
				CIMInstance objRealInstance = (CIMInstance) objEnumList.nextElement();
				objRealInstance.setAlias(objpath.toString());
				objList.add(objRealInstance);
				logData(objRealInstance,instanceName+"_"+assocClass+"_"+resultClass+"_"+index,i++);
			}
		}	}
			return objList;
		}

	/**
	 * Sends one associators request per input instance in a single batch round trip and then
	 * collects the results per request, setting each result's alias to its own source path.
	 */
	@LegacyAnnotationEnablesResourceUtilizationAspect
	public List<CIMInstance> getCIMInstanceAssociaterListUsingBatchClient(
			String instanceName, String assocClass, String resultClass, List<CIMInstance> objInstanceList,String index)
			throws Exception {
		List<CIMInstance> objList = new ArrayList<CIMInstance>();
		if(ValidateUtil.validate == 3){
			String strObjPath = null;
			CIMInstance objRealInstance = null;
			if(objInstanceList!=null&&!objInstanceList.isEmpty()){
				for(int i=0; i<objInstanceList.size(); i++){
					CIMInstance objPassedInstance = objInstanceList.get(i);
						strObjPath = getObjectPath(objPassedInstance.getObjectPath().toString());
						if(objPassedInstance!=null){
							int j = 0;
							do{
								objRealInstance = (CIMInstance)
								readResponseFromFile(instanceName+"_"+assocClass+"_"+resultClass+"_"+index+"_"+i,j);
								if(objRealInstance!=null){
									objRealInstance.setAlias(strObjPath);
									objList.add(objRealInstance);
								}
								j++;
							}while(objRealInstance!=null);
						}
				}
			}
		} else{
			if(objInstanceList!=null&&!objInstanceList.isEmpty()){
				AssociatorBatchHandler batchHandler = new AssociatorBatchHandler((CIMClient)cimomHandle);
				HashMap IdToObjectpathMap = new HashMap();
				List ids = new ArrayList();
					for(int i=0; i<objInstanceList.size(); i++){
						CIMInstance objInstance = objInstanceList.get(i);
						CIMObjectPath objpath = objInstance.getObjectPath();
						// Each queued request returns an id, which is the only link between the
						// batch result and the source path it was queued for.
						final int id = batchHandler.associators(objpath, assocClass, resultClass, null, null, false, false, null);
						IdToObjectpathMap.put(Integer.valueOf(id),objpath);
						ids.add(Integer.valueOf(id));
					}
					// The batch runs once, after all requests are queued; results are read by id
					// afterwards.
					BatchResult objBatchResult = batchHandler.performBatchOperations();
					// Walking ids in insertion order keeps i equal to the input position, so the
					// recorded key matches the replay key. Example: index "X_0_1", i=2, j=0 gives
					// "instanceName_CIM_MemberOfCollection_CIM_BlockStorageStatisticalData_X_0_1_2",
					// file number 0.
					for(int i=0; i<ids.size(); i++){
						int iEnumID = ((Integer) ids.get(i)).intValue();
						Enumeration objEnum = (Enumeration) objBatchResult.getResult(iEnumID);
						int j = 0;

							if (objEnum != null) {
								while (objEnum.hasMoreElements()) {
									CIMInstance objInstance = (CIMInstance) objEnum.nextElement();
									CIMObjectPath objPath = (CIMObjectPath)IdToObjectpathMap.get(Integer.valueOf(iEnumID));
									CIMUtil.getKeyString(objPath);
									String strObjPath = getObjectPath(objPath.toString());
									objInstance.setAlias(strObjPath);
									logData(objInstance,instanceName+"_"+assocClass+"_"+resultClass+"_"+index+"_"+i,j++);
									objList.add(objInstance);
								}
							}
					}
			}
		}
		return objList;
	}
	/**
	 * Builds a map from the relship2 property value to the relship1 key value, each cut after its
	 * first colon, over every instance of objectName.
	 */
	@LegacyAnnotationEnablesResourceUtilizationAspect
	public HashMap getObjectPathMaps(final String objectName, final String relship1,
			final String relship2) throws Exception {
		HashMap objObjectPathMaps = new HashMap();
		if(ValidateUtil.validate != 3){
		 	Enumeration objEnumList = enumerateInstances(cimomHandle,
					objectName);
			int i = 0;
			while (objEnumList.hasMoreElements()) {
				CIMInstance objInstance = (CIMInstance) objEnumList
						.nextElement();
				CIMObjectPath objPath = objInstance.getObjectPath();
				String groupProp = getObjectPath(objPath.getKey(relship1)
						.getValue().getValue().toString());
				String g1 = getObjectPath(objInstance.getProperty(relship2)
						.getValue().getValue().toString());
				String partProp = getObjectPath(objInstance.getProperty(relship2)
						.getValue().getValue().toString());
				String p1 = getObjectPath(objInstance.getProperty(relship2)
						.getValue().getValue().toString());
				if (groupProp != null && partProp != null) {
					// When two instances share the same part value, the later one overwrites the
					// earlier group.
					objObjectPathMaps.put(partProp, groupProp);
				}
				logData(objInstance,objectName,i++);
			}
		} else{
			CIMInstance objInstance = null;
			int i = 0;
			do{
				objInstance =  (CIMInstance) readResponseFromFile(objectName,i);
				if(objInstance!=null){
					CIMObjectPath objPath = objInstance.getObjectPath();
					String groupProp = getObjectPath(objPath.getKey(relship1)
							.getValue().getValue().toString());
					String g1 = getObjectPath(objInstance.getProperty(relship2)
							.getValue().getValue().toString());
					System.out.println(groupProp);
					System.out.println(g1);

					String partProp = getObjectPath(objInstance.getProperty(relship2)
							.getValue().getValue().toString());
					String p1 = getObjectPath(objInstance.getProperty(relship2)
							.getValue().getValue().toString());
					System.out.println(partProp);
					System.out.println(p1);
					if (groupProp != null && partProp != null) {
						objObjectPathMaps.put(partProp, groupProp);
					}
				}
				i++;
			}while(objInstance!=null);
		}
		return objObjectPathMaps;
	}
	/**
	 * Returns the text after the first colon, for example "a:b:c" becomes "b:c"; a string with no
	 * colon yields null, and a null argument fails.
	 */
	public static String getObjectPath(String strObjectPath) {
		String objectPath = null;
		if (strObjectPath.contains(":"))
			objectPath = strObjectPath.substring(strObjectPath.indexOf(':') + 1);
		return objectPath;
	}

	/**
	 * The catch rethrows unchanged, so callers see the original CIMException.
	 */
	public static Enumeration enumerateInstances(final CIMOMHandle objClient, final String brocadeObject)
			throws Exception {
		Enumeration objEnum = null;
		/*
		 * The flat parameter "deep" tells the enumeration operation whether to
		 * fill the attributes for embedded objects also Performs an
		 * enumeration for all CIM Instances defined within the given
		 * namespace
		 */
		try {
			objEnum = objClient.enumerateInstances(new CIMObjectPath(
					brocadeObject), false, false, false, true, null);
		} catch (final CIMException objCIMExp) {
			throw objCIMExp;
		}
		return objEnum;
	}

	/**
	 * Returns only object paths, not full instances, for the associations of the given path; role
	 * filters are left null.
	 */
	public static Enumeration associatorNames(final CIMOMHandle m_objClient, String assocClass,
			String resultclass, final CIMObjectPath cimObjectpath) throws Exception {
		Enumeration objEnum = null;
		try {
			objEnum = m_objClient.associatorNames(cimObjectpath, assocClass,
					resultclass, null, null);
		} catch (final CIMException objCIMExp) {
			throw objCIMExp;
		}
		return objEnum;
	}

	/**
	 * Same as the path overload, but builds the source path from a class name string.
	 */
	public static Enumeration associatorNames(final CIMOMHandle m_objClient, String assocClass,
			String resultclass, String className) throws Exception {
		Enumeration objEnum = null;
		try {
			objEnum = m_objClient.associatorNames(
					new CIMObjectPath(className), assocClass, resultclass,
					null, null);
		} catch (final CIMException objCIMExp) {
			throw objCIMExp;
		}
		return objEnum;
	}

	/**
	 * Returns full associated instances with no role filters; errors pass to the caller unchanged.
	 */
	public static Enumeration associators(final CIMOMHandle m_objClient, String assocClass,
			String resultclass, final CIMObjectPath cimObjectpath) throws Exception {
		Enumeration objEnum = null;
		try {
			objEnum = m_objClient.associators(cimObjectpath, assocClass,
					resultclass, null, null, false, false, null);
		} catch (final CIMException objCIMExp) {
			throw objCIMExp;
		}
		return objEnum;
	}
	/**
	 * Like the four-argument associators but passes role and resultRole through as filters.
	 */
	public static Enumeration associators(final CIMOMHandle m_objClient, String assocClass,
			String resultclass,String role,String resultRole, final CIMObjectPath cimObjectpath) throws Exception {
		Enumeration objEnum = null;
		try {
			objEnum = m_objClient.associators(cimObjectpath, assocClass,
					resultclass, role, resultRole, false, false, null);
		} catch (final CIMException e) {
			throw e;
		}
		return objEnum;
	}


	/**
	 * Returns the association instances that refer to the given path, filtered by resultclass.
	 */
	public static Enumeration references(final CIMClient m_objClient, String assocClass,
			String resultclass, final CIMObjectPath cimObjectpath) throws Exception {
		Enumeration objEnum = null;
		try {
			objEnum = m_objClient.references(cimObjectpath, resultclass, null,
					false, false, null);
		} catch (final CIMException objCIMExp) {
			throw objCIMExp;
		}
		return objEnum;
	}

	/**
	 * Returns only the paths of the referring associations, filtered by resultclass.
	 */
	public static Enumeration referenceNames(final CIMClient m_objClient, String assocClass,
			String resultclass, final CIMObjectPath cimObjectpath) throws Exception {
		Enumeration objEnum = null;
		try {
			objEnum = m_objClient.referenceNames(cimObjectpath, resultclass,
					null);
		} catch (final CIMException objCIMExp) {
			throw objCIMExp;
		}
		return objEnum;
	}
	/**
	 * Command-line recording run: exactly six arguments are required (user, password, agent
	 * address, namespace, interval in minutes, iteration count); otherwise usage is printed and
	 * the process exits.
	 */
	public static void main(String[] args) {
		try {
			final String appHome = System.getProperty("RENVIZO_HOME");
			Properties config;
			if(args.length == 6){
				System.out.println();
				System.out.println();
				System.out.println( "Please wait till the data collection completes. This process may take 5 to 10 minutes.");
				System.out.println();
				System.out.println("");
			}else{
				System.out.println("Usage: arrayPerfCommondetails.[bat|sh] userName password SMIAgentIP namespace interval(in minutes) count(no of iterations)" );
				System.out.println("Ex: arrayPerfCommondetails.[bat|sh] admin password 172.16.1.73 root/cimv2 5 5");
				System.exit(0);
			}
			final ArrayPerfCommonDriver driver = new ArrayPerfCommonDriver();
			config = new Properties();
			// Credentials go through StringConv.processText before being stored, which matches
			// connectToCIMAgent applying StringConv.clearText to them later.
			config.setProperty("userId", StringConv.processText(args[0]));
			config.setProperty("password",StringConv.processText(args[1]));
			config.setProperty("serverAddress",args[2]);
			config.setProperty("nameSpace",args[3]);
			// Mode 2 makes every live response in this run also get written under mbs/rawdata, so
			// it can be replayed later with mode 3.
			ValidateUtil.validate = 2;
			final String defaultLog4jConfPath = appHome + "/mbs/conf/systemlogger.xml";
			LogWriter.init(defaultLog4jConfPath);
			final long start = System.currentTimeMillis();
			System.out.println("start: "+start);
			// init logging subsystem, using a log4jConfig.xml file specified by file system path
			final String log4JConfigFilePath = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf" + File.separator + "metadatalogger.xml";
			LogWriter.init(log4JConfigFilePath);
			 int interval = Integer.parseInt(args[4]);
			 int nbrCount = Integer.parseInt(args[5]);

			{
				for(int count = 1; count<=nbrCount; count++)
				{
				try {
					final String strInstanceName = args[2];
					// setConfig runs on every iteration and opens a fresh connection, which the
					// finally block closes again.
					driver.setConfig(config);

					List<CIMInstance> objCIMComputerSystemList = new ArrayList<CIMInstance>();
					try{
					objCIMComputerSystemList = driver.getCIMComputerSystem(strInstanceName,count);
					LogWriter.log
							.info("objCIMComputerSystemList Size --> : "
									+ objCIMComputerSystemList.size());
					LogWriter.log
							.info("objCIMComputerSystemList --> : "
									+ objCIMComputerSystemList);
					}catch(Exception aoExec)
					{
						LogWriter.log.error("Not able to get the CIMComputer System List :" +aoExec);
					}
					// Each failed query is caught on its own, so one missing class does not stop
					// the later queries in the same iteration.
					if (objCIMComputerSystemList != null) {
						for (int i = 0; i < objCIMComputerSystemList.size(); i++) {
							final CIMInstance objCIMComputerSysInstance = objCIMComputerSystemList
									.get(i);
							final String strCreationClassName = CIMUtil
									.extractString(objCIMComputerSysInstance,
											"CreationClassName");
								// Example: CreationClassName "CIM_X", system 0, iteration 2 gives
								// "CIM_X_0_2", which keeps recorded files from different systems
								// and iterations apart.
								final String indexString = strCreationClassName+"_"+i+"_"+count;
							final List<CIMInstance> objCIMBlockStatisticsServiceUsingComInstList = driver
									.getAllCIMBlockStorageStatisticalData(
											objCIMComputerSysInstance,strInstanceName,indexString);
							LogWriter.log
									.info("objCIMBlockStatisticsServiceUsingComInstList Size --> : "
											+ objCIMBlockStatisticsServiceUsingComInstList
													.size());
							LogWriter.log
									.info("objCIMBlockStatisticsServiceUsingComInstList --> : "
											+ objCIMBlockStatisticsServiceUsingComInstList);

							final List<CIMInstance> objCIMStatisticalCollectionDataList = driver
									.getAllCIMStatisticalCollectionData(
											objCIMComputerSysInstance,strInstanceName,indexString);
							LogWriter.log
									.info("objCIMStatisticaCollectionlDatatList Size --> : "
											+ objCIMStatisticalCollectionDataList
													.size());
							LogWriter.log
									.info("objCIMStatisticaCollectionlDatatList --> : "
											+ objCIMStatisticalCollectionDataList);
							final List<CIMInstance> objCIMBlockStorageStats = driver
									.getAllCIMBlockStorageStatisticalDataUsingStatisticalData(
											objCIMStatisticalCollectionDataList,strInstanceName,indexString);
							LogWriter.log
									.info("objCIMBlockStorageStats Size --> : "
											+ objCIMBlockStorageStats
													.size());
							LogWriter.log
									.info("objCIMBlockStorageStats --> : "
											+ objCIMBlockStorageStats);
						}
					}

					try{
					final List<CIMInstance> objCIMBlockStatisticsServiceList = driver
							.getAllCIMBlockStatisticsService(strInstanceName,count);
					LogWriter.log
							.info("objCIMBlockStatisticsServiceList Size --> : "
									+ objCIMBlockStatisticsServiceList
											.size());
					LogWriter.log
							.info("objCIMBlockStatisticsServiceList --> : "
									+ objCIMBlockStatisticsServiceList);
					}catch(Exception aoExec){
						LogWriter.log.error("Not able to get the CIM BlockStatisticsService List : " +aoExec);
					}
					try{
					final List<CIMInstance> objCIMBlockStatisticsCapabilitiesList = driver
							.getAllCIMBlockStatisticsCapabilities(strInstanceName,count);
					LogWriter.log
							.info("objCIMBlockStatisticsCapabilitiesList Size --> : "
									+ objCIMBlockStatisticsCapabilitiesList
											.size());
					LogWriter.log
							.info("objCIMBlockStatisticsCapabilitiesList --> : "
									+ objCIMBlockStatisticsCapabilitiesList);
					}catch(Exception aoExec){
						LogWriter.log.error("Not able to get the CIMBlockStatisticsCapabilities List : "+aoExec);
					}
					try{
					final List<CIMInstance> objStorageStatisticalDataList = driver
							.getAllCIMBlockStorageStatisticalData(strInstanceName,count);
					LogWriter.log
							.info("objStorageStatisticalDataList Size --> : "
									+ objStorageStatisticalDataList
											.size());
					LogWriter.log
							.info("objStorageStatisticalDataList --> : "
									+ objStorageStatisticalDataList);
					}catch(Exception aoExec){
						LogWriter.log.error("Not able to get the StorageStatisticalData List : "+aoExec);
					}
				} catch (Exception aoExec) {
					LogWriter.log.error("Not able to get the StorageStatisticalData List : " +aoExec);
				} finally {
					// The connection is closed even when a query fails, so each iteration starts
					// from a new handle.
					driver.closeConnectionToCimAgent();
				}
				// There is no sleep after the last iteration; with a count of 5 the loop sleeps 4
				// times.
				if((count+1) <= nbrCount)
				{
					 try{
						 System.out.println("sleeping for "+interval+" minutes  to get improved performance counter " +
						 		"and iteration count "+count);
						 // The delay is computed in int arithmetic: 5 minutes gives 300000 ms, and
						 // intervals above 35791 minutes overflow.
						 Thread.sleep(interval*60*1000);
					 }catch(Exception e){}
				}
			}
			}
		} catch (Exception aoExec) {
			LogWriter.log.error("Not able to get the StorageStatisticalData List : " +aoExec);
		}
	}
}
