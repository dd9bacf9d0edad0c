package com.zalneren.burAdaptor;

/**
 * startJob returns nothing, so its outcome is read afterwards through getJobStatus. overwrite is
 * an int, not a boolean.
 */
public interface Restore {

	public void startJob (String jobName
    					, String destPath
    					, String master
    					, String client
    					, String mediaServer
    					, String storageUnit
    					, String jobType
    					, int overwrite
    						);
	public int getJobStatus ();
}
