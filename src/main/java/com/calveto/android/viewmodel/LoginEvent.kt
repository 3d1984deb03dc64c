/*
 * Sealed event hierarchy; Success is a data object, so every emission is the same instance.
 */
package com.calveto.android.viewmodel

sealed class LoginEvent {
    data object Success : LoginEvent()
}
