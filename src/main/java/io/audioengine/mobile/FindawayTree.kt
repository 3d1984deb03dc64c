/*
 * Timber tree that passes only Log.ERROR messages and prints them with their tag unchanged.
 */
package io.audioengine.mobile

import android.util.Log
import timber.log.Timber

class FindawayTree : Timber.Tree() {
    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority == Log.ERROR
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Log.println(priority, tag, message)
    }
}
