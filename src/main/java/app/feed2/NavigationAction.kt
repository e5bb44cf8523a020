package app.feed2

import androidx.navigation.NavController
import app.ui.actions.EventCallback
import feed.domain.Post

/**
 * Navigates from a post to its author's profile or to the single post screen.
 */
class NavigationAction(
    val navController: NavController,
    val post: Post,
    val kind: Int
) : () -> Unit {
    /**
     * Kind 0 opens the author profile by userId and hands the post to the options block. Other
     * kinds open the post by id.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val id = post.user_name
                navController.navigate("other_user_profile/$id", EventCallback(3, post))
            }
            1 -> navController.navigate("single_post/${post.id}")
            else -> navController.navigate("single_post/${post.id}")
        }
    }
}
