package com.calveto.android.model.repository

import com.calveto.android.ext.ResultWrapper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import java.util.UUID

/**
 * Uploads JPEG bytes as a multipart avatar under the form field "image". The file name is a random
 * UUID, so each upload is sent with a new name. The service's reply is not inspected, and success
 * returns Unit.
 */
suspend fun Repository.safeUploadAvatar(byteArray: ByteArray): ResultWrapper<Unit> {
    return try {
        // Setting byteCount to the full array size sends the whole array.
        val imageRequestBody = byteArray.toRequestBody(
            contentType = "image/jpeg".toMediaType(),
            byteCount = byteArray.size
        )
        val imagePart = MultipartBody.Part.createFormData(
            "image",
            UUID.randomUUID().toString() + ".jpg",
            imageRequestBody
        )

        patronService.uploadAvatar(image = imagePart)
        ResultWrapper.Success(Unit)
    } catch (throwable: Throwable) {
        Timber.e(throwable)
        ResultWrapper.Error(throwable)
    }
}
