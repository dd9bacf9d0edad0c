/*
 * Provides a switch driver for one SMI agent, built on SwitchBaseDriver. setInstanceName splits
 * "host" or "host:port" and probes the agent over HTTP, then over HTTPS unless access was denied.
 * It then stores the handle in the inherited objClient field and checks batch support, skipping
 * the probes when loadFromRawdata() reports true. Collection methods either hand CIM class and
 * association names, an instance name or an instance list to inherited helpers, or return null.
 * Sixteen methods wrap their bodies in DriverResourceUtilizationAspect bookkeeping built from the
 * descriptors ajc$preClinit creates, and a helper pair serialises responses to files and reads
 * them back.
 */
package com.renvizo.dc.subsystem.brocade.mcdataswitch.driver.mcdataswitch27;

import com.renvizo.dc.framework.collector.aspects.DriverResourceUtilizationAspect;
import com.renvizo.dc.subsystem.cim.switches.driver.SwitchBaseDriver;
import com.renvizo.dc.subsystem.cim.switches.driver.SwitchDriver;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.McDataSMIAgentAuthenticationException;
import com.renvizo.dc.util.McDataSMIAgentConnectionException;
import com.renvizo.dc.util.McDataSMIAgentTimeoutException;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.common.driver.cim.AssociatorBatchHandler;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.client.CIMOMHandle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.runtime.reflect.Factory;
import javax.wbem.cim.CIMInstance;

/**
 * Inherits the CIM query helpers and the objClient, useHttps, instanceName and port fields from
 * SwitchBaseDriver. This class only chooses the class and association names, the connection order,
 * and the aspect bookkeeping around part of its methods.
 */
public class McDataSwitch27Driver extends SwitchBaseDriver  {

	//Vendor ID for Brocade is 702
    private static int VENDOR_ID;

    //Join point descriptors used by the driver resource utilization aspect
    private static StaticPart ajc$tjp_0;
    /**
     * ajc$preClinit assigns descriptors 0, 1, 2, 28 to 33 and 41 to 47. Each advised method reads
     * its own one when it builds a JoinPoint, for example ajc$tjp_2 in getAllSAN and ajc$tjp_29 in
     * the list overload of getAllZoneSetInFabric.
     */
    private static StaticPart ajc$tjp_1;
    private static StaticPart ajc$tjp_2;
    private static StaticPart ajc$tjp_3;
    private static StaticPart ajc$tjp_4;
    private static StaticPart ajc$tjp_5;
    private static StaticPart ajc$tjp_6;
    private static StaticPart ajc$tjp_7;
    private static StaticPart ajc$tjp_8;
    private static StaticPart ajc$tjp_9;
    private static StaticPart ajc$tjp_10;
    private static StaticPart ajc$tjp_11;
    private static StaticPart ajc$tjp_12;
    private static StaticPart ajc$tjp_13;
    private static StaticPart ajc$tjp_14;
    private static StaticPart ajc$tjp_15;
    private static StaticPart ajc$tjp_16;
    private static StaticPart ajc$tjp_17;
    private static StaticPart ajc$tjp_18;
    private static StaticPart ajc$tjp_19;
    private static StaticPart ajc$tjp_20;
    private static StaticPart ajc$tjp_21;
    private static StaticPart ajc$tjp_22;
    private static StaticPart ajc$tjp_23;
    private static StaticPart ajc$tjp_24;
    private static StaticPart ajc$tjp_25;
    private static StaticPart ajc$tjp_26;
    private static StaticPart ajc$tjp_27;
    private static StaticPart ajc$tjp_28;
    private static StaticPart ajc$tjp_29;
    private static StaticPart ajc$tjp_30;
    private static StaticPart ajc$tjp_31;
    private static StaticPart ajc$tjp_32;
    private static StaticPart ajc$tjp_33;
    private static StaticPart ajc$tjp_34;
    private static StaticPart ajc$tjp_35;
    private static StaticPart ajc$tjp_36;
    private static StaticPart ajc$tjp_37;
    private static StaticPart ajc$tjp_38;
    private static StaticPart ajc$tjp_39;
    private static StaticPart ajc$tjp_40;
    private static StaticPart ajc$tjp_41;
    private static StaticPart ajc$tjp_42;
    private static StaticPart ajc$tjp_43;
    private static StaticPart ajc$tjp_44;
    private static StaticPart ajc$tjp_45;
    private static StaticPart ajc$tjp_46;
    private static StaticPart ajc$tjp_47;
    private static StaticPart ajc$tjp_48;
    private static StaticPart ajc$tjp_49;
    private static StaticPart ajc$tjp_50;
    private static StaticPart ajc$tjp_51;
    private static StaticPart ajc$tjp_52;
    private static StaticPart ajc$tjp_53;
    private static StaticPart ajc$tjp_54;
    private static StaticPart ajc$tjp_55;
    private static StaticPart ajc$tjp_56;
    private static StaticPart ajc$tjp_57;
    private static StaticPart ajc$tjp_58;
    private static StaticPart ajc$tjp_59;
    private static StaticPart ajc$tjp_60;
    private static StaticPart ajc$tjp_61;
    private static StaticPart ajc$tjp_62;
    private static StaticPart ajc$tjp_63;
    private static StaticPart ajc$tjp_64;
    private static StaticPart ajc$tjp_65;
    private static StaticPart ajc$tjp_66;
    private static StaticPart ajc$tjp_67;
    private static StaticPart ajc$tjp_68;
    private static StaticPart ajc$tjp_69;
    private static StaticPart ajc$tjp_70;
    private static StaticPart ajc$tjp_71;
    private static StaticPart ajc$tjp_72;
    private static StaticPart ajc$tjp_73;
    private static StaticPart ajc$tjp_74;
    private static StaticPart ajc$tjp_75;
    private static StaticPart ajc$tjp_76;
    private static StaticPart ajc$tjp_77;
    private static StaticPart ajc$tjp_78;
    private static StaticPart ajc$tjp_79;
    private static StaticPart ajc$tjp_80;
    private static StaticPart ajc$tjp_81;
    private static StaticPart ajc$tjp_82;
    private static StaticPart ajc$tjp_83;
    private static StaticPart ajc$tjp_84;
    private static StaticPart ajc$tjp_85;
    private static StaticPart ajc$tjp_86;
    private static StaticPart ajc$tjp_87;

    static {
    	// Builds the join point descriptors while the class initialises, before any instance
    	// exists, so an advised method never hands an unassigned descriptor to Factory.makeJP.
    	ajc$preClinit();
    	// Static, so every driver of this class returns the same value from getVendorId.
    	VENDOR_ID = 702;
    }

	/**
	 * Top-level driver with no base driver and a fixed CIM namespace; further drivers are made
	 * from it through newInstance, which passes it as their base driver.
	 */
	public McDataSwitch27Driver(){
		super(null, "/root/mcdata");
	}
	
	/**
	 * Takes nameSpace before childThread, the reverse of newInstance's parameter order; every
	 * value goes straight to the SwitchBaseDriver constructor.
	 */
	protected McDataSwitch27Driver(McDataSwitch27Driver baseDriver,
			String nameSpace, String childThread,
			CIMOMHandle cimClient) {
		super(baseDriver,nameSpace, childThread,
				cimClient);
	}
	
	/**
	 * Creates a new driver with this one as its base driver. It reorders its arguments
	 * (childThread, nameSpace, client in; nameSpace, childThread, client out), and since both
	 * strings share a type, swapping them here would still compile but misroute them.
	 */
	public SwitchDriver newInstance(String childThread,String nameSpace,
            CIMOMHandle cimClient)
	{
		return new McDataSwitch27Driver(this, nameSpace, childThread, cimClient);
	}
	

	/**
	 * Returns VENDOR_ID (702) on every call. The rest is the aspect bookkeeping repeated in each
	 * advised method below. Trace with every counter at 0 and the aspect enabled: before fires,
	 * counter 2 goes 0 to 1, 702 is returned, counter 2 goes back to 0, after fires. Entered while
	 * counter 2 is already 1, neither report fires and the counter goes 1, 2, 1.
	 */
	@Override
	public int getVendorId() {
		// Built lazily and only when a report fires, so untracked calls create no JoinPoint. Both
		// the before and after branches test it, since the condition is evaluated again in the
		// finally and either branch may be the first to need it.
		JoinPoint point = null;
		try {
			// True only when none of the four cflow counters is valid and the aspect is enabled,
			// so a call made inside another tracked driver call is not reported a second time.
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()) {
				// aspectOf supplies the aspect instance that receives both the entry and the exit
				// report.
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					// Records ajc$tjp_0 as the static part and this object as both the executing
					// object and the target; getVendorId has no arguments to add.
					point = Factory.makeJP(ajc$tjp_0, this, this);
				}
				// Runs before counter 2 is raised below, so the aspect observes the counters as
				// they stood outside this call.
				aspect.beforeDriverMethodsCalled(point);
			}
			// Remembers whether this call raised counter 2, so the finally lowers it only in that
			// case and the count stays balanced.
			int i = 0;
			if (DriverResourceUtilizationAspect.isEnabled()) {
				i = 1;
				// While counter 2 is raised, any advised method entered from this body finds it
				// valid and skips its own reports.
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}
			try {
				// The inner finally still runs after the return value is computed, so the counter
				// is lowered on every exit path.
				return VENDOR_ID;
			} finally {
				if (i != 0) {
					// Undoes exactly the matching inc, also when the body throws, so a failed call
					// cannot leave later calls looking nested.
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}
			}
		} finally {
			// Evaluated after the inner finally has lowered counter 2, so a top-level call sees
			// the counters as they were on entry and reports its exit, while a nested call still
			// sees the outer call's raised counter and stays silent.
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_0, this, this);
				}
				// Sits in the outer finally, so the exit report is made on a thrown exception as
				// well as on a normal return.
				aspect.afterDriverMethodsCalled(point);
			}
		}
	}




	/**
	 * This method read the response from rawdata instead of session
	 */
@SuppressWarnings("unchecked")
public Object readResponseFromFile(String methodName,int param){
		
		// Reads back one object saved by writeResponseToFile for the same methodName and param,
		// finding it through getFileName; obj stays null on every failure path.
		FileInputStream fis =null;
		ObjectInputStream in = null;
		Object obj= null;
		try{
			// Throws FileNotFoundException, an IOException, when nothing was saved for this
			// instance, method and param; the catch below turns that into a null result.
			fis = new FileInputStream(getFileName(methodName,param));
		 	in = new ObjectInputStream(fis);
			// Returns the saved object graph as Object and the caller casts it; a class that
			// cannot be resolved surfaces as ClassNotFoundException, an incompatible serialised
			// class as an IOException.
			obj = in.readObject();
			in.close();
		}catch(IOException ex){
			// Both catches log and fall through, so a missing or unreadable file yields null
			// instead of an exception, and callers must test for null.
			LogWriter.log.error("Unable to read response file."+ex);
		}catch(ClassNotFoundException ex){
			LogWriter.log.error("Unable to read response file."+ex);
		}
		
		return obj;
		
	}
	
	/**
	 * Saves obj with Java serialisation to the file getFileName builds, so readResponseFromFile
	 * can load it later for the same methodName and param. obj and everything it references must
	 * be Serializable, otherwise writeObject throws NotSerializableException, an IOException
	 * handled below.
	 */
	private void writeResponseToFile(Object obj,String methodName,int param){
		
		FileOutputStream fos = null;
		ObjectOutputStream out = null;
		
		try{
		 	 // Creates the file or truncates an existing one, so a second save for the same key
		 	 // replaces the first. The target directory must already exist or this throws
		 	 // FileNotFoundException.
		 	 fos = new FileOutputStream(getFileName(methodName,param));
		 	 out = new ObjectOutputStream(fos);
			 out.writeObject(obj);
			 out.close();
		}catch(IOException ex){
			// The failure is printed and logged but not rethrown, so the caller carries on with no
			// saved response.
			ex.printStackTrace();
			LogWriter.log.error("Unable to write response file."+ex);
		}
		
	}
	
	
	/**
	 * For example, RENVIZO_HOME "/opt/a", instanceName "sw1", methodName "getAllSAN:x" and param 3
	 * give "/opt/a/mbs/rawdata/sw1_getAllSAN_x_3.ser". If RENVIZO_HOME is unset, StringBuffer
	 * appends the text "null".
	 */
	private String getFileName(String methodName, int param){
		
		// Concatenates home directory, the fixed rawdata folder, instanceName, method name and
		// param. instanceName is read from the inherited field, so the key follows whatever the
		// last setInstanceName call stored there.
		StringBuffer fileName = new StringBuffer();
		
		fileName.append(System.getProperty("RENVIZO_HOME"));
		fileName.append("/mbs/rawdata/");
		fileName.append(instanceName+"_");
		// replaceAll takes a regular expression, but ':' has no special meaning in one, so each
		// colon simply becomes '_'. Other characters pass through unchanged, so a '/' in
		// methodName would add a directory level.
		methodName = methodName.replaceAll(":", "_");
		fileName.append(methodName+"_"+param+".ser");
		
		return fileName.toString();
	}


	/**
	 * Saves enumData for later replay through writeResponseToFile only when ValidateUtil.validate
	 * equals 2; for any other value nothing is written and the data is dropped.
	 */
	private void logData(Object enumData, String methodName, int param0) 
	{
		if(ValidateUtil.validate == 2)
		{
			writeResponseToFile(enumData, methodName , param0);
		}
	}
	
	/*
	 * Sets the instance name and determines the http & https ports that this driver will use,
	 * then connects to the SMI agent.
	 */
	@Override
	public void setInstanceName(String strInstanceName) throws Exception	{
	
		//Check to see if a client has already been set up.
		if(this.objClient!=null ) return;
		
		/*
		 * The first step in the connection process is to try and connect to the array using HTTP. The port numbers
		 * used will be the defaults configured for the driver UNLESS the user has overridden the port numbers in
		 * this driver when adding the array.
		 */
		CIMOMHandle objCimClient = null;
		// Reset on every call that passes the early return. 5988 and 5989 are the usual CIM-XML
		// HTTP and HTTPS ports, and -1 in an override field means no port was given.
		defaultHttpPort = 5988;
		overrideHttpPort = -1;
		defaultHttpsPort = 5989;
		overrideHttpsPort = -1;
		
		// Splits at the first colon: "sw1:6000" gives instanceName "sw1" and 6000 for both
		// overrides, so HTTP and HTTPS are both tried on port 6000.
		if(strInstanceName.indexOf(":")!= -1)
		{
			this.instanceName = strInstanceName.substring(0,strInstanceName.indexOf(":"));
			try
			{
				// Everything after the first colon must parse as an int. "sw1:abc" or "sw1:6000:x"
				// (the tail "6000:x") fails and goes to the catch.
				overrideHttpPort = Integer.parseInt(strInstanceName.substring(strInstanceName.indexOf(":")+1));
				overrideHttpsPort = overrideHttpPort;
			}catch(Exception ex)
			{
				LogWriter.log.warn("Unable to determine communication port for instanceName, will use default ports.");
				// After a bad port, both overrides take the defaults instead of -1, so the log
				// lines below print 5988 or 5989 through their override branch.
				overrideHttpPort = defaultHttpPort;
				overrideHttpsPort = defaultHttpsPort;
			}
		}else
		{
			// With no colon, the whole string is the host and both overrides stay -1.
			this.instanceName = strInstanceName;
		}

		// One HTTP probe, then, on a CIMException that is not an access denial, one HTTPS probe.
		// Exceptions other than CIMException leave directly, still passing through the finally.
		try
		{
			// When loadFromRawdata() is true no client is created, so objClient ends up null and
			// the batch check at the end is skipped as well.
			if(!loadFromRawdata())
			{
                objCimClient = this.getCIMClient();
                // A getClass request for CIM_ManagedElement serves as the connectivity and
                // credential check; its result is discarded and only a thrown CIMException
                // matters.
                objCimClient.getClass(new CIMObjectPath("CIM_ManagedElement"), true, true, false, null);
			}
		}catch (CIMException objCIMExp1)
		{
	        // Logs the port actually attempted: the default when no override was given, otherwise
	        // the override.
	        if(overrideHttpPort == -1)
	        {
	        	LogWriter.log.info("Unable to communicate with the array " + this.instanceName + ":" + defaultHttpPort + " over HTTP, will try to use HTTPS.");
	        }else
	        {
	        	LogWriter.log.info("Unable to communicate with the array " + this.instanceName + ":" + overrideHttpPort + " over HTTP, will try to use HTTPS.");
	        }
        	//In the case of authentication error, throw exception so correct message will be displayed on GUI.
			if(objCIMExp1.getID().equals("CIM_ERR_ACCESS_DENIED"))
			{
				// An access denial on HTTP is not retried over HTTPS, since a second attempt with
				// the same credentials would be refused too; it leaves at once as the
				// authentication exception.
				throw new McDataSMIAgentAuthenticationException(objCIMExp1);
			} else
			{
				try
				{
					// The HTTPS attempt differs from the HTTP one only in useHttps being true
					// before getCIMClient runs again. The flag stays true afterwards, also when
					// this attempt fails.
					this.useHttps = true;
					if(useHttps)
					{	
						if(!loadFromRawdata())
						{
							objCimClient = this.getCIMClient();
							objCimClient.getClass(new CIMObjectPath("CIM_ManagedElement"), true, true, false, null);
						}
					}
                } catch (CIMException objCIMExp2) {
                	// Picks the port for the message by the HTTP override flag. Both overrides are
                	// always set together, so this also tells whether the HTTPS port was
                	// overridden.
                	if(overrideHttpPort == -1) {
        				LogWriter.log.info("Unable to communicate with the array " + this.instanceName + ":" + defaultHttpsPort + " over HTTPs, Pls check McData SMI Agent is running or not.");
        			} else {
        	        	LogWriter.log.info("Unable to communicate with the array " + this.instanceName + ":" + overrideHttpsPort + " over HTTPs, Pls check McData SMI Agent is running or not.");
        			}
					// Maps the second failure by its CIM error ID: access denied to the
					// authentication exception, "TIMED_OUT" to the timeout exception, and any
					// other ID to the connection exception.
					if(objCIMExp2.getID().equals("CIM_ERR_ACCESS_DENIED")) {
						throw new McDataSMIAgentAuthenticationException(objCIMExp2);
					}
					if(objCIMExp2.getID().equals("TIMED_OUT")){
						throw new McDataSMIAgentTimeoutException(objCIMExp2);
					}
					throw new McDataSMIAgentConnectionException(objCIMExp2);
                }
			}
		}finally
		{
			// Runs on every exit, thrown ones included, so objClient holds the last handle
			// getCIMClient returned, or null if it never returned one. The early-return check at
			// the top of this method reads this field.
			this.objClient = objCimClient;
		}
        
		//Check to see if the class supports batch operations
        if(this.objClient != null)
        {
			// Reached only when no exception left the block above; a null objClient, as after a
			// rawdata load, skips the batch probe.
			if(!loadFromRawdata())
			{
	        	// Passes the local handle, which equals objClient at this point, so batch support
	        	// is checked on the same client that just answered the probe.
	        	AssociatorBatchHandler.isBatchSupported(objCimClient);
			}
        }
	}

    /*
     * Agent information is not collected by this driver; always returns null.
     */
    @SuppressWarnings({ "rawtypes" })
    public ArrayList getAgentInfo(String strInstanceName) throws Exception
    {
    	// The copy is made only so the JoinPoint below carries the instance name as the call's
    	// single argument.
    	String s = strInstanceName;
    	JoinPoint point = null;
    	try {
    		if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
    				&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
    				&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
    				&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
    				&& DriverResourceUtilizationAspect.isEnabled()
    				|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
    				&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
    				&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
    				&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
    				&& DriverResourceUtilizationAspect.isEnabled()) {
    			DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
    			if (point == null) {
    				// Uses ajc$tjp_1 and records the instance name, so the aspect sees which
    				// instance the caller asked about.
    				point = Factory.makeJP(ajc$tjp_1, this, this, s);
    			}
    			aspect.beforeDriverMethodsCalled(point);
    		}
    		int i = 0;
    		if (DriverResourceUtilizationAspect.isEnabled()) {
    			i = 1;
    			DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
    		}
    		try {
    			// Both finally blocks still run after this return, so counter 2 is lowered and the
    			// exit reported even though nothing is fetched.
    			return null;
    		} finally {
    			if (i != 0) {
    				DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
    			}
    		}
    	} finally {
    		if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
    				&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
    				&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
    				&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
    				&& DriverResourceUtilizationAspect.isEnabled()
    				|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
    				&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
    				&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
    				&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
    				&& DriverResourceUtilizationAspect.isEnabled()) {
    			DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
    			if (point == null) {
    				point = Factory.makeJP(ajc$tjp_1, this, this, s);
    			}
    			aspect.afterDriverMethodsCalled(point);
    		}
    	}
    }

	/*
	 * Returns list of all san in the array
	 */
	@Override
	public ArrayList getAllSAN(String strInstanceName) throws Exception
	{
		// The copy s feeds only the JoinPoint; the CIM query below reads strInstanceName directly.
		String s = strInstanceName;
		JoinPoint point = null;
		try {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					// ajc$tjp_2 is this method's descriptor; reusing another method's descriptor
					// would report the call under the wrong signature.
					point = Factory.makeJP(ajc$tjp_2, this, this, s);
				}
				aspect.beforeDriverMethodsCalled(point);
			}
			int i = 0;
			if (DriverResourceUtilizationAspect.isEnabled()) {
				i = 1;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}
			try {
				// Asks the inherited list helper for instances of the SAN class for this instance
				// name, in the one-element Object array form it takes, and returns the helper's
				// result unchanged.
				return getCIMInstanceList("McData_San", new Object[]{strInstanceName});
			} finally {
				if (i != 0) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}
			}
		} finally {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_2, this, this, s);
				}
				aspect.afterDriverMethodsCalled(point);
			}
		}
	}


	/**
	 * @param sanProtocolEndPointList
	 * @param index
	 * @return always null
	 * @throws Exception
	 */
	public ArrayList getAllNodeFcPortUsingSANProtocolEndPoints(ArrayList sanProtocolEndPointList, String index)
			throws Exception {
		// The body's value is stored in result and returned after the inner finally, so counter 2
		// is already lowered when the value leaves, exactly as with getVendorId's direct return.
		JoinPoint point = null;
		ArrayList result;
		try {
			// Report only when not already inside a tracked driver call flow
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					// Records ajc$tjp_28 with the endpoint list and index, in call order.
					point = Factory.makeJP(ajc$tjp_28, this, this, sanProtocolEndPointList, index);
				}
				aspect.beforeDriverMethodsCalled(point);
			}
			// Same role as the flag in getVendorId: only a call that raised counter 2 lowers it.
			int cflowEntered = 0;
			if(DriverResourceUtilizationAspect.isEnabled()) {
				cflowEntered = 1;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}

			try {
				// Neither input is read here; the list and index reach the aspect only through the
				// JoinPoint.
				result = null;
			} finally {
				if(cflowEntered != 0) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}

			}

			return result;
		} finally {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_28, this, this, sanProtocolEndPointList, index);
				}
				aspect.afterDriverMethodsCalled(point);
			}
		}
	}


	/**
	 * @param fabricList
	 * @param index
	 * @return ZoneSets available in the given fabrics
	 * @throws Exception
	 */
	public ArrayList getAllZoneSetInFabric(ArrayList fabricList, String index) throws Exception {
		// Batch form: the whole fabric list goes to the inherited batch helper in one call. The
		// CIMInstance overload below sends the same association and result class names through the
		// per-instance helper.
		JoinPoint point = null;
		ArrayList result;
		try {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					// ajc$tjp_29 belongs to this list overload and the CIMInstance overload has
					// its own ajc$tjp_30, so the aspect can tell the two apart.
					point = Factory.makeJP(ajc$tjp_29, this, this, fabricList, index);
				}
				aspect.beforeDriverMethodsCalled(point);
			}
			int cflowEntered = 0;
			if(DriverResourceUtilizationAspect.isEnabled()) {
				cflowEntered = 1;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}

			try {
			    // An exception from the helper passes through both finally blocks, so counter 2 is
			    // lowered and the exit reported before it reaches the caller.
			    ArrayList objZoneSetList = getCIMInstanceAssociaterListUsingBatchClient("McDATA_HostedZoneSet", "McData_ZoneSet", fabricList, index);
			    result = objZoneSetList;
			} finally {
				if(cflowEntered != 0) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}

			}

			return result;
		} finally {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_29, this, this, fabricList, index);
				}
				aspect.afterDriverMethodsCalled(point);
			}
		}
	}

	/**
	 *@param objFabricInstance
	 *@param index
	 *@return ZoneSets available in a Fabric
	 * This method accepts fabric instance as input
	 */
	@Override
	public ArrayList getAllZoneSetInFabric(CIMInstance objFabricInstance, String index) throws Exception {
		JoinPoint point = null;
		ArrayList result;
		try {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					// ajc$tjp_30 records the single fabric instance instead of a list.
					point = Factory.makeJP(ajc$tjp_30, this, this, objFabricInstance, index);
				}
				aspect.beforeDriverMethodsCalled(point);
			}
			int cflowEntered = 0;
			if(DriverResourceUtilizationAspect.isEnabled()) {
				cflowEntered = 1;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}

			try {
			    // Same association and result class names as the list overload, sent through the
			    // per-instance helper for objFabricInstance alone.
			    ArrayList objZoneSetList = getCIMInstanceListAssociator("McDATA_HostedZoneSet", "McData_ZoneSet", objFabricInstance, index);
			    result = objZoneSetList;
			} finally {
				if(cflowEntered != 0) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}

			}

			return result;
		} finally {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_30, this, this, objFabricInstance, index);
				}
				aspect.afterDriverMethodsCalled(point);
			}
		}
	}


	/**
	 * @param objFabricInstance
	 * @param index
	 * @return always null
	 * @throws Exception
	 */
	public ArrayList getAllZoneAliasesInFabric(CIMInstance objFabricInstance, String index) throws Exception {
		JoinPoint point = null;
		ArrayList result;
		try {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					// ajc$tjp_31 records the fabric instance and index.
					point = Factory.makeJP(ajc$tjp_31, this, this, objFabricInstance, index);
				}
				aspect.beforeDriverMethodsCalled(point);
			}
			int cflowEntered = 0;
			if(DriverResourceUtilizationAspect.isEnabled()) {
				cflowEntered = 1;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}

			try {
				// The fabric instance and index are not read beyond building the JoinPoint.
				result = null;
			} finally {
				if(cflowEntered != 0) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}

			}

			return result;
		} finally {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_31, this, this, objFabricInstance, index);
				}
				aspect.afterDriverMethodsCalled(point);
			}
		}
	}

	/**
	 * @param objFabricInstance
	 * @param index
	 * @return ZoneCapabilities available in fabric
	 * @throws Exception
	 */
	@Override
	public ArrayList getAllZoneCapabilitiesInFabric(CIMInstance objFabricInstance, String index) throws Exception {
		JoinPoint point = null;
		ArrayList result;
		try {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					// ajc$tjp_32 records the fabric instance and index.
					point = Factory.makeJP(ajc$tjp_32, this, this, objFabricInstance, index);
				}
				aspect.beforeDriverMethodsCalled(point);
			}
			int cflowEntered = 0;
			if(DriverResourceUtilizationAspect.isEnabled()) {
				cflowEntered = 1;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}

			try {
			    // Per-instance helper with the capabilities association; this class has no list
			    // overload of this method.
			    ArrayList objZoneCapabilitiesList = getCIMInstanceListAssociator("McDATA_FabricZoneCapabilities", "McDATA_ZoneCapabilities", objFabricInstance, index);
			    result = objZoneCapabilitiesList;
			} finally {
				if(cflowEntered != 0) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}

			}

			return result;
		} finally {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_32, this, this, objFabricInstance, index);
				}
				aspect.afterDriverMethodsCalled(point);
			}
		}
	}


	/**
	 * @param zoneSetList
	 * @param index
	 * @return Zones in the given ZoneSets
	 * @throws Exception
	 */
	@Override
	public ArrayList getAllZonesInZoneSet(ArrayList zoneSetList, String index) throws Exception {
		JoinPoint point = null;
		ArrayList result;
		try {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					// ajc$tjp_33 records zoneSetList and index.
					point = Factory.makeJP(ajc$tjp_33, this, this, zoneSetList, index);
				}
				aspect.beforeDriverMethodsCalled(point);
			}
			int cflowEntered = 0;
			if(DriverResourceUtilizationAspect.isEnabled()) {
				cflowEntered = 1;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}

			try {
			    // One batch call over the whole zone-set list. Nothing in this method removes
			    // duplicates, so a zone that the helper reports for two zone sets appears as the
			    // helper returns it.
			    ArrayList objZoneList = getCIMInstanceAssociaterListUsingBatchClient("McDATA_ZoneInZoneSet", "McDATA_Zone", zoneSetList, index);
			    result = objZoneList;
			} finally {
				if(cflowEntered != 0) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}

			}

			return result;
		} finally {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()
					|| !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
					&& !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
					&& DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (point == null) {
					point = Factory.makeJP(ajc$tjp_33, this, this, zoneSetList, index);
				}
				aspect.afterDriverMethodsCalled(point);
			}
		}
	}

    /**
     * Always returns null. The arguments are copied into locals only for the JoinPoint built with
     * ajc$tjp_41.
     */
    public ArrayList getAllFcPortUsingSANActiveConn(ArrayList sanProtocolEndPointList, String index) throws Exception {
        ArrayList endPointList = sanProtocolEndPointList;
        String indexValue = index;
        JoinPoint point = null;
        try {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ajc$tjp_41, this, this, endPointList, indexValue);
                }
                aspect.beforeDriverMethodsCalled(point);
            }
            int i = 0;
            if (DriverResourceUtilizationAspect.isEnabled()) {
                i = 1;
                // Same counter 2 as every other advised method here, so any of them called from
                // inside another stays unreported.
                DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
            }
            try {
                // The null leaves after the inner finally lowers counter 2 and the outer finally
                // reports the exit.
                return null;
            } finally {
                if (i != 0) {
                    DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
                }
            }
        } finally {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ajc$tjp_41, this, this, endPointList, indexValue);
                }
                aspect.afterDriverMethodsCalled(point);
            }
        }
    }

    /**
     * Always returns null; objPhyCompInstance and index reach only the JoinPoint built with
     * ajc$tjp_42.
     */
    public ArrayList getAllPhysicalPackagesForPhysicalComputerSystem(CIMInstance objPhyCompInstance, String index)
            throws Exception {
        CIMInstance physicalComputerInstance = objPhyCompInstance;
        String indexValue = index;
        JoinPoint point = null;
        try {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ajc$tjp_42, this, this, physicalComputerInstance, indexValue);
                }
                aspect.beforeDriverMethodsCalled(point);
            }
            int i = 0;
            if (DriverResourceUtilizationAspect.isEnabled()) {
                i = 1;
                DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
            }
            try {
                return null;
            } finally {
                if (i != 0) {
                    DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
                }
            }
        } finally {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ajc$tjp_42, this, this, physicalComputerInstance, indexValue);
                }
                aspect.afterDriverMethodsCalled(point);
            }
        }
    }

    /**
     * Always returns null, reported under ajc$tjp_43. The parameter name
     * physcialComputerSystemInst is repeated in that descriptor's parameter-name string, so
     * renaming the parameter alone leaves the descriptor text unchanged.
     */
    public ArrayList getAllLogicalSwitchForPhysicalSwitch(CIMInstance physcialComputerSystemInst, String index)
            throws Exception {
        CIMInstance computerSystemInstance = physcialComputerSystemInst;
        String indexValue = index;
        JoinPoint point = null;
        try {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ajc$tjp_43, this, this, computerSystemInstance, indexValue);
                }
                aspect.beforeDriverMethodsCalled(point);
            }
            int i = 0;
            if (DriverResourceUtilizationAspect.isEnabled()) {
                i = 1;
                DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
            }
            try {
                return null;
            } finally {
                if (i != 0) {
                    DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
                }
            }
        } finally {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ajc$tjp_43, this, this, computerSystemInstance, indexValue);
                }
                aspect.afterDriverMethodsCalled(point);
            }
        }
    }

    /**
     * Always returns null; logicalSwitchInst and index reach only the JoinPoint built with
     * ajc$tjp_44.
     */
    public ArrayList getAllVsanForLogicalSwitch(CIMInstance logicalSwitchInst, String index) throws Exception {
        CIMInstance logicalSwitchInstance = logicalSwitchInst;
        String indexValue = index;
        JoinPoint point = null;
        try {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ajc$tjp_44, this, this, logicalSwitchInstance, indexValue);
                }
                aspect.beforeDriverMethodsCalled(point);
            }
            int i = 0;
            if (DriverResourceUtilizationAspect.isEnabled()) {
                i = 1;
                DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
            }
            try {
                return null;
            } finally {
                if (i != 0) {
                    DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
                }
            }
        } finally {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ajc$tjp_44, this, this, logicalSwitchInstance, indexValue);
                }
                aspect.afterDriverMethodsCalled(point);
            }
        }
    }

    /**
     * Always returns null; the endpoint list is only recorded in the JoinPoint built with
     * ajc$tjp_45.
     */
    public ArrayList getAllPhysicalElementForProduct(ArrayList sanProtocolEndPointList, String index) throws Exception {
        ArrayList endPointList = sanProtocolEndPointList;
        String indexValue = index;
        JoinPoint point = null;
        try {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ajc$tjp_45, this, this, endPointList, indexValue);
                }
                aspect.beforeDriverMethodsCalled(point);
            }
            int i = 0;
            if (DriverResourceUtilizationAspect.isEnabled()) {
                i = 1;
                DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
            }
            try {
                return null;
            } finally {
                if (i != 0) {
                    DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
                }
            }
        } finally {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ajc$tjp_45, this, this, endPointList, indexValue);
                }
                aspect.afterDriverMethodsCalled(point);
            }
        }
    }

    /**
     * Always returns null, reported under ajc$tjp_46 with the list and index as arguments.
     */
    public ArrayList getAllLogicalModuleInSwitch(ArrayList sanProtocolEndPointList, String index) throws Exception {
        ArrayList endPointList = sanProtocolEndPointList;
        String indexValue = index;
        JoinPoint point = null;
        try {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ajc$tjp_46, this, this, endPointList, indexValue);
                }
                aspect.beforeDriverMethodsCalled(point);
            }
            int i = 0;
            if (DriverResourceUtilizationAspect.isEnabled()) {
                i = 1;
                DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
            }
            try {
                return null;
            } finally {
                if (i != 0) {
                    DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
                }
            }
        } finally {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ajc$tjp_46, this, this, endPointList, indexValue);
                }
                aspect.afterDriverMethodsCalled(point);
            }
        }
    }

    /**
     * Always returns null, reported under ajc$tjp_47 with the list and index as arguments.
     */
    public ArrayList getAllFcportForLogicalModule(ArrayList sanProtocolEndPointList, String index) throws Exception {
        ArrayList endPointList = sanProtocolEndPointList;
        String indexValue = index;
        JoinPoint point = null;
        try {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ajc$tjp_47, this, this, endPointList, indexValue);
                }
                aspect.beforeDriverMethodsCalled(point);
            }
            int i = 0;
            if (DriverResourceUtilizationAspect.isEnabled()) {
                i = 1;
                DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
            }
            try {
                return null;
            } finally {
                if (i != 0) {
                    DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
                }
            }
        } finally {
            if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()
                    || !DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid()
                    && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid()
                    && DriverResourceUtilizationAspect.isEnabled()) {
                DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
                if (point == null) {
                    point = Factory.makeJP(ajc$tjp_47, this, this, endPointList, indexValue);
                }
                aspect.afterDriverMethodsCalled(point);
            }
        }
    }

    /**
     * This and the next four methods carry no aspect bookkeeping and return the batch helper's
     * result directly; rootNamepace fills the same last argument that the other methods fill with
     * index.
     */
    public ArrayList getAllSwitchFcPortSettings(ArrayList switchFcPortList, String rootNamepace) throws Exception 
    {
        return getCIMInstanceAssociaterListUsingBatchClient("McDATA_FCPort_Settings", "McDATA_FCPortSettings", switchFcPortList, rootNamepace);
    }

    /**
     * Same port list as getAllSwitchFcPortSettings but a different association and result class,
     * so each call sends its own request.
     */
    public ArrayList getAllSwitchFcPortCapabilities(ArrayList switchFcPortList, String rootNamepace) throws Exception 
    {
        return getCIMInstanceAssociaterListUsingBatchClient("McDATA_FCPort_Capabilities", "McDATA_FCPortCapabilities", switchFcPortList, rootNamepace);
    }

    /**
     * Per-port counterpart of getAllSwitchFcPortStats, which lists the same result class by
     * instance name instead of following a port list.
     */
    public ArrayList getAllSwitchFcPortStatistics(ArrayList switchFcPortList, String rootNamepace) throws Exception 
    {
        return getCIMInstanceAssociaterListUsingBatchClient("McDATA_FCPortStatisticalData", "McDATA_FCPortStatistics", switchFcPortList, rootNamepace);
    }
    
    /**
     * Per-port counterpart of getAllSwitchFcPortRateStats; both name the same result class.
     */
    public ArrayList getAllSwitchFcPortRateStatistics(ArrayList switchFcPortList, String rootNamepace) throws Exception 
    {
        return getCIMInstanceAssociaterListUsingBatchClient("McDATA_FCPortRateStatisticalData", "McDATA_FCPortRateStatistics", switchFcPortList, rootNamepace);
    }
    
	@Override
	public ArrayList getAllPhysicalChassisComponentForChassis(ArrayList objSwitchPkgList,String rootNamepace) throws Exception 
	{
		 // Follows each listed package through the batch helper; the result goes back unchanged.
		 return getCIMInstanceAssociaterListUsingBatchClient("McDATA_OtherFruPackageInContainer", "McDATA_OtherFruPackage", objSwitchPkgList, rootNamepace);
	}
	
	// This driver returns no power supply list for the physical chassis.
    public ArrayList getAllPowerSupplyForPhysicalChassis(ArrayList PhysicalchassisList,String rootNamepace) throws Exception 
    {
		// Both arguments are ignored, and callers get null rather than an empty list, so a loop
		// over the result must check for null first.
		return null;
    }

    /**
     * The join points of the woven methods of this class (those whose bodies stand here).
     */
    private static void ajc$preClinit() {
        // Factory takes the source file name and this class. Each makeSJP below builds a
        // method-execution static part from a signature of modifiers, name, declaring type,
        // colon-separated parameter types and names, exception type and return type.
        Factory factory = new Factory("McDataSwitch27Driver.java", McDataSwitch27Driver.class);
        // The modifier string "1" is java.lang.reflect.Modifier.PUBLIC, and the empty parameter
        // strings describe the no-argument getVendorId.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getVendorId", "com.renvizo.dc.subsystem.brocade.mcdataswitch.driver.mcdataswitch27.McDataSwitch27Driver", "", "", "", "int"), 157);
        // The aspect learns about a call only through these strings, so a renamed or retyped
        // advised method needs its entry here edited to match.
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAgentInfo", "com.renvizo.dc.subsystem.brocade.mcdataswitch.driver.mcdataswitch27.McDataSwitch27Driver", "java.lang.String", "strInstanceName", "java.lang.Exception", "java.util.ArrayList"), 420);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllSAN", "com.renvizo.dc.subsystem.brocade.mcdataswitch.driver.mcdataswitch27.McDataSwitch27Driver", "java.lang.String", "strInstanceName", "java.lang.Exception", "java.util.ArrayList"), 479);
        ajc$tjp_28 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllNodeFcPortUsingSANProtocolEndPoints", "com.renvizo.dc.subsystem.brocade.mcdataswitch.driver.mcdataswitch27.McDataSwitch27Driver", "java.util.ArrayList:java.lang.String", "sanProtocolEndPointList:index", "java.lang.Exception", "java.util.ArrayList"), 542);
        // The two getAllZoneSetInFabric overloads get separate descriptors, told apart by their
        // parameter type strings: an ArrayList here, a CIMInstance in the next.
        ajc$tjp_29 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllZoneSetInFabric", "com.renvizo.dc.subsystem.brocade.mcdataswitch.driver.mcdataswitch27.McDataSwitch27Driver", "java.util.ArrayList:java.lang.String", "fabricList:index", "java.lang.Exception", "java.util.ArrayList"), 630);
        ajc$tjp_30 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllZoneSetInFabric", "com.renvizo.dc.subsystem.brocade.mcdataswitch.driver.mcdataswitch27.McDataSwitch27Driver", "javax.wbem.cim.CIMInstance:java.lang.String", "objFabricInstance:index", "java.lang.Exception", "java.util.ArrayList"), 696);
        ajc$tjp_31 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllZoneAliasesInFabric", "com.renvizo.dc.subsystem.brocade.mcdataswitch.driver.mcdataswitch27.McDataSwitch27Driver", "javax.wbem.cim.CIMInstance:java.lang.String", "objFabricInstance:index", "java.lang.Exception", "java.util.ArrayList"), 762);
        ajc$tjp_32 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllZoneCapabilitiesInFabric", "com.renvizo.dc.subsystem.brocade.mcdataswitch.driver.mcdataswitch27.McDataSwitch27Driver", "javax.wbem.cim.CIMInstance:java.lang.String", "objFabricInstance:index", "java.lang.Exception", "java.util.ArrayList"), 827);
        ajc$tjp_33 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllZonesInZoneSet", "com.renvizo.dc.subsystem.brocade.mcdataswitch.driver.mcdataswitch27.McDataSwitch27Driver", "java.util.ArrayList:java.lang.String", "zoneSetList:index", "java.lang.Exception", "java.util.ArrayList"), 894);
        ajc$tjp_41 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllFcPortUsingSANActiveConn", "com.renvizo.dc.subsystem.brocade.mcdataswitch.driver.mcdataswitch27.McDataSwitch27Driver", "java.util.ArrayList:java.lang.String", "sanProtocolEndPointList:index", "java.lang.Exception", "java.util.ArrayList"), 957);
        ajc$tjp_42 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllPhysicalPackagesForPhysicalComputerSystem", "com.renvizo.dc.subsystem.brocade.mcdataswitch.driver.mcdataswitch27.McDataSwitch27Driver", "javax.wbem.cim.CIMInstance:java.lang.String", "objPhyCompInstance:index", "java.lang.Exception", "java.util.ArrayList"), 1039);
        ajc$tjp_43 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllLogicalSwitchForPhysicalSwitch", "com.renvizo.dc.subsystem.brocade.mcdataswitch.driver.mcdataswitch27.McDataSwitch27Driver", "javax.wbem.cim.CIMInstance:java.lang.String", "physcialComputerSystemInst:index", "java.lang.Exception", "java.util.ArrayList"), 1101);
        ajc$tjp_44 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllVsanForLogicalSwitch", "com.renvizo.dc.subsystem.brocade.mcdataswitch.driver.mcdataswitch27.McDataSwitch27Driver", "javax.wbem.cim.CIMInstance:java.lang.String", "logicalSwitchInst:index", "java.lang.Exception", "java.util.ArrayList"), 1162);
        ajc$tjp_45 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllPhysicalElementForProduct", "com.renvizo.dc.subsystem.brocade.mcdataswitch.driver.mcdataswitch27.McDataSwitch27Driver", "java.util.ArrayList:java.lang.String", "sanProtocolEndPointList:index", "java.lang.Exception", "java.util.ArrayList"), 1222);
        ajc$tjp_46 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllLogicalModuleInSwitch", "com.renvizo.dc.subsystem.brocade.mcdataswitch.driver.mcdataswitch27.McDataSwitch27Driver", "java.util.ArrayList:java.lang.String", "sanProtocolEndPointList:index", "java.lang.Exception", "java.util.ArrayList"), 1281);
        ajc$tjp_47 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllFcportForLogicalModule", "com.renvizo.dc.subsystem.brocade.mcdataswitch.driver.mcdataswitch27.McDataSwitch27Driver", "java.util.ArrayList:java.lang.String", "sanProtocolEndPointList:index", "java.lang.Exception", "java.util.ArrayList"), 1340);
    }

	////////////////////////////////////////////////////////////////////////////////
	// The SAN, fabric, switch, port, zoning, chassis and statistics associations of
	// the McDATA SMI agent (Fabric and Switch profiles)
	////////////////////////////////////////////////////////////////////////////////

	@Override
	public ArrayList getAllFabricUsingSanInFabric(CIMInstance objSanInstance, String index) throws Exception {
		// Per-instance helper on the SAN instance; the result list is returned unchanged.
		return getCIMInstanceListAssociator("McDATA_FabricInSAN", "McDATA_Fabric", objSanInstance, index);
	}

	@Override
	public ArrayList getAllSwitchUsingFabric(CIMInstance objFabricInstance, String index) throws Exception {
		// Single-fabric form of getAllSwitchUsingFabricList; both send the same association and
		// result class names.
		return getCIMInstanceListAssociator("McDATA_FabricComponent", "McDATA_Switch", objFabricInstance, index);
	}

	@Override
	public ArrayList getAllSwitchUsingFabricList(ArrayList fabricList, String index) throws Exception {
		return getCIMInstanceAssociaterListUsingBatchClient("McDATA_FabricComponent", "McDATA_Switch", fabricList, index);
	}

	@Override
	public ArrayList getAllTopologyView(String strInstanceName) throws Exception {
		// Lists instances by class name for the given instance name instead of following an
		// association from a starting instance.
		return getCIMInstanceList("McDATA_TopologyView", new Object[] { strInstanceName });
	}

	@Override
	public ArrayList getAllLogicalPortsUsingSwitch(CIMInstance objSwitchInstance, String index) throws Exception {
		// Ports of one switch through the per-instance helper; this class has no list form of this
		// method.
		return getCIMInstanceListAssociator("McDATA_SwitchFCPort", "McDATA_FCPort", objSwitchInstance, index);
	}

	@Override
	public ArrayList getAllSANProtocolEndPointsForSwitchFcport(ArrayList switchFcPortList, String index) throws Exception {
		// Shares its association name with getAllSwitchFcportUsingSANProtocolEndPoints and differs
		// only in the result class it names.
		return getCIMInstanceAssociaterListUsingBatchClient("McDATA_FCPortEndpointImplementation", "McDATA_ProtocolEndpoint", switchFcPortList, index);
	}

	@Override
	public ArrayList getAllSANProtocolEndPointsUsingSwitchActiveConnection(ArrayList sanProtocolEndPointList, String index) throws Exception {
		// Batch helper with the switch active-connection association. The similarly named
		// getAllSANProtocolEndPointsUsingSANActiveConnection below returns null instead.
		return getCIMInstanceAssociaterListUsingBatchClient("McDATA_SwitchActiveConnection", "McDATA_ProtocolEndpoint", sanProtocolEndPointList, index);
	}

	@Override
	public ArrayList getAllNodeActiveConnectionUsingSANProtocolEndPoints(ArrayList sanProtocolEndPointList, String index) throws Exception {
		// Its result class is a node-side endpoint class, distinct from the endpoint class
		// getAllSANProtocolEndPointsForSwitchFcport names.
		return getCIMInstanceAssociaterListUsingBatchClient("McDATA_NodeActiveConnection", "McDATA_NodeProtocolEndpoint", sanProtocolEndPointList, index);
	}

	@Override
	public ArrayList getAllNodeFcPortUsingNodeActiveConnection(ArrayList nodeProtocolEndPointList, String index) throws Exception {
		// Batch helper call; the node port result class is distinct from the switch port class
		// used by getAllLogicalPortsUsingSwitch.
		return getCIMInstanceAssociaterListUsingBatchClient("McDATA_NodePortEndpointImplementation", "McDATA_NodePort", nodeProtocolEndPointList, index);
	}

	@Override
	public ArrayList getAllNodeUsingNodePort(ArrayList nodePortList, String index) throws Exception {
		// Batch helper over the caller's node port list, passed through untouched.
		return getCIMInstanceAssociaterListUsingBatchClient("McDATA_NodeToNodePort", "McDATA_Node", nodePortList, index);
	}

	@Override
	public ArrayList getAllSwitchFcportUsingSANProtocolEndPoints(ArrayList sanProtocolEndPointList, String index) throws Exception {
		// Same association name as getAllSANProtocolEndPointsForSwitchFcport, with the port class
		// as the result.
		return getCIMInstanceAssociaterListUsingBatchClient("McDATA_FCPortEndpointImplementation", "McDATA_FCPort", sanProtocolEndPointList, index);
	}

	/**
	 * The core switch that holds this virtual switch; none for a switch that is not virtual.
	 */
	@Override
	public ArrayList getPhysicalSwitchForSwitch(CIMInstance objSwitchInstance, String index) throws Exception {
		// getAllPhysicalSwitchForSwitches sends the same names for a list through the batch
		// helper.
		return getCIMInstanceListAssociator("McDATA_CoreSwitchContainsVirtualSwitch", "McDATA_CoreSwitch", objSwitchInstance, index);
	}

	@Override
	public ArrayList getAllPhysicalSwitchForSwitches(ArrayList switchList, String index) throws Exception {
		return getCIMInstanceAssociaterListUsingBatchClient("McDATA_CoreSwitchContainsVirtualSwitch", "McDATA_CoreSwitch", switchList, index);
	}

	@Override
	public ArrayList getAllZonesMemberShipSettingData(ArrayList zoneList, String index) throws Exception {
		// Uses the generic CIM_ElementSettingData association, which getAllZonesAlias and
		// getAllZonesMembersUsingZoneAlias also use; the result class alone decides what comes
		// back.
		return getCIMInstanceAssociaterListUsingBatchClient("CIM_ElementSettingData", "McDATA_ZoneMembershipSettingData", zoneList, index);
	}

	@Override
	public ArrayList getAllZonesAlias(ArrayList zoneMemberShipList, String index) throws Exception {
		// Same association as getAllZonesMemberShipSettingData but a different result class.
		return getCIMInstanceAssociaterListUsingBatchClient("CIM_ElementSettingData", "McDATA_ZoneAlias", zoneMemberShipList, index);
	}

	@Override
	public ArrayList getAllZonesAliasUsingZone(ArrayList zoneList, String index) throws Exception {
		// Names the same result class as getAllZonesAlias but follows CIM_MemberOfCollection
		// instead of CIM_ElementSettingData.
		return getCIMInstanceAssociaterListUsingBatchClient("CIM_MemberOfCollection", "McDATA_ZoneAlias", zoneList, index);
	}

	@Override
	public ArrayList getAllZonesMembersUsingZoneAlias(ArrayList zoneAliasList, String index) throws Exception {
		// Sends exactly the same association and result class as getAllZonesMemberShipSettingData;
		// the two differ only in the list the caller supplies.
		return getCIMInstanceAssociaterListUsingBatchClient("CIM_ElementSettingData", "McDATA_ZoneMembershipSettingData", zoneAliasList, index);
	}

	@Override
	public ArrayList getAllSwitchSettings(ArrayList switchList, String index) throws Exception {
		// The list and single-instance overloads send the same names; only the helper differs.
		return getCIMInstanceAssociaterListUsingBatchClient("McDATA_Switch_Settings", "McDATA_FCSwitchSettings", switchList, index);
	}

	@Override
	public ArrayList getAllSwitchSettings(CIMInstance objSwitchInstance, String index) throws Exception {
		// Per-instance form of the settings query above.
		return getCIMInstanceListAssociator("McDATA_Switch_Settings", "McDATA_FCSwitchSettings", objSwitchInstance, index);
	}

	@Override
	public ArrayList getAllSwitchCapabilities(ArrayList switchList, String index) throws Exception {
		// Batch form; the CIMInstance overload below sends the same names through the per-instance
		// helper.
		return getCIMInstanceAssociaterListUsingBatchClient("McDATA_Switch_Capabilities", "McDATA_FCSwitchCapabilities", switchList, index);
	}

	@Override
	public ArrayList getAllSwitchCapabilities(CIMInstance objSwitchInstance, String index) throws Exception {
		return getCIMInstanceListAssociator("McDATA_Switch_Capabilities", "McDATA_FCSwitchCapabilities", objSwitchInstance, index);
	}

	/**
	 * The switches are switches or core switches, each with its own association to its software.
	 */
	@Override
	public ArrayList getAllSoftwareIdentityForSwitch(ArrayList switchList, String index) throws Exception {
		// Both associations are queried for the whole list. The first result list is then extended
		// in place with the second, so its entries come first and nothing is deduplicated.
		ArrayList objSoftwareIdentityList = getCIMInstanceAssociaterListUsingBatchClient("McDATA_SoftwareInstalledOnSwitch", "McDATA_SoftwareIdentity", switchList, index);
		objSoftwareIdentityList.addAll(getCIMInstanceAssociaterListUsingBatchClient("McDATA_SoftwareInstalledOnCoreSwitch", "McDATA_SoftwareIdentity", switchList, index));
		return objSoftwareIdentityList;
	}

	@Override
	public ArrayList getAllSoftwareIdentityForSwitch(CIMInstance objSwitchInstance, String index) throws Exception {
		// Routes one switch through the list overload in a one-element ArrayList, so it uses the
		// batch helper and both associations. The other single-instance overloads here use the
		// per-instance helper instead.
		return getAllSoftwareIdentityForSwitch(new ArrayList<CIMInstance>(Collections.singletonList(objSwitchInstance)), index);
	}

	@Override
	public ArrayList getAllIpAddress(ArrayList switchList, String index) throws Exception {
		// Batch form of the access-point query; the CIMInstance overload below sends the same
		// names per instance.
		return getCIMInstanceAssociaterListUsingBatchClient("McDATA_SwitchHostedAccessPoint", "McDATA_RemoteServiceAccessPoint", switchList, index);
	}

	@Override
	public ArrayList getAllIpAddress(CIMInstance objSwitchInstance, String index) throws Exception {
		return getCIMInstanceListAssociator("McDATA_SwitchHostedAccessPoint", "McDATA_RemoteServiceAccessPoint", objSwitchInstance, index);
	}

	@Override
	public ArrayList getAllIpAddressForCoreSwitch(ArrayList coreSwitchList, String index) throws Exception {
		// Same result class as getAllIpAddress, reached through a separate association for core
		// switches.
		return getCIMInstanceAssociaterListUsingBatchClient("McDATA_CoreSwitchHostedAccessPoint", "McDATA_RemoteServiceAccessPoint", coreSwitchList, index);
	}

	/**
	 * The packages of switches or core switches, each with its own association.
	 */
	@Override
	public ArrayList getAllSwitchInChassis(ArrayList switchList, String index) throws Exception {
		// Extends the first result list with the second, so packages found through the first
		// association come first; order within each list is the helper's.
		ArrayList objSwitchPkgList = getCIMInstanceAssociaterListUsingBatchClient("McDATA_SwitchPackageCS", "McDATA_SwitchPackage", switchList, index);
		objSwitchPkgList.addAll(getCIMInstanceAssociaterListUsingBatchClient("McDATA_SwitchPackageCoreSwitch", "McDATA_SwitchPackage", switchList, index));
		return objSwitchPkgList;
	}

	@Override
	public ArrayList getAllProductForChassis(ArrayList switchPkgList, String index) throws Exception {
		// Batch helper call over the package list; the result is returned unchanged.
		return getCIMInstanceAssociaterListUsingBatchClient("McDATA_SwitchProductComponent", "McDATA_SwitchProduct", switchPkgList, index);
	}

	@Override
	public ArrayList getAllBladeSlotInChassis(ArrayList switchPkgList, String index) throws Exception {
		// Batch helper call over the package list with the port card association.
		return getCIMInstanceAssociaterListUsingBatchClient("McDATA_PortCardFruPackageInContainer", "McDATA_PortCardFruPackage", switchPkgList, index);
	}

	@Override
	public ArrayList getAllBladesInBladeSlot(ArrayList portCardList, String index) throws Exception {
		// Batch helper call over the port card list.
		return getCIMInstanceAssociaterListUsingBatchClient("McDATA_PortCardFruPackageRealizesBlade", "McDATA_Blade", portCardList, index);
	}

	@Override
	public ArrayList getAllSwitchFcportForPortModule(ArrayList bladeList, String index) throws Exception {
		// Batch helper call over the blade list; getAllPortModuleForBlade below returns null for
		// blades instead.
		return getCIMInstanceAssociaterListUsingBatchClient("McDATA_PortInBlade", "McDATA_FcPort", bladeList, index);
	}

	@Override
	public ArrayList getAllSwitchFcPortStats(String strInstanceName) throws Exception {
		// Lists statistics instances by class for the whole instance, with no port list involved.
		return getCIMInstanceList("McDATA_FCPortStatistics", new Object[] { strInstanceName });
	}

	@Override
	public ArrayList getAllSwitchFcPortRateStats(String strInstanceName) throws Exception {
		// Whole-instance form of the rate statistics; getAllSwitchFcPortRateStatistics does the
		// per-port lookup.
		return getCIMInstanceList("McDATA_FCPortRateStatistics", new Object[] { strInstanceName });
	}

	////////////////////////////////////////////////////////////////////////////////
	// Classes the McDATA SMI agent does not have: these return null
	////////////////////////////////////////////////////////////////////////////////

	public ArrayList getAllCiscoLogicalModules(String instanceName) throws Exception { return null; }
	/**
	 * Each of these ignores its arguments and returns null, not an empty list, so callers must
	 * test for null before iterating.
	 */
	public ArrayList getAllBladesInChassis(ArrayList chassisList, String index) throws Exception { return null; }
	public ArrayList getAllPortModuleForBlade(ArrayList bladeList, String index) throws Exception { return null; }
	public ArrayList getAllFanForPhysicalChassis(ArrayList physicalChassisList, String index) throws Exception { return null; }
	public ArrayList getAllTempSensorForFan(ArrayList fanList, String index) throws Exception { return null; }
	public ArrayList getAllTempSensorForPowerSupply(ArrayList powerSupplyList, String index) throws Exception { return null; }
	public ArrayList getAllTempSensorForPhysicalChassis(ArrayList physicalChassisList, String index) throws Exception { return null; }
	public ArrayList getAllTrunkForSwitch(CIMInstance objSwitchInstance, String index) throws Exception { return null; }
	public ArrayList getAllPortsListForTrunk(ArrayList trunkList, String index) throws Exception { return null; }
	public ArrayList getAllLogicalFcPortForPhysicalPort(ArrayList switchFcPortList, String index) throws Exception { return null; }
	public ArrayList getAllLogicalGroupForFCPort(ArrayList fcPortList, String index) throws Exception { return null; }
	public ArrayList getAllNodeFcPortStatistics(ArrayList nodeFcPortList, String index) throws Exception { return null; }
	public ArrayList getAllNodeUsingNodeConcreteIdentity(ArrayList nodeList, String index) throws Exception { return null; }
	public ArrayList getAllSwitchFcportUsingFCPortConcreteIdentity(ArrayList switchFcPortList, String index) throws Exception { return null; }
	/**
	 * The switch-side counterpart getAllSANProtocolEndPointsUsingSwitchActiveConnection does query
	 * the agent.
	 */
	public ArrayList getAllSANProtocolEndPointsUsingSANActiveConnection(ArrayList sanProtocolEndPointList, String index) throws Exception { return null; }
	public ArrayList getAllUndefinedZoningObject(ArrayList zoneSetList, String index) throws Exception { return null; }
	public ArrayList getAllPhysicalComputerSystem(String instanceName) throws Exception { return null; }
	public ArrayList getAllPhysicalSwitchFcPort(String instanceName) throws Exception { return null; }
	/**
	 * Both overloads of getAllPhysicalPortsUsingSwitch return null, for a list and for a single
	 * switch alike.
	 */
	public ArrayList getAllPhysicalPortsUsingSwitch(ArrayList switchList, String index) throws Exception { return null; }
	public ArrayList getAllPhysicalPortsUsingSwitch(CIMInstance objSwitchInstance, String index) throws Exception { return null; }
	public ArrayList getAllProductForSwitchPackages(ArrayList physicalPkgList, String index) throws Exception { return null; }
	/**
	 * Admin-domain lookups also get null from this driver.
	 */
	public ArrayList getPhysicalSwitchForAdminDomain(CIMInstance adminDomainInstance, String index) throws Exception { return null; }
}
