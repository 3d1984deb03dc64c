package com.calveto.wheelers.util

import java.net.URL
import java.net.URLDecoder

object HttpUtils {

    /**
     * The query of the URL as a map of decoded names to decoded values; a name given without a
     * value maps to an empty string, and a repeated name keeps its last value.
     */
    fun splitQuery(url: URL): Map<String, String> {
        val query = url.query ?: return emptyMap()
        return query.split("&")
            .filter { it.isNotEmpty() }
            .associate { pair ->
                val index = pair.indexOf('=')
                val name = if (index >= 0) pair.substring(0, index) else pair
                val value = if (index >= 0) pair.substring(index + 1) else ""
                URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
            }
    }
}
