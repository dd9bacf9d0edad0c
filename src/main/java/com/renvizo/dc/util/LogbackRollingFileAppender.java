package com.renvizo.dc.util;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.helper.CompressionMode;

import com.renvizo.dc.util.string.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;

/**
 * Extension of logback's RollingFileAppender that provides a prudent mode: a lock file is locked around each write so that
 * only one process writes to a log file at a time.
 */
public class LogbackRollingFileAppender<E> extends RollingFileAppender<E> {

	/**
	 * Kept apart from logback's own prudent flag: setPrudent overrides the inherited setter, so
	 * logback's prudent mode is not switched on through configuration.
	 */
	private boolean prudentByLogger = false;

	protected boolean isPrudentByLogger() {
		return this.prudentByLogger;
	}

	public void setPrudent(boolean prudent) {
		this.prudentByLogger = prudent;
	}

	@Override
	public void rollover() {
		try {
			super.rollover();
			// After a compressing rollover the active file is expected empty; leftover content is
			// truncated and replaced by one marker line.
			if (this.getRollingPolicy().getCompressionMode() != CompressionMode.NONE) {
				File activeFile = new File(this.getRollingPolicy().getActiveFileName());
				try (RandomAccessFile lockFile = new RandomAccessFile(activeFile, "rws")) {
					if (lockFile.length() != 0) {
						// The active file should be empty after a compressing rollover
						lockFile.setLength(0L);
						lockFile.write(("Rolled-over logfile was not deleted - truncating" + StringUtils.EOL).getBytes(StandardCharsets.UTF_8));
						addWarn("Rolled-over logfile was not deleted - truncating");
					}
				}
			}
		} catch (IOException x) {
			addError("Error rolling over logfile", x);
		}
	}

	@Override
	protected void subAppend(E eventObject) {
		try {
			if (eventObject == null) {
				return;
			}
			if (eventObject instanceof ILoggingEvent && ((ILoggingEvent) eventObject).getLoggerName() == null) {
				// Skip events without a logger name
				return;
			}
			// Interning gives every appender in this JVM one monitor per file; the file lock only
			// serialises between processes, and overlapping locks within one JVM are rejected.
			String activeFileName = this.getRollingPolicy().getActiveFileName().intern();
			synchronized (activeFileName) {
				boolean interrupted = false;
				// Null when not prudent; try-with-resources skips closing a null resource.
				try (RandomAccessFile lockFile = !this.isPrudentByLogger() ? null : new RandomAccessFile(LogWriter.getLockFile(activeFileName), "rws")) {
					FileChannel channel = null;
					FileLock lock = null;
					if (this.isPrudentByLogger()) {
						// Clear the interrupt flag so that locking the channel is not aborted
						interrupted = Thread.interrupted();
						channel = lockFile.getChannel();
						lock = channel.lock();
						// The first writer records the log file name in the empty lock file.
						if (lockFile.length() == 0) {
							lockFile.write((activeFileName + "\n").getBytes(StandardCharsets.UTF_8));
						}
					}
					// The lock is released when lockFile closes after this write.
					super.subAppend(eventObject);
				} finally {
					if (interrupted) {
						Thread.currentThread().interrupt();
					}
				}
			}
		} catch (Throwable x) {
			// Every failure goes to logback's status output and never reaches the caller.
			addError("Error rolling over logfile", x);
		}
	}

}
