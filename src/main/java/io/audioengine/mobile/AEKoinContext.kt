/*
 * Holds the shared Koin application; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package io.audioengine.mobile

import org.koin.core.KoinApplication

internal object AEKoinContext {
    lateinit var koinApp: KoinApplication
}
