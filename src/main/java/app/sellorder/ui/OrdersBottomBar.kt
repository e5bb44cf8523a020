package app.sellorder.ui

import androidx.compose.runtime.Composable

/** The sell order screen's bottom bar: it holds nothing; the screen's actions are in its content. */
@Composable
fun OrdersBottomBar() {
}
