/*
 * Checks what AuthViewModel leaves on the device after login and logout, under Robolectric against
 * the in-process Backend. storedToken reads auth_token from the encrypted preferences that
 * SharedPrefsHelper opens with an AES256-GCM master key. storedUserName reads the plain user_data
 * file. TokenStore is also read to confirm it sees the same token. The fake key store must exist
 * before any master key is built, which is why it is installed while app is initialised.
 */
package auth.login

import android.app.Application
import android.content.Context
import androidx.security.crypto.MasterKey
import androidx.test.core.app.ApplicationProvider
import app.security.SharedPrefsHelper
import auth.TokenStore
import backend.Backend
import com.milenex.auth.domain.ConfirmAccountReq
import com.milenex.auth.domain.LoginReq
import com.milenex.auth.domain.SignupReq
import com.milenex.auth.domain.USER_TYPE
import com.milenex.general.data.ApiClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The session that the gate of home reads (auth_token in the encrypted preferences): login stores
 * it with user_name only for a confirmed account, and logging out removes both.
 */
@RunWith(RobolectricTestRunner::class)
class SessionRulesTest {
    private val server = Backend().start(0)
    private val api = ApiClient.create(server.server.url("/").toString())
    private val app = ApplicationProvider.getApplicationContext<Application>().also { keystore.FakeAndroidKeyStore.install() }
    private val auth = AuthViewModel(api, app, Json)

    @After
    fun stop() = server.stop()

    private fun storedToken(): String? {
        val masterKey = MasterKey.Builder(app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        // A missing entry gives null, which the assertions rely on to show that no session was
        // stored.
        return SharedPrefsHelper.encryptedPreferences(app, masterKey).getString("auth_token", null)
    }

    private fun storedUserName() = app.getSharedPreferences("user_data", Context.MODE_PRIVATE).getString("user_name", null)

    private fun signup(name: String) = runBlocking { api.signup(SignupReq(name, "pw1", USER_TYPE.User, "$name@x.io", null)) }

    @Test
    fun anUnconfirmedAccountOrAWrongPasswordStoresNoSession() = runBlocking {
        signup("ada")
        // Called as a suspend function inside runBlocking, so its state changes are finished when
        // it returns.
        auth.loginLauncherCoroutine(LoginReq("ada", "pw1"))
        // For an unconfirmed account the login counts as a success and carries the email, yet
        // neither the token nor the user name is written.
        assertTrue(auth.uiState.value.isLoginSuccess)
        assertFalse(auth.loginData.value.email_confirmed)
        assertEquals("ada@x.io", auth.loginData.value.email)
        assertNull(storedToken())
        assertNull(storedUserName())

        // The earlier success is cleared, so the failure flag below comes from this attempt alone.
        auth.clearState()
        auth.loginLauncherCoroutine(LoginReq("ada", "wrong"))
        assertTrue(auth.uiState.value.isLoginError)
        assertEquals("Invalid user name or password", auth.uiState.value.loginErrorMessage)
        assertNull(storedToken())
    }

    @Test
    fun loginStoresTheSessionAndLogoutRemovesIt() = runBlocking {
        signup("bo")
        // Confirming with the server's stored code makes the next login return a real token.
        api.verifyAccount(ConfirmAccountReq(server.users.getValue("bo").code, "bo@x.io"))
        auth.loginLauncherCoroutine(LoginReq("bo", "pw1"))
        assertTrue(auth.uiState.value.isLoginSuccess)
        val token = storedToken()!!
        assertEquals("bo", server.tokens[token])
        assertEquals("bo", storedUserName())
        // TokenStore returns the same value that login wrote to auth_token.
        assertEquals(token, TokenStore(app).token())

        // NavActions kind 0 (the logout sheet's Logout) runs resetUIState before it opens login
        auth.resetUIState()
        assertNull(storedToken())
        assertNull(storedUserName())
        // With the session removed, TokenStore gives an empty string rather than null.
        assertEquals("", TokenStore(app).token())
        auth.refresh()
        // refresh finds no session, so state becomes null.
        assertNull(auth.state.value)
    }
}
