/*
 * Keeps app settings in the default SharedPreferences: the portal URL and its host, theme color,
 * WebView user agent, current library id, and a per-library token map stored as one JSON string.
 * Every getter reads the preferences afresh. Every setter writes through apply(), which updates
 * memory at once and saves to disk in the background. Saving a token reads the whole map, changes
 * one entry, marks that library as current and writes the map back, so partonToken then returns
 * that token.
 */
package com.calveto.library.android.core

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.net.MalformedURLException
import java.net.URL
import nz.co.meldavia.android.model.JSAModel

class EPFApplicationModel(context: Context) :
    JSAModel(context), Serializable {

    companion object {

        private const val SHARED_PREF_WEBVIEW_USER_AGENT_STRING = "shared_pref_user_agent"

        private const val SHARED_PREF_PARTON_TOKEN = "shared_pref_parton_token"

        private const val SHARED_PREF_THEME_COLOR = "shared_pref_theme_color"

        private const val SHARED_PREF_PORTAL_DOMAIN = "shared_pref_portal_domain"

        private const val SHARED_PREF_PORTAL_URL = "shared_pref_portal_url"

        private const val SHARED_PREF_LIBRARY_ID = "shared_pref_library_id"
    }

    val portalUrl: String
        get() {
            val preferences: SharedPreferences = preferences
            // An unset key yields the empty string, and the elvis keeps the property non-null even
            // if the stored value comes back null.
            val portalUrl = preferences.getString(SHARED_PREF_PORTAL_URL, "")
            return portalUrl ?: ""
        }

    protected val preferences: SharedPreferences
        get() {
            // Looked up on each access rather than cached, so every getter and setter goes through
            // this call.
            val preferences =
                PreferenceManager.getDefaultSharedPreferences(context)
            return preferences
        }

    val themeColor: String
        get() {
            val preferences: SharedPreferences = preferences
            // Falls back to the same default both when the key is unset and when the stored value
            // is null.
            val themeColor = preferences.getString(SHARED_PREF_THEME_COLOR, "#007db1")
            return themeColor ?: "#007db1"
        }

    fun savePartonToken(libraryId: Int, partonToken: String) {
        val partonTokens = partonTokens.toMutableMap()
        partonTokens[libraryId] = partonToken

        // Saving also makes this library the current one, which partonToken reads through
        // libraryId.
        setLibraryId(libraryId)

        preferences.edit()
            .putString(SHARED_PREF_PARTON_TOKEN, Gson().toJson(partonTokens))
            .apply()
    }

    fun removePartonToken(libraryId: Int) {
        val partonTokens = partonTokens.toMutableMap()
        // The current library id is left unchanged, so if it matches the removed id, partonToken
        // becomes an empty string.
        partonTokens.remove(libraryId)

        preferences.edit()
            .putString(SHARED_PREF_PARTON_TOKEN, Gson().toJson(partonTokens))
            .apply()
    }

    fun getPartonTokenFor(libraryId: Int): String {
        val partonTokens = partonTokens
        return partonTokens[libraryId] ?: ""
    }

    val partonToken: String
        get() = getPartonTokenFor(libraryId)

    val partonTokens: Map<Int, String>
        get() {
            val preferences: SharedPreferences = preferences
            // Gson returns null for an empty string, hence the emptyMap fallback when no tokens
            // were ever saved.
            val partonToken = preferences.getString(SHARED_PREF_PARTON_TOKEN, "") ?: ""

            return Gson().fromJson<Map<Int, String>>(
                partonToken,
                object : TypeToken<Map<Int, String>>() {}.type
            ) ?: emptyMap()
        }

    fun setLibraryId(libraryId: Int) {
        preferences.edit().putInt(SHARED_PREF_LIBRARY_ID, libraryId).apply()
    }

    val libraryId: Int
        get() {
            val preferences: SharedPreferences = preferences
            // Returns -1 when no library was ever set; partonToken then returns an empty string
            // unless -1 has an entry.
            return preferences.getInt(SHARED_PREF_LIBRARY_ID, -1)
        }

    fun setThemeColor(themeColor: String) {
        preferences.edit().putString(SHARED_PREF_THEME_COLOR, themeColor).apply()
    }

    fun setPortalUrl(portalUrl: String) {
        preferences.edit().putString(SHARED_PREF_PORTAL_URL, portalUrl).apply()
        saveDomainFromUrl(portalUrl)
    }

    fun saveDomainFromUrl(portalUrl: String) {
        try {
            val url = URL(portalUrl)
            preferences.edit().putString(SHARED_PREF_PORTAL_DOMAIN, url.host).apply()
        } catch (e: MalformedURLException) {
            return
        }
    }

    fun setUserAgent(userAgentString: String) {
        preferences.edit().putString(SHARED_PREF_WEBVIEW_USER_AGENT_STRING, userAgentString).apply()
    }
}
