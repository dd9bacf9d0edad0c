/*
 * Collects disk performance and enclosure details from the system by running commands through
 * DataCollectionCommand and turning the returned tuples into DiskDetails and EnclosureDetails
 * lists. Each collector first describes its expected columns and a parse pattern with
 * setCmdExecProperties, then builds the command from the inherited properties, so that call must
 * come right before each command is built. Disk rows are reshaped by getDiskPerformanceFields and
 * adapted before conversion. Enclosure collection falls back to separate serial and model queries
 * when the summary command exits with status 46. getData routes an operation name to the newest
 * operation set that accepts it.
 */
package com.renvizo.dc.subsystem.emc.datadomain.driver;

import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.subsystem.emc.datadomain.commands.DataCollectionCommand;
import com.renvizo.dc.subsystem.emc.datadomain.common.DataDomainConstants;
import com.renvizo.dc.subsystem.emc.datadomain.common.DiskDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.EnclosureDetails;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.dataProtocol.Attribute;
import com.renvizo.dc.util.dataProtocol.Tuple;
import com.google.common.collect.Iterators;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Data Domain driver that adds the DataDomain57Operation set on top of DataDomain54Driver.
 * 
 */
public class DataDomain57Driver extends DataDomain54Driver {

	/**
	 * Column names declared for the raw performance output and then used again by
	 * getDiskPerformanceFields to read each block back out of a row, so both places must keep
	 * using the same constant.
	 */
	private static final String DISK_BLOCK = "DISK_BLOCK";
	private static final String READ_BLOCK = "READ_BLOCK";
	private static final String WRITE_BLOCK = "WRITE_BLOCK";
	private static final String READ_WRITE_BLOCK = "READ_WRITE_BLOCK";
	
	/**
	 * Compared against the enclosure summary command's exit status to decide whether to switch to
	 * the serial and model number fallback.
	 */
	private static final int EXIT_STATUS_OP_NOT_SUPPORTED = 46;
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<DiskDetails> getDiskPerformanceDetails() throws Exception {
		// Runs the disk performance command and converts every returned row into a DiskDetails
		// object. An empty result gives an empty list. On any failure handleException is called
		// first and the same exception is then rethrown, so callers still see the original error.
		int count = 0;
		List<Attribute> columnList = null;
		
		try {
			columnList = new ArrayList<Attribute>();
			
			columnList.add(new Attribute(DISK_BLOCK, String.class.getName(), null));
			columnList.add(new Attribute(READ_BLOCK, String.class.getName(), null));
			columnList.add(new Attribute(WRITE_BLOCK, String.class.getName(), null));
			columnList.add(new Attribute(READ_WRITE_BLOCK, String.class.getName(), null));
			// The pattern ",,," has four comma-separated entries, one for each of the four block
			// columns above.
			setCmdExecProperties("disk show performance", count,
					columnList, 0, 1, ",,,");
			
			List<Tuple> data = new DataCollectionCommand(properties).execute();
			
			List<DiskDetails> diskDetailsList = new ArrayList<DiskDetails>();
			
			for(Tuple row: data){
				// The raw block strings are first split into typed fields, and only then adapted,
				// so the adaptor sees enclosure and disk ids rather than the unsplit text.
				Tuple diskRow = getDiskPerformanceFields(row);
						
				DataDomainAdaptor.adaptDiskDetails(diskRow);
				
				DiskDetails diskDetails = new DiskDetails();
				diskDetails.convertTupleToDiskDetails(diskRow);
				diskDetailsList.add(diskDetails);
			}
			
			return diskDetailsList;
			
		} catch(Exception ex) {
			handleException(ex);
			throw ex;
		}
	}
/**
 * Splits the raw block columns of one performance row into enclosure/disk ids,
 * read and write rates, throughput and busy percentage.
 */
	Tuple getDiskPerformanceFields (Tuple row){
		// Builds a new tuple in a fixed order: enclosure id, disk id, read rate, write rate, KiB
		// rate, MiB rate and busy percentage.
		Tuple diskRow = new Tuple();
		
		// A dotted value such as "2.5" gives enclosure 2 and disk "5". A value with no dot, such
		// as "5", has one token and gets the gateway enclosure id. An empty string also yields one
		// empty token.
		String[] blockTokens = ( (String)row.getAttributeValueFromName(DISK_BLOCK)).trim().split("\\.");
		if (blockTokens.length < 2){
			diskRow.add(new Attribute(DataDomainConstants.ENCLOSURE_ID, Double.class.getName(), DataDomainConstants.GATEWAY_ENCLOSURE_ID)); //its single chassis. so default to 100000 
			diskRow.add(new Attribute(DataDomainConstants.DISK_ID, String.class.getName(), blockTokens[0]));
		}else{
			diskRow.add(new Attribute(DataDomainConstants.ENCLOSURE_ID, Double.class.getName(), DataDomainAdaptor.getDoubleOrNull(blockTokens[0])));
			diskRow.add(new Attribute(DataDomainConstants.DISK_ID, String.class.getName(), blockTokens[1]));
		}
		
		// Only the first whitespace-separated token is kept as the rate. For "120 sectors/s" the
		// value parsed is "120".
		blockTokens = ( (String)row.getAttributeValueFromName(READ_BLOCK)).trim().split("\\s+");
		diskRow.add(new Attribute(DataDomainConstants.READ_SECTORS_SEC, Double.class.getName(), DataDomainAdaptor.getDoubleOrNull(blockTokens[0])));
		
		blockTokens = ( (String)row.getAttributeValueFromName(WRITE_BLOCK)).trim().split("\\s+");
		diskRow.add(new Attribute(DataDomainConstants.WRITE_SECTORS_SEC, Double.class.getName(), DataDomainAdaptor.getDoubleOrNull(blockTokens[0])));
		
		// The combined block must have at least five tokens, or reading index 4 throws
		// ArrayIndexOutOfBoundsException. For "3.4 MiB/s ... ... 12%" the first token gives the
		// MiB rate 3.4 and the fifth gives busy 12 once "%" is removed. The KiB rate is always
		// left null here.
		blockTokens = ( (String)row.getAttributeValueFromName(READ_WRITE_BLOCK)).trim().split("\\s+");
		diskRow.add(new Attribute(DataDomainConstants.CUMULATIVE_KIB_SEC, Double.class.getName(), null));
		diskRow.add(new Attribute(DataDomainConstants.CUMULATIVE_MIB_SEC, Double.class.getName(), DataDomainAdaptor.getDoubleOrNull(blockTokens[0])));
		diskRow.add(new Attribute(DataDomainConstants.DISK_PCT_BUSY, Double.class.getName(), DataDomainAdaptor.getDoubleOrNull( blockTokens[4].replace("%", ""))));
		
		return diskRow;
	}
	
	@Override
	public List<EnclosureDetails> getEnclosureDetails() throws Exception {
		// Runs the enclosure summary command and returns one EnclosureDetails per parsed row, plus
		// one extra gateway row. Unlike getDiskPerformanceDetails, it has no catch block, so
		// exceptions pass straight to the caller.
		int count = 0;
		List<Attribute> columnList = null;
		
		columnList = new ArrayList<Attribute>();
		
		columnList.add(new Attribute(DataDomainConstants.ENCLOSURE_ID, Double.class.getName(), null));
		columnList.add(new Attribute(DataDomainConstants.MODEL_NO, String.class.getName(), null));
		columnList.add(new Attribute(DataDomainConstants.SERIAL_NO, String.class.getName(), null));
		columnList.add(new Attribute(DataDomainConstants.ENCL_STATE, String.class.getName(), null));			
		columnList.add(new Attribute(DataDomainConstants.OEM_NAME, String.class.getName(), null));
		columnList.add(new Attribute(DataDomainConstants.OEM_VALUE, String.class.getName(), null));
		columnList.add(new Attribute(DataDomainConstants.SLOT_CAPACITY, Double.class.getName(), null));
		
		// The seven comma-separated pattern entries line up with the seven columns. Only the last
		// holds a regex, capturing the digits before " Slots".
		setCmdExecProperties("enclosure show summary", count,
				columnList, 0, 1, ",,,,,,(\\d+) Slots");
		
		DataCollectionCommand cmd = new DataCollectionCommand(properties);
		List<Tuple> data = cmd.execute();
		
		// The exit status is read from the same command object after execute, so the command must
		// be kept in a variable rather than built inline.
		int exitStatusCode = cmd.getExitStatusCode();
		
		if ( exitStatusCode == EXIT_STATUS_OP_NOT_SUPPORTED ) {
			LogWriter.log.info("The enclosure show summary failed . Therefore executing system show [serialno][modelno] to collect serial and model number. ");
			
			return getModelAndSerialNo();
		}
		else {
		
			// The gateway row carries only the gateway enclosure id, and every other field is
			// null. It is appended after the parsed rows, so it is always last.
			Tuple gatewayRow = new Tuple();		
			
			gatewayRow.add(new Attribute(DataDomainConstants.ENCLOSURE_ID, Double.class.getName(), DataDomainConstants.GATEWAY_ENCLOSURE_ID));  //100000 represents gateway or controller
			gatewayRow.add(new Attribute(DataDomainConstants.MODEL_NO, String.class.getName(), null));
			gatewayRow.add(new Attribute(DataDomainConstants.SERIAL_NO, String.class.getName(), null));
			gatewayRow.add(new Attribute(DataDomainConstants.ENCL_STATE, String.class.getName(), null));			
			gatewayRow.add(new Attribute(DataDomainConstants.OEM_NAME, String.class.getName(), null));
			gatewayRow.add(new Attribute(DataDomainConstants.OEM_VALUE, String.class.getName(), null));
			gatewayRow.add(new Attribute(DataDomainConstants.SLOT_CAPACITY, Double.class.getName(), null));		
					
			data.add(gatewayRow);
			
			List<EnclosureDetails> enclosureDetList = new ArrayList<EnclosureDetails>();
			for(Tuple row: data) {
				EnclosureDetails enclosureDetails = new EnclosureDetails();
				enclosureDetails.convertTupleToEnclosureDetails(row);
				enclosureDetList.add(enclosureDetails);
			}
			
			return enclosureDetList;
		}					
	}	
	
	/**
	 * Builds enclosure details from two separate queries, one for the serial number and one for
	 * the model number. It always returns exactly two entries: enclosure 1 with the collected
	 * values, then the gateway row.
	 */
	public List<EnclosureDetails> getModelAndSerialNo() throws DataCollectionException {
		
		int count = 1;
		List<Attribute> columnList = null;	
		
		String cmdLabel = "System show serialno";
		
		List<Tuple> data = new ArrayList<Tuple>();
		
		columnList = new ArrayList<Attribute>();					
		columnList.add(new Attribute(DataDomainConstants.SERIAL_NO, String.class.getName(), null));		
		
		setCmdExecProperties(cmdLabel, count, columnList, 0, 1, "");
		
		// run the command and keep the part after ':' as the serial number
		List<Tuple> serialNoData = new DataCollectionCommand(properties).execute();	
		String serialNo= null;
		
		// A value is taken only when the command returns exactly one row. Zero or several rows
		// leave serialNo null.
		if (serialNoData != null && serialNoData.size()==1){
			if (serialNoData.get(0).getAttribute(DataDomainConstants.SERIAL_NO) != null){
				serialNo = (String)serialNoData.get(0).getAttribute(DataDomainConstants.SERIAL_NO).getValue();
				if (serialNo != null && serialNo.indexOf(":") > -1){
					// Keeps the text after the first ':' and trims it, so "Serial number:  ABC1 "
					// becomes "ABC1". A value with no ':' is kept as it came, without trimming.
					serialNo = serialNo.substring(serialNo.indexOf(":") + 1);
					serialNo = (serialNo != null) ? serialNo.trim() : serialNo;
				}
			}
		}
		
		// The properties are configured again before the second command is built, so the model
		// query does not reuse the serial number column.
		cmdLabel = "System show modelno";
		columnList = new ArrayList<Attribute>();					
		columnList.add(new Attribute(DataDomainConstants.MODEL_NO, String.class.getName(), null));		
		
		setCmdExecProperties(cmdLabel, count, columnList, 0, 1, "");
		
		// run the command and keep the part after ':' as the model number
		DataCollectionCommand cmd = new DataCollectionCommand(properties); 
		List<Tuple> modelNoData = cmd.execute();	
		
		String modelNo= null;
		
		// Same rule as for the serial number: exactly one row is required, and only text after the
		// first ':' is kept.
		if (modelNoData != null && modelNoData.size()==1){
			if (modelNoData.get(0).getAttribute(DataDomainConstants.MODEL_NO)!=null){
				modelNo = (String)modelNoData.get(0).getAttribute(DataDomainConstants.MODEL_NO).getValue();
				if (modelNo != null && modelNo.indexOf(":") > -1 ){
					modelNo = modelNo.substring(modelNo.indexOf(":") + 1);
					modelNo = (modelNo != null) ? modelNo.trim() : modelNo;
				}					
			}
		}
		
		Tuple enclosureDet = new Tuple();
		// The enclosure id is fixed at 1 because this path reports a single enclosure next to the
		// gateway row.
		enclosureDet.add(new Attribute(DataDomainConstants.ENCLOSURE_ID, Double.class.getName(), 1));
		enclosureDet.add(new Attribute(DataDomainConstants.MODEL_NO, String.class.getName(), modelNo));
		enclosureDet.add(new Attribute(DataDomainConstants.SERIAL_NO, String.class.getName(), serialNo));
		enclosureDet.add(new Attribute(DataDomainConstants.ENCL_STATE, String.class.getName(), null));			
		enclosureDet.add(new Attribute(DataDomainConstants.OEM_NAME, String.class.getName(), null));
		enclosureDet.add(new Attribute(DataDomainConstants.OEM_VALUE, String.class.getName(), null));
		enclosureDet.add(new Attribute(DataDomainConstants.SLOT_CAPACITY, Double.class.getName(), null));
		
		data.add(enclosureDet);					
		
		Tuple gatewayRow = new Tuple();
		
		gatewayRow.add(new Attribute(DataDomainConstants.ENCLOSURE_ID, Double.class.getName(), DataDomainConstants.GATEWAY_ENCLOSURE_ID)); //100000 represents gateway or controller
		gatewayRow.add(new Attribute(DataDomainConstants.MODEL_NO, String.class.getName(), null));
		gatewayRow.add(new Attribute(DataDomainConstants.SERIAL_NO, String.class.getName(), null));
		gatewayRow.add(new Attribute(DataDomainConstants.ENCL_STATE, String.class.getName(), null));			
		gatewayRow.add(new Attribute(DataDomainConstants.OEM_NAME, String.class.getName(), null));
		gatewayRow.add(new Attribute(DataDomainConstants.OEM_VALUE, String.class.getName(), null));
		gatewayRow.add(new Attribute(DataDomainConstants.SLOT_CAPACITY, Double.class.getName(), null));		
				
		data.add(gatewayRow);
		
		List<EnclosureDetails> enclosureDetList = new ArrayList<EnclosureDetails>();
		for(Tuple row: data) {
			EnclosureDetails enclosureDetails = new EnclosureDetails();
			enclosureDetails.convertTupleToEnclosureDetails(row);
			enclosureDetList.add(enclosureDetails);
		}
		
		return enclosureDetList;
	}


    /**
     * Checks the operation sets from the newest to the oldest, so a name supported by several sets
     * runs the newest version's implementation. An unknown name throws
     * UnsupportedOperationException. That exception, like any other, is rewrapped as a
     * DriverException that keeps only the message.
     */
    @Override
    public Object getData(String operationType, Object... args) 
    		throws DriverException {
		try {
			
			LogWriter.log.debug("Getting Data for : "+operationType);

			if(DataDomain57Operation.isOperationSupported(operationType)) {
				return DataDomain57Operation.getEnumFromString(operationType).execute(this, args);   
			} else if(DataDomain54Operation.isOperationSupported(operationType)) {
				return DataDomain54Operation.getEnumFromString(operationType).execute(this, args);   	
			} else if(DataDomain52Operation.isOperationSupported(operationType)) {
				return DataDomain52Operation.getEnumFromString(operationType).execute(this, args);   	
			} else if(DataDomain51Operation.isOperationSupported(operationType)) {
				return DataDomain51Operation.getEnumFromString(operationType).execute(this, args);   	
			} else if(DataDomain50Operation.isOperationSupported(operationType)) {
				return DataDomain50Operation.getEnumFromString(operationType).execute(this, args);
			} else if(DataDomainOperation.isOperationSupported(operationType)) {
				return DataDomainOperation.getEnumFromString(operationType).execute(this, args);
			} else {
				throw new UnsupportedOperationException(operationType);
			}

		} catch(Exception ex) { 
    		throw new DriverException(ex.getMessage()); 
    	} 
    }
    
    /**
     * Chains the parent's operations with this driver's set using Guava's Iterators.concat, which
     * walks them lazily in that order. Names present in both sets are not removed, so they appear
     * twice.
     */
    @SuppressWarnings("unchecked")
	@Override
    public Iterator getSupportedOperations(DriverConfig objDriverConfig) {

    	return Iterators.concat(
    			super.getSupportedOperations(objDriverConfig),
    			DataDomain57Operation.getSupportedOperations()
    		);
    }
}
