/*
 * Supplies a SqlBrite from ListeningModule.provideSqlBrite, which builds a new one with default
 * settings on each call, since neither the module nor this factory keeps it. Both get and the
 * static proxy reject a null result with a NullPointerException.
 */
package io.audioengine.mobile;

import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ListeningModule_ProvideSqlBriteFactory implements Factory<SqlBrite> {
  private final ListeningModule module;

  public ListeningModule_ProvideSqlBriteFactory(ListeningModule module) {
    this.module = module;
  }

  @Override
  public SqlBrite get() {
    return Preconditions.checkNotNull(module.provideSqlBrite(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ListeningModule_ProvideSqlBriteFactory create(ListeningModule module) {
    return new ListeningModule_ProvideSqlBriteFactory(module);
  }

  /** Proxies {@link ListeningModule#provideSqlBrite()}. */
  public static SqlBrite provideSqlBrite(ListeningModule instance) {
    return Preconditions.checkNotNull(instance.provideSqlBrite(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
