/*
 * Empty Dagger module installed in the singleton component and tied to LibraryRemoveWorker; it
 * declares no bindings of its own.
 */
package com.calveto.android.worker;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = LibraryRemoveWorker.class
)
public interface LibraryRemoveWorker_HiltModule {
}
