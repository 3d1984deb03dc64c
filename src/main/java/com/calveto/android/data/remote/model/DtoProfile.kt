/*
 * Describes a user profile as read from or sent as JSON through Gson. Every property is nullable,
 * so a key absent from the JSON leaves that property null.
 */
package com.calveto.android.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Each property uses the JSON key in its annotation; only imageUrl differs, mapping to
 * profileImageUrl. The Editable flags are nullable Booleans, so callers must handle null apart
 * from false.
 */
data class DtoProfile(
    @SerializedName("category")         val category: String?,
    @SerializedName("email")            val email: String?,
    @SerializedName("emailEditable")    val emailEditable: Boolean?,
    @SerializedName("name")              val name: String?,
    @SerializedName("nameEditable")      val nameEditable: Boolean?,
    @SerializedName("passwordEditable")  val passwordEditable: Boolean?,
    @SerializedName("passwordLabel")     val passwordLabel: String?,
    @SerializedName("role")              val role: String?,
    @SerializedName("userName")          val userName: String?,
    @SerializedName("usernameLabel")     val usernameLabel: String?,
    @SerializedName("yearLevel")         val yearLevel: Int?,
    @SerializedName("birthDate")         val birthDate: String?,
    @SerializedName("profileImageUrl")   val imageUrl: String?,
)
