/*
 * On each get() call this asks an EncryptionModule for a new MrCrypto, with no caching of its own.
 * If the module returns null, checkNotNull throws with the shown message.
 */
package io.audioengine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.audioengine.crypt.MrCrypto;

public final class EncryptionModule_ProvideMrCryptoFactory implements Factory<MrCrypto> {
  private final EncryptionModule module;

  public EncryptionModule_ProvideMrCryptoFactory(EncryptionModule module) {
    this.module = module;
  }

  @Override
  public MrCrypto get() {
    return Preconditions.checkNotNull(module.provideMrCrypto(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same result as calling the constructor directly.
   */
  public static Factory<MrCrypto> create(EncryptionModule module) {
    return new EncryptionModule_ProvideMrCryptoFactory(module);
  }
}
