package com.calveto.android.repository

import android.app.Activity
import android.content.Intent
import com.calveto.android.googleplay.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import timber.log.Timber
import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.LinkedHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GoogleSignInRepository {

    companion object

    private var signInClient: GoogleSignInClient? = null
    /**
     * Set only by createSignInIntent, which must run before handleSignInResult reads this map.
     */
    private lateinit var googleSignInUrlQueryMap: Map<String, String>

    /**
     * Parses the query parameters of the url into a map, used to be able to
     * redirect back to the website after success/failure of Google login.
     */
    @Throws(UnsupportedEncodingException::class)
    fun parseQueryParams(url: URL): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        // The URL must have a query and every pair must contain an '=', or this throws.
        // "a=1&b=x%20y" gives {a=1, b="x y"}, and a repeated key keeps its last value.
        for (p in url.query!!.split("&".toRegex()).toTypedArray()) {
            val equalSign = p.indexOf("=")
            val key = URLDecoder.decode(p.substring(0, equalSign), "UTF-8")
            val value = URLDecoder.decode(p.substring(equalSign + 1), "UTF-8")
            map[key] = value
        }
        return map
    }

    /**
     * State, code and hd are URL-encoded, but the redirect URI is used as given, so it must not
     * already carry a query.
     */
    private fun buildAuthUrl(
        redirectUriMapValue: String,
        stateMapValue: String,
        serverAuthCode: String,
        hdMapValue: String
    ): String {
        //URLencode the auth code
        val encode = URLEncoder.encode(serverAuthCode, "UTF-8")

        // Here we "build" the response URL for the website to log us in.
        return redirectUriMapValue +
                "?state=" + URLEncoder.encode(stateMapValue, "UTF-8") +
                "&code=" + encode +
                "&hd=" + URLEncoder.encode(hdMapValue, "UTF-8") +
                "&scope=email+profile+openid+https:%2F%2Fwww.googleapis.com%2Fauth%2Fuserinfo.email+https:%2F%2Fwww.googleapis.com%2Fauth%2Fuserinfo.profile&authuser=1&prompt=none&caller=app"
    }

    suspend fun handleSignInResult(data: Intent?): Result<String> {

        return suspendCoroutine { continuation ->

            val completedTask: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            completedTask.addOnCompleteListener { task: Task<GoogleSignInAccount> ->
                if (task.isSuccessful && task.result != null) {
                    continuation.resume(
                        Result.success(
                            this.buildAuthUrl(
                                googleSignInUrlQueryMap["redirect_uri"]!!,
                                googleSignInUrlQueryMap["state"]!!,
                                task.result!!.serverAuthCode!!,
                                googleSignInUrlQueryMap["hd"] ?: ""
                            )
                        )
                    )
                } else {
                    // A failed task may carry no exception, so a generic one gives Result.failure
                    // something to hold.
                    val exception = task.exception ?: Exception("Google sign in failed")
                    Timber.d(exception, "Google sign in failed")
                    continuation.resume(Result.failure(exception))
                }
            }
        }
    }

    @Throws(UnsupportedEncodingException::class)
    fun createSignInIntent(url: URL, activity: Activity): Intent {

        //Here we parse the url into a map of parameters.
        googleSignInUrlQueryMap = parseQueryParams(url)

        //Here we build the GoogleSignInClient to be able to get the sign-in intent
        val gsb = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestServerAuthCode(activity.getString(R.string.web_client_google_sign_in_client_id)) //we get a serverAuthCode.
        val hdRecreate = googleSignInUrlQueryMap["hd"]
        // An absent or empty hd leaves the account choice unrestricted by domain.
        if (!hdRecreate.isNullOrEmpty()) {
            gsb.setHostedDomain(hdRecreate) //sends this hosted domain to google.
        }

        val signInOptions = gsb.build()

        signInClient = GoogleSignIn.getClient(activity, signInOptions)
        // Clears any cached account, so the returned intent asks for an account again rather than
        // reusing the last one.
        signInClient!!.signOut()
        return signInClient!!.signInIntent //now get the intent for the caller to launch.
    }
}
