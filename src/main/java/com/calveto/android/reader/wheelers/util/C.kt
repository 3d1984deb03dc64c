/*
 * Holds app-wide constants: test environment URLs, delay and divider values, data keys, account
 * and browse paths, the database name, cookie and header names, and API hosts.
 */
package com.calveto.android.reader.wheelers.util

object C {
  const val TEST_ENV_1 = "https://sharedportal.test.example"
  const val TEST_ENV_2 = "https://sharedportal2.test.example"

  const val DELAY_TIME_HIDE_BARS = 5000L
  const val DELAY_TIME_HIDE_BARS_OPENED: Long = 2000
  const val PROGRESS_POSITION_DIVIDER = 4

  const val KEY_DATA_1 = "DATA_1"
  const val KEY_DATA_2 = "DATA_2"
  const val KEY_DATA_3 = "DATA_3"
  const val KEY_DATA_4 = "DATA_4"
  const val KEY_DATA_5 = "DATA_5"
  const val KEY_DATA_6 = "DATA_6"

  const val CLOSE = "close"
  const val CLEAR = "clear"

  //URLS
  const val BROWSE_URL = "/browse"
  const val GOOGLE_LOGIN_URL = "accounts.google.com/o/oauth2/auth"
  const val LOGIN_URL = "/account/logon"
  const val SHELF_URL = "/account/shelf"
  const val DATA_BASE_NAME = "default2"
  const val LOGOUT_URL = "/account/logoff"

  const val NAME_DEFAULT_HEADER = "defaultHeader"
  const val FAKE_USER_AGENT = "Mozilla/5.0 (Linux; Android 6.0.1; Nexus 5 Build/M4B30Z) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.83 Mobile Safari/537.36"

  const val SERVER_COOKIE = "Cookie"
  const val SERVER_COOKIE_EPLATFORM_AUTH = "eplatform.auth"
  const val SERVER_COOKIE_ASPXAUTH = ".ASPXAUTH"
  const val SERVER_CLIENT_KEY = "Client-Key"
  const val SERVER_DIAGNOSTICS = "Diagnostics"

  const val HEADER_AUTHORIZATION = "Authorization"
  const val API_ROOT_DOMAIN = "books.example"
  val PRODUCT_END_POINT: String = String.format("https://product.%s", API_ROOT_DOMAIN)

  /**
   * This gives product.test.example, and the next line gives portal.test.example.
   */
  val TEST_PRODUCT_HOST: String = String.format("product.%s", "test.example")
  val TEST_PORTAL_HOST: String = String.format("portal.%s", "test.example")
}
