package com.renvizo.dc.util.common.utils;

import com.renvizo.dc.util.LogWriter;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ProcessIdFinder {

	/**
	 * Tree of objects and class hierarchy to access jvm field of RuntimeMXBean.
	 * 
	 * root-> RuntimeMXBean -> sun.management.RuntimeImpl
	 * -> jvm (VMManagement interface implemented class type) -> sun.management.VMManagementImpl
	 * -> getProcessId() reflect .
	 * 
	 */
	private static final String JVM_ACCESS_FIELD = "jvm";
	private static final String GET_PROCESS_ID_METHOD = "getProcessId";

	/**
	 * The AssertionError from getProcessIdThrow never escapes here; it is logged and -1 is
	 * returned.
	 */
	public int getProcessId() {
		try {
			return getProcessIdThrow();
		}catch(final AssertionError x) {
			LogWriter.log.info(x.getMessage());
			return -1;
		}
	}

	/**
	 * Get the process id as a number.
	 */
	public static int getProcessIdThrow() throws AssertionError 
	{
		final RuntimeMXBean runtimeMXBean = ManagementFactory.getRuntimeMXBean();

		Exception exc = null;
		try {
			// Reads an internal JVM field by reflection. Any failure, including the JVM refusing
			// access, falls through to the runtime name below.
			final Field jvm = runtimeMXBean.getClass().getDeclaredField(JVM_ACCESS_FIELD);
			jvm.setAccessible(true);
			final Object mgmt = jvm.get(runtimeMXBean);
			final Method pid_method = mgmt.getClass().getDeclaredMethod(GET_PROCESS_ID_METHOD);
			pid_method.setAccessible(true);
			return (Integer) pid_method.invoke(mgmt);
		}catch(final Exception x) {
			exc = x;
		}

		// Only reached when the reflective path threw, so exc is set. This is checked only with
		// assertions enabled.
		assert exc != null;

		// fall back to the "pid@host" form of the runtime name
		try {
			// The runtime name is commonly "pid@host", so "12345@buildhost" gives 12345. Any other
			// form that does not parse as a base-10 int fails below.
			String pidStr = ManagementFactory.getRuntimeMXBean().getName();
			int i = pidStr.indexOf('@');
			if (i != -1) {
				pidStr = pidStr.substring(0, i);
			}
			return Integer.parseInt(pidStr, 10);
		} catch (final Exception x) {
			try
			{
				// Chains the first failure under the second. initCause refuses if x already has a
				// cause, and that case is ignored.
				x.initCause(exc);
			} catch (IllegalStateException x2) {
				// Nothing to do.
			}
			throw new AssertionError("Exception encountered while getting process id: " + x.getMessage(), x);
		}
	}

}
