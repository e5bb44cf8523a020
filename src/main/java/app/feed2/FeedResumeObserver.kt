package app.feed2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.feed.FeedViewModel

// Observer registered on the lifecycle owner. When the screen resumes it
// refreshes the feed data; kind 0 only re-adds the liked post, any other
// kind also reloads the user name and the likes.
class FeedResumeObserver (
    private val feedViewModel: FeedViewModel,
    private val id: String,
    private val kind: Int
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Events other than ON_RESUME are ignored in both branches. Both branches add the liked
        // post, and only the else branch also reloads the name and the likes.
        when (kind) {
            0 -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    feedViewModel.addLikedPost(id)
                }
            }
            else -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    feedViewModel.addLikedPost(id)
                    feedViewModel.loadUserName()
                    feedViewModel.refreshLikes()
                }
            }
        }
    }
}
