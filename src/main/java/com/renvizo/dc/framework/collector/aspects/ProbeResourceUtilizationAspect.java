package com.renvizo.dc.framework.collector.aspects;

import com.renvizo.dc.framework.collector.hostResource.CollectorResourceUsageUtil;
import com.renvizo.dc.framework.collector.startup.ProbeConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * This aspect captures the process and setProbeConfig methods of all
 * implementations of IProbe interface
 * 
 * Before calling process probe method and after calling process probe method,
 * this aspect is capturing the class name and method name and will call
 * the util method captureMinimalResourceUtilization.
 * 
 * The probe config is taken from the setProbeConfig call. The cflowbelow and
 * cflow pointcut designators exclude join points below the control flow of
 * the probe boundary methods and of this aspect itself.
 */
@Aspect
public class ProbeResourceUtilizationAspect
{
    /**
     * The aspect is a singleton by default. This one field therefore holds the config from the
     * most recent outermost setProbeConfig call and is shared by all probes.
     */
    private volatile ProbeConfig probeConfig;

    /**
     * Config from the outermost setProbeConfig call of each probe instance, keyed by that probe.
     */
    private final Map<Object, ProbeConfig> probeConfigs = Collections.synchronizedMap(new WeakHashMap<Object, ProbeConfig>());

    /**
     * Process methods definitions
     */

    @Pointcut("execution(public * com.renvizo.dc.framework.collector.probe.IProbe+.process())")
    private void probeProcessMethod()
    {

    }

    /**
     * Process setProbeConfig method
     * 
     * @param probeConfig
     */
    @Pointcut("execution(public * com.renvizo.dc.framework.collector.probe.IProbe+.setProbeConfig(com.renvizo.dc.framework.collector.startup.ProbeConfig)) && args(probeConfig)")
    private void probeSetConfigMethod(ProbeConfig probeConfig)
    {

    }

    /**
     * Join points outside the control flow of the IProbe setProbeConfig or
     * process methods and of this aspect.
     */
    @Pointcut("!cflowbelow(probeProcessMethod()) && !cflowbelow(probeSetConfigMethod(com.renvizo.dc.framework.collector.startup.ProbeConfig)) && !cflow(within(com.renvizo.dc.framework.collector.aspects.ProbeResourceUtilizationAspect))")
    private void notWithinProbeBoundaryMethod()
    {

    }

    /**
     * Boundary methods
     */
    @Pointcut("probeProcessMethod() && notWithinProbeBoundaryMethod()")
    private void probeProcessBoundaryMethod()
    {

    }

    /**
     * Only an outermost setProbeConfig stores the config. Calls nested in process, in another
     * setProbeConfig, or in this aspect's own control flow are ignored.
     */
    @Pointcut("probeSetConfigMethod(probeConfig) && notWithinProbeBoundaryMethod()")
    private void probeSetConfigBoundaryMethod(ProbeConfig probeConfig)
    {

    }

    /**
     * Pointcut to capture public methods before process() started
     * 
     * @param thisJoinPoint
     */
    @Before("probeProcessMethod()")
    public void beforeProcessMethodsCalled(JoinPoint thisJoinPoint)
    {
        // This uses probeProcessMethod rather than the boundary pointcut, so nested process calls
        // are measured too.
        processMethodsCalled(thisJoinPoint, "Before");
    }

    /**
     * Pointcut to capture public methods after process() completed
     * 
     * @param thisJoinPoint
     */
    @After("probeProcessMethod()")
    public void afterProcessMethodsCalled(JoinPoint thisJoinPoint)
    {
        // After advice runs whether process returns or throws, so every measured call also gets an
        // After entry.
        processMethodsCalled(thisJoinPoint, "After");
    }

    /**
     * Captures the resource utilization for the probe of the join point
     * @param thisJoinPoint
     * @param when
     */
    protected void processMethodsCalled(JoinPoint thisJoinPoint, String when)
    {
        StringBuffer classDetails = getClassDetails(thisJoinPoint, when);
        // setProbeConfig must have run before any process call; until then probeConfig is null.
        ProbeConfig config = probeConfigs.get(thisJoinPoint.getTarget());
        if (config == null)
        {
            config = probeConfig;
        }
        String applicationProbeID = config.getApplicationProbeID();
        CollectorResourceUsageUtil.captureMinimalResourceUtilization(applicationProbeID, classDetails.toString());
    }

    /**
     * Pointcut to get Probe Config from method call of setProbeConfig
     * 
     * setProbeConfig is a method in IProbe interface. The following method
     * stores the probe configuration object, which is used to get the
     * applicationProbeId at process level.
     * 
     * @param thisJoinPoint
     * @param probeConfig
     */
    @Before("probeSetConfigBoundaryMethod(probeConfig)")
    public void beforeSetProbeConfigMethodsCalled(JoinPoint thisJoinPoint, ProbeConfig probeConfig)
    {
        probeConfigs.put(thisJoinPoint.getTarget(), probeConfig);
        this.probeConfig = probeConfig;
    }

    /**
     * @param thisJoinPoint
     * @param action Before or After from Aspect method call
     * @return action, target class name and method name
     */
    private StringBuffer getClassDetails(JoinPoint thisJoinPoint, String action)
    {
        StringBuffer classDetails = new StringBuffer();
        classDetails.append(action);
        classDetails.append(":");
        Object target = thisJoinPoint.getTarget();
        // The runtime class of the target is used, so a subclass reports its own name even when
        // process is inherited. The result looks like Before:com.x.MyProbe.process.
        Class<?> targetClass = target.getClass();
        String className = targetClass.getName();
        classDetails.append(className);
        classDetails.append(".");
        Signature signature = thisJoinPoint.getSignature();
        String methodName = signature.getName();
        classDetails.append(methodName);
        return classDetails;
    }

}
