/*
 * Dagger factory for FindAwayHeaderInterceptor: get() delegates to the static newInstance(), which
 * constructs a new interceptor every time, so this class never reuses one.
 */
package com.calveto.library.wheelers.network.core;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FindAwayHeaderInterceptor_Factory implements Factory<FindAwayHeaderInterceptor> {
    @Override
    public FindAwayHeaderInterceptor get() {
        return FindAwayHeaderInterceptor_Factory.newInstance();
    }

    /**
     * Static form lets callers build the interceptor without a factory object.
     */
    public static FindAwayHeaderInterceptor newInstance() {
        return new FindAwayHeaderInterceptor();
    }

    private static final class InstanceHolder {
        private static final FindAwayHeaderInterceptor_Factory instance = new FindAwayHeaderInterceptor_Factory();
    }
}
