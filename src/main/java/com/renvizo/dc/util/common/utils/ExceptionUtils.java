package com.renvizo.dc.util.common.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

/**
 * Static helpers that trim stack traces, copy an exception into a new instance of its own class,
 * and rethrow exceptions with ExceptionUncheckedWrapper layers removed.
 */
public class ExceptionUtils {
	
	/**
	 * Clear stackframes at the beginning of an exception starting from the offset.<br>
	 * For example, if an exception has this stack trace:
	 * <pre>
	 * my.package.Class.method1()
	 * my.package.Class.method2()
	 * my.package.MyClass.myMethod()
	 * my.package.AnotherClass.anotherMethod()
	 * some.other.package.SomeClass.someMethod()
	 * </pre>
	 * and this function is reached via a public method of this class called from
	 * my.package.MyClass.myMethod() with the offset 0, this method will remove the first 2
	 * elements of the stack trace, leaving:
	 * <pre>
	 * my.package.MyClass.myMethod()
	 * my.package.AnotherClass.anotherMethod()
	 * some.other.package.SomeClass.someMethod()
	 * </pre>
	 * If the offset is 1, the matching frame is removed as well:
	 * <pre>
	 * my.package.AnotherClass.anotherMethod()
	 * some.other.package.SomeClass.someMethod()
	 * </pre>
	 * And if the offset is -1, leaves:
	 * <pre>
	 * my.package.Class.method2()
	 * my.package.MyClass.myMethod()
	 * my.package.AnotherClass.anotherMethod()
	 * some.other.package.SomeClass.someMethod()
	 * </pre>
	 * etc
	 *
	 * The frame to match is taken from the caller of the method of this class that
	 * calls this function, so it must be called directly from such a method.
	 *
	 * @param exc Exception to have the stack trace trimmed
	 * @param frameOffset Offset to mitigate an exact match of a frame to the calling frame
	 */
	private static <T extends Throwable> void trimStackTrace(T exc, int frameOffset) {
		// A fresh exception captures the current stack. Frame 0 is this method, 1 is the
		// ExceptionUtils method that called it, and 2 is that method's caller, which is the frame
		// to match. This is why every caller must call this method directly.
		StackTraceElement[] curTrace = (new Exception()).getStackTrace();
		// With fewer than three frames there is no caller frame to match, so the trace is left as
		// it is.
		if (curTrace.length < 3)
			return; //can not do anything

		//should have ExceptionUtils.class at 0
		//           calling.class at 1
		//            parent.class at 2
		int start = 1;
		String parentClass = curTrace[start + 1].getClassName();
		String parentMethod = curTrace[start + 1].getMethodName();
		// These asserts run only when assertions are enabled.
		assert curTrace[start].getClassName().equals(ExceptionUtils.class.getName());
		assert !parentClass.equals(ExceptionUtils.class.getName());

		StackTraceElement[] trace = exc.getStackTrace();

		for (int i = 0; i < trace.length; i++) {
			// The match uses only class and method names, so with overloads or recursion the
			// topmost matching frame wins.
			if (parentClass.equals(trace[i].getClassName())
					&& parentMethod.equals(trace[i].getMethodName()))
			{
				// Example: a match at i = 2 with offset 0 keeps trace[2..]. Offset 1 keeps
				// trace[3..]. Offset -5 clamps to 0 and keeps the whole trace. A very large offset
				// clamps to the length and leaves an empty trace.
				int offset = Math.max(0, Math.min(i + frameOffset, trace.length));
				StackTraceElement[] newTrace = java.util.Arrays.copyOfRange(trace, offset, trace.length);
				exc.setStackTrace(newTrace);
				// If no frame matches, the trace stays unchanged.
				break;
			}
		}
	}
	
	
	
	/**
	 * Extension to trimStackTrace() that uses a Class object.
	 */
	private static <T extends Throwable> void trimStackTrace(T exc, Class<?> cls, int frameOffset) {
		StackTraceElement[] curTrace = (new Exception()).getStackTrace();
		if (curTrace.length < 3)
			return; //can not do anything

		int start = 1;
		// Here parentClass is used only by the assertion. Matching goes by the type of each
		// frame's class.
		String parentClass = curTrace[start + 1].getClassName();
		assert curTrace[start].getClassName().equals(ExceptionUtils.class.getName());
		assert !parentClass.equals(ExceptionUtils.class.getName());

		StackTraceElement[] trace = exc.getStackTrace();

		for (int i = 0; i < trace.length; i++) {
			Class<?> traceCls;
			try {
				// Class.forName resolves names through this class's loader. Frames whose class
				// cannot be found there are skipped.
				traceCls = Class.forName(trace[i].getClassName());
			} catch (ClassNotFoundException x) {
				//ignore
				continue;
			}

			// The first frame whose class is cls, or a subtype or implementor of it, sets the cut
			// point.
			if (cls.isAssignableFrom(traceCls)) {
				int offset = Math.max(0, Math.min(i + frameOffset, trace.length));
				StackTraceElement[] newTrace = java.util.Arrays.copyOfRange(trace, offset, trace.length);
				exc.setStackTrace(newTrace);
				return;
			}
		}
	}
	
	
	
	/**
	 * Setup an exception's stack trace so it starts at the current method.
	 * The frames above the current method are removed.<br>
	 * The function must be called directly from the method that you want to establish
	 * as currentMethod.  For example,
	 * <pre>
	 * protected void bar() {
	 *	Exception x = new Exception();
	 *	trimStackTraceToCurrentMethod(x);
	 *	throw x;
	 * }
	 * </pre>
	 * will produce an exception "x" with a stackTrace starting at the current method.
	 * For example, imagine this function is called from my.package.MyClass.myMethod()
	 * and the exception has this stackFrame:
	 * <pre>
	 * my.package.Class.method1()
	 * my.package.Class.method2()
	 * my.package.MyClass.myMethod()
	 * my.package.AnotherClass.anotherMethod()
	 * some.other.package.SomeClass.someMethod()
	 * </pre>
	 * The resulting exception will have the stackTrace:
	 * <pre>
	 * my.package.MyClass.myMethod()
	 * my.package.AnotherClass.anotherMethod()
	 * some.other.package.SomeClass.someMethod()
	 * </pre>
	 */
	public static <T extends Throwable> void trimStackTraceToCurrentMethod(T exc) {
		trimStackTrace(exc, 0);
	}
	
	
	
	/**
	 * Like {@link #trimStackTraceToCurrentMethod(Throwable)}, but shifts the cut point
	 * by the given offset relative to the frame of the calling method.  For example,
	 * <pre>
	 * protected void bar() {
	 *	Exception x = new Exception();
	 *	trimStackTraceToMethod(x, 1);
	 *	throw x;
	 * }
	 * </pre>
	 * will produce an exception "x" with a stackTrace that leaves out the current method.
	 * For example, imagine this function is called from my.package.MyClass.myMethod()
	 * and the exception has this stackFrame:
	 * <pre>
	 * my.package.Class.method1()
	 * my.package.Class.method2()
	 * my.package.MyClass.myMethod()
	 * my.package.AnotherClass.anotherMethod()
	 * some.other.package.SomeClass.someMethod()
	 * </pre>
	 * The resulting exception will have the stackTrace:
	 * <pre>
	 * my.package.AnotherClass.anotherMethod()
	 * some.other.package.SomeClass.someMethod()
	 * </pre>
	 */
	public static <T extends Throwable> void trimStackTraceToMethod(T exc, int frameOffset) {
		trimStackTrace(exc, frameOffset);
	}
	
	
	
	/**
	 * Extension to trimStackTraceToCurrentMethod() that is based on the
	 * classes and not on the current method.
	 * @param exc
	 * @param cls Looks for this class in the exception stack frames like
	 * instanceof.  Once it finds the class, removes everything up to,
	 * but not including, the stack frame of interest.
	 */
	public static <T extends Throwable> void trimStackTraceToClass(T exc, Class<?> cls) {
		trimStackTrace(exc, cls, 0);
	}

	
	
	/**
	 * Extension to trimStackTraceToCurrentMethod() that is based on the
	 * classes and not on the current method.
	 * @param exc
	 * @param cls Looks for this class in the exception stack frames like
	 * instanceof.  Once it finds the class, removes everything up to,
	 * but not including, the stack frame of interest.
	 * @param frameOffset offset in the stack or 0 for exact
	 * if parameter is > 0, then it will remove that many stack frames starting at the found frame, but,
	 * if parameter is < 0, then it will also keep that many frames before the found frame.
	 * (So offset = -1 keeps the stack frame just before the found frame.)
	 */
	public static <T extends Throwable> void trimStackTraceToClass(T exc, Class<?> cls, int frameOffset) {
		trimStackTrace(exc, cls, frameOffset);
	}
	
	
	
	/**
	 * Returns null when the class is abstract, the constructor is inaccessible, or the constructor
	 * itself throws, so the caller moves on to the next constructor. A mismatched argument list
	 * still throws IllegalArgumentException.
	 */
	private static <T> T newInstance(java.lang.reflect.Constructor<? extends T> constructor, Object... params)
			throws IllegalArgumentException
	{
		try {
			return constructor.newInstance(params);
		} catch (InstantiationException x) {
		} catch (IllegalAccessException x) {
		} catch (java.lang.reflect.InvocationTargetException x) {}

		return null;
	}
	
	
	
	/**
	 * Try to create a new exception of the same class as the given one, wrapping it, but couldn't handle every scenario.<br>
	 * Currently works with these constructors:
	 * <ul>
	 * <li>Exception.Exception(String message, Throwable cause)</li>
	 * <li>Exception.Exception(String message) plus Exception.initCause()</li>
	 * <li>Exception.Exception() plus Exception.initCause()</li>
	 * </ul>
	 * <br>
	 * A NULL input object will return a NULL output object.<br>
	 * The returned exception's stack trace is trimmed to the caller of this method.<br>
	 * <br>
	 * If the exception cannot be wrapped, the same input is returned.
	 * @param exc Exception to wrap while leaving the input unchanged.
	 *
	 * @return The same input exception, or a new exception of the same class wrapping it.
	 *
	 */
	public static <T extends Throwable> T tryWrapException(T exc) {
		if (exc == null)
			return null;

		// Building from exc.getClass() gives either a new object of exc's runtime class or exc
		// itself, so the cast to T holds.
		T wrapped = (T)tryWrapException(exc.getClass(), exc);
		// Frame 2 seen by trimStackTrace is the caller of this method. When wrapping fails, the
		// object trimmed and returned is exc itself.
		trimStackTrace(wrapped, 0);

		return wrapped;
	}


	/**
	 * Try to create a new exception of the same class as the given one, wrapping it, but couldn't handle every scenario.<br>
	 * Currently works with these constructors:
	 * <ul>
	 * <li>Exception.Exception(String message, Throwable cause)</li>
	 * <li>Exception.Exception(String message) plus Exception.initCause()</li>
	 * <li>Exception.Exception() plus Exception.initCause()</li>
	 * </ul>
	 * <br>
	 * A NULL input object will return a NULL output object.<br>
	 * <br>
	 * If the exception cannot be wrapped, the same input is returned.
	 * @param exc Exception to wrap while leaving the input unchanged.
	 * @param trimToCaller If you do not want to have the returned exception's stack trace trimmed to the caller of this method, set this to false, otherwise true.
	 *
	 * @return The same input exception, or a new exception of the same class wrapping it.
	 *
	 */
	public static <T extends Throwable> T tryWrapException(T exc, boolean trimToCaller) {
		if (exc == null)
			return null;

		T wrapped = (T)tryWrapException(exc.getClass(), exc);
		if (wrapped != null && trimToCaller)
			trimStackTrace(wrapped, 0);

		return wrapped;
	}


	private static Throwable tryWrapException(Class<? extends Throwable> cls, Throwable exc) {
		if (exc == null)
			return null;

		assert cls.isInstance(exc);

		Throwable wrapped = null;
		java.lang.reflect.Constructor<? extends Throwable> constructor;

		// Tries the constructor: Exception.Exception(String initialMessage, Throwable exc);
		try {
			constructor = cls.getConstructor(new Class<?> [] {String.class, Throwable.class });
			// The copy keeps exc's message and takes exc as its cause.
			wrapped = newInstance(constructor, exc.getMessage(), exc);
		} catch (NoSuchMethodException x) {}

		// Tries the constructor: Exception.Exception(String initialMessage);
		if (wrapped == null) {
			try {
				constructor = cls.getConstructor(new Class<?> [] {String.class });
				wrapped = newInstance(constructor, exc.getMessage());
				if (wrapped != null)
					wrapped.initCause(exc);
			} catch (NoSuchMethodException x) {}
		}
		
		// Tries the constructor: Exception.Exception();
		if (wrapped == null) {
			try {
				constructor = cls.getConstructor();
				wrapped = newInstance(constructor);
				if (wrapped != null)
					wrapped.initCause(exc);
			} catch (NoSuchMethodException x) {}
		}

		// Falls back to exc itself, so a non-null input never yields null.
		if (wrapped == null)
			wrapped = exc; //returns the same unwrapped type

		assert cls.isInstance(wrapped);
		return wrapped;
	}
	
	
	
	/**
	 * Rethrows the given exception as the given type.<br>
	 * Any {@link ExceptionUncheckedWrapper} layers are removed first.
	 * If there is a multi-level nested exception, use {@link #rethrowWrappedAs(Class, Throwable)}.<br>
	 * A null exception does nothing.<br>
	 * <br>
	 * Example:
	 * <pre>
	 * try {
	 *	do_stuff();
	 * } catch (Exception x) {
	 * 	rethrowAs(MyException.class, x);
	 * }
	 * </pre>
	 * <br>
	 * @param cls The exception's class to be thrown.
	 * @param exc The exception to be thrown.
	 *
	 * @see Exception
	 * @throws T
	 */
	public static <T extends Throwable> void rethrowAs(Class<T> cls, Throwable exc)
			throws T
	{
		if (exc == null)
			return;

		// Wrappers are stripped before the type check, so an ExceptionUncheckedWrapper around a T
		// is thrown as the T.
		exc = unwrapUnchecked(exc);

		// (T) is an unchecked cast under erasure. With assertions off, an exc that is not a T is
		// thrown unchanged, checked or not.
		assert cls.isInstance(exc);

		@SuppressWarnings("unchecked")
		T exc_typed = (T)exc;
		throw exc_typed;
	}

	
	
	/**
	 * Rethrows the given exception as a RuntimeException, Error or Exception, whichever it is.<br>
	 * Any {@link ExceptionUncheckedWrapper} layers are removed first.
	 * If there is a multi-level nested exception, use {@link #rethrowWrappedThrowable(Throwable)}.<br>
	 * A null exception does nothing.<br>
	 * <br>
	 * Example:
	 * <pre>
	 * try {
	 *	do_stuff();
	 * } catch (Exception x) {
	 *	rethrowThrowable(x);
	 * }
	 * </pre>
	 * <br>
	 * @param exc The exception to be thrown.
	 *
	 * @see Exception
	 * @see #rethrowAs(Class, Throwable)
	 */
	public static void rethrowThrowable(Throwable exc)
			throws Exception, RuntimeException, Error
	{
		if (exc == null)
			return;

		exc = unwrapUnchecked(exc);

		assert exc.getClass() != Throwable.class;
		
		// RuntimeException must be tested before Exception because it is a subclass of Exception.
		// A Throwable that is neither an Error nor an Exception matches no branch, and the method
		// returns normally.
		if (exc instanceof RuntimeException)
			rethrowAs(RuntimeException.class, exc);
		else if (exc instanceof Error)
			rethrowAs(Error.class, exc);
		else if (exc instanceof Exception)
			rethrowAs(Exception.class, exc);
	}



	/**
	 * Throws the given exception if it is not null.<br>
	 * If there is a multi-level nested exception, use {@link #rethrowWrappedIf(Throwable)}.<br>
	 * <br>
	 * Example:
	 * <pre>
	 * try {
	 *	do_stuff();
	 * } catch (Exception x) {
	 *	rethrowIf(x);
	 * }
	 * </pre>
	 * @param exc Exception to throw if not null.
	 * @throws T Exception to throw
	 *
	 * @see Exception
	 * @see #rethrowWrappedIf(Throwable)
	 */
	public static <T extends Throwable> void rethrowIf(T exc)
			throws T
	{
		if (exc != null)
			throw exc;
	}



	/**
	 * Rethrows the given exception as the given type, wrapped in a new exception of the same class if possible.<br>
	 * This calls {@link #tryWrapException(Throwable, boolean)} to wrap the exception; the wrapper's stack trace
	 * is trimmed to the caller of this method.<br>
	 * <br>
	 * Example:
	 * <pre>
	 * try {
	 *	do_stuff();
	 * } catch (Exception x) {
	 *	rethrowWrappedAs(MyException.class, x);
	 * }
	 * </pre>
	 * <br>
	 * @param cls The exception's class to be thrown.
	 * @param exc The exception to be thrown.
	 *
	 * @see Exception
	 * @see #tryWrapException(Throwable)
	 * @throws T
	 */
	public static <T extends Throwable> void rethrowWrappedAs(Class<T> cls, Throwable exc)
			throws T
	{
		// With a null exc, every step passes null along and nothing is thrown.
		exc = unwrapUnchecked(exc);
		
		// Trimming is turned off inside tryWrapException and done here instead, so that frame 2 is
		// this method's caller and not this method.
		Throwable wrapped = tryWrapException(exc, false);
		
		if (wrapped != null) {
			trimStackTrace(wrapped, 0);
			exc = wrapped;
		}

		rethrowAs(cls, exc);
	}



	/**
	 * Rethrows the given exception, wrapped in a new exception of the same class if possible.<br>
	 * This calls {@link #tryWrapException(Throwable, boolean)} to wrap the exception; the wrapper's stack trace
	 * is trimmed to the caller of this method.<br>
	 * <br>
	 * Example:
	 * <pre>
	 * try {
	 *	do_stuff();
	 * } catch (Exception x) {
	 *	rethrowWrappedThrowable(x);
	 * }
	 * </pre>
	 * <br>
	 * @param exc The throwable to be thrown.
	 *
	 * @see Exception
	 * @see #rethrowThrowable(Throwable)
	 * @see #tryWrapException(Throwable)
	 */
	public static void rethrowWrappedThrowable(Throwable exc)
			throws Exception, RuntimeException, Error
	{
		exc = unwrapUnchecked(exc);

		Throwable wrapped = tryWrapException(exc, false);
		
		if (wrapped != null) {
			trimStackTrace(wrapped, 0);
			exc = wrapped;
		}
		
		rethrowThrowable(exc);
	}

	
	
	/**
	 * Throws the given exception if it is not null, wrapped in a new exception of the same class if possible.<br>
	 * This calls {@link #tryWrapException(Throwable, boolean)} to wrap the exception; the wrapper's stack trace
	 * is trimmed to the caller of this method.<br>
	 * <br>
	 * Example:
	 * <pre>
	 * try {
	 *	do_stuff();
	 * } catch (Exception x) {
	 *	rethrowWrappedIf(x);
	 * }
	 * </pre>
	 * @param exc Exception to throw if not null.
	 *
	 * @see Exception
	 * @see #tryWrapException(Throwable)
	 * @see #rethrowIf(Throwable)
	 * @throws T The exception, or its wrapper, if not null.
	 */
	public static <T extends Throwable> void rethrowWrappedIf(T exc)
			throws T
	{
		// Unlike the other rethrow methods, this one does not strip ExceptionUncheckedWrapper
		// layers first.
		T wrapped = tryWrapException(exc, false);
		
		if (wrapped != null) {
			trimStackTrace(wrapped, 0);
			exc = wrapped;
		}

		rethrowIf(exc);
	}


	
	/**
	 * Rethrows an exception as an Unchecked exception regardless of its current implementation.<br>
	 * Useful to convert a checked exception into an Unchecked exception.<br>
	 * If the exception is already a RuntimeException or Error, then rethrowAs() is called on that
	 * exception.  Otherwise, the exception is wrapped into an ExceptionUncheckedWrapper object.
	 * A null exception does nothing.
	 *
	 * @param x an exception: a RuntimeException, an Error, or other exception
	 * @throws RuntimeException - if that was the actual type of the exception
	 * @throws Error - if that was the actual type of the exception
	 * @throws ExceptionUncheckedWrapper - if the exception was neither a RuntimeException nor an Error
	 */
	public static void rethrowAsUnchecked(Throwable x)
			throws RuntimeException, Error, ExceptionUncheckedWrapper
	{
		if (x == null)
			return;

		if (x instanceof ExceptionUncheckedWrapper) {
			Throwable cause = unwrapUnchecked(x);
			if (!(cause instanceof RuntimeException) && !(cause instanceof Error))
				throw (ExceptionUncheckedWrapper) x;
		}

		if (x instanceof RuntimeException) {
			rethrowAs(RuntimeException.class, x);
			return;
		}

		if (x instanceof Error) {
			rethrowAs(Error.class, x);
			return;
		}

		// Checked exceptions are wrapped so they can pass through methods without a throws clause.
		// unwrapUnchecked strips this layer again in the rethrow methods.
		ExceptionUncheckedWrapper unchecked = new ExceptionUncheckedWrapper(x);
		trimStackTrace(unchecked, 0);
		throw unchecked;
	}
	

	
	/**
	 * Unwraps the {@link ExceptionUncheckedWrapper}, if the given exception is one, and returns the cause's
	 * exception.
	 * @param exc Exception to unwrap if it is an {@link ExceptionUncheckedWrapper} instance.
	 * @return Everything unwrapped even if multiple nested ExceptionUncheckedWrapper-s
	 */
	private static Throwable unwrapUnchecked(Throwable exc)
	{
		// Loops to handle nested wrappers. A wrapper whose cause is null yields null.
		while (exc instanceof ExceptionUncheckedWrapper)
			exc = exc.getCause();
		return exc;
	}
	

	
	/* ********************** Nested Classes ********************** */

	
	
	/**
	 * Exception wrapper that wraps another exception into an unchecked exception regardless of its current implementation.<br>
	 * Useful to convert a checked exception into an unchecked exception.
	 */
	public static final class ExceptionUncheckedWrapper extends RuntimeException {
		private static final long serialVersionUID = 1L;

		/**
		 * Create an unchecked object with a cause based on the given exception x.
		 * @param x Exception to be wrapped by this class (and will appear within the stack trace of this class instance)
		 */
		public ExceptionUncheckedWrapper(Throwable x) {
			// x must be non-null, because its message is read here.
			this(x.getMessage(), x);
		}

		/**
		 * Create an unchecked object with a cause based on the given msg and x.
		 * @param msg The exception's message, ie x.getMessage()
		 * @param x Exception to be wrapped by this class (and will appear within the stack trace of this class instance)
		 */
		public ExceptionUncheckedWrapper(String msg, Throwable x) {
			super(msg, x);
		}
	}
}
