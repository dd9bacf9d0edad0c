package com.renvizo.dc.framework.collector.aspects;

import com.renvizo.dc.framework.collector.hostResource.CollectorResourceUsageUtil;
import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.spi.driver.DriverConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.runtime.internal.CFlowCounter;

/**
 * This class leverages AspectJ to advise the collector when it
 * executes driver methods.  The collector can then capture
 * host resource utilization around calls that enter a driver
 * from outside of any other driver method.
 */
@Aspect
public class DriverResourceUtilizationAspect {
	
	//initially disabled
	private static boolean isEnabled = false;
	
	//anything methods that call through to the driver
	@Pointcut("(" +
				"execution(public * com.renvizo.dc.spi.driver.Driver+.init(..)) || " +
				"execution(public * com.renvizo.dc.spi.driver.Driver+.unload(..)) || " +
				"execution(public * com.renvizo.dc.spi.driver.Driver+.validateConnection(..))" +
			") && isEnabled() ")
	private void driverSpiMethod(){}
	
	/**
	 * Binds the first argument and the varargs so the getData advice can report the operation
	 * type.
	 */
	@Pointcut("(execution(public * com.renvizo.dc.spi.driver.Driver+.getData(String, Object...)) && args(operationType, arguments)) && isEnabled()")
	private void driverGetDataMethod(String operationType, Object... arguments){}
	
	/**
	 * Covers every other public get* method. Excluding getData keeps a call from matching two
	 * pointcuts and being captured twice. getConfig matches this too, so the cflow exclusion of
	 * this aspect keeps the advice's own getConfig calls from re-entering.
	 */
	@Pointcut("execution(public * com.renvizo.dc.spi.driver.Driver+.get*(..)) && !driverGetDataMethod(String, Object...) && isEnabled()")
	private void driverGetMethod(){}
	
	//makes sure that the DriverResourceUtilizationAspect doesn't get
	//called from anything within the boundaries of these pointcuts
	@Pointcut("!cflowbelow(driverSpiMethod()) "+
			 "&& !cflowbelow(driverGetDataMethod(String, Object...)) " +
			 "&& !cflowbelow(driverGetMethod()) " +
			 //DriverResourceUtilizationAspect can't be unleashed within itself or else
			 //we create an infinite loop.
			 "&& !cflow(within(com.renvizo.dc.framework.collector.aspects.DriverResourceUtilizationAspect))")
	private void notWithinDriverBoundaryMethod(){ }
	
	//advice on driver methods that have **not** already been called **from** a driver method.
	@Pointcut("driverSpiMethod() && notWithinDriverBoundaryMethod()")
	private void driverSpiBoundaryMethod(){}
	
	/**
	 * Like the two pointcuts above, this matches only the outermost driver call, never calls
	 * nested inside another advised driver method.
	 */
	@Pointcut("driverGetDataMethod(operationType, arguments) && notWithinDriverBoundaryMethod()")
	private void driverGetDataBoundaryMethod(String operationType, Object... arguments){}
	
	@Pointcut("driverGetMethod() && notWithinDriverBoundaryMethod()")
	private void driverGetBoundaryMethod(){}
	
	/**
	 * This method will help us enable and disable the aspect on demand.
	 */
	public static void setEnabled( boolean enabled ) {
		// This is static, so it switches capture for every driver at once. The if() pointcut reads
		// it on each join point, so a change applies from the next call.
		isEnabled = enabled;
	}
	
	/**
	 * Provides access to the driver aspect enabled state.
	 */
	@Pointcut("if()")
	public static boolean isEnabled() {
		return isEnabled;
	}
	
	/**
	 * Before the driver's SPI or get methods run, we
	 * collect resource utilization
	 */
	@Before("driverSpiBoundaryMethod()" +
			" || driverGetBoundaryMethod()")
	public void beforeDriverMethodsCalled( JoinPoint thisJoinPoint) {
		this.driverMethodsCalled(thisJoinPoint, "Before");
	}
	
	@After("driverSpiBoundaryMethod() || driverGetBoundaryMethod()")
	public void afterDriverMethodsCalled( JoinPoint thisJoinPoint ) {
		this.driverMethodsCalled(thisJoinPoint, "After");
	}
	
	protected void driverMethodsCalled(JoinPoint thisJoinPoint, String when){
		StringBuffer details = this.getClassDetails(thisJoinPoint, when);
		// The pointcuts are executions on Driver subtypes, so the target is always the driver
		// instance.
		Driver driver = (Driver)thisJoinPoint.getTarget();
		
		//the driver may not have a config yet
		if ( driver.getConfig() != null ) {
			// When the driver has no config, nothing is captured for this call.
			CollectorResourceUsageUtil.captureMinimalResourceUtilization(driver.getConfig().getApplicationProbeId(), details.toString());
		}
	}
	
	@Before("driverGetDataBoundaryMethod(operationType, arguments)")
	public void beforeSpiDriverGetDataCalled( JoinPoint thisJoinPoint, String operationType, Object... arguments) {
		this.spiDriverGetDataCalled(thisJoinPoint, "Before", operationType, arguments);
	}
	
	@After("driverGetDataBoundaryMethod(operationType, arguments)")
	public void afterSpiDriverGetDataCalled( JoinPoint thisJoinPoint, String operationType, Object... arguments ) {
		this.spiDriverGetDataCalled(thisJoinPoint, "After",  operationType, arguments);
	}
	
	protected void spiDriverGetDataCalled(JoinPoint thisJoinPoint, String when, String operationType,
			Object... arguments){
		StringBuffer details = this.getClassDetails(thisJoinPoint, when);
		Driver driver = (Driver)thisJoinPoint.getTarget();
		//the driver may not have a config yet
		if ( driver.getConfig() != null ) {
			// For example, operation type "HOSTS" on FooDriver gives
			// Before:FooDriver.getData("HOSTS", *): followed by the subsystem address. The
			// remaining arguments show only as *.
			CollectorResourceUsageUtil.captureMinimalResourceUtilization(driver.getConfig().getApplicationProbeId(),
					details.append("(\"").append(operationType).append("\", *):").append(driver.getConfig().getSubSystemAddress()).toString());
		}
	}
	
	/**
	 * Builds e.g. After:FooDriver.init from the target's simple class name and the method name.
	 */
	private StringBuffer getClassDetails( JoinPoint thisJoinPoint, String action){
		StringBuffer classDetails = new StringBuffer();
		classDetails.append(action);
		classDetails.append(":");
		classDetails.append(thisJoinPoint.getTarget().getClass().getSimpleName());
		classDetails.append(".");
		classDetails.append(thisJoinPoint.getSignature().getName());
		return classDetails;
	}

	////////////////////////////////////////////////////////////////////////////////
	// Members the AspectJ compiler gives a singleton aspect; the woven code calls them.
	////////////////////////////////////////////////////////////////////////////////
	public static final CFlowCounter ajc$cflowCounter$0 = new CFlowCounter();
	public static final CFlowCounter ajc$cflowCounter$1 = new CFlowCounter();
	public static final CFlowCounter ajc$cflowCounter$2 = new CFlowCounter();
	public static final CFlowCounter ajc$cflowCounter$3 = new CFlowCounter();
	private static Throwable ajc$initFailureCause;
	public static DriverResourceUtilizationAspect ajc$perSingletonInstance;

	static {
		try {
			ajc$postClinit();
		} catch (Throwable t) {
			ajc$initFailureCause = t;
		}
	}

	public static DriverResourceUtilizationAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com.renvizo.dc.framework.collector.aspects.DriverResourceUtilizationAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new DriverResourceUtilizationAspect();
	}
}
