/*
 * Holds one permit from a shared coroutine Semaphore while a Releaser block runs interruptibly.
 */
package app.io

import app.callback.Callback
import app.task.Releaser
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore

class PermitRunner (private val owner: ResourceHandle, private val handler: Callback, private val semaphore: Semaphore, private val permits: Int) {

    suspend fun withPermit(): RunResult {
        semaphore.acquire()
        try {
            return runInterruptible(block = Releaser(25, this)) as RunResult
        } finally {
            // The finally block returns the permit even when the block throws or the coroutine is
            // cancelled.
            semaphore.release()
        }
    }
}
