package com.renvizo.dc.subsystem.emc.isilon.driver;

import com.renvizo.dc.spi.driver.SupportedOperations;
import com.renvizo.dc.subsystem.emc.isilon.driver.isilon650.Isilon650Driver;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonCluster;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonNode;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonNodePerformance;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonOneFS;
import com.renvizo.dc.subsystem.emc.isilon.driverInterface.IsilonSnapshotSchedule;
import com.renvizo.dc.util.EnumUtils;

import java.util.EnumSet;
import java.util.Iterator;

/**
 * Defines all the operations supported by the driver that can be probed for.
 */
public enum IsilonOperation implements SupportedOperations {
	/**
	 * usage syntax for <code>GETISILONCOLLECTIONSTART</code><br>
	 * GETISILONCOLLECTIONSTART => [no args] : returns the collection start of the driver.
	 */
	GETISILONCOLLECTIONSTART() {
		// Every constant gets its driver through getDriver, so driverImpl must be an
		// Isilon650Driver or the call fails with ClassCastException before any work.
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			return getDriver(driverImpl).getCollectionStart();
		}
	},
	/**
	 * usage syntax for <code>GETCLUSTER</code><br>
	 * GETCLUSTER => args[0]=boolean flag as a string : returns a {@linkplain IsilonCluster}
	 */
	GETCLUSTER() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			// args[0] must be a String. Boolean.valueOf yields true only for "true" in any letter
			// case, so null or any other text reads as false. No arguments at all throws
			// ArrayIndexOutOfBoundsException.
			return driver.clusterParser().getCluster(driver, Boolean.valueOf((String) args[0]));
		}
	},
	/**
	 * usage syntax for <code>CHECKISILONCLUSTERID</code><br>
	 * CHECKISILONCLUSTERID => args[0]=cluster Guid arg[1]=cluster name
	 */
	CHECKISILONCLUSTERID() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			// The cluster name is optional and null is passed when only the GUID is given. The
			// GUID in args[0] is required.
			return driver.clusterParser().checkClusterId(driver, (String) args[0], args.length > 1 ? (String) args[1] : null);
		}
	},
	/**
	 * usage syntax for <code>CHECKISILONCLUSTERSTATUS</code><br>
	 * CHECKISILONCLUSTERSTATUS => args[0]=cluster
	 */
	CHECKISILONCLUSTERSTATUS() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			driver.clusterParser().checkClusterStatus(driver, (IsilonCluster) args[0]);
			// This operation always returns null, whatever the check finds.
			return null;
		}
	},
	/**
	 * usage syntax for <code>GETLICENSES</code><br>
	 * GETLICENSES => no args : returns a JSON list of {@linkplain IsilonLicense}.
	 */
	GETLICENSES() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.clusterParser().getLicenses(driver);
		}
	},
	/**
	 * usage syntax for <code>GETONEFS</code><br>
	 * GETONEFS => no args : returns a list of {@linkplain IsilonFileSystem}.
	 */
	GETONEFS() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.clusterParser().getOneFS(driver);
		}
	},
	/**
	 * usage syntax for <code>GETZONES</code><br>
	 * GETZONES => args[0] : returns a JSON list of {@linkplain IsilonZone} in args[0].
	 */
	GETZONES() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			// The cast is unchecked, so elements are not checked here. An element that is not an
			// IsilonOneFS fails only when the parser reads it.
			return driver.clusterParser().getZones(driver, (Iterable<IsilonOneFS>) args[0]);
		}
	},
	/**
	 * usage syntax for <code>GETTIERS</code><br>
	 * GETTIERS => no args : returns a JSON list of {@linkplain IsilonTier}.
	 */
	GETTIERS() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.poolParser().getTiers(driver);
		}
	},
	/**
	 * usage syntax for <code>GETNODEPOOLS</code><br>
	 * GETNODEPOOLS => no args : returns a JSON list of {@linkplain IsilonNodePool}.
	 */
	GETNODEPOOLS() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.poolParser().getNodePools(driver);
		}
	},
	/**
	 * usage syntax for <code>GETDISKPOOLS</code><br>
	 * GETDISKPOOLS => no args : returns a JSON list of {@linkplain IsilonDiskPool}.
	 */
	GETDISKPOOLS() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.poolParser().getDiskPools(driver);
		}
	},
	/**
	 * usage syntax for <code>GETNODES</code><br>
	 * GETNODES => no args : returns a JSON list of {@linkplain IsilonNode}.
	 */
	GETNODES() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.nodeParser().getNodes(driver);
		}
	},
	/**
	 * usage syntax for <code>GETNODEINTERFACES</code><br>
	 * GETNODEINTERFACES => args[0] : returns a JSON list of {@linkplain IsilonNetworkInterface} in args[0].
	 */
	GETNODEINTERFACES() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.nodeParser().getInterfaces(driver, (IsilonNode) args[0]);
		}
	},
	/**
	 * usage syntax for <code>GETNODEIPADDRESSES</code><br>
	 * GETNODEIPADDRESSES => args[0], args[1] : returns a JSON list of
	 * {@linkplain IsilonAddress} in args[0].
	 */
	GETNODEIPADDRESSES() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			// Both arguments are required. args[0] must be an IsilonNode, and args[1] is passed as
			// a raw Iterable with no element type.
			return driver.nodeParser().getAddresses(driver, (IsilonNode) args[0], (Iterable) args[1]);
		}
	},
	/**
	 * usage syntax for <code>GETCHASSIS</code><br>
	 * GETCHASSIS => args[0] : returns JSON of {@linkplain IsilonChassis} in args[0].
	 */
	GETCHASSIS() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.diskParser().getChassis(driver, (IsilonNode) args[0]);
		}
	},
	/**
	 * usage syntax for <code>GETDRIVEBAYS</code><br>
	 * GETDRIVEBAYS => args[0] : returns JSON of {@linkplain IsilonDriveBay} in args[0] on
	 * {@linkplain IsilonNode} args[0].
	 */
	GETDRIVEBAYS() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.diskParser().getDriveBays(driver, (IsilonNode) args[0]);
		}
	},
	/**
	 * usage syntax for <code>GETDISKS</code><br>
	 * GETDISKS => args[0], args[1] : returns JSON of {@linkplain IsilonDisk} in args[0] on
	 * {@linkplain IsilonNode} args[0].
	 */
	GETDISKS() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			// Both arguments are required. args[0] must be an IsilonNode, and args[1] is passed as
			// a raw Iterable.
			return driver.diskParser().getDisks(driver, (IsilonNode) args[0], (Iterable) args[1]);
		}
	},
	/**
	 * usage syntax for <code>GETCLIENTS</code><br>
	 * GETCLIENTS => args[0] : returns a JSON list of {@linkplain IsilonClient} in args[0].
	 */
	GETCLIENTS() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.nodeParser().getClients(driver, (IsilonNode) args[0]);
		}
	},
	/**
	 * usage syntax for <code>GETNFSEXPORTS</code><br>
	 * GETNFSEXPORTS => args[0] : returns a JSON list of {@linkplain IsilonNfsExport} in args[0].
	 */
	GETNFSEXPORTS() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.filerParser().getNfsExports(driver, (Iterable<IsilonOneFS>) args[0]);
		}
	},
	/**
	 * usage syntax for <code>GETSMBSHARES</code><br>
	 * GETSMBSHARES => args[0] : returns a JSON list of {@linkplain IsilonSmbShare} in args[0].
	 */
	GETSMBSHARES() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.filerParser().getSmbShares(driver, (Iterable<IsilonOneFS>) args[0]);
		}
	},
	/**
	 * usage syntax for <code>GETHDFS</code><br>
	 * GETHDFS => args[0] : returns the HDFS roots in args[0].
	 */
	GETHDFS() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.filerParser().getHdfsRoots(driver, (Iterable<IsilonOneFS>) args[0]);
		}
	},
	/**
	 * usage syntax for <code>GETHDFSRACKS</code><br>
	 * GETHDFSRACKS => args[0] : returns the HDFS racks in args[0].
	 */
	GETHDFSRACKS() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.filerParser().getHdfsRacks(driver, (Iterable<IsilonOneFS>) args[0]);
		}
	},
	/**
	 * usage syntax for <code>GETFTP</code><br>
	 * GETFTP => args[0] : returns the FTP shares in args[0].
	 */
	GETFTP() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.filerParser().getFtpShares(driver, (Iterable<IsilonOneFS>) args[0]);
		}
	},
	/**
	 * usage syntax for <code>GETSNAPSHOTSETTINGS</code><br>
	 * GETSNAPSHOTSETTINGS => no args : returns a JSON list of {@linkplain IsilonSnapshotSettings} .
	 */
	GETSNAPSHOTSETTINGS() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.snapshotParser().getSettings(driver);
		}
	},
	/**
	 * usage syntax for <code>GETSNAPSHOTSCHEDULES</code><br>
	 * GETSNAPSHOTSCHEDULES => no args : returns a JSON list of {@linkplain IsilonSnapshotSchedule}.
	 */
	GETSNAPSHOTSCHEDULES() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.snapshotParser().getSchedules(driver);
		}
	},
	/**
	 * usage syntax for <code>GETSNAPSHOTS</code><br>
	 * GETSNAPSHOTS => args[0], args[1] : returns a JSON list of {@linkplain IsilonSnapshot}.
	 */
	GETSNAPSHOTS() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.snapshotParser().getSnapshots(driver, (Iterable<IsilonOneFS>) args[0], (Iterable<IsilonSnapshotSchedule>) args[1]);
		}
	},
	/**
	 * usage syntax for <code>GETQUOTAS</code><br>
	 * GETQUOTAS => args[0] : returns a JSON list of {@linkplain IsilonQuota} in args[0].
	 */
	GETQUOTAS() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.quotaParser().getQuotas(driver, (Iterable<IsilonOneFS>) args[0]);
		}
	},
	/**
	 * usage syntax for <code>GETCLUSTERPERFORMANCE</code><br>
	 * GETCLUSTERPERFORMANCE => args[0] : returns a JSON list of {@linkplain IsilonClusterPerformance} in args[0].
	 */
	GETCLUSTERPERFORMANCE() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.performanceParser().getClusterPerformance(driver, (IsilonCluster) args[0]);
		}
	},
	/**
	 * usage syntax for <code>GETONEFSPERFORMANCE</code><br>
	 * GETONEFSPERFORMANCE => no args : returns a JSON list of {@linkplain IsilonFileSystemPerformance} .
	 */
	GETONEFSPERFORMANCE() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.performanceParser().getOneFsPerformance(driver);
		}
	},
	/**
	 * usage syntax for <code>GETNODEPERFORMANCE</code><br>
	 * GETNODEPERFORMANCE => no args : returns a JSON list of {@linkplain IsilonNodePerformance}.
	 */
	GETNODEPERFORMANCE() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			return driver.performanceParser().getNodePerformance(driver);
		}
	},
	/**
	 * usage syntax for <code>GETDISKPERFORMANCE</code><br>
	 * GETDISKPERFORMANCE => args[0] :
	 * returns a JSON list of {@linkplain IsilonDrivePerformance} in args[0].
	 */
	GETDISKPERFORMANCE() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			// Takes an IsilonNodePerformance, as listed by GETNODEPERFORMANCE, not an IsilonNode
			// as the node and disk operations do.
			return driver.performanceParser().getDiskPerformance(driver, (IsilonNodePerformance) args[0]);
		}
	},
	/**
	 * usage syntax for <code>GETPROTOCOLPERFORMANCE</code><br>
	 * GETPROTOCOLPERFORMANCE => args[0] :
	 * returns a JSON list of {@linkplain IsilonProtocolPerformance} in args[0].
	 */
	GETPROTOCOLPERFORMANCE() {
		@Override
		public Object execute(Object driverImpl, Object... args) throws Exception {
			IsilonDriver driver = getDriver(driverImpl);
			// Like GETDISKPERFORMANCE, args[0] must be an IsilonNodePerformance.
			return driver.performanceParser().getProtocolPerformance(driver, (IsilonNodePerformance) args[0]);
		}
	};

	/**
	 * Holds every constant and is built lazily on first query. Access is unsynchronized, so
	 * concurrent first calls may each build a set, but every build has the same contents.
	 */
	private static EnumSet<IsilonOperation> operations = null;

	/**
	 * Returns a raw iterator over all operations in declaration order, which is the order EnumSet
	 * iterates. Removing through this iterator changes the shared set and so changes what
	 * isOperationSupported reports.
	 */
	public static Iterator getSupportedOperations() {
		if (operations == null) {
			operations = EnumSet.allOf(IsilonOperation.class);
		}
		return operations.iterator();
	}

	/**
	 * A name that does not resolve to a constant gives false. Otherwise the answer is true, unless
	 * that operation was removed through the iterator from getSupportedOperations.
	 */
	public static boolean isOperationSupported(String operation) {
		IsilonOperation opr = getEnumFromString(operation);

		if (opr == null) {
			return false;
		}

		// The lazy build is repeated because this can be the first call.
		if (operations == null) {
			operations = EnumSet.allOf(IsilonOperation.class);
		}

		return operations.contains(opr);
	}

	public static IsilonOperation getEnumFromString(String name) {
		// Name matching, including case and unknown names, follows EnumUtils. A null result means
		// no match.
		return EnumUtils.getEnumFromString(IsilonOperation.class, name);
	}

	public static Isilon650Driver getDriver(Object driverImpl) {
		// This is a plain cast. Null passes through and fails only when a method is called on it,
		// and any other type throws ClassCastException.
		return (Isilon650Driver) driverImpl;
	}

}
