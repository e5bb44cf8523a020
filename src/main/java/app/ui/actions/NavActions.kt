/*
 * Runs one UI action as a no-argument callback, picked by an integer kind and fed by two untyped
 * objects that each branch casts to what it needs. Most branches either navigate to a route made
 * by appending a name or id to a fixed prefix, or call into a view model, in some cases setting a
 * loading flag before starting a coroutine in its scope. Creating a post depends on whether an
 * image has been picked: without one a coroutine posts at once, and with one the text is kept as a
 * draft while WorkManager uploads the image.
 */
package app.ui.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import app.exchangerate.DeletePaymentMethodLauncher
import app.exchangerate.OrderViewModel
import app.feed.CreatePostLauncher
import app.feed.FeedViewModel
import app.feed.FunctionObserverAdapter
import app.model.CurrencyRate
import app.profile.ProfileViewModel
import app.sellorder.PaymentMethodData
import app.sellorder.SellOrder
import app.ui.screens.ScreenCallback
import auth.login.AuthViewModel
import auth.login.ResendCodeLauncher
import com.milenex.auth.domain.GetResetPasswordCodeReq
import com.milenex.auth.domain.ResendCodeReq
import com.milenex.general.utils.ImageUploadWorker
import feed.domain.Comment
import feed.domain.CreatePostReq
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import profile.domain.FriendItem
import profile.domain.ProfileListItem
import profile.domain.ProfileWithFriends
import profile.domain.SendFriendRequest
import wallet.domain.Account
import java.util.UUID

/**
 * Runs one action chosen by kind, casting secondary and primary to the types that branch expects;
 * a mismatched pair throws ClassCastException. Any kind other than 0 to 13 and 16 opens a wallet
 * (14 and 15 were kotlinx.serialization code merged into this class; the library runs its own).
 */
class NavActions(val secondary: Any, val kind: Int, val primary: Any) : () -> Unit {
    /**
     * Lets navigation callers pass the NavController first; it is stored as primary, which is
     * where branches 0, 3, 4, 6, 8, 9, 12 and else read it.
     */
    constructor(navController: NavController, secondary: Any, kind: Int) : this(secondary, kind, navController)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() { when (kind) {
        0 -> { (secondary as AuthViewModel).resetUIState(); (primary as NavController).navigate("login") }
        // The request takes whatever text the state holds when the action runs, blank included;
        // nothing is checked here.
        1 -> { (secondary as AuthViewModel).getResetPasswordCode(GetResetPasswordCodeReq((primary as MutableState<String>).value)); Unit }
        2 -> {
            val vm = secondary as AuthViewModel
            val req = ResendCodeReq(primary as String)
            // The flag is raised before the launch so the UI can show progress while
            // ResendCodeLauncher runs in the view model's scope.
            vm.uiState.update { it.copy(isResendCodeLoading = true) }
            vm.viewModelScope.launch(block = ResendCodeLauncher(vm, req))
            Unit
        }
        // The element is joined to the route by string concatenation, so a null element produces
        // "single_chat/null".
        3 -> (primary as NavController).navigate("single_chat/" + (secondary as Ref.ObjectRef<*>).element)
        4 -> (primary as NavController).navigate("select_earnings_wallet/" + (secondary as ProfileWithFriends).profile.earningsWallet)
        5 -> {
            val vm = secondary as FeedViewModel
            // The null second argument means the post request carries no image here.
            val req = CreatePostReq((primary as MutableState<String>).value, null)
            vm.uiState.update { it.copy(isCreatingPost = true) }
            val imageUri = vm.pickedImage.value
            if (imageUri != null) {
                // with an image attached, it is uploaded through WorkManager first
                // and the text waits as the draft that FeedWorkCallback publishes with the image's URL
                vm._draftState.value = req.text
                // A fresh random UUID gives each upload its own publicID, even when the same image
                // is posted twice.
                val data = workDataOf("imageUri" to imageUri.toString(), "publicID" to UUID.randomUUID().toString())
                val work = OneTimeWorkRequest.Builder(ImageUploadWorker::class.java).setInputData(data).build()
                val workManager = vm.workManager
                workManager.enqueue(work)
                val workInfo = workManager.getWorkInfoByIdLiveData(work.id)
                // observeForever needs no lifecycle owner, so status changes for this request keep
                // arriving even when no screen is active.
                workInfo.observeForever(FunctionObserverAdapter(0, ScreenCallback(vm, 1, work)))
            } else {
                vm.viewModelScope.launch(block = CreatePostLauncher(vm, req))
            }
            Unit
        }
        // EventCallback(4, comment) is passed as the options builder for this navigate call.
        6 -> (primary as NavController).navigate("other_user_profile/" + (secondary as Comment).user_name, EventCallback(4, secondary))
        7 -> {
            val context = primary as Context
            val url = (secondary as MutableState<CurrencyRate>).value.url
            // A blank or whitespace-only URL skips parsing and shows the same toast as a rejected
            // one.
            if (!url.isBlank()) {
                val isWebUrl = try {
                    val parsed = Uri.parse(url)
                    // Only http and https pass: a URL with the scheme "mailto" is rejected, and a
                    // URL without a scheme has a null scheme, which contains() also rejects.
                    listOf("http", "https").contains(parsed.scheme)
                } catch (e: Exception) {
                    false
                }
                if (isWebUrl) context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                else Toast.makeText(context, "Invalid URL", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, "Invalid URL", Toast.LENGTH_SHORT).show()
            }
            Unit
        }
        8 -> (primary as NavController).navigate("other_user_profile/" + (secondary as FriendItem).userName)
        9 -> (primary as NavController).navigate("single_chat/" + (secondary as ProfileListItem).userName)
        // Branches 10 and 11 both send a friend request by user name; this one reads the name from
        // a full profile, and the next from a list item.
        10 -> { (secondary as ProfileViewModel).sendFriendRequest(SendFriendRequest((primary as ProfileWithFriends).profile.userName)); Unit }
        11 -> { (secondary as ProfileViewModel).sendFriendRequest(SendFriendRequest((primary as ProfileListItem).userName)); Unit }
        12 -> (primary as NavController).navigate("single_sell_order/" + (secondary as SellOrder).id)
        13 -> {
            val vm = secondary as OrderViewModel
            vm.viewModelScope.launch { DeletePaymentMethodLauncher(vm, (primary as PaymentMethodData).id) }
            Unit
        }
        // The balance is written into the text state in its toString() form.
        16 -> { (secondary as MutableState<String>).value = (primary as Account).balance.toString(); Unit }
        else -> (primary as NavController).navigate("single_wallet/" + (secondary as Account).id)
    } }
}
