/*
 * Turns a remote search suggestion into the domain type, replacing each missing field with an
 * empty string so callers always get non-null text.
 */
package com.calveto.android.domain.mapper

import com.calveto.android.data.remote.entity.DtoSuggestion
import com.calveto.android.domain.SearchSuggestion

fun DtoSuggestion.toSearchSuggestion() =
    SearchSuggestion(
        group = group.orEmpty(),
        displayText = displayText.orEmpty(),
        displaySmallText = displaySmallText.orEmpty(),
        browseUrl = browseUrl.orEmpty()
    )
