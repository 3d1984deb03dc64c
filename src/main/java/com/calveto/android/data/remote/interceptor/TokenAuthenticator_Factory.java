/*
 * Dagger factory for TokenAuthenticator, which needs both a Persistence and an AuthService. create
 * stores the two providers; each get call takes one value from each provider and hands them to
 * newInstance, which invokes the constructor, so nothing is cached at this level.
 */
package com.calveto.android.data.remote.interceptor;

import com.calveto.android.data.persistent.Persistence;
import com.calveto.android.data.remote.AuthService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class TokenAuthenticator_Factory implements Factory<TokenAuthenticator> {
    private final Provider<AuthService> authServiceProvider;
    private final Provider<Persistence> persistenceProvider;

    /**
     * Persistence comes first and AuthService second, the same order as newInstance and the
     * TokenAuthenticator constructor; the generic types differ, so swapped providers would not
     * compile.
     */
    public TokenAuthenticator_Factory(Provider<Persistence> persistenceProvider, Provider<AuthService> authServiceProvider) {
        this.persistenceProvider = persistenceProvider;
        this.authServiceProvider = authServiceProvider;
    }

    @Override
    public TokenAuthenticator get() {
        return newInstance(this.persistenceProvider.get(), this.authServiceProvider.get());
    }

    public static TokenAuthenticator_Factory create(Provider<Persistence> persistenceProvider, Provider<AuthService> authServiceProvider) {
        return new TokenAuthenticator_Factory(persistenceProvider, authServiceProvider);
    }

    public static TokenAuthenticator newInstance(Persistence persistence, AuthService authService) {
        return new TokenAuthenticator(persistence, authService);
    }
}
