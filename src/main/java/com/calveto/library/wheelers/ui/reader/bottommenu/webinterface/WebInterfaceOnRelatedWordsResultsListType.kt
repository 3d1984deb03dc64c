/*
 * Gson type token that keeps the List<RelatedWord> element type at runtime for JSON parsing.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.webinterface

import com.calveto.library.wheelers.data.model.RelatedWord
import com.google.gson.reflect.TypeToken

class WebInterfaceOnRelatedWordsResultsListType : TypeToken<List<RelatedWord>>()
