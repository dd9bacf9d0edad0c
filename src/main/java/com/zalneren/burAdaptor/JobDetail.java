package com.zalneren.burAdaptor;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Serializable job record. Started and ended are boxed Longs, so either can be null and must be
 * checked before unboxing. jobId and parentJobId are primitive longs and can never be null.
 */
public interface JobDetail extends Serializable
{
    public long getJobId();
    public void setJobId(long jobId);
    public int getJobType();
    public void setJobType(int jobType);
    public int getState();
    public void setState(int state);
    public int getStatus();
    public void setStatus(int status);
    public String getPolicyName();
    public void setPolicyName(String policyName);
    public String getScheduleName();
    public void setScheduleName(String scheduleName);
    public String getClient();
    public void setClient(String client);
    public String getServer();
    public void setServer(String server);
    public String getStunit();
    public void setStunit(String stunit);
    public int getTryCnt();
    public void setTryCnt(int tryCnt);
    public String getMasterServer();
    public void setMasterServer(String masterServer);
    public long getFilelistcount();
    public void setFilelistcount(long filelistcount);

    public String[] getPaths();
    public void setPaths(String path[]);
    public TryJobDetail[] getTryJobDetails();
    public void setTryJobDetails(TryJobDetail TryJobDetails[]);
    public Calendar getPollTime();
    public void setPollTime(Calendar pollTime);
    public Long getStarted();
    public void setStarted(Long started);
    public int getSubtype();
    public void setSubtype(int subtype);
    public int getPolicyType();
    public void setPolicyType(int policytype);
    public int getScheduleType();
    public void setScheduleType(int scheduletype);
    public Long getEnded();
    public void setEnded(Long ended);
    public String getStream();
    public void setStream(String stream);
    public long getParentJobId();
    public void setParentJobId(long parentJobId);
    
    public BackupEvent getBackupEvent();
    public void setBackupEvent(BackupEvent backupEvent);
    
    /*
     * Data Reduction Metrics
     */
    public Integer getHdrTirScannedKb();
    public void setHdrTirScannedKb(Integer hdrTirScannedKb);
    /**
     * The KB counters are boxed Integers, so they can be null. Each one tops out at 2,147,483,647
     * KB, roughly 2 TiB.
     */
    public Integer getScannedKb();
    public void setScannedKb(Integer scannedKb);

    /**
     * Each metric comes in two forms, an HdrTir one and a plain one, and both are declared
     * separately. Rates are Doubles that may be null.
     */
    public Double getHdrTirStreamRateMbSec();
    public void setHdrTirStreamRateMbSec(Double hdrTirStreamRateMbSec);
    public Double getStreamRateMbSec();
    public void setStreamRateMbSec(Double streamRateMbSec);

    public Integer getHdrTirCrSentKb();
    public void setHdrTirCrSentKb(Integer hdrTirCrSentKb);
    public Integer getCrSent();
    public void setCrSent(Integer crSent);

    public Double getHdrTirDedupRatio();
    public void setHdrTirDedupRatio(Double hdrTirDedupRatio);
    public Double getDedupRatio();
    public void setDedupRatio(Double dedupRatio);

    public Integer getHdrTirCacheHits();
    public void setHdrTirCacheHits(Integer hdrTirCacheHits);
    public Double getHdrTirCacheHitsPct();
    public void setHdrTirCacheHitsPct(Double hdrTirCacheHitsPct);
    public Integer getCacheHits();
    public void setCacheHits(Integer cacheHits);
    public Double getCacheHitsPct();
    public void setCacheHitsPct(Double cacheHitsPct);

    /**
     * A boxed Boolean has three states: true, false or null.
     */
    public Boolean getIsServerDedup();
    public void setIsServerDedup(Boolean isServerDedup);

    public String getBackupId();
    public void setBackupId(String backupId);

	public String getJobQueuedReason();
	public void setJobQueuedReason(String jobQueuedReason);
	
	/**
	 * Unlike the boxed metrics above, total sent bytes is a primitive long, so an absent value
	 * cannot show as null.
	 */
	public long getTotalSentBytes(); 
	public void setTotalSentBytes(long totalSentBytes);

	public Double getOptimizationPercentage(); 
	public void setOptimizationPercentage(Double optimizationPercentage);

	public String getControllingHost();            
	public void setControllingHost(String controllingHost); 
	
	public String getOffHostType();              
	public void setOffHostType(String offHostType);
	
	public String getFiberTransportUsage();         
	public void setFiberTransportUsage(String fiberTransportUsage);

}
