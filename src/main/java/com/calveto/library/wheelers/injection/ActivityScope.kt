/*
 * Defines a Dagger scope annotation whose runtime retention keeps it visible through reflection.
 */
package com.calveto.library.wheelers.injection

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
