package app.feed2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.feed.FeedViewModel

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
            else -> Unit
        }
    }
}
