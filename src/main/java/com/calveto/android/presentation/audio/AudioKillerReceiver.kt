/*
 * Runs the callback given at construction when a broadcast with this file's action arrives;
 * sendKillBroadcast sends that broadcast from any Context.
 */
package com.calveto.android.presentation.audio

import android.content.Context
import android.content.Intent

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AudioKillerReceiver(private val killAction: () -> Unit) : Hilt_AudioKillerReceiver() {
    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        // The Hilt base class does its injection here, so this call must come first.
        super.onReceive(context, intent)
        if (intent?.action == ACTION_AUDIO_KILLER) {
            // killAction is the one the registering screen passed in.
            killAction()
        }
    }

    companion object {
        fun sendKillBroadcast(context: Context) {
            context.sendBroadcast(Intent(ACTION_AUDIO_KILLER))
        }
    }
}

private const val ACTION_AUDIO_KILLER = "ACTION_AUDIO_KILLER"
