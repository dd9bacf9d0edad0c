/*
 * Common contract for connectors that open a session, run a command in one of three forms (plain,
 * with a type string, or with a map of inputs) returning a CommandStatus, and close.
 */
package com.renvizo.dc.spi.connector;

import com.renvizo.dc.spi.util.CommandStatus;

import java.util.Map;

public abstract interface SubSystemConnector
{
  public abstract void connectionOpen()
    throws Exception;

  public abstract void connectionClose();

  public abstract CommandStatus getCommandResult(String command)
    throws Exception;

  public abstract CommandStatus getCommandResult(String command, String type)
    throws Exception;

  public abstract CommandStatus getCommandResult(String command, Map<String, String> input)
    throws Exception;
}
