package com.renvizo.dc.framework.collector.probe;

import com.renvizo.dc.framework.common.ResponseMessage;
import com.renvizo.dc.framework.common.dataPackager.DataPackager;
import com.renvizo.dc.framework.common.dataPackager.MetaData;
import com.renvizo.dc.framework.common.sender.DataSender;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Flushable;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

/**
 * This abstract class implements some of the common functionality used by report
 * handlers. A hook may wrap another hook, to which sent data, responses,
 * flush and close are forwarded.
 *
 * When enabled through the "report" system property, report data is written
 * to files in the report directory. The files are gzip-compressed unless
 * "uncompressed" is set.
 */
@SuppressWarnings("javadoc")
public abstract class AbstractProbeReport implements DataPackager.ReportHook, ProbeReport {

	/**
	 * The next hook in the list of hooks.
	 */
	
	private final DataPackager.ReportHook wrapped;

	/**
	 * Used as the base name of report files; when null, files are named "null.ext".
	 */
	protected String applicationId = null;

	protected File reportDir = null;

	private boolean dumping = false;
	
	private boolean compressed = false;

	protected AbstractProbeReport() {
		this(null);
	}
	
	/**
	 * Constructor used when chaining together wrapping hooks.
	 * @param wrapped the next hook in the chain, to which events will be
	 *   forwarded; may be null
	 */
	protected AbstractProbeReport(DataPackager.ReportHook wrapped) {
		this.wrapped = wrapped;
		// "uncompressed" alone enables dumping. "summary" overrides y/yes/all: for flags {yes,
		// summary}, only a ProbeSummaryReport writes, and it writes plain text.
		Set<String> flags = ValidateUtil.getSysPropParameters("report");
		boolean uncompressed = flags.contains("uncompressed");
		boolean dumping = uncompressed ||
			flags.contains("y") || flags.contains("yes") || flags.contains("all");
		boolean summary = flags.contains("summary");
		if (summary) {
			// Evaluated against the runtime subclass, even though this runs in the base
			// constructor.
			dumping = (this instanceof ProbeSummaryReport);
			uncompressed = true;
		}
		this.dumping = dumping;
		// compressed is never true unless dumping is.
		this.compressed = dumping && !uncompressed;
	}

	@Override
	public DataPackager.ReportHook getHook() {
		return this;
	}

	@Override
	public void setProbeApplicationId(String applicationId) {
		this.applicationId = applicationId;
		if (wrapped instanceof ProbeReport) {
			((ProbeReport)wrapped).setProbeApplicationId(applicationId);
		}
	}

	@Override
	public void setReportDirectory(File reportDir) {
		this.reportDir = reportDir;
		if (wrapped instanceof ProbeReport) {
			((ProbeReport)wrapped).setReportDirectory(reportDir);
		}
	}

	
	/**
	 * Drains the source iterator eagerly into memory, leaving the source exhausted. iterator()
	 * returns a fresh cursor over the copy. next()/hasNext() share one cursor, and a downstream
	 * send re-wraps through a fresh cursor over the copy.
	 */
	private static class IteratorTee<T> implements Iterable<T>, Iterator<T> {
		private final List<T> data = new ArrayList<T>(); 
		private final Iterator<T> iter;
		IteratorTee(Iterator<? extends T> iter) {
			while (iter.hasNext()) {
				data.add(iter.next());
			}
			this.iter = data.iterator();
		}
		public boolean hasNext() {
			return iter.hasNext();
		}
		public T next() {
			return iter.next();
		}
		public void remove() {
			throw new UnsupportedOperationException();
		}
		public Iterator<T> iterator() {
			return data.iterator();
		}
		public String toString() {
			return super.toString() + " " + data.toString();
		}
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final synchronized ResponseMessage<?> send(
			DataSender dataSender,
			Map<String, Object> data, MetaData metaData){
		if (!(metaData instanceof ProbeReportUtils.MetaData)) {
			metaData = new ProbeReportUtils.MetaData(metaData);
		}
		// Buffer iterators so that each hook in the chain can read them.
		for (String key : data.keySet()) {
			Object value = data.get(key);
			if (value instanceof IteratorTee) {
				data.put(key, new IteratorTee(((IteratorTee)value).iterator()));
			} else if (value instanceof Iterator) {
				data.put(key, new IteratorTee((Iterator<?>)value));			
			}
		}
		// This hook reports before the wrapped one. A non-null response from the wrapped hook
		// replaces this one's.
		ResponseMessage<?> response = report(dataSender, data, metaData);
		if (wrapped != null) {
			ResponseMessage<?> temp = wrapped.send(
					dataSender, data, metaData);
			if (temp != null) {
				response = temp;
			}
		}
		return response;
	}

	/**
	 * Runs in the reverse order of send: the wrapped hook first, then this one. Null responses are
	 * still forwarded down the chain.
	 */
	public final synchronized void response(ResponseMessage<?> response) {
		if (wrapped != null) {
			wrapped.response(response);
		}
		if (response != null) {
			reportResponse(response);
		}
	}

	
	/**
	 * Called by response() for each non-null response. Does nothing by default.
	 */
	protected void reportResponse(ResponseMessage<?> response) {
		
	}
	
	/**
	 * Internal method that opens an output file in the current report directory
	 * with the supplied extension, and returns a Writer for it. The file name is
	 * APPLICATIONID.extension[.gz].
	 * A leading "." is added to the extension unless it starts with one of [.-_].
	 * The "report" property must contain one of the keywords "y" "yes" "all"
	 * "uncompressed" (or "summary" for summary reports) to turn reporting on.
	 * Otherwise null is returned.
	 * 
	 * The file will be gzip-compressed if the parameter "uncompressed"
	 * is not set.
	 *                
	 * @param extension the extension to append
	 * @return the stream writer
	 */
	protected Writer openFileWriter(String extension) throws IOException {
		return openFileWriter(extension, StandardCharsets.UTF_8);
	}
	protected Writer openFileWriter(String extension, String cs)
			throws IOException {
		return openFileWriter(extension, Charset.forName(cs));
	}
	protected Writer openFileWriter(String extension, Charset cs)
			throws IOException {
		// Returns null when reporting is off, so callers must check for it.
		if (!dumping) {
			return null;
		}
		// With applicationId "app1": "csv" gives "app1.csv.gz" when compressed, "-raw" gives
		// "app1-raw", and an empty extension gives "app1". reportDir must be set first.
		if (extension == null || extension.length() == 0) {
			extension = "";
		} else if (".-_".contains(extension.substring(0, 1))) {
			// Fall through
		} else {
			extension = "." + extension;
		}
		reportDir.mkdirs();
		File filename = new File(reportDir,
			applicationId + extension + (compressed ? ".gz" : ""));
			
		LogWriter.log.debug("Writing collector report: " + filename);
		OutputStream out = new FileOutputStream(filename) {
			@Override
			public void flush() throws IOException {
				super.flush();
				// In the case of interruption, make sure that the
				// file ends up with consistent data.
				Thread.interrupted();
				getChannel().force(true);
			}
		};
		if (compressed) {
			out = new GZIPOutputStream(out, 65536);
		} else {
			out = new BufferedOutputStream(out, 65536);
		}
		return new OutputStreamWriter(out, cs);
		
	}
	
	/**
	 * Only forwards to the wrapped hook; this class opens no stream of its own.
	 */
	public void flush() throws IOException {
		if (wrapped instanceof Flushable) {
			((Flushable)wrapped).flush();
		}
	}
	
	public void close() throws IOException {
		if (wrapped instanceof Closeable) {
			((Closeable)wrapped).close();
		}
	}
}
