/*
 * Gson type token that keeps the List<SearchResult> element type at runtime for JSON parsing.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.webinterface

import com.calveto.library.wheelers.data.model.SearchResult
import com.google.gson.reflect.TypeToken

class WebInterfaceOnSearchResultsListType : TypeToken<List<SearchResult>>()
