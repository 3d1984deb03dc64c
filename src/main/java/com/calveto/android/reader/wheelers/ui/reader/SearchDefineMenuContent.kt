/*
 * Builds the body of the search-and-define bottom sheet: the query and action go to
 * SearchAndDefineSheet, and picking a result closes the sheet, moves the reader to it and opens
 * the activity's quick-search bar on it.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.calveto.android.reader.wheelers.data.model.webinterface.SearchResult
import com.calveto.android.reader.wheelers.ui.reader.components.ContextualMenuAction
import com.calveto.android.reader.wheelers.ui.reader.sheets.SearchAndDefineSheet

internal class SearchDefineMenuContent(
    private val query: String,
    private val action: ContextualMenuAction?,
    private val activity: EPFReaderActivity,
) {

    @Composable
    operator fun invoke(onClose: () -> Unit) {
        val searchDefineMenuReference = remember(activity) {
            GoogleResultsReference(activity)
        }
        // Remembered per activity and onClose, so the sheet gets a stable lambda across
        // recompositions; position must be a valid index into searchResults.
        val onResultClicked = remember(activity, onClose) {
            { searchResults: List<SearchResult>, position: Int ->
                activity.hideMenuBottomSheet()
                onClose()

                // Navigation is requested before the quick-search bar opens at that same position.
                activity.webInterface.navigateToPage(searchResults[position].url)
                activity.showQuickSearchBar(searchResults, position)
            }
        }

        SearchAndDefineSheet(
            textQuery = query,
            action = action,
            onGoogleDefineClicked = searchDefineMenuReference,
            onSearchResultClicked = onResultClicked,
        )
    }


}
