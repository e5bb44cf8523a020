package app.feed2

import H0.F0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import feed.FeedViewModel

/**
 * Lifecycle observer; [kind] selects whether it refreshes the feed on resume,
 * passes the event on to the navigation back stack, or tracks started/stopped state.
 */
class LifecycleEventHandler(
    val kind: Int,
    val target: Any?
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val feedViewModel = target as FeedViewModel
                // Only ON_RESUME reloads, always calling feed, name, then likes in that order.
                if (event == Lifecycle.Event.ON_RESUME) {
                    feedViewModel.loadFeed(false)
                    feedViewModel.loadUserName()
                    feedViewModel.refreshLikes()
                }
            }
            1 -> {
                val navController = target as b2.B_2
                // The target state is stored even when c is null; entries are updated only when c
                // is non-null.
                navController.r = event.targetState
                if (navController.c != null) {
                    for (entry in navController.g_2) {
                        entry.W = event.targetState
                        entry.g()
                    }
                }
            }
            else -> {
                // Only ON_START and ON_STOP touch the flag, so other events leave its last value
                // in place.
                val status = Lifecycle.Event.ON_START
                val f0 = target as F0_2
                when (event) {
                    status -> { f0.c = true }
                    Lifecycle.Event.ON_STOP -> { f0.c = false }
                    else -> {}
                }
            }
        }
    }
}
