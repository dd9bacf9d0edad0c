/*
 * Collects backup-system data from a remote SQL database and from command-line tools on a remote
 * host, and reshapes the rows into Tuple lists for callers of getData. init fills the shared
 * properties map and the remote-host credentials, so it must run before any retrieve method.
 * getData passes this driver and its arguments to the AvamarOperation constant named by the
 * operation. Each retrieve method overwrites the command_string and command_arguments keys of that
 * one map, runs a DataCollectionCommand, then rewrites attributes: booleans to Y/N, timestamps to
 * strings, domains trimmed or padded. retrieveCurrentNodeStatus records node ids that
 * retrieveCurrentPartitionStatus later walks, and retrieveActivityEvents updates the date fields
 * that its own later calls read.
 */
package com.renvizo.dc.subsystem.emc.avamar.driver;

import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.driver.ValidationStatus;
import com.renvizo.dc.spi.protocolHandler.UnixRemoteHost;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.subsystem.emc.avamar.commands.DataCollectionCommand;
import com.renvizo.dc.subsystem.emc.avamar.common.DataRetrieverListener;
import com.renvizo.dc.subsystem.emc.avamar.common.DataRetrieverListeners;
import com.renvizo.dc.subsystem.emc.avamar.common.RawdataRetriever;
import com.renvizo.dc.util.InvocationType;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.dataProtocol.Attribute;
import com.renvizo.dc.util.dataProtocol.Tuple;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.iterators.closeable.LineSequence;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.string.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The avamar driver, responsible for data collection operations.
 * It uses a properties map to maintain the execution state of data collection operations.
 */
public class AvamarDriver implements Driver {

	/**
	 * Database name, stored under the "database" key and also appended to the server address that
	 * init builds.
	 */
	private static final String DEFAULT_AVAMAR_DB_NAME = "mcdb";
	/**
	 * Value of the "server" property when the configuration gives no server address.
	 */
	private static final String DEFAULT_AVAMAR_DB_HOST = "localhost";

    /**
     * End-policy value used when end_policy is absent, null or not a whole number;
     * calculateEndDate yields a null end date for it.
     */
    private static final int NO_VALUE = 0;
    /**
     * The only end_policy code for which calculateEndDate copies end_recur into end_date; for
     * example end_policy "4" with an end_recur value V gives end_date V.toString().
     */
    private static final int END_ON_SPECIFIC_DATE = 4;
	/**
	 * Each of these three client attributes is rewritten to "Y" or "N" by retrieveClients when the
	 * row has it.
	 */
	private static final String IS_ALLOW_USER_SNAPUP_FILE_SEL = "isAllowUserSnapupFilesel";
	private static final String IS_ALLOW_USER_SNAPUP = "isAllowUserSnapup";
	private static final String IS_OVERRIDE_INIT_RET_POLICY = "isOverrideInitRetPolicy";
	/**
	 * A cut-off equal to this instant makes isSortRequired false, so the incremental retrieve
	 * methods fetch the whole view with no filter or ordering.
	 */
	private static final String BEGINNING_OF_EPOCH = "1970-01-01 00:00:00.000";

    /**
     * Set by init and read by getConfig, getInstanceName and both command runners, which take the
     * vendor id from it.
     */
    private DriverConfig driverConfig;
	/**
	 * Derived once in init; identifies this instance to DataCollectionCommand, RawdataRetriever
	 * and the data retriever listeners.
	 */
	private String     instanceName;
	// connection properties
	private final Map<String, Object> properties = new HashMap<String, Object>();
    // mc hosts connection info
    private String mcHost;
    /**
     * Login for the remote host that runs CLI commands; together with mcHost it is copied from the
     * configuration in init.
     */
    private String mcUser;
    private String mcPassword;

    /**
     * Node id to partition count, filled by retrieveCurrentNodeStatus through putAll and read by
     * retrieveCurrentPartitionStatus. Entries are never removed, so nodes seen in an earlier call
     * stay in the map.
     */
    private Map<String, Integer> nodeIdsAndPartitionCounts = new HashMap<String, Integer>();

    /**
     * Length limit applied by truncateDataString to the event "data" string; a 1500-character
     * value is cut to its first 1024 characters.
     */
    private static final int ORACLE_MAX_VARCHAR_LENGTH = 1024;

    // keeps track of backlog updates
	private Timestamp earliestRecordedDateTime;
	/**
	 * Set from the StartDate and EndDate entries in init, and by retrieveActivityEvents when
	 * startDate is still null; checkExecutionThroughScript only tests whether startDate is null.
	 */
	private String startDate;
	private String endDate;
	/**
	 * Both recorded date times start null and are set only by postProcess during
	 * retrieveActivityEvents.
	 */
	private Timestamp latestRecordedDateTime;

    /**
     * Shifts the Timestamp values of five fixed activity attributes by the raw offset of a named
     * time zone, editing the given tuples in place.
     */
    private static class TimeStampTranslator {

        /**
         * The caller's list; translate changes its tuples directly and then returns a new
         * ArrayList holding the same tuple references.
         */
        private final List<Tuple> tuples;
        private final TimeZone utilityNodeTimeZone;

        private TimeStampTranslator(List<Tuple> tuples, String utilityNodeTimeZoneString) {
            this.tuples = tuples;
            // TimeZone.getTimeZone gives the GMT zone for an id it does not recognise, so in that
            // case the offset is zero and translated timestamps keep their values.
            this.utilityNodeTimeZone = TimeZone.getTimeZone(utilityNodeTimeZoneString);
        }

        /**
         * Attributes other than these five are never touched, and a tuple that lacks one of them
         * is simply skipped for that name.
         */
        private ArrayList<Tuple> translate() {
            LogWriter.log.debug("Translating time stamps of {} tuples to utility node time zone", tuples.size());
            for (Tuple each : tuples) {
                translateAttribute(each, "recorded_date_time");
                translateAttribute(each, "started_ts");
                translateAttribute(each, "completed_ts");
                translateAttribute(each, "scheduled_start_ts");
                translateAttribute(each, "scheduled_end_ts");
            }
            return new ArrayList<Tuple>(tuples);
        }

        private void translateAttribute(Tuple tuple, String attributeName) {
            Attribute attribute = tuple.getAttribute(attributeName);
            if (attribute == null) {
                LogWriter.log.trace("No such attribute named {} found in tuple {}", attributeName, tuple);
                return;
            }
            if (attribute.getValue() == null) {
                LogWriter.log.trace("Attribute named {} has null value", attributeName);
                return;
            }

            // Values of any other type, such as a timestamp already turned into a String, are left
            // as they are.
            if (attribute.getValue() instanceof Timestamp) {
                Attribute translated = new Attribute(attributeName, attribute.getClassName(), toLocalTime((Timestamp)attribute.getValue()));
                LogWriter.log.trace("Attribute named {} is a Timestamp and is translated from {} to {}",
                    attributeName, attribute.getValue(), translated.getValue());
                // A new Attribute keeps the original name and class name, and it takes the old
                // one's place in the tuple.
                tuple.replace(attributeName, translated);
            }
        }

        private Timestamp toLocalTime(Timestamp timestamp) {
            // getRawOffset ignores daylight saving. For example, with a raw offset of -5 hours a
            // stored 12:00 becomes 07:00, and a +1 hour zone turns 12:00 into 13:00.
            return new Timestamp(timestamp.getTime() + utilityNodeTimeZone.getRawOffset());
        }

    }


    /**
	 * Returns the start date of this AvamarDriver's view of data.
	 * @return the start date of this AvamarDriver's view of data
	 */
	public String getStartDate()
	{
		return startDate;
	}

	/**
	 * Returns the end date of this AvamarDriver's view of data
	 * @return the end date of this AvamarDriver's view of data
	 */
	public String getEndDate()
	{
		return endDate;
	}

	/**
	 * Returns the earliest date time recorded by data collection for this AvamarDriver
	 * @return the earliest date time recorded by data collection for this AvamarDriver
	 */
	public Timestamp getEarliestRecordedDateTime()
	{
		// Stays null until retrieveActivityEvents has run postProcess at least once.
		return earliestRecordedDateTime;
	}

	/**
	 * Returns the latest date time recorded by data collection for this AvamarDriver
	 * @return the latest date time recorded by data collection for this AvamarDriver
	 */
	public Timestamp getLatestRecordedDateTime()
	{
		return latestRecordedDateTime;
	}

	@Override
	public void init(DriverConfig objDriverConfig) throws DriverException
	{
		LogWriter.log.debug("Init Driver");

		// driverConfig has to be assigned first, because getInstanceName reads it on the next
		// line.
		driverConfig = objDriverConfig;
		instanceName = getInstanceName();

		properties.put("database", DEFAULT_AVAMAR_DB_NAME);
		// With a server address S, the property becomes S + ":5555/" + database name; with none it
		// falls back to DEFAULT_AVAMAR_DB_HOST alone.
		properties.put("server", driverConfig.getServerAddress() != null ?
				driverConfig.getServerAddress() + ":5555/" + DEFAULT_AVAMAR_DB_NAME : DEFAULT_AVAMAR_DB_HOST);
		properties.put("user", driverConfig.getUserId());
		properties.put("password", driverConfig.getPassword());

        // These three settings are later used to open a UnixRemoteHost in executeMcCliCommand and
        // executeCommand.
        mcHost = driverConfig.getRemoteHostServerAddress();
        mcUser = driverConfig.getRemoteHostUserId();
        mcPassword = driverConfig.getRemoteHostPassword();

		// read the start date and end date from the additional elements
		Map additionalElem = driverConfig.getAdditionalElements();
		// A missing entry leaves the field null; startDate null later makes
		// checkExecutionThroughScript return -1. A value that is not a String throws
		// ClassCastException here.
		startDate = (String) additionalElem.get("StartDate");
		endDate = (String) additionalElem.get("EndDate");
	}

	@Override
	public void unload() throws DriverException
	{
		// No connection is held between calls here: both command runners close the remote host
		// they open in their finally blocks.
		LogWriter.log.debug("Unloading Driver");
	}

	@Override
	public ValidationStatus validateConnection(DriverConfig objDriverConfig) throws DriverException
	{
		LogWriter.log.debug("Validate Connection");
		return null;
	}

    @Override
    public Object getData(String operationType, Object... args) throws DriverException {
        LogWriter.log.debug("Getting Data for: {}", operationType);
        try {
            // An unknown operation name raises UnsupportedOperationException, which the catch
            // below turns into a DriverException like any other failure.
            if (AvamarOperation.isOperationSupported(operationType)) {
                return AvamarOperation.getEnumFromString(operationType).execute(this, args);
            }
            else {
                throw new UnsupportedOperationException(operationType);
            }
        }
        catch (Exception e) {
            // Every exception, checked or not, becomes a DriverException that carries only the
            // message; the original cause is not attached.
            throw new DriverException(e.getMessage());
        }
    }

	@Override
	public Iterator getSupportedOperations(DriverConfig objDriverConfig)
	{
		return null;
	}

	@Override
	public DriverConfig getConfig()
	{
		return driverConfig;
	}

	private String getInstanceName()
	{
		// Takes the probe id from just after its first '|' up to its last two characters, behind
		// the subsystem address. For example probe id "abc|xyz12" gives start 4 and end 7, so the
		// result is address + "/xyz". With no '|' the substring starts at index 0.
		return driverConfig.getSubSystemAddress() + "/" + driverConfig.getApplicationProbeId()
				.substring(driverConfig.getApplicationProbeId().indexOf('|') + 1,
						   driverConfig.getApplicationProbeId().length() - 2);
	}

	/**
	 * Runs whatever command the map currently describes and returns only the list stored under
	 * "data" in the command's result map.
	 */
	public List<Tuple> retrieveData(Map<String, Object> properties) throws Exception
	{
		DataCollectionCommand cmd = new DataCollectionCommand(instanceName, properties);
		Map<String, List<Tuple>> result = cmd.execute();

		return result.get("data");
	}

	public List<Tuple> retrieveDataSets() throws Exception
	{
		// Both keys are written before every query, because the shared map still holds the values
		// of the previous command; an old cut_off argument would otherwise be sent with this
		// query.
		properties.put("command_string", "select * from v_datasets");
		properties.put("command_arguments", Collections.emptyList());

        List<Tuple> data = retrieveData(properties);
        for (Tuple each : data) {
            convertBoolenToString(each);
            // Dataset domains are padded with a trailing "/" rather than trimmed, so that they
            // match the full dataset names that processActivityDatasets builds from them.
            normalizeDomainForDataSets(each);
        }
		return data;
	}

	public List<Tuple> retrieveSchedules() throws Exception
	{
		properties.put("command_string", "select * from v_schedules_2");
		properties.put("command_arguments", Collections.emptyList());

		List<Tuple> data = retrieveData(properties);
		for (Tuple each : data)
		{
			convertBoolenToString(each);
			// end_date is computed from the raw end_recur and end_policy attributes; neither of
			// them is among the timestamps converted below.
			addEndDateAttribute(each);
			// normalizeDomain drops the last path segment, so "/clients/web" becomes "/clients/",
			// while a value that already ends in "/" stays as it is.
			normalizeDomain(each, "domain");
			convertTimestampToString(each, "first_start");
			convertTimestampToString(each, "last_check");
			convertTimestampToString(each, "last_start");
			convertTimestampToString(each, "start_duration");
			convertTimestampToString(each, "start_time");
			convertTimestampToString(each, "total_duration");
		}

		return data;
	}

	public List<Tuple> retrieveRetentionPolicies() throws Exception
	{
		properties.put("command_string", "select * from v_retention_policies");
		properties.put("command_arguments", Collections.emptyList());

		List<Tuple> data = retrieveData(properties);
		for (Tuple each : data) {
			convertBoolenToString(each);
			normalizeDomain(each, "domain");
		}
		return data;
	}

	public List<Tuple> retrieveGroups() throws Exception
	{
		properties.put("command_string", "select * from v_groups");
		properties.put("command_arguments", Collections.emptyList());
		List<Tuple> data = retrieveData(properties);
		for (Tuple each : data)
		{
			convertBoolenToString(each);
			normalizeDomain(each, "domain");
			// Every group row gets the root domain "/" for its dataset, retention policy and
			// schedule references.
			each.add(new Attribute("dataset_domain", "java.lang.String", "/"));
			each.add(new Attribute("retention_policy_domain", "java.lang.String", "/"));
			each.add(new Attribute("schedule_domain", "java.lang.String", "/"));
		}

		return data;
	}

	public List<Tuple> retrieveClients() throws Exception
	{
		properties.put("command_string", "select * from v_clients_2");
		List<Attribute> arguments = new ArrayList<Attribute>();
		// The list stays empty; the view is queried with no bind arguments.
		properties.put("command_arguments", arguments);

		List<Tuple> data = retrieveData(properties);
		for (Tuple each : data)
		{
			convertBoolenToString(each);
			normalizeDomain(each, "full_domain_name");

			convertTimestampToString(each, "backed_up_ts");
			convertTimestampToString(each, "checkin_ts");
			convertTimestampToString(each, "registered_ts");

			Attribute isAllowUserSnapupFilesel = each.getAttribute(IS_ALLOW_USER_SNAPUP_FILE_SEL);
			if(isAllowUserSnapupFilesel != null){
				// Any value other than true or y, in either case, ends up as "N".
				convertTrueFalseToYN(isAllowUserSnapupFilesel);
			}
			Attribute isAllowUserSnapup = each.getAttribute(IS_ALLOW_USER_SNAPUP);
			if(isAllowUserSnapup != null){
				convertTrueFalseToYN(isAllowUserSnapup);
			}
			Attribute isOverrideInitRetPolicy = each.getAttribute(IS_OVERRIDE_INIT_RET_POLICY);
			if(isOverrideInitRetPolicy != null){
				convertTrueFalseToYN(isOverrideInitRetPolicy);
			}

			Attribute pagePort = each.getAttribute("page_port");
			if (pagePort != null) {
				String portString = (String)pagePort.getValue();
				// An empty page_port string is turned into a null value; non-empty strings and
				// null values are kept as they are.
				if(portString != null && portString.equals("")) {
					pagePort.changeValue("java.lang.String", null);
				}
			}
		}

		return data;
	}

	public List<Tuple> retrieveGroupMembers() throws Exception
	{
		properties.put("command_string", "select * from v_group_members");
		properties.put("command_arguments", Collections.emptyList());
		List<Tuple> data = retrieveData(properties);
		for (Tuple each : data)
		{
			convertBoolenToString(each);
			// At this point use_client_ds and use_client_rp exist only if the view returned them;
			// the copies created below take the ds_override and rp_override values as they are,
			// after the boolean conversion above.
			convertTrueFalseToYNForGroupMembers(each);
			normalizeDomain(each, "domain");

			Attribute fullClientNameAttr = each.getAttribute("full_client_name");
			// The renames happen only on rows that have full_client_name, and that attribute
			// itself is dropped.
			if (fullClientNameAttr != null) {
                each.remove("full_client_name");

                Attribute dsOverrideAttr = each.getAttribute("ds_override");
                if (dsOverrideAttr != null) {
                    Object dsOverrideAttrVal = dsOverrideAttr.getValue();
                    Attribute useClientDsAttr = new Attribute("use_client_ds", "java.lang.String", dsOverrideAttrVal);
                    // Inserting before the old name and then removing it keeps the renamed column
                    // in the same position within the tuple.
                    each.insertBefore("ds_override", useClientDsAttr);
                    each.remove("ds_override");
                }

                Attribute rpOverrideAttr = each.getAttribute("rp_override");
                if (rpOverrideAttr != null) {
                    Object rpOverrideAttrVal = rpOverrideAttr.getValue();
                    Attribute useClientRpAttr = new Attribute("use_client_rp", "java.lang.String", rpOverrideAttrVal);
                    each.insertBefore("rp_override", useClientRpAttr);
                    each.remove("rp_override");
                }
            }
		}

		return data;
	}

	public List<Tuple> retrieveAxionSystems() throws Exception
	{
		properties.put("command_string", "select * from v_axion_systems");
		properties.put("command_arguments", Collections.emptyList());
		List<Tuple> result = retrieveData(properties);
		// The time zone query overwrites command_string, which is safe here only because
		// retrieveData has already run; it is fetched once and shared by all rows.
		String tz = getUtilityNodeTimeZoneString();
		for (Tuple each : result) {
			convertBoolenToString(each);
			each.add(new Attribute("time_zone","java.lang.String",tz));
			// For the row whose systemid is 1, this may run two remote commands and append their
			// parsed attributes; other rows get placeholder attributes with null values.
			addMccliAttributes(each);
			// Collection time on this JVM's clock, in Timestamp.toString form (yyyy-mm-dd
			// hh:mm:ss.f).
			each.push(new Attribute("last_updated_ts", "java.lang.String", new Timestamp(new Date().getTime()).toString()));
		}
		return result;
	}

	public List<Tuple> retrieveEventCatalogEntries() throws Exception {
		properties.put("command_string", "select * from v_ev_catalog");
		properties.put("command_arguments", Collections.emptyList());
		List<Tuple> result = retrieveData(properties);
		for (Tuple each : result) {
			convertBoolenToString(each);
		}
		return result;
	}

	public List<Tuple> retrieveNodeUtilization(String lastCollectionTime) throws Exception {
		Timestamp tstamp = null;

		// The literal string "null" is treated the same as a missing value. Any other value must
		// be in Timestamp.valueOf format, or the IllegalArgumentException propagates.
		if(lastCollectionTime != null && !lastCollectionTime.equals("null")) {
			tstamp = Timestamp.valueOf(lastCollectionTime);
		} else {
			// 14 days back from now: 24L*60*60*1000*14 = 1,209,600,000 ms.
			tstamp = getDefaultBacklogTwoWeeksAgo();
		}

		List<Attribute> arguments = new ArrayList<Attribute>();

        // Only the exact epoch cut-off skips the filter; every other timestamp, including the
        // two-week default, gives a filtered query in ascending date order.
        if (isSortRequired(tstamp)) {
            LogWriter.log.info("The timestamp used to collect nodeutilization data is: " + tstamp);
            properties.put("command_string", "select * from v_node_util where date_time > ? order by date_time asc");
            arguments.add(new Attribute("cut_off", "java.sql.Timestamp", tstamp));
        } else {
            properties.put("command_string", "select * from v_node_util");
        }
        // The list is stored even when it is empty, which replaces any arguments left by an
        // earlier command.
        properties.put("command_arguments", arguments);
		List<Tuple> result = retrieveData(properties);
		String dataCollected = "";
		for (Tuple each : result) {
			// Node and date are read before the conversions below, so the log shows the raw
			// values; the text builds up one line per row.
			dataCollected += "The nodeid: " + each.getAttributeValueFromName("node") +  " and log date: " + each.getAttributeValueFromName("date_time") + "\n";
			convertBoolenToString(each);
			convertTimestampToString(each, "date_time");
		}
		LogWriter.log.info("The nodeutilization data collected is : \n" + dataCollected);
		return result;
	}

	public List<Tuple> retrieveNodeSpaceData(String lastCollectionTime) throws Exception {
		Timestamp tstamp = null;

		if(lastCollectionTime != null && !lastCollectionTime.equals("null")) {
			tstamp = Timestamp.valueOf(lastCollectionTime);
		} else {
			tstamp = getDefaultBacklogTwoWeeksAgo();
		}

		List<Attribute> arguments = new ArrayList<Attribute>();

        if (isSortRequired(tstamp)) {
            properties.put("command_string", "select * from v_node_space where date_time > ? order by date_time asc");
            arguments.add(new Attribute("cut_off", "java.sql.Timestamp", tstamp));
        } else {
            properties.put("command_string", "select * from v_node_space");
        }
        properties.put("command_arguments", arguments);

		List<Tuple> result = retrieveData(properties);
		for (Tuple each : result) {
			convertBoolenToString(each);
			convertTimestampToString(each, "date_time");
		}
		return result;
	}

	public List<Tuple> retrieveEvents(String lastCollectionTime) throws Exception {
		Timestamp tstamp = null;

		if(lastCollectionTime != null && !lastCollectionTime.equals("null")) {
			tstamp = Timestamp.valueOf(lastCollectionTime);
		} else {
			tstamp = getDefaultBacklogTwoWeeksAgo();
		}

		List<Attribute> arguments = new ArrayList<Attribute>();

        if (isSortRequired(tstamp)) {
            properties.put("command_string", "select * from v_events where timestamp > ? order by timestamp asc");
            // This view is filtered on a numeric timestamp column, so the cut-off is bound as
            // epoch milliseconds (a java.lang.Long) rather than as a Timestamp.
            arguments.add(new Attribute("cut_off", "java.lang.Long", tstamp.getTime()));
        } else {
            properties.put("command_string", "select * from v_events");
        }
        properties.put("command_arguments", arguments);

		List<Tuple> result =  retrieveData(properties);
		for (Tuple each : result) {
			convertBoolenToString(each);
			// Cuts an over-long data string down to ORACLE_MAX_VARCHAR_LENGTH characters.
			truncateDataString(each);
		}

		return result;
	}

	public List<Tuple> retrieveDpnStatistics(String lastCollectionTime) throws Exception {
		Timestamp tstamp = null;

		if(lastCollectionTime != null && !lastCollectionTime.equals("null")) {
			tstamp = Timestamp.valueOf(lastCollectionTime);
		} else {
			tstamp = getDefaultBacklogTwoWeeksAgo();
		}

		List<Attribute> arguments = new ArrayList<Attribute>();

        if (isSortRequired(tstamp)) {
            properties.put("command_string", "select * from v_dpn_stats where date_time > ? order by date_time asc");
            arguments.add(new Attribute("cut_off", "java.sql.Timestamp", tstamp));
        } else {
            properties.put("command_string", "select * from v_dpn_stats");
        }
        properties.put("command_arguments", arguments);

		List<Tuple> result = retrieveData(properties);
		for (Tuple each : result) {
			convertBoolenToString(each);
			convertTimestampToString(each, "date_time");

			Attribute data_protected_mb = each.getAttribute("data_protected_mb");
			if(data_protected_mb != null) {
				Double value = (Double) data_protected_mb.getValue();
				// Multiplied by 1024 in place, for example 2.5 becomes 2560.0; the attribute name
				// is kept.
				value = value * 1024;
				data_protected_mb.changeValue("java.lang.Double", value);
			}
		}
		return result;
	}

	public List<Tuple> retrieveGCStatus(String lastCollectionTime) throws Exception {
		Timestamp tstamp = null;

		if(lastCollectionTime != null && !lastCollectionTime.equals("null")) {
			tstamp = Timestamp.valueOf(lastCollectionTime);
		} else {
			tstamp = getDefaultBacklogTwoWeeksAgo();
		}

		List<Attribute> arguments = new ArrayList<Attribute>();

        if (isSortRequired(tstamp)) {
            properties.put("command_string", "select * from v_gcstatus where start_time > ? order by start_time asc");
            arguments.add(new Attribute("cut_off", "java.sql.Timestamp", tstamp));
        } else {
            properties.put("command_string", "select * from v_gcstatus");
        }
        properties.put("command_arguments", arguments);

		List<Tuple> result = retrieveData(properties);
		for (Tuple each : result) {
			convertBoolenToString(each);
			convertTimestampToString(each, "start_time");
			convertTimestampToString(each, "end_time");
		}
		return result;
	}

    public Object retrieveCurrentGsanStatus() throws Exception {
        // Same shape as retrieveAxionSystems but restricted to systemid 1, so addMccliAttributes
        // takes its real-attribute branch unless NO_AVAMAR_CLI is set.
        properties.put("command_string", "select * from v_axion_systems where systemid = 1");
        properties.put("command_arguments", Collections.emptyList());
        List<Tuple> result = retrieveData(properties);
        String tz = getUtilityNodeTimeZoneString();
        for (Tuple each : result) {
            each.add(new Attribute("time_zone","java.lang.String",tz));
            addMccliAttributes(each);
            // Here the boolean conversion runs after the extra attributes are added, so any
            // Boolean among them is also turned into Y/N, unlike in retrieveAxionSystems.
            convertBoolenToString(each);
            each.push(new Attribute("last_updated_ts", "java.lang.String", new Timestamp(new Date().getTime()).toString()));
        }
        return result;
    }

    public List<Tuple> retrieveCurrentNodeStatus() throws Exception {
        McCliOutputParser nodeParser = new NodeOutputParser();
        Iterator<String> commandOutput = executeMcCliCommand(nodeParser.getCommand(null));
        List<Tuple> nodes = nodeParser.parse(commandOutput);
        // Merges into the field: a node id seen again gets its new count, and node ids from
        // earlier calls remain.
        nodeIdsAndPartitionCounts.putAll(extractNodeIdsAndPartitionCounts(nodes));
        for (Tuple each : nodes) {
            convertBoolenToString(each);
        }
        return nodes;
    }

    /**
     * Needs retrieveCurrentNodeStatus to have run first; with an empty map it runs no commands and
     * returns an empty list.
     */
    public List<Tuple> retrieveCurrentPartitionStatus() throws Exception {
        List<Tuple> partitions = new ArrayList<Tuple>();

        PartitionOutputParser partitionParser = new PartitionOutputParser();

        for (Map.Entry<String, Integer> entry : nodeIdsAndPartitionCounts.entrySet()) {
            String nodeName = entry.getKey();
            Integer partitionCount = entry.getValue();
            // Index of this node's first partition row, so that only the rows added in the loop
            // below get this node's id.
            int firstPartition = partitions.size();

            // One CLI command per partition; a count of 3 runs partitions 0, 1 and 2. A null count
            // throws when it is unboxed.
            for (int partition = 0; partition < partitionCount; partition++) {
                Map<String, String> arguments = new HashMap<String, String>();
                arguments.put("NODE", nodeName);
                arguments.put("PARTITION", String.valueOf(partition));

                Iterator<String> commandOutput = executeMcCliCommand(partitionParser.getCommand(arguments));
                List<Tuple> partitionTuples = partitionParser.parse(commandOutput);
                partitions.addAll(partitionTuples);
            }

            Attribute nodeId = new Attribute("Node ID", "java.lang.String", nodeName);
            // subList is a view onto the shared list, so this edits the node's tuples in place;
            // all of them receive the same Attribute object.
            addNodeIdAttribute(partitions.subList(firstPartition, partitions.size()), nodeId);
        }

        for (Tuple each : partitions) {
            convertBoolenToString(each);
        }
        return partitions;
    }

    private void addNodeIdAttribute(List<Tuple> partitions, Attribute nodeId) {
        for (Tuple each : partitions) {
            each.add(nodeId);
        }
    }

    /**
     * Both attributes are cast directly, so they must be a String id and an Integer count. When
     * two rows share an id, the later row wins.
     */
    private Map<String, Integer> extractNodeIdsAndPartitionCounts(List<Tuple> nodes) {
        Map<String, Integer> counts = new HashMap<String, Integer>();
        for (Tuple each : nodes) {
            Attribute nodeId = each.getAttribute("Node ID");
            Attribute partitionCount = each.getAttribute("Number of partitions");
            counts.put((String)nodeId.getValue(), (Integer)partitionCount.getValue());
        }
        return counts;
    }

    private Timestamp getDefaultBacklogTwoWeeksAgo() {
        // 86,400,000 ms per day times 14; the 24L literal keeps the product in long arithmetic.
        return new Timestamp(new Date(System.currentTimeMillis() - (24L*60*60*1000*14)).getTime());
    }

    private boolean isSortRequired(Timestamp lastCollectionTimestamp) {
        // Timestamp.valueOf reads the constant in the JVM's default zone, the same way the callers
        // parse their input, so passing that exact string produces an equal timestamp.
        return !lastCollectionTimestamp.equals(Timestamp.valueOf(BEGINNING_OF_EPOCH));
    }

	public List<Tuple> retrievePluginCatalogEntries() throws Exception {
		properties.put("command_string", "select * from v_plugin_catalog");
		properties.put("command_arguments", Collections.emptyList());
		List<Tuple> result = retrieveData(properties);
        // The placeholder row is appended before the boolean conversion, so its Boolean attributes
        // become Y/N like those of the real rows.
        addDummyPlugin(result);
		for (Tuple each : result) {
			convertBoolenToString(each);
		}
		return result;
	}

    /**
     * Changes the given list and returns that same list.
     */
    private List<Tuple> addDummyPlugin(List<Tuple> tuples) {
        tuples.add(createDummyPlugin());
        return tuples;
    }

    private Tuple createDummyPlugin() {
        Tuple dummyPlugin = new Tuple();

        // Every column of the placeholder row comes from the AvamarPlugin.DUMMY constant;
        // ensureValidPluginVersion later matches activities to it by pid number.
        dummyPlugin.add(new Attribute("pid_number", "java.lang.Integer", AvamarPlugin.DUMMY.getPidNumber()));
        dummyPlugin.add(new Attribute("version", "java.lang.String", AvamarPlugin.DUMMY.getVersion()));
        dummyPlugin.add(new Attribute("pid", "java.lang.String", AvamarPlugin.DUMMY.getPid()));
        dummyPlugin.add(new Attribute("description", "java.lang.String", AvamarPlugin.DUMMY.getDescription()));
        dummyPlugin.add(new Attribute("content", "java.lang.String", AvamarPlugin.DUMMY.getContent()));
        dummyPlugin.add(new Attribute("include_implicit_as_default", "java.lang.Boolean", AvamarPlugin.DUMMY.isIncludeImplicitByDefault()));
        dummyPlugin.add(new Attribute("implicit_target_supported", "java.lang.Boolean", AvamarPlugin.DUMMY.isImplicitTargetSupported()));
        dummyPlugin.add(new Attribute("explicit_target_supported", "java.lang.Boolean", AvamarPlugin.DUMMY.isExplicitTargetSupported()));
        dummyPlugin.add(new Attribute("multiple_targets_supported", "java.lang.Boolean", AvamarPlugin.DUMMY.isMultipleTargetsSupported()));
        dummyPlugin.add(new Attribute("encryption_mode", "java.lang.String", AvamarPlugin.DUMMY.getEncryptionMode()));
        dummyPlugin.add(new Attribute("multiple_restore_targets_supported", "java.lang.Boolean", AvamarPlugin.DUMMY.isMultipleRestoreTargetsSupported()));

        return dummyPlugin;
    }

    /**
     * Returns the first non-null TimeZone value. If there are no rows, all values are null, or any
     * exception occurs, it returns an empty string, which getQueryStringWithMergedTimeZone
     * replaces with GMT.
     */
    protected String getUtilityNodeTimeZoneString() {
        LogWriter.log.debug("Retrieving local time zone on utility node");
        try {
            // Overwrites both command keys, so callers must call this before setting up their own
            // command or after running it, never in between.
            properties.put("command_string", "show time zone");
            properties.put("command_arguments", new ArrayList<Attribute>());
            List<Tuple> result = retrieveData(properties);
            for (Tuple each : result) {
                // A row without a TimeZone attribute throws NullPointerException here, and the
                // catch below turns that into the empty-string result.
                Attribute attribute = each.getAttribute("TimeZone");
                Object object = attribute.getValue();
                if (object != null) {
                    String s = object.toString();
                    LogWriter.log.debug("Returned time zone: " + s);
                    return s;
                }
            }
        }
        catch (Exception e) {
            LogWriter.log.error("Could not retrieve local time zone on utility node");
        }
        return "";
    }

    private void addMccliAttributes(Tuple axionSystem) throws Exception {
        // Only the systemid 1 row can trigger remote commands; every other row, and that row too
        // when NO_AVAMAR_CLI is set, gets null-valued placeholder attributes.
        if (isTargetGsan(axionSystem)) {
            UserConfigurableParam parameter = UserConfigurableParam.getInstance();
            String noAvamarCLI = parameter.getValue("NO_AVAMAR_CLI");
            // The check is case-insensitive, so "Y" or "y" both switch the remote commands off.
            if (noAvamarCLI != null && noAvamarCLI.toLowerCase().equals("y")) {
                LogWriter.log.warn("NO_AVAMAR_CLI parameter is on, not adding Gsan or Dpnctl Attributes");
                addDummyMccliAttributes(axionSystem);
            }
            else {
                addRealMccliAttributes(axionSystem);
            }
        }
        else {
            addDummyMccliAttributes(axionSystem);
        }
    }

    private boolean isTargetGsan(Tuple axionSystem) {
        Attribute systemId = axionSystem.getAttribute("systemid");
        if (systemId == null) {
            LogWriter.log.error("No GSAN system id attribute found in " + axionSystem);
            return false;
        }
        if (!systemId.isNull()) {
            // equals(1L) matches only a Long value; an Integer 1 would not count as the target.
            if (systemId.getValue().equals(1L)) {
                return true;
            }
        }
        return false;
    }

    private void addRealMccliAttributes(Tuple axionSystem) throws Exception {
        LogWriter.log.info("Adding real MCCLI attributes");
        // The Gsan step throws on a command failure, which stops the dpnctl step; the dpnctl step
        // itself never throws, because executeCommand catches its own errors.
        addGsanAttributes(axionSystem);
        addDpnctlAttributes(axionSystem);
        // added without a value
        axionSystem.add(new Attribute("max_disk_utilization", "java.lang.Float", null));
    }

    private void addGsanAttributes(Tuple axionSystem) throws Exception {
        // Only the first parsed tuple is used. An empty result is logged and adds nothing, so the
        // row then lacks these attributes.
        List<Tuple> tuples = getDynamicGsanAttributes();
        if (tuples.isEmpty()) {
            LogWriter.log.error("No dynamic GSAN attributes returned");
            return;
        }
        Tuple parsedInfo = tuples.get(0);
        for (Attribute each : parsedInfo.unmodifiableAttributes()) {
            axionSystem.add(each);
        }
    }

    private void addDpnctlAttributes(Tuple axionSystem) {
        // executeCommand catches its own failures, so this gets whatever output was gathered
        // before the error, possibly none.
        List<Tuple> tuples = getDynamicDpnctlAttributes();
        if (tuples.isEmpty()) {
            LogWriter.log.error("No dpnctl attributes returned");
            return;
        }
        Tuple dpnctlStatus = tuples.get(0);
        for (Attribute each : dpnctlStatus.unmodifiableAttributes()) {
            axionSystem.add(each);
        }
    }

    private void addDummyMccliAttributes(Tuple axionSystem) {
        LogWriter.log.info("Adding dummy MCCLI attributes");
        axionSystem.add(new Attribute("Total capacity", "java.lang.Double", null));
        axionSystem.add(new Attribute("Capacity used", "java.lang.Double", null));
        axionSystem.add(new Attribute("Bytes protected quota", "java.lang.String", null));
        axionSystem.add(new Attribute("License expiration", "java.lang.String", null));
        axionSystem.add(new Attribute("Time since Server initialization", "java.lang.Long", null));
        axionSystem.add(new Attribute("Last checkpoint", "java.lang.String", null));
        axionSystem.add(new Attribute("Last validated checkpoint", "java.lang.String", null));
        axionSystem.add(new Attribute("gsan_run_level", "java.lang.String", null));
        axionSystem.add(new Attribute("max_disk_utilization", "java.lang.Float", null));
    }

    private List<Tuple> getDynamicGsanAttributes() throws Exception {
        GsanOutputParser gsanParser = new GsanOutputParser();
        Iterator<String> commandOutput = executeMcCliCommand(gsanParser.getCommand(null));
        return gsanParser.parse(commandOutput);
    }

    private List<Tuple> getDynamicDpnctlAttributes() {
        DpnctlOutputParser dpnctlParser = new DpnctlOutputParser();
        Iterator<String> commandOutput = executeCommand(dpnctlParser.getCommand(null), "dpnctl");
        return dpnctlParser.parse(commandOutput);
    }


    /**
     * Reads the whole output into memory before returning. The lines come from stored raw data
     * when raw data loading is enabled for the vendor, otherwise from running the command on
     * mcHost. Each line also goes to this instance's retriever listener.
     */
    private Iterator<String> executeMcCliCommand(String command) throws Exception {
        LogWriter.log.info("Executing command: " + command);

        List<String> commandOutput = new ArrayList<String>();
        UnixRemoteHost remoteHost = null;
        BufferedReader reader = null;
        try {
            UserConfigurableParam parameter = UserConfigurableParam.getInstance();
            String noAvamarCLI = parameter.getValue("NO_AVAMAR_CLI");
            if (noAvamarCLI == null || !noAvamarCLI.toLowerCase().equals("y")) {
                if (ValidateUtil.rawdataLoadingEnabled(driverConfig.getVendorId())) {
                    RawdataRetriever retriever = new RawdataRetriever(instanceName);
                    reader = retriever.retrieveCli(command);
                }
                else {
                    // A fresh remote session for each command; the finally block below closes it.
                    remoteHost = new UnixRemoteHost(mcHost, mcHost, null, mcUser, mcPassword, 1, null);
                    remoteHost.init();
                    reader = remoteHost.execute(command);
                }
                DataRetrieverListener listener = DataRetrieverListeners.getListener(instanceName, false);
                listener.onStartRetrieve(command);
                String line;
                // Every line is handed to the listener between onStartRetrieve and onEndRetrieve,
                // in the order it was read.
                while ((line = reader.readLine()) != null) {
                    commandOutput.add(line);
                    listener.onRetrieve(line);
                }
                listener.onEndRetrieve(null);
            }
            else {
                LogWriter.log.warn("NO_AVAMAR_CLI parameter is on, " + command + " will not be executed");
                // With the CLI switched off, the result is this single placeholder line instead of
                // real output.
                commandOutput.add("----------");
            }
        }
        catch (Exception e) {
            LogWriter.log.error("Exception encountered executing MCCLI: " + command, e);
            LogException exception = new LogException(e);
            exception.setDetail("Message: " + e.getMessage());
            // Failures are wrapped in a LogException whose detail holds the original message, and
            // MessageTranslator may add advice for login failures; the finally block still closes
            // the reader and session.
            throw MessageTranslator.translateMessage(exception);
        }
        finally {
            if (reader != null) {
                reader.close();
            }
            if (remoteHost != null) {
                remoteHost.close();
            }
        }
        return commandOutput.iterator();
    }

    /**
     * Unlike executeMcCliCommand, this uses processCommand with a timeout, collects stdout and
     * then stderr into one list, and logs and swallows every exception instead of throwing.
     */
    private Iterator<String> executeCommand(String fullCommand, String shortCommand) {
        LogWriter.log.info("Executing command: " + fullCommand);

        List<String> commandOutput = new ArrayList<String>();
        UnixRemoteHost remoteHost = null;
        try {
            UserConfigurableParam parameter = UserConfigurableParam.getInstance();
            String noAvamarCLI = parameter.getValue("NO_AVAMAR_CLI");
            if (noAvamarCLI != null && noAvamarCLI.toLowerCase().equals("y")) {
                LogWriter.log.warn("NO_AVAMAR_CLI parameter is on, " + fullCommand + " will not be executed");
            }
            else {
                if (!ValidateUtil.rawdataLoadingEnabled(driverConfig.getVendorId())) {
                    remoteHost = new UnixRemoteHost(mcHost, mcHost, null, mcUser, mcPassword, 1, null);
                    remoteHost.init();
                    // 30*1000 = 30,000, used as the timeout unless a COMMAND_TIMEOUT value for
                    // mcHost parses as a long; a value that does not parse keeps 30,000.
                    long timeout = 30*1000;
                    String str = parameter.getValue("COMMAND_TIMEOUT", mcHost);
                    try {
						if (str != null) {
							timeout = Long.parseLong(str);
						}
					} catch (Exception e) {
						LogWriter.log.error("Parameter COMMAND_TIMEOUT has incorrect value. Value must be integer for the parameter.");
					}
                    CommandStatus commandStatus = remoteHost.processCommand(InvocationType.NONE, fullCommand, shortCommand, timeout);
                    if (commandStatus.getStdout() != null) {
                    	// Stdout lines come first and stderr lines after them, so the parser sees
                    	// both streams in one sequence.
                    	commandOutput.addAll(commandStatus.getStdout());
                    }
                    if (commandStatus.getStderr() != null) {
                    	commandOutput.addAll(commandStatus.getStderr());
                    }
				// The listener is notified only on this remote branch; the raw data branch below
				// reports nothing to it.
				DataRetrieverListener listener = DataRetrieverListeners.getListener(instanceName, false);
				listener.onStartRetrieve(fullCommand);
	                for (String line : commandOutput) {
	                    listener.onRetrieve(line);
	                }
				listener.onEndRetrieve(null);
                }
                else {
                    // The reader is closed in the inner finally even if copying the lines fails;
                    // that failure is then caught and logged by the outer catch.
                    BufferedReader reader = new RawdataRetriever(instanceName).retrieveCli(fullCommand);
                    try {
                        Sequences.addAll(commandOutput, new LineSequence(reader, false));
                    }
                    finally {
                        reader.close();
                    }
                }
            }
        }
        catch (Exception e) {
            LogWriter.log.error("Exception encountered executing command: " + fullCommand, e);
        }
        finally {
            if (remoteHost != null) {
                remoteHost.close();
            }
        }
        return commandOutput.iterator();
    }

    private void addEndDateAttribute(Tuple schedule)
    {
        // end_date is always added, with a null value unless the end policy is
        // END_ON_SPECIFIC_DATE.
        Attribute endDate = new Attribute("end_date", "java.lang.String", calculateEndDate(schedule.getAttribute("end_recur"), schedule.getAttribute("end_policy")));
        schedule.add(endDate);
    }

    private String calculateEndDate(Attribute endRecur, Attribute endPolicy)
    {
        String endDate = null;

        int finalEndPolicy = getEndPolicy(endPolicy);

        switch (finalEndPolicy)
        {
            case END_ON_SPECIFIC_DATE :
                // A missing end_recur gives null; otherwise the value's toString is used as the
                // date text.
                endDate = (endRecur == null) ? null : endRecur.getValue().toString();
                break;
            case NO_VALUE :
            // Code 5 is listed on its own but, like NO_VALUE and any other code, leaves end_date
            // null.
            case END_ON_SPECIFIC_DATE + 1 :
            default :
                break;
        }

        return endDate;
    }

    private int getEndPolicy(Attribute attribute)
    {
        int value;
        if (attribute == null || attribute.isNull())
        {
            value = NO_VALUE;
        }
        else
        {
            // Parsing the toString form accepts both an Integer 4 and the String "4"; values such
            // as "4.0" or "abc" fall back to NO_VALUE.
            String  sValue = attribute.getValue().toString();
            try
            {
                value = Integer.parseInt(sValue);
            }
            catch (NumberFormatException e)
            {
                value = NO_VALUE;
            }
        }

        return value;
    }

	/**
	 * Each of the six named attributes that is present gets rewritten to "Y" or "N"; absent ones
	 * are skipped.
	 */
	private void convertTrueFalseToYNForGroupMembers(Tuple attr)
    {
		final String ENABLED = "enabled";
		final String RESTORE_ONLY = "restore_only";
		final String CLIENT_DATASET = "use_client_ds";
		final String CLIENT_RETENTION = "use_client_rp";
		final String CLIENT_RETRY = "use_client_retry";
		final String CLIENT_TIMEOUT = "use_client_timeout";

		 Attribute isEnabled= attr.getAttribute(ENABLED);
		 if (isEnabled != null)
		 {
			 convertTrueFalseToYN(isEnabled);
		 }

		 Attribute isRestoreOnly= attr.getAttribute(RESTORE_ONLY);
		 if (isRestoreOnly != null)
		 {
			 convertTrueFalseToYN(isRestoreOnly);
		 }

		 Attribute useClientDataset= attr.getAttribute(CLIENT_DATASET);
		 if (useClientDataset != null)
		 {
			 convertTrueFalseToYN(useClientDataset);
		 }

		 Attribute useClientRetention= attr.getAttribute(CLIENT_RETENTION);
		 if (useClientRetention != null)
		 {
			 convertTrueFalseToYN(useClientRetention);
		 }

		 Attribute useClientRetry= attr.getAttribute(CLIENT_RETRY);
		 if (useClientRetry != null)
		 {
			 convertTrueFalseToYN(useClientRetry);
		 }

		 Attribute useClientTimeout= attr.getAttribute(CLIENT_TIMEOUT);
		 if (useClientTimeout != null)
		 {
			 convertTrueFalseToYN(useClientTimeout);
		 }
	}

	private void convertTrueFalseToYN(Attribute attribute) {
        // The value's toString is compared: "true", "TRUE", "y" or "Y" give "Y", anything else,
        // such as "false", "N" or "Yes", gives "N", and the class name becomes java.lang.String.
        String value = attribute.getValue().toString();
        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("y")) {
            attribute.changeValue("java.lang.String", "Y");
        }
        else {
            attribute.changeValue("java.lang.String", "N");
        }
    }

    public void convertBoolenToString(Tuple schedule)
	{
		// Hands Tuple.convertBooleanToString the "Y" and "N" strings; every retrieve method calls
		// it on each of its rows.
		schedule.convertBooleanToString("Y", "N");
	}

    private void normalizeDomainForDataSets(Tuple each) {
        if (each.containsKey("domain")) {
            Attribute domain = each.getAttribute("domain");
            if (! domain.isNull()) {
                String domainString = domain.getValue().toString();
                // Only a missing trailing slash is added: "/clients" becomes "/clients/". A null
                // domain or a missing domain attribute is left alone.
                if (! domainString.endsWith("/")) {
                    each.replace("domain", new Attribute("domain", "java.lang.String", domainString + "/"));
                }
            }
        }
    }

    protected void normalizeDomain(Tuple tuple, String domain) {
        Attribute fullDomainName = tuple.getAttribute(domain);
        if (fullDomainName != null) {
            Object value = fullDomainName.getValue();
            if (value != null) {
                String fullDomain = value.toString();
                if (! fullDomain.endsWith("/")) {
                    // Keeps everything up to and including the last "/": "/a/b" gives "/a/", and a
                    // value with no "/" gives an empty string because lastIndexOf returns -1.
                    String domainOnly = fullDomain.substring(0, fullDomain.lastIndexOf("/") + 1);
                    tuple.replace(domain, new Attribute(domain, "java.lang.String", domainOnly));
                }
            }
        }
    }

    private void truncateDataString(Tuple tuple) {
        Attribute data = tuple.getAttribute("data");
        // Only values declared as java.lang.String and actually holding a String are cut; strings
        // of 1024 characters or fewer stay whole.
        if (data.getClassName().equals("java.lang.String")) {
            Object value = data.getValue();
            if (value != null && value instanceof String) {
                String oldValue = value.toString();
                if (oldValue.length() > ORACLE_MAX_VARCHAR_LENGTH) {
                    data.changeValue("java.lang.String", oldValue.substring(0, ORACLE_MAX_VARCHAR_LENGTH));
                }
            }
        }
    }

    /**
     * Runs the activity SQL between the two bounds, adds retention policy domains from a second
     * query, then splits dataset names using a third query of the datasets view.
     */
    public Map<String, List<Tuple>> retrieveActivities(Timestamp startTime, Timestamp endTime) throws Exception {
        List<Attribute> arguments = new ArrayList<Attribute>();
        arguments.add(new Attribute("lower_bound", "java.sql.Timestamp", startTime));
        arguments.add(new Attribute("upper_bound", "java.sql.Timestamp", endTime));

		LogWriter.log.info("The dates to retrieve activities are : " + startTime + " and " + endTime );

		Map<String, List<Tuple>> activities = null;

		try {
			// getAllActivitiesSql runs the time zone query, which overwrites both command keys,
			// before this put; command_arguments is set on the next line, after that query has
			// finished.
			properties.put("command_string", getAllActivitiesSql());
			properties.put("command_arguments", arguments);

			// command_name is set only for this command; the finally block removes it even if
			// execute throws, so later commands do not carry the label.
			properties.put("command_name", "<select activities>");
			activities = new DataCollectionCommand(instanceName, properties).execute();
		}
		finally {
			properties.remove("command_name");
		}

		Map<String, List<Tuple>> retentionPolicyDomains = getRetentionPolicyDomains();
		// Both lookups reuse and overwrite the shared command keys; the activities map is already
		// held in a local variable by then.
		List<Tuple> datasets = retrieveDataSets();
		// Retention policy domains are merged first, and dataset domains are split out after that,
		// on the same tuples.
		activities = processActivityDatasets(merge(activities, retentionPolicyDomains), datasets);
		return activities;
    }

    private Timestamp nowInGMT() {
        // Subtracts the utility node's raw offset from the current instant, the reverse of
        // TimeStampTranslator's addition; with a +1 hour zone the result is one hour earlier than
        // now.
        return new Timestamp(new Date().getTime() - TimeZone.getTimeZone(getUtilityNodeTimeZoneString()).getRawOffset());
    }

    private String getAllActivitiesSql() {
        return getQueryString("sql_get_activities");
    }

    /**
     * A failed time zone lookup leaves tz empty, which the merge step below turns into GMT.
     */
    private String getQueryString(String queryName) {
        String tz = "";
        try {
            tz = getUtilityNodeTimeZoneString();
        }
        catch (Exception e) {
            LogWriter.log.error("Could not retrieve time zone on utility node", e);
        }
        String rawQuery = getRawQueryString(queryName);
        return getQueryStringWithMergedTimeZone(rawQuery, tz);
    }

    private String getRawQueryString(String queryName) {
        LogWriter.log.debug("Retrieving query string for query: {}", queryName);
        // The resource name is resolved relative to this class's package, for example
        // sql_get_activities.txt next to the class.
        final InputStream in = this.getClass().getResourceAsStream(queryName + ".txt");
        final BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            Object o = "";
            // The indented copy is built only when trace logging is on; otherwise o stays empty
            // and the debug line shows just the query name.
            if (LogWriter.log.isTraceEnabled()) {
               o = new StringUtils.ToIndentedPlatformString("\t",
                     StringUtils.EOL,
                     sb).prefix(StringUtils.EOL);
            }
            LogWriter.log.debug("Successfully retrieved query string for query: {}{}", queryName, o);
            // Each line, including the last, ends with "\n".
            return sb.toString();
        }
        catch (IOException e) {
            throw new IllegalArgumentException("Could not get query string for query: " + queryName, e);
        }
    }

    private String getQueryStringWithMergedTimeZone(String query, String timeZone) {
        String tz;
        if (timeZone == null || timeZone.trim().isEmpty()) {
            tz = "GMT";
            LogWriter.log.warn("time zone string supplied is empty.  defaulting to GMT");
        } else {
            tz = timeZone.trim();
        }
        // Every literal "$tz" is replaced by the zone id; a null or blank zone gives "GMT", and
        // other zone ids are trimmed first.
        return query.replaceAll("\\$tz", tz);
    }

    private Map<String, List<Tuple>> getRetentionPolicyDomains() throws Exception {
		// The list is reset before the query, so bind arguments left by the activities command are
		// not sent with it.
		properties.put("command_arguments", new ArrayList<Attribute>());
		properties.put("command_string", "select name, domain from v_retention_policies");
		return new DataCollectionCommand(instanceName, properties).execute();
	}

	private Map<String, List<Tuple>> merge(Map<String, List<Tuple>> activities, Map<String, List<Tuple>> retentionPolicyDomains) {
		List<Tuple> activity = activities.get("data");
		// The lookup is built from the "data" list of the second query's result.
		Map<String, Attribute> retentionPolicyDomainMappings = createMapOfRetentionPoliciesToDomains(retentionPolicyDomains.get("data"));
		for (Tuple each : activity) {
			Attribute retentionPolicyAttribute = each.getAttribute("retention_policy");
			if (retentionPolicyAttribute == null) {
				LogWriter.log.warn("No retention policy attribute in tuple.");
				continue;
			}
			// Activities without a policy name keep whatever retention_policy_domain they already
			// had.
			if (retentionPolicyAttribute.getValue() == null) {
				LogWriter.log.warn("No value for retention policy");
				continue;
			}

			String retentionPolicyName = retentionPolicyAttribute.getValue().toString();
			Attribute retentionPolicyDomain = retentionPolicyDomainMappings.get(retentionPolicyName);
			if (retentionPolicyDomain != null) {
				// The mapped Attribute is named "domain", so its class and value are copied into a
				// new Attribute named retention_policy_domain before it replaces the old one.
				each.replace("retention_policy_domain", new Attribute("retention_policy_domain", retentionPolicyDomain.getClassName(), retentionPolicyDomain.getValue()));
			}
		}
		return activities;
	}

	private Map<String, Attribute> createMapOfRetentionPoliciesToDomains(List<Tuple> tuples) {
		Map<String, Attribute> mappings = new HashMap<String, Attribute>();
		for (Tuple each : tuples) {
			Attribute retentionPolicyName = each.getAttribute("name");
			Attribute retentionPolicyDomain = each.getAttribute("domain");
            // A policy name that appears twice keeps the domain from its last row.
            mappings.put(retentionPolicyName.getValue().toString(), retentionPolicyDomain);
		}
		return mappings;

	}

	/**
	 * An activity whose dataset equals a full domain plus name from the datasets view gets that
	 * name split in two: "/clients/Daily" becomes dataset_domain "/clients/" and dataset "Daily".
	 * Every other activity that has a dataset attribute gets a null dataset_domain and keeps its
	 * dataset value.
	 */
	static Map<String, List<Tuple>> processActivityDatasets(Map<String, List<Tuple>> activities, List<Tuple> datasets) {
	    List<Tuple> activityTuples = activities.get("data");

	    Set<String> fullyQualifiedDatasetNames = createSetOfFullyQualifiedDatasetNames(datasets);
	    for (Tuple activity : activityTuples) {
	        Attribute datasetAttribute = activity.getAttribute("dataset");
	        if (datasetAttribute == null) {
	            LogWriter.log.warn("No dataset attribute in tuple.");
	            continue;
	        }
	        Object datasetAttributeValue = datasetAttribute.getValue();
	        String fullyQualifiedDatasetName = (datasetAttributeValue != null) ? datasetAttributeValue.toString() : null;
	        if (fullyQualifiedDatasetName != null && fullyQualifiedDatasetNames.contains(fullyQualifiedDatasetName)) {
	            LogWriter.log.debug("Dataset: {} is a permanent dataset.", fullyQualifiedDatasetName);
	            String datasetDomain = getDatasetDomain(fullyQualifiedDatasetName);
	            String datasetName = getDatasetName(fullyQualifiedDatasetName);

                Attribute domainAttribute = new Attribute("dataset_domain", "java.lang.String", datasetDomain);
                // dataset_domain is inserted first and dataset replaced in place afterwards, so
                // the domain column sits directly before the dataset column.
                activity.insertBefore("dataset", domainAttribute);
                LogWriter.log.trace("added before dataset: {}", domainAttribute);

	            Attribute replacementDataset = new Attribute("dataset", "java.lang.String", datasetName);
                activity.replace("dataset", replacementDataset);
                LogWriter.log.trace("replaced dataset with {}", replacementDataset);
	        } else {
	        	LogWriter.log.debug("Dataset: {} was not found in the v_datasets view.", fullyQualifiedDatasetName);
                Attribute domainAttribute = new Attribute("dataset_domain", "java.lang.String", (String) null);
                activity.insertBefore("dataset", domainAttribute);
                LogWriter.log.debug("added before dataset: {}", domainAttribute);
	        }
	    }
	    return activities;
	}

	static String getDatasetDomain(String fullyQualifiedDsName) {
	    LogWriter.log.trace("fullyQualifiedDsName: {}", fullyQualifiedDsName);
	    String result = null;
	    if (fullyQualifiedDsName != null) {
	        // A null or blank name gives null; a name ending in "/" is its own domain; otherwise
	        // everything up to and including the last "/" is kept, and "abc" gives an empty
	        // string.
	        if (fullyQualifiedDsName.trim().length() > 0) {
    	        if (fullyQualifiedDsName.endsWith("/")) {
    	            result = fullyQualifiedDsName;
    	        }
    	        else {
                    result = fullyQualifiedDsName.substring(0, fullyQualifiedDsName.lastIndexOf("/") + 1);
    	        }
	        }
	    }
	    LogWriter.log.trace("result: {}", result);
	    return result;
	}

	static String getDatasetName(String fullyQualifiedDsName) {
        LogWriter.log.trace("fullyQualifiedDsName: {}", fullyQualifiedDsName);
	    if (fullyQualifiedDsName == null) {
	        return null;
	    }
	    if (fullyQualifiedDsName.trim().length() == 0) {
	        return null;
	    }
	    // A blank name or one ending in "/" gives null; otherwise the text after the last "/" is
	    // returned, so "/a/b" gives "b" and "abc" gives "abc".
	    if (fullyQualifiedDsName.endsWith("/")) {
	        return null;
	    }
	    String result = fullyQualifiedDsName.substring(fullyQualifiedDsName.lastIndexOf("/") + 1);
        LogWriter.log.trace("result: {}", result);
	    return result;
	}

    static Set<String> createSetOfFullyQualifiedDatasetNames(List<Tuple> datasets) {
        Set<String> datasetNames = new HashSet<String>();
        for (Tuple each : datasets) {
            Attribute nameAttribute = each.getAttribute("name");
            if (nameAttribute == null) {
                LogWriter.log.warn("No name attribute in dataset tuple.");
                continue;
            }
            Attribute domainAttribute = each.getAttribute("domain");
            if (domainAttribute == null) {
                LogWriter.log.warn("No domain attribute in dataset tuple.");
                continue;
            }
            String name = (String)nameAttribute.getValue();
            String domain = (String)domainAttribute.getValue();
            // Domain "/x/" with name "d" gives "/x/d", as does domain "/x". A null domain is
            // joined by string concatenation, giving "null/d".
            if (domain != null && domain.endsWith("/")) {
                datasetNames.add(domain + name);
            } else {
                datasetNames.add(domain + "/" + name);
            }
        }
        return datasetNames;
    }

    public ArrayList<Tuple> retrieveActivityEvents(String startTime, String endTime) throws Exception {
		Timestamp startTs = null;
		Timestamp endTs = null;

		if (startTime != null && !startTime.equals("null")) {
            startTs = Timestamp.valueOf(startTime);
        }
        else {
            // With no start time, the window starts 86,400,000 ms, or 24 hours, before now; that
            // product still fits in an int.
            startTs = new Timestamp(System.currentTimeMillis() - 24*60*60*1000);
        }

        // While startDate is null, the call records its arguments as startDate and endDate and
        // ends the window at nowInGMT. Once a non-null startTime has been stored, later calls take
        // the else branch and parse endTime instead.
        if (checkExecutionThroughScript() == -1) {
    		startDate = startTime;
    		endDate = endTime;
		    endTs = nowInGMT();
        }
        else {
            endTs = Timestamp.valueOf(endTime);
        }

        // startTs serves as the starting latest recorded time, so latestRecordedDateTime never
        // falls before the window start.
        ArrayList<Tuple> result = postProcess(retrieveActivities(startTs, endTs).get("data"), startTs);

        // postProcess has already shifted the timestamps, so they are turned into strings only at
        // the end of this loop; TimeStampTranslator would skip values that were already strings.
        for (Tuple each : result) {
            LogWriter.log.trace("tuple before adapting:{}", new StringUtils.ToStringJoiner(LogWriter.NEWLINE_INDENT, each.unmodifiableAttributes()).prefix());
            convertBoolenToString(each);
            addEncrypServerAuthAttribute(each);
            convertBytesToKBytes(each);
            normalizeClientDomain(each);
            ensureValidPluginVersion(each);
            convertTimestampToString(each, "started_ts");
            convertTimestampToString(each, "completed_ts");
            convertTimestampToString(each, "scheduled_start_ts");
            convertTimestampToString(each, "scheduled_end_ts");
            convertTimestampToString(each, "recorded_date_time");
            LogWriter.log.trace("tuple after adapting:{}", new StringUtils.ToStringJoiner(StringUtils.EOL + "\t", each.unmodifiableAttributes()).prefix());
        }
        return result;
	}

    private void ensureValidPluginVersion(Tuple tuple) {
        Attribute pluginNumberAttribute = tuple.getAttribute("plugin_number");
        Integer pluginNumber = (Integer)pluginNumberAttribute.getValue();
        // Only activities whose plugin number equals the placeholder plugin's pid number are
        // touched; a null plugin_version there gets the placeholder's version.
        if (pluginNumber.equals(AvamarPlugin.DUMMY.getPidNumber())) {
            Attribute pluginVersionAttribute = tuple.getAttribute("plugin_version");
            if (pluginVersionAttribute.getValue() == null) {
                Attribute replacementVersionAttribute = new Attribute("plugin_version", "java.lang.String", AvamarPlugin.DUMMY.getVersion());
                tuple.replace("plugin_version", replacementVersionAttribute);
            }
        }
    }

	private void addEncrypServerAuthAttribute(Tuple tuple) {
        Attribute addition = new Attribute("encrypt_server_auth", "java.lang.String", (String) null);
        // Every activity gets a null-valued encrypt_server_auth attribute placed directly before
        // error_code.
        tuple.insertBefore("error_code", addition);
        LogWriter.log.trace("added attribute before error_code: {}", addition);
    }

    private void divideValueBy(Attribute attribute, double divisor) {
        if (attribute == null) {
            return;
        }
        LogWriter.log.trace("attribute before: {}", attribute);
        // Only java.lang.Double attributes are divided, for example 2048.0 bytes becomes 2.0; a
        // missing attribute or any other class is left unchanged.
        if (attribute.getClassName().equals("java.lang.Double")) {
            Double value = (Double)attribute.getValue();
            attribute.changeValue("java.lang.Double", value / divisor);
        }
        LogWriter.log.trace("attribute after: {}", attribute);
    }

    private void convertBytesToKBytes(Tuple tuple) {
        divideValueBy(tuple.getAttribute("bytes_scanned"), 1024.0);
        divideValueBy(tuple.getAttribute("bytes_new"), 1024.0);
        divideValueBy(tuple.getAttribute("bytes_modified"), 1024.0);
        divideValueBy(tuple.getAttribute("bytes_modified_sent"), 1024.0);
        divideValueBy(tuple.getAttribute("bytes_modified_not_sent"), 1024.0);
        divideValueBy(tuple.getAttribute("bytes_excluded"), 1024.0);
        divideValueBy(tuple.getAttribute("bytes_skipped"), 1024.0);
        divideValueBy(tuple.getAttribute("bytes_overhead"), 1024.0);
    }

	private void normalizeClientDomain(Tuple tuple) {
		String name = "domain";
		if (name != null && tuple.containsKey(name)) {
			Attribute clientDomainAttribute = tuple.getAttribute(name);
			if (clientDomainAttribute != null) {
    			Object obj = clientDomainAttribute.getValue();
    			if (obj != null) {
    			    // The slash is always appended, so "/clients" becomes "/clients/" and
    			    // "/clients/" becomes "/clients//"; a null value is skipped.
    			    String clientDomain = obj.toString() + "/";
    	            Attribute replacement = new Attribute(name, "java.lang.String", clientDomain);
    			    tuple.replace(name, replacement);
    			    LogWriter.log.trace("replaced {} with {}", clientDomainAttribute, replacement);
    			}
			}
		}
    }

	private void convertTimestampToString(Tuple tuple, String attributeName) {
		if (!tuple.containsKey(attributeName)) {
			return;
		}
		Attribute oldTs = tuple.getAttribute(attributeName);
		// A null value stays null but its class becomes java.lang.String; a Timestamp value takes
		// Timestamp.toString form.
		Attribute newTs = new Attribute(attributeName, "java.lang.String", oldTs.getValue() == null ? null : oldTs.getValue().toString());
		tuple.replace(attributeName, newTs);
	}

	private ArrayList<Tuple> postProcess(List<Tuple> tuples, Timestamp previousLatestRecordedDateTime) {
		// Earliest and latest are computed from the stored timestamps before the translation below
		// shifts them to the utility node's time.
		this.earliestRecordedDateTime = calculateEarliestRecordedDateTime(tuples);
		this.latestRecordedDateTime = calculateLatestRecordedDateTime(tuples, previousLatestRecordedDateTime);
		String utilityNodeTimeZoneString = getUtilityNodeTimeZoneString();
		return new TimeStampTranslator(tuples, utilityNodeTimeZoneString).translate();
	}

    /**
     * The scan starts from nowInGMT and only rows that isRunningJob accepts can lower it; since
     * isRunningJob returns false here, the result is nowInGMT unless a subclass overrides it.
     */
    protected Timestamp calculateEarliestRecordedDateTime(List<Tuple> tuples) {
        long startMillis = System.currentTimeMillis();
        LogWriter.log.debug("Calculating earliest recorded time on {} rows", tuples.size());
        Timestamp earliest = nowInGMT();
        for (Tuple each : tuples) {
            if (isRunningJob(each)) {
                Timestamp start = getTimestamp(each, "recorded_date_time");
                if (start != null) {
                    if (earliest == null || start.before(earliest)) {
                        earliest = start;
                    }
                }
            }
        }
        long endMillis = System.currentTimeMillis();
        LogWriter.log.info("Earliest recorded time {} calculated in {} ms", earliest, endMillis - startMillis);
        return earliest;
    }

    /**
     * Starts from the previous value and moves later for each row that isCompletedJob accepts;
     * with the default true, the result is the latest recorded_date_time of all rows or the
     * previous value, whichever is later.
     */
    protected Timestamp calculateLatestRecordedDateTime(List<Tuple> tuples, Timestamp previousLatestRecordedDateTime) {
        long startMillis = System.currentTimeMillis();
        LogWriter.log.debug("Calculating latest recorded time on {} rows", tuples.size());
        Timestamp latest = previousLatestRecordedDateTime;
        LogWriter.log.debug("Using time stamp {} as default latest recorded date time", latest);
        for (Tuple each : tuples) {
            if (isCompletedJob(each)) {
                Timestamp start = getTimestamp(each, "recorded_date_time");
                if (start != null) {
                    if (latest == null || start.after(latest)) {
                        latest = start;
                    }
                }
            }
        }
        long endMillis = System.currentTimeMillis();
        LogWriter.log.info("Latest recorded time {} calculated in {} ms", latest, endMillis - startMillis);
        return latest;
    }

    /**
     * Hook for subclasses; this class counts no row as running.
     */
    protected boolean isRunningJob(Tuple tuple) {
        return false;
    }

    /**
     * Hook for subclasses; this class counts every row as completed.
     */
    protected boolean isCompletedJob(Tuple tuple) {
        return true;
    }

    protected Timestamp getTimestamp(Tuple tuple, String attributeName) {
        // The attribute must exist; a null value or a class name other than java.sql.Timestamp
        // gives null, and otherwise the value is re-parsed from its string form into a new
        // Timestamp.
        Attribute attribute = tuple.getAttribute(attributeName);
        if (attribute.getValue() == null) {
            return null;
        }
        if (!attribute.getClassName().equals("java.sql.Timestamp")) {
            return null;
        }
        return Timestamp.valueOf(attribute.getValue().toString());
    }

	public int checkExecutionThroughScript()
	{
		// -1 means no StartDate came with init and none has been recorded by
		// retrieveActivityEvents yet; any non-null start date gives 1.
		if ( startDate == null )
		{
			return -1;
		}
		else
		{
			return 1;
		}
	}

    /**
     * Adds a summary and a resolution to login failures from the remote host and returns the same
     * exception for executeMcCliCommand to throw.
     */
    private static class MessageTranslator {

        private static Exception translateMessage(LogException e) {
            String message = e.getMessage();
            if (message == null) {
                return e;
            }
            // Only a message containing "Auth fail" gets extra text; any other message, or a null
            // one, passes through unchanged.
            if (message.contains("Auth fail")) {
                e.setSummary("Incorrect user name or password was supplied");
                e.setResolution("Please provide correct credentials for an operating system login to the Avamar utility node");
            }
            return e;
        }

    }

}
