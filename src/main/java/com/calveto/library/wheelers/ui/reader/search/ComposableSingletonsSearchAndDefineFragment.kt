package com.calveto.library.wheelers.ui.reader.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// Content shown for each segment of the segmented control
internal val segmentTextContent: @Composable (String) -> Unit = { segmentText ->
    SegmenedControl(segmentText)
}

// Placeholder shown inside the search box
internal val searchHintContent: @Composable RowScope.() -> Unit = {
    Text(text = "Search...", maxLines = 1)
}
