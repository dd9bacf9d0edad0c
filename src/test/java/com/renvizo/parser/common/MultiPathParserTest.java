/*
 * Gives HDLMParser and VeritasDMPParser the same multipath disk c9t0d1, whose member is the
 * physical disk c4t0d1, and asks each for the physical-disk view with os code 5. Both must set
 * rawDiskPath to the block device /dev/dsk/c9t0d1.
 */
package com.renvizo.parser.common;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.parser.ServerConfig;

/**
 * The physical disks that a multipath package adds for its disks on an HP-UX host (os 5) take the
 * block device path.
 */
public class MultiPathParserTest {

	/**
	 * memberDisk is put only when given, so the physical disk has no such key; every disk gets
	 * sizeKB 1048576.
	 */
	private static HostResourceObject disk(String diskId, String memberDisk) {
		HostResourceObject hro = new HostResourceObject();
		hro.put("diskId", diskId);
		if (memberDisk != null)
			hro.put("memberDisk", memberDisk);
		hro.put("sizeKB", "1048576");
		return hro;
	}

	private static Object rawDiskPathOnHpux(MultiPathParser parser) {
		parser.setData(Arrays.asList(disk("c9t0d1", "c4t0d1")));
		// The multipath disks are set first and then matched against the one physical disk c4t0d1
		// through its memberDisk.
		List<?> disks = parser.getPhyDiskMultiPath(Arrays.asList(disk("c4t0d1", null)), 5);
		assertEquals(1, disks.size());
		// The expected path uses the multipath id c9t0d1 under /dev/dsk, not the member c4t0d1 and
		// not /dev/rdsk.
		return ((HostResourceObject) disks.get(0)).get("rawDiskPath");
	}

	@Test
	public void hdlmDiskOnHpuxGetsBlockDevicePath() {
		ServerConfig serverConfig = new ServerConfig();
		serverConfig.setServer("hpux1");
		assertEquals("/dev/dsk/c9t0d1", rawDiskPathOnHpux(new HDLMParser(serverConfig)));
	}

	@Test
	public void veritasDmpDiskOnHpuxGetsBlockDevicePath() {
		ServerConfig serverConfig = new ServerConfig();
		serverConfig.setServer("hpux1");
		assertEquals("/dev/dsk/c9t0d1", rawDiskPathOnHpux(new VeritasDMPParser(serverConfig)));
	}
}
