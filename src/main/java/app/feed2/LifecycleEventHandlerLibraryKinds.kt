// The branches of LifecycleEventHandler that belong to library internals (kind 1: navigation's
// NavController passing lifecycle events to its back stack entries; else: a compose-ui flag kept on
// ON_START and ON_STOP). The real libraries run this code, so these branches are kept here as they
// were, outside the build.

import H0.F0_2

            1 -> {
                // A target of any other type throws ClassCastException here.
                val navController = target as b2.B_2
                // The target state is stored even when c is null; entries are updated only when c
                // is non-null.
                navController.r = event.targetState
                if (navController.c != null) {
                    // Every entry in g_2 receives the same target state, in iteration order, and
                    // then its g() call.
                    for (entry in navController.g_2) {
                        entry.W = event.targetState
                        entry.g()
                    }
                }
            }
            else -> {
                // Only ON_START and ON_STOP touch the flag, so other events leave its last value
                // in place.
                val status = Lifecycle.Event.ON_START
                // As in kind 1, this cast throws when the target is not an F0_2.
                val f0 = target as F0_2
                // Events are compared by equality, so status matches exactly like the ON_START
                // constant it holds.
                when (event) {
                    status -> { f0.c = true }
                    // ON_STOP sets c back to false, and c stays false until the next ON_START.
                    Lifecycle.Event.ON_STOP -> { f0.c = false }
                    else -> {}
                }
            }
