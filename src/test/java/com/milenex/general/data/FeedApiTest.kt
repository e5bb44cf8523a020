/*
 * Tests the feed calls against a fresh Backend per test: posts, likes that count once per user,
 * comments, and the status codes of refused requests. The signedIn extension defined here is used
 * by other tests too. It signs up, confirms with the code read from the backend's users map, and
 * logs in, then returns the token as an Authorization header map.
 */
package com.milenex.general.data

import backend.Backend
import com.milenex.auth.domain.ConfirmAccountReq
import com.milenex.auth.domain.LoginReq
import com.milenex.auth.domain.SignupReq
import com.milenex.auth.domain.USER_TYPE
import feed.domain.CreateCommentReq
import feed.domain.CreatePostReq
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** Signs up, confirms and logs in [name] through the API; returns the Authorization headers. */
internal fun Backend.signedIn(api: APIService, name: String): Map<String, String> = runBlocking {
    api.signup(SignupReq(name, "secret1", USER_TYPE.User, "$name@example.com", null))
    api.verifyAccount(ConfirmAccountReq(users.getValue(name).code, "$name@example.com"))
    // Throws if login returns no body or no data.
    mapOf("Authorization" to api.login(LoginReq(name, "secret1")).body()!!.data!!.token)
}

class FeedApiTest {
    private val backend = Backend().start(0)
    private val api = ApiClient.create(backend.server.url("/").toString())

    @After fun stop() = backend.stop()

    @Test
    fun postsLikesAndComments() = runBlocking {
        val ann = backend.signedIn(api, "ann")
        val bob = backend.signedIn(api, "bob")
        val post = api.createPost(CreatePostReq("hello", null), ann).body()!!.data!!
        assertEquals(listOf("hello"), api.getAllPosts(bob).body()!!.data!!.map { it.text })

        // a like counts once per user
        api.likePost(post.id, bob)
        // bob's second like still leaves the count at 1, and ann's like then makes it 2.
        assertEquals(1, api.likePost(post.id, bob).body()!!.data!!.like_count)
        assertEquals(2, api.likePost(post.id, ann).body()!!.data!!.like_count)

        api.createComment(post.id, CreateCommentReq("nice"), bob)
        val single = api.getSinglePost(post.id, ann).body()!!.data!!
        assertEquals(listOf("bob" to "nice"), single.comments.map { it.user_name to it.text })
        assertEquals(1, single.post.comment_count)
    }

    @Test
    fun refusals() = runBlocking {
        val ann = backend.signedIn(api, "ann")
        assertEquals(401, api.getAllPosts(emptyMap()).code())
        assertEquals(401, api.createPost(CreatePostReq("x", null), mapOf("Authorization" to "nope")).code())
        // A text made only of a space is refused with 400, so blank text is rejected, not just
        // empty text.
        assertEquals(400, api.createPost(CreatePostReq(" ", null), ann).code())
        assertEquals(404, api.likePost("42", ann).code())
        // Only a non-2xx result is required here, not a particular code.
        assertFalse(api.createComment("42", CreateCommentReq("x"), ann).isSuccessful)
    }
}
