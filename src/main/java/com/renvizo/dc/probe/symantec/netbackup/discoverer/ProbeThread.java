/*
 * Probes hosts drawn from an iterator shared by several threads, taking each host under the
 * iterator's lock and probing it with a clone of the template probe made for that host. A false
 * result or an exception clears status, and the loop moves on to the next host.
 */
package com.renvizo.dc.probe.symantec.netbackup.discoverer;

import com.renvizo.dc.util.DiscoverDetail;
import com.renvizo.dc.util.LogWriter;

import java.util.Iterator;

/**
 * Takes hosts one by one from a list shared with the other threads of a ProbeRunner and probes
 * each with its own clone of the probe.
 */
public class ProbeThread extends Thread
{
  private final Probe probe;
  private final Iterator hosts;
  private boolean status = true;

  ProbeThread(Probe probe, Iterator hosts)
  {
    this.probe = probe;
    this.hosts = hosts;
  }

  @Override
  public void run()
  {
    while (true)
    {
      DiscoverDetail host;
      // hasNext and next must run under one lock on the shared iterator, or two threads could both
      // see the last host and one would fail in next.
      synchronized (hosts)
      {
        if (!hosts.hasNext())
        {
          return;
        }
        host = (DiscoverDetail) hosts.next();
      }
      Probe hostProbe = (Probe) probe.clone(host);
      try
      {
        if (!hostProbe.doProbe())
        {
          status = false;
        }
      }
      catch (Exception e)
      {
        LogWriter.log.error("Probe of " + host.getIPAddr() + " failed", e);
        status = false;
      }
    }
  }

  /**
   * @return false when a probe of this thread failed
   */
  public boolean getStatus()
  {
    return status;
  }
}
