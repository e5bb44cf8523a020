/*
 * Wraps Linkify's URL match filter behind a LinkRange, so callers can test a web URL match by its
 * start and end positions.
 */
package app.link

import android.text.util.Linkify

/** A link found in a text: its matched text. */
class LinkResult(val url: String)

/** Where a link stands in a text: [start] inclusive, [end] exclusive. */
class LinkRange(val start: Int, val end: Int)

object LinkFilter {
    /** Keeps a web URL match unless it is part of an e-mail address. */
    val webUrlFilter: (String, LinkRange) -> Boolean =
        { text, range -> Linkify.sUrlMatchFilter.acceptMatch(text, range.start, range.end) }
}
