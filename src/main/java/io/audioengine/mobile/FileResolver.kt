/*
 * Declares FileResolver as an interface with no members.
 */
package io.audioengine.mobile

interface FileResolver
