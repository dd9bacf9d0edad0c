/*
 * Splits a collectorconfig task at its first "|" into a probe class name and a probe id. makeProbe
 * then loads that class and builds it reflectively through its String constructor. Only the first
 * "|" splits, so later ones stay in the id.
 */
package com.renvizo.dc.framework.collector.startup;

import com.renvizo.dc.framework.collector.classloader.SubSystemClient;
import com.renvizo.dc.framework.collector.probe.IProbe;
import com.renvizo.dc.util.LogWriter;

/**
 * Builds the probe a collectorconfig task names. The task is "<probe class>|<probe id>": the class
 * is the text before the first "|", the probe id the text after it (it may carry a "|vendor.product"
 * suffix). Every probe class has a public constructor taking the probe id.
 */
public class ProbeBuilder {

	private final String task;

	private final String probeClassName;

	private final String probeId;

	public ProbeBuilder(String task) {
		this.task = task;
		// Example: "a.b.XProbe|p1|vendor.product" gives the class "a.b.XProbe" and the id
		// "p1|vendor.product".
		int i = task.indexOf('|');
		this.probeClassName = (i == -1) ? task : task.substring(0, i);
		// A task without "|" has no probe id.
		this.probeId = (i == -1) ? null : task.substring(i + 1);
	}

	public String getProbeId() {
		return probeId;
	}

	/**
	 * Subsystem probe classes are loaded through their subsystem context, the others from the
	 * class path. A class that cannot be loaded or built is logged and thrown as
	 * IllegalArgumentException.
	 */
	public IProbe makeProbe() {
		try {
			// The class is chosen by its package prefix: classes under com.renvizo.dc.subsystem.
			// go to SubSystemClient, and all others go to Class.forName.
			Class<?> probeClass = probeClassName.startsWith("com.renvizo.dc.subsystem.")
					? SubSystemClient.getClassInstance(probeClassName) : Class.forName(probeClassName);
			// For a task without "|", probeId is null and the constructor receives null.
			return (IProbe) probeClass.getConstructor(String.class).newInstance(probeId);
		} catch (Exception e) {
			LogWriter.log.error("Could not build the probe " + probeClassName + " for task " + task, e);
			throw new IllegalArgumentException("Could not build the probe for task " + task, e);
		}
	}
}
