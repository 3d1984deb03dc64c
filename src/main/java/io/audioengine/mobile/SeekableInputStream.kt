/*
 * Declares an interface with no members in this package.
 */
package io.audioengine.mobile

interface SeekableInputStream
