package app.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import app.ui.icons.BadgeIcons
import app.ui.theme.AppIcon
import app.ui.theme.ThemeLocal

/**
 * Box content that draws the badge icon with an empty description, tinted with the theme's
 * badgeColor.
 */
object BadgedBoxContent : Function3<BoxScope, Composer, Int, Unit> {

    override fun invoke(scope: BoxScope, composer: Composer, flags: Int) {
        // Drawing is skipped only when the flags allow it and the composer reports skipping.
        if ((flags and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            AppIcon(BadgeIcons.icon(), "", null, (composer.consume(ThemeLocal)).badgeColor, composer, 48, 4)
        }
    }
}
