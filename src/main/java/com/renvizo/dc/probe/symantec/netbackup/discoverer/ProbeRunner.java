/*
 * ProbeRunner starts at most threadCount threads, all sharing one iterator over the hosts, and
 * joins every thread. The last run passes only if every thread reported success.
 */
package com.renvizo.dc.probe.symantec.netbackup.discoverer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs one probe over a list of hosts on a number of threads and waits until all hosts are probed.
 */
public class ProbeRunner
{
  private int threadCount = 1;
  private boolean allProbesStatus = true;

  public void setThreadCount(int threadCount)
  {
    // A value of 0 or less is ignored, and the previous count, 1 by default, is kept.
    if (threadCount > 0)
    {
      this.threadCount = threadCount;
    }
  }

  /**
   * Probes every host (DiscoverDetail) of the list with a clone of the probe.
   */
  public void runProbes(Probe probe, List hosts) throws InterruptedException
  {
    Iterator it = hosts.iterator();
    List<ProbeThread> threads = new ArrayList<ProbeThread>();
    // No more threads start than there are hosts: 5 threads over 2 hosts start 2, and an empty
    // list starts none and reports success.
    for (int i = 0; i < Math.min(threadCount, hosts.size()); i++)
    {
      ProbeThread thread = new ProbeThread(probe, it);
      threads.add(thread);
      thread.start();
    }
    // Reset before joining, so the status reflects only this run; it is the AND of every thread's
    // status.
    allProbesStatus = true;
    for (ProbeThread thread : threads)
    {
      thread.join();
      allProbesStatus &= thread.getStatus();
    }
  }

  /**
   * @return false when a probe of the last run failed
   */
  public boolean getAllProbesStatus()
  {
    return allProbesStatus;
  }
}
