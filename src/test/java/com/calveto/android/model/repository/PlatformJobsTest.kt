/*
 * Builds the app's clients, services and repositories from the DI modules' factory methods, with a
 * StubServer started for each test. It then runs sign-in, loans, profile and settings through them
 * end to end. signIn fetches and saves a library, posts card and PIN to its login page, stores the
 * token the page returns, and hands back the stored library. Repository and ReaderRepo then work
 * with that token. After each test the database is closed and the server stopped.
 */
package com.calveto.android.model.repository

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calveto.android.data.local.AppDatabase
import com.calveto.android.data.remote.entity.serialized.DtoProfileRequest
import com.calveto.android.data.remote.interceptor.BearerTokenInterceptor
import com.calveto.android.data.remote.interceptor.PatronTokenInterceptor
import com.calveto.android.data.remote.interceptor.TokenAuthenticator
import com.calveto.android.di.ApiModule
import com.calveto.android.di.ApiModule_ProvideStethoInterceptorFactory
import com.calveto.android.di.AuthApiModule
import com.calveto.android.di.AuthApiModule_ProvideAuthHttpClientFactory
import com.calveto.android.di.AuthApiModule_ProvideAuthServiceFactory
import com.calveto.android.di.AuthApiModule_ProvideNoAuthServiceFactory
import com.calveto.android.di.DatabaseModule
import com.calveto.android.di.DatabaseModule_ProvideCoroutineDispatcherFactory
import com.calveto.android.di.DatabaseModule_ProvideDatabaseFactory
import com.calveto.android.di.DatabaseModule_ProvidePersistenceFactory
import com.calveto.android.di.NetworkModule_ProvideAuthBaseUrlFactory
import com.calveto.android.di.NetworkModule_ProvideBearerHttpClientFactory
import com.calveto.android.di.NetworkModule_ProvideBookBaseUrlFactory
import com.calveto.android.di.NetworkModule_ProvideLoggingInterceptorFactory
import com.calveto.android.di.NetworkModule_ProvideNoAuthHttpClientFactory
import com.calveto.android.di.NetworkModule_ProvidePatronHttpClientFactory
import com.calveto.android.di.TokenApiModule
import com.calveto.android.di.TokenApiModule_ProvideBearerServiceFactory
import com.calveto.android.di.TokenApiModule_ProvidePatronServiceSerializableFactory
import com.calveto.android.domain.Library
import com.calveto.android.ext.ResultWrapper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * The platform jobs of the data layer against the stand-in server, with the repositories built from
 * the DI modules' providers as DaggerApp_HiltComponents_SingletonC joins them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlatformJobsTest {
    private lateinit var server: StubServer
    private lateinit var app: Graph

    /** the singleton bindings the repositories take, wired as the Hilt component wires them */
    private class Graph(context: Context) {
        /**
         * Kotlin runs these initializers in declaration order. Each service must therefore be
         * declared after the persistence, database, interceptors and services it takes. The
         * database is public so stop can close it.
         */
        val database: AppDatabase = DatabaseModule_ProvideDatabaseFactory.proxyProvideDatabase(DatabaseModule(), context)
        private val persistence = DatabaseModule_ProvidePersistenceFactory.proxyProvidePersistence(DatabaseModule(), context)
        private val stetho = ApiModule_ProvideStethoInterceptorFactory.proxyProvideStethoInterceptor(ApiModule())
        private val logging = NetworkModule_ProvideLoggingInterceptorFactory.provideLoggingInterceptor()
        private val baseUrl = NetworkModule_ProvideBookBaseUrlFactory.provideBookBaseUrl()
        private val authService = AuthApiModule_ProvideAuthServiceFactory.proxyProvideAuthService(
            AuthApiModule(), NetworkModule_ProvideAuthBaseUrlFactory.provideAuthBaseUrl(),
            AuthApiModule_ProvideAuthHttpClientFactory.proxyProvideAuthHttpClient(AuthApiModule(), stetho)
        )
        /**
         * The bearer client gets a BearerTokenInterceptor and a TokenAuthenticator, both built on
         * persistence. The authenticator also takes authService, which must already exist above.
         */
        private val bearerService = TokenApiModule_ProvideBearerServiceFactory.provideBearerService(
            TokenApiModule(), baseUrl, NetworkModule_ProvideBearerHttpClientFactory.provideBearerHttpClient(
                stetho, BearerTokenInterceptor(persistence), TokenAuthenticator(persistence, authService), logging
            )
        )
        /**
         * The no-auth client has only the stetho and logging interceptors. ReaderRepo uses this
         * service, and returnLoan takes the patron token as an argument.
         */
        private val noAuthService = AuthApiModule_ProvideNoAuthServiceFactory.proxyProvideNoAuthService(
            AuthApiModule(), NetworkModule_ProvideNoAuthHttpClientFactory.provideNoAuthHttpClient(stetho, logging)
        )
        /**
         * PatronTokenInterceptor is built on the same database that OfflineRepo writes patron
         * tokens to, not on persistence.
         */
        private val patronService = TokenApiModule_ProvidePatronServiceSerializableFactory.providePatronServiceSerializable(
            TokenApiModule(), baseUrl,
            NetworkModule_ProvidePatronHttpClientFactory.providePatronHttpClient(stetho, PatronTokenInterceptor(database), logging)
        )
        val offlineRepo = OfflineRepo(database)
        /**
         * Repository takes the dispatcher from DatabaseModule, all four services, persistence and
         * the database.
         */
        val repository = Repository(
            DatabaseModule_ProvideCoroutineDispatcherFactory.proxyProvideCoroutineDispatcher(DatabaseModule()),
            authService, bearerService, noAuthService, patronService, persistence, database
        )
        val readerRepo = ReaderRepo(noAuthService)
    }

    @Before
    fun start() {
        server = StubServer.start()
        // The graph is rebuilt on the application context in each test.
        app = Graph(ApplicationProvider.getApplicationContext())
    }

    @After
    fun stop() {
        app.database.close()
        server.stop()
    }

    /**
     * Casts to Success, so a call that returned Error fails the test at that point with a
     * ClassCastException.
     */
    private fun <T> ResultWrapper<T>.value(): T = (this as ResultWrapper.Success<T>).value

    /** What the login web page does: posts card and PIN to the library's sign-in page and reads the token the page shows. */
    private fun portalSignIn(library: Library, card: String, pin: String): String? {
        val form = FormBody.Builder().add("cardNumber", card).add("pin", pin).build()
        // A plain OkHttpClient is used, with none of the app's interceptors. loginUrl!! throws if
        // the fetched library has none. The token is the first capture of a window.patronToken
        // string in the page body. With no match the method returns null, which the wrong-PIN case
        // relies on.
        OkHttpClient().newCall(Request.Builder().url(library.loginUrl!!).post(form).build()).execute().use { response ->
            return Regex("window.patronToken = \"([^\"]+)\"").find(response.body!!.string())?.groupValues?.get(1)
        }
    }

    /** Picks the library by id through the bearer client, signs in on its portal and keeps the token as the app does. */
    private fun signIn(libraryId: Int, card: String, pin: String): Library? = runBlocking {
        // fetchLibrary goes through the bearer service. The library is saved before its token is
        // stored, the same order OfflineRepoTest uses.
        val library = app.repository.fetchLibrary(libraryId).value()
        app.offlineRepo.saveLibrary(library)
        val token = portalSignIn(library, card, pin) ?: return@runBlocking null
        app.offlineRepo.updatePatronToken(library.id, token)
        // Returns the first value of libraryEntities after the token is stored. The tests read
        // patronToken and name from it.
        app.repository.libraryEntities.first()
    }

    @Test
    fun signInWithCardAndPinGivesThePatronsProfile() = runBlocking {
        // With a wrong PIN the page holds no token, so signIn gives null. With no token stored,
        // getProfile then returns Error.
        assertNull(signIn(101, "2100001", "9999"))
        assertTrue(app.repository.getProfile() is ResultWrapper.Error)

        val library = signIn(101, "2100001", "1234")!!
        assertEquals("Riverside City Library", library.name)
        assertTrue(library.patronToken.isNotEmpty())
        assertEquals("Alice Carter", app.repository.getProfile().value().name)
    }

    @Test
    fun returningALoanRemovesItFromTheActiveLoans() = runBlocking {
        val library = signIn(101, "2100001", "1234")!!
        val loans = app.repository.getActiveLoanBooks(library).value()
        // The expected set holds 9101, the audiobook loan, as well as 9001 and 9002.
        assertEquals(setOf(9001, 9101, 9002), loans.map { it.productId }.toSet())

        // The arguments are the patron token, product "9001", "1" and an IP address string. The
        // call goes through the no-auth service, and the test expects a returnDate in the result.
        val returned = app.readerRepo.returnLoan(library.patronToken, "9001", "1", "127.0.0.1").value()
        assertNotNull(returned.returnDate)
        // After the return, 9001 no longer appears in the active loans fetched again from the
        // server.
        assertEquals(setOf(9101, 9002), app.repository.getActiveLoanBooks(library).value().map { it.productId }.toSet())
    }

    @Test
    fun profileAndSettingsChangesAreKept() = runBlocking {
        signIn(101, "2100002", "0000")!!
        // Each request names the field by path and gives its new value. getProfile then reads the
        // changed name back.
        val profile = app.repository.updateCurrentProfile(listOf(DtoProfileRequest(path = "/name", value = "Chloe Smith-Jones")))
        assertTrue(profile is ResultWrapper.Success)
        assertEquals("Chloe Smith-Jones", app.repository.getProfile().value().name)

        // With isConnected true, the test expects getSettings to report "/offline" as true.
        app.repository.updateSettings(listOf(DtoProfileRequest(path = "/offline", value = "true")), isConnected = true)
        assertEquals(true, app.repository.getSettings().value().single { it.settingKey == "/offline" }.value)
    }
}
