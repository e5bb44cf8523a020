/*
 * Builds the image cache directory under a given parent file. resolveCacheDir measures the root
 * prefix of the name "image_cache". That name has no separator or colon, so its root length is 0.
 * The result is then the parent path joined to the name by one separator, e.g. "/data/cache" gives
 * "/data/cache/image_cache".
 */
package app.image

import java.io.File

import app.di.IdScreens

abstract class ImageCacheDir : IdScreens() {
    companion object {
        /** Resolves "image_cache" against [file] unless that path has a root of its own. */
        @JvmStatic
        fun resolveCacheDir(file: File): File {
            val cacheFile = File("image_cache")
            val path = cacheFile.path
            val cp = File.separatorChar
            val i = path.indexOf(cp)
            // Length of the path's root; 0 means the path is relative
            val r = if (i != 0) {
                // A separator directly after a colon, as in a drive prefix, makes the root run
                // through that separator.
                if (i > 0 && path[i - 1] == ':') {
                    i + 1
                } else if (i == -1 && path.endsWith(':')) {
                    path.length
                } else {
                    0
                }
            } else if (path.length > 1 && path[1] == cp) {
                val n = path.indexOf(cp, 2)
                if (n >= 0) {
                    val i2 = path.indexOf(cp, n + 1)
                    if (i2 >= 0) i2 + 1 else path.length
                } else {
                    1
                }
            } else {
                1
            }
            if (r <= 0) {
                val s = file.toString()
                return if (s.isNotEmpty() && !s.endsWith(cp)) {
                    File("$s$cp$cacheFile")
                } else {
                    File("$s$cacheFile")
                }
            }
            return cacheFile
        }
    }
}
