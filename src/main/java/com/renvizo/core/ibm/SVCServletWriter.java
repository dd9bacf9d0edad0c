/*
 * Implements ICIMWriter by posting each CIM instance, association value and transaction through
 * the owning IBMSVCChildThread's postObjects, tagged as type ser with the given data source, and
 * returning the resulting ID as a string.
 */
package com.renvizo.core.ibm;

import com.renvizo.dc.util.DbError;
import com.renvizo.storageProd.ibm.svc43.RenvizoTransaction;
import com.renvizo.storageProd.ibm.svc43.CIMAssociation;
import com.renvizo.storageProd.ibm.svc43.HierarchyID;
import com.renvizo.storageProd.ibm.svc43.ICIMWriter;

import java.util.ArrayList;

import javax.wbem.cim.CIMInstance;

public class SVCServletWriter implements ICIMWriter {
	private String dirName = null;
	private String mailSource = null;
	private IBMSVCChildThread childThread = null;
	/**
	 * Sent as the first element of every posted array, boxed to Long.
	 */
	private long deviceManagerID = 0;	

	public SVCServletWriter(IBMSVCChildThread parent, String dataSrc, long deviceManagerID) throws Exception {
		this.dirName = System.getProperty("RENVIZO_HOME") + "/mbs/rawdata/";
		childThread = parent;
		mailSource = dataSrc;
		this.deviceManagerID = deviceManagerID;
	}
	
	@Override
	public void writeInstances(HierarchyID hierarchy, ArrayList<CIMInstance> values) throws Exception {
		// IDs returned by writeInstance are discarded here.
		for (CIMInstance value : values) {
			writeInstance(hierarchy, value);
		}
	}

	@Override
	public String writeInstance(HierarchyID hierarchy, CIMInstance value) throws Exception {
		Long instanceId = 0L;
		try {
			Object[] obja = new Object[]{deviceManagerID, hierarchy, value};
			instanceId = childThread.postObjects(obja, "ser", mailSource);
		} catch (DbError dbe) {
			// A DbError from posting is rethrown wrapped in a plain Exception, so callers see only
			// Exception.
			throw new Exception(dbe);
		}
		return instanceId + "";
	}
	
	@Override
	public ArrayList<String> writeAssociations(HierarchyID hierarchy, CIMAssociation svcRel, ArrayList<CIMInstance> values) throws Exception {
		Long instanceId = 0L;
		ArrayList<String> ids = new ArrayList<String>();
		
		for (CIMInstance value : values) {
			try {
				// This local copies the field, so associations carry the id
				// passed to the constructor.
				long deviceManagerID = this.deviceManagerID;
				// Each value is posted separately with a trailing null fourth element, unlike the
				// three-element array writeInstance sends.
				Object[] obja = new Object[]{deviceManagerID, hierarchy, value, null};
				instanceId = childThread.postObjects(obja, "ser", mailSource);
				// IDs come back in the same order as values; a DbError midway stops the loop and
				// the IDs collected so far are not returned.
				ids.add(instanceId + "");
			} catch (DbError dbe) {
				throw new Exception(dbe);
			}			
		}
		
		return ids;
	}	
	   
	
	@Override
	public String doTransaction(RenvizoTransaction txn) throws Exception {
		Long instanceId = -1L;
		try {
			// Transactions are posted as a two-element array of manager ID and transaction.
			Object[] obja = new Object[]{deviceManagerID, txn};
			instanceId = childThread.postObjects(obja, "ser", mailSource);
		} catch (DbError dbe) {
			throw new Exception(dbe);
		}
		return instanceId + "";
	}	

	/**
	 * Nothing is buffered, so there is nothing to flush.
	 */
	@Override
	public void close() {
	}
}
