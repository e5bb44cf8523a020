package app.feed2

import androidx.activity.result.ActivityResultLauncher

/**
 * Opens the image picker through the given launcher, filtered to images.
 */
class ImagePickLambda(
    val launcher: ActivityResultLauncher<String>,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> launcher.launch("image/*")
            else -> launcher.launch("image/*")
        }
    }
}
