/*
 * Collects storage-unit compression figures, mtree listings and per-mtree snapshot listings by
 * running CLI commands, then turns each parsed row into a detail object. Each collector builds the
 * expected column list, stores the command and parse settings with setCmdExecProperties, and runs
 * a DataCollectionCommand over the shared properties field. The resulting tuples go through
 * DataDomainAdaptor, then into LSUDetails, MtreeDetails or SnapshotDetails. getSnapshotDetails
 * takes the mtrees returned by getMtreeDetails as its input. getData looks up operations in the
 * version-specific set first and falls back to the general set.
 */
package com.renvizo.dc.subsystem.emc.datadomain.driver;

import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.subsystem.emc.datadomain.commands.DataCollectionCommand;
import com.renvizo.dc.subsystem.emc.datadomain.common.DataDomainConstants;
import com.renvizo.dc.subsystem.emc.datadomain.common.LSUDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.MtreeDetails;
import com.renvizo.dc.subsystem.emc.datadomain.common.SnapshotDetails;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.dataProtocol.Attribute;
import com.renvizo.dc.util.dataProtocol.Tuple;
import com.google.common.collect.Iterators;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataDomain50Driver extends DataDomainDriver {
	/**
	 * Attribute name used to tag each snapshot tuple with the mtree it was listed under.
	 */
	public static String MTREE_NAME = "mtree_name";

	@Override
	public List<LSUDetails> getLSUDetails() throws Exception {
		List<Attribute> columnList = new ArrayList<Attribute>();
		columnList.add(new Attribute(DataDomainConstants.LSU_NAME, String.class.getName(), null));
		columnList.add(new Attribute(DataDomainConstants.TOTAL_FILES, Double.class.getName(), null));
		columnList.add(new Attribute(DataDomainConstants.ORIGINAL_SIZE_BYTES, Double.class.getName(), null));
		columnList.add(new Attribute(DataDomainConstants.GLOBALLY_COMPRESSED_BYTES, Double.class.getName(), null));
		columnList.add(new Attribute(DataDomainConstants.LOCALLY_COMPRESSED_BYTES, Double.class.getName(), null));
		columnList.add(new Attribute(DataDomainConstants.META_DATA_SIZE_BYTES, Double.class.getName(), null));
		// One comma-separated section per field of a storage unit's compression block
		String LSUDetailsRegEx = "(.+):\\s*$,.*[Tt]otal [Ff]iles:(.+);.*,.*[Oo]riginal [Bb]ytes:(.+)$,.*[Gg]lobally [Cc]ompressed:(.+)$,.*[Ll]ocally [Cc]ompressed:(.+)$,.*[Mm]eta[- ][Dd]ata:(.+)$";
		String cmd = "ddboost storage-unit show compression";
		// Stores the command and its parse settings in the inherited properties, which the
		// DataCollectionCommand on the next line reads, so each set must come right before its
		// execute.
		setCmdExecProperties(cmd, 1, columnList, 1, 0, LSUDetailsRegEx);
		List<Tuple> tuples = new DataCollectionCommand(properties).execute();
		// An explicit iterator is used so rows can be dropped with iterator.remove() while
		// looping.
		for (Iterator<Tuple> iterator = tuples.iterator(); iterator.hasNext();) {
			Tuple tuple = iterator.next();
			// Rows whose name value is null are discarded before any column is filled in.
			if (tuple.getAttribute(DataDomainConstants.LSU_NAME).getValue() == null) {
				iterator.remove();
				continue;
			}
			// Each of the five numeric columns is added with a null value when a row lacks it, so
			// adaptation and conversion always see all six columns.
			if (tuple.getAttribute(DataDomainConstants.TOTAL_FILES) == null) {
				tuple.add(new Attribute(DataDomainConstants.TOTAL_FILES, Double.class.getName(), null));
			}
			if (tuple.getAttribute(DataDomainConstants.ORIGINAL_SIZE_BYTES) == null) {
				tuple.add(new Attribute(DataDomainConstants.ORIGINAL_SIZE_BYTES, Double.class.getName(), null));
			}
			if (tuple.getAttribute(DataDomainConstants.GLOBALLY_COMPRESSED_BYTES) == null) {
				tuple.add(new Attribute(DataDomainConstants.GLOBALLY_COMPRESSED_BYTES, Double.class.getName(), null));
			}
			if (tuple.getAttribute(DataDomainConstants.LOCALLY_COMPRESSED_BYTES) == null) {
				tuple.add(new Attribute(DataDomainConstants.LOCALLY_COMPRESSED_BYTES, Double.class.getName(), null));
			}
			if (tuple.getAttribute(DataDomainConstants.META_DATA_SIZE_BYTES) == null) {
				tuple.add(new Attribute(DataDomainConstants.META_DATA_SIZE_BYTES, Double.class.getName(), null));
			}
		}
		List<LSUDetails> lsuDetList = new ArrayList<LSUDetails>();
		for (Tuple tuple : tuples) {
			// The adaptor runs on the tuple before conversion, so conversion reads the adapted
			// values.
			DataDomainAdaptor.adaptLSUDetails(tuple);
			LSUDetails lsuDetails = new LSUDetails();
			lsuDetails.convertTupleToLSUDetails(tuple);
			lsuDetList.add(lsuDetails);
		}
		return lsuDetList;
	}

	/**
	 * Lists mtrees with the column settings used below; an empty command result gives an empty
	 * list.
	 */
	public List<MtreeDetails> getMtreeDetails() throws Exception {
		List<MtreeDetails> mtreeDetails = new ArrayList<MtreeDetails>();
		List<Attribute> columnList = new ArrayList<Attribute>();
		columnList.add(new Attribute(DataDomainConstants.MTREE_NAME, String.class.getName(), null));
		columnList.add(new Attribute(DataDomainConstants.PRE_COMP_SIZE_GIB, Double.class.getName(), null));
		columnList.add(new Attribute(DataDomainConstants.STATUS, String.class.getName(), null));
		columnList.add(new Attribute(DataDomainConstants.TENANT_UNIT, String.class.getName(), null));
		String cmd = "mtree list";
		// The last argument here is a plain separator string of two commas, not a regular
		// expression like the one used for storage units.
		setCmdExecProperties(cmd, 0, columnList, 0, 1, ",,");
		List<Tuple> tuples = new DataCollectionCommand(properties).execute();
		List<MtreeDetails> mtreeDetList = new ArrayList<MtreeDetails>();
		for (Tuple tuple : tuples) {
			DataDomainAdaptor.adaptMtreeDetails(tuple);
			MtreeDetails mtreeDet = new MtreeDetails();
			mtreeDet.convertTupleToMtreeDetails(tuple);
			mtreeDetList.add(mtreeDet);
		}
		mtreeDetails = mtreeDetList;
		return mtreeDetails;
	}

	/**
	 * Runs one snapshot listing per given mtree and returns the combined snapshots; an empty input
	 * list returns an empty list without running any command.
	 */
	public List<SnapshotDetails> getSnapshotDetails(List<MtreeDetails> mtreeData) throws Exception {
		List<Tuple> generalData = new ArrayList<Tuple>();
		List<Attribute> columnList = new ArrayList<Attribute>();
		columnList.add(new Attribute(DataDomainConstants.NAME, String.class.getName(), null));
		columnList.add(new Attribute(DataDomainConstants.PRE_COMP_SIZE_GIB, Double.class.getName(), null));
		columnList.add(new Attribute(DataDomainConstants.CREATE_DATE, String.class.getName(), null));
		columnList.add(new Attribute(DataDomainConstants.RETAIN_UNTIL, String.class.getName(), null));
		columnList.add(new Attribute(DataDomainConstants.STATUS, String.class.getName(), null));
		// The same columnList object is passed for every mtree, and properties is overwritten on
		// each pass before its command runs.
		for (MtreeDetails mtree : mtreeData) {
			String mtreeName = mtree.getMtreeName();
			String cmd = new StringBuilder("snapshot list mtree ").append(mtreeName).toString();
			setCmdExecProperties(cmd, 0, columnList, 2, 1, ",,,,");
			List<Tuple> tuples = new DataCollectionCommand(properties).execute();
			for (Tuple tuple : tuples) {
				// Snapshot rows carry the mtree name that was put into the command, so every
				// snapshot stays linked to its mtree.
				tuple.add(new Attribute(MTREE_NAME, String.class.getName(), mtreeName));
				generalData.add(tuple);
			}
		}
		List<SnapshotDetails> snapshotDetList = new ArrayList<SnapshotDetails>();
		for (Tuple tuple : generalData) {
			// Each tuple is adapted together with the inherited serverTimezone before conversion.
			DataDomainAdaptor.adaptSnapshotDetails(tuple, serverTimezone);
			SnapshotDetails snapshotDet = new SnapshotDetails();
			snapshotDet.convertTupleToSnapshotDetails(tuple);
			snapshotDetList.add(snapshotDet);
		}
		return snapshotDetList;
	}

	@Override
	public Object getData(String operationType, Object... args) throws DriverException {
		LogWriter.log.debug(new StringBuilder("Getting Data for : ").append(operationType).toString());
		try {
			// Version-specific operations are checked first, so a name defined in both enums runs
			// the DataDomain50Operation version.
			if (DataDomain50Operation.isOperationSupported(operationType)) {
				return DataDomain50Operation.getEnumFromString(operationType).execute(this, args);
			} else if (DataDomainOperation.isOperationSupported(operationType)) {
				return DataDomainOperation.getEnumFromString(operationType).execute(this, args);
			}
			throw new UnsupportedOperationException(operationType);
		} catch (Exception aoExec) {
			// Any failure, including an unsupported operation, is reported as a DriverException
			throw new DriverException(aoExec.getMessage());
		}
	}

	@Override
	public Iterator getSupportedOperations(DriverConfig objDriverConfig) {
		// Returns the base driver's operations followed by the version-specific ones.
		return Iterators.concat(super.getSupportedOperations(objDriverConfig),
				DataDomain50Operation.getSupportedOperations());
	}
	
}
