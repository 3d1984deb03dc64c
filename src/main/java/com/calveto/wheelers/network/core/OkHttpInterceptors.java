/*
 * Qualifier marking the main client's application interceptor list, apart from the other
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
public @interface OkHttpInterceptors {
}
