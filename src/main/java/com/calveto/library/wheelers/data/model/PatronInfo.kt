package com.calveto.library.wheelers.data.model

/**
 * The signed-in patron's details, from which a UserInfo record is created.
 */
data class PatronInfo(
    val patronId: Long,
    val portalId: Long,
    val name: String?,
    val email: String?,
    val mobile: String?,
    val phone: String?,
    val role: String?,
    val type: String?,
    val isAdmin: Boolean
)
