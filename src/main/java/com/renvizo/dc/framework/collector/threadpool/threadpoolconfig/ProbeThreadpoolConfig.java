/*
 * Holds the pool settings read for one probe as four ints fixed at construction.
 */
package com.renvizo.dc.framework.collector.threadpool.threadpoolconfig;

/**
 * The ThreadPool settings of one probe (ChildThread) in collectorconfig.xml.
 */
public class ProbeThreadpoolConfig {
    private final int minSize;
    private final int maxSize;
    private final int expiryTime;
    private final int priority;

    public ProbeThreadpoolConfig(int minSize, int maxSize, int expiryTime, int priority) {
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.expiryTime = expiryTime;
        this.priority = priority;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getExpiryTime() {
        return expiryTime;
    }

    public int getPriority() {
        return priority;
    }
}
