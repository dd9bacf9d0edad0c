package com.renvizo.dc.framework.collector.aspects;

import com.renvizo.dc.framework.collector.classloader.SubSystemContext;
import com.renvizo.dc.framework.collector.classloader.SubSystemContextManager;
import com.renvizo.dc.framework.collector.startup.BaseMetaDataChildThread;
import com.renvizo.dc.framework.collector.startup.ProbeConfig;
import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.util.LogWriter;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * This aspect captures the stopProcess and startProcess calls on probe threads
 * and the getData calls on drivers. Before a driver call is executed, the
 * aspect fetches the probe thread by getting the id from the driver config
 * element and updates the probe's latest activity time.
 * 
 * This aspect is used for KeepAlive monitor to see when probe was last active.
 */
@Aspect
public class ProbeKeepAliveAspect
{
    private static final String UNDERSCORE_SEPARATOR = "_";

    private static final String HASH_SEPARATOR = "#";

    private static final String PIPE_SEPARATOR = "|";

    private static final String HYPHEN_SEPARATOR = "-";

    /*
     * Composite keys (metadata collector id, task id and subsystem id) of the
     * probes that have received a stop signal. Driver calls for these probes
     * are not executed.
     */
    private ConcurrentMap<String, Boolean> stopMap = new ConcurrentHashMap<String, Boolean>();

    /**
     * Advice on calls of stopProcess of ProcessMonitorListener.
     * 
     * Marks the entry of the probe that has received the stop signal in the
     * stop map.
     * 
     * @param thisJoinPoint
     */
    @Before("   call(public * com.renvizo.dc.util.ProcessMonitorListener.stopProcess()) ")
    public void beforeBaseMetaStopMethodsCalled(JoinPoint thisJoinPoint)
    {

        if (thisJoinPoint.getTarget() instanceof BaseMetaDataChildThread)
        {
            BaseMetaDataChildThread base = (BaseMetaDataChildThread) thisJoinPoint.getTarget();
            ProbeConfig config = base.getProbeConfig();
            // The key is metadataCollectorId#taskId#subSystemId. It must equal the key that
            // aroundSpiDriverMethodsCalled builds from the driver's applicationProbeId, or the
            // stop never blocks a driver call. A missing parameter shows up in the key as the text
            // null.
            String key = config.getParameter("metadataCollectorId") + HASH_SEPARATOR + config.getParameter("taskId")
                    + HASH_SEPARATOR + config.getParameter("subSystemId");
            LogWriter.log.info("Adding the key to stopMap : " + key);
            // Only the presence of the key matters, and the Boolean value is never read. Stopping
            // the same probe twice still leaves a single entry.
            stopMap.put(key, true);
        }
        LogWriter.log.debug("beforeBaseMetaStopMethodsCalled: " + thisJoinPoint.getThis()
                + " ,Map of probes with stop signal: " + stopMap);
    }

    /**
     * Advice on calls of startProcess of ProcessMonitorListener.
     * 
     * Removes the entry of the started probe from the stop map, so that the
     * driver calls of a restarted probe are executed again.
     * 
     * @param thisJoinPoint
     */
    @Before("   call(public * com.renvizo.dc.util.ProcessMonitorListener.startProcess()) ")
    public void beforeBaseMetaStartMethodsCalled(JoinPoint thisJoinPoint)
    {

        if (thisJoinPoint.getTarget() instanceof BaseMetaDataChildThread)
        {
            BaseMetaDataChildThread base = (BaseMetaDataChildThread) thisJoinPoint.getTarget();
            ProbeConfig config = base.getProbeConfig();
            // Without a probe config the key stays empty. Stored keys always contain two #
            // separators, so nothing is removed.
            String key = "";
            if (config != null)
            {
                key = config.getParameter("metadataCollectorId") + HASH_SEPARATOR + config.getParameter("taskId")
                        + HASH_SEPARATOR + config.getParameter("subSystemId");
            }
            LogWriter.log.debug("Checking if the stopMap has key   : " + key);
            if (stopMap.containsKey(key))
            {
                LogWriter.log.debug(" Removing key  : " + key + " from stopmap : " + stopMap);
                // Removing the key lets getData run again for the restarted probe. A start with no
                // earlier stop changes nothing.
                stopMap.remove(key);
            }
        }
        LogWriter.log.debug("beforeBaseMetaStartMethodsCalled: " + thisJoinPoint.getThis()
                + " ,Map of probes with stop signal: " + stopMap);
    }

    /**
     * Aspect Method to determine whether to process requested operation
     * (specified by operationType argument) or not
     * 
     * If the Driver has received stop signal during the current execution ,
     * operation is not executed and null is returned, else the getData method of original method will be called
     * 
     * @param thisJoinPoint
     * @param operationType
     * @param arguments 
     * @return result of the driver call, or null if the probe received a stop signal
     */
    @Around("execution(* com.renvizo.dc.spi.driver.Driver+.getData(String, Object...)) && args(operationType, arguments)")
    public Object aroundSpiDriverMethodsCalled(ProceedingJoinPoint thisJoinPoint, String operationType, Object... arguments)
            throws Throwable
    {
        Driver driver = (Driver) thisJoinPoint.getTarget();

        if (driver.getConfig() != null)
        {
            DriverConfig config = driver.getConfig();
            String appProbeId = config.getApplicationProbeId();
            if (appProbeId != null)
            {
                if (appProbeId.indexOf(HYPHEN_SEPARATOR) != -1)
                {
                    // Only the part before the first hyphen is kept. For example, 12#34-5 becomes
                    // 12#34, and with subsystem id 7 appended below the lookup key is 12#34#7.
                    appProbeId = appProbeId.substring(0, appProbeId.indexOf(HYPHEN_SEPARATOR));
                }
            }

            appProbeId = appProbeId + HASH_SEPARATOR + config.getSubSystemId();
            LogWriter.log.debug("Driver call for probe id " + appProbeId);

            // The activity time is set before proceed, so the probe counts as active from the
            // start of a long driver call. Exceptions thrown by the driver propagate unchanged.
            if (!stopMap.containsKey(appProbeId))
            {
                // this line is to set the latest activity time for probe
                beforeSpiDriverMethodsCalled(driver);
                Object result = null;
                result = thisJoinPoint.proceed();
                return result;
            }
            else
            // probe has received stop signal, instead of throwing error will
            // just return
            {
                LogWriter.log.info("Not executing driver method further for operation:" + operationType
                        + " , received stop signal for probe: " + appProbeId);
                LogWriter.log.info("App Probe id is " + appProbeId + " , stopMap is : " + stopMap);
            }
        }
        // Null is returned both for a stopped probe and for a driver without config. In both cases
        // the driver's getData is never run.
        return null;

    }

    /**
     * Updates latest activity time for probe in particular subsystem
     * context
     * 
     * @param driver
     */
    public void beforeSpiDriverMethodsCalled(Driver driver)
    {
        String appId = "";
        String probeId = null;
        if (driver.getConfig() != null && driver.getConfig().getApplicationProbeId() != null)
        {
            DriverConfig config = driver.getConfig();
            String appProbeId = config.getApplicationProbeId();
            if (appProbeId.indexOf(HYPHEN_SEPARATOR) != -1)
            {
                // probeId is the text between the last pipe and the first hyphen, so 7#3|12-1
                // gives 12. Without a hyphen it stays null.
                probeId = appProbeId.substring(appProbeId.lastIndexOf(PIPE_SEPARATOR) + 1,
                        appProbeId.indexOf(HYPHEN_SEPARATOR));
            }
            if (appProbeId.indexOf(HASH_SEPARATOR) != -1)
            {
                // appId joins the part before the first # with probeId, so 7#3|12-1 gives 7_12.
                // Without a # appId stays empty.
                appId = appProbeId.substring(0, appProbeId.indexOf(HASH_SEPARATOR)) + UNDERSCORE_SEPARATOR + probeId;
            }

        }
        LogWriter.log.debug("Application Id to get subsystem context: " + appId);
        // update the activity time for context
        Map contextMap = SubSystemContextManager.getInstance().getContextMap();
        if (contextMap != null)
        {
            Collection values = contextMap.values();
            if (values != null)
            {
                Iterator itr = values.iterator();
                // Every subsystem context is searched. Each one that holds a thread under appId
                // has its time updated, not only the first.
                while (itr.hasNext())
                {
                    SubSystemContext subSystemContext = (SubSystemContext) itr.next();
                    Object obj = subSystemContext.getThread(appId);
                    if ((obj != null) && (obj instanceof BaseMetaDataChildThread))
                    {
                        BaseMetaDataChildThread base = (BaseMetaDataChildThread) obj;
                        LogWriter.log.debug("Current time for probe : " + base.getID() + " is "
                                + base.getThreadLastActivityTime());
                        // This millisecond timestamp is what the keep-alive monitor reads as the
                        // probe's last activity.
                        base.setThreadLastActivityTime(System.currentTimeMillis());
                        LogWriter.log.debug("New time for probe : " + base.getID() + " is "
                                + base.getThreadLastActivityTime());
                    }

                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Members the AspectJ compiler gives a singleton aspect; the woven code calls them.
    ////////////////////////////////////////////////////////////////////////////////
    private static Throwable ajc$initFailureCause;
    public static ProbeKeepAliveAspect ajc$perSingletonInstance;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }

    public static ProbeKeepAliveAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.renvizo.dc.framework.collector.aspects.ProbeKeepAliveAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new ProbeKeepAliveAspect();
    }
}
