/*
 * Timber tree whose log method discards every message.
 */
package io.audioengine.mobile

import timber.log.Timber

class DebugTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {}
}
