/*
 * Collects UseCase instances so they can be disposed together. A volatile unsubscribed flag is
 * checked once before and again inside a lock on this object, and a use case added after
 * unsubscription is disposed at once.
 */
package com.calveto.android.reader.wheelers.util

import com.calveto.android.reader.wheelers.interactor.UseCase

@Suppress("PrivatePropertyName")
class CompositeUseCases {

  private var subscriptions: MutableSet<UseCase<*, *>>? = null

  fun hasSubscriptions(): Boolean {
    return !unsubscribed && synchronized(this) {
      !unsubscribed && subscriptions?.isNotEmpty() ?: false
    }
  }

  @Volatile
  private var unsubscribed = false

  fun contains(useCase: UseCase<*, *>): Boolean {
    return subscriptions?.contains(useCase) ?: false
  }

  fun add(s: UseCase<*, *>) {
    if (unsubscribed) {
      s.dispose()
      return
    }
    synchronized(this) {
      if (!unsubscribed) {
        if (subscriptions == null) {
          subscriptions = HashSet(5)
        }
        subscriptions?.add(s)
        return
      }
    }
    s.dispose()
  }

  fun clear() {
    if (unsubscribed) return
    val unsubscribe: Collection<UseCase<*, *>>?
    synchronized(this) {
      // The set is detached under the lock and disposed outside it, so dispose calls run without
      // holding the lock; a second clear finds null and returns.
      unsubscribe = if (!unsubscribed && subscriptions != null) {
        subscriptions.also { subscriptions = null }
      } else return
    }
    unsubscribeFromAll(unsubscribe ?: emptyList())
  }

  private fun unsubscribeFromAll(subscriptions: Collection<UseCase<*, *>>) {
    val es = ArrayList<Throwable>()
    subscriptions.forEach {
      // Each dispose is wrapped in try/catch so that one failure does not stop the remaining use
      // cases from being disposed.
      try {
        it.dispose()
      } catch (e: Throwable) {
        es.add(e)
      }
    }
  }
}
