/*
 * Checks the data packager and the metadata and envelope classes around it against a temporary
 * home. One test queues five job Datums and an end marker, sends them through DataPackager to a
 * stub receiver, and reads back what each post carried. A second test clones a FileMetaData. A
 * third puts an envelope through the length-prefixed bytes the receiver reads, first with values
 * it accepts and then with a File added.
 */
package com.renvizo.dc.framework.common.dataPackager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.framework.common.ResponseMessage;
import com.renvizo.dc.framework.common.constant.Status;
import com.renvizo.dc.framework.common.dataProtocol.DataEnvelopeReader;
import com.renvizo.dc.framework.common.dataProtocol.SerializationUtils;
import com.renvizo.dc.framework.common.sender.DataSenders;
import com.renvizo.dc.spi.util.Datum;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.LogException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Test;

import stubs.DataReceiverStub;
import stubs.TestHome;

/**
 * Data that a producer hands over in a BlockingQueue (the NetBackup job details) is posted in chunks
 * of the metadata's chunk size, each element once, up to the poisoned Datum that ends it.
 */
public class DataPackagerTest {

	private TestHome home;

	/**
	 * Runs after every test. copyKeepsProbeIdAndFileName creates no home, so home may still be
	 * null here.
	 */
	@After
	public void close() {
		if (home != null)
			home.close();
	}

	@Test
	public void postsAQueueChunkByChunk() throws Exception {
		home = TestHome.create().withReceiver();
		LogWriter.init(home.file("mbs/conf/metadatalogger.xml").getPath());
		CollectorConf.loadProperties(home.file("mbs/conf/collectorconfig.xml").getPath());
		BlockingQueue<Datum> queue = new LinkedBlockingQueue<Datum>();
		for (String job : new String[] { "1201", "1202", "1203", "1204", "1205" })
			queue.add(new Datum(job));
		queue.add(new Datum());
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("JOBDETAILS_KEY", queue);

		// With the 2 in this metadata, the five jobs come out as three posts: 1201 and 1202, then
		// 1203 and 1204, then 1205 alone. The end marker itself is not among them.
		ResponseMessage<?> response = new DataPackager().send(
				new DataSenders.Builder().url(home.configValue("URL") + "/servlet/datareceiverservice").build(), data,
				new ObjectMetaData("JOBDETAILS", 1, 11, "1", 2, "localhost", null));

		assertEquals(Status.SUCCESS, response.getStatus());
		List<Object> chunks = new ArrayList<Object>();
		// Each received file is one post whose first object is its envelope. The expected string
		// depends on the files coming back in the order they were posted.
		for (File post : home.receiver.received("datareceiverservice"))
			chunks.add(((DataEnvelope) DataReceiverStub.readObjects(post).get(0)).getData().get("JOBDETAILS_KEY"));
		assertEquals("[[1201, 1202], [1203, 1204], [1205]]", chunks.toString());
	}

	@Test
	public void copyKeepsProbeIdAndFileName() {
		FileMetaData metaData = new FileMetaData("JOBDETAILS", 1, 11, "1", "jobs.csv", "localhost", null);
		// Set after construction, so the clone has to carry a value that the constructor did not
		// take.
		metaData.setProbeId("101");
		MetaData copy = metaData.clone();
		assertEquals("101", copy.getProbeId());
		assertEquals("jobs.csv", ((FileMetaData) copy).getFileNameToUse());
	}

	@Test
	public void theReceiverReadsTheClassesCollectorsSendAndNoOther() throws Exception {
		home = TestHome.create();
		LogWriter.init(home.file("mbs/conf/metadatalogger.xml").getPath());
		DataEnvelope envelope = new DataEnvelope(new ObjectMetaData("JOBDETAILS", 1, 11, "1", 2, "localhost", null));
		envelope.addData("STARTED", new GregorianCalendar());
		envelope.addData("FAILURE", new LogException(new IOException("Connection refused")));
		// Only the key sets are compared: a calendar and an exception wrapped in LogException both
		// come back from the reader.
		assertEquals(envelope.getData().keySet(), posted(envelope).getData().keySet());
		// A File is outside what the reader accepts, so the same round trip now fails with
		// InvalidClassException.
		envelope.addData("FOLDER", new File("jobs"));
		assertThrows(InvalidClassException.class, () -> posted(envelope));
	}

	/** The envelope as the receiver reads what DataSenders posts: its serialized length, then its bytes. */
	private static DataEnvelope posted(DataEnvelope envelope) throws Exception {
		byte[] bytes = SerializationUtils.serialize(envelope);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The length also goes through SerializationUtils, so the prefix is a serialized form of
		// the int rather than four raw bytes.
		out.write(SerializationUtils.serialize(bytes.length));
		out.write(bytes);
		return DataEnvelopeReader.read(new ByteArrayInputStream(out.toByteArray()));
	}
}
