package app.loan.ui

import R.B2_2
import R.C1_2
import R.a1_2
import R.k0_2
import R.v0_2

import V.Y_2

import android.content.Context

import app.exchangerate.ExchangeRateConverter
import app.offer.Offer
import app.theme.AppColors

import java.util.Arrays

import y.W_2

/**
 * Card for one offer. The Boolean in loading decides whether the details dialog is shown, and both
 * the button and the dialog's dismiss act on that same state.
 */
class LoanOfferCard(
    @JvmField val loading: Y_2,
    @JvmField val cardColors: C1_2,
    @JvmField val details: Offer,
    @JvmField val formatter: ExchangeRateConverter,
    @JvmField val expanded: Y_2,
    @JvmField val context: Context,
    @JvmField val title: String,
    @JvmField val menuOpen: Y_2
): M7.f_2{
    /**
     * The three arguments are cast without checks, so a changedArg that is not a Number throws
     * ClassCastException.
     */
    override fun invoke(
        scopeArg: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any {
        val scope = scopeArg as y.x_2
        val composer = composerArg as V.p_2
        val changed = (changedArg as Number).toInt()
        // Skip when nothing changed since the last composition
        if ((changed and 81) == 16 && composer.x()) {
            composer.K()
        } else {
            val modifier = h0.o_2.T
            val fullWidth = androidx.compose.foundation.layout.c_2.b(modifier, 1.0f)
            val spacing = 10f
            val paddedWidth = androidx.compose.foundation.layout.a_2.g(fullWidth, spacing)
            // The same 10f value sets both the outer padding and the gap between the column's
            // children.
            val columnArrangement = y.n_2.g(spacing)
            val startAlignment = h0.b_2.f0
            val columnPolicy = y.u_2.a(columnArrangement, startAlignment, composer, 6)
            val columnKey = composer.P
            val columnLocals = composer.m()
            val columnModifier = h0.a_2.d(composer, paddedWidth)
            val constructor = G0.i_2.b
            // Every node opened here must later be closed by composer.p(true) in the same nesting
            // order. The outer column closes last, at the very end of this branch.
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            val setMeasurePolicy = G0.i_2.f
            V.d_2.S(setMeasurePolicy, composer, columnPolicy)
            val setLocals = G0.i_2.e
            V.d_2.S(setLocals, composer, columnLocals)
            val setKeyHash = G0.i_2.i
            // The key is written only when the node is new or the stored value differs from
            // columnKey, so unchanged recompositions skip the write.
            if (composer.O || composer.G() != columnKey) {
                d4.c_2.l(columnKey, composer, columnKey, setKeyHash)
            }
            val setModifier = G0.i_2.c
            V.d_2.S(setModifier, composer, columnModifier)
            // This group is closed by the p(false) after the dialog block. That close runs whether
            // or not the dialog is shown, so the open and close counts always match.
            composer.Q(618649496)
            val showDialog = loading
            // The state must hold a Boolean; any other value throws here.
            val isShown = showDialog.value as Boolean
            val empty = V.l_2.a
            val offer = details
            val converter = formatter
            // Offer details dialog
            if (isShown) {
                composer.Q(618649962)
                // The remembered action is rebuilt only when showDialog differs from the stored
                // one or the slot is still empty. Otherwise the same instance is reused across
                // recompositions.
                val stateChanged = composer.f(showDialog)
                var dismissAction = composer.G()
                if (stateChanged || dismissAction === empty) {
                    // The dismiss action uses 2 and the button action uses 3. They are distinct
                    // actions over the same state, so the two numbers must not be swapped.
                    dismissAction = DialogStateAction(2, showDialog)
                    composer.a0(dismissAction)
                }
                val onDismiss = dismissAction as M7.a_2
                composer.p(false)
                val dialogSlot = LoanOfferCardSingletons.dialogSlot
                // Everything the dialog body needs is passed in here, including expanded and
                // menuOpen.
                val dialogContent = d0.b_2.c(80204497, OfferDialogContent(offer, converter, expanded, context, title, menuOpen), composer)
                a1_2.a(onDismiss, null, cardColors, 0.0f, null, 0L, 0L, 0.0f, 0L, dialogSlot, null, null, dialogContent, composer, 805306368, 384, 3578)
            }
            composer.p(false)
            // Online status row
            val rowArrangement = y.n_2.a
            val rowAlignment = h0.b_2.c0
            val statusPolicy = W_2.a(rowArrangement, rowAlignment, composer, 0)
            val statusKey = composer.P
            val statusLocals = composer.m()
            val statusModifier = h0.a_2.d(composer, modifier)
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            V.d_2.S(setMeasurePolicy, composer, statusPolicy)
            V.d_2.S(setLocals, composer, statusLocals)
            if (composer.O || composer.G() != statusKey) {
                d4.c_2.l(statusKey, composer, statusKey, setKeyHash)
            }
            V.d_2.S(setModifier, composer, statusModifier)
            val onlineIcon = z2.y_2.r()
            val onlineColor = AppColors.onlineIndicator
            val iconSize = 20f
            k0_2.a(onlineIcon, "",
                    androidx.compose.foundation.layout.a_2.g(androidx.compose.foundation.layout.c_2.h(modifier, iconSize), 2f), onlineColor,
                    composer, 3504, 0)
            val onlineTextColor = v0_2.m(composer).f
            // This label is fixed text and does not come from the offer.
            B2_2.b("Online", null, onlineTextColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
            composer.p(true)
            // Name, limits and price
            val spaceBetween = y.n_2.g
            val headerAlignment = h0.b_2.d0
            val headerWidth = androidx.compose.foundation.layout.c_2.b(modifier, 1.0f)
            val headerPolicy = W_2.a(spaceBetween, headerAlignment, composer, 54)
            val headerKey = composer.P
            val headerLocals = composer.m()
            val headerModifier = h0.a_2.d(composer, headerWidth)
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            V.d_2.S(setMeasurePolicy, composer, headerPolicy)
            V.d_2.S(setLocals, composer, headerLocals)
            if (composer.O || composer.G() != headerKey) {
                d4.c_2.l(headerKey, composer, headerKey, setKeyHash)
            }
            V.d_2.S(setModifier, composer, headerModifier)
            val verticalArrangement = y.n_2.c
            val namePolicy = y.u_2.a(verticalArrangement, startAlignment, composer, 0)
            val nameKey = composer.P
            val nameLocals = composer.m()
            val nameModifier = h0.a_2.d(composer, modifier)
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            V.d_2.S(setMeasurePolicy, composer, namePolicy)
            V.d_2.S(setLocals, composer, nameLocals)
            if (composer.O || composer.G() != nameKey) {
                d4.c_2.l(nameKey, composer, nameKey, setKeyHash)
            }
            V.d_2.S(setModifier, composer, nameModifier)
            val maxArgs = arrayOfNulls<Any>(1)
            val minArgs = arrayOfNulls<Any>(1)
            val name = offer.name
            val nameStyle = v0_2.n(composer).g
            B2_2.b(name, null, v0_2.m(composer).f, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, nameStyle, composer, 0, 0, 65530)
            minArgs[0] = offer.minLimit
            // "%,.2f" groups thousands and keeps two decimals in the default locale, e.g.
            // 1234567.5 becomes "1,234,567.50". The value must be a floating type, or
            // String.format throws IllegalFormatConversionException.
            val minText = String.format("%,.2f", *Arrays.copyOf(minArgs, 1))
            maxArgs[0] = offer.maxLimit
            // With min 500 and max 2000 this gives "Limit : Min500.00 - Max 2,000.00 ", including
            // the trailing space.
            val limitText = "Limit : Min" + minText + " - Max " + String.format("%,.2f", *Arrays.copyOf(maxArgs, 1)) + " "
            val limitStyle = v0_2.n(composer).l
            B2_2.b(limitText, null, v0_2.m(composer).f, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, limitStyle, composer, 0, 0, 65530)
            composer.p(true)
            val pricePolicy = y.u_2.a(verticalArrangement, startAlignment, composer, 0)
            val priceKey = composer.P
            val priceLocals = composer.m()
            val priceModifier = h0.a_2.d(composer, modifier)
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            V.d_2.S(setMeasurePolicy, composer, pricePolicy)
            V.d_2.S(setLocals, composer, priceLocals)
            if (composer.O || composer.G() != priceKey) {
                d4.c_2.l(priceKey, composer, priceKey, setKeyHash)
            }
            V.d_2.S(setModifier, composer, priceModifier)
            val nairaArgs = arrayOfNulls<Any>(1)
            val priceArgs = arrayOfNulls<Any>(1)
            val price = offer.price
            priceArgs[0] = price
            // The price is shown in its own units first, and then converted to naira on the next
            // line.
            val priceText = String.format("%,.2f", *Arrays.copyOf(priceArgs, 1))
            val priceStyle = v0_2.n(composer).j
            B2_2.b(priceText, null, v0_2.m(composer).f, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, priceStyle, composer, 0, 0, 65530)
            nairaArgs[0] = converter.toNaira(price)
            // The converted amount uses the same two-decimal grouping, e.g. 150000 becomes "NGN
            // 150,000.00".
            val nairaText = "NGN " + String.format("%,.2f", *Arrays.copyOf(nairaArgs, 1))
            val nairaStyle = v0_2.n(composer).j
            B2_2.b(nairaText, null, v0_2.m(composer).f, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, nairaStyle, composer, 0, 0, 65530)
            composer.p(true)
            // This closes the header row, after its name column and price column have been closed.
            composer.p(true)
            // Ratings and action button
            val footerWidth = androidx.compose.foundation.layout.c_2.b(modifier, 1.0f)
            // Space-between pushes the ratings group to one edge and the button to the other.
            val footerPolicy = W_2.a(spaceBetween, rowAlignment, composer, 6)
            val footerKey = composer.P
            val footerLocals = composer.m()
            val footerModifier = h0.a_2.d(composer, footerWidth)
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            V.d_2.S(setMeasurePolicy, composer, footerPolicy)
            V.d_2.S(setLocals, composer, footerLocals)
            if (composer.O || composer.G() != footerKey) {
                d4.c_2.l(footerKey, composer, footerKey, setKeyHash)
            }
            V.d_2.S(setModifier, composer, footerModifier)
            val ratingsPolicy = W_2.a(y.n_2.f, rowAlignment, composer, 6)
            val ratingsKey = composer.P
            val ratingsLocals = composer.m()
            val ratingsModifier = h0.a_2.d(composer, modifier)
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            V.d_2.S(setMeasurePolicy, composer, ratingsPolicy)
            V.d_2.S(setLocals, composer, ratingsLocals)
            if (composer.O || composer.G() != ratingsKey) {
                d4.c_2.l(ratingsKey, composer, ratingsKey, setKeyHash)
            }
            V.d_2.S(setModifier, composer, ratingsModifier)
            val ratingPadding = 5f
            val positivePadded = androidx.compose.foundation.layout.a_2.g(modifier, ratingPadding)
            val positivePolicy = W_2.a(rowArrangement, rowAlignment, composer, 0)
            val positiveKey = composer.P
            val positiveLocals = composer.m()
            val positiveModifier = h0.a_2.d(composer, positivePadded)
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            V.d_2.S(setMeasurePolicy, composer, positivePolicy)
            V.d_2.S(setLocals, composer, positiveLocals)
            if (composer.O || composer.G() != positiveKey) {
                d4.c_2.l(positiveKey, composer, positiveKey, setKeyHash)
            }
            V.d_2.S(setModifier, composer, positiveModifier)
            val positiveIcon = io.sentry.config.a_2.Q()
            val positiveColor = AppColors.ratingPositive
            k0_2.a(positiveIcon, "rating", androidx.compose.foundation.layout.c_2.h(modifier, iconSize), positiveColor, composer, 3504, 0)
            val positiveStyle = v0_2.n(composer).k
            // The positive count is a fixed literal and is not read from the offer.
            B2_2.b("100", null, v0_2.m(composer).f, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, positiveStyle, composer,
                    6, 0, 65530)
            composer.p(true)
            val negativePadded = androidx.compose.foundation.layout.a_2.g(modifier, ratingPadding)
            val negativePolicy = W_2.a(rowArrangement, rowAlignment, composer, 0)
            val negativeKey = composer.P
            val negativeLocals = composer.m()
            val negativeModifier = h0.a_2.d(composer, negativePadded)
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            V.d_2.S(setMeasurePolicy, composer, negativePolicy)
            V.d_2.S(setLocals, composer, negativeLocals)
            if (composer.O || composer.G() != negativeKey) {
                d4.c_2.l(negativeKey, composer, negativeKey, setKeyHash)
            }
            V.d_2.S(setModifier, composer, negativeModifier)
            val negativeIcon = com.facebook.imagepipeline.nativecode.b_2.M()
            val negativeColor = AppColors.ratingNegative
            k0_2.a(negativeIcon, "rating", androidx.compose.foundation.layout.c_2.h(modifier, iconSize), negativeColor, composer, 3504, 0)
            val negativeStyle = v0_2.n(composer).k
            // The negative count is a fixed literal and is not read from the offer.
            B2_2.b("2", null, v0_2.m(composer).f, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, negativeStyle, composer, 6,
                    0, 65530)
            composer.p(true)
            // This closes the ratings row, which wraps both the positive and negative pairs.
            composer.p(true)
            val buttonPadding = R.v_2.a
            val buttonColors = R.v_2.a(v0_2.m(composer).a, v0_2.m(composer).p, composer, 12)
            // The button has a fixed size of 100 by 40.
            val buttonSize = androidx.compose.foundation.layout.c_2.i(modifier, 100f, 40f)
            // The click action is remembered the same way as the dismiss action. It is keyed on
            // showDialog, so a new state object gets a new action.
            composer.Q(1174149961)
            val clickChanged = composer.f(showDialog)
            var clickAction = composer.G()
            if (clickChanged || clickAction === empty) {
                clickAction = DialogStateAction(3, showDialog)
                composer.a0(clickAction)
            }
            val onClick = clickAction as M7.a_2
            composer.p(false)
            v0_2.a(onClick, buttonSize, false, null, buttonColors, null, null, null, null, LoanOfferCardSingletons.buttonContent, composer, 805306416, 492)
            // This closes the footer row.
            composer.p(true)
            // This closes the outer column opened at the start of the branch.
            composer.p(true)
        }
        return z7.A_2.a
    }
}
