// The library time source that R8 merged into InputCallback (its else branch), as the first commit
// had it. No job reaches it, so it stays here, outside the build.

import units.Timestamp
import timing.TimedSource

            else -> {
                    // This replaces state.value directly instead of going through checkAndSet; for
                    // example, nowMillis() of 1500 stores Timestamp(1500).
                    var source = arg as TimedSource
                    state.value = Timestamp(source.nowMillis())
                    return Unit

            }
