/*
 * Web view actions, where the default timestamp makes each new Refresh or GoBack unequal to an
 * earlier one.
 */
package com.calveto.android.domain

sealed interface WebAction {
    object None : WebAction
    data class Refresh(val timestamp: Long = System.currentTimeMillis()) : WebAction
    data class GoBack(val timestamp: Long = System.currentTimeMillis()) : WebAction
    data class GoBackAndReload(val timestamp: Long = System.currentTimeMillis()) : WebAction
}
