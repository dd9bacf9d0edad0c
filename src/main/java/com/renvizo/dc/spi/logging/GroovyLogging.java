/*
 * Rewrites logging locations and exception stack traces so that frames from Groovy scripts run
 * through a ScriptEngine point at the registered script file instead of the generated class.
 * Script runs are recorded in two shared static weak maps, and getFileRealName turns a class name
 * or a script base name into a file base name. getForEvent scans caller frames or a throwable's
 * cause chain through getConverters, which yields either an instance holding one Groovy frame's
 * file, class, method and line for the converter getters, or a bare instance whose location
 * getters return null. realizeObject rewrites Throwable stack elements in place, while
 * formatTraceback rewrites rendered trace text cause by cause and splices the pieces back.
 */
package com.renvizo.dc.spi.logging;

import com.renvizo.dc.spi.constants.ScriptEngineConstants;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.LogWriter.LogEvent;
import com.renvizo.dc.util.LogWriter.ScriptLogging;
import com.renvizo.dc.util.LogWriter.ScriptLoggingManager;
import com.renvizo.dc.util.common.utils.Pair;
import com.renvizo.dc.util.iterators.Sequences;
import com.renvizo.dc.util.string.StringUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;

import org.codehaus.groovy.runtime.StackTraceUtils;

/**
 *	Maps Groovy script classes in log events and stack traces back to their script files.
 *
 */
public
class GroovyLogging implements ScriptLoggingManager, ScriptLogging, ScriptEngineConstants
{

	/**
	 * Shared by every instance; getForEvent only inspects caller frames while this map is
	 * non-empty, so at least one registered run enables location parsing.
	 */
	private static WeakHashMap<ScriptEngine, String> ENGINE_TO_FILENAME = new WeakHashMap<>();
	/**
	 * Keyed by generated script class name and also looked up by a .groovy file's base name;
	 * values are full script paths, reduced to base names by getFileRealName.
	 */
	private static WeakHashMap<String, String> CLASSNAME_TO_FILENAME = new WeakHashMap<>();
	
	public
	void registerScriptExecution(ScriptEngine engine, String scriptFile)
	{
		ENGINE_TO_FILENAME.put(engine, scriptFile);

		// The engine attribute holds the compiled script class; without it only the engine mapping
		// is stored and frames can be resolved only through their file names.
		java.lang.Class<?> scriptClass = (java.lang.Class<?>)engine.get("renvizo:groovy:scriptclass");
		if ( scriptClass != null ) {
			CLASSNAME_TO_FILENAME.put(scriptClass.getName(), scriptFile);
		}
	}

	/**
	 * Only the engine entry is dropped, so class-to-file mappings from earlier runs stay available
	 * for resolving later traces.
	 */
	public
	void unregisterScriptExecution(ScriptEngine engine)
	{
		ENGINE_TO_FILENAME.remove(engine);
	}


	@Override
	public
	FileOfCallerConverter getFileConverter()
	{
		// A bare instance, built when Groovy was only detected, has no location, so each location
		// getter returns null and the caller falls back to other converters.
		if ( !hasDetails ) {
			return null;
		}
		
		class GroovyFileOfCallerConverter implements FileOfCallerConverter
		{
			@Override
			public
			String convert(LogEvent event, String defaultConversion)
			{
				if ( fileName == null ) {
					throw new TryNextConversion();
				}
				return (new File(fileName)).getName();
			}
		}
		
		return new GroovyFileOfCallerConverter();
	}
	
	@Override
	public
	ClassOfCallerConverter getClassConverter()
	{
		if ( !hasDetails ) {
			return null;
		}
		
		class GroovyClassOfCallerConverter implements ClassOfCallerConverter
		{
			@Override
			public
			String getFullyQualifiedName(LogEvent event, String defaultConversion)
			{
				if ( className == null ) {
					throw new TryNextConversion();
				}
				
				// The ":groovy" suffix marks the name as a script location; getLogLocation strips
				// it again.
				return className + ":groovy";
			}

			/**
			 * Turns "a:b:groovy" into "groovy:a.b" by cutting at the last ":groovy" and turning
			 * the remaining colons into dots.
			 */
			public
			String resolve(String className)
			{
				int i = className.lastIndexOf(":groovy");
				className = "groovy:" + className.substring(0,i).replace(':', '.');
				return className;
			}
		}
		
		return new GroovyClassOfCallerConverter();
	}
	
	@Override
	public
	MethodOfCallerConverter getMethodConverter()
	{
		if ( !hasDetails ) {
			return null;
		}
		
		class GroovyMethodOfCallerConverter implements MethodOfCallerConverter
		{
			@Override
			public
			String convert(LogEvent event, String defaultConversion)
			{
				// TryNextConversion hands the event to the next converter when the frame had no
				// method name.
				String method = functionName;
				if ( method == null ) {
					throw new TryNextConversion();
				}
				return functionName;
			}
		}
		
		return new GroovyMethodOfCallerConverter();
	}
	
	@Override
	public
	LineOfCallerConverter getLineConverter()
	{
		if ( !hasDetails ) {
			return null;
		}
		
		class GroovyLineOfCallerConverter implements LineOfCallerConverter
		{
			@Override
			public
			String convert(LogEvent event, String defaultConversion)
			{
				if ( lineNumber == null ) {
					throw new TryNextConversion();
				}
				return lineNumber.toString();
			}
		}
		
		return new GroovyLineOfCallerConverter();
	}
	
	/**
	 * Unlike the location getters this works on bare instances too, since it reads only the
	 * event's throwable.
	 */
	public
	ThrowableHandlingConverter getThrowableConverter()
	{
		class GroovyThrowableHandlingConverter implements ThrowableHandlingConverter
		{
			@Override
			public
			String convert(LogEvent event, String defaultConversion)
			{
				Throwable t = event.getThrowable();

				String stacktrace = defaultConversion;
				// An empty default rendering is replaced by the throwable's own printStackTrace
				// text so formatTraceback has lines to rewrite.
				if ( t != null && (stacktrace == null || stacktrace.isEmpty()) ) {
					StringWriter sout = new StringWriter();
					PrintWriter pout = new PrintWriter(sout);
					t.printStackTrace(pout);
					pout.flush();
					stacktrace = sout.toString();
				}
				
				// TryNextConversion from formatTraceback passes through unchanged; a redo request
				// is re-raised with the event attached.
				try {
					return formatTraceback(t, stacktrace);
				} catch ( RedoDefaultConversion conversion ) {
					throw new RedoDefaultConversion(event);
				}
			}
		}
		
		return new GroovyThrowableHandlingConverter();
	}

	
	/**
	 * Set only by the four-argument constructor, from the first .groovy frame that getConverters
	 * parses; any of the four may be null.
	 */
	private final String fileName;
	private final String className;
	private final String functionName;
	private final Long lineNumber;
	/**
	 * False only for the bare instance, which means Groovy code was seen but no location was
	 * parsed.
	 */
	private final boolean hasDetails;

	GroovyLogging()
	{
		this(null, null, null, null, false);
	}
	
	GroovyLogging(String fileName, String className, String functionName, Long lineNumber) 
	{
		this(fileName, className, functionName, lineNumber, true);
	}
	
	/**
	 *	@param hasDetails	Whether there are any details available besides a mere groovy definition.
	 */
	private
	GroovyLogging(String fileName, String className, String functionName, Long lineNumber, boolean hasDetails) 
	{
		this.fileName = fileName;
		this.className = className;
		this.functionName = functionName;
		this.lineNumber = lineNumber;
		this.hasDetails = hasDetails;
	}
	
	public
	String getLogLocation()
	{
		GroovyLogging loggingConverters = getConverters(Thread.currentThread().getStackTrace(), true);
		if ( loggingConverters == null || !loggingConverters.hasDetails ) {
			return null;
		}
		
		StringBuilder sb = new StringBuilder();
		String className = loggingConverters.getClassConverter().getFullyQualifiedName(null, null);
		// The class converter appends ":groovy", so it is cut off here to get the plain script
		// name back.
		int i = className.lastIndexOf(":groovy");
		if ( i != -1 ) {
			className = className.substring(0, i);
		}
				
		String functionName = loggingConverters.getMethodConverter().convert(null, null);
		String filename = loggingConverters.getFileConverter().convert(null, null);
		if ( filename != null ) {
			filename = (new File(filename)).getName();
		}
		String lineNumber = loggingConverters.getLineConverter().convert(null, null);
		
		sb.append(className);
		if ( functionName != null ) {
			// A method name of "?" is left out, giving just "class(file:line)".
			if ( !"?".equals(functionName) ) {
				sb.append('.').append(functionName);
			}
		}
		sb.append('(').append(filename).append(':').append(lineNumber).append(')');
		return sb.toString();
	}
	
	@Override
	public
	GroovyLogging getForEvent(LogEvent event)
	{
		GroovyLogging converters;
	
		// With no registered runs, caller frames are skipped and only a logged throwable's cause
		// chain is searched.
		if ( !ENGINE_TO_FILENAME.isEmpty() ) {
			if ( event == null ) {
				return getConverters(Thread.currentThread().getStackTrace(), true);
			}
			converters = getConverters(event.getCallerData(), true);
			if ( converters != null ) {
				return converters;
			}
		}
		
		// Each cause is tried in turn with parseLocation false, so the result is at most a bare
		// instance that marks the exception as Groovy-related.
		Throwable t = event == null ? null : event.getThrowable();
		converters = null;
		while ( t != null && converters == null ) {
			converters = getConverters(
				t.getStackTrace(),
				false
			);
			t = t.getCause();
		}
		return converters;
	}

	/**
	 * Stops at the first frame whose file ends in ".groovy"; with parseLocation it returns that
	 * frame's details, otherwise the frame only sets the Groovy flag. Frames from
	 * org.codehaus.groovy classes before it also set the flag.
	 */
	private static
	GroovyLogging getConverters(StackTraceElement[] stacktrace, boolean parseLocation)
	{
		if ( stacktrace == null ) {
			return null;
		}
		boolean isGroovy = false;
		loop:
		for ( StackTraceElement e : stacktrace ) {
			if ( e == null ) {
				continue;
			}
			if ( e.getFileName() != null && e.getFileName().endsWith(".groovy") ) {
				isGroovy = true;
				if (parseLocation) {
					String fileName = e.getFileName();
					String className = e.getClassName();
					
					int index = className == null ? -1 : className.indexOf(':');
					
					if ( index != -1 ) {
						// Keep only the part starting at the first ':'.
						className = className.substring(index);
					}
	
					// Example: class "Script1" registered for "/s/build.groovy" resolves to
					// "build.groovy"; the class name then becomes "build".
					String fileRealName = getFileRealName(className);
					if ( fileRealName == null ) {
						// No mapping for the class name; fall back to the name derived from the .groovy file name.
						index = fileName == null ? -1 : fileName.lastIndexOf(".groovy");
						if ( index != -1 ) {
							fileRealName = getFileRealName(fileName.substring(0, index));
						}
					}
	
					if ( fileRealName != null ) {
						fileName = fileRealName;
						className = fileRealName;
						
						index = className.lastIndexOf(".groovy"); 
						if ( index != -1 ) {
							className = className.substring(0, index);
						}
					}
					
					// StackTraceElement reports negative line numbers when none is known; those
					// become null so the line converter defers.
					long lineNo = e.getLineNumber();
					return new GroovyLogging(
							fileName,
							className,
							e.getMethodName(),
							lineNo >= 0 ? lineNo : null
							);
				}
				break loop;
			}
			if ( e.getClassName() != null && e.getClassName().startsWith("org.codehaus.groovy.") ) {
				// Something from Groovy.
				isGroovy = true;
			}
		}
		
		// A null result means no Groovy frame at all, which lets callers such as getForEvent and
		// formatTraceback move on.
		return 
				isGroovy ? 
						new GroovyLogging() 
						: null;
	}
	
	/**
	 * Rewrites each frame of the throwable and every cause in place; non-throwables come back
	 * untouched.
	 */
	public
	Object realizeObject(Object o)
	{
		if ( !(o instanceof Throwable) ) {
			return o;
		}
		
		for ( Throwable t = (Throwable) o; t != null; t = t.getCause() ) {
			StackTraceElement[] stack = t.getStackTrace();
			
			for ( int i = 0; i < stack.length; ++i ) {
				StackTraceElement e = stack[i];
				String fileName = e.getFileName();
				String className = e.getClassName();

				String fileRealName = getFileRealName(className);
				boolean realFromClass = fileRealName != null;
				// Frames already carrying the "groovy:" prefix were rewritten by an earlier call,
				// so a second call leaves them as they are.
				if ( className.startsWith("groovy:") ) {
					continue;
				}
				if ( fileRealName == null ) {
					int index = fileName == null ? -1 : fileName.lastIndexOf(".groovy");
					if ( index != -1 ) {
						fileRealName = getFileRealName(fileName.substring(0, index));
					}
				}
				if ( fileRealName != null ) {
					fileName = fileRealName;
					// Example: "Script1" mapped to "/s/build.groovy" becomes "build", differs from
					// "Script1", and so ends as "groovy:build.Script1" in file "build.groovy".
					className = realFromClass ? fileRealName : className;
					
					int index = className.lastIndexOf(".groovy");
					if ( index != -1 ) {
						className = className.substring(0, index);
					}
					if ( !className.equals(e.getClassName()) ) {
						className = className + "." + e.getClassName();
					}
				}
				if ( fileName != null && fileName.endsWith(".groovy") ) {
					className = "groovy:" + className;
				}
				
				stack[i] = new StackTraceElement(
						className,
						e.getMethodName(),
						fileName,
						e.getLineNumber()
						);
			}
			
			// The edited array is written back because StackTraceElement values cannot be changed
			// in place.
			t.setStackTrace(stack);
		}
		
		return o;
	}
	
	/**
	 * Returns the rewritten throwable, or null when the argument is not a Throwable.
	 */
	public
	Throwable getLoggableException(Object o)
	{
		o = realizeObject(o);
		return o instanceof Throwable ? (Throwable)o : null;
	}
	
	/**
	 * Group 1 captures the class: everything before the last dot ahead of the opening parenthesis,
	 * e.g. "Script1" in "\tat Script1.run(".
	 */
	private static final Pattern AT_STACK_ELEMENT = Pattern.compile("^[ \t]+at[ \t]*([^(]+)\\.[^(]+\\(");
	/**
	 * Adds group 2 for the whole "name.groovy" file and group 3 for its base name, e.g.
	 * "Script1.groovy" and "Script1".
	 */
	private static final Pattern GROOVY_STACK_ELEMENT =	Pattern.compile(AT_STACK_ELEMENT.pattern()+"((.*)\\.groovy):[0-9]*\\)");

	/**
	 * For each cause with Groovy frames, finds its header in the text, cuts its block up to the
	 * next "Caused by:", keeps the header and the application frames before the first Groovy
	 * frame, rewrites the Groovy frames and drops the trailing Java frames. Throws
	 * TryNextConversion when no cause had Groovy frames.
	 */
	static
	String formatTraceback(Throwable t, String stacktrace)
	{
		if ( t == null || stacktrace == null || stacktrace.isEmpty() ) {
			throw new TryNextConversion();
		}
		
		final int len = stacktrace.length();
		
		boolean foundGroovyException = false;
		int start = 0;
		// Maps the (begin, end) offsets of each rewritten block to its new text, in cause order,
		// for splicing once the chain ends.
		Map<Pair<Integer,Integer>, String> pos = new LinkedHashMap<>();
		while ( true ) {
			
			if ( t == null ) {
				if ( foundGroovyException ) {
					StringBuilder sb = new StringBuilder(len);
					start = 0;
					for ( Map.Entry<Pair<Integer,Integer>, String> kv : pos.entrySet() ) {
						int begin = kv.getKey().first;
						int end = kv.getKey().second;
						String traceback = kv.getValue();
						
						sb.append(stacktrace.substring(start, begin));
						if ( begin > 0 ) {
							// A block that does not start at offset 0 is a cause, so it gets the
							// "Caused by: " label if its text lost it.
							if ( !traceback.startsWith("Caused by:") ) {
								sb.append("Caused by: ");
							}
						}
						sb.append(traceback);
						start = end;
					}
					sb.append(stacktrace.substring(start, len));
					return sb.toString();
				} else {
					throw new TryNextConversion();
				}
			}
			
			GroovyLogging converters = getConverters(t.getStackTrace(), false);
			
			if ( converters != null ) {
				// The search starts at the end of the previous rewritten block so each cause is
				// matched to a later header.
				int tracebackBegin = findJavaTrace(t, stacktrace, start);

				start = stacktrace.indexOf("Caused by:", tracebackBegin + 1);
				start = start == -1 ? len : start;
				String traceback = stacktrace.substring(tracebackBegin, start);
				
				List<String> prefix, groovy, suffix;
				prefix = new ArrayList<>();
				groovy = new ArrayList<>();
				suffix = new ArrayList<>();
				
				for ( CharSequence e : StringUtils.splitLazy(traceback, StringUtils.ANY_EOL_PATTERN) ) {
					String s = StringUtils.trimEnd(e).toString();
					String classRepl = "";
					String fileRepl = "";
					Matcher m = AT_STACK_ELEMENT.matcher(s);
					// Header lines and Java frames before the first Groovy frame go to the prefix.
					if ( !m.find() && groovy.isEmpty() && suffix.isEmpty() ) {
						prefix.add(s);
						continue;
					}
					
					m = GROOVY_STACK_ELEMENT.matcher(s);
					if ( m.find() ) {
						classRepl = m.group(1);
						fileRepl = getFileRealName(m.group(3));
						if ( fileRepl != null ) {
							// Replaces group 2 before group 1; group 1 lies earlier in the line,
							// so its offsets stay valid after the file name changes length.
							s = s.substring(0, m.start(2)) + fileRepl + s.substring(m.end(2));
							String className = fileRepl;
							int index = className.lastIndexOf(".groovy");
							if ( index != -1 ) {
								className = className.substring(0, index);
							}
							if ( !m.group(1).startsWith(className+".") ) {
								classRepl = className + "." + classRepl;
							}
						}
						if ( !m.group(1).startsWith("groovy:") ) {
							classRepl = "groovy:" + classRepl;
						}
						// Example: "\tat Script1.run(Script1.groovy:5)" with "Script1" mapped to
						// "/s/build.groovy" becomes "\tat
						// groovy:build.Script1.run(build.groovy:5)".
						s = s.substring(0, m.start(1)) + classRepl + s.substring(m.end(1));
						// Java frames between two Groovy frames are dropped, so the suffix holds
						// only lines after the last Groovy frame.
						suffix.clear();
						groovy.add(s);
					} else {
						if ( groovy.isEmpty() ) {
							prefix.add(s);
						} else {
							suffix.add(s);
						}
					}
				}
				
				ListIterator<String> iter;
				
				if ( !groovy.isEmpty() ) {
					// Potentially remove leading java lines.
					suffix.clear();
					
					// Walks the prefix backwards so removals do not disturb the iterator; only
					// "at" lines are checked, so header lines stay.
					for ( iter = prefix.listIterator(prefix.size()); iter.hasPrevious(); ) {
						String s = iter.previous();
						Matcher m = AT_STACK_ELEMENT.matcher(s);
						if ( m.find() ) {
							String className = m.group(1);
							// Frames are removed when Groovy's StackTraceUtils reports a
							// non-application class, when LogWriter.skipClass matches, or when the
							// class cannot be loaded.
							if ( !StackTraceUtils.isApplicationClass(className) ) {
								iter.remove();
							} else if ( LogWriter.skipClass(className) ) {
								iter.remove();
							} else {
								try {
									Class.forName(className);
								} catch (ClassNotFoundException e) {
									iter.remove();
								}
							}
						}
					}
				}
				
				for ( List<String> list : Arrays.asList(prefix, groovy, suffix) ) {
					for ( iter = list.listIterator(list.size()); iter.hasPrevious(); ) {
						String s = iter.previous();
						if ( s.trim().isEmpty() ) {
							iter.remove();
						}
					}
				}
				
				// The empty last element makes the joined block end with a line break before the
				// next "Caused by:".
				suffix.add("");
				traceback =
						new StringUtils.ToStringJoiner(
								StringUtils.EOL,
								Sequences.chain(
										String.class)
								.chain(prefix)
								.chain(groovy)
								.chain(suffix)
								).toString();
				pos.put(
						Pair.create(tracebackBegin, start),
						traceback);
				foundGroovyException = true;
			}
			
			t = t.getCause();
		}
	}
	
	/**
	 * Looks up a class name or script base name and returns the mapped file's base name, e.g.
	 * "/s/build.groovy" gives "build.groovy"; null when unmapped.
	 */
	private static
	String getFileRealName(String className)
	{
		String fileRealName = CLASSNAME_TO_FILENAME.get(className);
		if ( fileRealName != null ) {
			return new File(fileRealName).getName();
		}
		return null;
	}
	
	private static
	int findJavaTrace(Throwable t, String stacktrace, int start)
	{
		// Only matches a header at the start of a line, with or without "Caused by: ", such as
		// "pkg.MyEx:" or a bare "pkg.MyEx" line. If no header matches, the full text length comes
		// back.
		String classIndicator = t.getClass().getName();
		Pattern[] indicators = {
			Pattern.compile("^" + Pattern.quote("Caused by: " + classIndicator) + "(:|$)", Pattern.MULTILINE),
			Pattern.compile("^" + Pattern.quote(classIndicator) + "(:|$)", Pattern.MULTILINE),
		};
		
		int pos = stacktrace.length();
		for ( Pattern indicator : indicators ) {
			Matcher m = indicator.matcher(stacktrace);
			
			if ( !m.find(start) ) {
				continue;
			}
			int matchStart = m.start();
			
			// The earlier of the two matches wins, so a "Caused by:" header and a bare header line
			// are both found.
			pos = Math.min(pos, matchStart);
		}
		
		return pos;
	}

}
