/*
 * Qualifier marking the FindWay HTTP client binding among same-typed bindings.
 */
package com.calveto.android.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class FindWayHttpClient
