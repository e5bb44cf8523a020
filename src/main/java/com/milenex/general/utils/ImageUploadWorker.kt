/*
 * Runs as a WorkManager coroutine job on the IO dispatcher. It reads the image through the content
 * resolver, uploads it unsigned with the Cloudinary client and returns the secure URL as output. A
 * missing imageUri fails at once. Any other exception is logged, sent to Sentry and turned into a
 * failure result, never a retry.
 */
package com.milenex.general.utils

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.cloudinary.Cloudinary
import com.cloudinary.utils.ObjectUtils
import com.milenex.R
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Uploads the image at input "imageUri" to the image host (upload_url) under input "publicID" and
 * outputs its address as "url".
 */
class ImageUploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val imageUri = inputData.getString("imageUri") ?: return@withContext Result.failure()
        try {
            val cloudinary = Cloudinary(
                ObjectUtils.asMap("cloud_name", "milenex", "upload_prefix", applicationContext.getString(R.string.upload_url))
            )
            // use closes the input stream once the upload returns or throws.
            val uploaded = applicationContext.contentResolver.openInputStream(Uri.parse(imageUri)).use { image ->
                cloudinary.uploader().unsignedUpload(image, "milenex_app", ObjectUtils.asMap("public_id", inputData.getString("publicID")))
            }
            // A missing or non-string secure_url makes the cast throw, and the catch turns that
            // into a failure.
            Result.success(workDataOf("url" to uploaded["secure_url"] as String))
        } catch (e: Exception) {
            Log.e("XX ERROR UPLOADING IMAGE ", "${e.message}")
            Sentry.captureMessage("[XX ERROR UPLOADING IMAGE ] ${e.message}", SentryLevel.ERROR)
            Result.failure()
        }
    }
}
