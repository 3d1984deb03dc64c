/*
 * Holds a target translation language with optional document and word auto-translation flags.
 */
package com.calveto.android.reader.wheelers.immersivereader.datamodels

data class TranslationOptions(
        val language: String,
        val autoEnableDocumentTranslation: Boolean? = null,
        val autoEnableWordTranslation: Boolean? = null
)
