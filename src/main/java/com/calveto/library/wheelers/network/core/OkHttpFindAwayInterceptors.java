/*
 * Dagger qualifier, retained at runtime, that marks one binding apart from others of the same
 * type.
 */
package com.calveto.library.wheelers.network.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface OkHttpFindAwayInterceptors {
}
