/*
 * Provides the base 3PAR driver that holds connection settings, a small interest-counting scheme
 * between named variables, and inventory and statistics getters that concrete subclasses override.
 * Version matching in VersionedDriver draws its candidates from getDriverClasses, which combines
 * the CIM and CLI class lists, and getDefaultDriver throws when none fits. setConfig reads the
 * user, password and server addresses from the properties, and init(BaseDriver) copies config,
 * domain and instance name from an existing driver before calling the no-argument init.
 * registerDependancies(String[][]) fills methodsOnVariables, registerInterest raises
 * interestCounts from it, and lostInterest lowers those counts one at a time.
 */
package com.renvizo.storageProd.hp.hp3Par;

import com.renvizo.dc.util.ChildThreadMonitor;
import com.renvizo.dc.util.DriverTransferObject;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ServerAddressParser;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.common.driver.DriverException;
import com.renvizo.driver.BaseDriver;
import com.renvizo.driver.DriverManager;
import com.renvizo.driver.VersionedDriver;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

public class Hp3ParDriver extends VersionedDriver<Hp3ParDriver> implements DependancyWatcher {
    
    private static final long serialVersionUID = -2322198624830608397L;

    protected String instanceName;
    
    protected ArrayList<String> serverAddresses;
    
    private Hashtable childThreadWatchList = null;
    
    private long instanceId;
    
    public String userName;
    public String password;
    
    public static final String separator = File.separator;
    
    /**
     * Fixed identifier returned unchanged by getVendorId.
     */
    private static int VENDOR_ID = 241;

    /**
     * Static, so it is shared by all instances and rewritten from the system property on every
     * setConfig call.
     */
    public static String appHome = null;

    private static boolean batchMode = false;
    /**
     * Filled once, on first use in getDriverClasses, and then returned as the same list to every
     * caller.
     */
    private static final List<Class<? extends Hp3ParDriver>> HP3PAR_DRIVERS = new ArrayList<Class<? extends Hp3ParDriver>>();
	

	// Weak dependency mechanism variables
	protected Map<String, Integer> interestCounts;

    /**
     * Rebuilt from scratch on each registerInterest call, so it only reflects the dependors of the
     * most recent call.
     */
    private Map<String, Integer> dependorInterests;

	/**
	 * Maps a dependor name to the dependant names it was registered with, in registration order
	 * and with duplicates kept.
	 */
	protected Map<String, Vector<String>> methodsOnVariables;


	/**
	 * Instantiates a new hp3 par driver.
	 */
	public Hp3ParDriver() {
		super();

		//register with driver manager
		LogWriter.log.debug("Going to Register with the DriverManager.");
		// Only this constructor registers the instance with DriverManager; the two-argument one
		// and newInstance do not.
		DriverManager.registerDriver(this);

		registerDependancies();
	}

	/**
	 * Instantiates a new hp3 par driver.
	 *
	 * @param collectorDomainId the collector domain id
	 * @param props the props
	 */
	public Hp3ParDriver(long collectorDomainId, Properties props) {
		super();
		// Sets the domain and properties directly without going through setConfig, so userName,
		// password, serverAddresses and instanceName stay unset here.
		setDomainId(collectorDomainId);
		this.props = props;
		registerDependancies();
	}

	public boolean canReplay() {
		return true;
	}

    @Override
	protected List<Class<? extends Hp3ParDriver>> getDriverClasses() {
        // Locking on the class keeps two threads from both seeing an empty list and adding every
        // class twice.
        synchronized (Hp3ParDriver.class) {
            if (HP3PAR_DRIVERS.isEmpty()) {
                // CIM classes are added before CLI classes, so they come first in the returned
                // list.
                HP3PAR_DRIVERS.addAll(Hp3ParDriverCIM.getCIMDriverClasses());
                HP3PAR_DRIVERS.addAll(Hp3ParDriverCLI.getCLIDriverClasses());
            }
        }
        return HP3PAR_DRIVERS;
    }

    @Override
    protected String getActualVersion() {
        // The base class reports no version of its own.
        return null;
    }

    boolean isSuitable(DriverTransferObject softwareIdentity) {
        return false;
    }

    @Override
    protected boolean isSuitable() throws Exception {
        // Each concrete subclass decides for itself whether it matches the array.
        throw new UnsupportedOperationException("You must implement this method in a subclass.");
    }

    @Override
    protected void releaseUnsuitableDriver(Hp3ParDriver driver) throws Exception {
        super.releaseUnsuitableDriver(driver);
    }
    
    @Override
    protected void prepareMatchedDriver(Hp3ParDriver driver) throws Exception {
        LogWriter.log.info(MessageFormat.format("Found suitable driver: {0}", driver.getClass().getName()));
    }
    
    @Override
    protected void prepareDefaultDriver(Hp3ParDriver driver) throws Exception {
        LogWriter.log.warn(MessageFormat.format("Failed to find suitable driver - using default: {0}", driver.getClass().getName()));
    }
    
    @Override
    protected void driverSelected(Hp3ParDriver driver, Throwable exc) throws Exception {
        super.driverSelected(driver, exc);
    }
   
    @Override
    protected Hp3ParDriver getDefaultDriver(Set<String> actualVersions) {
        // This method never returns a driver: it always throws, and only the first version from
        // the set appears in the message, so with versions {X, Y} the text names X alone.
        final Iterator<String> iter = actualVersions.iterator();
        if (iter.hasNext()) {
            String actualVersion = iter.next();
            throw new UnsupportedVersionException(
                new StringBuilder("Unsupported HP 3PAR version - ").append(actualVersion).toString(),
                "To collect from the 3PAR array, upgrade the array software to a supported version. See documentation for details");
        }
        else {
            throw new UnsupportedVersionException("Unable to determine HP 3PAR version", null);
        }
    }
    

	public Hp3ParDriver newInstance() {
		// The copy shares the same Properties object and domain id but is not registered with
		// DriverManager.
		return new Hp3ParDriver(getDomainId(), props);
	}

	/*
	 * Registers dependencies between variables.
	 *
	 * Uses weak dependency variables mechanism.
	 */
	private void registerDependancies() {
		// If there is no static registration, add nothing.
		LogWriter.log.debug("Using default registerDependancies");
		// Intentionally empty default; no dependency pairs are registered at construction.
		return;
	}
    
	/**
	 * Returns true once a tracked count reaches zero, for example 2 becomes 1 and returns false,
	 * then 1 becomes 0 and returns true; a count already at zero or below returns true unchanged,
	 * and an untracked variable returns false.
	 */
	public boolean lostInterest(String variable){
		boolean disinterested=false;

		if(interestCounts.containsKey(variable)){
			int cnt=interestCounts.get(variable);

			if(cnt>0){
				if(--cnt==0){
					disinterested=true;
				}
				interestCounts.put(variable, cnt);
			}else
				disinterested=true;
		}

		return disinterested;
	}

    public void registerDependancies(String[][] dependancies){
 
		// Each inner array is read as [dependor, dependant]; elements past index 1 are ignored and
		// an array shorter than two throws ArrayIndexOutOfBoundsException.
		for(String[] dependancy : dependancies){
			String dependor=dependancy[0];
			String dependant=dependancy[1];

			Vector<String> dependants;
			
			if(methodsOnVariables.containsKey(dependor)){
				dependants=methodsOnVariables.get(dependor);
			}else{
				dependants=new Vector<String>();
				methodsOnVariables.put(dependor,dependants);
			}

			// Duplicates are appended again, so a pair registered twice makes registerInterest
			// count that dependant twice.
			dependants.add(dependant);
		}
	}


    public void registerInterests(){
        LogWriter.log.debug("Using default driver unload methods");
	}

	/**
	 * With dependors {a, a} and a mapped to [x], dependorInterests ends as a=2 and interestCounts
	 * gains 2 for x, because the second loop also walks the duplicates; interestCounts keeps
	 * growing across calls.
	 */
	public void registerInterest(String[] dependors){

		dependorInterests=new HashMap<String, Integer>();
		for(String dependor : dependors){

			if(!dependorInterests.containsKey(dependor)) {
                dependorInterests.put(dependor, 1);
            } else {
                dependorInterests.put(dependor, 1 + dependorInterests.get(dependor));
            }
		}

		for(String interest : dependors){
            
			// Dependors with no registered dependants add nothing to interestCounts.
			if(methodsOnVariables.containsKey(interest)){
				Vector<String> variables=methodsOnVariables.get(interest);

				for(String variable : variables){
					if(!interestCounts.containsKey(variable)) {
                        interestCounts.put(variable, 1);
                    } else {
                        interestCounts.put(variable, 1 + interestCounts.get(variable));
                    }
                }
			}
		}

	}
    
    @Override
    public Hashtable getChildThreadWatchList() {
        // Returns the table handed in through setChildThreadWatchList; it stays null until that
        // call.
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
    public String getInstanceName() {
        return instanceName;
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

    @Override
	public void init() throws Exception {

	}


	public void init(BaseDriver driver) throws Exception {

		// Order matters: the base init runs first, then this driver takes the other driver's
		// config and domain, and only then the instance name and the subclass init.
		super.init(driver);

		setConfig(driver.getConfig());
		setDomainId(driver.getDomainId());
		try{
			// Replaces the raw serverAddress value that setConfig just stored with the other
			// driver's instance name; a driver that is not an Hp3ParDriver causes a
			// ClassCastException, which the generic catch wraps.
			setInstanceName(((Hp3ParDriver)driver).instanceName);
			init();
		} catch (DriverException de){
			// DriverException is rethrown as is so callers see the original error; any other
			// exception is wrapped with a generic message.
			throw de;    
		} catch (Exception e){
			throw new DriverException("Error while initialising driver.", e);
		} 
	}

    @Override
	public String initiateChildThreadShutdown(String childThreadClassName) {

		// Monitors are keyed by child thread class name; a name with no entry logs a message and
		// returns null.
		ChildThreadMonitor childMonitor = (ChildThreadMonitor)childThreadWatchList.get(childThreadClassName);
  
		if (childMonitor!=null) {
			
			((ChildThreadMonitor)childThreadWatchList.get(childThreadClassName)).setStopChildThread(true);
			((ChildThreadMonitor)childThreadWatchList.get(childThreadClassName)).getProcessMonitor().stop();
			// The result has the form commandId|runtime, taken from the process monitor after it
			// has been stopped.
			return ((ChildThreadMonitor)childThreadWatchList.get(childThreadClassName)).getProcessMonitor().getProcess().getCommandId()+"|"+((ChildThreadMonitor)childThreadWatchList.get(childThreadClassName)).getProcessMonitor().getCommandRuntimeTillStop();
			
		} else {
			
			LogWriter.log.info("No running processes found for ChildThread: "+childThreadClassName);
			return null;
		}
	}


    @Override
    public void setChildThreadWatchList(Hashtable childThreadWatchList) {
        this.childThreadWatchList = childThreadWatchList;        
    }


    @Override
	public void setConfig(Properties props) {
		// keep the password out of the log
		Properties loggableProps = null;
		// Logs a copy so the password can be dropped from the log output without removing it from
		// the caller's properties.
		if (props != null) {
			loggableProps = new Properties();
			loggableProps.putAll(props);
			loggableProps.remove("password");
		}
		LogWriter.log.debug("props="+loggableProps);

		this.props = props;

        // Both static settings are read again from system properties on each call, and batch mode
        // is on whenever BATCH_MODE is set to any value.
        appHome = System.getProperty("RENVIZO_HOME");
		batchMode = System.getProperty("BATCH_MODE") != null;

        // Both values pass through StringConv.clearText before they are stored.
        userName = StringConv.clearText(props.getProperty("userId"));
        password = StringConv.clearText(props.getProperty("password"));
        this.serverAddresses = ServerAddressParser.getServerAddresses(props.getProperty("serverAddress"));
		// The instance name is the unparsed serverAddress string, while serverAddresses holds the
		// parsed list.
		this.instanceName = props.getProperty("serverAddress");
	}

    @Override
	public void setInstanceId(long alInstanceId) {
		this.instanceId= alInstanceId;		
	}

	@Override
    public void setInstanceName(String instanceName) throws Exception {
        LogWriter.log.info("instanceName = " + instanceName);
        this.instanceName = instanceName;
    }

	@Override
	public void unload() throws Exception {
		LogWriter.log.debug("Using default driver unload methods");
	}

    @Override
	public boolean validate(StringBuffer messages) throws Exception {
    	return true;
	}
   
	// Hp3ParDriver specific methods


	/**
	 * Gets the all device addresses.
	 *
	 * @return the all device addresses
	 */
	public ArrayList<String> getAllDeviceAddresses(){

		// Returns the stored list itself, not a copy, and it is null until setConfig has run.
		return serverAddresses;
	}

	public void showInterest(){
		LogWriter.log.debug("Showing interest...");

        // Only variables with a positive count are logged; zero counts left by lostInterest are
        // skipped.
        for (Map.Entry<String, Integer> interest : interestCounts.entrySet()) {
            if(interest.getValue() > 0) {
                LogWriter.log.debug("Interest in " + interest.getKey() + "=" + interest.getValue());
            }
        }
	} //end showInterests

    protected Long getDriveSpeed(Long diskSpeed) {
    	
    	if (diskSpeed == null) {
    		return null;
    	} else {
    		// Scales by 1000, so 15 becomes 15000; a null input stays null.
    		return diskSpeed * 1000L;
    	}
    	
    }
    
    protected Long bytesToKB(Long bytes) {
    	
    	if (bytes == null) {
    		return null;    		
    	}
    	
    	// Integer division truncates, so 1536 bytes gives 1.
    	return bytes / 1024L;
    	
    }

    protected Long blocksToKB(Long blocks, Long blockSize) {
    	
    	if (blocks == null || blockSize == null) {
    		return null;  		
    	}

    	// Multiplying before dividing keeps precision: 3 blocks of 512 give 1536 / 1024 = 1,
    	// whereas dividing 512 by 1024 first would give 0.
    	return blocks * blockSize / 1024L;
    	
    }
    
    /**
     * Gets the systems.
     *
     * @return the systems
     * @throws Exception the exception
     */
    public List<DriverTransferObject> getSystems() throws Exception{
 
    	// This getter and every inventory getter after it throw until a subclass overrides them.
    	throw new UnsupportedOperationException("You must implement this method in a subclass.");

    }

    public List<DriverTransferObject> getNodes() throws Exception {

        throw new UnsupportedOperationException("You must implement this method in a subclass.");

    }

    public List<DriverTransferObject> getNodeCPUs() throws Exception {

        throw new UnsupportedOperationException("You must implement this method in a subclass.");

    }

    public List<DriverTransferObject> getFCPorts() throws Exception {

        throw new UnsupportedOperationException("You must implement this method in a subclass.");

    }

    public List<DriverTransferObject> getISCSIPorts() throws Exception {

        throw new UnsupportedOperationException("You must implement this method in a subclass.");

    }

    public List<DriverTransferObject> getArrayGroups() throws Exception {

        throw new UnsupportedOperationException("You must implement this method in a subclass.");

    }

    public List<DriverTransferObject> getLogicalDisks() throws Exception {

        throw new UnsupportedOperationException("You must implement this method in a subclass.");

    }

    public List<DriverTransferObject> getPDevs() throws Exception {

        throw new UnsupportedOperationException("You must implement this method in a subclass.");

    }

    public List<DriverTransferObject> getLogicalUnits() throws Exception {

        throw new UnsupportedOperationException("You must implement this method in a subclass.");

    }

    public List<DriverTransferObject> getStoragePaths() throws Exception {

        throw new UnsupportedOperationException("You must implement this method in a subclass.");

    }

    public List<DriverTransferObject> getHosts() throws Exception {

        throw new UnsupportedOperationException("You must implement this method in a subclass.");

    }    

    /**
     * Gets the collector port stats type.
     *
     * @return the collector port stats type
     * @throws Exception the exception
     */
    public String getCollectorPortStatsType() throws Exception{

    	// Subclasses return a type name that describes their port statistics.
    	throw new UnsupportedOperationException("You must implement this method in a subclass.");
 
    }

    /**
     * Gets the collector lun stats type.
     *
     * @return the collector lun stats type
     * @throws Exception the exception
     */
    public String getCollectorLUNStatsType() throws Exception{

    	// Subclasses return a type name that describes their LUN statistics.
    	throw new UnsupportedOperationException("You must implement this method in a subclass.");
 
    }
   
    /**
     * Gets the port stats.
     *
     * @return the port stats
     * @throws Exception the exception
     */
    public List<DriverTransferObject> getPortStats() throws Exception{

    	// Port statistics rows come only from subclass overrides.
    	throw new UnsupportedOperationException("You must implement this method in a subclass.");
 
    }

    /**
     * Gets the lUN stats.
     *
     * @return the lUN stats
     * @throws Exception the exception
     */
    public List<DriverTransferObject> getLUNStats() throws Exception{

    	// LUN statistics rows come only from subclass overrides.
    	throw new UnsupportedOperationException("You must implement this method in a subclass.");
 
    }




}
