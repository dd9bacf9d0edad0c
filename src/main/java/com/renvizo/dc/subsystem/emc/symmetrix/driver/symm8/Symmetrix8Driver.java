/*
 * Gathers storage-array data for one array id per call: each method builds the matching parser
 * from the subsystem software home, the id and that id's environment variables, then returns what
 * the parser yields. getData sends a named operation to Symmetrix8Operation, and the body runs
 * inside ProbeKeepAliveAspect's around advice through GetDataClosure. Each data method wraps its
 * work in DriverResourceUtilizationAspect before and after hooks. Those hooks fire only when none
 * of the four flow counters is valid, and the method raises a counter while it runs so that
 * monitored calls nested inside skip their own hooks. getAllPaths and getAllPDEVs also write
 * shared state: hostInfoList, objAllocatedLunMap and hotSpareMap.
 */
package com.renvizo.dc.subsystem.emc.symmetrix.driver.symm8;

import com.renvizo.dc.framework.collector.aspects.DriverResourceUtilizationAspect;
import com.renvizo.dc.framework.collector.aspects.MsgLoggerAspect;
import com.renvizo.dc.framework.collector.aspects.ProbeKeepAliveAspect;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.driver.SupportedOperations;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC6SymHostInfo;
import com.renvizo.dc.subsystem.emc.symmetrix.domain.EMC6SymPDEV;
import com.renvizo.dc.subsystem.emc.symmetrix.driver.SymmetrixDriver;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.symm8.EMC8SymDirectorPortArrayportParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.symm8.EMC8SymLunToDeviceParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.symm8.EMC8SymPDEVParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.symm8.EMC8SymPathParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.symm8.EMC8SymPortParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.symm8.EMC8SymRAPortsParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.symm8.EMC8SymSRPParser;
import com.renvizo.dc.subsystem.emc.symmetrix.parsers.symm8.EMC8SymSavePoolParser;
import com.renvizo.dc.util.LogWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class Symmetrix8Driver extends SymmetrixDriver
{
	
		
	/**
	 * Builds a GetDataClosure whose state holds this driver, the operation, its arguments and a
	 * fresh join point, then passes the linked closure to ProbeKeepAliveAspect. The advice's
	 * return value comes back as is, and the body runs only if the advice calls the closure's run.
	 */
	public Object getData(String operationType, Object... args) throws DriverException {
		// The advice is declared to throw Throwable; the driver's own exceptions pass through as
		// they are.
		try {
			return ProbeKeepAliveAspect.aspectOf().aroundSpiDriverMethodsCalled(new GetDataClosure(new Object[]{this, operationType, args, Factory.makeJP(jpGetData, this, this, operationType,
	                    args)}).linkClosureAndJoinPoint(69648), operationType, args);
		} catch (DriverException | RuntimeException | Error e) {
			throw e;
		} catch (Throwable t) {
			// Only checked throwables other than DriverException reach here; they are wrapped with
			// code DRIVER_CALL_FAILURE so callers see only the declared exception type.
			throw new DriverException(t, "DRIVER_CALL_FAILURE");
		}
	}
	
	/**
	 * Body of getData, reached from GetDataClosure.run; because it is static, the driver arrives
	 * as a parameter. It returns the operation's result, or null when Symmetrix8Operation does not
	 * support the name.
	 */
	static final Object getDataAroundBody(Symmetrix8Driver driver, String operationType, Object[] args, JoinPoint joinpoint) throws DriverException {
		Object result;
		try {
        try {
			// The before hook runs only when no flow counter is valid, that is when no other
			// monitored call is already in progress in this flow, and only while the aspect is
			// enabled.
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid() && DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect.aspectOf().beforeSpiDriverGetDataCalled(joinpoint, operationType, args);
			}
			boolean counterIncremented = false;
			// Counter 1 stays raised for the body. The flag makes the finally lower it only if it
			// was raised here, even if isEnabled changes in between.
			if (DriverResourceUtilizationAspect.isEnabled()) {
				counterIncremented = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$1.inc();
			}
			try {
				// Logged before the lookup, so unsupported names are logged too.
				LogWriter.log.info("Getting Data for: " + operationType);
				
				try {
						//Check if this is a supported API call
						if (Symmetrix8Operation.isOperationSupported(operationType)) {
							// The enum constant does the work, receiving this driver and the raw
							// argument array.
							SupportedOperations operation = Symmetrix8Operation.getEnumFromString(operationType);
							result = operation.execute(driver, args);
						} else {
							result = null;
						}
					} catch (Exception e) {
						// Any Exception from the lookup or the execution leaves as a new
						// DriverException with code DRIVER_CALL_FAILURE.
						throw new DriverException(e,"DRIVER_CALL_FAILURE");
					}
			} 
			finally {
				if (counterIncremented) {
					// Lowered before the outer finally, so the after hook's guard sees the
					// counters as the before hook did.
					DriverResourceUtilizationAspect.ajc$cflowCounter$1.dec();
				}
			}
		} 
        finally {
			// Same guard as the before hook; the after hook runs whether the body returned or
			// threw.
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid() && DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect.aspectOf().afterSpiDriverGetDataCalled(joinpoint, operationType, args);
			}
		}
		} catch (Exception e) {
			// Exceptions leaving the body are logged against the join point, then rethrown
			// unchanged.
			MsgLoggerAspect.aspectOf().logMsgOnException(joinpoint, e);
			throw e;
		}
        return result;
	}
	/**
	 * Creates and returns the list of ports available in this subsystem
	 * 
	 * @param strSymId symmetrix id
	 * @return the ArrayList of ports of the symmetrix
	 * @throws Exception in case of any error during getting the parsed lines into Objects
	 */
	public ArrayList getAllPorts(String strSymId) throws Exception
	{
		// Built only when the before hook needs it; the finally builds it if still null.
		JoinPoint joinpoint = null;
		try {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid() && DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				joinpoint = Factory.makeJP(jpGetAllPorts, this, this, strSymId);
				aspect.beforeDriverMethodsCalled(joinpoint);
			}
			boolean counterIncremented = false;
			// Counter 2 stays raised while the parser runs, so monitored calls made inside this
			// one see it valid and skip their hooks.
			if (DriverResourceUtilizationAspect.isEnabled()) {
				counterIncremented = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}
			try {
				ArrayList PortList			= new ArrayList();
				try
				{
					// Environment variables come from the address entry stored for this array id.
					EMC8SymPortParser objEMC8SymPortParser = new EMC8SymPortParser(driverConfig.getSubsystemSoftwareHome(), strSymId , getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)));
					PortList = objEMC8SymPortParser.getSymmetrixPortsList();
				
				}
				catch(Exception aoExec)
				{
					LogWriter.log.error("Caught a error in  getAllPorts()" ,aoExec);
					// Rethrown after logging, so on error no list is returned.
					throw aoExec;
				}
				
				return PortList;
			} finally {
				if (counterIncremented) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}
			}
		} finally {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid() && DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				// Built here when the before hook was skipped, so afterDriverMethodsCalled never
				// gets a null join point.
				if (joinpoint == null) {
					joinpoint = Factory.makeJP(jpGetAllPorts, this, this, strSymId);
				}
				aspect.afterDriverMethodsCalled(joinpoint);
			}
		}
	}//end of getAllPorts

	
	/**
	 * Returns the paths for a particular symm (strSymId) and populates the hostInfoMap for that symmetrix id. 
	 * @param strSymId Symm Id for which the paths are required
	 * @return List of paths for symmetrix Id passed on as argument
	 * @throws Exception
	 */
	public ArrayList getAllPaths(String strSymId) throws Exception
	{
		JoinPoint joinpoint = null;
		// Hook and counter handling follow getAllPorts.
		try {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid() && DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				joinpoint = Factory.makeJP(jpGetAllPaths, this, this, strSymId);
				aspect.beforeDriverMethodsCalled(joinpoint);
			}
			boolean counterIncremented = false;
			if (DriverResourceUtilizationAspect.isEnabled()) {
				counterIncremented = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}
			try {
				ArrayList objPathList			= new ArrayList();
				Map hostInfoMap					= new HashMap();
				// hostInfoList is shared across calls and cleared first, so afterwards it holds
				// only this array's hosts; hostInfoMap is local and is filled by the path parser.
				hostInfoList.clear();
				try
				{
					Map symDevSizeMap = new HashMap();
					EMC8SymDirectorPortArrayportParser objEMC8SymDirectorPortArrayportParser = new EMC8SymDirectorPortArrayportParser(
							driverConfig.getSubsystemSoftwareHome(), strSymId,
							getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)));
					// Maps director/port keys to array ports; it feeds both the width computation
					// below and the path parser.
					HashMap objSymDirectorPortArrayportMap	=  objEMC8SymDirectorPortArrayportParser.getDirectorPortArrayportMap();
					
					// The port number width is taken from the first director/port key
					String strportNumber="|";
					// k stays 1 when the map is empty. Otherwise it is the length of the text
					// after the last '|' in whichever key the HashMap iterator yields first: a key
					// "X|07" gives "07" and k = 2, and a key without '|' counts whole.
					int k=1;		
					Iterator it = objSymDirectorPortArrayportMap.keySet().iterator();
					while(it.hasNext())
						{
							strportNumber = (String)(it.next());
							strportNumber=strportNumber.substring(strportNumber.lastIndexOf("|")+1);
			                k=strportNumber.length();
			                break;
						}
					
					// symDevSizeMap starts empty and is handed to this parser; an entry it gains
					// for this id sets the width read below.
					EMC8SymLunToDeviceParser objEMC8SymLunToDeviceParser = new EMC8SymLunToDeviceParser(
							driverConfig.getSubsystemSoftwareHome(), strSymId,
							getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)),
							symDevSizeMap);
					
					HashMap objLunToDeviceMap 				= objEMC8SymLunToDeviceParser.getLunToDeviceMap();
					HashMap objPortToVCMMap					= objEMC8SymLunToDeviceParser.getPortToVCMMap();
					// May be null when no version is recorded for this id; it is passed on
					// unchanged.
					String strMicroCodeVersion				= (String)objSymIdToMicroCodeVersion.get(strSymId);
					// Falls back to 5 unless symDevSizeMap holds an entry for this id.
					int symDevSize = 5;
					
					if(symDevSizeMap.containsKey(strSymId)) {
						symDevSize = (Integer)symDevSizeMap.get(strSymId);
					}
					EMC8SymPathParser objEMC8SymPathParser = new EMC8SymPathParser(driverConfig.getSubsystemSoftwareHome(), strSymId , objSymDirectorPortArrayportMap, objLunToDeviceMap,objPortToVCMMap, strMicroCodeVersion, getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)), symDevSize);
					// Returns the paths and fills hostInfoMap as a side effect; k carries the port
					// number width found above.
					objPathList 							= objEMC8SymPathParser.getSymmetrixPathList(hostInfoMap,k);
					// Replaced on every call, so it reflects only the last array whose paths were
					// read.
					objAllocatedLunMap						= objEMC8SymPathParser.getObjAllocatedLunMap();
					
				}
				catch(Exception aoExec)
				{
					LogWriter.log.error("Caught a error in  getAllPaths()" ,aoExec);
					// After this rethrow hostInfoList stays empty, since it was cleared above and
					// the copy loop is never reached.
					throw aoExec;
				}
				
				EMC6SymHostInfo hostInfo;
				// Each value is appended in the loop's update step, after the body fetched it, so
				// hostInfoList gets one entry per map key and none for an empty map.
				for(Iterator iterator = hostInfoMap.keySet().iterator(); iterator.hasNext(); hostInfoList.add(hostInfo))
		        {
		            String key = (String)iterator.next();
		            hostInfo = (EMC6SymHostInfo)hostInfoMap.get(key);
		        }

				// By now hostInfoList already holds this array's hosts.
				return objPathList;
			} finally {
				if (counterIncremented) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}
			}
		} finally {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid() && DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (joinpoint == null) {
					joinpoint = Factory.makeJP(jpGetAllPaths, this, this, strSymId);
				}
				aspect.afterDriverMethodsCalled(joinpoint);
			}
		}
	}//end of getAllPaths	


	/**
	 * Returns the ArrayList of <code>EMC6SymRAPort</code> Objects for the given symmetrix
	 * @return ArrayList of <code>EMC6SymRAPort</code> Objects 
	 * @throws Exception in case of any error while getting or parsing the ports
	 */

	public ArrayList getAllSymRAPorts(String strSymId) throws Exception
	{
		JoinPoint joinpoint = null;
		try {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid() && DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				joinpoint = Factory.makeJP(jpGetAllSymRAPorts, this, this, strSymId);
				aspect.beforeDriverMethodsCalled(joinpoint);
			}
			boolean counterIncremented = false;
			if (DriverResourceUtilizationAspect.isEnabled()) {
				counterIncremented = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}
			try {
			    ArrayList objSymRAPortList		= new ArrayList();
			    try
				{
				    // Unlike the other parsers, this one takes the array id before the software
				    // home.
				    EMC8SymRAPortsParser objEMCSymRAPortsParser = new EMC8SymRAPortsParser(strSymId, driverConfig.getSubsystemSoftwareHome(),getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)));
					objSymRAPortList 			= objEMCSymRAPortsParser.parseFormat();
					
				}
				catch(Exception aoExec)
				{
					// Logged at warn rather than error, then rethrown.
					LogWriter.log.warn("Caught a error in  getAllSymRAPorts()" ,aoExec);
					throw aoExec;
				}
				
				// Returned as parseFormat produced it.
				return objSymRAPortList;
			} finally {
				if (counterIncremented) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}
			}
		} finally {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid() && DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (joinpoint == null) {
					joinpoint = Factory.makeJP(jpGetAllSymRAPorts, this, this, strSymId);
				}
				aspect.afterDriverMethodsCalled(joinpoint);
			}
		}
	}//end of getAllSymRAPorts

	/**
	 * Returns the ArrayList of EMC6SymSavePool objects for a particular symmetrix
	 * @param strSymId Symmetrix id
	 * @return List that contains a list of EMC6SymSavePool objects for that particular symmetrix
	 * @throws Exception Same as thrown by EMC8SymSavePoolParser.getSavePoolList
	 */
	public ArrayList getSavePool(String strSymId) throws Exception
	{
		JoinPoint joinpoint = null;
		try {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid() && DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				joinpoint = Factory.makeJP(jpGetSavePool, this, this, strSymId);
				aspect.beforeDriverMethodsCalled(joinpoint);
			}
			boolean counterIncremented = false;
			if (DriverResourceUtilizationAspect.isEnabled()) {
				counterIncremented = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}
			try {
				// May be null when no version is recorded; the parser receives it unchanged.
				String strMicroCodeVersion	= (String)objSymIdToMicroCodeVersion.get(strSymId);
				EMC8SymSavePoolParser objSymSavePool = new EMC8SymSavePoolParser(driverConfig.getSubsystemSoftwareHome(), strSymId, strMicroCodeVersion,getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)));
				// There is no local catch, so parser failures propagate unlogged here, though both
				// finally blocks still lower the counter and run the after hook.
				return objSymSavePool.getSavePoolList();
			} finally {
				if (counterIncremented) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}
			}
		} finally {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid() && DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (joinpoint == null) {
					joinpoint = Factory.makeJP(jpGetSavePool, this, this, strSymId);
				}
				aspect.afterDriverMethodsCalled(joinpoint);
			}
		}
	}

	/**
	 * Returns the ArrayList of EMC6SymPDEV Objects for each symmetrix id
	 * and records the total hot spare capacity for that symmetrix
	 * @param strSymId String Symmetrix Id for which the list of PDEVs is required
	 * @return ArrayList of EMC6SymPDEV Objects
	 * @throws Exception Error occurring while getting the PDEV List from Lines
	 */

	public ArrayList getAllPDEVs(String strSymId) throws Exception
   	{
		JoinPoint joinpoint = null;
		try {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid() && DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				joinpoint = Factory.makeJP(jpGetAllPDEVs, this, this, strSymId);
				aspect.beforeDriverMethodsCalled(joinpoint);
			}
			boolean counterIncremented = false;
			if (DriverResourceUtilizationAspect.isEnabled()) {
				counterIncremented = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}
			try {
		   	    ArrayList objPdevList			= new ArrayList();
		   	    
		   	    try{
		   	    	// The second constructor argument is passed as null.
		   	    	EMC8SymPDEVParser objEMC8SymPDEVParser = new EMC8SymPDEVParser(strSymId, null, driverConfig.getSubsystemSoftwareHome(),getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)));
		   	    
				    objPdevList 					= objEMC8SymPDEVParser.parseFormat();
				    // Sum of spare-disk capacities in KB, kept as a long; it stays 0 when the list
				    // is null or holds no spare.
				    long strHotSpares = 0;
				    if(objPdevList != null)
				    {
				    	for (Object obj : objPdevList) {
				    		EMC6SymPDEV pdev = (EMC6SymPDEV) obj;			
						    
						    // Compared case-insensitively, and a null flag counts as not spare.
						    // Example: spares of 100 KB and 250 KB plus one non-spare give 350.
						    if ("True".equalsIgnoreCase(pdev.getStrSpareDisk())) {
						    	strHotSpares += pdev.getCapacityInKB();
						    }
				    	}
				    }
				    // Written after every successful parse, 0 included, and it overwrites any
				    // earlier total for this id; an exception skips the write.
				    hotSpareMap.put(strSymId, strHotSpares);
		   	    }
		   	    catch(Exception aoExec){
		   	    	LogWriter.log.error("Caught a error in  getAllPDEVs()" ,aoExec);
		   	    	throw aoExec;
		   	    }
		   	    // May be null if the parser returned null; the loop above guards only the summing.
		   	    return objPdevList;
			} finally {
				if (counterIncremented) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}
			}
		} finally {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid() && DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (joinpoint == null) {
					joinpoint = Factory.makeJP(jpGetAllPDEVs, this, this, strSymId);
				}
				aspect.afterDriverMethodsCalled(joinpoint);
			}
		}
   	}//end of getAllPDEVs
   	
   	/**
   	 * Returns the List of SRP objects for a symmetrix
   	 * @param strSymId symmetrix id
   	 * @return List of SRP objects for a symmetrix
   	 * @throws Exception In case of issues in getting or parsing the SRP list
   	 */
	public List getAllSRPs(String strSymId) throws Exception
	{
		JoinPoint joinpoint = null;
		try {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid() && DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				joinpoint = Factory.makeJP(jpGetAllSRPs, this, this, strSymId);
				aspect.beforeDriverMethodsCalled(joinpoint);
			}
			boolean counterIncremented = false;
			if (DriverResourceUtilizationAspect.isEnabled()) {
				counterIncremented = true;
				DriverResourceUtilizationAspect.ajc$cflowCounter$2.inc();
			}
			try {
				// Same shape as getSavePool: version lookup, parser construction and no local
				// logging on failure.
				String strMicroCodeVersion	= (String)objSymIdToMicroCodeVersion.get(strSymId);	    	    
			    EMC8SymSRPParser symSRPParser = new EMC8SymSRPParser(driverConfig.getSubsystemSoftwareHome(), strSymId,strMicroCodeVersion,getAddEnvironmentVars(arrayObjectIdAndAddressesMap.get(strSymId)));
				// The parser's list is returned as is.
				return symSRPParser.getAllSRPs();
			} finally {
				if (counterIncremented) {
					DriverResourceUtilizationAspect.ajc$cflowCounter$2.dec();
				}
			}
		} finally {
			if (!DriverResourceUtilizationAspect.ajc$cflowCounter$0.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$1.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$2.isValid() && !DriverResourceUtilizationAspect.ajc$cflowCounter$3.isValid() && DriverResourceUtilizationAspect.isEnabled()) {
				DriverResourceUtilizationAspect aspect = DriverResourceUtilizationAspect.aspectOf();
				if (joinpoint == null) {
					joinpoint = Factory.makeJP(jpGetAllSRPs, this, this, strSymId);
				}
				aspect.afterDriverMethodsCalled(joinpoint);
			}
		}
	}


	/**
	 * Static descriptions of the monitored methods, each paired with its method. Factory.makeJP
	 * joins one with the receiver and arguments on each call.
	 */
	private static JoinPoint.StaticPart jpGetData;
	private static JoinPoint.StaticPart jpGetAllPorts;
	private static JoinPoint.StaticPart jpGetAllPaths;
	private static JoinPoint.StaticPart jpGetAllSymRAPorts;
	private static JoinPoint.StaticPart jpGetSavePool;
	private static JoinPoint.StaticPart jpGetAllPDEVs;
	private static JoinPoint.StaticPart jpGetAllSRPs;


	static {
        // Runs once when the class is initialised, before any method can build a join point from
        // these fields.
        initJoinPoints();
	}

	private static void initJoinPoints() {
        // The Factory is tied to this source file name and class. Each makeMethodSig lists a
        // method's modifiers, name, declaring type, parameter types and names, declared exceptions
        // and return type.
        Factory factory = new Factory("Symmetrix8Driver.java", Symmetrix8Driver.class);
        // The parameter list uses the JVM descriptor for Object[], matching getData's varargs
        // parameter.
        jpGetData = factory.makeSJP("method-execution", factory.makeMethodSig("81", "getData", "com.renvizo.dc.subsystem.emc.symmetrix.driver.symm8.Symmetrix8Driver", "java.lang.String:[Ljava.lang.Object;", "operationType:args", "com.renvizo.dc.spi.driver.DriverException", "java.lang.Object"), 19);
        jpGetAllPorts = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllPorts", "com.renvizo.dc.subsystem.emc.symmetrix.driver.symm8.Symmetrix8Driver", "java.lang.String", "strSymId", "java.lang.Exception", "java.util.ArrayList"), 36);
        jpGetAllPaths = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllPaths", "com.renvizo.dc.subsystem.emc.symmetrix.driver.symm8.Symmetrix8Driver", "java.lang.String", "strSymId", "java.lang.Exception", "java.util.ArrayList"), 50);
        jpGetAllSymRAPorts = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllSymRAPorts", "com.renvizo.dc.subsystem.emc.symmetrix.driver.symm8.Symmetrix8Driver", "java.lang.String", "strSymId", "java.lang.Exception", "java.util.ArrayList"), 101);
        jpGetSavePool = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSavePool", "com.renvizo.dc.subsystem.emc.symmetrix.driver.symm8.Symmetrix8Driver", "java.lang.String", "strSymId", "java.lang.Exception", "java.util.ArrayList"), 116);
        jpGetAllPDEVs = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllPDEVs", "com.renvizo.dc.subsystem.emc.symmetrix.driver.symm8.Symmetrix8Driver", "java.lang.String", "strSymId", "java.lang.Exception", "java.util.ArrayList"), 123);
        jpGetAllSRPs = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllSRPs", "com.renvizo.dc.subsystem.emc.symmetrix.driver.symm8.Symmetrix8Driver", "java.lang.String", "strSymId", "java.lang.Exception", "java.util.List"), 146);
	}
}
