/*
 * Dagger qualifier kept at runtime, separating one binding from same-typed others in the graph.
 */
package com.calveto.library.wheelers.network.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface OkHttpNetworkInterceptors {
}
