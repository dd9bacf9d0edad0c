/*
 * Collects enclosure and system-performance data from a Data Domain 5.1 system, building on
 * DataDomain50Driver. Each collector declares its expected columns and fills the inherited
 * properties map through setCmdExecProperties. It then runs a DataCollectionCommand on that map
 * and converts the returned Tuples into EnclosureDetails or SystemDetails. The performance path
 * reshapes one variable-width stats row into a fixed set of attributes by summing the
 * per-controller network columns and the Repl columns. getData sends an operation name first to
 * the 5.1 operation set, then to 5.0, then to the base set, and getSupportedOperations returns the
 * parent's operations followed by the 5.1 ones.
 */
package com.renvizo.dc.subsystem.emc.datadomain.driver;

import static com.renvizo.dc.subsystem.emc.datadomain.common.DataDomainConstants.*;

import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.subsystem.emc.datadomain.commands.DataCollectionCommand;
import com.renvizo.dc.subsystem.emc.datadomain.common.DataDomainConstants;
import com.renvizo.dc.subsystem.emc.datadomain.common.EnclosureDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.SystemDetails;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.dataProtocol.Attribute;
import com.renvizo.dc.util.dataProtocol.Tuple;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.google.common.collect.Iterators;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataDomain51Driver extends DataDomain50Driver {
    /**
     * Key added to properties before the stats command runs; its value is the heading pattern the
     * command checks, and the result is read back through isFoundMatchInHeading.
     */
    public static final String HEADING_REG_EXPS = "heading_reg_exps";

    /**
     * Runs "enclosure show summary" and turns each returned row into an EnclosureDetails, then
     * appends one extra gateway enclosure, so the list holds one more entry than the command
     * returned.
     */
    @Override
    public List<EnclosureDetails> getEnclosureDetails() throws Exception {
        final List<Attribute> columnList = new ArrayList<>();
        // This order fixes the column layout of each result Tuple; ENCLOSURE_ID and SLOT_CAPACITY
        // are typed as Double and the rest as String.
        columnList.add( new Attribute(ENCLOSURE_ID  , Double.class.getName(), null) );
        columnList.add( new Attribute(MODEL_NO      , String.class.getName(), null) );
        columnList.add( new Attribute(SERIAL_NO     , String.class.getName(), null) );
        columnList.add( new Attribute(OEM_NAME      , String.class.getName(), null) );
        columnList.add( new Attribute(OEM_VALUE     , String.class.getName(), null) );
        columnList.add( new Attribute(SLOT_CAPACITY , Double.class.getName(), null) );
        
        // Handed to setCmdExecProperties; its one capture group holds the digits before " Slots".
        final String matchExpression = ",,,,,(\\d+) Slots";

        // Fills the inherited properties map that the next statement gives to the command, so it
        // must run before the command is built.
        setCmdExecProperties( "enclosure show summary", 0, columnList, 0, 1, matchExpression );
        
    	final DataCollectionCommand dcCommand = new DataCollectionCommand( properties );

        final List<Tuple> data = dcCommand.execute();

        // Creating Gateway entry for EnclosureDetails.
        Tuple tupleEncl = new Tuple();
        // The gateway entry carries only the GATEWAY_ENCLOSURE_ID identifier, with every other
        // attribute null, and because it is added after the command's rows it is always last.
        tupleEncl.add(new Attribute(ENCLOSURE_ID, Double.class.getName(), GATEWAY_ENCLOSURE_ID));
        tupleEncl.add(new Attribute(MODEL_NO, String.class.getName(), null));
        tupleEncl.add(new Attribute(SERIAL_NO, String.class.getName(), null));
        tupleEncl.add(new Attribute(OEM_NAME, String.class.getName(), null));
        tupleEncl.add(new Attribute(OEM_VALUE, String.class.getName(), null));
        tupleEncl.add(new Attribute(SLOT_CAPACITY, Double.class.getName(), null));
        data.add(tupleEncl);

        final List<EnclosureDetails> enclDetList = new ArrayList<>();

        for ( final Tuple row : data ) {
            final EnclosureDetails enclDet = new EnclosureDetails();
            enclDet.convertTupleToEnclosureDetails( row );

            enclDetList.add( enclDet );
        }

        return enclDetList;
    }

    /**
     * Runs "system show stats count 1" and returns a single SystemDetails built from its one row;
     * it throws DataCollectionException when the command yields zero or several rows, or a row
     * shorter than 18 columns.
     */
    @Override
    public List<SystemDetails> getSystemPerformanceDetails() throws Exception {
        final List<Attribute> columnList = new ArrayList<>();
        // These 18 names describe the normalized result; the raw row can be wider because the
        // network columns repeat for each controller.
        columnList.add( new Attribute(CPU_AVG_BUSY          , Double.class.getName(), null) );
        columnList.add( new Attribute(CPU_MAX_BUSY          , Double.class.getName(), null) );
        columnList.add( new Attribute(STATE                 , String.class.getName(), null) );
        columnList.add( new Attribute(FS_OPS_SEC            , Double.class.getName(), null) );
        columnList.add( new Attribute(FS_PROC_BUSY          , Double.class.getName(), null) );
        columnList.add( new Attribute(FS_RECV_BUSY          , Double.class.getName(), null) );
        columnList.add( new Attribute(FS_SEND_BUSY          , Double.class.getName(), null) );
        columnList.add( new Attribute(FS_IDLE_BUSY          , Double.class.getName(), null) );
        columnList.add( new Attribute(FS_CIFS_OPS_SEC       , Double.class.getName(), null) );
        columnList.add( new Attribute(NET_MBS_IN            , Double.class.getName(), null) );
        columnList.add( new Attribute(NET_MBS_OUT           , Double.class.getName(), null) );
        columnList.add( new Attribute(DISK_KIB_READ         , Double.class.getName(), null) );
        columnList.add( new Attribute(DISK_KIB_WRITE        , Double.class.getName(), null) );
        columnList.add( new Attribute(DISK_BUSY             , Double.class.getName(), null) );
        columnList.add( new Attribute(NVRAM_READ_KIB_SEC    , Double.class.getName(), null) );
        columnList.add( new Attribute(NVRAM_WRITE_KIB_SEC   , Double.class.getName(), null) );
        columnList.add( new Attribute(REPL_READ_KIB_SEC     , Double.class.getName(), null) );
        columnList.add( new Attribute(REPL_WRITE_KIB_SEC    , Double.class.getName(), null) );
        
        final String matchPattern = "";

        setCmdExecProperties( "system show stats count 1", 0, columnList, 0, 1, matchPattern );
        // Added after setCmdExecProperties so it lands in the same map the command receives; the
        // command then reports through isFoundMatchInHeading whether a heading matched "Repl".
        properties.put(HEADING_REG_EXPS, "Repl");
        
        final DataCollectionCommand dcCommand = new DataCollectionCommand( properties );
        final List<Tuple> data = dcCommand.execute();

        // verify data has a valid result
        if ((data.size() != 1) ) {
            throw new DataCollectionException(
                MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                "No System performance details have been collected",
                "An Error occurred in the Data Domain 5.1 Data Collector for this command: system show stats count 1",
                data.toString());
        }

        // set a reference
        final Tuple row = data.get( 0 );

        // verify columns, the Net_in and Net_out columns can span the number
        // of controllers
        if (row.size() < 18) {
            throw new DataCollectionException(
                    MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                    "No System performance details have been collected",
                    "An Error occurred in the Data Domain 5.1 Data Collector for this command: system show stats count 1",
                    row.toString());
        }

        // Two trailing Repl columns exist if the heading matched "Repl" or the row has exactly 18 columns
        final boolean replExists = dcCommand.isFoundMatchInHeading() || row.size() == 18;
        final int lastColumnIndex = row.size() - 1;
        // With Repl, the last 7 columns are 5 disk/NVRAM columns plus 2 Repl columns; without Repl
        // only the 5 disk/NVRAM columns trail, so the offsets become 5 and 0. For an 18-column row
        // with Repl, lastColumnIndex is 17: indexes 0-8 are fixed, 9-10 are network, 11-15 are
        // disk/NVRAM and 16-17 are Repl. A 22-column row puts network at 9-14, which is three
        // in/out pairs.
        int offSetSeven = 7;
        int offSetTwo = 2;
        if (!replExists) {
            offSetSeven = 5;
            offSetTwo = 0;
        }
        Double netInMBs = (double) 0;
        Double netOutMBs = (double) 0;
        final Tuple returnRow = new Tuple();
        // Layout: 9 fixed columns, a variable number of alternating net in/out columns,
        // 5 disk/NVRAM columns and optionally 2 Repl columns.
        for (int i = 0; i <= lastColumnIndex; i++) {
           // build the Attribute for SystemPerfData
            if (i < 9) {
                // STATE is the only one of the first nine columns kept as a String, and the names
                // for these nine are taken from the raw row, not from the declared list.
                if (row.get(i).getName().equals( STATE)) {
                    returnRow.add(new Attribute(row.get(i).getName(), String.class.getName(), row.get(i).getValue()));
                } else {
                    final Double d = getDoubleOrNull(row.get(i));
                    returnRow.add(new Attribute(row.get(i).getName(), Double.class.getName(), d));
                }

            } else if (i <= lastColumnIndex - offSetSeven) {
                // Network columns start at odd index 9, so odd indexes add to the inbound total
                // and even indexes to the outbound total; values 10, 20, 30, 40 at indexes 9-12
                // give in 40 and out 60.
                final Double currentNetValue = getDoubleOrNull(row.get(i));
                if (currentNetValue != null && netInMBs != null) {
                    if (i % 2 == 1) {
                        netInMBs += currentNetValue;
                    } else {
                        netOutMBs += currentNetValue;
                    }
                } else {
                    // If any network value fails to convert, both totals become null and stay
                    // null, because the netInMBs null check fails for every later column.
                    netInMBs = null;
                    netOutMBs = null;
                }
                // Both totals are emitted once, at the last network index, so the result holds a
                // single NET_MBS_IN and NET_MBS_OUT whatever the controller count.
                if (i == lastColumnIndex - offSetSeven) {
                    returnRow.add(new Attribute(NET_MBS_IN, Double.class.getName(), netInMBs));
                    returnRow.add(new Attribute(NET_MBS_OUT, Double.class.getName(), netOutMBs));
                }
            }
            else if (i <= lastColumnIndex - offSetTwo) {
                // Each column after the network block is named by its distance from that block,
                // from +1 DISK_KIB_READ to +5 NVRAM_WRITE_KIB_SEC; any other position is logged
                // and still emitted under this default name.
                String columnName = DataDomainConstants.NVRAM_WRITE_KIB_SEC;
                if (i == lastColumnIndex - offSetSeven + 1) {
                    columnName = DISK_KIB_READ;
                } else if (i == lastColumnIndex - offSetSeven + 2) {
                    columnName = DISK_KIB_WRITE;
                } else if (i == lastColumnIndex - offSetSeven + 3) {
                    columnName = DISK_BUSY;
                } else if (i == lastColumnIndex - offSetSeven + 4) {
                    columnName = NVRAM_READ_KIB_SEC;
                } else if (i == lastColumnIndex - offSetSeven + 5) {
                    columnName = NVRAM_WRITE_KIB_SEC;
                } else {
                    LogWriter.log.warn("During system performance collection, incorrect data was retrieved. Value was: " + row.get(i));
                }

                final Double d = getDoubleOrNull(row.get(i));
                returnRow.add(new Attribute(columnName, Double.class.getName(), d));
                }  else if (i > lastColumnIndex - offSetTwo) {
                    if (!replExists) { 
                        // No Repl column.
                        returnRow.add(new Attribute(REPL_READ_KIB_SEC, Double.class.getName(), null));
                        break;
                    }
                
                // The i++ reads both Repl columns in one pass; their sum, or null if either fails
                // to convert, is stored under REPL_READ_KIB_SEC, and the loop then ends.
                final Double replRead = getDoubleOrNull(row.get(i++));
                final Double replWrite = getDoubleOrNull(row.get(i));
                if (replRead == null || replWrite == null ) { //Report n/a always, when 'Repl' is inactive.
                    returnRow.add(new Attribute(REPL_READ_KIB_SEC, Double.class.getName(), null));
                    break;
                }
                final Double d = replRead + replWrite;
                returnRow.add(new Attribute(REPL_READ_KIB_SEC, Double.class.getName(), d));
                break;
            }
        }

        final List<Tuple> tmpRows = new ArrayList<>();
        tmpRows.add( returnRow );

        final List<SystemDetails> systemDetailsList = new ArrayList<>();
        for ( final Tuple rowData : tmpRows ) {
            // The tuple is passed to adaptSystemDetails before conversion; the loop runs once
            // because tmpRows holds only returnRow.
            DataDomainAdaptor.adaptSystemDetails( rowData );

            final SystemDetails systemDetails = new SystemDetails();
            systemDetails.convertTupleToSystemDetails( rowData );

            systemDetailsList.add( systemDetails );
        }

        return systemDetailsList;
    }

    /**
     * Returns the attribute value as a Double, or null if it cannot be converted.
     */
    protected Double getDoubleOrNull(final Attribute attribute) {
        Double answer = null;
        try {
            // Strings are parsed, so "12.5" gives 12.5 and "abc" throws NumberFormatException; any
            // other value is cast, so a null value comes back as null without an exception, while
            // a non-Double type throws ClassCastException.
            if (attribute.getValue() instanceof String) {
                answer = Double.valueOf((String) attribute.getValue());
            } else {
                answer = (Double) attribute.getValue();
            }
        } catch (ClassCastException | NumberFormatException e)  {
            // Conversion failures are logged and yield null instead of propagating, so one
            // unreadable column does not stop the collection.
            LogWriter.log.warn("During system performance collection, System was busy and was unable to get recent data. Value was: " + attribute.getValue());
        }
        return answer;
    }

    /**
     * To get the data from data driver based on the description string and
     * arguments. Data collection is invoked based on the descriptor string
     *
     * @param operationType - Description of property that needs to be executed
     * @param args - List of property specific arguments
     *
     * @return value for execution of description
     */
    @Override
    public Object getData( final String operationType, final Object... args ) throws DriverException {
    	LogWriter.log.debug("Getting Data for : " + operationType);

        try {
            // The name is checked against 5.1, then 5.0, then the base set, so a name defined at
            // several levels runs the newest version.
            if ( DataDomain51Operation.isOperationSupported(operationType) ) {
                final DataDomain51Operation operation = DataDomain51Operation.getEnumFromString( operationType );
                return operation.execute( this, args );
            } else if ( DataDomain50Operation.isOperationSupported(operationType) ) {
                final DataDomain50Operation operation = DataDomain50Operation.getEnumFromString( operationType );
                return operation.execute( this, args );
            } else if ( DataDomainOperation.isOperationSupported(operationType) ) {
                final DataDomainOperation operation = DataDomainOperation.getEnumFromString( operationType );
                return operation.execute( this, args );

            } else {
                // Thrown inside the try block, so an unknown name also reaches the caller as a
                // DriverException.
                throw new UnsupportedOperationException( operationType );
            }
        } catch ( final Exception ce ) {
            // Only the message of the caught exception goes into the DriverException.
            throw new DriverException( ce.getMessage() );
        }
    }

	@Override
	public Iterator getSupportedOperations(DriverConfig objDriverConfig) {
		// Returns the parent's supported operations first, followed by the 5.1 additions.
		return Iterators.concat(
				super.getSupportedOperations(objDriverConfig),
				DataDomain51Operation.getSupportedOperations());
	}
}
