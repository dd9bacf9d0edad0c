/*
 * Around-advice closure whose run ignores its own arguments and forwards its stored state to
 * NetBackup65Driver.getData_aroundBody0.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu65;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetBackup65Driver$AjcClosure1 extends AroundClosure {
    public NetBackup65Driver$AjcClosure1(Object[] closureState)
    {
      super(closureState);
    }

    public Object run(Object[] args) {
      Object[] closureState = this.state;
      // The state array holds, in order, the driver, the operation type, the argument array and
      // the join point.
      return NetBackup65Driver.getData_aroundBody0((NetBackup65Driver)closureState[0], (String)closureState[1], (Object[])closureState[2], (JoinPoint)closureState[3]);
    }
}
