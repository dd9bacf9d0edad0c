package com.renvizo.dc.util.common.dataProtocol.common;

import com.renvizo.dc.util.dataProtocol.Attribute;
import com.renvizo.dc.util.dataProtocol.CollectorTransferObject;

import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// FIXME TODO - enforce refactored parameter list against the stored procedure signature...
/**
 * @class TransactionDescriptor
 */
public abstract class TransactionDescriptor<E extends Enum<E>&TransactionTypeEnum<E>> implements TransactionDescriptorParameters
{
	// used for stored procedure descriptions
   private String NO_PKG_STORED_PROC_SIGNATURE_FORMAT = "{ call %2$s%3$s }";
   /**
    * Format arguments: 1 is the package, 2 the procedure name, 3 the parameter list. For example,
    * with package "constant_lookup_pkg", name "getConstantValueNumeric", params "(?,?,?)" and a
    * return parameter, the result is "{ ? = call
    * constant_lookup_pkg.getConstantValueNumeric(?,?,?) }".
    */
   private String NO_PKG_FUNCTION_SIGNATURE_FORMAT = "{ ? = call %2$s%3$s }";
   private String STORED_PROC_SIGNATURE_FORMAT = "{ call %1$s.%2$s%3$s }";
   private String FUNCTION_SIGNATURE_FORMAT = "{ ? = call %1$s.%2$s%3$s }";

	// define the final required descriptor elements
	private final CollectorTransferObject.TransactionState transactionState;
	/**
	 * Built lazily and cached by getStoredProcedureSignature. The package stays non-final because
	 * setDefaultProcedurePackage may replace it.
	 */
	private String storedProcSignature = null;
	private String storedProcPackage = null;
	private final String storedProc;
	private final String storedProcParams;
	private final Parameters paramOrder;
   private final ListDefinition listDefinition;
	private final ReturnParameter returnParam;
	private final OutParameters outParams;
	private final ResultCursorDefinition resultCursorDefinition;
	
	/**
	 * Class constructor.
	 * @param transactionState - the expected state of the transaction's data back from the data driver
	 * @param storedProc - the stored procedure to execute to complete the transaction. Optionally, the format "{PACKAGE NAME}.{SP NAME}" maybe be
	 * 			used, if not specified it is assumed that the name is part of the default schema.
	 * @param paramOrder - the list of labels describing the order in which parameters need to be considered for execution 
	 */
	protected TransactionDescriptor(CollectorTransferObject.TransactionState transactionState, String storedProc, Parameters paramOrder)
	{
		this(transactionState, storedProc, paramOrder, (ListDefinition)null, null, null, (ResultCursorDefinition)null);
	}

	/**
	 * Class constructor.
	 * @param transactionState - the expected state of the transaction's data back from the data driver
	 * @param storedProc - the stored procedure to execute to complete the transaction. Optionally, the format "{PACKAGE NAME}.{SP NAME}" maybe be
	 * 			used, if not specified it is assumed that the name is part of the default schema.
	 * @param paramOrder - the list of labels describing the order in which parameters need to be considered for execution 
	 * @param outParams - the list of output parameters
	 */
	protected TransactionDescriptor(CollectorTransferObject.TransactionState transactionState, String storedProc, Parameters paramOrder, OutParameters outParams)
	{
		this(transactionState, storedProc, paramOrder, (ListDefinition)null, null, outParams, null);
	}
		
	/**
	 * Class constructor.
	 * @param transactionState - the expected state of the transaction's data back from the data driver
	 * @param storedProc - the stored procedure to execute to complete the transaction. Optionally, the format "{PACKAGE NAME}.{SP NAME}" maybe be
	 * 			used, if not specified it is assumed that the name is part of the default schema.
	 * @param paramOrder - the list of labels describing the order in which parameters need to be considered for execution 
	 * @param listDefinition - the list paramter definition - including list order, list type, and list base type
	 */
	protected TransactionDescriptor(CollectorTransferObject.TransactionState transactionState, String storedProc, Parameters paramOrder, ListDefinition listDefinition)
	{
		this(transactionState, storedProc, paramOrder, listDefinition, null, null, (ResultCursorDefinition)null);
	}
		
	/**
	 * Class constructor.
	 * @param transactionState - the expected state of the transaction's data back from the data driver
	 * @param storedProc - the stored procedure to execute to complete the transaction. Optionally, the format "{PACKAGE NAME}.{SP NAME}" maybe be
	 * 			used, if not specified it is assumed that the name is part of the default schema.
	 * @param paramOrder - the list of labels describing the order in which parameters need to be considered for execution 
	 * @param listDefinition - the list paramter definition - including list order, list type, and list base type
	 * @param outParams - the list of output parameters
	 */
	protected TransactionDescriptor(CollectorTransferObject.TransactionState transactionState, String storedProc, Parameters paramOrder, ListDefinition listDefinition, OutParameters outParams)
	{
		this(transactionState, storedProc, paramOrder, listDefinition, null, outParams, null);
	}
		
	/**
	 * Class constructor.
	 * @param transactionState - the expected state of the transaction's data back from the data driver
	 * @param storedProc - the stored procedure to execute to complete the transaction. Optionally, the format "{PACKAGE NAME}.{SP NAME}" maybe be
	 * 			used, if not specified it is assumed that the name is part of the default schema.
	 * @param paramOrder - the list of labels describing the order in which parameters need to be considered for execution 
	 * @param resultCursorDefinition - the result cursor data defining the parameter and result column definitions for the result set
	 */
	protected TransactionDescriptor(CollectorTransferObject.TransactionState transactionState, String storedProc, Parameters paramOrder, ResultCursorDefinition resultCursorDefinition)
	{
		this(transactionState, storedProc, paramOrder, null, null, null, resultCursorDefinition);
	}
		
	/**
	 * Class constructor.
	 * @param transactionState - the expected state of the transaction's data back from the data driver
	 * @param storedProc - the stored procedure to execute to complete the transaction. Optionally, the format "{PACKAGE NAME}.{SP NAME}" maybe be
	 * 			used, if not specified it is assumed that the name is part of the default schema.
	 * @param paramOrder - the list of labels describing the order in which parameters need to be considered for execution 
	 * @param listDefinition - the list paramter definition - including list order, list type, and list base type
	 * @param returnParam - the return parameter definition - including return name and type
	 * @param outParams - the list of output parameters
	 * @param resultCursorDefinition - the result cursor data defining the parameter and result column definitions for the result set
	 */
	protected TransactionDescriptor(CollectorTransferObject.TransactionState transactionState, String storedProc, Parameters paramOrder, ListDefinition listDefinition, ReturnParameter returnParam, OutParameters outParams, ResultCursorDefinition resultCursorDefinition)
	{
		String proc = storedProc;
		
		// divide the stored procedure name into the package and procedure name components
		int i = storedProc.indexOf('.');
		int j = storedProc.indexOf('(');

		if (i != -1 && (j == -1 || i < j)) {
			this.storedProcPackage = storedProc.substring(0, i).trim();
			proc = storedProc.substring(i + 1);
		}

		// define the class fields
		this.transactionState = transactionState;
		this.paramOrder = Parameters.fromParameters(paramOrder);
		// Null definitions are replaced by empty ones, so the getters never need a null check on
		// these fields.
		this.listDefinition = listDefinition == null ? new ListDefinition(null, null, null) : listDefinition;
		this.returnParam = returnParam;
		// An empty string means no package, which selects the NO_PKG formats.
		this.storedProcPackage = this.storedProcPackage == null ? "" : this.storedProcPackage;
		this.outParams = OutParameters.fromParameters(outParams);
		this.resultCursorDefinition = resultCursorDefinition == null ? new ResultCursorDefinition((ResultCursorParameter)null, null) : resultCursorDefinition;
		// The return value must not also be an input parameter; the function form binds it
		// separately.
		assert this.returnParam == null || !(this.paramOrder.getNames().contains(this.returnParam.getName()));
		
		// build the call statement
		if (proc.contains("(")) {
			// the specified parameter placeholders must match the parameter order
			int paramCount = proc.split("\\?", -1).length - 1;
			// Explicit placeholders must match the parameter order size; this is checked only with
			// -ea.
			assert paramCount == this.paramOrder.size();
		} else {
			assert !proc.contains("?");
			assert !proc.contains(")");
			
			// we have a procedure that lacks the wildcard references so we add them now
			StringBuilder sb = new StringBuilder(proc);
			// One placeholder per parameter. Three parameters give "(?,?,?)", and none gives "()".
			int size = this.paramOrder.size();
			sb.append("(");
			for (i = 0; i < size; i++) {
				if (i > 0) sb.append(',');
				sb.append('?');
			}
			sb.append(')');
			
			proc = sb.toString();
		}

		// The name is split off before the first '(' and all spaces are removed from the parameter
		// list. For example, "proc ( ?, ? )" becomes "proc" and "(?,?)".
		i = proc.indexOf('(');
		this.storedProc = proc.substring(0, i).trim();
		this.storedProcParams = proc.substring(i).trim().replace(" ", "");
		
		// ensure that the declared out parameters and result cursor are the ones used in the parameter order
		Set<String> usedOutParams = new HashSet<String>();
		String usedResultCursor = null;
		// Classifies every ordered parameter. An output parameter takes precedence over a result
		// cursor match with the same name.
		for (String p: getParameterOrder()) {
			// find the parameters that are outs
			Attribute op = getOutputParameter(p);
			List<Attribute> rcc = getResultCursorColumnOrder(p);
			if (op != null) {				
				usedOutParams.add(p);
			} else if (rcc != null) {
				usedResultCursor = p;
			}
		}
		// Equal size plus containsAll means the declared output parameters are exactly those in
		// the parameter order.
		assert this.outParams.size() == usedOutParams.size();
		assert this.outParams.getNamesSet().containsAll(usedOutParams);
		// A result cursor must be in the parameter order if it is declared, and must be absent if
		// it is not.
		if (this.resultCursorDefinition.param == null) {
			assert usedResultCursor == null;
		} else {
			assert this.resultCursorDefinition.param.getName().equals(usedResultCursor);
		}
	}
	
	/**
	 * This method sets the procedure package if none was specified.
	 * @param defaultProcPackage - the package to use by default
	 */
	synchronized void setDefaultProcedurePackage(String defaultProcPackage)
	{
		// Fills in the package only when none was given. A signature already cached by
		// getStoredProcedureSignature keeps its earlier package. Both methods synchronize on this
		// descriptor.
		if (this.storedProcPackage == null || "".equals(this.storedProcPackage)) {
			this.storedProcPackage = defaultProcPackage;
		}
	}

	/**
	 * This method returns the transaction state associated with responses from data driver.
	 * @return the transaction state
	 */
	public CollectorTransferObject.TransactionState getTransactionState() { return this.transactionState; }

	/**
	 * This method returns the stored procedure package.
	 * @return the stored procedure package name - may be null or blank string if no package was specified.
	 */
	public String getStoredProcedurePackage() { return this.storedProcPackage; }

	/**
	 * This method returns the stored procedure name to execute with descriptor parameter application.
	 * @return the stored procedure name specified at the time of construction, does not include the package
	 */
	public String getStoredProcedureName() { return this.storedProc; }

	/**
	 * This method returns the stored procedure signature to invoke.
	 * @return the stored procedure call statement string including all database symbols
	 */
	public synchronized String getStoredProcedureSignature()
	{
		// Computed once on first use, then reused.
		if (this.storedProcSignature == null) {
			String formatStr = null;

			// determine the format for the specified call type and package name usage
			if (this.returnParam == null) {
				// Without a return parameter the plain call form is used; with one, the "? ="
				// function form is used.
				if (this.storedProcPackage == null || this.storedProcPackage.isEmpty()) {
					formatStr = NO_PKG_STORED_PROC_SIGNATURE_FORMAT;
				} else {
					formatStr = STORED_PROC_SIGNATURE_FORMAT;
				}
			} else {
				if (this.storedProcPackage == null || this.storedProcPackage.isEmpty()) {
					formatStr = NO_PKG_FUNCTION_SIGNATURE_FORMAT;
				} else {
					formatStr = FUNCTION_SIGNATURE_FORMAT;
				}
			}
			
			// create the stored procedure signature string
			this.storedProcSignature = String.format(formatStr, this.storedProcPackage, this.storedProc, this.storedProcParams);
		}

		return this.storedProcSignature;
	}
	
	/**
	 * This method returns the order of the parameter names to be used as descption parameters.
	 * @return the parameter order
	 */
	public List<String> getParameterOrder() { return this.paramOrder.getNames(); }
	
	/**
	 * This method returns the alias of the named parameter. If the parameter is not found, null is returned;
	 * if it has no alias, its name is returned.
	 * @param param - the parameter name
	 * @return the parameter alias
	 */
	public String getParameterAlias(String param) 
	{
		// Only names in the parameter order are found; any other name returns null.
		TransactionBaseParameter p = this.paramOrder.getParameter(param);
		return p == null ? null : p.getAlias();
	}
	
	/**
	 * This method returns the order of the parameter names to be used as list elements
	 * when the stored procedure being described requires a list parameter.
	 * @return the parameter order
	 */
	public List<String> getListParameterOrder() { return this.listDefinition.listParamOrder.getNames(); }
	
	/**
	 * This method returns the database list type for the stored procedure.
	 * @return the list type as a string
	 */
	public String getListType() { return this.listDefinition.listType; }
	
	/**
	 * This method returns the database list element type for the stored procedure.
	 * @return the list element type as a string
	 */
	public String getListBaseType() { return this.listDefinition.listBaseType; }
	
	/**
	 * This method returns the stored procedure return parameter attribute, used when the single output
	 * parameter is to be the Java return type. 
	 * @return the stored procedure return attribute or null if the stored procedure does not return a value.
	 */
	public Attribute getReturnParameter() { return this.returnParam == null ? null : this.returnParam.getAttribute(); }
	
	/**
	 * This method returns the parameter names used as output parameters.
	 * @return the parameter names used as output parameters. 
	 */
	public Set<String> getOutputParameters() { return this.outParams.getNamesSet(); }

	/**
	 * This method returns the attribute representing the output parameter.
	 * @param param - the parameter name
	 * @return the output parameter attribute
	 */
	public Attribute getOutputParameter(String param) { return this.outParams.getAttribute(param); }

	/**
	 * This method returns the parameter name used to return a result cursor.
	 * @return the parameter name used as the return result cursor, or null if one is not used.
	 */
	public String getResultCursorParameter() { return this.resultCursorDefinition.param == null ? null : this.resultCursorDefinition.param.getName(); }
	
	/**
	 * This method returns the column attributes of the result cursor.
	 * @return the column attributes
	 */
	public List<Attribute> getResultCursorColumnOrder() { return this.resultCursorDefinition.columns.getAttributes(); }

	/**
	 * This method returns the column attribute, if any, corresponding to the specified result cursor parameter.
	 * @param param - the result cursor parameter name
	 * @return the column attribute, or null
	 */
	public List<Attribute> getResultCursorColumnOrder(String param)
	{
		// Matches only the declared cursor parameter name; every other name returns null.
		if (this.resultCursorDefinition.param != null && param.equals(this.resultCursorDefinition.param.getName())) {
			return this.resultCursorDefinition.columns.getAttributes();
		}
		
		return null;			
	}

	/**
	 * This method returns the TransactionObject concrete type expected. This
	 * base implementation ensures the class type implements the TransactionObject class type. 
	 * @return the required class type
	 */
	@SuppressWarnings("unchecked")
	protected Class<? extends TransactionObject<E>> getRequiredTransferClass()
	{
		return forceGenericType(TransactionObject.class);
	}

	/**
	 * This method returns the TransactionObject concrete type expected. By default this template method simply
	 * returns the enclosing type. May be overridden to provide alternative implementations.
	 * @return the expected TransactionObject class type
	 */
	protected Class<?> getActualTransferClass()
	{
		// Nested descriptors, such as the lookups in the cursor classes, describe their enclosing
		// class. A top-level descriptor fails the assert, or returns null with assertions off.
		Class<?> enclosing = getClass().getEnclosingClass();
		assert enclosing != null;
		return enclosing;
	}

	/**
	 * This method returns the TransactionObject concrete type expected. This is the primary entry point used to load an associated
	 * TransactionObject concrete for this descriptor. The decriptor may describe TransactionObjects with different transaction types.
	 * @return the TransactionObject class type
	 */
	@SuppressWarnings("unchecked")
	public Class<? extends TransactionObject<E>> getTransferClass()
	{
		Class<? extends TransactionObject<E>> baseClass = getRequiredTransferClass();
		Class<?> actual = getActualTransferClass();
		if (actual == null) return null;

		// the required type must be implemented by the actual transfer class
		if (baseClass.isAssignableFrom(actual)) {
			// Unchecked cast, made safe by the isAssignableFrom test above.
			return (Class<? extends TransactionObject<E>>)actual;
		} else {
			// The only other expected enclosing type is a TransactionDescriptors holder. Null
			// tells the caller that no transfer object class applies.
			assert TransactionDescriptors.class.isAssignableFrom(actual);
			return null;
		}
	}
	
	/**
	 * This method returns a transfer object by constructing the enclosing class type created using the implemented
	 * {@link #getTransferClass()} class type.
	 * @param transactionType - the transaction type
	 * @param context - the transaction context
	 * @return the TransactionObject instance
	 * @throws Exception if the TransactionObject instance cannot be constructed as desired.
	 */
	public TransactionObject<E> newTransferObject(E transactionType, TransactionContext<E> context) throws Exception
	{
		// Requires a public constructor taking exactly (TransactionDescriptor, TransactionContext)
		// on the transfer class. A null transfer class throws NullPointerException here.
		Constructor<? extends TransactionObject<E>> cons = getTransferClass().getConstructor(TransactionDescriptor.class, TransactionContext.class);
		return cons.newInstance(this, context);
	}
	
	// PROTECTED STATIC METHODS
	
	@SuppressWarnings("unchecked")
	protected static final <T> Class<T> forceGenericType(Class<?> cls)
	{
		// No runtime check is made; the caller must ensure the class fits T.
		return (Class<T>)cls;
	}
}
