/*
 * Checks the feed's create-post and comment rules through the action objects the screens call:
 * NavActions kind 5 to post, ScreenCallback kind 2 to pick an image and onSendComment to comment.
 * Each test signs in a user whose name is its own and gives FeedViewModel an in-memory Room DAO.
 * Results are read from the view model's state after awaitMain and checked against the server's
 * post list.
 */
package app.feed

import android.app.Application
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.ui.actions.NavActions
import app.ui.onSendComment
import app.ui.screens.ScreenCallback
import auth.TokenStore
import com.milenex.JobTest
import com.milenex.awaitMain
import com.milenex.storedSession
import com.milenex.general.data.AppDatabase
import feed.domain.CreateCommentReq
import feed.domain.CreatePostReq
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Creating posts and comments through the screens' actions, against the stand-in on the app's port (the image upload uses it). */
@RunWith(RobolectricTestRunner::class)
class FeedPostRulesTest {
    private val api = JobTest.api
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Signs [name] in as login does; returns a feed view model of that session and its headers. */
    private fun session(name: String): Pair<FeedViewModel, Map<String, String>> {
        // WorkManager.initialize throws when WorkManager is already initialized, so the check lets
        // several tests share the process.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val headers = storedSession(app, name)
        // allowMainThreadQueries lets the DAO run on the test and main threads.
        val dao = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build().likedPostDao()
        return FeedViewModel(api, app, TokenStore(app), dao) to headers
    }

    @Test
    fun aPostNeedsTextOrAnImageAndAPickedImageGoesThroughTheUploadWorker() {
        val (vm, headers) = session("fpann")
        // Text of one space with no picked image is refused, and the creating flag ends false.
        NavActions(vm, 5, mutableStateOf(" "))()
        awaitMain("refused") { !vm.uiState.value.isCreatingPost }
        assertEquals("A post needs text or an image", vm.uiState.value.errorMessage)

        val picked = File.createTempFile("post", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The picked file's Uri is handed to the view model, so the next post carries an image.
        ScreenCallback(vm, 2, app)(Uri.fromFile(picked))
        NavActions(vm, 5, mutableStateOf("with a picture"))()
        // Waits for both the post in the feed and the end of creating, so the later checks see the
        // final state.
        awaitMain("posted") { vm.posts.value.any { it.user_name == "fpann" } && !vm.uiState.value.isCreatingPost }
        val post = vm.posts.value.single { it.user_name == "fpann" }
        assertEquals("with a picture", post.text)
        // The image URL is the assertion's message, so a failure shows what came back.
        assertTrue(post.image, post.image.contains("/upload/images/"))
        assertTrue(vm.uiState.value.isSuccess)
        // The server holds exactly one post by fpann, the one with the image. The user names
        // differ between tests so that their posts stay apart.
        assertEquals(listOf(post.id), runBlocking { api.getAllPosts(headers) }.body()!!.data!!.filter { it.user_name == "fpann" }.map { it.id })
    }

    @Test
    fun aBlankCommentIsRefusedAndACommentIsAddedToThePost() {
        val (vm, headers) = session("fcann")
        val post = runBlocking { api.createPost(CreatePostReq("comment on me", null), headers) }.body()!!.data!!
        // A blank comment sent straight to submitComment sets the comment error.
        runBlocking { vm.submitComment(post.id, CreateCommentReq(" ")) }
        assertTrue(vm.uiState.value.isCommentError)
        assertEquals("text is required", vm.uiState.value.commentError)

        onSendComment(vm, post.id, mutableStateOf("first!"))
        awaitMain("commented") { vm.dialogState.value.comments.map { it.text } == listOf("first!") }
        assertTrue(vm.uiState.value.createCommentSuccess)
        assertFalse(vm.uiState.value.isCommentError)
        // The count is 1 after the accepted comment; the refused blank comment did not add to it.
        assertEquals(1, vm.dialogState.value.post.comment_count)
    }
}
