/*
 * Target language for translation, plus nullable auto-enable flags that stay null unless they are
 * given.
 */
package com.calveto.library.wheelers.immersivereader.datamodels

data class TranslationOptions(val language: String,
                              val autoEnableDocumentTranslation: Boolean? = null,
                              val autoEnableWordTranslation: Boolean? = null)
