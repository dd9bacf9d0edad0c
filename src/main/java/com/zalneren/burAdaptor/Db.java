package com.zalneren.burAdaptor;

import java.io.Serializable;

/**
 * Backup server database information, as returned by BackupDriver.getDb.
 */
public interface Db extends Serializable {

}
