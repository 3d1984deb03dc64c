/*
 * Dagger qualifier, kept in class files, tagging one Retrofit binding.
 */
package com.calveto.android.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ReaderRetrofit
