/*
 * Entry-point interface that Hilt installs in the application-wide singleton component; the
 * receiver base class casts that component to it to inject itself.
 */
package com.calveto.android.presentation.audio;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AudioKillerReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface AudioKillerReceiver_GeneratedInjector {
    void injectAudioKillerReceiver(AudioKillerReceiver audioKillerReceiver);
}
