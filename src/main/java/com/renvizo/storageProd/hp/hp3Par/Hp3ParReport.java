/*
 * Builds a console capacity report for an HP 3PAR array. main turns four command-line arguments
 * into driver properties, obtains a driver, then runs collectDeviceData before displayReport.
 * collectDeviceData fills the instance fields from the driver's lists, and displayReport only
 * reads those fields, so it must not run first. Capacities are printed as returned, labelled KB,
 * or divided by 1024 and labelled MB, and the driver is unloaded in a finally block.
 */
package com.renvizo.storageProd.hp.hp3Par;

import com.renvizo.core.hp.hp3Par.Hp3ParMetaDataChildThread;
import com.renvizo.core.hp.hp3Par.dataProtocol.ArrayGroupTransferObject;
import com.renvizo.core.hp.hp3Par.dataProtocol.FCPortTransferObject;
import com.renvizo.core.hp.hp3Par.dataProtocol.HostInfoObject;
import com.renvizo.core.hp.hp3Par.dataProtocol.IScsiPortsTransferObject;
import com.renvizo.core.hp.hp3Par.dataProtocol.LogicalDisksTransferObject;
import com.renvizo.core.hp.hp3Par.dataProtocol.LogicalUnitsTransferObject;
import com.renvizo.core.hp.hp3Par.dataProtocol.PDevTransferObject;
import com.renvizo.core.hp.hp3Par.dataProtocol.StoragePathListTransferObject;
import com.renvizo.core.hp.hp3Par.dataProtocol.StorageTransferObject;
import com.renvizo.dc.util.DriverTransferObject;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.MemUsage;
import com.renvizo.dc.util.StringConv;

import java.io.File;
import java.util.List;
import java.util.Properties;

public class Hp3ParReport {

	private Hp3ParDriver driver;
	private StorageTransferObject storage;
	private FCPortTransferObject fcPorts;
	private IScsiPortsTransferObject iScsiPorts;
	private LogicalUnitsTransferObject logicalUnits;
	private ArrayGroupTransferObject arrayGroups;
	private PDevTransferObject pdevs;
	private LogicalDisksTransferObject logicalDisks;
	private HostInfoObject hosts;
	private StoragePathListTransferObject storagePaths;

	/**
	 * Holds the same list given to logicalUnits, so later allocation math can reuse the raw
	 * logical-unit entries.
	 */
	private List<DriverTransferObject> storageVolumes;

	public Hp3ParReport(final Hp3ParDriver driver) {
		this.driver = driver;
	}

	private void collectDeviceData() throws Exception {
		// Called before any get call; keep it first.
		this.driver.registerInterests();

		List<DriverTransferObject> storageSystems = driver.getSystems();

		storage = new StorageTransferObject(0L, 0L);
		// Only the first returned system is used, and an empty list throws
		// IndexOutOfBoundsException, which main catches and prints.
		storage.copyFromDriver(storageSystems.get(0));

		// The nodes result is discarded.
		this.driver.getNodes();

		arrayGroups = new ArrayGroupTransferObject(0L, 0L, 0L);
		List<DriverTransferObject> arrayGroupList = this.driver.getArrayGroups();
		arrayGroups.copyFromDriver(arrayGroupList);
		arrayGroupList = null;

		iScsiPorts = new IScsiPortsTransferObject(0L, 0L, 0L);
		List<DriverTransferObject> iScsiPortsFromDriver = this.driver.getISCSIPorts();
		iScsiPorts.copyFromDriver(iScsiPortsFromDriver);
		iScsiPortsFromDriver = null;

		fcPorts = new FCPortTransferObject(0L, 0L, 0L);
		List<DriverTransferObject> fcPortList = this.driver.getFCPorts();
		fcPorts.copyFromDriver(fcPortList);
		fcPortList = null;

		List<DriverTransferObject> pdevList = this.driver.getPDevs();

		pdevs = new PDevTransferObject(0L, 0L, 0L);
		pdevs.copyFromDriver(pdevList);
		pdevList = null;

		List<DriverTransferObject> logicalDiskList = this.driver.getLogicalDisks();
		logicalDisks = new LogicalDisksTransferObject(0L, 0L, 0L);
		logicalDisks.copyFromDriver(logicalDiskList);
		logicalDiskList = null;

		List<DriverTransferObject> logicalUnitList = this.driver.getLogicalUnits();
		logicalUnits = new LogicalUnitsTransferObject(0L, 0L, 0L);
		logicalUnits.copyFromDriver(logicalUnitList);
		// Because storageVolumes keeps this list, clearing the local below does not release it.
		storageVolumes = logicalUnitList;
		logicalUnitList = null;

		List<DriverTransferObject> storagePathList = this.driver.getStoragePaths();
		List<DriverTransferObject> hostList = this.driver.getHosts();
		storagePaths = new StoragePathListTransferObject(0L, 0L, 0L);
		// Paths and hosts are fetched together because copyFromDriver takes both, and hosts is
		// then taken from the paths object.
		storagePaths.copyFromDriver(storagePathList, hostList);
		hosts = storagePaths.getHosts();
		hostList = null;
		storagePathList = null;
	}

	public void displayReport(boolean displayInMB) {
		// Long division truncates, so 1,500 KB shows as 1 MB.
		int divideBy = 1;
		if (displayInMB)
			divideBy = 1024;

		/*
		 * print report
		 */
		System.out.println("HP 3PAR Report");
		System.out.printf("\tValues in %s%n", (displayInMB) ? "MB" : "KB");
		System.out.println("Description");
		System.out.printf("	ArrayName:	%s	Product:	%s	Version:	%s\n\n", storage.getArrayName(), storage.getProductName(), storage.getAgentVersion());
		System.out.println("Raw");
		System.out.printf("	Raw Capacity:	%,d\n\n", pdevs.getTotalRawCapacity() / divideBy);
		System.out.println("Config");
		System.out.printf("	# FC Ports:	%d\n", fcPorts.getNoOfFCPorts());
		System.out.printf("	# 10GB Ports:	%d\n", iScsiPorts.getNoOf10GBPorts());
		System.out.printf("	# 1GB Ports:	%d\n", iScsiPorts.getNoOf1GBPorts());
		System.out.printf("	# Disk Drives:	%d\n", pdevs.getNoOfDrives());
		System.out.printf("	# Hosts:	%d\n\n", hosts.getNoUniqueHosts());
		System.out.println("Usage");

		// The logical disks' usable total is reused below as the CPG section's Consumed Capacity.
		Long consumedCapacity = logicalDisks.getTotalUsableCapacity() / divideBy;
		Long usedCapacity = logicalDisks.getTotalUsedCapacity() / divideBy;

		System.out.printf("	Total Available:	%,d\n\n", storage.getRawAvailableKB() / divideBy);
		System.out.printf("	Total Usable:	%,d\n", consumedCapacity);
		System.out.printf("	Total Used:	%,d\n", usedCapacity);

		System.out.println("Efficiency");
		System.out.printf("	Thick:	%,d\n", logicalUnits.getTotalThick() / divideBy);
		System.out.printf("	Thin:	%,d\n", logicalUnits.getTotalThin() / divideBy);
		// Each term is divided before the sum, and the ratio truncates: thick 3,000, thin 5,000
		// and usable 4,000 give 2.
		System.out.printf("	Over Provisioned:	%d\n\n", ((logicalUnits.getTotalThick() / divideBy) + (logicalUnits.getTotalThin() / divideBy)) / (pdevs.getTotalUsable() / divideBy));

		System.out.println("CPGs");
		System.out.printf("	# CPGs:	%d\n", arrayGroups.getNoOfCPGs());
		System.out.printf("	Max Capacity:	%,d\n", arrayGroups.getMaxCapacity() / divideBy);
		System.out.printf("	Consumed Capacity:	%,d\n", consumedCapacity);
		System.out.printf("	Allocated For Snapshot:	%,d\n", arrayGroups.getTotalAllocatedForSnapshot() / divideBy);
		System.out.printf("	Allocated For Admin:	%,d\n", arrayGroups.getTotalAllocatedForAdmin() / divideBy);
		// Goes negative when consumed capacity exceeds the CPG maximum.
		System.out.printf("	Available Capacity:	%,d\n", (arrayGroups.getMaxCapacity() / divideBy) - consumedCapacity);
		// Guarded to 0 when nothing is consumed; otherwise a maximum of 8,000 over 10,000 consumed
		// prints 80.
		System.out.printf("	%% Oversubscribed:	%,d\n\n", consumedCapacity == 0 ? 0L : (arrayGroups.getMaxCapacity() / divideBy) * 100 / consumedCapacity);

		System.out.println("Physical/RAID");
		System.out.printf("	Raw Capacity:	%,d\n ", pdevs.getTotalRawCapacity() / divideBy);
		System.out.printf("	Configured RAID:	%,d\n", pdevs.getTotalConfiguredRAID() / divideBy);
		System.out.printf("	Raw Available:	%,d\n", pdevs.getTotalRawAvailable() / divideBy);
		System.out.printf("	# RAID Groups:	%d\n\n", arrayGroups.getNoOfArrayGroups());

		System.out.println("Usable");
		System.out.printf("	Internal Capacity:	%,d\n", logicalDisks.getTotalUsableCapacity() / divideBy);
		System.out.printf("	Used Capacity:	%,d\n", usedCapacity);
		// Free capacity is the logical disks' usable total minus their used total.
		System.out.printf("	Free Capacity:	%,d\n\n", (logicalDisks.getTotalUsableCapacity() / divideBy) - usedCapacity);

		System.out.println("LUNs");
		System.out.printf("	# LUNs:	%d\n", logicalUnits.getNoOfLUNs());
		System.out.printf("	Total Capacity:	%,d\n", logicalUnits.getTotalCapacitySum() / divideBy);
		// The allocated count comes from the storage paths, not from the logical units.
		System.out.printf("	# Allocated*:	%s\n", storagePaths.getNoOfLUNs());
		try {
			// This call needs the storage object, the raw volume list and the path volumes, and it
			// can throw. A failure prints a stack trace and skips the remaining LUN lines.
			Long allocatedCapacity = logicalUnits.getAllocatedCapacity(storage, storageVolumes, storagePaths.getAllocatedVolumes()) / divideBy;
			System.out.printf("	Allocated Capacity:	%,d\n", allocatedCapacity);
			// The unallocated count is total LUNs minus the path-derived count, e.g. 40 LUNs with
			// 25 on paths gives 15.
			System.out.printf("	# Unallocated:	%s\n", logicalUnits.getNoOfLUNs() - storagePaths.getNoOfLUNs());
			System.out.printf("	Unallocated Capacity:	%,d\n\n", (logicalUnits.getTotalCapacitySum() / divideBy) - allocatedCapacity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		// RENVIZO_HOME locates the logger configurations and is also passed to the driver.
		String appHome = System.getProperty("RENVIZO_HOME");
		LogWriter.init(appHome + "/mbs/conf/systemlogger.xml");
		// Two logger configurations are initialized, system then metadata.
		LogWriter.init(System.getProperty("RENVIZO_HOME") + File.separator
				+ "mbs" + File.separator + "conf" + File.separator
				+ "metadatalogger.xml");

		Properties props;
		String args1;

		/*
		 * process command line parameters
		 */

		if (args.length != 4) {
			// Exactly four arguments are required: user, password, unit and address. Any other
			// count prints usage and exits with status 0.
			System.out.println("Usage: 3parReportDetails.[bat|sh] userName password [KB|MB] 3ParSMIAgentIPAddress");
			System.out
					.println("Ex: 3parReportDetails.[bat|sh] admin password MB 172.16.1.73");
			System.exit(0);
		}

		props = new Properties();
		// The user and password pass through StringConv.processText, while the address is stored
		// unchanged.
		props.put("userId", StringConv.processText(args[0]));
		props.put("password", StringConv.processText(args[1]));
		props.put("RENVIZO_HOME", appHome);
		props.put("serverAddress",args[3]);

		Hp3ParDriver driver = null;
		boolean displayInMB = false;
		args1 = args[2];

		// The comparison is case-sensitive and exact, so "mb" or any other value gives KB.
		if (args1.equals("MB"))
			displayInMB = true;
		try {
			MemUsage.show("Start");
			Hp3ParDriver driverHandle = new Hp3ParDriver();
			driverHandle.setConfig(props);
			driverHandle.setInstanceName(args[3]);
			// The child thread is named by its simple class name.
			driverHandle.setChildThread(Hp3ParMetaDataChildThread.class.getSimpleName());

			// The returned driver, not driverHandle, is the one used and later unloaded.
			driver = driverHandle
					.getCorrectDriverVersion(null);

			Hp3ParReport report = new Hp3ParReport(driver);

			report.collectDeviceData();
			report.displayReport(displayInMB);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The driver stays null if anything fails before getCorrectDriverVersion returns, and
			// then no unload is attempted.
			if (driver != null) {
				try {
					driver.unload();
				} catch (Exception e) {
					// An unload failure is only logged, so the closing memory line still prints.
					LogWriter.log.warn("error while closing driver", e);
				}
			}
			// Paired with the "Start" call, this frames the run's memory use.
			MemUsage.show("End");
		}
	}

}
