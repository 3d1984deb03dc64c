package io.audioengine.mobile;

import android.util.Log;

import io.audioengine.config.LogLevel;

/**
 * Logs to Android log.
 */
public class FindawayLog {



    /**
     * Send an ERROR log message.
     * Logs if the configured log level is {@link LogLevel#ERROR} or more verbose.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void e(String tag, String msg) {

        // Levels are matched one by one, not by ordering, so any LogLevel value not listed here
        // silences this method.
        if(AudioEngine.getLogLevel() == LogLevel.ERROR
                || AudioEngine.getLogLevel() == LogLevel.WARNING
                || AudioEngine.getLogLevel() == LogLevel.INFO
                || AudioEngine.getLogLevel() == LogLevel.DEBUG
                || AudioEngine.getLogLevel() == LogLevel.VERBOSE){
            // The tag gets a fixed version suffix, so a tag "Player" logs as "Player/7.1.2". Long
            // tags may be cut off by older Android log tag limits.
            Log.e(tag + "/7.1.2", msg);
        }
    }


    /**
     * Send an WARNING log message.
     * Logs if the configured log level is {@link LogLevel#WARNING} or more verbose.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void w(String tag, String msg) {
        // ERROR level is left out, so warnings are dropped when only errors are configured.
        if(AudioEngine.getLogLevel() == LogLevel.WARNING
                || AudioEngine.getLogLevel() == LogLevel.INFO
                || AudioEngine.getLogLevel() == LogLevel.DEBUG
                 || AudioEngine.getLogLevel() == LogLevel.VERBOSE) {
            Log.w(tag + "/7.1.2", msg);
        }
    }

    /**
     * Send an INFO log message.
     * Logs if the configured log level is {@link LogLevel#INFO} or more verbose.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void i(String tag, String msg) {
        if(AudioEngine.getLogLevel() == LogLevel.INFO
                || AudioEngine.getLogLevel() == LogLevel.DEBUG
                || AudioEngine.getLogLevel() == LogLevel.VERBOSE) {
            Log.i(tag + "/7.1.2", msg);
        }
    }

    /**
     * Send an DEBUG log message.
     * Logs if the configured log level is {@link LogLevel#VERBOSE}
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void d(String tag, String msg) {
        // Only VERBOSE enables debug output. Every call reads the global log level again, so a
        // level change takes effect on the next call.
        if(AudioEngine.getLogLevel() == LogLevel.VERBOSE) {
            Log.d(tag + "/7.1.2", msg);
        }
    }
}
