/*
 * Implements one-argument callbacks for several screens. caseId picks the behaviour, and each
 * branch casts owner, arg and the call argument p to the types it needs. The branches fill a lazy
 * chat list, follow a feed or profile upload WorkInfo, store a picked image Uri, attach a
 * lifecycle observer, or fill a lazy grid. Only the lifecycle branch returns something other than
 * Unit: a LifecycleDisposableResult that holds the owner and the observer. A value of the wrong
 * type throws ClassCastException at its cast.
 */
package app.ui.screens

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.items
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import app.feed.FeedViewModel
import app.feed.FeedWorkCallback
import app.feed.FunctionObserverAdapter
import app.feed2.LifecycleDisposableResult
import app.feed2.LifecycleEventHandler
import app.profile.ProfileViewModel
import app.profile.ProfileWorkCallback
import chat.ChatSummary

class ScreenCallback(
    private val owner: Any?,
    private val caseId: Int,
    private val arg: Any?,
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        when (caseId) {
            0 -> {
                val scope = p as LazyListScope
                val chats = owner as List<ChatSummary>
                val userName = arg as String
                // Items are shown in reverse order, not the input order.
                val ordered = chats.reversed()
                // Each chat becomes one ChatListItem; for example, chats [a, b, c] are laid out as
                // c, b, a.
                scope.items(ordered) { chat ->
                    ChatListItem(chat = chat, userName = userName)
                }
            }
            1 -> {
                val workInfo = p as WorkInfo?
                val feedVm = owner as FeedViewModel
                val request = arg as OneTimeWorkRequest

                // After the first SUCCEEDED, the uploadHandled flag makes later updates skip
                // everything, so further observers are not added on each emission.
                if (workInfo != null && !feedVm.uploadHandled) {
                    // Each non-null emission that arrives before the flag is set is published to
                    // uploadWorkInfo, so intermediate states such as RUNNING are exposed as well.
                    feedVm.uploadWorkInfo.value = workInfo
                    val state = workInfo.state
                    val workManager = feedVm.workManager
                    // The request id selects the LiveData that the extra observers are attached
                    // to.
                    val id = request.id
                    if (state == WorkInfo.State.SUCCEEDED) {
                        feedVm.uploadHandled = true
                        // observeForever registers without a lifecycle owner, so the observer
                        // stays active whatever the screen's lifecycle does.
                        workManager.getWorkInfoByIdLiveData(id)
                            .observeForever(FunctionObserverAdapter(0, FeedWorkCallback(feedVm, 0)))
                    }
                    // SUCCEEDED is also a finished state, so a success registers both observers.
                    // FAILED or CANCELLED register only the second and leave uploadHandled false.
                    if (state.isFinished) {
                        workManager.getWorkInfoByIdLiveData(id)
                            .observeForever(FunctionObserverAdapter(0, FeedWorkCallback(feedVm, 1)))
                    }
                }
            }
            2 -> {
                val uri = p as Uri?
                val feedVm = owner as FeedViewModel
                val context = arg as Context
                if (uri != null) {
                    try {
                        // The assignment sits inside try, so a failure is logged and shown as a
                        // short toast instead of propagating.
                        feedVm.pickedImageState.value = uri
                    } catch (e: Exception) {
                        Log.e("FilePicker", "Error processing file: ${e.message}")
                        Toast.makeText(
                            context,
                            "Error selecting image",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // A null Uri leaves pickedImageState unchanged and only logs and toasts.
                    Log.e("FilePicker", "No URI selected")
                    Toast.makeText(
                        context,
                        "No image selected",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            3 -> {
                val lifecycleOwner = owner as LifecycleOwner
                val feedVm2 = arg as FeedViewModel
                val observer = LifecycleEventHandler(0, feedVm2)

                lifecycleOwner.lifecycle.addObserver(observer)

                // Returns early with the owner and the observer that was just added to its
                // lifecycle, instead of Unit.
                return LifecycleDisposableResult(lifecycleOwner, observer)
            }
            4 -> {
                val scope = p as LazyGridScope
                val items = owner as List<*>
                val navController = arg as NavController

                // Cells are built by index, so items[index] is read only when that cell composes;
                // an empty list gives no cells.
                scope.items(items.size) { index ->
                    GridItemCard(item = items[index], navController = navController)
                }
            }
            else -> {
                val workInfo = p as WorkInfo?
                val profileVm = owner as ProfileViewModel
                val request = arg as OneTimeWorkRequest
                // Follows the same flow as case 1, but against ProfileViewModel, with adapter mode
                // 1 and ProfileWorkCallback.
                if (workInfo != null && !profileVm.uploadHandled) {
                    profileVm.uploadWorkInfo.value = workInfo
                    val state = workInfo.state
                    val workManager = profileVm.workManager
                    val id = request.id
                    if (state == WorkInfo.State.SUCCEEDED) {
                        profileVm.uploadHandled = true
                        workManager.getWorkInfoByIdLiveData(id)
                            .observeForever(FunctionObserverAdapter(1, ProfileWorkCallback(profileVm, 0)))
                    }
                    if (state.isFinished) {
                        workManager.getWorkInfoByIdLiveData(id)
                            .observeForever(FunctionObserverAdapter(1, ProfileWorkCallback(profileVm, 1)))
                    }
                }
            }
        }
        // Every branch except case 3 reaches this line and returns Unit.
        return Unit
    }
}
