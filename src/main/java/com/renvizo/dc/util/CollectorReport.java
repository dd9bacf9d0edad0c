/*
 * Contract for a report that a collector fills while posting data. The owner gives it an
 * application id and a report directory and registers its hook with DataPosterPlugin. report is
 * then called once per post with the URL, ids, timestamp, headers, properties and data. Closeable
 * and Flushable let the owner flush and close whatever the report writes.
 */
package com.renvizo.dc.util;

import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A report of the data a collector posts through {@link DataPosterPlugin}, written to files in a
 * report directory (see PostInstallCheckerReports.installReport).
 */
public interface CollectorReport extends Closeable, Flushable {

	/**
	 * @return the hook to register with DataPosterPlugin for the collector classes.
	 */
	public DataPosterPlugin.ReportHook getHook();

	/**
	 * @return the name of the instance the driver collects from, or null to use the driver's own.
	 */
	public String getInstanceName(Object driver);

	public void setCollectorApplicationId(String applicationId);

	public void setReportDirectory(File reportDir);

	/**
	 * @return the classes whose posts this report records besides registerClass.
	 */
	public Set<Class<?>> getRegisterClasses(Class<?> registerClass);

	/**
	 * Records one post of data.
	 */
	public void report(DataPosterPlugin dataSender, String url, String dataId, Timestamp timestamp, String dataType,
			String domainId, String key, Map<String, List<String>> headers, Map<String, List<String>> properties,
			Iterable<?> data);
}
