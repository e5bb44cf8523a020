/*
 * A one-argument callback with two uses. Kind 0 scales a packed pair of floats and stores the
 * result in a state. Kind 1 takes a frame time and advances an animation by a scaled play time. U
 * holds the scale in both cases, and V holds the state or the animation.
 */
package app.ui2

import V.F0_2
import V.Y_2
import V.d0_2
import s.f0_2
import kotlin.jvm.internal.Lambda

/** Either scales a size into a state or advances an animation to a frame time; [T] selects which. */
class J_2 : Lambda<Unit>, (Any?) -> Unit {
    @JvmField val T: Int
    @JvmField val U: Float
    @JvmField val V: Any?

    constructor(scale: Float, state: Y_2<n0.f_2>) : super(1) {
        T = 0
        U = scale
        V = state
    }

    constructor(animation: f0_2, scale: Float) : super(1) {
        T = 1
        V = animation
        U = scale
    }

    override fun invoke(p1: Any?) {
        when (T) {
            0 -> {
                val packed = (p1 as n0.f_2).a
                val x = n0.f_2.d(packed) * U
                val y = n0.f_2.b(packed) * U
                @Suppress("UNCHECKED_CAST")
                val state = V as Y_2<n0.f_2>

                // Writes only when a component has changed, so an equal result leaves the state as
                // it is.
                if (n0.f_2.d(state.value.a) == x && n0.f_2.b(state.value.a) == y) return

                state.value = n0.f_2(j9.a_2.b(x, y))
            }
            else -> {
                val frameTime = (p1 as Number).toLong()
                val animation = V as f0_2
                if (!animation.g()) {
                    val startTime: d0_2 = animation.g
                    // A start of Long.MIN_VALUE means no start is recorded yet, so the first frame
                    // seen becomes the start time and the flag is set.
                    if ((f0.o_2.t(startTime.U, startTime) as F0_2).c == Long.MIN_VALUE) {
                        startTime.h(frameTime)
                        animation.a.a.value = true
                    }
                    // Example: a start of 1000, a frame of 1600 and a scale of 2 give 600 / 2.0 =
                    // 300.0 before n0.
                    var playTime = frameTime - (f0.o_2.t(startTime.U, startTime) as F0_2).c
                    val scale = U
                    // A scale of zero leaves playTime unscaled, and h is told about it through its
                    // first argument.
                    if (scale != 0.0f) {
                        playTime = O7.a_2.n0(playTime.toDouble() / scale)
                    }
                    if (animation.b == null) {
                        // f.h receives the play time only when b is null.
                        animation.f.h(playTime)
                    }
                    animation.h(scale == 0.0f, playTime)
                }
            }
        }
    }
}
