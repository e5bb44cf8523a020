/*
 * Holds anchor positions keyed by T and answers nearest-anchor queries by scanning every entry.
 * When distances tie, the result depends on the map's iteration order. Missing answers come back
 * as null or NaN; no query throws.
 */
package app.ui2

class MapDraggableAnchors<T>(@JvmField val a: Map<T, Float>) {
    /**
     * Returns the key at the smallest absolute distance, and on a tie the strict comparison keeps
     * the earlier entry. Example: {A=0, B=100} with from 40 gives A, because 40 is less than 60.
     */
    fun a(from: Float): T? {
        val iterator = a.entries.iterator()
        if (!iterator.hasNext()) return null
        var minAnchor = iterator.next()
        var minDistance = Math.abs(from - minAnchor.value)
        while (iterator.hasNext()) {
            val next = iterator.next()
            val distance = Math.abs(from - next.value)
            // Float.compare orders NaN above every number, so a NaN distance never replaces a real
            // one.
            if (java.lang.Float.compare(minDistance, distance) > 0) {
                minAnchor = next
                minDistance = distance
            }
        }
        return minAnchor.key
    }

    /**
     * Only anchors at or beyond from in the search direction count. If none do, every distance is
     * infinite and the first entry's key is returned. Example: {A=0, B=100} with from 40 gives B
     * upwards and A downwards.
     */
    fun b(from: Float, searchUpwards: Boolean): T? {
        val iterator = a.entries.iterator()
        if (!iterator.hasNext()) return null

        var minNode = iterator.next()
        // Anchors on the wrong side of [from] count as infinitely far away
        fun distance(next: Map.Entry<T, Float>): Float = when {
            searchUpwards -> next.value - from
            else -> from - next.value
        }.let { if (it < 0f) Float.POSITIVE_INFINITY else it }

        var minDistance = distance(minNode)
        while (iterator.hasNext()) {
            val next = iterator.next()
            val distance = distance(next)
            if (java.lang.Float.compare(minDistance, distance) > 0) {
                minNode = next
                minDistance = distance
            }
        }
        return minNode.key
    }

    /**
     * Returns NaN for an empty map.
     */
    fun c(): Float = a.values.minOfOrNull { it } ?: Float.NaN

    /**
     * Returns NaN when value is not a key.
     */
    fun d(value: T): Float = a[value] ?: Float.NaN

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is MapDraggableAnchors<*> -> false
        else -> a == other.a
    }

    /**
     * Derived from the map's hash, so equal maps give equal hashes, as equals requires.
     */
    override fun hashCode(): Int = a.hashCode() * 31

    override fun toString(): String = "MapDraggableAnchors($a)"
}
