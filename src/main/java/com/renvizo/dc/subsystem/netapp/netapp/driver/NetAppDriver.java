/*
 * Opens and keeps a connection to a NetApp array through the netapp.manage NaServer client, trying
 * HTTP first and falling back to HTTPS when I/O fails. init stores the config, takes any port
 * suffix from the server address and calls getConnection, which probes the array with a
 * system-get-version call. invokeMethod sends requests through the shared serverHandle and repeats
 * the same HTTP-to-HTTPS fallback. getNaServerHandleTunneling replaces that handle with one
 * tunnelled to a vFiler. useHttps, defaultPort and overridePort are shared mutable state: once a
 * fallback flips them, every handle built later by getNaServerHandle uses HTTPS. Subclasses supply
 * getData and getSupportedOperations.
 */
package com.renvizo.dc.subsystem.netapp.netapp.driver;

import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.driver.ValidationStatus;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.NetAppConnectionException;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.ValidateUtil;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Iterator;

import netapp.manage.NaAPIFailedException;
import netapp.manage.NaAuthenticationException;
import netapp.manage.NaElement;
import netapp.manage.NaProtocolException;
import netapp.manage.NaServer;

public abstract class NetAppDriver implements Driver
{
    /**
     * Stays null until init or getServerHandle builds a handle, and is replaced after an HTTPS
     * fallback or by tunneling.
     */
    protected NaServer      serverHandle = null;
    protected DriverConfig  driverConfig;
    protected boolean       useHttps     = false;
    /**
     * Used only while overridePort is -1; it becomes 443 after the first HTTP I/O failure.
     */
    protected int           defaultPort  = 80;
    /**
     * -1 means the server address carried no port; any other value wins over defaultPort for both
     * HTTP and HTTPS.
     */
    protected int           overridePort = -1;

    @Override
    public void init(DriverConfig objDriverConfig)
            throws DriverException
    {
        LogWriter.log.info("Init Driver");
        this.driverConfig = objDriverConfig;
        String address = objDriverConfig.getServerAddress();
        if (address != null && address.indexOf(':') != -1)
        {
            // For example "filer1:8443" sets overridePort to 8443; a non-numeric suffix makes
            // parseInt throw NumberFormatException out of init.
            this.overridePort = Integer.parseInt(address.substring(address.indexOf(':') + 1));
        }

        // Most probe failures are only logged here, so init can return normally with a handle that
        // failed its check; only a DriverException from building the handle escapes.
        getConnection();
    }

    public NaElement invokeMethod(NaElement xi)
            throws IOException, NaAuthenticationException,
            NaAPIFailedException, NaProtocolException, DriverException
    {
        NaElement xo = null;

        // When raw data loading is enabled for the vendor, no request is sent and null is
        // returned.
        if (!ValidateUtil.rawdataLoadingEnabled(driverConfig.getVendorId()))
        {
            try
            {
                // Only an IOException triggers the HTTPS retry; API, authentication and protocol
                // failures propagate to the caller unchanged.
                xo = this.serverHandle.invokeElem(xi);
            }
            catch (IOException e)
            {
                LogWriter.log.info((this.overridePort == -1)
                                                            ? "Unable to communicate with the array " + this.getConfig().getServerAddress() + ":" + this.defaultPort + " over HTTP, will try to use HTTPS."
                                                            : "Unable to communicate with the array " + this.getConfig().getServerAddress() + ":" + this.overridePort + " over HTTP, will try to use HTTPS.");
                // These fields stay switched for the life of the object, so later handles also use
                // HTTPS; with overridePort set, the port stays the same and only the transport
                // changes.
                this.defaultPort = 443; // Try HTTPs
                this.useHttps = true;
                try
                {
                    // The handle is rebuilt because getNaServerHandle applies transport and port
                    // only when it creates a handle.
                    this.serverHandle = this.getNaServerHandle();
                    xo = this.serverHandle.invokeElem(xi);
                    LogWriter.log
                            .info((this.overridePort == -1)
                                                           ? "Using HTTPs to communicate with the array " + this.getConfig().getServerAddress() + ":" + this.defaultPort
                                                           : "Using HTTPs to communicate with the array " + this.getConfig().getServerAddress() + ":" + this.overridePort);
                }
                catch (IOException connExe1)
                {
                    LogWriter.log.info((this.overridePort == -1)
                                                                         ? "Unable to communicate with the array " + this.getConfig().getServerAddress() + ":" + this.defaultPort + " over HTTPs"
                                                                         : "Unable to communicate with the array " + this.getConfig().getServerAddress() + ":" + this.overridePort + " over HTTPs");
                    // After a failure over HTTPS as well, the error is wrapped, and the fields
                    // remain set to HTTPS.
                    throw new NetAppConnectionException(connExe1);
                }
            }
        }
        return xo;
    }

    /**
     * Needs serverHandle to be non-null, because it copies that handle's port and transport onto
     * the tunnelled handle and replaces it.
     */
    public void getNaServerHandleTunneling(String vFilerName)
            throws UnknownHostException
    {
        LogWriter.log.info("Connecting to the " + vFilerName + " by tunneling via " + this.getConfig().getServerAddress() + " using port " + this.serverHandle.getPort());
        // split drops any ":port" suffix so that only the host name reaches NaServer.
        String host = this.getConfig().getServerAddress().split(":")[0];
        NaServer NAServerTunnel = new NaServer(host, 1, 3);
        // Setting Vfiler Tunneling
        try
        {
            NAServerTunnel.setVfilerTunneling(vFilerName);
        }
        catch (IllegalArgumentException e)
        {
            String strMatch = "ONTAPI version must be at least ";
            String expMsg = e.getMessage();

            if (expMsg.contains(strMatch))
            {
                // The version text is cut from the exception message and split on the dot. For
                // "ONTAPI version must be at least 1.7 to send API to a vfiler", version becomes
                // {"1","7"} and the handle is rebuilt as NaServer(host, 1, 7).
                String[] version = expMsg.substring(expMsg.indexOf(strMatch) + strMatch.length(), expMsg.indexOf("to send API to a vfiler"))
                                         .trim()
                                         .split("\\.");
                int minVer = Integer.parseInt(version[0]);
                int majVer = Integer.parseInt(version[1]);

                NAServerTunnel = new NaServer(host, minVer, majVer);
                NAServerTunnel.setVfilerTunneling(vFilerName);
            }
        }
        // Copying transport and port keeps any HTTPS fallback or port override already applied to
        // the current handle.
        NAServerTunnel.setTransportType(this.serverHandle.getTransportType());
        NAServerTunnel.setPort(this.serverHandle.getPort());
        // Unlike getNaServerHandle, this uses getUserId and getPassword directly and does not call
        // StringConv.clearText.
        NAServerTunnel.setAdminUser(this.driverConfig.getUserId(), this.driverConfig.getPassword());

        this.serverHandle = NAServerTunnel;
    }

    private void getConnection()
            throws DriverException
    {
        try
        {
            this.serverHandle = getNaServerHandle();
            NaElement xi = new NaElement("system-get-version");
            // The reply is discarded; the call only checks whether the array can be reached and
            // accepts the request.
            this.serverHandle.invokeElem(xi);
        }

        catch (UnknownHostException e)
        {
            LogWriter.log.error("Caught an exception while connecting to netapp ", e);
        }
        catch (NaAPIFailedException | NaAuthenticationException | NaProtocolException e)
        { // Array was reached, but the validation call was rejected
            // The transport worked here, so no HTTPS retry is attempted.
            LogWriter.log.error("There was an exception while validating the established connection with netapp. Exception is ", e);
        }

        catch (IOException e)
        {
            if (this.overridePort == -1)
            {
                LogWriter.log
                        .info("NetApp Driver was unable to communicate with the array " + this.driverConfig.getServerAddress() + ":" + this.defaultPort + " over HTTP, will try to use HTTPS.", e);
            }
            else
            {
                LogWriter.log
                        .info("NetApp Driver was unable to communicate with the array " + this.driverConfig.getServerAddress() + ":" + this.overridePort + " over HTTP, will try to use HTTPS.", e);
            }
            // Same one-way switch as in invokeMethod; init leaves the object in HTTPS mode even if
            // the HTTPS probe below also fails.
            this.defaultPort = 443; // Try HTTPs
            this.useHttps = true;
            try
            {
                this.serverHandle = getNaServerHandle();

                NaElement xi = new NaElement("system-get-version");
                this.serverHandle.invokeElem(xi);
                if (this.overridePort == -1)
                {
                    LogWriter.log.info("Netapp driver using HTTPs to communicate with the array " + this.driverConfig.getServerAddress() + ":" + this.defaultPort);
                }
                else
                {
                    LogWriter.log.info("Netapp driver using HTTPs to communicate with the array " + this.driverConfig.getServerAddress() + ":" + this.overridePort);
                }
            }
            catch (NaAPIFailedException | NaAuthenticationException | NaProtocolException httpsEx)
            {
                LogWriter.log.error("There was an exception while validating the https connection with netapp. Exception is ", httpsEx);
            }
            catch (IOException httpsIoEx)
            {
                if (this.overridePort == -1)
                {
                    LogWriter.log.info("Unable to communicate with the array " + this.driverConfig.getServerAddress() + ":" + this.defaultPort + " over HTTPs", httpsIoEx);
                }
                else
                {
                    LogWriter.log.info("Unable to communicate with the array " + this.driverConfig.getServerAddress() + ":" + this.overridePort + " over HTTPs", httpsIoEx);
                }
            }
        }
    }

    /**
     * Builds a new handle from the current fields. For example, "filer1:8443" with useHttps true
     * gives host filer1, transport 2 and port 8443; "filer1" after a fallback gives transport 2
     * and port 443.
     */
    private NaServer getNaServerHandle()
            throws DriverException
    {
        LogWriter.log.info(" Getting connection for " + this.driverConfig.getServerAddress() + ", useHttps: " + this.useHttps + ", overridePort " + this.overridePort);

        NaServer s = null;
        try
        {
            String host = this.driverConfig.getServerAddress();
            if (host != null && host.indexOf(':') != -1)
            {
                host = host.substring(0, host.indexOf(':'));
            }
            // Any port suffix is removed above, because the port is set separately below.
            s = new NaServer(host, 1, 3);
        }
        catch (UnknownHostException e)
        {
            throw new DriverException(e);
        }

        s.setStyle(1);
        // Transport type: 2 = HTTPS, 1 = HTTP
        s.setTransportType(this.useHttps ? 2 : 1);
        s.setPort(this.overridePort == -1 ? this.defaultPort : this.overridePort);

        // The credentials come from the original user id and password, passed through
        // StringConv.clearText.
        s.setAdminUser(StringConv.clearText(this.driverConfig.getOriginalUserId()), StringConv.clearText(this.driverConfig.getOriginalPassword()));

        return s;
    }

    public void unload()
            throws DriverException
    {
        // The handle is closed but the field keeps referring to it, so getServerHandle afterwards
        // returns that closed handle rather than building a new one.
        if (this.serverHandle != null)
        {
            LogWriter.log.info("Closing the server handle for" + this.driverConfig.getServerAddress());
            this.serverHandle.close();
            LogWriter.log.info("Closed the server handle for" + this.driverConfig.getServerAddress());
        }
    }

    @Override
    public ValidationStatus validateConnection(DriverConfig objDriverConfig)
            throws DriverException
    {
        return null;
    }

    @Override
    public abstract Object getData(String vendorServiceName, Object... params)
            throws DriverException;

    @Override
    public abstract Iterator getSupportedOperations(DriverConfig config);

    @Override
    public DriverConfig getConfig()
    {
        return this.driverConfig;
    }

    public NaServer getServerHandle()
            throws DriverException
    {
        // Builds a handle lazily with the current transport and port when none exists, without the
        // system-get-version probe or HTTPS fallback that getConnection performs.
        return (this.serverHandle != null)
                                          ? this.serverHandle
                                          : (this.serverHandle = this.getNaServerHandle());
    }

}
