/*
 * Runs one of several UI actions, chosen by an integer case number, as a no-argument function that
 * a button or click handler can call. Each constructor stores four values of type Any? in an order
 * that its case expects, and some constructors also fix the case number. When invoke runs, it
 * casts those values to the types the selected case needs. It then checks the user's input, shows
 * feedback through a snackbar or Toast, or starts view-model work. The casts are unchecked, so a
 * handler built with captures that don't match its case fails only when it is invoked.
 */
package app.ui.actions

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import app.model2.SeedKeyDerivation
import app.ui.CopyCodeEffect
import app.wallet2.blankAddressErrorCoroutine
import app.wallet2.copyAddressSnackbarCoroutine
import app.wallet2.lowercaseErrorCoroutine
import app.wallet2.noSpacesErrorCoroutine
import app.profile.ProfileViewModel
import app.wallet.WalletViewModel
import app.exchangerate.OrderCoroutine2
import app.exchangerate.OrderViewModel
import app.exchangerate.SellOrderCoroutine
import app.sellorder.BuyOrder
import app.sellorder.SellOrder
import auth.login.AuthViewModel
import auth.login.ConfirmAccountCoroutine
import auth.login.loginLauncherCoroutine
import profile.domain.ProfileWithFriends
import profile.domain.UpdateProfileRequest
import wallet.domain.AddWalletReq
import wallet.domain.Account
import com.milenex.auth.domain.AuthUIState
import com.milenex.auth.domain.ConfirmAccountReq
import com.milenex.auth.domain.GetResetPasswordCodeReq
import com.milenex.auth.domain.LoginReq
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

/**
 * The primary constructor is private, so every handler comes from a secondary constructor. Each
 * secondary constructor reorders its own parameters into this fixed slot order: case, first,
 * second, third, fourth.
 */
class UiActionHandler private constructor(
    caseNumber: Int,
    firstCapture: Any?,
    secondCapture: Any?,
    thirdCapture: Any?,
    fourthCapture: Any?
) : () -> Unit {

    /**
     * firstCapture        = snackbarHostState
     * secondCapture       = address
     * thirdCapture        = seedPhrase
     * fourthCapture       = walletViewModel
     */
    constructor(firstCapture: SnackbarHostState, secondCapture: MutableState<out Any?>, thirdCapture: MutableState<out Any?>, fourthCapture: WalletViewModel) : this(
        6,
        firstCapture,
        secondCapture,
        thirdCapture,
        fourthCapture
    )
    /**
     * secondCapture       = userName
     * thirdCapture        = singleBuyOrder
     * fourthCapture       = view model (orderViewModel)
     * firstCapture        = singleSellOrder
     */
    constructor(secondCapture: MutableState<out Any?>, thirdCapture: Any?, fourthCapture: ViewModel, firstCapture: Any?, caseNumber: Int): this(
        caseNumber,
        firstCapture,
        secondCapture,
        thirdCapture,
        fourthCapture
    )
    /**
     * secondCapture       = userName or code
     * thirdCapture        = scope, password or context
     * firstCapture        = snackbarHostState, context or the account to confirm
     * fourthCapture       = authViewModel
     */
    constructor(secondCapture: MutableState<out Any?>, thirdCapture: Any?, firstCapture: Any?, fourthCapture: AuthViewModel, caseNumber: Int): this(
        caseNumber,
        firstCapture,
        secondCapture,
        thirdCapture,
        fourthCapture
    )
    /**
     * thirdCapture        = context
     * secondCapture       = bio
     * fourthCapture       = name
     * firstCapture        = profileViewModel
     */
    constructor(thirdCapture: Context, secondCapture: MutableState<out Any?>, fourthCapture: MutableState<out Any?>, firstCapture: ProfileViewModel): this(
        4,
        firstCapture,
        secondCapture,
        thirdCapture,
        fourthCapture
    )
    /**
     * secondCapture       = context
     * fourthCapture       = myProfile or singleWallet
     * thirdCapture        = scope
     * firstCapture        = copy state or snackbarHostState
     */
    constructor(secondCapture: Context, fourthCapture: Any?, thirdCapture: CoroutineScope, firstCapture: Any?, caseNumber: Int): this(
        caseNumber,
        firstCapture,
        secondCapture,
        thirdCapture,
        fourthCapture
    )

    /**
     * The captures keep no type, and their meaning depends entirely on caseNumber. For example,
     * firstCapture is a SnackbarHostState in cases 0 and 6, a Context in case 1 and a String in
     * case 2.
     */
    private val firstCapture: Any? = firstCapture
    private val secondCapture: Any? = secondCapture
    private val thirdCapture: Any? = thirdCapture
    private val fourthCapture: Any? = fourthCapture
    private val caseNumber: Int = caseNumber
    /**
     * MutableState values are read at call time, not when the handler is built, so each click
     * checks the latest text the user entered.
     */
    override operator fun invoke() {

        when(caseNumber){
            // Case 0 requests a password reset code. A blank username only shows a snackbar in the
            // given scope and sends no request.
            0 ->{
                val userName = secondCapture as MutableState<String>
                val scope = thirdCapture as CoroutineScope
                val authViewModel = fourthCapture as AuthViewModel
                val snackbarHostState = firstCapture as SnackbarHostState
                if (userName.value.isBlank() || userName.value.isEmpty()){
                    scope.launch {
                        snackbarHostState.showSnackbar(SnackbarMessage("Username cannot be blank", MessageType.ERROR))
                    }
                }else{
                    authViewModel.getResetPasswordCode(GetResetPasswordCodeReq(userName.value))
                }
            }
            // Case 6 adds a wallet. The address is checked in a fixed order (blank, then spaces,
            // then capital letters), and only the first failure is reported. For example, "Ab c"
            // gets the no-spaces error, while "Abc" gets the lowercase error at index 0.
            6 ->{
                val snackbarHostState = firstCapture as SnackbarHostState
                val address = secondCapture as MutableState<String>
                val seedPhrase = thirdCapture as MutableState<String>
                val viewModel = fourthCapture as WalletViewModel
                // A new scope on the main dispatcher is created on each call, so the snackbar
                // coroutines here have no parent job and are not tied to any screen's scope.
                val scope = CoroutineScope(Dispatchers.Main)
                if (address.value.isBlank() || address.value == ""){
                    scope.launch { blankAddressErrorCoroutine(snackbarHostState) }
                }else{
                    if(' ' in address.value){
                        scope.launch { noSpacesErrorCoroutine(snackbarHostState) }
                    }else{
                        for (i in address.value.indices) {
                            val c = address.value[i]
                            // Only letters are tested, so digits and symbols pass. "0x1f" is
                            // accepted, but "0x1F" stops at 'F'.
                            if (!c.isLowerCase() && c.isLetter()) {
                                scope.launch { lowercaseErrorCoroutine(snackbarHostState) }
                                // This return leaves invoke itself, not just the loop, so one
                                // capital letter produces one snackbar and no wallet request.
                                return
                            }
                        }
                        val seed = seedPhrase.value
                        // derive keys
                        val (privateKey, publicKey) = SeedKeyDerivation.deriveKeyPair(seed)

                        val message = "hello friend"

                        // sign
                        val signature = app.main.AppHelpers.signTransaction(
                            message,
                            privateKey
                        )
                        Log.d("ADD WALLET SINGATURE",signature)
                        Log.d("PUB KEY ADD WALLET",publicKey)
                        // The request sends the address, the same literal text that was signed,
                        // and the resulting signature.
                        viewModel.requestWallet(AddWalletReq(address.value, "hello friend", signature))
                    }
                }
            }
            // Case 1 logs in. The whitespace scan runs before the blank check, so "  " gets the
            // no-spaces Toast and an empty username gets the blank Toast.
            1->{
                val userName = secondCapture as MutableState<Any?>
                val password = thirdCapture as MutableState<Any?>
                val context = firstCapture as Context
                val authViewModel = fourthCapture as AuthViewModel
                // This returns true only when every character is lowercase, so an empty string
                // returns true and any digit or space returns false.
                fun String.isMostlyLowerCase(): Boolean{
                    this.forEach { c ->
                        if (!c.isLowerCase()){
                            return false
                        }
                    }
                    return true
                }
                // the result is not used
                (userName.value as String).isMostlyLowerCase()
                (userName.value as String).forEach {
                    if (it.isWhitespace()){
                        Toast.makeText(context,"username should have no spaces", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                if ((userName.value as String).isBlank()){
                    Toast.makeText(context,"username cannot be blank", Toast.LENGTH_SHORT).show()
                }
                else{
                    // The password is checked only after the username passes, so at most one Toast
                    // appears per click.
                    if ((password.value as String).isBlank()){
                        Toast.makeText(context, "password cannot be blank", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val loginJson = LoginReq(userName.value as String,password.value as String)
                    Log.d("LOGIN ****","Starting ")
                    // The loading flag is set before the coroutine starts, so the button shows its
                    // loading state right away. The login runs in viewModelScope, which outlives
                    // the composable that made this handler.
                    authViewModel._uiState.update { it.copy(isLoginButtonLoading = true) }
                    Log.d("LOGIN ****","loading ")

                    authViewModel.viewModelScope.launch { authViewModel.loginLauncherCoroutine(loginJson) }
                }
            }
            // Case 2 confirms an account with a code and an email. It uses the same order as case
            // 1: whitespace first, then blank.
            2->{
                val code = secondCapture as MutableState<Any?>
                val context = thirdCapture as Context
                // Here the first capture must be a String, or the cast throws at invoke time.
                val email = firstCapture as String
                val authViewModel = fourthCapture as AuthViewModel
                (code.value as String).forEach {
                    if (it.isWhitespace()){
                        Toast.makeText(context,"code should have no spaces", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                if ((code.value as String).isBlank()){
                    Toast.makeText(context,"code cannot be blank", Toast.LENGTH_SHORT).show()
                }
                else{
                    val confirmJson  = ConfirmAccountReq(code.value as String, email)
                    authViewModel._uiState.update { it.copy(isVerifyAccountLoading =  true) }

                    // ConfirmAccountCoroutine is passed directly as launch's block argument, so
                    // the value it returns must already be a suspend lambda over CoroutineScope.
                    authViewModel.viewModelScope.launch(block = ConfirmAccountCoroutine(authViewModel,confirmJson))
                }
            }
            // Case 3 passes the profile's referral code, with the label "Referral code", to
            // copyToClipboard. It then launches CopyCodeEffect with the Ref holder taken from the
            // first capture.
            3->{
                val copiedRef = firstCapture as kotlin.jvm.internal.Ref.ObjectRef<SnackbarHostState>
                val context  = secondCapture as Context
                val scope  = thirdCapture as CoroutineScope
                val myProfile = fourthCapture as ProfileWithFriends

                copyToClipboard(context, "Referral code", myProfile.profile.referralCode)
                scope.launch { CopyCodeEffect(copiedRef) }
            }
            // Case 4 updates the profile. Name is checked before bio, and a request goes out only
            // when both are non-blank.
            4 ->{
                val viewModel = firstCapture as ProfileViewModel
                val context = thirdCapture as Context
                val bio  = secondCapture as MutableState<Any?>
                val name = fourthCapture as MutableState<Any?>

                if ((name.value as String).isEmpty() || (name.value as String).isBlank()){
                    Toast.makeText(context,"Name cannot be empty",Toast.LENGTH_SHORT).show()
                }else{
                    if ((bio.value as String).isBlank() || (bio.value as String).isEmpty()){
                        Toast.makeText(context,"Bio cannot be empty",Toast.LENGTH_SHORT).show()
                    }else{
                        // Only the second and third constructor arguments, bio and name, are
                        // filled. All other positions are null.
                        val profile = UpdateProfileRequest(null, bio.value as String, name.value as String, null, null, null)
                        viewModel.uploadProfile(profile)
                    }
                }

            }
            // Case 5 completes a trade. The current username is compared with the buy order's
            // owner first, then with the sell order's owner. If neither matches, nothing happens.
            5 ->{
                val currentBuyOrder = thirdCapture as MutableState<BuyOrder?>
                val currentSellOrder  = firstCapture as MutableState<SellOrder?>
                val viewModel  = fourthCapture as OrderViewModel
                val username  = secondCapture as MutableState<String?>

                // The !! operator throws NullPointerException if the buy order state is null. The
                // sell order is dereferenced only when the first comparison fails.
                if (username.value == currentBuyOrder.value!!.userName){
                    // isTradingCompleted is set before either coroutine starts, in both branches.
                    viewModel._uiState.update { it.copy(isTradingCompleted = true) }
                    viewModel.viewModelScope.launch { OrderCoroutine2(viewModel, currentBuyOrder.value!!.id) }
                }else if (username.value == currentSellOrder.value!!.userName){
                    viewModel._uiState.update { it.copy(isTradingCompleted = true) }
                    viewModel.viewModelScope.launch { SellOrderCoroutine(viewModel, currentBuyOrder.value!!.id) }
                }
            }
            else ->{
                // Any case number not listed above, including values passed through the caseNumber
                // constructors, lands here. It passes the wallet's address to copyToClipboard and
                // then shows the copy snackbar in the given scope.
                val context = secondCapture as Context
                val wallet = fourthCapture as Account
                val scope = thirdCapture as CoroutineScope
                val snackbarHostState = firstCapture as SnackbarHostState
                copyToClipboard(
                    context,
                    "wallet address",
                    wallet.address
                )
                scope.launch { copyAddressSnackbarCoroutine(snackbarHostState) }
            }
        }
    }
}
