/*
 * Mutable holder for a book's format, language, product id and immersive reader flag.
 */
package com.calveto.library.wheelers.immersivereader

data class BookInfo (
        var formatId: Int = 0 ,
        var language:String? = null,
        var productId:Int =0 ,
        var immersiveReader:Boolean=false
)
