/*
 * Non-instantiable class; loading it creates and discards a single instance.
 */
package com.calveto.android.tracking;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class GAScreens {
   static {
      new GAScreens();
   }

   private GAScreens() {
   }
}
