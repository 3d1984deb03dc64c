package com.calveto.android.tracking;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred
public final class GAScreens {
   static {
      new GAScreens();
   }

   private GAScreens() {
   }
}
