package com.renvizo.dc.spi.protocolHandler.telnet;

/**
 * Reader of a telnet session's output. AptTelnetClient keeps a field of this type and one of its
 * end criteria but reads the session itself.
 */
public class TelnetInputStreamConsumer {

	/**
	 * The end criteria of a read.
	 */
	public static class CompositeCriterium {
	}
}
