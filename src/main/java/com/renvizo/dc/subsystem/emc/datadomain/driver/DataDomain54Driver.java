/*
 * Extends the 5.2 Data Domain driver with 5.4-specific parsing of two command outputs and with
 * routing of operation names. Disk details come from "disk show hardware". Each row's capacity is
 * made numeric, its enclosure ID is derived from the slot text and an "n/a" spindle group is
 * cleared, before the row is adapted into a DiskDetails. System performance comes from the second
 * sample of "system show stats count 2", whose variable-width row is mapped by position onto one
 * fixed set of attributes. Both collectors need setCmdExecProperties to fill the inherited
 * properties map before a DataCollectionCommand is built from it.
 */
package com.renvizo.dc.subsystem.emc.datadomain.driver;

import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.subsystem.emc.datadomain.commands.DataCollectionCommand;
import com.renvizo.dc.subsystem.emc.datadomain.common.DataDomainConstants;
import com.renvizo.dc.subsystem.emc.datadomain.common.DiskDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.SystemDetails;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.dataProtocol.Attribute;
import com.renvizo.dc.util.dataProtocol.Tuple;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.google.common.collect.Iterators;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The Class DataDomain54Driver.
 */

public class DataDomain54Driver extends DataDomain52Driver {


    /**
     * Returns one DiskDetails per parsed row. The first loop fixes every row in place, and only
     * the second loop passes rows to the adaptor, so the adaptor always sees numeric capacities
     * and cleared spindle groups.
     */
    @Override
    public List<DiskDetails> getDiskDetails() throws Exception {
        // Declares the ten columns expected in each parsed row, each starting with a null value.
        // Capacity is declared as String because it is converted to a number only after parsing.
        List<Attribute> columnList = new ArrayList<Attribute>();
        columnList.add(new Attribute(DataDomainConstants.DISK_ID, String.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.SLOT, String.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.MANUFACTURER_MODEL, String.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.FIRMWARE, String.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.SERIAL_NO, String.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.CAPACITY_GIB, String.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.DISK_TYPE, String.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.SPINDLE_GROUP, Double.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.ENCLOSURE_ID, Double.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.STATE, Double.class.getName(), null));

        // Loads the command text and column list into the inherited properties map. The
        // DataCollectionCommand on the next line reads that map, so this call must come first.
        setCmdExecProperties("disk show hardware", 0, columnList, 0, 1, ",,,,,,,");
        List<? extends Tuple> data = new DataCollectionCommand(properties).execute();

	    /* Convert Capacity value from binary to GiB
         * # disk show hardware
         * Disk   Disk Total Capacity (GiB)  Model    Rel   Slot Enclosure Status
         * ---- ---- ----- ---------------- -------- ----- ---- --------- ---------
         * 0.1  2   111.8                   ST9120411NS A023 n/a  1.1       in use
         * 1.2  3   1.0   AMAZON           Virtual disk 1    n/a  1.2       in use
         */

	    Pattern enclusurePattern = Pattern.compile("(\\d+)\\.(\\d+)");

        // The enclosure pattern is compiled once, outside the loop, and getEnclosureId reuses it
        // for every row.
        for (Tuple row : data) {
            // Capacity arrives as text. convertToGiB produces the stored value, and the
            // attribute's class is switched to Double so that later conversion treats it as a
            // number.
            Attribute capacityValue = row.getAttribute(DataDomainConstants.CAPACITY_GIB);
            capacityValue.changeValueAndClass(Double.class.getName(),
                    convertToGiB((String) capacityValue.getValue()));

	        /* EnclosureID value for disk.disk is parsed from Slot attribute.
	       * # disk show hardware
		   * Disk Disk Total Capacity (GiB) Model Rel Slot Enclosure Status
		   * ---- ---- ----- ---------------- -------- ----- ---- --------- ---------
		   * 0.1  2       111.8 ST9120411NS A023 n/a 1.1 in use
		   * 1.2  3        1.0 AMAZON Virtual disk 1 n/a 1.2 in use
		   */
            getEnclosureId(row, enclusurePattern);

            Attribute spindleGroupAttribute = row.getAttribute(DataDomainConstants.SPINDLE_GROUP);
            // A row is cleared only when it has a disk ID and its spindle group is the literal
            // "n/a". A row with a null disk ID keeps its value unchanged, and a cleared value is
            // stored as null with class Double.
            if (!row.getAttribute(DataDomainConstants.DISK_ID).isNull() && !spindleGroupAttribute.isNull() && spindleGroupAttribute
                    .getValue().equals("n/a")) {
                spindleGroupAttribute.changeValue(Double.class.getName(), null);
            }
        }

        List<DiskDetails> diskDetailsList = new ArrayList<DiskDetails>();
        for (Tuple row : data) {
            DataDomainAdaptor.adaptDiskDetails(row);
            DiskDetails diskDetails = new DiskDetails();
            diskDetails.convertTupleToDiskDetails(row);
            diskDetailsList.add(diskDetails);
        }
        return diskDetailsList;

    }



	/**
	 * Builds one SystemDetails from the second stats sample. The raw row has ten leading columns,
	 * then a variable number of network in/out columns, then five disk and NVRAM columns, then
	 * optionally two replication columns. Positions after the leading ten are counted back from
	 * the end, so the number of network columns can vary.
	 */
	@Override
	public List<SystemDetails> getSystemPerformanceDetails() throws Exception {
        List<Attribute> columnList = new ArrayList<Attribute>();
        columnList.add(new Attribute(DataDomainConstants.CPU_AVG_BUSY, Double.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.CPU_MAX_BUSY, Double.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.STATE, String.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.FS_OPS_SEC, Double.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.FS_PROC_BUSY, Double.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.NFS_DATA_IN, Double.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.NFS_DATA_OUT, Double.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.CIFS_OPS_SEC, Double.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.CIFS_DATA_IN, Double.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.CIFS_DATA_OUT, Double.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.NET_MBS_IN, Double.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.NET_MBS_OUT, Double.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.DISK_KIB_READ, Double.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.DISK_KIB_WRITE, Double.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.DISK_BUSY, Double.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.NVRAM_READ_KIB_SEC, Double.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.NVRAM_WRITE_KIB_SEC, Double.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.REPL_READ_KIB_SEC, Double.class.getName(), null));
        columnList.add(new Attribute(DataDomainConstants.REPL_WRITE_KIB_SEC, Double.class.getName(), null));

        // The "Repl" heading pattern lets the command report, through isFoundMatchInHeading,
        // whether a replication column heading appeared.
        setCmdExecProperties("system show stats count 2", 0, columnList, 0, 1, "");
        properties.put("heading_reg_exps", "Repl");
        DataCollectionCommand dcCommand = new DataCollectionCommand(properties);
        List<? extends Tuple> data = dcCommand.execute();

        // Any other row count, including an empty result, aborts collection, and the raw data is
        // attached to the exception.
        if (data.size() != 2) {   // parsing the 2nd element since the first one may not be accurate
            throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, "No System performance details have been collected", "An Error occurred in the Data Domain " + "5.4 Data Collector for this command: system show stats count 2", data.toString());
        }
        Tuple row = data.get(1);
        // Nineteen is the smallest row this layout maps: ten leading columns, two network, five
        // disk/NVRAM and two replication.
        if (row.size() < 19) { // at least 19 columns expected
            throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, "No System performance details have been collected", "An Error occurred in the Data Domain " + "5.4 Data Collector for this command: system show stats count 2", row.toString());
        }

        // A row of exactly 19 columns is treated as having replication even when no heading
        // matched.
        boolean replExists = dcCommand.isFoundMatchInHeading() || row.size() == 19;
        // Example: 19 columns with replication give endIdx 18, network columns 10-11, disk/NVRAM
        // 12-16 and replication 17-18. Twenty-one columns without replication give network 10-15
        // and disk/NVRAM 16-20.
        int endIdx = row.size() - 1;
        int columnsAfterNetValues = 7;                    // after the NET values, there will be x number of values
        int replColumns = 2;                            // how many columns for Replication
        if (!replExists) {                                // Replication values do not exist
            columnsAfterNetValues = 5;
            replColumns = 0;
        }

        Double inValue, outValue;
        // Both totals start at zero. Once any network value fails to parse, both become null for
        // the rest of the loop, because the null test also checks the running total.
        Double netInMbs = 0D;
        Double netOutMbs = 0D;
        Tuple returnRow = new Tuple();
        for (int idx = 0; idx <= endIdx; idx++) {
            if (idx < 10) {        // first few values will be assigned directly
                // Among the leading columns, STATE is the only one kept as text; the others become
                // Double or null through getDoubleOrNull.
                if (row.get(idx).getName().equals(DataDomainConstants.STATE)) {
                    returnRow.add(new Attribute(row.get(idx).getName(), String.class.getName(), row.get(idx).getValue()));
                } else {
                    returnRow.add(new Attribute(row.get(idx).getName(), Double.class.getName(),
                            getDoubleOrNull(row.get(idx))));
                }
            } else if (idx <= endIdx - columnsAfterNetValues) {      // NET Values
                Double netValue = getDoubleOrNull(row.get(idx));
                if (netValue == null || netInMbs == null) {
                    netInMbs = null;
                    netOutMbs = null;
                } else {
                    // Every net column is summed into one total. The in/out pairs start at index
                    // 10, so even indices go to the in total and odd indices to the out total.
                    if (idx % 2 == 0) {    // In value
                        netInMbs += netValue;
                    } else {               // out value
                        netOutMbs += netValue;
                    }
                }
                // Both network totals are added once, at the last network column, so they follow
                // the ten leading attributes in the returned row.
                if (idx == endIdx - columnsAfterNetValues) {          // last column of Net in/out values
                    returnRow.add(new Attribute(DataDomainConstants.NET_MBS_IN, Double.class.getName(), netInMbs));
                    returnRow.add(new Attribute(DataDomainConstants.NET_MBS_OUT, Double.class.getName(), netOutMbs));
                }
            }
            else if (idx <= endIdx - replColumns) {                                               // Disk and NVRAM values
                // The five positions from endIdx - columnsAfterNetValues + 1 to + 5 map in order
                // to disk read, disk write, disk busy, NVRAM read and NVRAM write. NVRAM write is
                // also the name used when the warning branch runs.
                String attrName = DataDomainConstants.NVRAM_WRITE_KIB_SEC;
                if (idx == endIdx - columnsAfterNetValues + 1) {
                    attrName = DataDomainConstants.DISK_KIB_READ;
                } else if (idx == endIdx - columnsAfterNetValues + 2) {
                    attrName = DataDomainConstants.DISK_KIB_WRITE;
                } else if (idx == endIdx - columnsAfterNetValues + 3) {
                    attrName = DataDomainConstants.DISK_BUSY;
                } else if (idx == endIdx - columnsAfterNetValues + 4) {
                    attrName = DataDomainConstants.NVRAM_READ_KIB_SEC;
                } else if (idx == endIdx - columnsAfterNetValues + 5) {
                    attrName = DataDomainConstants.NVRAM_WRITE_KIB_SEC;
                } else {
                    LogWriter.log.warn(
                            "During system performance collection, incorrect data was retrieved. Value was: " + row
                                    .get(idx));
                }
                returnRow.add(new Attribute(attrName, Double.class.getName(), getDoubleOrNull(row.get(idx))));
            } else if (idx > endIdx - replColumns) {                                              // REPL Values
                if (!replExists) {
                    returnRow.add(new Attribute(DataDomainConstants.REPL_READ_KIB_SEC, Double.class.getName(), null));
                    break;
                }
                inValue = getDoubleOrNull(row.get(idx++));   // read the in value, then move on to the out value
                outValue = getDoubleOrNull(row.get(idx));
                // The in and out rates are added into the single REPL_READ_KIB_SEC value, so 12.0
                // and 3.5 give 15.5. If either side is null, the attribute is stored as null.
                if (inValue == null || outValue == null) {
                    returnRow.add(new Attribute(DataDomainConstants.REPL_READ_KIB_SEC, Double.class.getName(), null));
                } else {
                    returnRow.add(new Attribute(DataDomainConstants.REPL_READ_KIB_SEC, Double.class.getName(),
                            inValue + outValue));
                }
                // Both replication columns have now been read, so the loop ends here.
                break;
            }
        }
        // The single row is wrapped in a list and goes through the same adapt-and-convert loop as
        // the disk path, so the returned list always has one element.
        List<Tuple> returnData = new ArrayList<Tuple>();
        returnData.add(returnRow);

        List<SystemDetails> systemDetailsList = new ArrayList<SystemDetails>();
        for (Tuple rowData : returnData) {
            DataDomainAdaptor.adaptSystemDetails(rowData);
            SystemDetails systemDetails = new SystemDetails();
            systemDetails.convertTupleToSystemDetails(rowData);
            systemDetailsList.add(systemDetails);
        }
        return systemDetailsList;

    }

    /**
     * Tries the 5.4 operations first, then 5.2, 5.1, 5.0 and the base set. A name defined at
     * several levels therefore runs the newest version's implementation, with this driver passed
     * in as the target.
     */
    @Override
    public Object getData(String operationType, Object... args) throws DriverException {
        LogWriter.log.debug("Getting Data for : " + operationType);
        try {
            if (DataDomain54Operation.isOperationSupported(operationType)) {
                return DataDomain54Operation.getEnumFromString(operationType).execute(this, args);
            } else if (DataDomain52Operation.isOperationSupported(operationType)) {
                return DataDomain52Operation.getEnumFromString(operationType).execute(this, args);
            } else if (DataDomain51Operation.isOperationSupported(operationType)) {
                return DataDomain51Operation.getEnumFromString(operationType).execute(this, args);
            } else if (DataDomain50Operation.isOperationSupported(operationType)) {
                return DataDomain50Operation.getEnumFromString(operationType).execute(this, args);
            } else if (DataDomainOperation.isOperationSupported(operationType)) {
                return DataDomainOperation.getEnumFromString(operationType).execute(this, args);
            }
            // An unknown name is thrown here, and the catch below turns it into a DriverException,
            // like any failure during execution. Only the exception message is carried into the
            // DriverException.
            throw new UnsupportedOperationException(operationType);
        } catch (Exception aoExec) {
            throw new DriverException(aoExec.getMessage());
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Iterator getSupportedOperations(DriverConfig objDriverConfig) {
        // Iterators.concat yields the inherited operations first and then the 5.4 ones. It reads
        // both iterators lazily, as the caller iterates.
        Iterator parentIterator = super.getSupportedOperations(objDriverConfig);
        Iterator childIterator = DataDomain54Operation.getSupportedOperations();
        return Iterators.concat(parentIterator, childIterator);
    }

}
