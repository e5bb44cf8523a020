/*
 * Loads a bitmap from a URL off the main thread and draws it cropped once it has decoded.
 */
package app.image

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object RemoteImage {
    /** An image loaded from url; nothing is drawn until it has loaded or when it cannot be. */
    @Composable
    fun remoteImage(url: String, modifier: Modifier) {
        // The state is keyed on url. A new url restarts the load, and the previous image stays on
        // screen until the new one finishes.
        val image = produceState<ImageBitmap?>(null, url) {
            value = withContext(Dispatchers.IO) {
                // Any failure, such as a network error or data that cannot be decoded, yields
                // null, so nothing is drawn.
                runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it)?.asImageBitmap() } }.getOrNull()
            }
        }.value
        if (image != null) Image(image, "", modifier, contentScale = ContentScale.Crop)
    }
}
