/*
 * Supplies one lazily built, shared Json instance that writes defaults and explicit nulls and
 * accepts unknown keys and lenient input.
 */
@file:JvmName("JsonKt")

package com.calveto.android.core

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

private val json = lazy { createJson() }

fun getJson(): Json = json.value

private fun createJson() = Json {
    configureJson()
}

private fun JsonBuilder.configureJson() {
    encodeDefaults = true
    ignoreUnknownKeys = true
    explicitNulls = true
    isLenient = true
}
