// Stand-in of the library platform's web API (not the real service): a small HTTP server on 127.0.0.1 that
// answers the endpoints the app's Retrofit services call (data/remote, io/audioengine) from the data in
// platform-data.json and the state the app's requests change. Started by the tests (StubServer.start()) and by
// the README's start command (main). start() points the app at it through the system property
// calveto.server.url.
package stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StubServer private constructor(val platform: Platform, port: Int) {

    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val executor: ExecutorService = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "stub-server").apply { isDaemon = true }
    }
    private val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val routes = mutableListOf<Route>()

    /** base URL of the server, ending in "/" */
    val url: String = "http://127.0.0.1:${http.address.port}/"

    init {
        registerRoutes()
        http.createContext("/") { exchange -> serve(exchange) }
        http.executor = executor
        http.start()
    }

    fun stop() {
        http.stop(0)
        executor.shutdownNow()
        if (System.getProperty(URL_PROPERTY) == url) System.clearProperty(URL_PROPERTY)
    }

    companion object {
        /** the setting that points the app's base URLs at this server */
        const val URL_PROPERTY = "calveto.server.url"

        /** Starts a server with a fresh copy of the start data and sets calveto.server.url to it. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): StubServer {
            val data = File(System.getProperty("calveto.server.data") ?: "stubs/server/platform-data.json")
            val server = StubServer(Platform.load(data), port)
            System.setProperty(URL_PROPERTY, server.url)
            return server
        }

        /** Runs the server by itself: `main [port]`; prints its URL and serves until killed. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 0)
            println("Library platform stand-in serving at ${server.url}")
            Thread.currentThread().join()
        }

        private val UTC: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC)
    }

    // ---- plumbing ----

    private class Route(val method: String, val pattern: Regex, val handler: (Call) -> Reply)

    class Reply(val status: Int, val contentType: String?, val body: ByteArray, val headers: Map<String, String> = mapOf())

    private class HttpError(val status: Int, message: String) : Exception(message)

    private inner class Call(val exchange: HttpExchange, val params: List<String>) {
        val query: Map<String, String> = parseForm(exchange.requestURI.rawQuery)
        val bytes: ByteArray by lazy { exchange.requestBody.readBytes() }
        val text: String get() = String(bytes, Charsets.UTF_8)

        /** query keys are matched without regard to case, as the platform does */
        fun q(name: String): String? = query.entries.firstOrNull { it.key.equals(name, true) }?.value?.takeIf { it.isNotEmpty() }
        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
        fun json(): JsonElement = try {
            JsonParser.parseString(text)
        } catch (e: Exception) {
            throw HttpError(400, "The body is not JSON")
        }
        fun jsonObject() = json().takeIf { it.isJsonObject }?.asJsonObject ?: throw HttpError(400, "A JSON object was expected")
        fun int(index: Int): Int = params[index].toIntOrNull() ?: throw HttpError(404, "No such resource")

        /** the patron whose token the request carries, or 401 */
        fun patron(): Patron {
            val grant = grant()
            return platform.patron(grant.patronId ?: throw HttpError(403, "A patron token is required"))
        }

        /** any valid token, a client's or a patron's, or 401 */
        fun grant(): Grant {
            val value = header("Authorization") ?: throw HttpError(401, "No token")
            val parts = value.trim().split(" ")
            if (parts.size != 2 || !parts[0].equals("Bearer", true)) throw HttpError(401, "Not a bearer token")
            val grant = platform.grants[parts[1]] ?: throw HttpError(401, "Unknown token")
            if (grant.expires.isBefore(Instant.now())) throw HttpError(401, "Token expired")
            return grant
        }

        /** the audio loan whose Session-Key the audio engine's request carries, or 401 */
        fun session(): Loan {
            val key = header("Session-Key") ?: throw HttpError(401, "No Session-Key")
            return platform.loans.firstOrNull { it.sessionKey == key && platform.isActive(it) }
                ?: throw HttpError(401, "Unknown or ended session")
        }
    }

    private fun route(method: String, path: String, handler: (Call) -> Reply) {
        val pattern = Regex(path.replace(Regex("\\{[^/]+}"), "([^/]+)"))
        routes += Route(method, pattern, handler)
    }

    private fun serve(exchange: HttpExchange) {
        val reply = try {
            val path = exchange.requestURI.rawPath
            val matches = routes.mapNotNull { r -> r.pattern.matchEntire(path)?.let { r to it } }
            if (matches.isEmpty()) throw HttpError(404, "No such endpoint: $path")
            val (route, match) = matches.firstOrNull { it.first.method == exchange.requestMethod }
                ?: throw HttpError(405, "${exchange.requestMethod} not allowed on $path")
            val params = match.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }
            synchronized(platform) { route.handler(Call(exchange, params)) }
        } catch (e: HttpError) {
            val headers = if (e.status == 401) mapOf("WWW-Authenticate" to "Bearer") else mapOf()
            json(mapOf("message" to e.message), e.status, headers)
        } catch (e: Exception) {
            json(mapOf("message" to e.toString()), 500)
        }
        exchange.requestBody.close()
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        reply.contentType?.let { exchange.responseHeaders.add("Content-Type", it) }
        if (reply.body.isEmpty()) {
            exchange.sendResponseHeaders(reply.status, -1)
        } else {
            exchange.sendResponseHeaders(reply.status, reply.body.size.toLong())
            exchange.responseBody.write(reply.body)
        }
        exchange.close()
    }

    private fun json(value: Any?, status: Int = 200, headers: Map<String, String> = mapOf()) =
        Reply(status, "application/json; charset=utf-8", gson.toJson(value).toByteArray(), headers)

    private fun text(value: String) = Reply(200, "text/plain; charset=utf-8", value.toByteArray())
    private fun html(body: String, status: Int = 200) =
        Reply(status, "text/html; charset=utf-8", "<!DOCTYPE html><html><body>$body</body></html>".toByteArray())
    private fun empty() = Reply(200, null, ByteArray(0))
    private fun redirect(location: String) = Reply(302, null, ByteArray(0), mapOf("Location" to location))

    private fun parseForm(raw: String?): Map<String, String> = raw.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split("=", limit = 2) + "").take(2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    private fun enc(value: String) = URLEncoder.encode(value, "UTF-8")
    private fun esc(value: String) = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    // ---- shapes the app's DTOs read ----

    private fun portalUrl(library: Library) = "${url}portal/${library.hostStub}/"

    private fun libraryJson(library: Library) = linkedMapOf(
        "libType" to library.libType,
        "libraryId" to library.libraryId,
        "libraryName" to library.libraryName,
        "countryCode" to library.countryCode,
        "setupCode" to library.setupCode,
        "loginUrl" to portalUrl(library) + "login",
        "logoUrl" to null,
        "themeColor" to library.themeColor,
        "darkThemeColor" to library.darkThemeColor,
        "arTerritoryCode" to library.arTerritoryCode,
        "isOffline" to library.isOffline,
        "lastModified" to platform.day(library.lastModifiedDay),
        "titleTags" to library.titleTags.map { mapOf("tagName" to it.tagName, "tagDisplayedName" to it.tagDisplayedName) },
    )

    private fun imageUrl(title: Title) = "${url}images/titles/${title.productId}.png"

    private fun authorsJson(title: Title) = title.authors.map { mapOf("name" to it.name, "title" to it.title) }

    private fun bookJson(loan: Loan): Map<String, Any?> {
        val title = platform.title(loan.productId)!!
        val daysLeft = loan.endDay - platform.today()
        return linkedMapOf(
            "name" to title.name,
            "authors" to authorsJson(title),
            "author" to authorsJson(title),
            "imageUrl" to imageUrl(title),
            "isbN13" to title.isbn13,
            "productId" to title.productId,
            "formatId" to title.formatId,
            "formatName" to title.formatName,
            "language" to title.language,
            "availability" to title.availability,
            "externalItemId" to "EXT-${title.productId}",
            "restrictsAge" to title.restrictsAge,
            "restrictsYL" to title.restrictsYL,
            "loanId" to loan.loanId,
            "isHold" to loan.isHold,
            "startDate" to platform.day(loan.startDay),
            "endDate" to platform.day(loan.endDay),
            "created" to platform.day(loan.startDay),
            "renewable" to !loan.isHold,
            "returnDate" to loan.returnDay?.let { platform.day(it) },
            "cancelDate" to loan.cancelDay?.let { platform.day(it) },
            "remainingDuration" to if (daysLeft < 0 || !platform.isActive(loan)) "0 days" else "$daysLeft ${if (daysLeft == 1) "day" else "days"}",
            "readPercentage" to loan.readPercentage,
        )
    }

    private fun page(list: List<Any?>, pageNo: Int, pageSize: Int) = linkedMapOf(
        "totalCount" to list.size,
        "pageNo" to pageNo,
        "pageSize" to pageSize,
        "resultList" to list.drop((pageNo - 1).coerceAtLeast(0) * pageSize).take(pageSize),
    )

    private fun profileJson(patron: Patron): Map<String, Any?> {
        val age = patron.birthDate?.let { java.time.Period.between(java.time.LocalDateTime.parse(it).toLocalDate(), java.time.LocalDate.now()).years }
        return linkedMapOf(
            "category" to patron.category,
            "email" to patron.email,
            "emailEditable" to patron.emailEditable,
            "name" to patron.name,
            "nameEditable" to patron.nameEditable,
            "passwordEditable" to patron.passwordEditable,
            "passwordLabel" to "PIN",
            "role" to patron.role,
            "userName" to patron.userName,
            "usernameLabel" to "Library card number",
            "yearLevel" to patron.yearLevel,
            "birthDate" to patron.birthDate,
            "profileImageUrl" to patron.image?.let { "${url}images/profile/${patron.patronId}?v=${patron.imageVersion}" },
            "effectiveYL" to patron.yearLevel?.toString(),
            "effectiveAge" to age?.toString(),
        )
    }

    private fun settingJson(setting: Setting) = linkedMapOf(
        "description" to setting.description, "name" to setting.name, "settingKey" to setting.settingKey, "value" to setting.value,
    )

    private fun messageJson(message: Message) = linkedMapOf(
        "fcmMessageId" to message.fcmMessageId,
        "libraryId" to platform.patron(message.patronId).libraryId,
        "isRead" to message.isRead,
        "isSent" to message.isSent,
        "productIds" to message.productIds,
        "body" to message.body,
        "imageUrl" to message.imageUrl,
        "title" to message.title,
        "topic" to message.topic,
        "createdOn" to platform.day(message.createdDay),
    )

    private fun deviceJson(device: Device) = linkedMapOf(
        "deviceToken" to device.deviceToken, "fcmTokenId" to device.fcmTokenId, "patronId" to device.patronId,
        "portalId" to device.portalId, "topics" to device.topics, "createdOn" to device.createdOn, "modifiedOn" to device.modifiedOn,
    )

    private fun chapterUrl(title: Title, chapter: Chapter) = "${url}audio/${title.contentId}/${chapter.part}/${chapter.number}"

    /** an audiobook as the audio engine describes it */
    private fun contentJson(title: Title) = linkedMapOf(
        "id" to title.contentId,
        "title" to title.name,
        "sub_title" to null,
        "description" to "${title.name}, read by ${title.narrators.joinToString()}",
        "authors" to title.authors.mapNotNull { it.name },
        "narrators" to title.narrators,
        "publisher" to title.publisher,
        "series" to listOfNotNull(title.series),
        "chapters" to title.chapters.map { chapter ->
            linkedMapOf("part_number" to chapter.part, "chapter_number" to chapter.number,
                "duration" to chapter.durationInSec * 1000L, "size" to chapter.fileSize)
        },
        "chapterized" to true,
        "runtime" to title.chapters.sumOf { it.durationInSec }.let { "%02d:%02d:%02d".format(it / 3600, it / 60 % 60, it % 60) },
        "cover_url" to imageUrl(title),
        "sample_url" to null,
        "street_date" to "2021-03-01",
        "language" to title.language,
        "grade_level" to title.restrictsYL?.toString(),
        "abridgement" to "Unabridged",
        "bisac_codes" to listOf<String>(),
        "awards" to listOf<String>(),
        "copyright" to title.publisher,
        "actual_size" to title.chapters.sumOf { it.fileSize },
    )

    private fun licenseJson(loan: Loan, library: Library) = linkedMapOf(
        "id" to loan.licenseId, "account_id" to library.audioAccountId.toString(), "business_model" to "Library",
        "content_id" to platform.title(loan.productId)!!.contentId, "product_id" to loan.productId.toString(),
        "purchase_date" to platform.day(loan.startDay),
    )

    private fun checkoutJson(checkout: EngineCheckout) = linkedMapOf(
        "id" to checkout.id, "account_id" to checkout.accountId.toString(), "consumer_key" to checkout.consumerKey,
        "audiobook_id" to checkout.contentId, "checkout_date" to checkout.checkoutDate, "checkin_date" to checkout.checkinDate,
        "expiration_date" to UTC.format(Instant.parse(checkout.checkoutDate).plusSeconds(checkout.minutes * 60L)),
        "loan_period_minutes" to checkout.minutes,
    )

    // ---- sign-in ----

    private fun issue(patronId: Int?, clientId: String?): Map<String, Any?> {
        val token = Platform.newSecret()
        platform.grants[token] = Grant(patronId, clientId, Instant.now().plusSeconds(3600))
        return linkedMapOf("access_token" to token, "expires_in" to 3600, "token_type" to "Bearer", "scope" to "super.execute")
    }

    private fun logonCode(patron: Patron): String = Platform.newSecret().also { platform.logonCodes[it] = patron.patronId }

    private fun portalLibrary(call: Call) = platform.libraries.firstOrNull { it.hostStub == call.params[0] }
        ?: throw HttpError(404, "No such library")

    private fun loginPage(library: Library, error: String?): String {
        val portal = portalUrl(library)
        val google = "https://accounts.google.com/o/oauth2/auth?redirect_uri=${enc(portal + "signin-google")}" +
            "&state=${enc(library.hostStub)}&hd=&response_type=code"
        return "<h1>${esc(library.libraryName)}</h1>" + (error?.let { "<p class=\"error\">${esc(it)}</p>" } ?: "") +
            "<form method=\"post\" action=\"${portal}login\">" +
            "<label>Library card number <input name=\"cardNumber\"></label>" +
            "<label>PIN <input name=\"pin\" type=\"password\"></label><button type=\"submit\">Sign in</button></form>" +
            "<a href=\"$google\">Sign in with Google</a>"
    }

    // ---- endpoints ----

    private fun registerRoutes() {
        val p = platform

        route("POST", "/identity/connect/token") { call ->
            val form = parseForm(call.text)
            when (form["grant_type"]) {
                "client_credentials" -> {
                    val client = p.clients.firstOrNull { it.clientId == form["client_id"] && it.secret == form["client_secret"] }
                        ?: return@route json(mapOf("error" to "invalid_client"), 400)
                    json(issue(null, client.clientId))
                }
                "password" -> {
                    val patron = p.patrons.firstOrNull { it.cardNumber == form["username"] && it.pin == form["password"] }
                        ?: return@route json(mapOf("error" to "invalid_grant"), 400)
                    json(issue(patron.patronId, null))
                }
                "authorization_code" -> {
                    val code = form["code"].orEmpty()
                    // A logon code from the portal is removed when it is used. A patron's stored
                    // googleCode stays and is accepted on every exchange, whereas OAuth 2.0 allows
                    // an authorization code to be used only once. Neither kind of code is ever
                    // checked with Google.
                    val patronId = p.logonCodes.remove(code) ?: p.patrons.firstOrNull { it.googleCode != null && it.googleCode == code }?.patronId
                        ?: return@route json(mapOf("error" to "invalid_grant"), 400)
                    json(issue(patronId, null))
                }
                else -> json(mapOf("error" to "unsupported_grant_type"), 400)
            }
        }

        // the library portal: just its sign-in pages; the app reads the patron token from the success page
        route("GET", "/portal/{stub}/") { call ->
            val library = portalLibrary(call)
            html("<h1>${esc(library.libraryName)}</h1><a href=\"${portalUrl(library)}login\">Sign in</a>")
        }
        route("GET", "/portal/{stub}/login") { call -> html(loginPage(portalLibrary(call), null)) }
        route("POST", "/portal/{stub}/login") { call ->
            val library = portalLibrary(call)
            val form = parseForm(call.text)
            val patron = p.patrons.firstOrNull { it.libraryId == library.libraryId && it.cardNumber == form["cardNumber"] && it.pin == form["pin"] }
                ?: return@route html(loginPage(library, "Card number or PIN is wrong"), 401)
            redirect("${portalUrl(library)}applogonsuccess?code=${logonCode(patron)}")
        }
        // Unlike real Google sign-in, the code in the query is not exchanged with Google. It is
        // only compared with the googleCode stored for a patron of this portal's library.
        route("GET", "/portal/{stub}/signin-google") { call ->
            val library = portalLibrary(call)
            val patron = p.patrons.firstOrNull { it.libraryId == library.libraryId && it.googleCode != null && it.googleCode == call.q("code") }
                ?: return@route html(loginPage(library, "Google sign-in failed"), 401)
            redirect("${portalUrl(library)}applogonsuccess?code=${logonCode(patron)}")
        }
        route("GET", "/portal/{stub}/applogonsuccess") { call ->
            val library = portalLibrary(call)
            val patronId = p.logonCodes.remove(call.q("code").orEmpty()) ?: return@route html(loginPage(library, "Please sign in"), 401)
            val token = issue(patronId, null)["access_token"] as String
            html("<meta name=\"patron-token\" content=\"$token\"><script>window.patronToken = \"$token\";</script>" +
                "<p>Signed in as ${esc(p.patron(patronId).name)}</p>")
        }

        // libraries (BearerService): any valid token
        route("GET", "/api/libraries") { call ->
            call.grant()
            val setupCode = call.q("setupcode")
            val keyword = call.q("keyword")
            val list = p.libraries
                .filter { setupCode == null || it.setupCode == setupCode }
                .filter { keyword == null || it.libraryName.contains(keyword, true) || it.setupCode == keyword }
                .sortedBy { it.libraryName }
                .map { libraryJson(it) }
            json(page(list, call.q("pageNo")?.toIntOrNull() ?: 1, call.q("pageSize")?.toIntOrNull() ?: 30))
        }
        route("GET", "/api/libraries/{id}") { call ->
            call.grant()
            json(libraryJson(p.library(call.int(0)) ?: throw HttpError(404, "No such library")))
        }

        // MiscService
        route("GET", "/api/home/appversion") { text(p.appVersion) }
        route("POST", "/api/notifications/email") { call ->
            val body = call.jsonObject()
            fun field(name: String) = body.get(name)?.takeIf { !it.isJsonNull }?.asString
            if (field("BodyText").isNullOrBlank()) throw HttpError(400, "BodyText is empty")
            p.feedback += Feedback(field("Subject"), field("BodyText"), field("DeviceInfo"), field("AppVersion"))
            empty()
        }
        route("GET", "/api/titles/requeststatus") { call ->
            val patron = call.patron()
            json(p.requestStatuses.map { status ->
                linkedMapOf("bookCount" to patron.titleRequests.count { it.statusId == status.statusId },
                    "statusId" to status.statusId, "statusName" to status.statusName)
            })
        }
        route("GET", "/api/titles/savedlist") { call ->
            json(call.patron().savedLists.map { linkedMapOf("listId" to it.listId, "listName" to it.listName, "bookCount" to it.productIds.size) })
        }
        route("POST", "/api/titles/savedlist") { call ->
            val patron = call.patron()
            // the list name is the whole body: a JSON string or plain text
            val name = runCatching { call.json().takeIf { it.isJsonPrimitive }?.asString }.getOrNull() ?: call.text
            if (name.isBlank() || patron.savedLists.any { it.listName.equals(name.trim(), true) }) return@route json(false)
            patron.savedLists += SavedList((patron.savedLists.maxOfOrNull { it.listId } ?: 0) + 1, name.trim())
            json(true)
        }

        // reading and loans (NoAuthServiceSerializable, AudioService, PatronService*)
        route("GET", "/api/titles/{productId}/{formatId}/readerinfo") { call ->
            val patron = call.patron()
            val title = p.title(call.int(0))?.takeIf { it.formatId.toString() == call.params[1] } ?: throw HttpError(404, "No such title")
            val preview = call.q("preview").toBoolean()
            val loan = p.loanOf(patron, title.productId)
            if (loan == null && !preview) throw HttpError(403, "No active loan of this title")
            val library = p.library(patron.libraryId)!!
            val portal = portalUrl(library)
            val book = linkedMapOf(
                "bookId" to "B-${title.productId}",
                "productId" to title.productId,
                "formatId" to title.formatId,
                "data" to mapOf("base" to "${portal}content/${title.productId}/${title.formatId}/"),
                "title" to title.name,
                "language" to title.language,
                "imageUrl" to imageUrl(title),
                "authors" to authorsJson(title),
                "duration" to loan?.let { mapOf("starts" to p.day(it.startDay), "ends" to p.day(it.endDay), "days" to it.endDay - it.startDay) },
                "immersiveReader" to title.immersiveReader,
                "audioCheckoutId" to loan?.audioCheckoutId,
                "currentLocation" to loan?.location,
                "consortiumId" to null,
                "sourcePortalId" to library.libraryId,
                "localeCode" to library.localeCode,
                "share" to 1,
                "links" to mapOf("return" to mapOf("href" to "${portal}loans/return/${title.productId}", "rel" to "return", "title" to "Return")),
            )
            if (loan != null && title.contentId != null) {
                book["findaway"] = linkedMapOf("accountId" to library.audioAccountId.toString(), "checkoutId" to loan.audioCheckoutId,
                    "contentId" to title.contentId, "licenseId" to loan.licenseId, "sessionKey" to loan.sessionKey,
                    "externalListenerId" to patron.patronId)
            }
            json(linkedMapOf(
                "portal" to linkedMapOf("url" to portal, "hostStub" to library.hostStub, "hostSub" to library.hostStub,
                    "links" to mapOf("_self" to mapOf("href" to portal, "rel" to "self", "title" to library.libraryName)),
                    "tags" to library.titleTags.associate { it.tagName to true }),
                "patron" to linkedMapOf("patronId" to patron.patronId, "username" to patron.userName,
                    "links" to mapOf("shelf" to mapOf("href" to "${portal}shelf", "rel" to "shelf", "title" to "My shelf"))),
                "book" to book,
                "preview" to preview,
            ))
        }
        route("PUT", "/api/titles/{productId}/{formatId}/currentlocation") { call ->
            val patron = call.patron()
            val loan = p.loanOf(patron, call.int(0)) ?: throw HttpError(404, "No active loan of this title")
            val body = call.jsonObject()
            fun field(name: String) = body.get(name)?.takeIf { !it.isJsonNull }?.asString
            val spent = field("timeSpentInSec")?.toDoubleOrNull()?.toInt() ?: 0
            val old = loan.location
            val percentage = field("readPercentage")?.toDoubleOrNull() ?: 0.0
            loan.location = linkedMapOf(
                "pageNo" to field("pageNo")?.toDoubleOrNull()?.toInt(),
                "url" to field("url"),
                "section" to field("section"),
                "reference" to field("reference"),
                "position" to field("position"),
                "readPercentage" to percentage,
                "timeSpentInSec" to spent,
                "createdOn" to (old?.get("createdOn") ?: p.now()),
                "modifiedOn" to p.now(),
                "accTimeSpentInSec" to ((old?.get("accTimeSpentInSec") as Int?) ?: 0) + spent,
                "count" to ((old?.get("count") as Int?) ?: 0) + 1,
            )
            loan.readPercentage = percentage
            p.touch()
            empty()
        }
        // the Immersive Reader (ImmersiveReaderService): a token for the signed-in patron, good for ten minutes (UTC,
        // without a zone, as the reader reads it), and the sessions the reader reports
        route("GET", "/api/ir/token") { call ->
            val library = p.library(call.patron().libraryId)!!
            json(linkedMapOf("accessToken" to Platform.newSecret(), "subDomain" to library.hostStub,
                "expiredOn" to Platform.LOCAL.withZone(ZoneOffset.UTC).format(Instant.now().plusSeconds(600))))
        }
        route("POST", "/api/ir/track") { call ->
            val patron = call.patron()
            val body = call.jsonObject()
            fun field(name: String) = body.get(name)?.takeIf { it.isJsonPrimitive }?.asInt ?: throw HttpError(400, "$name is missing")
            p.irSessions += IRSession(patron.patronId, field("productId"), field("formatId"), field("characters"))
            json(true)
        }
        route("POST", "/api/loans/return") { call ->
            val patron = call.patron()
            val body = call.jsonObject()
            val productId = body.get("productId")?.asString?.toIntOrNull() ?: throw HttpError(400, "productId is missing")
            val formatId = body.get("formatId")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            val isHold = body.get("isHold")?.takeIf { !it.isJsonNull }?.asBoolean ?: false
            val loan = p.activeLoans(patron).firstOrNull {
                it.productId == productId && it.isHold == isHold && (formatId.isEmpty() || p.title(it.productId)!!.formatId.toString() == formatId)
            } ?: throw HttpError(404, "No such loan")
            if (isHold) loan.cancelDay = p.today() else loan.returnDay = p.today()
            p.engineCheckouts.filter { it.checkinDate == null && it.contentId == p.title(productId)!!.contentId }.forEach { it.checkinDate = UTC.format(Instant.now()) }
            p.touch()
            json(bookJson(loan))
        }
        route("GET", "/api/loans") { call ->
            val patron = call.patron()
            val list = when (call.q("window")) {
                "active" -> p.activeLoans(patron)
                "history" -> p.historyLoans(patron)
                else -> throw HttpError(400, "window must be active or history")
            }.map { bookJson(it) }
            json(page(list, 1, list.size.coerceAtLeast(1)))
        }
        route("GET", "/api/audios/{productId}/chapters") { call ->
            val patron = call.patron()
            val title = p.title(call.int(0))?.takeIf { it.contentId != null } ?: throw HttpError(404, "No such audiobook")
            p.loanOf(patron, title.productId) ?: throw HttpError(403, "No active loan of this title")
            json(title.chapters.map { chapter ->
                linkedMapOf("chapterKey" to chapter.key, "chapterName" to chapter.name, "number" to chapter.number,
                    "part" to chapter.part, "durationInSec" to chapter.durationInSec, "fileSize" to chapter.fileSize)
            })
        }
        route("GET", "/api/audios/{productId}/checkouts/{checkoutId}") { call ->
            val patron = call.patron()
            val title = p.title(call.int(0))?.takeIf { it.contentId != null } ?: throw HttpError(404, "No such audiobook")
            p.loanOf(patron, title.productId)?.takeIf { it.audioCheckoutId == call.params[1] } ?: throw HttpError(404, "No such checkout")
            json(title.chapters.map { linkedMapOf("chapterKey" to it.key, "downloadUrl" to chapterUrl(title, it)) })
        }
        route("GET", "/audio/{contentId}/{part}/{chapter}") { call ->
            val title = p.titleByContent(call.params[0]) ?: throw HttpError(404, "No such audiobook")
            val chapter = title.chapters.firstOrNull { it.part.toString() == call.params[1] && it.number.toString() == call.params[2] }
                ?: throw HttpError(404, "No such chapter")
            Reply(200, "audio/wav", silence(chapter.durationInSec))
        }
        route("GET", "/images/profile/{patronId}") { call ->
            val patron = p.patrons.firstOrNull { it.patronId == call.int(0) && it.image != null } ?: throw HttpError(404, "No image")
            Reply(200, patron.imageType, patron.image!!)
        }

        // profile and settings
        route("GET", "/api/profile") { call -> json(profileJson(call.patron())) }
        route("PATCH", "/api/profile") { call ->
            val patron = call.patron()
            // every change is checked before any is made
            val changes = (call.json().takeIf { it.isJsonArray }?.asJsonArray ?: throw HttpError(400, "A list of changes was expected")).map { op ->
                val change = op.asJsonObject
                val value = change.get("value")?.takeIf { !it.isJsonNull }?.asString
                // A change that names no op is taken as replace here, while JSON Patch requires
                // every operation to name its op.
                if ((change.get("op")?.asString ?: "replace") != "replace") throw HttpError(400, "Only replace is supported")
                when (change.get("path")?.asString) {
                    "/name" -> if (patron.nameEditable && !value.isNullOrBlank()) { { patron.name = value } } else throw HttpError(403, "Name can't be changed")
                    "/email" -> if (patron.emailEditable && value?.contains("@") == true) { { patron.email = value } } else throw HttpError(403, "Email can't be changed")
                    "/password" -> { if (!patron.passwordEditable || value.isNullOrBlank()) throw HttpError(403, "PIN can't be changed"); { patron.pin = value } }
                    "/yearLevel" -> { { patron.yearLevel = value?.toIntOrNull() } }
                    "/birthDate" -> { { patron.birthDate = value } }
                    else -> throw HttpError(400, "Unknown path ${change.get("path")}")
                }
            }
            changes.forEach { it() }
            json(profileJson(patron))
        }
        route("GET", "/api/profile/settings") { call -> json(call.patron().settings.map { settingJson(it) }) }
        route("PATCH", "/api/profile/settings") { call ->
            val patron = call.patron()
            val changes = call.json().takeIf { it.isJsonArray }?.asJsonArray ?: throw HttpError(400, "A list of changes was expected")
            if (changes.isEmpty) throw HttpError(400, "No changes")
            // The op of each change is never read, so any operation on a setting's key sets it. A
            // value that is missing or not "true" sets it to false, and when a key appears twice
            // the later change wins.
            val updates = changes.map { op ->
                val change = op.asJsonObject
                val key = change.get("path")?.takeIf { !it.isJsonNull }?.asString
                val setting = patron.settings.firstOrNull { it.settingKey == key } ?: throw HttpError(400, "Unknown setting $key")
                setting to change.get("value")?.asString.toBoolean()
            }
            updates.forEach { (setting, value) -> setting.value = value }
            json(settingJson(updates.last().first))
        }
        route("POST", "/api/profile/uploadimage") { call ->
            val patron = call.patron()
            val (type, bytes) = firstPart(call) ?: throw HttpError(400, "No image part")
            patron.image = bytes
            patron.imageType = type
            patron.imageVersion++
            empty()
        }
        route("DELETE", "/api/profile/uploadimage") { call ->
            val patron = call.patron()
            if (patron.image == null) throw HttpError(404, "No image")
            patron.image = null
            empty()
        }

        // notifications and push
        route("GET", "/api/notifications") { call ->
            val patron = call.patron()
            val active = p.activeLoans(patron)
            json(linkedMapOf(
                "libraryId" to patron.libraryId,
                "loanCount" to active.count { !it.isHold },
                "activeLoans" to active.map { bookJson(it) },
                "lastModified" to p.lastModified.format(Platform.LOCAL),
                "goals" to patron.goals,
            ))
        }
        route("POST", "/api/notifications/fcmtoken") { call ->
            val patron = call.patron()
            val body = call.jsonObject()
            val token = body.get("deviceToken")?.takeIf { !it.isJsonNull }?.asString ?: throw HttpError(400, "deviceToken is missing")
            val topics = body.get("topics")?.takeIf { !it.isJsonNull }?.asString
            val device = p.devices.firstOrNull { it.deviceToken == token && it.patronId == patron.patronId }
                ?.apply { this.topics = topics; modifiedOn = p.now() }
                ?: Device((p.devices.maxOfOrNull { it.fcmTokenId } ?: 0) + 1, token, patron.patronId, patron.libraryId, topics, p.now(), p.now())
                    .also { p.devices += it }
            json(deviceJson(device))
        }
        route("PUT", "/api/notifications/fcmtoken/{oldDeviceToken}") { call ->
            val patron = call.patron()
            val device = p.devices.firstOrNull { it.deviceToken == call.params[0] && it.patronId == patron.patronId }
                ?: throw HttpError(404, "Device not registered")
            val body = call.jsonObject()
            device.deviceToken = body.get("deviceToken")?.takeIf { !it.isJsonNull }?.asString ?: throw HttpError(400, "deviceToken is missing")
            device.topics = body.get("topics")?.takeIf { !it.isJsonNull }?.asString
            device.modifiedOn = p.now()
            json(p.devices.filter { it.patronId == patron.patronId }.map { deviceJson(it) })
        }
        route("DELETE", "/api/notifications/fcmtoken/{deviceToken}") { call ->
            val patron = call.patron()
            json(p.devices.removeIf { it.deviceToken == call.params[0] && it.patronId == patron.patronId })
        }
        fun device(call: Call): Device {
            val patron = call.patron()
            return p.devices.firstOrNull { it.deviceToken == call.params[0] && it.patronId == patron.patronId }
                ?: throw HttpError(404, "Device not registered")
        }
        fun messagesOf(patronId: Int) = p.messages.filter { it.patronId == patronId }.sortedByDescending { it.createdDay }
        route("GET", "/api/notifications/fcmToken/{deviceToken}/messages") { call ->
            val device = device(call)
            val isRead = call.q("isRead")?.toBoolean()
            json(messagesOf(device.patronId).filter { isRead == null || it.isRead == isRead }.map { messageJson(it) })
        }
        route("PUT", "/api/notifications/fcmToken/{deviceToken}/messages/read") { call ->
            val device = device(call)
            messagesOf(device.patronId).forEach { it.isRead = true }
            json(messagesOf(device.patronId).map { messageJson(it) })
        }
        route("PATCH", "/api/notifications/{fcmMessageId}") { call ->
            val patron = call.patron()
            val message = p.messages.firstOrNull { it.fcmMessageId == call.int(0) && it.patronId == patron.patronId }
                ?: throw HttpError(404, "No such message")
            // Each change's op is not read. Whatever operation it names, /isRead is set from
            // value, and a missing value gives false, unlike JSON Patch, where remove or test
            // would not assign a value.
            for (op in call.json().takeIf { it.isJsonArray }?.asJsonArray ?: throw HttpError(400, "A list of changes was expected")) {
                val change = op.asJsonObject
                if (change.get("path")?.asString != "/isRead") throw HttpError(400, "Only /isRead can change")
                message.isRead = change.get("value")?.asString.toBoolean()
            }
            json(messageJson(message))
        }
        route("GET", "/api/notifications/topics") { call ->
            call.patron()
            json(p.topics.map { linkedMapOf("description" to it.description, "displayName" to it.displayName, "topic" to it.topic) })
        }

        // search
        route("GET", "/api/search/autocomplete") { call ->
            val patron = call.patron()
            val keyword = call.q("keyword") ?: return@route json(listOf<Any>())
            val portal = portalUrl(p.library(patron.libraryId)!!)
            val titles = p.titles.filter { it.name.contains(keyword, true) }.map {
                linkedMapOf("browseUrl" to "${portal}title/${it.productId}", "displaySmallText" to it.authors.mapNotNull { a -> a.name }.joinToString(),
                    "displayText" to it.name, "group" to "Titles")
            }
            val authors = p.titles.flatMap { it.authors }.mapNotNull { it.name }.distinct().filter { it.contains(keyword, true) }.map {
                linkedMapOf("browseUrl" to "${portal}search?authorName=${enc(it)}", "displaySmallText" to null, "displayText" to it, "group" to "Authors")
            }
            json((titles + authors).take(10))
        }
        route("GET", "/api/search/facet") { call ->
            call.patron()
            val keyword = call.q("keyword")
            val matching = p.titles.filter { t ->
                (keyword == null || t.name.contains(keyword, true) || t.authors.any { it.name?.contains(keyword, true) == true }) &&
                    (call.q("format") == null || t.formatName.equals(call.q("format"), true)) &&
                    (call.q("language") == null || t.language.equals(call.q("language"), true)) &&
                    (call.q("category") == null || t.category.equals(call.q("category"), true)) &&
                    (call.q("authorName") == null || t.authors.any { it.name.equals(call.q("authorName"), true) }) &&
                    (call.q("seriesName") == null || t.series.equals(call.q("seriesName"), true)) &&
                    (call.q("publisherName") == null || t.publisher.equals(call.q("publisherName"), true)) &&
                    (call.q("age") == null || (t.restrictsAge ?: 0) <= (call.q("age")!!.toIntOrNull() ?: Int.MAX_VALUE))
            }
            // as the app's DtoFacet: the key is the label shown, the value what the query filters on
            fun filter(name: String, param: String, value: (Title) -> String, key: (String) -> String) = linkedMapOf(
                "filterName" to name, "filterParams" to param,
                "facets" to matching.groupBy(value).toSortedMap().map { (v, list) ->
                    linkedMapOf("count" to list.size, "key" to key(v), "value" to v, "subFacet" to listOf<Any>())
                })
            val filters = listOf(
                filter("Format", "format", { it.formatName }) { k -> if (k == "MP3") "Audiobook" else "eBook ($k)" },
                filter("Language", "language", { it.language }) { k -> Locale(k).getDisplayLanguage(Locale.ENGLISH) },
                filter("Category", "category", { it.category }) { it },
            )
            val fields = call.q("fields")?.split(",")?.map { it.trim().lowercase() }
            json(filters.filter { fields == null || (it["filterParams"] as String) in fields })
        }

        // junior: levelled and decodable readers
        fun progress(patron: Patron, productIds: List<Int>) = linkedMapOf(
            "totalBooks" to productIds.size,
            "readBooks" to productIds.count { patron.readOn.containsKey(it.toString()) },
            "totalAssignedBooks" to productIds.count { it in patron.assigned },
            "readAssignedBooks" to productIds.count { it in patron.assigned && patron.readOn.containsKey(it.toString()) },
            "lastReadOn" to productIds.mapNotNull { patron.readOn[it.toString()] }.maxOrNull()?.let { p.day(it) },
        )
        route("GET", "/api/levelled/groups") { call ->
            call.patron()
            json(p.levelledGroups.map { linkedMapOf("groupName" to it.groupName, "tagName" to it.tagName, "supplierId" to it.supplierId) })
        }
        route("GET", "/api/levelled/progress") { call ->
            val patron = call.patron()
            json(p.levelledGroups
                .filter { g -> (call.q("tagName") == null || g.tagName == call.q("tagName")) && (call.q("supplierId") == null || g.supplierId.toString() == call.q("supplierId")) }
                .flatMap { g ->
                    g.levels.map { level ->
                        val stats = progress(patron, level.productIds)
                        linkedMapOf<String, Any?>("levelGroupId" to level.levelGroupId, "supplierId" to g.supplierId, "tagName" to g.tagName,
                            "levelGroupName" to level.levelName, "levelName" to level.levelName,
                            "groupColorCode" to level.colorCode, "colorCode" to level.colorCode, "readOn" to stats["lastReadOn"]) + stats
                    }
                })
        }
        route("GET", "/api/decodables/progress") { call ->
            val patron = call.patron()
            json(p.decodableLevels.filter { call.q("productTagName") == null || it.productTagName == call.q("productTagName") }.map { level ->
                linkedMapOf<String, Any?>("decodableId" to level.decodableId, "levelName" to level.levelName, "colorCode" to level.colorCode,
                    "productTagName" to level.productTagName) + progress(patron, level.productIds)
            })
        }
        route("GET", "/api/decodables/resources") { call ->
            call.patron()
            json(p.decodableResources.filter { call.q("productTagName") == null || it.productTagName == call.q("productTagName") }.map {
                linkedMapOf("groupName" to it.groupName, "decodableId" to it.decodableId, "tagName" to it.tagName, "productTagName" to it.productTagName)
            })
        }
        route("GET", "/api/decodables/games") { call ->
            call.patron()
            json(p.games.map { game ->
                linkedMapOf("gameName" to game.gameName, "gameDescription" to game.gameDescription,
                    "gameImageUrl" to "${url}images/games/${game.gameName}.png",
                    "gameLevels" to game.levels.map { mapOf("gameLevelId" to it.gameLevelId, "gameLevelName" to it.gameLevelName) },
                    "hasBook" to game.hasBook)
            })
        }
        fun gameLevel(call: Call, levelId: String?): Pair<Game, GameLevel> {
            val game = p.games.firstOrNull { it.gameName == call.params[0] } ?: throw HttpError(404, "No such game")
            return game to (game.levels.firstOrNull { it.gameLevelId.toString() == levelId } ?: throw HttpError(404, "No such game level"))
        }
        route("GET", "/api/decodables/games/{gameName}/url") { call ->
            val patron = call.patron()
            val (game, level) = gameLevel(call, call.q("gameLevelId"))
            val productId = call.q("productId")?.let { "&productId=$it" }.orEmpty()
            text("${portalUrl(p.library(patron.libraryId)!!)}games/${game.gameName}?gameLevelId=${level.gameLevelId}$productId")
        }
        route("GET", "/api/decodables/games/{gameName}/{gameLevelId}/books") { call ->
            call.patron()
            val (_, level) = gameLevel(call, call.params[1])
            val productIds = p.decodableLevels.firstOrNull { it.decodableId == level.decodableId }?.productIds.orEmpty()
            json(productIds.mapNotNull { p.title(it) }.map { linkedMapOf("gameLevelId" to level.gameLevelId, "bookName" to it.name, "productId" to it.productId) })
        }

        // the audio engine's API (io/audioengine, FindWayService): a Session-Key from the reader info opens it
        route("GET", "/audioKey") { call ->
            val loan = call.session()
            json(linkedMapOf("audio_key" to loan.sessionKey.takeLast(16), "audio_date" to UTC.format(Instant.now())))
        }
        fun account(call: Call): Library {
            val library = p.library(p.patron(call.session().patronId).libraryId)!!
            if (library.audioAccountId.toString() != call.params[0]) throw HttpError(403, "Not this session's account")
            return library
        }
        fun accountLoans(library: Library) = p.loans.filter { p.isActive(it) && !it.isHold && p.patron(it.patronId).libraryId == library.libraryId && p.title(it.productId)!!.contentId != null }
        route("GET", "/accounts/{accountId}") { call ->
            val library = account(call)
            json(linkedMapOf("id" to library.audioAccountId, "name" to library.libraryName,
                "licenses" to accountLoans(library).map { licenseJson(it, library) }, "purchases" to listOf<Any>()))
        }
        route("GET", "/audiobooks") { call ->
            call.session()
            val pageNo = call.q("page")?.toIntOrNull() ?: 1
            val size = call.q("page_size")?.toIntOrNull() ?: 20
            json(p.titles.filter { it.contentId != null }.drop((pageNo - 1) * size).take(size).map { mapOf("audiobook" to contentJson(it)) })
        }
        route("GET", "/audiobooks/{contentId}") { call ->
            call.session()
            json(mapOf("audiobook" to contentJson(p.titleByContent(call.params[0]) ?: throw HttpError(404, "No such audiobook"))))
        }
        route("GET", "/accounts/{accountId}/audiobooks") { call ->
            val library = account(call)
            json(accountLoans(library).map { mapOf("audiobook" to contentJson(p.title(it.productId)!!), "licenses" to listOf(licenseJson(it, library))) })
        }
        route("GET", "/accounts/{accountId}/audiobooks/{contentId}") { call ->
            val library = account(call)
            val loan = accountLoans(library).firstOrNull { p.title(it.productId)!!.contentId == call.params[1] } ?: throw HttpError(404, "Not licensed")
            json(mapOf("audiobook" to contentJson(p.title(loan.productId)!!)))
        }
        route("POST", "/checkouts") { call ->
            val loan = call.session()
            val body = call.jsonObject()
            val contentId = body.get("audiobook_id")?.asString ?: throw HttpError(400, "audiobook_id is missing")
            if (p.title(loan.productId)!!.contentId != contentId) throw HttpError(403, "Not this session's audiobook")
            val checkout = EngineCheckout("e${p.engineCheckouts.size + 1}", p.library(p.patron(loan.patronId).libraryId)!!.audioAccountId,
                body.get("consumer_key")?.takeIf { !it.isJsonNull }?.asString, contentId,
                body.get("loan_period_minutes")?.takeIf { !it.isJsonNull }?.asInt ?: 60, UTC.format(Instant.now()))
            p.engineCheckouts += checkout
            json(checkoutJson(checkout))
        }
        route("PUT", "/checkouts/{checkoutId}") { call ->
            call.session()
            val checkout = p.engineCheckouts.firstOrNull { it.id == call.params[0] } ?: throw HttpError(404, "No such checkout")
            checkout.checkinDate = checkout.checkinDate ?: UTC.format(Instant.now())
            json(checkoutJson(checkout))
        }
        route("GET", "/checkouts") { call ->
            val loan = call.session()
            val account = p.library(p.patron(loan.patronId).libraryId)!!.audioAccountId
            json(p.engineCheckouts.filter { it.accountId == account && it.checkinDate == null }.map { checkoutJson(it) })
        }
        route("POST", "/audiobooks/{audiobookId}/playlists") { call ->
            val loan = call.session()
            val title = p.title(loan.productId)!!
            if (title.contentId != call.params[0]) throw HttpError(403, "Not this session's audiobook")
            if (call.jsonObject().get("license_id")?.asString != loan.licenseId) throw HttpError(403, "Unknown license")
            json(linkedMapOf(
                "playlist" to title.chapters.map { chapter ->
                    linkedMapOf("part_number" to chapter.part, "chapter_number" to chapter.number, "duration" to chapter.durationInSec * 1000L,
                        "size" to chapter.fileSize, "key" to chapter.key, "url" to chapterUrl(title, chapter))
                },
                "expires" to UTC.format(Instant.now().plusSeconds(3600)),
                "playlist_token" to Platform.newSecret(),
            ))
        }
        route("POST", "/(analytics|migrated)") { call ->
            call.session()
            val events = call.json()
            p.listeningEvents += events.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()
                ?.sumOf { (_, v) -> if (v.isJsonArray) v.asJsonArray.size() else 0 } ?: 0
            Reply(204, null, ByteArray(0))
        }
    }

    /** the first part of a multipart body: its content type and bytes */
    private fun firstPart(call: Call): Pair<String, ByteArray>? {
        val boundary = call.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() } ?: return null
        val body = call.bytes
        val latin = String(body, Charsets.ISO_8859_1)
        val start = latin.indexOf("--$boundary").takeIf { it >= 0 } ?: return null
        val headersEnd = latin.indexOf("\r\n\r\n", start).takeIf { it >= 0 } ?: return null
        val end = latin.indexOf("\r\n--$boundary", headersEnd).takeIf { it >= 0 } ?: return null
        val type = Regex("(?i)content-type:\\s*([^\\r\\n]+)").find(latin.substring(start, headersEnd))?.groupValues?.get(1) ?: "application/octet-stream"
        return type to body.copyOfRange(headersEnd + 4, end)
    }

    /** a WAV file of silence, 8 kHz 8-bit mono */
    private fun silence(seconds: Int): ByteArray {
        val samples = seconds * 8000
        val out = ByteArrayOutputStream(44 + samples)
        fun int(v: Int) = repeat(4) { out.write(v shr (8 * it) and 0xff) }
        fun short(v: Int) = repeat(2) { out.write(v shr (8 * it) and 0xff) }
        out.write("RIFF".toByteArray()); int(36 + samples); out.write("WAVEfmt ".toByteArray())
        int(16); short(1); short(1); int(8000); int(8000); short(1); short(8)
        out.write("data".toByteArray()); int(samples)
        repeat(samples) { out.write(0x80) }
        return out.toByteArray()
    }
}
