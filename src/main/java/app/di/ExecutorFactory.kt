/*
 * Turns the executors that a Firebase component container holds under qualifiers into coroutine
 * dispatchers, with one factory per variant number. Each create call chooses a qualifier by
 * variant (Background, Lightweight, Blocking or UiThread), fetches the Executor bound under it and
 * wraps it with asCoroutineDispatcher. The companion keeps one shared factory for each of the four
 * variants.
 */
package app.di

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

class ExecutorFactory(private val variant: Int) : ComponentFactory<Any> {
    override fun create(componentContainer: ComponentContainer): Any {
        // Any variant other than 0, 1 or 2 falls through to the UiThread executor, so 3, -1 or 7
        // all give the UI dispatcher.
        return (when (variant) {
                0 -> componentContainer.get(Qualified.qualified(Background::class.java, Executor::class.java))
                1 -> componentContainer.get(Qualified.qualified(Lightweight::class.java, Executor::class.java))
                2 -> componentContainer.get(Qualified.qualified(Blocking::class.java, Executor::class.java))
                else -> componentContainer.get(Qualified.qualified(UiThread::class.java, Executor::class.java))
            }
        ).asCoroutineDispatcher()
    }

    companion object {
        val backgroundInstance = ExecutorFactory(0)
        val lightweightInstance = ExecutorFactory(1)
        val blockingInstance = ExecutorFactory(2)
        val uiInstance = ExecutorFactory(3)
    }
}
