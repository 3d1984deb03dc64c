package com.calveto.android.scripts;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred
public final class JSPath {
   static {
      new JSPath();
   }

   private JSPath() {
   }
}
