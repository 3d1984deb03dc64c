/*
 * Gson type token that keeps the List<TranslateLanguage> element type at runtime for parsing JSON
 * arrays.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.webinterface

import com.calveto.library.wheelers.data.model.TranslateLanguage
import com.google.gson.reflect.TypeToken

class WebInterfaceOnTranslateLanguagesResultListType : TypeToken<List<TranslateLanguage>>()
