// Kinds 2, 3, 4 and the currency card (the else branch) of ComposeLambdaHost, in compiled form. They
// render types and lambdas that the repository does not hold (chatlist.ChatEntry, chatactions.ChatAction
// and ActionLambda, dialogs.StateLambda, market.Currency) and that no screen constructs; this file is
// not compiled (app/pom.xml).

import chatactions.ActionLambda
import chatactions.ChatAction
import chatlist.ChatEntry
import compose.runtime.internal.ComposableLambdas
import dialogs.StateLambda
import market.Currency

            /**
             * Each kind reads its composer from arg2, its changed flags from arg3 and its data
             * from primary and secondary. A caller passing other types makes these casts throw
             * ClassCastException.
             */
            2 -> { // chat entry card
                val composer = arg2 as Composer
                // Read as a Number and converted, so any boxed integer type is accepted.
                val changed = (arg3 as Number).toInt()
                // When the masked flags equal 16 and the composer allows skipping, the group is
                // skipped and the earlier output stays. Otherwise the card is composed again.
                if ((changed and 0x51) == 16 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val entry = primary as ChatEntry
                    val selectedKey = secondary as String
                    // Assigned exactly once in whichever branch runs, so it can stay a val.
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
                    // The style is read after the group has closed, so both branches use the same
                    // style; only the color differs.
                    val style = (composer.consume(TypeScaleLocals.LocalTypeScale) as TypeScale).bodyMedium
                    val padded = androidx.compose.foundation.layout.a_2.g(modifier, 15f)
                    // Apart from the title, the modifier, the color, the style and the composer,
                    // every argument is a zero, null or false default.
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
                    // The state object itself is handed to StateLambda kind 3 for the button's
                    // content, not its current value.
                    val state = secondary as MutableState<*>
                    // Only onClick, the content lambda and the composer are given; every other
                    // argument is null or false.
                    ThemeKit.button(
                        onClick, null, false, null, null, null, null, null, null,
                        ComposableLambdas.lambda(1934396963, StateLambda(3, state), composer), composer, 805306368, 510
                    )
                }
            }
            /**
             * Built like kind 3, but with NavActions, ActionLambda kind 2, StateLambda kind 4 and
             * its own group keys.
             */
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
                    // As in kind 3, StateLambda captures the state object, here as kind 4.
                    val state = secondary as MutableState<*>
                    ThemeKit.button(
                        onClick, null, false, null, null, null, null, null, null,
                        ComposableLambdas.lambda(1384629977, StateLambda(4, state), composer), composer, 805306368, 510
                    )
                }
            }
            else -> { // currency card
                val composer = arg2 as Composer
                val changed = (arg3 as Number).toInt()
                // Same skip check as the other kinds.
                if ((changed and 0x51) == 16 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val currency = primary as Currency
                    // Unlike the chat entry card, secondary is a MutableState whose value is read
                    // during composition, so a change to that state recomposes this card.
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
                    // Same text call as the chat entry card, with the currency's name as the text.
                    Texts.text(
                        currency.name, padded, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style, composer, 48, 0, 65528
                    )
                }
            }
