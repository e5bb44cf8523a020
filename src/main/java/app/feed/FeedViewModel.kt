package app.feed

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.db.observer.DbObserver
import auth.TokenStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milenex.general.data.APIService
import com.milenex.general.domain.GenericResp
import feed.domain.CreatePostReq
import feed.domain.DialogUiState
import feed.domain.FeedUiState
import feed.domain.LikedPost
import feed.domain.LikedPostDao
import feed.domain.LikedPostDbTask
import feed.domain.Post
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Exposes feed, comment, like and UI state as read-only StateFlows. Work launched here runs in
 * viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
class FeedViewModel(
    private val apiService: APIService,
    private val application: Application,
    private val tokenStore: TokenStore,
    private val likedPostDao: LikedPostDao
) : ViewModel() {

    var selectedPost = MutableStateFlow(Post())
    var refreshing = false

    private val _posts = MutableStateFlow<List<Post>>(emptyList())
    val posts: StateFlow<List<Post>> = _posts.asStateFlow()

    private val _comments = MutableStateFlow<List<Post>>(emptyList())
    val comments = _comments.asStateFlow()

    private val _likedPostsIds = MutableStateFlow<List<String?>>(emptyList())
    val likedPostsIds = _likedPostsIds.asStateFlow()

    private val _state = MutableStateFlow(FeedUiState())
    val state = _state.asStateFlow()

    private val _dialogState = MutableStateFlow(DialogUiState())
    val dialogState = _dialogState.asStateFlow()

    private val _loadingState = MutableStateFlow<List<String>>(emptyList())

    private val _userNameState:MutableStateFlow<String> = MutableStateFlow("")
    val userNameState = _userNameState.asStateFlow()

    val _selectedPostState = MutableStateFlow<Post?>(null)
    val selectedPostState = _selectedPostState.asStateFlow()

    private val _errorState = MutableStateFlow<List<String>>(emptyList())
    val errorState = _errorState.asStateFlow()

    private val _draftState = MutableStateFlow<String?>(null)
    val draftState = _draftState.asStateFlow()

    val dataStore = A2.s_2.Z(application)
    fun resetUiState() {
        _state.value = FeedUiState()
    }

    /**
     * isPosting is set before the coroutine starts, so the UI sees the posting state at once.
     */
    fun publishPost(createPostReq: CreatePostReq) {
        _state.update {
            it.copy(
                isPosting = true,
            )
        }

        viewModelScope.launch {
            LoadFeedCoroutine(
                createPostReq = createPostReq
            )
        }
    }

    /**
     * isFetching is set synchronously, before the fetch coroutine is launched, so a spinner can
     * show immediately.
     */
    fun loadFeed(isRefresh:Boolean) {
        _state.update {
            it.copy(
                isFetching = true,
            )
        }
        viewModelScope.launch {
            FetchAllPostsAction(isRefresh = isRefresh)
        }
    }

    fun refreshLikes() {
        viewModelScope.launch {
            LoadLikedPostIdsAction()
        }
    }

    fun loadPost(id:String){
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                CreatePostBody(id = id)
            }
        }
    }
    /**
     * This reads preferences on the caller's thread. A missing key yields an empty name rather
     * than null.
     */
    fun loadUserName() {
        val sharedPref = application.getSharedPreferences("user_data", Context.MODE_PRIVATE)
        _userNameState.value = sharedPref.getString("user_name", "").toString()
    }

    /**
     * Every outcome lands in _state. Success clears errorMessage. A non-success response shows the
     * server's message, and any thrown exception shows its toString().
     */
    fun likePost(id:String){
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                var token = tokenStore.getToken()
                if (token.isBlank()) {
                    _state.update { it.copy(isError = true, isSuccess = false, errorMessage = "Unauthorized") }
                }

                try {
                    var response = apiService.likePost(
                        postId = id,
                        headers = mapOf("Authorization" to token.toString())
                    )
                    if (response.isSuccessful) {
                        response.body()?.let {
                            val post = it.data
                        }
                        _state.update {
                            it.copy(
                                isError = false,
                                isSuccess = true,
                                errorMessage = ""
                            )
                        }
                    } else {
                        val errorBodyString = response.errorBody()?.string()
                        // A TypeToken keeps the generic argument that erasure would drop, so Gson
                        // can build GenericResp<Post>.
                        val genericType = object : TypeToken<GenericResp<Post>>() {}.type
                        val gresp: GenericResp<Post> = Gson().fromJson(
                            errorBodyString,
                            genericType
                        )
                        _state.update { it.copy(isError = true, isSuccess = false, errorMessage = gresp.message) }

                        // server_message goes only to the log and Sentry. The user-facing state
                        // gets message.
                        Log.e("XX ERROR CREATING POST ", "${gresp.server_message}")
                        Sentry.captureMessage(
                            "[XX ERROR CREATING POST ] ${gresp.server_message}",
                            SentryLevel.ERROR
                        )
                    }
                } catch (e: Exception) {
                    val errorMessage = e.toString()

                    _state.update { it.copy(isError = true, isSuccess = false, errorMessage = errorMessage) }
                    Log.e("XX ERROR CREATING POST ", errorMessage)

                    Sentry.captureMessage("[XX ERROR CREATING POST ] $errorMessage", SentryLevel.ERROR)
                }
            }
        }
    }
    fun unlikePost(id:String){
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                // The liked-post table is changed on IO, off the main thread.
                DbObserver.execute(
                    database = likedPostDao.database,
                    task = LikedPostDbTask(
                        likedPostDao,
                        likedPost = LikedPost(id = id),
                        whichOperation = 0
                    )
                )
            }
            // This runs after the IO block returns, so the liked ids are reloaded only once
            // DbObserver.execute has come back.
            refreshLikes()
        }
    }
    fun addLikedPost(id:String){
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                DbObserver.execute(
                    database = likedPostDao.database,
                    task = LikedPostDbTask(
                        likedPostDao,
                        likedPost = LikedPost(id = id),
                        whichOperation = 1
                    )
                )
            }
            refreshLikes()
        }
    }
}
