/*
 * Runs a block as the only mutator of a shared slot. The caller atomically puts its token into
 * a0.a, displacing a holder that does not outrank it. It then runs b0 between the calls c and e on
 * a0.b, and finally clears the slot.
 */
package app.ui2

import W7.Z_2
import java.util.concurrent.CancellationException
import t.h0_2

/** Takes over the mutation slot of [a0] with priority [Z], then runs [b0] while holding its mutex. */
class B_2(
    @JvmField val Z: h0_2,
    @JvmField val a0: C_2,
    @JvmField val b0: suspend () -> Any?,
) : suspend (W7.w_2) -> Any? {
    override suspend fun invoke(scope: W7.w_2): Any? {
        val parentJob = scope.g().m(W7.t_2.U)!! as Z_2
        val token = A_2(Z, parentJob)

        // The compare-and-set retries when another caller changes the slot between the read and
        // the write.
        while (true) {
            val currentMutator = a0.a.get() as A_2?
            // A running mutation with a higher priority wins
            if (currentMutator != null && token.a.compareTo(currentMutator.a) < 0) {
                throw CancellationException("Current mutation had a higher priority")
            }
            if (a0.a.compareAndSet(currentMutator, token)) {
                if (currentMutator != null) {
                    // The displaced holder is told through its b, and only after the swap has
                    // succeeded.
                    currentMutator.b.a(null)
                }
                break
            }
        }

        val mutex = a0.b
        mutex.c(null)
        try {
            try {
                return b0()
            } finally {
                // Clears the slot only if it still holds this token, so a newer mutator that
                // displaced this one stays in place.
                a0.a.compareAndSet(token, null)
            }
        } finally {
            // The outer finally calls e even when b0 throws or is cancelled, after the slot has
            // been released.
            mutex.e(null)
        }
    }
}
