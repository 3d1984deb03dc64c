/*
 * Shows the current chapter's name as body text in the given color, inside a box that takes the
 * caller's modifier.
 */
package com.calveto.android.presentation.audio

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import io.audioengine.mobile.Chapter

@Composable
fun AudioTitle(
    modifier: Modifier,
    contentColor: Color,
    chapter: Chapter?
) {

    // The caller's modifier goes on the box rather than the text, so sizing and placement apply
    // around it.
    Box(modifier = modifier) {
        // A null chapter renders as an empty string, so the text is still laid out rather than
        // dropped.
        Text(
            text = chapter?.friendlyName() ?: "",
            modifier = Modifier,
            color = contentColor,
            style = MaterialTheme.typography.body1
        )
    }
}
