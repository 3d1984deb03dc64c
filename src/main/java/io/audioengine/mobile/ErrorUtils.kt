/*
 * Declares ErrorUtils with no members beyond what AEKoinComponent provides.
 */
package io.audioengine.mobile

class ErrorUtils : AEKoinComponent()
