package app.dispatch

import com.milenex.MainActivity

/**
 * Calls one fixed member of the activity, chosen by index when built.
 */
class ActivityCaller(private val activity: MainActivity, private val index: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Index 0 gives the view-model factory, index 1 the view-model store, and any other index
        // the creation extras (the three producers of `by viewModels()`).
        return when (index) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
