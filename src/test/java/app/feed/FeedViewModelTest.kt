/*
 * Tests FeedViewModel against a new Backend for each test: liking and unliking a post, and the
 * feed with no session or with a token the server does not accept. Each test installs the fake key
 * store and initializes WorkManager before the view model exists. An in-memory Room DAO lets the
 * test read local likes back. A session is made by writing a token into the encrypted preferences
 * that TokenStore reads.
 */
package app.feed

import android.app.Application
import androidx.room.Room
import androidx.security.crypto.MasterKey
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.security.SharedPrefsHelper
import app.ui.refreshFeed
import auth.TokenStore
import backend.Backend
import com.milenex.awaitMain
import com.milenex.general.data.ApiClient
import com.milenex.general.data.AppDatabase
import com.milenex.general.data.signedIn
import feed.domain.CreatePostReq
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedViewModelTest {
    private val backend = Backend().start(0)
    private val api = ApiClient.create(backend.server.url("/").toString())
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() = backend.stop()

    @Test
    fun likeCountsOnTheServerAndMarksThePostLikedLocallyUnlikeIsLocal() = runBlocking {
        keystore.FakeAndroidKeyStore.install()
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val ann = backend.signedIn(api, "ann")
        // bob writes the post, so ann likes another user's post.
        val post = api.createPost(CreatePostReq("hello", null), backend.signedIn(api, "bob")).body()!!.data!!
        val masterKey = MasterKey.Builder(app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        // Stores ann's token, so the view model acts as ann.
        SharedPrefsHelper.encryptedPreferences(app, masterKey).edit().putString("auth_token", ann.getValue("Authorization")).commit()
        val dao = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build().likedPostDao()
        val vm = FeedViewModel(api, app, TokenStore(app), dao)

        vm.loadFeed()
        // Waits for the feed to hold only bob's post and for loading more to end.
        awaitMain("feed") { vm.posts.value.map { it.id } == listOf(post.id) && !vm.uiState.value.isLoadingMore }
        vm.likePost(post.id)
        awaitMain("liked") { vm.likedPostsIds.value == listOf(post.id) }
        // the feed shows the server's count at once
        awaitMain("count") { vm.posts.value.single().like_count == 1 }
        // The like was also written to the DAO.
        assertEquals(listOf(post.id), dao.getLikedPostIds())
        vm.unlikePost(post.id)
        awaitMain("unliked") { vm.likedPostsIds.value.isEmpty() }
        assertTrue(dao.getLikedPostIds().isEmpty())
        // unliking only clears the local mark; the server's count stays
        assertEquals(1, api.getSinglePost(post.id, ann).body()!!.data!!.post.like_count)
    }

    /** With no stored session the feed says Unauthorized and asks the server nothing; a refresh that fails ends. */
    @Test
    fun withNoSessionTheFeedAsksNothingAndAFailedRefreshEnds() = runBlocking {
        keystore.FakeAndroidKeyStore.install()
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val dao = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build().likedPostDao()
        val vm = FeedViewModel(api, app, TokenStore(app), dao)
        // With no token stored, the call fails without a request; the pair assertion checks the
        // message and the zero request count together.
        vm.fetchAllPostsBody(false)
        assertEquals("Unauthorized" to 0, vm.uiState.value.errorMsgText to backend.server.requestCount)

        // a stored token that the server no longer knows: the pull to refresh gets its refusal
        val masterKey = MasterKey.Builder(app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        // A token the server never issued, so it refuses it.
        SharedPrefsHelper.encryptedPreferences(app, masterKey).edit().putString("auth_token", "expired").commit()
        refreshFeed(vm)
        vm.fetchAllPostsBody(true)
        // After both refresh calls, the failure is reported and isRefreshing is false.
        assertEquals("Unauthorized", vm.uiState.value.errorMsgText)
        assertFalse(vm.uiState.value.isRefreshing)
    }
}
