package util

import defaults.DefaultValue
import entry.FieldEntry
import entry.NamedEntry
import kotlin.jvm.internal.Intrinsics
import node.NodeSetter
import okio.Path
import output.Writer
import runtime.Composer

// ─── 1. Float scaling and offset: (a - b) * fraction + base ───
fun scaleAndOffset(a: Float, b: Float, fraction: Float, base: Float): Float = (a - b) * fraction + base

// ─── 2. Hash combine: (float.hashCode() + accumulator) * multiplier ───
fun hashCombine(value: Float, accumulator: Int, multiplier: Int): Int = (value.hashCode() + accumulator) * multiplier

// ─── 3. Integer to string concatenation ───
fun concatIntString(i: Int, s: String): String = StringBuilder(s).append(i).toString()

// ─── 4. Class canonical name + string concatenation then toString ───
fun appendCanonicalName(searcherRef: Class<*>, builder: StringBuilder): String { builder.append(searcherRef.canonicalName); return builder.toString() }

// ─── 5. String concatenation ───
fun concatTwo(a: String, b: String): String = a + b

// ─── 6. String concatenation (3-part) ───
fun concatThree(a: String, b: String, c: String): String = a + b + c

// ─── 7. StringBuilder append (float + char) then toString ───
fun appendFloatAndChar(sb: StringBuilder, value: Float, char: Char): String { sb.append(value); sb.append(char); return sb.toString() }

// ─── 8. Path append to string builder then toString ───
fun concatPath(path: Path, s: String): String = StringBuilder(s).append(path).toString()

// ─── 9. StringBuilder chain: string + int + string ───
fun concatWithIntBuilder(a: String, b: Int, c: String): StringBuilder = StringBuilder(a).append(b).append(c)

// ─── 10. StringBuilder chain: string + string + string ───
fun concatTwoBuilder(part1: String, part2: String, suffix: String): StringBuilder = StringBuilder(part1).append(part2).append(suffix)

// ─── 11. HashMap put: FieldEntry with 3 args ───
fun putNewEntry(index: Int, value: Int, loaderRef: Writer, map: HashMap<Int, Any>, intValue: Int) { map[intValue] = FieldEntry(index, value, loaderRef) }

// ─── 12. Composer method calls ───
fun applyParams(index: Int, composer: Composer, value: Int, h: NodeSetter) { composer.updateValue(index); composer.applyValue(value, h) }

// ─── 13. Throws the non-null parameter exception when flag is 0, naming the method found after this helper's frames ───
fun throwIfParameterNull(flag: Int, paramName: String) {
    // Only a flag of exactly zero throws; any other value returns without effect.
    if (flag == 0) {
        val stackTrace = Thread.currentThread().stackTrace
        // This helper's own file class, which is always on the stack here; Intrinsics is not.
        val name = "util.UtilsKt"
        var index = 0
        // The first loop skips frames up to the first frame of this file, and the second skips
        // every such frame, so element is the first frame after them: the helper's caller.
        while (stackTrace[index].className != name) index++
        while (stackTrace[index].className == name) index++
        val element = stackTrace[index]
        // Names the caller found above plus the parameter, e.g. "method a.B.c, parameter x".
        val message = "Parameter specified as non-null is null: method " + element.className + "." +
                element.methodName + ", parameter " + paramName
        val e = NullPointerException(message)
        Intrinsics.sanitizeStackTrace(e, Intrinsics::class.java.name)
        throw e
    }
}

// ─── 14. HashMap put: NamedEntry ───
fun putDescriptor(code: Int, value: String, map: HashMap<String, Any>, key: String) { map[key] = NamedEntry(code, value) }

// ─── 15. HashMap put: DefaultValue(18) ───
fun putDefault(map: HashMap<Writer, Any>, key: Writer) { map[key] = DefaultValue(18) }

// ─── 16. Writer.write chain: 4 calls ───
fun addFourStrings(loaderRef: Writer, p1: String, p2: String, p3: String, p4: String) { loaderRef.write(p1); loaderRef.write(p2); loaderRef.write(p3); loaderRef.write(p4) }

// ─── 17. String concatenation ───
fun concatStrings(prefix: String, suffix: String): String = StringBuilder(prefix).append(suffix).toString()

// ─── 18. Anchor type names, 1-based ───
fun anchorTypeName(type: Int): String = when (type) {
    // Codes start at 1, so 0, negatives and anything above 9 throw NullPointerException instead of
    // returning a name.
    1 -> "NONE"
    2 -> "LEFT"
    3 -> "TOP"
    4 -> "RIGHT"
    5 -> "BOTTOM"
    6 -> "BASELINE"
    7 -> "CENTER"
    8 -> "CENTER_X"
    9 -> "CENTER_Y"
    else -> throw NullPointerException()
}

// ─── 19. JSON token names, 1-based ───
fun jsonTokenName(ordinal: Int): String = when (ordinal) {
    // Ordinals start at 1. Out-of-range values return the lowercase text "null", which differs
    // from token 9's "NULL" and is never a null reference.
    1 -> "BEGIN_ARRAY"
    2 -> "END_ARRAY"
    3 -> "BEGIN_OBJECT"
    4 -> "END_OBJECT"
    5 -> "NAME"
    6 -> "STRING"
    7 -> "NUMBER"
    8 -> "BOOLEAN"
    9 -> "NULL"
    10 -> "END_DOCUMENT"
    else -> "null"
}
