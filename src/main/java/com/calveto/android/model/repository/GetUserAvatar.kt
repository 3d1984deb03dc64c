/*
 * Fetches the patron profile and returns only its image URL.
 */
package com.calveto.android.model.repository

internal suspend fun Repository.getUserAvatar(): String? = patronService.getUserProfile().imageUrl
