/*
 * Stores app and user preferences as key-value pairs in SharedPreferences, and each getter
 * supplies a default when its key is absent. Most setters write asynchronously with apply, while
 * the database flag uses commit. getInstance lazily caches one instance built on the private
 * "ePlatform" file, and the admin flag lives only in an instance's memory.
 */
package com.calveto.android.reader.wheelers.util

import android.content.Context
import android.content.SharedPreferences

import javax.inject.Inject

class AppSetting @Inject constructor(private val sharedPreferences: SharedPreferences) {

  companion object {

    private const val SHARED_PREFERENCES_FILE = "ePlatform"

    private const val KEY_ORIENTATION_VALUE = "ORIENTATION_VALUE"
    private const val KEY_OPEN_WIZARD = "OPEN_WIZARD"
    private const val KEY_HAS_DOWNLOAD_BOOK_SETTING = "HAS_DOWNLOAD_BOOK_SETTING"

    /**
     * This prefix is joined with a product id so each product gets its own key; id 42 gives
     * audio_download_state_42.
     */
    private const val AUDIO_DOWNLOAD_STATE = "audio_download_state_"
    private const val AUDIO_SPEED = "iii"
    private const val AUDIO_PLAYER_ENABLE_CELLULAR_DOWNLOAD = "aaa"
    private const val AUDIO_PLAYER_ENABLE_CELLULAR_WARNING = "bbb"
    private const val AUDIO_PLAYER_PAUSE_AFTER_EACH_CHAPTER = "ccc"

    private const val OPENED_READER = "ddd"

    private const val NEED_CLEAR_DATABASE = "eee"

    private const val SLEEP_TIMER_IN = "fff"

    private const val SLEEP_TIMER_FROM = "ggg"
    private const val SLEEP_TIMER_POSITION = "hhh"
    private const val KEY_DOWNLOAD_BOOKS_IDS = "DOWNLOAD_BOOKS_IDS"

    /**
     * Returns the cached instance, creating it on the first call from the application context so
     * that no activity context is held.
     */
    fun getInstance(context: Context): AppSetting {
      return instance
        ?: AppSetting(context.applicationContext.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE))
          .also { instance = it }
    }

    private var instance: AppSetting? = null
  }

  fun getOrientation(): Int {
    return sharedPreferences.getInt(KEY_ORIENTATION_VALUE, -1)
  }

  fun setOrientation(value: Int) {
    sharedPreferences.edit().putInt(KEY_ORIENTATION_VALUE, value).apply()
  }

  /**
   * Defaults to true, so the wizard opens until false is stored.
   */
  fun shouldOpenWizard(): Boolean {
    return sharedPreferences.getBoolean(KEY_OPEN_WIZARD, true)
  }

  fun setOpenWizard(open: Boolean) {
    sharedPreferences.edit().putBoolean(KEY_OPEN_WIZARD, open).apply()
  }

  fun setDownloadBookSetting(hasSetting: Boolean) {
    sharedPreferences.edit().putBoolean(KEY_HAS_DOWNLOAD_BOOK_SETTING, hasSetting).apply()
  }

  fun setAudioDownloaded(productId: Long, isDownloaded: Boolean) {
    sharedPreferences.edit().putBoolean(AUDIO_DOWNLOAD_STATE + productId, isDownloaded).apply()
  }

  fun isAudioDownloaded(productId: Long): Boolean {
    return sharedPreferences.getBoolean(AUDIO_DOWNLOAD_STATE + productId, false)
  }

  /**
   * Returns 1f when unset; getFloat yields a primitive, so the result is never null despite the
   * nullable type.
   */
  fun getAudioSpeed(): Float? {
    return sharedPreferences.getFloat(AUDIO_SPEED, 1f)
  }

  /**
   * speed is dereferenced with !!, so a null argument throws NullPointerException before anything
   * is written.
   */
  fun setAudioSpeed(speed: Float?) {
    sharedPreferences.edit().putFloat(AUDIO_SPEED, speed!!).apply()
  }

  fun isAudioPlayerEnableCellularDownload(): Boolean {
    return sharedPreferences.getBoolean(AUDIO_PLAYER_ENABLE_CELLULAR_DOWNLOAD, false)
  }

  fun setAudioPlayerEnableCellularDownload(enabled: Boolean) {
    sharedPreferences.edit().putBoolean(AUDIO_PLAYER_ENABLE_CELLULAR_DOWNLOAD, enabled).apply()
  }

  fun isAudioPlayerEnableCellularWarning(): Boolean {
    return sharedPreferences.getBoolean(AUDIO_PLAYER_ENABLE_CELLULAR_WARNING, true)
  }

  fun setAudioPlayerEnableCellularWarning(enabled: Boolean) {
    sharedPreferences.edit().putBoolean(AUDIO_PLAYER_ENABLE_CELLULAR_WARNING, enabled).apply()
  }

  fun audioPlayerPauseAfterEachChapter(): Boolean {
    return sharedPreferences.getBoolean(AUDIO_PLAYER_PAUSE_AFTER_EACH_CHAPTER, false)
  }

  fun setAudioPlayerPauseAfterEachChapter(enabled: Boolean) {
    sharedPreferences.edit().putBoolean(AUDIO_PLAYER_PAUSE_AFTER_EACH_CHAPTER, enabled).apply()
  }

  fun getOpenedReader(): Boolean {
    return sharedPreferences.getBoolean(OPENED_READER, false)
  }

  fun setOpenedReader() {
    sharedPreferences.edit().putBoolean(OPENED_READER, true).apply()
  }

  /**
   * commit writes synchronously and returns whether the write succeeded, so the caller can act on
   * the result before continuing.
   */
  fun setNeedClearDatabaseToFalse(): Boolean {
    return sharedPreferences.edit().putBoolean(NEED_CLEAR_DATABASE, false).commit()
  }

  /**
   * Defaults to true, so this reports true until setNeedClearDatabaseToFalse has stored false.
   */
  fun needClearDatabase(): Boolean {
    return sharedPreferences.getBoolean(NEED_CLEAR_DATABASE, true)
  }

  /**
   * All three values go into one edit and are applied together; the getters return 0, 0 and -1
   * when nothing was stored.
   */
  fun setSleepTimer(from: Long, inTime: Int, position: Int) {
    sharedPreferences
      .edit()
      .putLong(SLEEP_TIMER_FROM, from)
      .putInt(SLEEP_TIMER_IN, inTime)
      .putInt(SLEEP_TIMER_POSITION, position)
      .apply()
  }

  fun getSleepFrom(): Long {
    return sharedPreferences.getLong(SLEEP_TIMER_FROM, 0)
  }

  fun getSleepTimerIn(): Int {
    return sharedPreferences.getInt(SLEEP_TIMER_IN, 0)
  }

  fun getSleepTimerPosition(): Int {
    return sharedPreferences.getInt(SLEEP_TIMER_POSITION, -1)
  }

  /**
   * Held only in memory and not in SharedPreferences, so it starts as false for every new
   * instance.
   */
  private var isAdmin: Boolean = false

  fun isAdmin() = isAdmin
  fun setAdmin(isAdmin: Boolean) {
    this.isAdmin = isAdmin
  }

  /**
   * Reads the key equal to the domain itself, not the domain_token key used below, and returns
   * null when that key is absent.
   */
  fun getToken(domain: String?): String? {
    return sharedPreferences.getString(domain, null)
  }

  fun getDomainToken(domain: String): String = sharedPreferences.getString("${domain}_token", "") ?: ""
  fun setDomainToken(domain: String, token: String) {
    // Stores the token with a Bearer prefix; domain a.com and token xyz give key a.com_token with
    // value "Bearer xyz".
    sharedPreferences.edit().putString("${domain}_token", String.format("%s %s", "Bearer", token)).apply()
  }
  fun removeDomainToken(domain: String) {
    sharedPreferences.edit().remove("${domain}_token").apply()
  }
}
