/*
 * Stands in for many small lambdas with one callable class: the case number given to the
 * constructor picks which body invoke runs, and the result comes back as Any?. The bodies cover
 * navigation back-stack options, Json builder settings, error logging, turning link matches into
 * URI strings, finding link ranges in text and formatting a byte as hex. Each body casts its input
 * to the type it expects, so an input of the wrong type throws ClassCastException. Cases 0, 2 and
 * 5 create a further dispatcher to configure popUpTo.
 */
package app.dispatch

import android.net.Uri
import android.telephony.PhoneNumberUtils
import androidx.core.util.PatternsCompat
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import java.math.BigDecimal
import java.net.URL
import app.model2.BigDecimalSerializer
import app.link.LinkFilter
import app.link.LinkRange
import app.link.LinkResult
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

/**
 * Runs one of several lambda bodies, selected by [caseIndex].
 */
class LambdaDispatcher(val caseIndex: Int) : (Any?) -> Any? {

    /**
     * Casting a dispatcher to a PopUpToBuilder receiver function is unchecked. It succeeds at
     * runtime because generic function types are erased, and a receiver function takes the builder
     * as its single argument.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(input: Any?): Any? =
        when (caseIndex) {
            // Pops back to the "home" route, and case 1 leaves "home" itself on the stack.
            0 -> { val b = input as NavOptionsBuilder; b.popUpTo("home", LambdaDispatcher(1) as PopUpToBuilder.() -> Unit); Unit }
            1 -> { val p = input as PopUpToBuilder; p.inclusive = false; Unit }
            // This targets the same route as case 0, but case 4 sets inclusive, so "home" is
            // popped too.
            2 -> { val b = input as NavOptionsBuilder; b.popUpTo("home", LambdaDispatcher(4) as PopUpToBuilder.() -> Unit); Unit }
            3 -> { val p = input as PopUpToBuilder; p.inclusive = true; Unit }
            4 -> { val p = input as PopUpToBuilder; p.inclusive = true; Unit }
            // Clears the back stack up to and including "login".
            5 -> { val b = input as NavOptionsBuilder; b.popUpTo("login", LambdaDispatcher(6) as PopUpToBuilder.() -> Unit); Unit }
            6 -> { val p = input as PopUpToBuilder; p.inclusive = true; Unit }
            7 -> { val p = input as PopUpToBuilder; p.inclusive = true; Unit }
            // Only the throwable's toString text is logged, not its stack trace.
            8 -> { val t = input as Throwable; android.util.Log.d("WS MESSAGE ERROR", t.toString()); Unit }
            9 -> { val b = input as JsonBuilder; b.ignoreUnknownKeys = true; Unit }
            // encodeDefaults writes properties even when they hold their default value.
            // explicitNulls = false leaves null properties out of the output and lets missing
            // nullable fields decode as null. ignoreUnknownKeys accepts JSON fields the model
            // lacks.
            10 -> {
                val j = input as JsonBuilder
                j.encodeDefaults = true
                j.explicitNulls = false
                j.ignoreUnknownKeys = true
                // BigDecimal values marked @Contextual are encoded and decoded by
                // BigDecimalSerializer.
                j.serializersModule = SerializersModule {
                    contextual(BigDecimal::class, BigDecimalSerializer)
                }
                Unit
            }
            11 -> {
                val j = input as JsonBuilder
                j.encodeDefaults = true
                j.explicitNulls = false
                j.ignoreUnknownKeys = true
                Unit
            }
            12 -> {
                val j = input as JsonBuilder
                j.encodeDefaults = true
                j.explicitNulls = false
                j.ignoreUnknownKeys = true
                Unit
            }
            13 -> { (input as JsonBuilder).ignoreUnknownKeys = true; Unit }
            14 -> { (input as JsonBuilder).ignoreUnknownKeys = true; Unit }
            15 -> { (input as JsonBuilder).ignoreUnknownKeys = true; Unit }
            // No builder is passed, so inclusive keeps its default of false and "home" stays on
            // the stack.
            16 -> { val b = input as NavOptionsBuilder; b.popUpTo("home"); Unit }
            17 -> { val p = input as PopUpToBuilder; p.inclusive = true; Unit }
            18 -> { val p = input as PopUpToBuilder; p.inclusive = true; Unit }
            19 -> { val r = input as LinkResult; val raw = r.url; val u = Uri.parse(raw); (if (u.scheme == null) URL("https://$raw").toString() else u).toString() }
            20 -> { val r = input as LinkResult; "mailto:" + r.url }
            // normalizeNumber drops formatting characters, so "(555) 123-4567" becomes
            // "tel:5551234567".
            21 -> { val r = input as LinkResult; "tel:" + PhoneNumberUtils.normalizeNumber(r.url) }
            22 -> {
                // Ranges of the e-mail addresses found in the text
                val text = input as String
                val matcher = PatternsCompat.AUTOLINK_EMAIL_ADDRESS.matcher(text)
                val list = ArrayList<LinkRange>()
                while (matcher.find()) {
                    list.add(LinkRange(matcher.start(), matcher.end()))
                }
                list
            }
            23 -> {
                // Ranges of the web URLs in the text that pass the URL filter
                val text = input as String
                val filter = LinkFilter.webUrlFilter
                val matcher = PatternsCompat.AUTOLINK_WEB_URL.matcher(text)
                val list = ArrayList<LinkRange>()
                while (matcher.find()) {
                    val range = LinkRange(matcher.start(), matcher.end())
                    // The filter receives the whole text as well as the range, so it can reject a
                    // match based on its surroundings.
                    if (filter(text, range)) {
                        list.add(range)
                    }
                }
                list
            }
            // The Byte is formatted unsigned and zero-padded to two digits: 10 gives "0a" and -1
            // gives "ff".
            24 -> String.format("%02x", input as Byte)
            25 -> String.format("%02x", input as Byte)
            26 -> String.format("%02x", input as Byte)
            27 -> String.format("%02x", input as Byte)
            28 -> String.format("%02x", input as Byte)
            else -> String.format("%02x", input as Byte)
        }
}
