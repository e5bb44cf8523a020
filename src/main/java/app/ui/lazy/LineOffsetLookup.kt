/*
 * Returns the line of layoutState's LayoutLines that contains the offset passed as lineIndex, read
 * fresh on each call.
 */
package app.ui.lazy

import app.ui.text.LayoutLines
import kotlin.jvm.internal.Lambda

class LineOffsetLookup(
    val lineIndex: Int,
    val layoutState: TextLayoutInfo
) : Lambda<Int>(0), Function0<Int> {

    override fun invoke(): Int {
        return (layoutState.layout as LayoutLines).lineForOffset(lineIndex)
    }
}
