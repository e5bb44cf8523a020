package app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends the caller while loadItemsInner runs on the IO dispatcher.
 */
suspend inline fun ItemsViewModel.loadItemsLambda() {
  return withContext(Dispatchers.IO) {
    loadItemsInner()
  }
}
