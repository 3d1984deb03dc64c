package com.calveto.android.viewmodel

/**
 * When the URL is not changed
 *
 * 没有改变当前的 Url
 */
object UrlNoChange : UrlChangeEvent
