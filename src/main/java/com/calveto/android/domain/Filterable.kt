/*
 * Sealed marker type shared by Facet and Filter.
 */
package com.calveto.android.domain

sealed interface Filterable
