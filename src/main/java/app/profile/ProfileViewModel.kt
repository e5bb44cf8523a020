/*
 * Holds the profile screens' state as pairs of a public MutableStateFlow and a read-only
 * StateFlow, and starts the work that fills them. Entry points such as loadProfile, submitProfile
 * and uploadProfile first set a loading flag in uiState, then launch a helper class in
 * viewModelScope. That helper receives this view model and writes its results straight into the
 * mutable flows, which is why those flows are public. Image uploads go instead through
 * WorkManager, whose progress is watched through LiveData.
 */
package app.profile

import android.app.Application
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.milenex.general.data.APIService
import com.milenex.general.utils.ImageUploadWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import app.feed.FunctionObserverAdapter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import profile.domain.FriendItem
import profile.domain.Profile
import profile.domain.ProfileUiState
import profile.domain.ProfileWithFriends
import profile.domain.SendFriendRequest
import profile.domain.UpdateProfileRequest

class ProfileViewModel(
    val repository: Repository,
    val application: Application,
    val apiService: APIService
) : ViewModel() {

    val userProfileState = MutableStateFlow(Profile())
    val userProfileStateFlow = userProfileState.asStateFlow()

    val myProfileState = MutableStateFlow(ProfileWithFriends())
    val myProfileStateFlow = myProfileState.asStateFlow()

    val uploadState = MutableStateFlow(ProfileWithFriends())
    val uploadStateFlow = uploadState.asStateFlow()

    val uiState = MutableStateFlow(ProfileUiState())
    val uiStateFlow = uiState.asStateFlow()

    val friendRequestsState = MutableStateFlow<List<FriendItem>>(emptyList())
    val friendRequestsStateFlow = friendRequestsState.asStateFlow()

    val searchState = MutableStateFlow(SearchState())
    val searchStateFlow = searchState.asStateFlow()

    val pendingState = MutableStateFlow<List<Any>>(emptyList())
    val pendingStateFlow = pendingState.asStateFlow()

    val deleteAccountState = MutableStateFlow(DeleteAccountState())
    val deleteAccountStateFlow = deleteAccountState.asStateFlow()

    private val errorState = MutableStateFlow<String?>(null)
    val errorStateFlow = errorState.asStateFlow()

    val workManager = WorkManager.getInstance(application)

    val selection = MutableStateFlow<Uri?>(null)
    var selectionActive = false
    var uploadHandled = false
    val uploadWorkInfo = MutableStateFlow<WorkInfo?>(null)

    // The names that the screens and callbacks use for the flows above.
    val profile get() = userProfileStateFlow
    val profilePairs get() = myProfileStateFlow
    val ui get() = uiStateFlow

    /** The wallet list: the signed-in user's wallet addresses (comma-separated), loaded by refresh. */
    val walletsState = MutableStateFlow("")
    val iOwnerProfileData = walletsState.asStateFlow()
    /**
     * Returns the same uiStateFlow as ui, so both names always see identical values.
     */
    val iPayoutAccount get() = uiStateFlow

    private var initialized = false

    /**
     * Sets isLoading before launching so observers see the loading state at once;
     * RefreshProfileJob is cancelled if the view model is cleared.
     */
    fun loadProfile() {
        uiState.update {
            it.copy(isLoading = true)
        }

        viewModelScope.launch {
            RefreshProfileJob(this@ProfileViewModel).invoke()
        }
    }

    fun clearStates() {
        // Resets only ui, search and delete-account state; the other flows keep their values.
        uiState.value = ProfileUiState()
        searchState.value = SearchState()
        deleteAccountState.value = DeleteAccountState()
    }

    /**
     * Unlike clearStates, this resets only the delete-account state.
     */
    fun reset() {
        deleteAccountState.value = DeleteAccountState()
    }

    fun refresh() {
        // ProfileRefreshLambda is passed directly as the coroutine body, so it runs with
        // viewModelScope as its receiver.
        viewModelScope.launch(block = ProfileRefreshLambda(this))
    }

    /**
     * Suspends the caller until SearchProfilesJob finishes; unlike loadProfile, it launches no
     * coroutine of its own.
     */
    suspend fun searchUsers(query: String) {
        SearchProfilesJob(this, query).execute()
    }

    suspend fun loadFriendStatus(userName: String?) {
        // A null userName returns early, so no job runs and no state changes.
        LoadFriendStatusJob(this, userName ?: return).execute()
    }

    fun sendFriendRequest(request: SendFriendRequest) = submitProfile(request)

    fun submitProfile(request: SendFriendRequest) {
        uiState.update {
            it.copy(isFriendRequestLoading = true)
        }

        viewModelScope.launch {
            SendFriendRequestAction(this@ProfileViewModel, request).invoke()
        }
    }

    fun uploadProfile(request: UpdateProfileRequest) {
        // The two loading flags are set independently. A request with only a bio sets
        // isUpdateProfileLoading, and one with only an image sets isUploadImageLoading. A request
        // with neither still launches the update with no flag set.
        if(request.image != null) {
            uiState.update {
                it.copy(isUploadImageLoading = true)
            }
            Log.d("UPLOAD IMAGE LOADING", uiState.value.isUploadImageLoading.toString())
        }

        if(request.bio != null || request.name != null) {
            uiState.update {
                it.copy(isUpdateProfileLoading = true)
            }
        }

        viewModelScope.launch {
            // UpdateProfileLauncher moves the network call onto Dispatchers.IO, and
            // UpdateProfileAction clears both loading flags on every outcome.
            UpdateProfileLauncher(this@ProfileViewModel, request).invoke()
        }
    }

    fun updateProfile(request: UpdateProfileRequest) = uploadProfile(request)

    fun uploadImage(imageUri: Uri) {
        // publicID is read from uploadState, not myProfileState, at call time, so whatever
        // uploadState holds now is what gets sent.
        val imageData = Data.Builder()
            .putString("imageUri", imageUri.toString())
            .putString("publicID", uploadState.value.profile.publicID)
            .build()

        val workRequest = OneTimeWorkRequestBuilder<ImageUploadWorker>()
            .setInputData(imageData)
            .build()

        // Cleared before enqueueing so the new upload starts out unhandled.
        uploadHandled = false
        workManager.enqueue(workRequest)

        val workInfoLiveData = workManager.getWorkInfoByIdLiveData(workRequest.id)
        // observeForever must run on the main thread, so uploadImage needs a main-thread caller;
        // the observer is given this view model and the enqueued request.
        workInfoLiveData.observeForever(FunctionObserverAdapter(ObserverOnWorkInfoChangedLiveDataGuavaCallback(this, workRequest)))
    }

}
