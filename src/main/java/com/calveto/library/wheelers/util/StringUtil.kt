package com.calveto.library.wheelers.util

object StringUtil {

    /**
     * Gives the portal address a scheme: "https://" is put in front of an address that has none
     * ("//host" becomes "https://host"); an address that names its scheme keeps it.
     */
    @JvmStatic
    fun toHttpsUrl(url: String?): String {
        val host = url.orEmpty()
        return when {
            // The checks are case-sensitive, so only lower-case schemes are kept as they are.
            host.startsWith("http://") || host.startsWith("https://") -> host
            host.startsWith("//") -> "https:$host"
            else -> "https://$host"
        }
    }
}
