/*
 * Maps "0" to false and "1" to true; any other string leaves limit unchanged.
 */
package app.wallet2

suspend fun setBooleanFlagCoroutine(
    b: String,
    limit: androidx.compose.runtime.MutableState<Boolean>
) {
    if (b == "0") {
        limit.value = false
    }
    if (b == "1") {
        limit.value = true
    }
}
