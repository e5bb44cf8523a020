package app.dispatch

import common.CommonComposables
import app.viewmodel.ItemsViewModel
import menu.MenuEntry
import menuview.MenuRows
import navigation.AppNavController
import runtime.Composer

/** Destination content (kind 0) or list row content (kind 1). */
class ListItemLambda private constructor(
    val kind: Int,
    val ctx: AppNavController,
    val callback: Any?
) : (Any?, Any?, Any?, Any?) -> Unit {

    /**
     * Kind 0 stores the ItemsViewModel in callback and renders the items destination.
     */
    constructor(navController: AppNavController, viewModel: ItemsViewModel) : this(0, navController, viewModel)

    /**
     * Kind 1 stores the list in callback, and invoke indexes it by the row index in arg2.
     */
    constructor(list: List<*>, navController: AppNavController) : this(1, navController, list)

    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?) {
        when (kind) {
            0 -> {
                val composer = arg3 as Composer
                CommonComposables.itemsScreen(ctx, callback as ItemsViewModel, composer, 72)
            }
            else -> {
                val index = (arg2 as Number).toInt()
                val composer = arg3 as Composer
                val changed = (arg4 as Number).toInt()
                // skip when the index and parent state are unchanged
                if (((if ((changed and 0x70) == 0) changed or (if (composer.changedInt(index)) 32 else 16) else changed) and 0x2d1) == 144
                    && composer.skipping()
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // The index must be within the list's bounds and the element must be a
                    // MenuEntry. Otherwise the lookup throws.
                    val list = callback as List<*>
                    MenuRows.menuRow(
                        (list[index] as MenuEntry).label, (list[index] as MenuEntry).icon,
                        (list[index] as MenuEntry).route, ctx, composer, 4096
                    )
                }
            }
        }
    }
}
