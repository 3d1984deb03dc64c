package com.calveto.library.wheelers.injection

import javax.inject.Scope

/**
 * Objects bound with this scope are shared within a single component that carries the same
 * annotation.
 */
@Scope
annotation class FragmentScope
