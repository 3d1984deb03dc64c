/*
 * Sealed marker for URL change events, which UrlNoChange implements.
 */
package com.calveto.android.viewmodel

sealed interface UrlChangeEvent
