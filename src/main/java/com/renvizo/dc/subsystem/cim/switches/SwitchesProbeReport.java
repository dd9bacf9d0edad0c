/*
 * Forwards switch collection results through the base probe report and answers each one with a
 * response string. Before delegating, report labels the metadata with a readable transaction name,
 * found by reflecting over SwitchConstants fields, and sorts any list of CIMInstance values by
 * object path. It then builds the reply from TRANS_TO_RESULT. Most transactions get a per-prefix
 * sequence number appended, and the Cisco finish-policy transaction gets a joined list instead.
 * Static initializers fill the lookup maps at class load, while the sequence counters are
 * per-instance state.
 */
package com.renvizo.dc.subsystem.cim.switches;

import com.renvizo.dc.framework.collector.probe.ObjectProbeReport;
import com.renvizo.dc.framework.collector.probe.ObjectSummaryProbeReport;
import com.renvizo.dc.framework.collector.probe.ProbeReportUtils;
import com.renvizo.dc.framework.common.ResponseMessage;
import com.renvizo.dc.framework.common.constant.Status;
import com.renvizo.dc.framework.common.dataPackager.MetaData;
import com.renvizo.dc.framework.common.sender.DataSender;
import com.renvizo.dc.spi.util.StatusProcessor;
import com.renvizo.dc.util.common.driver.cim.CIMUtils;
import com.renvizo.dc.util.string.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.wbem.cim.CIMInstance;

public class SwitchesProbeReport extends ObjectProbeReport {


	/**
	 * Applies the same transaction labelling to the metadata as the outer report, but does no
	 * value sorting and builds no response string.
	 */
	protected static class SwitchesCollectorSummaryReport extends ObjectSummaryProbeReport {

		@Override
		public ResponseMessage<?> report(DataSender dataSender, Map<String, Object> data, MetaData metaData) {
			MetaData md = metaData;

			String transType = (String) data.get("TRANSACTION");
			if(transType != null) {
				md = ProbeReportUtils.MetaData.create(md, resolveTransactionType(transType));
			}

			return super.report(dataSender, data, md);
		}
	}

	public SwitchesProbeReport( ) {
		super(new SwitchesCollectorSummaryReport());
	}

	/**
	 * Sequence counters keyed by response prefix, each starting at 100000. The first reply for a
	 * prefix ends in "|100000" and the next in "|100001". Prefixes shared by several transaction
	 * types share one counter.
	 */
	private Map<String, AtomicLong> ids = new HashMap<String, AtomicLong>();

	/**
	 * Returns null for a null transaction type; otherwise returns the mapped prefix plus either a
	 * sequence number or a joined list.
	 */
	protected String getResponse(String transType, Object[] data) {
		if( transType == null ) return null;

		String response = TRANS_TO_RESULT.get(transType);
		// Every transaction except the Cisco finish-policy one draws the next number from the
		// counter for its prefix, creating that counter on first use.
		if( !SwitchConstants.FINISH_POLICY_TRANS_CISCO.equals(transType) ) {
			AtomicLong id = ids.get(response);
			if (id == null) {
				id = new AtomicLong(100000L);
				ids.put(response, id);
			}

			response += "|" + id.getAndIncrement();
		} else {
			// Requires data to hold at least two elements, with data[1] an Iterable. Its elements
			// are joined with commas, so [a, b] yields prefix + "|a,b".
			response += "|" + StringUtils.join(",", (Iterable<?>) data[1]);
		}
		return response;
	}

	@Override
	public ResponseMessage<?> report(DataSender dataSender, Map<String, Object> data, MetaData metaData) {
		MetaData md = metaData;

		String transType = (String) data.get("TRANSACTION");
		if(transType != null) {
			md = ProbeReportUtils.MetaData.create(md, resolveTransactionType(transType));
		}

		// VALUES is expected to be an Object[] whose entries may be lists of CIMInstance; entries
		// that are not lists are copied across unchanged.
		Object[] values = (Object[]) data.get("VALUES");
		if(values != null) {
			Object[] newValues = new Object[values.length];
			for(int i = 0; i < values.length; i++) {
				Object instanceObj = values[i];
				if(instanceObj instanceof List<?>) {
					List<?> instances = (List<?>) instanceObj;

					if(instances.isEmpty()) {
						newValues[i] = instanceObj;
					} else {
						// If any element is not a CIMInstance, the cast throws, the partly built
						// copy is discarded and the original list is kept in its original order.
						try {
							List<CIMInstance> list = new ArrayList<CIMInstance>();
							for(Object obj : instances) {
								list.add((CIMInstance) obj);
							}
							// Sorting a copy puts instances in object-path order whatever order
							// the collector returned them in, and leaves the caller's list
							// untouched.
							Collections.sort(list, CIMUtils.INSTANCE_BY_OBJECTPATH_COMPARATOR);
							newValues[i] = list;
						} catch(ClassCastException e) {
							newValues[i] = instanceObj;
						}
					}
				} else {
					newValues[i] = instanceObj;
				}

			}

			// Copying into a TreeMap means the caller's map is never modified. The copy also
			// orders its keys, and its VALUES entry is replaced with the new array.
			TreeMap<String, Object> tree = new TreeMap<String, Object>(data);
			tree.put("VALUES", newValues);
			data = tree;
		}

		// The base report's result is discarded, so the reply below carries SUCCESS whatever the
		// send returned.
		super.report(dataSender, data, md);

		// The original values array is passed rather than newValues, so the finish-policy join
		// uses the unsorted element order of values[1].
		return new ResponseMessage<String>(Status.SUCCESS, getResponse(transType, values), null, null);
	}

	/**
	 * Turns a raw transaction key into "NAME (key)" when some SwitchConstants field, or the "77"
	 * entry, holds that key as its value. Unknown keys come back unchanged.
	 */
	protected static String resolveTransactionType(String key) {
		String result = findFieldName(key);
		if (result != null) {
			result += " (" + key + ")";
		} else {
			result = key;
		}

		return result;
	}

	/**
	 * Reverse lookup from constant value to constant name, filled once in the static block below.
	 */
	static Map<String, String> FIELD_MAPPINGS = new HashMap<String, String>();
	static Set<String> RESPONSES;
	static {
		// Added before the reflection loop, so a SwitchConstants field holding "77" would replace
		// this name, since HashMap.put overwrites.
		FIELD_MAPPINGS.put("77", "ERROR_MSG_LOG");
		// get(null) succeeds only for accessible static fields. Instance fields throw
		// NullPointerException, inaccessible ones IllegalAccessException, and non-String values
		// ClassCastException, and all of these are skipped. When two fields share a value, the
		// later one in getDeclaredFields order wins, and that order is unspecified.
		for (Field f : SwitchConstants.class.getDeclaredFields()) {
			try {
				FIELD_MAPPINGS.put((String)f.get(null), f.getName());
			} catch (Exception e ) {
				// Ignore.
			}
		}
		// Collects the value of every readable static String field of StatusProcessor, skipping
		// fields that fail the same way as above.
		RESPONSES = new HashSet<String>();
		for (Field f : StatusProcessor.class.getDeclaredFields()) {
			try {
				RESPONSES.add((String)f.get(null));
			} catch (Exception e) {
				// Ignore.
			}
		}
	}

	protected static String findFieldName(String value) {
		return FIELD_MAPPINGS.get(value);
	}

	/**
	 * Pairs each transaction type with its response prefix. Two types map to null.
	 * CISCO_PHY_PORT_LIST and PHYSICAL_SWITCH_FCPORT_LIST share a prefix, so their replies draw
	 * from one counter.
	 */
	private static final String[][] TRANS_TO_RESULT_TABLE = new String[][] {
		{SwitchConstants.ALERT_INDICATIONS_LIST, StatusProcessor.STR_SUCCESS_PERSISTING_ALERT_INDICATIONS_LIST},
		{SwitchConstants.BLADE, StatusProcessor.STR_SUCCESS_PERSISTING_BLADE_LIST},
		{SwitchConstants.BLADE_SLOT, StatusProcessor.STR_SUCCESS_PERSISTING_BLADE_SLOT_LIST},
		{SwitchConstants.CHASSIS, StatusProcessor.STR_SUCCESS_PERSISTING_CHASSIS_LIST},
		{SwitchConstants.CISCO_PHY_PORT_LIST, StatusProcessor.STR_SUCCESS_PERSISTING_PHYSICAL_SWITCH_FC_PORT_LIST},
		{SwitchConstants.CISCO_PHYSICAL_SWITCH, StatusProcessor.STR_SUCCESS_PERSISTING_CISCO_PHYSICAL_SWITCH_LIST},
		{SwitchConstants.CISCO_SWITCH_FCPORT_STATS, StatusProcessor.STR_SUCCESS_PERSISTING_CISCO_SWITCH_FC_PORT_STATS_LIST},
		{SwitchConstants.FABRIC, StatusProcessor.STR_SUCCESS_PERSISTING_FABRIC},
		{SwitchConstants.FAN, StatusProcessor.STR_SUCCESS_PERSISTING_FAN_LIST},
		{SwitchConstants.FC_PORT_CONCRETE_IDENTITY, null},
		{SwitchConstants.FINISH_POLICY_TRANS_CISCO, StatusProcessor.STR_SUCCESS_PERSISTING_FINISH_POLICY_TRANS_CISCO},
		{SwitchConstants.FINISH_TRANS_FABRIC, StatusProcessor.STR_SUCCESS_PERSISTING_FINISH_TRANS_FABRIC},
		{SwitchConstants.FINISH_TRANS_SAN, StatusProcessor.STR_SUCCESS_PERSISTING_FINISH_TRANS_SAN},
		{SwitchConstants.FINISH_TRANS_SAN_DEV_MGR, StatusProcessor.STR_SUCCESS_PERSISTING_FINISH_TRANS_SAN_DEV_MGR},
		{SwitchConstants.FINISH_TRANS_SWITCH, StatusProcessor.STR_SUCCESS_PERSISTING_FINISH_TRANS_SWITCH},
		{SwitchConstants.FINISH_TRANS_ZONE_SET, StatusProcessor.STR_SUCCESS_PERSISTING_FINISH_TRANS_ZONE_SET},
		{SwitchConstants.IP_ADDRESS_LIST, StatusProcessor.STR_SUCCESS_PERSISTING_IP_ADDRESS_LIST},
		{SwitchConstants.LIFE_CYCLE_INDICATIONS_LIST, StatusProcessor.STR_SUCCESS_PERSISTING_LIFE_CYCLE_INDICATIONS_LIST},
		{SwitchConstants.LOGICAL_SWITCH_FCPORT_FOR_PHY_LIST, StatusProcessor.STR_SUCCESS_PERSISTING_LOGICAL_FC_PORT_FOR_PHYSICAL_PORT_LIST},
		{SwitchConstants.LOGICAL_SWITCH_FCPORT_LIST, StatusProcessor.STR_SUCCESS_PERSISTING_LOGICAL_SWITCH_FC_PORT_LIST},
		{SwitchConstants.NODE, StatusProcessor.STR_SUCCESS_PERSISTING_NODE_LIST},
		{SwitchConstants.NODE_CONCRETE_IDENTITY, null},
		{SwitchConstants.NODE_FC_PORT, StatusProcessor.STR_SUCCESS_PERSISTING_NODE_FC_PORT_LIST},
		{SwitchConstants.NODE_FC_PORT_STATS, StatusProcessor.STR_SUCCESS_PERSISTING_NODE_FC_PORT_STATS_LIST},
		{SwitchConstants.PHYSICAL_CHASSIS_COMPONENT, StatusProcessor.STR_SUCCESS_PERSISTING_PHYSICAL_CHASSIS_COMP_LIST},
		{SwitchConstants.PHYSICAL_SWITCH, StatusProcessor.STR_SUCCESS_PERSISTING_PHYSICAL_SWITCH_LIST},
		{SwitchConstants.PHYSICAL_SWITCH_FCPORT_LIST, StatusProcessor.STR_SUCCESS_PERSISTING_PHYSICAL_SWITCH_FC_PORT_LIST},
		{SwitchConstants.PORT_CAPABILITIES, StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_CAPABILITIES_LIST},
		{SwitchConstants.PORT_MODULE, StatusProcessor.STR_SUCCESS_PERSISTING_PORT_MODULE_LIST},
		{SwitchConstants.PORT_SETTINGS, StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_SETTING_LIST},
		{SwitchConstants.POWER_SUPPLY, StatusProcessor.STR_SUCCESS_PERSISTING_POWER_SUPPLY_LIST},
		{SwitchConstants.PRODUCT, StatusProcessor.STR_SUCCESS_PERSISTING_PRODUCT_LIST},
		{SwitchConstants.SAN, StatusProcessor.STR_SUCCESS_PERSISTING_SAN},
		{SwitchConstants.SAN_ACTIVE_CONNECTION, StatusProcessor.STR_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_NODE_FC_PORT_LIST},
		{SwitchConstants.SAN_EXISTS, StatusProcessor.STR_SUCCESS_PERSISTING_SAN_EXISTS},
		{SwitchConstants.SAN_PROTOCOL_END_POINT_SWITCH_FC_PORT, StatusProcessor.STR_SUCCESS_PERSISTING_SAN_PROTOCOL_END_POINT_FOR_FC_PORT_LIST},
		{SwitchConstants.SAN_TOPOLOGY_VIEW, StatusProcessor.STR_SUCCESS_PERSISTING_TOPOLOGY_VIEW_LIST},
		{SwitchConstants.SOFTWARE_IDENTITY, StatusProcessor.STR_SUCCESS_PERSISTING_SOFTWARE_IDENTITY_LIST},
		{SwitchConstants.START_TRANS_FABRIC, StatusProcessor.STR_SUCCESS_PERSISTING_START_TRANS_FABRIC},
		{SwitchConstants.START_TRANS_SAN, StatusProcessor.STR_SUCCESS_PERSISTING_START_TRANS_SAN},
		{SwitchConstants.START_TRANS_SAN_CISCO, StatusProcessor.STR_SUCCESS_PERSISTING_START_TRANS_SAN_CISCO},
		{SwitchConstants.START_TRANS_SAN_DEV_MGR, StatusProcessor.STR_SUCCESS_PERSISTING_START_TRANS_SAN_DEV_MGR},
		{SwitchConstants.START_TRANS_SWITCH, StatusProcessor.STR_SUCCESS_PERSISTING_START_TRANS_SWITCH},
		{SwitchConstants.START_TRANS_ZONE_SET, StatusProcessor.STR_SUCCESS_PERSISTING_START_TRANS_ZONE_SET},
		{SwitchConstants.SWITCH, StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH},
		{SwitchConstants.SWITCH_CAPABILITIES, StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_CAPABILITIES_LIST},
		{SwitchConstants.SWITCH_FC_PORT_FOR_CONN, StatusProcessor.STR_SUCCESS_PERSISTING_FC_PORT_FOR_CONN_LIST},
		{SwitchConstants.SWITCH_FC_PORT_FOR_PORT_MODULE, StatusProcessor.STR_SUCCESS_PERSISTING_FC_PORT_FOR_PORT_MODULE_LIST},
		{SwitchConstants.SWITCH_FC_PORT_TRUNK, StatusProcessor.STR_SUCCESS_PERSISTING_FC_PORT_FOR_TRUNK_LIST},
		{SwitchConstants.SWITCH_FCPORT_RATE_STATS, StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_RATE_STATS_LIST},
		{SwitchConstants.SWITCH_FCPORT_STATS, StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_FC_PORT_STATS_LIST},
		{SwitchConstants.SWITCH_SETTINGS, StatusProcessor.STR_SUCCESS_PERSISTING_SWITCH_SETTING_LIST},
		{SwitchConstants.SWITCH_TRUNK, StatusProcessor.STR_SUCCESS_PERSISTING_TRUNK_LIST},
		{SwitchConstants.TEMP_SENSOR_FAN, StatusProcessor.STR_SUCCESS_PERSISTING_TEMP_SENSOR_FAN_LIST},
		{SwitchConstants.TEMP_SENSOR_POWER_SUPPLY, StatusProcessor.STR_SUCCESS_PERSISTING_TEMP_SENSOR_POWER_SUPPLY_LIST},
		{SwitchConstants.ZONE, StatusProcessor.STR_SUCCESS_PERSISTING_ZONE_LIST},
		{SwitchConstants.ZONE_ALIAS, StatusProcessor.STR_SUCCESS_PERSISTING_ZONE_ALIAS_LIST},
		{SwitchConstants.ZONE_CAPABILITIES, StatusProcessor.STR_SUCCESS_PERSISTING_ZONE_CAP_LIST},
		{SwitchConstants.ZONE_MEMBERSHIP_SETTING_DATA, StatusProcessor.STR_SUCCESS_PERSISTING_ZONE_MEMBER_LIST},
		{SwitchConstants.ZONE_SET, StatusProcessor.STR_SUCCESS_PERSISTING_ZONE_SET_LIST}
	};

	/**
	 * Static initializers run in textual order, so the table above is already built when this loop
	 * copies it. A repeated key would keep the last row's prefix.
	 */
	private static final Map<String, String> TRANS_TO_RESULT = new HashMap<String, String>();
	static {
		for(String[] pair : TRANS_TO_RESULT_TABLE) {
			TRANS_TO_RESULT.put(pair[0], pair[1]);
		}
	}
}
