package com.renvizo.dc.util.common.dataProtocol.common;

import com.renvizo.dc.util.dataProtocol.Attribute;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * @class TransactionBaseParameter
 */
class TransactionBaseParameter
{
	/**
	 * The type is kept as a class name string because Attribute is built from the name rather than
	 * the Class.
	 */
	private final String name;
	private final String alias;
	private final String className;
	
	/**
	 * Class constructor.
	 * @param name - the parameter name
	 * @param type - the parameter type
	 */
	protected TransactionBaseParameter(String name, Class<?> type)
	{
		// A null alias makes getAlias fall back to the name.
		this(name, null, type);
	}
		
	/**
	 * Class constructor.
	 * @param name - the parameter name
	 * @param alias - the parameter alias. If this parameter is used in the database this is the actual name used in the procedure.
	 * @param type - the parameter type
	 */
	protected TransactionBaseParameter(String name, String alias, Class<?> type)
	{
		assert name != null;
		
		this.name = name;
		this.alias = alias;
		// A null type leaves className null, and every Attribute built here then carries a null
		// class name.
		this.className = type == null ? null : type.getName();
	}

	/**
	 * This method returns the parameter's name. 
	 * @return the parameter's name
	 */
	public String getName() { return this.name; }
	
	/**
	 * This method returns the parameter's alias. 
	 * @return the parameter's alias
	 */
	public String getAlias() { return this.alias == null ? this.name : this.alias; }

	/**
	 * This method returns the parameter's attribute. 
	 * @return the parameter's attribute
	 */
	public Attribute getAttribute() { return getAttribute(this.name); }
	
	/**
	 * This method returns the attribute associated with the parameter name. 
	 * @param name - the attribute name
	 * @return the attribute, or null if the name is not the base parameter name or alias.
	 */
	public Attribute getAttribute(String name)
	{
		// Matches either the name or the alias and returns an Attribute under the name that was
		// asked for. A null name, or an alias lookup when alias is null, yields null.
		return name == null || 
			(!name.equals(this.name) && !name.equals(this.alias)) ? 
			null : new Attribute(name, this.className, null);
	}
	
	/**
	 * The string representation for the TransactionParameter.
	 * @return the object content as a string.
	 */
	@Override
	public String toString()
	{
		String name = this.name;
		// For example, name "productType", alias "p", type Long gives "[productType{p}:
		// java.lang.Long]".
		if (this.alias != null) name += '{' + this.alias + '}';
		return '[' + name + ": " + this.className + ']';
	}

	// STATIC METHODS

	/**
	 * This method creates a transaction parameter decorator instance from the given generator arguments.
	 * @param <T> the TransactionBaseParameter class type
	 * @param cls the TransactionBaseParameter type class
	 * @param name the parameter name
	 * @return the TransactionParameter instance
	 */
	protected static <T extends TransactionBaseParameter> T fromSpec(Class<T> cls, String name)
	{
		return fromSpec(cls, name, (String)null);
	}
	
	/**
	 * This method creates a transaction parameter decorator instance from the given generator arguments.
	 * @param <T> the TransactionBaseParameter class type
	 * @param cls the TransactionBaseParameter type class
	 * @param name the parameter name
	 * @param className the parameter class name
	 * @return the TransactionParameter instance
	 */
	protected static <T extends TransactionBaseParameter> T fromSpec(Class<T> cls, String name, String className)
	{
		Class<?> type = null;
		if (className != null) try {
			// The AssertionError is thrown explicitly, so an unknown class name fails even when
			// assertions are disabled.
			type = Class.forName(className);
		} catch (ClassNotFoundException x) {
			// TODO - indicate unable to parse class name
			throw new AssertionError(x);
		}

		return fromSpec(cls, name, type);
	}

	/**
	 * This method creates a transaction parameter decorator instance from the given generator arguments.
	 * @param <T> the TransactionBaseParameter class type
	 * @param cls the TransactionBaseParameter type class
	 * @param name the parameter name
	 * @param type the parameter class
	 * @return the TransactionParameter instance
	 */
	protected static <T extends TransactionBaseParameter> T fromSpec(Class<T> cls, String name, Class<?> type)
	{
		// assume null will always be a valid state
		if (name == null) return null;

		// find the constructor
		Throwable exc = null;
		Constructor<T> cons = null;

		try {
			try {
				// The two-argument (String, Class) constructor is tried first.
				// getDeclaredConstructor also finds non-public constructors, so protected subclass
				// constructors qualify.
				cons = cls.getDeclaredConstructor(new Class<?>[] {String.class, Class.class});
				return cons.newInstance(new Object[] {name, type});
			} catch (NoSuchMethodException x) {
				// Fallback for subclasses that only declare (String, String, Class); the alias is
				// passed as null.
				cons = cls.getDeclaredConstructor(new Class<?>[] {String.class,String.class,Class.class});
				return cons.newInstance(new Object[] {name, null, type});
			}

		} catch (NoSuchMethodException x) {
			// unable to locate constructor
			exc = x;
		} catch (IllegalAccessException x) {
			// constructor not accessible
			exc = x;
		} catch (InvocationTargetException x) {
			// unable to construct object
			exc = x;
		} catch (InstantiationException x) {
			// unable to create instance
			exc = x;
		}

		// Every reflective failure becomes an AssertionError carrying the cause. It is thrown
		// regardless of the assertion setting.
		AssertionError error = new AssertionError();
		error.initCause(exc);
		throw error;
	}
	
	/**
	 * This method creates a transaction parameter decorator instance from the given generator arguments.
	 * @param <T> the TransactionBaseParameter class type
	 * @param cls the TransactionBaseParameter type class
	 * @param spec the parameter spec {name, className}
	 * @return the TransactionParameter instance
	 */
	protected static <T extends TransactionBaseParameter> T fromSpec(Class<T> cls, String... spec)
	{
		// assume null will always be a valid state
		if (spec == null) return fromSpec(cls, (String)null);

		// assumes {name} or {name, className}
		assert spec.length > 0;
		assert spec.length <= 2;
		
		// {name} leaves the type null and {name, className} resolves the class. With assertions
		// off, elements past the second are ignored and an empty array throws
		// ArrayIndexOutOfBoundsException.
		return fromSpec(cls, spec[0], spec.length == 1 ? null : spec[1]);
	}
	
	/**
	 * This method creates transaction parameter decorator instances from the given names.
	 * @param <T> the TransactionBaseParameter class type
	 * @param cls the TransactionBaseParameter type class
	 * @param names the parameter names
	 * @return the TransactionParameter instances
	 */
	protected static <T extends TransactionBaseParameter> List<T> fromNames(Class<T> cls, String... names)
	{
		// assume null will always be a valid state
		if (names == null) return Collections.emptyList();
		return fromNames(cls, Arrays.asList(names));
	}

	protected static <T extends TransactionBaseParameter> List<T> fromNames(Class<T> cls, Iterable<String> names)
	{
		// assume null will always be a valid state
		if (names == null) return Collections.emptyList();

		List<T> p = new ArrayList<T>();
		for (String n : names) {
			// A null name makes fromSpec return null, so the list can contain null elements.
			p.add(fromSpec(cls, n));
		}

		return p;
	}

	/**
	 * This method translates spec string tuples into transaction parameter.
	 * @param <T> the TransactionBaseParameter class type
	 * @param cls the TransactionBaseParameter type class
	 * @param specs - the spec tuples
	 * @return the associated base parameter instances (inner class)
	 */
	protected static <T extends TransactionBaseParameter> List<T> fromSpecs(Class<T> cls, String[]... specs)
	{
		// assume null will always be a valid state
		if (specs == null) return Collections.emptyList();

		// create the specified parameters
		List<T> p = new ArrayList<T>(specs.length);
		for (String[] s: specs) {
			// A null inner spec also produces a null element rather than being skipped.
			p.add(fromSpec(cls, s));
		}

		return p;
	}
}
