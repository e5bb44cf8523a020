/*
 * Keeps the context it was built with and returns it to ServiceComponent.
 */
package app.dispatch

import android.content.Context

/** Hands out the application context. */
class AppModule(private val context: Context) {
    fun provideContext(): Context = context
}
