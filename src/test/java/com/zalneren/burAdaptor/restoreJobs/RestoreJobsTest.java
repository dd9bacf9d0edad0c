package com.zalneren.burAdaptor.restoreJobs;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.junit.Test;
import org.xml.sax.InputSource;

/** The restoreJobs binding reads a document of restore requests. */
public class RestoreJobsTest {

	@Test
	public void theRestoresOfADocumentAreRead() throws Exception {
		String restore = "<restore><requestId>%s</requestId><requestorId>7</requestorId><dateRequested>2024-03-01 10:00:00</dateRequested>"
				+ "<requestStatus>0</requestStatus><sourceServerId>1</sourceServerId><sourceServer>nbu1</sourceServer>"
				+ "<destinationServerId>2</destinationServerId><destinationServer>fs01</destinationServer><sourcePathname>/data</sourcePathname>"
				+ "<destinationPathname>/restore</destinationPathname><searchBackupStartDate>2024-02-01</searchBackupStartDate>"
				+ "<searchBackupEndDate>2024-02-29</searchBackupEndDate><policyType>13</policyType></restore>";
		String xml = "<restoreJobs>" + String.format(restore, "41") + String.format(restore, "42") + "</restoreJobs>";
		RestoreJobs jobs = (RestoreJobs) new ObjectFactory().createUnmarshaller().unmarshal(new InputSource(new StringReader(xml)));
		assertEquals(2, jobs.getRestore().size());
		assertEquals("42", ((RestoreJobsType.RestoreType) jobs.getRestore().get(1)).getRequestId());
		assertEquals(13, ((RestoreJobsType.RestoreType) jobs.getRestore().get(1)).getPolicyType());
	}
}
