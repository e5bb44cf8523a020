package app.feed2

import kotlin.jvm.internal.Ref.IntRef
import kotlin.random.Random

// Coroutine that stores a randomly chosen element of the list in the given reference
class RandomIndexCoroutine (
    private val result: IntRef,
    private val indices: List<Int>
) {
    suspend operator fun invoke() {
        val maxIndices = indices.size
        // indices must not be empty: Random.nextInt(0) throws IllegalArgumentException.
        result.element = indices[Random.nextInt(maxIndices)]
    }
}
