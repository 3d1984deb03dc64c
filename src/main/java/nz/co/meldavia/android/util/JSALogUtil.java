/*
 * Wraps Android's Log so each message carries a rising sequence number, and can dump the device
 * logcat to a file. Each log method takes one prefix from nextLogPrefix, then writes the same text
 * once per tag class, using the class's simple name as the tag. The short variants use JSALogUtil
 * as the tag. The log methods and the counter update synchronize on the class, so prefixes follow
 * call order. writeLogcatFiltered builds a logcat command line, runs it as a process, collects its
 * output and writes it to a file through JSAFileUtil.
 */
package nz.co.meldavia.android.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JSALogUtil
{
	public enum LogcatFormat
	{
		BRIEF("brief"),
		PROCESS("process"),
		TAG("tag"),
		THREAD("thread"),
		RAW("raw"),
		TIME("time"),
		THREADTIME("threadtime"),
		LONG("long");

		/**
		 * Text passed to logcat's -v option to pick the output layout.
		 */
		private final String mValue;
		
		LogcatFormat(String suffix)
		{
			mValue = suffix;
		}
	}

	/**
	 * Platform line separator, appended after each captured logcat line.
	 */
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	private static Map tags = new HashMap();

	/**
	 * Changed only inside the synchronized nextLogPrefix.
	 */
	private static volatile long counter;
	/**
	 * Compiled on the first getCallerName call; class-level locking keeps the null check and the
	 * assignment together.
	 */
	private static Pattern stackTracePattern;

	public static synchronized void logError(
			Object o)
	{
		logErrorFor(o, JSALogUtil.class);
	}

	public static synchronized void logErrorFor(
			Object o, Class ... tagClasses)
	{
		// One prefix per call, so a message logged under several tags carries the same number
		// under each.
		String logPrefix = nextLogPrefix();
		for (Class tagClass : tagClasses)
		{
			// A null message logs only the prefix, not the text null.
			Log.e(tagClass.getSimpleName(), o != null ? logPrefix + o : logPrefix);
		}
	}

	public static synchronized void logErrorWithThrowable(
			Object o, Throwable t)
	{
		logErrorWithThrowableFor(o, t, JSALogUtil.class);
	}

	public static synchronized void logErrorWithThrowableFor(
			Object o, Throwable t, Class ... tagClasses)
	{
		String logPrefix = nextLogPrefix();
		for (Class tagClass : tagClasses)
		{
			Log.e(tagClass.getSimpleName(), o != null ? logPrefix + o : logPrefix, t);
		}
	}

	public static synchronized void logInfoFor(
			Object o, Class ... tagClasses)
	{
		String logPrefix = nextLogPrefix();
		for (Class tagClass : tagClasses)
		{
			Log.i(tagClass.getSimpleName(), o != null ? logPrefix + o : logPrefix);
		}
	}

	public static synchronized void logVerboseFor(
			Object o, Class ... tagClasses)
	{
		String logPrefix = nextLogPrefix();
		for (Class tagClass : tagClasses)
		{
			Log.v(tagClass.getSimpleName(), o != null ? logPrefix + o : logPrefix);
		}
	}

	public static synchronized void logVerboseWithThrowableFor(
			Object o, Throwable t, Class ... tagClasses)
	{
		String logPrefix = nextLogPrefix();
		for (Class tagClass : tagClasses)
		{
			Log.v(tagClass.getSimpleName(), o != null ? logPrefix + o : logPrefix, t);
		}
	}

	public static synchronized void logWarning(
			Object o)
	{
		logWarningFor(o, JSALogUtil.class);
	}

	public static synchronized void logWarningFor(
			Object o, Class ... tagClasses)
	{
		String logPrefix = nextLogPrefix();
		for (Class tagClass : tagClasses)
		{
			Log.w(tagClass.getSimpleName(), o != null ? logPrefix + o : logPrefix);
		}
	}

	public static synchronized String getCallerName(int level)
	{
		// A fresh Throwable's trace starts at this method, so level counts frames outward from
		// here.
		StackTraceElement[] trace = new Throwable().getStackTrace();
		String firstCaller = trace[level].toString();
		if (stackTracePattern == null)
		{
			// Captures the last two dot-separated names before the opening parenthesis; for
			// example, a.b.Foo.bar(Foo.java:10) yields Foo.bar.
			stackTracePattern = Pattern.compile("([^.]*\\.[^.]*)\\(");
		}
		Matcher matcher = stackTracePattern.matcher(firstCaller);
		if (matcher.find())
		{
			return matcher.group(1);
		}
		// When the pattern finds nothing, the whole frame text is returned.
		return firstCaller;
	}

	/**
	 * Logs the name of the calling method ("Class.method") at verbose level, to trace calls.
	 */
	public static synchronized void currentMethod()
	{
		// 0 is getCallerName, 1 is this method, 2 its caller.
		logVerboseFor(getCallerName(2), JSALogUtil.class);
	}

	private static synchronized String nextLogPrefix()
	{
		// The postfix increment makes the first prefix use 0; a space flag with width 4 turns 7
		// into three spaces then 7, inside brackets.
		return String.format(Locale.ENGLISH, "[% 4d] ", counter++);
	}
	
	@SuppressWarnings("boxing")
	public static void writeLogcat(File outputFile) throws IOException
	{
		// Uses the time layout and no filter specs.
		writeLogcatFiltered(outputFile, LogcatFormat.TIME, (String[]) null);
	}
	
	@SuppressWarnings("boxing")
	public static void writeLogcatFiltered(File outputFile, LogcatFormat format, String[] filterSpecs) throws IOException
	{
		if (outputFile == null || format == null)
		{
			throw new IllegalArgumentException();
		}
		// -d makes logcat dump its current buffer and exit, so the read loop below reaches end of
		// stream instead of waiting for new output.
		List command = JSAArrayUtil.toList(new String[] { "logcat", "-d" });
		command.add("-v");
		command.add(format.mValue);
		if (filterSpecs != null && filterSpecs.length > 0)
		{
			// The filter specs are joined with spaces into a single command argument.
			command.add(JSAArrayUtil.joinArray(filterSpecs, " "));
		}
		 Process process = Runtime.getRuntime().exec((String[]) JSAArrayUtil.toTypedArray(command, String.class));
		 BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

		 String line;
		 StringBuilder logcatOutput = new StringBuilder();
		 // readLine returns null once the process closes its output, which ends the loop.
		 while ((line = reader.readLine()) != null)
		 {
		     logcatOutput.append(line).append(LINE_SEPARATOR);
		 }
		JSAFileUtil.writeText(outputFile, logcatOutput.toString());
	}
}
