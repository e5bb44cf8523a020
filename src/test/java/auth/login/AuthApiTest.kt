/*
 * Walks one account through the auth calls of the app's API client on an in-process Backend. The
 * steps are signup, login before and after email confirmation, a password reset, and login with
 * the new password. Confirmation and reset codes are read from the server's users map rather than
 * from mail, and tokens are checked against its tokens map. All steps share the server's state, so
 * their order matters.
 */
package auth.login

import backend.Backend
import com.milenex.auth.domain.ChangePasswordReq
import com.milenex.auth.domain.ConfirmAccountReq
import com.milenex.auth.domain.GetResetPasswordCodeReq
import com.milenex.auth.domain.LoginReq
import com.milenex.auth.domain.ResendCodeReq
import com.milenex.auth.domain.SignupReq
import com.milenex.auth.domain.USER_TYPE
import com.milenex.general.data.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The auth calls of APIService against the backend stand-in, refusals included. */
class AuthApiTest {
    private val server = Backend().start(0)
    private val api = ApiClient.create(server.server.url("/").toString())

    @After
    fun stop() = server.stop()

    @Test
    fun signUpConfirmLogInAndResetThePassword() = runBlocking {
        assertEquals(200, api.signup(SignupReq("ada", "pw1", USER_TYPE.User, "ada@x.io", null)).code())
        // A second signup with the same user name is refused, even with another email.
        assertEquals(400, api.signup(SignupReq("ada", "pw1", USER_TYPE.User, "other@x.io", null)).code())

        // not confirmed yet: no token, the app goes to verify_account
        val unconfirmed = api.login(LoginReq("ada", "pw1")).body()!!.data!!
        assertFalse(unconfirmed.email_confirmed)
        // Login still answers for an unconfirmed account, but with email_confirmed false and an
        // empty token.
        assertEquals("", unconfirmed.token)

        assertEquals(400, api.verifyAccount(ConfirmAccountReq("wrong", "ada@x.io")).code())
        assertEquals(200, api.resendCode(ResendCodeReq("ada@x.io")).code())
        // The code is read after resendCode, so it is whatever the server holds at that point.
        assertEquals(200, api.verifyAccount(ConfirmAccountReq(server.users["ada"]!!.code, "ada@x.io")).code())

        val wrong = api.login(LoginReq("ada", "bad"))
        assertEquals(400, wrong.code())
        assertTrue(wrong.errorBody()!!.string().contains("Invalid user name or password"))
        val session = api.login(LoginReq("ada", "pw1")).body()!!.data!!
        assertTrue(session.email_confirmed)
        // The server maps the issued token back to the user name.
        assertEquals("ada", server.tokens[session.token])

        // An unknown user name gets 404 for a reset code.
        assertEquals(404, api.getResetPasswordCode(GetResetPasswordCodeReq("nobody")).code())
        assertEquals(200, api.getResetPasswordCode(GetResetPasswordCodeReq("ada")).code())
        assertEquals(400, api.changePassword(ChangePasswordReq("ada", "wrong", "pw2")).code())
        // The reset code stored by getResetPasswordCode changes the password; a wrong code gets
        // 400. After the change the old password is refused and the new one works.
        assertEquals(200, api.changePassword(ChangePasswordReq("ada", server.users["ada"]!!.code, "pw2")).code())
        assertEquals(400, api.login(LoginReq("ada", "pw1")).code())
        assertEquals(200, api.login(LoginReq("ada", "pw2")).code())
    }
}
