/*
 * Runs Google sign-in from a web sign-in URL and turns the result into a callback URL for that web
 * flow. createSignInIntent parses the URL's query into the shared map, builds a client that
 * requests email and a server auth code, and returns its sign-in intent. onActivityResult later
 * reads redirect_uri, state and hd from that same map, so it must run only after
 * createSignInIntent, or the lateinit map throws.
 */
package com.calveto.android.model.repository

import android.app.Activity
import android.content.Intent
import com.calveto.android.googleplay.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

/**
 * Repository for Google sign in.
 */
class GoogleSignInRepository {

    /**
     * Replaced on each createSignInIntent call; onActivityResult reads whichever URL was parsed
     * last.
     */
    private lateinit var googleSignInUrlQueryMap: Map<String, String>
    private var signInClient: GoogleSignInClient? = null


    /**
     * Suspends until the sign-in task completes, then resumes exactly once with either the
     * callback URL or the task's failure.
     */
    suspend fun onActivityResult(data: Intent): Result<String> = suspendCoroutine { continuation ->
        val result: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
        result.addOnCompleteListener { task ->
            if (task.isSuccessful && task.result != null) {
                // Throws NullPointerException if the sign-in URL lacked redirect_uri or state; a
                // missing hd, which createSignInIntent treats as optional, becomes an empty string.
                val redirectUrl: String = googleSignInUrlQueryMap["redirect_uri"]!!
                val resendUrl: String = googleSignInUrlQueryMap["state"]!!
                val serverAuthCode: String = task.result?.serverAuthCode ?: ""
                val hostedDomain: String = googleSignInUrlQueryMap["hd"] ?: ""

                val authUrl = buildAuthUrl(redirectUrl, resendUrl, serverAuthCode, hostedDomain)
                continuation.resume(Result.success(authUrl))
            } else {
                // Covers a failed task with no exception and a successful task whose result is
                // null.
                val exception = task.exception ?: Exception("Google sign in failed")
                Timber.d(exception, "Google sign in failed")
                continuation.resume(Result.failure(exception))
            }
        }
    }

    private fun buildAuthUrl(redirectUri: String, state: String, serverAuthCode: String, hostedDomain: String): String {
        val encodedCode = URLEncoder.encode(serverAuthCode, "UTF-8")
        val encodedState = URLEncoder.encode(state, "UTF-8")
        val encodedHd = URLEncoder.encode(hostedDomain, "UTF-8")
        val scopeSuffix = "&scope=email+profile+openid+https:%2F%2Fwww.googleapis.com%2Fauth%2Fuserinfo.email+https:%2F%2Fwww.googleapis.com%2Fauth%2Fuserinfo.profile&authuser=1&prompt=none&caller=app"
        // The redirect URI is inserted unencoded; for example, state "x y" and code "4/ab" give
        // "…?state=x+y&code=4%2Fab&hd=&scope=…".
        return "$redirectUri?state=$encodedState&code=$encodedCode&hd=$encodedHd${scopeSuffix}"
    }

    @Throws(UnsupportedEncodingException::class)
    fun createSignInIntent(url: URL, activity: Activity): Intent {
        googleSignInUrlQueryMap = parseQueryParams(url)


        //Build the google client config.
        val googleSignInOptionsBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestServerAuthCode(activity.getString(R.string.web_client_google_sign_in_client_id))

        val userDomain: String? = googleSignInUrlQueryMap["hd"]
        // An empty hd value is treated like a missing one, so no hosted domain is set.
        if (!userDomain.isNullOrEmpty()) {
            googleSignInOptionsBuilder.setHostedDomain(userDomain)
        }

        val googleSignInOptions = googleSignInOptionsBuilder
            .build()

        val client: GoogleSignInClient = GoogleSignIn.getClient(activity, googleSignInOptions)
        this.signInClient = client
        // Clears any account cached by an earlier sign-in before the intent is returned.
        client.signOut()

        return client.signInIntent;
    }

    @Throws(UnsupportedEncodingException::class)
    fun parseQueryParams(url: URL): Map<String, String> {
        val query_pairs = mutableMapOf<String, String>()
        // Requires the URL to have a query; a URL without one throws here.
        val query: String = url.query!!
        val pairs = query.split(Regex("&"))
        for (pair in pairs) {
            val idx = pair.indexOf("=")
            // Splits only at the first "=", so "a=b=c" maps "a" to "b=c"; a repeated key keeps its
            // last value.
            query_pairs[URLDecoder.decode(pair.substring(0, idx), "UTF-8")] =
                URLDecoder.decode(pair.substring(idx + 1), "UTF-8")
        }

        return query_pairs
    }
}
