/*
 * Calls the profile and friends endpoints of the API client against a Backend started for each
 * test instance, checking status codes and bodies, refusals included. session signs a user up,
 * confirms the account with the code the backend holds for that user and logs in, returning the
 * Authorization header map that every call takes. The tests cover profile update and search, the
 * friend request lifecycle and account deletion.
 */
package app.profile

import backend.Backend
import com.milenex.auth.domain.ConfirmAccountReq
import com.milenex.auth.domain.LoginReq
import com.milenex.auth.domain.SignupReq
import com.milenex.auth.domain.USER_TYPE
import com.milenex.general.data.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import profile.domain.SendFriendRequest
import profile.domain.UpdateProfileRequest

/** The profile and friends calls of APIService against the backend stand-in, refusals included. */
class ProfileApiTest {
    private val backend = Backend().start(0)
    private val api = ApiClient.create(backend.server.url("/").toString())

    @After
    fun stop() = backend.stop()

    private fun session(name: String): Map<String, String> = runBlocking {
        api.signup(SignupReq(name, "pw", USER_TYPE.User, "$name@x.io", null))
        // The code is read straight from the backend's user table.
        api.verifyAccount(ConfirmAccountReq(backend.users[name]!!.code, "$name@x.io"))
        mapOf("Authorization" to api.login(LoginReq(name, "pw")).body()!!.data!!.token)
    }

    @Test
    fun updateMyProfileAndSearchOthers() = runBlocking {
        val ada = session("ada")
        session("bob")
        // Empty headers are refused with 401.
        assertEquals(401, api.getMyProfile(emptyMap()).code())
        assertEquals(200, api.updateProfile(UpdateProfileRequest(null, "Hi there", "Ada L", null, null), ada).code())
        // A bio of one space is refused with 400.
        assertEquals(400, api.updateProfile(UpdateProfileRequest(null, " ", null, null, null), ada).code())
        val me = api.getMyProfile(ada).body()!!.data!!.profile
        assertEquals(listOf("ada", "Ada L", "Hi there"), listOf(me.userName, me.name, me.bio))
        // "B" finds bob, so the search ignores case; the next line shows that searching for ada
        // leaves out ada herself.
        assertEquals(listOf("bob"), api.searchProfiles("B", ada).body()!!.data!!.map { it.userName })
        assertEquals(0, api.searchProfiles("ada", ada).body()!!.data!!.size)
    }

    @Test
    fun friendRequestsAreSentOnceThenAcceptedOrRejectedByTheirReceiver() = runBlocking {
        val ada = session("ada")
        val bob = session("bob")
        val cy = session("cy")
        // Unknown user 404, self 400, first request 200, the same request again 400 and a reverse
        // request while one is pending 400.
        assertEquals(404, api.sendFriendRequest(SendFriendRequest("nobody"), ada).code())
        assertEquals(400, api.sendFriendRequest(SendFriendRequest("ada"), ada).code())
        assertEquals(200, api.sendFriendRequest(SendFriendRequest("bob"), ada).code())
        assertEquals(400, api.sendFriendRequest(SendFriendRequest("bob"), ada).code())
        assertEquals(400, api.sendFriendRequest(SendFriendRequest("ada"), bob).code())
        // From the sender's side, the status of a pending request is "sent".
        assertEquals("sent", api.getUserProfile("bob", ada).body()!!.data!!.friendStatus)
        assertEquals(1, api.getMyProfile(bob).body()!!.data!!.profile.friendRequests.size)

        val request = api.getMyFriendRequests(bob).body()!!.data!!.single()
        assertEquals(listOf("ada", "ada@x.io"), listOf(request.userName, request.email))
        // Only the receiver can accept; cy gets 404.
        assertEquals(404, api.acceptFriendRequest(request.id, cy).code())
        assertEquals(200, api.acceptFriendRequest(request.id, bob).code())
        assertEquals("friends", api.getUserProfile("ada", bob).body()!!.data!!.friendStatus)
        assertEquals(listOf("ada"), api.getMyProfile(bob).body()!!.data!!.friends.map { it.userName })
        // Users who are already friends cannot send each other a request.
        assertEquals(400, api.sendFriendRequest(SendFriendRequest("ada"), bob).code())

        api.sendFriendRequest(SendFriendRequest("bob"), cy)
        val fromCy = api.getMyFriendRequests(bob).body()!!.data!!.single()
        assertEquals(200, api.rejectFriendRequest(fromCy.id, bob).code())
        // Rejecting removes the request, so rejecting it a second time gives 404.
        assertEquals(404, api.rejectFriendRequest(fromCy.id, bob).code())
        // After a rejection the status is empty again.
        assertEquals("", api.getUserProfile("bob", cy).body()!!.data!!.friendStatus)
        assertEquals(404, api.getUserProfile("nobody", cy).code())
    }

    @Test
    fun aDeletedAccountNoLongerSignsIn() = runBlocking {
        val ada = session("ada")
        assertEquals(200, api.deleteAccount(ada).code())
        assertEquals(401, api.getMyProfile(ada).code())
        // After deletion the old token gets 401 and login with the old password gets 400.
        assertEquals(400, api.login(LoginReq("ada", "pw")).code())
    }
}
