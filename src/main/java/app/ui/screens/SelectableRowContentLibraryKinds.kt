// The library kinds of SelectableRowContent (the kinds other than 0: the navigation-compose NavHost's
// entry content, with the entry as the local owners), kept verbatim. The real library runs this
// code, so these branches are not compiled (app/pom.xml's exclude list).

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.LocalOwnersProvider

            else -> {
                // p1 and p2 are the animated scope and the entry whose content is being drawn. The
                // casts throw if the caller passes other types.
                val scope = p1 as AnimatedContentScope
                val entry = p2 as NavBackStackEntry
                // Reading value during composition subscribes to the list, so this content
                // recomposes when the visible entries change.
                val flow = second as State<List<NavBackStackEntry>>
                // Last visible entry equal to the one being animated
                val backStackEntry2 = flow.value.lastOrNull {
                    // Equality, not identity, decides the match, and the last matching entry wins
                    // when several are equal.
                    it == entry
                }
                // An entry already gone from the back stack while its exit animation still runs
                // yields null, and then nothing is composed for it.
                if (backStackEntry2 != null) {
                    // The entry becomes the local lifecycle, ViewModel store and saved-state
                    // owner, with its saveable state kept in the shared holder.
                    backStackEntry2.LocalOwnersProvider(first as SaveableStateHolder) {
                        // The entry's content is composed with the animation scope, inside the
                        // owners that LocalOwnersProvider sets up.
                        NavEntryContent(scope, backStackEntry2)
                    }
                }
            }
