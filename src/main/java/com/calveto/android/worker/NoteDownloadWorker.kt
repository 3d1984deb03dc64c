package com.calveto.android.worker

import android.content.Context
import android.os.Environment
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * Downloads the notes and highlights export (a PDF) into the app's downloads folder as notes.pdf;
 * the file's path is the work's output.
 */
@HiltWorker
class NoteDownloadWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        val url = inputData.getString(KEY_URL) ?: return@withContext Result.failure()
        // The token is optional. Without it, the request has no Authorization header.
        val token = inputData.getString(KEY_TOKEN)
        val request = Request.Builder().url(url).apply {
            token?.let { header("Authorization", "Bearer $it") }
        }.build()
        // A fixed name, so each download overwrites the previous notes.pdf.
        val file = File(applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), FILE_NAME)
        try {
            // A new client on every run. use closes the response whether or not the body is
            // copied.
            OkHttpClient().newCall(request).execute().use { response ->
                // A refused link (expired token, removed export) will not work on a later try.
                if (!response.isSuccessful) return@withContext Result.failure()
                // The folder is created on first use; when it already exists, mkdirs does nothing.
                file.parentFile?.mkdirs()
                file.outputStream().use { response.body!!.byteStream().copyTo(it) }
            }
            // The path is stored under KEY_FILE_PATH, for whoever watches the id returned by
            // enqueue.
            Result.success(workDataOf(KEY_FILE_PATH to file.absolutePath))
        } catch (e: IOException) {
            Timber.tag("NoteDownloadWorker").e(e, "Error downloading notes")
            Result.retry()
        }
    }

    companion object {

        private const val KEY_URL = "key_url"
        private const val KEY_TOKEN = "key_token"
        const val KEY_FILE_PATH = "key_file_path"
        private const val FILE_NAME = "notes.pdf"

        /**
         * The token goes with the request only when given; the returned id lets the caller watch
         * the work for its output.
         */
        fun enqueue(context: Context, url: String, token: String?): UUID {
            // No backoff is set here, so retries use WorkManager's default.
            val request = OneTimeWorkRequestBuilder<NoteDownloadWorker>()
                .setInputData(workDataOf(KEY_URL to url, KEY_TOKEN to token))
                .withNetworkConstraints()
                .build()
            WorkManager.getInstance(context).enqueue(request)
            // The id exists before the work runs, so the caller can observe it at once.
            return request.id
        }
    }
}
