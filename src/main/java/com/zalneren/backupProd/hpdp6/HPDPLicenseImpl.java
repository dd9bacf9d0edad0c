package com.zalneren.backupProd.hpdp6;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.driver.Driver;

import java.io.File;
import java.util.Properties;

/**
 * Contains methods for working with HP Data Protector 6 licenses.
 *
 */
public class HPDPLicenseImpl {

	/**
	 * This method returns an HPDPLicenseDetailsVO object
	 * @param backupDriver: It is a driver object
	 * @return HPDPLicenseDetailsVO (Licenses VO object)
	 * @throws LogException
	 */
	public static Object getLicenseDetails(Driver backupDriver) throws LogException {
		HPDPLicenseDetailsVO oHPDPLicenseDetailsVO = null;
		String sCellManager = HPDP6Driver.props.getProperty("CELL_MANAGER");
		// parseInt throws NumberFormatException when READ_FROM_FILE is missing or is not an
		// integer, before any command object is built.
		int iAction = Integer.parseInt(HPDP6Driver.props.getProperty("READ_FROM_FILE"));
		// The declared return type is Object, so callers must cast back to HPDPLicenseDetailsVO.
		// This cast throws ClassCastException if getLicenses returns another type.
		oHPDPLicenseDetailsVO = (HPDPLicenseDetailsVO)new HPDPCmdOmnicc(backupDriver).getLicenses(sCellManager,iAction);
		return oHPDPLicenseDetailsVO;
	}

	/**
	 * Only used for testing
	 * @param args
	 */
	public static void main(String[] args)
	{
		// Read the object properties
		Properties reportProps = System.getProperties();
		System.setProperty("RENVIZO_HOME", "C:\\Projects\\sc53");
		String asHome = reportProps.getProperty("RENVIZO_HOME");

		//initialize log
		LogWriter.init(asHome+File.separator+"mbs"+File.separator+"conf"+File.separator+"metadatalogger.xml");

		//Create a driver object
		HPDP6Driver oHPDP6Driver = new HPDP6Driver();
		Properties pro = new Properties();
		oHPDP6Driver.setConfig(pro);
		pro.setProperty("CELL_MANAGER","172.16.1.21");
		pro.setProperty("READ_FROM_FILE",HPDP6Driver.ACTION_READ_UTIL_CREATE_JAVA_OBJ+"");
		pro.setProperty("RAW_DATA",asHome+File.separator+"data"+File.separator+HPDP6Driver.props.getProperty("CELL_MANAGER")+File.separator+"rawdata");
		try {
			// Get license details
			HPDPLicenseDetailsVO oHPDPLicenseDetailsVO = (HPDPLicenseDetailsVO)getLicenseDetails(oHPDP6Driver);
			if(oHPDPLicenseDetailsVO != null)
				LogWriter.log.info(oHPDPLicenseDetailsVO.toString());

		} catch (Exception e) {
			// Any failure, including the parse error above, is only logged, so main ends without a
			// result.
			LogWriter.log.error(" ",e);
		}
	}
}
