package app.feed2

/**
 * Opens the image picker through the given launcher, filtered to images.
 */
class ImagePickLambda(
    val launcher: d.g,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> launcher.c0("image/*")
            else -> launcher.c0("image/*")
        }
    }
}
