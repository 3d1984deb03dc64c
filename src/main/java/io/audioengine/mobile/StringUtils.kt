package io.audioengine.mobile

/**
 * A collection of String utility functions.
 */
object StringUtils {

    /**
     * Joins the specified list into a comma-delimited string.
     *
     * @param list The [List] of [String] items to join.
     * @return A comma-delimited [String] of the specified items.
     */
    @JvmStatic
    fun joinWithComma(list: List<String>): String {
        val sb = StringBuffer()

        // Every item gets a ", " prefix, and the first two characters are then dropped.
        list.forEach { item ->
            sb.append(", $item")
        }

        // An empty list gives "". A single item gives that item unchanged.
        return if (sb.isNotEmpty()) {
            sb.substring(2)
        } else {
            sb.toString()
        }
    }
}
