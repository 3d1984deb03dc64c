/*
 * Gson type token that keeps the List<Annotation> element type at runtime for parsing JSON arrays.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.webinterface

import com.calveto.library.wheelers.ui.reader.bottommenu.bookmarks.model.Annotation
import com.google.gson.reflect.TypeToken

class WebInterfaceGetBookmarksListType : TypeToken<List<Annotation>>()
