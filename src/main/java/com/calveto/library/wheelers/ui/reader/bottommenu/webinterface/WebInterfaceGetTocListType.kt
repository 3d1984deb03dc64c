/*
 * Gson type token that keeps the List<ContentsMenuItem> element type at runtime for parsing JSON
 * arrays.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.webinterface

import com.calveto.library.wheelers.ui.reader.bottommenu.contents.ContentsMenuItem
import com.google.gson.reflect.TypeToken

class WebInterfaceGetTocListType : TypeToken<List<ContentsMenuItem>>()
