/*
 * Re-runs one of two feed composables with the stored navigation controller and view model
 * whenever Compose invokes it.
 */
package app.feed2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavHostController
import app.feed.FeedViewModel

// Restart lambda for the feed composables; kind selects which one is invoked again.
class FeedScreenLambda(val life: NavHostController, val life2: FeedViewModel, val changed: Int, val kind: Int) : Function2<Composer, Int, Unit> {
	/**
	 * The incoming Int is unused; each call instead passes the stored changed value with its
	 * lowest bit set.
	 */
	override fun invoke(life: Composer, kind: Int) {
		// This reads the constructor's kind field, not the parameter: 0 runs showFeed, any other
		// value runs FeedScreen.
		when (this.kind) {
			0 -> {
				showFeed(
					navController = this.life,
					feedViewModel = this.life2,
					composer = life,
					updateChangedFlags(changed or 1)
				)
			}
			else -> {
				FeedScreen(
					navHostController = this.life,
					feedViewModel = this.life2,
					composer = life,
					updateChangedFlags(changed or 1)
				)
			}
		}
	}
}
