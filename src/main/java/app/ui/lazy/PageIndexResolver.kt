/*
 * Picks the text anchor for the word around itemIndex, clamped to the line from offsetHolder. It
 * reads the word's start and end, moves each one to that line's start or end when it lies on
 * another line, and then anchors at the opposite end from targetIndex, or lets resolver decide.
 */
package app.ui.lazy

import app.ui.text.LayoutLines
import kotlin.jvm.internal.Lambda

class PageIndexResolver(
    val layoutState: TextLayoutInfo,
    val itemIndex: Int,
    val targetIndex: Int,
    val resolver: ResolverHolder,
    val offsetHolder: Lazy<Int>
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        // offsetHolder is Lazy, so the line is computed at most once and reused on later
        // invocations.
        val line = offsetHolder.value
        val crossed = resolver.status() == 1
        val lines = layoutState.layout as LayoutLines
        val bounds = lines.wordBoundary(itemIndex)
        // Start and end offsets are packed into the high and low 32 bits
        var start = (bounds shr 32).toInt()
        val startLine = lines.lineForOffset(start)
        val lineCount = lines.paragraphs.lineCount
        if (startLine != line) {
            // A line index at or beyond lineCount falls back to the last line, so the lookup never
            // asks for a line past the end.
            start = if (line >= lineCount) lines.lineStart(lineCount - 1) else lines.lineStart(line)
        }
        var end = (bounds and 0xffffffffL).toInt()
        if (lines.lineForOffset(end) != line) {
            end = if (line >= lineCount) lines.lineEnd(lineCount - 1, false) else lines.lineEnd(line, false)
        }
        // Example: bounds of (5L shl 32) or 9 give start 5 and end 9; with targetIndex 5 the
        // anchor goes to offset 9.
        return if (start == targetIndex) {
            layoutState.anchorAt(end)
        } else if (end == targetIndex) {
            layoutState.anchorAt(start)
        } else {
            // When targetIndex matches neither end, reversed xor crossed selects the rule. For
            // start 5, end 9 and itemIndex 7, the anchor is end 9 when both flags are false and
            // start 5 when exactly one is true.
            layoutState.anchorAt(if (resolver.reversed xor crossed) (if (itemIndex > end) end else start) else (if (itemIndex >= start) end else start))
        }
    }
}
