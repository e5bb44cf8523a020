/*
 * Builds a modifier in composition. It reads the current draw color from LocalDrawColors, then
 * passes a remembered ComposedDrawHandler made from color, content and clip, together with the
 * incoming modifier, to a_2.b, and returns what that call gives back.
 */
package app.ui.lazy

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class ComposedDrawModifier(
    val content: Function0<*>,
    val clip: Boolean
) : Lambda<Modifier>(3), Function3<Modifier, Composer, Int, Modifier> {

    override fun invoke(modifier: Modifier, composer: Composer, flags: Int): Modifier {
        composer.startReplaceableGroup(-196777734)
        val color = composer.consume(LocalDrawColors).color
        // Rebuild the draw block when the color, content or clip flag change
        val changed = composer.changed(color) or composer.changed(content)
        val changed2 = changed or composer.changed(clip)
        var result = composer.rememberedValue()
        // Composer.Empty marks a slot with no remembered value yet, so the handler is also built
        // on first composition even when no key changed.
        if (changed2 || result == Composer.Empty) {
            result = ComposedDrawHandler(color, content, clip)
            composer.updateRememberedValue(result)
        }
        val modified = androidx.compose.ui.draw.a_2.b(modifier, result as Function1<*, *>)
        // This call matches startReplaceableGroup and must run before returning, or the composer's
        // groups are left unbalanced.
        composer.endReplaceableGroup()
        return modified
    }
}
