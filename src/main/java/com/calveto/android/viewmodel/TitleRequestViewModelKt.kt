/*
 * Exposes the title request URL as Compose state, starting from the navigation URL. It collects
 * the ViewModel's effective filter and keyword with lifecycle awareness, and rebuilds the URL
 * through UrlFilter whenever either value changes.
 */
@file:JvmName("TitleRequestViewModelKt")

package com.calveto.android.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calveto.android.ext.UrlFilter
import timber.log.Timber

@Composable
fun titleRequestUrl(): State<String> {
    // 获取 ViewModel 实例
    val viewModel: TitleRequestViewModel = hiltViewModel()

    // 使用 collectAsStateWithLifecycle 来收集 Flow
    val selectedFilter by viewModel.selectedFilter.collectAsStateWithLifecycle()
    val searchKeyword by viewModel.searchKeyword.collectAsStateWithLifecycle()
    val url = viewModel.url

    // 使用 produceState 来生成 URL
    val urlFlow = produceState(initialValue = url, selectedFilter, searchKeyword) {
        // produceState restarts this block whenever selectedFilter or searchKeyword changes, so
        // the value follows the latest pair.
        val newUrl = UrlFilter.buildTitleRequestUrl(selectedFilter, searchKeyword)
        Timber.tag("titleRequestUrl").d("New URL: $newUrl")
        value = newUrl
    }

    return urlFlow
}
