/*
 * Holds the application name and version together with the audio engine configuration.
 */
package io.audioengine.mobile

data class LoggingConfig(
        val applicationName : String,
        val applicationVersion : String,
        val audioEngineConfig: AudioEngineConfig
)
