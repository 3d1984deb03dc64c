/*
 * Reads a decrypted byte range of a local file for the ExoPlayer upstream. open builds a
 * CryptoGrowingFileInputStream over the URI's path, seeks to the requested position and works out
 * how many bytes may be read. read draws from that stream and counts down until the budget is
 * zero, then returns -1. open must come before read, because read uses the stream that open
 * creates.
 */
package io.audioengine.mobile.play;

import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.UriDataSource;

import io.audioengine.EncryptionModule;
import io.audioengine.crypt.MrCrypto;
import io.audioengine.exceptions.MrCryptoException;
import io.audioengine.io.CryptoGrowingFileInputStream;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;

public class MrCryptoFileDataSource implements UriDataSource {

  /**
   * The key is fixed at construction and given to every stream that open creates.
   */
  private final String secretKey;
  private MrCrypto mrc;
  private CryptoGrowingFileInputStream cgfis;
  private File file;
  private String uriString;
  private long bytesRemaining;

  public MrCryptoFileDataSource(String Key) {
    this.secretKey = Key;
  }

  @Override public long open(DataSpec dataSpec) throws IOException {
    uriString = dataSpec.uri.toString();
    file = new File(dataSpec.uri.getPath());
    mrc = new MrCrypto(EncryptionModule.CHUNK_SIZE);

    try {
      cgfis = new CryptoGrowingFileInputStream(file, dataSpec.length, mrc, secretKey, 1024 * 1024);
      cgfis.seekTo(dataSpec.position);
    } catch (MrCryptoException e) {
      // A crypto failure is printed and reported to the caller as an I/O failure.
      e.printStackTrace();
      throw new IOException(e);
    }

    // A length of -1 means the rest of the file from the given position
    bytesRemaining = dataSpec.length == -1L ? file.length() - dataSpec.position
        : dataSpec.length;
    // A start past the end of the file gives a negative count. For example, a 100-byte file opened
    // at position 150 with length -1 gives -50 and throws EOFException.
    if (bytesRemaining < 0) {
      throw new EOFException();
    }

    return bytesRemaining;
  }

  @Override public int read(byte[] buffer, int offset, int readLength) throws IOException {
    if (bytesRemaining == 0) {
      return -1;
    }
    // The read is capped by the remaining budget. With 10 bytes left and readLength 4096, at most
    // 10 bytes are requested.
    int bytesRead = cgfis.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
    // Only positive counts are subtracted, so an end-of-stream -1 from the stream leaves the
    // budget unchanged.
    if (bytesRead > 0) {
      bytesRemaining -= bytesRead;
    }
    return bytesRead;
  }

  @Override
  public String getUri() {
    return uriString;
  }

  @Override public void close() throws IOException {
    uriString = null;
    if (cgfis != null) {
      cgfis.close();
    }
  }
}
