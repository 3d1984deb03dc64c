/*
 * Supplies a new MrCrypto for each request and defines the chunk size constant.
 */
package io.audioengine;

import dagger.Module;
import dagger.Provides;

import io.audioengine.crypt.MrCrypto;

@Module
public class EncryptionModule {

  /**
   * 20 * 1024 = 20480 bytes.
   */
  public static final int CHUNK_SIZE = 20*1024;

  @Provides
  MrCrypto provideMrCrypto() {
    return new MrCrypto();
  }

}
