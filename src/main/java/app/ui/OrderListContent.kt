/*
 * Builds composable pieces for the comment and order book screens. commentInputContent and
 * orderBookContent return lambdas instead of drawing directly, so callers can pass them as slots,
 * and the state they capture is read only when the lambda composes. The comment input wires the
 * Reply button of CommentReplyBar to onSendComment. The order book stacks the sell and buy order
 * lists in one vertically scrolling column.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.format.formatAmount
import app.components.LoadingIndicator
import app.feed.FeedViewModel
import app.sellorder.SellOrder
import app.exchangerate.OrderViewModel
import app.ui3.BuyOrderList
import app.market.components.SellOrderList
import app.profile.ProfileViewModel
import app.screens.BackNavigationIcon
import app.ui.actions.ActionButtonContent
import wallet.domain.WalletUiState
import app.sellorder.BuyOrder

/**
 * Each Reply click calls onSendComment, which reads commentText at click time, not when this
 * lambda is built.
 */
fun commentInputContent(
    navController: NavController,
    feedViewModel: FeedViewModel,
    postId: String?,
    commentText: MutableState<String>
): @Composable () -> Unit = {
    CommentReplyBar(navController, { onSendComment(feedViewModel, postId, commentText) }, feedViewModel)
}

fun orderBookContent(
    navController: NavController,
    sellOrders: MutableState<List<SellOrder>>,
    orderViewModel: OrderViewModel,
    buyOrders: MutableState<List<BuyOrder>>
): @Composable () -> Unit = {
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        Text(
            "Sell Orders",
            color = MaterialTheme.colorScheme.secondary,
            style = MaterialTheme.typography.titleLarge
        )
        // Reading sellOrders.value inside the lambda lets composition track it, so assigning a new
        // list recomposes this column.
        SellOrderList(navController, sellOrders.value, orderViewModel)
        // Only the Buy Orders header has vertical padding, 20dp above and below, which separates
        // it from the sell list.
        Text(
            "Buy Orders",
            modifier = Modifier.padding(top = 20.dp, bottom = 20.dp),
            color = MaterialTheme.colorScheme.secondary,
            style = MaterialTheme.typography.titleLarge
        )
        BuyOrderList(navController, buyOrders.value, orderViewModel)
    }
}

/** The top bar of the comment screen: back, and Reply, which sends the comment. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommentReplyBar(navController: NavController, onReply: () -> Unit, feedViewModel: FeedViewModel) {
    // Collecting uiState recomposes the bar whenever the feed state changes, and the collected
    // state goes to the button content.
    val feedState = feedViewModel.uiState.collectAsState()
    // The title slot is left empty, and ActionButtonContent(3, feedState) returns an extension
    // lambda that is invoked with the Button's RowScope as its receiver.
    TopAppBar(
        title = {},
        navigationIcon = { BackNavigationIcon(navController) },
        actions = { Button(onClick = onReply) { ActionButtonContent(3, feedState)(this) } }
    )
}
