/*
 * Declares HttpCodes, a singleton object with no members or body.
 */
package com.calveto.android.ext

object HttpCodes
