/*
 * Stores reader session data in the default shared preferences: per-library tokens, the current
 * library id, a user agent, and backtick-separated lists of base URLs and session cookies. All
 * tokens share one preference holding a Gson-serialized map keyed by library id, so each save or
 * remove reads the whole map, changes one entry and writes it back. Saving a token also records
 * its library id as the current one, which libraryId then returns. Removing a token leaves that
 * stored id unchanged.
 */
package com.calveto.android.reader

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.StringTokenizer
import nz.co.meldavia.android.model.JSAModel

class EPFApplicationModel(
    context: Context,
    val baseUrl: String
) : JSAModel(context){

    companion object {
        private const val PARTON_TOKEN_KEY = "shared_pref_parton_token"
        private const val USER_AGENT_KEY = "shared_pref_user_agent"
        private const val BASE_URLS_KEY = "shared_pref_base_urls"
        private const val SESSION_COOKIES_KEY = "shared_pref_session_cookies"
        private const val LIBRARY_ID_KEY = "shared_pref_library_id"
    }

    /**
     * Looked up again on every access rather than cached.
     */
    protected val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(context)

    private fun saveLibraryId(libraryId: Int) {
        // commit writes synchronously, so the id is stored before the token is written.
        preferences.edit().putInt(LIBRARY_ID_KEY, libraryId).also {
            it.commit()
        }
    }

    /**
     * Returns -1 until a token has been saved.
     */
    val libraryId: Int
        get() = preferences.getInt(LIBRARY_ID_KEY, -1)

    // Tokens are stored as a JSON map of library id to token.
    private val partonTokens: Map<Int, String>
        get() = (preferences.getString(PARTON_TOKEN_KEY, "") ?: "").let {
            // Gson returns null for the empty default string, so the elvis operator turns a
            // missing preference into an empty map.
            Gson().fromJson<Map<Int, String>>(it, object : TypeToken<Map<Int, String>>() {}.type)
        } ?: emptyMap()

    fun getPartonToken(libraryId: Int): String {
        // An empty string means no token is stored for that library.
        return partonTokens[libraryId] ?: ""
    }

    fun savePartonToken(libraryId: Int, partonToken: String) {
        val tokens = partonTokens.toMutableMap()
        tokens[libraryId] = partonToken
        saveLibraryId(libraryId)
        preferences.edit().putString(PARTON_TOKEN_KEY, Gson().toJson(tokens)).commit()
    }

    fun removePartonToken(libraryId: Int) {
        val tokens = partonTokens.toMutableMap()
        tokens.remove(libraryId)
        // apply writes in the background, unlike the commit used when saving.
        preferences.edit().putString(PARTON_TOKEN_KEY, Gson().toJson(tokens)).apply()
    }

    fun saveUserAgent(userAgentString: String) {
        preferences.edit().putString(USER_AGENT_KEY, userAgentString).apply()
    }

    fun getBaseUrls(): ArrayList<String> {
        val baseUrlsStr = preferences.getString(BASE_URLS_KEY, "")
        // StringTokenizer skips empty tokens, so "a``b" gives [a, b] and an empty string gives an
        // empty list.
        val stringTokenizer = StringTokenizer(baseUrlsStr, "`")
        val baseUrls = ArrayList<String>()
        while (stringTokenizer.hasMoreTokens()) {
            baseUrls.add(stringTokenizer.nextToken())
        }
        return baseUrls
    }

    fun getSessionCookies(): ArrayList<String> {
        val sessionCookiesStr = preferences.getString(SESSION_COOKIES_KEY, "")
        // Uses the same backtick format as the base URL list.
        val stringTokenizer = StringTokenizer(sessionCookiesStr, "`")
        val sessionCookies = ArrayList<String>()
        while (stringTokenizer.hasMoreTokens()) {
            sessionCookies.add(stringTokenizer.nextToken())
        }
        return sessionCookies
    }
}
