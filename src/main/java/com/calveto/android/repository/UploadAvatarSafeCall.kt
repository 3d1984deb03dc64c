/*
 * Uploads JPEG avatar bytes to the profile image endpoint as a multipart form part, returning
 * Success(Unit) or a logged Error if anything throws.
 */
package com.calveto.android.repository

import com.calveto.android.ext.ResultWrapper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import java.util.UUID

internal suspend fun Repository.safeUploadAvatar(bytes: ByteArray): ResultWrapper<Unit> {
  return try {
    val requestBody = bytes.toRequestBody("image/jpeg".toMediaType(), 0, bytes.size)
    // A random UUID names the file, so each upload gets a distinct filename.
    val filename = UUID.randomUUID().toString()
    val fileBody = MultipartBody.Part.createFormData("image", "$filename.jpg", requestBody)
    patronService.uploadProfileImage(fileBody)
    ResultWrapper.Success(Unit)

  } catch (e: Throwable) {
    Timber.e(e)
    ResultWrapper.Error(e)
  }
}
