package app.wallet2

import activities.ActivityRow

import android.content.Context

import base.Done

import clicks.ItemAction

import common.CollectionOps
import common.IconSet

import components.ActionButton
import components.WalletCard

import coroutine.TaskScope

import entities.Wallet
import entities.WalletActivity
import entities.WalletListState

import format.Amounts

import functions.BiCallback

import graphics.ColorValues
import graphics.Shapes
import graphics.SolidFill

import handlers.ContextAction
import handlers.NavAction
import handlers.WalletAction

import helpers.Util

import icons.CheckIcon

import insets.InnerPadding

import java.io.Serializable
import java.math.BigDecimal

import lambda.Lambdas

import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.ColumnPolicy
import layout.FlexModifier
import layout.HorizontalArrangement
import layout.RowPolicies
import layout.RowPolicy
import layout.Spacing
import layout.VerticalArrangement

import material.ColorSet
import material.DropdownPanel
import material.MaterialKit
import material.MessageHost
import material.TextLabel

import measure.LayoutPolicy

import menu.MenuToggle

import model.WalletModel

import navigation.Navigator

import node.NodeFactory
import node.NodeOps
import node.NodeSetter

import padding.Paddings

import path.PathSteps

import price.PriceInfo

import progress.Spinner

import routes.RouteAction

import runtime.LocalValues
import runtime.MutableValue
import runtime.NodeUpdater
import runtime.StringParts
import runtime.TreeComposer
import runtime.ValueHolder

import shape.ShapeSpec

import status.SyncStatus

import text.TypeStyle

import ui.Alignments
import ui.EmptyModifier
import ui.HorizontalAlignment
import ui.ModifierMaterializer
import ui.UiModifier
import ui.VerticalAlignment

import cache.AddIcon

import vector.CloseNode
import vector.FillTypes
import vector.LineNode
import vector.MoveNode
import vector.RelativeLineNode
import vector.VectorIcon
import vector.VectorIconBuilder

/**
 * Composable body with two layouts picked by mode: the detail screen for one wallet (mode 0) and
 * the wallet list screen (mode 1). The untyped fields hold different types in each mode and invoke
 * casts them back, so each branch must only run on an instance built by the constructor that
 * stored those types.
 */
class WalletScreenContent : BiCallback {
    /**
     * Only the two constructors set this, to 0 or 1; invoke sends every value other than 0 to the
     * list branch.
     */
    @JvmField val mode: Int
    @JvmField val scope: InnerPadding
    @JvmField val title: String
    /**
     * Must hold a non-null Boolean; both branches cast it with "as Boolean" on every pass, so null
     * or another type throws.
     */
    @JvmField val hiddenState: MutableValue
    /**
     * Read as a non-null String whenever the value is not hidden.
     */
    @JvmField val valueState: MutableValue
    @JvmField val stateHolder: kotlin.jvm.internal.C_2
    /**
     * Handed to MenuContent and HiddenToggle in both modes.
     */
    @JvmField val onClick: WalletModel
    @JvmField val navigator: Navigator

    /**
     * Holds a String address in mode 0 and a kotlin.jvm.internal.C_2 in mode 1; Serializable is
     * the type both assignments compile against.
     */
    @JvmField val label: Serializable
    /**
     * walletData and settings hold Wallet and Context in mode 0, and SyncStatus and
     * WalletListState in mode 1.
     */
    @JvmField val walletData: Any?
    @JvmField val settings: Any
    /**
     * A TaskScope in mode 0 and the wallet list in mode 1.
     */
    @JvmField val items: Any
    /**
     * A MessageHost in mode 0 and a PriceInfo in mode 1.
     */
    @JvmField val entry: Any

    /**
     * List screen constructor, sets mode 1. Later, items is read as List<Wallet> without a check.
     * A list with other elements fails only when the loop reaches such an element.
     */
    constructor(
        scope: InnerPadding,
        title: String,
        hiddenState: MutableValue,
        valueState: MutableValue,
        stateHolder: kotlin.jvm.internal.C_2,
        onClick: WalletModel,
        label: kotlin.jvm.internal.C_2,
        navigator: Navigator,
        walletData: SyncStatus,
        settings: WalletListState,
        items: List<*>,
        entry: PriceInfo
    ) {
        this.mode = 1
        this.scope = scope
        this.title = title
        this.hiddenState = hiddenState
        this.valueState = valueState
        this.stateHolder = stateHolder
        this.onClick = onClick
        this.label = label
        this.navigator = navigator
        this.walletData = walletData
        this.settings = settings
        this.items = items
        this.entry = entry
    }

    /**
     * Detail screen constructor, sets mode 0. context, scopeHolder and resources are stored in
     * settings, items and entry. label carries the address used by Send and by each activity row.
     */
    constructor(
        scope: InnerPadding,
        title: String,
        hiddenState: MutableValue,
        valueState: MutableValue,
        stateHolder: kotlin.jvm.internal.C_2,
        onClick: WalletModel,
        walletData: Wallet,
        context: Context,
        scopeHolder: TaskScope,
        resources: MessageHost,
        navigator: Navigator,
        label: String
    ) {
        this.mode = 0
        this.scope = scope
        this.title = title
        this.hiddenState = hiddenState
        this.valueState = valueState
        this.stateHolder = stateHolder
        this.onClick = onClick
        this.walletData = walletData
        this.settings = context
        this.items = scopeHolder
        this.entry = resources
        this.navigator = navigator
        this.label = label
    }

    /**
     * Draws the layout for the current mode into composer. arg2 must be a non-null Number, or the
     * cast throws before anything is drawn.
     */
    override fun invoke(composer: Any?, arg2: Any?): Any? {
        val amountLabel: Serializable = label
        val valueHolder: ValueHolder = valueState
        val hidden: MutableValue = hiddenState
        val model: WalletModel = onClick
        val menuRef: kotlin.jvm.internal.C_2 = stateHolder
        val backgroundShape: ShapeSpec = Shapes.plain
        val padding: InnerPadding = scope
        val root = EmptyModifier.INSTANCE
        when (mode) {
            0 -> {
                val composer = composer as TreeComposer
                // Screen body: titled header, hidden balance, copy and send actions, wallet activities list.
                // Nothing changed since the last pass: skip the whole group.
                if (((arg2 as Number).toInt() and 0xb) == 2 && composer.canSkip()) {
                    // Skips only when the masked flags equal 2 and the composer allows it. For
                    // example, arg2 = 6 gives 6 and 0xb = 2 and may skip, while arg2 = 4 gives 0
                    // and always redraws.
                    composer.skipToEnd()
                } else {
                    // Outer column: every child below sits inside the padding from scope. Each
                    // startNode is closed by its own composer.end(true), and this one closes last,
                    // so any added child must keep the end calls balanced.
                    val paddedModifier: UiModifier = Paddings.padded(root, padding)
                    val top: VerticalArrangement = Arrangements.top
                    val start: HorizontalAlignment = Alignments.start
                    val outerPolicy: ColumnPolicy = ColumnPolicies.policy(top, start, composer, 0)
                    val outerHash = composer.currentHash
                    val outerLocals: LocalValues = composer.currentLocals()
                    val outerModifier: UiModifier = ModifierMaterializer.materialize(composer, paddedModifier)
                    val factory: NodeFactory = NodeOps.factory
                    // The node is created only on first insertion and reused on later passes.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy: NodeSetter = NodeOps.setMeasurePolicy
                    NodeUpdater.update(setMeasurePolicy, composer, outerPolicy)
                    val setLocals: NodeSetter = NodeOps.setLocals
                    NodeUpdater.update(setLocals, composer, outerLocals)
                    val setHash: NodeSetter = NodeOps.setHash
                    // The hash is written only on insertion or when it differs from the remembered
                    // value, so an unchanged node is not updated again.
                    if (composer.inserting || composer.rememberedValue() != outerHash) {
                        Util.applyHash(outerHash, composer, outerHash, setHash)
                    }
                    val setModifier: NodeSetter = NodeOps.setModifier
                    NodeUpdater.update(setModifier, composer, outerModifier)
                    val cardBackground: UiModifier =
                        androidx.compose.foundation.a_2.b(root, MaterialKit.colors(composer).accent, backgroundShape)
                    // The same 32 feeds cardPadded and each Spacing.space gap between sections, so
                    // changing it moves both.
                    val spacing = 32f
                    val cardPadded: UiModifier = androidx.compose.foundation.layout.a_2.g(cardBackground, spacing)
                    val cardPolicy: ColumnPolicy =
                        ColumnPolicies.policy(Arrangements.spacedBy(8f), start, composer, 6)
                    val cardHash = composer.currentHash
                    val cardLocals: LocalValues = composer.currentLocals()
                    val cardModifier: UiModifier = ModifierMaterializer.materialize(composer, cardPadded)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(setMeasurePolicy, composer, cardPolicy)
                    NodeUpdater.update(setLocals, composer, cardLocals)
                    if (composer.inserting || composer.rememberedValue() != cardHash) {
                        Util.applyHash(cardHash, composer, cardHash, setHash)
                    }
                    NodeUpdater.update(setModifier, composer, cardModifier)
                    val headerAlignment: VerticalAlignment = Alignments.headerVertical
                    val headerPolicy: RowPolicy =
                        RowPolicies.policy(Arrangements.center, headerAlignment, composer, 54)
                    val headerHash = composer.currentHash
                    val headerLocals: LocalValues = composer.currentLocals()
                    val headerModifier: UiModifier = ModifierMaterializer.materialize(composer, root)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(setMeasurePolicy, composer, headerPolicy)
                    NodeUpdater.update(setLocals, composer, headerLocals)
                    if (composer.inserting || composer.rememberedValue() != headerHash) {
                        Util.applyHash(headerHash, composer, headerHash, setHash)
                    }
                    NodeUpdater.update(setModifier, composer, headerModifier)
                    val boxPolicy: LayoutPolicy = BoxPolicies.policy(Alignments.boxStart, false)
                    val boxHash = composer.currentHash
                    val boxLocals: LocalValues = composer.currentLocals()
                    val boxModifier: UiModifier = ModifierMaterializer.materialize(composer, root)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(setMeasurePolicy, composer, boxPolicy)
                    NodeUpdater.update(setLocals, composer, boxLocals)
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        Util.applyHash(boxHash, composer, boxHash, setHash)
                    }
                    NodeUpdater.update(setModifier, composer, boxModifier)
                    // The panel's open state is cast from menuRef on every pass, so that state
                    // must hold a Boolean. Button and panel get different MenuToggle codes (1 and
                    // 2 here).
                    MaterialKit.iconButton(
                        MenuToggle(menuRef, 1), null, false,
                        MaterialKit.iconButtonColors(0L, MaterialKit.colors(composer).content, composer, 13), null,
                        DetailMenuIcon.content, composer, 196608, 22
                    )
                    DropdownPanel.show(
                        (menuRef.T as MutableValue).value as Boolean, MenuToggle(menuRef, 2), null, 0L, null, null,
                        null, 0L, 0.0f, 0.0f, null,
                        Lambdas.composable(-1755128273, MenuContent(menuRef, model, 0), composer), composer, 0, 48, 2044
                    )
                    // Closes the menu box. The header row stays open for the texts and the toggle.
                    composer.end(true)
                    val heading = StringParts.build(StringBuilder(), title, "  ")
                    val headingStyle: TypeStyle = MaterialKit.typography(composer).body
                    TextLabel.show(
                        heading, null, MaterialKit.colors(composer).content, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, headingStyle, composer, 0, 0, 65530
                    )
                    // Shows "****" whenever hidden is true; otherwise valueState must hold a
                    // String.
                    val valueText =
                        if ((hidden.value as Boolean)) "****" else valueHolder.value as String
                    val valueModifier: UiModifier = FlexModifier.create()
                    val valueStyle: TypeStyle = MaterialKit.typography(composer).body
                    TextLabel.show(
                        valueText, valueModifier, MaterialKit.colors(composer).content, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, valueStyle, composer, 0, 0, 65528
                    )
                    // HiddenToggle receives the same hidden state that masks this value and the
                    // total below.
                    MaterialKit.iconButton(
                        HiddenToggle(hidden, model, 0), null, false,
                        MaterialKit.iconButtonColors(0L, MaterialKit.colors(composer).content, composer, 13), null,
                        Lambdas.composable(-402476639, VisibilityIcon(0, hidden), composer), composer, 196608, 22
                    )
                    // Closes the header row.
                    composer.end(true)
                    Spacing.space(composer, androidx.compose.foundation.layout.c_2.c(root, spacing))
                    val spaceBetween: HorizontalArrangement = Arrangements.spaceBetween
                    val labelRowWidth: UiModifier = androidx.compose.foundation.layout.c_2.b(root, 1.0f)
                    val rowAlignment: VerticalAlignment = Alignments.rowVertical
                    val labelRowPolicy: RowPolicy = RowPolicies.policy(spaceBetween, rowAlignment, composer, 6)
                    val labelRowHash = composer.currentHash
                    val labelRowLocals: LocalValues = composer.currentLocals()
                    val labelRowModifier: UiModifier = ModifierMaterializer.materialize(composer, labelRowWidth)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(setMeasurePolicy, composer, labelRowPolicy)
                    NodeUpdater.update(setLocals, composer, labelRowLocals)
                    if (composer.inserting || composer.rememberedValue() != labelRowHash) {
                        Util.applyHash(labelRowHash, composer, labelRowHash, setHash)
                    }
                    NodeUpdater.update(setModifier, composer, labelRowModifier)
                    val labelStyle: TypeStyle = MaterialKit.typography(composer).body
                    TextLabel.show(
                        "Total Asset", null, MaterialKit.colors(composer).content, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, labelStyle, composer, 6, 0, 65530
                    )
                    composer.end(true)
                    val amountRowWidth: UiModifier = androidx.compose.foundation.layout.c_2.b(root, 1.0f)
                    val amountRowPolicy: RowPolicy = RowPolicies.policy(spaceBetween, rowAlignment, composer, 6)
                    val amountRowHash = composer.currentHash
                    val amountRowLocals: LocalValues = composer.currentLocals()
                    val amountRowModifier: UiModifier = ModifierMaterializer.materialize(composer, amountRowWidth)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(setMeasurePolicy, composer, amountRowPolicy)
                    NodeUpdater.update(setLocals, composer, amountRowLocals)
                    if (composer.inserting || composer.rememberedValue() != amountRowHash) {
                        Util.applyHash(amountRowHash, composer, amountRowHash, setHash)
                    }
                    NodeUpdater.update(setModifier, composer, amountRowModifier)
                    val isHidden = hidden.value as Boolean
                    val wallet = walletData as Wallet
                    // When hidden, shows only "****" with no suffix. Otherwise shows the formatted
                    // balance followed by " VEC".
                    val totalText = if (isHidden) "****" else Amounts.format(wallet.balance).plus(" VEC")
                    val totalStyle: TypeStyle = MaterialKit.typography(composer).headline
                    TextLabel.show(
                        totalText, null, MaterialKit.colors(composer).content, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, totalStyle, composer, 0, 0, 65530
                    )
                    // Closes the amount row. The next end closes the card.
                    composer.end(true)
                    composer.end(true)
                    Spacing.space(composer, androidx.compose.foundation.layout.c_2.c(root, spacing))
                    val actionRowWidth: UiModifier = androidx.compose.foundation.layout.c_2.b(root, 1.0f)
                    val actionRowPolicy: RowPolicy = RowPolicies.policy(spaceBetween, rowAlignment, composer, 6)
                    val actionRowHash = composer.currentHash
                    val actionRowLocals: LocalValues = composer.currentLocals()
                    val actionRowModifier: UiModifier = ModifierMaterializer.materialize(composer, actionRowWidth)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(setMeasurePolicy, composer, actionRowPolicy)
                    NodeUpdater.update(setLocals, composer, actionRowLocals)
                    if (composer.inserting || composer.rememberedValue() != actionRowHash) {
                        Util.applyHash(actionRowHash, composer, actionRowHash, setHash)
                    }
                    NodeUpdater.update(setModifier, composer, actionRowModifier)
                    // Build the icon once and cache it.
                    var copyIcon: VectorIcon? = io.sentry.config.a_2.d
                    if (copyIcon == null) {
                        // 24 by 24 viewport; every coordinate in the path steps is in that space.
                        val builder = VectorIconBuilder("Outlined.CopyAll", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = FillTypes.defaultType
                        val fillColor = ColorValues.fill
                        val fill = SolidFill(fillColor)
                        val steps = PathSteps(1)
                        steps.moveTo(18.0f, 2.0f)
                        steps.horizontalTo(9.0f)
                        steps.curveTo(7.9f, 2.0f, 7.0f, 2.9f, 7.0f, 4.0f)
                        steps.verticalBy(12.0f)
                        steps.curveBy(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        steps.horizontalBy(9.0f)
                        steps.curveBy(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        steps.verticalTo(4.0f)
                        steps.curveTo(20.0f, 2.9f, 19.1f, 2.0f, 18.0f, 2.0f)
                        steps.close()
                        steps.moveTo(18.0f, 16.0f)
                        steps.horizontalTo(9.0f)
                        steps.verticalTo(4.0f)
                        steps.horizontalBy(9.0f)
                        steps.verticalTo(16.0f)
                        steps.close()
                        steps.moveTo(3.0f, 15.0f)
                        steps.verticalBy(-2.0f)
                        steps.horizontalBy(2.0f)
                        steps.verticalBy(2.0f)
                        steps.horizontalTo(3.0f)
                        steps.close()
                        steps.moveTo(3.0f, 9.5f)
                        steps.horizontalBy(2.0f)
                        steps.verticalBy(2.0f)
                        steps.horizontalTo(3.0f)
                        steps.verticalTo(9.5f)
                        steps.close()
                        steps.moveTo(10.0f, 20.0f)
                        steps.horizontalBy(2.0f)
                        steps.verticalBy(2.0f)
                        steps.horizontalBy(-2.0f)
                        steps.verticalTo(20.0f)
                        steps.close()
                        steps.moveTo(3.0f, 18.5f)
                        steps.verticalBy(-2.0f)
                        steps.horizontalBy(2.0f)
                        steps.verticalBy(2.0f)
                        steps.horizontalTo(3.0f)
                        steps.close()
                        steps.moveTo(5.0f, 22.0f)
                        steps.curveBy(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                        steps.horizontalBy(2.0f)
                        steps.verticalTo(22.0f)
                        steps.close()
                        steps.moveTo(8.5f, 22.0f)
                        steps.horizontalBy(-2.0f)
                        steps.verticalBy(-2.0f)
                        steps.horizontalBy(2.0f)
                        steps.verticalTo(22.0f)
                        steps.close()
                        steps.moveTo(13.5f, 22.0f)
                        steps.lineTo(13.5f, 22.0f)
                        steps.lineBy(0.0f, -2.0f)
                        steps.horizontalBy(2.0f)
                        steps.verticalBy(0.0f)
                        steps.curveTo(15.5f, 21.1f, 14.6f, 22.0f, 13.5f, 22.0f)
                        steps.close()
                        steps.moveTo(5.0f, 6.0f)
                        steps.lineTo(5.0f, 6.0f)
                        steps.lineBy(0.0f, 2.0f)
                        steps.horizontalTo(3.0f)
                        steps.verticalBy(0.0f)
                        steps.curveTo(3.0f, 6.9f, 3.9f, 6.0f, 5.0f, 6.0f)
                        steps.close()
                        // All subpaths go into one path with a single solid fill.
                        VectorIconBuilder.addPath(builder, steps.nodes, fill)
                        copyIcon = builder.build()
                        io.sentry.config.a_2.d = copyIcon
                    }
                    // These casts succeed only on an instance built by the mode 0 constructor.
                    val scopeHolder = items as TaskScope
                    val host = entry as MessageHost
                    val context = settings as Context
                    ActionButton.show("Copy", copyIcon, ContextAction(context, wallet, scopeHolder, host, 7), composer, 6)
                    // Keeps the two action buttons 74 apart.
                    Spacing.space(composer, androidx.compose.foundation.layout.c_2.l(root, 74f))
                    val sendIcon: VectorIcon = IconSet.send()
                    // The Send route and every activity row use this same address.
                    val address = amountLabel as String
                    val nav: Navigator = navigator
                    ActionButton.show("Send", sendIcon, RouteAction(nav, address, 3), composer, 6)
                    // Closes the action row.
                    composer.end(true)
                    Spacing.space(composer, androidx.compose.foundation.layout.c_2.c(root, spacing))
                    // The activities column is padded by 24 inside the outer column and, unlike
                    // the list screen's column, stays start-aligned.
                    val listPadded: UiModifier = androidx.compose.foundation.layout.a_2.g(root, 24f)
                    val listPolicy: ColumnPolicy = ColumnPolicies.policy(top, start, composer, 0)
                    val listHash = composer.currentHash
                    val listLocals: LocalValues = composer.currentLocals()
                    val listModifier: UiModifier = ModifierMaterializer.materialize(composer, listPadded)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(setMeasurePolicy, composer, listPolicy)
                    NodeUpdater.update(setLocals, composer, listLocals)
                    if (composer.inserting || composer.rememberedValue() != listHash) {
                        Util.applyHash(listHash, composer, listHash, setHash)
                    }
                    NodeUpdater.update(setModifier, composer, listModifier)
                    TextLabel.show(
                        "Wallet Activities", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, MaterialKit.typography(composer).title, composer, 6, 0, 65534
                    )
                    // The rows have their own group, closed with end(false) rather than a node
                    // end, which keeps a varying number of rows apart from the fixed children
                    // around them.
                    composer.startGroup(-943453146)
                    // Rows appear in the order CollectionOps.ordered returns. The result is cast
                    // to List<WalletActivity> without a check. An empty list leaves only the
                    // heading.
                    for (activity in CollectionOps.ordered(wallet.activities as Iterable<*>) as List<WalletActivity>) {
                        ActivityRow.show(address, activity, ItemAction(1), composer, 448)
                    }
                    composer.end(false)
                    // Closes the activities column, then the outer column.
                    composer.end(true)
                    composer.end(true)
                }
                // Returned both after drawing and after skipping.
                return Done.INSTANCE
            }
            else -> {
                val composer = composer as TreeComposer
                // Nothing changed since the last pass: skip the whole group.
                if (((arg2 as Number).toInt() and 0xb) == 2 && composer.canSkip()) {
                    composer.skipToEnd()
                } else {
                    val paddedModifier: UiModifier = Paddings.padded(root, padding)
                    val top: VerticalArrangement = Arrangements.top
                    val start: HorizontalAlignment = Alignments.start
                    val outerPolicy: ColumnPolicy = ColumnPolicies.policy(top, start, composer, 0)
                    val outerHash = composer.currentHash
                    val outerLocals: LocalValues = composer.currentLocals()
                    val outerModifier: UiModifier = ModifierMaterializer.materialize(composer, paddedModifier)
                    val factory: NodeFactory = NodeOps.factory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy: NodeSetter = NodeOps.setMeasurePolicy
                    NodeUpdater.update(setMeasurePolicy, composer, outerPolicy)
                    val setLocals: NodeSetter = NodeOps.setLocals
                    NodeUpdater.update(setLocals, composer, outerLocals)
                    val setHash: NodeSetter = NodeOps.setHash
                    if (composer.inserting || composer.rememberedValue() != outerHash) {
                        Util.applyHash(outerHash, composer, outerHash, setHash)
                    }
                    val setModifier: NodeSetter = NodeOps.setModifier
                    NodeUpdater.update(setModifier, composer, outerModifier)
                    val cardBackground: UiModifier =
                        androidx.compose.foundation.a_2.b(root, MaterialKit.colors(composer).accent, backgroundShape)
                    val spacing = 32f
                    val cardPadded: UiModifier = androidx.compose.foundation.layout.a_2.g(cardBackground, spacing)
                    val cardPolicy: ColumnPolicy =
                        ColumnPolicies.policy(Arrangements.spacedBy(8f), start, composer, 6)
                    val cardHash = composer.currentHash
                    val cardLocals: LocalValues = composer.currentLocals()
                    val cardModifier: UiModifier = ModifierMaterializer.materialize(composer, cardPadded)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(setMeasurePolicy, composer, cardPolicy)
                    NodeUpdater.update(setLocals, composer, cardLocals)
                    if (composer.inserting || composer.rememberedValue() != cardHash) {
                        Util.applyHash(cardHash, composer, cardHash, setHash)
                    }
                    NodeUpdater.update(setModifier, composer, cardModifier)
                    val headerAlignment: VerticalAlignment = Alignments.headerVertical
                    val headerPolicy: RowPolicy =
                        RowPolicies.policy(Arrangements.start, headerAlignment, composer, 54)
                    val headerHash = composer.currentHash
                    val headerLocals: LocalValues = composer.currentLocals()
                    val headerModifier: UiModifier = ModifierMaterializer.materialize(composer, root)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(setMeasurePolicy, composer, headerPolicy)
                    NodeUpdater.update(setLocals, composer, headerLocals)
                    if (composer.inserting || composer.rememberedValue() != headerHash) {
                        Util.applyHash(headerHash, composer, headerHash, setHash)
                    }
                    NodeUpdater.update(setModifier, composer, headerModifier)
                    val boxPolicy: LayoutPolicy = BoxPolicies.policy(Alignments.boxStart, false)
                    val boxHash = composer.currentHash
                    val boxLocals: LocalValues = composer.currentLocals()
                    val boxModifier: UiModifier = ModifierMaterializer.materialize(composer, root)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(setMeasurePolicy, composer, boxPolicy)
                    NodeUpdater.update(setLocals, composer, boxLocals)
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        Util.applyHash(boxHash, composer, boxHash, setHash)
                    }
                    NodeUpdater.update(setModifier, composer, boxModifier)
                    // Same menu setup as the detail screen, but with MenuToggle codes 3 and 4 and
                    // MenuContent variant 1.
                    MaterialKit.iconButton(
                        MenuToggle(menuRef, 3), null, false,
                        MaterialKit.iconButtonColors(0L, MaterialKit.colors(composer).content, composer, 13), null,
                        ListMenuIcon.content, composer, 196608, 22
                    )
                    DropdownPanel.show(
                        (menuRef.T as MutableValue).value as Boolean, MenuToggle(menuRef, 4), null, 0L, null, null,
                        null, 0L, 0.0f, 0.0f, null,
                        Lambdas.composable(373723081, MenuContent(menuRef, model, 1), composer), composer, 0, 48, 2044
                    )
                    composer.end(true)
                    val builder = StringBuilder()
                    // Used both as the heading text and as the name passed to every WalletCard.
                    val name = title
                    val heading = StringParts.build(builder, name, "  ")
                    val headingStyle: TypeStyle = MaterialKit.typography(composer).body
                    TextLabel.show(
                        heading, null, MaterialKit.colors(composer).content, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, headingStyle, composer, 0, 0, 65530
                    )
                    val valueText =
                        if ((hidden.value as Boolean)) "****" else valueHolder.value as String
                    val valueModifier: UiModifier = FlexModifier.create()
                    val valueStyle: TypeStyle = MaterialKit.typography(composer).body
                    TextLabel.show(
                        valueText, valueModifier, MaterialKit.colors(composer).content, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, valueStyle, composer, 0, 0, 65528
                    )
                    MaterialKit.iconButton(
                        HiddenToggle(hidden, model, 1), null, false,
                        MaterialKit.iconButtonColors(0L, MaterialKit.colors(composer).content, composer, 13), null,
                        Lambdas.composable(-1622632517, VisibilityIcon(1, hidden), composer), composer, 196608, 22
                    )
                    composer.end(true)
                    Spacing.space(composer, androidx.compose.foundation.layout.c_2.c(root, spacing))
                    val spaceBetween: HorizontalArrangement = Arrangements.spaceBetween
                    val labelRowWidth: UiModifier = androidx.compose.foundation.layout.c_2.b(root, 1.0f)
                    val rowAlignment: VerticalAlignment = Alignments.rowVertical
                    val labelRowPolicy: RowPolicy = RowPolicies.policy(spaceBetween, rowAlignment, composer, 6)
                    val labelRowHash = composer.currentHash
                    val labelRowLocals: LocalValues = composer.currentLocals()
                    val labelRowModifier: UiModifier = ModifierMaterializer.materialize(composer, labelRowWidth)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(setMeasurePolicy, composer, labelRowPolicy)
                    NodeUpdater.update(setLocals, composer, labelRowLocals)
                    if (composer.inserting || composer.rememberedValue() != labelRowHash) {
                        Util.applyHash(labelRowHash, composer, labelRowHash, setHash)
                    }
                    NodeUpdater.update(setModifier, composer, labelRowModifier)
                    val labelStyle: TypeStyle = MaterialKit.typography(composer).body
                    val colors: ColorSet = MaterialKit.colors(composer)
                    // The same hidden state masks the header value, the total and every card
                    // below.
                    val hiddenHolder: ValueHolder = hidden
                    TextLabel.show(
                        "Total Asset", null, colors.content, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, labelStyle, composer, 6, 0, 65530
                    )
                    composer.end(true)
                    val amountRowWidth: UiModifier = androidx.compose.foundation.layout.c_2.b(root, 1.0f)
                    val amountRowPolicy: RowPolicy = RowPolicies.policy(spaceBetween, rowAlignment, composer, 6)
                    val amountRowHash = composer.currentHash
                    val amountRowLocals: LocalValues = composer.currentLocals()
                    val amountRowModifier: UiModifier = ModifierMaterializer.materialize(composer, amountRowWidth)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(setMeasurePolicy, composer, amountRowPolicy)
                    NodeUpdater.update(setLocals, composer, amountRowLocals)
                    if (composer.inserting || composer.rememberedValue() != amountRowHash) {
                        Util.applyHash(amountRowHash, composer, amountRowHash, setHash)
                    }
                    NodeUpdater.update(setModifier, composer, amountRowModifier)
                    // Unlike the detail screen, " VEC" is appended even when hidden, giving "****
                    // VEC". When shown, the amount is the String inside label, not a sum over the
                    // wallets.
                    val totalText = Util.concat(
                        if ((hiddenHolder.value as Boolean)) "****"
                        else ((amountLabel as kotlin.jvm.internal.C_2).T as MutableValue).value as String,
                        " VEC"
                    )
                    val totalStyle: TypeStyle = MaterialKit.typography(composer).headline
                    TextLabel.show(
                        totalText, null, MaterialKit.colors(composer).content, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, totalStyle, composer, 0, 0, 65530
                    )
                    composer.end(true)
                    composer.end(true)
                    Spacing.space(composer, androidx.compose.foundation.layout.c_2.c(root, spacing))
                    val actionRowWidth: UiModifier = androidx.compose.foundation.layout.c_2.b(root, 1.0f)
                    val actionRowPolicy: RowPolicy = RowPolicies.policy(spaceBetween, rowAlignment, composer, 6)
                    val actionRowHash = composer.currentHash
                    val actionRowLocals: LocalValues = composer.currentLocals()
                    val actionRowModifier: UiModifier = ModifierMaterializer.materialize(composer, actionRowWidth)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(setMeasurePolicy, composer, actionRowPolicy)
                    NodeUpdater.update(setLocals, composer, actionRowLocals)
                    if (composer.inserting || composer.rememberedValue() != actionRowHash) {
                        Util.applyHash(actionRowHash, composer, actionRowHash, setHash)
                    }
                    NodeUpdater.update(setModifier, composer, actionRowModifier)
                    // Build the icon once and cache it.
                    var addIcon: VectorIcon? = AddIcon.cached
                    if (addIcon == null) {
                        // Draws a plus made of two bars 2 thick. It starts at (19,13) and traces
                        // (13,13), (13,19), (11,19), (11,13), (5,13), (5,11), (11,11), (11,5),
                        // (13,5), (13,11), (19,11), then back down to (19,13).
                        val iconBuilder = VectorIconBuilder("Outlined.Add", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = FillTypes.defaultType
                        val fillColor = ColorValues.fill
                        val fill = SolidFill(fillColor)
                        val steps = PathSteps(1)
                        steps.moveTo(19.0f, 13.0f)
                        steps.horizontalBy(-6.0f)
                        steps.verticalBy(6.0f)
                        steps.horizontalBy(-2.0f)
                        steps.verticalBy(-6.0f)
                        steps.horizontalTo(5.0f)
                        steps.verticalBy(-2.0f)
                        steps.horizontalBy(6.0f)
                        steps.verticalTo(5.0f)
                        steps.horizontalBy(2.0f)
                        steps.verticalBy(6.0f)
                        steps.horizontalBy(6.0f)
                        steps.verticalBy(2.0f)
                        steps.close()
                        VectorIconBuilder.addPath(iconBuilder, steps.nodes, fill)
                        addIcon = iconBuilder.build()
                        AddIcon.cached = addIcon
                    }
                    val nav: Navigator = navigator
                    // Add and New share one navigator and differ only in the code passed to
                    // NavAction (23 and 24).
                    ActionButton.show("Add", addIcon, NavAction(nav, 23), composer, 6)
                    Spacing.space(composer, androidx.compose.foundation.layout.c_2.l(root, 74f))
                    // Build the icon once and cache it.
                    var checkIcon: VectorIcon? = CheckIcon.cached
                    if (checkIcon == null) {
                        val iconBuilder = VectorIconBuilder("Outlined.Check", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = FillTypes.defaultType
                        val fillColor = ColorValues.fill
                        val fill = SolidFill(fillColor)
                        // Eight nodes follow, so the capacity of 32 is never reached.
                        val list = ArrayList<Any?>(32)
                        list.add(MoveNode(9.0f, 16.17f))
                        list.add(LineNode(4.83f, 12.0f))
                        // Relative to (4.83,12), this ends at (3.41,13.41). The later relative
                        // step, from (21,7), ends at (19.59,5.59), and the outline closes back at
                        // (9,16.17).
                        list.add(RelativeLineNode(-1.42f, 1.41f))
                        list.add(LineNode(9.0f, 19.0f))
                        list.add(LineNode(21.0f, 7.0f))
                        list.add(RelativeLineNode(-1.41f, -1.41f))
                        list.add(LineNode(9.0f, 16.17f))
                        list.add(CloseNode.INSTANCE)
                        VectorIconBuilder.addPath(iconBuilder, list, fill)
                        checkIcon = iconBuilder.build()
                        CheckIcon.cached = checkIcon
                    }
                    ActionButton.show("New", checkIcon, NavAction(nav, 24), composer, 6)
                    composer.end(true)
                    Spacing.space(composer, androidx.compose.foundation.layout.c_2.c(root, spacing))
                    // Full-width column padded by 24. Its children are centered horizontally,
                    // unlike the detail screen's start-aligned activities column.
                    val listWidth: UiModifier = androidx.compose.foundation.layout.c_2.b(
                        androidx.compose.foundation.layout.a_2.g(root, 24f), 1.0f
                    )
                    val listPolicy: ColumnPolicy =
                        ColumnPolicies.policy(top, Alignments.centerHorizontal, composer, 48)
                    val listHash = composer.currentHash
                    val listLocals: LocalValues = composer.currentLocals()
                    val listModifier: UiModifier = ModifierMaterializer.materialize(composer, listWidth)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(setMeasurePolicy, composer, listPolicy)
                    NodeUpdater.update(setLocals, composer, listLocals)
                    if (composer.inserting || composer.rememberedValue() != listHash) {
                        Util.applyHash(listHash, composer, listHash, setHash)
                    }
                    NodeUpdater.update(setModifier, composer, listModifier)
                    // The spinner sits in its own group and is closed with end(false), so the
                    // heading and cards after it are emitted the same way whether or not it shows.
                    composer.startGroup(1553060317)
                    // Show a spinner while wallets are still being loaded.
                    if ((walletData as SyncStatus).busy || (settings as WalletListState).loading) {
                        // Shows if either flag is set. Both casts throw on an instance built by
                        // the mode 0 constructor.
                        Spinner.show(
                            androidx.compose.foundation.layout.c_2.h(root, 50f), MaterialKit.colors(composer).accent,
                            composer, 6
                        )
                    }
                    composer.end(false)
                    TextLabel.show(
                        "Wallet List", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        MaterialKit.typography(composer).title, composer, 6, 0, 65534
                    )
                    composer.startGroup(1553070690)
                    // An empty list draws only the heading, plus the spinner while loading. Each
                    // element is cast to Wallet only when the loop reaches it.
                    for (wallet in items as List<Wallet>) {
                        // entry and hidden are read again for each card, but they do not change
                        // within one pass. So all cards use one rate, one currency and one hidden
                        // value.
                        val priceInfo = entry as PriceInfo
                        val rate: BigDecimal = priceInfo.rate
                        val isHidden = hiddenHolder.value as Boolean
                        val action = WalletAction(nav, wallet, 17)
                        // Every card receives the screen title as name, and its own WalletAction
                        // with code 17.
                        WalletCard.show(wallet, name, rate, priceInfo.currency, isHidden, action, composer, 4616)
                    }
                    composer.end(false)
                    // Closes the list column, then the outer column.
                    composer.end(true)
                    composer.end(true)
                }
                // Returned both after drawing and after skipping.
                return Done.INSTANCE
            }
        }
    }
}
