/*
 * Suspends the calling coroutine for two seconds and ignores the given scope.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedAction : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000L)
    }
}
