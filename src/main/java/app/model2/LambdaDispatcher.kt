/*
 * Runs one of several single-argument functions, chosen by kind: formatting a byte as hex, setting
 * a builder flag, sending a three-item list to a scope, registering five named entries, or
 * rendering a map entry as key:value text. Each branch casts p1 to the type it needs, so a
 * mismatched argument throws ClassCastException.
 */
package app.model2

import Y6.w_2
import b2.F_2
import k8.h_2
import k8.m_2
import l8.z_2

// Several unrelated lambdas share this class; [kind] selects the one that runs.
class LambdaDispatcher(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // A negative byte formats as its unsigned value, so -1 gives "ff" and 10 gives "0a".
            0 -> { val b = p1 as Byte; return "%02x".format(b) }
            1 -> { val builder = p1 as h_2; builder.g = true; return Unit }
            2 -> { val scope = p1 as z.f_2
                val items = A7.p_2.Q(arrayOf(1, 2, 3)); val size = items.size; val key = G6.d_2(4, items); val content = w_2(0, items); scope.p0(size, key, d0.a_2(-632812321, content, true))
                return Unit
            }
            3 -> { val scope = p1 as z.f_2
                // Branches 2 and 3 differ only in the first numbers passed to G6.d_2 and w_2.
                val items = A7.p_2.Q(arrayOf(1, 2, 3)); val size = items.size; val key = G6.d_2(5, items); val content = w_2(1, items); scope.p0(size, key, d0.a_2(-632812321, content, true))
                return Unit
            }
            // Kinds 4 and 5 only check the argument's type and return Unit.
            4 -> { p1 as h8.a_2; return Unit }
            5 -> { p1 as F_2; return Unit }
            // The five names are registered in this order, each paired with its own C6.a_2
            // argument.
            6 -> { val builder = p1 as h8.a_2; h8.a_2.a(builder, "JsonPrimitive", k8.p_2(C6.a_2(7)))
                h8.a_2.a(builder, "JsonNull", k8.p_2(C6.a_2(8)))
                h8.a_2.a(builder, "JsonLiteral", k8.p_2(C6.a_2(9)))
                h8.a_2.a(builder, "JsonObject", k8.p_2(C6.a_2(10)))
                h8.a_2.a(builder, "JsonArray", k8.p_2(C6.a_2(11)))
                return Unit }
            else -> { val (key, value) = p1 as Map.Entry<*, *>; val key2 = key as String; val value2 = value as m_2; val sb = StringBuilder(); z_2.a(sb, key2); sb.append(':').append(value2); return sb.toString() }
        }
    }
}
