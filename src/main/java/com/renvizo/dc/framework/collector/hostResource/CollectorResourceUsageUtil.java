package com.renvizo.dc.framework.collector.hostResource;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.Size;
import com.renvizo.dc.util.iterators.ChainedSequence;
import com.renvizo.dc.util.string.StringUtils;
import com.sun.management.UnixOperatingSystemMXBean;
import lombok.SneakyThrows;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryUsage;
import java.lang.management.OperatingSystemMXBean;
import java.lang.management.RuntimeMXBean;
import java.lang.management.ThreadMXBean;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectorResourceUsageUtil {
	
	/**
	 *  Returns the -Xmx value in bytes. If the attribute is not found in the
	 *  JRE inputArguments, a -1 is returned.
	 *  
	 *  The returning value will be in bytes.  
	 *  
	 *  Examples:  "4G" "4194304k" will be converted to 4294967296.
	 *  
	 * @return
	 */
	public static long getXmxValue() {		
		return(getRuntimeInputArgs("-xmx"));
	}

	/**
	 *  Returns the -Xss value in bytes. If the attribute is not found in the
	 *  JRE inputArguments, a -1 is returned.
	 *  
	 *  The returning value will be in bytes.  
	 *  
	 *  Examples:  "4G" "4194304k" will be converted to 4294967296.
	 *  
	 * @return
	 */
	public static long getXssValue() {	
		return(getRuntimeInputArgs("-xss"));
	}
	
	
	/**
	 * 
	 * Returns the default -Xss value, which is 1MB.
	 * 
	 * @return
	 */
	public static long getDefaultXssValue() {	
		// 1024 * 1024 = 1048576 bytes.
		return 1024 * 1024;
	}
	
	/**
	 *  Returns the -Xms value in bytes. If the attribute is not found in the
	 *  JRE inputArguments, a -1 is returned.
	 *  
	 *  The returning value will be in bytes.  
	 *  
	 *  Examples:  "4G" "4194304k" will be converted to 4294967296.
	 *  
	 * @return
	 */
	public static long getXmsValue() {
		return(getRuntimeInputArgs("-xms"));
	}
	
	
	/**
	 *  Common utility methods to get either: -xmx  or -xss 
	 *  Any other inputString will also work !!
	 *  
	 */
	private static long getRuntimeInputArgs(String inputString) {
		// Both the option and each argument are lower-cased, so "-Xmx4G" matches "-xmx". Only the
		// first match is used. The text after the prefix ("4g") is parsed as a size and converted
		// to bytes.
		long value = -1;
		
		inputString = inputString.trim().toLowerCase();

		RuntimeMXBean RuntimemxBean = ManagementFactory.getRuntimeMXBean();
		List<String> listArgument = RuntimemxBean.getInputArguments();
		for (String argument : listArgument) {
			
			argument = argument.toLowerCase().trim();
						
			if (argument.startsWith(inputString)) {
				value = (long) Size.parseSize5(argument.substring(inputString.length())).convert("B").getSize();
				break;
			
			} 
		} // loop argument
		
		return value;

	}
	
	
	/**
	 * 
	 * This call will return the free physical memory of this machine,
	 * or -1 if it can't be read.
	 * 
	 * @return
	 */
	public static long getFreePhysicalMemorySize() {
		long availableSysMemory = -1;
		
		try {		
			OperatingSystemMXBean mxBean = ManagementFactory.getOperatingSystemMXBean();
			// getMethod also finds the interface's default method, which is where Java 17 declares
			// it. Any failure, including a missing method, leaves -1.
			Method  getProfilingTime = mxBean.getClass().getMethod("getFreePhysicalMemorySize", null);
			getProfilingTime.setAccessible(true);
			availableSysMemory  = (Long) getProfilingTime.invoke(mxBean);
		} catch (Exception e) {	}
		
		return availableSysMemory;
	}
	
	public static MemoryUsage getHeapMemoryUsage() {
		return(ManagementFactory.getMemoryMXBean().getHeapMemoryUsage());
	}
	
	public static MemoryUsage getNonHeapMemoryUsage() {
		return(ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage());
	}
	
	public static int getAvailableProcessors() {
		return(ManagementFactory.getOperatingSystemMXBean().getAvailableProcessors());
	}
	
	public static double getSystemLoadAverage() {
		return(ManagementFactory.getOperatingSystemMXBean().getSystemLoadAverage());
	}
	
	public static LinkedHashMap<String, String> getOperatingSystemParameters() {

		OperatingSystemMXBean mxBean = ManagementFactory.getOperatingSystemMXBean();

		LinkedHashMap<String, String> oSMap = new LinkedHashMap<String, String>();

		Object value = null;
		
		oSMap.put("AvailableProcessor", ""+mxBean.getAvailableProcessors());
		oSMap.put("operating system architecture", ""+mxBean.getArch());
		oSMap.put("operating system version", "" + mxBean.getVersion());
		oSMap.put("operating system name", mxBean.getName());
		oSMap.put("operating system LoadAverage", "" + mxBean.getSystemLoadAverage());

		// Adds every public getter of the runtime bean class, in whatever order reflection returns
		// them. A getter that throws records the exception text as its value. replace() removes
		// every "get" in the name, and a key that repeats overwrites the earlier value but keeps
		// its original position.
		for (Method method : mxBean.getClass().getDeclaredMethods()) {
			// The implementation class may not be public, so access is forced before invoking where
			// its module allows it; where it does not, invoke throws and its text is recorded.
			method.trySetAccessible();
			if (method.getName().startsWith("get") && Modifier.isPublic(method.getModifiers())) {
				try {
					value = method.invoke(mxBean);
				} catch (Exception e) {
					value = e;
				}
				
				oSMap.put(method.getName().replace("get", ""), "" + value);
			}
		}

		return oSMap;
	}	
	
	
	public static LinkedHashMap<String, String> getRuntimeParameters() {
		RuntimeMXBean mxBean = ManagementFactory.getRuntimeMXBean();
		
		LinkedHashMap<String, String> runtimeParametersMap = new LinkedHashMap<String, String>();
		long value = -1;
		
		value = getXmxValue();
		// A negative value means the option was not among the JVM input arguments.
		runtimeParametersMap.put("-xmx value", ((value < 0) ? "not defined" : "" + value));
		
		value = getXmsValue();
		runtimeParametersMap.put("-xms value", ((value < 0) ? "not defined" : "" + value));
		
		
		value = getXssValue();
		runtimeParametersMap.put("-xss value", ((value < 0) ? "not defined" : "" + value));
				
		return runtimeParametersMap;	
	}	
	
	public static LinkedHashMap<String, String> getThreadInfo() {
		
		ThreadMXBean mxBean = ManagementFactory.getThreadMXBean();
		
		long totalThreadSize = -1;
		// Both flags stay true when reflection fails, because they are read only after the
		// allocated-bytes call has succeeded.
		boolean isThreadAllocatedMemoryEnabled = true;
		boolean isThreadAllocatedMemorySupported = true;
		
		try {
			
			@SuppressWarnings("rawtypes")
			Class[] param = new Class[]{long[].class};
			long[] allThreadIds = mxBean.getAllThreadIds();
			Method method = mxBean.getClass().getDeclaredMethod("getThreadAllocatedBytes", param);
			method.setAccessible(true);
			long[] threadAllocatedBytes = (long[])method.invoke(mxBean, (Object)allThreadIds);
			
			// add allocated memory for each threads. 
			for (Object allocated : threadAllocatedBytes) {
				totalThreadSize = totalThreadSize + Long.parseLong(allocated.toString());
			}
			
			// check if allocated memory is enabled. 
			method = mxBean.getClass().getDeclaredMethod("isThreadAllocatedMemoryEnabled");
			method.setAccessible(true);
			isThreadAllocatedMemoryEnabled = (Boolean) method.invoke(mxBean);
			
			// check if allocated memory is supported. 
			method = mxBean.getClass().getDeclaredMethod("isThreadAllocatedMemorySupported");
			method.setAccessible(true);		
			isThreadAllocatedMemorySupported = (Boolean) method.invoke(mxBean);
						
		} catch(Exception e1) { }		
		
		LinkedHashMap<String, String> threadParametersMap = new LinkedHashMap<String, String>();
		
		// Reported in whole megabytes using integer division. Example: 5,000,000 bytes gives 4.
		threadParametersMap.put("Total Thread Heap Memory", ((totalThreadSize < 0) ? "can not be calculated at this time" : "" + totalThreadSize / 1024 / 1024));		
		threadParametersMap.put("Number of live thread", ""+ mxBean.getThreadCount());
		
		threadParametersMap.put("isThreadAllocatedMemoryEnabled", ""+ isThreadAllocatedMemoryEnabled);
		threadParametersMap.put("isThreadAllocatedMemorySupported", ""+ isThreadAllocatedMemorySupported);
				
		return(threadParametersMap);
	}
	
	public static long[] getThreadIds() {
		ThreadMXBean mxBean = ManagementFactory.getThreadMXBean();
		return(mxBean.getAllThreadIds());	
	}
	
	public static LinkedHashMap<String, String> getCurrentThreadInfo(long threadId) {
		
		ThreadMXBean mxBean = ManagementFactory.getThreadMXBean();
		
		// Stays 0 when the reflective call fails. The failure is logged rather than thrown.
		long threadAllocatedBytes = 0;
		
		
		try {
			
			Method method = mxBean.getClass().getDeclaredMethod("getThreadAllocatedBytes", long.class);
			method.setAccessible(true);
			threadAllocatedBytes  = (Long) method.invoke(mxBean, threadId);

		} catch (Exception e) {	
			LogWriter.log.error("Unknown method call", e);
		}	
		
		LinkedHashMap<String, String> threadParametersMap = new LinkedHashMap<String, String>();
		
		threadParametersMap.put("threadId", "" + threadId);		
		threadParametersMap.put("threadAllocatedBytes", "" + threadAllocatedBytes / 1024 / 1024);		
		threadParametersMap.put("threadCpuTime", "" + mxBean.getThreadCpuTime(threadId));
		threadParametersMap.put("threadUserTime", "" + mxBean.getThreadUserTime(threadId));
		
		return(threadParametersMap);
	}
	
	public static LinkedHashMap<String, String> getMemoryUsage () {
		
        MemoryUsage heapUsage = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage(); // heap
        MemoryUsage nonHeapUsage = ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage(); // non heap
        
        MemoryUsage permGenUsage = null;
        
    	for (MemoryPoolMXBean memoryPoolMXBean : ManagementFactory.getMemoryPoolMXBeans()) {
    		// Only the first pool whose name contains "perm" is used. With no such pool, the
    		// PermGen entries are left out.
    		if (memoryPoolMXBean.getName().toLowerCase().contains("perm")) {
    			permGenUsage = memoryPoolMXBean.getUsage();
    			break;
    		}
    	}	
        
        
        LinkedHashMap<String, String> memoryParametersMap = new LinkedHashMap<String, String>();
    	
    	memoryParametersMap.put("Init Heap Memory", "" +  heapUsage.getInit() / 1024 / 1024);
    	memoryParametersMap.put("Used Heap Memory", "" +  heapUsage.getUsed() / 1024 / 1024);
    	memoryParametersMap.put("Committed Heap Memory", "" +  heapUsage.getCommitted() / 1024 / 1024);
    	// getMax() is -1 when no maximum is defined, and -1 / 1024 / 1024 evaluates to 0 in
    	// integer arithmetic.
    	memoryParametersMap.put("Max Heap Memory", "" +  heapUsage.getMax() / 1024 / 1024);
    	
    	memoryParametersMap.put("Init NonHeap Memory", "" +  nonHeapUsage.getInit() / 1024 / 1024);
    	memoryParametersMap.put("Used NonHeap Memory", "" +  nonHeapUsage.getUsed() / 1024 / 1024);
    	memoryParametersMap.put("Committed NonHeap Memory", "" +  nonHeapUsage.getCommitted() / 1024 / 1024);
    	memoryParametersMap.put("Max NonHeap Memory", "" +  nonHeapUsage.getMax() / 1024 / 1024);
    	
    	if (permGenUsage != null) {
    		memoryParametersMap.put("Init PermGen Memory", "" +  permGenUsage.getInit() / 1024 / 1024);
    		memoryParametersMap.put("Used PermGen Memory", "" +  permGenUsage.getUsed() / 1024 / 1024);
    		memoryParametersMap.put("Committed PermGen Memory", "" +  permGenUsage.getCommitted() / 1024 / 1024);
    		memoryParametersMap.put("Max PermGen Memory", "" +  permGenUsage.getMax() / 1024 / 1024);
    	}
	
		return(memoryParametersMap);		
	}
	
	
	public static LinkedHashMap<String, String> getFileDescriptorUsage () {
		OperatingSystemMXBean osStats = ManagementFactory.getOperatingSystemMXBean();
		
		LinkedHashMap<String, String> fileDescriptorMap = new LinkedHashMap<String, String>();
		
		// Descriptor counts are available only on a Unix bean. On other platforms the map is
		// returned empty.
		if(osStats instanceof UnixOperatingSystemMXBean) {
			fileDescriptorMap.put("OpenFileDescriptorCount", "" + ((UnixOperatingSystemMXBean) osStats).getOpenFileDescriptorCount());
			fileDescriptorMap.put("MaxFileDescriptorCount", "" + ((UnixOperatingSystemMXBean) osStats).getMaxFileDescriptorCount());
        }
		
		return(fileDescriptorMap);
	}
	
	
	
	/**
	 * Writes one "key: value" line per entry in map iteration order. An empty map gives an empty
	 * string.
	 */
	public String convertMaptoString(Map<String,String> inputMap){
		String outputString = new String();
		for(String key: inputMap.keySet()){
			outputString += key + ": " +  inputMap.get(key);
			outputString = outputString + "\n";
		}		
		return outputString;
	}
 

	
	
	/**
	 * Adds exactly one value for every column, so the two sequences stay aligned position by
	 * position. A non-null parameter adds a section header column with a blank value. Example:
	 * "Memory Parameters:" pairs with "".
	 */
	protected static void hostResources
		(ChainedSequence<String> columns,
		ChainedSequence<String> values,
		String parameter,
		LinkedHashMap<String, String> parameterValues)
	{
		if(parameter != null) {
			columns.chain(parameter + ":");
			values.chain(""); // blank "header" value as the parameter is reported
		}
		
		columns.chain(parameterValues.keySet());
		values.chain(parameterValues.values());
	}
	
	/**
	 * capture resource utilization at JVM and host level
	 * @param id				Identify who requested this data - Thread name/number
	 * @param locationFromWhereCalled
	 */
	public static void captureResourceUtilization(String id, String locationFromWhereCalled) {
		captureResourceUtilization(id, locationFromWhereCalled, false);
	}

	/**
	 * capture minimal resource utilization at JVM and host level
	 * @param id				Identify who requested this data - Thread name/number
	 * @param locationFromWhereCalled
	 */
	public static void captureMinimalResourceUtilization(String id, String locationFromWhereCalled) {
		captureResourceUtilization(id, locationFromWhereCalled, true);
	}

	/**
	 * capture resource utilization at JVM and host level
	 * @param id				Identify who requested this data - Thread name/number
	 * @param locationFromWhereCalled
	 * @param minimal			Whether to omit the operating system and JRE runtime parameters
	 */
	@SneakyThrows
	protected static void captureResourceUtilization(String id, String locationFromWhereCalled, boolean minimal) {

		// Columns and values are built in the same order and logged as two comma-joined lines, one
		// for headers and one for values.
		ChainedSequence<String> columns = new ChainedSequence<>();
		ChainedSequence<String> values = new ChainedSequence<>();

		hostResources(columns, values, null, new LinkedHashMap<>(Collections.singletonMap(id, locationFromWhereCalled)));
		if(!minimal) {
			hostResources(columns, values, "Operating System Parameters", getOperatingSystemParameters());
			hostResources(columns, values, "JRE Runtime Parameters", getRuntimeParameters());
		}
		hostResources(columns, values, "Memory Parameters", getMemoryUsage());
		hostResources(columns, values, "Thread Parameters", getThreadInfo());
		hostResources(columns, values, "Current Thread Parameters", getCurrentThreadInfo(Thread.currentThread().getId()));
		hostResources(columns, values, "File Handle Parameters", getFileDescriptorUsage());
		
		// Holding the class lock keeps the header line and the value line together for callers
		// that lock the same monitor. Without it, output from concurrent captures could
		// interleave.
		synchronized (LogWriter.class) {
		
			try (LogWriter.Context ctx = LogWriter.baseLogContext()) {
				LogWriter.log.info(StringUtils.join(",", columns));
				LogWriter.log.info(StringUtils.join(",", values));
			}
		
		}

	}
	
	/**
	 * Prints each section to standard output, using the same collectors as
	 * captureResourceUtilization.
	 */
	public static void main(String[] args){
		CollectorResourceUsageUtil memoryUsageUtil = new CollectorResourceUsageUtil();
	       System.out.println("-------START RESOURCE UTILIZATION-------------------");
	       
	       System.out.println("Operating System Parameters:");
	       System.out.println(memoryUsageUtil.convertMaptoString(getOperatingSystemParameters()));
	       System.out.println("--------------------------");
	       System.out.println("JRE Runtime Parameters:");
	       System.out.println(memoryUsageUtil.convertMaptoString(getRuntimeParameters()));
	       System.out.println("--------------------------");
	       System.out.println("Memory Parameters:");
	       System.out.println(memoryUsageUtil.convertMaptoString(getMemoryUsage()));
	       System.out.println("--------------------------");
	       System.out.println("Thread Parameters:");
	       System.out.println(memoryUsageUtil.convertMaptoString(getThreadInfo()));
	       System.out.println("--------------------------");
	       System.out.println("Current Thread Parameters:");
	       System.out.println(memoryUsageUtil.convertMaptoString(getCurrentThreadInfo(Thread.currentThread().getId())));
	       System.out.println("File Descriptor Parameters:");
	       System.out.println(memoryUsageUtil.convertMaptoString(getFileDescriptorUsage()));
	       System.out.println("-------END RESOURCE UTILIZATION-------------------");
	}
}
