package com.renvizo.core.hostResource;

import static com.renvizo.core.hostResource.HostStands.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Document;

import com.renvizo.dc.util.StringConv;
import com.renvizo.parser.HostCollectorUtil;

import stubs.TestHome;

/**
 * The capacity probe (WWNParser) of MetaDataCollector META_HOST1: the Unix hosts over SSH, each through
 * the parser of its operating system, a host whose login is refused, the collector's own (Linux) host, and the
 * Windows host through the WMI proxy (with the Exchange probe, which also reads the domain's directory).
 */
public class CapacityProbeTest {

	private HostStands stands;

	@After
	public void tearDown() throws Exception {
		if (stands != null)
			stands.close();
	}

	@Test
	public void unixHostsAndARefusedLogin() throws Exception {
		stands = new HostStands().ssh("127.0.23.2", "linux").ssh("127.0.23.3", "solaris").ssh("127.0.23.4", "aix")
				.ssh("127.0.23.5", "hpux").ssh("127.0.23.6", "vio").ssh("127.0.23.7", "linux", "not-the-collectors");
		stands.home.replace("mbs/conf/hostresourceconf/capacity.xml", "127.0.23.6</hostAddress>", "127.0.23.6,127.0.23.7</hostAddress>");
		stands.run("capacity", "capacityLocal");
		stands.awaitTransaction("2", "capacity");
		stands.awaitTransaction("2", "capacityLocal");

		// Linux: fc_host ports, LUNs of /proc/scsi/scsi on their array ports, device-mapper paths, LVM
		Document lnx = stands.xml("capacity", "lnx1");
		assertEquals("21:00:00:24:ff:3c:8a:10", value(lnx, "//HBAPort/row[contains(deviceName,'host1')]/portWWN"));
		assertEquals("50:06:01:68:46:e0:28:1a", value(lnx, "//LunMapping/row[rawDiskPath='/dev/sdd']/arrayPortWWN"));
		assertEquals("sdb,sdd", value(lnx, "//MultiPathDisk/row[diskId='dm-2'][1]/memberDisk") + ","
				+ value(lnx, "//MultiPathDisk/row[diskId='dm-2'][2]/memberDisk"));
		assertEquals("datavg", value(lnx, "//VolumePartition/row[mountPoint='/data']/groupName"));
		assertEquals("0.4.7-64.el5_11", value(lnx, "//SoftwareInfo/row[name='device-mapper-multipath']/version"));

		// Solaris 10: fcinfo ports and remote ports, iostat sizes, zones
		Document sol = stands.xml("capacity", "sol1");
		assertEquals("/dev/cfg/c3", value(sol, "//HBAPort/row[portWWN='21:01:00:e0:8b:ac:6a:2e']/deviceName"));
		assertEquals("5006016841E0281A", value(sol, "//LunMapping/row[scsiOSLun='1'][HBAdeviceName='/dev/cfg/c2']/scsiTargetNumber"));
		assertEquals("52428800", value(sol, "//PhysicalDisk/row[diskId='c3t5006016041E0281Ad1']/sizeKB"));
		// the tape block after c1t0d0 in iostat -En is skipped, not read into that disk
		assertEquals("SEAGATE", value(sol, "//PhysicalDisk/row[diskId='c1t0d0']/vendor"));
		assertEquals("127.0.23.13|e1000g0", value(sol, "//SolarisZone/row[zoneName='appzone']/zoneIP"));
		assertEquals("71270400", value(sol, "//VolumePartition/row[partitionName='c1t0d0s0']/sizeKB"));

		// AIX (lscfg), HP-UX (ioscan, fcmsutil), the VIO server (restricted shell: lsdev -vpd)
		assertEquals("hdisk2", value(stands.xml("capacity", "aix1"), "//LunMapping/row[scsiOSLun='65536']/rawDiskPath"));
		Document hpux = stands.xml("capacity", "hpux1");
		assertEquals("/dev/fcd1", value(hpux, "//HBAPort/row[portWWN='50:06:0B:00:00:6A:8C:1D']/deviceName"));
		assertEquals("50:00:1F:E1:50:09:A3:F8", value(hpux, "//LunMapping/row[rawDiskPath='/dev/rdsk/c4t0d1']/arrayPortWWN"));
		Document vio = stands.xml("capacity", "vio1");
		assertEquals("clientvg", value(vio, "//VolumeMember/row[diskId='hdisk2']/groupName"));
		assertEquals("1572864", value(vio, "//FileSystem/row[mountPoint='/usr']/usedKB"));
		// the virtual disk on slot 3 (vscsi0) is also reached through vscsi1 on slot 4
		assertEquals("4,3", value(vio, "//VIODisk/row[diskId='hdisk3'][1]/slotNumber") + ","
				+ value(vio, "//VIODisk/row[diskId='hdisk3'][2]/slotNumber"));

		// the collector's own host: its commands run here, found in the directories of its Path
		Document local = stands.xml("capacityLocal", "localhost");
		assertEquals("Linux", value(local, "//HostSystemInfo/row/osPlatform"));
		assertEquals("/", value(local, "//FileSystem/row[mountPoint='/']/mountPoint"));

		// the refused login: its host failed, an authentication failure, and the others collected
		assertEquals("E", stands.status("127.0.23.7").connectionStatus);
		// the message log is posted on its own, after the transaction
		assertTrue(TestHome.waitFor(30000, () -> stands.messages().contains("getSummary(): Failed to authenticate to server lnx2")));
		for (String host : new String[] { "lnx1", "sol1", "aix1", "hpux1", "vio1" })
			assertEquals(host, "S", stands.status(host).connectionStatus);
	}

	@Test
	public void windowsHostAndExchange() throws Exception {
		stands = new HostStands().wmi().ldap();
		stands.run("capacityWindows", "exchange");
		stands.awaitTransaction("2", "capacityWindows");
		stands.awaitTransaction("2", "exchange");

		Document win = stands.xml("capacityWindows", "win1");
		assertEquals("10:00:00:00:C9:9A:2A:10", value(win, "//HBAPort/row/portWWN"));
		assertEquals("LPe12000", value(win, "//HBAAttribute/row/model"));
		assertEquals("50:06:01:61:46:E0:28:1A", value(win, "//LunMapping/row[scsiOSLun='1']/arrayPortWWN"));
		assertEquals("104856255", value(win, "//PhysicalDisk/row[diskId='PHYSICALDRIVE1']/sizeKB"));
		assertEquals("PHYSICALDRIVE2", value(win, "//VolumePartition/row[mountPoint='F:']/diskId"));
		assertEquals("62912188", value(win, "//FileSystem/row[mountPoint='E:']/usedKB"));

		Document exchange = stands.xml("exchange", "win1");
		assertEquals("Exchange 2003", value(exchange, "//exchangeServer/row/version"));
		assertEquals("First Storage Group", value(exchange, "//exchangeStore/row[type='Mailbox Store']/storageGroupName"));
		assertEquals("524288", value(exchange, "//exchangeStoreDetails/row[name='Mary Jones']/sizeInKb"));
		assertEquals("Public Folder Store (WIN1)", value(exchange, "//exchangeStoreDetails/row[type='Public Folder']/store"));
		assertNull(stands.status("lnx1"));
	}

	@Test
	public void exchangeCommandKeepsAPasswordWithAnAmpersandWhole() {
		// '&' separates the WMI proxy request's fields and, outside quotes, the shell's commands
		String command = HostCollectorUtil.getScript(HostCollectorUtil.EXCHANGE_COMMAND, new String[] { "win1",
				StringConv.processText("Administrator"), StringConv.processText("Tom&Jerry"), "win1", "CORP" });
		assertFalse(command, command.contains("&"));
	}
}
