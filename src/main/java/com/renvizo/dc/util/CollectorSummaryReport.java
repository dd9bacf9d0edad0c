package com.renvizo.dc.util;

/**
 * Marks a report that only writes a summary (object counts). With -Dreport=summary only these
 * reports write files.
 */
public interface CollectorSummaryReport extends CollectorReport {
}
