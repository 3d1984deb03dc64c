/*
 * NavController helpers that remove a library and send the patron on, and that navigate while
 * logging exceptions instead of throwing them.
 */
package com.calveto.android.ext

import android.content.Context
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.calveto.android.domain.Library
import com.calveto.android.navigation.DeepLinkManager
import com.calveto.android.navigation.Navigation
import com.calveto.android.worker.LibraryRemoveWorker
import timber.log.Timber

fun NavController.handleLibraryRemoval(
    availableLibraries: List<Library>,
    currentLibrary: Library?,
    context: Context,
) {
    currentLibrary?.let {
        // Nothing happens unless the context is a ComponentActivity that is at least started, so
        // no navigation or activity launch happens from the background.
        val activity = context.let { it as? ComponentActivity } ?: return
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        val restLibraries = availableLibraries.filter { library ->
            library.id != it.id
        }
        // Removal is queued before either branch, whether or not another library remains.
        LibraryRemoveWorker.enqueue(context = context, id = it.id)
        // With libraries A and B and A current, B remains, so the patron goes to ReLogin with A's
        // id and login URL.
        if (restLibraries.isNotEmpty()) {
            // The current library doesn't exist, switch to the next library
            navigate(Navigation.ReLogin(it.id, it.loginUrl))
        } else {
            // With no library left, the Login route is turned into a deep-link URI and started as
            // an activity.
            val uri = Uri.parse(DeepLinkManager.buildRoute(Navigation.Login(it.id, it.loginUrl)))
            val intent = context.deepLinkIntent(uri)
            activity.startActivity(intent)
        }
    }
}

fun NavHostController.navigateOrPop(route: Navigation) {
    // Navigate when there is no current entry, otherwise go back
    try {
        val currentBackStackEntry = currentBackStackEntry
        if (currentBackStackEntry == null) {
            navigate(route)
        } else {
            // When an entry exists, the route argument is ignored and the top entry is popped.
            popBackStack()
        }
    } catch (e: Exception) {
        Timber.d(e.toString())
    }
}

fun NavController.navigateSafely(navTarget: Navigation) {
    try {
        // Failures such as an unknown destination are logged instead of being thrown.
        navigate(navTarget)
    } catch (e: Exception) {
        Timber.e(e)
    }
}
