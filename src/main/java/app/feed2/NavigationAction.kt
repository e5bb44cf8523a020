package app.feed2

import model.Post
import routing.NavOptionsBlock

/**
 * Navigates from a post to its author's profile or to the single post screen.
 */
class NavigationAction(
    val navController: b2.B_2,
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
                val id = post.userId
                navController.m("other_user_profile/$id", NavOptionsBlock(3, post))
            }
            1 -> b2.B_2.n(navController, "single_post/${post.id}", null, 6)
            else -> b2.B_2.n(navController, "single_post/${post.id}", null, 6)
        }
    }
}
