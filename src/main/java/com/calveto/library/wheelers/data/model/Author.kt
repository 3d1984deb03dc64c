package com.calveto.library.wheelers.data.model

import java.io.Serializable

/**
 * An author of a returned loan, as the loans API sends it.
 */
data class Author(
    val name: String?,
    val title: String?
) : Serializable
