/*
 * Picks one of five account-related screens, or an auth-gated wrapper, from an integer kind, and
 * holds two view models as loosely typed fields that each branch casts back to the types its
 * screen needs. Kinds 0 to 4 render directly. Any other kind reaches the gate, which the
 * constructor taking a composable sets up with kind 5: the composable is shown only when encrypted
 * preferences hold a non-blank "auth_token", and otherwise the app goes to the login route. The
 * casts in each branch rely on the caller passing the models in the order that branch expects.
 */
package app.dispatch

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.security.crypto.MasterKey
import auth.login.AuthViewModel
import app.chat.ChatViewModel
import app.earnings.EarningsViewModel
import app.profile.ProfileViewModel
import app.screens.AllChatsScreen
import app.screens.EarningsScreen
import app.screens.MyFriendsScreen
import app.screens.SettingsScreen
import app.screens.TriviaScreen
import app.security.SharedPrefsHelper
import app.viewmodel.TriviaViewModel
import app.wallet.WalletViewModel

class AuthGatedScreens {

    private val kind: Int
    private val navController: NavHostController
    private val value: Any
    private val model: ViewModel

    /** Kind 5's content, typed: a composable lambda held as Any fails Kotlin's arity-checked cast. */
    private var content: (@Composable (NavBackStackEntry) -> Unit)? = null

    constructor(
        authViewModel: AuthViewModel,
        content: @Composable (NavBackStackEntry) -> Unit,
        navController: NavHostController
    ) {
        kind = 5
        model = authViewModel
        value = content
        this.content = content
        this.navController = navController
    }

    /**
     * Always kind 1; the chat model goes into value and the auth model into model, which matches
     * the casts in the all-chats branch.
     */
    constructor(navController: NavHostController, chatViewModel: ChatViewModel, authViewModel: AuthViewModel) {
        kind = 1
        this.navController = navController
        value = chatViewModel
        model = authViewModel
    }

    /**
     * The caller must order model and value to match the chosen kind's casts; for example, kind 4
     * needs a TriviaViewModel then a WalletViewModel, or the cast throws ClassCastException at
     * runtime.
     */
    constructor(navController: NavHostController, model: ViewModel, value: ViewModel, kind: Int) {
        this.kind = kind
        this.navController = navController
        this.model = model
        this.value = value
    }

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        if (kind == 0) {
            MyFriendsScreen(navController, model as ProfileViewModel, value as ChatViewModel)
            return
        }
        if (kind == 1) {
            AllChatsScreen(navController, value as ChatViewModel, model as AuthViewModel)
            return
        }
        if (kind == 2) {
            EarningsScreen(navController, model as ProfileViewModel, value as EarningsViewModel)
            return
        }
        if (kind == 3) {
            SettingsScreen(navController, model as ProfileViewModel, value as AuthViewModel)
            return
        }
        if (kind == 4) {
            TriviaScreen(navController, model as TriviaViewModel, value as WalletViewModel)
            return
        }

        // Shows the wrapped content only when a stored auth token exists, otherwise goes to login.
        val application = (model as AuthViewModel).application
        val masterKey = MasterKey.Builder(application)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        val token: String? = SharedPrefsHelper.encryptedPreferences(application, masterKey)
            .getString("auth_token", null)
        Log.d("GET TOKEN", if (token.isNullOrEmpty()) "" else "<present>")

        // Null, empty and whitespace-only tokens all count as absent, so a token of "   " still
        // sends the user to login.
        if ((token ?: "").isNotBlank()) {
            content!!(entry)
        } else {
            // Navigates once the gate is shown, not during composition (a transition recomposes it).
            LaunchedEffect(Unit) { navController.navigate("login", LambdaDispatcher(0) as NavOptionsBuilder.() -> Unit) }
        }
    }
}
