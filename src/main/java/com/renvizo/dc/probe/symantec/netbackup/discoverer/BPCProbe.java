package com.renvizo.dc.probe.symantec.netbackup.discoverer;

import com.renvizo.dc.confGen.config.SubSystemConnection;
import com.renvizo.dc.util.DiscoverDetail;
import com.renvizo.dc.util.LogWriter;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

/**
 * Probe that runs NetBackup bpcoverage against a host.
 */
class BPCProbe implements Probe, Cloneable
{
  private DiscoverDetail host;
  /**
   * In milliseconds. It bounds the wait on the output reader, not the process itself.
   */
  private int timeout = 3000;
  private static long oneKB = 1024L;
  public static final String separator = File.separator;
  /**
   * Appended to the subsystem software home and then split on whitespace, so a home path
   * containing spaces would break into several arguments. The trailing -c is followed by the host
   * name.
   */
  public static String BPCOVERAGE_CMD = separator + "netbackup"+separator+"bin"+separator+"admincmd"+separator+"bpcoverage -no_cov_header -no_hw_header -c ";

  SubSystemConnection subSystemConnection;
  
  /**
   * Set the timeout for bpcoverage. This defaults to 3 seconds.
   * 
   * @param timeout
   */
  public void setTimeout(int timeout)
  {
      // Zero or negative values keep the current timeout.
      if (timeout > 0)
      {
	this.timeout = timeout;
      }
  }

  /**
   * Get the bpcoverage timeout.
   * 
   * @return int
   */
  public int getTimeout()
  {
    return timeout;
  }

  /**
   * Create a new BPCProbe probe tool using the given subsystem connection and
   * BPCoverage timeout.
   * 
   * @param subSystemConnection
   *          The subsystem connection.
   * @param timeout
   *          The timeout.
   */
  public BPCProbe(SubSystemConnection subSystemConnection,int timeout)
  {
      if (timeout > 0)
      {
	this.timeout = timeout;
      }
      this.subSystemConnection = subSystemConnection;
  }


  /**
   * Create a new BPCProbe given an existing one.
   * 
   * @return Object
   */
  @Override
  public Object clone(DiscoverDetail host)
  {
    BPCProbe probe = null;

    try
    {
      // This is a shallow copy that shares subSystemConnection, and only host is replaced. If
      // cloning fails, null is returned.
      probe = (BPCProbe) super.clone();
      probe.host = host;
      probe.timeout = this.timeout;
    }
    catch (Exception e)
    {
      LogWriter.log.error("Caught an exception ", e);
    }
    return probe;
  }

  /**
   * Set the host to probe.
   * 
   * @param host
   *          The host to use for the probe.
   */
  @Override
  public void setHost(DiscoverDetail host)
  {
    this.host = host;
  }

  /**
   * Do the probe of the host using bpcoverage.
   * 
   * @return boolean
   */
  @Override
  public boolean doProbe()
  {
    boolean status = true;
    Process proc = null;

    try
    {
      // The discover time is stamped before the command runs, even if the command later fails.
      host.setDiscoverTime(System.currentTimeMillis());
      String ipAddr = host.getIPAddr();
      ipAddr = host.getHostname();

      LogWriter.log.info("BPC probe of " + ipAddr);

      Runtime rt = Runtime.getRuntime();
 
      // This string is only logged. The arguments actually executed are built separately below.
      String cmd = subSystemConnection.getSubsystemSoftwareHome()+BPCOVERAGE_CMD+host.getHostname()+" -M "+subSystemConnection.getServerAddress();
      LogWriter.log.debug("Path=" + cmd);
      List<String> cmdList = new ArrayList<String>();
      // For a home of /usr/openv the argument array is
      // /usr/openv/netbackup/bin/admincmd/bpcoverage, -no_cov_header, -no_hw_header, -c, host
      // name, -M, server address.
      StringTokenizer st = new StringTokenizer(subSystemConnection.getSubsystemSoftwareHome()+BPCOVERAGE_CMD);
      while (st.hasMoreTokens())
      {
        cmdList.add(st.nextToken());
      }
      cmdList.add(host.getHostname());
      cmdList.add("-M");
      cmdList.add(subSystemConnection.getServerAddress());
      long startTime = System.currentTimeMillis();

      // Start the probe process.
      proc = rt.exec(cmdList.toArray(new String[cmdList.size()]));

      // Use the stream gobblers for reading all the data
      // for the host.
      StreamGobbler errorGobbler = new StreamGobbler(proc.getErrorStream(),
          true);
      StreamGobbler outputGobbler = new StreamGobbler(proc.getInputStream(),
          false, host);
 
      // Start the readers.
      errorGobbler.start();
      outputGobbler.start();
      // ...and wait until it's done or the probe times out.
      outputGobbler.join(timeout);
      // Its output ends a moment before the process is reaped: once it is read, the exit is awaited.
      if (!outputGobbler.isAlive())
        proc.waitFor(timeout, TimeUnit.MILLISECONDS);

      // Throws IllegalThreadStateException if bpcoverage is still running after the join wait.
      // That exception is reported below as a bpcoverage timeout.
      int exitVal = proc.exitValue();
      long endTime = System.currentTimeMillis();
      LogWriter.log.debug("BPCoverage took " + (endTime - startTime)
          + " msecs (" + exitVal + ")");
    }
    catch (SocketTimeoutException ste)
    {
      LogWriter.log.error("Network timeout (" + timeout + " ms): "
          + ste.getMessage());
      status = false;
    }
    catch (IllegalThreadStateException itse)
    {
      LogWriter.log.error("BPCoverage timeout (" + timeout + " ms): "
          + itse.getMessage());
      status = false;
    }
    catch (Exception e)
    {
      LogWriter.log.error("Exception: " + e.getMessage());
      status = false;
    }

    try
    {
      // Streams are closed and the process destroyed on every path, including a timeout, so a hung
      // bpcoverage does not outlive the probe.
      if (proc != null)
      {
        proc.getErrorStream().close();
        proc.getOutputStream().close();
        proc.getInputStream().close();
        proc.destroy();
      }
    }
    catch (IOException ioe)
    {
      LogWriter.log.error("IOException closing Runtime.exec streams: "
          + ioe.getMessage());
    }
    // Returns false on any caught failure. A nonzero exit code still returns true.
    return status;
  }

  @Override
	public String getHostname() {
		return host.getHostname();
	}

}
