/*
 * Carries optional error texts for a password entry and its confirmation, each null by default.
 */
package com.calveto.android.presentation.dashboard.profile

data class PasswordError(
    val errorStr: String? = null,
    val confirmErrorStr: String? = null
)
