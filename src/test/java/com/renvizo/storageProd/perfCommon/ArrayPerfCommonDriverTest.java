/*
 * Points RENVIZO_HOME at a temporary folder, gives an ArrayPerfCommonDriver a proxy CIMOMHandle
 * through its private cimomHandle field, then asks for the statistics of one volume twice: first
 * with ValidateUtil.validate set to 2, then to 3. The second answer must carry both statistics'
 * InstanceID keys in order. The validate flag and the system property are process-wide, so
 * restore() puts both back after each test.
 */
package com.renvizo.storageProd.perfCommon;

import static org.junit.Assert.assertEquals;

import com.renvizo.dc.util.ValidateUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.client.CIMOMHandle;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The capture (validate 2) and replay (validate 3) of ArrayPerfCommonDriver's CIM requests, in RENVIZO_HOME/mbs/rawdata.
 */
public class ArrayPerfCommonDriverTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Read when JUnit builds the test instance, one per test method, so it holds the value from
	 * before the test changes the flag.
	 */
	private final int oldValidate = ValidateUtil.validate;
	private final String oldHome = System.getProperty("RENVIZO_HOME");

	@After
	public void restore() {
		ValidateUtil.validate = oldValidate;
		// An absent property is cleared rather than set, because System.setProperty rejects a null
		// value.
		if (oldHome == null)
			System.clearProperty("RENVIZO_HOME");
		else
			System.setProperty("RENVIZO_HOME", oldHome);
	}

	private static CIMInstance instance(String path) {
		CIMInstance instance = new CIMInstance();
		instance.setObjectPath(new CIMObjectPath(path));
		return instance;
	}

	@Test
	public void everyAssociatorOfAnInstanceCapturedInNormalModeIsReplayed() throws Exception {
		System.setProperty("RENVIZO_HOME", tmp.getRoot().getPath());
		new File(tmp.getRoot(), "mbs/rawdata").mkdirs();
		// a volume with two statistics associated
		List<CIMInstance> statistics = Arrays.asList(instance("root/cimv2:CIM_BlockStorageStatisticalData.InstanceID=\"s1\""),
				instance("root/cimv2:CIM_BlockStorageStatisticalData.InstanceID=\"s2\""));
		// Any method other than associators returns null. Each associators call gets a fresh
		// enumeration over the same two statistics.
		CIMOMHandle handle = (CIMOMHandle) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { CIMOMHandle.class },
				(proxy, method, args) -> method.getName().equals("associators") ? Collections.enumeration(statistics) : null);
		ArrayPerfCommonDriver driver = new ArrayPerfCommonDriver();
		// The driver keeps its handle in a private field, so reflection installs the proxy.
		Field field = ArrayPerfCommonDriver.class.getDeclaredField("cimomHandle");
		field.setAccessible(true);
		field.set(driver, handle);
		ArrayList<CIMInstance> volumes = new ArrayList<CIMInstance>(
				Arrays.asList(instance("root/cimv2:CIM_StorageVolume.DeviceID=\"v1\"")));

		ValidateUtil.validate = 2;
		assertEquals(2, driver.getCIMInstanceAssociaterListUsingNormalMode("CIM_ElementStatisticalData",
				"CIM_BlockStorageStatisticalData", volumes).size());
		ValidateUtil.validate = 3;
		List<Object> replayed = new ArrayList<Object>();
		// Each replayed element is reduced to its InstanceID key value, so the check covers the
		// object paths, not only the count.
		for (Object statistic : driver.getCIMInstanceAssociaterListUsingNormalMode("CIM_ElementStatisticalData",
				"CIM_BlockStorageStatisticalData", volumes))
			replayed.add(((CIMInstance) statistic).getObjectPath().getKey("InstanceID").getValue().getValue());
		// List.toString joins with ", ", so this also checks that s1 comes before s2.
		assertEquals("[s1, s2]", replayed.toString());
	}
}
