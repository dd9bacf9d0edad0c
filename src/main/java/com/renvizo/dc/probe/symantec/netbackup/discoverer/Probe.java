/*
 * Defines how one kind of host probe is used: ProbeRunner clones a configured probe for each host,
 * and doProbe records its results on that host.
 */
package com.renvizo.dc.probe.symantec.netbackup.discoverer;

import com.renvizo.dc.util.DiscoverDetail;

/**
 * One way of probing a host (DNS, SNMP, CIFS, bpcoverage). A configured probe is cloned for each
 * host it probes, and the clone records what it finds on that host.
 */
public interface Probe
{
  /**
   * A copy of this probe, with the same settings, for the given host.
   */
  Object clone(DiscoverDetail host);

  /**
   * Points the probe at the host whose DiscoverDetail receives the results.
   */
  void setHost(DiscoverDetail host);

  /**
   * Probes the host and records the results on it.
   * 
   * @return false when the probe failed
   */
  boolean doProbe();

  String getHostname();
}
