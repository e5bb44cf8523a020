package app.dispatch

import app.screens.PostTriviaScreen
import app.viewmodel.TriviaViewModel
import menu.MenuEntry
import menuview.MenuRows
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** Destination content (kind 0) or list row content (kind 1). */
class ListItemLambda private constructor(
    val kind: Int,
    val navController: NavHostController,
    val value: Any?
) {

    /**
     * Kind 0 stores the TriviaViewModel in value and renders the post-trivia screen.
     */
    constructor(navController: NavHostController, viewModel: TriviaViewModel) : this(0, navController, viewModel)

    /**
     * Kind 1 stores the list in value, and invoke indexes it by the row index in arg2 (the
     * lazy list's items(count) { index -> } row).
     */
    constructor(list: List<*>, navController: NavHostController) : this(1, navController, list)

    @Composable
    operator fun invoke(arg1: Any?, arg2: Any? = null) {
        when (kind) {
            0 -> {
                PostTriviaScreen(navController, value as TriviaViewModel)
            }
            else -> {
                val index = (arg2 as Number).toInt()
                // The index must be within the list's bounds and the element must be a
                // MenuEntry. Otherwise the lookup throws.
                val list = value as List<*>
                MenuRows.menuRow(
                    (list[index] as MenuEntry).label, (list[index] as MenuEntry).icon,
                    (list[index] as MenuEntry).route, navController
                )
            }
        }
    }
}
