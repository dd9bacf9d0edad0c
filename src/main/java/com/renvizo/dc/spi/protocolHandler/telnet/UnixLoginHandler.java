package com.renvizo.dc.spi.protocolHandler.telnet;

/**
 * Login step of a telnet session. AptTelnetClient keeps a field of this type but logs in itself.
 */
public class UnixLoginHandler {
}
