/*
 * Chooses a concrete data source from the URI scheme when open is called and forwards read, getUri
 * and close to it. A "file" scheme gets an MrCryptoFileDataSource built with the stored key.
 */
package io.audioengine.mobile.play;

import android.content.Context;

import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.util.Assertions;

import java.io.IOException;

public class MrCryptoUriDataSource implements UriDataSource {

  private UriDataSource dataSource;
  private final String mKey;

  /**
   * The context is accepted but not stored.
   */
  public MrCryptoUriDataSource(Context context, String Key) {
    this.mKey = Key;
  }

  @Override public long open(DataSpec dataSpec) throws IOException {
    // open fails unless the previous delegate was closed, so each open must be paired with a
    // close.
    Assertions.checkState(dataSource == null);
    String scheme = dataSpec.uri.getScheme();
    if (scheme.equals("file")) {
      dataSource = new MrCryptoFileDataSource(mKey);
    } else if (scheme.equals("https")) {
    }

    return dataSource.open(dataSpec);
  }

  @Override public int read(byte[] buffer, int offset, int readLength) throws IOException {
    return dataSource.read(buffer, offset, readLength);
  }

  @Override
  public String getUri() {
    return dataSource == null ? null : dataSource.getUri();
  }

  @Override public void close() throws IOException {
    if (dataSource != null) {
      try {
        dataSource.close();
      } finally {
        // The delegate is cleared even if its close throws, which allows the next open.
        dataSource = null;
      }
    }
  }
}
