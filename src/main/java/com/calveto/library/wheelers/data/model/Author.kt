package com.calveto.library.wheelers.data.model

import java.io.Serializable

/**
 * An author of a returned loan, as the loans API sends it; the older shelf entries name the
 * author by fullName.
 */
data class Author(
    val name: String?,
    val title: String?,
    val fullName: String? = null
) : Serializable
