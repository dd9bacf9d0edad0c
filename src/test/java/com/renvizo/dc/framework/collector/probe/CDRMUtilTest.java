/*
 * Feeds an in-memory CDRM document to CDRMUtil.validateAgainHouseRules and expects it to pass.
 * Inside a for loop that binds row, an if block closes before a SAVE_ROW step that takes row. The
 * check must still see row as in scope once the if ends.
 */
package com.renvizo.dc.framework.collector.probe;

import static org.junit.Assert.assertTrue;

import com.renvizo.dc.util.LogWriter;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.slf4j.LoggerFactory;

/**
 * The house rules a CDRM file is checked against.
 */
public class CDRMUtilTest {

	@Test
	public void forAttributeStaysInScopeAfterAnIfBlockInTheForBody() {
		// The static LogWriter.log gets an SLF4J logger before CDRMUtil runs.
		LogWriter.log = LoggerFactory.getLogger(CDRMUtilTest.class);
		// The for's each attribute "row:#{driver}.getRows" names row, and the if inside the check
		// step sits before SAVE_ROW, so the scope must survive the if's own Steps.
		String xml = "<CDRM><Subsystem id=\"t\"><Variables><Variable>limit = 1</Variable></Variables>"
				+ "<Probe name=\"p\"><WorkFlow><SupportedDrivers><SupportedDriver>GenericDriver</SupportedDriver></SupportedDrivers><Steps>"
				+ "<Step action=\"#{driver}.getRows\"/>"
				+ "<Step action=\"#{driver}.eachRow\"><for each=\"row:#{driver}.getRows\"><Steps>"
				+ "<Step action=\"#{driver}.check\"><if condition=\"(#{driver}.getRows) == 'x'\"><Steps><Step action=\"#{driver}.inner\"/></Steps></if></Step>"
				+ "<Step action=\"#{datareceiver}.SAVE_ROW\"><Params><InputParam>row</InputParam></Params></Step>"
				+ "</Steps></for></Step>"
				+ "</Steps></WorkFlow></Probe></Subsystem></CDRM>";

		// row is the attribute of the for around SAVE_ROW
		assertTrue(CDRMUtil.validateAgainHouseRules("t_cdrm.xml", new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
	}
}
