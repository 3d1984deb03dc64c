/*
 * Runtime-retained Dagger qualifier used to tell apart injected values that share a type.
 */
package com.calveto.library.wheelers.network.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface OkHttpInterceptors {
}
