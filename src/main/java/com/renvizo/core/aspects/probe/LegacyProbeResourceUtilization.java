package com.renvizo.core.aspects.probe;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a legacy child thread method (the process() of a BaseMetaDataChildThread) whose resource utilization is tracked.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface LegacyProbeResourceUtilization
{
}
