package com.renvizo.dc.util.common.driver.cim;

import com.renvizo.dc.util.DriverTransferObject;

import java.util.ArrayList;
import java.util.List;

/**
 * CIMTransferObject factory.
 */
public class CIMTransferObjectFactory {

	/**
	 * Given a CIM Instance, returns a transfer object
	 * @param cimInstance The CIM instance from the CIM interface
	 * @return The transfer object corresponding to the given CIM instance
	 */
	public static CIMTransferObject getTransferObject(CIMWrappedInstance cimInstance) {
		// All conversion happens in the constructor, so the returned object is already filled.
		return new CIMTransferObject(cimInstance);
	}

	/**
	 * Given a number of CIM instances, returns a List of transfer objects
	 * @param cimInstances List containing the CIM instances to convert to transfer objects.
	 * @return List of transfer objects corresponding to the given CIM instances.
	 */
	public static List<DriverTransferObject> getTransferObjects(List<CIMWrappedInstance> cimInstances) {
		// One transfer object per input instance, in input order. An empty list gives an empty
		// list, and a null list throws NullPointerException.
		List<DriverTransferObject> tos = new ArrayList<DriverTransferObject>();
		for (CIMWrappedInstance cimInstance : cimInstances) {
			CIMTransferObject to = new CIMTransferObject(cimInstance);
			tos.add(to);
		}
		return tos;
	}	

}
