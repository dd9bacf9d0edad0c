package com.zalneren.burAdaptor;

import java.io.Serializable;

/**
 * Backup server database log information, as returned by BackupDriver.getDbLog.
 */
public interface DbLog extends Serializable {

}
