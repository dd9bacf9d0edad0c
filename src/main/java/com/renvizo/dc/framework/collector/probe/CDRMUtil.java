/*
 * Validates CDRM XML configuration, optionally first against an XSD schema and then against house
 * rules for workflow steps, and also reads and writes the CDRM object model through JAXB. The
 * public entry points open the file, loadXML unmarshals it into a CDRM, and
 * validateAgainHouseRules builds a table of subsystem variables and walks the probes' workflows
 * through the recursive isValidatedSteps. That method hands each action, onFail, actionOnEmpty,
 * condition, each and parameter text to isValidatedFormat for a check chosen by its CDRMEnum kind.
 * Within one workflow the recursion shares a table of declared step actions and a stack of
 * enclosing for-each texts, so checks can resolve names declared earlier or in an enclosing loop.
 * Failures go to processErrorMessage, which prints or logs depending on a static flag that main
 * sets for command-line use, and getCdrmFileName builds the per-subsystem path of a CDRM file.
 */
package com.renvizo.dc.framework.collector.probe;

import com.renvizo.dc.framework.collector.probe.cdrmConfig.CDRM;
import com.renvizo.dc.framework.collector.probe.cdrmConfig.InputParam;
import com.renvizo.dc.framework.collector.probe.cdrmConfig.Probe;
import com.renvizo.dc.framework.collector.probe.cdrmConfig.Step;
import com.renvizo.dc.framework.collector.probe.cdrmConfig.Steps;
import com.renvizo.dc.framework.collector.probe.cdrmConfig.WorkFlow;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

/**
 * The class is Command Line Tool to validate CDRM xml snapshot with CDRM XSD schema
 *
 */
public class CDRMUtil
{
    // will be set by main
    private static boolean outputMsgToConsole = false;
    
    // InputStream used to read xml and xsd
    //--------------------------------------------------------------------------
    private static InputStream getInputStream(final String inputFilePath) throws FileNotFoundException
    {
        // The returned stream is opened here and is not closed by this method, so closing it is
        // left to whoever receives it.
        InputStream xmlInputStream = null;
        try
        {
            // if we throw FileNotFoundException, we should still provide reason message
            xmlInputStream = new FileInputStream(new File(inputFilePath));
        }
        catch (final FileNotFoundException e)
        {
            final String errorMsg = new StringBuilder("Can not find file: ").append(inputFilePath).toString();
            // Null context arguments make processErrorMessage skip the file lookup and emit only
            // this message, on standard out under main or in the log otherwise; the same
            // FileNotFoundException is then rethrown for the caller to handle.
            processErrorMessage(null, null, errorMsg, null, null);
            LogWriter.log.error(e.getMessage());
            throw e;
        }
        return xmlInputStream;
    }
    
    // The main method: the purpose of this class
    // ----------------------------------------------------------------
    public static boolean isValidatedCDRMXML(final String xmlFilePath, final String xsdFilePath) throws FileNotFoundException, JAXBException
    {
        // The schema check runs first and short-circuits, so when it fails the house rules are not
        // evaluated and only the schema error is reported. Each stage opens the file on its own,
        // so the file is read twice. Any Exception from either stage becomes false, so the
        // declared checked exceptions do not reach callers of this overload.
        try
        {
            // validate against xsd, then validate against house rules
            if (!CDRMUtil.validateXMLAgainstXSD(xmlFilePath, xsdFilePath))
            {
                return false;
            }
            return CDRMUtil.validateAgainHouseRules(xmlFilePath);
        }
        catch (final Exception e)
        {
            return false;
        }
    }
    
    // The main method: the purpose of this class
    // ----------------------------------------------------------------
    public static boolean isValidatedCDRMXML(final String xmlFilePath) throws FileNotFoundException, JAXBException
    {
        // Used by main when only the XML path is given; the house-rule path opens the file itself,
        // and any Exception below becomes false.
        try
        {
            // validate against house rules only
            return CDRMUtil.validateAgainHouseRules(xmlFilePath);
        }
        catch (final Exception e)
        {
            return false;
        }
    }
    
    // The main method: the purpose of this class
    // ----------------------------------------------------------------
    public static boolean isValidatedCDRMXML(final String xmlFileName, final InputStream xmlFileInputStream) throws FileNotFoundException, JAXBException
    {
        // For callers that already hold an open stream; the name is used only in error messages
        // and for the location lookup in processErrorMessage.
        try
        {
            // validate against house rules only
            return CDRMUtil.validateAgainHouseRules(xmlFileName, xmlFileInputStream);
        }
        catch (final Exception e)
        {
            return false;
        }
    }
    
    // loadXML
    // --------------------------------------------------------------------------
    public static CDRM loadXML(final String xmlFilePath) throws FileNotFoundException, JAXBException
    {
        // Opens the file through getInputStream, so a missing file is reported and thrown as
        // FileNotFoundException before any parsing starts.
        return CDRMUtil.loadXML(xmlFilePath, getInputStream(xmlFilePath));
    }
    
    public static CDRM loadXML(final String fileName, final InputStream xmlInputStream) throws FileNotFoundException, JAXBException
    {
        // Stays null and is returned as null when no stream is given; validateAgainHouseRules
        // treats that null as a failure.
        CDRM objectMapping = null;
        if (xmlInputStream != null)
        {
            try
            {
                // The context is built from the whole cdrmConfig package on each call. The root
                // element must unmarshal to CDRM, or the cast below throws ClassCastException,
                // which is not caught here.
                final JAXBContext jaxbContext = JAXBContext.newInstance("com.renvizo.dc.framework.collector.probe.cdrmConfig");
                
                final Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
                // parse without DTDs or external entities
                final XMLInputFactory inputFactory = XMLInputFactory.newInstance();
                inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
                inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
                objectMapping = (CDRM) unmarshaller.unmarshal(inputFactory.createXMLStreamReader(xmlInputStream));
                // only see jaxb exception when unmarshall fail
            }
            catch (final JAXBException ex)
            {
                LogWriter.log.error(ex.getMessage());
                final String errorMsg = "error loading JAXB : com.renvizo.dc.framework.collector.probe.cdrmConfig";
                processErrorMessage(null, null, errorMsg, null, null);
                // Rethrown after reporting, so callers see the failure both in the message output
                // and as an exception.
                throw ex;
            }
            catch (final XMLStreamException ex)
            {
                LogWriter.log.error(ex.getMessage());
                final String errorMsg = "error loading JAXB : com.renvizo.dc.framework.collector.probe.cdrmConfig";
                processErrorMessage(null, null, errorMsg, null, null);
                // Stream-level parse errors are wrapped, so callers only have to handle
                // JAXBException from this method.
                throw new JAXBException(ex);
            }
        }
        return objectMapping;
    }
    
    // validate XMLfile Against XSD file
    // ----------------------------------------------------------------------
    public static final boolean validateXMLAgainstXSD(final String xmlFilePath, final String xsdFilePath)
    {
        try
        {
            // Both files are opened here. A missing file is reported by getInputStream and, like
            // any other failure, is caught here, logged and turned into false.
            return CDRMUtil.validateXMLAgainstXSD(getInputStream(xmlFilePath), getInputStream(xsdFilePath));
        }
        catch (final Exception e)
        {
            LogWriter.log.error(e.getMessage());
            return false;
        }
    }
    
    public static final boolean validateXMLAgainstXSD(final InputStream xmlFileInputStream, final InputStream xsdFileInputStream)
    {
        // The factory is for the W3C XML Schema language, and the schema is compiled from the XSD
        // stream on each call.
        final SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
        try
        {
            final Schema schema = factory.newSchema(new StreamSource(xsdFileInputStream));
            final Validator validator = schema.newValidator();
            // no external DTDs or entities in the validated document
            validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            // Any validation error surfaces as an exception from validate, so reaching the return
            // below means the whole document conformed.
            validator.validate(new StreamSource(xmlFileInputStream));
        }
        catch (final Exception ex)
        {
            LogWriter.log.error(ex.getMessage());
            return false;
        }
        return true;
    }
    
    // validate CDRM XML file Against House Rules
    // -----------------------------------------------------------------------
    public static final boolean validateAgainHouseRules(final String xmlFilePath)
    {
        try
        {
            // A missing file ends as false; getInputStream has already reported it.
            return CDRMUtil.validateAgainHouseRules(xmlFilePath, getInputStream(xmlFilePath));
        }
        catch (final Exception e)
        {
            return false;
        }
    }
    
    public static final boolean validateAgainHouseRules(final String xmlFileName, final InputStream xmlFileInputStream)
    {
        // loadXML reports its own errors and throws JAXBException on failure
        CDRM myCDRM = null;
        try
        {
            // Unmarshal errors are already reported inside loadXML, so this catch only converts
            // them to false.
            myCDRM = loadXML(xmlFileName, xmlFileInputStream);
        }
        catch (final Exception e)
        {
            return false;
        }
        if (myCDRM == null)
        {
            return false;
        }
        // The same stream is forwarded so that failing checks can pass it to processErrorMessage
        // for the location lookup.
        return validateAgainHouseRules(myCDRM, xmlFileName, xmlFileInputStream);
        
    }
    
    // the third entry
    public static final boolean validateAgainHouseRules(final CDRM inCDRM, final String xmlFileName, final InputStream xmlFileInputStream)
    {
        // Starts true and flips to false on the first failing workflow, which also stops the scan
        // of the remaining workflows and probes. A call therefore reports at most the first
        // house-rule failure it finds.
        boolean isValidatedFlag = true;
        
        if (inCDRM == null)
        {
            return false;
        }
        // put variables into hashtable
        //----------------------------------------------------------------------
        String key, value;
        // Only the keys are consulted later, as right operands of conditions and as input params;
        // a later duplicate key overwrites an earlier one.
        final Hashtable<String, String> variableTable = new Hashtable<String, String>();
        for (final String variable : inCDRM.getSubsystem().getVariables().getVariable())
        {
            variable.trim();
            // Each entry is split at its first '=': for ' host = a=b ' the key is 'host' and the
            // value is 'a=b'. An entry without '=' makes substring throw
            // StringIndexOutOfBoundsException, which the isValidatedCDRMXML overloads turn into
            // false.
            key = variable.substring(0, variable.indexOf("="));
            value = variable.substring(variable.indexOf("=") + 1);
            variableTable.put(key.trim(), value.trim());
        }
        // do the recursive check
        for (final Probe probe : inCDRM.getSubsystem().getProbe())
        {
            for (final WorkFlow workflow : probe.getWorkFlow())
            {
                // A fresh table and stack are made per workflow, so step actions only need to be
                // unique within one workflow, and names can only refer to actions and loop entries
                // of that same workflow.
                final Hashtable<String, String> stepActionValueTable = new Hashtable<String, String>();
                final Stack<String> forEachAttribute = new Stack<String>();
                
                // The sequence starts at 0, so the first step of the workflow is numbered 1.
                final boolean isValidatedSub = isValidatedSteps(workflow.getSteps(), stepActionValueTable, 0, forEachAttribute, variableTable, xmlFileName, xmlFileInputStream);
                if (!isValidatedSub)
                {
                    isValidatedFlag = false;
                    break;
                }
            }
            if (!isValidatedFlag)
            {
                break;
            }
        }
        return isValidatedFlag;
    }
    
    // check Steps Variables, stepNumbers
    // ----------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------
    private static boolean isValidatedSteps(final Steps inSteps, final Hashtable inStepActionValueTable, int inStepSequence, final Stack inEachAttributeStack,
            final Hashtable variableTable, final String xmlFileName, final InputStream xmlFileInputStream)
    {
        // Walks the steps in document order and recurses into if and for bodies with the same
        // action table and for-each stack. An action declared inside a nested body therefore stays
        // visible to every later step of the workflow, while a loop entry is visible only inside
        // its loop. Returns false at the first failing check; leftover stack entries are discarded
        // with the workflow.
        Step step;
        String key;
        
        InputParam inputParam;
        for (int i = 0; i < inSteps.getStep().size(); i++)
        {
            step = inSteps.getStep().get(i);
            // --------------------------------
            // validate action
            // after validate action, store key in hash
            // --------------------------------
            key = step.getAction();
            
            // The action is checked for presence, the #{word}. prefix and duplicates before it is
            // recorded, so a step is never compared against itself as a duplicate.
            if (!isValidatedFormat(CDRMEnum.ACTION, key, inStepActionValueTable, null, inEachAttributeStack, variableTable, xmlFileName, xmlFileInputStream))
            {
                return false;
            }
            // increase step Number
            inStepSequence++;
            // The counter is a parameter copy: a nested body continues numbering from its parent
            // step, while the outer loop keeps its own count. For example, outer steps A and B,
            // where A's if body holds C and D, give A=1, C=2, D=3, B=2. The checks only test keys,
            // never these numbers.
            inStepActionValueTable.put(key, inStepSequence);
            
            // --------------------------------
            // validate Onfail against the following steps
            // --------------------------------
            
            if (!isValidatedFormat(CDRMEnum.ON_FAIL, step.getOnFail(), inStepActionValueTable, inSteps.getStep().subList(i + 1, inSteps.getStep().size()), inEachAttributeStack, variableTable, xmlFileName,
                    xmlFileInputStream))
            {
                // no need to worry about last element as subList will return empty
                return false;
            }
            
            // Like onFail, actionOnEmpty may be a reserved word or the action of a later sibling
            // step in this same list, compared ignoring case. Earlier steps and steps in nested or
            // parent lists are not valid targets, so both fields can only jump forward at the same
            // level.
            if (!isValidatedFormat(CDRMEnum.ACTION_ON_EMPTY, step.getActionOnEmpty(), inStepActionValueTable, inSteps.getStep().subList(i + 1, inSteps.getStep().size()), inEachAttributeStack,
                    variableTable, xmlFileName, xmlFileInputStream))
            {
                // no need to worry about last element as subList will return empty
                return false;
            }
            
            // Only one nested kind is checked per step: if wins over for, and for wins over
            // params, so a step carrying more than one has only the first of them validated.
            if (step.getIf() != null)
            {
                // --------------------------------
                // validate if condition
                // --------------------------------
                if (!isValidatedFormat(CDRMEnum.CONDITION, step.getIf().getCondition(), inStepActionValueTable, null, inEachAttributeStack, variableTable, xmlFileName, xmlFileInputStream))
                {
                    return false;
                }
                
                // The if body shares the action table, so its actions count as duplicates against
                // the rest of the workflow and stay visible to it.
                if (!CDRMUtil.isValidatedSteps(step.getIf().getSteps(), inStepActionValueTable, inStepSequence, inEachAttributeStack, variableTable, xmlFileName, xmlFileInputStream))
                {
                    return false;
                }
            }
            else if (step.getFor() != null)
            {
                // --------------------------------
                // validate each
                // after validate each, push it on the each stack
                // --------------------------------
                if (!isValidatedFormat(CDRMEnum.EACH, step.getFor().getEach(), inStepActionValueTable, null, inEachAttributeStack, variableTable, xmlFileName, xmlFileInputStream))
                {
                    return false;
                }
                
                // Pushed only after the each text has passed, so the loop entry is visible to
                // conditions and input params in its body and in deeper nested bodies.
                inEachAttributeStack.push(step.getFor().getEach());
                
                // The pop below is reached only on success; a failing body returns with the entry
                // still on this workflow's stack.
                if (!CDRMUtil.isValidatedSteps(step.getFor().getSteps(), inStepActionValueTable, inStepSequence, inEachAttributeStack, variableTable, xmlFileName, xmlFileInputStream))
                {
                    return false;
                }
                // just finish for each loop, then pop last out
                inEachAttributeStack.pop();
            }
            else if (step.getParams() != null)
            {
                // --------------------------------
                // validate InParam
                // --------------------------------
                if (step.getParams().getInputParam() != null)
                {
                    // Every input param must resolve, and the first unresolved one ends the
                    // validation.
                    for (final Iterator iterator = step.getParams().getInputParam().iterator(); iterator.hasNext();)
                    {
                        inputParam = (InputParam) iterator.next();
                        
                        if (!isValidatedFormat(CDRMEnum.INPUT_PARAM, inputParam.getValue(), inStepActionValueTable, null, inEachAttributeStack, variableTable, xmlFileName, xmlFileInputStream))
                        {
                            return false;
                        }
                    }
                }
                
                // --------------------------------
                // validate OutParam
                // --------------------------------
                if (step.getParams().getOutputParam() != null)
                {
                    String typeValue;
                    // getType() is dereferenced without a null check, so an outputParam without a
                    // type throws NullPointerException; this propagates to the caller, and the
                    // isValidatedCDRMXML overloads turn it into false.
                    typeValue = step.getParams().getOutputParam().getType().trim();
                    
                    // When the type is a TYPE reserved word, the contentType must also be a dotted
                    // name; the type itself is checked in every case below. The null action table
                    // is never read for OUTPUT_PARAM.
                    if (CDRMEnum.TYPE.isReservedWord(typeValue))
                    {
                        if (!isValidatedFormat(CDRMEnum.OUTPUT_PARAM, step.getParams().getOutputParam().getContentType(), null, null, inEachAttributeStack, variableTable, xmlFileName, xmlFileInputStream))
                        {
                            return false;
                        }
                    }
                    if (!isValidatedFormat(CDRMEnum.OUTPUT_PARAM, step.getParams().getOutputParam().getType(), null, null, inEachAttributeStack, variableTable, xmlFileName, xmlFileInputStream))
                    {
                        return false;
                    }
                }
            }
        }
        
        return true;
    }
    
    // --------------------------------------------------------------------------
    // isValidatedFormat will
    // 1. check if it match the regular expression
    // 2. Check Scope(Resolve variable name, whether stepName is in Condition and OnFail)
    // if any validation fail, return false
    // --------------------------------------------------------------------------
    private static boolean isValidatedFormat(final CDRMEnum type, String inString, final Hashtable stepActionHashTable, final List<Step> inStepList, final Stack inEachAttributeStack, final Hashtable variableTable,
            final String xmlFileName, final InputStream xmlFileInputStream)
    {
        // Set by the case that fails and reported once at the bottom; cases that return directly
        // either succeed or report on their own.
        String errorMsg = null;
        
        // remove all spaces
        // --------------------------------------------------------------------
        if (inString != null)
        {
            // Only plain spaces are removed, before every check; tabs and newlines stay. For
            // example, '#{X} . y' becomes '#{X}.y'.
            inString = inString.replace(" ", "");
        }
        switch (type)
        {
            case ACTION:
                // A null action fails here; because spaces are already stripped, an all-space
                // action reaches the empty check instead.
                if (inString == null)
                {
                    errorMsg = "The step action has to be defined and can not be empty";
                }
                else if (inString.isEmpty())
                {
                    errorMsg = "The step action can not be empty";
                }
                else if (stepActionHashTable.containsKey(inString))
                {
                    // The stored keys come from earlier steps of the same workflow, including
                    // nested bodies that have already been walked.
                    errorMsg = new StringBuilder("The step action: ").append(inString).append("is duplicated").toString();
                }
                else
                {
                    // validate #{..} format
                    final Pattern pattern = Pattern.compile("(#\\{([A-Za-z]+)\\}\\.).*");
                    // The text must start with #{letters}. followed by anything: '#{X}.y.z'
                    // matches, while 'X.y' and '#{X1}.y' do not.
                    final Matcher matcher = pattern.matcher(inString);
                    if (matcher.matches())
                    {
                        // The word between the first '{' and the first '}' must be an ACTION
                        // reserved word; for '#{X}.y' that word is 'X'.
                        final String reservedWord = inString.substring(inString.indexOf("{") + 1, inString.indexOf("}")).trim();
                        if (CDRMEnum.ACTION.isReservedWord(reservedWord))
                        {
                            return true;
                        }
                        else
                        {
                            errorMsg = new StringBuilder("In Action: ").append(inString).append(" is not reserved word").toString();
                        }
                    }
                    else
                    {
                        errorMsg = new StringBuilder("In Action: ").append(inString).append(" is illegal format").toString();
                    }
                }
                
                break;
            case ON_FAIL:
                // An absent or empty onFail is allowed. Otherwise it must be an ON_FAIL reserved
                // word or equal, ignoring case, the action of a step after this one in the same
                // list.
                if (inString != null && !inString.isEmpty())
                {
                    if (CDRMEnum.ON_FAIL.isReservedWord(inString))
                    {
                        return true;
                    }
                    // validate against a following step action
                    for (final Iterator iterator = inStepList.iterator(); iterator.hasNext();)
                    {
                        final Step step = (Step) iterator.next();
                        if (step.getAction() != null && step.getAction().equalsIgnoreCase(inString))
                        {
                            return true;
                        }
                    }
                    errorMsg = new StringBuilder("In ON_FAIL: ").append(inString).append(" illegal format").toString();
                    // Reported here because this case returns directly instead of breaking to the
                    // shared report at the bottom.
                    processErrorMessage(inString, type, errorMsg, xmlFileName, xmlFileInputStream);
                    return false;
                }
                return true;
            case ACTION_ON_EMPTY:
                // Same rule as ON_FAIL but with the ACTION_ON_EMPTY reserved words; for the last
                // step the subList is empty, so only the reserved words are left.
                if (inString != null && !inString.isEmpty())
                {
                    if (CDRMEnum.ACTION_ON_EMPTY.isReservedWord(inString))
                    {
                        return true;
                    }
                    // validate against a following step action
                    for (final Iterator iterator = inStepList.iterator(); iterator.hasNext();)
                    {
                        final Step step = (Step) iterator.next();
                        if (step.getAction() != null && step.getAction().equalsIgnoreCase(inString))
                        {
                            return true;
                        }
                    }
                    errorMsg = new StringBuilder("In ACTION_ON_EMPTY: ").append(inString).append(" illegal format").toString();
                    processErrorMessage(inString, type, errorMsg, xmlFileName, xmlFileInputStream);
                    return false;
                }
                return true;
                
            case CONDITION:
                // A missing or empty condition is an error, unlike an empty onFail.
                if (inString != null && !inString.isEmpty())
                {
                    // The condition must contain one of the CONDITION reserved words, which then
                    // serves as the operator.
                    if (!CDRMEnum.CONDITION.containReservedWord(inString))
                    {
                        errorMsg = new StringBuilder("In if condition  ").append(inString).append(" have to contains one Equality and Relational Operator(").append(CDRMEnum.CONDITION.getXMLValue())
                                .append(")").toString();
                    }
                    else
                    {
                        String leftOperand = "";
                        String rightOperand = "";
                        // The split happens at the first occurrence of the operator that the enum
                        // reports.
                        final String operator = CDRMEnum.CONDITION.getContainedReservedWord(inString);
                        
                        // Everything after the operator becomes the right operand.
                        rightOperand = inString.substring(inString.indexOf(operator) + operator.length()).replace(" ", "");
                        // left operand may be wrapped in parentheses
                        Pattern pattern = Pattern.compile("^\\(.*\\).*");
                        
                        Matcher matcher = pattern.matcher(inString);
                        // When the text starts with '(', the left operand is the text inside the
                        // first pair of parentheses, so '(ab)' gives 'ab'; otherwise it is the
                        // text before the operator.
                        if (matcher.matches())
                        {
                            leftOperand = inString.substring(inString.indexOf("(") + 1, inString.indexOf(")")).replace(" ", "");
                        }
                        else
                        {
                            leftOperand = inString.substring(0, inString.indexOf(operator)).replace(" ", "");
                        }
                        
                        // Both operands must be non-empty, so a condition that ends with its
                        // operator fails here.
                        if (!leftOperand.isEmpty() && !rightOperand.isEmpty())
                        {
                            // right operand is either single-quoted or a variable
                            pattern = Pattern.compile("^\\'.*\\'");
                            // The right operand is accepted as a single-quoted literal, meaning it
                            // starts and ends with a quote, or as the key of a subsystem variable;
                            // anything else breaks out with an error.
                            matcher = pattern.matcher(rightOperand);
                            if (!matcher.matches())
                            {
                                if (!variableTable.containsKey(rightOperand))
                                {
                                    errorMsg = new StringBuilder("In if condition  ").append(rightOperand).append(" is illegal format").toString();
                                    break;
                                }
                            }
                            // The left operand must name an earlier step action of this workflow
                            // or be a prefix of an enclosing for-each text; for the entry
                            // 'row:#{X}.list', both 'row' and 'ro' pass.
                            if (stepActionHashTable.containsKey(leftOperand))
                            {
                                return true;
                            }
                            else
                            {
                                for (final Iterator iterator = inEachAttributeStack.iterator(); iterator.hasNext();)
                                {
                                    final Object element = iterator.next();
                                    if (element.toString().startsWith(leftOperand))
                                    {
                                        return true;
                                    }
                                }
                            }
                            errorMsg = new StringBuilder("In if condition: ").append(leftOperand).append(" illegal format").toString();
                            // Reported directly, with the full condition as the lookup text,
                            // before returning.
                            processErrorMessage(inString, type, errorMsg, xmlFileName, xmlFileInputStream);
                            return false;
                        }
                        else
                        {
                            errorMsg = new StringBuilder("In if condition  ").append(inString).append(" have to left and right operands").toString();
                        }
                    }
                }
                else
                {
                    errorMsg = "In if condition has to be defined and filled with value";
                }
                break;
            
            case EACH:
                // The each text must have the form name:#{letters}.word, such as 'row:#{X}.list'.
                // A null each makes matcher throw NullPointerException.
                Pattern pattern = Pattern.compile("(\\w+):(#\\{([A-Za-z]+)\\}\\.)\\w+");
                Matcher matcher = pattern.matcher(inString);
                if (!matcher.matches())
                {
                    errorMsg = "Illegal format of each";
                }
                else
                {
                    // The part from '#' onward must be the recorded action of an earlier step; for
                    // 'row:#{X}.list' that part is '#{X}.list'.
                    final String actionValue = inString.substring(inString.indexOf("#")).trim();
                    if (stepActionHashTable.containsKey(actionValue))
                    {
                        return true;
                    }
                    errorMsg = new StringBuilder("In each: ").append(actionValue).append(" does not match any previous step action").toString();
                }
                break;
            
            case INPUT_PARAM:
                // An input param passes on the first rule that fits: it is a prefix of a for-each
                // entry on the stack; it has the form (name) with optional .word parts and name is
                // a prefix of an entry; it is a subsystem variable key; or it is an earlier step
                // action. The entry 'row:#{X}.list' accepts both 'row' and '(row).id'.
                if (inString != null && !inString.isEmpty())
                {
                    // check if input param match the each attribute
                    if (inEachAttributeStack != null && !inEachAttributeStack.empty())
                    {
                        for (final Iterator iterator = inEachAttributeStack.iterator(); iterator.hasNext();)
                        {
                            final Object element = iterator.next();
                            
                            if (element.toString().startsWith(inString))
                            {
                                return true;
                            }
                            // see if we have ()
                            else
                            {
                                pattern = Pattern.compile("\\(\\w+\\)(\\.(\\w+))*");
                                matcher = pattern.matcher(inString);
                                if (matcher.matches())
                                {
                                    if (element.toString().startsWith(inString.substring(inString.indexOf("(") + 1, inString.indexOf(")"))))
                                    {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                    // Checked after the stack, and also when there is no enclosing loop at all.
                    if (variableTable.containsKey(inString))
                    {
                        return true;
                    }
                    if (stepActionHashTable.containsKey(inString))
                    {
                        return true;
                    }
                    errorMsg = new StringBuilder("InParam: ").append(inString).append(" illegal format").toString();
                    
                }
                else
                {
                    errorMsg = "input param has to be defined";
                }
                break;
            
            case OUTPUT_PARAM:
                // Accepts one word or dot-separated words, such as 'String' or 'java.util.List';
                // any character that is neither a word character nor a dot, such as '<' or '[',
                // fails.
                if (inString != null && !inString.isEmpty())
                {
                    pattern = Pattern.compile("\\w+(\\.\\w+)*");
                    matcher = pattern.matcher(inString);
                    if (matcher.matches())
                    {
                        return true;
                    }
                    errorMsg = new StringBuilder("OUTPUT_PARAM: ").append(inString).append(" illegal format(Hint: \"String\" or fully qualified class path)").toString();
                }
                else
                {
                    errorMsg = "content type has to be defined";
                }
                break;
                
        }
        
        // Shared report for every case that broke out with errorMsg set.
        processErrorMessage(inString, type, errorMsg, xmlFileName, xmlFileInputStream);
        
        return false;
    }
    
    /**
     * The location from findXMLFileInfo is appended only when the text, kind, file name and stream
     * are all given. Calls with null context, such as those from getInputStream and loadXML, emit
     * the message alone. The static flag routes output to standard out under main and to the log
     * otherwise.
     */
    public static final void processErrorMessage(final String inString, final CDRMEnum inCDRMEnum, String inErrorMsg, final String xmlFileName, final InputStream xmlFileInputStream)
    {
        if (inString != null && inCDRMEnum != null && xmlFileInputStream != null && xmlFileName != null)
        {
            inErrorMsg = new StringBuilder(String.valueOf(inErrorMsg)).append("\n").append(findXMLFileInfo(inString, inCDRMEnum, xmlFileName, xmlFileInputStream)).toString();
        }
        
        if (outputMsgToConsole)
        {
            System.out.println(inErrorMsg);
        }
        else
        {
            LogWriter.log.error(inErrorMsg);
        }
    }
    
    // Auxiliary Methods
    public static final String findXMLFileInfo(final String inString, final CDRMEnum inCDRMEnum, final String xmlFileName, final InputStream xmlFileInputStream)
    {
        // Returns '' when there is no file name, 'File: name' when there is no lookup text, and
        // otherwise adds the first matching line to that.
        String returnString = "";
        if (xmlFileName == null || xmlFileName.trim().isEmpty())
        {
            return returnString;
        }
        
        returnString = new StringBuilder("File: ").append(xmlFileName).toString();
        if (inString == null)
        {
            return returnString;
        }
        LineNumberReader lineNumberReader = null;
        try
        {
            // The reader takes the stream from its current position, and the finally block closes
            // the stream together with the reader.
            lineNumberReader = new LineNumberReader(new InputStreamReader(xmlFileInputStream));
            String sCurrentLine;
            String temp;
            // Only lines that contain a space followed by the XML value of the kind are examined,
            // which limits the search to lines where that name follows a space.
            while ((sCurrentLine = lineNumberReader.readLine()) != null)
            {
                /*
                 * empty value: get line number of the empty attribute, else get line number of the matching value
                 */
                if (sCurrentLine.contains(" " + inCDRMEnum.getXMLValue()))
                {
                    // For empty lookup text, the value after the name is cut out between the next
                    // two double quotes, and the line is reported only when that value is blank;
                    // with name A, the line ' A=""' yields an empty value.
                    if (inString.trim().isEmpty())
                    {
                        temp = sCurrentLine.substring(sCurrentLine.indexOf(inCDRMEnum.getXMLValue()) + 1);
                        temp = temp.substring(temp.indexOf("\"") + 1);
                        temp = temp.substring(0, temp.indexOf("\""));
                        
                        if (temp.trim().isEmpty())
                        {
                            // getLineNumber, called after readLine, gives the 1-based number of
                            // the line just read.
                            returnString = new StringBuilder(String.valueOf(returnString)).append("\nLine ").append(lineNumberReader.getLineNumber()).append(": ").append(sCurrentLine).toString();
                            break;
                        }
                    }
                    else if (sCurrentLine.contains(inString.trim()))
                    {
                        // the first matching line is reported
                        returnString = new StringBuilder(String.valueOf(returnString)).append("\n+Line ").append(lineNumberReader.getLineNumber()).append(": ").append(sCurrentLine).toString();
                        break;
                    }
                }
            }
        }
        catch (final FileNotFoundException ex)
        {
            // Read errors are printed, and the text gathered so far is returned.
            ex.printStackTrace();
        }
        catch (final IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (lineNumberReader != null)
                {
                    lineNumberReader.close();
                }
            }
            catch (final IOException ex)
            {
                ex.printStackTrace();
            }
        }
        
        return returnString;
    }
    
    /**
     * This is command line tool to validate CDRMInputXmlPath, optionally against CDRMSchemaXsdPath.
     *
     * @param args
     * @throws JAXBException
     * @throws FileNotFoundException
     */
    public static void main(final String[] args) throws JAXBException, FileNotFoundException
    {
        // Set first so that every message from the checks below goes to standard out instead of
        // the log.
        CDRMUtil.outputMsgToConsole = true;
        
        boolean isValidated = false;
        // One argument runs only the house rules, two run the XSD check first, and any other count
        // prints the usage text.
        if (args.length != 1 && args.length != 2)
        {
            System.out.println("Usage: ");
            System.out.println("validateCDRM.{sh/bat} {XMLFilePath} [{XSDFilePath}]");
            System.exit(0);
        }
        else if (args.length == 1)
        {
            isValidated = CDRMUtil.isValidatedCDRMXML(args[0]);
        }
        else if (args.length == 2)
        {
            isValidated = CDRMUtil.isValidatedCDRMXML(args[0], args[1]);
        }
        
        if (isValidated)
        {
            System.out.println("validate CDRM XML: Success/Passed");
        }
        else
        {
            System.out.println("validate CDRM XML: Fail");
        }
        
        // The exit status is 0 for pass, fail and usage alike, so callers must read the printed
        // result line.
        System.exit(0);
    }
    
    static String getCdrmFileName(final String susbsystemName)
    {
        // A null name is rejected with AssertionError, an Error that catch (Exception) blocks do
        // not intercept.
        if (susbsystemName == null)
        {
            final String msg = "Parameter <subsystem> cannnot be null in CDRMUtil.getCdrmFileName()";
            LogWriter.log.error(msg);
            throw new AssertionError(msg);
        }
        // Read as a JVM system property, not from the environment, so it must be passed with -D or
        // set in code before this call; a missing or blank value also throws AssertionError.
        final String renvizoHome = System.getProperty("RENVIZO_HOME");
        if (renvizoHome == null || renvizoHome.trim().isEmpty())
        {
            final String msg = "RENVIZO_HOME is not set";
            LogWriter.log.error(msg);
            throw new AssertionError(msg);
        }
        final StringBuilder cdrmFileName = new StringBuilder();
        // The path is RENVIZO_HOME/mbs/conf/subsystem/<path>/conf/<product>_cdrm.xml. The path and
        // product parts are both resolved from the subsystem name.
        cdrmFileName.append(renvizoHome).append(File.separator).append("mbs").append(File.separator).append("conf").append(File.separator)
                .append("subsystem").append(File.separator).append(SubSystemNameResolver.getPathFromSubSystem(susbsystemName))
                .append(File.separator).append("conf").append(File.separator)
                .append(SubSystemNameResolver.getProductFromSubSystem(susbsystemName)).append("_cdrm.xml");
        return cdrmFileName.toString();
    }
    
    public static void generateXML(final CDRM cdrm, final File f) throws JAXBException
    {
        // Built from the same package as in loadXML, and created again on every call.
        final JAXBContext jaxbContext = JAXBContext.newInstance("com.renvizo.dc.framework.collector.probe.cdrmConfig");
        final Marshaller marshaller = jaxbContext.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
        // The output is indented and encoded as UTF-8; marshal writes it to the file f, and any
        // JAXBException propagates to the caller.
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        marshaller.marshal(cdrm, f);
    }
}
