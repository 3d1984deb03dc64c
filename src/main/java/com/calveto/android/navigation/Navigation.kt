/*
 * Defines the app's navigation destinations as one sealed, serializable hierarchy, where each
 * subtype is a destination and its properties are the arguments it carries. Destinations with no
 * arguments are data objects. The others are data classes, so two destinations with equal
 * arguments compare equal. Many URL properties default to a UrlBuilder call, which runs whenever
 * an instance is built without that argument.
 */
package com.calveto.android.navigation

import com.calveto.android.ext.UrlBuilder
import com.calveto.android.presentation.feedback.FeedbackTopic
import kotlinx.serialization.Serializable

/**
 * Marking the sealed interface serializable lets kotlinx.serialization build a polymorphic
 * serializer over its subtypes, so every subtype must also be annotated.
 */
@Serializable
sealed interface Navigation {

    @Serializable
    data object Browse : Navigation

    /**
     * Both arguments are optional, so BrowseDetails() opens the default browse URL and records
     * that it was not reached from a general search.
     */
    @Serializable
    data class BrowseDetails(
        val url: String = UrlBuilder.buildBrowseUrl(),
        val isFromGeneralSearch: Boolean = false
    ) : Navigation

    @Serializable
    data class BookDetails(
        val url: String
    ) : Navigation

    @Serializable
    data object AddLibrary : Navigation

    /**
     * showGetPremium is declared before url, so a positional call must pass the Boolean first.
     */
    @Serializable
    data class Decodables(
        val showGetPremium: Boolean = false,
        val url: String = UrlBuilder.buildDecodablesUrl()
    ) : Navigation

    @Serializable
    data class AboutDecodables(
        val url: String = UrlBuilder.buildDecodablesUrl()
    ) : Navigation

    @Serializable
    data object AboutUs: Navigation

    @Serializable
    data object ContactLibrary : Navigation

    @Serializable
    data class Content(
        val url: String,
    ) : Navigation

    /**
     * startDestination is itself a Navigation and is serialized through the sealed hierarchy. It
     * defaults to Library() with a null libraryId.
     */
    @Serializable
    data class DashboardGraph(val startDestination: Navigation = Library()) : Navigation

    /**
     * Default url is the decodable readers page, computed at construction time.
     */
    @Serializable
    data class DecodableReaders(val url: String = UrlBuilder.buildDecodablesUrl()) : Navigation

    @Serializable
    data object WebView : Navigation

    /**
     * Both fields are nullable with null defaults, so Feedback() is valid with no topic and no
     * product.
     */
    @Serializable
    data class Feedback(
        val topic: FeedbackTopic? = null,
        val productId: String? = null,
    ) : Navigation

    @Serializable
    data object ProfileDeletion : Navigation

    /**
     * Only url has a non-null default. decodableId and groupName stay null unless the caller
     * passes them.
     */
    @Serializable
    data class DecodableResources(
        val url: String = UrlBuilder.buildDecodablesResourcesUrl(),
        val decodableId: String? = null,
        val groupName: String? = null,
    ) : Navigation

    @Serializable
    data class Deeplink(val url: String) : Navigation

    @Serializable
    data object DownloadedAudiobooks : Navigation

    @Serializable
    data object DownloadedEbooks : Navigation

    @Serializable
    data object Home : Navigation

    @Serializable
    data class Info(
        val title: String,
        val url: String,
    ) : Navigation

    @Serializable
    data class JuniorReader(val url: String) : Navigation

    @Serializable
    data class LevelledReaders(
        val url: String = UrlBuilder.buildLevelledUrl()
    ) : Navigation

    @Serializable
    data class Library(
        val libraryId: String? = null
    ) : Navigation

    /**
     * url is nullable but has no default, so callers must pass it explicitly, even when it is
     * null.
     */
    @Serializable
    data class Login(
        val libraryId: Int,
        val url: String?,
    ) : Navigation

    /**
     * When no url is passed, the default comes from UrlBuilder.buildLoanTabUrl(), which is called
     * each time a Loans instance is built.
     */
    @Serializable
    data class Loans(
        val url: String = UrlBuilder.buildLoanTabUrl(),
    ) : Navigation

    @Serializable
    data class LibraryAccread(
        val url: String,
        val title: String = "",
    ) : Navigation

    /**
     * formatId is an Int, but productId is a Long, so numeric product IDs must be widened before
     * construction.
     */
    @Serializable
    data class LoanReturned(
        val bookTitle: String,
        val formatId: Int,
        val productId: Long,
    ) : Navigation

    @Serializable
    data object Onboard : Navigation

    @Serializable
    data class Libraries(val url: String = UrlBuilder.buildLibraryUrl()) : Navigation

    @Serializable
    data object Notifications : Navigation

    @Serializable
    data object Audios : Navigation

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
    data object HomeOnboardingFirst : Navigation

    @Serializable
    data object NewAudioPlayer : Navigation

    @Serializable
    data class MyTitleRequests(val url: String = UrlBuilder.buildTitleRequestsUrl()) :
        Navigation

    @Serializable
    data object Profile : Navigation

    @Serializable
    data class Notes(val url: String = UrlBuilder.buildNotesUrl()) : Navigation

    @Serializable
    data class RateTitle(val url: String) : Navigation

    @Serializable
    data object RootGraph : Navigation

    @Serializable
    data object SetupCode : Navigation

    /**
     * WebLogin has the same fields as Login and ReLogin, but it is a separate type, so equal
     * arguments in different subtypes never compare equal.
     */
    @Serializable
    data class WebLogin(val libraryId: Int, val url: String?) : Navigation

    @Serializable
    data class ReLogin(val libraryId: Int, val url: String?) : Navigation

    @Serializable
    data class RatedTitles(
        val url: String,
    ) : Navigation

    @Serializable
    data object ReadingTime : Navigation
}
