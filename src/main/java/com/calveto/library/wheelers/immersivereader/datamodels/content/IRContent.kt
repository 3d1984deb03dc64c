/*
 * Pairs a title with the ordered text chunks passed to the reader as its content.
 */
package com.calveto.library.wheelers.immersivereader.datamodels.content

import androidx.annotation.Keep
import com.calveto.library.wheelers.immersivereader.datamodels.text.Chunk

@Keep
data class IRContent(val title: String, val chunks: List<Chunk>)
