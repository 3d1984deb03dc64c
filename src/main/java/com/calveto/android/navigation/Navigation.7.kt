package com.calveto.android.navigation

import com.calveto.android.ext.UrlBuilder
import kotlinx.serialization.Serializable

@Serializable
sealed interface Navigation {

    @Serializable
    data object Login : Navigation

    @Serializable
    data object Onboard : Navigation

    /**
     * The default url is computed by UrlBuilder when the object is built, not when it is encoded,
     * so omitting the argument fixes the value at construction.
     */
    @Serializable
    data class Libraries(val url: String = UrlBuilder.a.j()) : Navigation

    @Serializable
    data object Notifications : Navigation

    @Serializable
    data object Audios : Navigation

    /**
     * Unlike Libraries, a url must always be passed here.
     */
    @Serializable
    data class Titles(val url: String) : Navigation

    @Serializable
    data class FeaturedTitle(val url: String) : Navigation

    @Serializable
    data object Preferences : Navigation

    @Serializable
    data object PrivacySettings : Navigation

    @Serializable
    data class AddFeatured(val url: String) : Navigation

    @Serializable
    data object Home : Navigation

    @Serializable
    data object HomeOnboardingFirst : Navigation

    @Serializable
    data object NewAudioPlayer : Navigation

    @Serializable
    data class MyTitleRequests(val url: String = UrlBuilder.a.m()) :
        Navigation

    @Serializable
    data object Profile : Navigation

    @Serializable
    data class Notes(val url: String = UrlBuilder.a.h()) : Navigation

    @Serializable
    data class RateTitle(val url: String) : Navigation
}
