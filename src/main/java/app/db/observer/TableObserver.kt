/*
 * Keeps this observer in the container's shared set while active and starts a refresh by sending
 * refreshTask to a database executor; e() takes it out of the set again. Both RefreshTask
 * instances, told apart only by 0 and 1, receive this object, so they can reach its atomic flags.
 */
package app.db.observer

import androidx.lifecycle.A_2
import app.persistence.QueryTask
import io.sentry.internal.debugmeta.c_2
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

internal class TableObserver(
    val database: DatabaseHolder,
    container: c_2,
    val observerSpec: QueryTask,
    tilesToObserve: Array<String>
) : A_2() {
    val container: c_2
    val transactional: Boolean
    val observedTables: ObservedTables
    val pending: AtomicBoolean
    val invalidated: AtomicBoolean
    val running: AtomicBoolean
    val refreshTask: RefreshTask
    val cleanupTask: RefreshTask

    init {
        transactional = true
        this.container = container
        observedTables = ObservedTables(
            tilesToObserve,
            this
        )
        pending = AtomicBoolean(true)
        invalidated = AtomicBoolean(false)
        running = AtomicBoolean(false)
        refreshTask = RefreshTask(this, 0)
        cleanupTask = RefreshTask(this, 1)
    }

    // Registers with the container and schedules a refresh on the matching executor.
    override fun d() {
        (container.U as MutableSet<Any>).add(this)
        val executor: Executor
        // transactional is set true in init and never reassigned, so the transaction executor is
        // picked.
        if (transactional) {
            executor = this.database.internalTransactionExecutor
        } else {
            executor = this.database.internalQueryExecutor
        }
        executor.execute(refreshTask)
    }

    /**
     * Only the set entry is removed; a refreshTask already queued is not cancelled here.
     */
    override fun e() {
        (container.U as MutableSet<Any>).remove(this)
    }
}
