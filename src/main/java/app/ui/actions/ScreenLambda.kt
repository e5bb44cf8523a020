/*
 * Re-invokes one of twenty composables on a composer, chosen by case index. Three untyped context
 * slots hold that target's arguments and are cast back to its parameter types on each call. The
 * captured flags go through d_2.W with their lowest bit set. The meaning of each slot depends on
 * the index, so the creator must fill the slots to match it; otherwise a cast throws when the
 * callback runs.
 */
package app.ui.actions

import R.K1_2
import V.Y_2
import V.d_2
import V.p_2
import app.chat.ChatViewModel
import app.common.TransactionAction
import app.di.IdScreen
import app.earnings.EarningsViewModel
import app.earnings.ui.EarningsScreen
import app.exchangerate.OrderViewModel
import app.feed.FeedViewModel
import app.feed2.EditImageHandler
import app.friends.FriendsScreen
import app.friends.ProfileItem
import app.list.AppScaffold
import app.persistence.ChatsScreen
import app.profile.ProfileViewModel
import profile.domain.ProfileListItem
import profile.domain.ProfileUiState
import app.screens.BuyOrderItem
import app.screens.SellOrderItem
import app.screens.ShortText
import app.screens.VerifyAccountScreen
import app.sellorder.BuyOrder
import app.sellorder.SellOrder
import app.transactions.TransactionItem
import app.trivia.TriviaButton
import app.trivia.TriviaScreen
import app.ui.ClickHandler
import app.ui.components.EditImageButton
import app.ui.components.SnackbarHost
import app.viewmodel.TriviaViewModel
import app.wallet.WalletViewModel
import auth.login.AuthViewModel
import b2.B_2
import wallet.domain.TBlock

/**
 * Recomposition callback that re-invokes the composable selected by [caseIndex]
 * with its captured arguments and the updated changed flags.
 */
internal class ScreenLambda(
    private val contextA: Any?,
    private val contextB: Any?,
    private val contextC: Any?,
    private val changedFlags: Int,
    private val caseIndex: Int,
) : Function2<p_2, Int, Unit> {
    /**
     * Casts to generic types such as Y_2<String> or Function2 cannot check their type arguments at
     * run time, so a wrong argument type surfaces only when the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: p_2, changed: Int) {
        // Slot roles shift between cases: at index 0 contextB is a String and contextC a B_2,
        // while at index 1 contextB is a ChatViewModel.
        when (caseIndex) {
            0 -> VerifyAccountScreen(contextA as AuthViewModel, contextC as B_2, contextB as String, composer, d_2.W(changedFlags or 1))
            1 -> ChatsScreen(contextC as B_2, contextB as ChatViewModel, contextA as AuthViewModel, composer, d_2.W(changedFlags or 1))
            // Both string slots are cast as non-null here, so a null in contextA or contextB
            // throws before IdScreen runs.
            2 -> IdScreen(contextC as B_2, contextB as String, contextA as String, composer, d_2.W(changedFlags or 1))
            3 -> EarningsScreen(contextC as B_2, contextA as ProfileViewModel, contextB as EarningsViewModel, composer, d_2.W(changedFlags or 1))
            4 -> com.facebook.imagepipeline.nativecode.b_2.u(contextC as B_2, contextA as ClickHandler?, contextB as FeedViewModel, composer, d_2.W(changedFlags or 1))
            5 -> io.sentry.config.a_2.o(contextC as B_2, contextA as FeedContent?, contextB as FeedViewModel, composer, d_2.W(changedFlags or 1))
            // Only contextB is required here; the other two slots are nullable casts, so null
            // reaches ShortText as is.
            6 -> ShortText(contextB as String, contextA as h0.r_2?, contextC as P0.J_2?, composer, d_2.W(changedFlags or 1))
            // contextB and contextC share the type d0.a_2?, so filling them the wrong way round
            // still runs but swaps the two arguments.
            7 -> SnackbarHost(contextA as K1_2, contextC as d0.a_2?, contextB as d0.a_2?, composer, d_2.W(changedFlags or 1))
            8 -> android.support.v4.media.session.m_2.e(contextA as Y_2<String>, contextB as String, contextC as String, composer, d_2.W(changedFlags or 1))
            9 -> FriendsScreen(contextC as B_2, contextA as ProfileViewModel, contextB as ChatViewModel, composer, d_2.W(changedFlags or 1))
            10 -> ProfileItem(contextA as ProfileListItem, contextC as B_2, contextB as ChatViewModel, composer, d_2.W(changedFlags or 1))
            11 -> EditImageButton(contextA as h0.r_2, contextC as u0.f_2?, contextB as EditImageHandler?, composer, d_2.W(changedFlags or 1))
            12 -> android.support.v4.media.session.m_2.h(contextA as ProfileListItem, contextC as ProfileUiState, contextB as ProfileViewModel, composer, d_2.W(changedFlags or 1))
            13 -> android.support.v4.media.session.m_2.j(contextC as B_2, contextB as ProfileViewModel, contextA as AuthViewModel, composer, d_2.W(changedFlags or 1))
            14 -> SellOrderItem(contextC as B_2, contextA as SellOrder, contextB as OrderViewModel, composer, d_2.W(changedFlags or 1))
            15 -> BuyOrderItem(contextC as B_2, contextA as BuyOrder, contextB as OrderViewModel, composer, d_2.W(changedFlags or 1))
            16 -> TriviaScreen(contextC as B_2, contextA as TriviaViewModel, contextB as WalletViewModel, composer, d_2.W(changedFlags or 1))
            // Only the raw Function2 type of contextC is checked at run time.
            17 -> AppScaffold(
                contextA as d0.a_2?,
                contextC as kotlin.jvm.functions.Function2<Any?, Any?, Unit>,
                contextB as d0.a_2?,
                composer,
                d_2.W(changedFlags or 1),
            )
            // Every unmatched index, negative ones included, ends in TriviaButton, whose contextC
            // must be a function with no arguments.
            18 -> TransactionItem(contextB as String?, contextA as TBlock, contextC as TransactionAction?, composer, d_2.W(changedFlags or 1))
            else -> TriviaButton(contextB as String, contextA as u0.f_2, contextC as () -> Unit, composer, d_2.W(changedFlags or 1))
        }
    }
}
