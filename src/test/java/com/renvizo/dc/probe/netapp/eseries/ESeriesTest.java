/*
 * Starts collector DC1 with only META_ESERIES1 kept and every schedule set to every minute, after
 * adding a third connection, 2603, at an address no array answers. Tests then wait for
 * finish-transaction posts per address and read the envelopes received for that address. Two tests
 * check the inventory parsed by the drivers for the two arrays, one calls the private drive parser
 * directly by reflection, and the last checks that the failing address errs once per cycle while
 * the others keep posting.
 */
package com.renvizo.dc.probe.netapp.eseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvizo.dc.framework.collector.startup.DataCollector;
import com.renvizo.dc.framework.common.dataPackager.DataEnvelope;
import com.renvizo.dc.subsystem.netapp.eseries.driver.eseries1086.DrivesParser;
import com.renvizo.dc.subsystem.netapp.eseries.driverInterface.IBMMidRangeArrays;
import com.renvizo.dc.subsystem.netapp.eseries.driverInterface.IBMMidRangeControllers;
import com.renvizo.dc.subsystem.netapp.eseries.driverInterface.IBMMidRangeHost;
import com.renvizo.dc.subsystem.netapp.eseries.driverInterface.IBMMidRangeHostGroup;
import com.renvizo.dc.subsystem.netapp.eseries.driverInterface.IBMMidRangeLogicalDrive;
import com.renvizo.dc.subsystem.netapp.eseries.driverInterface.IBMMidRangeLunMapping;
import com.renvizo.dc.subsystem.netapp.eseries.driverInterface.IBMMidRangePhysicalDisk;
import com.renvizo.dc.subsystem.netapp.eseries.driverInterface.IBMMidRangeStorageSubSystem;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.DataReceiverStub;
import stubs.TestHome;

/**
 * The E-Series collector META_ESERIES1 of the example home, run by DataCollector DC1 META_ESERIES1 every
 * minute against the SMcli stand-in (stubs/eseries): the array ds4700a (AMW 10.10, Eseries1010Driver),
 * e2800a (AMW 11.40, Eseries1086Driver) and a third address that no array answers on.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ESeriesTest {

	/**
	 * Path relative to the test home; startCollector edits it before DC1 reads it.
	 */
	private static final String CONFIG = "mbs/conf/collectorconfig.xml";
	/**
	 * Capacities are in KB, so one GB is 1024 × 1024 = 1048576 KB; e.g. 600 × GB = 629145600 KB.
	 */
	private static final long GB = 1024 * 1024;
	/**
	 * Server addresses exactly as they appear in the config and in each envelope's metadata; NONE
	 * is the address of the added connection.
	 */
	private static final String DS4700 = "127.0.10.10", E2800 = "127.0.10.86", NONE = "127.0.10.99";

	private static TestHome home;

	@BeforeClass
	public static void startCollector() throws Exception {
		// The home with its receiver, keeping only this collector.
		home = TestHome.create().withReceiver().keepCollectors("META_ESERIES1");
		home.replace(CONFIG, "stubs/eseries/bin", new File("stubs/eseries/bin").getAbsolutePath());
		// Every probe runs every minute, so a second cycle follows the first within about a
		// minute.
		home.replace(CONFIG, "<schedule>[^<]*</schedule>", "<schedule>* * * * *</schedule>");
		// a third array, at an address where SMcli finds none
		home.replace(CONFIG, "(<serverAddress>" + E2800 + "</serverAddress>\\s*</SubSystemConnection>)", "$1<SubSystemConnection>"
				+ "<subSystemDriver>com.renvizo.dc.subsystem.netapp.eseries.driver.DriverFactory</subSystemDriver>"
				+ "<subsystemSoftwareHome>" + new File("stubs/eseries/bin").getAbsolutePath() + "</subsystemSoftwareHome>"
				+ "<subSystemId>2603</subSystemId><serverAddress>" + NONE + "</serverAddress></SubSystemConnection>");
		// DC1 is told to run only META_ESERIES1; the process is not kept, and stop only closes the
		// home.
		home.startJava(DataCollector.class.getName(), "DC1", "META_ESERIES1");
	}

	@AfterClass
	public static void stop() {
		home.close();
	}

	/** The envelopes of the posts with that data id for that array, oldest first. */
	private static List<DataEnvelope> posted(String dataId, String address) throws Exception {
		// Oldest first as received returns the files; a null address takes the posts of every
		// array.
		List<DataEnvelope> envelopes = new ArrayList<DataEnvelope>();
		for (File file : home.receiver.received("datareceiverservice")) {
			if (file.getName().endsWith("-" + dataId + ".ser")) {
				DataEnvelope envelope = (DataEnvelope) DataReceiverStub.readObjects(file).get(0);
				if (address == null || address.equals(envelope.getMetaData().getServerAddress()))
					envelopes.add(envelope);
			}
		}
		return envelopes;
	}

	/** The value under that key in the first post with that data id for that array. */
	@SuppressWarnings("unchecked")
	private static <T> T first(String dataId, String address, String key) throws Exception {
		// Does not wait, and throws if nothing was posted yet; each test first waits for the
		// array's finish transaction.
		return (T) posted(dataId, address).get(0).getData().get(key);
	}

	private static <T, R> List<R> map(List<T> list, Function<T, R> f) {
		return list.stream().map(f).collect(Collectors.toList());
	}

	@Test
	public void job1_inventoryThroughTheDriverOfAmwBefore1086() throws Exception {
		// Exactly one finish transaction: the first cycle's inventory of this array is complete,
		// and the reads below take its posts.
		assertTrue(TestHome.waitFor(90000, () -> posted("ESERIES_FINISHSTORAGESUBSYSTEMTRANS", DS4700).size() == 1));

		// the array, with the totals REVALIDATE_ARRAY computed from its disks, logical drives and mappings
		IBMMidRangeStorageSubSystem array = first("ESERIES_SAVESTORAGESUBSYSTEM", DS4700, "STORAGE_SUBSYSTEM");
		assertEquals("ds4700a", array.getName());
		assertEquals("35383433313233353930303030393833", array.getSerialNumber());
		assertEquals("07.10.22.00", array.getControllerVersion());
		assertEquals(7, array.getNoOfDrives());
		assertEquals(2, array.getNoOfLogicalDriveGroups());
		// Seven disks of 600 GB: 4200 × 1048576 = 4404019200 KB.
		assertEquals(7 * 600 * GB, array.getTotalCapacityInKB());
		assertEquals(600 * GB, array.getTotalFreeSpaceInKB());
		// Capacity sums the three logical drives, 1000 GB, while allocated counts only the two
		// mapped ones, 800 GB; hence two allocated LUs and one not.
		assertEquals((500 + 300 + 200) * GB, array.getCapacityInKB());
		assertEquals((500 + 300) * GB, array.getAllocatedCapacityInKB());
		assertEquals(2, array.getNumberOfAllocatedLUs());
		assertEquals(1, array.getNumberOfUnallocatedLUs());

		List<IBMMidRangeControllers> controllers = first("ESERIES_SAVECONTROLLER", DS4700, "CONTROLLER_KEY");
		assertEquals(List.of("SF74600554", "SF74600617"), map(controllers, IBMMidRangeControllers::getSerialNumber));
		assertEquals("20:15:00:a0:b8:29:10:f4", controllers.get(1).getHostInterfaces().get(0).getWwpn());
		assertEquals("192.0.2.11", controllers.get(1).getEthernetPorts().get(0).getIpAddress());
		assertEquals("85 B", controllers.get(1).getEnclosure() + " " + controllers.get(1).getSlot());

		// One post per group, so the groups come from all of this array's posts.
		List<IBMMidRangeArrays> groups = map(posted("ESERIES_SAVEARRAY", DS4700), e -> (IBMMidRangeArrays) e.getData().get("STORAGE_ARRAYG"));
		assertEquals(List.of("1", "2"), map(groups, IBMMidRangeArrays::getName));
		assertEquals(400 * GB, groups.get(1).getFreeCapacityInKB());

		List<IBMMidRangeLogicalDrive> drives = first("ESERIES_SAVELOGICALDRIVELIST", DS4700, "LOGICALDRIVE_KEY");
		assertEquals(List.of("data1", "data2", "data3"), map(drives, IBMMidRangeLogicalDrive::getLogicalDriveName));
		assertEquals(64, drives.get(2).getSegmentSizeInKB());

		// every disk keeps its last attribute; the unassigned one counts as free and loses its association
		List<IBMMidRangePhysicalDisk> disks = first("ESERIES_SAVEPHYSICALDISKLIST", DS4700, "PDEV_KEY");
		// The seventh disk reports slot 7.
		assertEquals(7, disks.get(6).getSlot());
		assertEquals(List.of("IBM-ESXS"), disks.stream().map(IBMMidRangePhysicalDisk::getVendor).distinct().collect(Collectors.toList()));
		// The sixth disk keeps the text None, while the unassigned seventh has no association at
		// all.
		assertEquals("None", disks.get(5).getAssociatedArray());
		assertNull(disks.get(6).getAssociatedArray());

		List<IBMMidRangeHost> hosts = first("ESERIES_SAVEHOSTINTERFACELIST", DS4700, "HOSTINTERFACE_KEY");
		assertEquals(List.of("esx01", "node1", "node2"), map(hosts, IBMMidRangeHost::getHostname));
		assertEquals(List.of("cluster1"), map(first("ESERIES_SAVEHOSTGROUPLIST", DS4700, "HOSTGROUP_KEY"), g -> ((IBMMidRangeHostGroup) g).getHostGroupName()));
		List<IBMMidRangeLunMapping> mappings = first("ESERIES_SAVEMAPHOSTLDRIVELIST", DS4700, "HOSTLDRIVE_KEY");
		// A mapping names either a host or a host group; the lambda takes whichever is set.
		assertEquals(List.of("esx01", "cluster1"), map(mappings, m -> m.getHostName() != null ? m.getHostName() : m.getHostGroupName()));
	}

	@Test
	public void job2_inventoryThroughTheDriverOfAmw1086AndLater() throws Exception {
		// As in job1, exactly one completed inventory of this array.
		assertTrue(TestHome.waitFor(90000, () -> posted("ESERIES_FINISHSTORAGESUBSYSTEMTRANS", E2800).size() == 1));

		IBMMidRangeStorageSubSystem array = first("ESERIES_SAVESTORAGESUBSYSTEM", E2800, "STORAGE_SUBSYSTEM");
		assertEquals("e2800a", array.getName());
		assertEquals("600A098000B8F3C2000000005C9E1A2B", array.getObjectID());
		assertEquals("08.40.10.02", array.getControllerVersion());
		// Ten disks of 400 GB: 4000 × 1048576 = 4194304000 KB.
		assertEquals(10 * 400 * GB, array.getTotalCapacityInKB());
		assertEquals(400 * GB, array.getTotalFreeSpaceInKB());
		// Four volumes total 1100 GB; the three counted as allocated make 1000 GB.
		assertEquals((300 + 200 + 500 + 100) * GB, array.getCapacityInKB());
		assertEquals((300 + 200 + 500) * GB, array.getAllocatedCapacityInKB());
		assertEquals(3, array.getNumberOfAllocatedLUs());

		List<IBMMidRangeControllers> controllers = first("ESERIES_SAVECONTROLLER", E2800, "CONTROLLER_KEY");
		assertEquals("99", controllers.get(0).getEnclosure());
		assertEquals(List.of("vol_db*", "vol_log*"), controllers.get(0).getLogicalDrives());
		assertEquals("2,048 MB", controllers.get(1).getProcessorCache());

		List<IBMMidRangeArrays> groups = map(posted("ESERIES_SAVEARRAY", E2800), e -> (IBMMidRangeArrays) e.getData().get("STORAGE_ARRAYG"));
		assertEquals(List.of("vg1", "pool1"), map(groups, IBMMidRangeArrays::getName));
		// The RAID level of each group, in the order of the groups above.
		assertEquals(List.of(5, 6), map(groups, IBMMidRangeArrays::getRaidLevel));
		assertEquals(900 * GB, groups.get(1).getCapacityInKB());

		List<IBMMidRangeLogicalDrive> volumes = first("ESERIES_SAVELOGICALDRIVELIST", E2800, "LOGICALDRIVE_KEY");
		// Each volume carries the name of the group or pool it belongs to.
		assertEquals(List.of("vg1", "vg1", "pool1", "pool1"), map(volumes, IBMMidRangeLogicalDrive::getAssociatedArray));

		List<IBMMidRangePhysicalDisk> disks = first("ESERIES_SAVEPHYSICALDISKLIST", E2800, "PDEV_KEY");
		assertEquals(10, disks.get(9).getSlot());
		assertEquals(12, disks.get(0).getCurrentDataInGbps());

		// a host stays in the group it stands under; the host group mapping and both controllers of vol_vm
		List<IBMMidRangeHost> hosts = first("ESERIES_SAVEHOSTINTERFACELIST", E2800, "HOSTINTERFACE_KEY");
		// node11 appears twice, once per entry the list holds for it.
		assertEquals(List.of("esx11", "node11", "node11", "node12"), map(hosts, IBMMidRangeHost::getHostname));
		assertNull(hosts.get(0).getHostGroupName());
		assertEquals("vmcluster", hosts.get(3).getHostGroupName());
		List<IBMMidRangeLunMapping> mappings = first("ESERIES_SAVEMAPHOSTLDRIVELIST", E2800, "HOSTLDRIVE_KEY");
		assertEquals(List.of("vol_db", "vol_log", "vol_vm", "vol_vm"), map(mappings, IBMMidRangeLunMapping::getLogicalDriveName));
		// The two vol_vm mappings differ by controller, A then B.
		assertEquals(List.of("A", "B"), map(mappings.subList(2, 4), IBMMidRangeLunMapping::getController));
		assertEquals("vmcluster", mappings.get(1).getHostGroupName());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void job2a_aDriveWhoseSpeedIsNotANumberIsStillADriveOfAmw1086() throws Exception {
		// parseDrives is private and static, so it is made accessible and invoked with a null
		// target.
		Method parseDrives = DrivesParser.class.getDeclaredMethod("parseDrives", List.class);
		parseDrives.setAccessible(true);
		// A heading line, then two drives: the first with a speed that is not a number, the second
		// with a thousands separator.
		List<IBMMidRangePhysicalDisk> disks = (List<IBMMidRangePhysicalDisk>) parseDrives.invoke(null, List.of("DETAILS",
				"Drive at Tray 99, Slot 1", "Media type: Solid State Disk (SSD)", "Speed: Not Available",
				"Drive at Tray 99, Slot 2", "Speed: 10,000 RPM"));
		// The first drive's speed ends up 0 and the comma in 10,000 is dropped to give 10000, with
		// both lines still counted as drives.
		assertEquals(List.of(0, 10000), map(disks, IBMMidRangePhysicalDisk::getSpeedInRpm));
	}

	@Test
	public void job3_anArrayWhereSmcliFailsIsAnErrorOfItsOwnAndTheNextCycleRuns() throws Exception {
		// Two device-manager finish posts over all addresses mark two completed cycles; 150 s
		// covers them.
		assertTrue(TestHome.waitFor(150000, () -> posted("ESERIES_FINISHDEVICEMANAGERTRANS", null).size() == 2));
		// The failing address never posts an array, while the other two finish both cycles.
		assertEquals(0, posted("ESERIES_SAVESTORAGESUBSYSTEM", NONE).size());
		assertEquals(2, posted("ESERIES_FINISHSTORAGESUBSYSTEMTRANS", DS4700).size());
		assertEquals(2, posted("ESERIES_FINISHSTORAGESUBSYSTEMTRANS", E2800).size());
		// SMcli's empty answer leaves the 1010 summary parser without an array: the operation's error, once a cycle
		String log = home.read("logs/DataCollector.out");
		// Counts occurrences as pieces minus one, which holds while some text follows the last
		// occurrence, since split drops trailing empty pieces; two means one per cycle.
		assertEquals(2, log.split("Caught a error while trying to get the array information").length - 1);
		assertEquals(2, log.split("Done probe :NetAppEseriesArrayProbe with error status").length - 1);
	}
}
