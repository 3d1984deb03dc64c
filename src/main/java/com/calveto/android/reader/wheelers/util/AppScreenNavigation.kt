package com.calveto.android.reader.wheelers.util

import android.content.Context
import android.net.Uri
import androidx.navigation.NavController
import com.calveto.android.ext.deepLinkIntent
import com.calveto.android.navigation.DeepLinkManager
import com.calveto.android.navigation.Navigation

/**
 * Opens an app screen asked for by a web page, a notification or another screen; a screen that is
 * already on top is not stacked a second time.
 */
fun NavController.navigateToAppScreen(navigation: Navigation) {
    navigate(navigation) {
        // With single top, navigating to the destination already on top reuses it instead of
        // pushing a second copy onto the back stack.
        launchSingleTop = true
    }
}

/**
 * After a loan is returned, the dashboard opens on the "loan returned" screen through the app's
 * own deep link.
 */
fun handleBookReturn(context: Context, loanReturned: Navigation.LoanReturned) {
    context.startActivity(context.deepLinkIntent(Uri.parse(DeepLinkManager.buildRoute(loanReturned))))
}
