/*
 * Holds one public constant string, "1.0.5", named version.
 */
package com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl;

public class JAXBVersion
{
    public final static String version = "1.0.5";
}
