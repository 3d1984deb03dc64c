package com.calveto.android.navigation

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import com.calveto.android.domain.Library
import com.calveto.android.presentation.dashboard.loan.LoanTab
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Builds the login destination for [library].
 *
 * When [arguments] are given, they are appended as query parameters to the library's login URL.
 * A missing login URL yields an empty string.
 */
fun buildLoginRoute(
    library: Library,
    arguments: Map<String, String> = emptyMap()
): Navigation.Login {
    val finalLoginUrl =
        if (arguments.isNotEmpty()) {
            // With arguments but no login URL this is null, so the route still falls back to an
            // empty string below.
            library.loginUrl?.let { baseUrl: String ->
                Uri.parse(baseUrl)?.buildUpon()?.apply {
                    for ((key, value) in arguments)
                        // appendQueryParameter encodes each key and value and keeps existing query
                        // parameters, so the base URL's own query survives.
                        appendQueryParameter(key, value)
                }?.build()?.toString()
            }
        } else library.loginUrl

    return Navigation.Login(library.id, finalLoginUrl ?: "")
}

/**
 * Defaults to the MyLoans tab, passing its path string rather than the enum.
 */
fun buildLoanRoute(page: String = LoanTab.MyLoans.path): Navigation.Loans {
    return Navigation.Loans(page)
}

/**
 * Returns a [NavType] for [T] that stores values as JSON strings, encoded and decoded with the
 * serializer for [T] from [json]'s serializers module.
 */
inline fun <reified T> serializableType(
    json: Json = com.calveto.android.core.getJson()
): NavType<T> = object : NavType<T>(isNullableAllowed = false) {
    // A missing key yields null rather than a decode error; decoding reads the same JSON string
    // that put stores.
    override fun get(bundle: Bundle, key: String): T? =
        bundle.getString(key)?.let { json.decodeFromString(json.serializersModule.serializer<T>(), it) }
    override fun parseValue(value: String): T =
        json.decodeFromString(json.serializersModule.serializer<T>(), value)
    override fun put(bundle: Bundle, key: String, value: T) =
        bundle.putString(key, json.encodeToString(json.serializersModule.serializer<T>(), value))
    // Must match put's encoding so a value written into a route parses back through parseValue.
    override fun serializeAsValue(value: T): String =
        json.encodeToString(json.serializersModule.serializer<T>(), value)
}
