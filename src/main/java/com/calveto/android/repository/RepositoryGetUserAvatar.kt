/*
 * Returns the remote user profile's image URL, and any exception from the call reaches the caller.
 */
package com.calveto.android.repository

suspend fun Repository.getUserAvatar() = patronService.getUserProfile().imageUrl
