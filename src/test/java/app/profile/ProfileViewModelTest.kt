/*
 * Drives ProfileViewModel against a running backend through the app's API client and waits on the
 * view model's state flows until the expected flags or values appear. Each test first calls
 * session. session prepares the keystore, then WorkManager, then the encrypted preferences, in
 * that order. It returns the view model together with the raw headers, so the test can also check
 * the server directly through api. awaitMain polls a condition, so each asynchronous step is
 * awaited before its result is asserted.
 */
package app.profile

import android.app.Application
import android.net.Uri
import androidx.security.crypto.MasterKey
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.profile2.RefreshCallback
import app.profile2.RequestActionCallback
import app.security.SharedPrefsHelper
import auth.TokenStore
import com.milenex.JobTest
import com.milenex.awaitMain
import com.milenex.general.data.signedIn
import java.io.File
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.domain.SendFriendRequest
import profile.domain.UpdateProfileRequest

/** The profile view model against the backend stand-in (on the app's port, which the image upload uses). */
@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {
    /**
     * The backend and client come from JobTest rather than being started per test, so each test
     * signs in under names of its own (pvedit, pvann, pvgone, pvpic).
     */
    private val backend = JobTest.backend
    private val api = JobTest.api
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Signs name in as login does and returns a view model of that session, and its headers. */
    private fun session(name: String): Pair<ProfileViewModel, Map<String, String>> {
        // The fake keystore has to be installed before MasterKey is built below, and WorkManager
        // may be initialized only once per process, hence the check.
        keystore.FakeAndroidKeyStore.install()
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val headers = backend.signedIn(api, name)
        val masterKey = MasterKey.Builder(app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        // commit writes synchronously, so the token is stored before the view model is constructed
        // on the next line.
        SharedPrefsHelper.encryptedPreferences(app, masterKey).edit().putString("auth_token", headers.getValue("Authorization")).commit()
        return ProfileViewModel(TokenStore(app), app, api) to headers
    }

    @Test
    fun editedNameAndBioShowInMyProfileAndARefusalShowsTheServersMessage() {
        val (vm, _) = session("pvedit")
        vm.uploadProfile(UpdateProfileRequest(null, "Hi there", "Edna V", null, null))
        awaitMain("updated") { vm.ui.value.isUpdateProfileSuccess && vm.profilePairs.value.profile.name == "Edna V" }
        assertEquals("Hi there", vm.profilePairs.value.profile.bio)

        // Clears the flags left by the successful update, so the wait below sees only the outcome
        // of the blank-bio request, which the server refuses with its own message.
        vm.clearStates()
        vm.updateProfile(UpdateProfileRequest(null, " ", null, null, null))
        awaitMain("refused") { vm.ui.value.isUpdateProfileError }
        assertEquals("bio is required", vm.ui.value.updateProfileMessage)
    }

    @Test
    fun friendRequestsAreListedRejectedAndAcceptedAndOthersProfilesShowTheStatus() = runBlocking {
        // ann receives requests from bob and cy; cy's headers are kept so cy's own request list
        // can be read later.
        val (vm, ann) = session("pvann")
        api.sendFriendRequest(SendFriendRequest("pvann"), backend.signedIn(api, "pvbob"))
        val cy = backend.signedIn(api, "pvcy")
        api.sendFriendRequest(SendFriendRequest("pvann"), cy)
        vm.loadProfile()
        awaitMain("requests") { vm.friendRequestsState.value.size == 2 && !vm.ui.value.isLoading }
        assertEquals(2, vm.profilePairs.value.profile.friendRequests.size)
        val fromBob = vm.friendRequestsState.value.single { it.userName == "pvbob" }
        val fromCy = vm.friendRequestsState.value.single { it.userName == "pvcy" }

        // Index 1 rejects and index 0 accepts, as the waits below show; each result is checked
        // both in the view model's list and on the server.
        RequestActionCallback(vm, fromCy, 1)()
        awaitMain("rejected") { vm.ui.value.isRejectFriendRequestSuccess }
        assertEquals(listOf(fromBob), vm.friendRequestsState.value)
        assertEquals(listOf("pvbob"), api.getMyFriendRequests(ann).body()!!.data!!.map { it.userName })

        RequestActionCallback(vm, fromBob, 0)()
        awaitMain("accepted") { vm.ui.value.requestAccepted }
        assertTrue(vm.friendRequestsState.value.isEmpty())
        vm.loadProfile()
        awaitMain("friends") { vm.profilePairs.value.friends.map { it.userName } == listOf("pvbob") }

        // The friend status is asserted right after the call, with no wait: bob is now a friend,
        // while cy, whose request ann rejected, is expected to show an empty status.
        vm.loadFriendStatus("pvbob")
        assertEquals("friends", vm.profile.value.friendStatus)
        vm.loadFriendStatus("pvcy")
        assertEquals("", vm.profile.value.friendStatus)
        vm.sendFriendRequest(SendFriendRequest("pvcy"))
        awaitMain("sent") { vm.ui.value.sent }
        assertEquals("sent", vm.profile.value.friendStatus)
        assertEquals(listOf("pvann"), api.getMyFriendRequests(cy).body()!!.data!!.map { it.userName })

        // A second request to the same user is refused by the server, and its message must reach
        // ui.message.
        vm.clearStates()
        vm.sendFriendRequest(SendFriendRequest("pvcy"))
        awaitMain("refused") { vm.ui.value.hasMessage }
        assertEquals("Friend request already exists", vm.ui.value.message)

        // Loading is forced on first so the assertion proves that searchUsers clears it; the
        // upper-case query must still find pvcy.
        vm.searchState.update { it.copy(isLoading = true) }
        vm.searchUsers("PVC")
        assertEquals(listOf("pvcy"), vm.searchState.value.results.map { it.userName })
        assertFalse(vm.searchState.value.isLoading)
    }

    @Test
    fun deletingTheAccountEndsItsSession() = runBlocking {
        val (vm, headers) = session("pvgone")
        // Index 2 deletes the account; afterwards the old headers must get 401 from the server.
        RefreshCallback(vm, 2)()
        awaitMain("deleted") { vm.deleteAccountState.value.isSuccessfullyDeletedAccount }
        assertEquals(401, api.getMyProfile(headers).code())
    }

    @Test
    fun aPickedImageIsUploadedByTheWorkerAndBecomesTheProfileImage() {
        val (vm, _) = session("pvpic")
        vm.loadProfile()
        awaitMain("profile") { vm.ui.value.isLoaded }
        // A three-byte temporary file is enough as the picked image; the wait expects the profile
        // image URL to end with a path built from the user name.
        val picked = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        ProfilePickerCallback(vm, 2)(Uri.fromFile(picked))
        awaitMain("image") { vm.profilePairs.value.profile.image.endsWith("/upload/images/profile_pvpic") }
        assertTrue(vm.ui.value.isUpdateProfileSuccess)
    }
}
