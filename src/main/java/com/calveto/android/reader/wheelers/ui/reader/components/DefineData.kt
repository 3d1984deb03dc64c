/*
 * Holds one immutable snapshot of a word lookup. Every field has a default, so DefineData() gives
 * a blank state and copy() changes single fields.
 */
package com.calveto.android.reader.wheelers.ui.reader.components

import com.calveto.android.reader.wheelers.data.model.webinterface.DefineResult
import com.calveto.android.reader.wheelers.data.model.webinterface.RelatedWordsResult
import com.calveto.android.reader.wheelers.data.model.webinterface.TranslateLanguagesResult
import com.calveto.android.reader.wheelers.data.model.webinterface.TranslatedWord

/**
 * The three nullable results default to null, while defineResult defaults to DefineResult.empty
 * and so is never null.
 */
data class DefineData(
    val word: String = "",
    val isPronunciationEnabled: Boolean = true,
    val defineResult: DefineResult = DefineResult.empty,
    val relatedWordsResult: RelatedWordsResult? = null,
    val translatedWord: TranslatedWord? = null,
    val translationLanguages: TranslateLanguagesResult? = null,
    val shouldShowGoogleDefine: Boolean = false
)
