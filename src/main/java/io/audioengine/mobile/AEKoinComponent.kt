/*
 * Subclasses resolve injected dependencies from the shared koinApp rather than global Koin.
 */
package io.audioengine.mobile

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

abstract class AEKoinComponent: KoinComponent {
    override fun getKoin(): Koin = AEKoinContext.koinApp.koin
}
