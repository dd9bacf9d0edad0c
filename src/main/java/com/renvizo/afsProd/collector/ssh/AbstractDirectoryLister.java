package com.renvizo.afsProd.collector.ssh;

import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.spi.protocolHandler.UnixRemoteHost;

import java.io.BufferedReader;

/**
 * Abstract base implementation of DirectoryLister. Implementing classes must provide for the proper command to list
 * directory contents. Populates its remote host, command and accessControlCmd fields from its builder. To execute the
 * command on the {@link #command} field, method {@link #list} calls
 * {@link com.renvizo.dc.spi.protocolHandler.UnixRemoteHost#init()}, then
 * {@link com.renvizo.dc.spi.protocolHandler.UnixRemoteHost#executeAndReturnStreams(java.lang.String)}. {@link #close} calls
 * {@link com.renvizo.dc.spi.protocolHandler.UnixRemoteHost#close()}.<br />
 * <br />
 * Similarly, subclasses must implement {@link #getCommand} which returns the appropriate command to list a directory (as
 * a String) given the options from the Builder.
 * 
 */
public abstract class AbstractDirectoryLister implements DirectoryLister {

    protected final UnixRemoteHost remoteHost;
    protected final String command;
    protected final String accessControlCmd;

    /**
     * Abstract base Builder implementation. Implementing classes should add additional client modifyable properties and
     * override {@link #build()} with a method to return a DirectoryLister that will execute the appropriate command when
     * a directory's contents are listed.
     */
    public static abstract class Builder implements DirectoryLister.Builder {
        protected Builder() {}

        private String host;
        private String userName;
        private String password;
        private String accessControlCmd = null;
        protected String options = ""; //ls command
        private int protocol = 1;

        @Override
        public AbstractDirectoryLister.Builder host(String host) {
            this.host = host;
            return this;
        }

        @Override
        public AbstractDirectoryLister.Builder userName(String userName) {
            this.userName = userName;
            return this;
        }

        @Override
        public AbstractDirectoryLister.Builder password(String password) {
            this.password = password;
            return this;
        }

        @Override
        public AbstractDirectoryLister.Builder accessControlCmd(String accessControlCmd) {
            this.accessControlCmd = accessControlCmd;
            return this;
        }

        /**
         * The three show* methods share one options field, so the last one called wins; an empty
         * options string means modification times.
         */
        @Override
        public AbstractDirectoryLister.Builder showLastAccessTimes() {
            options = "-u";
            return this;
        }

        @Override
        public AbstractDirectoryLister.Builder showCreateTimes() {
            options = "-c";
            return this;
        }

        @Override
        public AbstractDirectoryLister.Builder showLastModifiedTimes() {
            options = "";
            return this;
        }

        public AbstractDirectoryLister.Builder protocol(int protocol) {
            this.protocol = protocol;
            return this;
        }

        public String getOptions() {
            return options;
        }

        @Override
        public abstract DirectoryLister build();
    }

    /**
     * The host is passed as both of the first two UnixRemoteHost arguments. getCommand(options) is
     * called from this constructor, before subclass fields are set, so implementations must not
     * read their own instance fields.
     */
    public AbstractDirectoryLister(final AbstractDirectoryLister.Builder builder) {
        try {
            this.remoteHost = new UnixRemoteHost(builder.host, builder.host, null, builder.userName, builder.password,
                    builder.protocol, null);
        } catch (Exception e) {
            // Wrapped in an Error, so callers catching Exception will not catch a failed host
            // setup.
            throw new ExceptionInInitializerError(e);
        }

        accessControlCmd = builder.accessControlCmd;
        command = getCommand(builder.options);
    }

    @Override
    public BufferedReader[] list(String path) throws Exception {
        // init() runs on every call, and close() is left to the caller.
        remoteHost.init();
        String newcommand = command;
        // The prefix is applied only when FA_USE_SUDO is exactly "Y" and an access control command
        // was given.
        String sudopref = UserConfigurableParam.getInstance().getValue("FA_USE_SUDO");
        if (sudopref != null && "Y".equals(sudopref)) {
            if (accessControlCmd != null) {
                int index = command.indexOf("ls");
                if (index != -1) {
                    // Inserts before the first occurrence of the substring "ls" anywhere in the
                    // command: with accessControlCmd "sudo", "cd /x; ls -l" becomes "cd /x; sudo
                    // /bin/ls -l".
                    newcommand = command.substring(0, index) + accessControlCmd + " /bin/" + command.substring(index);
                }
            }
        }
        return remoteHost.executeAndReturnStreams(newcommand);
    }

    @Override
    public String getCommand() {
        return command;
    }

	@Override
	public String getServerTimeCommand() {
		return null;
	}

    /**
     * Cleans up after successfully reading and parsing command output. Calls
     * {@link com.renvizo.dc.spi.protocolHandler.UnixRemoteHost#close()}.
     */
    @Override
    public void close() {
        remoteHost.close();
    }

    /**
     * Returns the command to execute to list attributes for a path as a String.
     * 
     * @param options
     *            from the Builder.
     * @return the command String
     */
    protected abstract String getCommand(String options);
}
