/*
 * Declares a scope annotation with default class retention, unlike ActivityScope.
 */
package com.calveto.wheelers.injection;

import javax.inject.Scope;

@Scope
public @interface FragmentScope{}
