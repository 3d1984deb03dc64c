/*
 * Registers playback dependencies with Koin: system services and buses are created anew on each
 * lookup, while the player and engine are singletons built from the first caller's parameters.
 */
package io.audioengine.mobile

import android.content.Context.AUDIO_SERVICE
import android.content.Context.POWER_SERVICE
import android.media.AudioManager
import android.os.PowerManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

internal val playbackModule = module {
    factory { androidContext().getSystemService(AUDIO_SERVICE) as AudioManager }
    factory { androidContext().getSystemService(POWER_SERVICE) as PowerManager }
    factory { PlayerEventBus() }
    factory { RequestBus() }
    factory { PlayerStateBus() }
    // Later lookups reuse this player and ignore their parameters; the remaining arguments are
    // resolved by type.
    single { params ->
        FindawayMediaPlayer(
                params.get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
        )
    }
    // Created anew on each lookup from the caller's parameter.
    factory { params -> PlaybackRequestManager(params.get()) }
    single { params ->
        PlaybackEngine(
                config = params.get()
        )
    }
}
