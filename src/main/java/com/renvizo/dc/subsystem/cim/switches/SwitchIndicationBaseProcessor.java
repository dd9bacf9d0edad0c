package com.renvizo.dc.subsystem.cim.switches;

import com.renvizo.dc.framework.common.constant.Status;
import com.renvizo.dc.probe.switches.SwitchProcessor;
import com.renvizo.dc.spi.util.StatusProcessor;
import com.renvizo.dc.subsystem.cim.switches.driver.SwitchDriver;
import com.renvizo.dc.util.DateUtils;
import com.renvizo.dc.util.DbError;
import com.renvizo.dc.util.LinkedHashSetWithComparator;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ScheduleEvaluator;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.iterators.EnumerateSequence;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.string.StringUtils;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.wbem.cim.CIMClass;
import javax.wbem.cim.CIMDataType;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt16;
import javax.wbem.cim.UnsignedInt64;
import javax.wbem.client.CIMClient;
import javax.wbem.client.CIMEvent;
import javax.wbem.client.CIMOMHandle;

import org.slf4j.MDC;

public class SwitchIndicationBaseProcessor extends SwitchBaseProcessor {

	private String dbStatus = "";
	private SwitchDriver driverHandle;
	private String mailsource = null;

	public SwitchIndicationBaseProcessor(SwitchProcessor.Builder builder, String mailsource) {
		super(builder);
		setActiveTime(-1L);
		driverHandle = (SwitchDriver) super.driverHandle;
		nameSpaces = new Vector<>();
		this.mailsource = mailsource;
	}

	private String nameSpace;
	private Vector<String> nameSpaces;
	private SwitchIndicationListener listener = null;
	private Set<CIMObjectPath> filterOp = new LinkedHashSetWithComparator(
			com.renvizo.dc.util.common.driver.cim.CIMUtils.OBJECT_PATH_COMPARATOR);
	private Set<CIMObjectPath> handlerOp = new LinkedHashSetWithComparator(
			com.renvizo.dc.util.common.driver.cim.CIMUtils.OBJECT_PATH_COMPARATOR);
	private Set<CIMObjectPath> subscriptionOp = new LinkedHashSetWithComparator(
			com.renvizo.dc.util.common.driver.cim.CIMUtils.OBJECT_PATH_COMPARATOR);
	private Set<String> potentialDestinations = null;

	private boolean bindComplete = false;

	private void init() throws Exception {
		driverHandle.setInstanceName(driverHandle.getInstanceName());
		nameSpace = driverHandle.getNameSpace();
		nameSpaces.add(bareNamespace(nameSpace));
		synchronized (classHierarchy) {
			classHierarchy.clear();
		}
	}

	private final Map<String, Set<String>> classHierarchy = new TreeMap<String, Set<String>>(
			StringUtils.CASE_INSENSITIVE_COMPARATOR);

	private Map<String, Set<String>> getClassHierarchy() throws CIMException {
		synchronized (classHierarchy) {
			if (!classHierarchy.isEmpty()) {
				return classHierarchy;
			}

			Map<String, Set<String>> classHier = driverHandle.getCIMClassHierarchy("CIM_Indication");
			if (classHier == null || classHier.isEmpty()) {
				final Map<String, String> classHierarchy = new TreeMap<String, String>(
						StringUtils.CASE_INSENSITIVE_COMPARATOR);
				for (String[] kv : DEFAULT_CLASS_HIERARCHY) {
					classHierarchy.put(kv[0], kv[1]);
				}

				for (String[] kv : DEFAULT_CLASS_HIERARCHY) {
					final Set<String> hierOrder = new LinkedHashSet<String>();
					final Set<String> hier = new TreeSet<String>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
					String cls = kv[0];
					String superClass = kv[1];
					hierOrder.add(cls);
					hier.add(cls);
					while (superClass != null) {
						hierOrder.add(superClass);
						hier.add(superClass);
						superClass = classHierarchy.get(superClass);
					}
					this.classHierarchy.put(cls, hierOrder);
				}
			} else {
				this.classHierarchy.putAll(classHier);
			}

			return classHierarchy;
		}
	}

	private String bareNamespace(String namespace) {
		if (namespace.startsWith("/")) {
			namespace = namespace.substring(1);
		}
		return namespace;
	}

	private List<String> instIndicationConditions = null;
	
	protected boolean isInstIndicationType(String eventType) {

		Set<String> hier = classHierarchy.get(eventType);
		hier = hier == null ? Collections.<String> emptySet() : hier;
		return hier.contains("CIM_InstIndication");
	}

	protected List<String> getCimInstIndicationConditions() {
		return Arrays.asList(DEFAULT_INST_INDICATION_CONDITIONS);
	}

	private synchronized List<String> getInstIndicationConditions() {
		if (instIndicationConditions == null) {
			instIndicationConditions = getCimInstIndicationConditions();
		}
		return instIndicationConditions;
	}

	protected boolean isCimInstIndicationComplete(int index) {
		return true;
	}

	protected boolean isCimInstIndicationComplete(String eventType, int index) {
		if ("CIM_InstIndication".equals(eventType) && isCimInstIndicationComplete(index)) {
			return true;
		}
		return false;
	}

	protected Iterable<String> getEventTypes() {

		List<String> eventTypes = new ArrayList<String>();
		eventTypes.add("CIM_Indication");
		eventTypes.add("CIM_AlertIndication");
		int size = getInstIndicationConditions().size();
		for (int i = 0; i < size; ++i) {
			eventTypes.add("CIM_InstIndication");
		}
		return eventTypes;
	}

	protected String getEventConditions(String eventType, int index) {
		if (isInstIndicationType(eventType)) {
			return getInstIndicationConditions().get(index);
		}
		return null;
	}

	private int getPort() {
		return driverHandle.isUseHttps() ? driverHandle.getDefaultHttpsPort()
				: driverHandle.getDefaultHttpPort();
	}

	protected Set<String> bindListener() throws CIMException, IOException {
		CIMClient cimClient = (CIMClient) driverHandle.getCIMOMConnection();

		final int PORT = 9232;
		int curPort;

		Set<String> successfulEventTypes = new TreeSet<String>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
		LinkedList<String> eventTypes = new LinkedList<String>(Sequences.asList(getEventTypes()));

		int remotePort = getPort();
		Socket sock = null;
		InetAddress localAddress = null;
		try {
			sock = new Socket(InetAddress.getByName(driverHandle.getInstanceName()), remotePort);
			localAddress = sock.getLocalAddress();
			if (localAddress.isAnyLocalAddress()) {
				localAddress = null;
			}
		} catch (IOException x) {
			LogWriter.log.warn(x.toString());
		} finally {
			if (sock != null) {
				sock.close();
			}
		}
		if (localAddress == null) {
			localAddress = InetAddress.getLocalHost();
			LogWriter.log.warn("Unable to determine egress address - will use primary address: {}",
					localAddress.getHostAddress());
		} else {
			LogWriter.log.info("Determined egress address: {}", localAddress.getHostAddress());
		}

		SwitchIndicationListener listener = getIndicationsListener();
		unsubscribe(false, "prebind");

		for (curPort = PORT;; ++curPort) {

			try {
				cimClient.addCIMListener(listener, curPort);
				if (!listener.init(localAddress.getHostAddress(), curPort)) {
					closeIndicationsListener();
					return null;
				}
				LogWriter.log.info("Listening for indications on port {}", curPort);
				break;
			} catch (CIMException x) {

				String message = null;
				StringBuilder sb = new StringBuilder();
				sb.append(x.toString()).append("\n");
				sb.append(x.getDescription()).append("\n");
				for (Object o : Sequences.create(new Serializable[] { x.getParams(), Boolean.valueOf(true) })) {
					if (o != null && o.getClass().isArray()) {
						o = Arrays.asList((Object[]) o);
					}
					sb.append(o).append("\n");
				}
				message = sb.toString().toLowerCase();

				if (message.contains("address already in use")) {
					LogWriter.log.info("Port {} is in use - trying next port", curPort);
					continue;
				}

				throw x;
			}
		}

		boolean instIndicationsComplete = false;
		CIMObjectPath handlerOp = null;
		Map<String, Integer> eventTypeCounts = new LinkedHashMap<String, Integer>();
		String eventConditions = null;
		try {
			String creationClassName;
			String name;
			String elementName;
			String className;
			Enumeration<?> iter;
			CIMInstance handlerInstance;
			CIMInstance inst;
			boolean retrySingleNamespace = false;

			String hostAddress = localAddress.getHostAddress();
			String notificationUrl = new StringBuilder().append("http://").append(hostAddress)
					.append(":").append(curPort).append("/").toString();

			creationClassName = "CIM_ComputerSystem";
			name = "RenvizoIndicationListener: " + hostAddress;
			elementName = new StringBuilder().append(getClass().getSimpleName()).append(": ")
					.append(hostAddress).append(": ")
					.append(DateUtils.toCalendarString(Calendar.getInstance(TimeZone.getTimeZone("UTC"))))
					.toString();

			CIMObjectPath handlerPath = new CIMObjectPath("CIM_ListenerDestinationCIMXML", nameSpace);
			handlerPath.addKey("Name", new CIMValue(name));
			handlerPath.addKey("CreationClassName", new CIMValue("CIM_ListenerDestinationCIMXML"));
			handlerPath.addKey("SystemCreationClassName", new CIMValue(creationClassName));
			handlerPath.addKey("SystemName", new CIMValue(hostAddress));

			CIMClass handlerClass = cimClient.getClass(new CIMObjectPath(handlerPath.getObjectName()),
					false, true, true, null);
			handlerInstance = handlerClass.newInstance();
			setObjectPath(handlerInstance, handlerPath);
			handlerInstance.setProperty("ElementName", new CIMValue(elementName));
			handlerInstance.setProperty("PersistenceType", new CIMValue(new UnsignedInt16(3)));
			handlerInstance.setProperty("Destination", new CIMValue(notificationUrl));
			handlerInstance = CIMUtils.getSortedCIMInstance(handlerInstance);

			LogWriter.log.info("Creating indications handler: {}{}",
					handlerInstance.getObjectPath(), !LogWriter.log.isTraceEnabled() ? "" : CIMUtils
							.asString("\t", true, handlerInstance));
			try {
				handlerOp = cimClient.createInstance(new CIMObjectPath(), handlerInstance);
			} catch (CIMException x) {
				CIMUtils.logCimException("Error creating indications handler", x,
						handlerInstance.getObjectPath(), true);
			}
			if (handlerOp == null) {
				return successfulEventTypes;
			}
			this.handlerOp.add(handlerOp);
			LogWriter.log.info("Created indications handler successfully");

			className = handlerPath.getObjectName();
			iter = CIMUtils.enumerateInstances(cimClient, className);
			boolean foundMatch = false;
			Iterator<EnumerateSequence.Indexed<Object>> iterator = Sequences.enumerate(
					Sequences.<Object>create(iter, true)).iterator();
			while (iterator.hasNext()) {
				EnumerateSequence.Indexed<Object> e = iterator.next();
				int i = e.index();
				inst = (CIMInstance) e.value();
				inst = CIMUtils.getSortedCIMInstance(inst);

				logData(inst, className, i, "match");

				if (!foundMatch && matchedProps(handlerInstance, inst, "Name")) {
					foundMatch = true;
					handlerInstance = inst;

					LogWriter.log.info("Matched indication {}: {}{}",
							CIM_CLASS_TO_DESCRIPTION.get(className), inst.getObjectPath(), !LogWriter.log
									.isTraceEnabled() ? "" : CIMUtils.asString("\t", true, inst));
				}
			}

			CIMObjectPath filterOp = null;
			CIMObjectPath subscriptionOp = null;
			while (!eventTypes.isEmpty()) {

				String query;
				String conditions;
				String eventType = eventTypes.removeFirst();
				boolean singleNamespace;

				Integer eventTypeCount = eventTypeCounts.get(eventType);
				eventTypeCount = eventTypeCount == null ? 0 : eventTypeCount;
				filterOp = null;
				subscriptionOp = null;
				if (!retrySingleNamespace) {
					eventConditions = null;
					++eventTypeCount;
					eventTypeCounts.put(eventType, eventTypeCount);
				}
				singleNamespace = retrySingleNamespace;
				retrySingleNamespace = false;

				try {

					creationClassName = "CIM_ComputerSystem";
					elementName = new StringBuilder().append(getClass().getSimpleName()).append(": ")
							.append(hostAddress).append(": ").append(eventType).append(": ")
							.append(DateUtils.toCalendarString(Calendar.getInstance(TimeZone.getTimeZone("UTC"))))
							.toString();

					CIMObjectPath filterPath = new CIMObjectPath("CIM_IndicationFilter", nameSpace);
					filterPath.addKey("Name",
							new CIMValue("RenvizoIndicationListener: " + hostAddress + ": " + eventType
									+ "." + eventTypeCount));
					filterPath.addKey("CreationClassName", new CIMValue("CIM_IndicationFilter"));
					filterPath.addKey("SystemCreationClassName", new CIMValue(creationClassName));
					filterPath.addKey("SystemName", new CIMValue(hostAddress));

					CIMClass filterClass = cimClient.getClass(
							new CIMObjectPath(filterPath.getObjectName()), false, true, true, null);
					CIMInstance filterInstance = filterClass.newInstance();
					setObjectPath(filterInstance, filterPath);
					filterInstance.setProperty("ElementName", new CIMValue(elementName));
					query = new StringBuilder().append("SELECT * FROM ").append(eventType).toString();
					instIndicationsComplete |= isCimInstIndicationComplete(eventType, eventTypeCount - 1);
					conditions = eventConditions != null ? eventConditions : getEventConditions(
							eventType, eventTypeCount - 1);
					conditions = conditions == null ? "" : conditions.trim();
					eventConditions = conditions;
					if (!conditions.isEmpty()) {
						query = query + " WHERE " + conditions;
					}
					filterInstance.setProperty("Query", new CIMValue(query));
					filterInstance.setProperty("QueryLanguage", new CIMValue("DMTF:CQL"));
					try {
						Set<String> namespaces = new LinkedHashSet<String>(nameSpaces);
						// add interop namespace
						if (!singleNamespace) {
							namespaces.add("interop");
						}
						filterInstance.setProperty("SourceNamespaces", new CIMValue(
								new Vector<String>(namespaces), CIMDataType.getPredefinedType(22)));
					} catch (CIMException e) {
						filterInstance.setProperty("SourceNamespace", new CIMValue(
								nameSpaces.get(0)));
					}
					filterInstance = CIMUtils.getSortedCIMInstance(filterInstance);

					LogWriter.log.info("Creating indications filter: {}{}",
							filterInstance.getObjectPath(), !LogWriter.log.isTraceEnabled() ? "" : CIMUtils
									.asString("\t", true, filterInstance));
					try {
						try {
							filterOp = cimClient.createInstance(new CIMObjectPath(), filterInstance);
						} catch (CIMException x) {
							Vector<?> namespaces = (Vector<?>) CIMUtils.getObject(filterInstance,
									"SourceNamespaces");
							if (namespaces == null || namespaces.size() <= 1) {
								throw x;
							}
							CIMUtils.logCimException(
									"Error creating indications filter for multiple namespaces - trying single namespace",
									x, filterInstance.getObjectPath(), true);

							namespaces = new Vector<String>(Arrays.asList(bareNamespace(nameSpace)));
							filterInstance.setProperty("SourceNamespaces", new CIMValue(namespaces,
									CIMDataType.getPredefinedType(22)));
							filterInstance = CIMUtils.getSortedCIMInstance(filterInstance);
							filterOp = cimClient.createInstance(new CIMObjectPath(), filterInstance);
						}
					} catch (CIMException x) {
						CIMUtils.logCimException("Error creating indications filter", x,
								filterInstance.getObjectPath(), true);
					}
					if (filterOp == null) {
						continue;
					}
					this.filterOp.add(filterOp);
					LogWriter.log.info("Created indications filter successfully");

					className = "CIM_IndicationFilter";
					iter = CIMUtils.enumerateInstances(cimClient, className);
					foundMatch = false;
					iterator = Sequences.enumerate(Sequences.<Object>create(iter, true)).iterator();
					while (iterator.hasNext()) {
						EnumerateSequence.Indexed<Object> e = iterator.next();
						int i = e.index();
						inst = (CIMInstance) e.value();
						inst = CIMUtils.getSortedCIMInstance(inst);

						logData(inst, className, i, "match");

						if (!foundMatch && matchedProps(filterInstance, inst, "Name")) {
							foundMatch = true;
							filterInstance = inst;

							LogWriter.log.info("Matched indication {}: {}{}",
									CIM_CLASS_TO_DESCRIPTION.get(className), inst.getObjectPath(),
									!LogWriter.log.isTraceEnabled() ? "" : CIMUtils.asString("\t", true,
											inst));
						}
					}

					CIMObjectPath subscriptionPath = new CIMObjectPath("CIM_IndicationSubscription",
							nameSpace);
					filterPath = CIMUtils.sanitiseObjectPath(filterInstance.getObjectPath());
					handlerPath = CIMUtils.sanitiseObjectPath(handlerInstance.getObjectPath());
					subscriptionPath.addKey("Filter", new CIMValue(filterPath, new CIMDataType(filterPath
							.getObjectName())));
					subscriptionPath.addKey("Handler", new CIMValue(handlerPath, new CIMDataType(
							handlerPath.getObjectName())));

					CIMClass subscriptionClass = cimClient.getClass(new CIMObjectPath(subscriptionPath
							.getObjectName()), false, true, true, null);
					CIMInstance subscriptionInstance = subscriptionClass.newInstance();
					setObjectPath(subscriptionInstance, subscriptionPath);
					subscriptionInstance.setProperty("RepeatNotificationPolicy", new CIMValue(
							new UnsignedInt16(3)));
					subscriptionInstance.setProperty("RepeatNotificationInterval", new CIMValue(
							new UnsignedInt64(BigInteger.valueOf(60))));
					subscriptionInstance
							.setProperty("RepeatNotificationCount", new CIMValue(new UnsignedInt16(1)));
					subscriptionInstance = CIMUtils.getSortedCIMInstance(subscriptionInstance);

					try {
						try {
							LogWriter.log
									.info("Trying to subscribe for indications with repeated indications sent no more than 1/minute");
							LogWriter.log.info("Creating indications subscription: {}{}",
									subscriptionInstance.getObjectPath(), !LogWriter.log.isTraceEnabled() ? ""
											: CIMUtils.asString("\t", true, subscriptionInstance));
							try {
								subscriptionOp = cimClient
										.createInstance(new CIMObjectPath(), subscriptionInstance);
							} catch (CIMException x) {
								if (!"CIM_ERR_FAILED".equals(x.getMessage())) {
									throw x;
								}

								CIMUtils.logCimException(
										"Error creating indications subscription - trying with no repeat policy",
										x, subscriptionInstance.getObjectPath(), true);

								subscriptionInstance.setProperty("RepeatNotificationPolicy", new CIMValue(
										new UnsignedInt16(2)));
								subscriptionInstance.setProperty("RepeatNotificationInterval", null);
								subscriptionInstance.setProperty("RepeatNotificationCount", null);
								subscriptionInstance = CIMUtils.getSortedCIMInstance(subscriptionInstance);

								LogWriter.log.info("Creating indications subscription: {}{}",
										subscriptionInstance.getObjectPath(),
										!LogWriter.log.isTraceEnabled() ? "" : CIMUtils.asString("\t", true,
												subscriptionInstance));
								subscriptionOp = cimClient.createInstance(new CIMObjectPath(),
										subscriptionInstance);
							}
						} catch (CIMException x) {
							if ("CIM_ERR_INVALID_CLASS".equals(x.getMessage())) {
								Vector<?> namespaces = (Vector<?>) CIMUtils.getObject(filterInstance,
										"SourceNamespaces");
								if (namespaces != null && namespaces.size() > 1) {
									CIMUtils.logCimException(
											"Error creating indications subscription for multiple namespaces - trying single namespace",
											x, subscriptionInstance.getObjectPath(), true);

									eventTypes.addFirst(eventType);
									retrySingleNamespace = true;
									continue;
								}
							}
							throw x;
						}
					} catch (CIMException x) {
						CIMUtils.logCimException("Error creating indications subscription", x,
								subscriptionInstance.getObjectPath(), true);
					}
					if (subscriptionOp == null) {
						continue;
					}
					this.subscriptionOp.add(subscriptionOp);
					LogWriter.log.info("Created indications subscription successfully");
					successfulEventTypes.add(eventType);

					boolean complete = successfulEventTypes.contains("CIM_Indication");
					complete |= successfulEventTypes.contains("CIM_AlertIndication")
							&& successfulEventTypes.contains("CIM_InstIndication")
							&& instIndicationsComplete;
					if (complete) {
						break;
					} else {
						continue;
					}
				} finally {

					if (subscriptionOp == null) {
						if (filterOp == null) {
							LogWriter.log.info("Problem creating filter instance for: {}", eventType);
						} else {
							filterOp.setNameSpace("");
						}
						LogWriter.log.info("Problem creating subscription instance for: {}", eventType);
						unsubscribe(subscriptionOp, filterOp);
						subscriptionOp = null;
						filterOp = null;
					}
				}
			}

			return successfulEventTypes;
		} finally {
			String result = "success";
			if (successfulEventTypes.isEmpty()) {
				if (handlerOp == null) {
					LogWriter.log.info("Problem creating handler instance");
				} else {
					handlerOp.setNameSpace("");
					unsubscribe(handlerOp);
					handlerOp = null;
				}
				result = "error";
				closeIndicationsListener();
			}

			for (String className : CIM_CLASS_TO_DESCRIPTION.keySet()) {
				Enumeration<?> iter = CIMUtils.enumerateInstances(cimClient, className);
				for (EnumerateSequence.Indexed<Object> e : Sequences.enumerate(Sequences.<Object>create(iter, true))) {
					CIMInstance inst = (CIMInstance) e.value();
					inst = CIMUtils.getSortedCIMInstance(inst);

					LogWriter.log.debug("Existing indication {}: {}{}",
							CIM_CLASS_TO_DESCRIPTION.get(className), inst.getObjectPath(), !LogWriter.log
									.isTraceEnabled() ? "" : CIMUtils.asString("\t", true, inst));

					logData(inst, className, e.index(), result);
				}
			}

			if (!"success".equals(result)) {
				closeClient();
			}
		}
	}

	private void unsubscribe(boolean log, String... params) throws CIMException, IOException {
		CIMOMHandle objClient = driverHandle.getCIMOMConnection();
		if (objClient == null) {
			return;
		}

		String className;
		Enumeration<?> iter;
		CIMInstance inst;
		final Set<String> potentialDestinations = getPotentialDestinations();
		final Set<String> potentialMatches = new TreeSet<String>(
				StringUtils.CASE_INSENSITIVE_COMPARATOR);
		final Set<String> potentialStarts = new TreeSet<String>(StringUtils.CASE_INSENSITIVE_COMPARATOR);
		for (String s : potentialDestinations) {
			potentialStarts.add("RenvizoIndicationListener: " + s);
		}
		potentialMatches.add("RenvizoIndicationListener");
		potentialMatches.addAll(potentialStarts);

		List<CIMObjectPath> toUnsubscribe = new ArrayList<CIMObjectPath>();

		className = "CIM_IndicationSubscription";
		iter = CIMUtils.enumerateInstances(objClient, className);
		for (EnumerateSequence.Indexed<Object> e : Sequences.enumerate(Sequences.<Object>create(iter, true))) {
			inst = (CIMInstance) e.value();

			CIMProperty filterProp = inst.getProperty("Filter");
			CIMObjectPath filterPath = (CIMObjectPath) CIMUtils.getObject(filterProp);

			CIMProperty handlerProp = inst.getProperty("Handler");
			CIMObjectPath handlerPath = (CIMObjectPath) CIMUtils.getObject(handlerProp);

			boolean filterMatch = match(filterPath, "Name", potentialMatches, potentialStarts);
			boolean handlerMatch = match(handlerPath, "Name", potentialMatches, potentialStarts);
			if (filterMatch && handlerMatch) {
				// get ALL associated instances
				toUnsubscribe.add(CIMUtils.getSortedCIMObjectPath(inst.getObjectPath(), true));
				toUnsubscribe.add(CIMUtils.getSortedCIMObjectPath(handlerPath, true));
				toUnsubscribe.add(CIMUtils.getSortedCIMObjectPath(filterPath, true));
			}

			inst = CIMUtils.getSortedCIMInstance(inst);
			logData(inst, className, e.index(), params);
			if (log) {
				LogWriter.log.info("Found indication {} to unsubscribe: {}{}",
						CIM_CLASS_TO_DESCRIPTION.get(className), inst.getObjectPath(), !LogWriter.log
								.isTraceEnabled() ? "" : CIMUtils.asString("\t", true, inst));
			}
		}

		className = "CIM_IndicationFilter";
		iter = CIMUtils.enumerateInstances(objClient, className);
		for (EnumerateSequence.Indexed<Object> e : Sequences.enumerate(Sequences.<Object>create(iter, true))) {
			inst = (CIMInstance) e.value();

			CIMObjectPath filterPath = inst.getObjectPath();

			boolean filterMatch = match(filterPath, "Name", potentialMatches, potentialStarts);
			if (filterMatch) {
				toUnsubscribe.add(CIMUtils.getSortedCIMObjectPath(filterPath, true));
			}

			inst = CIMUtils.getSortedCIMInstance(inst);
			logData(inst, className, e.index(), params);
			if (log) {
				LogWriter.log.info("Found indication {} to unsubscribe: {}{}",
						CIM_CLASS_TO_DESCRIPTION.get(className), inst.getObjectPath(), !LogWriter.log
								.isTraceEnabled() ? "" : CIMUtils.asString("\t", true, inst));
			}
		}

		className = "CIM_ListenerDestinationCIMXML";
		iter = CIMUtils.enumerateInstances(objClient, className);
		for (EnumerateSequence.Indexed<Object> e : Sequences.enumerate(Sequences.<Object>create(iter, true))) {
			inst = (CIMInstance) e.value();

			CIMObjectPath handlerPath = inst.getObjectPath();

			boolean handlerMatch = match(handlerPath, "Name", potentialMatches, potentialStarts);
			if (handlerMatch) {
				toUnsubscribe.add(CIMUtils.getSortedCIMObjectPath(handlerPath, true));
			}

			inst = CIMUtils.getSortedCIMInstance(inst);
			logData(inst, className, e.index(), params);
			if (log) {
				LogWriter.log.info("Found indication {} to unsubscribe: {}{}",
						CIM_CLASS_TO_DESCRIPTION.get(className), inst.getObjectPath(), !LogWriter.log
								.isTraceEnabled() ? "" : CIMUtils.asString("\t", true, inst));
			}
		}

		unsubscribe(toUnsubscribe);
	}

	private boolean match(CIMObjectPath path, String key, Set<String> potentialMatches,
			Set<String> potentialStarts) {
		String value = path == null ? null : (String) CIMUtils.getObject(path.getKey(key));
		boolean match = path == null;
		match |= value != null && potentialMatches.contains(value);
		for (String p : potentialStarts) {
			if (match) {
				break;
			}
			match |= value != null && value.startsWith(p);
		}
		return match;
	}

	private static final Comparator<CIMObjectPath> UNSUBSCRIBE_COMPARATOR = new UnsubscribeComparator();

	private void unsubscribe(CIMObjectPath... objPaths) throws CIMException {
		unsubscribe(Arrays.asList(objPaths));
	}

	private void unsubscribe(Collection<CIMObjectPath> objPaths) throws CIMException {
		CIMOMHandle objClient = driverHandle.getCIMOMConnection();
		if (objClient == null) {
			return;
		}

		Set<CIMObjectPath> toUnsubscribe = new TreeSet<CIMObjectPath>(UNSUBSCRIBE_COMPARATOR);
		toUnsubscribe.addAll(objPaths);

		for (CIMObjectPath objPath : toUnsubscribe) {

			if (objPath == null) {
				continue;
			}
			LogWriter.log.info("Unsubscribing indication {}: {}",
					CIM_CLASS_TO_DESCRIPTION.get(objPath.getObjectName()), objPath);
			try {
				CIMObjectPath path = (CIMObjectPath) objPath.clone();
				path.setNameSpace("");
				objClient.deleteInstance(path);
				LogWriter.log.debug("Unsubscribed indication {}: {}",
						CIM_CLASS_TO_DESCRIPTION.get(objPath.getObjectName()), objPath);
			} catch (CIMException e) {
				if ("CIM_ERR_NOT_FOUND".equals(e.getMessage())) {
					LogWriter.log.debug("Indication {} does not exist: {}",
							CIM_CLASS_TO_DESCRIPTION.get(objPath.getObjectName()), objPath);
					continue;
				}
				if (!isClosed() && driverHandle.getCIMOMConnection() != null) {
					throw e;
				}
				CIMUtils.logCimException("Error unsubscribing indication "
						+ CIM_CLASS_TO_DESCRIPTION.get(objPath.getObjectName()), e, objPath, true);
			}
		}
	}

	private synchronized void closeClient() throws CIMException {
		CIMOMHandle objClient = driverHandle.getCIMOMConnection();
		if (objClient != null) {
			closeIndicationsListener();
			driverHandle.closeCIMOMConnection();
		}
	}

	public void close() {

		if (isClosed()) {
			return;
		}

		CIMObjectPath curInst = null;
		try {
			LogWriter.log.info(new StringBuilder("objClient : ").append(
					driverHandle.getCIMOMConnection()).toString());
			LogWriter.log.info(new StringBuilder("subscriptionOp : ").append(subscriptionOp)
					.toString());
			LogWriter.log.info(new StringBuilder("handlerOp : ").append(handlerOp).toString());
			LogWriter.log.info(new StringBuilder("filterOp : ").append(filterOp).toString());

			closeIndicationsListener();
			unsubscribe(false, "close");
			closeClient();
		} catch (CIMException e) {
			CIMUtils.logCimException("Exception while closing probe", e, curInst, true);
		} catch (IOException e) {
			LogWriter.log.warn("Exception while closing probe", e);
		} finally {
			synchronized (SwitchIndicationBaseProcessor.this) {
				closed = true;
				SwitchIndicationBaseProcessor.this.notifyAll();
			}
		}
	}

	private boolean closed = false;

	public synchronized boolean isClosed() {
		return closed;
	}

	// --------------------------------------------------------------------------
	// Listener

	private static final Map<String, SwitchIndicationListener> LISTENERS = new TreeMap<String, SwitchIndicationListener>();

	private SwitchIndicationListener createIndicationsListener() throws CIMException {
		return new SwitchIndicationListener(driverHandle, this, getClassHierarchy());
	}

	private String getIndicationsListenerKey() {
		return new StringBuilder().append(driverHandle.getVendorId()).append("\u0001").append(
				driverHandle.getNameSpace()).append("\u0001").append(driverHandle.getInstanceName())
				.toString();
	}

	protected synchronized SwitchIndicationListener getIndicationsListener() throws CIMException {

		if (listener != null) {
			return listener;
		}

		String key = getIndicationsListenerKey();
		synchronized (LISTENERS) {
			SwitchIndicationListener existing = LISTENERS.remove(key);
			if (existing != null) {
				try {
					existing.close();
				} catch (CIMException x) {
					CIMUtils.logCimException("Error closing indications listener", x, null, true);
				}
			}
			listener = createIndicationsListener();
			LISTENERS.put(key, listener);
		}

		return listener;
	}

	private synchronized void closeIndicationsListener() throws CIMException {
		if (listener != null) {
			CIMOMHandle objClient = driverHandle.getCIMOMConnection();
			if (objClient != null && listener.getPort() != -1) {
				objClient.removeCIMListener(listener);
			}
			listener = null;
			String key = getIndicationsListenerKey();
			synchronized (LISTENERS) {
				LISTENERS.remove(key);
			}
		}
	}

	public void loadPersistedAlerts() throws Exception {
		if (driverHandle.loadFromRawdata()) {

			SwitchIndicationListener objlistener = getIndicationsListener();
			for (CIMEvent event : driverHandle.getCIMEventList("CIM_Indication")) {
				objlistener.indicationOccured(event);
			}
			if (!objlistener.hasOccurred()) {
				for (CIMEvent event : driverHandle.getCIMEventList("ALERT")) {
					objlistener.indicationOccured(event);
				}
				for (CIMEvent event : driverHandle.getCIMEventList("MODIFY")) {
					objlistener.indicationOccured(event);
				}
			}

		}
	}

	// --------------------------------------------------------------------------
	// Utility

	protected void logData(Object enumData, String dataType, int param, String... params) {
		driverHandle.logData(enumData, param, dataType, params);
	}

	private boolean matchedProps(CIMInstance inst1, CIMInstance inst2, String... props) {
		for (String prop : props) {
			if (!equalProp(inst1.getProperty(prop), inst2.getProperty(prop))) {
				return false;
			}
		}

		return true;
	}

	private boolean equalProp(CIMProperty prop1, CIMProperty prop2) {
		Object o1 = CIMUtils.getObject(prop1);
		Object o2 = CIMUtils.getObject(prop2);
		if (o1 == null || o2 == null) {
			return false;
		}
		return o1.equals(o2);
	}

	private void setObjectPath(CIMInstance inst, CIMObjectPath path) throws CIMException {
		inst.setObjectPath(path);
		for (Object o : path.getKeys()) {
			CIMProperty prop = (CIMProperty) o;
			inst.setProperty(prop.getName(), prop.getValue());
		}
	}

	private Set<String> getPotentialDestinations() throws SocketException {
		if (potentialDestinations != null) {
			return potentialDestinations;
		}

		final Set<String> potentialDestinations = new TreeSet<String>();
		for (NetworkInterface iface : Sequences.create(NetworkInterface.getNetworkInterfaces(), true)) {
			if (iface.isLoopback() || iface.isVirtual() || !iface.isUp()) {
				continue;
			}
			for (InetAddress address : Sequences.create(iface.getInetAddresses(), true)) {
				if (address instanceof Inet6Address && ((Inet6Address) address).isLinkLocalAddress()) {
					continue;
				}
				potentialDestinations.add(address.getHostAddress());
				String hostName = address.getHostName().toLowerCase();
				potentialDestinations.add(hostName);
				int i = hostName.indexOf(".");
				if (i != -1 && !hostName.equals(address.getHostAddress())) {
					potentialDestinations.add(hostName.substring(0, i));
				}
			}
		}

		this.potentialDestinations = Collections.unmodifiableSet(potentialDestinations);
		return this.potentialDestinations;
	}

	protected boolean start() throws Exception {
		if (ValidateUtil.rawdataLoadingEnabled(driverHandle.getVendorId())) {
			synchronized (SwitchIndicationBaseProcessor.this) {
				bindComplete = true;
				SwitchIndicationBaseProcessor.this.notifyAll();
			}
			return true;
		}

		{
			boolean bindComplete = false;
			synchronized (SwitchIndicationBaseProcessor.this) {
				bindComplete = SwitchIndicationBaseProcessor.this.bindComplete;
				SwitchIndicationBaseProcessor.this.bindComplete = false;
			}
			if (bindComplete) {
				LogWriter.log.info("Restarting indications listener");
			}
		}
		Exception exc = null;

		Set<String> bound = null;
		try {
			init();
			if (driverHandle.getCIMOMConnection() != null) {
				bound = bindListener();
			}
			return bound != null && !bound.isEmpty();
		} catch (CIMException e) {
			CIMUtils.logCimException("Problem in subscribing for indication", e, null, false);
			if (exc == null) {
				exc = e;
			}
			return bound != null && !bound.isEmpty();
		} catch (Exception e) {
			LogWriter.log.error("Problem in subscribing for indication", e);
			if (exc == null) {
				exc = e;
			}
			return bound != null && !bound.isEmpty();
		} finally {
			synchronized (SwitchIndicationBaseProcessor.this) {
				bindComplete = true;
			}
			try {
				String instanceName = driverHandle.getInstanceName(); // for logging
				if (bound == null || bound.isEmpty()) {
					String msg = "Failed to register for indication subscriptions from: "
							+ instanceName;
					LogWriter.log.error(msg);
					subSystemProcessingStatus.setStatus(Status.ERROR, driverHandle.getInstanceName(), msg);
					try {
						closeClient();
					} catch (CIMException x) {
						LogWriter.log.debug("Error closing CIM client", x);
					}
					exc = new Exception(msg, exc);
					throw exc;
				}

				LogWriter.log.info("Listening for indication subscriptions from: {}{}", instanceName,
						new StringUtils.ToStringJoiner(StringUtils.EOL + "\t", bound).prefix());
			} finally {
				MDC.remove("mdc_hostnamekey");
				synchronized (SwitchIndicationBaseProcessor.this) {
					SwitchIndicationBaseProcessor.this.notifyAll();
				}
			}
		}
	}

	// --------------------------------------------------------------------------
	// Constants

	/**
	 * Mapping of CIM indication classes to their superclass that can be used as
	 * a default if the client is unable to return CIM class heirarchy data.
	 */
	private static final String[][] DEFAULT_CLASS_HIERARCHY = { //
	{ "CIM_AlertIndication", null }, //
			{ "CIM_AlertInstIndication", "CIM_AlertIndication" }, //
			{ "CIM_ThresholdIndication", "CIM_AlertIndication" }, //
			{ "CIM_InstIndication", null }, //
			{ "CIM_InstCreation", "CIM_InstIndication" }, //
			{ "CIM_InstDeletion", "CIM_InstIndication" }, //
			{ "CIM_InstMethodCall", "CIM_InstIndication" }, //
			{ "CIM_InstModification", "CIM_InstIndication" }, //
			{ "CIM_InstRead", "CIM_InstIndication" }, //
			{ "Brocade_AlertIndication", "CIM_AlertIndication" }, //
			{ "CISCO_AlertIndication", "CIM_AlertIndication" }, //
			{ "CISCO_EnvironmentalAlert", "CISCO_AlertIndication" }, //
			{ "CISCO_FanAlert", "CISCO_EnvironmentalAlert" }, //
			{ "CISCO_LinkStateChange", "CISCO_AlertIndication" }, //
			{ "CISCO_LinkDown", "CISCO_LinkStateChange" }, //
			{ "CISCO_LinkUp", "CISCO_LinkStateChange" }, //
			{ "CISCO_MediaFRU", "CISCO_AlertIndication" }, //
			{ "CISCO_MediaFRUChanged", "CISCO_AlertIndication" }, //
			{ "CISCO_MediaFRUInserted", "CISCO_MediaFRU" }, //
			{ "CISCO_MediaFRURemoved", "CISCO_MediaFRU" }, //
			{ "CISCO_NameServerDatabaseChanged", "CISCO_AlertIndication" }, //
			{ "CISCO_PowerAlert", "CISCO_EnvironmentalAlert" }, //
			{ "CISCO_TempAlert", "CISCO_EnvironmentalAlert" }, //
			{ "CISCO_VSANChanged", "CISCO_AlertIndication" }, //
			{ "CISCO_ZoneSetAlert", "CISCO_AlertIndication" }, //
	};

	private static final Map<String, String> CIM_CLASS_TO_DESCRIPTION = new LinkedHashMap<String, String>() {

		private Set<String> canonical = new LinkedHashSet<String>();

		@Override
		public Set<String> keySet() {
			return canonical;
		}

		@Override
		public String put(String key, String value) {
			String lowerKey = key.toLowerCase();
			canonical.add(key);
			return super.put(lowerKey, value);
		}

		@Override
		public String get(Object key) {
			if (!(key instanceof String)) {
				return null;
			}
			return super.get(key.toString().toLowerCase());
		}
	};

	static {
		CIM_CLASS_TO_DESCRIPTION.put("CIM_IndicationSubscription", "subscription");
		CIM_CLASS_TO_DESCRIPTION.put("CIM_ListenerDestinationCIMXML", "handler");
		CIM_CLASS_TO_DESCRIPTION.put("CIM_IndicationFilter", "filter");
	}

	private static final String[] DEFAULT_INST_INDICATION_CONDITIONS = { //
	"SourceInstance ISA CIM_LogicalPort OR SourceInstance ISA CIM_ComputerSystem" //
	};

	private static class UnsubscribeComparator implements Comparator<CIMObjectPath> {

		@Override
		public int compare(CIMObjectPath o1, CIMObjectPath o2) {
			int result = Integer.compare(order(o1), order(o2));
			if (result != 0) {
				return result;
			}
			return com.renvizo.dc.util.common.driver.cim.CIMUtils.OBJECT_PATH_COMPARATOR.compare(o1, o2);
		}

		private int order(CIMObjectPath path) {
			if (path == null) {
				return 0;
			}
			String cls = path.getObjectName();
			if ("CIM_IndicationSubscription".equalsIgnoreCase(cls)) {
				return 1;
			} else if ("CIM_IndicationFilter".equalsIgnoreCase(cls)) {
				return 2;
			} else if ("CIM_ListenerDestinationCIMXML".equalsIgnoreCase(cls)) {
				return 3;
			} else {
				return 4;
			}
		}

	}

	private long MAX_PING_INTERVAL = TimeUnit.MINUTES.toMillis(5);

	protected Long listenerResponding(Long startTime) {
		if (startTime == null) {
			return null;
		}

		long schedule = TimeUnit.MINUTES.toMillis(ScheduleEvaluator.getScheduleTimeInMinutes(probeConfig
				.getParameter("Schedule")));
		long pingInterval = Math.min(MAX_PING_INTERVAL, schedule / 2);

		synchronized (SwitchIndicationBaseProcessor.this) {
			while (!isClosed() && listener != null) {
				long target = startTime + pingInterval;
				long now = System.currentTimeMillis();
				if (now >= target) {
					if (isClosed() || listener == null || !listener.ping()) {
						return null;
					}

					// pinged successfully
					return now;
				} else {
					try {
						SwitchIndicationBaseProcessor.this.wait(target - now);
					} catch (InterruptedException e) {
						// ignore
					}
				}
			}
		}
		return null;
	}

	public void process() throws Exception {
		driverHandle.setChildThread(getClass().getSimpleName());

		String errorMsg = null;
		try {
			if (!start()) {
				return;
			}

			loadPersistedAlerts();

			if (ValidateUtil.validationMode) {
				return;
			}
			if (ValidateUtil.rawdataLoadingEnabled(driverHandle.getVendorId())) {
				// we are loading from rawdata directories
				return;
			}

			Long startTime = Long.MIN_VALUE;
			for (;;) {
				startTime = listenerResponding(startTime);
				if (isClosed()) {
					return;
				}
				if (startTime == null) {
					errorMsg = "Switch indication listener for " + driverHandle.getInstanceName()
							+ " has stopped responding ";
					return;
				}

				// still responding - check that indication subscriptions are
				// still active
				for (CIMObjectPath s : subscriptionOp) {
					try {
						CIMOMHandle objClient = driverHandle.getCIMOMConnection();
						if (objClient == null) {
							errorMsg = "Error checking indication subscription for "
									+ driverHandle.getInstanceName();
							return;
						}
						CIMUtils.getInstance(objClient, s);
					} catch (CIMException x) {
						if ("CIM_ERR_NOT_FOUND".equals(x.getMessage())) {
							errorMsg = "Switch indication subscription for "
									+ driverHandle.getInstanceName() + " has disappeared";
							return;
						}
						errorMsg = "Error checking indication subscription for "
								+ driverHandle.getInstanceName();
						return;
					}
				}
			}
		} finally {
			if (errorMsg != null) {
				LogWriter.log.error("{} - stopping the probe", errorMsg);
				subSystemProcessingStatus.setStatus(Status.ERROR, driverHandle.getInstanceName(), errorMsg);
			}
			try {
				closeClient();
			} catch (CIMException x) {
				LogWriter.log.debug("Error closing CIM client", x);
			}
		}
	}

	public void stop() {
		close();
	}

	public synchronized boolean isBindComplete() {
		return bindComplete;
	}

	protected long postObjects(Object[] oaData, String objectType) throws DbError, Exception {
		return super.postObjects(oaData, objectType, mailsource);
	}

	@Override
	protected long processReturnString(String sReturnString) throws DbError {
		LogWriter.log.info(new StringBuilder("Got output from Servlet --> ").append(sReturnString)
				.toString());
		sReturnString = sReturnString.trim();
		if (sReturnString.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_ALERT_INDICATIONS_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_ALERT_INDICATIONS_LIST;
		} else if (sReturnString
				.indexOf(StatusProcessor.STR_SUCCESS_PERSISTING_LIFE_CYCLE_INDICATIONS_LIST) != -1) {
			dbStatus = StatusProcessor.CODE_SUCCESS_PERSISTING_LIFE_CYCLE_INDICATIONS_LIST;
		} else if (sReturnString.indexOf("SQLException") != -1) {
			dbStatus = "999";
			throw new DbError(dbStatus);
		}
		return -1;
	}
}
