package com.calveto.wheelers.network.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier type for network OkHttp interceptors set.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface OkHttpNetworkInterceptors {}
