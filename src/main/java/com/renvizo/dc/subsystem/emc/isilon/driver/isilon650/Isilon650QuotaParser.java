/*
 * Turns the rows of a node's SNMP quota table into Isilon65Quota objects and returns them sorted
 * by QUOTAS_COMPARATOR. Usage figures and thresholds arrive in bytes and are stored on each quota
 * in kilobytes. Directory quota usage is also handed, in bytes, to the driver's quota parser
 * through addDirectoryUsage. That method fills three path-keyed sorted maps, and getDirectoryUsage
 * reads them back as a path plus its subtree, so it only sees what earlier addDirectoryUsage calls
 * stored.
 */
package com.renvizo.dc.subsystem.emc.isilon.driver.isilon650;

import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.subsystem.emc.isilon.domain.isilon65.Isilon65Quota;
import com.renvizo.dc.subsystem.emc.isilon.driver.IsilonDriver;
import com.renvizo.dc.subsystem.emc.isilon.driver.IsilonSnmpConstants;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonFieldParser;
import com.renvizo.dc.subsystem.emc.isilon.driver.parsers.IsilonQuotaParser;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonNode;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonOneFS;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonQuota;
import com.renvizo.dc.util.snmp.SnmpVarbinds;
import com.renvizo.dc.util.snmp.SnmpVarbindsTable;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class Isilon650QuotaParser implements IsilonQuotaParser {
	/**
	 * A constant's ordinal is the integer type code read from SNMP, so fromInteger maps 4 to
	 * DIRECTORY; reordering the constants changes how every row is decoded.
	 */
	public enum QuotaType {
		DEFAULT_USER("default-user"),
		USER("user"),
		DEFAULT_GROUP("default-group"),
		GROUP("group"),
		DIRECTORY("directory"),
		SPECIAL("special"),
		MAX("max");
		
		private QuotaType(String value) {
			this.value = value;
		}
		
		public final String value;
		
		@Override
		public String toString() {
			return value;
		}
		
		/**
		 * The Integer is unboxed for the ordinal comparison; null or a code outside 0 to 6, such
		 * as 7 or -1, gives null.
		 */
		public static QuotaType fromInteger(Integer value) {
			if (value != null) {
				for (QuotaType q: values()) {
					if (value == q.ordinal()) {
						return q;
					}
				}
			}
			return null;			
		}
		
		/**
		 * The input is lower-cased before matching, so "DIRECTORY" gives DIRECTORY, but
		 * "default_user" matches nothing and gives null.
		 */
		public static QuotaType fromString(String value) {
			if (value != null) {
				for (QuotaType q: values()) {
					if (value.toLowerCase().equals(q.value)) {
						return q;
					}
				}
				return null;
			}
			return null;
		}
	}
	
	/**
	 * Keyed by quota path; sorted order lets getDirectoryUsage select a subtree with one subMap
	 * call.
	 */
	private SortedMap<String,BigInteger> directoryUsageWithoutOverhead = new TreeMap<String, BigInteger>();
	private SortedMap<String,BigInteger> directoryUsageWithOverhead = new TreeMap<String, BigInteger>();
	private SortedMap<String,BigInteger> directoryUsageInodeCount = new TreeMap<String, BigInteger>();
	private static final BigInteger ZERO = BigInteger.valueOf(0L);
	
	@Override
	public void unload()
	throws DriverException {
		// do nothing
	}
	
	@Override
	public void addDirectoryUsage(String path, BigInteger withoutOverheadBytes, BigInteger withOverheadBytes, BigInteger inodeCount) {
		// A later call for the same path replaces all three earlier values; null values are stored
		// as given.
		directoryUsageWithoutOverhead.put(path, withoutOverheadBytes);
		directoryUsageWithOverhead.put(path, withOverheadBytes);
		directoryUsageInodeCount.put(path, inodeCount);
	}
	
	public enum UsageType {
		WITHOUT_OVERHEAD,
		WITH_OVERHEAD,
		INODE_COUNT
	}
	
	/**
	 * Returns the recorded usage of the directory quotas from the specified path up to its subtree,
	 * with path as the key, and usage as the value.
	 */
	@Override
	public Map<String, BigInteger> getDirectoryUsage(String path, UsageType usageType) {
		SortedMap<String, BigInteger> directoryUsage = null;
		// A null usageType makes this switch throw NullPointerException.
		switch (usageType) {
		case WITHOUT_OVERHEAD:
			directoryUsage = directoryUsageWithoutOverhead;
			break;
		case WITH_OVERHEAD:
			directoryUsage = directoryUsageWithOverhead;
			break;
		case INODE_COUNT:
			directoryUsage = directoryUsageInodeCount;
			break;
		}
		if (directoryUsage == null) {
			return Collections.emptyMap();
		}
		
		// Keys from path + '/' up to path + '/' + Character.MAX_VALUE are those starting with
		// "path/". For "/ifs/a" this takes "/ifs/a/b" but not "/ifs/ab", because 'b' sorts after
		// '/'. Copying into a new TreeMap keeps callers from changing the stored map.
		SortedMap<String, BigInteger> subtree = new TreeMap<String, BigInteger>(directoryUsage.subMap(path + '/', path + '/' + Character.MAX_VALUE));
		// The path itself sorts before "path/", so it is added separately.
		if (directoryUsage.containsKey(path)) {
			subtree.put(path, directoryUsage.get(path));
		}
		return subtree;
	}

	@Override
	public List<IsilonQuota> getQuotas(IsilonDriver driver, Iterable<IsilonOneFS> onefs)
	throws Exception {
		//TODO complete implementation for ONEFS
		return Collections.emptyList();
	}

	@Override
	public List<IsilonQuota> getQuotasSnmp(IsilonDriver driver, Iterable<IsilonOneFS> onefs)
	throws Exception {
		// at present, this API is for SNMP only
		final IsilonNode connectedNode = driver.nodeParser().getConnectedNode(driver);
		// One SNMP fetch of the whole quota table; each row becomes one quota.
		SnmpVarbinds varbinds = driver.snmpParser().getVarbinds(driver, connectedNode, IsilonSnmpConstants.ISILON_QUOTA_ENTRY);
		List<IsilonQuota> quotaList = new ArrayList<IsilonQuota>();
		
		for (SnmpVarbindsTable.SnmpVarbindsTableRow row: varbinds.getTable(IsilonSnmpConstants.ISILON_QUOTA_ENTRY)) {
			Isilon65Quota quota = new Isilon65Quota();
			
			// A missing or unknown type code yields a null type, so both typeId and type are set
			// to null.
			QuotaType type = QuotaType.fromInteger(Isilon650SnmpParser.toInteger(row.cells.get(IsilonSnmpConstants.ISILON_QUOTA_TYPE)));
			quota.setTypeId(type == null ? null : type.ordinal());
			quota.setType(type == null ? null : type.toString());
			
			quota.setPath(Isilon650SnmpParser.toString(row.cells.get(IsilonSnmpConstants.ISILON_QUOTA_PATH)));
			quota.setOneFSRootPath(Isilon650FilerParser.getOneFSRootPath(onefs, quota.getPath()));

			// A null type passes this test, so usage is read for rows of unknown type as well.
			if (type != QuotaType.DEFAULT_GROUP && type != QuotaType.DEFAULT_USER) {
				// if this is a default quota, it does not track usage itself
				BigInteger withoutOverhead = Isilon650SnmpParser.toBigInteger(row.cells.get(IsilonSnmpConstants.ISILON_QUOTA_USAGE_WITHOUT_OVERHEAD));
				BigInteger withOverhead = Isilon650SnmpParser.toBigInteger(row.cells.get(IsilonSnmpConstants.ISILON_QUOTA_USAGE_WITH_OVERHEAD));
				BigInteger inodeCount = Isilon650SnmpParser.toBigInteger(row.cells.get(IsilonSnmpConstants.ISILON_QUOTA_INODE_COUNT));
				if (type == QuotaType.DIRECTORY) {
					// The directory maps receive raw bytes, unlike the kilobyte values stored on
					// the quota below.
					driver.quotaParser().addDirectoryUsage(quota.getPath(), withoutOverhead, withOverhead, inodeCount);
				} else if (type == QuotaType.GROUP || type == QuotaType.USER) {
					// Only user and group rows get an ID; the comparator treats a missing ID as
					// -1.
					quota.setUserGroupId(Isilon650SnmpParser.toInteger(row.cells.get(IsilonSnmpConstants.ISILON_QUOTA_USER_GROUP_ID)));
				}
				
				// usage in bytes is converted into kilobytes here, so that all code along the line gets kilobytes.
				quota.setUsageWithoutOverheadKilobytes(IsilonFieldParser.bytesToKilobytes(withoutOverhead));
				quota.setUsageWithOverheadKilobytes(IsilonFieldParser.bytesToKilobytes(withOverhead));
				quota.setFileDirectoryCount(inodeCount);
				// Only quotas that track usage are marked exact; default quotas never pass through
				// here.
				quota.setUsageExact(true);
			
			}
			
			// toBoolean maps 0 to false, any other value to true, and null to null.
			quota.setIncludesSnapshotUsage(toBoolean(Isilon650SnmpParser.toInteger(row.cells.get(IsilonSnmpConstants.ISILON_QUOTA_INCLUDES_SNAPSHOT_USAGE))));
			quota.setIncludesOverhead(toBoolean(Isilon650SnmpParser.toInteger(row.cells.get(IsilonSnmpConstants.ISILON_QUOTA_INCLUDES_OVERHEAD))));
			
			Boolean hasHardThreshold = toBoolean(Isilon650SnmpParser.toInteger(row.cells.get(IsilonSnmpConstants.ISILON_QUOTA_HARD_THRESHOLD_DEFINED)));
			Boolean hasSoftThreshold = toBoolean(Isilon650SnmpParser.toInteger(row.cells.get(IsilonSnmpConstants.ISILON_QUOTA_SOFT_THRESHOLD_DEFINED)));
			Boolean hasAdvisoryThreshold = toBoolean(Isilon650SnmpParser.toInteger(row.cells.get(IsilonSnmpConstants.ISILON_QUOTA_ADVISORY_THRESHOLD_DEFINED)));
			
			// thresholds are kept in kilobytes (not bytes)
			BigInteger hardThreshold = IsilonFieldParser.bytesToKilobytes(Isilon650SnmpParser.toBigInteger(row.cells.get(IsilonSnmpConstants.ISILON_QUOTA_HARD_THRESHOLD)));
			BigInteger softThreshold = IsilonFieldParser.bytesToKilobytes(Isilon650SnmpParser.toBigInteger(row.cells.get(IsilonSnmpConstants.ISILON_QUOTA_SOFT_THRESHOLD)));
			BigInteger advisoryThreshold = IsilonFieldParser.bytesToKilobytes(Isilon650SnmpParser.toBigInteger(row.cells.get(IsilonSnmpConstants.ISILON_QUOTA_ADVISORY_THRESHOLD)));

			// A threshold is kept when its flag is true or its kilobyte value is above zero. A
			// false flag with a 5 KB limit still sets it, while a null flag with a null value does
			// not.
			if ((hasHardThreshold != null && hasHardThreshold) || (hardThreshold != null && hardThreshold.compareTo(ZERO) > 0)) {
				quota.setHardThresholdKilobytes(hardThreshold);
			}
			
			if ((hasSoftThreshold != null && hasSoftThreshold) || (softThreshold != null && softThreshold.compareTo(ZERO) > 0)) {
				quota.setSoftThresholdKilobytes(softThreshold);
				// The grace period is read only when a soft threshold is set.
				quota.setGracePeriodSeconds(Isilon650SnmpParser.toInteger(row.cells.get(IsilonSnmpConstants.ISILON_QUOTA_GRACE_PERIOD)));
			}
			
			if ((hasAdvisoryThreshold != null && hasAdvisoryThreshold) || (advisoryThreshold != null && advisoryThreshold.compareTo(ZERO) > 0)) {
				quota.setAdvisoryThresholdKilobytes(advisoryThreshold);
			}
			quotaList.add(quota);
		}
		
		Collections.sort(quotaList, QUOTAS_COMPARATOR);
		return quotaList;
	}

	/**
	 * Keeps null distinct from false so callers can tell a missing cell from an explicit 0.
	 */
	private static Boolean toBoolean(Integer i) {
		if (i == null) {
			return null;
		}
		if (i == 0) {
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	/**
	 * Sorts the quotas in this order:
	 * 1) path
	 * 2) type
	 *     a) directory quota
	 *     b) default group quota
	 *     c) default user quota
	 *     d) group quota
	 *     e) user quota
	 *     f) any other type
	 * 3) user group ID
	 */
	public static final Comparator<IsilonQuota> QUOTAS_COMPARATOR = new Comparator<IsilonQuota>() {
		@Override
		public int compare(IsilonQuota o1, IsilonQuota o2) {
			// Every quota must be an Isilon65Quota with a non-null path, or the cast or compareTo
			// throws.
			Isilon65Quota q1 = (Isilon65Quota) o1;
			Isilon65Quota q2 = (Isilon65Quota) o2;
			int result;
			
			// first see if the paths differ
			
			result = q1.getPath().compareTo(q2.getPath());
			if (result != 0) {
				return result;
			}

			// next order by type
			result = getTypeOrder(q1.getTypeId()).compareTo(getTypeOrder(q2.getTypeId()));
			if (result != 0) {
				return result;
			}

			// now order by user group ID
			Integer ug1 = o1.getUserGroupId();
			Integer ug2 = o2.getUserGroupId();
			// Missing IDs become -1 and so sort before any non-negative ID.
			ug1 = (ug1 == null) ? -1 : ug1;
			ug2 = (ug2 == null) ? -1 : ug2;

			return ug1.compareTo(ug2);
		}

		
		// Null ranks -1, ahead of directory. SPECIAL (5) and MAX (6) fall through to t + 6 + 1,
		// giving 12 and 13, which places them after user quotas.
		private Integer getTypeOrder(Integer t) {
			if (t == null) {
				return -1;
			}
			switch (QuotaType.fromInteger(t)) {
			case DEFAULT_USER:
				return 3;
			case USER:
				return 5;
			case DEFAULT_GROUP:
				return 2;
			case GROUP:
				return 4;
			case DIRECTORY:
				return 1;
			}
			return t + QuotaType.MAX.ordinal() + 1;
		}
	};

}
