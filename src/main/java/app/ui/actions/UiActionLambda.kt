/*
 * Packs five button handlers into one no-argument function object: password change, signup,
 * sending a chat message, adding a payment method and creating a wallet. Each constructor stores
 * its inputs in seven untyped slots and sets kind. invoke switches on kind, casts the slots back
 * and validates the current field text. The first failing check is reported by toast or snackbar
 * and ends the handler. When every check passes, the handler may set a loading flag and then
 * launches the request on the view model's scope. MutableState fields are read at invoke time, so
 * each call sees the latest input.
 */
package app.ui.actions

import android.content.Context
import android.util.Log
import android.util.Patterns
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.chat.ChatMessage
import chat.ChatPair
import app.chat.ChatViewModel
import chat.CreateChatReq
import app.exchangerate.AddPaymentMethodsLauncher
import app.exchangerate.OrderViewModel
import app.model2.SeedKeyDerivation
import app.ui.screens.ScrollToFirstItem
import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import app.wallet.createWalletLauncher
import app.wallet.WalletViewModel
import app.wallet2.blankAddressNotifier
import app.wallet2.lowercaseNotifier
import app.wallet2.noSpacesNotifier
import app.wallet2.seedPhraseMismatchCoroutine
import auth.login.AuthViewModel
import auth.login.changePasswordCoroutine
import auth.login.SignupCoroutine
import com.milenex.auth.domain.ChangePasswordReq
import com.milenex.auth.domain.SignupReq
import com.milenex.auth.domain.USER_TYPE
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import trade.requests.CreatePaymentMethod
import wallet.domain.CreateWalletReq

/**
 * As a () -> Unit, an instance can be passed wherever a no-argument callback is expected. Each
 * constructor puts its arguments into different slots, so the casts in invoke must mirror that
 * layout exactly.
 */
class UiActionLambda : () -> Unit {
    /**
     * Selects the branch in invoke: 0 is password change, 1 signup, 2 chat send, 3 payment method
     * and 4 wallet creation; any other value would also reach the wallet branch, but only these
     * five constructors set it.
     */
    private val kind: Int
    /**
     * The meaning of each untyped slot depends on kind, and a slot holding the wrong type only
     * fails when invoke casts it.
     */
    private val value1: Any?
    private val value2: Any?
    private val value3: Any?
    private val value4: Any?
    private val value5: Any?
    private val value6: Any?
    private val value7: Any?

    constructor(
        code: MutableState<String>,
        password: MutableState<String>,
        password2: MutableState<String>,
        snackbarHostState: SnackbarHostState,
        scope: CoroutineScope,
        authViewModel: AuthViewModel,
        email: MutableState<String>,
    ) {
        // Password change layout: value1 holds the code, value2 and value3 the two password
        // entries, value4 the snackbar host, value5 the scope used for snackbar coroutines, value6
        // the view model and value7 the email.
        kind = 0
        value1 = code
        value2 = password
        value3 = password2
        value4 = snackbarHostState
        value5 = scope
        value6 = authViewModel
        value7 = email
    }

    /**
     * Signup layout: referralCode goes to value5 and email to value7, which is not parameter
     * order.
     */
    constructor(
        userName: MutableState<String>,
        password: MutableState<String>,
        password2: MutableState<String>,
        context: Context,
        email: MutableState<String>,
        referralCode: MutableState<String>,
        authViewModel: AuthViewModel,
    ) {
        kind = 1
        value1 = userName
        value2 = password
        value3 = password2
        value4 = context
        value5 = referralCode
        value6 = authViewModel
        value7 = email
    }

    /**
     * Chat layout: the message state goes to value1 and the context to value2, swapped from
     * parameter order. chatPair is a Ref, so invoke reads whichever pair the caller has stored
     * there by then. recipient may be null.
     */
    constructor(
        context: Context,
        newMessage: MutableState<String>,
        chatPair: Ref.ObjectRef<ChatPair>,
        recipient: String?,
        chatViewModel: ChatViewModel,
        userName: String,
        listState: LazyListState,
    ) {
        kind = 2
        value1 = newMessage
        value2 = context
        value3 = chatPair
        value4 = chatViewModel
        value5 = userName
        value6 = listState
        value7 = recipient
    }

    /**
     * Payment method layout: accountNumber is kept in value7 and the description field, the
     * parameter named other, in value5.
     */
    constructor(
        context: Context,
        name: MutableState<String>,
        bankName: MutableState<String>,
        accountName: MutableState<String>,
        accountNumber: MutableState<String>,
        other: MutableState<String>,
        orderViewModel: OrderViewModel,
    ) {
        kind = 3
        value1 = name
        value2 = bankName
        value3 = accountName
        value4 = context
        value5 = other
        value6 = orderViewModel
        value7 = accountNumber
    }

    /**
     * Wallet layout: the snackbar host goes to value4 and the context to value5, the reverse of
     * parameter order; walletName goes to value7.
     */
    constructor(
        address: MutableState<String>,
        seedPhrase: MutableState<String>,
        confirmSeedPhrase: MutableState<String>,
        context: Context,
        snackbarHostState: SnackbarHostState,
        walletName: MutableState<String>,
        walletViewModel: WalletViewModel,
    ) {
        kind = 4
        value1 = address
        value2 = seedPhrase
        value3 = confirmSeedPhrase
        value4 = snackbarHostState
        value5 = context
        value6 = walletViewModel
        value7 = walletName
    }

    /**
     * Runs the chosen handler synchronously on the calling thread; requests are only started in
     * coroutines, so invoke returns before any of them finishes.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val code = value1 as MutableState<String>
                val password = value2 as MutableState<String>
                val password2 = value3 as MutableState<String>
                val snackbarHostState = value4 as SnackbarHostState
                val scope = value5 as CoroutineScope
                val viewModel = value6 as AuthViewModel
                val email = value7 as MutableState<String>
                // Checks run in this order: code, then password, then whether the passwords match.
                // Only the first failure is reported, and its snackbar is launched on scope
                // because the actions suspend.
                val codeText = code.value
                val passwordText = password.value
                val password2Text = password2.value
                // isBlank also rejects whitespace-only input such as "   ".
                if (codeText.isBlank()) {
                    scope.launch {
                        EmptyCodeErrorAction(snackbarHostState).invoke()
                    }
                } else if (passwordText.isBlank()) {
                    scope.launch {
                        EmptyPasswordErrorAction(snackbarHostState).invoke()
                    }
                } else if (passwordText != password2Text) {
                    scope.launch {
                        PasswordMismatchAction(snackbarHostState)
                    }

                } else {
                    // email is not validated in this branch and is sent as it stands.
                    val changePasswordReq = ChangePasswordReq(email.value, code.value, password.value)
                    // The loading flag is set before the launch, so it takes effect before the
                    // request starts.
                    viewModel.authState.update {
                        it.copy(
                            changePasswordLoading = true
                        )
                    }
                    // Launched on viewModelScope rather than the passed scope, so the request is
                    // tied to the view model's lifetime.
                    viewModel.viewModelScope.launch {
                        viewModel.changePasswordCoroutine(changePasswordReq)
                    }
                }
            }

            1 -> {
                val userName: MutableState<String> = value1 as MutableState<String>
                val password: MutableState<String> = value2 as MutableState<String>
                val confirmPassword: MutableState<String> = value3 as MutableState<String>
                val context: Context = value4 as Context
                val email: MutableState<String> = value7 as MutableState<String>
                val referralCode = value5 as MutableState<String>
                val viewModel = value6 as AuthViewModel
                // Any letter that is not lowercase rejects the name; for "Alice" the loop stops at
                // 'A'. Digits and symbols pass because they are not letters.
                for (i in userName.value.indices) {
                    val c: Char = userName.value[i]
                    val isAlphaCharacter = c.isLetter()
                    val lower = Character.isLowerCase(c)

                    if (isAlphaCharacter && !lower) {
                        Toast.makeText(context, "username should be all lowercase", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                // Runs after the case check, so "bob smith" passes the first loop, since a space
                // is not a letter, and is rejected here. A name with both uppercase letters and
                // spaces reports only the case error.
                for (i in userName.value.indices) {
                    val c: Char = userName.value[i]
                    if (c.isWhitespace()) {
                        Toast.makeText(
                            context,
                            "username should have no spaces",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        return
                    }
                }
                // An empty name passes both loops because they have no characters to inspect, and
                // it is caught here. A whitespace-only name is already rejected by the loop above.
                if (userName.value.isBlank() || userName.value.isEmpty() ) {
                    Toast.makeText(context, "username cannot be blank", Toast.LENGTH_SHORT).show()
                    return
                }
                if (password.value.isBlank() || password.value.isEmpty() ) {
                    Toast.makeText(context, "password cannot be blank", Toast.LENGTH_SHORT).show()
                    return
                }
                // The passwords are compared exactly, so a trailing space in only one field counts
                // as a mismatch.
                if (password.value != confirmPassword.value) {
                    Toast.makeText(context, "passwords do not match", Toast.LENGTH_SHORT).show()
                    return
                }
                // Uses Android's built-in email pattern; a bad email is only reported once the
                // name and password checks pass.
                if (email.value.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email.value)
                        .matches()
                ) {
                    Toast.makeText(context, "Invalid email", Toast.LENGTH_SHORT).show()
                    return
                }
                // A blank referral code such as "  " is sent as null rather than as text.
                val signupReq = SignupReq(
                    userName.value,
                    password.value,
                    USER_TYPE.User,
                    email.value,
                    if (referralCode.value.isEmpty() || referralCode.value.isBlank()) null else referralCode.value
                )
                // The loading flag is set synchronously before the launch, so the signup button
                // can show progress at once.
                viewModel.authState.update {
                    it.copy(
                        isSignupButtonLoading = true
                    )
                }
                // SignupCoroutine is created and invoked inside the launch, on the view model's
                // scope.
                viewModel.viewModelScope.launch {
                    SignupCoroutine(viewModel, signupReq).invoke()
                }
            }

            2 -> {
                // A message is sent only if it has non-whitespace text; "  " falls through to the
                // "Empty message" toast at the end.
                val newMessage: MutableState<String> = value1 as MutableState<String>
                val context: Context = value2 as Context
                val chatPair: Ref.ObjectRef<ChatPair> = value3 as Ref.ObjectRef<ChatPair>
                val viewModel = value4 as ChatViewModel
                val userName: String = value5 as String
                val listState: LazyListState = value6 as LazyListState
                val recipient = value7 as String?
                if (newMessage.value.isNotBlank() && newMessage.value.isNotEmpty() ) {
                    // With no recipient nothing is sent and the message stays in the input.
                    val receiver: String = recipient ?: run {
                        Toast.makeText(context, "No recipient", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // Built from the pair's current id; it is rebuilt just below when that id is
                    // blank.
                    var newChatRequest =
                        CreateChatReq(
                            chatPair.element.pairId,
                            receiver,
                            newMessage.value
                        )
                    //first chat
                    if (chatPair.element.pairId.isBlank()or chatPair.element.pairId.isEmpty()) {
                        // A blank pairId is replaced by "0", while the receiver and message stay
                        // the same.
                        newChatRequest =
                            CreateChatReq(
                                "0",
                                receiver,
                                newMessage.value
                            )

                    }


                    // The input is cleared before sending, so it stays empty even if the send
                    // below fails.
                    newMessage.value = ""
                    val webSocketManager = viewModel.webSocketManager
                    // an empty frame tells whether the socket is still open
                    val success: Boolean = try {
                        // A null webSocket counts as closed, and so does a thrown exception.
                        webSocketManager.webSocket?.send("") ?: false
                    } catch (e: Exception) {
                        false
                    }
                    if (!success) {
                        // The send below still runs straight after this call and reads
                        // webSocketManager.webSocket again.
                        viewModel.connectWebSocket()
                    }
                    Log.d("WS SEND MESSAGE", "starting send")
                    // The JSON produced by the generated serializer is the exact text that goes
                    // over the socket.
                    val chatJson = Json.encodeToString(CreateChatReq.serializer(), newChatRequest)

                    Log.d("WS SEND MESSAGE", "text ... $chatJson")
                    // A null socket and a thrown exception both count as not sent.
                    val sent: Boolean = try {
                        webSocketManager.webSocket?.send(chatJson) ?: false
                    } catch (e: Exception) {
                        val errorMessage = "Failed to send message: ${e.message}"
                        Log.d("WS", errorMessage)
                        false
                    }
                    val chatUiState = viewModel.chatUiState
                    // On failure the error is logged, reported to Sentry and flagged in
                    // chatUiState with loading cleared; the message is still added to the local
                    // list below.
                    if (!sent) {
                        Log.e("WS SEND MESSAGE", "error sending ")
                        Sentry.captureMessage("[WS SEND MESSAGE] error sending ", SentryLevel.ERROR)
                        chatUiState.update {
                            it.copy(
                                error = true,
                                errorMessage = "Error sending message",
                                loading = false
                            )
                        }
                    }
                    // When the UI state asks for a reconnect, the chat pair is looked up again for
                    // this receiver.
                    if (chatUiState.value.showReconnect) {
                        viewModel.findChatPair(newChatRequest.receiver)
                    }

                    // The message is appended to a copy and the list is reassigned, so the state
                    // holder gets a new list instance instead of an in-place change. Its pairId
                    // may be "0" for a first chat.
                    val lis = viewModel.searchResultsSource.value.toMutableList()
                    lis.add(
                        ChatMessage(
                            newChatRequest.pairId,
                            userName,
                            newChatRequest.receiver,
                            newChatRequest.message,
                            newChatRequest.image
                        )
                    )
                    viewModel.searchResultsSource.value = lis.toList()

                    // Scrolling runs in a new scope on the Main dispatcher, not tied to any
                    // lifecycle.
                    CoroutineScope(Dispatchers.Main).launch {
                        ScrollToFirstItem(listState).run()
                    }
                } else {
                    Toast.makeText(context, "Empty message", Toast.LENGTH_SHORT).show()
                }
            }

            3 -> {
                val name = value1 as MutableState<String>
                val bankName = value2 as MutableState<String>
                val accountName = value3 as MutableState<String>
                val accountNumber = value7 as MutableState<String>
                val description = value5 as MutableState<String>

                val viewModel = value6 as OrderViewModel
                val context = value4 as Context

                // Checks run in this order: name, bank name, account number, account name. The
                // description is optional and never checked.
                val bankNameText = bankName.value
                val accountNameText = accountName.value
                val accountNumberText = accountNumber.value
                val nameText = name.value

                // Only the first blank field is reported; if the name and bank name are both
                // blank, only "invalid payment name" appears.
                if (nameText.isBlank()) {
                    Toast.makeText(context, "invalid payment name", Toast.LENGTH_SHORT).show()
                } else if (bankNameText.isBlank()) {
                    Toast.makeText(context, "invalid bank name", Toast.LENGTH_SHORT).show()
                } else if (accountNumberText.isBlank()) {
                    Toast.makeText(context, "invalid  account number", Toast.LENGTH_SHORT).show()
                } else if (accountNameText.isBlank()) {
                    Toast.makeText(context, "invalid  account name", Toast.LENGTH_SHORT).show()
                } else {

                    // The fields are read again from state; they equal the checked texts because
                    // nothing runs in between.
                    val createPaymentMethod = CreatePaymentMethod(
                        accountName = accountName.value,
                        accountNumber = accountNumber.value,
                        bankName = bankName.value,
                        description = description.value,
                        name = name.value
                    )

                    // Launched on viewModelScope; this branch sets no loading flag.
                    viewModel.viewModelScope.launch {
                        AddPaymentMethodsLauncher(
                            viewModel,
                            createPaymentMethod
                        )
                    }
                }

            }

            else -> {
                val address = value1 as MutableState<String>
                val seedPhrase = value2 as MutableState<String>
                val confirmSeedPhrase = value3 as MutableState<String>
                val context = value5 as Context
                val snackbarHostState = value4 as SnackbarHostState
                val name = value7 as MutableState<String>
                val viewModel = value6 as WalletViewModel
                val addressText = address.value
                val seedPhraseText = seedPhrase.value
                val confirmSeedPhraseText = confirmSeedPhrase.value

                // This scope serves only the snackbar notifiers; it runs on Main and is not tied
                // to any screen.
                val scope = CoroutineScope(Dispatchers.Main)

                // The checks run in this order: blank address, seed phrase mismatch, blank seed
                // phrase, a space character, then an uppercase letter. Only the first failure is
                // reported.
                // contains(" ") matches only the space character, not tabs.
                if (addressText.isBlank()) {
                    scope.launch {
                        blankAddressNotifier(snackbarHostState)
                    }



                } else if (seedPhraseText != confirmSeedPhraseText) {
                    scope.launch {
                        seedPhraseMismatchCoroutine(snackbarHostState)
                    }
                } else if (seedPhraseText.isBlank()) {
                    scope.launch {
                        snackbarHostState.showSnackbar(SnackbarMessage("Seed phrase cannot be blank", MessageType.ERROR))
                    }
                } else if (addressText.contains(" ")) {
                    scope.launch {
                        noSpacesNotifier(snackbarHostState)
                    }
                } else {

                    // Stays true unless a letter that is not lowercase is found; "0xAbc" skips '0'
                    // (not a letter) and 'x' (lowercase), then fails at 'A'.
                    var allIssLowercase: Boolean = true
                    for (i in addressText.indices) {
                        val c: Char = addressText.get(i)
                        val isAlphaCharacter: Boolean = Character.isLetter(c)
                        val isLowerCase: Boolean = Character.isLowerCase(c)

                        // Skips non-letters and lowercase letters; any other letter fails the
                        // check.
                        if (!isAlphaCharacter or isLowerCase) continue

                        allIssLowercase = false
                        scope.launch {
                            lowercaseNotifier(snackbarHostState)
                        }

                        // The break keeps it to a single notifier launch even when several letters
                        // are uppercase.
                        break
                    }


                    // Key derivation runs synchronously on the calling thread, before any
                    // coroutine starts.
                    if (allIssLowercase) {
                        val seedPhraseValue = seedPhrase.value

                        // Derives the keys from the seed phrase state, whose value matches the
                        // text checked above.
                        val pair = SeedKeyDerivation.deriveKeyPair(
                            seedPhraseValue
                        )
                        // The pair's first element is used as the private key and its second as
                        // the public key.
                        val privateKey = pair.first
                        val publicKey = pair.second
                        Log.d("PUB KEY", publicKey)
                        // Only the public key goes into the request; the private key is passed
                        // separately to createWalletLauncher.
                        val createWallet =
                            CreateWalletReq(
                                address = address.value,
                                walletName = name.value,
                                publicKey = publicKey
                            )

                        // isCreatingWallet is set before the launch, so progress shows at once.
                        viewModel.uiStateFlow.update {
                            it.copy(
                                isCreatingWallet = true
                            )
                        }
                        viewModel.viewModelScope.launch {
                            createWalletLauncher(viewModel, createWallet, privateKey)
                        }
                    }

                }
            }
        }
    }
}
