/*
 * Calls the forms' click handlers directly, with mutable states as field values, and reads the
 * toast or snackbar they show. Each refused input must give its message, set no loading flag and
 * add nothing to the server's request count; valid input must then reach the server. The argument
 * list and, for UiActionHandler, a trailing integer pick which form's checks run.
 */
package app.ui.actions

import android.app.Application
import android.os.Looper
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.exchangerate.OrderViewModel
import app.profile.ProfileViewModel
import app.wallet.WalletViewModel
import auth.TokenStore
import auth.login.AuthViewModel
import backend.Backend
import com.milenex.auth.domain.ConfirmAccountReq
import com.milenex.auth.domain.SignupReq
import com.milenex.auth.domain.USER_TYPE
import com.milenex.awaitMain
import com.milenex.general.data.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The checks that the click handlers of the forms make before they send anything (UiActionHandler,
 * UiActionLambda): a refused form shows its message and never reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
class ActionRulesTest {
    private val server = Backend().start(0)
    private val api = ApiClient.create(server.server.url("/").toString())
    /**
     * The fake keystore is installed while the application is fetched, before AuthViewModel on the
     * next line is created.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>().also { keystore.FakeAndroidKeyStore.install() }
    private val auth = AuthViewModel(api, app, Json)
    /**
     * Unconfined starts launched coroutines at once on the calling thread, so snackbars shown
     * through this scope begin without waiting for a dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun stop() = server.stop()

    private fun s(v: String) = mutableStateOf(v)

    /**
     * Resets first so an earlier toast is not returned; null means the action showed none.
     */
    private fun toast(action: () -> Unit): String? {
        ShadowToast.reset()
        action()
        return ShadowToast.getTextOfLatestToast()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The snackbar that [action] shows (at once, or on the main thread). */
    private fun snackbar(action: (SnackbarHostState) -> Unit): String? {
        val host = SnackbarHostState()
        action(host)
        // Idling runs work posted to the main looper, for handlers that show the snackbar from
        // there. showSnackbar stays suspended until dismissed, so the message is still current
        // when read.
        idle()
        return host.currentSnackbarData?.visuals?.message
    }

    private fun confirmedUser(name: String) = runBlocking {
        api.signup(SignupReq(name, "pw1", USER_TYPE.User, "$name@x.io", null))
        api.verifyAccount(ConfirmAccountReq(server.users.getValue(name).code, "$name@x.io"))
        // Returns the request count after sign-up and verification, so later assertions measure
        // only the requests made after this setup.
        server.server.requestCount
    }

    @Test
    fun loginRefusesABlankOrSpacedUserNameAndABlankPasswordAndSignsInOtherwise() {
        val calls = confirmedUser("ada")
        // Index 1 is the login form; none of the three refusals may send a request or leave the
        // login button loading.
        assertEquals("username cannot be blank", toast { UiActionHandler(s(""), s("pw1"), app, auth, 1)() })
        assertEquals("username should have no spaces", toast { UiActionHandler(s("ada l"), s("pw1"), app, auth, 1)() })
        assertEquals("password cannot be blank", toast { UiActionHandler(s("ada"), s(""), app, auth, 1)() })
        assertEquals(calls, server.server.requestCount)
        assertFalse(auth.uiState.value.isLoginButtonLoading)

        UiActionHandler(s("ada"), s("pw1"), app, auth, 1)()
        // the flag EmailVerificationRoutine waits for
        awaitMain("login") { auth.uiState.value.isLoginSuccess }
        assertFalse(auth.uiState.value.isLoginButtonLoading)
    }

    @Test
    fun verifyRefusesABlankOrSpacedCode() {
        // The code form refuses spaces and blanks before sending anything, and this test has no
        // setup, so the count stays at 0.
        assertEquals("code should have no spaces", toast { UiActionHandler(s("12 34"), app, "ada@x.io", auth, 2)() })
        assertEquals("code cannot be blank", toast { UiActionHandler(s(""), app, "ada@x.io", auth, 2)() })
        assertEquals(0, server.server.requestCount)
        assertFalse(auth.uiState.value.isVerifyAccountLoading)
    }

    @Test
    fun signupChecksNameCasePasswordsAndEmailBeforeSending() {
        fun signup(name: String, pw: String = "pw1", pw2: String = pw, email: String = "bo@x.io") =
            toast { UiActionLambda(s(name), s(pw), s(pw2), app, s(email), s(""), auth)() }
        // Each input fails one check, in the order lowercase, spaces, blank name, blank password
        // (a single space counts), equal passwords, email.
        assertEquals("username should be all lowercase", signup("Bo"))
        assertEquals("username should have no spaces", signup("bo b"))
        assertEquals("username cannot be blank", signup(""))
        assertEquals("password cannot be blank", signup("bo", " "))
        assertEquals("passwords do not match", signup("bo", "pw1", "pw2"))
        assertEquals("Invalid email", signup("bo", email = "bo@"))
        assertEquals(0, server.server.requestCount)
        assertFalse(auth.authState.value.isSignupButtonLoading)

        signup("bo")
        awaitMain("signup") { auth.authState.value.isSignupSuccess }
        assertEquals("bo@x.io", server.users.getValue("bo").email)
    }

    @Test
    fun resetCodeAndNewPasswordAreCheckedBeforeSending() {
        // Index 0 with a blank user name refuses to send a reset code.
        assertEquals("Username cannot be blank", snackbar { UiActionHandler(s(" "), scope, it, auth, 0)() })
        fun reset(code: String, pw: String, pw2: String = pw) =
            snackbar { UiActionLambda(s(code), s(pw), s(pw2), it, scope, auth, s("cy"))() }
        assertEquals("Code should not be empty", reset(" ", "pw2"))
        assertEquals("Password should not be empty", reset("123456", ""))
        assertEquals("Passwords do not match", reset("123456", "pw2", "pw3"))
        assertEquals(0, server.server.requestCount)
        assertFalse(auth.uiState.value.changePasswordLoading)

        // A valid code request and a valid reset must each send exactly one request; the code is
        // read from the backend's record for cy.
        val calls = confirmedUser("cy")
        UiActionHandler(s("cy"), scope, SnackbarHostState(), auth, 0)()
        awaitMain("code sent") { auth.uiState.value.isSendResetPasswordCodeSuccess }
        reset(server.users.getValue("cy").code, "pw2")
        awaitMain("password changed") { auth.uiState.value.isChangePasswordSuccess }
        assertEquals(calls + 2, server.server.requestCount)
    }

    @Test
    fun addAndCreateWalletRefuseBlankSpacedOrUppercaseAddressesAndUnequalSeedPhrases() {
        val vm = WalletViewModel(app, api, Json, TokenStore(app), api)
        fun add(address: String) = snackbar { UiActionHandler(it, s(address), s("seed words"), vm)() }
        assertEquals("Address cannot be blank", add(" "))
        assertEquals("No spaces allowed in address", add("ab c"))
        assertEquals("Address must be all lowercase", add("ab1C"))
        // Refusals leave isAddingWallet off; a valid lowercase address must turn it on at once,
        // with no wait.
        assertFalse(vm.uiStateFlow.value.isAddingWallet)
        add("ab1c")
        assertTrue(vm.uiStateFlow.value.isAddingWallet)

        fun create(address: String, seed2: String = "seed words") =
            snackbar { UiActionLambda(s(address), s("seed words"), s(seed2), app, it, s("main"), vm)() }
        assertEquals("Address cannot be blank", create(""))
        // Creation also compares the two seed phrases; valid input must turn isCreatingWallet on
        // at once.
        assertEquals("Seed phrases do not match", create("ab1c", "seed word"))
        assertEquals("No spaces allowed in address", create("ab c"))
        assertEquals("Address must be all lowercase", create("Ab1c"))
        assertFalse(vm.uiStateFlow.value.isCreatingWallet)
        create("ab1d")
        assertTrue(vm.uiStateFlow.value.isCreatingWallet)
    }

    @Test
    fun paymentMethodNeedsNameBankAccountNumberAndAccountName() {
        val vm = OrderViewModel(TokenStore(app), app, api)
        fun add(name: String, bank: String, holder: String, number: String) =
            toast { UiActionLambda(app, s(name), s(bank), s(holder), s(number), s(""), vm)() }
        // Each call leaves exactly one field blank; the third argument is the account holder's
        // name and the fourth the account number.
        assertEquals("invalid payment name", add(" ", "Bank", "Ann", "0123"))
        assertEquals("invalid bank name", add("Main", "", "Ann", "0123"))
        assertEquals("invalid  account number", add("Main", "Bank", "Ann", " "))
        assertEquals("invalid  account name", add("Main", "Bank", "", "0123"))
        // Idling runs anything posted to the main looper before the count is checked, so a late
        // request would still be counted.
        idle()
        assertEquals(0, server.server.requestCount)
        add("Main", "Bank", "Ann", "0123")
        awaitMain("request") { server.server.requestCount > 0 }
    }

    @Test
    fun profileUpdateNeedsANameAndABio() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val vm = ProfileViewModel(TokenStore(app), app, api)
        // The second argument is the bio and the third the name; a name of one space is refused as
        // empty.
        assertEquals("Name cannot be empty", toast { UiActionHandler(app, s("a bio"), s(" "), vm)() })
        assertEquals("Bio cannot be empty", toast { UiActionHandler(app, s(""), s("Ann"), vm)() })
        idle()
        assertEquals(0, server.server.requestCount)
        UiActionHandler(app, s("a bio"), s("Ann"), vm)()
        awaitMain("request") { server.server.requestCount > 0 }
    }
}
