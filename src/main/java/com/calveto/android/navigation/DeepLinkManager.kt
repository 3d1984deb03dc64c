package com.calveto.android.navigation

import java.net.URLEncoder
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

object DeepLinkManager {
    private const val scheme = "app"
    private const val basePath = "eplatform"

    private fun routeValue(
        navigation: Navigation,
        prop: KProperty1<out Navigation, *>,
    ): CharSequence {
        // Making the property accessible lets the getter be called reflectively even when it is
        // not public.
        prop.isAccessible = true
        // A null value becomes an empty string, which leaves an empty path segment.
        val value = prop.getter.call(navigation)?.toString() ?: ""
        // Only a property named url is encoded, so "a b/c" becomes "a+b%2Fc" and its slash cannot
        // split the path.
        return if (prop.name == "url") URLEncoder.encode(value, "UTF-8") else value
    }

    /**
     * For a property named bookId this yields "{bookId}".
     */
    private fun uriPatternPath(prop: KProperty1<*, *>): CharSequence =
        "{${prop.name}}"

    /**
     * For a property named url this yields "url={url}".
     */
    private fun uriPatternQuery(prop: KProperty1<*, *>): CharSequence =
        "${prop.name}={${prop.name}}"

    // Non-nullable properties become path segments, nullable ones become query parameters.
    fun buildRoute(navigation: Navigation): String {
        // A class with no simple name produces an empty class segment.
        val className = navigation::class.simpleName ?: ""

        val paramProps = navigation::class.memberProperties.filter { !it.returnType.isMarkedNullable }

        val queryProps = navigation::class.memberProperties.filter { it.returnType.isMarkedNullable }

        val routePart =
            paramProps.joinToString("/") { prop ->
                routeValue(navigation, prop)
            }

        val queryPart =
            queryProps
                .mapNotNull { prop ->
                    prop.isAccessible = true
                    val value = prop.getter.call(navigation)
                    // Null query values are dropped, so the parameter is left out of the URI
                    // entirely.
                    if (value != null) {
                        val asString = value.toString()
                        val encoded = if (prop.name == "url") URLEncoder.encode(asString, "UTF-8") else asString
                        "${prop.name}=$encoded"
                    } else {
                        null
                    }
                }.joinToString("&")

        // The "?" is added only when at least one query value is non-null. A class with no
        // non-nullable properties ends in a trailing slash.
        return "$scheme://$basePath/$className/$routePart${if (queryPart.isNotEmpty()) "?$queryPart" else ""}"
    }

    fun buildUriPattern(navigationClass: KClass<out Navigation>): String {
        val className = navigationClass.simpleName ?: ""

        val paramProps = navigationClass.memberProperties.filter { !it.returnType.isMarkedNullable }
        val queryProps = navigationClass.memberProperties.filter { it.returnType.isMarkedNullable }

        val routePart = paramProps.joinToString("/") { uriPatternPath(it) }
        val queryPart = queryProps.joinToString("&") { uriPatternQuery(it) }

        return "$scheme://$basePath/$className/$routePart${if (queryPart.isNotEmpty()) "?$queryPart" else ""}"
    }

    /**
     * Only the scheme and base path prefix are checked, not the class name or its arguments.
     */
    fun isAppDeepLink(url: String): Boolean = url.startsWith("$scheme://$basePath/")
}
