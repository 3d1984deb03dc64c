/*
 * Non-instantiable class whose static initializer creates one instance and discards it.
 */
package com.calveto.android.scripts;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class JSPath {
   static {
      new JSPath();
   }

   private JSPath() {
   }
}
