package com.zalneren.backupProd.hpdp6;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.driver.Driver;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

/**
 * Contains methods for working with HP Data Protector 6 media pool and media.
 *
 */
public class HPDPMediaImpl {

	/**
	 * The driver is used only to build a command object on each call. The cell manager and the
	 * read mode come from HPDP6Driver.props, not from this driver.
	 */
	private Driver backupDriver = null;

	/**
	 * This is the class constructor taking as argument the driver object passed to it.
	 * @param backupDriver
	 */
	public HPDPMediaImpl(Driver backupDriver) {
		this.backupDriver = backupDriver;
	}

	/**
	 * This method returns a vector of HPDPMediaPoolVO objects
	 * @return Vector
	 * @throws LogException
	 */
	public Vector getMediaPools() throws LogException {
		Vector vectMediaPool = null;
		String sCellManager = HPDP6Driver.props.getProperty("CELL_MANAGER");
		// READ_FROM_FILE must hold an integer, or parseInt throws NumberFormatException. Both
		// lookups run on every call, so changes to the properties between calls take effect.
		int iAction = Integer.parseInt(HPDP6Driver.props.getProperty("READ_FROM_FILE"));

		vectMediaPool = new HPDPCmdOmnimm(backupDriver).getMediaPoolList(sCellManager,iAction);

		return vectMediaPool;
	}

	/**
	 * This method returns a vector of HPDPMediaVO objects
	 * @param sMediaPoolName: The media pool name
	 * @return Vector
	 * @throws LogException
	 */
	public Vector getMediaDetails(String sMediaPoolName) throws LogException {
		Vector vectMedia = null;
		String sCellManager = HPDP6Driver.props.getProperty("CELL_MANAGER");
		int iAction = Integer.parseInt(HPDP6Driver.props.getProperty("READ_FROM_FILE"));

		// A new HPDPCmdOmnimm is built for each call, and sMediaPoolName is passed on as given.
		vectMedia = new HPDPCmdOmnimm(backupDriver).getMedias(sCellManager,iAction,sMediaPoolName);
		return vectMedia;
	}

	/**
	 * Only used for testing
	 * @param args
	 */
	public static void main(String[] args)
	{
		// Read the object properties
		Properties reportProps = System.getProperties();
		System.setProperty("RENVIZO_HOME", "C:\\program files\\aptare");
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

		HPDPMediaVO  					oHPDPMediaVO = null;
		HPDPMediaPoolVO       			oHPDPMediaPoolVO = null;
		Vector 							vectMedia = null;
		try {

			// Get media pool details
			HPDPMediaImpl impl			= new HPDPMediaImpl(oHPDP6Driver);
			Vector 						vectMediaPool =  impl.getMediaPools();
			for (int i =0; i <vectMediaPool.size(); i++)
			{
				oHPDPMediaPoolVO  = (HPDPMediaPoolVO)vectMediaPool.get(i);

				// Get media details
				vectMedia = impl.getMediaDetails(oHPDPMediaPoolVO.getMediaPool());
				// Pools whose media vector is null are skipped; each media object is logged
				// through its own toString.
				if(vectMedia != null)
				{
					LogWriter.log.info("Number of media ... in the cell manager for the media pool " + oHPDPMediaPoolVO.getMediaPool() + " : " +vectMedia.size());
					for (int j =0; j <vectMedia.size(); j++)
					{
						oHPDPMediaVO = (HPDPMediaVO)vectMedia.get(j);
						LogWriter.log.info(oHPDPMediaVO.toString());
					}
				}

			}
		} catch (Exception e) {
			// Any failure is only logged, and the pools that remain are not processed.
			LogWriter.log.error(" ",e);
		}
	}
}
