/*
 * Wraps acceptFriendRequestBlock as a suspend function object taking a CoroutineScope, so it can
 * serve as a coroutine body. The request key is fixed when the object is built.
 */
package app.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Lambda class that accepts a friend request
class AcceptFriendRequestLambda(private val viewModel: ProfileViewModel, private val key: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs acceptFriendRequestBlock on the IO dispatcher; invoke suspends until it finishes.
        withContext(Dispatchers.IO) {
            acceptFriendRequestBlock(viewModel, key)
        }
    }
}
