// Stand-in of the library platform (not the real service): the data and state StubServer answers from.
// The start data is read from platform-data.json beside this file; every change the app asks for is kept
// here while the server runs.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import java.io.File
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class Client(var clientId: String = "", var secret: String = "")

class TitleTag(var tagName: String = "", var tagDisplayedName: String = "")

class Library(
    var libraryId: Int = 0,
    var libraryName: String = "",
    var libType: Int = 1,
    var countryCode: String = "",
    var setupCode: String = "",
    var hostStub: String = "",
    var themeColor: String? = null,
    var darkThemeColor: String? = null,
    var arTerritoryCode: String = "",
    var isOffline: Boolean = false,
    var localeCode: String = "en",
    var audioAccountId: Long = 0,
    var lastModifiedDay: Int = 0,
    var titleTags: List<TitleTag> = listOf(),
)

class Setting(var settingKey: String = "", var name: String = "", var description: String = "", var value: Boolean = false)

class SavedList(var listId: Long = 0, var listName: String = "", var productIds: MutableList<Int> = mutableListOf())

class TitleRequest(var productName: String = "", var statusId: Int = 0)

class Patron(
    var patronId: Int = 0,
    var libraryId: Int = 0,
    var cardNumber: String = "",
    var pin: String = "",
    var googleCode: String? = null,
    var name: String = "",
    var userName: String = "",
    var email: String? = null,
    var role: String = "",
    var category: String = "",
    var yearLevel: Int? = null,
    var birthDate: String? = null,
    var nameEditable: Boolean = true,
    var emailEditable: Boolean = true,
    var passwordEditable: Boolean = true,
    var settings: MutableList<Setting> = mutableListOf(),
    var savedLists: MutableList<SavedList> = mutableListOf(),
    var titleRequests: List<TitleRequest> = listOf(),
    var goals: JsonArray = JsonArray(),
    /** productId (as text) to the day it was last read */
    var readOn: Map<String, Int> = mapOf(),
    var assigned: List<Int> = listOf(),
) {
    @Transient var image: ByteArray? = null
    @Transient var imageType: String = "image/jpeg"
    @Transient var imageVersion: Int = 0
}

class Author(var name: String? = null, var title: String? = null)

class Chapter(var part: Int = 0, var number: Int = 0, var name: String = "", var durationInSec: Int = 0) {
    /** chapters are served as 8 kHz 8-bit mono WAV files of silence */
    val fileSize: Long get() = 44L + durationInSec * 8000L
    val key: String get() = "$part-$number"
}

class Title(
    var productId: Int = 0,
    var formatId: Int = 0,
    var formatName: String = "",
    var name: String = "",
    var authors: List<Author> = listOf(),
    var isbn13: String? = null,
    var language: String = "en",
    var category: String = "",
    var publisher: String? = null,
    var series: String? = null,
    var restrictsAge: Int? = null,
    var restrictsYL: Int? = null,
    var immersiveReader: Boolean = false,
    var availability: Int = 1,
    var contentId: String? = null,
    var narrators: List<String> = listOf(),
    var chapters: List<Chapter> = listOf(),
)

class Loan(
    var loanId: Int = 0,
    var patronId: Int = 0,
    var productId: Int = 0,
    var isHold: Boolean = false,
    var startDay: Int = 0,
    var endDay: Int = 0,
    var returnDay: Int? = null,
    var cancelDay: Int? = null,
    var readPercentage: Double? = null,
    var audioCheckoutId: String? = null,
) {
    /** last reading or listening position the app sent */
    @Transient var location: MutableMap<String, Any?>? = null
    @Transient var sessionKey: String = ""
    val licenseId: String get() = "lic-$loanId"
}

class Topic(var topic: String = "", var displayName: String = "", var description: String = "")

class Message(
    var fcmMessageId: Int = 0,
    var patronId: Int = 0,
    var title: String? = null,
    var body: String? = null,
    var topic: String? = null,
    var productIds: String? = null,
    var imageUrl: String? = null,
    var isRead: Boolean = false,
    var isSent: Boolean = true,
    var createdDay: Int = 0,
)

class RequestStatus(var statusId: Int = 0, var statusName: String = "")

class LevelData(var levelGroupId: Int = 0, var levelName: String = "", var colorCode: String = "", var productIds: List<Int> = listOf())

class LevelledGroup(var groupName: String = "", var tagName: String = "", var supplierId: Int = 0, var levels: List<LevelData> = listOf())

class DecodableLevel(
    var decodableId: Int = 0,
    var levelName: String = "",
    var colorCode: String = "",
    var productTagName: String = "",
    var productIds: List<Int> = listOf(),
)

class DecodableResource(var groupName: String = "", var decodableId: Int = 0, var tagName: String = "", var productTagName: String? = null)

class GameLevel(var gameLevelId: Int = 0, var gameLevelName: String = "", var decodableId: Int = 0)

class Game(var gameName: String = "", var gameDescription: String = "", var hasBook: Boolean = false, var levels: List<GameLevel> = listOf())

/** A device registered for push messages (POST /api/notifications/fcmtoken). */
class Device(val fcmTokenId: Int, var deviceToken: String, val patronId: Int, val portalId: Int, var topics: String?, val createdOn: String, var modifiedOn: String)

/** A feedback message (POST api/notifications/email). */
class Feedback(val subject: String?, val bodyText: String?, val deviceInfo: String?, val appVersion: String?)

/** An Immersive Reader session the reader reported (POST api/ir/track). */
class IRSession(val patronId: Int, val productId: Int, val formatId: Int, val characters: Int)

/** A token issued by identity/connect/token: for a client (patronId null) or a patron. */
class Grant(val patronId: Int?, val clientId: String?, val expires: Instant)

/** A checkout made through the audio engine's API (POST checkouts). */
class EngineCheckout(val id: String, val accountId: Long, val consumerKey: String?, val contentId: String, val minutes: Int, val checkoutDate: String) {
    var checkinDate: String? = null
}

class Platform(
    var appVersion: String = "",
    var clients: List<Client> = listOf(),
    var libraries: List<Library> = listOf(),
    var patrons: List<Patron> = listOf(),
    var titles: List<Title> = listOf(),
    var loans: MutableList<Loan> = mutableListOf(),
    var topics: List<Topic> = listOf(),
    var messages: MutableList<Message> = mutableListOf(),
    var requestStatuses: List<RequestStatus> = listOf(),
    var levelledGroups: List<LevelledGroup> = listOf(),
    var decodableLevels: List<DecodableLevel> = listOf(),
    var decodableResources: List<DecodableResource> = listOf(),
    var games: List<Game> = listOf(),
) {
    @Transient val started: LocalDateTime = LocalDateTime.now().withNano(0)
    @Transient val devices = mutableListOf<Device>()
    @Transient val feedback = mutableListOf<Feedback>()
    @Transient val irSessions = mutableListOf<IRSession>()
    @Transient val grants = mutableMapOf<String, Grant>()
    /** one-time codes from the portal's sign-in pages, each standing for a patron */
    @Transient val logonCodes = mutableMapOf<String, Int>()
    @Transient val engineCheckouts = mutableListOf<EngineCheckout>()
    @Transient var listeningEvents = 0
    @Transient var lastModified: LocalDateTime = started

    /**
     * Dates here are not stored but counted in whole days from the moment the server started:
     * offset 0 is the start itself and -3 is three days before it. The same data therefore gives
     * different dates on each run, while the platform keeps fixed dates. today() counts the same
     * way and rounds down, so it stays 0 for the first 24 hours of a run.
     */
    fun day(offset: Int): String = started.plusDays(offset.toLong()).format(LOCAL)
    fun now(): String = LocalDateTime.now().withNano(0).format(LOCAL)
    fun today(): Int = java.time.Duration.between(started, LocalDateTime.now()).toDays().toInt()

    fun library(id: Int) = libraries.firstOrNull { it.libraryId == id }
    fun title(productId: Int) = titles.firstOrNull { it.productId == productId }
    fun titleByContent(contentId: String) = titles.firstOrNull { it.contentId == contentId }
    fun patron(id: Int) = patrons.first { it.patronId == id }

    fun isActive(loan: Loan) = loan.returnDay == null && loan.cancelDay == null && loan.endDay >= today()
    fun activeLoans(patron: Patron) = loans.filter { it.patronId == patron.patronId && isActive(it) }
    fun historyLoans(patron: Patron) = loans.filter { it.patronId == patron.patronId && !isActive(it) }

    /** the active loan (not a hold) of the title, if the patron has one */
    fun loanOf(patron: Patron, productId: Int) = activeLoans(patron).firstOrNull { it.productId == productId && !it.isHold }

    fun touch() {
        lastModified = LocalDateTime.now().withNano(0)
    }

    companion object {
        val LOCAL: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

        fun load(file: File): Platform {
            val platform = Gson().fromJson(file.readText(), Platform::class.java)
            platform.loans.forEach { it.sessionKey = newSecret() }
            return platform
        }

        fun newSecret(): String = java.util.UUID.randomUUID().toString().replace("-", "")
    }
}
