/*
 * Bundles the navigation controller, context and library states into a no-argument function object
 * that runs handleAuthorizeError with them each time it is invoked.
 */
package com.calveto.android.navigation

import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.calveto.android.domain.Library

class AuthorizeErrorAction(
    private val navController: NavHostController,
    private val context: Context,
    private val availableLibraries: State<List<Library>>,
    private val currentLibrary: State<Library>
) : () -> Unit {
    override fun invoke() {
        // The State holders themselves are passed on, not their values.
        handleAuthorizeError(navController, context, availableLibraries, currentLibrary)
    }
}
