/*
 * Clariion-typed subclass of the Symmetrix LUN performance record that only forwards its
 * constructor.
 */
package com.renvizo.dc.subsystem.emc.clariion.domain.base;

import com.renvizo.dc.subsystem.emc.clariion.driverInterface.base.LunPerformanceData;

import java.sql.Date;

/*
 * The Symmetrix base object of the same name, as the CLARiiON LunPerformanceData type.
 */
public class BaseLunPerformanceData extends com.renvizo.dc.subsystem.emc.symmetrix.domain.base.BaseLunPerformanceData
		implements LunPerformanceData {

	/**
	 * All 19 arguments go to the superclass unchanged and in the same order; most are longs, so
	 * swapping two still compiles, and the order must stay in step with the superclass. Both times
	 * use java.sql.Date.
	 */
	public BaseLunPerformanceData(String arrayObjectId, String lunObjectId, int lunNumber, Date timestamp,
	        long readIOs, long writeIOs, long totalIOs, long kBytesRead, long kBytesWritten, long readHitIOs,
	        long writeHitIOs, long totalIoResponseTime, long readIoResponseTime, long writeIoResponseTime,
	        long totalIOsTimeCounter, long readIOsTimeCounter, long writeIOsTimeCounter, Date startRecordTime,
	        int intervalInSec) {
		super(arrayObjectId, lunObjectId, lunNumber, timestamp, readIOs, writeIOs, totalIOs, kBytesRead, kBytesWritten,
				readHitIOs, writeHitIOs, totalIoResponseTime, readIoResponseTime, writeIoResponseTime,
				totalIOsTimeCounter, readIOsTimeCounter, writeIOsTimeCounter, startRecordTime, intervalInSec);
	}
}
