package com.calveto.android.navigation

import com.calveto.android.ext.UrlBuilder
import com.calveto.android.presentation.feedback.FeedbackTopic
import kotlinx.serialization.Serializable

@Serializable
sealed interface Navigation {

    @Serializable
    data object WebView : Navigation

    @Serializable
    data class Feedback(
        val topic: FeedbackTopic? = null,
        val productId: String? = null,
    ) : Navigation

    @Serializable
    data object ProfileDeletion : Navigation

    @Serializable
    data class DecodableResources(
        val url: String = UrlBuilder.decodableResourcesUrl(),
        val decodableId: String? = null,
        val groupName: String? = null,
    ) : Navigation

    @Serializable
    data class Deeplink(val url: String) : Navigation

    @Serializable
    data object DownloadedAudiobooks : Navigation

    @Serializable
    data object DownloadedEbooks : Navigation

}
