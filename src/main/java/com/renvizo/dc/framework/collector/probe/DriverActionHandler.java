/*
 * Runs one configured probe step against a loaded driver and wraps the outcome in an
 * ActionExecutionResponse with status SUCCESS, EMPTY or ERROR. The step's action string is split
 * into an id and an optional inner method name. If the id matches a public method name of the
 * driver's class, that method is called by reflection, and the inner method, if any, is then
 * called on its result. Otherwise the id goes to driver.getData together with the step inputs. The
 * method-name list is built once in the constructor from the driver given to the Builder, so the
 * driver must be set before build().
 */
package com.renvizo.dc.framework.collector.probe;

import com.renvizo.dc.framework.collector.probe.cdrmConfig.OutputParam;
import com.renvizo.dc.framework.collector.probe.cdrmConfig.Step;
import com.renvizo.dc.framework.common.dataPackager.MetaData;
import com.renvizo.dc.spi.driver.Driver;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.util.LogWriter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class DriverActionHandler extends ActionHandler {
    Driver driver;
    private static final String DATATYPE_ITERATOR = "Iterator";
    private static final String DATATYPE_ITERATOR_FULL = "java.util.Iterator";
    /**
     * Names of every public method of the driver's class, inherited ones included, filled once in
     * the constructor. Overloads add a name more than once, which is harmless because the list is
     * only used for a contains test.
     */
    private List<String> driverMethodNames = new ArrayList<String>();

    private DriverActionHandler(Builder builder) {
        super(builder);
        driver = builder.driver;
        // Reads the driver assigned just above; with a null driver the list stays empty and every
        // step is treated as a data id.
        populateDriverMethodNames();
    }

    static class Builder extends ActionHandler.Builder {
        Driver driver;

        public Builder(MetaData metaData, Map<String, String> variables) {
            super(metaData, variables);
        }

        public Builder driver(Driver driver) {
            this.driver = driver;
            return this;
        }

        @Override
        public ActionHandler build() {
            return new DriverActionHandler(this);
        }
    }

    /**
     * A driver step in the configuration xml can name either a data id or a method of the driver.
     */
    @Override
    public ActionExecutionResponse executeAction(Step curStep, List<InputOutputDataWrapper> inputs) {
        String action = curStep.getAction();
        LogWriter.log.trace("DriverActionHandler executeAction for step." + action);

        ActionExecutionResponse actionExecutionResponse = new ActionExecutionResponse();
        actionExecutionResponse.setStatus(ActionExecutionResponse.Status.SUCCESS);

        Object[] params = null;
        // Input data is copied into params in input order; when inputs is null, params stays null
        // and is handed to driver.getData as it is.
        if (inputs != null) {
            params = new Object[inputs.size()];
            for (int i = 0; i < inputs.size(); i++) {
                Object data = inputs.get(i).getData();
                params[i] = data;
            }
        } else {
            LogWriter.log.trace(
                    "No input data required to execute step: " + curStep.getAction());
        }
        try {
            // Example: "${drv}.getPool.getStats" gives id "getPool" and innerMthdNm "getStats".
            // "drv.cpuLoad" has no "}." and gives id "cpuLoad" with no inner method.
            // "${drv}.cpuLoad" also takes the second form, because no "." follows "cpuLoad".
            String id = StringUtils.substringBetween(action, "}.", ".");
            String innerMthdNm = "";
            if (id == null) {
                id = StringUtils.substringAfter(action, ".");
            } else {
                innerMthdNm = StringUtils.substringAfterLast(action, ".");
            }

            if (curStep.getParams() != null) {
                OutputParam outputParam = curStep.getParams().getOutputParam();
                if (outputParam != null) {
                    outputParam.getType();
                }
            }

            // A method name wins over a data id with the same spelling, and only the first input
            // reaches the method, so further inputs are dropped on this path.
            boolean isMethod = driverMethodNames.contains(id);
            Object data = null;
            if (isMethod) {
                if (params != null && params.length > 0)
                    data = invokeMethod(id, innerMthdNm, params[0]);
                else
                    data = invokeMethod(id, innerMthdNm);
            } else {
                // Not a driver method: the id is a data id
                data = driver.getData(id, params);
            }
            // "stop" only raises the log level for a null result, and "Ignore" only lowers it for
            // an empty iterator or collection; the status is EMPTY either way.
            boolean ignoreEmpty = "Ignore".equalsIgnoreCase(curStep.getActionOnEmpty());
            String noDataMsg = "No data collected from the driver for step: " + action;
            if (data == null) {
                if ("stop".equalsIgnoreCase(curStep.getActionOnEmpty())) {
                    LogWriter.log.error(noDataMsg);
                } else {
                    LogWriter.log.info(noDataMsg);
                }
                actionExecutionResponse.setStatus(ActionExecutionResponse.Status.EMPTY);
            } else if (data instanceof Iterator) {
                Iterator<?> iter = (Iterator<?>)data;
                if (!iter.hasNext()) {
                    if (ignoreEmpty) {
                        LogWriter.log.info(noDataMsg);
                    } else {
                        LogWriter.log.warn(noDataMsg);
                    }
                    actionExecutionResponse.setStatus(ActionExecutionResponse.Status.EMPTY);
                } else {
                    actionExecutionResponse.setData(iter);
                }
            } else if (data instanceof Collection && ((Collection)data).isEmpty()) {
                if (ignoreEmpty) {
                    LogWriter.log.info(noDataMsg);
                } else {
                    LogWriter.log.warn(noDataMsg);
                }
                actionExecutionResponse.setData(data);
                actionExecutionResponse.setStatus(ActionExecutionResponse.Status.EMPTY);
            } else {
                actionExecutionResponse.setData(data);
                actionExecutionResponse.setStatus(ActionExecutionResponse.Status.SUCCESS);
            }

        } catch (DriverException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Only driver and reflection failures become an ERROR response; any other runtime
            // exception from the driver or an invoked method propagates to the caller.
            LogWriter.log.error("Exception from driver call  ", e);
            actionExecutionResponse.setStatus(ActionExecutionResponse.Status.ERROR);
            actionExecutionResponse.setException(e);
        }

        return actionExecutionResponse;
    }

    /**
     * Calls the public no-argument method methodNm on the driver. When that result is non-null and
     * innerMthdNm is non-empty, it calls the public no-argument innerMthdNm on the result and
     * returns that instead. A missing method throws NoSuchMethodException, and an exception inside
     * either call arrives wrapped in InvocationTargetException.
     */
    private Object invokeMethod(String methodNm, String innerMthdNm) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        LogWriter.log.info("Invoking method " + driver + "." + methodNm);
        Object data = null;
        Method method = driver.getClass().getMethod(methodNm);
        if (method != null) {
            data = method.invoke(driver);
            if (data != null && innerMthdNm != null && !"".equalsIgnoreCase(innerMthdNm)) {
                LogWriter.log.debug("Invoking method " + data + "." + innerMthdNm);
                method = data.getClass().getMethod(innerMthdNm);
                if (method != null) {
                    data = method.invoke(data);
                }
            }
        }
        return data;
    }

    /**
     * A null argument falls back to the no-argument form. Otherwise the lookup uses the argument's
     * runtime class, so the driver needs a public method whose parameter type is exactly that
     * class; for example, an ArrayList input will not match a method declared with a List
     * parameter.
     */
    private Object invokeMethod(String methodNm, String innerMthdNm, Object args) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        if(args == null)
            return invokeMethod(methodNm, innerMthdNm);
        LogWriter.log.info("Invoking method " + driver + "." + methodNm + " with param " + args);
        LogWriter.log.info("Invoking method " + driver + "." + methodNm + " with param " + args.getClass());
        Object data = null;
        Method method =driver.getClass().getMethod(methodNm, args.getClass());
        if (method != null) {
            data = method.invoke(driver, args);
            if (data != null && innerMthdNm != null && !"".equalsIgnoreCase(innerMthdNm)) {
                LogWriter.log.debug("Invoking method " + data + "." + innerMthdNm);
                method = data.getClass().getMethod(innerMthdNm);
                if (method != null) {
                    data = method.invoke(data);
                }
            }
        }
        return data;
    }

    /**
     * Fetches by data id without the method-name lookup or the empty iterator and collection
     * checks. A DriverException reaches the caller instead of becoming an ERROR response.
     */
    ActionExecutionResponse getData(String action, String id, Object... params) throws DriverException {
        ActionExecutionResponse actionExecutionResponse = new ActionExecutionResponse();
        LogWriter.log.debug("Invoking driver.getData with data id as : " + id);
        Object dataObj = driver.getData(id, params);
        if (dataObj == null) {
            LogWriter.log.error("No data collected from the driver for step: " + action);
            actionExecutionResponse.setStatus(ActionExecutionResponse.Status.EMPTY);
        } else {
            actionExecutionResponse.setData(dataObj);
            actionExecutionResponse.setStatus(ActionExecutionResponse.Status.SUCCESS);
        }
        return actionExecutionResponse;
    }

    private void populateDriverMethodNames() {
        if (driver == null) {
            return;
        }
        // getMethods includes public methods from superclasses, so names such as toString also
        // count as driver methods.
        Method[] methods = driver.getClass().getMethods();
        if (methods != null) {
            for (Method method : methods) {
                String mthdNm = method.getName();
                driverMethodNames.add(mthdNm);
            }
        }
    }

}
