/*
 * Unmarshals one XML document holding two restore requests through two generated bindings of the
 * same schema, and checks the list size and the fields of the second request. Each test builds the
 * document again with document(), because an InputSource over a StringReader can be read only
 * once.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.restoreJobs;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.junit.Test;
import org.xml.sax.InputSource;

/** The restoreJobs bindings (this one and the legacy copy in com.zalneren.burAdaptor) read a document of restore requests. */
public class RestoreJobsTest {

	/**
	 * Template for one restore element; %s is the request id, and every other field is fixed, so
	 * only the id tells the two requests apart.
	 */
	private static final String RESTORE = "<restore><requestId>%s</requestId><requestorId>7</requestorId><dateRequested>2024-03-01 10:00:00</dateRequested>"
			+ "<requestStatus>0</requestStatus><sourceServerId>1</sourceServerId><sourceServer>nbu1</sourceServer>"
			+ "<destinationServerId>2</destinationServerId><destinationServer>fs01</destinationServer><sourcePathname>/data</sourcePathname>"
			+ "<destinationPathname>/restore</destinationPathname><searchBackupStartDate>2024-02-01</searchBackupStartDate>"
			+ "<searchBackupEndDate>2024-02-29</searchBackupEndDate><policyType>13</policyType></restore>";

	private static InputSource document() {
		// The ids 41 and 42 appear in document order, so index 1 of the unmarshalled list is the
		// request with id 42.
		return new InputSource(new StringReader("<restoreJobs>" + String.format(RESTORE, "41") + String.format(RESTORE, "42") + "</restoreJobs>"));
	}

	@Test
	public void theRestoresOfADocumentAreRead() throws Exception {
		RestoreJobs jobs = (RestoreJobs) new ObjectFactory().createUnmarshaller().unmarshal(document());
		assertEquals(2, jobs.getRestore().size());
		// getRestore hands back untyped elements, hence the cast to RestoreType before each
		// getter.
		assertEquals("42", ((RestoreJobsType.RestoreType) jobs.getRestore().get(1)).getRequestId());
		assertEquals(13, ((RestoreJobsType.RestoreType) jobs.getRestore().get(1)).getPolicyType());
	}

	@Test
	public void theLegacyBindingReadsTheRestoresOfADocument() throws Exception {
		// The same document is read through the other package's ObjectFactory; here only the count
		// and the id are checked, not policyType.
		com.zalneren.burAdaptor.restoreJobs.RestoreJobs jobs = (com.zalneren.burAdaptor.restoreJobs.RestoreJobs)
				new com.zalneren.burAdaptor.restoreJobs.ObjectFactory().createUnmarshaller().unmarshal(document());
		assertEquals(2, jobs.getRestore().size());
		assertEquals("42", ((com.zalneren.burAdaptor.restoreJobs.RestoreJobsType.RestoreType) jobs.getRestore().get(1)).getRequestId());
	}
}
