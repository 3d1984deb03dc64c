/*
 * Dagger factory that builds a PatronTokenInterceptor around an AppDatabase. create stores the
 * database provider; each get call pulls the current database from it and hands it to newInstance,
 * which invokes the interceptor constructor.
 */
package com.calveto.android.data.remote.interceptor;

import com.calveto.android.data.local.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PatronTokenInterceptor_Factory implements Factory<PatronTokenInterceptor> {
    private final Provider<AppDatabase> databaseProvider;

    public PatronTokenInterceptor_Factory(Provider<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public PatronTokenInterceptor get() {
        // No instance is kept between calls; every get returns a newly constructed interceptor.
        return newInstance(this.databaseProvider.get());
    }

    public static PatronTokenInterceptor_Factory create(Provider<AppDatabase> databaseProvider) {
        return new PatronTokenInterceptor_Factory(databaseProvider);
    }

    public static PatronTokenInterceptor newInstance(AppDatabase database) {
        return new PatronTokenInterceptor(database);
    }
}
