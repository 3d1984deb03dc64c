/*
 * Pairs a list of items of any type with an isEnd flag.
 */
package com.calveto.android.domain

data class PageData<T>(
    val isEnd: Boolean,
    val data: List<T>,
)
