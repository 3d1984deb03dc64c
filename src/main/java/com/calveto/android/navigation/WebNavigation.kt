/*
 * Closed set of web destinations: one carries an optional decodable id and group name, the rest
 * are parameterless singletons.
 */
package com.calveto.android.navigation

sealed class WebNavigation {

    data class DecodableResources(
        val decodableId: Int?,
        val groupName: String?
    ) : WebNavigation()

    object AboutDecodables : WebNavigation()

    object LevelledReaders : WebNavigation()

    object JuniorReader : WebNavigation()

    object DecodableFile: WebNavigation()

    object DecodableReaders: WebNavigation()

}
