/*
 * Read-only engine settings: API base URL, session id, version, Android context and log level.
 */
package io.audioengine.mobile

import io.audioengine.config.LogLevel
import android.content.Context

interface AudioEngineConfig {
    val baseUrl: String
    val sessionId: String
    val version: String
    val context: Context
    val logLevel: LogLevel
}
