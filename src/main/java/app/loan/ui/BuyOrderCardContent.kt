/*
 * Feeds a BuyOrder's status, name, amount and converted amount into B2_2.b text calls and k0_2.a
 * icon calls, as a function object taking (x_2, p_2, Int). kind 0 opens four U() blocks holding
 * the status word, the name, the amount in Kc and the NGN figure. Any other kind opens eight,
 * adding a tinted status icon with "Online", an empty text line, and two icon rows with the
 * literals "100" and "2". Every block repeats one fixed sequence: a policy from u_2.a or W_2.a,
 * reads of composer.P and composer.m(), composer.U(), the composer.O choice between l(ctor) and
 * d0(), then d_2.S calls with shared i_2 values. The changedFlags test decides whether that whole
 * sequence runs or only composer.K() does.
 */
package app.loan.ui

import G0.i_2

import R.B2_2
import R.k0_2
import R.v0_2

import V.d_2
import V.p_2

import app.exchangerate.OrderViewModel
import app.sellorder.BuyOrder
import app.theme.AppColors

import y.W_2
import y.n_2
import y.u_2
import y.x_2

/**
 * kind is read only in invoke: 0 picks the first layout, and every other value, negative ones
 * included, picks the second. buyOrder and viewModel are read each time the body runs, so the
 * texts follow their values at that moment.
 */
class BuyOrderCardContent(
    val buyOrder: BuyOrder,
    val viewModel: OrderViewModel,
    val kind: Int
) : (x_2, p_2, Int) -> Any {
    /**
     * Every path ends in return Unit; the Any return type comes from the implemented function
     * type, not from any value built here. changedFlags feeds only the skip test.
     */
    override fun invoke(
        scope: x_2,
        composer: p_2,
        changedFlags: Int
    ): Any {
        when (kind) {
            0 -> {
                // In the test below, the infix and binds tighter than !=, so changedFlags is
                // masked with 0b1010001 (81: bits 0, 4 and 6) before the comparison. The body runs
                // unless the masked value is exactly 0b10000 (16) and composer.x() returns true.
                // Example: 16 or 18 mask to 16 and leave the choice to x(); 0 or 17 mask to 0 or
                // 17, so the body runs whatever x() returns.
                var flags = changedFlags
                // Skip when nothing changed and the composer allows skipping
                if ((flags and 0b1010001 != 0b10000) || !composer.x()) {
                    // Built before any composer call. Only the first block's h0.a_2.d call
                    // receives it, while the nested blocks use their own modifiers or plain
                    // h0.o_2.T.
                    val modifier = androidx.compose.foundation.layout.a_2.g(
                        androidx.compose.foundation.layout.c_2.b(h0.o_2.T, 1f),
                        10f
                    )
                    val verticalArrangement = n_2.g(10f)
                    val colAlignment = h0.b_2.f0
                    // u_2.a gets 6 as its last argument here, while the two inner u_2.a calls in
                    // this branch pass 0 and the W_2.a call passes 54.
                    val policy = u_2.a(
                        verticalArrangement,
                        colAlignment,
                        composer,
                        6
                    )
                    // updateToken and locals are taken before composer.U(), and every later block
                    // re-reads both the same way right before its own U(). The saved updateToken
                    // is the value G() is compared with further down.
                    val updateToken = composer.P
                    val locals = composer.m()
                    val colModifier = h0.a_2.d(
                        composer,
                        modifier
                    )
                    // ctor, setPolicy, setDensity, setToken and setModifier are read from i_2
                    // once, in this first block, and reused by every later block of this branch,
                    // so swapping one here changes all of them.
                    val ctor = i_2.b
                    composer.U()
                    // Each block makes this same composer.O choice right after U(); the same flag
                    // also forces the d4.c_2.l call below.
                    if (composer.O) {
                        composer.l(ctor)
                    } else {
                        composer.d0()
                    }
                    val setPolicy = i_2.f
                    // Every block calls d_2.S in the order setPolicy, then setDensity, then the
                    // conditional d4.c_2.l, then setModifier. The values paired with them are the
                    // ones computed before U() in that block.
                    d_2.S(
                        setPolicy,
                        composer,
                        policy
                    )
                    val setDensity = i_2.e
                    d_2.S(
                        setDensity,
                        composer,
                        locals
                    )
                    val setToken = i_2.i
                    // d4.c_2.l runs when composer.O is true or G() differs from the updateToken
                    // saved before U(). It receives updateToken as both its first and third
                    // argument and setToken last. With O false and G() equal to the token, the
                    // call is skipped.
                    if (composer.O || composer.G() != updateToken) {
                        d4.c_2.l(
                            updateToken,
                            composer,
                            updateToken,
                            setToken
                        )
                    }
                    val setModifier = i_2.c
                    d_2.S(
                        setModifier,
                        composer,
                        colModifier
                    )
                    // This second block opens before any p(true), so its U() follows the first one
                    // directly. It is built with W_2.a, n_2.g, h0.b_2.d0 and 54, and its h0.a_2.d
                    // call gets a fresh c_2.b(h0.o_2.T, 1f) rather than the modifier built for the
                    // first block.
                    val verticalArrangement2 = n_2.g
                    val startAlignment = h0.b_2.d0
                    val rowModifier = androidx.compose.foundation.layout.c_2.b(
                        h0.o_2.T,
                        1f
                    )
                    val policy2 = W_2.a(
                        verticalArrangement2,
                        startAlignment,
                        composer,
                        54
                    )
                    val updateToken2 = composer.P
                    val locals2 = composer.m()
                    val rowAligned = h0.a_2.d(
                        composer,
                        rowModifier
                    )
                    composer.U()
                    if (composer.O) {
                        composer.l(ctor)
                    } else {
                        composer.d0()
                    }
                    d_2.S(
                        setPolicy,
                        composer,
                        policy2
                    )
                    d_2.S(
                        setDensity,
                        composer,
                        locals2
                    )
                    if (composer.O || composer.G() != updateToken2) {
                        d4.c_2.l(
                            updateToken2,
                            composer,
                            updateToken2,
                            setToken
                        )
                    }
                    d_2.S(
                        setModifier,
                        composer,
                        rowAligned
                    )
                    // The third and fourth blocks are both built through u_2.a from n_2.c,
                    // colAlignment and 0, with plain h0.o_2.T. The third holds the status word and
                    // the name; the fourth holds the Kc and NGN amounts.
                    val verticalArrangement3 = n_2.c
                    val colAlignment2 = u_2.a(
                        verticalArrangement3,
                        colAlignment,
                        composer,
                        0
                    )
                    val updateToken3 = composer.P
                    val locals3 = composer.m()
                    val colModifier2 = h0.a_2.d(
                        composer,
                        h0.o_2.T
                    )
                    composer.U()
                    if (composer.O) {
                        composer.l(ctor)
                    } else {
                        composer.d0()
                    }
                    d_2.S(
                        setPolicy,
                        composer,
                        colAlignment2
                    )
                    d_2.S(
                        setDensity,
                        composer,
                        locals3
                    )
                    if (composer.O || composer.G() != updateToken3) {
                        d4.c_2.l(
                            updateToken3,
                            composer,
                            updateToken3,
                            setToken
                        )
                    }
                    d_2.S(
                        setModifier,
                        composer,
                        colModifier2
                    )
                    // Checks run in order and the first match wins, so a cancelled order reads
                    // "Cancelled" even if it is also reported, paid and confirmed. "Completed"
                    // needs both isPaid and isConfirmed. An order that is paid but unconfirmed, or
                    // confirmed but unpaid, falls to "Ongoing", as does one with all four flags
                    // false.
                    val uniqueCode = when {
                        buyOrder.isCancelled -> "Cancelled"
                        buyOrder.isReported -> "Reported"
                        buyOrder.isPaid && buyOrder.isConfirmed -> "Completed"
                        else -> "Ongoing"
                    }
                    // Styles differ only by the member read from v0_2.n(composer): .l for this
                    // status word, .g for the name and .j for both amounts. Every B2_2.b call in
                    // the file passes v0_2.m(composer).f third.
                    val statusStyle = v0_2.n(composer).l
                    // In this branch the four B2_2.b calls differ only in their first argument and
                    // their style. All of them pass null or zero in the same slots and end with 0,
                    // 0, 65530.
                    B2_2.b(
                        uniqueCode,
                        null,
                        v0_2.m(composer).f,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        statusStyle,
                        composer,
                        0,
                        0,
                        65530
                    )
                    // buyOrder.name is passed unchanged, with no trimming, truncation or fallback
                    // for an empty value.
                    val nameStyle = v0_2.n(composer).g
                    B2_2.b(
                        buyOrder.name,
                        null,
                        v0_2.m(composer).f,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        nameStyle,
                        composer,
                        0,
                        0,
                        65530
                    )
                    // This is the first p(true) of this branch, reached after three U() calls. The
                    // status word and the name are the only calls between the third U() and here.
                    composer.p(true)
                    // The fourth block's U() follows this p(true), so it sits at the same count as
                    // the third block. It reuses verticalArrangement3 and colAlignment from the
                    // third.
                    val colAlignment3 = u_2.a(
                        verticalArrangement3,
                        colAlignment,
                        composer,
                        0
                    )
                    val updateToken4 = composer.P
                    val locals4 = composer.m()
                    val colModifier3 = h0.a_2.d(
                        composer,
                        h0.o_2.T
                    )
                    composer.U()
                    if (composer.O) {
                        composer.l(ctor)
                    } else {
                        composer.d0()
                    }
                    d_2.S(
                        setPolicy,
                        composer,
                        colAlignment3
                    )
                    d_2.S(
                        setDensity,
                        composer,
                        locals4
                    )
                    if (composer.O || composer.G() != updateToken4) {
                        d4.c_2.l(
                            updateToken4,
                            composer,
                            updateToken4,
                            setToken
                        )
                    }
                    d_2.S(
                        setModifier,
                        composer,
                        colModifier3
                    )
                    // String.format uses the default locale. "%,.2f" adds grouping separators and
                    // rounds half-up to two decimals, and then " Kc" is appended. For 1234.567
                    // that gives "1,234.57 Kc" in an English locale and "1.234,57 Kc" in a German
                    // one. %f accepts float, double, their boxed forms and BigDecimal; any other
                    // type for amount throws IllegalFormatConversionException.
                    val formatTwoDecimals = "%,.2f"
                    val amountText = String.format(
                        formatTwoDecimals,
                        buyOrder.amount
                    ) + " Kc"
                    val amountStyle = v0_2.n(composer).j
                    B2_2.b(
                        amountText,
                        null,
                        v0_2.m(composer).f,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        amountStyle,
                        composer,
                        0,
                        0,
                        65530
                    )
                    // The NGN figure uses the same pattern with the currency code as a prefix,
                    // unlike the Kc suffix above. convertToNgn is called each time this body runs,
                    // and its result is formatted as returned; for example, 5000.0 gives "NGN
                    // 5,000.00" in an English locale.
                    val ngnText = "NGN ${
                        String.format(
                            formatTwoDecimals,
                            viewModel.convertToNgn(buyOrder.amount)
                        )
                    }"
                    val ngnStyle = v0_2.n(composer).j
                    B2_2.b(
                        ngnText,
                        null,
                        v0_2.m(composer).f,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        ngnStyle,
                        composer,
                        0,
                        0,
                        65530
                    )
                    // These three p(true) calls bring this branch to four U() calls and four
                    // p(true) calls. Any block added above needs its own U() and p(true) to keep
                    // those counts equal on this path.
                    composer.p(true)
                    composer.p(true)
                    composer.p(true)
                } else {
                    // Reached only when the masked flags equal 16 and composer.x() is true. In
                    // that case no text or icon call runs, and neither buyOrder nor viewModel is
                    // read.
                    composer.K()
                }
                return Unit
            }

            else -> {
                // Every kind other than 0 lands here, with the same flag test and the same
                // composer.K() outcome as kind 0.
                var flags = changedFlags
                // Skip when nothing changed and the composer allows skipping
                if ((flags and 0b1010001 != 0b10000) || !composer.x()) {
                    // Up to its setModifier call, this first block matches kind 0's first block
                    // input for input, so both layouts start from the same outer block and diverge
                    // at the next one.
                    val modifier = androidx.compose.foundation.layout.a_2.g(
                        androidx.compose.foundation.layout.c_2.b(h0.o_2.T, 1f),
                        10f
                    )
                    val verticalArrangement = n_2.g(10f)
                    val colAlignment = h0.b_2.f0
                    val policy = u_2.a(
                        verticalArrangement,
                        colAlignment,
                        composer,
                        6
                    )
                    val updateToken = composer.P
                    val locals = composer.m()
                    val colModifier = h0.a_2.d(
                        composer,
                        modifier
                    )
                    val ctor = i_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(ctor)
                    } else {
                        composer.d0()
                    }
                    val setPolicy = i_2.f
                    d_2.S(
                        setPolicy,
                        composer,
                        policy
                    )
                    val setDensity = i_2.e
                    d_2.S(
                        setDensity,
                        composer,
                        locals
                    )
                    val setToken = i_2.i
                    if (composer.O || composer.G() != updateToken) {
                        d4.c_2.l(
                            updateToken,
                            composer,
                            updateToken,
                            setToken
                        )
                    }
                    val setModifier = i_2.c
                    d_2.S(
                        setModifier,
                        composer,
                        colModifier
                    )
                    // The second block passes n_2.a and h0.b_2.c0 to W_2.a with 0.
                    // horizontalArrangement is reused by the rating and chat blocks further down,
                    // while verticalAlignment there is a separate read of the same h0.b_2.c0.
                    val horizontalArrangement = n_2.a
                    val centerVerticalAlignment = h0.b_2.c0
                    val rowPolicy = W_2.a(
                        horizontalArrangement,
                        centerVerticalAlignment,
                        composer,
                        0
                    )
                    val updateToken2 = composer.P
                    val locals2 = composer.m()
                    // This block's h0.a_2.d gets plain h0.o_2.T, whereas kind 0's second block
                    // passes c_2.b(h0.o_2.T, 1f).
                    val rowAligned = h0.a_2.d(
                        composer,
                        h0.o_2.T
                    )
                    composer.U()
                    if (composer.O) {
                        composer.l(ctor)
                    } else {
                        composer.d0()
                    }
                    d_2.S(
                        setPolicy,
                        composer,
                        rowPolicy
                    )
                    d_2.S(
                        setDensity,
                        composer,
                        locals2
                    )
                    if (composer.O || composer.G() != updateToken2) {
                        d4.c_2.l(
                            updateToken2,
                            composer,
                            updateToken2,
                            setToken
                        )
                    }
                    d_2.S(
                        setModifier,
                        composer,
                        rowAligned
                    )
                    // statusIcon is tinted with statusColor below; z2.y_2.r() is called on each
                    // pass through this body.
                    val statusIcon = z2.y_2.r()
                    // Cancellation is tested before completion, as in the kind 0 status text. A
                    // paid, confirmed and cancelled order gets alertColor, not o0.t_2.h.
                    // Exactly one of paid or confirmed, with no cancel or report, gives o0.t_2.g,
                    // and neither gives pendingColor.
                    val statusColor = when {
                        // A reported order gets alertColor too, so here it looks the same as a
                        // cancelled one, while kind 0 gives the two different words.
                        buyOrder.isCancelled || buyOrder.isReported -> AppColors.alertColor
                        buyOrder.isConfirmed && buyOrder.isPaid -> o0.t_2.h
                        buyOrder.isPaid || buyOrder.isConfirmed -> o0.t_2.g
                        else -> AppColors.pendingColor
                    }
                    // The status icon has an empty content description and a modifier of
                    // c_2.h(h0.o_2.T, 20f) wrapped in a_2.g(..., 2f). The star and chat icons use
                    // the same 20f call without the 2f wrapper, and they pass 3504 where this call
                    // passes 432.
                    k0_2.a(
                        statusIcon,
                        "",
                        androidx.compose.foundation.layout.a_2.g(
                            androidx.compose.foundation.layout.c_2.h(
                                h0.o_2.T,
                                20f
                            ),
                            2f
                        ),
                        statusColor,
                        composer,
                        432,
                        0
                    )
                    // The literal "Online" is shown whatever the order's state. Unlike the other
                    // B2_2.b calls, this one passes null for the style and ends with 6, 0, 131066.
                    B2_2.b(
                        "Online",
                        null,
                        v0_2.m(composer).f,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        6,
                        0,
                        131066
                    )
                    // Counting from this branch's start, two U() calls and one p(true) have run.
                    // The icon and "Online" are the only calls between the second U() and here.
                    composer.p(true)
                    // From here to its setModifier call, this block copies kind 0's second block:
                    // W_2.a with n_2.g, h0.b_2.d0 and 54, and a fresh c_2.b(h0.o_2.T, 1f)
                    // modifier.
                    val verticalArrangement2 = n_2.g
                    val startAlignment = h0.b_2.d0
                    val rowModifier = androidx.compose.foundation.layout.c_2.b(
                        h0.o_2.T,
                        1f
                    )
                    val policy2 = W_2.a(
                        verticalArrangement2,
                        startAlignment,
                        composer,
                        54
                    )
                    val updateToken3 = composer.P
                    val locals3 = composer.m()
                    val detailsRowAligned = h0.a_2.d(
                        composer,
                        rowModifier
                    )
                    composer.U()
                    if (composer.O) {
                        composer.l(ctor)
                    } else {
                        composer.d0()
                    }
                    d_2.S(
                        setPolicy,
                        composer,
                        policy2
                    )
                    d_2.S(
                        setDensity,
                        composer,
                        locals3
                    )
                    if (composer.O || composer.G() != updateToken3) {
                        d4.c_2.l(
                            updateToken3,
                            composer,
                            updateToken3,
                            setToken
                        )
                    }
                    d_2.S(
                        setModifier,
                        composer,
                        detailsRowAligned
                    )
                    // colAlignment2 is a second read of h0.b_2.f0, the same source as
                    // colAlignment. This block and the one after the next p(true) both use it with
                    // n_2.c and 0.
                    val verticalArrangement3 = n_2.c
                    val colAlignment2 = h0.b_2.f0
                    val colPolicy = u_2.a(
                        verticalArrangement3,
                        colAlignment2,
                        composer,
                        0
                    )
                    val updateToken4 = composer.P
                    val locals4 = composer.m()
                    val colModifier2 = h0.a_2.d(
                        composer,
                        h0.o_2.T
                    )
                    composer.U()
                    if (composer.O) {
                        composer.l(ctor)
                    } else {
                        composer.d0()
                    }
                    d_2.S(
                        setPolicy,
                        composer,
                        colPolicy
                    )
                    d_2.S(
                        setDensity,
                        composer,
                        locals4
                    )
                    if (composer.O || composer.G() != updateToken4) {
                        d4.c_2.l(
                            updateToken4,
                            composer,
                            updateToken4,
                            setToken
                        )
                    }
                    d_2.S(
                        setModifier,
                        composer,
                        colModifier2
                    )
                    val nameStyle = v0_2.n(composer).g
                    B2_2.b(
                        buyOrder.name,
                        null,
                        v0_2.m(composer).f,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        nameStyle,
                        composer,
                        0,
                        0,
                        65530
                    )
                    // The second text under the name is an empty string styled with .l, the style
                    // kind 0 gives its status word. It passes 6 where kind 0's texts pass 0.
                    val subtitleStyle = v0_2.n(composer).l
                    B2_2.b(
                        "",
                        null,
                        v0_2.m(composer).f,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        subtitleStyle,
                        composer,
                        6,
                        0,
                        65530
                    )
                    // After this p(true), the counts stand at four U() calls and two p(true)
                    // calls.
                    composer.p(true)
                    val colAlignment3 = u_2.a(
                        verticalArrangement3,
                        colAlignment2,
                        composer,
                        0
                    )
                    val updateToken5 = composer.P
                    val locals5 = composer.m()
                    val colModifier3 = h0.a_2.d(
                        composer,
                        h0.o_2.T
                    )
                    composer.U()
                    if (composer.O) {
                        composer.l(ctor)
                    } else {
                        composer.d0()
                    }
                    d_2.S(
                        setPolicy,
                        composer,
                        colAlignment3
                    )
                    d_2.S(
                        setDensity,
                        composer,
                        locals5
                    )
                    if (composer.O || composer.G() != updateToken5) {
                        d4.c_2.l(
                            updateToken5,
                            composer,
                            updateToken5,
                            setToken
                        )
                    }
                    d_2.S(
                        setModifier,
                        composer,
                        colModifier3
                    )
                    // Same pattern and rules as in kind 0, so a change to the amount format has to
                    // be made in both branches.
                    val formatTwoDecimals = "%,.2f"
                    val amountText = String.format(
                        formatTwoDecimals,
                        buyOrder.amount
                    ) + " Kc"
                    val amountStyle = v0_2.n(composer).j
                    B2_2.b(
                        amountText,
                        null,
                        v0_2.m(composer).f,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        amountStyle,
                        composer,
                        0,
                        0,
                        65530
                    )
                    val ngnText = "NGN ${
                        String.format(
                            formatTwoDecimals,
                            viewModel.convertToNgn(buyOrder.amount)
                        )
                    }"
                    val ngnStyle = v0_2.n(composer).j
                    B2_2.b(
                        ngnText,
                        null,
                        v0_2.m(composer).f,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        ngnStyle,
                        composer,
                        0,
                        0,
                        65530
                    )
                    // After these two calls, five U() and four p(true) have run, the same balance
                    // as just before the second block's U(). The rating block below starts from
                    // there.
                    composer.p(true)
                    composer.p(true)
                    // The rating block passes n_2.f, h0.b_2.c0 and 6 to W_2.a, and plain h0.o_2.T
                    // to h0.a_2.d. Its two inner blocks both reuse horizontalArrangement and
                    // verticalAlignment with 0.
                    val verticalArrangement4 = n_2.f
                    val verticalAlignment = h0.b_2.c0
                    val alignPolicy = W_2.a(
                        verticalArrangement4,
                        verticalAlignment,
                        composer,
                        6
                    )
                    val updateTokenRatings = composer.P
                    val locals6 = composer.m()
                    val colModifier4 = h0.a_2.d(
                        composer,
                        h0.o_2.T
                    )
                    composer.U()
                    if (composer.O) {
                        composer.l(ctor)
                    } else {
                        composer.d0()
                    }
                    d_2.S(
                        setPolicy,
                        composer,
                        alignPolicy
                    )
                    d_2.S(
                        setDensity,
                        composer,
                        locals6
                    )
                    if (composer.O || composer.G() != updateTokenRatings) {
                        d4.c_2.l(
                            updateTokenRatings,
                            composer,
                            updateTokenRatings,
                            setToken
                        )
                    }
                    d_2.S(
                        setModifier,
                        composer,
                        colModifier4
                    )
                    // The star row and the chat row each get their own a_2.g(h0.o_2.T, 5f), built
                    // separately.
                    val ratingRowModifier = androidx.compose.foundation.layout.a_2.g(
                        h0.o_2.T,
                        5f
                    )
                    val ratingRowPolicy = W_2.a(
                        horizontalArrangement,
                        verticalAlignment,
                        composer,
                        0
                    )
                    val updateToken6 = composer.P
                    val locals7 = composer.m()
                    val rowAligned2 = h0.a_2.d(
                        composer,
                        ratingRowModifier
                    )
                    composer.U()
                    if (composer.O) {
                        composer.l(ctor)
                    } else {
                        composer.d0()
                    }
                    d_2.S(
                        setPolicy,
                        composer,
                        ratingRowPolicy
                    )
                    d_2.S(
                        setDensity,
                        composer,
                        locals7
                    )
                    if (composer.O || composer.G() != updateToken6) {
                        d4.c_2.l(
                            updateToken6,
                            composer,
                            updateToken6,
                            setToken
                        )
                    }
                    d_2.S(
                        setModifier,
                        composer,
                        rowAligned2
                    )
                    // The star icon is tinted with AppColors.ratingColor; unlike the status icon,
                    // its color does not depend on buyOrder.
                    val starIcon = io.sentry.config.a_2.Q()
                    val starColor = AppColors.ratingColor
                    val starSize = androidx.compose.foundation.layout.c_2.h(
                        h0.o_2.T,
                        20f
                    )
                    k0_2.a(
                        starIcon,
                        "rating",
                        starSize,
                        starColor,
                        composer,
                        3504,
                        0
                    )
                    val ratingStyle = v0_2.n(composer).k
                    // "100" is a fixed literal that no field of buyOrder or viewModel feeds. It
                    // shares style .k and the trailing 6, 0, 65530 with the count in the chat row.
                    B2_2.b(
                        "100",
                        null,
                        v0_2.m(composer).f,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        ratingStyle,
                        composer,
                        6,
                        0,
                        65530
                    )
                    // At this p(true), seven U() calls and five p(true) calls have run in this
                    // branch.
                    composer.p(true)
                    val chatRowModifier = androidx.compose.foundation.layout.a_2.g(
                        h0.o_2.T,
                        5f
                    )
                    val chatRowPolicy = W_2.a(
                        horizontalArrangement,
                        verticalAlignment,
                        composer,
                        0
                    )
                    val updateToken7 = composer.P
                    val locals8 = composer.m()
                    val rowAligned3 = h0.a_2.d(
                        composer,
                        chatRowModifier
                    )
                    composer.U()
                    if (composer.O) {
                        composer.l(ctor)
                    } else {
                        composer.d0()
                    }
                    d_2.S(
                        setPolicy,
                        composer,
                        chatRowPolicy
                    )
                    d_2.S(
                        setDensity,
                        composer,
                        locals8
                    )
                    if (composer.O || composer.G() != updateToken7) {
                        d4.c_2.l(
                            updateToken7,
                            composer,
                            updateToken7,
                            setToken
                        )
                    }
                    d_2.S(
                        setModifier,
                        composer,
                        rowAligned3
                    )
                    // The chat icon takes AppColors.alertColor, the same color the status icon
                    // uses for cancelled and reported orders.
                    val chatIcon = com.facebook.imagepipeline.nativecode.b_2.M()
                    val chatColor = AppColors.alertColor
                    val chatSize = androidx.compose.foundation.layout.c_2.h(
                        h0.o_2.T,
                        20f
                    )
                    k0_2.a(
                        chatIcon,
                        "rating",
                        chatSize,
                        chatColor,
                        composer,
                        3504,
                        0
                    )
                    val chatStyle = v0_2.n(composer).k
                    // "2" is a fixed literal like "100", styled with .k and passing the same
                    // trailing arguments.
                    B2_2.b(
                        "2",
                        null,
                        v0_2.m(composer).f,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        chatStyle,
                        composer,
                        6,
                        0,
                        65530
                    )
                    // These three p(true) calls make eight each of U() and p(true) for this
                    // branch. As in kind 0, any added block needs its own pair to keep the counts
                    // equal.
                    composer.p(true)
                    composer.p(true)
                    composer.p(true)
                } else {
                    // Same condition as kind 0's composer.K(): masked flags of 16 with
                    // composer.x() returning true.
                    composer.K()
                }
                return Unit
            }
        }
    }

}
