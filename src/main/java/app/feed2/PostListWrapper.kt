/*
 * Holds the arguments of one post card call and replays them when invoked, so the card is drawn
 * again with the same post, navigation, user name, handlers and like state.
 */
package app.feed2

import model.Post
import posts.PostComposables

/**
 * Re-invokes the post card composable with its captured arguments.
 */
class PostListWrapper(
    val post: Post,
    val navController: b2.B_2,
    val userName: String,
    val primaryClick: () -> Unit,
    val secondaryClick: () -> Unit,
    val likedPosts: List<Post>,
    val liked: kotlin.Boolean,
    val changed: Int
) : (V.p_2, Int) -> Unit {
    override fun invoke(composer: V.p_2, changed: Int) {
        // The changed argument is ignored; the captured changed with its lowest bit set is passed
        // on instead.
        PostComposables.PostCard(
            post,
            navController,
            userName,
            primaryClick,
            secondaryClick,
            likedPosts,
            liked,
            composer,
            V.d_2.W(this.changed or 1)
        )
    }
}
