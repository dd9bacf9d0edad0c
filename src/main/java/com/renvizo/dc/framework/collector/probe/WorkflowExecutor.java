package com.renvizo.dc.framework.collector.probe;

import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.framework.collector.aspects.MsgLoggerAspect;
import com.renvizo.dc.framework.collector.probe.cdrmConfig.For;
import com.renvizo.dc.framework.collector.probe.cdrmConfig.Function;
import com.renvizo.dc.framework.collector.probe.cdrmConfig.If;
import com.renvizo.dc.framework.collector.probe.cdrmConfig.InputParam;
import com.renvizo.dc.framework.collector.probe.cdrmConfig.OutputParam;
import com.renvizo.dc.framework.collector.probe.cdrmConfig.Step;
import com.renvizo.dc.framework.collector.probe.cdrmConfig.Steps;
import com.renvizo.dc.framework.collector.probe.cdrmConfig.Until;
import com.renvizo.dc.framework.collector.probe.cdrmConfig.WorkFlow;
import com.renvizo.dc.framework.collector.threadpool.RunnableJob;
import com.renvizo.dc.framework.common.ResponseMessage;
import com.renvizo.dc.framework.common.constant.Status;
import com.renvizo.dc.spi.msgLogTrace.MsgLogListener;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.utils.Functor;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.dc.util.string.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Runs one configured workflow for a subsystem as a job. Steps run in order; each step's inputs
 * come from the data cache or the variables, and the step goes to the handler named by the text
 * before the first '.' of its action. Failures follow the step's onFail or actionOnEmpty setting,
 * and the worst status reached is reported.
 */
class WorkflowExecutor extends RunnableJob
{
	/**
	 * Name of the subsystem the workflow is executed for.
	 */
	private String subsystemName;

	private WorkFlow workFlow;

   
	private DataCache dataCache;
	private Map<String,String> variables=new HashMap<String,String>();

    ConditionEvaluator conditionEvaluator = new ConditionEvaluator();

	// map between action name and the semantic handler classes
	Map<String,ActionHandler> handlerMap=new HashMap<>(3);

    Status workFlowStatus=Status.SUCCESS;
    String stepsStatus=Status.SUCCESS.toString();
    
    /**
     * Maps an action to its last non-success status. Nothing in this class removes entries, so the
     * until loop also sees failures from earlier steps.
     */
    Map<String,String> stepsStatusMap=new HashMap<String,String>();
    private String statusMsg="";

    //Store all function names and corresponding steps in this map.
    Map<String, Function> functionMap;
    
    /**
     * Pending jump target. While this is non-null, steps are skipped until one whose action or
     * function name matches it, ignoring case. The value "stop" makes enclosing levels skip every
     * remaining step unless a step is named "stop". "nextIteration" is cleared by the for loop and
     * "breakLoop" ends an until loop.
     */
    private String nextExecutionStep=null;


    //This map will have key as step name and asssociated input data source names.
    Map<String, List<String>> mStepNmInputNm=new LinkedHashMap<String,List<String>>();
    private static final String START_BRACKET="(";
    private static final String END_BRACKET=")";
    private static final String HYPHEN="-";
    private static final String SEMI_COLON=":";

    //Max iterations to perform, to prevent going into infinite loop if condition is not configured properly in until loop
    private static final int MAX_LOOP_COUNTER=10000;
 
    public WorkflowExecutor()
    {
    }
  


    public void init(String subsystemName,WorkFlow workFlow, Map<String,ActionHandler> handlerMap,Map<String,String> variables,String serverAddress,Map<String, Function> functionMap)
    {
  
    	this.subsystemName = subsystemName;
    	this.workFlow = workFlow;
    	this.handlerMap=handlerMap;
    	this.variables=variables;
    	this.serverAddress=serverAddress;
    	this.functionMap=functionMap;
    }

    void setWorkFlow(WorkFlow workFlow) {
		this.workFlow = workFlow;
	}
    
    void setVariables(Map<String,String> vars){
    	this.variables=vars;
    }
    


	void setHandlerMap(Map<String,ActionHandler> handlerMap) {
		this.handlerMap = handlerMap;
	}

	/**
	 * The order matters. The stop check runs before any cache is built, and populateStepInputMap
	 * must fill mStepNmInputNm before the steps run, because maintainCache relies on it. The
	 * finally block reports the status and releases the cache even when a step throws.
	 */
	@Override
	public void process() throws Exception
	{
		LogWriter.log.info("Process for workflow engine started for subsystem : "+subsystemName);
		Steps stepsMap = workFlow.getSteps();
		if (stepsMap == null)
		{
			LogWriter.log.error("No work flow STEPs defined for workFlow: " + workFlow );
		}

		List<Step> stepList=stepsMap.getStep();
		
		if(stepList==null || stepList.isEmpty()){
			LogWriter.log.error("No steps defined, continue.");
		}
		
	    Runtime _runtime = Runtime.getRuntime();
	    long freeMem1 = _runtime.freeMemory();
		LogWriter.log.debug("Startup free memory : " + freeMem1 / 1024);

		long startTime = System.currentTimeMillis();

		//If received stop signal, then just return successfully without executing further steps
		if (stopProcess) {
			LogWriter.log.info("Received a stop signal, stopping workflow from executing further.");
			updateStatus(Status.SUCCESS);
			return;
		}
		
        try
        {
        	sleepForLoadTest();
            dataCache = new DataCache();
            //Populate input map to remove data from cache after it is used, this will minimize the memory usage.
           populateStepInputMap(stepList,"");
           
           //Start execution for the steps
           executeSteps(stepList);
        }
        finally
        {
            dataCache = null;
            Status wfStatus=workFlowStatus;
            subSystemProcessingStatus.setStatus ( workFlowStatus, serverAddress, statusMsg);
            LogWriter.log.info("Time taken to execute workflow : "+(System.currentTimeMillis()-startTime)+" ms");
            LogWriter.log.info( "Ending free memory : " + _runtime.freeMemory() / 1024 );
            LogWriter.log.info( "Workflow for subsystem: " + subsystemName +" for server address : "+ this.serverAddress + " completed with status :"+ wfStatus);
        }
    }


	/**
	 * Reads LOAD_TEST_THREAD_SLEEP as "min,max" in seconds. For "5,10" the thread sleeps 5 to 10
	 * seconds. An unparseable min stays 0, a missing or unparseable max is min, and an
	 * interrupted sleep is ignored.
	 */
	private void sleepForLoadTest() {
		String params = UserConfigurableParam.getInstance().getValue("LOAD_TEST_THREAD_SLEEP");
		LogWriter.log.debug("LOAD_TEST_THREAD_SLEEP: " + params);
		if (params != null && params.trim().length() > 0) {
			String [] paramArr = params.split(",");
			int min = 0;
			int max = 0;
			try {
				min = Integer.parseInt(paramArr[0].trim());
			} catch (Exception e) {
				//ignore
			}
			try {
				max = Integer.parseInt(paramArr[1].trim());
			} catch (Exception e) {
				max = min;
			}
			
			int sleep = generateRndInt(min, max);
			
			LogWriter.log.info("LOAD TEST in progress, Probe Thread will sleep for: " + sleep + " seconds.");
			try {
				Thread.sleep(sleep * 1000L); //Convert to milliseconds
			} catch (Exception e) {
				//ignore
			}
			LogWriter.log.info("LOAD TEST in progress, Probe Thread done sleeping.");
		}
	}


	private int generateRndInt(int min, int max){

        Random random = new Random();
        // The bound (max - min) + 1 must be positive, so max must be at least min. For min 5 and
        // max 10 this is nextInt(6) + 5, giving 5..10 inclusive.
        return random.nextInt((max - min) + 1) + min;
	}


	/**
	 * Maps a step to its action for trace output. A null step gives null.
	 */
	private static final Functor<Step, String> STEP_ACTION = new Functor<Step, String>()
																								{
																									@Override
																									public String apply( Step step )
																									{
																										return (step == null) ? null
																												: step.getAction();
																									}
																								};


	/**
	 * Copies the named function's steps into a new list. An empty result, from a null name, an
	 * unknown function or a function without steps, is a format error that stops processing.
	 */
	private List<Step> extractStepsFromFunction( String functionNm ) throws InvalidCDRMFormatException
	{
		List<Step> stepList = new ArrayList<>();
		if ( functionNm != null )
		{
			LogWriter.log.debug( "Fc name " + functionNm );
			Function function = functionMap.get( functionNm );
			if ( function != null )
			{
				List<Step> fSteps = function.getStep();
				if ( fSteps != null )
				{
					LogWriter.log.trace( "Adding steps: {}", new StringUtils.ToStringJoiner( ", ", Sequences.apply( STEP_ACTION, fSteps ) ).prefix( "[" ).suffix( "]" ) );
					stepList.addAll( fSteps );
				}
			}
		}
		if ( stepList.size() == 0 )
		{
			LogWriter.log.error( "No steps found for the function : " + functionNm );
			throw new InvalidCDRMFormatException( "No steps found for the function : " + functionNm + ", stopped further processing." );
		}
		return stepList;
	}

    /**
     * Pushes an error message tagged with the server address. A null exception is replaced by a
     * generic one so the message is always sent.
     */
    private void logMessage(Exception exp)
    {
    	if(exp==null){
    		exp=new Exception("Unknown Failure, please check data collector logs.");
    	}
    	MsgLog msgLog=new MsgLog(MsgConstants.Level.ERROR, "WORKFLOW_EXEC_FAILURE","Caught an exception while executing workflow. Error is: "+ exp);
    	msgLog.setHostName(serverAddress);
    	MsgLogListener.getInstance().pushMsg(msgLog);
    }

	/**
	 * @param stepList
	 * @throws ProbeProcessException 
	 */
	void executeSteps(List<Step> stepList) throws InvalidCDRMFormatException, ProbeProcessException {
		LogWriter.log.trace(" Entering executeSteps ");

        // This runs recursively for function, if, for and until bodies, and all levels share
        // nextExecutionStep and the status fields.
        for( Step curStep : stepList )
        {	
        	Step currStep=curStep;
            String status = Status.SUCCESS.toString();
            	
        	String curStepAction="";
        	if(currStep.getAction()==null){
        		String functionNm=currStep.getFunction();
        		if(functionNm==null){
        			LogWriter.log.error("Missing action/function.");
        			throw new InvalidCDRMFormatException("Missing action/function.");
        		}
        		// A function step runs when no jump is pending or when the jump targets the
        		// function's name. Reaching it clears the jump.
        		if(nextExecutionStep==null || functionNm.equalsIgnoreCase(nextExecutionStep)){
        			if(functionNm.equalsIgnoreCase(nextExecutionStep)){
        				nextExecutionStep=null;
        			}
        	
        		List<Step> fSteps=extractStepsFromFunction(functionNm);
        		executeSteps(fSteps);
        		}
        		
        	} else {
	        	curStepAction=currStep.getAction().trim();
        	
	        	//If received stop signal, then just return successfully without executing further steps
				if (stopProcess) {
					LogWriter.log.info("Received a stop signal, stopping process after step : "+ currStep.getAction());
					updateStatus(Status.SUCCESS);
					break;
				}
	        		
				
	        	//Skip steps until the step to jump to is reached
	        	if(nextExecutionStep==null || curStepAction.equalsIgnoreCase(nextExecutionStep)){

	        		LogWriter.log.info("Executing step: "+ curStepAction);
	        		String action=curStepAction;
	        		Throwable actionException=null;
	
	        		// The handler key is the text before the first '.'. For example "db.getHosts"
	        		// gives "db", and an action without a dot uses the whole action.
	        		String operationName = org.apache.commons.lang.StringUtils.substringBefore( action, "." );
	
	        		// Nested if, for and until bodies run before the step's own handler. A step
	        		// without a handler but with one of these is a container and does not fail.
	        		executeIfCondition(currStep);
	        		executeFor(currStep);
	        		executeUntil(currStep);
	
	        		// The inputs of the step are resolved, in their configured order, from the data cached
	        		// by previous steps or from the configured variables.
	
	        		if(operationName!=null && !(operationName.isEmpty()) && handlerMap.containsKey(operationName) ){
	        			
		        		// get the list of inputs required for this Step 
		        		List<InputOutputDataWrapper> params = getInputDataList(currStep);
		
		        		if(handlerMap==null){
		        			LogWriter.log.error("Map with the actions handlers is not initialized properly. Unable to proceed further ");
		        			throw new ProbeProcessException("Map with the actions handlers is not initialized properly. Unable to proceed further ");
		        		}
		
		        		ActionHandler hnd = handlerMap.get(operationName.trim());
		        		if(hnd==null){
		        			LogWriter.log.error("ERR: Unable to find appropriate handler for operation : "+ action);
		        			throw new InvalidCDRMFormatException("Unable to find appropriate handler for operation : "+ action);
		        		}
		        		
			            LogWriter.log.trace("Invoking handler for action: " + action);
	
			            // params is null when the step declares no inputs.
			            ActionExecutionResponse actionResponse = hnd.executeAction(currStep, params);
	
			            if (actionResponse ==null){
			            	LogWriter.log.error("ERR: Invalid response returned by the handler");
			            	throw new ProbeProcessException("Invalid response returned by the handler : "+ operationName);
			            }
	
			            	  // Get the status
			            status = actionResponse.getStatus().toString();
	
			            	  // Along with status, get more information about failures if any  
			            	 
			            actionException=actionResponse.getException(); 
			            // Data is cached under the action name only when the step declares an
			            // output param.
			            OutputParam outputParam = (currStep.getParams()!=null ) ? currStep.getParams().getOutputParam() : null;
			            // Cache data for any further references. The key to be used is same as the action name
						if(outputParam!=null){
				            cacheData( currStep.getAction(), outputParam, actionResponse.getData() );
						}
			            
			    }	else {
			    	
				    if(currStep.getFor()==null && currStep.getIf()==null && currStep.getUntil()==null){
				    	LogWriter.log.error("ERR: Unable to find appropriate handler for operation : "+ action);
				    	status=Status.ERROR.toString();
			    	}
			    }
	
	            LogWriter.log.info("STEP : "+action +" completed with status "+ status);
	
				// Only non-success statuses are recorded. stepsStatus keeps the latest one for the
				// until loop check.
				if (!Status.SUCCESS.toString().equalsIgnoreCase(status))
				{
					stepsStatus = status;
					stepsStatusMap.put(action, status);
				}
	
				//Decide what to do next based on the step's onFail/actionOnEmpty settings.
				String statusBasedAction = processStatus(status, currStep);
	
				// The result is "Stop", "Ignore", "Continue", or anything else, which is taken as
				// a jump target. That covers step or function names, "breakLoop" and
				// "nextIteration".
				boolean stopExec = "Stop".equalsIgnoreCase(statusBasedAction);
	
				if (stopExec) {
					this.statusMsg = new StringBuilder( "Probe processing stopped at step : " )
					.append (action).toString();
					updateStatusMsg ( actionException, null );
					nextExecutionStep = "stop";
															  // Keep the status level for the failure
					updateStatus ( Status.ERROR );
					LogWriter.log.info( "Probe processing stopped at step : "+ action);
					break;
				}else if("Ignore".equalsIgnoreCase(statusBasedAction)){
					// SUCCESS can never lower the current status, so Ignore leaves it unchanged.
					updateStatus ( Status.SUCCESS );
				}else if("Continue".equalsIgnoreCase(statusBasedAction)){
					if ( ( "Continue".equalsIgnoreCase( statusBasedAction ) ) && ( ActionExecutionResponse.Status.ERROR.toString().equalsIgnoreCase( status ) || ActionExecutionResponse.Status.EMPTY.toString().equalsIgnoreCase(status) ) )
					{
						String actionStr = action;
						// Drops the handler prefix for the message. "db.getHosts" becomes
						// "getHosts".
						if ( actionStr.indexOf( "." ) != -1 )
						{
							actionStr = actionStr.substring( actionStr.indexOf( "." ) + 1 );
						}
						//Since the status message is only allowed for 1 message at this time,
						//we need to check the probe status and only report if the probe status is success.
						//If the probe status is something else, abort so that we don't clear the
						//status message from another step.
						if ( workFlowStatus == Status.SUCCESS )
						{
							if ( ActionExecutionResponse.Status.ERROR.toString().equalsIgnoreCase( status ) )
							{
								this.statusMsg = new StringBuilder( "There was an issue with step  \"" )
										.append( actionStr )
										.append( "\". The step encountered an error. Processing continued on with next steps." )
										.toString();
								// The length is saved to detect whether updateStatusMsg appended
								// exception text. If nothing was appended, the hint below is
								// added.
								int statusMsgLen = this.statusMsg.length();
								
								// Exception read out into status message via call to MsgLoggerAspect.getExceptionLogMessage via updateStatusMsg().
								updateStatusMsg ( actionException, null );
						
								//If still no resolution found.
								if ( statusMsgLen == this.statusMsg.length() ){
									this.statusMsg = new StringBuilder( this.statusMsg )
										.append(" Please review logs to determine root-cause.").toString();
								}
							}
							//The step returned no data.
							else if ( ActionExecutionResponse.Status.EMPTY.toString().equalsIgnoreCase( status ) )
							{
								this.statusMsg = new StringBuilder( "There was an issue with step  \"" )
										.append( actionStr )
										.append( "\". The step returned no data. Processing continued on with next steps. " )
										.toString();
								updateStatusMsg ( actionException, null );
							}
						}
						// ERROR or EMPTY under Continue raises the workflow status to WARNING. Any
						// other status goes through updateStatus(SUCCESS), which leaves the level
						// unchanged.
						updateStatus ( Status.WARNING );
					}
					else
					{
						updateStatus ( Status.SUCCESS );
					}
				}else{

					//Jump to the step named by actionOnFail or actionOnEmpty.
					if(workFlowStatus==Status.SUCCESS){
						this.statusMsg = new StringBuilder( "There was an issue with step  " )
								.append( action ).append( ", but processing continued from step " )
								.append( statusBasedAction ).toString();
						updateStatusMsg ( actionException, null );
					}
					updateStatus ( Status.WARNING );
					nextExecutionStep=statusBasedAction;
					LogWriter.log.info("Jumping to step: "+ nextExecutionStep);
				}
	
				// A step whose onFail or actionOnEmpty names itself clears the jump here, so
				// processing simply continues with the next step.
				if(action.equalsIgnoreCase(nextExecutionStep)){
						nextExecutionStep=null;
					}
				// Runs after every executed step so data no later step needs is released.
				maintainCache(currStep);
			}
        	}
        }
	}


	/**
	 * Some steps may have a actionOnEmpty or actionOnFail successive actions on fail. They are to be taken accordingly.
	 * @param status
	 * @param currStep
	 * @return
	 */
	String processStatus(String status, Step currStep) {
		
		// Defaults to Continue. ERROR uses onFail and EMPTY uses actionOnEmpty; any other status
		// always gives Continue.
		String action="Continue";
		if(ActionExecutionResponse.Status.ERROR.toString().equalsIgnoreCase(status)){
			if(currStep.getOnFail()!=null){
				action=currStep.getOnFail().trim();
			}
		} else if(ActionExecutionResponse.Status.EMPTY.toString().equalsIgnoreCase(status)){
			if(currStep.getActionOnEmpty()!=null){
				action=currStep.getActionOnEmpty().trim();
			}
			String noDataMsg="No data returned from the step "+ currStep.getAction()+" , actionOnEmpty is: "+ action;
			if("Ignore".equalsIgnoreCase(action) || "breakLoop".equalsIgnoreCase(action)){
				LogWriter.log.info(noDataMsg);
			} else {
				LogWriter.log.warn(noDataMsg);
			}
		}
		return action;
	}


	/**Evaluates the if condition set for the step and executes its inner steps when it holds.
	 * @param curStep
	 * @throws ProbeProcessException 
	 */
	void executeIfCondition(Step curStep) throws InvalidCDRMFormatException, ProbeProcessException {
		
		// The if entry is removed from mStepNmInputNm whether or not the condition held, so its
		// data can be dropped.
		if(curStep==null) 
			{
				return;
			} 
        
		If ifCondition=curStep.getIf();
		if(ifCondition!=null){
			boolean executeStepFlag=conditionEvaluator.evaluateCondition(ifCondition.getCondition().trim(),dataCache,variables);
			LogWriter.log.debug(Thread.currentThread().getName()+":if condition"+  ifCondition.getCondition()+ " evaluation result is :"+ executeStepFlag);
			if(executeStepFlag){
				Steps steps=ifCondition.getSteps();
				List<Step> stepList=steps.getStep();
				executeSteps(stepList);
			}
			mStepNmInputNm.remove(ifCondition.getCondition().trim());
		}
	}
	
	
	
	void executeFor(Step curStep) throws InvalidCDRMFormatException, ProbeProcessException{
		
		if(curStep==null) {
			return;
		}
		
		For forLoop=curStep.getFor();
		
		if(forLoop!=null){
			// The format is "variable:dataKey". For example "host:#{getHosts}" gives the variable
			// "host" and the key "#{getHosts}".
			String getEachKey=forLoop.getEach().trim();
			LogWriter.log.debug("Executing the for loop in workflow : "+ getEachKey);
			//Get variable name for which to use for loop.
			String loopItrVarNm=org.apache.commons.lang.StringUtils.substringBefore(getEachKey, SEMI_COLON);
			if(loopItrVarNm==null){
				LogWriter.log.error("WARN: Unable to extract iteration variable, please make sure that the format in each is iterationVariable:data");
				return;
			}
			//Get datasource for which to loop over.
			String dataSourceKey=org.apache.commons.lang.StringUtils.substringAfter(getEachKey, SEMI_COLON).trim();

			LogWriter.log.debug("Variable name for the for loop is : "+ loopItrVarNm);

			loopItrVarNm=loopItrVarNm.trim();


        	LogWriter.log.debug("Getting data in loop from cache for key : "+ dataSourceKey);
        	if(dataCache.containsKey(dataSourceKey)){
	            Collection collection = null;
				Object data = dataCache.get( dataSourceKey ).getData();
				// A ResponseMessage is unwrapped so that its return data is iterated. Only a
				// Collection or an Iterator can be looped, and an Iterator is consumed by the
				// loop.
				if ( data instanceof ResponseMessage)
				{
					data = ((ResponseMessage)data).getReturnData();
				}	
	            Iterator itr = null;
	            if ( data instanceof Collection )
	            {
	                collection = (Collection) data;
	                itr = collection.iterator();
	            }
	            else if ( data instanceof Iterator )
	            {
	                itr = (Iterator) data;
	            }
	
	            if ( itr != null )
	            {
	                while ( itr.hasNext() )
	                {
	                    Object obj = itr.next();
	                    if ( LogWriter.log.isDebugEnabled() ){
	                        LogWriter.log.debug ( "Data to be used in loop is: " + obj );
	                    }
	                    @SuppressWarnings("unchecked")
	                    InputOutputDataWrapper dw = new InputOutputDataWrapper ( loopItrVarNm, obj );
	                    LogWriter.log.debug("Starting steps within loop: "+getEachKey);
	                    // Each element is cached under the loop variable for the body and removed
	                    // after it. The iterator is already held locally, so dropping the each
	                    // entry does not affect the remaining iterations.
	                    dataCache.put ( loopItrVarNm, dw );
	                    executeSteps ( forLoop.getSteps().getStep() );
	                    //Remove the data from cache
						dataCache.remove(loopItrVarNm);
						mStepNmInputNm.remove(getEachKey);
						
	                    //Make sure iterations are over properly after break loop issued within for loop.
						if(nextExecutionStep!=null && nextExecutionStep.equalsIgnoreCase("nextIteration")){
							nextExecutionStep=null;
						}
						//If received stop signal, then just return successfully without executing further steps
						if (stopProcess) {
							LogWriter.log.info("Received a stop signal, stopping process after step : "+ curStep.getAction());
							updateStatus(Status.SUCCESS);
							break;
						}
	                }
	                LogWriter.log.debug("Completed steps within loop: "+getEachKey);
	            }
	            else
	            {
	            	LogWriter.log.error ( "The data to be used in 'For loop' is not a collection type. Unable to apply the FOR loop LogWriter.logic: " + getEachKey );
	            }
				}else {
					// A missing data key only logs an error; the loop body is skipped without an
					// exception.
					Object o = "";
					if ( LogWriter.log.isDebugEnabled() )
					{
						o = new StringUtils.ToStringJoiner( StringUtils.EOL + '\t', dataCache.getKeys() ).prefix();
					}
					LogWriter.log.error( "Not able to find data for key : {}, skipping execution of for loop from : {}{})", 
										new Object[] { dataSourceKey, curStep.getAction(), o } );
	        	}
		}
	}

	
	void executeUntil(Step curStep) throws InvalidCDRMFormatException, ProbeProcessException{
		if(curStep==null) return;
		
		Until utilLoop=curStep.getUntil();
		
		if(utilLoop!=null){
			LogWriter.log.debug("Executing the until loop with condition "+ utilLoop.getCondition());
			List<String> stepsWithinLoop= new ArrayList<String>();
			// Reset so that the error check below reacts to failures from this loop's passes.
			stepsStatus=Status.SUCCESS.toString();
			
			for(Step loopStep : utilLoop.getSteps().getStep()){
				stepsWithinLoop.add(loopStep.getAction());
			}
			int loopCounter=0;
			
			
			// The body always runs at least once. Exits are checked in this order: a breakLoop or
			// a jump outside the loop, the condition holding, the condition data missing from the
			// cache, an ERROR from a step named in the condition text, the stop signal, and the
			// pass cap.
			while(true){
                //Expose the current iteration counter to the steps within the loop
				dataCache.put(curStep.getAction()+"_WHILE_LOOP_COUNTER", new InputOutputDataWrapper(curStep.getAction()+"_WHILE_LOOP_COUNTER",loopCounter));

				executeSteps(utilLoop.getSteps().getStep());
				//Clean up the loop counter
				dataCache.remove(curStep.getAction()+"_WHILE_LOOP_COUNTER");

				//Condition check only if more steps exists within the until loop, else break. Can occur when nextExecution set to breakLoop.
				if("breakloop".equalsIgnoreCase(nextExecutionStep) || (nextExecutionStep!=null && !stepsWithinLoop.contains(nextExecutionStep))){
					if("breakloop".equalsIgnoreCase(nextExecutionStep)){
						nextExecutionStep=null;
					}
					break;
				}
				
				boolean executeStepFlag=conditionEvaluator.evaluateCondition(utilLoop.getCondition(),dataCache,variables);
                
                LogWriter.log.debug("Result for the condition check for the until loop is : "+ executeStepFlag);
				
				if(executeStepFlag)
					break;

				LogWriter.log.debug("Checking if data exists in cache for until loop.");
				boolean dataExists=conditionEvaluator.checkCache(utilLoop.getCondition(),dataCache);
				if(dataExists==false){
					LogWriter.log.warn("No data exists in cache for until loop even after 1st iteration. Breaking out of until loop.");
					break;
				}
				
				if (Status.ERROR.toString().equalsIgnoreCase(stepsStatus) && stepsStatusMap!=null && stepsStatusMap.keySet()!=null ) {
					Iterator<String> itr=stepsStatusMap.keySet().iterator();
					boolean breakFromLoop=false;
					while(itr.hasNext()){
						String stepName=itr.next();
						if(utilLoop.getCondition()!=null && utilLoop.getCondition().contains(stepName)){
							breakFromLoop=true;
							break;
						}						
					}
					if(breakFromLoop){
						LogWriter.log.warn("Until loop condition not satisfied, one the steps in loop has ERROR. Breaking out of until loop.");
						break;
					} else {
						LogWriter.log.debug("The failed steps were "+ stepsStatusMap + " , while condition is: "+ utilLoop.getCondition());
					}
				}
				
				//If received stop signal, then just return successfully without executing further steps
				if (stopProcess) {
					LogWriter.log.info("Received a stop signal, stopping process after step : "+ curStep.getAction());
					updateStatus(Status.SUCCESS);
					break;
				}
				
				loopCounter++;
				
                //If loop exceedes more than maximum allowed number of times, breaks the loop
				if(loopCounter>=MAX_LOOP_COUNTER){
					LogWriter.log.error("The until loop execeeded more than "+ MAX_LOOP_COUNTER +" iterations, breaking out of it.");
					break;
				}
			}
			//After the until loop is over, clean up the condition data for removal. For example if condition is 
			// condition="#{getDBHostname.msStreamedResult.rowAsMap}.isEmpty()" , then get left hand side of condition
			//i.e. "#{getDBHostname.msStreamedResult.rowAsMap}" and remove from map, as it is of no use if until loop finishes.
			String conditionLHS=extractConditionLHS(utilLoop.getCondition());
			// Removes the entry populateStepInputMap registered for this loop's condition, so its
			// data can be dropped.
			mStepNmInputNm.remove(curStep.getAction().trim()+conditionLHS);
	 	}
	}

	
	
	/**
	 * Prepares the input params of the step (if given) from the data cache or the variables.
	 * 
	 * @param step - Step
	 * @return the input params, null if none are configured
	 * @throws ProbeProcessException 
	 */
	private List<InputOutputDataWrapper> getInputDataList(Step step) throws InvalidCDRMFormatException,ProbeProcessException {

		// Returns null when no inputs are configured. Otherwise it returns one wrapper per input,
		// in the configured order.
		String action=step.getAction().trim();
		LogWriter.log.trace("Composing data for step "+ action);
		List<InputParam> inputDataList=null;
		if(step.getParams()!=null){
			inputDataList=step.getParams().getInputParam();
		}

		if ( inputDataList == null || inputDataList.isEmpty() ){
			LogWriter.log.trace("No input configured for step: "+step.getAction());
			return null;
		}

		List<InputOutputDataWrapper> paramList = new java.util.ArrayList<>();
		for ( InputParam input : inputDataList ){
			String dataSourceKey = input.getValue().trim();
			if ( dataSourceKey == null || dataSourceKey.isEmpty() ){
					LogWriter.log.error( "\"value\" is missing for inputdata in step: " + action );
					throw new InvalidCDRMFormatException ( "\"value\" is missing for inputdata in step: " + action );
			} 

			String accessorMethods=null;
			// The form "(key).method" gives key "key" and accessor "method"; the +2 skips the ")"
			// and the following character. For example "(#{row}).getValue" gives the key "#{row}"
			// and the accessor "getValue".
			if(dataSourceKey.contains(END_BRACKET)){
				accessorMethods=dataSourceKey.substring(dataSourceKey.indexOf(END_BRACKET)+2);
				dataSourceKey=org.apache.commons.lang.StringUtils.substringBetween(dataSourceKey, START_BRACKET, END_BRACKET);
			}

			// The cache takes precedence over the variables when a key exists in both.
			InputOutputDataWrapper dw=dataCache.get(dataSourceKey);
			//If not found in cache, check if found in the variables.
			if(dw!=null){
				//Execute the methods like getValue etc if specified to get the value from For loop map or list object.
				if(accessorMethods!=null){
					try {
						//first argument is object being evaluated, second argument says if any arguments need to be passed in method call
						Object dataObj = dw.getData().getClass().getMethod(accessorMethods).invoke(dw.getData(),null);
						dw = new InputOutputDataWrapper(dataSourceKey, dataObj);
					} catch(NoSuchMethodException | IllegalAccessException | InvocationTargetException e	){
						LogWriter.log.error( "Unable to execute method" + accessorMethods + " to get the data for key : " + dataSourceKey);
					} catch (ClassCastException e) {
						LogWriter.log.error( "Not a serializable data returned for key : " + dataSourceKey);
					}
				}
			} else if(variables!=null && variables.containsKey(dataSourceKey)){
				String dataValue=variables.get(dataSourceKey);
				dw = new InputOutputDataWrapper(dataSourceKey, dataValue);
			}
				
			if(dw == null){
				Object o = "";
				if ( LogWriter.log.isDebugEnabled() )
				{
					o = new StringUtils.ToStringJoiner( StringUtils.EOL + '\t', dataCache.getKeys() ).prefix();
				}
				// A missing key is fatal unless it equals the step's own action. In that case the
				// string "null" is passed in its place.
				if(!(dataSourceKey.equalsIgnoreCase(action))){
					LogWriter.log.error( "Unable to find data for key: {}{}", dataSourceKey, o );
					throw new ProbeProcessException( "Unable to find data for key : " + dataSourceKey );
				} else {
					LogWriter.log.debug( "Unable to find data for key: {}. Input data key is same as action for current step.{}", dataSourceKey, o );
					dw = new InputOutputDataWrapper( dataSourceKey, "null" );
				}
			} 

			paramList.add(dw);
		}

		return paramList;
	}


	/**
	 * Method to cache simple objects to memory for later stage references
	 * @param key - key under which the data is cached
	 * @param outputParam - output definition of the step
	 * @param data - data returned by the step
	 */

	InputOutputDataWrapper cacheData(String key ,OutputParam outputParam, Object data){
		// Null data is not cached and gives null. An existing entry under the same key is
		// replaced.
		InputOutputDataWrapper dw = null;
		if(data != null && outputParam != null){
			dw = new InputOutputDataWrapper(key, data);
			dw.setDataType(outputParam.getType());
			dw.setContentType(outputParam.getContentType());
			dataCache.put(key, dw);
		}
		return dw;
	}

	/**
	 * The status only ever rises in level, so the worst status seen is the one reported.
	 */
	private void updateStatus(Status newStatus) {
		// if the new status is greater then update current status
		if (newStatus.getStatusLevel() > workFlowStatus.getStatusLevel()) {
			LogWriter.log.debug("Updating workflow status to.." + newStatus);
			workFlowStatus = newStatus;
		}
	}
	
	/**
	 * A null exception adds nothing. Otherwise the message is appended on a new line after any
	 * existing text.
	 */
	private void updateStatusMsg(Throwable exc, String param) {
		if (exc == null) {
			return;
		}
		String msg = getStatusMsg(exc, param);
		if (msg != null) {
			statusMsg = (statusMsg == null) ? "" : statusMsg;
			statusMsg = (statusMsg.length() == 0) ? msg : (statusMsg + "\n" + msg);
		}
	}


	/**
	 * checks the Throwable list for an exception message, and tries to give a reasonable 'cause' of the error
	 * everything relies on compliant exception cause structure.
	 * @param exc - the Throwable thrown with the error.
	 * @param param - parameter passed on to the exception log message lookup.
	 * @return msg - a status message to convey the error to the user, null if no non-null info was received in the Exception.
	 */
	static String getStatusMsg(Throwable exc, String param) {
		// Falls back to the exception's own message when no log message is found for it.
		if (exc == null) {
			return null;
		}
		MsgLog excLog = MsgLoggerAspect.getExceptionLogMessage(exc, param);
		if (excLog == null) {
			return exc.getMessage();
		}
		return getStatusMsg(excLog.getSummary(), excLog.getDetail(), excLog.getResolution());
	}
	
	/**
	 * Builds a status message from the summary and the resolution of a log message.
	 * @return msg - the status message, null if there is no summary.
	 */
	private static String getStatusMsg(String summary, String detail, String resolution) {
		// Needs a non-empty summary, otherwise it returns null. A non-empty resolution is appended
		// on a new line.
		if (summary != null && summary.length() > 0) {
			StringBuilder sb = new StringBuilder();
			if ((summary != null) && (summary.length() > 0)) {
				sb.append(summary);
			}
			if ((sb.length() > 0) && (resolution != null) && (resolution.length() > 0)) {
				sb.append("\n").append(resolution);
			}
			if (sb.length() > 0) {
				return sb.toString();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}


	/**Call this method to remove data from cache that is not going to be used in remaining steps.
	 * @param currStep 
	 * 
	 */
	void maintainCache(Step currStep) {
		
		if(currStep==null) return;
		
		// This removes the step's own entry if it has one. Otherwise it removes the entries of its
		// nested steps; for example, after "a" it removes "a-b" and "a-c".
		String actn=currStep.getAction().trim();
		
		//Remove the step's action name or from the same step's if condition or for loop map (i.e. removes if condition and for loop name 
		//which has same step name) if present, including the nested executions within the for and if loop.
		if(!mStepNmInputNm.containsKey(actn)){
			String otherKey=actn+HYPHEN;
			List<String> tobeRemovedKeys=new ArrayList<String>();
			for(String mapKey : mStepNmInputNm.keySet()){
				if(mapKey.startsWith(otherKey)){
					tobeRemovedKeys.add(mapKey);
				}
			}
			
			for(String key : tobeRemovedKeys){
				mStepNmInputNm.remove(key);
			}
		} else {
			mStepNmInputNm.remove(actn);
		}
		
		boolean containsKey=false;
		Set<String> keys=dataCache.getKeys();
		List<String> keysToBeRemoved=new ArrayList<String>();
		for(String key : keys){
			// Only "#{" keys are candidates for removal. Loop variables, counters and other
			// entries are left alone.
			if(!(key.startsWith("#{"))) continue;
			
			Collection<List<String>> requiredKeys=mStepNmInputNm.values();
			for(List<String> values : requiredKeys){
				containsKey=values.contains(key);
					if(containsKey) break;
			}
			
			if(!containsKey){
				keysToBeRemoved.add(key);
			}
			containsKey=false;
		}
		Object o = "";
		if ( LogWriter.log.isTraceEnabled() && (!keysToBeRemoved.isEmpty()) )
		{
			o = new StringUtils.ToStringJoiner( StringUtils.EOL + '\t', keysToBeRemoved ).prefix();
		}
		LogWriter.log.debug( "Cleaning data cache after step : {}{}", actn, o );
		for(String key : keysToBeRemoved){
			dataCache.remove(key);
		}
	}


	/**
	 * 1. Reads all the data source keys that are going to be used for all the steps.
	 * 2. Adds the data source keys and corresponding step names to a Map
	 * @param stepList
	 * @throws ProbeProcessException 
	 */
	void populateStepInputMap(List<Step> stepList,String appendKey) throws ProbeProcessException, InvalidCDRMFormatException {
		LogWriter.log.trace("Creating a map of with steps and inputs required for : "+appendKey);
		// This walks the same structure executeSteps will run. Function steps are flattened under
		// the current prefix, and nested bodies get the prefix "action-".
		for(Step step : stepList){
			if(step.getAction()==null) {
				String functionNm=step.getFunction();
				if(functionNm==null){
					LogWriter.log.error("Missing action/function from a Step, cannot proceed ahead"+ step );
					throw new ProbeProcessException("Missing action/function from a Step, cannot proceed ahead"+ step );
				}
				List<Step> fStepList=extractStepsFromFunction(functionNm);
				populateStepInputMap(fStepList,appendKey);
				continue;
			}
			List<InputParam> inputDataList=null;
			List<String> sourceKeys=new ArrayList<String>();

			if(step.getParams()!=null){
				inputDataList=step.getParams().getInputParam();
			}
			

			// A step with inputs registers them and stops there, so an if, for or until on that
			// same step is not registered.
			if(inputDataList!=null && !inputDataList.isEmpty()){
				for(InputParam inputParam : inputDataList){
					String value=inputParam.getValue().trim();

					// "(key).method" is reduced to "key", matching the lookup in getInputDataList.
					if(value.indexOf(START_BRACKET)!=-1){
						value=org.apache.commons.lang.StringUtils.substringBetween(value, START_BRACKET, END_BRACKET);
					}
					sourceKeys.add(value);
				}
			    mStepNmInputNm.put(appendKey+step.getAction().trim(),sourceKeys);
			    continue;
			}

			//Add if condition 
			If ifCondition=step.getIf();
			if(ifCondition!=null){
				String condition=ifCondition.getCondition().trim();
				
				String ifConditionDS=extractConditionLHS(condition);
				sourceKeys.add(ifConditionDS);
				mStepNmInputNm.put(appendKey+condition, sourceKeys);
				List<Step> innerStepList=ifCondition.getSteps().getStep();
				populateStepInputMap(innerStepList, appendKey+step.getAction().trim()+HYPHEN);
			}

			//Add for loop steps map
			For forLoop=step.getFor();
			if(forLoop!=null){
				String eachKey=forLoop.getEach().trim();
				sourceKeys.add(org.apache.commons.lang.StringUtils.substringAfter(eachKey, SEMI_COLON).trim());
				mStepNmInputNm.put(appendKey+eachKey, sourceKeys);
				List<Step> innerStepList=forLoop.getSteps().getStep();
				populateStepInputMap(innerStepList, appendKey+step.getAction().trim()+HYPHEN);
			}

			Until untilLoop=step.getUntil();
			if(untilLoop!=null){
				String condition=untilLoop.getCondition();
				String whileConditionDS=extractConditionLHS(condition);
				sourceKeys.add(whileConditionDS);
				mStepNmInputNm.put(appendKey+step.getAction().trim()+whileConditionDS, sourceKeys);
				List<Step> innerStepList=untilLoop.getSteps().getStep();
				populateStepInputMap(innerStepList, appendKey+step.getAction().trim()+HYPHEN);
				
			}

		}

	}


	private String extractConditionLHS(String condition) {
		// The text before the condition's operator, trimmed. If it contains "(", only the text
		// between the first "(" and the next ")" is kept.
		String conditionLHS=org.apache.commons.lang.StringUtils.substringBefore(condition, conditionEvaluator.getOperationType(condition).getValue());
		if(conditionLHS!=null){
			if(conditionLHS.indexOf(START_BRACKET)!=-1){
				conditionLHS=org.apache.commons.lang.StringUtils.substringBetween(conditionLHS, START_BRACKET, END_BRACKET);
			}
			conditionLHS=conditionLHS.trim();
		}
		return conditionLHS;
	}	
}
