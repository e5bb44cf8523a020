/*
 * Holds the feed screen's state as MutableStateFlows, most exposed as read-only StateFlows, and
 * turns UI calls into coroutines launched in viewModelScope. Loading flags are set synchronously
 * before the work starts, and the posting, feed, single-post and comment helpers are given this
 * view model or run inside it. Liking calls the API with the stored token, swaps the returned post
 * into the feed and the open dialog, then records the id locally. Unliking deletes the id locally.
 * Both end by reloading the liked ids.
 */
package app.feed

import android.app.Application
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import auth.TokenStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milenex.general.data.APIService
import com.milenex.general.domain.GenericResp
import feed.domain.CreatePostReq
import feed.domain.DialogUiState
import feed.domain.FeedUiState
import feed.domain.LikedPost
import feed.domain.Comment
import feed.domain.CreateCommentReq
import feed.domain.LikedPostDao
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

class FeedViewModel(
    internal val apiService: APIService,
    private val application: Application,
    internal val tokenStore: TokenStore,
    internal val likedPostDao: LikedPostDao
) : ViewModel() {

    /**
     * Only the id is rewritten by selectPost, and refreshPosts reads it back to reload that post.
     */
    var selectedPost = MutableStateFlow(Post())
    var uploadHandled = false

    /**
     * Internal visibility lets other code in this module write these backing flows directly.
     */
    internal val _postsState = MutableStateFlow<List<Post>>(emptyList())
    val posts: StateFlow<List<Post>> = _postsState.asStateFlow()

    private val _comments = MutableStateFlow<List<Post>>(emptyList())
    val comments = _comments.asStateFlow()

    internal val _likedPostsState = MutableStateFlow<List<String?>>(emptyList())
    val likedPostsIds = _likedPostsState.asStateFlow()

    internal val _uiState = MutableStateFlow(FeedUiState())
    val uiState = _uiState

    internal val _dialogState = MutableStateFlow(DialogUiState())
    val dialogState = _dialogState.asStateFlow()

    internal val createdComments = MutableStateFlow<List<Comment>>(emptyList())

    private val _userNameState:MutableStateFlow<String> = MutableStateFlow("")
    val userNameState = _userNameState.asStateFlow()

    val pickedImageState = MutableStateFlow<Uri?>(null)
    val pickedImage = pickedImageState.asStateFlow()

    val uploadWorkInfo = MutableStateFlow<WorkInfo?>(null)

    private val _errorState = MutableStateFlow<List<String>>(emptyList())
    val errorState = _errorState.asStateFlow()

    internal val _draftState = MutableStateFlow<String?>(null)
    val draftState = _draftState.asStateFlow()

    val workManager = WorkManager.getInstance(application)
    fun resetUiState() {
        _uiState.value = FeedUiState()
    }

    /**
     * isCreatingPost is raised before the coroutine starts, so the UI reflects it even while the
     * request is still pending.
     */
    fun publishPost(createPostReq: CreatePostReq) {
        _uiState.update {
            it.copy(
                isCreatingPost = true,
            )
        }

        viewModelScope.launch {
            createPostCoroutine(
                this@FeedViewModel, createPostReq
            )
        }
    }

    /**
     * isLoadingMore is set synchronously, before the fetch coroutine is launched, so a spinner can
     * show immediately.
     */
    fun loadFeed(refresh:Boolean = false) {
        _uiState.update {
            it.copy(
                isLoadingMore = true,
            )
        }
        viewModelScope.launch {
            fetchAllPostsAction(refresh)
        }
    }

    fun refreshLikes() {
        viewModelScope.launch {
            loadLikedPostIdsAction()
        }
    }

    /**
     * The fetch runs on Dispatchers.IO inside viewModelScope, so it is cancelled when the view
     * model is cleared.
     */
    fun loadPost(id:String){
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                fetchSinglePostBody(id)
            }
        }
    }

    /**
     * copy keeps the rest of the current Post, so calling selectPost("p1") and then refreshPosts()
     * loads "p1".
     */
    fun selectPost(id: String) {
        selectedPost.value = selectedPost.value.copy(id = id)
    }

    fun refreshPosts() {
        loadPost(selectedPost.value.id)
    }

    suspend fun submitComment(id: String?, request: CreateCommentReq) {
        // A null id returns at once without submitting anything.
        submitCommentCoroutine(this, id ?: return, request)
    }

    /**
     * sendComment is the same call under another name, with the same null-id behaviour.
     */
    suspend fun sendComment(id: String?, request: CreateCommentReq) = submitComment(id, request)

    /** The feed's first visible post, kept while the list scrolls. */
    var scrollIndex = 0
    fun onScrollPositionChanged(index: Int) {
        scrollIndex = index
    }

    fun loadUserName() {
        val sharedPref = application.getSharedPreferences("user_data", Context.MODE_PRIVATE)
        // A missing "user_name" key falls back to the empty default.
        _userNameState.value = sharedPref.getString("user_name", "").toString()
    }

    /**
     * Every outcome lands in _uiState. Success clears errorMessage. A non-success response shows the
     * server's message, and any thrown exception shows its toString().
     */
    fun likePost(id:String){
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                var token = tokenStore.token()
                // A blank token sets the Unauthorized error and returns from the IO block without
                // making any request.
                if (token.isBlank()) {
                    _uiState.update { it.copy(isError = true, isSuccess = false, errorMessage = "Unauthorized") }
                    return@withContext
                }

                try {
                    var response = apiService.likePost(
                        postId = id,
                        headers = mapOf("Authorization" to token.toString())
                    )
                    if (response.isSuccessful) {
                        response.body()?.let {
                            val post = it.data
                            // The server's count replaces the post's in the feed and the open post.
                            if (post != null) _postsState.update { posts -> posts.map { p -> if (p.id == id) post else p } }
                            // The open dialog is updated only when it shows the same post id.
                            if (post != null && _dialogState.value.post.id == id) _dialogState.update { d -> d.copy(post = post) }
                        }
                        // addLikedPost launches its own coroutine, so the success state below is
                        // set without waiting for the local insert.
                        addLikedPost(id)
                        _uiState.update {
                            it.copy(
                                isError = false,
                                isSuccess = true,
                                errorMessage = ""
                            )
                        }
                    } else {
                        // The error body is parsed as a GenericResp<Post>. Its message goes to the
                        // UI and its server_message goes to the log and Sentry.
                        val errorBodyString = response.errorBody()?.string()
                        val genericType = object : TypeToken<GenericResp<Post>>() {}.type
                        val gresp: GenericResp<Post> = Gson().fromJson(
                            errorBodyString,
                            genericType
                        )
                        _uiState.update { it.copy(isError = true, isSuccess = false, errorMessage = gresp.message) }

                        Log.e("XX ERROR CREATING POST ", "${gresp.server_message}")
                        Sentry.captureMessage(
                            "[XX ERROR CREATING POST ] ${gresp.server_message}",
                            SentryLevel.ERROR
                        )
                    }
                } catch (e: Exception) {
                    // This catches failures from the request and from parsing the error body
                    // alike.
                    val errorMessage = e.toString()

                    _uiState.update { it.copy(isError = true, isSuccess = false, errorMessage = errorMessage) }
                    Log.e("XX ERROR CREATING POST ", errorMessage)

                    Sentry.captureMessage("[XX ERROR CREATING POST ] $errorMessage", SentryLevel.ERROR)
                }
            }
        }
    }
    fun unlikePost(id:String){
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                likedPostDao.delete(id)
            }
            // This runs after the IO block returns, so the liked ids are reloaded only once
            // the delete has come back.
            refreshLikes()
        }
    }
    fun addLikedPost(id:String){
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                // After the insert returns, refreshLikes reloads the liked ids so likedPostsIds
                // includes this id.
                likedPostDao.insert(id)
            }
            refreshLikes()
        }
    }
}
