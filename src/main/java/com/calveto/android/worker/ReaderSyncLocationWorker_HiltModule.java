/*
 * Empty Dagger module installed in the singleton component and tied to ReaderSyncLocationWorker;
 * it declares no bindings of its own at all.
 */
package com.calveto.android.worker;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = ReaderSyncLocationWorker.class
)
public interface ReaderSyncLocationWorker_HiltModule {
}
