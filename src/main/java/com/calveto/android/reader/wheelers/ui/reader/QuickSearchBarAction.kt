/*
 * Actions a quick search bar can request: move between results, close, or search.
 */
package com.calveto.android.reader.wheelers.ui.reader

enum class QuickSearchBarAction {
  NEXT,
  PREVIOUS,
  CLOSE,
  SEARCH,
}
