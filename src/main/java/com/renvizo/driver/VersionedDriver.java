package com.renvizo.driver;

import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.driver.DriverException;
import com.renvizo.dc.util.common.utils.MessageInfo;

import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A base class for those drivers who dynamically determine the "correct" version of the
 * driver to use for different versions of the protocol.  These {@link BaseDriver drivers}
 * obviously implement the {@link BaseDriver} contract, but additionally initialize an
 * internal driver instance, selected from those it possesses given the actual version 
 * of the protocol.  
 * 
 * 
 * @param <T> the type of driver this instance possesses internally
 */
public abstract class VersionedDriver<T extends VersionedDriver<T>> extends BaseDriver {
    /**
     * Null means no child thread. It is passed to each candidate driver before init.
     */
    private String childThread = null;
    
    
    /**
     * This method is used by the Protocol drivers to obtain the correct driver version
     * to use.  This method should implement a mechanism to resolve and return the correct
     * driver to use given the specific protocol version.
     * <p/>
     * Note: this is usually done by looping through the known driver classes
     * and invoking their respective {@link #isSuitable()} method to determine which is
     * correct driver to use for this protocol version. 
     * 
     * @return the concrete driver instance to use.
     * @param childThread - optional parent thread used to resolve correct driver.
     * @throws DriverException if an error occurs determining the correct protocol driver 
     * 		since it is prohibitive for this method to return null.
     * @see #getCorrectDriverVersion(String, boolean)
     */
    public T getCorrectDriverVersion(String childThread) throws DriverException {
        // Registers the selected driver with the DriverManager.
        return getCorrectDriverVersion(childThread, true);
    }

    /**
	 * This method is used by the Protocol drivers to obtain the correct driver version
	 * to use.  This method should implement a mechanism to resolve and return the correct
	 * driver to use given the specific protocol version.
	 * <p/>
	 * This version allows control over whether the suitable driver is registered or not.
	 * 
	 * @param childThread - optional parent thread used to resolve correct driver.
	 * @param register If this driver should be registered in the {@link DriverManager}.
	 * @return the concrete driver instance to use.
	 * @throws DriverException if an error occurs determining the correct protocol driver 
	 * 		since it is prohibitive for this method to return null.
	 * @see #findCorrectDriverVersion(String)
	 * @see #getCorrectDriverVersion(String)
	 */
    public T getCorrectDriverVersion(String childThread, boolean register) throws DriverException {
        T driver = null;
        Throwable exc = null;
        try {
            try {
                driver = findCorrectDriverVersion(childThread);
            } catch (DriverException x) {
                // unwrap the cause so it is handled below instead of the wrapper
                if (x.getCause() != null)
                    throw x.getCause();
                throw x;
            }
        } catch (RuntimeException x) {
            throw x;
        } catch (Error x) {
            throw x;
        } catch (Throwable x) {
            exc = x;
        } finally {
            final String errorMsg = "Unable to determine product version.";
            // Only a checked Throwable sets exc, so this throw never hides a RuntimeException or
            // Error already propagating out of the try. Those leave this block untouched.
            if (driver == null && exc != null)
                throw DriverException.rethrow(exc.getMessage() == null ? errorMsg : exc.getMessage(), exc);
            if (driver != null) {
                try {
                    driverSelected(driver, exc);
                } catch (Exception x) {
                    // With the flow above, driver is non-null only when findCorrectDriverVersion
                    // returned normally, so exc is always null here. A failure in driverSelected
                    // therefore becomes exc and is thrown below.
                    exc = exc == null ? x : null;
                }
            }
            if (exc != null)
                throw DriverException.rethrow(exc.getMessage() == null ? errorMsg : exc.getMessage(), exc);
        }
        
        // If we're supposed to register the driver, then there should be one available.
        if (register && driver != null) {
            // Registration happens only after driverSelected has succeeded, so a driver rejected
            // there is never registered.
            LogWriter.log.debug(MessageFormat.format("Going to Register {0} with the DriverManager.", driver.getClass().getName()));
            DriverManager.registerDriver(driver);
        }
        
        return driver;
    }
    
    protected T findCorrectDriverVersion(String childThread) throws DriverException {
        try {
	        final Set<String> actualVersions = new LinkedHashSet<String>();
	        UnsupportedVersionException uvx = null;
	        // The first suitable class in list order wins, and later classes are never
	        // instantiated.
	        for (Class<? extends T> cls : getDriverClasses()) {
				final int modifiers = cls.getModifiers();
				assert !Modifier.isAbstract(modifiers) : cls.getName() + " is abstract";
				assert !Modifier.isPrivate(modifiers) : cls.getName() + " is private";
				try {
					boolean suitable = false;
					boolean handlingException = false;
					// Requires an accessible no-argument constructor. The asserts above only run
					// when assertions are enabled.
					final T driver = cls.newInstance();
		            try {
		            	// Set driver child thread
		            	driver.setChildThread(childThread);
		            	
		            	// set driver activity notifier and child thread
			            driver.init(this);
			            
			            suitable = driver.isSuitable();
	
			            // Be sure to record the actual versions.
			            actualVersions.add(driver.getActualVersion());
	
		                if (!suitable) 
		                	continue;
		                
		                prepareMatchedDriver(driver);
		                return driver;
		            } catch (Throwable t) {
		                // The flag lets the finally block know an exception is already
		                // propagating. A failure while releasing the driver is then logged instead
		                // of replacing the original exception.
		                handlingException = true;
		                throw t;
		            } finally {
		                // A driver that passed isSuitable is never released, even if
		                // prepareMatchedDriver then throws. A continue for an unsuitable driver
		                // still runs this release.
		                if (!suitable) {
		                    try {
		                        releaseUnsuitableDriver(driver);
		                    } catch (Throwable t) {
		                        if (!handlingException)
		                            throw t;
		                        LogWriter.log.error("Error while releasing unsuitable driver", t);
		                    }
		                }
		            }
				} catch (UnsupportedVersionException x) {
					// Only the most recent UnsupportedVersionException is kept, and the loop moves
					// on to the next class.
					uvx = x;
				} catch (RuntimeException x) {
					throw x;
				} catch (Exception x) {
					/*
					 * Just log the exception and continue on as normal.
					 */
					LogWriter.log.warn("Unexpected error thrown when checking for suitable driver, continuing to next in list", x);
				}
	        }
	
	        // The LinkedHashSet keeps first-seen order and drops duplicates. Removing null keeps a
	        // missing version out of getDefaultDriver and the summary.
	        actualVersions.remove(null);
	        T driver = getDefaultDriver(actualVersions);
	        if (driver == null) {
		        // A driver's own UnsupportedVersionException takes precedence over the generic
		        // summary. That means uvx is always null at the throw further down.
		        if (uvx != null)
		        	throw uvx;
	            Iterator<String> iter = actualVersions.iterator();
	            String summary = "Unsupported product version";
	            if (iter.hasNext()) {
	                // Only the first recorded version is reported; for versions {"7.1", "7.2"} the
	                // summary is "Unsupported product version - 7.1".
	                String actualVersion = iter.next();
	                summary = summary + " - " + actualVersion;
	            }
	            throw new UnsupportedVersionException(summary, null, null, uvx);
	        }
	        // The default driver gets prepareDefaultDriver instead of prepareMatchedDriver. Its
	        // child thread comes only through init(this).
	        driver.init(this);
	        prepareDefaultDriver(driver);
	        return driver;
        } catch (RuntimeException x) {
        	throw x;
        } catch (Exception x) {
        	// Checked exceptions, including one rethrown from a release failure, leave here
        	// wrapped as a DriverException.
        	throw DriverException.rethrow(x);
        }
    }
    
    /**
	 * This method will provide the list of driver classes that are applicable for this 
	 * driver.
	 * <p/>
	 * Note:  the list should be order according to priority.
	 * 
	 * @return a list of driver classes
	 */
    protected abstract List<Class<? extends T>> getDriverClasses();
    
    protected abstract String getActualVersion();
    
    protected abstract T getDefaultDriver(Set<String> actualVersions);
    
    protected abstract boolean isSuitable() throws Exception;
    
    protected void releaseUnsuitableDriver(T driver) throws Exception {
        driver.unload();
        // DO NOT DEREGISTER THE DRIVER!!!!!!!
    }
    
    /**
     * To be invoked after a driver has been found to be suitable for the protocol version encountered.
     * @param driver the verified driver
     */
    protected void prepareMatchedDriver(final T driver) throws Exception {
    }
    
    /**
     * To be invoked after the default driver has been selected to handle the protocol version encountered.
     * @param driver the driver to be used if there are no suitable driver.
     */
    protected void prepareDefaultDriver(final T driver) throws Exception {
        // do nothing.
    }

    /**
     * To be invoked after a driver has been selected to handle the protocol version encountered.  
     * This method is called irrespective of whether or not a suitable 
     * driver was discovered or the default driver was selected.
     * 
     * @param driver the driver that was selected to handle the version encountered.
     * This method should be used to perform any post-processing needed.  Any Exceptions or 
     * Errors thrown will be rethrown to the caller of 
     * {@link #getCorrectDriverVersion(String)}.
     * 
     * @param exc - an exception that was previously thrown 
     */
    protected void driverSelected(T driver, Throwable exc) throws Exception {
        // do nothing.
    }
    
    protected void initConfig(final MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType config) throws Exception {}
    
	public void init(final BaseDriver driver) throws Exception {
		setActivityNotifier(driver.getActivityNotifier());
		
		// Since this is getting initialized, make sure it has the same childthread as 
		// the calling driver.
		if (driver instanceof VersionedDriver) {
			// The child thread is copied only when the parent has one, so a value already set on
			// this driver survives a parent with none.
			if (((VersionedDriver)driver).getChildThread() != null) {
				setChildThread(((VersionedDriver)driver).getChildThread());
			}
		}
	}

	/**
     * Initializes the driver with the specified {@code config} and {@code activityNotifier}.
     * This method has been declared final so that it can notify the internal driver.
     * Subclasses that need to configure themselves with the {@link ActivityNotifier}, the config
     * or the original driver can override the single-argument {@code initConfig(config)}.  The
     * activity notifier is set before {@code initConfig(config)} is called so that getActivityNotifier() 
     * would return the correct value.   
     */
    public final void initConfig(
    		final MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType config, 
    		final ActivityNotifier activityNotifier) throws Exception {
    	
        setActivityNotifier(activityNotifier);
        initConfig(config);
    }
    
    public String getChildThread() {
        return childThread;
    }

    public void setChildThread(final String childThread) {
        this.childThread = childThread;
    }
    
    protected static class UnsupportedVersionException extends UnsupportedOperationException implements MessageInfo {
        private final String detail;
        private final String resolution;
        
        /**
         * All of summary, detail and resolution are taken from the cause, which must implement
         * MessageInfo.
         */
        public <X extends Throwable & MessageInfo> UnsupportedVersionException(X cause) {
            this(null, null, null, cause);
        }
        
        public UnsupportedVersionException(String summary, String resolution) {
            this(summary, null, resolution);
        }
        
        public UnsupportedVersionException(String summary, String detail, String resolution) {
            this(summary, detail, resolution, null);
        }
        
        public UnsupportedVersionException(String summary, String resolution, Throwable cause) {
            this(summary, null, resolution, cause);
        }
        
        public UnsupportedVersionException(String summary, String detail, String resolution, Throwable cause) {
            super(extractSummary(summary, cause), cause);
            // A null detail or resolution argument is filled in from a MessageInfo cause.
            if (cause instanceof MessageInfo) {
                MessageInfo info = (MessageInfo) cause;
                detail = detail == null ? info.getDetail() : detail;
                resolution = resolution == null ? info.getResolution() : resolution;
            }
            this.detail = detail;
            this.resolution = resolution;
        }
        
        private static String extractSummary(String summary, Throwable cause) {
            // An explicit summary wins over the cause's summary, and the fixed text is used only
            // when both are null.
            if (summary != null)
                return summary;
            if (cause instanceof MessageInfo)
                summary = ((MessageInfo)cause).getSummary();
            if (summary == null)
                summary = "Unable to determine product version";
            return summary;
        }
        
        public String getSummary() {
            // The summary is the exception message set by the constructor.
            return getMessage();
        }

        public String getDetail() {
            return detail;
        }

        public String getResolution() {
            return resolution;
        }
    }
}
