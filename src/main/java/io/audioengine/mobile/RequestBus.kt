/*
 * Delivers each posted object to everyone currently subscribed. The serialized relay lets post be
 * called from several threads.
 */
package io.audioengine.mobile

import com.jakewharton.rxrelay.PublishRelay
import com.jakewharton.rxrelay.SerializedRelay
import rx.Observable

internal class RequestBus {
  private val relay = SerializedRelay(PublishRelay.create<Any>())

  fun post(value: Any) {
    relay.call(value)
  }

  fun asObservable(): Observable<Any> = relay
}
