package app.dispatch

import address.AddressScreens
import android.content.Context
import auth.login.AuthViewModel
import chatactions.ActionLambda
import chatactions.ChatAction
import chatlist.ChatEntry
import compose.runtime.internal.ComposableLambdas
import dialogs.DialogContents
import app.ui.actions.NavActions
import dialogs.NavLambda
import dialogs.StateLambda
import keys.KeyHashes
import layout.Arrangements
import layout.ColumnPolicies
import layout.RowPolicies
import market.Currency
import app.sellorder.SellOrder
import marketvm.OrderViewModel
import material.ButtonStyles
import material.Palette
import material.PaletteLocals
import material.Texts
import material.ThemeKit
import material.TypeScale
import material.TypeScaleLocals
import navigation.AppNavController
import navigation.BackStackEntry
import node.NodeOps
import runtime.Composer
import runtime.ComposerSentinels
import runtime.MutableState
import runtime.Updaters
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import update.UpdateContents

/** Composable content lambdas; [kind] selects the body that [invoke] renders. */
class ComposeLambdaHost(
    val primary: Any?,
    val kind: Int,
    val secondary: Any?
) : (Any?, Any?, Any?) -> Unit {

    /**
     * Builds the logout sheet (kind 1). The navigation controller goes into primary and the view
     * model into secondary, because kind 1 casts them in that order. Swapping them throws
     * ClassCastException on first composition.
     */
    constructor(authViewModel: AuthViewModel, navController: AppNavController) : this(navController, 1, authViewModel)

    /**
     * Every kind reads the Composer from arg2. Kind 0 also reads a BackStackEntry from arg1, and
     * the other kinds read an integer change mask from arg3. The casts on primary and secondary
     * must match the kind given at construction, or they throw ClassCastException.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?) {
        val empty = ComposerSentinels.EMPTY
        val modifier = EmptyModifier.INSTANCE
        // Any kind outside 0 to 6 falls through to the currency card, not only 7.
        when (kind) {
            0 -> { // address destination
                val entry = arg1 as BackStackEntry
                val composer = arg2 as Composer
                val arguments = entry.arguments()
                // A missing arguments bundle or a missing "address" key renders nothing for this
                // destination. There is no placeholder or error screen.
                val address = if (arguments != null) arguments.getString("address") else null
                if (address != null) {
                    // Kind 0 needs primary to be an AppNavController and secondary an
                    // OrderViewModel.
                    AddressScreens.addressScreen(primary as AppNavController, secondary as OrderViewModel, address, composer, 72)
                }
            }
            1 -> { // logout confirmation sheet
                val composer = arg2 as Composer
                val changed = (arg3 as Number).toInt()
                // skip when nothing changed since the last composition
                if ((changed and 0x51) == 16 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val horizontal = Alignments.CenterHorizontally
                    val spacing = 50f
                    val arrangement = Arrangements.spacedBy(spacing)
                    val filled = androidx.compose.foundation.layout.c_2.b(modifier, 1.0f)
                    val columnPolicy = ColumnPolicies.measurePolicy(arrangement, horizontal, composer, 54)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, filled)
                    val factory = NodeOps.Constructor
                    // This opens the column node. A node is created only while inserting; on
                    // recomposition the existing one is reused. It must be closed by the end(true)
                    // after the buttons.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(NodeOps.SetMeasurePolicy, composer, columnPolicy)
                    Updaters.set(NodeOps.SetLocals, composer, locals)
                    val setKeyHash = NodeOps.SetKeyHash
                    // The key hash is written only on insert or when the stored value differs, so
                    // an unchanged recomposition pushes no update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashes.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updaters.set(NodeOps.SetModifier, composer, materialized)
                    Texts.text(
                        "Are You Sure You Want To Logout? ", null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, (composer.consume(TypeScaleLocals.LocalTypeScale) as TypeScale).titleMedium,
                        composer, 6, 0, 65534
                    )
                    val paletteLocal = PaletteLocals.LocalPalette
                    val confirmColors = ButtonStyles.colors(
                        (composer.consume(paletteLocal) as Palette).primary,
                        (composer.consume(paletteLocal) as Palette).onSurface, composer, 12
                    )
                    val buttonWidth = 200f
                    val confirmSize = androidx.compose.foundation.layout.c_2.i(modifier, buttonWidth, spacing)
                    val authViewModel = secondary as AuthViewModel
                    val navController = primary as AppNavController
                    // The confirm button runs NavActions built from the view model and controller.
                    // Dismiss runs NavLambda on the controller alone.
                    ThemeKit.button(
                        NavActions(authViewModel, 0, navController), confirmSize, false, null, confirmColors, null, null,
                        null, null, DialogContents.confirmContent, composer, 805306416, 492
                    )
                    val dismissColors = ButtonStyles.colors(
                        (composer.consume(paletteLocal) as Palette).secondary,
                        (composer.consume(paletteLocal) as Palette).onSurface, composer, 12
                    )
                    val dismissSize = androidx.compose.foundation.layout.c_2.i(modifier, buttonWidth, spacing)
                    ThemeKit.button(
                        NavLambda(navController, 2), dismissSize, false, null, dismissColors, null, null, null, null,
                        DialogContents.dismissContent, composer, 805306416, 492
                    )
                    // This closes the column from above. It must stay after both buttons so that
                    // the text and the two buttons are its children.
                    composer.end(true)
                }
            }
            2 -> { // chat entry card
                val composer = arg2 as Composer
                val changed = (arg3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val entry = primary as ChatEntry
                    val selectedKey = secondary as String
                    val textColor: Long
                    // The selected entry uses onSurface and every other entry uses secondary. Each
                    // branch opens a group with its own key, and the single end(false) below
                    // closes whichever was opened.
                    if (entry.key == selectedKey) {
                        composer.startGroup(1116383317)
                        textColor = (composer.consume(PaletteLocals.LocalPalette) as Palette).onSurface
                    } else {
                        composer.startGroup(1116384567)
                        textColor = (composer.consume(PaletteLocals.LocalPalette) as Palette).secondary
                    }
                    composer.end(false)
                    val style = (composer.consume(TypeScaleLocals.LocalTypeScale) as TypeScale).bodyMedium
                    val padded = androidx.compose.foundation.layout.a_2.g(modifier, 15f)
                    Texts.text(
                        entry.title, padded, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style, composer, 48, 0, 65528
                    )
                }
            }
            3 -> { // top bar action for a chat action
                val composer = arg2 as Composer
                val changed = (arg3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startGroup(1325742917)
                    val action = primary as ChatAction
                    // The click lambda is rebuilt only when the action changes or nothing has been
                    // stored yet (the EMPTY sentinel). Otherwise the same instance is reused
                    // across recompositions.
                    val actionChanged = composer.changed(action)
                    var remembered = composer.rememberedValue()
                    if (actionChanged || remembered === empty) {
                        remembered = ActionLambda(1, action)
                        composer.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClick = remembered as () -> Unit
                    // This closes the remember group before the button, so the button is not
                    // nested inside it.
                    composer.end(false)
                    val state = secondary as MutableState<*>
                    ThemeKit.button(
                        onClick, null, false, null, null, null, null, null, null,
                        ComposableLambdas.lambda(1934396963, StateLambda(3, state), composer), composer, 805306368, 510
                    )
                }
            }
            4 -> { // top bar action for navigation actions
                val composer = arg2 as Composer
                val changed = (arg3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startGroup(-477365264)
                    val actions = primary as NavActions
                    // Same remember pattern as the chat action card, keyed on the NavActions
                    // instance.
                    val actionsChanged = composer.changed(actions)
                    var remembered = composer.rememberedValue()
                    if (actionsChanged || remembered === empty) {
                        remembered = ActionLambda(2, actions)
                        composer.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClick = remembered as () -> Unit
                    composer.end(false)
                    val state = secondary as MutableState<*>
                    ThemeKit.button(
                        onClick, null, false, null, null, null, null, null, null,
                        ComposableLambdas.lambda(1384629977, StateLambda(4, state), composer), composer, 805306368, 510
                    )
                }
            }
            5 -> { // new version sheet
                val composer = arg2 as Composer
                val changed = (arg3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val horizontal = Alignments.CenterHorizontally
                    val spacing = 50f
                    val arrangement = Arrangements.spacedBy(spacing)
                    // Unlike the logout sheet, this column is also padded by 16 on top of the
                    // width modifier.
                    val padded = androidx.compose.foundation.layout.a_2.g(
                        androidx.compose.foundation.layout.c_2.b(modifier, 1.0f), 16f
                    )
                    val columnPolicy = ColumnPolicies.measurePolicy(arrangement, horizontal, composer, 54)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, padded)
                    val factory = NodeOps.Constructor
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(NodeOps.SetMeasurePolicy, composer, columnPolicy)
                    Updaters.set(NodeOps.SetLocals, composer, locals)
                    val setKeyHash = NodeOps.SetKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashes.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updaters.set(NodeOps.SetModifier, composer, materialized)
                    Texts.text(
                        "There is a new version of the app, please update! Click the download button or go to the website. appsite.example",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(TypeScaleLocals.LocalTypeScale) as TypeScale).titleMedium, composer, 6, 0, 65534
                    )
                    val paletteLocal = PaletteLocals.LocalPalette
                    val downloadColors = ButtonStyles.colors(
                        (composer.consume(paletteLocal) as Palette).primary,
                        (composer.consume(paletteLocal) as Palette).onSurface, composer, 12
                    )
                    val downloadSize = androidx.compose.foundation.layout.c_2.i(modifier, 200f, spacing)
                    // In kind 5 the roles are reversed from kinds 3 and 4. Primary is the
                    // MutableState and secondary is the Context.
                    val context = secondary as Context
                    val state = primary as MutableState<*>
                    ThemeKit.button(
                        NavActions(state, 7, context), downloadSize, false, null, downloadColors, null, null, null, null,
                        UpdateContents.downloadContent, composer, 805306416, 492
                    )
                    composer.end(true)
                }
            }
            // The nodes nest as outer column, then row, then a details column, followed by an
            // amounts column beside it. The details column closes before the amounts column opens,
            // and the three closing calls at the end close the amounts column, the row and the
            // outer column.
            6 -> { // sell order card
                val composer = arg2 as Composer
                val changed = (arg3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val filled = androidx.compose.foundation.layout.c_2.b(modifier, 1.0f)
                    val spacing = 10f
                    // The value 10 is used both as the outer padding and as the gap between the
                    // column's children.
                    val padded = androidx.compose.foundation.layout.a_2.g(filled, spacing)
                    val arrangement = Arrangements.spacedBy(spacing)
                    val start = Alignments.Start
                    val columnPolicy = ColumnPolicies.measurePolicy(arrangement, start, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, padded)
                    // The same factory and updater references serve all four nodes in this card.
                    val factory = NodeOps.Constructor
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeOps.SetMeasurePolicy
                    Updaters.set(setMeasurePolicy, composer, columnPolicy)
                    val setLocals = NodeOps.SetLocals
                    Updaters.set(setLocals, composer, locals)
                    val setKeyHash = NodeOps.SetKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashes.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = NodeOps.SetModifier
                    Updaters.set(setModifier, composer, materialized)
                    val rowArrangement = Arrangements.SpaceBetween
                    val centerVertically = Alignments.CenterVertically
                    val rowModifier = androidx.compose.foundation.layout.c_2.b(modifier, 1.0f)
                    val rowPolicy = RowPolicies.measurePolicy(rowArrangement, centerVertically, composer, 54)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentLocals()
                    val rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(setMeasurePolicy, composer, rowPolicy)
                    Updaters.set(setLocals, composer, rowLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        KeyHashes.update(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    Updaters.set(setModifier, composer, rowMaterialized)
                    val top = Arrangements.Top
                    val detailsPolicy = ColumnPolicies.measurePolicy(top, start, composer, 0)
                    val detailsKeyHash = composer.compoundKeyHash
                    val detailsLocals = composer.currentLocals()
                    val detailsMaterialized = ModifierMaterializer.materialize(composer, modifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(setMeasurePolicy, composer, detailsPolicy)
                    Updaters.set(setLocals, composer, detailsLocals)
                    if (composer.inserting || composer.rememberedValue() != detailsKeyHash) {
                        KeyHashes.update(detailsKeyHash, composer, detailsKeyHash, setKeyHash)
                    }
                    Updaters.set(setModifier, composer, detailsMaterialized)
                    val order = primary as SellOrder
                    // The status depends only on order.cancelled, so an order that is not
                    // cancelled always shows "Ongoing".
                    val status = if (order.cancelled) "Cancelled" else "Ongoing"
                    val statusStyle = ThemeKit.typeScale(composer).bodySmall
                    Texts.text(
                        status, null, ThemeKit.palette(composer).secondary, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, statusStyle, composer, 0, 0, 65530
                    )
                    val nameStyle = ThemeKit.typeScale(composer).titleLarge
                    val nameColor = ThemeKit.palette(composer).secondary
                    Texts.text(
                        order.name, null, nameColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        nameStyle, composer, 0, 0, 65530
                    )
                    // This uses the default locale's grouping. With minLimit 1000 and maxLimit
                    // 5000 in an English locale it reads "Limit : Min1,000.00 - Max 5,000.00 ".
                    val limits = "Limit : Min" + String.format("%,.2f", order.minLimit) +
                        " - Max " + String.format("%,.2f", order.maxLimit) + " "
                    val limitsStyle = ThemeKit.typeScale(composer).bodySmall
                    Texts.text(
                        limits, null, ThemeKit.palette(composer).secondary, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, limitsStyle, composer, 0, 0, 65530
                    )
                    // This closes the details column so that the amounts column becomes the row's
                    // second child.
                    composer.end(true)
                    val amountsPolicy = ColumnPolicies.measurePolicy(top, start, composer, 0)
                    val amountsKeyHash = composer.compoundKeyHash
                    val amountsLocals = composer.currentLocals()
                    val amountsMaterialized = ModifierMaterializer.materialize(composer, modifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(setMeasurePolicy, composer, amountsPolicy)
                    Updaters.set(setLocals, composer, amountsLocals)
                    if (composer.inserting || composer.rememberedValue() != amountsKeyHash) {
                        KeyHashes.update(amountsKeyHash, composer, amountsKeyHash, setKeyHash)
                    }
                    Updaters.set(setModifier, composer, amountsMaterialized)
                    val amount = order.amount
                    // The amount 2500.5 is shown as "2,500.50 Kc" in an English locale.
                    val amountText = String.format("%,.2f", amount) + " Kc"
                    val amountStyle = ThemeKit.typeScale(composer).bodyLarge
                    Texts.text(
                        amountText, null, ThemeKit.palette(composer).secondary, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, amountStyle, composer, 0, 0, 65530
                    )
                    // Kind 6 needs secondary to be an OrderViewModel. The converted value is
                    // formatted like the amount, for example "NGN 1,234.00".
                    val naira = (secondary as OrderViewModel).toNaira(amount)
                    val nairaText = "NGN " + String.format("%,.2f", naira)
                    val nairaStyle = ThemeKit.typeScale(composer).bodyLarge
                    Texts.text(
                        nairaText, null, ThemeKit.palette(composer).secondary, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, nairaStyle, composer, 0, 0, 65530
                    )
                    // These close, in order, the amounts column, the row and the outer column.
                    // Removing or reordering them unbalances the node tree.
                    composer.end(true)
                    composer.end(true)
                    composer.end(true)
                }
            }
            else -> { // currency card
                val composer = arg2 as Composer
                val changed = (arg3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val currency = primary as Currency
                    val selected = (secondary as MutableState<*>).value
                    val textColor: Long
                    // The comparison uses equality on the state's current value, so a value of a
                    // different type from id never counts as selected.
                    if (currency.id == selected) {
                        composer.startGroup(3212852)
                        textColor = (composer.consume(PaletteLocals.LocalPalette) as Palette).onSurface
                    } else {
                        composer.startGroup(3214102)
                        textColor = (composer.consume(PaletteLocals.LocalPalette) as Palette).secondary
                    }
                    composer.end(false)
                    val style = (composer.consume(TypeScaleLocals.LocalTypeScale) as TypeScale).bodyMedium
                    val padded = androidx.compose.foundation.layout.a_2.g(modifier, 15f)
                    Texts.text(
                        currency.name, padded, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style, composer, 48, 0, 65528
                    )
                }
            }
        }
    }
}
