// The library time source that shares InputCallback's class (its else branch), kept verbatim. The
// library runs its own copy, so this branch is not compiled (app/pom.xml's exclude list).

import units.Timestamp
import timing.TimedSource

            else -> {
                    // This replaces state.value directly instead of going through checkAndSet; for
                    // example, nowMillis() of 1500 stores Timestamp(1500).
                    var source = arg as TimedSource
                    // nowMillis() is read once, so the stored Timestamp is the time this branch
                    // ran; the previous value is overwritten.
                    state.value = Timestamp(source.nowMillis())
                    // Returns from the enclosing function, so no code after this branch runs.
                    return Unit

            }
