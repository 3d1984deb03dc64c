/*
 * Empty Dagger module installed in the singleton component and tied to AudioSyncLocationWorker as
 * its originating element.
 */
package com.calveto.android.worker;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@dagger.Module
@InstallIn({
    SingletonComponent.class,
})
@OriginatingElement(topLevelClass = AudioSyncLocationWorker.class)
public interface AudioSyncLocationWorker_HiltModule {
}
