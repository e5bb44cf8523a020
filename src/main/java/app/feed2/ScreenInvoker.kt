/*
 * Stores two untyped arguments plus flags and, when invoked, casts them to the parameter types of
 * the composable that kind selects, then calls it with the composer. The three-argument
 * constructor fixes kind to 0 and reads FeedComposableSingletons.defaultContent first.
 */
package app.feed2

import android.net.Uri
import app.ui.common.TriviaScreens
import images.ImageComposables
import layouts.SlotLayouts
import feed.domain.Comment
import app.exchangerate.OrderViewModel
import app.sellorder.PaymentMethodData
import screens.ScreenComposables
import trivia.TriviaViewModel

/**
 * Re-invokes a composable with its captured arguments; [kind] selects which one.
 */
class ScreenInvoker(
    val flags: Int,
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (V.p_2, Int) -> Unit {

    /**
     * Builds the kind 0 slot layout invoker, keeping first and second in that order.
     */
    constructor(
        first: d0.a_2,
        second: d0.a_2,
        flags: Int
    ) : this(flags, 0, first, second) {
        // Reading the field initializes the composable singletons
        FeedComposableSingletons.defaultContent
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: V.p_2, changed: Int) {
        // Each branch ignores the incoming changed and passes flags with its lowest bit set. A
        // wrongly typed argument fails its cast only at invoke, and any kind outside 0 to 5 shows
        // the trivia screen.
        when (kind) {
            0 -> {
                FeedComposableSingletons.defaultContent
                SlotLayouts.SlotLayout(first as d0.a_2, second as d0.a_2, composer, V.d_2.W(flags or 1))
            }
            1 -> ScreenComposables.CommentItem(first as Comment, second as b2.B_2, composer, V.d_2.W(flags or 1))
            2 -> io.sentry.config.a_2.b(first as String, second as (String) -> Unit, composer, V.d_2.W(flags or 1))
            3 -> ImageComposables.UrlImage(first as String, second as h0.r_2, composer, V.d_2.W(flags or 1))
            4 -> ImageComposables.UriImage(first as Uri, second as h0.r_2, composer, V.d_2.W(flags or 1))
            5 -> ScreenComposables.PaymentMethodItem(first as PaymentMethodData, second as OrderViewModel, composer, V.d_2.W(flags or 1))
            else -> TriviaScreens.TriviaScreen(first as b2.B_2, second as TriviaViewModel, composer, V.d_2.W(flags or 1))
        }
    }
}
