/*
 * Timber tree that prints only this library's log lines, filtered by the configured level and
 * tagged with app name and version. createStackElementTag keeps the full class name so the
 * package-prefix check in isLoggable can match it, and log strips that prefix before printing.
 */
package io.audioengine.mobile

import io.audioengine.config.LogLevel
import android.util.Log
import timber.log.Timber

class FindawayDebugTree(private val config: LoggingConfig) : Timber.DebugTree() {
    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return if (!tag!!.startsWith("io.audioengine.mobile")) {
            false
        } else if (config.audioEngineConfig.logLevel === LogLevel.ERROR) {
            priority == Log.ERROR
        } else if (config.audioEngineConfig.logLevel === LogLevel.WARNING) {
            priority == Log.ERROR || priority == Log.WARN
        } else if (config.audioEngineConfig.logLevel === LogLevel.INFO) {
            priority == Log.ERROR || priority == Log.WARN || priority == Log.INFO
        } else if (config.audioEngineConfig.logLevel === LogLevel.DEBUG) {
            priority == Log.ERROR || priority == Log.WARN || priority == Log.INFO || priority == Log.DEBUG
        } else {
            config.audioEngineConfig.logLevel === LogLevel.VERBOSE
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Tag io.audioengine.mobile.DownloadEngine prints as name/version/DownloadEngine.
        Log.println(priority,config.applicationName + '/' + config.applicationVersion + '/' + tag?.replace("io.audioengine.mobile.", ""), message)
    }

    override fun createStackElementTag(element: StackTraceElement): String {
        return String.format("%s", element.className)
    }
}
