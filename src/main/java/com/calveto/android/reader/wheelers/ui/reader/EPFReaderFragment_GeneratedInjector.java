/*
 * Declares the entry point the fragment component uses to inject an EPFReaderFragment;
 * Hilt_EPFReaderFragment casts generatedComponent() to this interface inside inject().
 */
package com.calveto.android.reader.wheelers.ui.reader;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/***
 * The generated injector interface for {@link EPFReaderFragment}
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = EPFReaderFragment.class)
@GeneratedEntryPoint
public interface EPFReaderFragment_GeneratedInjector {
  void injectEPFReaderFragment(EPFReaderFragment fragment);
}
