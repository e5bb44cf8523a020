package app.dispatch

import android.support.v4.media.session.m_2
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.clipboard.ClipboardHelper
import app.feed.FeedViewModel
import app.util.ParcelWriter
import kotlin.jvm.functions.Function4

/** Content of the destinations built around the feed, picked by [variant]. */
class IdDestination(private val navController: NavController, private val onNavigate: FeedViewModel, private val variant: Int) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {


    /**
     * Always selects variant 1, the ClipboardHelper branch, with the arguments swapped relative to
     * the primary constructor.
     */
    constructor(onNavigate: FeedViewModel, navController: NavController) : this(navController, onNavigate, 1) {
    }

    /**
     * Variants 0 and 1 need an "id" argument and draw nothing without it; any other value ignores
     * the arguments.
     */
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry, p3: Composer, p4: Int) {
        when (variant) {
            0 -> {
                val arg: String? = p2.arguments?.getString("id");
                if (arg == null) return;
                val id: String = arg;
                // Only this branch hands the Composer p3 on explicitly.
                m_2.B(72, onNavigate, p3, navController, id);
            }
            1 -> {
                val arg: String? = p2.arguments?.getString("id");
                if (arg == null) return;
                val id: String = arg;
                ClipboardHelper.copyId(onNavigate, navController, id);
            }
            else -> {
                ParcelWriter.mainScreen(navController, onNavigate);
            }
        }
    }
}
