/*
 * Qualifier marking the patron API service binding among same-typed bindings.
 */
package com.calveto.android.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PatronApiService
