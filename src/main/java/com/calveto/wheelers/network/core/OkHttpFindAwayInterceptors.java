/*
 * Qualifier marking the interceptor list for the FindAway client, apart from the other
 * List<Interceptor> bindings.
 */
package com.calveto.wheelers.network.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface OkHttpFindAwayInterceptors {
}
