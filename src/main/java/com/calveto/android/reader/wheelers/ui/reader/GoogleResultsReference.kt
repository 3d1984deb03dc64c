/*
 * Wraps the activity's showGoogleResults so it can be passed around as a plain (String) -> Unit
 * callback.
 */
package com.calveto.android.reader.wheelers.ui.reader

internal class GoogleResultsReference(private val activity: EPFReaderActivity) : (String) -> Unit {
    override fun invoke(query: String) {
        activity.showGoogleResults(query)
    }
}
