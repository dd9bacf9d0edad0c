package com.renvizo.dc.util;

import org.slf4j.Marker;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;
import org.slf4j.spi.LocationAwareLogger;

/**
 * LogWriterDelegator
 *
 *
 * This abstract class provides wrapper methods to underlying logger
 * from SLF4J facade to take care of isXXXEnabled checks of the underlying logger.
 * This provides additional level of performance control on a per log writer basis.
 * <p>
 * The forceLog method is provided that allows controlling whether to recheck the log level
 * before writing the log message.
 *
 *
 *
 * @see LogWriter
 *
 */

abstract class LogWriterDelegator implements LocationAwareLogger {
	
	/**
	 * This array is shared across calls. log rewrites argument arrays in place, which is harmless
	 * here because this one has no elements.
	 */
	private static final Object[] EMPTY_ARG_ARRAY = new Object[0];

    /**
     * Fully qualified class name of this class, used as marker for stack unwinding
     */
	protected static final String CLASS_NAME =  LogWriterDelegator.class.getName();

	protected LogWriterDelegator() {}
	
    /**
     * May be redefined by subclasses.
     * @return fully qualified class name passed to the wrapped logger as the caller boundary
     */
    protected String getLoggerClassName() {
        // This is passed as fqcn so the backend treats frames up to this class as logging plumbing
        // and reports the caller above it. A subclass that adds its own wrapper layer returns its
        // own name.
        return CLASS_NAME;
    }

    /**
     * redefined by concrete implementation...enabling lazy init of wrapped instance
     * Implementation should return the proxied instance of LocationAwareLogger for this wrapper
     * @return proxied LocationAwareLogger
     */
    protected abstract LocationAwareLogger getLogger();

    /**
     * @return false to disable trace logging for this writer regardless of the wrapped logger
     */
    protected abstract boolean isTraceCapable(); 
    
    /**
     * Optionally overide to directly bypass the loglevel verfication.
     * default implementation just returns false.
     * @return true to bypass the test of correct loglevel, false to defer to normal log level
     */
    protected boolean forceLog() {return false;}

    @Override
    public final String toString() {
        // This calls getName, so printing this writer forces the wrapped logger to be obtained.
        return getClass().getSimpleName()+"[" + getName() + "]"+":"+getLoggerClassName();
    }

	@Override
	public final void log(Marker marker, String fqcn, int level, String msg, Object[] argArray, Throwable t) {
		// A level other than the five constants leaves this false, so the message is written only
		// when forceLog returns true.
		boolean enabled = false;
		LocationAwareLogger logger = getLogger();
		switch(level) {
			case LocationAwareLogger.TRACE_INT:
				enabled = isTraceEnabled(marker);break;
			case LocationAwareLogger.DEBUG_INT:
				enabled = logger.isDebugEnabled(marker);break;
			case LocationAwareLogger.INFO_INT:
				enabled = logger.isInfoEnabled(marker);break;
			case LocationAwareLogger.WARN_INT:
				enabled = logger.isWarnEnabled(marker);break;
			case LocationAwareLogger.ERROR_INT:
				enabled = logger.isErrorEnabled(marker);break;
		};
		if(enabled || forceLog()) {
			// pass each argument through loggableObject before formatting
			if(argArray != null) {
				// The caller's array elements are replaced in place, so a caller passing its own
				// array sees the converted values.
				for(int i=0;i<argArray.length;++i) {
					argArray[i] = loggableObject(argArray[i]);
				}
			}
			// just to make sure that the formatting is consistent we perform format here
			FormattingTuple ft = MessageFormatter.arrayFormat(msg, argArray);
			// An explicitly passed throwable takes precedence over one found among the arguments.
			if(t == null) t = ft.getThrowable();
			// Arguments are passed as null because the message is already formatted, so braces
			// inside argument values are not substituted again.
			logger.log(marker,fqcn, level,ft.getMessage(),null,t);
		}
	}

	/**
	 *  testing if loggable is enabled, no need to convert instances here
	 *  when converting to string is safe and desirable the convert here.
	 * @param o is test value to clean
	 * @return o unmodified
	 */
	protected Object loggableObject(Object o) {
		// This runs only after the level check passes, so a subclass can do costly conversion here
		// without slowing disabled calls.
		return o;
	}

	/**
	 * Resets the log level of this writer through LogWriter.
	 * 
	 * @param newlevel
	 *            the new log level
	 * @return the result of LogWriter.resetLogLevel
	 */
	public final String setLevel(String newlevel) {
		return LogWriter.resetLogLevel(this, newlevel);
	}

	@Override
	public final String getName() {
		return getLogger().getName();
	}

	@Override
	public boolean isTraceEnabled() {
		return isTraceEnabled(null);
	}

	@Override
	public final boolean isTraceEnabled(Marker marker) {
        // A writer that is not trace-capable reports trace as disabled, whatever the wrapped
        // logger's level.
        if (!isTraceCapable())
            return false;
        return getLogger().isTraceEnabled(marker);
	}

	@Override
	public final void trace(String msg) {
		// The Marker cast selects the marker overload. A bare null would be ambiguous with the
		// overloads that take a String first.
		trace((Marker)null,msg, EMPTY_ARG_ARRAY);
	}

	@Override
	public final void trace(String msg, Object arg) {
		trace((Marker)null,msg, arg);
	}

	@Override
	public final void trace(String msg, Object arg1, Object arg2) {
		trace((Marker)null, msg, arg1,arg2);
	}

	@Override
	public final void trace(String msg, Object... args) {
		// The caller's array is handed on as is, so log may alter it.
		trace((Marker)null,msg,args);
	}

	@Override
	public final void trace(String msg, Throwable t) {
		trace((Marker)null, msg,t);
	}

	@Override
	public final void trace(Marker marker, String msg) {
		trace(marker, msg, EMPTY_ARG_ARRAY);
	}

	@Override
	final public void trace(Marker marker, String msg, Object arg) {
		// A fresh array is built so the in-place rewriting in log affects only this array.
		trace(marker, msg, new Object[] { arg });
	}

	@Override
	final public void trace(Marker marker, String msg, Object arg1, Object arg2) {
		trace(marker, msg, new Object[] { arg1, arg2 });
	}

	@Override
	final public void trace(Marker marker, String format, Object... argArray) {
		// Every trace overload ends here, and the level check happens in log.
		log(marker, getLoggerClassName(), LocationAwareLogger.TRACE_INT,format, argArray,null);
	}

	@Override
	final public void trace(Marker marker, String msg, Throwable t) {
		// The throwable travels as the only argument. With no placeholder consuming it, formatting
		// in log extracts it as the logged throwable.
		trace(marker, msg, new Object[] { t });
	}

	@Override
	public boolean isDebugEnabled() {
		return isDebugEnabled(null);
	}

	@Override
	public final boolean isDebugEnabled(Marker marker) {
		// Unlike trace, the debug, info, warn and error checks have no capability switch and go
		// straight to the wrapped logger.
		return getLogger().isDebugEnabled(marker);
	}

	@Override
	public final void debug(String msg) {
		debug((Marker)null,msg, EMPTY_ARG_ARRAY);
	}

	@Override
	public final void debug(String msg, Object arg) {
		debug((Marker)null,msg, arg);
	}

	@Override
	public final void debug(String msg, Object arg1, Object arg2) {
		debug((Marker)null, msg, arg1,arg2);
	}

	@Override
	public final void debug(String msg, Object... args) {
		debug((Marker)null,msg,args);
	}

	@Override
	public final void debug(String msg, Throwable t) {
		debug((Marker)null, msg,t);
	}

	@Override
	final public void debug(Marker marker, String msg) {
		debug(marker, msg, EMPTY_ARG_ARRAY);
	}

	@Override
	final public void debug(Marker marker, String msg, Object arg) {
		debug(marker, msg, new Object[] { arg });
	}

	@Override
	final public void debug(Marker marker, String msg, Object arg1, Object arg2) {
		debug(marker, msg, new Object[] { arg1, arg2 });
	}

	@Override
	final public void debug(Marker marker, String format, Object... argArray) {
		log(marker, getLoggerClassName(), LocationAwareLogger.DEBUG_INT,format, argArray,null);
	}

	@Override
	final public void debug(Marker marker, String msg, Throwable t) {
		debug(marker, msg, new Object[] { t });
	}

	@Override
	public boolean isInfoEnabled() {
		return isInfoEnabled(null);
	}

	@Override
	public final boolean isInfoEnabled(Marker marker) {
		return getLogger().isInfoEnabled(marker);
	}

	@Override
	public final void info(String msg) {
		info((Marker)null,msg, EMPTY_ARG_ARRAY);
	}

	@Override
	public final void info(String msg, Object arg) {
		info((Marker)null,msg, arg);
	}

	@Override
	public final void info(String msg, Object arg1, Object arg2) {
		info((Marker)null, msg, arg1,arg2);
	}

	@Override
	public final void info(String msg, Object... args) {
		info((Marker)null,msg,args);
	}

	@Override
	public final void info(String msg, Throwable t) {
		info((Marker)null, msg,t);
	}

	@Override
	final public void info(Marker marker, String msg) {
		info(marker, msg, EMPTY_ARG_ARRAY);
	}

	@Override
	final public void info(Marker marker, String msg, Object arg) {
		info(marker, msg, new Object[] { arg });
	}

	@Override
	final public void info(Marker marker, String msg, Object arg1, Object arg2) {
		info(marker, msg, new Object[] { arg1, arg2 });
	}

	@Override
	final public void info(Marker marker, String format, Object... argArray) {
		log(marker, getLoggerClassName(), LocationAwareLogger.INFO_INT,format, argArray,null);
	}

	@Override
	final public void info(Marker marker, String msg, Throwable t) {
		info(marker, msg, new Object[] { t });
	}

	@Override
	public boolean isWarnEnabled() {
		return isWarnEnabled(null);
	}

	@Override
	public final boolean isWarnEnabled(Marker marker) {
		return getLogger().isWarnEnabled(marker);
	}

	@Override
	public final void warn(String msg) {
		warn((Marker)null,msg, EMPTY_ARG_ARRAY);
	}

	@Override
	public final void warn(String msg, Object arg) {
		warn((Marker)null,msg, arg);
	}

	@Override
	public final void warn(String msg, Object arg1, Object arg2) {
		warn((Marker)null, msg, arg1,arg2);
	}

	@Override
	public final void warn(String msg, Object... args) {
		warn((Marker)null,msg,args);
	}

	@Override
	public final void warn(String msg, Throwable t) {
		warn((Marker)null, msg,t);
	}

	@Override
	final public void warn(Marker marker, String msg) {
		warn(marker, msg, EMPTY_ARG_ARRAY);
	}

	@Override
	final public void warn(Marker marker, String msg, Object arg) {
		warn(marker, msg, new Object[] { arg });
	}

	@Override
	final public void warn(Marker marker, String msg, Object arg1, Object arg2) {
		warn(marker, msg, new Object[] { arg1, arg2 });
	}

	@Override
	final public void warn(Marker marker, String format, Object... argArray) {
		log(marker, getLoggerClassName(), LocationAwareLogger.WARN_INT,format, argArray,null);
	}

	@Override
	final public void warn(Marker marker, String msg, Throwable t) {
		warn(marker, msg, new Object[] { t });
	}

	@Override
	public boolean isErrorEnabled() {
		return isErrorEnabled(null);
	}

	@Override
	public final boolean isErrorEnabled(Marker marker) {
		return getLogger().isErrorEnabled(marker);
	}

	@Override
	public final void error(String msg) {
		error((Marker)null,msg, EMPTY_ARG_ARRAY);
	}

	@Override
	public final void error(String msg, Object arg) {
		error((Marker)null,msg, arg);
	}

	@Override
	public final void error(String msg, Object arg1, Object arg2) {
		error((Marker)null, msg, arg1,arg2);
	}

	@Override
	public final void error(String msg, Object... args) {
		error((Marker)null,msg,args);
	}

	@Override
	public final void error(String msg, Throwable t) {
		error((Marker)null, msg,t);
	}
	
	@Override
	final public void error(Marker marker, String msg) {
		error(marker, msg, EMPTY_ARG_ARRAY);
	}

	@Override
	final public void error(Marker marker, String msg, Object arg) {
		error(marker, msg, new Object[] { arg });
	}

	@Override
	final public void error(Marker marker, String msg, Object arg1, Object arg2) {
		error(marker, msg, new Object[] { arg1, arg2 });
	}

	@Override
	final public void error(Marker marker, String format, Object... argArray) {
		log(marker, getLoggerClassName(), LocationAwareLogger.ERROR_INT,format, argArray,null);
	}

	@Override
	final public void error(Marker marker, String msg, Throwable t) {
		error(marker, msg, new Object[] { t });
	}
	
	

}
