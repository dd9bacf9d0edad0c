package com.zalneren.burAdaptor;

/**
 * The same interface as the NetBackup driver interface of that name.
 */
public interface FileAttributes extends com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.FileAttributes {
}
