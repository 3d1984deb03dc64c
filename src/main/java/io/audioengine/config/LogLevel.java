/*
 * Lists logging verbosity levels in order, from OFF up to VERBOSE.
 */
package io.audioengine.config;

public enum LogLevel {
    OFF,
    ERROR,
    WARNING,
    INFO,
    DEBUG,
    VERBOSE;
}
