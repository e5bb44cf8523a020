package app.dispatch

import com.milenex.MainActivity

/**
 * Calls one fixed member of the activity, chosen by index when built.
 */
class ActivityCaller(private val activity: MainActivity, private val index: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Index 0 calls e, index 1 calls h, and any other index calls f.
        return when (index) {
            0 -> activity.e()
            1 -> activity.h()
            else -> activity.f()
        }
    }
}
