package com.calveto.library.wheelers.ui.audio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * A started-only service; onBind returns null so clients cannot bind.
 */
public class PlayerService extends Service {
  /**
   * Binding is not supported.
   *
   * @param intent Intent
   * @return always null
   */
  @Nullable @Override public IBinder onBind(Intent intent) {
    return null;
  }
}
