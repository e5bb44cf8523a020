/*
 * Builds the post detail, comment and new-post screens on one shared FeedViewModel. Each detail
 * screen starts loading from a LaunchedEffect keyed on the post id and reads the view model's
 * flows as Compose state. It shows content only once the loaded post's id matches the route's,
 * because dialogState holds one post at a time. The two form screens watch success flags in the ui
 * state and pop back once a create has succeeded. The comment screen also clears its field and
 * resets the ui state.
 */
package app.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.components.LoadingIndicator
import app.feed.FeedViewModel
import app.feed2.ImagePickLambda
import app.feed2.PostCard
import app.ui.actions.ActionButtonContent
import app.ui.actions.InputCallback
import app.ui.actions.NavActions
import app.ui.common.ScreenScaffold
import app.ui.onLikeClick
import app.ui.onSendComment
import app.ui.screens.ScreenCallback
import app.ui.screens.ScreenEffectFactory
import feed.domain.Comment
import feed.domain.DialogUiState
import feed.domain.FeedUiState

/** A comment: its author (a tap opens the author's profile) and its text. */
@Composable
fun CommentItem(comment: Comment, navController: NavController) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text("@" + comment.user_name, Modifier.clickable(onClick = NavActions(navController, comment, 6)), style = MaterialTheme.typography.titleSmall)
        Text(comment.text)
    }
}

/**
 * single_post/{id}: the post with its like button (liked state from the local liked-ids table,
 * count from the server) and its comments; "Add Comment" opens create_comment/{id}.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun SinglePostScreen(feedViewModel: FeedViewModel, navController: NavController, postId: String) {
    // Keyed on postId, so the three loads are called again whenever the route's post id changes,
    // not on every recomposition.
    LaunchedEffect(postId) {
        feedViewModel.loadUserName()
        feedViewModel.refreshLikes()
        feedViewModel.loadPost(postId)
    }
    val uiState = feedViewModel.uiState.collectAsState().value
    // collectAsState's states are MutableStates underneath (produceState), as ClickHandler reads them.
    val post = feedViewModel.dialogState.collectAsState() as MutableState<DialogUiState>
    // likedPosts is cast the same way, so onLikeClick can receive it as a MutableState together
    // with post.
    val likedPosts = feedViewModel.likedPostsIds.collectAsState() as MutableState<List<String>>
    val userName = feedViewModel.userNameState.collectAsState().value

    Scaffold(topBar = { ScreenScaffold("Post", navController) }) { padding ->
        LazyColumn(Modifier.padding(padding).fillMaxSize()) {
            // The loading and error rows are independent items placed above the post, each shown
            // only while its flag is set.
            if (uiState.isLoadingSinglePost) item { LoadingIndicator(Modifier.size(50.dp), MaterialTheme.colorScheme.primary) }
            if (uiState.isSinglePostError) item { Text(uiState.singlePostErrorText, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
            // An earlier post stays in dialogState until this one has loaded.
            if (post.value.post.id == postId) {
                // Only the like callback does work here, through onLikeClick with both
                // MutableStates; the empty lambda and the trailing true pass to PostCard
                // unchanged.
                item { PostCard(post.value.post, navController, userName, { onLikeClick(feedViewModel, post, likedPosts) }, {}, likedPosts.value, true) }
                item { TextButton(onClick = { navController.navigate("create_comment/$postId") }) { Text("Add Comment") } }
                // items emits one CommentItem and a divider per comment, so an empty comments list
                // leaves only the post and the Add Comment button.
                items(post.value.comments) { comment ->
                    CommentItem(comment, navController)
                    HorizontalDivider()
                }
            }
        }
    }
}

/**
 * create_comment/{id}: the post's text and comments, a comment field (the keyboard's send action
 * or "Reply" sends it); once it is added the screen returns to the post.
 */
@Composable
fun CreateCommentScreen(feedViewModel: FeedViewModel, navController: NavController, postId: String) {
    // Loads the post again for this screen, keyed on postId, so the text and comments shown come
    // from the same dialogState the post screen uses.
    LaunchedEffect(postId) { feedViewModel.loadPost(postId) }
    // The State holder itself is kept because ActionButtonContent reads it, while uiState is the
    // snapshot for this composition.
    val uiStateHolder = feedViewModel.uiState.collectAsState()
    val uiState = uiStateHolder.value
    val post = feedViewModel.dialogState.collectAsState().value
    val commentText = remember { mutableStateOf("") }
    // The effect restarts when createCommentSuccess changes, and only a change to true clears the
    // field, calls resetUiState and then pops back.
    LaunchedEffect(uiState.createCommentSuccess) {
        if (uiState.createCommentSuccess) {
            commentText.value = ""
            feedViewModel.resetUiState()
            navController.popBackStack()
        }
    }

    Scaffold(topBar = { ScreenScaffold("Comment", navController) }) { padding ->
        Column(Modifier.padding(padding).fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Without a matching id only the input and the button show, so an earlier post's text
            // does not appear here.
            if (post.post.id == postId) {
                Text(post.post.text, style = MaterialTheme.typography.bodyLarge)
                LazyColumn(Modifier.weight(1f)) {
                    items(post.comments) { comment -> CommentItem(comment, navController) }
                }
            }
            // The keyboard's send action and the button go through different helpers,
            // ScreenEffectFactory and onSendComment, each given the view model, the post id and
            // the text state.
            OutlinedTextField(
                value = commentText.value,
                onValueChange = InputCallback(0, commentText),
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("Write a comment") },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(onSend = { ScreenEffectFactory(feedViewModel, postId, commentText, 2)(this) })
            )
            if (uiState.isCommentError) Text(uiState.commentError, color = MaterialTheme.colorScheme.error)
            // The button is disabled while isCreatingComment is true, so it cannot start another
            // comment before the first one finishes.
            Button(
                onClick = { onSendComment(feedViewModel, postId, commentText) },
                enabled = !uiState.isCreatingComment,
                modifier = Modifier.fillMaxWidth()
            ) { ActionButtonContent(3, uiStateHolder)(this) }
        }
    }
}

/**
 * create_post: the post's text and an optional image ("Add Image" opens the picker); "Post"
 * publishes it (the image goes through the image-upload worker first) and returns to the feed.
 */
@Composable
fun CreatePostScreen(navController: NavController, feedViewModel: FeedViewModel) {
    val context = LocalContext.current
    val uiStateHolder = feedViewModel.uiState.collectAsState()
    val uiState: FeedUiState = uiStateHolder.value
    val image = feedViewModel.pickedImage.collectAsState().value
    // posted records that Post was tapped on this screen, so a success left in the shared ui state
    // from earlier does not pop the screen on arrival.
    val text = remember { mutableStateOf("") }
    val posted = remember { mutableStateOf(false) }
    // The picker's result, a null Uri if the user cancels, goes to ScreenCallback with the view
    // model and the context.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        ScreenCallback(feedViewModel, 2, context)(uri)
    }
    // Keyed on posted and the whole ui state, so the check reruns on every state emission. It pops
    // only once creation has ended with success and no error. Before popping it clears the picked
    // image, so the next new post starts without one.
    LaunchedEffect(posted.value, uiState) {
        if (posted.value && !uiState.isCreatingPost && uiState.isSuccess && !uiState.isError) {
            feedViewModel.pickedImageState.value = null
            navController.popBackStack()
        }
    }

    Scaffold(topBar = { ScreenScaffold("New Post", navController) }) { padding ->
        Column(Modifier.padding(padding).fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedTextField(
                value = text.value,
                onValueChange = InputCallback(0, text),
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("What's on your mind?") },
                minLines = 4
            )
            // The label follows pickedImage: "Add Image" while it is null, "Change Image" after a
            // pick.
            OutlinedButton(onClick = ImagePickLambda(launcher, 0)) { Text(if (image == null) "Add Image" else "Change Image") }
            if (image != null) Text("Image selected")
            // The error shows only after Post has been tapped here and once creation has stopped,
            // for the same reason posted gates the pop.
            if (posted.value && uiState.isError && !uiState.isCreatingPost) Text(uiState.errorMessage, color = MaterialTheme.colorScheme.error)
            // posted is set before the create call, so the effect above acts on the state that
            // call produces.
            Button(
                onClick = {
                    posted.value = true
                    NavActions(feedViewModel, 5, text)()
                },
                enabled = !uiState.isCreatingPost,
                modifier = Modifier.fillMaxWidth()
            ) { ActionButtonContent(4, uiStateHolder)(this) }
        }
    }
}
