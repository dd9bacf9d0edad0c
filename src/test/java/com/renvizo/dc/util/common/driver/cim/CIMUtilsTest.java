/*
 * Renders an ARR_Disk instance that has two Key-qualified properties through CIMUtils.asString.
 * Afterwards it checks that each property still has exactly its one qualifier, so rendering
 * neither adds to nor removes from the caller's qualifier lists.
 */
package com.renvizo.dc.util.common.driver.cim;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMQualifier;
import javax.wbem.cim.CIMValue;

import org.junit.Test;

/**
 * An instance rendered as MOF text by CIMUtils.
 */
public class CIMUtilsTest {

	@Test
	public void renderingLeavesTheCallersQualifiers() {
		CIMInstance instance = new CIMInstance();
		instance.setClassName("ARR_Disk");
		Vector<CIMProperty> properties = new Vector<CIMProperty>();
		for (String name : new String[] { "SystemName", "DeviceID" }) {
			CIMProperty p = new CIMProperty(name, new CIMValue("x"));
			// Each property starts with exactly one Key qualifier, which is the count expected
			// after rendering.
			p.getQualifiers().add(new CIMQualifier("Key"));
			properties.add(p);
		}
		instance.setProperties(properties);
		// The returned text is ignored; only what rendering does to the instance is checked.
		CIMUtils.asString(instance);
		assertEquals(1, instance.getProperty("SystemName").getQualifiers().size());
		assertEquals(1, instance.getProperty("DeviceID").getQualifiers().size());
	}
}
