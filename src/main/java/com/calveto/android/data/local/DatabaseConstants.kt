/*
 * Declares a singleton object with no members in the local data package.
 */
package com.calveto.android.data.local

object DatabaseConstants
