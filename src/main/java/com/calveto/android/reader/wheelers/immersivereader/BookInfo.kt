package com.calveto.android.reader.wheelers.immersivereader

/**
 * Holds what is needed to open one publication; every field has a default, so an empty instance is
 * valid.
 */
data class BookInfo(
        /**
         * ID Format della pubblicazione da aprire.
         */
        var formatId: Int = 0,
        /**
         * Lingua del libro.
         */
        var language: String? = null,

        var productId: Int = 0,

        /**
         * true se va usato l'Immersive Reader.
         */
        var immersiveReader: Boolean = false
)
