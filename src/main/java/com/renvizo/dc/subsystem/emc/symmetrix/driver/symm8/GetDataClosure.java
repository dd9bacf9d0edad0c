/*
 * Holds one getData call's driver, operation name, argument array and join point so that around
 * advice can later run the body through run.
 */
package com.renvizo.dc.subsystem.emc.symmetrix.driver.symm8;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetDataClosure extends AroundClosure
{

    public GetDataClosure(Object[] state)
    {
        super(state);
    }

    public Object run(Object[] states) throws Throwable
    {
        Object[] state = super.state;
        // The slot order must match the array that getData builds.
        Symmetrix8Driver driver = (Symmetrix8Driver)state[0];
        String operationType = (String)state[1];
        Object[] args = (Object[])(Object[])state[2];
        JoinPoint joinpoint = (JoinPoint)state[3];
        return Symmetrix8Driver.getDataAroundBody(driver, operationType, args, joinpoint);
    }
}
