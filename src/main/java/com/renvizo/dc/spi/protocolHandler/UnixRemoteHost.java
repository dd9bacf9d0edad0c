/*
 * Runs shell commands and file operations on a remote Unix host over SSH or telnet, and returns
 * their output as readers or CommandStatus objects. init picks the protocol. For SSH, sshInit
 * builds a JSch session, or a Trilead connection when the host is set to use the alternate package
 * or the server is listed in the shared triLeadServers set after a JSch failure. Every command
 * first calls initialClose to drop the previous exec channel and its reader, then openChannel to
 * open a fresh one, so channel, br and triLeadExecSession always describe only the latest command.
 * Sudo password prompts are recognised against host-configured prompt strings and answered with
 * the stored password. Callers construct the object, call init, run commands, and finish with
 * close.
 */
package com.renvizo.dc.spi.protocolHandler;

import static com.renvizo.dc.util.LogWriter.log;

import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionTimeoutException;
import com.renvizo.dc.spi.protocolHandler.telnet.AptTelnetClient;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.util.GenericBufferedReader;
import com.renvizo.dc.util.InvocationType;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.MsgConstants.MsgType;
import com.renvizo.dc.util.spi.HostParamUtil;
import com.renvizo.dc.util.spi.IUserConfigurableParam;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UIKeyboardInteractive;
import com.jcraft.jsch.UserInfo;
import com.trilead.ssh2.ChannelCondition;
import com.trilead.ssh2.Connection;
import com.trilead.ssh2.DebugLogger;
import com.trilead.ssh2.InteractiveCallback;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This class represents protocol handler and communicates over SSH or TELNET
 * protocol
 */

@SuppressWarnings("restriction")
public class UnixRemoteHost implements RemoteHostIntf {
    /**
     * Transport selector with two readers. init opens SSH when this is 1 and telnet for any other
     * value. The command methods send only the value 2 to the telnet client and every other value
     * to SSH.
     */
    public int protocol = 1;

    /**
     * Operating system code handed to RemoteCommandAsync for building and parsing asynchronous
     * commands. It stays -1 unless the constructor taking os is used.
     */
    public int os = -1;

    /**
     * Host actually connected to. sshInit and singleChannelSessionExecuteWithStreams overwrite it
     * with givenName whenever the credential string names key files. It is also the key recorded
     * in triLeadServers.
     */
    public String server = null;

    /**
     * Lookup key for every HostParamUtil setting read by this class: pty, prompts, port, ciphers,
     * wait time and alternate package.
     */
    private String givenName = null;

    public String userId = null;

    /**
     * Either a plain password or a pipe-separated credential string with privateKey= and
     * knownHosts= fields and an optional leading password= field. sshInit rewrites it in place: to
     * an empty string for key-only credentials, or to the extracted password when a password field
     * exists. The resulting value is what sudo prompts are answered with.
     */
    public String passwd = null;

    /**
     * Keeps the original key-only credential string after passwd has been blanked. A second
     * sshInit or single-channel run can then parse the key and known-hosts files again instead of
     * finding an empty password.
     */
    private String keyOnlyCredentials = null;

    /**
     * Command prefix, such as a sudo invocation, that switches on the prompt-answering paths while
     * it is non-null. The form containing 'sudo -p password:' (in any case) also triggers the sudo
     * -S handling.
     */
    public String accessControlCmd = null;

    private AptTelnetClient telnetClient = null;
    
    /**
     * Connect timeout in ms passed to session.connect; -1 leaves the library default in place.
     */
    private int connTimeOut = -1;
    
    /**
     * Read timeout in ms applied to the JSch session before each channel is opened; -1 leaves it
     * unset.
     */
    private int socketTimeOut = -1;

    /**
     * Exec channel of the most recent JSch command. openChannel replaces it each time, and
     * initialClose disconnects it before the next command.
     */
    Channel channel = null;

    /**
     * JSch session shared by all commands of this instance; singleChannelSessionExecuteWithStreams
     * replaces it on every call.
     */
    Session session = null;

    /**
     * Reader over the last command's stdout. initialClose closes it at the start of the next
     * command, so a caller must finish reading one result before making another call.
     */
    BufferedReader br = null;

    /**
     * Stream returned by getBinaryFile; only close releases it.
     */
    BufferedInputStream bin = null;

    /**
     * Reader returned by getFileSinceLastPolled; it is closed at the start of the next such call
     * and in close.
     */
    GenericBufferedReader gbr = null; 
    
    /**
     * Prefix built by setPath and prepended to most remote commands; empty when no extra PATH is
     * configured.
     */
    private String path = "";
    
    /**
     * Servers for which JSch connecting or channel opening failed. The set is static and
     * synchronized, so once any instance records a server, every instance in the process sends it
     * straight to Trilead.
     */
    private static Set<String> triLeadServers = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Trilead connection. When it is non-null, execute and processCommand use Trilead instead of
     * JSch for this instance.
     */
    Connection triLeadConnection = null;
    /**
     * Trilead session carrying the current command; initialClose closes it and sets it to null.
     */
    com.trilead.ssh2.Session triLeadExecSession = null;
    
    /**
     * Set through setHostPtyRequired. Together with isSudoCommand it decides whether a pty is
     * requested for a given command.
     */
    private boolean isHostPtyRequired = false;
    
    /**
     * Number of leading output lines that modifiedCommandStatus may drop as pty artefacts: blank
     * lines after an answered prompt, or 'Could not chdir to ' notices.
     */
    private int numLinesToSkipProcessing = 0;
    
    /**
     * Host setting that requests a pty on every JSch exec channel, whatever the command.
     */
    private boolean sshPtyRequired = false;
    
    /**
     * Prompt substrings from the host settings. Output containing any of them is treated as a
     * password prompt and answered with passwd.
     */
    private List<String> accessControlPasswordPromptList = null;
    
    private boolean isSshDebugEnabled = false;
    
    /**
     * Length in ms of the polling windows after a JSch command starts. The loops advance 50 ms per
     * pass, so the default 1000 gives about 20 passes.
     */
    private int PROMPT_WAIT_TIME = 1000;
    
    /**
     * Regular expression for telnet output lines to drop; a line is removed only when the whole
     * line matches. The constructor replaces this default with the host setting.
     */
    private String seSudoStr = "Command.*performed by .*";

    public boolean isHostPtyRequired() {
        return isHostPtyRequired;
    }

    public Channel getChannel() {
        return channel;
    }

    /**
     * Also forces numLinesToSkipProcessing to 1, overriding the count read in the constructor, so
     * at most the first output line is filtered as a pty artefact.
     */
    public void setHostPtyRequired(boolean hostPtyRequired) {
        isHostPtyRequired = hostPtyRequired;
        numLinesToSkipProcessing = 1;
    }

    /**
     * Plain, case-sensitive substring test: 'Password:' in the list matches '[sudo] Password: '. A
     * null or blank str gives false. The list must not be null, because it is iterated directly.
     */
    public boolean isStringContainsAny(List<String> list, String str) {
        if (str == null || "".equals(str.trim()))
            return false;

        for (String word : list) {
            if (str.contains(word))
                return true;
        }
        return false;
    }

    /**
     * The pattern yyyyMMddHHmm produces the twelve-digit timestamp that touch -t accepts. One
     * static instance is shared by all objects.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");

    /**
     * Default constructor
     */
    public UnixRemoteHost() {
    }

    /**
     * Constructor accepting server name, user id and password
     * 
     * @param asServer
     *            Sever name
     * @param asUserId
     *            User ID
     * @param asPassword
     *            Password
     * @throws Exception
     *             Exception
     */
    public UnixRemoteHost(String asServer, String givenName, String asDomain, String asUserId, String asPassword,
            int protocol, String accessControlCmd) throws Exception {
        // All host-specific settings are read here once, keyed by givenName, so later changes to
        // the host settings do not reach an existing object.
        server = asServer;
        this.givenName = givenName;

        userId = asUserId;
        passwd = asPassword;
        
        this.protocol = protocol;
        this.accessControlCmd = accessControlCmd;
        accessControlPasswordPromptList = HostParamUtil.getAccessControlPasswordPrompt(givenName);
        sshPtyRequired = HostParamUtil.isSshPtyRequired(givenName);
        if(sshPtyRequired && log.isDebugEnabled()) {
            log.debug("sshPtyRequired set");
        }
        numLinesToSkipProcessing = HostParamUtil.getAccessControlNumLinesToSkipProcessing(givenName);
        isSshDebugEnabled = HostParamUtil.isSshDebugEnabled(givenName);
        try {
            // A missing or non-numeric wait time makes parseInt throw; the exception is ignored
            // and PROMPT_WAIT_TIME stays at 1000.
            PROMPT_WAIT_TIME = Integer.parseInt(HostParamUtil.getSshChannelWaitTime(givenName));
            log.info("User configured SSH_CHANNEL_WAIT_TIME = " + PROMPT_WAIT_TIME);
        } catch (Exception eignore) {}
        // Whatever the host setting returns becomes the regex that telnetProcessCommand uses to
        // drop lines.
        seSudoStr = HostParamUtil.getTelnetReplyDiscardMessage(givenName);
    }

    /**
     * Constructor accepting server name, user id and password
     * 
     * @param asServer
     *            Sever name
     * @param asUserId
     *            User ID
     * @param asPassword
     *            Password
     * @throws Exception
     *             Exception
     */
    public UnixRemoteHost(int os, String asServer, String givenName, String asDomain, String asUserId, String asPassword,
            int protocol, String accessControlCmd) throws Exception {
        // Delegates to the main constructor, then records os for building asynchronous commands.
        this(asServer, givenName, asDomain, asUserId, asPassword, protocol, accessControlCmd);
        this.os = os;
    }

    /**
     * Connects to remote host
     * 
     * @throws Exception
     *             Exception
     */
    public void init() throws Exception {
        
    	// Must run before any command. It creates the session, Trilead connection or telnet client
    	// that every later call relies on.
    	if (this.protocol == 1)
    		sshInit();
    	else
    		telnetInit();
    }
    
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        
        // Turns a directory list into a shell assignment: '/opt/tools' becomes
        // 'PATH=/opt/tools:$PATH;'. That text precedes each command so the remote shell searches
        // those directories first. Null or blank input clears the prefix.
        if (this.path != null && this.path.trim().length() > 0)
        	this.path = "PATH=" + this.path + ":$PATH;"; 
        else
        	this.path = "";        
    }
    
    public int getConnTimeOut() {
        return connTimeOut;
    }

    public void setConnTimeOut(int connTimeOut) {
        this.connTimeOut = connTimeOut;
    }
    
    public int getSocketTimeOut() {
        return socketTimeOut;
    }

    /**
     * Sets the SSH socket timeout in millisecs
     * 
     * @param socketTimeout in millisecs
     */
    public void setSocketTimeOut(int socketTimeout) {
        this.socketTimeOut = socketTimeout;
    }

    private void sshInit() throws Exception {
        sshInit(false);
    }

    private void sshInit(boolean isReconnect) throws Exception {
        // With the singleChannelSession system property set, nothing is connected here. Each
        // execute then builds its own session in singleChannelSessionExecuteWithStreams.
        if (System.getProperty("singleChannelSession") != null) {
            log.debug("singleChannelSession - Set for only one channel for each session");
            return;
        }
        
        // JSch is used unless the host is set to use the alternate package or this server has
        // already failed with JSch in any instance.
        if (!HostParamUtil.isAlternatePackageUse(givenName) && !triLeadServers.contains(server)) {
            JSch jsch = new JSch();
            boolean usePrivKey = false;
            // On a repeat call passwd may already be blank, so the saved key-only string is
            // restored before parsing.
            if (keyOnlyCredentials != null)
                passwd = keyOnlyCredentials;
            // Key-only credentials. Tokens are split on '|' and taken by position, not by name, so
            // privateKey must come first and knownHosts second. For
            // 'privateKey=/k/id|knownHosts=/k/kh', taking the text after the first '=' gives
            // '/k/id' and '/k/kh'.
            if (passwd.indexOf("privateKey") != -1 && passwd.indexOf("password=") == -1 && passwd.indexOf("knownHosts") != -1) {
            		log.debug("Use of private key/public key configured.");

                // When key files are used, the session connects to givenName rather than to the
                // server passed in.
                server = givenName;
                usePrivKey = true;
                StringTokenizer aoStrTok = new StringTokenizer(passwd, "|");
                String privateKey = aoStrTok.nextToken();
                privateKey = privateKey.substring(privateKey.indexOf("=") + 1);
                if (isSshDebugEnabled)
                    log.debug("Privatekey File: " + privateKey);

                String knownHosts = aoStrTok.nextToken();
                knownHosts = knownHosts.substring(knownHosts.indexOf("=") + 1);
                if (isSshDebugEnabled)
                    log.debug("Known Hosts File: " + knownHosts);

                jsch.addIdentity(privateKey);
                try {
                    // When host key checking is off, known-hosts loading is serialized across all
                    // instances through the class lock. With checking on it runs without the lock.
                    if (!HostParamUtil.isHostKeyCheckingEnabled()) {
                        synchronized (UnixRemoteHost.class) {
                            jsch.setKnownHosts(knownHosts);
                        }
                    } else
                        jsch.setKnownHosts(knownHosts);
                } catch (com.jcraft.jsch.JSchException e) {
                    // Both catch branches log the file name and rethrow, so a known-hosts file
                    // that cannot be loaded stops initialization.
                    log.error("KnownHosts: invalid format! Fix the incorrect entries in file " + knownHosts, e);
                    throw e;
                } catch (Exception e) {
                    log.error("KnownHosts: invalid format! Fix the incorrect entries in file " + knownHosts, e);
                    throw e;
                }

                // Manually setting passwd to blank for private key
                keyOnlyCredentials = passwd;
                // An empty passwd keeps the key-only string out of sudo answers. Because
                // usePrivKey is true, no MyUserInfo is installed and authentication relies on the
                // identity alone.
                passwd = "";
            } else if (passwd.indexOf("privateKey") != -1 && passwd.indexOf("password=") != -1 && passwd.indexOf("knownHosts") != -1) {
                	// Password-and-key credentials, with tokens in the order password=,
                	// privateKey=, knownHosts=. For
                	// 'password=pw|privateKey=/k/id|knownHosts=/k/kh', passwd becomes 'pw'. That
                	// value unlocks the key here and later answers sudo prompts.
                	log.debug("Use of password/private key/public key configured.");

                server = givenName;
                usePrivKey = true;
                StringTokenizer aoStrTok = new StringTokenizer(passwd, "|");
                passwd = aoStrTok.nextToken();
                passwd = passwd.substring(passwd.indexOf("=") + 1);

                String privateKey = aoStrTok.nextToken();
                privateKey = privateKey.substring(privateKey.indexOf("=") + 1);
                if (isSshDebugEnabled)
                    log.debug("Privatekey File: " + privateKey);

                String knownHosts = aoStrTok.nextToken();
                knownHosts = knownHosts.substring(knownHosts.indexOf("=") + 1);
                if (isSshDebugEnabled)
                    log.debug("Known Hosts File: " + knownHosts);

                // The extracted password serves as the passphrase of the private key.
                jsch.addIdentity(privateKey, passwd);

                try {
                    if (!HostParamUtil.isHostKeyCheckingEnabled()) {
                        synchronized (UnixRemoteHost.class) {
                            jsch.setKnownHosts(knownHosts);
                        }
                    } else
                        jsch.setKnownHosts(knownHosts);
                } catch (com.jcraft.jsch.JSchException e) {
                    log.error("KnownHosts: invalid format! Fix the incorrect entries in file " + knownHosts, e);
                    throw e;
                } catch (Exception e) {
                    log.error("KnownHosts: invalid format! Fix the incorrect entries in file " + knownHosts, e);
                    throw e;
                }
            }
            
            // The port comes from the host settings; any port other than 22 is logged at info
            // level.
            int port = HostParamUtil.getSshPort(givenName);
            if (port != 22) {
                log.info("Using alternate SSH port (" + port + ") for server " + givenName);
            }
            session = jsch.getSession(userId, server, port);

            Hashtable config = new Hashtable();

            // zlib compression is offered in both directions with 'none' as a fallback, so servers
            // without compression still negotiate.
            config.put("compression.s2c", "zlib,none");
            config.put("compression.c2s", "zlib,none");

            // Maximum zlib compression level
            config.put("compression_level", "9");

            // A host-configured cipher list replaces the defaults for both directions. Null or
            // blank keeps the library's list.
            String explicitCiphers = HostParamUtil.getSshExplicitCiphers(givenName);
            log.debug("explicitCiphers: " + explicitCiphers);
            if ((explicitCiphers != null) && (!explicitCiphers.trim().equals(""))) {
            	config.put("cipher.s2c", explicitCiphers);
                config.put("cipher.c2s", explicitCiphers);
            }

            // 'no' makes JSch accept unknown host keys; 'yes' requires the key to be in the
            // known-hosts file.
            config.put("StrictHostKeyChecking", HostParamUtil.isHostKeyCheckingEnabled() ? "yes" : "no");

            // get the environment param
            IUserConfigurableParam userConfigParam = HostParamUtil.getUserConfigurableParam();
            
            if (userConfigParam == null)
                log.warn("No 'UserConfigurableParam' object is available...");
            else {
                String prop = userConfigParam.getValue("SUPPRESS_KERBEROS_PROMPT");

                // Only the value Y, in any case, restricts authentication to publickey,
                // keyboard-interactive and password in that order. Any other value leaves the
                // library's order unchanged.
                if (prop != null && prop.trim().length() > 0 && prop.equalsIgnoreCase("Y")) {
                    log.info("Setting the jsch connection preferred authentications...");
                    config.put("PreferredAuthentications", "publickey,keyboard-interactive,password");
                }
                else
                    log.debug("Value for 'SUPPRESS_KERBEROS_PROMPT' : " + prop);
            }
            
            session.setConfig(config);

            // Password logins go through MyUserInfo, which supplies passwd to both password and
            // keyboard-interactive requests.
            if (!usePrivKey) {
                UserInfo ui = new MyUserInfo(passwd);
                session.setUserInfo(ui);
            }
            // Connecting is serialized through the class lock when host key checking is off,
            // matching the known-hosts loading above.
            if (!HostParamUtil.isHostKeyCheckingEnabled()) {
                synchronized (UnixRemoteHost.class) {
                    if (connTimeOut != -1)
                        session.connect(connTimeOut);
                    else
                        session.connect();
                }
            } else {
                if (connTimeOut != -1)
                    session.connect(connTimeOut);
                else
                    session.connect();
            }
            
            if (isSshDebugEnabled)
                log.debug("SshInit() Access Control Cmd Set: " + accessControlCmd);
            
            if (accessControlCmd != null) {
                if (isSshDebugEnabled)
                    log.debug("Access Control Cmd Set: " + accessControlCmd);
                // Only sudo with a password prompt is handled here
                if (accessControlCmd.toLowerCase().contains("sudo -p password:")) {
                    // Applies only when accessControlCmd contains 'sudo -p password:' in any case.
                    // The first word of that command runs with -S and 'uname -a', the password is
                    // written to its stdin, output is drained and logged for up to
                    // PROMPT_WAIT_TIME ms, and then the channel is dropped. For '/usr/bin/sudo -p
                    // Password:' the remote command is '/usr/bin/sudo -S uname -a'.
                    if (isSshDebugEnabled)
                        log.debug("Sending the command for sudo pass with sudo -S uname -a");
                    initialClose();
                    openChannel(isReconnect);
                    
                    String[] accessCmds = accessControlCmd.split("\\s");
                    
                    ((ChannelExec) channel).setCommand(path + accessCmds[0] + " -S uname -a");

                    // The streams are taken before connect, so output produced right after the
                    // remote command starts is not missed.
                    InputStream in = channel.getInputStream();
                    InputStream inExt = channel.getExtInputStream();
                    BufferedWriter passwdWriter = new BufferedWriter(new OutputStreamWriter(channel.getOutputStream()));
                    channel.connect();
                    // sendPasswdOnStdin also closes the writer, which ends the command's stdin
                    // after the password line.
                    sendPasswdOnStdin(passwdWriter);
                    int inactiveTime = 0;
                    byte[] tmp = new byte[1024];
                    // Each pass adds 50 to inactiveTime and sleeps 50 ms. With the default 1000
                    // the drain lasts about one second, unless the channel closes first.
                    while (inactiveTime < PROMPT_WAIT_TIME) {
                        inactiveTime += 50;
                        // Reads up to 1024 bytes at a time while bytes are pending. The data is
                        // only logged, and only when SSH debug is enabled.
                        while (in.available() > 0) {
                            int i = in.read(tmp, 0, 1024);
                            if (i < 0)
                                break;
                            if (isSshDebugEnabled)
                                log.debug("StandardOut Data: " + new String(tmp, 0, i));
                        }
                        while (inExt.available() > 0) {
                            int i = inExt.read(tmp, 0, 1024);
                            if (i < 0)
                                break;
                            if (isSshDebugEnabled)
                                log.debug("Standard Err Data: " + new String(tmp, 0, i));
                        }
                        if (channel.isClosed()) {
                            if (isSshDebugEnabled)
                                log.debug("Channel Status is closed. exit-status: " + channel.getExitStatus());
                            break;
                        }
                        try {
                            Thread.sleep(50);
                        } catch (Exception ee) {
                            if (isSshDebugEnabled)
                                log.debug("Thread sleep interrupt");
                        }
                    }
                    
                    if (!channel.isClosed()) {
                        if (isSshDebugEnabled)
                            log.debug("Channel Status is not closed even after the channel wait time");
                    }
                    
                    try{
                        if(channel!=null){
                            channel.disconnect();
                        }
                    }catch(Exception aoExec){
                        aoExec.printStackTrace();
                    }
                }
            }
        } else {
            // Trilead path, used for alternate-package hosts and for servers listed after a JSch
            // failure.
            log.debug("sshInit using TriLead for server " + server);
            sshInitUsingTriLead();
        }
    }
    
    private void openChannel() throws Exception {
        openChannel(false);
    }

    /**
     * These overloads default isReconnect to false and command to null. A null command gets a pty
     * only when sshPtyRequired is set.
     */
    private void openChannel(boolean isReconnect) throws Exception {
        openChannel(isReconnect, null);
    }
    
    private void openChannel(boolean isReconnect, String command) throws Exception {
        try {
            if (socketTimeOut != -1)
                session.setTimeout(socketTimeOut);
            // Opens a new exec channel for each command; initialClose has already disconnected the
            // previous one.
            channel = session.openChannel("exec");
            // Request a pty for the channel when required
            if (isSendPtyNeeded(command)) {
                if (log.isDebugEnabled())
                    log.debug("Ssh Pty Required is set for the channel");
                ((ChannelExec) channel).setPty(true);
            }
            if (isSshDebugEnabled)
                log.debug("Created an Exec Channel " + channel + " at " + Calendar.getInstance().getTimeInMillis());
        } catch (JSchException je) {
            if (isSshDebugEnabled)
                log.debug("JSch Message: " + je.getMessage());
            // A dropped session is reconnected once and the channel reopened. If the reconnect
            // again reports 'session is down', the channel and session are closed, the server is
            // added to triLeadServers, and sshInit runs again, this time taking the Trilead path.
            if (je.getMessage().contains("session is down")) {
                try {
                    if (!HostParamUtil.isHostKeyCheckingEnabled()) {
                        synchronized (UnixRemoteHost.class) {
                            if (connTimeOut != -1)
                                session.connect(connTimeOut);
                            else
                                session.connect();
                        }
                    } else {
                        if (connTimeOut != -1)
                            session.connect(connTimeOut);
                        else
                            session.connect();
                    }
                    if (socketTimeOut != -1)
                        session.setTimeout(socketTimeOut);
                    channel = session.openChannel("exec");
                } catch (JSchException je1) {
                    if (je1.getMessage().contains("session is down")) {
                        try {
                            if (channel != null)
                                channel.disconnect();
                            if (session != null)
                                session.disconnect();
                        } catch (Exception e) {
                        }
                        log
                                .warn("Connection to SSH with the JSch library has failed with the message: "
                                        + je1.getMessage() + " trying with TriLead instead");
                        triLeadServers.add(server);
                        sshInit();
                    }
                }
            } else {
                // Other errors propagate, except SSH_OPEN_ADMINISTRATIVELY_PROHIBITED on a first
                // attempt. Passing isReconnect as true limits that case to one full reconnect.
                if (isReconnect || !je.getMessage().contains("SSH_OPEN_ADMINISTRATIVELY_PROHIBITED"))
                    throw je;
                
                try {
                    if (isSshDebugEnabled)
                        log.debug("SSH_OPEN_ADMINISTRATIVELY_PROHIBITED Received for openChannel");
                    // Full reconnect: close drops every stream, channel and session, sshInit(true)
                    // builds a new session, and openChannel(true, command) retries. If any of this
                    // throws JSchException, the original error is rethrown instead.
                    close(); // Close all the connections and reconnect to session
                    if (isSshDebugEnabled)
                        log.debug("SSH_OPEN_ADMINISTRATIVELY_PROHIBITED Received for openChannel");
                    sshInit(true); // init again with is reconnect as true. if it
                    // fails again then exception thrown.
                    initialClose(); // close earlier connections.
                    openChannel(true, command); // open channel after reconnecting
                    if (isSshDebugEnabled)
                        log.debug("Reconnect of Session and Open Channel Successful");
                } catch (JSchException je1) {
                    if (isSshDebugEnabled)
                        log.debug("Reconnect of Session and Open Channel failed", je1);
                    throw je; //throw same exception as earlier not the current one
                }
            }
        }
    }

    /**
     * Obtains the file (fileName) for read from remote host
     * 
     * @param fileName
     *            Full drive/path/file name of file to read
     * @return Handle to read remote file
     * @throws Exception
     *             Error reading file
     */
    public BufferedReader getFile(String fileName) throws Exception {
        // Wraps the remote cat output in a reader stored in br. The next command's initialClose
        // closes that reader.
        InputStreamReader isr = null;

        isr = new InputStreamReader(getFileInputStream(fileName));
        br = new BufferedReader(isr);

        return br;
    }

    /**
     * Obtains the file (fileName) for read from remote host
     * 
     * @param fileName
     *            Full drive/path/file name of file to read
     * @return BufferedInputStream
     * @throws Exception
     *             Error reading file
     */
    public BufferedInputStream getBinaryFile(String fileName) throws Exception {
    	// Runs the same remote cat as getFile but returns bytes; the stream stays in bin until
    	// close.
    	bin = new BufferedInputStream(getFileInputStream(fileName));
        return bin;
    }

    private InputStream getFileInputStream(String fileName) throws Exception {
        if (fileName == null)
            return null;

        // IF filename contains \ replace with /
        if (fileName.indexOf("\\") != -1) {
            // The regex literal stands for one backslash, so every backslash in the name is
            // replaced.
            fileName = fileName.replaceAll("\\\\", "/");
        }

        initialClose();
        openChannel();

        String command = "cat " + fileName;
        ((ChannelExec) channel).setCommand(path + command);
        // The log line shows the command without the PATH prefix that is actually sent.
        log.info("Execute: " + command);

        InputStream in = channel.getInputStream();
        // Returns right after connecting. Data arrives as the caller reads, and no exit status is
        // checked.
        channel.connect();

        return in;
    }

    /**
     * Connects using telnet protocol
     * @throws Exception
     */
    private void telnetInit() throws Exception {
    	// Timeouts are copied to the telnet client only when they have been set.
    	telnetClient = new AptTelnetClient();
    	if (connTimeOut != -1)
    		telnetClient.setConnTimeOut(connTimeOut);
    	if (socketTimeOut != -1)
    		telnetClient.setSocketTimeOut(socketTimeOut);
        // Telnet cannot use key files. Key-only credentials log in with an empty password, and
        // password-and-key credentials keep only the value of the leading password= field.
        if (passwd.indexOf("privateKey") != -1 && passwd.indexOf("password=") == -1 && passwd.indexOf("knownHosts") != -1) {
            // Manually setting passwd to blank for private key
            passwd = "";
        } else if (passwd.indexOf("privateKey") != -1 && passwd.indexOf("password=") != -1 && passwd.indexOf("knownHosts") != -1) {
            StringTokenizer aoStrTok = new StringTokenizer(passwd, "|");
            // set password
            passwd = aoStrTok.nextToken();
            passwd = passwd.substring(passwd.indexOf("=") + 1);
        }
    	// Port 23 is fixed here rather than taken from the host settings.
    	telnetClient.connect(server, 23, userId, passwd);
    	// The PATH prefix is sent as a command of its own, so the assignment persists in the
    	// telnet shell for later commands.
    	telnetClient.executeCommand(path);
    }

    public BufferedReader singleChannelSessionExecute(String command) throws Exception {
        return singleChannelSessionExecuteWithStreams(command)[0]; 
    }

    /**
     * Builds a new JSch session for every command. The previous reader, channel and session are
     * closed first, credentials are parsed as in sshInit, the command runs, and its stdout and
     * stderr readers are returned. Ciphers come from the explicitCiphers system property rather
     * than from the host settings.
     */
    public BufferedReader[] singleChannelSessionExecuteWithStreams(String command) throws Exception {
        BufferedReader brErr = null;
        if (isSshDebugEnabled) {
            log.debug("singleChannelSessionExecute() Access Control Cmd Set: " + accessControlCmd);
            log.debug("singleChannelSessionExecute() Command: " + command);
            log.debug("singleChannelSessionExecute() Server: " + server);
            log.debug("singleChannelSessionExecute() connection timeout in millisecs: " + connTimeOut);
        }
        try {

            /*
             * When a new session connection is established it should reset the
             * old connection. This maintains a single channel approach to the
             * connection.
             */
            if (br != null) {
                if (isSshDebugEnabled)
                    log.debug("Closing Buffered Reader " + br + " at " + Calendar.getInstance().getTimeInMillis());
                br.close();
            }
            if (channel != null) {
                if (isSshDebugEnabled)
                    log.debug("Closing an Exec Channel " + channel + " at " + Calendar.getInstance().getTimeInMillis());
                channel.disconnect();
            }
            if (session != null) {
                if (isSshDebugEnabled)
                    log.debug("Closing Session " + session + " at " + Calendar.getInstance().getTimeInMillis());
                session.disconnect();
            }
        } catch (Exception aoExec) {
            aoExec.printStackTrace();
        }
        JSch jsch = new JSch();

        boolean usePrivKey = false;
        // Same credential parsing as sshInit, with two differences: known-hosts errors propagate
        // without the extra log line, and for password-and-key credentials usePrivKey stays false,
        // so MyUserInfo is also installed with the extracted password.
        if (keyOnlyCredentials != null)
            passwd = keyOnlyCredentials;
        if (passwd.indexOf("privateKey") != -1 && passwd.indexOf("password=") == -1 && passwd.indexOf("knownHosts") != -1) {
            log.debug("Use of private key/public key configured.");
            server = givenName;
            usePrivKey = true;
            StringTokenizer aoStrTok = new StringTokenizer(passwd, "|");

            String privateKey = aoStrTok.nextToken();
            privateKey = privateKey.substring(privateKey.indexOf("=") + 1);
            if (isSshDebugEnabled)
                log.debug("Privatekey File: " + privateKey);

            String knownHosts = aoStrTok.nextToken();
            knownHosts = knownHosts.substring(knownHosts.indexOf("=") + 1);
            if (isSshDebugEnabled)
                log.debug("Known Hosts File: " + knownHosts);

            jsch.addIdentity(privateKey);
            if (!HostParamUtil.isHostKeyCheckingEnabled()) {
                synchronized (UnixRemoteHost.class) {
                    jsch.setKnownHosts(knownHosts);
                }
            } else
                jsch.setKnownHosts(knownHosts);

            // Manually setting passwd to blank for private key
            keyOnlyCredentials = passwd;
            passwd = "";
        } else if (passwd.indexOf("privateKey") != -1 && passwd.indexOf("password=") != -1 && passwd.indexOf("knownHosts") != -1) {
            log.debug("Use of password/private key/public key configured.");
            server = givenName;
            StringTokenizer aoStrTok = new StringTokenizer(passwd, "|");
            // set password
            passwd = aoStrTok.nextToken();
            passwd = passwd.substring(passwd.indexOf("=") + 1);

            String privateKey = aoStrTok.nextToken();
            privateKey = privateKey.substring(privateKey.indexOf("=") + 1);
            if (isSshDebugEnabled)
                log.debug("Privatekey File: " + privateKey);

            String knownHosts = aoStrTok.nextToken();
            knownHosts = knownHosts.substring(knownHosts.indexOf("=") + 1);
            if (isSshDebugEnabled)
                log.debug("Known Hosts File: " + knownHosts);

            jsch.addIdentity(privateKey, passwd);

            if (!HostParamUtil.isHostKeyCheckingEnabled()) {
                synchronized (UnixRemoteHost.class) {
                    jsch.setKnownHosts(knownHosts);
                }
            } else
                jsch.setKnownHosts(knownHosts);
        }

        // The port comes from the host settings for givenName, without the alternate-port log
        // line.
        session = jsch.getSession(userId, server, HostParamUtil.getSshPort(givenName));
        if (isSshDebugEnabled)
            log.debug("Created session " + session + " at " + Calendar.getInstance().getTimeInMillis());

        Hashtable config = new Hashtable();
        
        config.put("compression.s2c", "zlib,none");
        config.put("compression.c2s", "zlib,none");
        
        // Maximum zlib compression level
        config.put("compression_level", "9");
        
        // configure SSH ciphers 
        log.debug("explicitCiphers: " + System.getProperty("explicitCiphers"));
        if (System.getProperty("explicitCiphers") != null) {
            config.put("cipher.s2c", System.getProperty("explicitCiphers"));
            config.put("cipher.c2s", System.getProperty("explicitCiphers"));
        }

        config.put("StrictHostKeyChecking", HostParamUtil.isHostKeyCheckingEnabled() ? "yes" : "no");

        // get the environment param
        IUserConfigurableParam userConfigParam = HostParamUtil.getUserConfigurableParam();
        
        if (userConfigParam == null)
        	log.warn("No 'UserConfigurableParam' object is available...");
        else {
        	String prop = userConfigParam.getValue("SUPPRESS_KERBEROS_PROMPT");

        	if (prop != null && prop.trim().length() > 0 && prop.equalsIgnoreCase("Y"))
        	{
        		log.debug("Setting the jsch connection preferred authentications...");
                config.put("PreferredAuthentications", "publickey,keyboard-interactive,password");
        	}
        	else
        		log.warn("Value for 'SUPPRESS_KERBEROS_PROMPT' : " + prop);
        }

        session.setConfig(config);

        if (!usePrivKey) {
            UserInfo ui = new MyUserInfo(passwd);
            session.setUserInfo(ui);
        }
        if (!HostParamUtil.isHostKeyCheckingEnabled()) {
            synchronized (UnixRemoteHost.class) {
                if (connTimeOut != -1)
                    session.connect(connTimeOut);
                else
                    session.connect();
            }
        } else {
            if (connTimeOut != -1)
                session.connect(connTimeOut);
            else
                session.connect();
        }
             
        openChannel();

        InputStream in = null;
        InputStream inExt = null;
        BufferedWriter bufWriter = null;
        boolean isSentPasswdWithCmd = false;
        if (isSshDebugEnabled)
            log.debug("Access Control Cmd Execute Set: " + accessControlCmd);
        // The sudo -S route needs both the sudoWithPassword system property and an access-control
        // command containing 'sudo -p password:'. In that case the password goes to stdin right
        // after connect instead of waiting for a prompt.
        if (accessControlCmd != null && System.getProperty("sudoWithPassword") != null) {
            if (isSshDebugEnabled)
                log.debug("Access Control Cmd Execute Set: " + accessControlCmd);
            if (accessControlCmd.toLowerCase().contains("sudo -p password:")) {
                if (isSshDebugEnabled)
                    log.debug("Setting the command with sudo -S");
                String[] accessCmds = accessControlCmd.split("\\s");
                
                ((ChannelExec) channel).setCommand(path + accessCmds[0] + " -S " +
                        command);
                isSentPasswdWithCmd = true;
            }
        } else {
            ((ChannelExec) channel).setCommand(path + command);
        }
        in = channel.getInputStream();
        inExt = channel.getExtInputStream();
        // br and brErr are created before connect, so they read the command's output from its
        // first byte.
        brErr = new BufferedReader(new InputStreamReader(inExt));
        bufWriter = new BufferedWriter(new OutputStreamWriter(channel.getOutputStream()));
        InputStreamReader isr = null;
        isr = new InputStreamReader(in);
        br = new BufferedReader(isr);
        if (isSshDebugEnabled)
            log.debug("Streams are created: " + Calendar.getInstance().getTimeInMillis());
        channel.connect();
        if (isSentPasswdWithCmd)
            sendPasswdOnStdin(bufWriter);
        if (isSshDebugEnabled)
            log.debug("Initiated the remote exec on channel on command at " + Calendar.getInstance().getTimeInMillis());

        // First wait. Commands without 'sudo' in their text, or whose password was already sent,
        // just sleep up to PROMPT_WAIT_TIME or until the channel closes. Sudo commands stop early
        // as soon as stderr has data, which may be a prompt.
        int inactiveTime = 0;
        boolean isSudo = command.contains("sudo");
        while (inactiveTime < PROMPT_WAIT_TIME) {
            inactiveTime += 50;
            if (channel.isClosed()) {
                if (isSshDebugEnabled)
                    log.debug("Channel status is closed");
                break;
            }
            if (isSentPasswdWithCmd || !isSudo) {
                Thread.sleep(50);
                continue;
            }
            if (inExt.available() > 0) {
                if (isSshDebugEnabled) {
                    log.debug("Standard error has some data waiting in case of sudo");
                }
                break;
            } else
                Thread.sleep(50);
        }
        if (isSshDebugEnabled) {
            log.debug("finished the first waiting time for data at " + Calendar.getInstance().getTimeInMillis());
            log.debug("Begin StdOut Data available in Bytes : " + in.available());
            log.debug("Begin StdErr Data available in Bytes : " + inExt.available());
        }

        if (!channel.isClosed()) {

            byte[] tmp = new byte[1024];

            // Check if command requires password
            if (isSshDebugEnabled)
                log.debug("Channel Status is not closed at " + Calendar.getInstance().getTimeInMillis());

            // Reads stderr in 1024-byte chunks and tests each chunk on its own against the prompt
            // list. On a match it sends passwd plus CRLF, then waits up to PROMPT_WAIT_TIME again
            // for the command to finish.
            while (!isSentPasswdWithCmd && isSudo && inExt.available() > 0) {
                if (isSshDebugEnabled)
                    log.debug("Data is available at StdErr at " + Calendar.getInstance().getTimeInMillis());
                int i = inExt.read(tmp, 0, 1024);
                if (isSshDebugEnabled)
                    log.debug("The number of bytes read : " + i);
                if (i < 0)
                    break;
                String prompt = new String(tmp, 0, i);
                if (isSshDebugEnabled)
                    log.debug("Sudo Prompt Data:" + prompt + ":");
                if (isStringContainsAny(accessControlPasswordPromptList, prompt)) {
                    bufWriter.write(passwd + "\r\n");
                    bufWriter.flush();
                    log.info("Sudo is active and sent creds for command " + command);
                    
                    inactiveTime = 0;
                    if (isSshDebugEnabled)
                        log.debug("Waiting for channel waittime after sending creds");
                    while (inactiveTime < PROMPT_WAIT_TIME) { // wait for data
                                                              // to flow
                        inactiveTime += 50;
                        if (channel.isClosed()) {
                            if (isSshDebugEnabled)
                                log.debug("Channel Status is closed after sending the creds for command");
                            break;
                        }
                        Thread.sleep(50);
                    }
                    break;
                }
            }
            
            if (!channel.isClosed()) {
                if (isSshDebugEnabled) {
                    log.debug("Channel Status is not closed after sudo chk at " + Calendar.getInstance().getTimeInMillis());
                    log.debug("StdOut Data available in Bytes after sudo chk: " + in.available());
                    log.debug("StdErr Data available in Bytes after sudo chk: " + inExt.available());
                }
            }
        }
        
        if (isSshDebugEnabled)
            log.debug("After the sending of password prompts at " + Calendar.getInstance().getTimeInMillis());
        // Optionally wait until the channel is closed
        if (System.getProperty("waitChannelFinish") != null) {
            // The waitChannelFinish property blocks, polling every 100 ms, until the remote
            // command ends, with no time limit.
            if (isSshDebugEnabled)
                log.debug("waitChannel Finish is set. Waiting indefinitely until the channel is closed...");
            while (!channel.isClosed()) {
                Thread.sleep(100);
            }
        } 

        // A failure is reported only when the command has already finished with a non-zero status.
        // A command still running returns its readers, and whoever reads them judges the result.
        if (channel.isClosed() && channel.getExitStatus() != 0) {

            log.error("Execution of command " + command + " failed with status: " + channel.getExitStatus());

            if (isSshDebugEnabled)  
                log.debug("The number of bytes in standard error => " + inExt.available());

            // Reads stderr to its end so the whole error text goes into the exception together
            // with the exit status.
            StringBuffer buf = new StringBuffer();
            if (brErr != null) {
                String line = null;
                while ((line = brErr.readLine()) != null) {
                    buf.append(line).append("\r\n");
                }
                if (isSshDebugEnabled)
                    log.debug("Result of the command: stderror => " + buf.toString());
                throw new com.renvizo.dc.spi.msgLogTrace.DataCollectionException(
                        MsgType.DATA_CAPTURE_FAILURE, channel.getExitStatus(), command, buf.toString());
            } else {
                if (isSshDebugEnabled)
                    log.debug("Result of the command; There is no stderror data available");
                throw new com.renvizo.dc.spi.msgLogTrace.DataCollectionException(
                        MsgType.DATA_CAPTURE_FAILURE, channel.getExitStatus(), command, null);
            }
        } else {
            if (isSshDebugEnabled) {
                if (!channel.isClosed())
                    log.debug("Returning from the execute() Channel Status is not closed at " +
                        Calendar.getInstance().getTimeInMillis());
                log.debug("Returning from the execute() and stdout bytes available => " + in.available());
                log.debug("Returning from the execute() and stderr bytes available => " + inExt.available());
                // With SSH debug on, pending stderr is read here for logging, so those bytes are
                // no longer available through the returned brErr.
                while (inExt.available() > 0) {
                    byte[] tmp = new byte[1024];
                    int i = inExt.read(tmp, 0, 1024);
                    if (i < 0)
                        break;
                    if (isSshDebugEnabled)
                        log.debug("Returning from the execute() StandardErr Data:" + new String(tmp, 0, i) + ":");
                }
            }
            // Both readers stay tied to the live channel until the next command's cleanup closes
            // it.
            return new BufferedReader[]{br, brErr};
        }
    }
    
    private void sshInitUsingTriLead() throws IOException {
        sshInitUsingTriLead(false);
    }

    /**
     * Connects a Trilead connection to server on the configured port, sends the library's debug
     * output to the log, and authenticates by password or keyboard-interactive. Failure throws
     * IOException with the message 'Auth Fail'; executeAndReturnStreams and jschProcessCommand map
     * that message to an authentication failure.
     */
    private void sshInitUsingTriLead(boolean isReconnect) throws IOException {

        triLeadConnection = new Connection(server, HostParamUtil.getSshPort(givenName));

        if (log.isDebugEnabled())
            log.debug("Setting the debug");
        
        triLeadConnection.enableDebugging(true, new RenvizoTriLeadDebugLogger());

        if (log.isDebugEnabled())
            log.debug("Connecting to Server...");

        triLeadConnection.connect();
        
        if (log.isDebugEnabled())
            log.debug("Performing the authentication...");
        boolean isAuthenticated = authenticateWithAll(triLeadConnection, userId, passwd);

        if (!isAuthenticated) {
            log.error("Authentication failed ");
            throw new IOException("Auth Fail");
        }
    }
    
    /**
     * Passes Trilead debug messages to the log; the level argument is ignored, and every message
     * is written at debug level when debug is enabled.
     */
    public static class RenvizoTriLeadDebugLogger implements DebugLogger {
        public void log(int level, String className, String message) {
            if (log.isDebugEnabled())
                log.debug(className + ": " + message);
        }
    }

    /**
     * Asks the server which methods remain, tries them in the server's order using only password
     * and keyboard-interactive, and stops at the first success. If the server lists
     * 'publickey,keyboard-interactive,password', publickey is skipped, keyboard-interactive is
     * tried, and password follows only if that fails.
     */
    public boolean authenticateWithAll(Connection connection, String userName, String pass) throws IOException {
        boolean authenticated = false;

        String[] methods = connection.getRemainingAuthMethods(userName);
        if (methods != null) {
            StringBuffer methodsStr = new StringBuffer();
            for (int i = 0; i < methods.length; i++) {
                methodsStr.append(methods[i]).append(",");
            }
            if (log.isDebugEnabled())
                log.debug("Server Methods for auth: " + methodsStr);
        }
        authenticated = false;

        for (int i = 0; i < methods.length; i++) {
            if ("password".equals(methods[i])) {
                if (log.isDebugEnabled())
                    log.debug("Performing password authentication");
                authenticated = connection.authenticateWithPassword(userName, pass);
            } else if ("keyboard-interactive".equals(methods[i])) {
                final String p = pass;
                if (log.isDebugEnabled())
                    log.debug("Performing keyboard interactive authentication");
                authenticated = connection.authenticateWithKeyboardInteractive(userName, new InteractiveCallback() {
                    public String[] replyToChallenge(String name, String instruction, int numPrompts, String[] prompt,
                            boolean[] echo) throws Exception {
                        // Every prompt in a round gets the same password; two prompts yield two
                        // copies.
                        String[] reply = new String[numPrompts];
                        for (int i = 0; i < reply.length; i++) {
                            reply[i] = p;
                        }
                        return reply;
                    }
                });
            }
            if (authenticated)
                break;
        }
        return authenticated;
    }

    private void openTriLeadChannel() throws Exception {
        openTriLeadChannel(false);
    }
    
    /**
     * Opens the Trilead session for one command. On SSH_OPEN_ADMINISTRATIVELY_PROHIBITED during a
     * first attempt, it closes everything, reconnects through sshInit and retries once with
     * isReconnect true. If the reconnect throws IOException, the original exception propagates.
     */
    private void openTriLeadChannel(boolean isReconnect) throws Exception {
        try {
            triLeadExecSession = triLeadConnection.openSession();
        } catch (IOException triLeadException) {
            if (isSshDebugEnabled)
                log.debug("Trilead Message from open channel: " + triLeadException.getMessage());
            if (!isReconnect && triLeadException.getMessage().contains("SSH_OPEN_ADMINISTRATIVELY_PROHIBITED")) {
                try {
                    if (isSshDebugEnabled)
                        log.debug("SSH_OPEN_ADMINISTRATIVELY_PROHIBITED received. " +
                        		"Closing all connections and reconnecting to session");
                    close(); // Close all the connections and reconnect to session
                    sshInit(isReconnect);
                    initialClose();
                    openTriLeadChannel(true);
                    if (isSshDebugEnabled) 
                        log.debug("Reconnect of Session and Open Channel Successful");
                } catch(IOException te) {
                    throw triLeadException;
                }
            }
        }
        if (isSshDebugEnabled)
            log.debug("Created a TriLead Exec Channel " + triLeadExecSession + " at " + Calendar.getInstance().getTimeInMillis());
    }

    public BufferedReader triLeadExecute(String command) throws Exception {
        return triLeadExecuteWithStreams(command)[0];
    }

    /**
     * Runs a command on a fresh Trilead session and waits for its outcome without reading stdout,
     * which is left in br for the caller. stderr is collected to spot a sudo prompt and to build
     * failure messages, the prompt is answered once, and the exit status, when received, decides
     * between returning the readers and throwing.
     */
    public BufferedReader[] triLeadExecuteWithStreams(String command) throws Exception {

        if (log.isDebugEnabled())
            log.debug("Opening the session...");

        initialClose();
        
        openTriLeadChannel();

        triLeadExecSession.execCommand(command);

        InputStream stdout = triLeadExecSession.getStdout();
        InputStream stderr = triLeadExecSession.getStderr();
        OutputStream out = triLeadExecSession.getStdin();
        // The stdin writer is used only to answer a sudo prompt.
        BufferedWriter bufWriter = new BufferedWriter(new OutputStreamWriter(out));
        
        br = new BufferedReader(new InputStreamReader(stdout));
        byte[] buffer = new byte[1024];
        boolean isSudoPrompt = false;
        StringBuffer errData = new StringBuffer();
        boolean isErrorDataAvailable = false;
        Integer exitStatus = null;

        while (true) {
            // Waits only when both streams are empty. A sudo prompt already seen ends the loop
            // here so the password can be sent.
            if (stdout.available() == 0 && stderr.available() == 0) {
                if ( accessControlCmd != null && isSudoPrompt)
                    break;
                // Waits up to 5000 ms for any condition in the mask. If none occurs in that time,
                // the command fails with a timeout exception.
                int conditions = triLeadExecSession.waitForCondition(60, 5000);
                if ((conditions & ChannelCondition.TIMEOUT) != 0) {
                    if(log.isDebugEnabled())
                        log.debug("Timeout occured while waiting for data for command " + command);
                    throw new DataCollectionTimeoutException(MsgType.DATA_CAPTURE_FAILURE,
                            "timeout while waiting for data from peer.");
                }
                if((conditions & ChannelCondition.EXIT_STATUS) != 0 ) {
                    exitStatus = triLeadExecSession.getExitStatus();
                }
                // End of stream with no data flags set means nothing more will arrive.
                if( (conditions & ChannelCondition.EOF) != 0 && 
                        (conditions & ( ChannelCondition.STDOUT_DATA | ChannelCondition.STDERR_DATA)) == 0 )
                    break;
            }
            
            // stderr accumulates in errData and the whole text is tested, so a prompt split across
            // two reads still matches.
            while (stderr.available() > 0) {
                if (log.isDebugEnabled())
                    log.debug("Received stderr data from server");
                int len = stderr.read(buffer);
                if (len <= 0)
                    continue;
                errData.append(new String(buffer, 0, len));
                isErrorDataAvailable = true;
                if (isStringContainsAny(accessControlPasswordPromptList, errData.toString())){
                    if(log.isDebugEnabled())
                        log.debug("Received stderr data: " + errData);
                    isSudoPrompt = true;
                    break;
                }
            }
            
            // stderr left over after the prompt is logged at error level and not kept.
            if (isSudoPrompt) {
                if(log.isDebugEnabled())
                    log.debug("Reading any remaining error data after the sudo prompt");
                while (stderr.available() > 0)  {
                    int len = stderr.read(buffer);
                    if (len > 0)
                        log.error(new String(buffer, 0, len));
                }
            }
            
            // Once stdout has data, the loop waits up to 5000 ms for EOF or an exit status and
            // then stops, without consuming stdout. A timeout here is not an error, so a slow
            // command returns while its output is still streaming.
            if (stdout.available() > 0) {
                if ( accessControlCmd != null && isSudoPrompt)
                    break;
                int conditions = triLeadExecSession.waitForCondition(ChannelCondition.EOF | ChannelCondition.EXIT_STATUS, 5000);
                if ((conditions & ChannelCondition.TIMEOUT) != 0) {
                    if(log.isDebugEnabled())
                        log.debug("EOF is not received until timeout data available: " + stdout.available());
                    break;
                }
                if((conditions & ChannelCondition.EXIT_STATUS) != 0 ) {
                    exitStatus = triLeadExecSession.getExitStatus();
                    break;
                }
                if((conditions & ChannelCondition.EOF) != 0) {
                    break;
                }
            }
        }
        
        if (isErrorDataAvailable)
            if (log.isDebugEnabled())
                log.debug("Error Data: " + errData.toString());
        
        if (accessControlCmd != null && isSudoPrompt) {
            isErrorDataAvailable = false;
            errData = new StringBuffer();
            if (log.isDebugEnabled())
                log.debug("Sending the sudo creds");
            
            // Sends passwd plus CRLF and repeats the wait loop. From here on stderr is logged and
            // kept as the failure text, replacing the prompt text cleared above.
            bufWriter.write(passwd + "\r\n");
            bufWriter.flush();
        
            while (true) {
                if (stdout.available() == 0 && stderr.available() == 0) {
                    int conditions = triLeadExecSession.waitForCondition(60, 5000);
                    if ((conditions & ChannelCondition.TIMEOUT) != 0) {
                        throw new DataCollectionTimeoutException(MsgType.DATA_CAPTURE_FAILURE,
                                "timeout while waiting for data from peer.");
                    }
                    if((conditions & ChannelCondition.EXIT_STATUS) != 0 ) {
                        exitStatus = triLeadExecSession.getExitStatus();
                    }
                    if( (conditions & ChannelCondition.EOF) != 0 && 
                            (conditions & ( ChannelCondition.STDOUT_DATA | ChannelCondition.STDERR_DATA)) == 0 )
                        break;
                }
                
                while (stderr.available() > 0) {
                    isErrorDataAvailable = true;
                    int len = stderr.read(buffer);
                    if (len > 0) {
                        String s = new String(buffer, 0, len);
                        log.info(s);
                        errData.append(s);
                    }
                }
                
                if (stdout.available() > 0) {
                    int conditions = triLeadExecSession.waitForCondition(ChannelCondition.EOF | ChannelCondition.EXIT_STATUS, 5000);
                    if ((conditions & ChannelCondition.TIMEOUT) != 0) {
                        if (log.isDebugEnabled())
                            log.debug("EOF is not received until timeout. data available: " + stdout.available());
                        break;
                    }
                    if((conditions & ChannelCondition.EXIT_STATUS) != 0 ) {
                        exitStatus = triLeadExecSession.getExitStatus();
                        break;
                    }
                    if((conditions & ChannelCondition.EOF) != 0) {
                        break;
                    }
                }
            }
        }
        
        // A null Trilead session at this point is reported as a dropped session through
        // IOException.
        if (triLeadExecSession == null) {
            if (log.isDebugEnabled())
                log.debug("session is down while receiving the data. stdout: " + stdout.available() + "stderr: " + stderr.available());
            throw new IOException("session is down while receiving the data");
        }
        
        // Outcome rules: exit 0 returns stdout. A non-zero exit with stdout pending still returns
        // stdout and drops stderr. A non-zero exit with nothing on stdout throws with the stderr
        // text, or with null. For example, a grep that matches nothing exits 1 with no output and
        // throws.
        if(exitStatus != null) {
            if (exitStatus != 0) {
                if (log.isDebugEnabled())
                    log.debug("Execution of command " + command + " failed with EXIT STATUS " + exitStatus);
                if (isErrorDataAvailable) {
                    if (log.isDebugEnabled())
                        log.debug("Result of the command: stderror => " + errData.toString());
                    if (stdout.available() > 0) {
                        if (log.isDebugEnabled())
                            log.debug("Command Success - There is stdout data and stderr in the stream with non zero exit status");
                        // The stderr data is ignored here
                        return new BufferedReader[]{br, null};
                    } else {
                        if (log.isDebugEnabled())
                            log.debug("Command Failed - There is no stdout data, exists stderr in the stream with non zero exit status");
                        throw new com.renvizo.dc.spi.msgLogTrace.DataCollectionException(MsgType.DATA_CAPTURE_FAILURE,
                                exitStatus, command, errData.toString());
                    }
                } else {
                    log.info("Result of the command; There is no stderror data available");
                    if (stdout.available() > 0) {
                        if (log.isDebugEnabled())
                            log.debug("Command Success - There is stdout data, no stderr in the stream with non zero exit status");
                        return new BufferedReader[]{br, null};
                    } else {
                        if (log.isDebugEnabled())
                            log.debug("Command Failed - There is no stdout data, no stderr in the stream with non zero exit status");
                        throw new com.renvizo.dc.spi.msgLogTrace.DataCollectionException(MsgType.DATA_CAPTURE_FAILURE,
                                exitStatus, command, null);
                    }
                }
            } else {
                if (log.isDebugEnabled())
                    log.debug("Execution of command " + command + " Command Success");
                if (isErrorDataAvailable && log.isDebugEnabled())
                    log.debug("Result of the command: stderror => " + errData.toString());
                return new BufferedReader[]{br, null};
            }
        } else {
            // Without an exit status: pending stdout means success; stderr alone means failure,
            // reported with status 1; nothing at all returns both readers for the caller to wait
            // on.
            if (log.isDebugEnabled())
                log.debug("No EXIT STATUS Received");
            if (stdout.available() > 0) {
                if (isErrorDataAvailable) {
                    if (log.isDebugEnabled())
                        log.debug("Result of the command: stderror => " + errData.toString());
                    if (log.isDebugEnabled())
                        log.debug("Command Success - There is stdout data, stderr in the stream");
                    // The stderr data is ignored here
                } else {
                    if (log.isDebugEnabled())
                        log.debug("Command Success - There is stdout data, no stderr in the stream");
                }
                return new BufferedReader[]{br, null};
            } else {
                if (isErrorDataAvailable) {
                    if (log.isDebugEnabled())
                        log.debug("Command Failed - There is no stdout data, exits stderr in the stream");
                    // No exit status, so stderr data alone is treated as a failure
                    throw new com.renvizo.dc.spi.msgLogTrace.DataCollectionException(MsgType.DATA_CAPTURE_FAILURE,
                            1, command, errData.toString());
                } else {
                    // This is ambiguous case and try to return the streams.
                    // The exit status is delayed from the server.
                    if (log.isDebugEnabled())
                        log.debug("There is no stdout data, no stderr in the stream, " +
                            "Server may be responding slow and no exit status yet");
                    return new BufferedReader[]{br, new BufferedReader(new InputStreamReader(stderr))};
                }
            }
        }
    }

    /**
     * Execute the command on the remote host. The output is directed to
     * BufferedReader
     * 
     * @param command
     *            String containing the command to be executed
     * @return BufferedReader for the output of the executed command
     * @throws Exception
     *             Error executing command
     * @throws DataCollectionException 
     */
    public BufferedReader execute(String command) throws Exception {
        // Returns only stdout; the stderr reader, if any, is dropped.
        return executeAndReturnStreams(command)[0];
    }

    /**
     * Execute the command on the remote host. And returns the streams.
     * The output is directed to BufferedReader
     * 
     *  @param command
     *             String containing the command to be executed
     *  @return BufferedReader[] of the output and error data streams
     *  @throws Exception
     *             Error executing command
     */
    public BufferedReader[] executeAndReturnStreams(String command) throws Exception {

        log.info("Command is: " + command);
        if (path != null && !path.isEmpty())
        	log.info("Path is: " + path);

        // Telnet returns the whole output as one string, and only its first line is checked for
        // the four error phrases. A first line such as 'ls: x: No such file or directory' throws
        // with status 1, while errors on later lines pass through as output.
        if (this.protocol == 2) {
        	String output = telnetClient.executeCommand(command);
        	BufferedReader tmp = new BufferedReader(new StringReader(output));
        	String line = null;
        	int linenum = 0;
        	while ((line = tmp.readLine()) != null) {
                // check the first line for a word that
            	// says we've got an issue
        		if (++linenum != 1)
        			continue;
        		
        		if (line.contains("invalid options")) {
                    throw new com.renvizo.dc.spi.msgLogTrace.DataCollectionException(MsgType.DATA_CAPTURE_FAILURE,
                            1, output);
        		}
        		
        		if (line.contains("No such file or directory")) {
                    throw new com.renvizo.dc.spi.msgLogTrace.DataCollectionException(MsgType.DATA_CAPTURE_FAILURE,
                            1, output);
        		}
        		
        		if (line.contains("command not found")) {
                    throw new com.renvizo.dc.spi.msgLogTrace.DataCollectionException(MsgType.DATA_CAPTURE_FAILURE,
                            1, output);
        		}

        		if (line.contains("not allowed to execute")) {
                    throw new com.renvizo.dc.spi.msgLogTrace.DataCollectionException(MsgType.DATA_CAPTURE_FAILURE,
                            1, output);
        		}
        		
        		break;
        	}
        	// A fresh reader is built because tmp has already been partly consumed.
        	return new BufferedReader[]{new BufferedReader(new StringReader(output)), null};
        }
        

        /*
         * When a new session connection is established it should reset the old
         * connection. This maintains a single channel approach to the
         * connection.
         */
        if (System.getProperty("singleChannelSession") != null)
            return singleChannelSessionExecuteWithStreams(command);
        
        // JSch path, taken when the host does not use the alternate package and this object has no
        // Trilead connection yet.
        if (!HostParamUtil.isAlternatePackageUse(givenName) && triLeadConnection == null) {
            boolean isSentPasswdWithCmd = false;
            BufferedReader brErr = null;
            InputStream in = null;
            InputStream inExt = null;
            BufferedWriter bufWriter = null;

            boolean doRetry = false;
            // Attempt loop. A connect failure with 'session is down' or 'channel is not opened' on
            // the first attempt moves this server to Trilead and returns that result directly. Any
            // other connect failure becomes a connection-failure exception.
            for (boolean isFirstAttempt = true; isFirstAttempt || doRetry; isFirstAttempt = false) {
                doRetry = false;
                // Closes the previous reader and channel, so output from an earlier call can no
                // longer be read after this point.
                initialClose();
                openChannel();
                if (isSshDebugEnabled)
                    log.debug("Access Control Cmd Execute Set: " + accessControlCmd);
                if (accessControlCmd != null && System.getProperty("sudoWithPassword") != null) {
                    if (isSshDebugEnabled)
                        log.debug("Access Control Cmd Execute Set: " + accessControlCmd);
                    // Matched case-insensitively. Otherwise, or without the sudoWithPassword
                    // property, the command runs as given with the PATH prefix.
                    if (accessControlCmd.toLowerCase().contains("sudo -p password:")) {
                        if (isSshDebugEnabled)
                            log.debug("Setting the command with sudo -S");
                        
                        String[] accessCmds = accessControlCmd.split("\\s");
                        
                        ((ChannelExec) channel).setCommand(path + accessCmds[0] +
                                " -S " + command);
                        isSentPasswdWithCmd = true;
                    } else {
                        ((ChannelExec) channel).setCommand(path + command);
                    }
                } else {
                    ((ChannelExec) channel).setCommand(path + command);
                }
                in = channel.getInputStream();
                inExt = channel.getExtInputStream();
                brErr = new BufferedReader(new InputStreamReader(inExt));
                bufWriter = new BufferedWriter(new OutputStreamWriter(channel.getOutputStream()));
                InputStreamReader isr = null;
                isr = new InputStreamReader(in);
                br = new BufferedReader(isr);
                if (isSshDebugEnabled)
                    log.debug("Streams are created: " + Calendar.getInstance().getTimeInMillis());
                try {
                    channel.connect();
                } catch(JSchException e) {
                    // The command is not executed to the end 
                    // So one retry is done for it.
                    if( isFirstAttempt && (e.getMessage().equals("session is down") ||
                            e.getMessage().indexOf("channel is not opened") != -1) ) {
                        doRetry = true;
                        if (isSshDebugEnabled)
                            log.debug("channel.connect() failed for the first attempt. Retrying the session connection with trilead...");
                        close();
                        try {
                            // Recording the server makes sshInit choose Trilead for it, in this
                            // instance and in every other.
                            triLeadServers.add(server);
                            sshInit();
                        } catch(IOException te) {
                            // The 'Auth Fail' message from sshInitUsingTriLead marks bad
                            // credentials; any other IOException counts as a connection failure.
                            if ("Auth Fail".equals(te.getMessage()))
                                throw new com.renvizo.dc.spi.msgLogTrace.DataCollectionException(
                                        MsgType.AUTHENTICATION_FAILURE, te);
                            else
                                throw new com.renvizo.dc.spi.msgLogTrace.DataCollectionException(
                                        MsgType.CONNECTION_FAILURE, te);
                        }
                        if (log.isDebugEnabled())
                            log.debug("Executing with TriLead");
                        return triLeadExecuteWithStreams(command);
                    } 
                    else if( ! doRetry ) {
                    	if (isSshDebugEnabled)
                            log.debug("Channel connection failed after the first retry attempt: " + Calendar.getInstance().getTimeInMillis());
                        throw new com.renvizo.dc.spi.msgLogTrace.DataCollectionException(
                                MsgType.CONNECTION_FAILURE, e);
                    }
                }     
            } // For the loop for doRetry   
            if (isSshDebugEnabled)
                log.debug("Initiated the remote exec on channel on command at " + Calendar.getInstance().getTimeInMillis());

            if (isSentPasswdWithCmd)
                sendPasswdOnStdin(bufWriter);
            int inactiveTime = 0;
            // Sudo detection here is a plain substring test on the command text, unlike
            // isSudoCommand, which looks for accessControlCmd.
            boolean isSudo = command.contains("sudo");
            while (inactiveTime < PROMPT_WAIT_TIME) {
                inactiveTime += 50;
                if (channel.isClosed()) {
                    if (isSshDebugEnabled)
                        log.debug("Channel status is closed");
                    break;
                }
                if (isSentPasswdWithCmd || !isSudo) {
                    Thread.sleep(50);
                    continue;
                }
                if (inExt.available() > 0) {
                    if (isSshDebugEnabled) {
                        log.debug("Standard error has some data waiting in case of sudo");
                    }
                    break;
                } else
                    Thread.sleep(50);
            }
            if (isSshDebugEnabled) {
                log.debug("finished the first waiting time for data at " + Calendar.getInstance().getTimeInMillis());
                log.debug("Begin StdOut Data available in Bytes : " + in.available());
                log.debug("Begin StdErr Data available in Bytes : " + inExt.available());
            }

            if (!channel.isClosed()) {

                byte[] tmp = new byte[1024];

                // Check if command requires password
                if (isSshDebugEnabled)
                    log.debug("Channel Status is not closed at " + Calendar.getInstance().getTimeInMillis());

                // Each 1024-byte stderr chunk is tested separately for a prompt. A match sends
                // passwd plus CRLF, then waits up to PROMPT_WAIT_TIME more for the command to
                // close.
                while (!isSentPasswdWithCmd && isSudo && inExt.available() > 0) {
                    if (isSshDebugEnabled)
                        log.debug("Data is available at StdErr at " + Calendar.getInstance().getTimeInMillis());
                    int i = inExt.read(tmp, 0, 1024);
                    if (isSshDebugEnabled)
                        log.debug("The number of bytes read : " + i);
                    if (i < 0)
                        break;
                    String prompt = new String(tmp, 0, i);
                    if (isSshDebugEnabled)
                        log.debug("Sudo Prompt Data:" + prompt + ":");
                    if (isStringContainsAny(accessControlPasswordPromptList, prompt)) {
                        bufWriter.write(passwd + "\r\n");
                        bufWriter.flush();
                        log.info("Sudo is active and sent creds for command " + command);
                        
                        inactiveTime = 0;
                        if (isSshDebugEnabled)
                            log.debug("Waiting for channel waittime after sending creds");
                        while (inactiveTime < PROMPT_WAIT_TIME) { // wait for data
                                                                  // to flow
                            inactiveTime += 50;
                            if (channel.isClosed()) {
                                if (isSshDebugEnabled)
                                    log.debug("Channel Status is closed after sending the creds for command");
                                break;
                            }
                            Thread.sleep(50);
                        }
                        break;
                    }
                }
                
                if (!channel.isClosed()) {
                    if (isSshDebugEnabled) {
                        log.debug("Channel Status is not closed after sudo chk at " +
                            Calendar.getInstance().getTimeInMillis());
                        log.debug("StdOut Data available in Bytes after sudo chk: " + in.available());
                        log.debug("StdErr Data available in Bytes after sudo chk: " + inExt.available());
                    }
                }
            }
            if (isSshDebugEnabled)
                log.debug("After the sending of password prompts at " + Calendar.getInstance().getTimeInMillis());
            // Optionally wait until the channel is closed
            if (System.getProperty("waitChannelFinish") != null) {
                if (isSshDebugEnabled)
                    log.debug("waitChannel Finish is set. Waiting indefinitely until the channel is closed...");
                while (!channel.isClosed()) {
                    Thread.sleep(100);
                }
            }

            // A finished command with non-zero status still succeeds if stdout has bytes, as with
            // ls on one existing and one missing path. With nothing on stdout it throws, carrying
            // the stderr text only when stderr had bytes pending.
            if (channel.isClosed()) {
                if (channel.getExitStatus() != 0) {
                    log.error("Execution of command " + command + " with exit status: " + channel.getExitStatus());
                    if (isSshDebugEnabled)
                        log.debug("The number of bytes in standard error => " + inExt.available());

                    StringBuffer buf = new StringBuffer();
                    if (inExt.available() > 0 && brErr != null) {
                        String line = null;
                        while ((line = brErr.readLine()) != null) {
                            buf.append(line).append("\r\n");
                        }
                        if (log.isDebugEnabled())
                            log.debug("Result of the command: stderror => " + buf.toString());

                        if (in.available() > 0) {
                            // Non-zero exit status but stdout has data: return only the stdout
                            if (log.isDebugEnabled())
                                log.debug(
                                    "Command Success - There is stdout data and stderr in the stream with non zero exit status");
                            return new BufferedReader[]{br, null};
                        } else {
                            if (log.isDebugEnabled())
                                log.debug(
                                    "Command Failed - There is no stdout data, exists stderr in the stream with non zero exit status");
                            throw new com.renvizo.dc.spi.msgLogTrace.DataCollectionException(
                                MsgType.DATA_CAPTURE_FAILURE, channel.getExitStatus(), command, buf.toString());
                        }
                    } else {
                        if (isSshDebugEnabled)
                            log.debug("Result of the command; There is no stderror data available");

                        if (in.available() > 0) {
                            // Non-zero exit status but stdout has data: return only the stdout
                            if (log.isDebugEnabled())
                                log.debug("Command Success - There is stdout data, no stderr in the stream with non zero exit status");
                            return new BufferedReader[]{br, null};
                        } else {
                            if (log.isDebugEnabled())
                                log.debug("Command Failed - There is no stdout data, no stderr in the stream with non zero exit status");
                            throw new com.renvizo.dc.spi.msgLogTrace.DataCollectionException(
                                MsgType.DATA_CAPTURE_FAILURE, channel.getExitStatus(), command, null);
                        }
                    }
                } else {
                    // Exit status 0: pending stderr is read and logged at debug level, then
                    // dropped; only stdout is returned.
                    log.info("Execution of " + command + " Command Success");
                    StringBuffer errData = null;
                    if (inExt.available() > 0)
                        errData = new StringBuffer();

                    byte[] tmp = new byte[1024];
                    while (inExt.available() > 0) {
                        int len = inExt.read(tmp);
                        if (len > 0)
                            errData.append(new String(tmp, 0, len));
                    }
                    if (errData != null)
                        log.debug("Result stderror : " + errData.toString());
                    return new BufferedReader[]{br, null};
                }
            } else {
                // Still running: the stderr pending so far is consumed for logging, and a new
                // reader over the same stderr stream is returned for later output.
                if (log.isDebugEnabled())
                    log.debug("Returning from the execute() Channel Status is not closed at " +
                        Calendar.getInstance().getTimeInMillis());
                if (isSshDebugEnabled) {
                    log.debug("Returning from the execute() and stdout bytes available => " + in.available());
                    log.debug("Returning from the execute() and stderr bytes available => " + inExt.available());
                }
                StringBuffer errData = null;
                if (inExt.available() > 0)
                    errData = new StringBuffer();
                byte[] tmp = new byte[1024];
                while (inExt.available() > 0) {
                    int len = inExt.read(tmp);
                    if (len > 0)
                        errData.append(new String(tmp, 0, len));
                }
                if (errData != null)
                    log.debug("Result stderror : " + errData.toString());

                return new BufferedReader[]{br, new BufferedReader(new InputStreamReader(inExt))};
            }

        } else {
            if (log.isDebugEnabled())
                log.debug("Executing with TriLead");
            return triLeadExecuteWithStreams(command);
        }
    }
    
    /**
     * Runs a local script on the remote host by feeding it to a remote "sh"
     * through the channel's standard input.
     */
    public BufferedReader executeLocalScriptRemotely(String localScript) throws Exception {

        // Feeds a local script file to a remote 'sh' as its stdin, so the script is not copied to
        // the remote disk. Only stdout is returned, and the exit status is not checked.
        log.info("Command is: " + localScript);

        initialClose();
        openChannel();
        
        ((ChannelExec) channel).setCommand(path + "sh");
        // The channel reads this file stream itself once connected, so it has to be attached
        // before connect.
        channel.setInputStream(new FileInputStream(localScript));
        InputStream in = channel.getInputStream();
        channel.connect();

        InputStreamReader isr = null;

        isr = new InputStreamReader(in);
        br = new BufferedReader(isr);

        return br;
    }

    /**
     * Protocol 2 goes to telnet and every other value to SSH, where sshProcessCommand chooses
     * between JSch and Trilead.
     */
    @Override
    public CommandStatus processCommand(InvocationType invocationType, String command, String shortCmd, long timeout)
            throws Exception {
        
        log.info("Command is: " + command + ", COMMAND_TIMEOUT = " + timeout);
        log.info("Path is: " + path);
        
        if (this.protocol == 2) {
            return telnetProcessCommand(command, shortCmd, timeout);
        } else {
            return sshProcessCommand(command, shortCmd, timeout);
        }
    }

    /**
     * Applies the same first-line error check as the telnet branch of executeAndReturnStreams, but
     * stores failures in the CommandStatus instead of throwing. The remaining lines are filtered
     * through seSudoStr before becoming stdout.
     */
    public CommandStatus telnetProcessCommand(String command, String shortCmd, long timeout) throws Exception {
        CommandStatus commandStatus = new CommandStatus(shortCmd);
        String output = telnetClient.executeCommand(command);
        BufferedReader tmp = new BufferedReader(new StringReader(output));
        String line = null;
        int linenum = 0;
        while ((line = tmp.readLine()) != null) {
            // check the first line for a word that
            // says we've got an issue
            if (++linenum != 1)
                continue;
            
            if (line.contains("invalid options")) {
                commandStatus.setException(new com.renvizo.dc.spi.msgLogTrace.DataCollectionException(
                        MsgType.DATA_CAPTURE_FAILURE, 1, output));
                return commandStatus;
            }
            
            if (line.contains("No such file or directory")) {
                commandStatus.setException(new com.renvizo.dc.spi.msgLogTrace.DataCollectionException(
                        MsgType.DATA_CAPTURE_FAILURE, 1, output));
                return commandStatus;
            }
            
            if (line.contains("command not found")) {
                commandStatus.setException(new com.renvizo.dc.spi.msgLogTrace.DataCollectionException(
                        MsgType.DATA_CAPTURE_FAILURE, 1, output));
                return commandStatus;
            }

            if (line.contains("not allowed to execute")) {
                commandStatus.setException(new com.renvizo.dc.spi.msgLogTrace.DataCollectionException(
                        MsgType.DATA_CAPTURE_FAILURE, 1, output));
                return commandStatus;
            }

            break;
        }
        
        StringReader reader = new StringReader(output);
        BufferedReader br = new BufferedReader(reader);
        List<String> results = new ArrayList();
        while ((line = br.readLine()) != null) {
                // String.matches needs the whole line to match. With the default pattern, 'Command
                // ls performed by root' is dropped, but a line with other text before 'Command' is
                // kept.
                if (line.matches(seSudoStr))
                        continue;
                results.add(line);
        }
        commandStatus.setStdout(results);
        return commandStatus;
    }
    
    /**
     * Trilead counterpart of jschProcessCommand. Output is collected into a string instead of a
     * live reader, errors and timeouts are stored in the CommandStatus, and the wait per step
     * starts at timeout and doubles after each timeout.
     */
    public CommandStatus triLeadProcessCommand(String command, String shortCmd, long timeout)
            throws Exception {

        if (log.isDebugEnabled())
            log.debug("Opening the session...");

        initialClose();
        
        openTriLeadChannel();
        
        CommandStatus commandStatus = new CommandStatus(shortCmd);

        triLeadExecSession.execCommand(command);

        InputStream stdout = triLeadExecSession.getStdout();
        InputStream stderr = triLeadExecSession.getStderr();
        OutputStream out = triLeadExecSession.getStdin();
        BufferedWriter bufWriter = new BufferedWriter(new OutputStreamWriter(out));
        byte[] buffer = new byte[1024];
        boolean isSudoPrompt = false;
        StringBuffer errData = new StringBuffer();
        boolean isErrorDataAvailable = false;
        Integer exitStatus = null;
        StringBuffer data = new StringBuffer();
        int retryCnt = 0;
        long modTimeout = timeout;
        
        while (true) {
            if(stdout.available() == 0 && stderr.available() == 0) {
                if( accessControlCmd != null && isSudoPrompt)
                    break;
                // Waits on the mask for up to modTimeout ms.
                int conditions = triLeadExecSession.waitForCondition(60, modTimeout);
                if ((conditions & ChannelCondition.TIMEOUT) != 0) {
                    if(log.isDebugEnabled())
                        log.debug("Timeout occured while waiting for data for command " + command);
                    // Retry with a doubled timeout
                    if( ++retryCnt < 3 ){
                        // retryCnt counts timeouts for the whole command and is never reset. With
                        // timeout 10000 the waits are 10000, 20000 and 40000 ms; the third timeout
                        // ends the command after about 70 seconds without data.
                        modTimeout = 2 * modTimeout;
                        if(log.isDebugEnabled())
                            log.debug("Timeout happened for the command, " +
                            		"trying with new timeout millisecs " + modTimeout );
                        continue;
                    }
                    // With no stdout collected, the result carries a timeout exception; otherwise
                    // the partial data is returned. The warning flag is set in both cases.
                    if ("".equals(data.toString())) {
                        log.error("Timeout in getting the data from the execution of command " + command);
                        commandStatus.setException(new DataCollectionTimeoutException(MsgType.DATA_CAPTURE_FAILURE,
                                "Timeout in executing the command " + command));
                    } else if (log.isDebugEnabled()) {
                        log.debug("Data received for the command " +
                            "but timeout happened instead of channel close and eof");
                    }
                    commandStatus.setWarning(true);
                    return modifiedCommandStatus(commandStatus, data.toString());
                }
                if((conditions & ChannelCondition.EXIT_STATUS) != 0 ) {
                    exitStatus = triLeadExecSession.getExitStatus();
                    commandStatus.setExitStatus(exitStatus);
                }
                if( (conditions & ChannelCondition.EOF) != 0 && 
                        (conditions & ( ChannelCondition.STDOUT_DATA | ChannelCondition.STDERR_DATA)) == 0 )
                    break;
            }
            
            while (stderr.available() > 0) {
                if (log.isDebugEnabled())
                    log.debug("Received stderr data from server");
                int len = stderr.read(buffer);
                if (len <= 0)
                    continue;
                errData.append(new String(buffer, 0, len));
                isErrorDataAvailable = true;
                if (isStringContainsAny(accessControlPasswordPromptList, errData.toString())){
                    if(log.isDebugEnabled())
                        log.debug("Received stderr data: " + errData);
                    isSudoPrompt = true;
                    break;
                }
            }
            
            if (isSudoPrompt) {
                if(log.isDebugEnabled())
                    log.debug("Reading any remaining error data after the sudo prompt");
                while (stderr.available() > 0)  {
                    int len = stderr.read(buffer);
                    if (len > 0) {
                        errData.append(new String(buffer, 0, len));
                        if(log.isDebugEnabled())
                            log.debug("Received stderr data after sudo string match: " + errData);
                    }
                }
                // After a prompt, the stdout waiting at that moment is read and discarded, so it
                // does not appear in the result.
                while(stdout.available() > 0)
                    stdout.read(buffer);
            } else {
            
                while (stdout.available() > 0) {
                    int len = stdout.read(buffer);
                    if (len > 0)
                        data.append(new String(buffer, 0, len));
                }
            }
        }
        if(isErrorDataAvailable)
            if (log.isDebugEnabled())
                log.debug("Error Data: " + errData.toString());
        if(accessControlCmd != null && isSudoPrompt) {
            isErrorDataAvailable = false;
            errData = new StringBuffer();
            if(log.isDebugEnabled())
                log.debug("Sending the sudo creds");
            bufWriter.write(passwd + "\r\n");
            bufWriter.flush();
            while (true) {
                if( stdout.available() == 0 && stderr.available() == 0) {
                    // Timeouts after the password share retryCnt and modTimeout with the first
                    // phase, so only the retries not yet used remain.
                    int conditions = triLeadExecSession.waitForCondition(60, modTimeout);
                    if ((conditions & ChannelCondition.TIMEOUT) != 0) {
                        if(log.isDebugEnabled())
                            log.debug("Timeout occured while waiting for data for command " + command);
                        // Retry with a doubled timeout
                        if( ++retryCnt < 3 ){
                            modTimeout = 2 * modTimeout;
                            if(log.isDebugEnabled())
                                log.debug("Timeout happened for the command, " +
                                        "trying with new timeout millisecs " + modTimeout );
                            continue;
                        }
                        if ("".equals(data.toString())) {
                            log.error("Timeout in getting the data from the execution of command " + command);
                            commandStatus.setException(new DataCollectionTimeoutException(MsgType.DATA_CAPTURE_FAILURE,
                                    "Timeout in executing the command " + command));
                        } else if (log.isDebugEnabled()) {
                            log.debug("Data received for the command " +
                                "but timeout happened instead of channel close and eof");
                        }
                        commandStatus.setWarning(true);
                        return modifiedCommandStatus(commandStatus, data.toString());
                    }
                    if((conditions & ChannelCondition.EXIT_STATUS) != 0 ) {
                        exitStatus = triLeadExecSession.getExitStatus();
                    }
                    if( (conditions & ChannelCondition.EOF) != 0 && 
                            (conditions & ( ChannelCondition.STDOUT_DATA | ChannelCondition.STDERR_DATA)) == 0 )
                        break;
                }
                
                while (stderr.available() > 0) {
                    isErrorDataAvailable = true;
                    int len = stderr.read(buffer);
                    if (len > 0) {
                        String s = new String(buffer, 0, len);
                        log.info(s);
                        errData.append(s);
                    }
                }
                
                while (stdout.available() > 0) {
                    int len = stdout.read(buffer);
                    if (len > 0)
                        data.append(new String(buffer, 0, len));
                }
            }
        }
        if (triLeadExecSession == null) {
            if (log.isDebugEnabled())
                log.debug("session is down while receiving the data. stdout: " + stdout.available() + "stderr: " + stderr.available());
            commandStatus.setWarning(true);
            return modifiedCommandStatus(commandStatus, data.toString());
        }
        // stderr lines are stored first, then the stdout lines; both pass through the same line
        // filter.
        modifiedCommandStatus(commandStatus, errData.toString(), true);
        return modifiedCommandStatus(commandStatus, data.toString());
   }
    
    public CommandStatus sshProcessCommand(String command, String shortCmd, long timeout)
            throws Exception {
        if (log.isDebugEnabled())
            log.debug("Access Control Command is: "+ accessControlCmd);
        
        // Same routing as executeAndReturnStreams: JSch unless the host uses the alternate package
        // or a Trilead connection already exists.
        if (!HostParamUtil.isAlternatePackageUse(givenName) && triLeadConnection == null)
            return jschProcessCommand(command, shortCmd, timeout);
        else {
            if (log.isDebugEnabled())
                log.debug("Executing with TriLead");
            return triLeadProcessCommand(command, shortCmd, timeout);
        }
    }
    
    private CommandStatus modifiedCommandStatus(
            CommandStatus commandStatus, String output) throws Exception {
        return modifiedCommandStatus(commandStatus, output, false);
    }
    
    private CommandStatus modifiedCommandStatus(
            CommandStatus commandStatus, String output, boolean isStdErr)
            throws Exception {
        return modifiedCommandStatus(commandStatus, output, isStdErr, false);
    }
    
    /**
     * Splits output into lines and drops three kinds: any of the first four lines that matches a
     * host output filter; blank lines within the first numLinesToSkipProcessing when a sudo prompt
     * was answered under a pty; and leading 'Could not chdir to ' notices when the command needs a
     * pty. With the count at 1 and a prompt answered, an empty first line is skipped. The
     * remaining lines become stderr or stdout.
     */
    private CommandStatus modifiedCommandStatus(
            CommandStatus commandStatus, String output, boolean isStdErr, boolean isSudoPrompt)
            throws Exception {
        StringReader reader = new StringReader(output);
        BufferedReader br = new BufferedReader(reader);
        List<String> results = new ArrayList();
        String line = null;
        int linenum = 0;
        while ((line = br.readLine()) != null) {
            linenum++;
            if( (linenum < 5 && isWithinHostOutputFilter(line)) || 
                (isSudoPrompt && isSendPtyNeeded() && 
                  linenum <= numLinesToSkipProcessing && "".equals(line.trim())) ||
                // Skip the "Could not chdir" notice at the start of pty output
                (isSendPtyNeeded(commandStatus.getCmd()) && 
                 linenum <= numLinesToSkipProcessing &&
                 line.startsWith("Could not chdir to "))
                ) {
                continue;
            }
            results.add(line);
        }
        if(isStdErr)
            commandStatus.setStderr(results);
        else
            commandStatus.setStdout(results);
        return commandStatus;
    }
    
    /**
     * Each host filter is matched as a full regular expression. A null filter list, or a null or
     * blank line, never matches.
     */
    private boolean isWithinHostOutputFilter(String str) {
        List<String> outputFilterStrings = HostParamUtil.getHostOutputFilterStringsList();
        if (str == null || "".equals(str.trim()) || (outputFilterStrings == null))
            return false;
        for (String word : outputFilterStrings) {
            if (str.matches(word))
                return true;
        }
        return false;
    }

    public CommandStatus jschProcessCommand(String command, String shortCmd, long timeout)
            throws Exception {
        return jschProcessCommand(command, shortCmd, timeout, false);
    }
    
    /**
     * JSch command runner that reports remote failures through the returned CommandStatus instead
     * of throwing. Exit status, stdout and stderr lines, warnings and exceptions are all stored
     * there. isReconnect marks the rerun after a full reconnect, so that path is taken only once.
     */
    public CommandStatus jschProcessCommand(String command, String shortCmd, long timeout, boolean isReconnect)
            throws Exception {

        if (log.isDebugEnabled()) 
            log.debug("Executing the command: " + command);

        CommandStatus commandStatus = new CommandStatus(command);
        
        InputStream stdout = null;
        
        InputStream stderr = null;
        
        BufferedWriter bufWriter = null;
                
        boolean doRetry = false;
        
        for (boolean isFirstAttempt = true; isFirstAttempt || doRetry; isFirstAttempt = false) {
            
            doRetry = false;
            
            initialClose();

            // Passing the command lets openChannel request a pty when this command needs one.
            openChannel(isReconnect, command);
            
            ((ChannelExec) channel).setCommand(path + command);
            
            if (log.isDebugEnabled()) {
                log.debug("Executing the command with path: " + path + command);
            }

            stdout = channel.getInputStream();
            stderr = channel.getExtInputStream();
            bufWriter = new BufferedWriter(new OutputStreamWriter(channel.getOutputStream()));
            
            try {
                channel.connect();
            } catch(JSchException e) {
                if (isSshDebugEnabled) 
                    log.debug("JSch Message from connect: " + e.getMessage());
                // SSH_OPEN_ADMINISTRATIVELY_PROHIBITED on the first try reconnects the session and
                // reruns the whole method with isReconnect true. A JSchException during the
                // reconnect becomes a connection-failure result.
                if (isFirstAttempt && !isReconnect && e.getMessage().contains("SSH_OPEN_ADMINISTRATIVELY_PROHIBITED")) {
                    close(); // Close all the connections and reconnect to session
                    try {
                        if (isSshDebugEnabled) 
                            log.debug("SSH_OPEN_ADMINISTRATIVELY_PROHIBITED Received for openChannel");
                        sshInit(isReconnect);
                        return jschProcessCommand(command, shortCmd, timeout, true);                        
                    } catch (JSchException je1) {
                        if (log.isDebugEnabled()) {
                            log.debug("JSch Channel connection failed after the open failed: " +
                                    Calendar.getInstance().getTimeInMillis());
                        }
                        commandStatus.setException(new DataCollectionException(
                                MsgType.CONNECTION_FAILURE, e));
                        return commandStatus;
                    }
                } else if( isFirstAttempt && ( e.getMessage().equals("session is down") ||
                        e.getMessage().indexOf("channel is not opened") != -1) ) {
                    // A dropped session or an unopened channel moves the server to Trilead and
                    // hands the command to triLeadProcessCommand.
                    doRetry = true;
                    if (log.isDebugEnabled())
                        log.debug("channel.connect() failed for the first attempt. Retrying the session connection with trilead...");
                    close();
                    try {
                        triLeadServers.add(server);
                        sshInit();
                    } catch(IOException te) {
                        if ("Auth Fail".equals(te.getMessage())) {
                            commandStatus.setException(new DataCollectionException(
                                    MsgType.AUTHENTICATION_FAILURE, te));
                            return commandStatus;
                        } else {
                            commandStatus.setException(new DataCollectionException(
                                    MsgType.CONNECTION_FAILURE, te));
                            return commandStatus;
                        }
                    }
                    if (log.isDebugEnabled())
                        log.debug("Executing with TriLead");
                    return triLeadProcessCommand(command, shortCmd, timeout);
                }
                 else if( ! doRetry ) {
                    if (log.isDebugEnabled()) {
                        log.debug("Channel connection failed after the first retry attempt: " +
                            Calendar.getInstance().getTimeInMillis());
                    }
                    commandStatus.setException(new DataCollectionException(
                            MsgType.CONNECTION_FAILURE, e));
                    return commandStatus;
                }
            }     
        } // For the loop for doRetry   
        if (log.isDebugEnabled())
            log.debug("channel.connect() successful");

        byte[] buffer = new byte[8192];
        boolean isSudoPrompt = false;
        StringBuffer errData = new StringBuffer();
        boolean isErrorDataAvailable = false;
        Integer exitStatus = null;
        StringBuffer data = new StringBuffer();
        // Holds stdout read under a pty until it is known whether it contains the sudo prompt. If
        // no prompt is found, the text is moved into data.
        StringBuffer ptydata = new StringBuffer();
        boolean timedout = false;
        long modTimeout = timeout;
        int retryCnt = 0;
        
        while (true) {
            if (stdout.available() == 0 && stderr.available() == 0) {
                if ( accessControlCmd != null && isSudoPrompt)
                    break;
                // Blocks until a stream has data, the channel closes or reaches EOF, or modTimeout
                // elapses.
                timedout = waitUntilDataIsReady(stdout, stderr, modTimeout);
                
                // The exit status is only known once the channel has closed; it is copied into the
                // status each time the loop finds it closed.
                if ( channel.isClosed() ) {
                    exitStatus =channel.getExitStatus(); 
                    commandStatus.setExitStatus(exitStatus);
                }
                // Cleanup the ptydata if set 
                ptydata.delete(0, ptydata.length());
                // Normal end of the loop: EOF with both streams drained.
                if ( channel.isEOF() && stdout.available() == 0 && stderr.available() == 0 )
                    break;
                if( timedout) {
                    // Same timeout doubling as triLeadProcessCommand: with timeout 5000 the waits
                    // are 5000, 10000 and 20000 ms. retryCnt is shared with the loop that runs
                    // after the password is sent.
                    if( ++retryCnt < 3 ){
                        modTimeout = 2 * modTimeout;
                        if(log.isDebugEnabled())
                            log.debug("Timeout happened for the command, " +
                                    "trying with new timeout millisecs " + modTimeout );
                        continue;
                    }
                    commandStatus.setWarning(true);
                    if ("".equals(data.toString())) {
                        log.error("Timeout in getting the data from the execution of command " + command);
                        commandStatus.setException(new DataCollectionTimeoutException(MsgType.DATA_CAPTURE_FAILURE,
                                "Timeout in executing the command " + command));
                    } else if (log.isDebugEnabled()) {
                        log.debug("Data received for the command " +
                            "but timeout happened instead of channel close and eof");
                    }
                    return modifiedCommandStatus(commandStatus, data.toString());
                }
            }

            // stderr accumulates in errData and the whole text is tested for a prompt, so a prompt
            // split across reads still matches.
            while (stderr.available() > 0) {
                if (log.isDebugEnabled())
                    log.debug("Received stderr data from server");
                int len = stderr.read(buffer);
                if (len <= 0)
                    continue;
                errData.append(new String(buffer, 0, len));
                if (log.isDebugEnabled())
                    log.debug("Received stderr data: " + errData);
                isErrorDataAvailable = true;
                if (isStringContainsAny(accessControlPasswordPromptList, errData.toString())){
                    if(log.isDebugEnabled())
                        log.debug("Received stderr data contains password prompt: ");
                    isSudoPrompt = true;
                    break;
                }
            }

            // Under a pty the prompt can arrive on stdout, so stdout is scanned as well. The text
            // builds up in ptydata and counts as output only if no prompt is found in it.
            if (isSendPtyNeeded(command)) {
                while (stdout.available() > 0) {
                    if (log.isDebugEnabled())
                        log.debug("Received stdout data from server for pty required");
                    int len = stdout.read(buffer);
                    ptydata.append(new String(buffer, 0, len));
                    if (len > 0) {
                        if (isStringContainsAny(accessControlPasswordPromptList, ptydata.toString())) {
                            if (log.isDebugEnabled())
                                log.debug("Received stdout data for pty required and matched prompts: " + ptydata);
                            isSudoPrompt = true;
                            break;
                        } else {
                            if (log.isDebugEnabled())
                                log.debug("Received stdout data for pty required: " + ptydata);
                        }
                    }
                }
            }
            
            // After a prompt, the remaining stderr is kept in errData and pending stdout is
            // discarded. The loop then ends at its next empty-stream check.
            if (isSudoPrompt) {
                if (log.isDebugEnabled())
                    log.debug("Reading any remaining error data after the sudo prompt");
                while (stderr.available() > 0) {
                    int len = stderr.read(buffer);
                    if (len > 0) {
                        errData.append(new String(buffer, 0, len));
                        if (log.isDebugEnabled())
                            log.debug("Received stderr data after sudo string match: " + errData);
                    }
                }
                while (stdout.available() > 0)
                    stdout.read(buffer);
            } else {
                if (isSendPtyNeeded(command)) {
                    data.append(ptydata.toString());
                    ptydata.delete(0, ptydata.length());
                } else {
                    while (stdout.available() > 0) {
                        int len = stdout.read(buffer);
                        if (len > 0)
                            data.append(new String(buffer, 0, len));
                    }
                }
            }
        }
            
        if (isErrorDataAvailable)
            if (log.isDebugEnabled())
                log.debug("Error Data: " + errData.toString());

        if(accessControlCmd != null && isSudoPrompt) {
            isErrorDataAvailable = false;
            errData = new StringBuffer(); // reset the errData once password is prompted.
            if (log.isDebugEnabled())
                log.debug("Sending the sudo creds");
            // Answers the prompt once with passwd plus CRLF. errData was cleared just above, so
            // the prompt text does not appear in the result's stderr.
            bufWriter.write(passwd + "\r\n");
            bufWriter.flush();

            // Loop after the password: same timeout rules, and all stdout and stderr is collected
            // until EOF.
            while (true) {
                timedout = waitUntilDataIsReady(stdout, stderr, modTimeout);
                if ( channel.isClosed() ) {
                    exitStatus =channel.getExitStatus(); 
                    commandStatus.setExitStatus(exitStatus);
                }
                if ( channel.isEOF() && stdout.available() == 0 && stderr.available() == 0 )
                    break;
                
                if (timedout) {
                    if ( ++retryCnt < 3 ) {
                        modTimeout = 2 * modTimeout;
                        if (log.isDebugEnabled())
                            log.debug("Timeout happened for the command, "
                                    + "trying with new timeout millisecs " + modTimeout);
                        continue;
                    }
                    commandStatus.setWarning(true);
                    if ("".equals(data.toString())) {
                        log.error("Timeout in getting the data from the execution of command "
                                + command);
                        commandStatus.setException(new DataCollectionTimeoutException(
                                MsgType.DATA_CAPTURE_FAILURE, "Timeout in executing the command "
                                        + command));
                    } else if (log.isDebugEnabled()) {
                        log.debug("Data received for the command " +
                                "but timeout happened instead of channel close and eof");
                    }
                    return modifiedCommandStatus(commandStatus, data.toString());
                }
                
                while (stderr.available() > 0) {
                    isErrorDataAvailable = true;
                    int len = stderr.read(buffer);
                    if (len > 0) {
                        String s = new String(buffer, 0, len);
                        log.info(s);
                        errData.append(s);
                    }
                }

                while (stdout.available() > 0) {
                    int len = stdout.read(buffer);
                    if (len > 0)
                        data.append(new String(buffer, 0, len));
                }
            }
        }
        
        modifiedCommandStatus(commandStatus, errData.toString(), true);
        // Passing isSudoPrompt switches on the blank-leading-line filter in modifiedCommandStatus.
        return modifiedCommandStatus(commandStatus, data.toString(), false, isSudoPrompt);
    }
    
    /**
     * Literal substring test. With accessControlCmd '/usr/bin/sudo -p Password:', the command
     * '/usr/bin/sudo -p Password: fdisk -l' counts as a sudo command.
     */
    private boolean isSudoCommand(String command) {
        if (accessControlCmd != null && command != null) {
            if (command.contains(accessControlCmd))
                return true;
        }
        return false;
    }
    
    /**
     * The host-wide pty flag takes priority. Otherwise a pty is used only when
     * setHostPtyRequired(true) was called and the command contains the access-control command.
     */
    private boolean isSendPtyNeeded(String command) {
        if (sshPtyRequired)
            return true;
        if (command == null)
            return false;
        if (isHostPtyRequired() && isSudoCommand(command))
            return true;
        return false;
    }
    
    /**
     * True when either pty flag is set, without looking at any command.
     */
    private boolean isSendPtyNeeded() {
        if( ! (sshPtyRequired || isHostPtyRequired))
            return false;
        return true;
    }
    
    /**
     * Writes passwd and a newline for sudo -S to read, then closes the writer, which ends the
     * command's stdin. Write errors are only logged, and only in SSH debug mode.
     */
    private void sendPasswdOnStdin(BufferedWriter writer) {
        try {
            writer.write(passwd + "\n");
            writer.flush();
            writer.close();
        } catch (IOException e) {
            if (isSshDebugEnabled)
                log.debug("Could not send the sudo password on stdin: " + e.getMessage());
        }
    }

    // Waits until data is available, the channel is closed or at EOF, or the timeout elapses; returns true on timeout
    private boolean waitUntilDataIsReady(InputStream stdout, InputStream stderr, long timeout) throws Exception {
        // The deadline is fixed on the first pass, and the remaining time is recomputed on later
        // passes. A timeout of 5000 sets a deadline 5000 ms ahead and returns true after about 100
        // sleeps of 50 ms. A timeout of zero or less never times out and polls without sleeping.
        long end_time = 0;
        boolean end_time_set = false;
        boolean timedout = false;
        // The loop also ends, without reporting a timeout, when the channel closes or reaches EOF,
        // so callers check isClosed and isEOF themselves.
        while (stdout.available() <= 0 && stderr.available() <= 0 && !channel.isClosed() && !channel.isEOF()) {
            if (timeout > 0) {
                if (!end_time_set) {
                    end_time = System.currentTimeMillis() + timeout;
                    end_time_set = true;
                } else {
                    timeout = end_time - System.currentTimeMillis();
                    if (timeout <= 0) {
                        timedout = true;
                        break;
                    }
                }
            }
            try {
                if (timeout > 0)
                    Thread.sleep(50);
            } catch (InterruptedException ie) {
            }
        }
        return timedout;
    }

    /**
     * Wraps the command through RemoteCommandAsync using os and the stdin, stdout and stderr
     * names, runs it with execute, and returns a handle built from the immediate output. The
     * check, exit-code and cleanup methods below run follow-up commands against that handle.
     */
    public RemoteCommandAsync executeAsync(String command, String stdin, String stdout, String stderr) throws Exception {
        command = RemoteCommandAsync.buildAsyncCommand(os, command, stdin, stdout, stderr);
        Reader results = execute(command);

        return RemoteCommandAsync.create(this, os, stdout, stderr, results);
    }
    
    public boolean isAsyncCommandRunning(RemoteCommandAsync asyncCommand) throws Exception {

        String command = asyncCommand.buildCheckCommand();

        // isAlive interprets the output of the check command.
        return asyncCommand.isAlive(execute(command));
    }
    
    public Integer getAsyncCommandExitCode(RemoteCommandAsync asyncCommand) throws Exception {

        String command = asyncCommand.buildExitCodeCommand();

        BufferedReader br = null;
        // When no exit-code command is built, getExitCode receives a null reader.
        if (command != null)
            br = execute(command);

        return asyncCommand.getExitCode(br);
    }
    
    public void cleanupAfterAsyncCommand(RemoteCommandAsync asyncCommand) throws Exception {

        String command = asyncCommand.buildCleanupCommand();
        // Runs only when a cleanup command exists; its output goes to parseAsyncResult.
        if (command != null)
            asyncCommand.parseAsyncResult(execute(command));
    }    
    
    /**
     * Checks to see whether a file exists within the current (working) directory of
     * current session.
     * 
     * @param fileName
     *            Name of file for which to do the lookup
     * @return True if the file was found, and False otherwise
     */
    public boolean fileExistsInCurrentDir(String fileName) {
        initialClose();

        try {
            openChannel();

            String command = "find . -name " + fileName;
            ((ChannelExec) channel).setCommand(path + command);

            log.info("Execute: " + command);

            InputStream in = channel.getInputStream();
            channel.connect();

            InputStreamReader isr = null;

            isr = new InputStreamReader(in);
            br = new BufferedReader(isr);
            String asLine = null;
            while ((asLine = br.readLine()) != null) {
                if (asLine.indexOf("find") != -1)
                    break; // Ignore rest

                if (asLine.indexOf(fileName) != -1)
                    return true;
            }

        } catch (Exception aoErr) {
            return false;
        } finally {
            try {
                if (br != null)
                    br.close();
            } catch (Exception exception) {
            }
        }

        return false;
    }

    /**
     * Touches file in the current session's working directory
     * 
     * @param fileName
     *            Name of file as data source
     * @param timeLastModified
     *            Date file was last touched/modified
     * @throws Exception
     *             Error touching file
     */
    public void touchFileInCurrentDir(String fileName, Date timeLastModified) throws Exception {
        initialClose();

        try {
            openChannel();

            String command = "touch -t " + dateFormat.format(timeLastModified) + " " + fileName;
            ((ChannelExec) channel).setCommand(path + command);

            log.info("Execute: " + command);

            InputStream in = channel.getInputStream();
            channel.connect();

            InputStreamReader isr = null;

            isr = new InputStreamReader(in);
            br = new BufferedReader(isr);
        } catch (Exception aoExec) {
            throw aoExec;
        } finally {
            try {
                if (br != null)
                    br.close();
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Lists files under a directory that changed since timeLastModified. A marker file named after
     * the path with its slashes removed ('/var/log' gives 'varlog') is touched in the login
     * directory with that time. Then 'find /var/log -type f -newer varlog' lists the newer files.
     * The parameter path hides the field, so this find runs without the PATH prefix.
     */
    public ArrayList getFileList(String path, Date timeLastModified) throws Exception {
        if (path == null) {
            return null;
        }

        // IF filename contains \ replace with /
        if (path.indexOf("\\") != -1) {
            path = path.replaceAll("\\\\", "/");
        }
        
        String asLockFile = null;
        if (path.indexOf("/") != -1)
            asLockFile = path.replaceAll("/", "");
        if (path.indexOf("\\") != -1)
            asLockFile = path.replaceAll("\\\\", "");

        ArrayList fileList = null;

        fileList = new ArrayList();

        // The marker's modification time is the reference that find -newer compares against.
        touchFileInCurrentDir(asLockFile, timeLastModified);

        initialClose();
        openChannel();

        String command = null;

        command = "find " + path + " -type f -newer " + asLockFile;
        
        ((ChannelExec) channel).setCommand(command);
        InputStream in = channel.getInputStream();
        log.info("Execute: " + command);

        channel.connect();

        InputStreamReader isr = null;

        isr = new InputStreamReader(in);
        br = new BufferedReader(isr);

        String asLine = null;

        while ((asLine = br.readLine()) != null) {
            // A line containing 'find', such as an error message from find, ends the listing and
            // returns the files gathered so far.
            if (asLine.indexOf("find") != -1) {                // fails w/ invalid options
                log.error("Find did not get anything matching the search criteria. Command: " + command);
                return fileList;
            }
            
            fileList.add(asLine);
        }

        // br is closed and set to null here, so the next initialClose has nothing left to close.
        br.close();
        br = null;

        return fileList;
    }

    /**
     * Drops the previous command's reader, JSch channel and Trilead session before a new command,
     * keeping the session itself open. Failures are printed and ignored, so an old channel that
     * cannot be closed does not block the next command.
     */
    private void initialClose() {
        try {
            if (br != null)
                br.close();
            // close the previous channel before a new one is opened
            if (channel != null) {
                if (isSshDebugEnabled)
                    log.debug("Closing an Exec Channel " + channel + " at " + Calendar.getInstance().getTimeInMillis());
                channel.disconnect();
            }
            if (triLeadExecSession != null) {
                if (isSshDebugEnabled)
                    log.debug("Closing an triLead Exec Channel " + triLeadExecSession + " at " + Calendar.getInstance().getTimeInMillis());
                triLeadExecSession.close();
                triLeadExecSession = null;
            }
        } catch (Exception aoExec) {
            aoExec.printStackTrace();

        }
    }

    /**
     * Runs 'head -1' on the file. Returns null for an empty file, a failed read or any exception.
     */
    public String getFirstLineFromFile(String fileName) {
        initialClose();
        String asLine = null;

        try {
            openChannel();

            String command = null;

            command = "head -1 " + fileName;
            ((ChannelExec) channel).setCommand(path + command);
            log.info("Execute: " + command);
            InputStream in = channel.getInputStream();

            channel.connect();

            InputStreamReader isr = null;

            isr = new InputStreamReader(in);
            br = new BufferedReader(isr);
            asLine = br.readLine();

        } catch (Exception e) {
        } finally {
            try {
                if (br != null)
                    br.close();
            } catch (Exception exception) {
            }
        }

        return asLine;
    }

    /**
     * Seeks to last location of previous read of file (pathToFile) and returns
     * from there
     * 
     * @param pathToFile
     *            Path of file to read
     * @param lockFileLine
     *            The first line for the last file processed
     * @param lastPosition
     *            The position within the file poll
     * @param lastLineRead
     *            Last line read (not used)
     * @param lockFile
     *            Lock file passed to the reader
     * @return GenericBufferedReader for reading the file
     * @throws Exception Exception
     */
    public GenericBufferedReader getFileSinceLastPolled(
            String pathToFile, String lockFileLine, String lastPosition, 
            String lastLineRead, File lockFile) throws Exception {

        // Resumes reading a growing log. If the file's first line equals lockFileLine, the file is
        // taken as not rotated, and reading restarts 1000 before lastPosition through 'tail +N'.
        // Otherwise, or when no position was saved, the whole file is read from 0. The reader is
        // wrapped in a GenericBufferedReader with the lock file, the first line and the start
        // offset.
        if (pathToFile == null) {
            return null;
        }
        try {
            if (gbr != null)
                gbr.close();
        } catch(Exception ie) {
        }
        
        try {
            if (br != null)
                br.close();
        } catch(Exception ie) {
        }
        
        // IF filename contains \ replace with /
        if (pathToFile.indexOf("\\") != -1) {
            pathToFile = pathToFile.replaceAll("\\\\", "/");
        }

        // if the first line is the same as the previous one, the file has not been rotated
        boolean fileNotRotated = false;
        String firstLine = getFirstLineFromFile(pathToFile);
        log.info("firstLine: " + firstLine);
        // Rotation test on trimmed first lines: a different first line means a new file.
        if( firstLine != null && lockFileLine != null && lockFileLine.trim().equals(firstLine.trim()))
            fileNotRotated = true;
        if( lockFileLine != null && lastPosition != null && fileNotRotated ) {
            initialClose();
            openChannel();
            
            long lastPosToSeek = 0;
            if(lockFileLine == null) {
                lockFileLine = firstLine;
            }
            log.info("lastPosToSeek: " + lastPosToSeek);
            try {
                // A non-numeric position leaves 0, so tail starts from the beginning.
                lastPosToSeek = Long.parseLong(lastPosition.trim());
            } catch(Exception pe) {
            }
            // reducing some bytes to reach a  
            // known line after the last file position to seek
            if( lastPosToSeek > 1000)
                lastPosToSeek = lastPosToSeek - 1000;
            else
                lastPosToSeek = 0;
            // Backs off 1000 from the saved position: 5000 becomes 4000, and any value up to 1000
            // becomes 0.
            log.info("Modified lastPosToSeek: " + lastPosToSeek);
            String command = null;
            command = "tail +" + lastPosToSeek + " " + pathToFile;
            ((ChannelExec) channel).setCommand(path + command);
            InputStream in = channel.getInputStream();
            log.info("Execute: " + command);
            channel.connect();
            log.info("lockFileLine: " + lockFileLine);
            InputStreamReader isr = null;
            isr = new InputStreamReader(in);
            br = new BufferedReader(isr);
            
            gbr = new GenericBufferedReader(br, lockFile, lockFileLine, lastPosToSeek);
            return gbr;
        } else {
            // set the line if last poll is null
            if(lockFileLine == null) {
                lockFileLine = firstLine;
            }
            // A null lockFileLine is replaced by the current first line, so the next poll can
            // detect rotation.
            gbr = new GenericBufferedReader(getFile(pathToFile), lockFile, lockFileLine, 0);
            return gbr;
        }
    }    

    public boolean rollOverFile(String pathToFile) throws Exception {
        if (pathToFile == null) {
            return false;
        }

        // IF filename contains \ replace with /
        if (pathToFile.indexOf("\\") != -1) {
            pathToFile = pathToFile.replaceAll("\\\\", "/");
        }

        initialClose();

        try {
            openChannel();

            String command = "mv " + pathToFile + " " + pathToFile + ".bak";
            ((ChannelExec) channel).setCommand(path + command);
            log.info("Execute: " + command);
            InputStream in = channel.getInputStream();

            channel.connect();

            InputStreamReader isr = null;

            isr = new InputStreamReader(in);
            br = new BufferedReader(isr);
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (br != null)
                    br.close();
            } catch (Exception exception) {
            }
        }

        return true;
    }

    /**
     * Parses the size from 'ls -l'. The line must contain the path and have at least five fields,
     * and the fifth field is parsed: '-rw-r--r-- 1 root sys 1234 ...' gives 1234. A null path, an
     * error or no matching line gives 0.
     */
    public long getFileSize(String pathToFile) throws Exception {
        if (pathToFile == null)
            return 0;

        // IF filename contains \ replace with /
        if (pathToFile.indexOf("\\") != -1)
            pathToFile = pathToFile.replaceAll("\\\\", "/");

        initialClose();

        try {
            openChannel();

            String command = null;

            command = "ls -l " + pathToFile;
            ((ChannelExec) channel).setCommand(path + command);
            log.info("Execute: " + command);
            InputStream in = channel.getInputStream();

            channel.connect();

            InputStreamReader isr = null;

            isr = new InputStreamReader(in);
            br = new BufferedReader(isr);

            String asLine = null;
            StringTokenizer asStrTok = null;

            while ((asLine = br.readLine()) != null) {
                // Lines that do not name the path, such as a total line, are skipped.
                if (asLine.indexOf(pathToFile) == -1)
                    continue;

                asStrTok = new StringTokenizer(asLine);
                if (asStrTok.countTokens() < 5)
                    continue;

                asStrTok.nextToken();
                asStrTok.nextToken();
                asStrTok.nextToken();
                asStrTok.nextToken();

                try {
                    // If the fifth field is not a number, the loop moves on to the next line.
                    return Long.parseLong(asStrTok.nextToken());
                } catch (Exception aoErr) {
                    continue;
                }
            }

            br.close();
            br = null;
        } catch (Exception aoErr) {
            return 0;
        } finally {
            try {
                if (br != null)
                    br.close();
            } catch (Exception exception) {
            }
        }

        return 0;
    }

    /**
     * JSch callbacks for password logins. getPassword and keyboard-interactive answers return the
     * stored password, while promptYesNo answers no, so JSch's yes/no questions, such as accepting
     * an unknown host key, are declined.
     */
    public static class MyUserInfo implements UserInfo, UIKeyboardInteractive {
        String passwd;

        public MyUserInfo(String passwd) {
            this.passwd = passwd;
        }
        
        public String getPassword() {
            return passwd;
        }

        public boolean promptYesNo(String str) {
            return false;
        }

        public String getPassphrase() {
            return null;
        }

        public boolean promptPassphrase(String message) {
            return false;
        }

        /**
         * Returning true tells JSch to ask getPassword for the password.
         */
        public boolean promptPassword(String message) {
            return true;
        }

        public void showMessage(String message) {
        }

        public String[] promptKeyboardInteractive(String destination, String name, String instruction, String[] prompt,
                boolean[] echo) {
            // Gives one response however many prompts the server sends.
            String[] response = {passwd};
            return response;
        }
    }

    /**
     * Closes connection to remote host and closes and remaining open streams
     */
    public void close() {
        // Releases everything in order: readers and streams, Trilead session and connection, JSch
        // channel and session, then the telnet client, setting each field to null. Close failures
        // on streams are ignored. The last exit status is logged when the channel has finished.
        if (channel != null && channel.isClosed())
            log.info("exit-status: " + channel.getExitStatus());
        try {
            if (br != null) {
                if (isSshDebugEnabled)
                    log.debug("Closing Buffered Reader " + br + " at " + Calendar.getInstance().getTimeInMillis());
                br.close();
                br = null;
            }
        } catch (Exception aoErr) {
            // Ignore
        }
        try {
            if (bin != null) {
                if (isSshDebugEnabled)
                    log.debug("Closing Buffered Input Stream " + bin + " at " + Calendar.getInstance().getTimeInMillis());
                bin.close();
                bin = null;
            }
        } catch (Exception aoErr) {
            // Ignore
        }

        try {
            if (gbr != null) {
                gbr.close();
                gbr = null;
            }
        } catch(Exception e) {
            // Ignore
        }
        
        if (triLeadExecSession != null) {
            try {
                triLeadExecSession.close();
            } catch (Exception aoErr) {
                // Ignore
            }
            triLeadExecSession = null;
        }
        
        if (triLeadConnection != null) {
            try {
                triLeadConnection.close();
            } catch (Exception aoErr) {
                // Ignore
            }
            triLeadConnection = null;
        }
        
        if (channel != null) {
            if (isSshDebugEnabled)
                log.debug("Closing an Exec Channel " + channel + " at " + Calendar.getInstance().getTimeInMillis());

            channel.disconnect();
            channel = null;
        }
        if (session != null) {
            if (isSshDebugEnabled)
                log.debug("Closing Session " + session + " at " + Calendar.getInstance().getTimeInMillis());
            
            session.disconnect();
            session = null;
        }
        
        if(telnetClient != null) {
        	telnetClient.disconnect();
        	telnetClient = null;
        }
    }

    /**
     * Manual check of sudo handling. It sets the home property, starts logging, connects with a
     * sudo access-control command and prints the output of three sudo commands; when one fails it
     * prints the error and moves on.
     */
    public void testSudo() throws Exception {
        System.setProperty("RENVIZO_HOME", "C:\\opt\\aptare");
        // Init the logger
        LogWriter.init(System.getProperty("RENVIZO_HOME") + "/mbs/conf/systemlogger.xml");
        UnixRemoteHost urh = new UnixRemoteHost("172.16.1.15", "172.16.1.15", null, "sudouser", "xxxxxxxx", 1, "/usr/bin/sudo -p Password:");
        urh.init();

        String line = null;
        BufferedReader outReader = null;
        try {
            outReader = urh.execute("/usr/bin/sudo -p Password: ls /sys/class/scsi_host");
            while ((line = outReader.readLine()) != null)
                System.out.println(line);
        } catch (Exception aoErr) {
            System.out.println("error in running the command: " + aoErr.getMessage());
        }

        try {
            outReader = urh.execute("/usr/bin/sudo -p Password: ls -d /sys/bus/pci/drivers/lpfc*/*/host* | /bin/sed -e 's/.*host//'");
            while ((line = outReader.readLine()) != null)
                System.out.println(line);
        } catch (Exception aoErr) {
            System.out.println("error in running the command: " + aoErr.getMessage());
        }

        try {
            outReader = urh.execute("/usr/bin/sudo -p Password: fdisk -l");
            while ((line = outReader.readLine()) != null)
                System.out.println(line);
        } catch (Exception aoErr) {
            System.out.println("error in running the command: " + aoErr.getMessage());
        }

        urh.close();
    }

    /**
     * Manual check of a plain SSH login: one command runs without access control, and its output
     * is printed to the console.
     */
    public void testSSH() throws Exception {
        System.setProperty("RENVIZO_HOME", "C:\\Projects\\sc65");
        // Init the logger
        LogWriter.init(System.getProperty("RENVIZO_HOME") + "/mbs/conf/systemlogger.xml");
        UnixRemoteHost urh = new UnixRemoteHost("172.16.1.76", "172.16.1.76", null, "root", "xxxxxxxx", 1, null);
        urh.init();

        String line = null;
        BufferedReader outReader = null;
        try {
            outReader = urh.execute("/bin/cat /etc/passwd");
            while ((line = outReader.readLine()) != null)
                System.out.println(line);
        } catch (Exception aoErr) {
            System.out.println("error in running the command: " + aoErr.getMessage());
        }

        urh.close();
    }

	/**
	 * Always returns null; this handler transfers no script.
	 */
	@Override
	public BufferedReader sendScriptExecuteRemoteReturnOutput(String command,
			String fileToRead) throws Exception {
		return null;
	}

    /**
     * Always returns null; no command or script is sent by this handler.
     */
    @Override
    public BufferedReader sendCommandAndScriptExecuteRemoteReturnOutput(
            String command, String fileToRead) throws Exception {
        return null;
    }

	/**
	 * Always returns null, whatever copyParam holds.
	 */
	@Override
	public BufferedReader sendScriptExecuteRemoteReturnOutput(String command,
			String fileToRead, String copyParam) throws Exception {
		return null;
	}

	/**
	 * Always returns null; none of the arguments is used to run anything.
	 */
	@Override
	public BufferedReader sendScriptExecuteRemoteReturnOutput(
			String commandName, String command, String fileToRead,
			String copyParam) throws Exception {
		return null;
	}
}
