/*
 * Qualifier selecting the mobile API host String from NetworkModule.
 */
package com.calveto.android.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BaseUrl
