/*
 * Runs Google sign-in for a login URL and turns the result into a redirect URL that carries an
 * authorization code. openSignIn reads and keeps the URL's query parameters, builds a client that
 * asks for email and a server auth code, and returns the intent to launch. onActivityResult then
 * reads the signed-in account from the returned intent and combines its code with the stored
 * redirect_uri, state and hd. The query map and client are shared state, so openSignIn must run
 * before onActivityResult, and cleanUp drops the client.
 */
package com.calveto.googlesignin

import android.app.Activity
import android.content.Intent
import com.calveto.android.R
import com.calveto.wheelers.googlesignin.GoogleSignInRepository
import com.calveto.wheelers.util.HttpUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import java.net.URL
import java.net.URLEncoder

class GoogleSignInRepositoryImpl : GoogleSignInRepository {
    private var googleSignInClient: GoogleSignInClient? = null
    override fun hasImplementation(): Boolean {
        return true
    }

    /**
     * Set only by openSignIn; because it is lateinit, reading it before that call throws.
     */
    private lateinit var googleSignInUrlQueryMap: Map<String, String>
    override fun openSignIn(url: URL, activity: Activity): Intent? {
        val loginUrlQueryMap = HttpUtils.splitQuery(url)
        googleSignInUrlQueryMap = loginUrlQueryMap
        val accountBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestServerAuthCode(activity.getString(R.string.web_client_google_sign_in_client_id))
        val accountHostedDomainOrNull = googleSignInUrlQueryMap[HD_QUERY_PARAM]
        // An hd that is present but empty counts as absent, so no hosted-domain restriction is
        // set.
        if (accountHostedDomainOrNull != null && accountHostedDomainOrNull.isNotEmpty()) {
            accountBuilder.setHostedDomain(accountHostedDomainOrNull)
        }
        googleSignInClient = GoogleSignIn.getClient(activity, accountBuilder.build())
        // Sign out first so the account picker is shown every time
        googleSignInClient?.signOut()
        return googleSignInClient?.signInIntent
    }

    companion object {
        const val REDIRECT_URI_QUERY_PARAM = "redirect_uri"
        const val STATE_QUERY_PARAM = "state"
        const val HD_QUERY_PARAM = "hd"
    }

    private fun assembleGoogleAuthenticationRedirectUrl(
        redirectUri: String,
        state: String,
        serverAuthCode: String,
        accountHostedDomain: String,
    ): String {
        val authorizationCode = URLEncoder.encode(serverAuthCode, "UTF-8")
        // State, code and hd are URL-encoded, but redirectUri is prefixed as given; the scope and
        // the other trailing parameters are fixed text.
        return "$redirectUri?${STATE_QUERY_PARAM}=${URLEncoder.encode(state, "UTF-8")}&code=${authorizationCode}&${HD_QUERY_PARAM}=${URLEncoder.encode(accountHostedDomain, "UTF-8")}&scope=email+profile+openid+https:%2F%2Fwww.googleapis.com%2Fauth%2Fuserinfo.email+https:%2F%2Fwww.googleapis.com%2Fauth%2Fuserinfo.profile&authuser=1&prompt=none&caller=app"
    }

    override fun onActivityResult(data: Intent): String? {
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        // getResult throws ApiException if the sign-in task failed.
        val result = task.getResult(ApiException::class.java)
        // The original URL must have carried redirect_uri and state; either missing throws here,
        // while a missing hd is sent as an empty hd.
        val redirectUri = googleSignInUrlQueryMap[REDIRECT_URI_QUERY_PARAM]!!
        val state = googleSignInUrlQueryMap[STATE_QUERY_PARAM]!!
        // A null account or a null auth code throws a NullPointerException here.
        val serverAuthCode = result?.serverAuthCode!!
        val accountHostedDomainOrNull =
            googleSignInUrlQueryMap[HD_QUERY_PARAM] ?: ""
        return assembleGoogleAuthenticationRedirectUrl(
            redirectUri,
            state,
            serverAuthCode,
            accountHostedDomainOrNull
        )
    }

    override fun logout() {
        googleSignInClient?.signOut()
    }

    override fun cleanUp() {
        googleSignInClient = null
    }
}
